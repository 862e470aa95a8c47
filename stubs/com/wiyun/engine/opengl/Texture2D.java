/* Stand-in for the WiEngine game engine (native, served by no registry): a texture is its asset's name and size, read from the PNG header. */
package com.wiyun.engine.opengl;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.nodes.Director;

import java.io.DataInputStream;
import java.io.IOException;

public class Texture2D extends BaseWYObject {
	private int mWidth, mHeight;

	public static Texture2D make(String assetPath) {
		Texture2D t = new Texture2D();
		try {
			DataInputStream in = new DataInputStream(Director.getInstance().getGLView().getContext().getAssets().open(assetPath));
			try {
				// Only the size is read from the PNG header here; the engine loads the image
				// itself.
				in.skipBytes(16);
				t.mWidth = in.readInt();
				t.mHeight = in.readInt();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("can't load texture " + assetPath, e);
		}
		return t;
	}

	public int getPixelWidth() {
		return mWidth;
	}

	public int getPixelHeight() {
		return mHeight;
	}
}

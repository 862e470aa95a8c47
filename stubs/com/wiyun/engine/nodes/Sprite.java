/* Stand-in for the WiEngine game engine (native, served by no registry): only what the game calls. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class Sprite extends Node {
	private Texture2D mTexture;

	/** A frame of the engine's frame cache; the game caches none. */
	public Sprite(int frameId) {
	}

	public Sprite(Texture2D texture) {
		this(texture, WYRect.make(0, 0, texture.getPixelWidth(), texture.getPixelHeight()));
	}

	public Sprite(Texture2D texture, WYRect rect) {
		setDisplayFrame(texture, rect);
	}

	public Texture2D getTexture() {
		return mTexture;
	}

	public void setDisplayFrame(Texture2D texture, WYRect rect) {
		mTexture = texture;
		mWidth = rect.size.width;
		mHeight = rect.size.height;
	}
}

/* Stand-in for the WiEngine game engine (native, served by no registry): only what the game calls. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

public class SpriteFrame extends BaseWYObject {
	float mDuration;
	Texture2D mTexture;
	WYRect mRect;

	public static SpriteFrame make(float duration, Texture2D texture, WYRect rect, WYPoint offset, WYSize size, boolean rotated) {
		SpriteFrame f = new SpriteFrame();
		f.mDuration = duration;
		f.mTexture = texture;
		f.mRect = rect;
		return f;
	}
}

/* Stand-in for the WiEngine game engine (native, served by no registry): only what the game calls. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;

import java.util.ArrayList;
import java.util.List;

public class Animation extends BaseWYObject {
	private final List<SpriteFrame> mFrames = new ArrayList<SpriteFrame>();

	public Animation(int id, float duration) {
	}

	public void addFrame(SpriteFrame frame) {
		mFrames.add(frame);
	}

	public float getDuration() {
		float d = 0;
		for (SpriteFrame f : mFrames)
			d += f.mDuration;
		return d;
	}

	/** Shows on the sprite the frame that is due after the given time. */
	public void showFrame(Sprite sprite, float time) {
		for (SpriteFrame f : mFrames) {
			if (time < f.mDuration || f == mFrames.get(mFrames.size() - 1)) {
				sprite.setDisplayFrame(f.mTexture, f.mRect);
				return;
			}
			time -= f.mDuration;
		}
	}
}

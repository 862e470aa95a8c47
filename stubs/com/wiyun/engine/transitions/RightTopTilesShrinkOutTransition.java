/* Stand-in for the WiEngine game engine (native, served by no registry): only what the game calls. */
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class RightTopTilesShrinkOutTransition extends TransitionScene {
	protected RightTopTilesShrinkOutTransition(Scene inScene) {
		super(inScene);
	}

	/**
	 * The duration is ignored here; the engine's transition lasts that long.
	 */
	public static RightTopTilesShrinkOutTransition make(float duration, Scene inScene) {
		return new RightTopTilesShrinkOutTransition(inScene);
	}
}

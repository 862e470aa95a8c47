/* Stand-in for the WiEngine game engine (native, served by no registry): only what the game calls. */
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class LeftBottomTilesShrinkOutTransition extends TransitionScene {
	protected LeftBottomTilesShrinkOutTransition(Scene inScene) {
		super(inScene);
	}

	/**
	 * The duration is ignored here; the engine's transition lasts that long.
	 */
	public static LeftBottomTilesShrinkOutTransition make(float duration, Scene inScene) {
		return new LeftBottomTilesShrinkOutTransition(inScene);
	}
}

/* Stand-in for the WiEngine game engine (native, served by no registry): only what the game calls. */
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class BottomTilesShrinkOutTransition extends TransitionScene {
	protected BottomTilesShrinkOutTransition(Scene inScene) {
		super(inScene);
	}

	/**
	 * The duration is ignored here; the engine's transition lasts that long.
	 */
	public static BottomTilesShrinkOutTransition make(float duration, Scene inScene) {
		return new BottomTilesShrinkOutTransition(inScene);
	}
}

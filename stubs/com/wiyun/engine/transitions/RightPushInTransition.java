/* Stand-in for the WiEngine game engine (native, served by no registry): only what the game calls. */
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class RightPushInTransition extends TransitionScene {
	protected RightPushInTransition(Scene inScene) {
		super(inScene);
	}

	/**
	 * The duration is ignored here; the engine's transition lasts that long.
	 */
	public static RightPushInTransition make(float duration, Scene inScene) {
		return new RightPushInTransition(inScene);
	}
}

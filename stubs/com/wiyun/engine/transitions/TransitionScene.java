/* Stand-in for the WiEngine game engine (native, served by no registry): a transition is drawn by nothing, the Director runs its scene at once. */
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class TransitionScene extends Scene {
	private Scene mInScene;

	protected TransitionScene(Scene inScene) {
		mInScene = inScene;
	}

	public Scene getInScene() {
		return mInScene;
	}
}

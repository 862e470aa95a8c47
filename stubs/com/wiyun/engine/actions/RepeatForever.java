/* Stand-in for the WiEngine game engine (native, served by no registry): only what the game calls. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RepeatForever extends Action {
	private FiniteTimeAction mAction;

	protected RepeatForever(FiniteTimeAction action) {
		mAction = action;
	}

	public static RepeatForever make(FiniteTimeAction action) {
		return new RepeatForever(action);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		mAction.start(target);
	}

	@Override
	public void step(float dt) {
		mAction.step(dt);
		if (mAction.isDone())
			mAction.start(mTarget);
	}

	@Override
	public boolean isDone() {
		return false;
	}
}

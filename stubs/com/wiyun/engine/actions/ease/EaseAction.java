/* Stand-in for the WiEngine game engine (native, served by no registry): runs an action on an eased clock. */
package com.wiyun.engine.actions.ease;

import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.nodes.Node;

public abstract class EaseAction extends FiniteTimeAction {
	private FiniteTimeAction mAction;

	protected EaseAction(FiniteTimeAction action) {
		super(action.getDuration());
		mAction = action;
	}

	@Override
	public void start(Node target) {
		super.start(target);
		mAction.start(target);
	}

	@Override
	protected void apply(float t) {
		mAction.update(ease(t));
	}

	@Override
	public void stop() {
		super.stop();
		mAction.stop();
	}

	protected abstract float ease(float t);
}

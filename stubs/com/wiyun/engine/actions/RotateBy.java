/* Stand-in for the WiEngine game engine (native, served by no registry): only what the game calls. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RotateBy extends FiniteTimeAction {
	private float mDelta, mStart;

	protected RotateBy(float duration, float delta) {
		super(duration);
		mDelta = delta;
	}

	public static RotateBy make(float duration, float delta) {
		return new RotateBy(duration, delta);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		mStart = target.getRotation();
	}

	@Override
	protected void apply(float t) {
		mTarget.setRotation(mStart + mDelta * t);
	}
}

/* Stand-in for the WiEngine game engine (native, served by no registry): an action that ends after its duration. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public abstract class FiniteTimeAction extends Action {
	protected float mDuration;
	private float mElapsed;

	protected FiniteTimeAction(float duration) {
		mDuration = duration;
	}

	public float getDuration() {
		return mDuration;
	}

	@Override
	public void start(Node target) {
		super.start(target);
		mElapsed = 0;
	}

	@Override
	public void step(float dt) {
		mElapsed += dt;
		update(mDuration > 0 ? Math.min(1f, mElapsed / mDuration) : 1f);
	}

	@Override
	public boolean isDone() {
		return mElapsed >= mDuration;
	}

	/** Puts the target where the action is at factor t, 0 to 1. */
	public void update(float t) {
		apply(t);
		if (mCallback != null)
			mCallback.onUpdate(hashCode(), t);
	}

	protected abstract void apply(float t);
}

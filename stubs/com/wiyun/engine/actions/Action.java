/* Stand-in for the WiEngine game engine (native, served by no registry): actions run by the Director's frames. */
package com.wiyun.engine.actions;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.nodes.Node;

public abstract class Action extends BaseWYObject {
	public interface Callback {
		void onStart(int tag);

		void onStop(int tag);

		void onUpdate(int tag, float factor);
	}

	protected Node mTarget;
	protected Callback mCallback;

	public void setCallback(Callback callback) {
		mCallback = callback;
	}

	public void start(Node target) {
		mTarget = target;
		if (mCallback != null)
			mCallback.onStart(hashCode());
	}

	/** Advances the action by dt seconds. */
	public abstract void step(float dt);

	public abstract boolean isDone();

	public void stop() {
		if (mCallback != null)
			mCallback.onStop(hashCode());
	}
}

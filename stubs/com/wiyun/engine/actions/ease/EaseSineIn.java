/* Stand-in for the WiEngine game engine (native, served by no registry): only what the game calls. */
package com.wiyun.engine.actions.ease;

import com.wiyun.engine.actions.FiniteTimeAction;

public class EaseSineIn extends EaseAction {
	protected EaseSineIn(FiniteTimeAction action) {
		super(action);
	}

	public static EaseSineIn make(FiniteTimeAction action) {
		return new EaseSineIn(action);
	}

	@Override
	protected float ease(float t) {
		return 1 - (float) Math.cos(t * Math.PI / 2);
	}
}

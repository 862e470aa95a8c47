/* Stand-in for the WiEngine game engine (native, served by no registry): only what the game calls. */
package com.wiyun.engine.actions.ease;

import com.wiyun.engine.actions.FiniteTimeAction;

public class EaseElasticOut extends EaseAction {
	private static final float PERIOD = 0.3f;

	protected EaseElasticOut(FiniteTimeAction action) {
		super(action);
	}

	public static EaseElasticOut make(FiniteTimeAction action) {
		return new EaseElasticOut(action);
	}

	@Override
	protected float ease(float t) {
		if (t == 0 || t == 1)
			return t;
		return (float) (Math.pow(2, -10 * t) * Math.sin((t - PERIOD / 4) * 2 * Math.PI / PERIOD) + 1);
	}
}

/* Stand-in for the WiEngine game engine (native, served by no registry): only what the game calls. */
package com.wiyun.engine.actions;

public class MoveTo extends FiniteTimeAction {
	private float mFromX, mFromY, mToX, mToY;

	protected MoveTo(float duration, float fromX, float fromY, float toX, float toY) {
		super(duration);
		mFromX = fromX;
		mFromY = fromY;
		mToX = toX;
		mToY = toY;
	}

	public static MoveTo make(float duration, float fromX, float fromY, float toX, float toY) {
		return new MoveTo(duration, fromX, fromY, toX, toY);
	}

	@Override
	protected void apply(float t) {
		mTarget.setPosition(mFromX + (mToX - mFromX) * t, mFromY + (mToY - mFromY) * t);
	}
}

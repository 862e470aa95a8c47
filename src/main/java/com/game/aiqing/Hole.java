package com.game.aiqing;

import android.util.Log;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.extra.SpriteExtra;

public class Hole extends BaseWYObject implements Define {
	private int mallowType;

	private boolean isAllowFill(int comtype) {
		return false;
	}

	private boolean mfilled;
	public SpriteExtra msprite;

	@Override
	public BaseWYObject autoRelease() {
		msprite = null;
		return super.autoRelease();
	}

	public boolean checkFill(Component com) {
		boolean ret = false;
		if (collisionPos(com.msprite.getPositionX(), com.msprite
				.getPositionY()) && !mfilled) {

			int type = com.getMtype();
			// map the component type to the hole type it may fill
			int comtype = 0;
			switch (type) {
			case 0:
			case 1:
			case 2:
			case 3:
				comtype = 0;
				break;
			case 4:
			case 5:
				comtype = 1;
				break;
			case 6:
				comtype = 3;
				break;
			case 7:
			case 8:
				comtype = 2;
				break;

			default:
				break;
			}

			Log.d("xltest", "com type=" + type + ",trans=" + comtype
					+ ",hole type=" + mallowType);

			if ((mallowType == comtype) || (comtype == 0)) {
				mfilled = true;
				ret = true;
			}
		}
		return ret;
	}

	public boolean collisionPos(float x, float y) {
		float hwidth = this.msprite.getWidth() / 2;
		float hheight = this.msprite.getHeight() / 2;

		float leftDist = msprite.getPositionX() - hwidth;
		float rightDist = msprite.getPositionX() + hwidth;
		float topDist = msprite.getPositionY() - hheight;
		float downDist = msprite.getPositionY() + hheight;
		boolean ret = true;

		if (leftDist > x + hwidth)
			ret = false;
		else if (x - hwidth > rightDist)
			ret = false;
		else if (topDist > y + hheight)
			ret = false;
		else if (y - hheight > downDist)
			ret = false;
		return ret;
	}

	public boolean collisionPos(WYPoint pos) {
		return collisionPos(pos.x, pos.y);
	}

	public boolean fill(Component com) {

		return false;
	}

	public boolean isFilled() {

		return false;
	}

	public void removeFill() {
		mfilled = false;
	}

	public void setMallowType(int mallowType) {
		this.mallowType = mallowType;
	}

}

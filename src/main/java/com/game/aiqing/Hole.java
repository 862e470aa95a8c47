/*
 * Models one slot that a dragged Component may drop into. checkFill first tests whether the
 * component sprite's centre overlaps the hole sprite. It then maps the component type to a hole
 * type and, if that type fits, marks the hole filled. mfilled blocks any further component until
 * removeFill clears it, and mallowType, set through setMallowType, decides which mapped types are
 * accepted.
 */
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
		// Drops the sprite reference on release; collisionPos and checkFill both read msprite, so
		// neither can be called afterwards.
		msprite = null;
		return super.autoRelease();
	}

	public boolean checkFill(Component com) {
		boolean ret = false;
		if (collisionPos(com.msprite.getPositionX(), com.msprite
				.getPositionY()) && !mfilled) {

			int type = com.getMtype();
			// map the component type to the hole type it may fill
			int comtype = TYPE_HOLE_CHILUN;
			switch (type) {
			case TYPE_COMPONENT_NORMAL:
			case TYPE_COMPONENT_CHILUN_D:
			case TYPE_COMPONENT_CHILUN_Z:
			case TYPE_COMPONENT_CHILUN_X:
				comtype = TYPE_HOLE_CHILUN;
				break;
			case TYPE_COMPONENT_LUNZI_1:
			case TYPE_COMPONENT_LUNZI_2:
				comtype = TYPE_HOLE_LUNZI;
				break;
			case TYPE_COMPONENT_LUOXUANJIANG:
				comtype = TYPE_HOLE_LUOXUANJ;
				break;
			case TYPE_COMPONENT_CHILUN_Z_ADD:
			case TYPE_COMPONENT_CHILUN_X_ADD:
				comtype = TYPE_HOLE_OTHER;
				break;

			default:
				break;
			}

			Log.d("xltest", "com type=" + type + ",trans=" + comtype
					+ ",hole type=" + mallowType);

			// A TYPE_HOLE_CHILUN result fits any hole, while every other mapped type needs an
			// exact match: a LUNZI component maps to TYPE_HOLE_LUNZI and fills only a hole whose
			// mallowType is TYPE_HOLE_LUNZI.
			if ((mallowType == comtype) || (comtype == TYPE_HOLE_CHILUN)) {
				mfilled = true;
				ret = true;
			}
		}
		return ret;
	}

	public boolean collisionPos(float x, float y) {
		// Treats the point as the centre of a box the same size as the hole, so this is a
		// box-on-box overlap test in which touching edges count. With a 40x40 hole at (100,100),
		// x=139 passes (119 > 120 is false), while x=141 fails (121 > 120).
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

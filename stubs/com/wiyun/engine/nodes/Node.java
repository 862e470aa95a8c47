/* Stand-in for the WiEngine game engine (native, served by no registry): the scene graph, drawn by nothing. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.List;

public class Node extends BaseWYObject {
	final List<Node> mChildren = new ArrayList<Node>();
	final List<Action> mActions = new ArrayList<Action>();
	private Node mParent;
	private float mX, mY, mAnchorX = 0.5f, mAnchorY = 0.5f, mScale = 1, mRotation;
	float mWidth, mHeight;
	private boolean mVisible = true;
	private int mZOrder;

	public void addChild(Node child) {
		addChild(child, 0);
	}

	/** Children are kept in draw order: by z, then by insertion. */
	public void addChild(Node child, int z) {
		child.mParent = this;
		child.mZOrder = z;
		int i = mChildren.size();
		while (i > 0 && mChildren.get(i - 1).mZOrder > z)
			i--;
		mChildren.add(i, child);
	}

	public List<Node> getChildren() {
		return mChildren;
	}

	public Node getParent() {
		return mParent;
	}

	public int getZOrder() {
		return mZOrder;
	}

	public void setPosition(float x, float y) {
		mX = x;
		mY = y;
	}

	public void setPosition(WYPoint p) {
		setPosition(p.x, p.y);
	}

	public float getPositionX() {
		return mX;
	}

	public float getPositionY() {
		return mY;
	}

	public void setAnchor(float x, float y) {
		mAnchorX = x;
		mAnchorY = y;
	}

	public void setScale(float scale) {
		mScale = scale;
	}

	public float getScale() {
		return mScale;
	}

	public void setRotation(float rotation) {
		mRotation = rotation;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	public boolean isVisible() {
		return mVisible;
	}

	/** Unscaled content width. */
	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void runAction(Action action) {
		action.start(this);
		mActions.add(action);
	}

	public void stopAllActions() {
		mActions.clear();
	}

	public boolean hasRunningAction() {
		return !mActions.isEmpty();
	}

	/** Whether the point, in GL coordinates, lies in this node's box: its position and its parents', anchor, size times scale. */
	boolean hit(WYPoint p) {
		float x = 0, y = 0;
		for (Node n = this; n != null; n = n.mParent) {
			x += n.mX;
			y += n.mY;
		}
		x -= mAnchorX * mWidth * mScale;
		y -= mAnchorY * mHeight * mScale;
		return p.x >= x && p.x <= x + mWidth * mScale && p.y >= y && p.y <= y + mHeight * mScale;
	}
}

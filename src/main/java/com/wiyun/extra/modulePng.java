/*
 * Holds one sprite-sheet frame from XMLPlist.getModulePngs: its texture region, offset and rotated
 * flag, with the texture name added later by setPng. The KEY_ constants are the plist key texts
 * the parser compares against.
 */
package com.wiyun.extra;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

public class modulePng {
	
	public static final String KEY_RECT = "frame";
	public static final String KEY_OFFSET = "offset";
	public static final String KEY_ROTATE = "rotated";
	public static final String KEY_COLOR_RECT = "sourceColorRect";
	public static final String KEY_SIZE = "sourceSize";
	public static final String KEY_START_FRAMES = "frames";
	
	String mpng;
	WYRect mrect,mcolorRect;
	WYSize msize;
	WYPoint moffset;
	//图片是否旋转了90度
	boolean mrotated;
	/**
	 * Size and color rect come from w and h alone, so a 30x40 frame gets size 30x40 and color rect
	 * (0,0,30,40) whatever its offset. mpng stays null until setPng.
	 */
	public modulePng(int x,int y,int w,int h,int x1,int y1,boolean rotated) {
		mrect = WYRect.make(x,y,w,h);
		moffset = WYPoint.make(x1, y1);
		msize = WYSize.make(w, h);
		mcolorRect = WYRect.make(0,0,w,h);
		mrotated = rotated;
	}
	
	public WYRect getMcolorRect() {
		return mcolorRect;
	}
	public WYPoint getMoffset() {
		return moffset;
	}
	public WYRect getMrect() {
		return mrect;
	}
	public WYSize getMsize() {
		return msize;
	}
	/* function get png file name */
	public String getPng() {
		return mpng;
	}
	public boolean isMrotated() {
		return mrotated;
	}
	public void setPng(String png) {
		this.mpng = png;
	}
	@Override
	public String toString() {
		return "pos x="+mrect.origin.x+",y="+mrect.origin.y+",w="+mrect.size.width+",h="+mrect.size.height+",rotate="+mrotated;
	}
	
}

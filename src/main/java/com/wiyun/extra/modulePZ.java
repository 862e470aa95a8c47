/*
 * Holds one level's data from XMLPlist.getLevelPZ: frame plist, background and bike image with its
 * position, plus holes and components in tag order. Each position is converted from design
 * coordinates when its object is built, using Globals.sScaleRate and sOffsetY as they are at that
 * moment. Later changes to those fields do not move existing objects.
 */
package com.wiyun.extra;

import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.List;

public class modulePZ {
	
	/**
	 * Set by Globals.computeScale to (720 * sScaleRate - window height) / 2, for example (1080 -
	 * 1280) / 2 = -100. A negative value raises every converted y.
	 */
	public static float sOffsetY = 0;//竖直方向偏移值,按720高缩放后超出屏幕高度部分的一半
	String mresPlist;
	String  mpngBG;
	String  mpngZixingche;
	WYPoint mzxcPos;
	// Lists are made with the module, so the getters return an empty list for a level with no
	// components or holes.
	List<componentpz> mcomponents = new ArrayList<modulePZ.componentpz> (7);
	List<holepz> mholes = new ArrayList<modulePZ.holepz> (5);
	
	public modulePZ(String mresPlist, String mpngBG, String mpngZixingche,
			int x,int y) {
		this.mresPlist = mresPlist;//frame plist
		this.mpngBG = mpngBG;//background
		this.mpngZixingche = mpngZixingche;//bike picture
		// At rate 1.5 and offset -100, y = 200 becomes 300 + 100 = 400; x is only scaled.
		mzxcPos = WYPoint.make(x*Globals.sScaleRate,y*Globals.sScaleRate - sOffsetY);
	}
	/**
	 * Entries keep parse order, and duplicates are kept.
	 */
	public void addComponent(String png,int x ,int y,int type ,int action ,int finishRotate,boolean canDrag){
		mcomponents.add(new componentpz(png, x, y, type,action,finishRotate,canDrag));
	}
	public void addHole(String png,int x,int y,int type){
		mholes.add(new holepz(png,x,y,type));
	}
	/**
	 * Returns the field itself, so changes made through the result affect this module.
	 */
	public List<componentpz> getMcomponents() {
		return mcomponents;
	}
	public List<holepz> getMholes() {
		return mholes;
	}
	public String getMpngBG() {
		return mpngBG;
	}
	public String getMpngZixingche() {
		return mpngZixingche;
	}
	public String getMresPlist() {
		return mresPlist;
	}
	public WYPoint getMzxcPos() {
		return mzxcPos;
	}

	/**
	 * As a non-static inner class, each instance needs an enclosing modulePZ. addHole creates them
	 * with the same conversion as the bike position.
	 */
	public class holepz{
		//坐标
		float mposx,mposy;
		//孔
		String mpng;
		//孔的类型
		int mtype;		
		/**
		 * 
		 * @param png holecover
		 * @param x position x
		 * @param y y
		 * @param type hole type
		 */
		public holepz(String png, int x,int y, int type) {
			mpng = png;
			mposx= x*Globals.sScaleRate;
			mposy= y*Globals.sScaleRate-sOffsetY;
			mtype = type;
		}
		public String getMpng() {
			return mpng;
		}
		public float getMposx() {
			return mposx;
		}
		public float getMposy() {
			return mposy;
		}
		public int getMtype() {
			return mtype;
		}
		@Override
		public String toString() {
			return ("png="+mpng+",x="+mposx+",y="+mposy+",type="+mtype+"\n");
		}
	}
	
	public class componentpz{
		//坐标
		float mposx,mposy;
		//图片
		String mpng;
		//类型
		int mtype;
		//可拖动标志位
		boolean mcanDrag;
		//完成旋转标志位
		boolean mfinishrotate;
		int maction;
		public componentpz(String png,int x,int y,int type,int action,int finishRotate,boolean canDrag){
			mpng  = png;
			mposx = x*Globals.sScaleRate;
			mposy = y*Globals.sScaleRate-sOffsetY;
			mtype = type;
			mcanDrag = canDrag;
			maction = action;
			// Only 1 sets this flag; 0, 2 or any other value leaves it false.
			mfinishrotate = (finishRotate == 1);
		} 
		public int getMaction() {
			return maction;
		}
		public String getMpng() {
			return mpng;
		}
		public float getMposx() {
			return mposx;
		}
		public float getMposy() {
			return mposy;
		}
		public int getMtype() {
			return mtype;
		}
		public boolean isCanDrag() {
			return mcanDrag;
		}
		public boolean isMfinishrotate() {
			return mfinishrotate;
		}
		@Override
		public String toString() {
			return ("png="+mpng+",x="+mposx+",y="+mposy+
					",type="+mtype+",drag="+mcanDrag+",action="+maction+",rotate finish="+mfinishrotate+"\n");
		}
	}
	@Override
	public String toString() {
		// Prints the level fields, then the hole count and each hole, then the component count and
		// each component.
		StringBuffer buffer = new StringBuffer("------------------------------------\n");
		buffer.append("plist="+mresPlist);
		buffer.append("，bg="+this.mpngBG);
		buffer.append("，zxc="+this.mpngZixingche);
		buffer.append("，x="+this.mzxcPos.x+",y="+this.mzxcPos.y+"\n");
		buffer.append("-------holes num="+mholes.size()+"\n");
		for(holepz hole:mholes){
			buffer.append(hole.toString());
		}
		buffer.append("-------mcomponents num="+mcomponents.size()+"\n");
		for(componentpz component:mcomponents){
			buffer.append(component.toString());
		}
		return buffer.toString();
	}
}

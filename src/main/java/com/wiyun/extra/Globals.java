/*
 * Computes a width-based scale rate and crop bounds from the engine window size and a design width
 * and height, and stores them in shared static fields. It also sets modulePZ.sOffsetY. The module
 * classes read sScaleRate and sOffsetY when they are built, so this should run before levels are
 * parsed.
 */
package com.wiyun.extra;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.types.WYSize;

public class Globals {
	public static WYSize sWYSize;
	public static float sScaleRate = 1f;//缩放比例
	public static float sStartX = 0;//裁剪起点坐标
	public static float sStartY = 0;
	public static float sEndX = 0;//裁剪终点坐标
	public static float sEndY = 0;
	//由于全部图片是适应宽的,因此进行缩放,高度以宽的比例为标准进行裁剪,例如某些地方需要用到720高时,就应该以缩放比例进行
	public static void computeScale(int width,int height){
		sWYSize = Director.getInstance().getWindowSize();
		System.out.println("-----------");
		System.out.println("["+sWYSize.width+"x"+sWYSize.height+"]");
		float sh = sWYSize.height / height;
		float sw = sWYSize.width  / width;
		sScaleRate = sw;
		// Only the width ratio scales. For example, with a 720x1280 window and a 480x800 design,
		// sw = 1.5 and the scaled height is 1200. That gives sStartY = 1280 - 40 = 1240, sEndY =
		// 40 and sOffsetY = (1080 - 1280) / 2 = -100.
		sStartY = sWYSize.height - (sWYSize.height -height*sw)/2;
		sStartX = 0;
		sEndY   = sWYSize.height - sStartY;
		sEndX   = sWYSize.width;
		modulePZ.sOffsetY = ( 720 * sScaleRate - sWYSize.height )/2;
		System.out.println("["+"sw="+sw+",sh="+sh+"]");
		System.out.println("SHScaleRate = "+sScaleRate);
		System.out.println("Start["+sStartX+","+sStartY+"]");
		System.out.println("End["+sEndX+","+sEndY+"]");
	}
}

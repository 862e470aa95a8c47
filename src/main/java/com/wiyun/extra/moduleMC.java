/*
 * Holds the converted position, plist file and unscaled scale of the DHmc entry that
 * XMLPlist.getLevelMC reads for one level.
 */
package com.wiyun.extra;

import com.wiyun.engine.types.WYPoint;

public class moduleMC {
	public static final String KEY_X = "DHrwzbx";
	public static final String KEY_Y = "DHrwzby";
	public static final String KEY_FILE = "DHrwplist";
	public static final String KEY_SCALE = "DHrwsfb";
	WYPoint mpos;
	String mfilePlist;
	//缩放比例
	float mscale;
	
	public moduleMC(int x,int y,String file,float scale) {
		// For example, x=100 and y=200 at rate 1.5 with offset -100 give (150, 400).
		mpos = WYPoint.make(x * Globals.sScaleRate, y*Globals.sScaleRate - modulePZ.sOffsetY);
		mfilePlist = file;
		mscale = scale;
	}
	public String getMfile() {
		return mfilePlist;
	}
	public WYPoint getMpos() {
		return mpos;
	}
	public float getMscale() {
		return mscale;
	}
	@Override
	public String toString() {
		return "file="+mfilePlist+",scale="+mscale+",posx="+mpos.x+",y="+mpos.y;
	}
}

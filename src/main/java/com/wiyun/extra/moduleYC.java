/*
 * Holds the converted position, plist file and drag flag of the DHyc entry that
 * XMLPlist.getLevelYC reads for one level.
 */
package com.wiyun.extra;

import com.wiyun.engine.types.WYPoint;

public class moduleYC {
	public static final String KEY_X = "DHyczbx";
	public static final String KEY_Y = "DHyczby";
	public static final String KEY_FILE = "DHycplist";
	public static final String KEY_MOVE = "DHycwa";
	WYPoint mpos;
	String mfilePlist;
	boolean mdrag;
	public moduleYC(int x,int y,String file,boolean drag) {
		// x is scaled by sScaleRate; y is scaled, then modulePZ.sOffsetY is subtracted.
		mpos = WYPoint.make(x * Globals.sScaleRate, y*Globals.sScaleRate - modulePZ.sOffsetY);
		mfilePlist = file;
		mdrag = drag;
	}
	public boolean getCanDrag() {
		return mdrag;
	}
	public String getMfile() {
		return mfilePlist;
	}
	public WYPoint getMpos() {
		return mpos;
	}
	@Override
	public String toString() {
		return "file="+mfilePlist+",mmove="+mdrag+",posx="+mpos.x+",y="+mpos.y;
	}
}

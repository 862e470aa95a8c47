/* Stand-in for the WiEngine game engine (native, served by no registry): only what the game calls. */
package com.wiyun.engine.types;

public class WYRect {
	public WYPoint origin;
	public WYSize size;

	public static WYRect make(float x, float y, float width, float height) {
		WYRect r = new WYRect();
		r.origin = WYPoint.make(x, y);
		r.size = WYSize.make(width, height);
		return r;
	}

	public boolean isIntersect(WYRect r) {
		return origin.x < r.origin.x + r.size.width && r.origin.x < origin.x + size.width
				&& origin.y < r.origin.y + r.size.height && r.origin.y < origin.y + size.height;
	}
}

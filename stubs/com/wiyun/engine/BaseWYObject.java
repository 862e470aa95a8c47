/* Stand-in for the WiEngine game engine (native, served by no registry): only what the game calls. */
package com.wiyun.engine;

public class BaseWYObject {
	/** No native object to release here: the object stays with the Java heap. */
	public BaseWYObject autoRelease() {
		return this;
	}
}

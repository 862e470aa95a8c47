/* Stand-in for the WiEngine game engine (native, served by no registry): only what the game calls. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor4B;

public class ColorLayer extends Layer {
	/**
	 * Color ignored here; WiEngine fills the layer with it.
	 */
	public ColorLayer(WYColor4B color) {
	}
}

/* Stand-in for the WiEngine game engine (native, served by no registry): a menu item takes a tap as a Button does. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class MenuItemSprite extends Button {
	MenuItemSprite(Node normal, Node selected, Node disabled, TargetSelector selector) {
		super(normal, selected, disabled, normal, selector);
	}

	public static MenuItemSprite make(Node normal, Node selected, Node disabled, TargetSelector selector) {
		return new MenuItemSprite(normal, selected, disabled, selector);
	}
}

/* Stand-in for the WiEngine game engine (native, served by no registry): only what the game calls. */
package com.wiyun.engine.nodes;

public class Menu extends Layer {
	public static Menu make(MenuItemSprite... items) {
		Menu menu = new Menu();
		for (MenuItemSprite item : items)
			menu.addChild(item);
		return menu;
	}
}

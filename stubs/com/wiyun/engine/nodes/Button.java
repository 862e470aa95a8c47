/* Stand-in for the WiEngine game engine (native, served by no registry): only what the game calls. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {
	private TargetSelector mSelector;

	/**
	 * Ignores the state nodes that WiEngine shows on press.
	 */
	Button(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		mSelector = selector;
		mWidth = normal.mWidth;
		mHeight = normal.mHeight;
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		return new Button(normal, selected, disabled, focused, selector);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, Object target, String method) {
		return make(normal, selected, disabled, focused, new TargetSelector(target, method, new Object[0]));
	}

	void click() {
		mSelector.invoke();
	}
}

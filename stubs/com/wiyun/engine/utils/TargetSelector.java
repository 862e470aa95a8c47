/* Stand-in for the WiEngine game engine (native, served by no registry): calls a public method of the target by name, as "name" or "name(int)". */
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TargetSelector {
	private Object mTarget;
	private String mName;
	private Object[] mArgs;

	public TargetSelector(Object target, String selector, Object[] args) {
		mTarget = target;
		int paren = selector.indexOf('(');
		mName = paren < 0 ? selector : selector.substring(0, paren);
		mArgs = args;
	}

	public void invoke() {
		for (Method m : mTarget.getClass().getMethods()) {
			if (m.getName().equals(mName) && m.getParameterTypes().length == mArgs.length) {
				try {
					m.invoke(mTarget, mArgs);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
				return;
			}
		}
		throw new IllegalArgumentException("no method " + mName + " in " + mTarget.getClass());
	}
}

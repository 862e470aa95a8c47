package com.game.aiqing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The host's part of a start, as Android does it: launcher activity, splash, MainActivity, a landscape GL view. */
class Host {
	static ActivityController<MainActivity> start() throws PackageManager.NameNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ActivityController<GateActivity> gate = Robolectric.buildActivity(GateActivity.class, launcher).setup();
		idle(3000);
		Intent next = shadowOf(gate.get()).getNextStartedActivity();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).create();
		// Robolectric does not apply the manifest's screenOrientation: Android would.
		MainActivity activity = main.get();
		activity.setRequestedOrientation(context.getPackageManager()
				.getActivityInfo(activity.getComponentName(), 0).screenOrientation);
		main.start().resume().visible();
		idle(0);
		return main;
	}

	/** Lets the given milliseconds pass on the main Looper's clock. */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A touch on the GL view at a point in GL coordinates (y up). */
	static void touch(int action, float x, float y) {
		View view = MainActivity.sInstance.mGLView;
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, view.getHeight() - y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(0);
	}

	static void tap(Node n) {
		float x = 0, y = 0;
		for (; n != null; n = n.getParent()) {
			x += n.getPositionX();
			y += n.getPositionY();
		}
		tap(x, y);
	}

	static void drag(Node from, Node to) {
		touch(MotionEvent.ACTION_DOWN, from.getPositionX(), from.getPositionY());
		touch(MotionEvent.ACTION_MOVE, to.getPositionX(), to.getPositionY());
		touch(MotionEvent.ACTION_UP, to.getPositionX(), to.getPositionY());
	}

	static void backKey() {
		MainActivity.sInstance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		MainActivity.sInstance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(0);
	}

	/** The layer that the running scene shows. */
	static Node runningLayer() {
		return Director.getInstance().getRunningScene().getChildren().get(0);
	}
}

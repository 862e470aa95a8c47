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

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The host's part of a start, as Android does it, and the player's hands: touches and keys on the GL view. */
abstract class Host {
	ActivityController<MainActivity> main;

	/** Statics live on between tests: end the activity and reset what a test set. */
	@After
	public void end() {
		Purchase.setPaidForTest(false);
		SoundManger.setSound(false);
		// The dialogs are static and would otherwise outlive this test's activity.
		MainActivity.maboutDialog = MainActivity.mhelpDialog = null;
		if (main != null)
			main.pause().stop().destroy();
	}

	/** Launcher activity, splash, MainActivity, a landscape GL view. */
	static ActivityController<MainActivity> start() throws PackageManager.NameNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ActivityController<GateActivity> gate = Robolectric.buildActivity(GateActivity.class, launcher).setup();
		// Lets the splash run out so that GateActivity has started its next activity.
		idle(3000);
		Intent next = shadowOf(gate.get()).getNextStartedActivity();
		// Built from the started intent, so MainActivity gets what the splash passed on.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).create();
		// Robolectric does not apply the manifest's screenOrientation: Android would.
		MainActivity activity = main.get();
		activity.setRequestedOrientation(context.getPackageManager()
				.getActivityInfo(activity.getComponentName(), 0).screenOrientation);
		main.start().resume().visible();
		// Runs the work posted during start and resume.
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
		// MotionEvent y grows downward: in a 640 high view, GL y 598 becomes 42.
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, view.getHeight() - y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(0);
	}

	static void drag(Node from, float x, float y) {
		touch(MotionEvent.ACTION_DOWN, from.getPositionX(), from.getPositionY());
		touch(MotionEvent.ACTION_MOVE, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	static void drag(Node from, Node to) {
		drag(from, to.getPositionX(), to.getPositionY());
	}

	static void backKey() {
		MainActivity.sInstance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		MainActivity.sInstance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(0);
	}

	/** The layer that the running scene shows. */
	static Node runningLayer() {
		// Takes the scene's first child as its layer; throws when no scene is running.
		return Director.getInstance().getRunningScene().getChildren().get(0);
	}

	/** From the main menu: Start, then the level's button. */
	static GameScene openLevel(int lvl) {
		tap(480, 294);
		// Six buttons a row, first row on top: level 7 gives i 1, j 0 and a tap at (180, 320);
		// level 5 gives (660, 440).
		int i = (lvl - 1) / 6, j = (lvl - 1) % 6;
		tap(j * 120 + 180, 320 + (1 - i) * 120);
		return (GameScene) runningLayer();
	}

	/** Drags the n-th draggable part to the n-th hole, for each, and lets the machine slide out. */
	static void win(GameScene game) {
		// Relies on the level data listing the parts in the same order as their holes.
		for (int n = 0; n < game.mdrags.size(); n++)
			drag(game.mdrags.get(n).msprite, game.mholes.get(n).msprite);
		// 2.6 seconds cover the slide out, after which the story scene is running.
		idle(2600);
	}
}

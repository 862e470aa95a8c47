package com.game.aiqing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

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

	/** The layer that the running scene shows. */
	static Node runningLayer() {
		return Director.getInstance().getRunningScene().getChildren().get(0);
	}
}

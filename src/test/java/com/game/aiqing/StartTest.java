/*
 * Runs Host.start once and checks where the launch ends: the main menu on a 960 pixel wide
 * landscape view.
 */
package com.game.aiqing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: splash, MainActivity, the main menu; run by the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends Host {
	@Test
	public void startsIntoTheMainMenu() throws Exception {
		main = start();
		System.out.println("running: " + runningLayer().getClass().getSimpleName());
		assertTrue(runningLayer() instanceof MainMenuScene);
		assertEquals(960, main.get().mGLView.getWidth());
		// The first dialog shown is the progress dialog, and it has been dismissed with the init
		// result toasted, which are the two steps IAPHandler takes on INIT_FINISH.
		Dialog progress = ShadowDialog.getShownDialogs().get(0);
		assertFalse(progress.isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("初始化结果"));
	}
}

/*
 * Checks the main menu, level select and story gallery through taps and back keys at fixed GL
 * points. message reads the newest dialog, overlay finds a switch's crossed-out sprite, and
 * assertions read the running layer or the engine's AudioManager.
 */
package com.game.aiqing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.game.R;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Main menu, level select and story gallery. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends Host {
	private static void message(int res) {
		// Only the latest dialog is read, so the tap that should open it must come immediately
		// before.
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(MainActivity.sInstance.getString(res), shadowOf(d).getMessage().toString());
	}

	/** The crossed-out overlay that the menu puts over its switch at (x, y). */
	private static Node overlay(float x, float y) {
		// Positions are compared as exact floats, and Buttons are skipped because the switch
		// itself sits at the same point as its overlay.
		for (Node n : runningLayer().getChildren())
			if (!(n instanceof Button) && n.getPositionX() == x && n.getPositionY() == y)
				return n;
		throw new AssertionError("no overlay");
	}

	@Test
	public void mainMenu() throws Exception {
		main = start();
		tap(480, 42);
		message(R.string.app_help);
		tap(480, 126);
		message(R.string.app_about);

		Node music = overlay(42, 598), sfx = overlay(126, 598);
		// Both overlays show at the start, matching the sound-off state that Host.end leaves
		// behind.
		assertTrue(music.isVisible() && sfx.isVisible());
		tap(42, 598);
		assertFalse(music.isVisible());
		// Turning music on starts the background track that the test reads as R.id.panel_image;
		// turning it off below leaves 0.
		assertEquals(R.id.panel_image, AudioManager.getBackgroundMusic());
		tap(126, 598);
		assertFalse(sfx.isVisible());
		// With effects on, the help tap plays an effect, and R.id.banner is the last one played.
		tap(480, 42);
		assertEquals(R.id.banner, AudioManager.getLastEffect());
		tap(42, 598);
		assertTrue(music.isVisible());
		assertEquals(0, AudioManager.getBackgroundMusic());
		tap(126, 598);
		assertTrue(sfx.isVisible());

		tap(926, 606);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否退出游戏？", shadowOf(confirm).getTitle().toString());
		// The negative button closes the dialog and the activity is not finishing.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(confirm.isShowing());
		assertFalse(main.get().isFinishing());
		// The back key builds a new confirmation instead of reshowing the old one.
		backKey();
		AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotSame(confirm, again);
		assertTrue(again.isShowing());
		again.dismiss();

		tap(480, 210);
		assertTrue(runningLayer() instanceof SelectStoryScene);
		backKey();
		tap(480, 294);
		assertTrue(runningLayer() instanceof SelectLevelScene);
	}

	@Test
	public void levelSelect() throws Exception {
		main = start();
		MainActivity.SaveUnlock(5);
		tap(480, 294);
		Node select = runningLayer();
		// openLevel's grid puts level 7 in row 1, column 0, at (180, 320), and level 5 in row 0,
		// column 4, at (660, 440).
		tap(180, 320); // level 7, locked
		assertEquals("未解锁", ShadowToast.getTextOfLatestToast());
		tap(660, 440); // level 5 answers unpaid
		assertSame(select, runningLayer());
		tap(80, 600); // Back
		assertTrue(runningLayer() instanceof MainMenuScene);
		tap(480, 294);
		backKey();
		assertTrue(runningLayer() instanceof MainMenuScene);
		Purchase.setPaidForTest(true);
		// With the paid flag set, level 5 opens at the same unlock of 5 that kept the select
		// screen on top above.
		assertEquals(5, openLevel(5).mcurLvl);
		backKey();
		assertTrue(((GameScene) runningLayer()).mpauseLayer.isVisible());
	}

	@Test
	public void storyGallery() throws Exception {
		main = start();
		MainActivity.SaveUnlock(5);
		tap(480, 210);
		SelectStoryScene gallery = (SelectStoryScene) runningLayer();
		// Pages run from 0 to 5; the left arrow hides on page 0 and the right arrow hides on page
		// 5.
		assertFalse(gallery.mbtnLeft.isVisible());
		for (int page = 1; page <= 5; page++) {
			assertTrue(gallery.mbtnRight.isVisible());
			tap(930, 320);
			assertEquals(page, gallery.mcurPage);
		}
		assertFalse(gallery.mbtnRight.isVisible());
		for (int page = 4; page >= 1; page--) {
			tap(30, 320);
			assertEquals(page, gallery.mcurPage);
		}
		assertTrue(gallery.mbtnLeft.isVisible());
		// On page 1, story 4 opens but story 5 stays shut at an unlock of 5.
		tap(480, 320); // level 5, locked
		assertSame(gallery, runningLayer());
		tap(240, 320); // level 4
		assertEquals(4, ((StoryScene) runningLayer()).mlvl);
		tap(52, 602); // Back
		assertSame(gallery, runningLayer());
		tap(80, 600);
		assertTrue(runningLayer() instanceof MainMenuScene);
	}
}

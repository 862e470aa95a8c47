/*
 * Drives whole games through Host's player hands: taps at fixed GL points on the menus, drags of
 * part sprites onto hole sprites, and back keys. Each step is followed by Looper idling so that
 * timed slides and drops finish. Each test starts MainActivity afresh. Where it needs a stored
 * unlock it sets one with SaveUnlock, and where it needs the paid flag it sets that too; Host.end
 * clears the paid flag. Assertions read the layer on top of the Director's running scene and the
 * fields of GameScene, StoryScene and Component.
 */
package com.game.aiqing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYPoint;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Playing a level, its controls, the story after it, and the progress kept. */
@RunWith(RobolectricTestRunner.class)
public class GameTest extends Host {
	@Test
	public void everyLevelIsWonFromLevelSelect() throws Exception {
		main = start();
		// The paid flag gets every level past payment, but the loop still opens each level only
		// after the previous win has raised the unlock to it.
		Purchase.setPaidForTest(true);
		for (int lvl = 1; lvl <= 18; lvl++) {
			win(openLevel(lvl));
			assertEquals(lvl, ((StoryScene) runningLayer()).mlvl);
			assertEquals(lvl + 1, MainActivity.GetUnlock());
			backKey(); // gallery
			backKey(); // menu
		}
	}

	@Test
	public void inGameControls() throws Exception {
		main = start();
		MainActivity.SaveUnlock(3);
		GameScene game = openLevel(3); // motor, part 1, a static gear, part 2, wheel
		// part is the first draggable piece and driven is the static at index 2; the motor is at
		// index 1, as checked below.
		Component part = game.mdrags.get(0), driven = game.mstatics.get(2);
		Node sprite = part.msprite, hole = game.mholes.get(0).msprite;
		float x = sprite.getPositionX(), y = sprite.getPositionY();
		// A drop away from every hole puts the part back exactly where it started.
		drag(sprite, 480, 560);
		assertEquals(x, sprite.getPositionX(), 0);
		assertEquals(y, sprite.getPositionY(), 0);
		drag(sprite, hole);
		assertTrue(part.getRotateDir() > 0 && driven.getRotateDir() > 0);
		// Lifting the part out stops it and the static it drove, while the motor keeps turning.
		drag(sprite, 480, 560); // lifted and dropped away
		assertEquals(0, part.getRotateDir());
		assertEquals(0, driven.getRotateDir());
		assertTrue(game.mstatics.get(1).getRotateDir() > 0); // the motor
		drag(sprite, hole);
		// Refresh sends a part that sits in its hole back to its starting position.
		tap(750, 598); // refresh
		assertEquals(x, sprite.getPositionX(), 0);

		tap(666, 598); // pause
		assertTrue(game.mpauseLayer.isVisible());
		// The 1300 ms let the pause layer finish its drop; the second back key below shows that a
		// back key before then is ignored.
		idle(1300);
		tap(480, 323); // continue
		assertFalse(game.mpauseLayer.isVisible());
		backKey();
		assertTrue(game.mpauseLayer.isVisible());
		backKey(); // still dropping
		assertTrue(game.mpauseLayer.isVisible());
		idle(1300);
		backKey();
		assertFalse(game.mpauseLayer.isVisible());
		tap(666, 598);
		idle(1300);
		tap(480, 155); // back to the menu
		// The menu button only asks first: the game stays on top until the positive button is
		// clicked and the Looper turns.
		assertSame(game, runningLayer());
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(runningLayer() instanceof MainMenuScene);
	}

	@Test
	public void storyAfterALevel() throws Exception {
		main = start();
		MainActivity.SaveUnlock(4);
		win(openLevel(4));
		StoryScene story = (StoryScene) runningLayer();
		// Level 4 opened unpaid, yet its Next, which leads to level 5, is refused.
		tap(870, 593); // Next answers unpaid
		assertSame(story, runningLayer());
		tap(52, 602); // Back
		assertEquals(1, ((SelectStoryScene) runningLayer()).mcurPage);
		backKey();
		win(openLevel(2));
		tap(870, 593);
		assertEquals(3, ((GameScene) runningLayer()).mcurLvl);

		MainActivity.SaveUnlock(18);
		// The activity is torn down and a new one started before level 18 is played.
		main.pause().stop().destroy();
		main = start();
		win(openLevel(18));
		tap(870, 593); // no Next
		assertEquals(18, ((StoryScene) runningLayer()).mlvl);
	}

	@Test
	public void progressIsKept() throws Exception {
		main = start();
		// The first run has no base point; after one win and a restart it holds (480, 220).
		assertNull(MainActivity.getScaleBasePoint());
		win(openLevel(1));
		main.pause().stop().destroy();
		main = start();
		assertEquals(2, MainActivity.GetUnlock());
		WYPoint base = MainActivity.getScaleBasePoint();
		assertEquals(480, base.x, 0);
		assertEquals(220, base.y, 0);
		// Level 2 opens without SaveUnlock, from the unlock of 2 that the win stored.
		assertEquals(2, openLevel(2).mcurLvl);
	}
}

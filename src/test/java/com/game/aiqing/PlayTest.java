package com.game.aiqing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wiyun.engine.nodes.Director;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	private ActivityController<MainActivity> main;

	@After
	public void end() {
		Purchase.setPaidForTest(false);
		main.pause().stop().destroy();
	}

	@Test
	public void everyLevelIsWonFromLevelSelect() throws Exception {
		main = Host.start();
		Purchase.setPaidForTest(true);
		for (int lvl = 1; lvl <= 18; lvl++) {
			Host.tap(480, 294); // Start
			int i = (lvl - 1) / 6, j = (lvl - 1) % 6;
			Host.tap(j * 120 + 180, 320 + (1 - i) * 120);
			GameScene game = (GameScene) Host.runningLayer();
			for (int n = 0; n < game.mdrags.size(); n++)
				Host.drag(game.mdrags.get(n).msprite, game.mholes.get(n).msprite);
			Host.idle(2600);
			assertTrue("level " + lvl, Host.runningLayer() instanceof StoryScene);
			assertEquals(lvl + 1, MainActivity.GetUnlock());
			Host.backKey(); // gallery
			Host.backKey(); // menu
			assertTrue(Host.runningLayer() instanceof MainMenuScene);
		}
	}
}

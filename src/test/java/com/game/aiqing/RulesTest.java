/*
 * Checks, without the activity, the game rules that the other tests rely on: plist and level data
 * read through XMLPlist, gear meshing and driving between Components, which parts a Hole takes,
 * and the Globals screen scale. Each test first gets a GL view laid out at 960 x 640 with Globals
 * scaled to it. Components are built by hand, each with a 60 pixel sprite placed on the x axis, so
 * only their spacing, type and action matter.
 */
package com.game.aiqing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.types.WYRect;
import com.wiyun.extra.Globals;
import com.wiyun.extra.SpriteExtra;
import com.wiyun.extra.XMLPlist;
import com.wiyun.extra.modulePZ;
import com.wiyun.extra.modulePng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The rules that the jobs rest on: the data files, meshing, holes and the screen scale. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	private WYGLSurfaceView view;

	@Before
	public void screen() {
		// The layout comes before computeScale because its results follow the view's current size,
		// as screenScale shows by laying the view out again.
		view = new WYGLSurfaceView(ctx);
		view.layout(0, 0, 960, 640);
		Globals.computeScale(960, 640);
	}

	/** A part of the given type with a 60 pixel gear, at (x, 0). */
	private static Component part(int type, int action, float x) {
		Component c = new Component();
		c.setMtype(type);
		c.setAction(action);
		// Every part uses the same 60 x 60 region, so parts differ only in type, action and x.
		c.msprite = SpriteExtra.make(Texture2D.make("game_resty.png"), WYRect.make(0, 0, 60, 60));
		c.msprite.setPosition(x, 0);
		return c;
	}

	@Test
	public void dataFiles() {
		HashMap<String, modulePng> story = XMLPlist.getModulePngs(ctx, "story_res1.plist");
		modulePng left = story.get("btn_story_left_u.png");
		assertTrue(left.isMrotated());
		assertEquals(100, left.getMrect().size.width, 0);
		assertFalse(story.get("btn_story_back_u.png").isMrotated());
		modulePng frame = XMLPlist.getModulePngs(ctx, "qiqiu.plist").get("A0_3.png");
		assertEquals(9, frame.getMoffset().y, 0);
		assertEquals("qiqiu.png", frame.getPng());

		modulePZ level = XMLPlist.getLevelPZ(ctx, 2);
		assertEquals(2, level.getMholes().size());
		// The 40 subtracted here is the same value that screenScale reads from modulePZ.sOffsetY.
		assertEquals(300 - 40, level.getMholes().get(0).getMposy(), 0);
		// Levels run from 1 to 18, so level 19 has no data.
		assertNull(XMLPlist.getLevelPZ(ctx, 19));
		assertTrue(new modulePZ("level_res1.plist", "bg.png", "zixingche.png", 0, 0).toString().contains("holes num=0"));
		assertNull(XMLPlist.getLevelYC(ctx, 1));
		assertFalse(XMLPlist.getLevelYC(ctx, 3).getCanDrag());
		assertTrue(XMLPlist.getLevelYC(ctx, 12).getCanDrag());
	}

	@Test
	public void meshing() {
		// Two 60 pixel gears mesh when their centres are closer than 60, by less than 8.1.
		for (float[] c : new float[][] { { 51, 0 }, { 57, 1 }, { 60, 0 } }) {
			Component driver = part(3, 0, 0), gear = part(3, 0, c[0]);
			driver.startRotate(Define.ROTATE_LEFT);
			gear.checkRotate(Arrays.asList(driver, gear));
			assertEquals("distance " + c[0], c[1] > 0 ? Define.ROTATE_RIGHT : 0, gear.getRotateDir());
		}

		// A chain turns each gear against the one before, a meshed 6 part too; the 20 part starts
		// every other idle 6 part.
		Component motor = part(8, 8, 0), gear = part(3, 20, 57), next = part(3, 6, 114),
				far = part(3, 6, 400), idle = part(3, 0, 600);
		motor.startRotate(Define.ROTATE_RIGHT);
		List<Component> all = Arrays.asList(motor, gear, next, far, idle);
		gear.checkRotate(all);
		assertEquals(Define.ROTATE_LEFT, gear.getRotateDir());
		assertEquals(Define.ROTATE_RIGHT, next.getRotateDir());
		assertEquals(Define.ROTATE_LEFT, far.getRotateDir());
		assertEquals(0, idle.getRotateDir());

		// Lifting the middle gear stops it and what it drove, not its driver.
		List<Component> stopped = new ArrayList<Component>();
		// The list passed in comes back holding the motor, and the next checkRotate shows that the
		// motor can drive the gear again.
		gear.stopRotate(stopped);
		assertEquals(0, gear.getRotateDir());
		assertEquals(0, next.getRotateDir());
		assertEquals(0, far.getRotateDir());
		assertTrue(motor.getRotateDir() > 0);
		assertTrue(stopped.contains(motor));
		gear.checkRotate(all);
		assertEquals(Define.ROTATE_LEFT, gear.getRotateDir());
	}

	@Test
	public void holes() {
		Hole hole = new Hole();
		hole.msprite = SpriteExtra.make(Texture2D.make("game_resty.png"), WYRect.make(0, 0, 44, 44));
		hole.setMallowType(Define.TYPE_HOLE_LUNZI);
		// Against this LUNZI hole, a type 7 part at 0 is refused, a type 4 part at 100 is too far,
		// and a type 4 part at 40 goes in.
		assertFalse(hole.checkFill(part(7, 0, 0)));
		assertFalse(hole.checkFill(part(4, 0, 100)));
		assertTrue(hole.checkFill(part(4, 0, 40)));
		assertFalse(hole.checkFill(part(5, 0, 0)));
		// The hole is emptied before the type 3 part is tried.
		hole.removeFill();
		assertTrue(hole.checkFill(part(3, 0, 0)));
		hole.setMallowType(Define.TYPE_HOLE_LUOXUANJ);
		hole.removeFill();
		assertFalse(hole.checkFill(part(5, 0, 0)));
		assertTrue(hole.checkFill(part(6, 0, 0)));
	}

	@Test
	public void screenScale() {
		view.layout(0, 0, 1440, 1000);
		Globals.computeScale(960, 640);
		// 1.5 is the width ratio 1440 / 960; the height would allow 1000 / 640 = 1.5625.
		assertEquals(1.5f, Globals.sScaleRate, 0);
		assertEquals(40, modulePZ.sOffsetY, 0);
		assertEquals(980, Globals.sStartY, 0);
		// Laying the view out again at 960 x 640 puts the shared Globals back to a scale of 1 for
		// later tests.
		view.layout(0, 0, 960, 640);
		Globals.computeScale(960, 640);
		assertEquals(1, Globals.sScaleRate, 0);
		assertEquals(40, modulePZ.sOffsetY, 0);
	}
}

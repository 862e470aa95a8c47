/*
 * Shared constants implemented by the game classes: type codes for holes and pieces, rotation
 * directions and half-turn periods, the machine scale, z orders, menu positions, story paging and
 * the action codes that Component switches on.
 */
package com.game.aiqing;

public interface Define {

	public static final int COMPONENT_STATIONARY=0,COMPONENT_DRAG=1;
	public static final int TYPE_HOLE_CHILUN=0,TYPE_HOLE_LUNZI=1,TYPE_HOLE_OTHER=2,TYPE_HOLE_LUOXUANJ=3;
	public static final int TYPE_COMPONENT_NORMAL=0,TYPE_COMPONENT_CHILUN_D=1,TYPE_COMPONENT_CHILUN_Z=2,TYPE_COMPONENT_CHILUN_X=3,TYPE_COMPONENT_LUNZI_1=4,TYPE_COMPONENT_LUNZI_2=5,TYPE_COMPONENT_LUOXUANJIANG=6;
	public static final int TYPE_COMPONENT_CHILUN_Z_ADD=7,TYPE_COMPONENT_CHILUN_X_ADD=8,TYPE_COMPONENT_FENGCHEZHOU=10;
	/**
	 * Seconds per 180-degree RotateBy step for the type groups in Component.startRotate; a smaller
	 * value spins faster.
	 */
	public static final float ROTATE_SPACE_Z=0.6f,ROTATE_SPACE_D=0.85f,ROTATE_SPACE_X=0.35f;
	/**
	 * A rotate direction of 0 means idle, so both directions are positive, which is what
	 * Component's "> 0" checks rely on.
	 */
	public static final int ROTATE_LEFT=1,ROTATE_RIGHT=2;
	public static final int MAX_LVL=18;
	/**
	 * One entry per level, 18 in all to match MAX_LVL, and each one is ROTATE_RIGHT.
	 */
	public static final int[] ROTATE_DIR={
		ROTATE_RIGHT,ROTATE_RIGHT,ROTATE_RIGHT,ROTATE_RIGHT,ROTATE_RIGHT,ROTATE_RIGHT,ROTATE_RIGHT,ROTATE_RIGHT,ROTATE_RIGHT,ROTATE_RIGHT,ROTATE_RIGHT,ROTATE_RIGHT,
		ROTATE_RIGHT,ROTATE_RIGHT,ROTATE_RIGHT,ROTATE_RIGHT,ROTATE_RIGHT,ROTATE_RIGHT
	};
	/**
	 * How much GameScene enlarges the machine; with Globals.sScaleRate it also scales the meshing
	 * tolerance in Component.
	 */
	public static final float SCALE_RATE=1.35f;
	//z order on the machine layer
	public static final int MACHINE_Z_LUNZI=0,MACHINE_Z_MC=1,MACHINE_Z_YC=2,MACHINE_Z_ZXC=3,MACHINE_Z_LUNZI_1=4,MACHINE_Z_HOLE=5,MACHINE_Z_DRAG=6;
	//menu
	public static final float[][] MENU_DH_POS={
		{90,40},{894,42},{920,420},{700,570},{480,555},{300,570},{46,336}
	};
	//z-draw layer order
	public static final int Z_BG=0,Z_MACHINE=1,Z_UI=2,Z_IGM=3;
	//story page
	public static final int STORY_PAGE_PER_ITEM=3,MAX_STORY_PAGE=6;
	//action
	public static final int ACTION_FC_ZHOU=66,ACTION_ADD_PS=2,ACTION_AUTO_ROTATE_ADD_YC=1,ACTION_ADD_FC=5,ACTION_FC_ZHUAN=6,ACTION_ROTATE_FC=20,ACTION_COMPONENT_ROTATE=8;
	public final static float TRANS_SCENE_DURATION=1.2f;
}

/*
 * Shows one story picture on a white layer with a back button and, when reached from a game with
 * levels remaining, a next button. Where back leads depends on mfromGame: a replace into the
 * selection screen at this level, or a pop to the screen that pushed this one. Next stores the
 * level in a static field, then either hands off to MainActivity.buy_story for level 4 or starts
 * the following level directly through buyLvlSuc.
 */
package com.game.aiqing;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.transitions.LeftBottomTilesShrinkOutTransition;
import com.wiyun.engine.transitions.LeftSlideInTransition;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.extra.Globals;
import com.wiyun.extra.SpriteExtra;

public class StoryScene extends ColorLayer implements Define {
	/**
	 * Level waiting for buyLvlSuc; -1 when none is pending.
	 */
	private static int s_nextLvl = -1;

	public static Scene createScene(int lvl, boolean fromGame) {
		Scene scene = Scene.make();
		StoryScene layer = new StoryScene(WYColor4B.make(0xff, 0xff, 0xff, 0xff),
				lvl, fromGame);
		scene.addChild(layer);
		return scene;
	}
	
	int mlvl;
	boolean mfromGame;

	private StoryScene(WYColor4B color, int lvl, boolean fromGame) {
		super(color);
		mfromGame=fromGame;
		mlvl=lvl;
		setKeyEnabled(true); 
		// The picture file is chosen by number, e.g. story3.png for level 3.
		Texture2D png_con = Texture2D.make("story"+lvl+".png");
		png_con.autoRelease();
		SpriteExtra bg = SpriteExtra.make(png_con);
		bg.setPosition(Globals.sWYSize.width /2,	Globals.sWYSize.height /2);
		addChild(bg);
		Texture2D png_menu=Texture2D.make("story_menu_res.png");
		png_menu.autoRelease();
		// Button images are fixed rectangles cut from story_menu_res.png.
		SpriteExtra
		tmp1 = SpriteExtra.make(png_menu, WYRect.make(150, 0, 75, 50));
		SpriteExtra tmp2 = SpriteExtra.make(png_menu, WYRect.make(159,  52, 84, 56));
		Button btnBack = Button.make(tmp2, tmp1 , tmp2, tmp2, this, "doBack");
		btnBack.autoRelease();
		btnBack.setScale(Globals.sScaleRate);
		btnBack.setAnchor(0, 1);
		btnBack.setPosition(10*Globals.sScaleRate,Globals.sWYSize.height - 10*Globals.sScaleRate);
		addChild(btnBack);
		
		// No next button for level MAX_LVL or above, or when opened from the selection screen.
		if(mfromGame && lvl<MAX_LVL){
			tmp1 = SpriteExtra.make(png_menu, WYRect.make(0, 0, 150, 69));
			tmp2 = SpriteExtra.make(png_menu, WYRect.make(0,  70, 159, 74));
			Button btnNext = Button.make(tmp2, tmp1 , tmp2, tmp2, new TargetSelector(this, "doNext(int)", new Object[] { lvl }));
			btnNext.autoRelease();
			btnNext.setAnchor(1, 1);
			btnNext.setScale(Globals.sScaleRate);
			btnNext.setPosition(Globals.sWYSize.width-10*Globals.sScaleRate,Globals.sWYSize.height - 10*Globals.sScaleRate);
			addChild(btnNext);
		}
	}

	public void doBack() {
		SoundManger.playBtn();

		if(mfromGame){
			Scene scene = SelectStoryScene.createScene(mlvl);
			scene.autoRelease();
			LeftBottomTilesShrinkOutTransition trans = LeftBottomTilesShrinkOutTransition.make(TRANS_SCENE_DURATION, scene);
			trans.autoRelease();
			Director.getInstance().replaceScene(trans);
		}else{
			Director.getInstance().popScene();
		}
    }
	
	/**
	 * Only level 4 goes through buy_story; s_nextLvl is set first so a later buyLvlSuc call can
	 * read it.
	 */
	public void doNext(final int lvl){
		s_nextLvl = lvl;
		if (lvl == 4) {
			MainActivity.buy_story(MainActivity.STORY_POS_NEXT);
		} else {
			buyLvlSuc();
		}
	}
	
	/**
	 * Static and parameterless: reads the level from s_nextLvl, clears it to -1 and starts
	 * GameScene at the following level, e.g. 4 gives 5; called with nothing pending it starts
	 * level 0.
	 */
	public static void buyLvlSuc(){
		int lvl=s_nextLvl;
		s_nextLvl=-1;
		SoundManger.playBtn();
		Scene scene = GameScene.createScene(lvl+1);
		scene.autoRelease();

		LeftSlideInTransition trans = LeftSlideInTransition.make(TRANS_SCENE_DURATION,
				scene);
		trans.autoRelease();
		Director.getInstance().replaceScene(trans);     
	}

	@Override
	protected boolean onBackButton() {
		doBack();
		return true;
	}

}

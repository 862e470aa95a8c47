/*
 * Builds the level-select screen: a background, a title, a back button and an 18-button grid.
 * Unlocked grid entries start a level, and locked entries show a toast. Picking a level stores it
 * in the static s_nextLvl, and buyLvlSuc reads and clears that value and then replaces the scene
 * with GameScene, so doLevel must run before buyLvlSuc. The back button and the device back key
 * both return to MainMenuScene.
 */
package com.game.aiqing;

import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.transitions.BottomTilesShrinkOutTransition;
import com.wiyun.engine.transitions.RightPushInTransition;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.extra.Globals;
import com.wiyun.extra.SpriteExtra;
import com.wiyun.extra.XMLPlist;
import com.wiyun.extra.modulePng;

import java.util.HashMap;

public class SelectLevelScene extends Layer implements Define {
	
	public static Scene createScene(){
		Scene scene = Scene.make();
		SelectLevelScene layer = new SelectLevelScene();
		scene.addChild(layer);
		return scene;
	}

	/**
	 * The constructor is private, so createScene is the only way to build this layer.
	 */
	private SelectLevelScene(){
		setTouchEnabled(true);
		setKeyEnabled(true);
		
		//背景
		HashMap< String, modulePng> hash_pngs = XMLPlist.getModulePngs(MainActivity.sInstance,"stage_res.plist");
		Texture2D png_main = Texture2D.make("stage_res.png");
		png_main.autoRelease();
		modulePng pngTmp = hash_pngs.get("img_stage_back.png");
		SpriteExtra spriteTmp = SpriteExtra.make(png_main, pngTmp.getMrect(),pngTmp.isMrotated());
		spriteTmp.setPosition(Globals.sWYSize.width/2f, Globals.sWYSize.height/2f);
		addChild(spriteTmp);
		//标题
		modulePng pngTmp1 = hash_pngs.get("img_stage_title.png");
		spriteTmp = SpriteExtra.make(png_main, pngTmp1.getMrect(),pngTmp1.isMrotated());
		// The title is centred horizontally, with its centre placed half its scaled plist height
		// below the screen top.
		spriteTmp .setPosition(Globals.sWYSize.width/2,Globals.sWYSize.height-pngTmp1.getMrect().size.height/2f*Globals.sScaleRate);
		addChild(spriteTmp);
		//后退按钮
		modulePng pngTmp2 = hash_pngs.get("btn_stage_back_u.png");
		spriteTmp = SpriteExtra.make(png_main, pngTmp2.getMrect(),pngTmp2.isMrotated());
		modulePng pngTmp3 = hash_pngs.get("btn_stage_back_d.png");
		SpriteExtra spriteTmp1 = SpriteExtra.make(png_main, pngTmp3.getMrect(),pngTmp3.isMrotated());
		Button btnBack =Button.make(spriteTmp, spriteTmp1, spriteTmp, spriteTmp, this, "doBack");
		btnBack.setScale(Globals.sScaleRate);
		// Anchor (0,1) makes the position the button's top-left corner, which sits 10 scaled units
		// in from the screen's top-left corner.
		btnBack.setAnchor(0, 1);
		btnBack.setPosition(10*Globals.sScaleRate, Globals.sWYSize.height-10*Globals.sScaleRate);
		addChild(btnBack);
		//关卡按钮
		modulePng pngTmp4 = hash_pngs.get("btn_stage_lock.png");
		SpriteExtra lock=SpriteExtra.make(png_main, pngTmp4.getMrect());
		modulePng pngTmp5 = hash_pngs.get("btn_stage_open.png");
		SpriteExtra unlock=SpriteExtra.make(png_main, pngTmp5.getMrect());
		// The grid has 3 rows of 6 columns, numbered 1 to 18 row by row; a level is playable when
		// it is no higher than MainActivity.GetUnlock(), so i=1 and j=1 give level 8.
		int spacew=120;
		int unlockLvl=MainActivity.GetUnlock();
		for(int i=0;i<3;i++){
			for(int j=0;j<6;j++){
				int lvl=i*6+j+1;
				Button btnLvl=null;
				if(lvl<=unlockLvl){
					// The level number is the selector's argument, so doLevel(int) receives it on
					// tap; each unlocked button also spins one full turn every 6 seconds, forever.
					btnLvl=Button.make(unlock, unlock, unlock, unlock, new TargetSelector(this, "doLevel(int)", new Object[]{lvl,}));
					RotateBy by = RotateBy.make( 6, 360 );
		            by.autoRelease();
		            RepeatForever repeat = RepeatForever.make( by );
		            repeat.autoRelease();
		            btnLvl.runAction( repeat );
		            btnLvl.setScale(Globals.sScaleRate);
				}else{
					btnLvl=Button.make(lock, lock, lock, lock, new TargetSelector(this, "doToast", new Object[0]));
					// Locked buttons are drawn at three quarters of the normal scale and only show
					// the toast when tapped.
					btnLvl.setScale(Globals.sScaleRate*0.75f);
				}
				// The formula is x=(120j+180)·rate and y=centre+(1−i)·120·rate, so row 0 sits 120
				// scaled units above the centre and row 2 the same distance below; level 8 lands
				// at (300·rate, centre).
				btnLvl.setPosition((j*spacew+spacew+60)*Globals.sScaleRate,Globals.sWYSize.height/2+(1-i)*spacew*Globals.sScaleRate);
				addChild(btnLvl);
			}
		}
		
	}
	public void doToast(){
		SoundManger.playBtn();
		MainActivity.ShowToast("未解锁");
	}
	
	/**
	 * Holds the level picked in doLevel; it is static so the static buyLvlSuc can read it without
	 * a layer reference, and -1 means no level is pending.
	 */
	private static int s_nextLvl=-1;
	public void doLevel(int lvl){
		s_nextLvl=lvl;
		// Level 5 goes through buy_story(STORY_POS_LVL) first. Every other level starts at once.
		if(lvl==5){
			// buyLvlSuc is not called on this path, so s_nextLvl stays 5 until something else
			// calls buyLvlSuc.
			MainActivity.buy_story(MainActivity.STORY_POS_LVL);
		}else{
			buyLvlSuc();
		}
	}
	public static void buyLvlSuc(){
		SoundManger.playBtn();
		// The value is read and then reset before the scene is built, so a second call without a
		// new doLevel gets -1 rather than the same level.
		int lvl=s_nextLvl;
		s_nextLvl=-1;
		Scene scene = GameScene.createScene(lvl);
		scene.autoRelease();
		BottomTilesShrinkOutTransition trans = BottomTilesShrinkOutTransition.make( TRANS_SCENE_DURATION, scene);
		trans.autoRelease();
		Director.getInstance().replaceScene(trans);
	}
	public void doBack(){
		SoundManger.playBtn();
		Scene scene = MainMenuScene.createScene();
		scene.autoRelease();
		RightPushInTransition trans = RightPushInTransition.make( TRANS_SCENE_DURATION, scene );
		trans.autoRelease();
		Director.getInstance().replaceScene(trans);
	}
	
	/**
	 * The back key takes the same path as the on-screen back button, and returning true marks it
	 * as handled.
	 */
	protected boolean onBackButton(){
		doBack();
		return true;
	}
}

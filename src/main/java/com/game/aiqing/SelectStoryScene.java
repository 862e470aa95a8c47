/*
 * Builds the story selection screen: a paged grid of level thumbnails, a row of page indicator
 * dots, left and right arrows and a back button, all cut from two texture atlases described by
 * plist files. The constructor creates every page's thumbnails up front and hides all but the
 * current page. After that, doLeft and doRight only flip the visibility of two thumbnail rows and
 * two indicator dots, move the spinning marker and update mcurPage. Tapping a thumbnail calls
 * doPage with its 1-based level, which pushes a StoryScene for unlocked levels; doBack and the
 * device back key replace this scene with the main menu.
 */
package com.game.aiqing;

import android.util.Log;

import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.transitions.LeftBottomTilesShrinkOutTransition;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.extra.Globals;
import com.wiyun.extra.SpriteExtra;
import com.wiyun.extra.XMLPlist;
import com.wiyun.extra.modulePng;

import java.util.HashMap;

public class SelectStoryScene extends Layer  implements Define{

	/**
	 * Wraps a new layer in a fresh scene; lvl chooses which page opens first.
	 */
	public static Scene createScene(int lvl) {
		Scene scene = Scene.make();
		Layer layer=new SelectStoryScene(lvl);
		scene.addChild(layer);
		return scene;
	}

	SpriteExtra mItemLeft;
	SpriteExtra mItemMid;
	SpriteExtra mItemRight;
	/**
	 * Zero-based index of the page on screen; rows of mpageThumb and entries of mpageSwitch are
	 * indexed by it.
	 */
	int mcurPage;
	Button mbtnLeft;
	Button mbtnRight;
	/**
	 * Spinning marker drawn over the indicator dot of the current page, whose own dot is hidden.
	 */
	SpriteExtra mpageSelected;
	SpriteExtra[] mpageSwitch;
	/**
	 * One row of STORY_PAGE_PER_ITEM buttons per page; only row mcurPage is visible at a time.
	 */
	Button mpageThumb[][]=new Button[MAX_STORY_PAGE][];
	


	private SelectStoryScene(final int tolvl) {
		setKeyEnabled(true);
		// Maps a 1-based level to its page: with STORY_PAGE_PER_ITEM of 3, level 7 gives (7-1)/3 =
		// 2, the third page.
		mcurPage=(tolvl-1)/STORY_PAGE_PER_ITEM;
		// Regions for the background, title, buttons, dots and lock image are looked up by name
		// here; a missing name gives null from the map and fails at getMrect.
		HashMap<String, modulePng> hash_pngs=XMLPlist.getModulePngs(MainActivity.sInstance, "story_res1.plist");
		Texture2D png_bj=Texture2D.make("story_res1.png"); 
		png_bj.autoRelease();
		modulePng pz_tmp=hash_pngs.get("img_back_story.png");
		SpriteExtra sprite_tmp=SpriteExtra.make(png_bj, pz_tmp.getMrect(), pz_tmp.isMrotated());
		sprite_tmp.setPosition(Globals.sWYSize.width /2,Globals.sWYSize.height /2);
		addChild(sprite_tmp);
		{	
			modulePng pz_tmp1=hash_pngs.get("img_story_title.png");
			sprite_tmp=SpriteExtra.make(png_bj, pz_tmp1.getMrect(), pz_tmp1.isMrotated());
			sprite_tmp.setAnchor(0.5f, 1);
			sprite_tmp.setPosition(Globals.sWYSize.width /2,Globals.sWYSize.height - 10*Globals.sScaleRate);
			addChild(sprite_tmp);
		}
		{
			modulePng pz_tmp2=hash_pngs.get("btn_story_back_u.png");
			sprite_tmp=SpriteExtra.make(png_bj, pz_tmp2.getMrect(), pz_tmp2.isMrotated());
			modulePng pz_tmp3=hash_pngs.get("btn_story_back_d.png");
			SpriteExtra sprite_tmp1=SpriteExtra.make(png_bj, pz_tmp3.getMrect(), pz_tmp3.isMrotated());
			Button btn_tmp = Button.make(sprite_tmp, sprite_tmp1, sprite_tmp, sprite_tmp, this, "doBack");
			btn_tmp.setScale(Globals.sScaleRate);
			btn_tmp.setAnchor(0, 1);
			btn_tmp.setPosition(10*Globals.sScaleRate,Globals.sWYSize.height - 10*Globals.sScaleRate);
			btn_tmp.autoRelease();
			addChild(btn_tmp);
		}
		{
			modulePng pz_tmp4=hash_pngs.get("btn_story_left_u.png");
			sprite_tmp=SpriteExtra.make(png_bj, pz_tmp4.getMrect(), pz_tmp4.isMrotated());
			modulePng pz_tmp5=hash_pngs.get("btn_story_left_d.png");
			SpriteExtra sprite_tmp1=SpriteExtra.make(png_bj, pz_tmp5.getMrect(), pz_tmp5.isMrotated());
			mbtnLeft= Button.make(sprite_tmp, sprite_tmp1, sprite_tmp, sprite_tmp, this, "doLeft");
			// Arrow buttons are turned -90 degrees and placed half a sprite width in from their
			// screen edge, at mid height.
			mbtnLeft.setRotation(-90);
			mbtnLeft.setScale(Globals.sScaleRate);
			mbtnLeft.setPosition(sprite_tmp1.getWidth() /2,Globals.sWYSize.height   /2);
			mbtnLeft.autoRelease();
			addChild(mbtnLeft);
			mbtnLeft.setVisible(true);
		}
		{
			modulePng pz_tmp6=hash_pngs.get("btn_story_right_u.png");
			sprite_tmp=SpriteExtra.make(png_bj, pz_tmp6.getMrect(), pz_tmp6.isMrotated());
			modulePng pz_tmp7=hash_pngs.get("btn_story_right_d.png");
			SpriteExtra sprite_tmp1=SpriteExtra.make(png_bj, pz_tmp7.getMrect(), pz_tmp7.isMrotated());
			mbtnRight= Button.make(sprite_tmp, sprite_tmp1, sprite_tmp, sprite_tmp, this, "doRight");
			mbtnRight.setRotation(-90);
			mbtnRight.setScale(Globals.sScaleRate);
			mbtnRight.setPosition(Globals.sWYSize.width-sprite_tmp1.getWidth() /2,Globals.sWYSize.height   /2);
			mbtnRight.autoRelease();
			addChild(mbtnRight);
		}
		{
			modulePng pz_tmp8=hash_pngs.get("btn_story_switch_d.png");
			modulePng pz_tmp11=hash_pngs.get("btn_story_switch_u.png");
			mpageSelected=SpriteExtra.make(png_bj, pz_tmp8.getMrect());
			// A half turn every 0.5 seconds, repeated forever, keeps the marker spinning.
			RotateBy by = RotateBy.make(0.5f, 180);
			by.autoRelease();
			RepeatForever repeat = RepeatForever.make(by);
			repeat.autoRelease();
			
			mpageSelected.runAction(repeat);
			addChild(mpageSelected);
			
			// Dots sit at y = 55 and x = 280 + 80*i before scaling, so page 2 lands at x = 440.
			float startX=280*Globals.sScaleRate;
			float spaceX=80*Globals.sScaleRate;
			mpageSwitch=new SpriteExtra[MAX_STORY_PAGE];
			for(int i=0;i<MAX_STORY_PAGE;i++){
				mpageSwitch[i]=SpriteExtra.make(png_bj, pz_tmp11.getMrect());
				mpageSwitch[i].setPosition(i*spaceX +startX,55*Globals.sScaleRate); 
				addChild(mpageSwitch[i]);
				// The current page's dot is hidden and the marker takes its position instead.
				if(i==mcurPage){
					mpageSwitch[i].setVisible(false);
					mpageSelected.setPosition(mpageSwitch[i].getPositionX(),mpageSwitch[i].getPositionY());	
				}
			}
			
		}
		{
			HashMap<String, modulePng> pngpz_thumb=XMLPlist.getModulePngs(MainActivity.sInstance, "story_res2.plist");
			Texture2D png_thumbs=Texture2D.make("story_res2.png"); 
			png_thumbs.autoRelease();
			
			
			float spaceX=240*Globals.sScaleRate;
			
			// Lock and level-1 images come from the first atlas; other thumbnails come from
			// story_res2, named btn_story<lvl>.png.
			modulePng pz_tmp9=hash_pngs.get("btn_story_lock.png");
			final SpriteExtra spriteLock=SpriteExtra.make(png_bj, pz_tmp9.getMrect());
			
			modulePng pz_tmp10=hash_pngs.get("btn_story1.png");
			final SpriteExtra spriteL1=SpriteExtra.make(png_bj, pz_tmp10.getMrect());
			
			// Levels above GetUnlock()-1 count as locked; for example, GetUnlock() of 4 leaves
			// levels 1 to 3 open.
			final int unlockLVL=MainActivity.GetUnlock()-1;
			for(int i=0;i<MAX_STORY_PAGE;i++){
				mpageThumb[i]=new Button[STORY_PAGE_PER_ITEM];
				for(int j=0;j<STORY_PAGE_PER_ITEM;j++){
					// 1-based level for slot j of page i, handed to doPage through the
					// TargetSelector.
					final int lvl=i*STORY_PAGE_PER_ITEM+j+1;
					if(lvl>unlockLVL){
						// Locked slots still get a doPage target; doPage checks the unlock level
						// again and ignores them.
						mpageThumb[i][j]=Button.make(spriteLock, spriteLock, spriteLock, spriteLock, new TargetSelector(this, "doPage(int)", new Object[] { lvl }));
						
					}else{
						if(lvl==1){
							mpageThumb[i][j]=Button.make(spriteL1, spriteL1, spriteL1, spriteL1, new TargetSelector(this, "doPage(int)", new Object[] { lvl }));
						}else{
							modulePng  png_=pngpz_thumb.get("btn_story"+lvl+".png");
							SpriteExtra spriteLvl=SpriteExtra.make(png_thumbs, png_.getMrect(), png_.isMrotated());
							mpageThumb[i][j]=Button.make(spriteLvl, spriteLvl, spriteLvl, spriteLvl, new TargetSelector(this, "doPage(int)", new Object[] { lvl }));
							// A region stored rotated in the atlas is shown turned -90 degrees on
							// its button.
							if(png_.isMrotated()){
								mpageThumb[i][j].setRotation(-90);
							}
						}						
					}
					if(i==mcurPage){
						mpageThumb[mcurPage][j].setVisible(true);	
					}else{
						mpageThumb[i][j].setVisible(false);
					}
					mpageThumb[i][j].autoRelease();
					addChild(mpageThumb[i][j]);
					// Slot j sits at (j+1)*240 scaled, centred vertically; every page reuses the
					// same positions and only visibility tells them apart.
					mpageThumb[i][j].setPosition(j*spaceX +spaceX,Globals.sWYSize.height   /2);
				}
			}
		}
		// Arrows are hidden at the ends; page index 5 is treated as the last page here and in
		// doRight.
		mbtnLeft.setVisible(mcurPage!=0);
		mbtnRight.setVisible(mcurPage!=5);
		
	}
	
	/**
	 * Pushes rather than replaces, so the StoryScene, built with fromGame false, can pop back to
	 * this screen.
	 */
	public void doPage(int lvl){
		Log.d("xltest","lvl="+lvl);
		// Unlock is read again at tap time, so a locked slot neither plays the click nor opens a
		// scene.
		int unlockLVL=MainActivity.GetUnlock()-1;
		if(lvl<=unlockLVL){
			SoundManger.playBtn();
			Scene scene = StoryScene.createScene(lvl, false);
			scene.autoRelease();
			Director.getInstance().pushScene(scene);
		}
	}
	/**
	 * Replaces this scene with the main menu through a tile-shrink transition of duration 2, so
	 * this screen is discarded rather than kept underneath.
	 */
	public void doBack(){
		Log.d("xltest","doBack="+mcurPage);
		SoundManger.playBtn();
		Scene scene = MainMenuScene.createScene();
		scene.autoRelease();
		LeftBottomTilesShrinkOutTransition trans = LeftBottomTilesShrinkOutTransition.make(2, scene);
		trans.autoRelease();
		Director.getInstance().replaceScene(trans);
	}
	public void doLeft(){
		Log.d("xltest","doLeft="+mcurPage);
		SoundManger.playBtn();
		// Does nothing on the first page; otherwise swaps the visible row and dot to the previous
		// page before decrementing mcurPage, because both updates index from the old value.
		if(mcurPage>0){
			mpageSwitch[mcurPage].setVisible(true);
			mpageSwitch[mcurPage-1].setVisible(false);
			mpageSelected.setPosition(mpageSwitch[mcurPage-1].getPositionX(),mpageSwitch[mcurPage-1].getPositionY());
			for(int i=0;i<STORY_PAGE_PER_ITEM;i++){
				mpageThumb[mcurPage][i].setVisible(false);
				mpageThumb[mcurPage-1][i].setVisible(true);
			}
			mcurPage--;
			if(mcurPage==0)
				mbtnLeft.setVisible(false);
			mbtnRight.setVisible(true);
		}
	}
	public void doRight(){
		Log.d("xltest","doRight="+mcurPage);
		SoundManger.playBtn();
		// Mirrors doLeft; stops at page 5 and hides the right arrow on reaching it.
		if(mcurPage<5){
			mpageSwitch[mcurPage].setVisible(true);
			mpageSwitch[mcurPage+1].setVisible(false);
			mpageSelected.setPosition(mpageSwitch[mcurPage+1].getPositionX(),mpageSwitch[mcurPage+1].getPositionY());
			for(int i=0;i<STORY_PAGE_PER_ITEM;i++){
				mpageThumb[mcurPage][i].setVisible(false);
				mpageThumb[mcurPage+1][i].setVisible(true);
			}
			mcurPage++;
			if(mcurPage==5)
				mbtnRight.setVisible(false);
			mbtnLeft.setVisible(true);
		}
	}
	
	@Override
	protected boolean onBackButton() {
		doBack();
		return true;
	}

}

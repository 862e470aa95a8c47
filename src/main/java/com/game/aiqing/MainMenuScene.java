/*
 * Builds the main menu layer and wraps it in a scene through createScene. The constructor loads
 * one texture atlas and its plist map and draws the centred background. It then hands the same map
 * and texture to initBtn, for the vertical button stack, the exit button and the sound toggles,
 * and to initDh, for the endlessly rotating gears. Each button names a do* handler on this layer,
 * and each handler plays the click sound and then either calls MainActivity or replaces the
 * running scene with a transition. The overlay sprites mcloseMusic and mcloseSfx are created in
 * initBtn and later updated by the toggle handlers.
 */
package com.game.aiqing;

import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.transitions.LeftPushInTransition;
import com.wiyun.engine.transitions.RightTopTilesShrinkOutTransition;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.extra.Globals;
import com.wiyun.extra.SpriteExtra;
import com.wiyun.extra.XMLPlist;
import com.wiyun.extra.modulePng;
import com.wiyun.game.R;

import java.util.HashMap;

public class MainMenuScene extends Layer implements Define {
	
	/**
	 * Static factory that builds an empty Scene and adds a new menu layer as its only child; the
	 * callers shown autorelease the returned scene before wrapping it in a transition.
	 */
	public static Scene createScene(){
		Scene scene = Scene.make();
		MainMenuScene mm = new MainMenuScene();
		scene.addChild(mm);
		return scene;
	}

	public MainMenuScene(){
		// Key input is switched on here; onBackButton below depends on the layer receiving key
		// events.
		setKeyEnabled(true);
		//背景
		HashMap< String, modulePng> pngpz_menu=XMLPlist.getModulePngs(MainActivity.sInstance,"menu_res.plist");
		Texture2D bj=Texture2D.make("menu_res.png");
		bj.autoRelease();
		modulePng pngpz_bg = pngpz_menu.get("img_back_menu.png");
		SpriteExtra spritebg = SpriteExtra.make(bj, pngpz_bg.getMrect(),pngpz_bg.isMrotated());
		addChild(spritebg);
		spritebg.setPosition(Globals.sWYSize.width/2f,Globals.sWYSize.height/2f);
		//按键
		initBtn(pngpz_menu,bj);
		//齿轮
		initDh(pngpz_menu,bj);
	}
	
	/**
	 * Adds one gear per row of MENU_DH_POS, using img_gear1.png for row 0, img_gear2.png for row
	 * 1, and so on; a row without a matching plist entry leaves tmp null, and getMrect then
	 * throws.
	 */
	private void initDh(HashMap< String, modulePng> pngpz_menu, Texture2D bj) {
		int len = MENU_DH_POS.length;
		for ( int i = 0; i < len; i++ )
		{
			modulePng tmp = pngpz_menu.get("img_gear"+(i+1)+".png");
		  // 齿轮旋转动画
            SpriteExtra dh = SpriteExtra.make( bj, tmp.getMrect() );
            // Positions are design units scaled by sScaleRate, so a row of (100, 50) at a rate of
            // 1.5 lands at (150, 75).
            dh.setPosition( MENU_DH_POS[i][0] * Globals.sScaleRate, MENU_DH_POS[i][1]*Globals.sScaleRate);
            // Each pass turns 270 degrees over 10 seconds, and RepeatForever restarts it, so each
            // gear spins steadily at 27 degrees per second.
            RotateBy rotate = RotateBy.make( 10, 270 );
            rotate.autoRelease();
            RepeatForever repeat = RepeatForever.make( rotate );
            repeat.autoRelease();
            dh.runAction( repeat );
            addChild( dh );
		}
	}
	/**
	 * Buttons are stacked upward from the bottom edge, 84 scaled units apart, starting half a step
	 * up: at a rate of 1, help sits at y=42, about at 126, story at 210 and start at 294, all
	 * centred horizontally.
	 */
	private void initBtn(HashMap< String, modulePng> pngpz_menu, Texture2D bj) {
		float spaceY=84f*Globals.sScaleRate;
		float startY=spaceY/2;
		Texture2D pngHelp=Texture2D.make("menu_help.png");
		pngHelp.autoRelease();
		//帮助
		SpriteExtra btnn=SpriteExtra.make(pngHelp, WYRect.make(0,0,225,68));
		SpriteExtra btnp=SpriteExtra.make(pngHelp, WYRect.make(0,69,205,63));
		// Button takes a normal sprite, a pressed sprite and two further states that reuse the
		// normal sprite; the handler is bound by its method-name string, so renaming doHelp or any
		// other do* method must be matched in these strings.
		Button btn_help=Button.make(btnn, btnp, btnn, btnn,new TargetSelector(this, "doHelp", new Object[0]));
		btn_help.setScale(Globals.sScaleRate);
		btn_help.setAnchor(0.5f, 0.5f);
		btn_help.setPosition(Globals.sWYSize.width/2, startY);
		btn_help.autoRelease();
		addChild(btn_help);
		startY+=spaceY;
		//关于
		modulePng tmp = pngpz_menu.get("btn_about_u.png");
		btnn = SpriteExtra.make( bj, tmp.getMrect() ,tmp.isMrotated());
		modulePng tmp1 = pngpz_menu.get("btn_about_d.png");
		btnp = SpriteExtra.make( bj, tmp1.getMrect() ,tmp1.isMrotated());
		Button btn_about=Button.make(btnn, btnp, btnn, btnn,new TargetSelector(this, "doAbout", new Object[0]));
		// When the pressed-state region is flagged as rotated in the plist, the whole button is
		// turned -90 degrees; only the pressed image's flag is checked.
		if(tmp1.isMrotated()){
			btn_about.setRotation(-90);
		}
		btn_about.setScale(Globals.sScaleRate);
		btn_about.setPosition(Globals.sWYSize.width/2, startY);
		btn_about.autoRelease();
		addChild(btn_about);
		startY+=spaceY;
		//剧情
		modulePng tmp2 = pngpz_menu.get("btn_story_u.png");
		btnn = SpriteExtra.make( bj, tmp2.getMrect() ,tmp2.isMrotated());
		modulePng tmp3 = pngpz_menu.get("btn_story_d.png");
		btnp = SpriteExtra.make( bj, tmp3.getMrect() ,tmp3.isMrotated());
		Button btn_story=Button.make(btnn, btnp, btnn, btnn,new TargetSelector(this, "doStory", new Object[0]));
		if(tmp3.isMrotated()){
			btn_story.setRotation(-90);
		}
		btn_story.setScale(Globals.sScaleRate);
		btn_story.setPosition(Globals.sWYSize.width/2, startY);
		btn_story.autoRelease();
		addChild(btn_story);
		startY+=spaceY;
		//开始
		modulePng tmp4 = pngpz_menu.get("btn_stage_u.png");
		btnn = SpriteExtra.make( bj, tmp4.getMrect() ,tmp4.isMrotated());
		modulePng tmp5 = pngpz_menu.get("btn_stage_d.png");
		btnp = SpriteExtra.make( bj, tmp5.getMrect() ,tmp5.isMrotated());
		Button btn_start=Button.make(btnn, btnp, btnn, btnn,new TargetSelector(this, "doStart", new Object[0]));
		if(tmp5.isMrotated()){
			btn_start.setRotation(-90);
		}
		btn_start.setScale(Globals.sScaleRate);
		btn_start.setPosition(Globals.sWYSize.width/2, startY);
		btn_start.autoRelease();
		addChild(btn_start);
		//退出按钮
		Texture2D pngExit=Texture2D.make("menu_eixt.png");
		pngExit.autoRelease();
		btnn=SpriteExtra.make(pngExit, WYRect.make(0,0,48,48));
		btnp=SpriteExtra.make(pngExit, WYRect.make(0,48,48,48));
		Button btn_exit=Button.make(btnn, btnp, btnn, btnn,new TargetSelector(this, "doExit", new Object[0]));
		btn_exit.setScale(Globals.sScaleRate);
		// Anchor (1,1) makes the position the button's top-right corner, which sits 10 scaled
		// units in from the screen's top-right corner.
		btn_exit.setAnchor(1, 1);
		btn_exit.setPosition(Globals.sWYSize.width-10*Globals.sScaleRate,Globals.sWYSize.height-10*Globals.sScaleRate);
		btn_exit.autoRelease();
		addChild(btn_exit);
		//声音与音效控制
		HashMap< String, modulePng> pngpz_btn=XMLPlist.getModulePngs(MainActivity.sInstance,"gameui.plist");
		Texture2D png_btn=Texture2D.make("gameui.png");
		png_btn.autoRelease();
		modulePng tmp6 = pngpz_btn.get("yinxiao0001.png");
		btnn = SpriteExtra.make( png_btn, tmp6.getMrect() ,tmp6.isMrotated());
		// One step is the music sprite's width or height plus a scaled 20-unit gap; music is
		// centred half a step from the left, the effect toggle one step further right, and both
		// sit half a step below the top.
		float spacew=btnn.getWidth()+20f*Globals.sScaleRate;
		float spaceh=btnn.getHeight()+20f*Globals.sScaleRate;
		MenuItemSprite item_music=MenuItemSprite.make(btnn, btnn, btnn,  new TargetSelector(this, "doMusic", new Object[0]));
		item_music.setScale(Globals.sScaleRate);
		item_music.setPosition(spacew/2,Globals.sWYSize.height-spaceh/2);
		item_music.autoRelease();
		modulePng tmp7 = pngpz_btn.get("shengyin0001.png");
		SpriteExtra btnn1 = SpriteExtra.make( png_btn, tmp7.getMrect() ,tmp7.isMrotated());
		MenuItemSprite item_effect=MenuItemSprite.make(btnn1, btnn1, btnn1,  new TargetSelector(this, "doSfx", new Object[0]));
		item_effect.setScale(Globals.sScaleRate);
		item_effect.setPosition(spacew/2+spacew,Globals.sWYSize.height-spaceh/2);
		// The effect item is always rotated -90 degrees, unlike the buttons above, which check the
		// plist flag first.
		item_effect.setRotation(-90);
		item_effect.autoRelease();
		Menu menu=Menu.make(item_effect, item_music);
		menu.autoRelease();
		// The menu is placed at the origin so that its items' positions read as layer coordinates.
		menu.setPosition(0, 0);
		addChild(menu);
		modulePng tmp8 = pngpz_btn.get("guanbi.png");
		// The same guanbi.png region is drawn twice, as overlays placed exactly over the effect
		// and music items; each overlay is visible only while its sound channel is off.
		mcloseSfx=SpriteExtra.make( png_btn, tmp8.getMrect() ,tmp8.isMrotated());
		mcloseSfx.setPosition(spacew/2+spacew,Globals.sWYSize.height-spaceh/2);
		mcloseSfx.autoRelease();
		mcloseSfx.setScale(Globals.sScaleRate);
		addChild(mcloseSfx);
		mcloseSfx.setVisible(!SoundManger.isSoundOn());
		mcloseMusic=SpriteExtra.make( png_btn, tmp8.getMrect() ,tmp8.isMrotated());
		mcloseMusic.setPosition(spacew/2,Globals.sWYSize.height-spaceh/2);
		mcloseMusic.autoRelease();
		mcloseMusic.setScale(Globals.sScaleRate);
		mcloseMusic.setVisible(!SoundManger.isMusicOn());
		addChild(mcloseMusic);
		//播放音乐
		SoundManger.playMusic(R.id.panel_image);
	}
	
	public void doHelp(){
		SoundManger.playBtn();
		MainActivity.ShowHelp();
	}
	
	public void doAbout(){
		SoundManger.playBtn();
		MainActivity.ShowAbout();
	}

	public void doMoreG(){
		SoundManger.playBtn();
	}
	
	public void doStory(){
		SoundManger.playBtn();
		//剧情
		Scene scene = SelectStoryScene.createScene(1);
		scene.autoRelease();
		RightTopTilesShrinkOutTransition trans = RightTopTilesShrinkOutTransition.make( TRANS_SCENE_DURATION, scene );
		trans.autoRelease();
		Director.getInstance().replaceScene( trans );
	}
	
	public void doStart(){
		SoundManger.playBtn();
		//选关
		Scene scene = SelectLevelScene.createScene();
		scene.autoRelease();
		LeftPushInTransition trans = LeftPushInTransition.make( TRANS_SCENE_DURATION, scene );
		trans.autoRelease();
		Director.getInstance().replaceScene( trans );
	}
	
	public void doExit(){
		SoundManger.playBtn();
		MainActivity.ExitGame();
	}
	private SpriteExtra mcloseMusic;
	public void doMusic(){
		
		// The toggle runs before the state is read, so the overlay appears exactly when music has
		// just been turned off.
		SoundManger.toggleMusic(R.id.panel_image);
		mcloseMusic.setVisible(!SoundManger.isMusicOn());
	}
	
	private SpriteExtra mcloseSfx;
	public void doSfx(){

		// Follows the same order as doMusic, but for sound effects and the mcloseSfx overlay.
		SoundManger.toggleSound();
		mcloseSfx.setVisible(!SoundManger.isSoundOn());
	}
	
	/**
	 * Returning true marks the back key as handled; it then takes the same path as the exit
	 * button.
	 */
	protected boolean onBackButton(){
		doExit();
		return true;
	}

}

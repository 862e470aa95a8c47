/*
 * Builds a full-screen pause panel from the gamezanting atlas with three buttons stacked below the
 * centre. The continue button hides the layer, the middle button opens help, and the last asks for
 * confirmation before replacing the running scene with the main menu. The layer enables touch and
 * answers every touch callback with true, so it reports each touch it receives as handled.
 */
package com.game.aiqing;

import android.content.DialogInterface;
import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.transitions.LeftBottomTilesShrinkOutTransition;
import com.wiyun.extra.Globals;
import com.wiyun.extra.SpriteExtra;
import com.wiyun.extra.XMLPlist;
import com.wiyun.extra.modulePng;

import java.util.HashMap;

public  class PauseLayer extends Layer implements Define{
	
	/**
	 * Only the no-argument constructor runs init; the int constructor passes its value to Layer,
	 * adds no panel or buttons and does not enable touch.
	 */
	public  PauseLayer() {
		init();
	}
	public  PauseLayer(int value) {
		super(value);
	}
	private void init() {
		setTouchEnabled(true);
		HashMap< String, modulePng> pngs_pz = XMLPlist.getModulePngs(MainActivity.sInstance, "gamezanting.plist");
		Texture2D pngs_texture = Texture2D.make("gamezanting.png");
		pngs_texture.autoRelease();
		modulePng pz_tmp = pngs_pz.get("zantingkuai.png");
		SpriteExtra png_bg = SpriteExtra.make(pngs_texture, pz_tmp.getMrect(),pz_tmp.isMrotated());
		png_bg.setPosition(Globals.sWYSize.width/2f, Globals.sWYSize.height/2f);
		addChild(png_bg);
		//增加按键
		float spaceH=84f*Globals.sScaleRate;
		float startY=Globals.sWYSize.height/2f-spaceH/2f;
		modulePng pz_tmp1 = pngs_pz.get("jixuyouxi0001.png");
		SpriteExtra pngTmp1 = SpriteExtra.make( pngs_texture, pz_tmp1.getMrect() ,pz_tmp1.isMrotated());
		modulePng pz_tmp2 = pngs_pz.get("jixuyouxi0002.png");
		SpriteExtra pngTmp2 = SpriteExtra.make( pngs_texture, pz_tmp2.getMrect() ,pz_tmp2.isMrotated());
		// This Button.make overload takes the target and the handler name directly instead of a
		// TargetSelector, so the name must match a method of this layer.
		Button btnTmp=Button.make(pngTmp1, pngTmp2, pngTmp1, pngTmp1, this, "doContinue");
		btnTmp.setScale(Globals.sScaleRate);
		btnTmp.setPosition(Globals.sWYSize.width/2f, startY);
		if(pz_tmp2.isMrotated()){
			btnTmp.setRotation(-90);
		}
		btnTmp.autoRelease();
		addChild(btnTmp);
		startY-=spaceH;
		modulePng pz_tmp3 = pngs_pz.get("fanhuixuanzeguanka0002.png");
		pngTmp1 = SpriteExtra.make( pngs_texture, pz_tmp3.getMrect() ,pz_tmp3.isMrotated());
		modulePng pz_tmp4 =pngs_pz.get("fanhuizhujiemian2.png");
		pngTmp2 = SpriteExtra.make( pngs_texture, pz_tmp4.getMrect() ,pz_tmp4.isMrotated());
		btnTmp = Button.make(pngTmp1, pngTmp2, pngTmp1, pngTmp1,this, "doHelp");
		btnTmp.setScale(Globals.sScaleRate);
		btnTmp.setPosition(Globals.sWYSize.width/2f, startY);
		if(pz_tmp4.isMrotated()){
			btnTmp.setRotation(-90);
		}
		btnTmp.autoRelease();
		addChild(btnTmp);
		startY-=spaceH;
		modulePng pz_tmp5 = pngs_pz.get("fanhuizhujiemian.png");
		pngTmp1 = SpriteExtra.make( pngs_texture, pz_tmp5.getMrect() ,pz_tmp5.isMrotated());
		modulePng pz_tmp6 = pngs_pz.get("asdzxczxc.png");
		pngTmp2 = SpriteExtra.make( pngs_texture, pz_tmp6.getMrect() ,pz_tmp6.isMrotated());
		btnTmp = Button.make(pngTmp1, pngTmp2, pngTmp1, pngTmp1,this, "doBackMM");
		btnTmp.setScale(Globals.sScaleRate);
		btnTmp.setPosition(Globals.sWYSize.width/2f, startY);
		if(pz_tmp6.isMrotated()){
			btnTmp.setRotation(-90);
		}
		btnTmp.autoRelease();
		addChild(btnTmp);
	}

	public void  doBackMM(){
		SoundManger.playBtn();
		//弹出是否回主菜单
		MainActivity.ShowConfirm("是否返回主菜单？",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Scene scene = MainMenuScene.createScene();
				scene.autoRelease();
				LeftBottomTilesShrinkOutTransition trans = LeftBottomTilesShrinkOutTransition.make( TRANS_SCENE_DURATION, scene);
				trans.autoRelease();
				Director.getInstance().replaceScene(trans);
			}
		});
	}
	
	public void doHelp(){
		SoundManger.playBtn();
		MainActivity.ShowHelp();
	}
	
	public void doContinue(){
		SoundManger.playBtn();
		//继续游戏
		setVisible(false);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		return true;
	}
	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		return true;
	}
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		return true;
	}
	
}

/*
 * Builds and runs one puzzle level. The constructor loads the level's configuration and places a
 * background, looping animations, a bike, holes and components on a machine layer, then enlarges
 * the machine parts around a shared base point and adds the top-right buttons. The touch handlers
 * let the player drag components from mdrags. On release, a component snaps into the first hole
 * whose checkFill accepts it, or it goes back to its start point. Seating a component runs
 * checkRotate across mallComponent and then checkFinish, which unlocks the next level, slides the
 * machine off screen and pushes the story scene.
 */
package com.game.aiqing;

import android.util.Log;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ease.EaseElasticOut;
import com.wiyun.engine.actions.ease.EaseSineIn;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.extra.Globals;
import com.wiyun.extra.SpriteExtra;
import com.wiyun.extra.XMLPlist;
import com.wiyun.extra.moduleMC;
import com.wiyun.extra.modulePZ;
import com.wiyun.extra.modulePng;
import com.wiyun.extra.moduleYC;
import com.wiyun.game.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GameScene extends Layer implements Define {
	/**
	 * The component that currently follows the finger. It is set in wyTouchesBegan when a touch
	 * lands on a draggable component, and cleared in wyTouchesEnded.
	 */
	Component mdraging;
	List<Component>mdrags = new ArrayList<Component>();//可拖动的零件
	List<Component>mstatics = new ArrayList<Component>();//不可拖动的零件
	/**
	 * Filled at the end of initGameRes, draggable components first and then static ones.
	 * checkFinish and checkRotate scan this list.
	 */
	List<Component>mallComponent = new ArrayList<Component>();
	/**
	 * Allocated in the constructor with the level's hole count before initGameRes fills it, so it
	 * must exist before initGameRes runs.
	 */
	List<Hole>mholes;

	List<Component>mstopComponent = new ArrayList<Component>();//松开后停止转动的零件

	/**
	 * Overlay sprites drawn over the sound and music buttons. Each is visible while its channel is
	 * off.
	 */
	private SpriteExtra mcloseSfx,mcloseMusic;
	int mcurLvl ;
	Layer mmachineLayer;
	PauseLayer mpauseLayer;
	/**
	 * Set by the first successful checkFinish so the finish sequence runs only once per scene.
	 */
	private boolean mfinished;

	/**
	 * Private; scenes are built through createScene. mmachineLayer must exist before initGameRes,
	 * because every machine sprite is added to it.
	 */
	private GameScene(int level) {
		setTouchEnabled(true);
		setKeyEnabled(true);

		mcurLvl = level;

		mmachineLayer = Layer.make();
		mmachineLayer.autoRelease();

		addChild(mmachineLayer,Z_MACHINE);

		mpauseLayer = new PauseLayer();
		mpauseLayer.autoRelease();
		mpauseLayer.setVisible(false);

		addChild(mpauseLayer,Z_IGM);

		modulePZ pz = XMLPlist.getLevelPZ(MainActivity.sInstance, mcurLvl);
		mholes = new ArrayList<Hole>(pz.getMholes().size());
		initGameRes(pz);

		Log.d("xltest", "-------------game pz=\n"+pz.toString());

		initBtns();
		SoundManger.playMusic(R.id.image);
	}

	/**
	 * Wraps a new level layer in a fresh scene. The caller decides whether to push it or replace
	 * the current scene.
	 */
	public static Scene createScene(int level){
		Scene scene = Scene.make();
		Layer layer = new GameScene(level);
		scene.addChild(layer);
		return scene;
	}

	/**
	 * Lays out four buttons from the top-right corner leftwards, each w1 apart: music, sound,
	 * refresh and pause. For example, with a sprite width of 60 and a scale rate of 1, w1 is 80.
	 * The music button is centred at width-40, the sound button at width-120, refresh at width-200
	 * and pause at width-280. w1 is measured once from the music sprite and reused for every
	 * button.
	 */
	private void initBtns() {
		HashMap<String, modulePng>pngs = XMLPlist.getModulePngs(MainActivity.sInstance,"gameui.plist");
		final String file="gameui.png";
		SpriteExtra as1;
		Texture2D t2d = Texture2D.make(file);
		t2d.autoRelease();

		modulePng tmp = pngs.get("yinxiao0001.png");
		as1=SpriteExtra.make(t2d, tmp.getMrect(),tmp.isMrotated());
		final float w1 = as1.getWidth()+20*Globals.sScaleRate;
		final float h1=as1.getHeight()+20*Globals.sScaleRate;

		// The same sprite serves as normal, selected and disabled image, so this button has no
		// pressed look.
		MenuItemSprite btnMusic= MenuItemSprite.make(as1, as1, as1, new TargetSelector(this,
				"doMusic",new Object[0]));
		btnMusic.setScale(Globals.sScaleRate);
		btnMusic.setPosition(Globals.sWYSize.width-w1/2, Globals.sWYSize.height-h1/2);
		btnMusic.autoRelease();

		tmp = pngs.get("shengyin0001.png");
		as1 = SpriteExtra.make(t2d,  tmp.getMrect(),tmp.isMrotated());
		MenuItemSprite btnSfx= MenuItemSprite.make(as1, as1, as1, new TargetSelector(this,
				"doSfx", new Object[0]));
		btnSfx.setScale(Globals.sScaleRate);
		btnSfx.setPosition(Globals.sWYSize.width-w1/2-w1, Globals.sWYSize.height-h1/2);
		btnSfx.setRotation(-90);
		btnSfx.autoRelease();

		tmp = pngs.get("shuaxin0001.png");
		SpriteExtra btnFresh1=SpriteExtra.make(t2d,  tmp.getMrect(),tmp.isMrotated());
		tmp = pngs.get("shuaxin0002.png");
		SpriteExtra btnFresh2=SpriteExtra.make(t2d,  tmp.getMrect(),tmp.isMrotated());
		MenuItemSprite btnResty= MenuItemSprite.make(btnFresh1,btnFresh2,btnFresh1,
				new TargetSelector(this,
						"doFresh",new Object[0]));
		btnResty.setScale(Globals.sScaleRate);
		btnResty.setPosition(Globals.sWYSize.width-w1/2-w1*2, Globals.sWYSize.height-h1/2);
		btnResty.setRotation(-90);
		btnResty.autoRelease();

		tmp = pngs.get("zanting0001.png");
		SpriteExtra btnP1=SpriteExtra.make(t2d,  tmp.getMrect(),tmp.isMrotated());
		tmp = pngs.get("zanting0002.png");
		SpriteExtra btnP2=SpriteExtra.make(t2d,  tmp.getMrect(),tmp.isMrotated());
		MenuItemSprite btnPause= MenuItemSprite.make(btnP1,btnP2,btnP1,
				new TargetSelector(this,
						"doPause",new Object[0]));
		btnPause.setScale(Globals.sScaleRate);
		btnPause.setPosition(Globals.sWYSize.width-w1/2-w1*3, Globals.sWYSize.height-h1/2);
		btnPause.autoRelease();

		// Menu order does not affect placement, because each item carries its own position.
		Menu menu = Menu.make(btnPause, btnResty, btnSfx, btnMusic);

		// With the menu at the origin, the item positions above act as screen coordinates.
		menu.setPosition(0, 0);
		menu.autoRelease();
		addChild(menu);

		// One closing image is reused for both overlays. They sit exactly over the sound button
		// (width-w1-w1/2) and the music button (width-w1/2), and doSfx and doMusic keep their
		// visibility in step.
		tmp = pngs.get("guanbi.png");
		mcloseSfx = SpriteExtra.make(t2d, tmp.getMrect(),tmp.isMrotated());
		mcloseSfx.setPosition(Globals.sWYSize.width-w1-w1/2, Globals.sWYSize.height-h1/2);
		mcloseSfx.autoRelease();
		mcloseSfx.setVisible(!SoundManger.isSoundOn());
		addChild(mcloseSfx);

		mcloseMusic= SpriteExtra.make(t2d, tmp.getMrect(),tmp.isMrotated());
		mcloseMusic.setPosition(Globals.sWYSize.width-w1/2, Globals.sWYSize.height-h1/2);
		mcloseMusic.autoRelease();
		mcloseMusic.setVisible(!SoundManger.isMusicOn());
		addChild(mcloseMusic);
	}

	/**
	 * Builds a looping animation from frames A0_0 to A0_6 of the level's animation sheet. The
	 * texture is loaded once from the first frame's png, so all seven frames are cut from that one
	 * texture. Each frame lasts 0.3 s, so one cycle takes 2.1 s.
	 */
	private SpriteExtra initGameDH() {
		final moduleMC pz = XMLPlist.getLevelMC(MainActivity.sInstance, mcurLvl);
		final String plist = pz.getMfile();
		HashMap<String, modulePng>pngs = XMLPlist.getModulePngs(MainActivity.sInstance,plist);
		Animation animation = new Animation(0,2);
		String lastPng = null;
		Texture2D d2d = null;
		for(int i=0;i<7;++i){
			modulePng png = pngs.get("A0_"+i+".png");
			if(lastPng==null){
				lastPng = png.getPng();
			}
			if(d2d==null){
				d2d = Texture2D.make(lastPng);d2d.autoRelease();
			}
			SpriteFrame frame = SpriteFrame.make(0.3f, d2d, png.getMrect(), png.getMoffset(), png.getMsize(), png.isMrotated());
			animation.addFrame(frame);

		}
		animation.autoRelease();
		Animate animate = Animate.make(animation);
		animate.autoRelease();
		Action act = RepeatForever.make(animate);
		act.autoRelease();
		SpriteExtra sp = SpriteExtra.make(d2d);
		sp.setPosition(pz.getMpos());
		sp.setScale(pz.getMscale());
		sp.runAction(act);
		mmachineLayer.addChild(sp,MACHINE_Z_MC);
		return sp;
	}

	/**
	 * 动画
	 */
	private SpriteExtra initGameDHYC() {
		// Returns null when the level has no such animation, or when its config marks it as
		// draggable. Otherwise the frame count equals the number of entries in the sheet, read as
		// A0_0 up to A0_(n-1). No scale is set here.
		SpriteExtra sp = null;

		final moduleYC pz = XMLPlist.getLevelYC(MainActivity.sInstance, mcurLvl);
		if(pz==null){
			return sp;
		}
		if(pz.getCanDrag()){
			return sp;
		}
		final String plist = pz.getMfile();
		HashMap<String, modulePng>pngs = XMLPlist.getModulePngs(MainActivity.sInstance,plist);
		Animation animation = new Animation(0,2);
		animation.autoRelease();
		Log.d("xltest", pngs.toString());
		Texture2D d2d = null;
		String lastPng=null;
		for(int i=0;i<pngs.size();++i){

			modulePng png = pngs.get("A0_"+i+".png");
			Log.d("xltest", "--------size="+pngs.size()+",png="+png.getPng());
			if(lastPng==null){
				lastPng = png.getPng();
			}
			if(d2d==null){
				d2d = Texture2D.make(lastPng);d2d.autoRelease();
			}
			SpriteFrame frame = SpriteFrame.make(0.3f, d2d, png.getMrect(), png.getMoffset(), png.getMsize(), png.isMrotated());
			animation.addFrame(frame);

		}
		Animate animate = Animate.make(animation);
		animate.autoRelease();
		Action act = RepeatForever.make(animate);
		act.autoRelease();
		sp = SpriteExtra.make(d2d);
		sp.setPosition(pz.getMpos());
		sp.runAction(act);
		mmachineLayer.addChild(sp,MACHINE_Z_YC);
		return sp;
	}

	/**
	 * Creates every machine part at its configured position and collects the sprites in
	 * machineSprites. It then moves and scales them all around one base point. Start points are
	 * recorded only after that scaling, so backToStartPos returns a part to its enlarged location.
	 */
	private void initGameRes(modulePZ pz){
		List<SpriteExtra>machineSprites = new ArrayList<SpriteExtra>(20);
		String plist = pz.getMresPlist();
		String bg =pz.getMpngBG(),zxc = pz.getMpngZixingche();
		HashMap<String, modulePng>pngs = XMLPlist.getModulePngs(MainActivity.sInstance,plist);

		modulePng tmp = pngs.get(bg);
		String tpng = tmp.getPng();

		Log.d("xltest","initGameRes ,load png="+tpng);
		Texture2D mtexture = Texture2D.make(tpng);
		mtexture.autoRelease();

		// The animated sprites are already on the machine layer; null results are simply left out
		// of the scaling list.
		SpriteExtra balloon = initGameDH();
		SpriteExtra yc = initGameDHYC();

		if(balloon!=null){
			machineSprites.add(balloon);
		}
		if(yc!=null){
			machineSprites.add(yc);
		}
		///endl of init balloon,膨胀气球

		SpriteExtra mback = SpriteExtra.make(mtexture, tmp.getMrect(),tmp.isMrotated());
		mback.setPosition(Globals.sWYSize.width/2, Globals.sWYSize.height/2);
		addChild(mback,Z_BG);

		tmp = pngs.get(zxc);
		SpriteExtra bike = SpriteExtra.make(mtexture, tmp.getMrect(),tmp.isMrotated());
		bike.setPosition(pz.getMzxcPos());
		mmachineLayer.addChild(bike,MACHINE_Z_ZXC);
		machineSprites.add(bike);

		HashMap<String, modulePng>zxcRes = XMLPlist.getModulePngs(MainActivity.sInstance,"game_resty.plist");
		String pngzxc = "game_resty.png";
		Texture2D t2d = Texture2D.make(pngzxc);
		t2d.autoRelease();
		modulePng tmprect;

		for(modulePZ.holepz holepz1:pz.getMholes()){
			Log.d("xltest", "hole="+holepz1.getMpng());
			Hole ghole = new Hole();
			// A hole image is looked up first in the shared game_resty sheet, then in the level
			// sheet.
			tmprect = zxcRes.get(holepz1.getMpng());
			if(tmprect==null){
				ghole.msprite = SpriteExtra.make(mtexture, pngs.get(holepz1.getMpng()).getMrect());
			}else{
				ghole.msprite = SpriteExtra.make(t2d, tmprect.getMrect());
			}
			ghole.msprite.setPosition(holepz1.getMposx(), holepz1.getMposy());
			mmachineLayer.addChild(ghole.msprite,MACHINE_Z_HOLE);
			ghole.setMallowType(holepz1.getMtype());
			mholes.add(ghole);
			machineSprites.add(ghole.msprite);
		}

		float posy=0;
		SpriteExtra flag=null;
		List<modulePZ.componentpz>cpz = pz.getMcomponents();
		
		for(modulePZ.componentpz singlepz:cpz){
			Log.d("xltest", "size="+cpz+"，singlepz.getMpng()="+singlepz.toString());
			Component component = new Component();
			int type = singlepz.getMtype();
			component.setMtype(type);

			// The type decides which sheet supplies the image. Normal and windmill-axle parts try
			// game_resty first, gear types use only game_resty, and wheel and propeller types use
			// only the level sheet. An undefined type leaves msprite null, so that component is
			// dropped below and never enters any list.
			switch (type) {
			case TYPE_COMPONENT_NORMAL:
			case TYPE_COMPONENT_FENGCHEZHOU:

				tmprect = zxcRes.get(singlepz.getMpng());
				if(tmprect==null){
					tmp= pngs.get(singlepz.getMpng());
					component.msprite = SpriteExtra.make(
							mtexture, tmp.getMrect(),tmp.isMrotated());
				}else{
					component.msprite = SpriteExtra.make(t2d, tmprect.getMrect());
				}
				break;
				
			case TYPE_COMPONENT_CHILUN_D:
			case TYPE_COMPONENT_CHILUN_Z:
			case TYPE_COMPONENT_CHILUN_X:
				
				component.msprite = SpriteExtra.make(t2d, zxcRes.get(singlepz.getMpng()).getMrect());
				break;
				
			case TYPE_COMPONENT_LUNZI_1:
			case TYPE_COMPONENT_LUNZI_2:
				component.msprite = SpriteExtra.make(mtexture, pngs.get(singlepz.getMpng()).getMrect());
				// Remembers the first wheel component's y and sprite. These feed the fallback base
				// point further down.
				if(posy==0){
					posy=singlepz.getMposy();
					flag = component.msprite;
				}
				break;
				
				//直接面板上的
			case TYPE_COMPONENT_LUOXUANJIANG:
				
				tmp= pngs.get(singlepz.getMpng());
				
				component.msprite = SpriteExtra.make(
						mtexture, tmp.getMrect(),tmp.isMrotated());
				break;
				
			case TYPE_COMPONENT_CHILUN_Z_ADD:
				
				component.msprite = SpriteExtra.make(t2d, zxcRes.get(singlepz.getMpng()).getMrect());
				break;
				
			case TYPE_COMPONENT_CHILUN_X_ADD:
				component.msprite = SpriteExtra.make(t2d, zxcRes.get(singlepz.getMpng()).getMrect());
				break;
				
			default:
				Log.w("xltest", "component type="+type+" is not define!");
				break;
			}
			if(component.msprite!=null){
				component.msprite.setPosition(singlepz.getMposx(), singlepz.getMposy());
				// The z-order depends on type and drag state. Type 4 draws above the bike but below
				// holes and draggable parts, type 5 draws behind everything on the machine layer,
				// draggable parts draw on top at 6, and the rest draw at 3.
				if(singlepz.getMtype()==TYPE_COMPONENT_LUNZI_1){
					mmachineLayer.addChild(component.msprite,MACHINE_Z_LUNZI_1);
				}else if(singlepz.getMtype()==TYPE_COMPONENT_LUNZI_2){
					mmachineLayer.addChild(component.msprite,MACHINE_Z_LUNZI);
				}else if(singlepz.isCanDrag()){
					mmachineLayer.addChild(component.msprite,MACHINE_Z_DRAG);
				}else{
					mmachineLayer.addChild(component.msprite,3);
				}

				// Attaches extra sprites or rotation behaviour according to the configured action.
				// setAction is called afterwards for every action.
				if(singlepz.getMaction()==ACTION_ADD_PS){
					tmprect = pngs.get("pense.png");
					component.setSpriteExtra( SpriteExtra.make(
							mtexture, tmprect.getMrect(),tmprect.isMrotated()));

				}else if(singlepz.getMaction()==ACTION_AUTO_ROTATE_ADD_YC){
					Texture2D paopao = Texture2D.make("paopao.png");
					paopao.autoRelease();
					SpriteExtra ef = SpriteExtra.make(paopao);
					component.setSpriteExtra(ef);
					component.enableAutoRotate();
				}else if(singlepz.getMaction()==ACTION_COMPONENT_ROTATE){
					
					// Static rotating parts start turning at once in the level's direction.
					// Draggable ones only get auto-rotate enabled, so they turn once checkRotate
					// reaches them after being seated.
					if(!singlepz.isCanDrag()){
						// ROTATE_DIR holds one entry per level, level 1 first.
						component.startRotate(ROTATE_DIR[mcurLvl-1]);
					}
					component.enableAutoRotate();
					
				}else if(singlepz.getMaction()==ACTION_ADD_FC){
					
					SpriteExtra axle=null,blade=null;
					
					tmprect = pngs.get("fengchezhou.png");
					axle= SpriteExtra.make(
							mtexture, tmprect.getMrect(),tmprect.isMrotated());
					
					tmprect = pngs.get("fengzhuan.png");
					blade= SpriteExtra.make(
							mtexture, tmprect.getMrect(),tmprect.isMrotated());
					
					component.setSpriteExtra(axle,blade);
				}else if(singlepz.getMaction()==ACTION_FC_ZHOU || singlepz.getMaction()==ACTION_FC_ZHUAN){
					
				}
				component.setAction(singlepz.getMaction());
				if(singlepz.isCanDrag()){
					mdrags.add(component);
				}else{
					mstatics.add(component);
				}
				machineSprites.add(component.msprite);
			}
		}
		
		if(flag!=null){
			Log.d("xltest", "before,x="+flag.getPositionX()+",y="+flag.getPositionY());
		}
		
		float midx,midy;
		// The base point is computed once and then reused from MainActivity, so every level
		// enlarges around the same centre. The fallback depends on flag, and flag is only set when
		// a type 4 or 5 component has a non-zero y; without one the screen centre serves.
		WYPoint basePoint = MainActivity.getScaleBasePoint();
		if(basePoint!=null){
			midx = basePoint.x;
			midy = basePoint.y;
		}else{
			midx = Globals.sWYSize.width/2;
			// Example: with posy 300 and a flag sprite 80 wide, the base y is 300-40 = 260.
			midy = flag==null?Globals.sWYSize.height/2:posy-flag.getWidth()/2;
			MainActivity.saveScaleBasePoint(midx,midy);
		}
		
		// enlarge every machine part around the base point
		for(SpriteExtra sprite:machineSprites){
			if(sprite==null){
				continue;
			}
			// Moves each point away from the base by SCALE_RATE. For example, with midx 240, x 340
			// and SCALE_RATE 1.5, the new x is 240+100*1.5 = 390. The scale set on the next lines
			// replaces any scale set earlier, including the configured scale from initGameDH.
			sprite.setPosition(midx+(sprite.getPositionX()-midx)*SCALE_RATE, midy+(sprite.getPositionY()-midy)*SCALE_RATE);
			float scale = SCALE_RATE*Globals.sScaleRate;
			sprite.setScale(scale);
		}

		for(Component c1:mdrags){
			if(c1==null){
				continue;
			}
			// The start point is the post-scaling position; wyTouchesEnded and doFresh send parts
			// back to it via backToStartPos.
			c1.setMstartPoint(WYPoint.make(c1.msprite.getPositionX(), c1.msprite.getPositionY()));
			mallComponent.add(c1);
			// Extras were created before the move and scale, so they are re-synced with their host
			// sprite here.
			c1.setExtraPosition();
			c1.setExtraScaleAdd();
		}
		for(Component c2:mstatics){
			if(c2==null){
				continue;
			}
			mallComponent.add(c2);
			c2.setExtraPosition();
			c2.setExtraScaleAdd();
		}

	}


	/**
	 * The level counts as done when every draggable wheel or windmill-axle component sits in a
	 * hole, and every component of any other type has a rotate direction above zero. Non-draggable
	 * wheels and axles add no condition. The scan stops at the first component that fails.
	 */
	void checkFinish(){
		Log.d("xltest", "checkFinish");
		boolean finish = true;

		for(Component c:mallComponent){
			if(c==null){
				continue;
			}

			if(c.getMtype()==TYPE_COMPONENT_LUNZI_2 || c.getMtype()==TYPE_COMPONENT_FENGCHEZHOU){
				if(c.isMcanDrag() &&  c.getMhole()==null){
					Log.d("xltest", "checkFinish,break.type="+c.getMtype()+",hole="+c.getMhole());
					finish=false;
					break;
				}
			}else if(c.getRotateDir()<=0 ){
				Log.d("xltest", "checkFinish,break.type="+c.getMtype());
				finish=false;
				break;
			}

		}
		// A finished level does not finish again when a part is lifted and seated during the slide.
		if(finish&&!mfinished){
			mfinished=true;
			SoundManger.playSfx(R.id.panel_event);
			MainActivity.SaveUnlock(mcurLvl+1);
			for(Component c:mallComponent){
				if(c==null){
					continue;
				}

				// Once the level is finished, every wheel of this type spins right while the
				// machine slides away.
				if(c.getMtype()==TYPE_COMPONENT_LUNZI_2){
					c.startRotate(ROTATE_RIGHT);
				}
			}
			// Slides the machine layer one screen width to the right over 2.5 s, easing in. When
			// the move stops, the callback pushes the story scene for this level with true as its
			// second argument.
			MoveTo mvTo = MoveTo.make(2.5f, mmachineLayer.getPositionX(), mmachineLayer.getPositionY(),
					mmachineLayer.getPositionX()+Globals.sWYSize.width, mmachineLayer.getPositionY());
			mvTo.autoRelease();
			mvTo.setCallback(new Action.Callback() {
				@Override
				public void onUpdate(int tag, float factor) {
					
				}
				
				@Override
				public void onStop(int tag) {
					Scene s = StoryScene.createScene(GameScene.this.mcurLvl, true);
					s.autoRelease();
					Director.getInstance().pushScene(s);
				}
				
				@Override
				public void onStart(int tag) {
					
				}
			});
			EaseSineIn sineIn = EaseSineIn.make(mvTo);
			sineIn.autoRelease();
			mmachineLayer.runAction(sineIn);

		}


	}

	/**
	 * Calls backToStartPos on every draggable and static component. What that restores beyond
	 * position depends on Component.
	 */
	public void doFresh(){
		Log.d("xltest", "doFresh");
		SoundManger.playBtn();
		for(Component com:mdrags){
			if(com==null){
				continue;
			}
			com.backToStartPos();
		}
		for(Component com:mstatics){
			if(com==null){
				continue;
			}
			com.backToStartPos();
		}
	}
	public void doMusic(){
		Log.d("xltest", "doMusic");
		SoundManger.toggleMusic(R.id.image);
		mcloseMusic.setVisible(!SoundManger.isMusicOn());

	}
	/**
	 * Drops the pause layer from just below the top edge, at height-20*scale, down to y = 45*scale
	 * over 1.2 s with an elastic ease.
	 */
	public void doPause(){
		Log.d("xltest", "doPause");
		SoundManger.playBtn();
		float px = Globals.sWYSize.height - 20*Globals.sScaleRate;
		mpauseLayer.setPosition(0, px);
		mpauseLayer.setVisible(true);
		MoveTo bouTo = MoveTo.make(1.2f, 0, px, 0, 45*Globals.sScaleRate);
		bouTo.autoRelease();
		EaseElasticOut out = EaseElasticOut.make(bouTo);
		out.autoRelease();
		mpauseLayer.runAction(out);
	}
	public void doSfx(){
		Log.d("xltest", "doSfx");
		SoundManger.toggleSound();
		mcloseSfx.setVisible(!SoundManger.isSoundOn());
	}
	/**
	 * Presses are ignored while the pause layer is animating. Otherwise the back key toggles the
	 * pause layer, and returning true consumes the key.
	 */
	@Override
	protected boolean onBackButton() {
		if(!mpauseLayer.hasRunningAction()){
			if(mpauseLayer.isVisible()){
				mpauseLayer.setVisible(false);
			}else{
				doPause();
			}
		}
		return true;
	}
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		Log.d("xltest", "wyTouchesBegan");
		// Raw screen coordinates are converted to GL space, so they compare directly with the
		// sprite positions.
		WYPoint scrn = Director.getInstance().convertToGL(event.getRawX(), event.getRawY());
		for(Component c:mdrags){
			if(c==null){
				continue;
			}
			// Only the first draggable component containing the point is taken, so where parts
			// overlap, the one earlier in mdrags wins.
			if(c.contain(scrn)){
				mdraging = c;
				mdraging.msprite.setPosition(scrn);
				if(mdraging.getMhole()!=null){

					// Lifting a seated part frees its hole. stopRotate collects the components
					// that must stop into mstopComponent, and each of them drops its children just
					// below.
					mdraging.setMhole(null);

					mdraging.stopRotate(mstopComponent);
				}
				for(Component tt:mstopComponent){
					tt.clearAllChilds();
				}
				mstopComponent.clear();
				break;
			}
		}
		return super.wyTouchesBegan(event);
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		Log.d("xltest", "wyTouchesCancelled");
		return super.wyTouchesCancelled(event);
	}

	/**
	 * The dragged part snaps to the centre of the first hole that accepts it. Its extras are moved
	 * with it and the hole is recorded. checkRotate has to run before checkFinish, because
	 * checkFinish reads the rotate directions it sets. A part that fits no hole returns to its
	 * start point.
	 */
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		Log.d("xltest", "wyTouchesEnded");
		if(mdraging!=null){
			boolean fill = false;

			for(Hole hole:mholes){
				if(hole.checkFill(mdraging)){
					mdraging.msprite.setPosition(hole.msprite.getPositionX(), hole.msprite.getPositionY());
					mdraging.setExtraPosition();
					mdraging.setMhole(hole);
					SoundManger.playSfx(R.id.event_title);
					fill=true;
					Log.d("xltest", "filled on holes.");
					break;
				}
			}

			if(fill){
				mdraging.checkRotate(mallComponent);
				checkFinish();
			}else{
				mdraging.backToStartPos();
			}


			mdraging=null;
		}
		return super.wyTouchesEnded(event);
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		// The dragged sprite is centred on the finger, and its extras follow on every move.
		WYPoint scrn1 = Director.getInstance().convertToGL(event.getRawX(), event.getRawY());
		if(mdraging!=null){
			mdraging.msprite.setPosition(scrn1);
			mdraging.setExtraPosition();
		}
		return super.wyTouchesMoved(event);
	}
}

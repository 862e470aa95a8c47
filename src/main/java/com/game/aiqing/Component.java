/*
 * Models a draggable machine piece that wraps a sprite, plus up to two extra sprites placed and
 * scaled around it according to its action code, and spreads rotation through chains of touching
 * pieces. checkRotate either starts an idle auto piece or attaches this piece to a turning
 * neighbour. checkOthers then recursively starts each idle piece that meshes, turning it opposite
 * its driver and recording parent/child links. stopRotate walks those links back, halting actions
 * and gathering the visited pieces into the caller's list. msprite must be set before any geometry
 * or rotation call.
 */
package com.game.aiqing;

import android.util.Log;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.extra.Globals;
import com.wiyun.extra.SpriteExtra;

import java.util.ArrayList;
import java.util.List;

public class Component extends BaseWYObject implements Define {
	public SpriteExtra msprite;
	private SpriteExtra mextraSprite,mextraSprite1;
	private boolean mcanDrag;
	private WYPoint mstartPoint;
	private int mtype;
	private int maction;
	private Component mparent;
	private List<Component> mchilds;
	private Hole mhole;
	private int mrotateDir;
	private boolean mautoRotate=false;
	public Component(){
		mchilds=new ArrayList<Component>();
	}
	public void setAction(int action){
		maction=action;
	}
	public int getAction(){
		return maction;
	}
	/**
	 * A piece keeps at most one parent: a second call prints a stack trace and leaves the first
	 * link in place. Adding this piece to pn.mchilds is what lets stopRotate on the driver reach
	 * it.
	 */
	public void setParent(Component pn){
		if(mparent!=null){
			try {
				throw new Exception("It's always has parent..type="+mparent.mtype);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		mparent=pn;
		pn.mchilds.add(this);
		Log.d("xltest", "mparent="+mparent.mtype+",child="+mtype+",len="+pn.mchilds.size());
	}
	public void setSpriteExtra(SpriteExtra e){
		mextraSprite=e;
	}
	public void setSpriteExtra(SpriteExtra extra1,SpriteExtra extra2){
		mextraSprite=extra1;
		mextraSprite1=extra2;
	}
	/**
	 * Places the extras relative to msprite's current position: for ACTION_ADD_PS at x plus half
	 * the width, and for ACTION_ADD_FC the second extra goes above the first by the first's
	 * height. Any other action code leaves the extras where they are.
	 */
	public void setExtraPosition(){
		switch(maction){
		case ACTION_AUTO_ROTATE_ADD_YC:
			if(mextraSprite!=null){
				mextraSprite.setAnchor(0.5f, 0f);
				mextraSprite.setPosition(msprite.getPositionX(), msprite.getPositionY()-msprite.getHeight()/2);
			}
			break;
		case ACTION_ADD_PS:
			if(mextraSprite!=null){
				mextraSprite.setPosition(msprite.getPositionX()+msprite.getWidth()/2, msprite.getPositionY());
			}
			break;
		case ACTION_ADD_FC:
			if(mextraSprite!=null){
				mextraSprite.setAnchor(0.5f, 0f);
				mextraSprite.setPosition(msprite.getPositionX(),  msprite.getPositionY());
				if(mextraSprite1!=null){
					mextraSprite1.setPosition(mextraSprite.getPositionX(), mextraSprite.getPositionY()+mextraSprite.getHeight());
				}
			}
			break;
		}
	}
	/**
	 * Scales each extra to msprite's scale and adds it to msprite's parent node, the first at z 0
	 * and the second at msprite's z order, so msprite must already have a parent.
	 */
	public void setExtraScaleAdd(){
		switch(maction){
		case ACTION_AUTO_ROTATE_ADD_YC:
		case ACTION_ADD_PS:
		case ACTION_ADD_FC:
			if(mextraSprite!=null){
				mextraSprite.setScale(msprite.getScale());
				msprite.getParent().addChild(mextraSprite, 0);
			}
			if(maction==ACTION_ADD_FC&&mextraSprite1!=null){
				mextraSprite1.setScale(msprite.getScale());
				msprite.getParent().addChild(mextraSprite1, msprite.getZOrder());
			}
			break;
		}
	}
	public boolean isMcanDrag() {
		return mcanDrag;
	}
	/**
	 * setExtraPosition runs even without a start point, so the extras are realigned to wherever
	 * msprite currently sits.
	 */
	public void backToStartPos(){
		if(msprite!=null&&mstartPoint!=null){
			 msprite.setPosition(mstartPoint);
			 msprite.stopAllActions();
		}
		setExtraPosition();
	}
	public Hole getMhole() {
		return mhole;
	}
	/**
	 * Only clearing the hole (passing null) calls removeFill on the old hole; switching to another
	 * non-null hole does not.
	 */
	public void setMhole(Hole mhole) {
		if(this.mhole!=null&&mhole==null){
			this.mhole.removeFill();
		}
		this.mhole = mhole;
	}
	/**
	 * Storing a start point is the only place a piece becomes draggable.
	 */
	public void setMstartPoint(WYPoint mstartPoint) {
		this.mcanDrag = true;
		this.mstartPoint = mstartPoint;
	}
	public int getMtype() {
		return mtype;
	}
	public void setMtype(int mtype) {
		this.mtype = mtype;
	}
	/**
	 * Uses a box centred on the sprite position with strict bounds, so edge points count as
	 * outside: a 40x20 sprite at (100,100) contains (119,109) but not (120,100).
	 */
	public boolean contain(WYPoint p){
		float w=this.msprite.getWidth()*0.5f;
		float h=this.msprite.getHeight()*0.5f;
		float minx=this.msprite.getPositionX()-w;
		float miny=this.msprite.getPositionY()-h;
		float maxx=this.msprite.getPositionX()+w;
		float maxy=this.msprite.getPositionY()+h;

		if(p.x<=minx || p.x>=maxx||p.y<=miny||p.y>=maxy)return false;
		return true;
	}
	public boolean contain(float px,float py){
		float w=this.msprite.getWidth()*0.5f;
		float h=this.msprite.getHeight()*0.5f;
		float minx=this.msprite.getPositionX()-w;
		float miny=this.msprite.getPositionY()-h;
		float maxx=this.msprite.getPositionX()+w;
		float maxy=this.msprite.getPositionY()+h;

		if(px<=minx || px>=maxx||py<=miny||py>=maxy)return false;
		return true;
	}
	/**
	 * Returns the meshing radius: half the width by default, a quarter for LUNZI_1, zero for
	 * LUNZI_2 and 17 times the scale for LUOXUANJIANG. textw is only logged.
	 */
	public float getCollisionRadius(){
		float textw=this.msprite.getTexture().getPixelWidth()>>1;
        float sw=this.msprite.getWidth()*0.5f;
        if(mtype==TYPE_COMPONENT_LUNZI_1){
        	sw/=2f;
        }
        if(mtype==TYPE_COMPONENT_LUNZI_2){
        	sw=0;
        }else if(mtype==TYPE_COMPONENT_LUOXUANJIANG){
        	sw=17*msprite.getScale();
        }
        Log.d("xltest", "tw="+textw+",sw="+sw);
		return sw;
	}
	/**
	 * LUOXUANJIANG uses a square of half side 17 times the scale instead of the sprite size, so at
	 * scale 2 the box is 68x68.
	 */
	public WYRect getCollisionRect(){
		float sw=this.msprite.getWidth()*0.5f;
		float sh=this.msprite.getHeight()*0.5f;
		switch(mtype){
		case TYPE_COMPONENT_LUOXUANJIANG:
	        sw=17*msprite.getScale();
	        sh=sw;
	        break;
		}
		float minx=this.msprite.getPositionX()-sw;
		float miny=this.msprite.getPositionY()-sh;
		return WYRect.make(minx, miny, sw+sw, sh+sh);
	}
	
	@Override
	public BaseWYObject autoRelease() {
		if(msprite!=null){
			msprite.stopAllActions();
		}
		msprite=null;
		return super.autoRelease();
	}
	/**
	 * ROTATE_LEFT gives -180 degrees per step and any other value +180, repeated forever. per is
	 * seconds per half turn, and types not listed keep 0.6. The second extra sprite turns twice as
	 * fast, at per/2.
	 */
	public void startRotate(int dir){
		mrotateDir=dir;
		int ptDir;
		if(dir==Define.ROTATE_LEFT){
			ptDir=-180;
		}else{
			ptDir=+180;
		}
		float per=0.6f;
		switch(mtype){
		case TYPE_COMPONENT_NORMAL:
		case TYPE_COMPONENT_CHILUN_Z:
		case TYPE_COMPONENT_CHILUN_Z_ADD:
			per=ROTATE_SPACE_Z;
			break;
		case TYPE_COMPONENT_CHILUN_D:
		case TYPE_COMPONENT_LUNZI_1:
		case TYPE_COMPONENT_LUNZI_2:
			per=ROTATE_SPACE_D;
			break;
		case TYPE_COMPONENT_CHILUN_X:
		case TYPE_COMPONENT_CHILUN_X_ADD:
			per=ROTATE_SPACE_X;
			break;
		case TYPE_COMPONENT_LUOXUANJIANG:
			// About 0.233 seconds per half turn.
			per=0.7f/3f;
		}
		FiniteTimeAction rb1 = RotateBy.make(per, ptDir);
		rb1.autoRelease();
		Action rf1=RepeatForever.make(rb1);
		rf1.autoRelease();
		msprite.runAction(rf1);
		if(mextraSprite1!=null){
			rb1 = RotateBy.make(per/2f, ptDir);
			rb1.autoRelease();
			rf1=RepeatForever.make(rb1);
			rf1.autoRelease();
			mextraSprite1.runAction(rf1);
		}
	}
	/**
	 * Only turning pieces get their actions stopped. The parent link is cleared before children
	 * are visited, and each child adds its parent too, so toClear can hold a piece more than once.
	 * mchilds itself is left intact.
	 */
	public void stopRotate(List<Component> toClear){
		if(mrotateDir>0){
			mrotateDir=0;
			msprite.stopAllActions();
			if(mextraSprite1!=null){
				mextraSprite1.stopAllActions();
			}
		}
		Log.d("xltest", "-----------stopRotate---------------");
		if(mparent!=null){
			Log.d("xltest", "mparent,type="+mparent.mtype+",my type="+mtype);
			toClear.add(mparent);
			mparent=null;
		}
		for(Component c:mchilds){
			Log.d("xltest", "child size="+mchilds.size()+",child,type="+c.mtype);
			c.stopRotate(toClear);
		}
		toClear.add(this);
	}
	public void clearAllChilds(){
		mchilds.clear();
	}
	public int getRotateDir(){
		return mrotateDir;
	}
	public void checkRotate(List<Component> fullComponent){
		// Manual pieces, and auto pieces already turning, look for a turning neighbour to drive
		// them. An idle auto piece starts itself with ROTATE_RIGHT and then drives its neighbours.
		if(!mautoRotate||mrotateDir>0) {
			WYRect rectd = getCollisionRect();
			WYRect rectc;
			for (Component c : fullComponent) {
				rectc = c.getCollisionRect();
				if (c.getRotateDir() > 0 && rectc.isIntersect(rectd)) {
					float dis = WYPoint.distance(WYPoint.make(msprite.getPositionX(), msprite.getPositionY()), WYPoint.make(c.msprite.getPositionX(), c.msprite.getPositionY()));
					float radius = getCollisionRadius() + c.getCollisionRadius();
					Log.d("xltest", "drag,x=" + msprite.getPositionX() + ",y=" + msprite.getPositionY() + ",check,x=" + c.msprite.getPositionX() + ",y=" + c.msprite.getPositionY() + ",dis=" + dis + ",radius=" + radius);
					// Meshing window: centres must be closer than the summed radii, but by less
					// than 6*sScaleRate*SCALE_RATE. With sScaleRate 1 that is 8.1, so radii 50 at
					// distance 45 mesh, while distance 40 is too deep. The loop breaks after the
					// first driver that meshes.
					if (dis - radius < 0 && dis - radius > -6f * Globals.sScaleRate * SCALE_RATE) {
						startRotate(c.getRotateDir() != Define.ROTATE_LEFT ? Define.ROTATE_LEFT : Define.ROTATE_RIGHT);
						setParent(c);
						checkOthers(this, fullComponent);
						break;
					}
				}
			}
		}else{
			startRotate(ROTATE_RIGHT);
			checkOthers(this, fullComponent);
		}
	}
	/**
	 * Depth-first spread from dc: pieces that are already turning are skipped, so each newly
	 * started piece is expanded once and the recursion ends.
	 */
	private static void checkOthers(Component dc,List<Component> fullComponent){
		WYRect rectd = dc.getCollisionRect();
		WYRect rectc;
		for(Component c:fullComponent){
			if(c.getRotateDir()<=0&&c!=dc){
				rectc = c.getCollisionRect();
				if(rectc.isIntersect(rectd)){
					float dis = WYPoint.distance(WYPoint.make(dc.msprite.getPositionX(), dc.msprite.getPositionY()),WYPoint.make(c.msprite.getPositionX(), c.msprite.getPositionY()));
					float radius = dc.getCollisionRadius() + c.getCollisionRadius();
					Log.d("xltest","drag,x=" + dc.msprite.getPositionX() + ",y=" + dc.msprite.getPositionY() + ",check,x=" + c.msprite.getPositionX() + ",y=" + c.msprite.getPositionY() + ",dis=" + dis + ",radius=" + radius);
					if (dis - radius < 0 && dis - radius > -6f * Globals.sScaleRate * SCALE_RATE) {
						c.startRotate(dc.getRotateDir() == Define.ROTATE_LEFT?Define.ROTATE_RIGHT:Define.ROTATE_LEFT);
						c.setParent(dc);
						checkOthers(c,fullComponent);
					}
				}
				// This link ignores distance and overlap: any ACTION_FC_ZHUAN piece still idle, not
				// meshed just above, follows an ACTION_ROTATE_FC driver in the same direction.
				if(c.getRotateDir()<=0&&dc.maction==ACTION_ROTATE_FC&&c.maction==ACTION_FC_ZHUAN){
					c.startRotate(dc.mrotateDir);
					c.setParent(dc);
				}
			}
		}
	}
	public void enableAutoRotate(){
		mautoRotate=true;
	}
}

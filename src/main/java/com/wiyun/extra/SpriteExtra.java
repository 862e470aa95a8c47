/*
 * Sprite subclass whose make factories build a sprite from a frame id, a texture or a texture
 * region, scale it by Globals.sScaleRate and mark it autoreleased. The width and height getters
 * report the scaled size, so callers see on-screen dimensions. The constructors themselves apply
 * no scale.
 */
package com.wiyun.extra;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

/**
 * all Sprite keep fitting and can autorelease
 */
public class SpriteExtra extends Sprite {
	public final static SpriteExtra make(int frameId){
    	SpriteExtra sprite=new SpriteExtra(frameId);
    	sprite.setScale(Globals.sScaleRate);
    	sprite.autoRelease();
    	return sprite;    	
	}
    public final static SpriteExtra make(Texture2D tex){
    	SpriteExtra sprite=new SpriteExtra(tex);
    	sprite.setScale(Globals.sScaleRate);
    	sprite.autoRelease();
    	return sprite;
	}
    public final static SpriteExtra make(Texture2D tex, WYRect rect)
    {
        return make(tex, rect, false);
    }
    
    //rotate为true时,区域宽高互换,精灵再旋转-90度
    public final static SpriteExtra make(Texture2D tex, WYRect rect, boolean rotate){
    	SpriteExtra sprite = null;
        if(rotate)
        {
            // With rotate set, the region keeps its origin but swaps width and height, so 30x50 at
            // (10,20) becomes 50x30. The sprite is then turned -90 degrees.
            sprite=new SpriteExtra(tex, WYRect.make(rect.origin.x, rect.origin.y, rect.size.height, rect.size.width));
            sprite.setRotation(-90f);
        }
        else
            sprite=new SpriteExtra(tex, rect);
        sprite.autoRelease();
        sprite.setScale(Globals.sScaleRate);
        return sprite;
    }
	public SpriteExtra(int frameId) {
		super(frameId);
	}
	public SpriteExtra(Texture2D texture) {
		super(texture);
	}
	public SpriteExtra(Texture2D texture, WYRect rect) {
		super(texture, rect);
	}
	@Override
	public float getHeight() {
		// Multiplies by the current scale, so a 100-pixel-high frame at scale 1.5 reports 150. A
		// later setScale changes the result.
		return super.getHeight() * getScale();
	}
	@Override
	public float getWidth() {
		return super.getWidth() * getScale();
	}
	
	
}

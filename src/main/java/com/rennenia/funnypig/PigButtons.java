/*
 * Builds a row of five sprite buttons for the pig scene and routes their taps to Pig actions. The
 * constructor places each sprite at a fixed horizontal screen fraction, then gives all of them
 * scale 0.9 and z-index 2. When a finger lifts, a button plays a short shrink-and-restore click
 * animation, calls its Pig method and notifies the PigOnSceneTouchListener. The owner must call
 * attach() and registerTouchArea() on the scene. It must also call setOnTouchClicked() before the
 * first tap, because the handlers call the listener without a null check.
 */
package com.rennenia.funnypig;

import android.graphics.Point;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PigButtons {


    /**
     * Vertical screen fraction for the row.
     */
    private static final float POS_Y = 0.15f;
    /**
     * Target of every button action; its isAnimating flag also gates the bath, mud and rain
     * buttons.
     */
    private Pig mPig;
    private ResourceManager mResourceManager;
    private VertexBufferObjectManager mVbom;
    private Sprite apparel;
    private Sprite hair;
    private Sprite bath;
    private Sprite mud;
    private Sprite rain;
    /**
     * The same five sprites, used only by the constructor to apply the shared scale and z-index.
     */
    private Sprite[] buttons;
    /**
     * Package-private listener set by setOnTouchClicked(); it is null until then.
     */
    PigOnSceneTouchListener pigOnSceneTouchListener;

    public PigButtons(Pig pig, ResourceManager resourceManager, VertexBufferObjectManager vbom) {
        mPig = pig;
        mResourceManager = resourceManager;
        mVbom = vbom;

        // Horizontal fractions 0.15, 0.33, 0.5, 0.68 and 0.86 step by 0.17 to 0.18 and sit roughly
        // symmetric about the centre, ordered mud, bath, rain, hair, apparel.
        Point point = SpriteAddons.getScreenPosition(0.15f, POS_Y);
        mud = getMud(point);

        point = SpriteAddons.getScreenPosition(0.33f, POS_Y);
        bath = getBath(point);

        point = SpriteAddons.getScreenPosition(0.5f, POS_Y);
        rain = getRain(point);

        point = SpriteAddons.getScreenPosition(0.68f, POS_Y);
        hair = getHair(point);

        point = SpriteAddons.getScreenPosition(0.86f, POS_Y);
        apparel = getApparel(point);

        buttons = new Sprite[]{rain, mud, bath, hair, apparel};
        for (Sprite sprite : buttons) {
            // 0.9 is the rest scale that the click animation shrinks from and returns to.
            sprite.setScale(0.9f);
            sprite.setZIndex(2);
        }
    }

    /**
     * Apparel and hair react to every finger lift, even while the pig is animating.
     */
    private Sprite getApparel(Point point) {
        return new Sprite(point.x, point.y, mResourceManager.pig_buttons_apparel, mVbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Acting only on ACTION_UP fires the action once per tap, when the finger lifts,
                // and returning true consumes it; other actions go to the default Sprite handling.
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP ) {
                    this.registerEntityModifier(getClickModifier());
                    mPig.nextApparel();
                    pigOnSceneTouchListener.onButtonClick();
                    return true;
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
    }

    private Sprite getHair(Point point) {
        return new Sprite(point.x, point.y, mResourceManager.pig_buttons_hair, mVbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP ) {
                    this.registerEntityModifier(getClickModifier());
                    mPig.nextHair();
                    pigOnSceneTouchListener.onButtonClick();
                    return true;
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
    }

    private Sprite getBath(Point point) {
        return new Sprite(point.x, point.y, mResourceManager.pig_buttons_bath, mVbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Bath, mud and rain ignore the lift while mPig.isAnimating is set, so no new
                // effect starts while one is marked running; the event then goes to the default
                // handling.
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && !mPig.isAnimating) {
                    this.registerEntityModifier(getClickModifier());
                    mPig.animateFoam();
                    pigOnSceneTouchListener.onButtonClick();
                    return true;
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
    }

    private Sprite getMud(Point point) {
        return new Sprite(point.x, point.y, mResourceManager.pig_buttons_mud, mVbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && !mPig.isAnimating) {
                    this.registerEntityModifier(getClickModifier());
                    mPig.animateMud();
                    pigOnSceneTouchListener.onButtonClick();
                    return true;
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
    }
    
    private Sprite getRain(Point point) {
        return new Sprite(point.x, point.y, mResourceManager.pig_buttons_rain, mVbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && !mPig.isAnimating) {
                    this.registerEntityModifier(getClickModifier());
                    mPig.animateRain();
                    pigOnSceneTouchListener.onButtonClick();
                    return true;
                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
    }

    /**
     * Builds a fresh modifier for each tap: scale 0.9 to 0.5 in 0.05 s, hold 0.05 s, then back to
     * 0.9 in 0.05 s, 0.15 s in all, ending at the rest scale set by the constructor.
     */
    private SequenceEntityModifier getClickModifier() {
        return new SequenceEntityModifier(
                new ScaleModifier(0.05f, 0.9f , 0.5f),
                new DelayModifier(.05f),
                new ScaleModifier(0.05f, 0.5f, 0.9f));
    }

    /**
     * Adds the sprites to the scene for drawing only; without registerTouchArea() their
     * onAreaTouched handlers are never called.
     */
    public void attach(Scene scene) {
        scene.attachChild(rain);
        scene.attachChild(mud);
        scene.attachChild(bath);
        scene.attachChild(hair);
        scene.attachChild(apparel);

    }

    public void registerTouchArea(Scene scene) {
        scene.registerTouchArea(rain);
        scene.registerTouchArea(mud);
        scene.registerTouchArea(bath);
        scene.registerTouchArea(apparel);
        scene.registerTouchArea(hair);

    }

    /**
     * Replaces any earlier listener; this class only ever calls its onButtonClick().
     */
    public void setOnTouchClicked(PigOnSceneTouchListener pigOnSceneTouchListener) {
        this.pigOnSceneTouchListener = pigOnSceneTouchListener;
    }
}

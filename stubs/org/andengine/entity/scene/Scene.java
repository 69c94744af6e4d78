/* Stand-in for AndEngine: the root entity that the engine shows and hands touches to (no renderer). */
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;

/**
 * The root of a scene graph, with a background and touch areas.
 */
public class Scene extends Entity {
	private final ArrayList<Sprite> mTouchAreas = new ArrayList<>();
	private SpriteBackground mBackground;

	public SpriteBackground getBackground() {
		return mBackground;
	}

	public void setBackground(SpriteBackground pBackground) {
		mBackground = pBackground;
	}

	public void registerTouchArea(Sprite pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	/**
	 * Hands the touch to the touch areas in the order they were registered; the first that
	 * contains the point and answers true from onAreaTouched takes it.
	 */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		float x = pSceneTouchEvent.getX();
		float y = pSceneTouchEvent.getY();
		for (Sprite area : new ArrayList<>(mTouchAreas)) {
			if (area.contains(x, y)) {
				float localX = (x - area.getX()) / area.getScaleX() + area.getWidth() / 2;
				float localY = (y - area.getY()) / area.getScaleY() + area.getHeight() / 2;
				if (area.onAreaTouched(pSceneTouchEvent, localX, localY)) {
					return true;
				}
			}
		}
		return false;
	}
}

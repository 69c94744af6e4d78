/*
 * Static helpers for sprite layout: getScreenPosition turns fractions of the WIDTH and HEIGHT
 * fields into whole-pixel coordinates, and the two getRotationCenterPoint overloads give a pivot
 * as a fraction of a sprite's size, measured from its top-left edge. Each treats getX/getY as the
 * sprite's center. WIDTH and HEIGHT stay 0 until set; GameActivity sets them to 720 and 1280 in
 * onCreate.
 */
package com.rennenia.funnypig;

import android.graphics.Point;
import android.graphics.PointF;

import org.andengine.entity.sprite.Sprite;

public class SpriteAddons {

	public static float WIDTH;
	public static float HEIGHT;

	public static Point getScreenPosition(float widthPercentage,
			float heightPercentage) {
		int y = (int) (HEIGHT * heightPercentage);
		int x = (int) (WIDTH * widthPercentage);

		return new Point(x, y);
	}

	public static PointF getRotationCenterPoint(Sprite spriteToRotate,
			Sprite partToRotateAround) {

		PointF point = new PointF();

		float H = partToRotateAround.getY()
				- (spriteToRotate.getY() - spriteToRotate.getHeight() / 2);

		float W = partToRotateAround.getX()
				- (spriteToRotate.getX() - spriteToRotate.getWidth() / 2);

		// Example: a sprite at y=100 with height 40 has its top edge at 80, so a pivot at y=90
		// gives H=10 and sY=0.25; a zero-size sprite yields an infinite or NaN fraction.
		float sY = H / spriteToRotate.getHeight();
		float sW = W / spriteToRotate.getWidth();

		point.set(sW, sY);
		return point;

	}
	
	public static PointF getRotationCenterPoint(Sprite spriteToRotate,
			Point partToRotateAround) {

		PointF point = new PointF();

		float H = partToRotateAround.y
				- (spriteToRotate.getY() - spriteToRotate.getHeight() / 2);

		float W = partToRotateAround.x
				- (spriteToRotate.getX() - spriteToRotate.getWidth() / 2);

		float sY = H / spriteToRotate.getHeight();
		float sW = W / spriteToRotate.getWidth();

		point.set(sW, sY);
		return point;

	}

}

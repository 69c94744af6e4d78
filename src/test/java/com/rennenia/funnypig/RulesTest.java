/*
 * Unit-checks two plain calculations. The first is SpriteAddons turning screen fractions into
 * world points and a world point into a sprite's pivot fraction. The second is how the crop policy
 * picks a measured size from the room it is given.
 */
package com.rennenia.funnypig;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.View.MeasureSpec;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void spriteAddonsTurnFractionsIntoWorldPointsAndPivots() {
		// getScreenPosition reads these static sizes, so they are set first. 0.5 × 720 = 360, 0.25
		// × 1280 = 320, and 0.22 × 720 = 158.4 gives 158.
		SpriteAddons.WIDTH = 720;
		SpriteAddons.HEIGHT = 1280;
		assertEquals(new Point(360, 320), SpriteAddons.getScreenPosition(0.5f, 0.25f));
		assertEquals(new Point(158, 640), SpriteAddons.getScreenPosition(0.22f, 0.5f));

		// A 380x260 region centred on 360,640 has its lower-left corner at 170,510.
		Sprite body = new Sprite(360, 640, new TextureRegion(0, 0, 380, 260), null);
		PointF centre = SpriteAddons.getRotationCenterPoint(body, new Point(360, 640));
		assertEquals(0.5f, centre.x, 1e-6);
		assertEquals(0.5f, centre.y, 1e-6);
		// For 550,510 the fractions are (550 − 170) / 380 = 1 and (510 − 510) / 260 = 0: the
		// lower-right corner.
		PointF corner = SpriteAddons.getRotationCenterPoint(body, new Point(170 + 380, 510));
		assertEquals(1f, corner.x, 1e-6);
		assertEquals(0f, corner.y, 1e-6);
	}

	@Test
	public void cropPolicyCoversTheRoomAtTheCamerasAspect() {
		CropResolutionPolicy policy = new CropResolutionPolicy(720, 1280);
		RenderSurfaceView view = new RenderSurfaceView(RuntimeEnvironment.getApplication());
		// Narrower than 9:16: the height fills and the sides are cropped.
		policy.onMeasure(view, exactly(480), exactly(1280));
		// The scale is max(480 / 720, 1280 / 1280) = 1, which gives 720x1280.
		assertEquals(720, view.getMeasuredWidth());
		assertEquals(1280, view.getMeasuredHeight());
		// Wider: the width fills and the top and bottom are cropped.
		policy.onMeasure(view, exactly(1080), exactly(1600));
		// The scale is max(1080 / 720, 1600 / 1280) = max(1.5, 1.25) = 1.5, which gives 1080x1920.
		assertEquals(1080, view.getMeasuredWidth());
		assertEquals(1920, view.getMeasuredHeight());
	}

	private static int exactly(int size) {
		// onMeasure reads only the size, so the EXACTLY mode just makes the spec valid.
		return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
	}
}

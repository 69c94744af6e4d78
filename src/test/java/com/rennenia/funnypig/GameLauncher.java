/*
 * Sets up the activity through its real lifecycle and advances the main looper. It then reflects
 * over the game scene's pig and pigButtons objects to print each Sprite field's position and
 * whether it is attached or visible. Next it lists the views beside the render surface and renders
 * the decor view into a bitmap. Nothing is asserted: the printed listing and the image are its
 * only output. NATIVE graphics mode makes the Canvas draw real pixels.
 */
package com.rennenia.funnypig;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.rennenia.funnypig.activities.GameActivity;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: launches GameActivity as Android does, runs 8 s of game time through the splash into
 * the game scene and the pointer hint, prints what is on screen and saves target/game.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameLauncher {

	@Test
	public void start() throws Exception {
		// setup() runs create, start, resume and makes the activity visible, as a real launch
		// does.
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// idleFor moves the looper clock forward and runs every message due within those 8 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));

		System.out.println("Scene: " + SceneManager.getInstance().getCurrentSceneType());
		Object pig = ReflectionHelpers.getField(SceneManager.getInstance().mGameScene, "pig");
		Object buttons = ReflectionHelpers.getField(SceneManager.getInstance().mGameScene, "pigButtons");
		for (Object part : new Object[] { pig, buttons }) {
			// getDeclaredFields gives only fields declared by that class, not inherited ones. Only
			// fields whose type is exactly Sprite are printed, so arrays and subclasses are
			// skipped.
			for (Field field : part.getClass().getDeclaredFields()) {
				if (field.getType() == Sprite.class) {
					// Lets reflection read fields that are not public.
					field.setAccessible(true);
					Sprite sprite = (Sprite) field.get(part);
					System.out.printf("  %s at %.0f,%.0f%s%s%n", field.getName(), sprite.getX(), sprite.getY(),
							sprite.getParent() == null ? " (not attached)" : "", sprite.isVisible() ? "" : " (hidden)");
				}
			}
		}
		// The render surface's parent holds the overlay views. getResourceEntryName needs each
		// child to have a resource id, or it throws.
		ViewGroup root = (ViewGroup) activity.findViewById(R.id.renderSurfaceView).getParent();
		for (int i = 0; i < root.getChildCount(); i++) {
			View view = root.getChildAt(i);
			System.out.printf("View %s: %dx%d at %d,%d%s%n", activity.getResources().getResourceEntryName(view.getId()), view.getWidth(),
					view.getHeight(), view.getLeft(), view.getTop(), view.getVisibility() == View.VISIBLE ? "" : " (hidden)");
		}
		View window = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
		// zero.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and try-with-resources closes the file.
		// PNG is lossless, so the quality 100 has no effect.
		try (FileOutputStream out = new FileOutputStream("target/game.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

/*
 * Runs the game under the sw600dp qualifier, so tablet resources apply, and checks that the logo,
 * the scene's last child, sits at y 960 instead of the phone's 1024.
 */
package com.rennenia.funnypig;

import static org.junit.Assert.assertEquals;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp")
public class TabletTest {

	@Test
	public void tabletsPutTheLogoLower() {
		GameRun.inGame();
		Scene game = SceneManager.getInstance().getCurrentScene();
		assertEquals(960, ((Entity) game.getChildByIndex(game.getChildCount() - 1)).getY(), 0);
	}
}

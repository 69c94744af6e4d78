/*
 * Holds one shared instance that stores the engine, activity, camera and vertex buffer manager
 * passed to prepareManager, then uses them to load the splash logo and the game's textures and
 * sounds into public fields that other code reads. prepareManager must run before any load method,
 * because every loader reads mEngine or mActivity. loadGameGraphics sets the factory's asset base
 * path before each group of images and queues them into one of five 2048x2048 buildable atlases.
 * It then builds and loads each atlas in one pass. The splash atlas is loaded by loadSplashScreen
 * and released by unloadSplashScreen.
 */
package com.rennenia.funnypig;

import android.util.Log;

import com.rennenia.funnypig.activities.GameActivity;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Single shared holder of engine references and loaded textures and sounds, reached through
 * getInstance().
 */
public class ResourceManager {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null; the fields stay
	 * null until prepareManager and the load methods fill them.
	 */
	private static final ResourceManager INSTANCE = new ResourceManager();

	/**
	 * Tag for the debug log lines written when a sound or an atlas fails to load.
	 */
	private static final String TAG = "ResourceManager";

	/************* ENGINE ****************/
	public Engine mEngine;
	public GameActivity mActivity;
	public ShakeCamera mCamera;
	/**
	 * Set by prepareManager together with the other three references; the loaders in this class do
	 * not read it.
	 */
	public VertexBufferObjectManager mVbom;

	/**************** SPLASH SCREEN *************************************************/
	public BitmapTextureAtlas mSplashTextureAtlas;
	/**
	 * Covers the logo placed at pixel 0,0 of the 512x512 splash atlas; set back to null by
	 * unloadSplashScreen.
	 */
	public TextureRegion splash_region;
	/******************************************************************************/

	/**************** GAME TEXTURES ***********************************************/
	private BuildableBitmapTextureAtlas mGamePigTextureAtlas;
	/**
	 * Each of these atlases only collects images in loadGameGraphics; the images get their
	 * positions inside the texture when build runs at the end of that method.
	 */
	private BuildableBitmapTextureAtlas mGameAddonsTextureAtlas;
	private BuildableBitmapTextureAtlas mGameButtonsTextureAtlas;
	/**
	 * Holds both the apparel and the foam images.
	 */
	private BuildableBitmapTextureAtlas mGameExtrasTextureAtlas;
	/**
	 * Holds both the hair and the mud images.
	 */
	private BuildableBitmapTextureAtlas mGameExtras2TextureAtlas;

	/**
	 * These regions can be drawn only after their atlas has been built and loaded at the end of
	 * loadGameGraphics.
	 */
	public TextureRegion pig_body;
	public TextureRegion pig_body_spec;

	public TextureRegion pig_head;
	public TextureRegion pig_inner_eye;
	public TextureRegion pig_eye_left;
	public TextureRegion pig_eye_right;

	public TextureRegion pig_tail;
	public TextureRegion pig_tail_straight;

	public TextureRegion pig_snout;
	public TextureRegion pig_snout_bottom;

	public TextureRegion pig_ear_right;
	public TextureRegion pig_ear_left;

	public TextureRegion pig_leg_right_back;
	public TextureRegion pig_leg_right_front;
	public TextureRegion pig_leg_left_back;
	public TextureRegion pig_leg_left_front;

	/**
	 * Taken from the gfx/ folder, in the same atlas as background and logo.
	 */
	public TextureRegion rain_drop;

	public TextureRegion background;
	public TextureRegion logo;

	/**
	 * Button images from gfx/buttons/, all in the buttons atlas.
	 */
	public TextureRegion pig_buttons_rain;
	public TextureRegion pig_buttons_mud;
	public TextureRegion pig_buttons_bath;
	public TextureRegion pig_buttons_hair;
	public TextureRegion pig_buttons_apparel;

	/**
	 * apparel_1 to apparel_4 come from 01.png to 04.png under gfx/apparel/.
	 */
	public TextureRegion apparel_1;
	public TextureRegion apparel_2;
	public TextureRegion apparel_3;
	public TextureRegion apparel_4;

	/**
	 * Same file names as the apparel images, but read under gfx/foam/, so they are different
	 * files.
	 */
	public TextureRegion foam_1;
	public TextureRegion foam_2;
	public TextureRegion foam_3;
	public TextureRegion foam_4;
	public TextureRegion foam_5;
	public TextureRegion foam_6;

	public TextureRegion hair_1;
	public TextureRegion hair_2;
	public TextureRegion hair_3;
	public TextureRegion hair_4;

	public TextureRegion mud_1;
	public TextureRegion mud_2;
	public TextureRegion mud_3;

	/**************** GAME AUDIO ***********************************************/
	public Sound sound_02;
	/**
	 * sound_02 to sound_06 come from mfx/02.ogg to mfx/06.ogg; each stays null if its load did not
	 * run or failed.
	 */
	public Sound sound_03;
	public Sound sound_04;
	public Sound sound_05;
	public Sound sound_06;

	public void loadMenuResources() {
		loadMenuGraphics();
		loadMenuAudio();
	}

	/**
	 * Graphics, fonts, then audio; SceneManager calls this from its timer after the splash scene
	 * is shown.
	 */
	public void loadGameResources() {
		loadGameGraphics();
		loadGameFonts();
		loadGameAudio();
	}

	public void loadGameAudio() {
		// One try covers all five sounds: if one fails, the sounds after it stay null, the error
		// is only logged, and no exception reaches the caller.
		try {
			sound_02 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mActivity, "mfx/02.ogg");
			sound_03 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mActivity, "mfx/03.ogg");
			sound_04 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mActivity, "mfx/04.ogg");
			sound_05 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mActivity, "mfx/05.ogg");
			sound_06 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mActivity, "mfx/06.ogg");
		}
		catch (Exception e) {
			Log.d(TAG, e.getMessage());
		}
	}

	private void loadGameFonts() {
	}

	private void loadGameGraphics() {
		// The base path is static state on the factory; each createFromAsset resolves its file
		// name against the most recent path, so "cialo.png" here reads gfx/pig/cialo.png. Every
		// group must therefore follow its own setAssetBasePath call.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/pig/");
		// All five game atlases use this same 2048x2048 size with bilinear filtering and
		// premultiplied alpha.
		mGamePigTextureAtlas = new BuildableBitmapTextureAtlas(mActivity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// On a buildable atlas this only queues the bitmap; its position in the texture is set
		// later by build.
		pig_body = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGamePigTextureAtlas, mActivity, "cialo.png");
		pig_body_spec = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGamePigTextureAtlas, mActivity, "cialo_widmo.png");

		pig_head = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGamePigTextureAtlas, mActivity, "glowa.png");
		pig_inner_eye = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGamePigTextureAtlas, mActivity, "oczko.png");
		pig_eye_left = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGamePigTextureAtlas, mActivity, "oko_lewe.png");
		pig_eye_right = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGamePigTextureAtlas, mActivity, "oko_prawe.png");

		pig_tail = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGamePigTextureAtlas, mActivity, "ogon1.png");
		pig_tail_straight = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGamePigTextureAtlas, mActivity, "ogon2.png");

		pig_snout = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGamePigTextureAtlas, mActivity, "ryjek.png");
		pig_snout_bottom = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGamePigTextureAtlas, mActivity, "ryjek2.png");

		pig_ear_right = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGamePigTextureAtlas, mActivity, "ucho_prawe.png");
		pig_ear_left = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGamePigTextureAtlas, mActivity, "ucho_lewe.png");

		pig_leg_right_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGamePigTextureAtlas, mActivity, "noga_przednia_back.png");
		pig_leg_right_front = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGamePigTextureAtlas, mActivity, "noga_przednia_front.png");
		pig_leg_left_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGamePigTextureAtlas, mActivity, "noga_tylnia_back.png");
		pig_leg_left_front = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGamePigTextureAtlas, mActivity, "noga_tylnia_front.png");

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/buttons/");
		mGameButtonsTextureAtlas = new BuildableBitmapTextureAtlas(mActivity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		pig_buttons_rain = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameButtonsTextureAtlas, mActivity, "rain.png");
		pig_buttons_mud = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameButtonsTextureAtlas, mActivity, "mud.png");
		pig_buttons_bath = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameButtonsTextureAtlas, mActivity, "bath.png");
		pig_buttons_hair = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameButtonsTextureAtlas, mActivity, "hair.png");
		pig_buttons_apparel = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameButtonsTextureAtlas, mActivity, "apparel.png");

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mGameAddonsTextureAtlas = new BuildableBitmapTextureAtlas(mActivity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		background = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameAddonsTextureAtlas, mActivity, "bg.jpg");
		logo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameAddonsTextureAtlas, mActivity, "logo.png");
		rain_drop = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameAddonsTextureAtlas, mActivity, "kropla.png");

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/apparel/");
		mGameExtrasTextureAtlas = new BuildableBitmapTextureAtlas(mActivity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		apparel_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameExtrasTextureAtlas, mActivity, "01.png");
		apparel_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameExtrasTextureAtlas, mActivity, "02.png");
		apparel_3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameExtrasTextureAtlas, mActivity, "03.png");
		apparel_4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameExtrasTextureAtlas, mActivity, "04.png");

		// Foam is queued into the apparel atlas; only the base path changes, so 01.png here is a
		// different file from the apparel 01.png.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/foam/");

		foam_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameExtrasTextureAtlas, mActivity, "01.png");
		foam_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameExtrasTextureAtlas, mActivity, "02.png");
		foam_3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameExtrasTextureAtlas, mActivity, "03.png");
		foam_4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameExtrasTextureAtlas, mActivity, "04.png");
		foam_5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameExtrasTextureAtlas, mActivity, "05.png");
		foam_6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameExtrasTextureAtlas, mActivity, "06.png");

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/hair/");
		mGameExtras2TextureAtlas = new BuildableBitmapTextureAtlas(mActivity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		hair_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameExtras2TextureAtlas, mActivity, "01.png");
		hair_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameExtras2TextureAtlas, mActivity, "02.png");
		hair_3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameExtras2TextureAtlas, mActivity, "03.png");
		hair_4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameExtras2TextureAtlas, mActivity, "04.png");

		// Mud is queued into the hair atlas, after the hair images.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/mud/");

		mud_1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameExtras2TextureAtlas, mActivity, "01.png");
		mud_2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameExtras2TextureAtlas, mActivity, "02.png");
		mud_3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameExtras2TextureAtlas, mActivity, "03.png");

		// One try covers all five atlases: if one build fails, for example when its images do not
		// fit in 2048x2048, the atlases after it are neither built nor loaded, and the error is
		// only logged.
		try {
			// The three 1s give one pixel of border spacing, spacing between images and padding
			// around each image, which keeps bilinear filtering from blending neighbouring images.
			mGamePigTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(1, 1, 1));
			// load comes after build so the texture is sent with the final image layout.
			mGamePigTextureAtlas.load();

			mGameAddonsTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(1, 1, 1));
			mGameAddonsTextureAtlas.load();

			mGameButtonsTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(1, 1, 1));
			mGameButtonsTextureAtlas.load();

			mGameExtrasTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(1, 1, 1));
			mGameExtrasTextureAtlas.load();

			mGameExtras2TextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(1, 1, 1));
			mGameExtras2TextureAtlas.load();
		}
		catch (Exception e) {
			Log.d(TAG, e.getMessage());
		}
	}

	private void loadMenuAudio() {
	}

	private void loadMenuGraphics() {
	}

	/**
	 * Uses a plain 512x512 atlas with a fixed position at 0,0, so logo.png must fit in 512x512.
	 * This copy is separate from the logo region that loadGameGraphics loads into the addons
	 * atlas.
	 */
	public void loadSplashScreen() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mSplashTextureAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 512, 512);
		splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSplashTextureAtlas, mActivity, "logo.png", 0, 0);
		mSplashTextureAtlas.load();
	}

	/**
	 * SceneManager calls this through disposeSplashScene once the game scene is showing; it
	 * releases the splash texture and drops the region.
	 */
	public void unloadSplashScreen() {
		mSplashTextureAtlas.unload();
		splash_region = null;
	}

	/**
	 * Must run before any load method and before SceneManager first needs the engine, since both
	 * read these fields.
	 */
	public static void prepareManager(Engine engine, GameActivity activity, ShakeCamera camera, VertexBufferObjectManager vbom) {
		getInstance().mEngine = engine;
		getInstance().mActivity = activity;
		getInstance().mCamera = camera;
		getInstance().mVbom = vbom;
	}

	public static ResourceManager getInstance() {
		return INSTANCE;
	}
}

/*
 * Builds a pig out of separately placed sprites and runs all of its reactions: taps on body parts,
 * a drag across the body, a device shake, and the rain, mud and foam effects. The constructor
 * creates every sprite. attach and registerTouchArea then put the sprites on a scene. Each touch
 * handler starts an animation by registering AndEngine entity modifiers that move, rotate or fade
 * the parts. The shared isAnimating flag is raised when an animation starts and cleared by a
 * listener on its last modifier step; every touch handler and the accelerometer callback refuse to
 * start while it is set. Touch-started animations also play a sound, pause the scene's recording
 * and restart it from a background timer, and notify an optional PigOnSceneTouchListener.
 */
package com.rennenia.funnypig;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.util.Log;

import com.rennenia.applib.logic.Settings;
import com.rennenia.funnypig.activities.GameActivity;
import com.rennenia.funnypig.scenes.GameScene;

import java.util.Random;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.IEntityFactory;
import org.andengine.entity.modifier.CubicBezierCurveMoveModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationAtModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

/**
 * Sprites are public fields, so other classes can reach each part directly. The arrays hold
 * swappable or layered variants: four apparel pieces, four hair styles, three mud layers and six
 * foam layers.
 */
public class Pig {

	protected static final String TAG = "Pig";
	/**
	 * Source of every texture region and sound effect, and of the engine that the sensor callback
	 * uses to reach the update thread.
	 */
	private ResourceManager mResourceManager;
	private VertexBufferObjectManager mVbom;
	/**
	 * Shaken at the end of each body bounce and each mud bounce.
	 */
	private ShakeCamera mCamera;
	/**
	 * The sound paths cast this scene to GameScene to reach the activity and the recorder, so it
	 * must be a GameScene whenever sound is on.
	 */
	private Scene mScene;
	private Context context;
	public Sprite pigBody;
	public Sprite pigBodySpec;
	public Sprite pigTailCurly;
	public Sprite pigTailStraight;
	public Sprite pigHead;
	public Sprite pigSnout;
	public Sprite pigSnoutBottom;
	public Sprite pigEyeLeft;
	public Sprite pigInnerEyeLeft;
	public Sprite pigEyeRight;
	public Sprite pigInnerEyeRight;
	public Sprite pigEarLeft;
	public Sprite pigEarRight;
	public Sprite pigLegLeftBack;
	public Sprite pigLegLeftFront;
	public Sprite pigLegRightBack;
	public Sprite pigLegRightFront;
	/**
	 * Only nextApparel shows these, one at a time. All four start hidden.
	 */
	public Sprite pigBodyApparel[];
	/**
	 * Only nextHair shows these, one at a time. All four start hidden.
	 */
	public Sprite pigHeadHair[];
	/**
	 * Index 0 is attached behind the pig and is the only mud layer visible at start. Index 1
	 * flashes briefly at each mud bounce. Index 2 is the coat that fades in when the mud animation
	 * ends.
	 */
	public Sprite pigMud[];
	/**
	 * Six layers that share one position and always fade in and out together.
	 */
	public Sprite pigFoam[];
	private Random random;
	/**
	 * The 31 parts that the whole-body animations move (legs, body bounce, mud, accelerometer
	 * flip) and that resetSprites clears. pigBodySpec, pigMud[0] and pigMud[1] are not in it, so
	 * those stay where they are.
	 */
	private Sprite pigSprites[];
	/**
	 * Raised when an animation starts and cleared by the finish listener of that animation's last
	 * step. Touches and shakes that arrive while it is set are ignored.
	 */
	protected boolean isAnimating = false;
	/**
	 * Set only by the mud fade listeners, so it keeps its old value until a fade has finished.
	 */
	protected boolean isMudVisible;
	/**
	 * Set only by the foam fade listeners, so during a fade it still holds the value from before.
	 */
	protected boolean isFoamVisible;
	protected boolean isTouched = false;
	/**
	 * Other code must set this before a shake can flip the pig; it starts false.
	 */
	public boolean isAccelerometerEnabled = false;
	/**
	 * Cycle position for nextApparel. 0 means no apparel shown, 1 to 4 each show one variant, and
	 * -1 is stored after the fourth so that the next call lands on 0.
	 */
	private int apparelCurrent = 0;
	/**
	 * Same cycle as apparelCurrent, used by nextHair.
	 */
	private int hairCurrent = 0;
	/**
	 * Optional. It is told onPigTouch after each touch-started animation, but not after the flip,
	 * rain, mud or foam.
	 */
	private PigOnSceneTouchListener pigSceneTouchListener;
	/**
	 * Kept so that unregisterSensorEventListener removes the same instance that was registered.
	 */
	private PigSensorEventListener sensorEventListener;

	/**
	 * Each part is placed with SpriteAddons.getScreenPosition, fed x and y as fractions between 0
	 * and 1. Nothing reaches a scene until attach is called. The context is kept for the sound
	 * settings checks.
	 */
	public Pig(ResourceManager resourceManager, VertexBufferObjectManager pVbom, ShakeCamera pCamera, Scene pScene, Context context) {
		mResourceManager = resourceManager;
		mVbom = pVbom;
		mCamera = pCamera;
		mScene = pScene;
		this.context = context;

		// Used only by nextFloat, which picks the rain's scale and alpha.
		random = new Random();
		Point position;

		// Body
		position = SpriteAddons.getScreenPosition(0.5f, 0.5f);
		pigBody = getPigBody(position);

		// Body spec
		position = SpriteAddons.getScreenPosition(0.5f, 0.55f);
		pigBodySpec = getPigBodySpec(position);

		// Curly tail
		position = SpriteAddons.getScreenPosition(0.22f, 0.5f);
		// The curly and straight tails share one spot. tailCurly and tailStraight toggle which one
		// is drawn.
		pigTailCurly = getPigTailCurly(position);

		// Straight tail
		position = SpriteAddons.getScreenPosition(0.22f, 0.5f);
		pigTailStraight = getPigTailStraight(position);

		// Head
		position = SpriteAddons.getScreenPosition(0.69f, 0.52f);
		pigHead = getPigHead(position);

		// Snout
		position = SpriteAddons.getScreenPosition(0.71f, 0.525f);
		pigSnout = getPigSnout(position);

		// Snout bottom
		position = SpriteAddons.getScreenPosition(0.71f, 0.493f);
		pigSnoutBottom = getPigSnoutBottom(position);

		// Left eye
		position = SpriteAddons.getScreenPosition(0.64f, 0.555f);
		pigEyeLeft = getPigEyeLeft(position);

		// Left inner eye
		position = SpriteAddons.getScreenPosition(0.631f, 0.5435f);
		pigInnerEyeLeft = getPigInnerEye(position);

		// Right eye
		position = SpriteAddons.getScreenPosition(0.77f, 0.559f);
		pigEyeRight = getPigEyeRight(position);

		// Right inner eye
		position = SpriteAddons.getScreenPosition(0.763f, 0.550f);
		pigInnerEyeRight = getPigInnerEye(position);

		// Left ear
		position = SpriteAddons.getScreenPosition(0.58f, 0.600f);
		pigEarLeft = getPigEarLeft(position);

		// Right ear
		position = SpriteAddons.getScreenPosition(0.800f, 0.600f);
		pigEarRight = getPigEarRight(position);

		// Left Back Leg
		position = SpriteAddons.getScreenPosition(0.46f, 0.420f);
		pigLegLeftBack = getLegLeftBack(position);

		// Left Front Leg
		position = SpriteAddons.getScreenPosition(0.360f, 0.410f);
		pigLegLeftFront = getPigLegLeftFront(position);

		// Right Back Leg
		position = SpriteAddons.getScreenPosition(0.650f, 0.400f);
		pigLegRightBack = getPigLegRightBack(position);

		// Right Front Leg
		position = SpriteAddons.getScreenPosition(0.550f, 0.390f);
		pigLegRightFront = getLegRightFront(position);

		// Body apparel
		position = SpriteAddons.getScreenPosition(0.5f, 0.5f);
		// All four apparel variants sit at the body's own position, so each one covers the body
		// exactly.
		pigBodyApparel = new Sprite[4];
		pigBodyApparel[0] = getPigBodyApparel(position, mResourceManager.apparel_1);
		pigBodyApparel[1] = getPigBodyApparel(position, mResourceManager.apparel_2);
		pigBodyApparel[2] = getPigBodyApparel(position, mResourceManager.apparel_3);
		pigBodyApparel[3] = getPigBodyApparel(position, mResourceManager.apparel_4);
		// Start with no apparel; nextApparel reveals the pieces one at a time.
		setApparelVisible(false);

		// Head hair
		pigHeadHair = new Sprite[4];
		position = SpriteAddons.getScreenPosition(0.675f, 0.620f);
		pigHeadHair[0] = getPigHeadHair(position, mResourceManager.hair_1);
		position = SpriteAddons.getScreenPosition(0.730f, 0.615f);
		pigHeadHair[1] = getPigHeadHair(position, mResourceManager.hair_2);
		// No new position is computed here, so hair[1] and hair[2] are placed at the same spot.
		pigHeadHair[2] = getPigHeadHair(position, mResourceManager.hair_3);
		position = SpriteAddons.getScreenPosition(0.700f, 0.610f);
		pigHeadHair[3] = getPigHeadHair(position, mResourceManager.hair_4);
		setHairVisible(false);

		// Pig Mud
		pigMud = new Sprite[3];
		position = SpriteAddons.getScreenPosition(0.500f, 0.510f);
		pigMud[0] = getPigMud(position, mResourceManager.mud_1);
		position = SpriteAddons.getScreenPosition(0.500f, 0.550f);
		pigMud[1] = getPigMud(position, mResourceManager.mud_2);
		position = SpriteAddons.getScreenPosition(0.500f, 0.550f);
		pigMud[2] = getPigMud(position, mResourceManager.mud_3);
		// Only the background mud is visible at first. The mud animation shows the other two
		// layers.
		pigMud[1].setVisible(false);
		pigMud[2].setVisible(false);

		// Pig Foam
		pigFoam = new Sprite[6];
		position = SpriteAddons.getScreenPosition(0.500f, 0.500f);
		pigFoam[0] = getPigFoam(position, mResourceManager.foam_1);
		pigFoam[1] = getPigFoam(position, mResourceManager.foam_2);
		pigFoam[2] = getPigFoam(position, mResourceManager.foam_3);
		pigFoam[3] = getPigFoam(position, mResourceManager.foam_4);
		pigFoam[4] = getPigFoam(position, mResourceManager.foam_5);
		pigFoam[5] = getPigFoam(position, mResourceManager.foam_6);
		// Foam stays hidden until animateFoam runs.
		setFoamVisible(false);

		// This order only sets the order in which the loops register modifiers. Drawing order is
		// set by attach, not by this array.
		pigSprites = new Sprite[] { pigBody, pigHead, pigInnerEyeLeft, pigInnerEyeRight, pigEyeLeft, pigEyeRight, pigTailCurly, pigTailStraight, pigSnout, pigSnoutBottom, pigEarRight, pigEarLeft,
				pigLegRightBack, pigLegRightFront, pigLegLeftBack, pigLegLeftFront, pigBodyApparel[0], pigBodyApparel[1], pigBodyApparel[2], pigBodyApparel[3], pigHeadHair[0], pigHeadHair[1], pigHeadHair[2],
				pigHeadHair[3], pigMud[2], pigFoam[0], pigFoam[1], pigFoam[2], pigFoam[3], pigFoam[4], pigFoam[5] };
	}

	/**
	 * Stops every running modifier on the parts in pigSprites, leaving each part wherever the
	 * interrupted motion had put it. It also resets each pivot to the sprite's centre, so a pivot
	 * set by an earlier head or flip animation does not carry into the next one.
	 */
	private void resetSprites() {
		for (Sprite sprite : pigSprites) {
			sprite.clearEntityModifiers();
			sprite.setRotationCenter(0.5f, 0.5f);
		}
	}

	private Sprite getPigBody(Point position) {
		// Lifting a finger off the body starts the bounce, and returning true marks the event as
		// handled. Any other action, or a touch while busy, falls back to the default Sprite
		// handling.
		return new Sprite(position.x, position.y, mResourceManager.pig_body, mVbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean result;
				if (pSceneTouchEvent.isActionUp() && !isAnimating && !isTouched) {
					animateOnBody();
					result = true;
				} else {
					result = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				return result;
			}
		};
	}

	private Sprite getPigBodySpec(Point position) {
		// Reacts to move events, not releases, so dragging across this area starts the pat.
		// isAnimating is raised at once, so the many move events of one drag start the pat only
		// once.
		return new Sprite(position.x, position.y, mResourceManager.pig_body_spec, mVbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean result;
				if (pSceneTouchEvent.isActionMove() && !isAnimating && !isTouched) {
					animateOnPat();
					result = true;
				} else {
					result = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				return result;
			}
		};
	}

	private Sprite getPigTailCurly(Point position) {
		// Only the curly tail takes touches. The straight tail is shown only while the tail
		// animation runs.
		return new Sprite(position.x, position.y, mResourceManager.pig_tail, mVbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean result;
				if (pSceneTouchEvent.isActionUp() && !isAnimating && !isTouched) {
					animateOnTail();
					result = true;
				} else {
					result = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				return result;
			}
		};
	}

	private Sprite getLegRightFront(Point position) {
		// All four legs start the same dance through animateOnLegs, whichever one is tapped.
		return new Sprite(position.x, position.y, mResourceManager.pig_leg_right_front, mVbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean result;
				if (pSceneTouchEvent.isActionUp() && !isAnimating && !isTouched) {
					animateOnLegs();
					result = true;
				} else {
					result = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				return result;
			}
		};
	}

	private Sprite getPigLegRightBack(Point position) {
		return new Sprite(position.x, position.y, mResourceManager.pig_leg_right_back, mVbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean result;
				if (pSceneTouchEvent.isActionUp() && !isAnimating && !isTouched) {
					animateOnLegs();
					result = true;
				} else {
					result = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				return result;
			}
		};
	}

	private Sprite getPigLegLeftFront(Point position) {
		return new Sprite(position.x, position.y, mResourceManager.pig_leg_left_front, mVbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean result;
				if (pSceneTouchEvent.isActionUp() && !isAnimating && !isTouched) {
					animateOnLegs();
					result = true;
				} else {
					result = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				return result;
			}
		};
	}

	private Sprite getLegLeftBack(Point position) {
		return new Sprite(position.x, position.y, mResourceManager.pig_leg_left_back, mVbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean result;
				if (pSceneTouchEvent.isActionUp() && !isAnimating && !isTouched) {
					animateOnLegs();
					result = true;
				} else {
					result = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				return result;
			}
		};
	}

	/**
	 * Ears, eyes, inner eyes and the straight tail are plain sprites with no touch handling of
	 * their own.
	 */
	private Sprite getPigEarRight(Point position) {
		return new Sprite(position.x, position.y, mResourceManager.pig_ear_right, mVbom);
	}

	private Sprite getPigEarLeft(Point position) {
		return new Sprite(position.x, position.y, mResourceManager.pig_ear_left, mVbom);
	}

	private Sprite getPigEyeRight(Point position) {
		return new Sprite(position.x, position.y, mResourceManager.pig_eye_right, mVbom);
	}

	private Sprite getPigInnerEye(Point position) {
		return new Sprite(position.x, position.y, mResourceManager.pig_inner_eye, mVbom);
	}

	private Sprite getPigEyeLeft(Point position) {
		return new Sprite(position.x, position.y, mResourceManager.pig_eye_left, mVbom);
	}

	private Sprite getPigSnoutBottom(Point position) {
		// Starts the snout animation on release, like the snout does. Unlike the other handlers,
		// it always returns the default Sprite result instead of true.
		return new Sprite(position.x, position.y, mResourceManager.pig_snout_bottom, mVbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean result;
				if (pSceneTouchEvent.isActionUp() && !isAnimating && !isTouched) {
					animateOnSnout();
				}
				result = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				return result;
			}
		};
	}

	private Sprite getPigSnout(Point position) {
		return new Sprite(position.x, position.y, mResourceManager.pig_snout, mVbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean result;
				if (pSceneTouchEvent.isActionUp() && !isAnimating && !isTouched) {
					animateOnSnout();
					result = true;
				} else {
					result = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				return result;
			}
		};
	}

	private Sprite getPigHead(Point position) {
		// A released tap on the head starts the head shake. Hair sprites route to the same
		// animation.
		return new Sprite(position.x, position.y, mResourceManager.pig_head, mVbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean result;
				if (pSceneTouchEvent.isActionUp() && !isAnimating && !isTouched) {
					animateOnHead();
					result = true;
				} else {
					result = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				return result;
			}
		};
	}

	private Sprite getPigTailStraight(Point position) {
		return new Sprite(position.x, position.y, mResourceManager.pig_tail_straight, mVbom);
	}

	private Sprite getPigBodyApparel(Point position, TextureRegion textureRegion) {
		// Apparel lies over the body, so touches on it start the same bounce as the body.
		return new Sprite(position.x, position.y, textureRegion, mVbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean result;
				if (pSceneTouchEvent.isActionUp() && !isAnimating && !isTouched) {
					animateOnBody();
					result = true;
				} else {
					result = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				return result;
			}
		};
	}

	private Sprite getPigHeadHair(Point position, TextureRegion textureRegion) {
		// Hair lies over the head, so touches on it start the same head shake.
		return new Sprite(position.x, position.y, textureRegion, mVbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean result;
				if (pSceneTouchEvent.isActionUp() && !isAnimating && !isTouched) {
					animateOnHead();
					result = true;
				} else {
					result = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				return result;
			}
		};
	}

	/**
	 * Mud and foam layers take no touches.
	 */
	private Sprite getPigMud(Point position, TextureRegion textureRegion) {
		return new Sprite(position.x, position.y, textureRegion, mVbom);
	}

	private Sprite getPigFoam(Point position, TextureRegion textureRegion) {
		return new Sprite(position.x, position.y, textureRegion, mVbom);
	}

	// ---------------------------------------------------------------------
	// Animations
	// ---------------------------------------------------------------------

	private void animateOnTail() {
		// Raised before the sound and modifiers are set up, so further taps are ignored at once.
		// This path does not call resetSprites, so other parts keep whatever modifiers they have.
		isAnimating = true;
		// The sound, and the recorder pause that goes with it, happen only when both the
		// background and effects sound settings are on. The animation runs either way.
		if (Settings.isSoundBGOn(context) && Settings.isSoundFXOn(context)) {
			mResourceManager.sound_05.play();
			final GameScene scene = (GameScene) mScene;
			final GameActivity activity = (GameActivity) scene.getmActivity();
			// Recording is stopped before the sound plays, but only if the activity reports the
			// mic as on.
			if (activity.isMicOn()) {
				scene.stopRecording();
			}
			// A plain thread waits 3000 ms and then posts to the UI thread. There, recording
			// restarts only if the mic is still on at that moment. An interrupted sleep just
			// prints the trace and restarts recording early.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (activity.isMicOn()) {
								Log.d("FunnyPig", "Unlocking mic");
								scene.startRecording();
							}
						}
					});
				}
			}).start();
		}
		// Three modifiers run in parallel. The tail swap lasts 2.3 s, and the snout and eye moves
		// last 0.15 + 2 + 0.15 = 2.3 s as well. Only the tail modifier clears isAnimating.
		pigTailCurly.registerEntityModifier(modifierTail());
		pigSnoutBottom.registerEntityModifier(modifierTailBottomSnout());
		pigInnerEyeLeft.registerEntityModifier(modifierTailInnerEye());
		if (pigSceneTouchListener != null) {
			pigSceneTouchListener.onPigTouch();
		}
	}

	private void animateOnHead() {
		// Same entry rule as every touch animation: the flag goes up before anything else.
		isAnimating = true;

		// Clears earlier modifiers and pivots first, so the pivots set below start from a known
		// state.
		resetSprites();

		PointF point;

		// Each face part gets a pivot from SpriteAddons.getRotationCenterPoint, computed against
		// pigHead. The parts then turn about a point tied to the head rather than about their own
		// centres.
		point = SpriteAddons.getRotationCenterPoint(pigSnout, pigHead);
		pigSnout.setRotationCenter(point.x, point.y);
		point = SpriteAddons.getRotationCenterPoint(pigSnoutBottom, pigHead);
		pigSnoutBottom.setRotationCenter(point.x, point.y);
		point = SpriteAddons.getRotationCenterPoint(pigEarLeft, pigHead);
		pigEarLeft.setRotationCenter(point.x, point.y);
		point = SpriteAddons.getRotationCenterPoint(pigEarRight, pigHead);
		pigEarRight.setRotationCenter(point.x, point.y);
		point = SpriteAddons.getRotationCenterPoint(pigEyeLeft, pigHead);
		pigEyeLeft.setRotationCenter(point.x, point.y);
		point = SpriteAddons.getRotationCenterPoint(pigInnerEyeLeft, pigHead);
		pigInnerEyeLeft.setRotationCenter(point.x, point.y);
		point = SpriteAddons.getRotationCenterPoint(pigEyeRight, pigHead);
		pigEyeRight.setRotationCenter(point.x, point.y);
		point = SpriteAddons.getRotationCenterPoint(pigInnerEyeRight, pigHead);
		pigInnerEyeRight.setRotationCenter(point.x, point.y);

		// Each part gets its own modifierHead instance because a modifier keeps its own elapsed
		// time. All of them run for 1 s, and whichever finishes clears isAnimating.
		pigHead.registerEntityModifier(modifierHead());
		pigSnout.registerEntityModifier(modifierHead());
		pigSnoutBottom.registerEntityModifier(modifierHead());
		pigEarLeft.registerEntityModifier(modifierHead());
		pigEarRight.registerEntityModifier(modifierHead());
		pigEyeLeft.registerEntityModifier(modifierHead());
		pigInnerEyeLeft.registerEntityModifier(modifierHead());
		pigEyeRight.registerEntityModifier(modifierHead());
		pigInnerEyeRight.registerEntityModifier(modifierHead());

		// Every hair variant turns with the head, visible or not, so the style shown later is
		// still aligned with the head.
		for (Sprite sprite : pigHeadHair) {
			point = SpriteAddons.getRotationCenterPoint(sprite, pigHead);
			sprite.setRotationCenter(point.x, point.y);
			sprite.registerEntityModifier(modifierHead());
		}

		if (pigSceneTouchListener != null) {
			pigSceneTouchListener.onPigTouch();
		}
	}

	private void animateOnSnout() {
		// No resetSprites here either, so only the two snout parts are touched.
		isAnimating = true;
		if (Settings.isSoundBGOn(context) && Settings.isSoundFXOn(context)) {
			Log.d("FunnyPig", "Playing sound 2");
			mResourceManager.sound_02.play();
			final GameScene scene = (GameScene) mScene;
			final GameActivity activity = (GameActivity) scene.getmActivity();
			if (activity.isMicOn()) {
				scene.stopRecording();
			}
			// Waits 6500 ms before the recorder may restart.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(6500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (activity.isMicOn()) {
								Log.d("FunnyPig", "Unlocking mic");
								scene.startRecording();
							}
						}
					});
				}
			}).start();
		}
		// modifierSnout carries the listener that clears isAnimating. The bottom-snout sequence
		// has no listener.
		pigSnout.registerEntityModifier(modifierSnout());
		pigSnoutBottom.registerEntityModifier(modifierSnoutBottom());
		if (pigSceneTouchListener != null) {
			pigSceneTouchListener.onPigTouch();
		}
	}

	private void animateOnLegs() {
		isAnimating = true;

		// Must come before the loop below, because modifierLegs reads each sprite's current
		// position as its start.
		resetSprites();

		if (Settings.isSoundBGOn(context) && Settings.isSoundFXOn(context)) {
			Log.d("FunnyPig", "Playing sound 3");
			mResourceManager.sound_03.play();
			final GameScene scene = (GameScene) mScene;
			final GameActivity activity = (GameActivity) scene.getmActivity();
			if (activity.isMicOn()) {
				scene.stopRecording();
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Waits 6500 ms before the recorder may restart.
						Thread.sleep(6500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (activity.isMicOn()) {
								Log.d("FunnyPig", "Unlocking mic");
								scene.startRecording();
							}
						}
					});
				}
			}).start();
		}
		// Every part follows the same curves from its own position, so the whole pig travels as
		// one. The legs also get their dance rotation when their first curve starts.
		for (Sprite sprite : pigSprites) {
			sprite.registerEntityModifier(modifierLegs(sprite));
		}
		if (pigSceneTouchListener != null) {
			pigSceneTouchListener.onPigTouch();
		}
	}

	private void animateOnBody() {
		isAnimating = true;
		// Runs before modifierBody reads positions, so each bounce starts from where the part now
		// rests.
		resetSprites();
		if (Settings.isSoundBGOn(context) && Settings.isSoundFXOn(context)) {
			Log.d("FunnyPig", "Playing sound 4");
			mResourceManager.sound_04.play();
			final GameScene scene = (GameScene) mScene;
			final GameActivity activity = (GameActivity) scene.getmActivity();
			if (activity.isMicOn()) {
				scene.stopRecording();
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Waits 2000 ms before the recorder may restart.
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (activity.isMicOn()) {
								Log.d("FunnyPig", "Unlocking mic");
								scene.startRecording();
							}
						}
					});
				}
			}).start();
		}

		// Every part gets its own bounce. Each part's last step both shakes the camera and clears
		// isAnimating, so both happen once per part at about the same moment.
		for (Sprite sprite : pigSprites) {
			sprite.registerEntityModifier(modifierBody(sprite));
		}
		if (pigSceneTouchListener != null) {
			pigSceneTouchListener.onPigTouch();
		}
	}

	private void animateOnPat() {
		isAnimating = true;
		// Here resetSprites runs before the sound; the pivot setup below is the same as in
		// animateOnHead.
		resetSprites();
		if (Settings.isSoundBGOn(context) && Settings.isSoundFXOn(context)) {
			mResourceManager.sound_06.play();
			final GameScene scene = (GameScene) mScene;
			final GameActivity activity = (GameActivity) scene.getmActivity();
			if (activity.isMicOn()) {
				scene.stopRecording();
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Waits 2000 ms before the recorder may restart.
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (activity.isMicOn()) {
								Log.d("FunnyPig", "Unlocking mic");
								scene.startRecording();
							}
						}
					});
				}
			}).start();
		}
		PointF point;

		point = SpriteAddons.getRotationCenterPoint(pigSnout, pigHead);
		pigSnout.setRotationCenter(point.x, point.y);
		point = SpriteAddons.getRotationCenterPoint(pigSnoutBottom, pigHead);
		pigSnoutBottom.setRotationCenter(point.x, point.y);
		point = SpriteAddons.getRotationCenterPoint(pigEarLeft, pigHead);
		pigEarLeft.setRotationCenter(point.x, point.y);
		point = SpriteAddons.getRotationCenterPoint(pigEarRight, pigHead);
		pigEarRight.setRotationCenter(point.x, point.y);
		point = SpriteAddons.getRotationCenterPoint(pigEyeLeft, pigHead);
		pigEyeLeft.setRotationCenter(point.x, point.y);
		point = SpriteAddons.getRotationCenterPoint(pigInnerEyeLeft, pigHead);
		pigInnerEyeLeft.setRotationCenter(point.x, point.y);
		point = SpriteAddons.getRotationCenterPoint(pigEyeRight, pigHead);
		pigEyeRight.setRotationCenter(point.x, point.y);
		point = SpriteAddons.getRotationCenterPoint(pigInnerEyeRight, pigHead);
		pigInnerEyeRight.setRotationCenter(point.x, point.y);

		// modifierPatHead is the head shake at ±20 degrees instead of ±30, with the same 1 s
		// length.
		pigHead.registerEntityModifier(modifierPatHead());
		pigSnout.registerEntityModifier(modifierPatHead());
		pigSnoutBottom.registerEntityModifier(modifierPatHead());
		pigEarLeft.registerEntityModifier(modifierPatHead());
		pigEarRight.registerEntityModifier(modifierPatHead());
		pigEyeLeft.registerEntityModifier(modifierPatHead());
		pigInnerEyeLeft.registerEntityModifier(modifierPatHead());
		pigEyeRight.registerEntityModifier(modifierPatHead());
		pigInnerEyeRight.registerEntityModifier(modifierPatHead());

		// The tail wags about its own right-middle edge, which modifierPatTail sets itself, so the
		// pivot reset by resetSprites does not matter for it.
		pigTailCurly.registerEntityModifier(modifierPatTail());

		for (Sprite sprite : pigHeadHair) {
			point = SpriteAddons.getRotationCenterPoint(sprite, pigHead);
			sprite.setRotationCenter(point.x, point.y);
			sprite.registerEntityModifier(modifierPatHead());
		}

		if (pigSceneTouchListener != null) {
			pigSceneTouchListener.onPigTouch();
		}
	}

	private void animateOnAccelerometer() {
		// Reached only from the sensor callback, after it has checked isAnimating and
		// isAccelerometerEnabled on the update thread. It does not call resetSprites.
		isAnimating = true;
		for (Sprite sprite : pigSprites) {
			// Every part's pivot is computed against pigBody, so the flip turns each part relative
			// to the body rather than about its own centre.
			PointF point = SpriteAddons.getRotationCenterPoint(sprite, pigBody);
			sprite.setRotationCenter(point.x, point.y);
			sprite.registerEntityModifier(modifierAccelerometerPig());
		}
	}

	public void animateRain() {
		// Does not test isAnimating itself. The 5 s delay that particle attaches clears the flag
		// when the system is removed.
		isAnimating = true;
		particle(mScene);
	}

	public void animateMud() {
		// resetSprites runs first because modifierMud reads each part's current position as its
		// rest point. The bounce is three rounds of 0.5 s, 1.5 s in all, after which the mud coat
		// fades in.
		isAnimating = true;
		resetSprites();
		for (Sprite sprite : pigSprites) {
			sprite.registerEntityModifier(modifierMud(sprite));
		}
	}

	public void animateFoam() {
		// Leaves isAnimating untouched, so the foam can fade in while another animation runs.
		fadeInFoam();
	}

	// ---------------------------------------------------------------------
	// Modifiers
	// ---------------------------------------------------------------------

	private SequenceEntityModifier modifierHead() {
		// Turns 0 to -30, back to 0, to +30 and back to 0, at 0.25 s each, so one pass takes 1 s.
		// LOOP_COUNTER 1 runs that pass once, and the loop's listener clears isAnimating when it
		// ends. The outer one-item sequence only wraps the loop.
		final int LOOP_COUNTER = 1;
		return new SequenceEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(0.25f, 0, -30), new RotationModifier(0.25f, -30, 0), new RotationModifier(0.25f,
				0, 30), new RotationModifier(0.25f, 30, 0)), LOOP_COUNTER, new IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				isAnimating = false;
			}
		}));
	}

	private SequenceEntityModifier modifierTailBottomSnout() {
		// The offset for (0, 0.008) is added to the current position, which the Point truncates to
		// whole pixels. For example, a sprite at x 412.7 starts and ends at 412. The part moves
		// out in 0.15 s, holds for 2 s and moves back in 0.15 s, 2.3 s in all, to match
		// modifierTail.
		Point snoutBottom = SpriteAddons.getScreenPosition(0.000f, 0.008f);
		Point snoutBottomSource = new Point((int) pigSnoutBottom.getX(), (int) pigSnoutBottom.getY());
		float x = snoutBottomSource.x + snoutBottom.x;
		float y = snoutBottomSource.y + snoutBottom.y;
		return new SequenceEntityModifier(new MoveModifier(0.15f, snoutBottomSource.x, snoutBottomSource.y, x, y), new DelayModifier(2f), new MoveModifier(0.15f, x, y, snoutBottomSource.x,
				snoutBottomSource.y));
	}

	private SequenceEntityModifier modifierTailInnerEye() {
		// Same shape as the bottom-snout move, but only the left inner eye shifts, by the offset
		// for (0.011, 0.0155).
		Point innerEyeLeft = SpriteAddons.getScreenPosition(0.011f, 0.0155f);
		Point innerEyeLeftSource = new Point((int) pigInnerEyeLeft.getX(), (int) pigInnerEyeLeft.getY());
		float x = innerEyeLeftSource.x + innerEyeLeft.x;
		float y = innerEyeLeftSource.y + innerEyeLeft.y;
		return new SequenceEntityModifier(new MoveModifier(0.15f, innerEyeLeftSource.x, innerEyeLeftSource.y, x, y), new DelayModifier(2f), new MoveModifier(0.15f, x, y, innerEyeLeftSource.x,
				innerEyeLeftSource.y));
	}

	private DelayModifier modifierTail() {
		// A 2.3 s delay used only for its listener. Its start swaps in the straight tail; its end
		// swaps back to the curly one and clears isAnimating.
		return new DelayModifier(2.3f, new IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				tailStraight();
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				tailCurly();
				isAnimating = false;
			}
		});
	}

	private SequenceEntityModifier modifierSnout() {
		// Each wiggle goes out to the offset point and back, in 0.1 s and 0.07 s or in 0.2 s and
		// 0.07 s, with 0.4 s pauses between groups. The sprite returns to its truncated start
		// after each pair. Only the final step carries the listener that clears isAnimating.
		Point snout = SpriteAddons.getScreenPosition(0.001f, 0.010f);
		Point snoutSource = new Point((int) pigSnout.getX(), (int) pigSnout.getY());
		float x = snoutSource.x + snout.x;
		float y = snoutSource.y + snout.y;
		return new SequenceEntityModifier(new MoveModifier(0.1f, snoutSource.x, snoutSource.y, x, y), new MoveModifier(0.07f, x, y, snoutSource.x, snoutSource.y), new DelayModifier(0.4f), new MoveModifier(
				0.2f, snoutSource.x, snoutSource.y, x, y), new MoveModifier(0.07f, x, y, snoutSource.x, snoutSource.y), new MoveModifier(0.1f, snoutSource.x, snoutSource.y, x, y), new MoveModifier(0.07f, x, y,
				snoutSource.x, snoutSource.y), new DelayModifier(0.4f), new MoveModifier(0.2f, snoutSource.x, snoutSource.y, x, y), new MoveModifier(0.07f, x, y, snoutSource.x, snoutSource.y), new MoveModifier(
				0.1f, snoutSource.x, snoutSource.y, x, y), new MoveModifier(0.07f, x, y, snoutSource.x, snoutSource.y), new DelayModifier(0.4f), new MoveModifier(0.2f, snoutSource.x, snoutSource.y, x, y),
				new MoveModifier(0.07f, x, y, snoutSource.x, snoutSource.y), new MoveModifier(0.1f, snoutSource.x, snoutSource.y, x, y), new MoveModifier(0.07f, x, y, snoutSource.x, snoutSource.y),
				new DelayModifier(0.4f), new MoveModifier(0.2f, snoutSource.x, snoutSource.y, x, y), new MoveModifier(0.1f, snoutSource.x, snoutSource.y, x, y), new MoveModifier(0.07f, x, y, snoutSource.x,
						snoutSource.y), new DelayModifier(0.4f), new MoveModifier(0.2f, snoutSource.x, snoutSource.y, x, y), new MoveModifier(0.1f, snoutSource.x, snoutSource.y, x, y), new MoveModifier(0.07f,
						x, y, snoutSource.x, snoutSource.y), new DelayModifier(0.4f), new MoveModifier(0.2f, snoutSource.x, snoutSource.y, x, y), new MoveModifier(
						0.07f, x, y, snoutSource.x, snoutSource.y, new IEntityModifierListener() {
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							}

							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								isAnimating = false;
							}
						}));
	}

	private SequenceEntityModifier modifierSnoutBottom() {
		// Follows the rhythm of modifierSnout with a larger vertical offset (0.012). Its timings
		// differ in places: 0.08 s returns after the 0.2 s moves, and one 0.36 s pause. It has no
		// listener; the snout's sequence clears isAnimating.
		Point snout = SpriteAddons.getScreenPosition(0.001f, 0.012f);
		Point snoutSource = new Point((int) pigSnoutBottom.getX(), (int) pigSnoutBottom.getY());
		float x = snoutSource.x + snout.x;
		float y = snoutSource.y + snout.y;
		return new SequenceEntityModifier(new MoveModifier(0.1f, snoutSource.x, snoutSource.y, x, y), new MoveModifier(0.07f, x, y, snoutSource.x, snoutSource.y), new DelayModifier(0.4f), new MoveModifier(
				0.2f, snoutSource.x, snoutSource.y, x, y), new MoveModifier(0.08f, x, y, snoutSource.x, snoutSource.y), new MoveModifier(0.1f, snoutSource.x, snoutSource.y, x, y), new MoveModifier(0.07f,
				x, y, snoutSource.x, snoutSource.y), new DelayModifier(0.4f), new MoveModifier(0.2f, snoutSource.x, snoutSource.y, x, y), new MoveModifier(0.08f, x, y, snoutSource.x, snoutSource.y),
				new MoveModifier(0.1f, snoutSource.x, snoutSource.y, x, y), new MoveModifier(0.07f, x, y, snoutSource.x, snoutSource.y), new DelayModifier(0.4f), new MoveModifier(0.2f, snoutSource.x,
						snoutSource.y, x, y), new MoveModifier(0.08f, x, y, snoutSource.x, snoutSource.y), new MoveModifier(0.1f, snoutSource.x, snoutSource.y, x, y), new MoveModifier(0.07f, x, y,
						snoutSource.x, snoutSource.y), new DelayModifier(0.4f), new MoveModifier(0.2f, snoutSource.x, snoutSource.y, x, y), new MoveModifier(0.08f, x, y, snoutSource.x, snoutSource.y),
				new MoveModifier(0.1f, snoutSource.x, snoutSource.y, x, y), new MoveModifier(0.07f, x, y,
						snoutSource.x, snoutSource.y), new DelayModifier(0.36f), new MoveModifier(0.2f, snoutSource.x, snoutSource.y, x, y), new MoveModifier(0.08f, x, y, snoutSource.x, snoutSource.y),
				new MoveModifier(0.1f, snoutSource.x, snoutSource.y, x, y), new MoveModifier(0.07f, x, y, snoutSource.x, snoutSource.y), new DelayModifier(0.4f), new MoveModifier(0.2f, snoutSource.x,
						snoutSource.y, x, y), new MoveModifier(0.08f, x, y, snoutSource.x, snoutSource.y));

	}

	private SequenceEntityModifier modifierLegs(Sprite sprite) {
		// Builds two four-point Bézier paths around the part's current position. cp[0] to cp[3]
		// swing toward smaller x by the x of getScreenPosition(0.5, 0), with the inner points
		// alternately above and below. cp[4] to cp[7] run back toward the start on a mirrored
		// course.
		PointF cp[] = new PointF[8];
		Point pt = SpriteAddons.getScreenPosition(0.000f, 0.000f);
		cp[0] = new PointF(sprite.getX() - pt.x, sprite.getY() - pt.y);
		pt = SpriteAddons.getScreenPosition(0.200f, 0.200f);
		cp[1] = new PointF(sprite.getX() - pt.x, sprite.getY() + pt.y);
		pt = SpriteAddons.getScreenPosition(0.300f, 0.200f);
		cp[2] = new PointF(sprite.getX() - pt.x, sprite.getY() - pt.y);
		pt = SpriteAddons.getScreenPosition(0.500f, 0.000f);
		cp[3] = new PointF(sprite.getX() - pt.x, sprite.getY() + pt.y);

		pt = SpriteAddons.getScreenPosition(0.500f, 0.000f);
		cp[4] = new PointF(sprite.getX() - pt.x, sprite.getY() - pt.y);
		pt = SpriteAddons.getScreenPosition(0.300f, 0.200f);
		cp[5] = new PointF(sprite.getX() - pt.x, sprite.getY() + pt.y);
		pt = SpriteAddons.getScreenPosition(0.200f, 0.200f);
		cp[6] = new PointF(sprite.getX() - pt.x, sprite.getY() - pt.y);
		pt = SpriteAddons.getScreenPosition(0.000f, 0.000f);
		cp[7] = new PointF(sprite.getX() - pt.x, sprite.getY() + pt.y);

		// pt is reused as a sideways shift. The third and sixth curves add its x to every point
		// but the first.
		pt = SpriteAddons.getScreenPosition(0.500f, 0.100f);

		// The six curves last 1.4, 0.7, 0.8, 1.3, 0.7 and 0.8 s, 5.7 s in all. The leg dances
		// started with the first curve last 5.45 s for the front legs, 5.85 s for the left back
		// leg and 6.05 s for the right back leg.
		return new SequenceEntityModifier(new CubicBezierCurveMoveModifier(1.4f, cp[0].x, cp[0].y, cp[1].x, cp[1].y, cp[2].x, cp[2].y, cp[3].x, cp[3].y, new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				// Identity checks pick each leg's dance; other parts only follow the curves.
				// Registering on pItem inside the listener runs the rotation alongside the move on
				// the same sprite.
				if (pItem == pigLegLeftFront) {
					pItem.registerEntityModifier(modifierDanceLegLeftFront());
				}
				if (pItem == pigLegRightBack) {
					pItem.registerEntityModifier(modifierDanceLegRightBack());
				}
				if (pItem == pigLegRightFront) {
					pItem.registerEntityModifier(modifierDanceLegRightFront());
				}
				if (pItem == pigLegLeftBack) {
					pItem.registerEntityModifier(modifierDanceLegLeftBack());
				}
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			}
		}), new CubicBezierCurveMoveModifier(0.7f, cp[4].x, cp[4].y, cp[5].x, cp[5].y, cp[6].x, cp[6].y, cp[7].x, cp[7].y), new CubicBezierCurveMoveModifier(0.8f, cp[0].x, cp[0].y, cp[1].x + pt.x,
				cp[1].y, cp[2].x + pt.x, cp[2].y, cp[3].x + pt.x, cp[3].y), new CubicBezierCurveMoveModifier(1.3f, cp[0].x, cp[0].y, cp[1].x, cp[1].y, cp[2].x, cp[2].y, cp[3].x, cp[3].y),
				new CubicBezierCurveMoveModifier(0.7f, cp[4].x, cp[4].y, cp[5].x, cp[5].y, cp[6].x, cp[6].y, cp[7].x, cp[7].y), new CubicBezierCurveMoveModifier(0.8f, cp[0].x, cp[0].y, cp[1].x + pt.x,
						cp[1].y, cp[2].x + pt.x, cp[2].y, cp[3].x + pt.x, cp[3].y, new IEntityModifierListener() {

							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							}

							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								isAnimating = false;
							}
						}));
	}

	/**
	 * Swings out to 35 degrees in 0.1 s, holds, and swings back, four times. The step times add up
	 * to 5.45 s.
	 */
	private SequenceEntityModifier modifierDanceLegLeftFront() {
		return new SequenceEntityModifier(new RotationModifier(0.1f, 0, 35), new DelayModifier(0.65f), new RotationModifier(0.3f, 35, 0), new DelayModifier(0.65f), new RotationModifier(0.1f, 0, 35),
				new DelayModifier(0.65f), new RotationModifier(0.2f, 35, 0), new RotationModifier(0.1f, 0, 35), new DelayModifier(0.7f), new RotationModifier(0.3f, 35, 0), new DelayModifier(0.7f),
				new RotationModifier(0.1f, 0, 35), new DelayModifier(0.7f), new RotationModifier(0.2f, 35, 0));
	}

	/**
	 * Same pattern at 25 degrees. Two extra 0.2 s pauses offset it from the front leg and stretch
	 * it to 5.85 s.
	 */
	private SequenceEntityModifier modifierDanceLegLeftBack() {
		return new SequenceEntityModifier(new DelayModifier(0.2f), new RotationModifier(0.1f, 0, 25), new DelayModifier(0.65f), new RotationModifier(0.3f, 25, 0), new DelayModifier(0.65f),
				new RotationModifier(0.1f, 0, 25), new DelayModifier(0.65f), new RotationModifier(0.2f, 25, 0), new DelayModifier(0.2f), new RotationModifier(0.1f, 0, 25), new DelayModifier(0.7f),
				new RotationModifier(0.3f, 25, 0), new DelayModifier(0.7f), new RotationModifier(0.1f, 0, 25), new DelayModifier(0.7f), new RotationModifier(0.2f, 25, 0));
	}

	/**
	 * Swings to -35 degrees, with two 0.3 s pauses, for 6.05 s in all.
	 */
	private SequenceEntityModifier modifierDanceLegRightBack() {
		return new SequenceEntityModifier(new DelayModifier(0.3f), new RotationModifier(0.1f, 0, -35), new DelayModifier(0.65f), new RotationModifier(0.3f, -35, 0), new DelayModifier(0.65f),
				new RotationModifier(0.1f, 0, -35), new DelayModifier(0.65f), new RotationModifier(0.2f, -35, 0), new DelayModifier(0.3f), new RotationModifier(0.1f, 0, -35), new DelayModifier(0.7f),
				new RotationModifier(0.3f, -35, 0), new DelayModifier(0.7f), new RotationModifier(0.1f, 0, -35), new DelayModifier(0.7f), new RotationModifier(0.2f, -35, 0));
	}

	/**
	 * Swings to -20 degrees, with the same timing as the left front leg, 5.45 s.
	 */
	private SequenceEntityModifier modifierDanceLegRightFront() {
		return new SequenceEntityModifier(new RotationModifier(0.1f, 0, -20), new DelayModifier(0.65f), new RotationModifier(0.3f, -20, 0), new DelayModifier(0.65f), new RotationModifier(0.1f, 0, -20),
				new DelayModifier(0.65f), new RotationModifier(0.2f, -20, 0), new RotationModifier(0.1f, 0, -20), new DelayModifier(0.7f), new RotationModifier(0.3f, -20, 0), new DelayModifier(0.7f),
				new RotationModifier(0.1f, 0, -20), new DelayModifier(0.7f), new RotationModifier(0.2f, -20, 0));
	}

	private SequenceEntityModifier modifierBody(Sprite sprite) {
		// Rises by the offset for (0, 0.03) in 0.3 s, waits 0.05 s and drops back in 0.15 s, 0.5 s
		// in all. Start and end are truncated to whole pixels, so a part at a fractional position
		// comes to rest on the whole-pixel value.
		Point start = new Point((int) sprite.getX(), (int) sprite.getY());
		Point point = SpriteAddons.getScreenPosition(0.000f, 0.030f);
		int x = (int) (sprite.getX() + point.x);
		int y = (int) (sprite.getY() + point.y);
		Point end = new Point(x, y);
		return new SequenceEntityModifier(new MoveModifier(0.3f, start.x, start.y, end.x, end.y, new IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				// When the rise starts, each leg gets a kick of 0.1 + 0.2 + 0.1 = 0.4 s, which
				// ends before the 0.5 s bounce does.
				if (pItem == pigLegLeftFront) {
					pItem.registerEntityModifier(modifierJumpLegLeftFront());
				}
				if (pItem == pigLegRightBack) {
					pItem.registerEntityModifier(modifierJumpLegRightBack());
				}
				if (pItem == pigLegRightFront) {
					pItem.registerEntityModifier(modifierJumpLegRightFront());
				}
				if (pItem == pigLegLeftBack) {
					pItem.registerEntityModifier(modifierJumpLegLeftBack());
				}
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

			}
		}), new DelayModifier(0.05f), new MoveModifier(0.15f, end.x, end.y, start.x, start.y, new IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// Runs for every part that lands, so the camera shake is requested once per part.
				mCamera.shake(0.5f, 10f);
				isAnimating = false;
			}
		}));
	}

	private SequenceEntityModifier modifierJumpLegLeftFront() {
		// Left legs kick to +15 degrees and right legs to -15; each kick returns to 0.
		return new SequenceEntityModifier(new RotationModifier(0.1f, 0, 15), new DelayModifier(0.2f), new RotationModifier(0.1f, 15, 0));
	}

	private SequenceEntityModifier modifierJumpLegLeftBack() {
		return new SequenceEntityModifier(new RotationModifier(0.1f, 0, 15), new DelayModifier(0.2f), new RotationModifier(0.1f, 15, 0));
	}

	private SequenceEntityModifier modifierJumpLegRightBack() {
		return new SequenceEntityModifier(new RotationModifier(0.1f, 0, -15), new DelayModifier(0.2f), new RotationModifier(0.1f, -15, 0));
	}

	private SequenceEntityModifier modifierJumpLegRightFront() {
		return new SequenceEntityModifier(new RotationModifier(0.1f, 0, -15), new DelayModifier(0.2f), new RotationModifier(0.1f, -15, 0));
	}

	private SequenceEntityModifier modifierPatHead() {
		// Same as modifierHead at ±20 degrees: four 0.25 s turns, 1 s in all. The loop's listener
		// clears isAnimating.
		final int LOOP_COUNTER = 1;
		return new SequenceEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(0.25f, 0, -20), new RotationModifier(0.25f, -20, 0), new RotationModifier(0.25f, 0, 20),
				new RotationModifier(0.25f, 20, 0)), LOOP_COUNTER, new IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				isAnimating = false;
			}
		}));
	}

	private SequenceEntityModifier modifierPatTail() {
		// RotationAtModifier turns about (1, 0.5) in the sprite's own proportions, the middle of
		// its right edge. It goes 0 to 30 degrees and back in 0.4 s, looped twice for 0.8 s. It
		// clears nothing, since the head modifiers end later, at 1 s.
		final int LOOP_COUNTER = 2;
		return new SequenceEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationAtModifier(0.2f, 0, 30, 1f, 0.5f), new RotationAtModifier(0.2f, 30, 0, 1f, 0.5f)), LOOP_COUNTER));
	}

	private SequenceEntityModifier modifierAccelerometerPig() {
		// Flips each part to 180 degrees in 0.1 s, holds for 2 s and flips back in 0.1 s. The
		// listener on the flip back clears isAnimating.
		return new SequenceEntityModifier(new RotationModifier(0.1f, 0, 180, new IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				Log.d("FunnyPig", "Rotation");
				// Once a leg has flipped, it gets a wiggle that starts and ends at 180 degrees, so
				// it stays in line with the hold.
				if (pItem == pigLegLeftFront) {
					pItem.registerEntityModifier(modifierAccelerometerLegLeftFront());
				}
				if (pItem == pigLegRightBack) {
					pItem.registerEntityModifier(modifierAccelerometerLegRightBack());
				}
				if (pItem == pigLegRightFront) {
					pItem.registerEntityModifier(modifierAccelerometerLegRightFront());
				}
				if (pItem == pigLegLeftBack) {
					pItem.registerEntityModifier(modifierAccelerometerLegLeftBack());
				}
			}
		}), new DelayModifier(2f), new RotationModifier(0.1f, 180, 0, new IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				isAnimating = false;
			}
		}));
	}

	private SequenceEntityModifier modifierAccelerometerLegLeftFront() {
		// Three passes of 0.1 + 0.4 + 0.1 s make 1.8 s, from 180 to 190 degrees and back, well
		// inside the 2 s hold.
		final int LOOP_COUNTER = 3;
		return new SequenceEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(0.1f, 180, 190), new DelayModifier(0.4f), new RotationModifier(0.1f, 190, 180)),
				LOOP_COUNTER));
	}

	private SequenceEntityModifier modifierAccelerometerLegLeftBack() {
		// Three passes of 0.5 s make 1.5 s, swinging to 160 degrees and back.
		final int LOOP_COUNTER = 3;
		return new SequenceEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(0.1f, 180, 160), new DelayModifier(0.3f), new RotationModifier(0.1f, 160, 180)),
				LOOP_COUNTER));
	}

	private SequenceEntityModifier modifierAccelerometerLegRightBack() {
		// Three passes of 0.4 s make 1.2 s, swinging to 150 degrees and back.
		final int LOOP_COUNTER = 3;
		return new SequenceEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(0.1f, 180, 150), new DelayModifier(0.2f), new RotationModifier(0.1f, 150, 180)),
				LOOP_COUNTER));
	}

	private SequenceEntityModifier modifierAccelerometerLegRightFront() {
		// Three passes of 0.55 s make 1.65 s, swinging to 190 degrees and back.
		final int LOOP_COUNTER = 3;
		return new SequenceEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(0.1f, 180, 190), new DelayModifier(0.35f), new RotationModifier(0.1f, 190, 180)),
				LOOP_COUNTER));
	}

	private SequenceEntityModifier modifierMud(Sprite sprite) {
		// One round is the same 0.5 s bounce as modifierBody, looped 3 times for 1.5 s. The
		// zero-length delay after the loop serves as an end-of-sequence hook.
		Point start = new Point((int) sprite.getX(), (int) sprite.getY());
		Point point = SpriteAddons.getScreenPosition(0.000f, 0.030f);
		int x = (int) (sprite.getX() + point.x);
		int y = (int) (sprite.getY() + point.y);
		Point end = new Point(x, y);
		return new SequenceEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveModifier(0.3f, start.x, start.y, end.x, end.y, new IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				// Legs kick at the rise of a round, with the same 0.4 s kicks as the body bounce.
				if (pItem == pigLegLeftFront) {
					pItem.registerEntityModifier(modifierMudLegLeftFront());
				}
				if (pItem == pigLegRightBack) {
					pItem.registerEntityModifier(modifierMudLegRightBack());
				}
				if (pItem == pigLegRightFront) {
					pItem.registerEntityModifier(modifierMudLegRightFront());
				}
				if (pItem == pigLegLeftBack) {
					pItem.registerEntityModifier(modifierMudLegLeftBack());
				}
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

			}
		}), new DelayModifier(0.05f), new MoveModifier(0.15f, end.x, end.y, start.x, start.y, new IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// Each landing gives a small shake and flashes pigMud[1]: it scales from 0.8 to
				// full size in 0.1 s and is then hidden again. Every part runs this listener, so
				// the flash is restarted once per part.
				mCamera.shake(0.3f, 1f);
				pigMud[1].setVisible(true);
				pigMud[1].registerEntityModifier(new ScaleModifier(0.1f, 0.8f, 1, new IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						pigMud[1].setVisible(false);

					}
				}));
			}
		})), 3), new DelayModifier(0, new IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// Runs for each part once its three rounds are done. It shows the mud coat, starts
				// its fade-in and clears isAnimating.
				pigMud[2].setVisible(true);
				fadeInMud();
				isAnimating = false;
			}
		}));
	}

	private SequenceEntityModifier modifierMudLegLeftFront() {
		return new SequenceEntityModifier(new RotationModifier(0.1f, 0, 15), new DelayModifier(0.2f), new RotationModifier(0.1f, 15, 0));
	}

	private SequenceEntityModifier modifierMudLegLeftBack() {
		return new SequenceEntityModifier(new RotationModifier(0.1f, 0, 15), new DelayModifier(0.2f), new RotationModifier(0.1f, 15, 0));
	}

	private SequenceEntityModifier modifierMudLegRightBack() {
		return new SequenceEntityModifier(new RotationModifier(0.1f, 0, -15), new DelayModifier(0.2f), new RotationModifier(0.1f, -15, 0));
	}

	private SequenceEntityModifier modifierMudLegRightFront() {
		return new SequenceEntityModifier(new RotationModifier(0.1f, 0, -15), new DelayModifier(0.2f), new RotationModifier(0.1f, -15, 0));
	}

	// ---------------------------------------------------------------------
	// Attach
	// ---------------------------------------------------------------------

	public void attach(Scene scene) {
		// logika dodawania do sceny obiektów
		attachMudBg(scene);
		// Children attached later draw over earlier ones, so this order layers the pig from back
		// to front. Background mud and tails come first, then back legs, body, front legs, apparel
		// and mud, then ears, head, hair, eyes and snout, with foam on top.
		scene.attachChild(pigTailCurly);
		scene.attachChild(pigTailStraight);
		scene.attachChild(pigLegLeftBack);
		scene.attachChild(pigLegRightBack);
		scene.attachChild(pigBodySpec);
		scene.attachChild(pigBody);
		scene.attachChild(pigLegLeftFront);
		scene.attachChild(pigLegRightFront);
		attachApparel(scene);
		attachMudOnPig(scene);
		scene.attachChild(pigEarLeft);
		scene.attachChild(pigEarRight);
		scene.attachChild(pigHead);
		attachHair(scene);
		scene.attachChild(pigEyeLeft);
		scene.attachChild(pigInnerEyeLeft);
		scene.attachChild(pigEyeRight);
		scene.attachChild(pigInnerEyeRight);
		scene.attachChild(pigSnoutBottom);
		scene.attachChild(pigSnout);
		attachFoam(scene);

		// Leaves the curly tail shown and the straight one hidden, the rest state the tail
		// animation returns to.
		tailCurly();
	}

	public void registerTouchArea(Scene scene) {
		// Only parts registered here get onAreaTouched calls. Ears, eyes, the bottom snout, the
		// straight tail, mud and foam are not registered.
		scene.registerTouchArea(pigTailCurly);
		scene.registerTouchArea(pigSnout);
		scene.registerTouchArea(pigHead);
		registerTouchAreaHair(scene);
		scene.registerTouchArea(pigBody);
		registerTouchAreaApparel(scene);
		scene.registerTouchArea(pigBodySpec);
		scene.registerTouchArea(pigLegLeftBack);
		scene.registerTouchArea(pigLegLeftFront);
		scene.registerTouchArea(pigLegRightBack);
		scene.registerTouchArea(pigLegRightFront);
	}

	public void registerUpdateHandler(Scene scene) {
		scene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
			}
		});
	}

	public void touchListener(Scene scene) {

	}

	public void registerSensorEventListener(Activity activity) {
		// Registers at SENSOR_DELAY_NORMAL. onAccelerometer is the hook this subclass fills in;
		// what triggers it is decided inside PigSensorEventListener.
		final SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		final Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(sensorEventListener = new PigSensorEventListener() {
			@Override
			protected void onAccelerometer() {
				// The sensor reports on the main thread; the flip runs on the update thread, with
				// the modifiers and touches that share isAnimating.
				mResourceManager.mEngine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						// Both flags are read when the runnable runs on the update thread, so a
						// shake queued while an animation is running is dropped.
						if (!isAnimating && isAccelerometerEnabled) {
							Log.d(TAG, "Accelerometer wykonano");
							animateOnAccelerometer();
						}
					}
				});
			}
		}, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
	}

	/**
	 * Stops the listener that registerSensorEventListener registered.
	 */
	public void unregisterSensorEventListener(Activity activity) {
		((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(sensorEventListener);
	}

	// ---------------------------------------------------------------------
	// Special effects
	// ---------------------------------------------------------------------

	public void particle(Scene scene) {
		// Rain: drops spawn, gain vertical speed and fade, and the whole system removes itself
		// after 5 s. The two points set the emitter's centre and width, but the factory below
		// ignores the spawn point it is given and picks its own x.
		final Point p = SpriteAddons.getScreenPosition(0.3f, 0.5f);
		final Point p_end = SpriteAddons.getScreenPosition(0.4f, 0.5f);
		final Random r = new Random();

		final ParticleSystem<IEntity> particleSystem = new ParticleSystem<IEntity>(new IEntityFactory<IEntity>() {

			@SuppressWarnings("deprecation")
			@Override
			public IEntity create(float pX, float pY) {

				// x comes from [100, WIDTH - 100); for a WIDTH of 1280 that is 100 to 1179. WIDTH
				// - 200 must truncate to at least 1, or nextInt throws IllegalArgumentException.
				Point p = new Point(r.nextInt((int) (SpriteAddons.WIDTH - 200)) + 100, r.nextInt(600));
				// Every drop starts at the y of getScreenPosition(0, 1).
				Point start = SpriteAddons.getScreenPosition(0f, 1f);
				Sprite sprite = new Sprite(p.x, start.y, mResourceManager.rain_drop, mVbom);
				// Standard alpha blending, so that the alpha modifier below shows as transparency.
				sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				return sprite;
			}
		}, new RectangleParticleEmitter(p.x, p.y, p_end.x, 0), 0, 50, 100);

		// Drawn once per shower, so all drops share one alpha and one end scale. For example, a
		// random draw of 0.5 gives an alpha of 0.6 + 0.5 × 0.4 = 0.8.
		float alpha = nextFloat(0.6f, 1.0f);
		float scale = nextFloat(0.1f, 0.8f);

		// No sideways speed; vertical speed is between -1000 and -2000 units per second.
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<IEntity>(0, 0, -1000, -2000));
		// Over each particle's first second, scale goes from 1 to the drawn value and alpha goes
		// from the drawn value to 1.
		particleSystem.addParticleModifier(new ScaleParticleModifier<IEntity>(0, 1, 1, scale));
		particleSystem.addParticleModifier(new AlphaParticleModifier<IEntity>(0, 1, alpha, 1));
		// When the delay starts, it fades out any foam, and fades out the mud only if foam is also
		// present. Mud with no foam therefore stays. When it ends, it detaches the whole system
		// and clears isAnimating.
		particleSystem.registerEntityModifier(new DelayModifier(5f, new IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				if (isFoamVisible) {
					fadeOutFoam();
				}
				if (isMudVisible && isFoamVisible) {
					fadeOutMud();
				}
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				particleSystem.detachSelf();
				isAnimating = false;
			}
		}));

		particleSystem.setZIndex(1);
		scene.attachChild(particleSystem);
	}

	public float nextFloat(float min, float max) {
		// Uniform in [min, max). For example, a draw of 0.5 with (0.1, 0.8) gives 0.45.
		return random.nextFloat() * (max - min) + min;
	}

	// ---------------------------------------------------------------------
	// Pig's tail states
	// ---------------------------------------------------------------------

	public void tailCurly() {
		// After either call exactly one tail is visible; the two share a position, so the swap
		// looks like one tail changing shape.
		pigTailCurly.setVisible(true);
		pigTailStraight.setVisible(false);
	}

	public void tailStraight() {
		pigTailCurly.setVisible(false);
		pigTailStraight.setVisible(true);
	}

	// ---------------------------------------------------------------------
	// Pig's apparel states
	// ---------------------------------------------------------------------

	private void registerTouchAreaApparel(Scene scene) {
		// All four variants are registered, whether hidden or shown.
		for (Sprite sprite : pigBodyApparel) {
			scene.registerTouchArea(sprite);
		}
	}

	private void attachApparel(Scene scene) {
		for (Sprite sprite : pigBodyApparel) {
			scene.attachChild(sprite);
		}
	}

	public void nextApparel() {
		// Worked cycle from 0: the first four calls set 1, 2, 3 and 4 and show variants 0 to 3. At
		// 4 the counter is set to -1, so the fifth call makes it 0, matches no case and leaves
		// everything hidden; the sixth call starts over at 1.
		apparelCurrent++;
		// Hides every variant first, so at most one is ever shown.
		setApparelVisible(false);
		switch (apparelCurrent) {
		case 1:
			pigBodyApparel[0].setVisible(true);
			break;
		case 2:
			pigBodyApparel[1].setVisible(true);
			break;
		case 3:
			pigBodyApparel[2].setVisible(true);
			break;
		case 4:
			pigBodyApparel[3].setVisible(true);
			apparelCurrent = -1;
			break;
		}
	}

	private void setApparelVisible(boolean isVisible) {
		for (Sprite sprite : pigBodyApparel) {
			sprite.setVisible(isVisible);
		}
	}

	// ---------------------------------------------------------------------
	// Pig's head hair
	// ---------------------------------------------------------------------

	private void registerTouchAreaHair(Scene scene) {
		// All four hair styles are registered, whether hidden or shown.
		for (Sprite sprite : pigHeadHair) {
			scene.registerTouchArea(sprite);
		}
	}

	private void attachHair(Scene scene) {
		for (Sprite sprite : pigHeadHair) {
			scene.attachChild(sprite);
		}
	}

	public void nextHair() {
		// Same cycle as nextApparel: four styles, then one call that shows none, then back to the
		// first style.
		hairCurrent++;
		setHairVisible(false);
		switch (hairCurrent) {
		case 1:
			pigHeadHair[0].setVisible(true);
			break;
		case 2:
			pigHeadHair[1].setVisible(true);
			break;
		case 3:
			pigHeadHair[2].setVisible(true);
			break;
		case 4:
			pigHeadHair[3].setVisible(true);
			hairCurrent = -1;
			break;
		}
	}

	private void setHairVisible(boolean isVisible) {
		for (Sprite sprite : pigHeadHair) {
			sprite.setVisible(isVisible);
		}
	}

	// ---------------------------------------------------------------------
	// Pig's mud
	// ---------------------------------------------------------------------

	private void attachMudBg(Scene scene) {
		// Attached before every other part, so it is drawn behind the whole pig.
		scene.attachChild(pigMud[0]);
	}

	@SuppressWarnings("deprecation")
	private void attachMudOnPig(Scene scene) {
		// Attached between the apparel and the ears, so the mud covers the body and clothes but
		// not the head.
		scene.attachChild(pigMud[1]);
		scene.attachChild(pigMud[2]);
		pigMud[2].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	private void fadeOutMud() {
		// Alpha drops to zero over 4 s. The sprite stays visible but transparent, and isMudVisible
		// becomes false only when the fade ends.
		pigMud[2].registerEntityModifier(new FadeOutModifier(4, new IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				isMudVisible = false;

			}
		}));
	}

	private void fadeInMud() {
		// Blending is set on all three layers before the fade, so alpha changes show as
		// transparency.
		for (Sprite sprite : pigMud) {
			sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		}
		// Alpha runs from 0 to 1 in 0.5 s, and isMudVisible turns true only when the fade ends.
		pigMud[2].registerEntityModifier(new FadeInModifier(0.5f, new IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				isMudVisible = true;
			}
		}));

	}

	// ---------------------------------------------------------------------
	// Pig's foam
	// ---------------------------------------------------------------------
	private void attachFoam(Scene scene) {
		// Attached last in attach, so foam draws over every other part.
		for (Sprite sprite : pigFoam) {
			scene.attachChild(sprite);
		}
	}

	private void setFoamVisible(boolean isVisible) {
		for (Sprite sprite : pigFoam) {
			sprite.setVisible(isVisible);
		}
	}

	private void fadeOutFoam() {
		// Each of the six layers fades over 4 s with its own listener. The first to finish sets
		// isFoamVisible to false.
		for (Sprite sprite : pigFoam) {
			sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			sprite.registerEntityModifier(new FadeOutModifier(4, new IEntityModifierListener() {

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					isFoamVisible = false;
				}
			}));
		}
	}

	private void fadeInFoam() {
		// Foam is made visible first, then each layer fades in from transparent over 0.5 s.
		// isFoamVisible turns true as soon as any of the fades finishes.
		setFoamVisible(true);
		for (Sprite sprite : pigFoam) {
			sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			sprite.registerEntityModifier(new FadeInModifier(0.5f, new IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					isFoamVisible = true;
				}
			}));
		}
	}

	public void setOnPigSceneTouchListener(PigOnSceneTouchListener pigSceneTouchListener) {
		// Replaces any earlier listener. Passing null stops the notifications, since every call
		// site checks for null.
		this.pigSceneTouchListener = pigSceneTouchListener;
	}
}

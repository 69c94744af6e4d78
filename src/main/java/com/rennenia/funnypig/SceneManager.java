/*
 * Keeps one shared instance that owns the scene objects and tells the engine which one to show.
 * createSplashScene loads the splash resources, builds a SplashScene and hands it to the engine
 * callback. loadGameScene then shows the splash and waits for a 0.1-second timer. When it fires,
 * it loads the game resources, switches to a new GameScene and disposes the splash. currentScene
 * and currentSceneType follow the last scene passed to setScene(BaseScene).
 */
package com.rennenia.funnypig;

import com.rennenia.funnypig.scenes.BaseScene;
import com.rennenia.funnypig.scenes.GameScene;
import com.rennenia.funnypig.scenes.SplashScene;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface;

/**
 * 
 * @info This class is responsible for logic of switching scenes in the game and hold them as object in class.
 */
public class SceneManager {

    // ===========================================================
    // Constants
    // ===========================================================
    private final static SceneManager INSTANCE = new SceneManager();

    // ===========================================================
    // Fields
    // ===========================================================
    private BaseScene currentScene;
    private BaseScene mLoadingScene;
    private BaseScene mSplashScene;
    private BaseScene mMenuScene;
    /**
     * Null from the start of loadGameScene until the timer callback creates the GameScene.
     */
    public BaseScene mGameScene;
    /**
     * Optional; it is checked for null before it is called.
     */
    private SplashDisposeListener onSplashDisposeListener;

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    private SceneType currentSceneType = SceneType.SCENE_SPLASH;
    /**
     * Read once when SceneManager is initialized; if prepareManager had not run yet this is null,
     * and setScene reads it again.
     */
    private Engine mEngine = ResourceManager.getInstance().mEngine;

    /**
     * The scene must be non-null, because its getSceneType is called after the engine switch.
     */
    public void setScene(BaseScene scene) {
        if (mEngine == null) {
            mEngine = ResourceManager.getInstance().mEngine;
        }
        mEngine.setScene(scene);
        currentScene = scene;
        currentSceneType = scene.getSceneType();
    }

    /**
     * Maps a type to the stored scene for it; the chosen field is passed on as it is.
     */
    public void setScene(SceneType sceneType) {
        switch (sceneType) {
            case SCENE_MENU:
                setScene(mMenuScene);
                break;
            case SCENE_GAME:
                setScene(mGameScene);
                break;
            case SCENE_SPLASH:
                setScene(mSplashScene);
                break;
            case SCENE_LOADING:
                setScene(mLoadingScene);
                break;
            default:
                break;
        }
    }

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    public SceneType getCurrentSceneType() {
        return currentSceneType;
    }

    public BaseScene getCurrentScene() {
        return currentScene;
    }

    // ===========================================================
    // Functions
    // ===========================================================

    public void createSplashScene(IGameInterface.OnCreateSceneCallback onCreateSceneCallback) {
        ResourceManager.getInstance().loadSplashScreen();
        mSplashScene = new SplashScene();
        // Only currentScene is set here; currentSceneType already starts as SCENE_SPLASH.
        currentScene = mSplashScene;
        onCreateSceneCallback.onCreateSceneFinished(mSplashScene);
    }

    private void disposeSplashScene() {
        ResourceManager.getInstance().unloadSplashScreen();
        mSplashScene.disposeScene();
        mSplashScene = null;
    }

    public void loadGameScene(final Engine engine) {
    	
    	// Cleared first so other code sees null until the new game scene exists.
    	mGameScene = null;
    	
        setScene(mSplashScene);
        
        // A 0.1-second one-shot timer defers the long resource load to a later engine update, so
        // the splash can be drawn first.
        engine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                // Unregistered first so the timer does not fire again.
                engine.unregisterUpdateHandler(pTimerHandler);
                ResourceManager.getInstance().loadGameResources();
                mGameScene = new GameScene();
                // The engine is switched to the game scene before the splash is disposed, so it
                // never shows a disposed scene.
                setScene(mGameScene);
                disposeSplashScene();
                if (onSplashDisposeListener != null) {
                    onSplashDisposeListener.onDispose();
                }

            }
        }));
    }

    /**
     * To be notified, the listener must be set before the loadGameScene timer fires.
     */
    public void setOnSplashDisposeListener(SplashDisposeListener onSplashDisposeListener) {
        this.onSplashDisposeListener = onSplashDisposeListener;
    }
}

/*
 * Base type for every game scene. It takes the engine, activity, vertex buffer manager and camera
 * from the ResourceManager singleton, then builds its content through createScene. Subclasses
 * supply back-key handling, a scene type and disposal.
 */
package com.rennenia.funnypig.scenes;

import android.app.Activity;

import com.rennenia.funnypig.ResourceManager;
import com.rennenia.funnypig.SceneType;
import com.rennenia.funnypig.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {
	/**
	 * Field initializers run before the constructor body, so all these references are set before
	 * createScene uses them.
	 */
	protected ResourceManager mResourceManager = ResourceManager.getInstance();
	protected Engine mEngine = mResourceManager.mEngine;
	protected Activity mActivity = mResourceManager.mActivity;
	protected VertexBufferObjectManager mVbom = mResourceManager.mVbom;
	protected ShakeCamera mCamera = mResourceManager.mCamera;

	public BaseScene() {
		// This runs before any subclass field initializers, so a subclass field that has an
		// initializer would overwrite what createScene assigned to it.
		this.createScene();
	}
	
	public Activity getmActivity() {
		return mActivity;
	}

	public abstract void createScene();

	public abstract void onBackKeyPressed();

	public abstract SceneType getSceneType();

	public abstract void disposeScene();

}

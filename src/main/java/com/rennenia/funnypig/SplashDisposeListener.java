/*
 * Single-method callback GameActivity hands to SceneManager for splash-scene disposal.
 */
package com.rennenia.funnypig;

public interface SplashDisposeListener {
	public void onDispose();
}

/* Stand-in for AndEngine: what the game keeps awake (no renderer). */
package org.andengine.engine.options;

public enum WakeLockOptions {
	/** Keeps the screen on while the game's activity shows. */
	SCREEN_ON
}

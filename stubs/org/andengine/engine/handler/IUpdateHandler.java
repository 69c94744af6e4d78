/* Stand-in for AndEngine: something updated every frame (no renderer). */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	/**
	 * Called each frame with the seconds since the last one.
	 */
	void onUpdate(float pSecondsElapsed);

	void reset();
}

/* Stand-in for AndEngine: the screen orientations the game asks for (no renderer). */
package org.andengine.engine.options;

public enum ScreenOrientation {
	/** Portrait, either way up, following the sensor. */
	PORTRAIT_SENSOR
}

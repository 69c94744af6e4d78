/* Stand-in for AndEngine: an Engine with its own frame rate (no renderer). */
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

/**
 * An Engine that runs a frame every 1/fps s.
 */
public class LimitedFPSEngine extends Engine {
	public LimitedFPSEngine(EngineOptions pEngineOptions, int pFramesPerSecond) {
		super(pEngineOptions, pFramesPerSecond);
	}
}

/* Stand-in for AndEngine: the callback of a TimerHandler (no renderer). */
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}

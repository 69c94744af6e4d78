/*
 * Callbacks for touches on the pig and taps on its buttons.
 */
package com.rennenia.funnypig;

public interface PigOnSceneTouchListener {
    void onPigTouch();
    void onButtonClick();
}

/* Stand-in for AndEngine: a change applied to an item over time (no renderer). */
package org.andengine.util.modifier;

public interface IModifier<T> {
	/**
	 * Advances by up to the given seconds and answers how many it used (less only when it
	 * finished).
	 */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	/**
	 * Makes it ready to run again from the start.
	 */
	void reset();

	interface IModifierListener<T> {
		/** Called on the modifier's first update. */
		void onModifierStarted(IModifier<T> pModifier, T pItem);

		/** Called when the modifier's time has run out. */
		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}

/* Stand-in for AndEngine: array helpers (no renderer). */
package org.andengine.util.adt.array;

public final class ArrayUtils {
	private ArrayUtils() {
	}

	/**
	 * The mean of the values.
	 */
	public static float average(float[] pValues) {
		float sum = 0;
		for (float value : pValues) {
			sum += value;
		}
		return sum / pValues.length;
	}
}

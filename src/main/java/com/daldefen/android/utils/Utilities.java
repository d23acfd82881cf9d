/*
 * Converts lengths in density-independent pixels into screen pixels.
 */
package com.daldefen.android.utils;

import android.util.DisplayMetrics;

/**
 * Helpers for the screen.
 */
public class Utilities {
	/**
	 * @return the screen's pixels for a length in density-independent pixels.
	 */
	public static int scalePixels(DisplayMetrics metrics, int dips) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 10 dips at density 1.5 give
		// 15.5, which becomes 15.
		return (int) (dips * metrics.density + 0.5f);
	}
}

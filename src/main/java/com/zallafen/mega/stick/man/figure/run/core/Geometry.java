package com.zallafen.mega.stick.man.figure.run.core;

import com.badlogic.gdx.math.Rectangle;

/**
 * Class for static geometry functions
 */
public final class Geometry {

	/**
	 * Check if two rectangles overlap
	 */
	public static boolean overlaps(Rectangle r1, Rectangle r2) {
		// Strict comparisons, so rectangles that only share an edge do not overlap.
		return r1.x < r2.x + r2.width && r1.x + r1.width > r2.x &&
				r1.y < r2.y + r2.height && r1.y + r1.height > r2.y;
	}

	/**
	 * Check if a specific point is in a rectangle
	 */
	public static boolean contains(Rectangle r1, float x, float y) {
		// Inclusive comparisons, so points on the edge count as inside.
		return (r1.x <= x && r1.x + r1.width >= x &&
				r1.y <= y && r1.y + r1.height >= y);
	}
}

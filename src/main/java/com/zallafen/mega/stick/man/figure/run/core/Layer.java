package com.zallafen.mega.stick.man.figure.run.core;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * One tiled layer of a {@link ParallaxBackground}
 */
public final class Layer {
	public final TextureRegion region;
	/**
	 * How fast the layer scrolls against the camera, per axis
	 */
	public final Vector2 ratio;
	public final Vector2 startPosition;
	/**
	 * Gap between neighbouring tiles, per axis
	 */
	public final Vector2 padding;

	/**
	 * The fields are final, but the vectors are stored as passed, not copied, so a caller that
	 * changes them later changes this layer.
	 */
	public Layer(TextureRegion region, Vector2 ratio, Vector2 startPosition, Vector2 padding) {
		this.region = region;
		this.ratio = ratio;
		this.startPosition = startPosition;
		this.padding = padding;
	}
}

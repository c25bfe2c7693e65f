package com.zallafen.mega.stick.man.figure.run.core;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Class for static entities with a position and bounds
 */
public class Entity {
	public final Vector2 position;

	/**
	 * Bounding rectangle of the entity
	 */
	public Rectangle bounds;

	public Entity(float x, float y, float width, float height) {
		// Position and bounds start equal but are separate objects, so moving one does not move
		// the other.
		position = new Vector2(x, y);
		bounds = new Rectangle(x, y, width, height);
	}
}

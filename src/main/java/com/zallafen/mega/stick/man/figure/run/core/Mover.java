/*
 * Adds velocity and acceleration vectors, starting at zero, to an entity's position and bounds;
 * nothing here applies them.
 */
package com.zallafen.mega.stick.man.figure.run.core;

import com.badlogic.gdx.math.Vector2;

/**
 * Entity with two additional vectors
 */
public class Mover extends Entity {
	public final Vector2 velocity = new Vector2();
	public final Vector2 acceleration = new Vector2();

	public Mover(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

}

package com.zallafen.mega.stick.man.figure.run.core;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Static animations class - no movement, just a sequence of images/sprites
 */
public final class Animation {
	final float frameDuration;
	public final TextureRegion[] frames;

	public int frameIndex;

	public Animation(float frameDuration, TextureRegion ... frames) {
		this.frameDuration = frameDuration;
		this.frames = frames;
	}

	public final TextureRegion getFrame(float stateTime, int mode) {
		// Truncates toward zero, so with frameDuration 0.1 a stateTime of 0.25 gives frame 2; a
		// negative stateTime would give a negative index.
		frameIndex = (int)(stateTime / frameDuration);

		// mode 1 plays once and stays on the last frame, any other mode loops
		if (mode == 1) {
			frameIndex = Math.min(frames.length - 1, frameIndex);
		} else {
			// Loops back to the first frame; an empty frames array makes this divide by zero.
			frameIndex = frameIndex % frames.length;
		}

		return frames[frameIndex];
	}

}

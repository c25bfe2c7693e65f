/*
 * Picks the item for an elapsed time by dividing by the per-item duration and wrapping around the
 * array, so playback loops forever.
 */
package com.zallafen.mega.stick.man.figure.run.core;

/**
 * For cyclic, repeating sequences only
 */
public final class CyclicFrames<T> {
	final float duration;
	public final T[] items;
	public int index;

	public CyclicFrames(float duration, T[] items) {
		this.duration = duration;
		this.items = items;
	}

	public final T getSprite(float stateTime) {
		index = (int) (stateTime / duration);
		// Example: duration 0.1, three items, stateTime 0.45 gives 4, which wraps to index 1.
		index = index % items.length;
		return items[index];
	}
}

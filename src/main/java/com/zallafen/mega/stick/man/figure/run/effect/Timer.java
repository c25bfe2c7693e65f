/*
 * A one-second timer: start resets elapsed time, update adds frame deltas until the duration is
 * reached, and getProgress reports elapsed over duration from 0 to 1.
 */
package com.zallafen.mega.stick.man.figure.run.effect;

public final class Timer {
    private boolean finished = true;
    private float duration;
    private float elapsed;

    public final boolean isFinished() {
        return finished;
    }

    public final float getProgress() {
        // Before any start the duration is 0, so progress reads 1 instead of dividing by zero.
        return duration == 0 ? 1 : elapsed / duration;
    }

    public final void start() {
        duration = 1.0f;
        elapsed = 0;
        finished = false;
    }

    public final void update(float deltaTime) {
        if (!finished) {
            elapsed += deltaTime;
            if (elapsed >= duration) {
                elapsed = duration;
                finished = true;
            }
        }
    }
}

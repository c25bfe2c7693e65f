/*
 * Object whose collision bounds sit 0.1 to the right of its position and are shrunk to 60% of the
 * drawn size, which is kept separately in width and height. Only kind 1 moves, leftward on each
 * update; reset reinitialises an existing instance with new values and clears hitCount.
 */
package com.zallafen.mega.stick.man.figure.run.objects;

import com.zallafen.mega.stick.man.figure.run.core.Mover;

public final class Hazard extends Mover {

    public float width;
    public float height;
    int kind;
    public int variant;
    public int hitCount = 0;
    public boolean active;


    public Hazard(int kind, float x, float y, float w, float h, int variant, boolean active) {
        super(x + .1f, y, w * .6f, h * .6f);
        width = w;
        height = h;
        this.kind = kind;
        this.variant = variant;
        if (kind == 1) {
            // Kind 1 starts moving left at 1.5 units per second.
            velocity.x = 1.5f;
        }
        this.active = active;

    }

    public final void reset(int kind, float x, float y, float w, float h, int variant, boolean active) {
        position.set(x, y);
        bounds.set(x + .1f, y, w * .6f, h * .6f);
        hitCount = 0;
        width = w;
        height = h;
        this.kind = kind;
        this.variant = variant;
        // Velocity is not cleared for other kinds, but update moves only kind 1, so a leftover
        // value has no effect.
        if (kind == 1) {
            velocity.x = 1.5f;
        }
        this.active = active;

    }

    public final void update(float delta) {
        if (kind == 1) {//moving hazard
            // Variant 6 forces the speed to 9 on every update, e.g. 9 × 0.016 = 0.144 units per
            // frame at 60 fps.
            if (variant == 6)
                velocity.x = 9;
            // Velocity x is subtracted, so a positive speed moves the hazard left.
            position.add(-velocity.x * delta, velocity.y * delta);
            bounds.x = position.x + .1f;
            bounds.y = position.y;
        }
    }

}

/*
 * Mover-based object carrying an int value read through getValue, with a fixed size of 0.425 by
 * 0.925.
 */
package com.zallafen.mega.stick.man.figure.run.objects;

import com.zallafen.mega.stick.man.figure.run.core.Mover;

public final class Pickup extends Mover {

    int value;

    public Pickup(float x, float y, int value) {
        super(x, y, .85f / 2, 1.85f / 2);
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

}

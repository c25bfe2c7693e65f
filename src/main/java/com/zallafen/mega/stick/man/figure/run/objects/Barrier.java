/*
 * Entity-based object carrying an int value, with a fixed size of 1.925 by 1.175.
 */
package com.zallafen.mega.stick.man.figure.run.objects;

import com.zallafen.mega.stick.man.figure.run.core.Entity;

public final class Barrier extends Entity {

    int value;

    public Barrier(float x, float y, int value) {
        super(x, y, 3.85f / 2, 2.35f / 2);
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

}

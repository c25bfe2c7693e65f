package com.zallafen.mega.stick.man.figure.run.screen;

import com.zallafen.mega.stick.man.figure.run.core.GameBase;

/**
 * Base for one screen; holds the shared game so subclasses can switch screens through it.
 */
public abstract class BaseScreen {
    protected GameBase game;

    public BaseScreen(GameBase game) {
        this.game = game;
    }

    public abstract void show();

    public abstract void update(float deltaTime);

    public abstract void backPressed();

    public abstract void render(float deltaTime);

    /**
     * Releases what this screen created for itself, once it has been left; nothing by default.
     */
    public void dispose() {
    }
}

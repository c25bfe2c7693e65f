/*
 * Top-level game object: the constructor stores the platform callback in a static field reachable
 * without a reference, and createScreen supplies a SplashScreen as the first screen. The
 * input-processor methods consume no event; only the back key is also forwarded to the current
 * screen. Constructing a second game replaces the callback for everyone.
 */
package com.zallafen.mega.stick.man.figure.run;

import com.badlogic.gdx.Input;
import com.zallafen.mega.stick.man.figure.run.core.GameBase;
import com.zallafen.mega.stick.man.figure.run.screen.BaseScreen;
import com.zallafen.mega.stick.man.figure.run.screen.SplashScreen;

public final class StickmanGame extends GameBase {

    boolean started = true;
    BaseScreen splashScreen;
    public static GameCallback callback;

    public StickmanGame(GameCallback gameCallback) {
        StickmanGame.callback = gameCallback;
    }

    @Override
    public final BaseScreen createScreen() {
        splashScreen = new SplashScreen(this);
        return splashScreen;
    }

    @Override
    public final void create() {
        super.create();
    }

    @Override
    public final boolean keyDown(int keycode) {
        // The back key goes to the current screen, and false lets other processors see it too.
        if (keycode == Input.Keys.BACK) {
            getScreen().backPressed();
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // This and the remaining input methods return false so the event stays available to later
        // processors.
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }
}

package com.zallafen.mega.stick.man.figure.run.effect;

import com.zallafen.mega.stick.man.figure.run.core.GameBase;
import com.zallafen.mega.stick.man.figure.run.screen.BaseScreen;

import java.util.ArrayList;

/**
 * Class for transition between two Screens
 */
public final class TransitionScreen extends BaseScreen {
    BaseScreen from;
    BaseScreen to;
    ArrayList<Transitions.Transition> transitions;
    int index;
    GameBase parentGame;

    public TransitionScreen (GameBase game, BaseScreen from, BaseScreen to, ArrayList<Transitions.Transition> transitions) {
        super(game);
        this.from = from;
        this.to = to;
        this.transitions = transitions;
        this.index = 0;
        this.parentGame = game;
    }

    @Override public final void update(float deltaTime) {

    }

    @Override public final void backPressed() {

    }

    @Override public final void render(float deltaTime) {
        // Swaps to the target screen only after all transitions finish, one frame after the last
        // one; the screen left is disposed then, as nothing draws it any more.
        if (index >= transitions.size()) {
            from.dispose();
            parentGame.setScreen(to);
        } else {
            transitions.get(index).update(deltaTime);
            transitions.get(index).drawTransition(from, to);

            // Moves to the next transition on the frame after the current one ends; each
            // transition runs in turn, never together.
            if (transitions.get(index).isDone()) index++;
        }
    }

    @Override public final void show() {

    }
}

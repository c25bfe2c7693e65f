/*
 * Fade transitions that each run a one-second timer and paint a full-screen black rectangle over a
 * screen. FadeIn draws the outgoing screen under a tint whose alpha rises from 0 to 1, and FadeOut
 * draws the incoming screen under an alpha falling from 1 to 0. A caller calls update and then
 * drawTransition each frame, and moves on once isDone is true.
 */
package com.zallafen.mega.stick.man.figure.run.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.utils.Disposable;
import com.zallafen.mega.stick.man.figure.run.screen.BaseScreen;

public final class Transitions {
    public static class Transition  implements Disposable {
        private Timer timer = new Timer();

        protected final float getProgress() {
            return timer.getProgress();
        }

        public Transition() {
            // Without start the timer already counts as finished, and the transition would end at
            // once.
            timer.start();
        }

        public final void update (float delta) {
            timer.update(delta);
        }

        public void drawTransition (BaseScreen from, BaseScreen to) {
        }

        /**
         * Check if the transition is finished.
         *
         * @return true if the transition is finished, otherwise false.
         */
        public final boolean isDone () {
            return timer.isFinished();
        }

        @Override
        public void dispose () {

        }
    }

    public final static class FadeIn extends Transition {
        Color tint = new Color();

        @Override
        public final void drawTransition(BaseScreen from, BaseScreen to) {
            from.render(Gdx.graphics.getDeltaTime());
            tint.set(0, 0, 0, getProgress());
            // Blending is on only around the rectangle, so the tint's alpha darkens the screen
            // underneath it.
            Gdx.gl10.glEnable(GL10.GL_BLEND);
            // The projection is reset to the current screen size on each draw, so a resize after
            // first use is picked up.
            Primitives.getProjection().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            Primitives.drawRect(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), tint);
            Gdx.gl10.glDisable(GL10.GL_BLEND);
        }
    }

    public final static class FadeOut extends Transition {
        Color tint = new Color();

        @Override
        public final void drawTransition(BaseScreen from, BaseScreen to) {
            to.render(Gdx.graphics.getDeltaTime());
            // Example: progress 0.25 gives alpha 0.75, so the new screen is still mostly hidden
            // early on.
            tint.set(0, 0, 0, 1.0f - getProgress());
            Gdx.gl10.glEnable(GL10.GL_BLEND);
            Primitives.getProjection().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            Primitives.drawRect(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), tint);
            Gdx.gl10.glDisable(GL10.GL_BLEND);
        }
    }
}

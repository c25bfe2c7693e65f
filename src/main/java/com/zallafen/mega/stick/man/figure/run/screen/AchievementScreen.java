/*
 * Shows a scrolling list of fifteen achievement rows, each with an icon, a colored progress bar
 * and a label taken from an Achievements instance. The constructor works out every bar's fill
 * fraction and label once, so the list shows progress as it stood when the screen was built. Drags
 * reported to PanListener move scrollPosition.y directly. Once the finger lifts past either end,
 * update eases the list back into the range 0 to scrollMax through smoothScroll. render draws the
 * fixed backdrop, then the rows clipped to clipBounds, then the back button on top; that button
 * and the device back key both return to MenuScreen.
 */
package com.zallafen.mega.stick.man.figure.run.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.zallafen.mega.stick.man.figure.run.GameAssets;
import com.zallafen.mega.stick.man.figure.run.StickmanGame;
import com.zallafen.mega.stick.man.figure.run.achievement.Achievements;
import com.zallafen.mega.stick.man.figure.run.achievement.GameWorld;
import com.zallafen.mega.stick.man.figure.run.core.GameBase;
import com.zallafen.mega.stick.man.figure.run.core.Geometry;
import com.zallafen.mega.stick.man.figure.run.core.SpriteAnimation;

import java.util.ArrayList;

public final class AchievementScreen extends BaseScreen {
    /**
     * The bound, either 0 or scrollMax, that smoothScroll eases towards; update sets it just
     * before each call.
     */
    private float scrollTarget;
    /**
     * Largest scroll offset the list may rest at; the constructor sets it to 1235.
     */
    private float scrollMax;
    GestureDetector gestureDetector;
    PanListener gestureListener;
    /**
     * Interpolation factor for smoothScroll; each call adds delta and then scales it by 0.9, and
     * it resets to 0 once it exceeds 1.
     */
    public float scrollTimer;

    /**
     * Fill fraction per row, passed to each progress bar's draw; index matches the row and the
     * icon.
     */
    private double[] barScales;

    Achievements achievements = new Achievements();
    ArrayList<String> labels = new ArrayList<String>();

    OrthographicCamera camera;
    Vector3 touchPoint;

    SpriteBatch batch;
    TextureRegion[] icons = new TextureRegion[15];

    Rectangle backButtonBounds;
    /**
     * One bar per row, made from a faint backdrop sprite and a fully opaque fill sprite in the
     * row's color.
     */
    private SpriteAnimation progressBars[] = new SpriteAnimation[15];

    /**
     * Only y is used; every row is drawn shifted up by it.
     */
    Vector2 scrollPosition;
    Vector2 scrollTargetVec;

    int listX = 134;
    int listY = 115;
    /**
     * Filled each frame by calculateScissors with clipBounds converted to screen pixels.
     */
    Rectangle scissorArea;
    Rectangle clipBounds;

    /**
     * Five RGB triplets in the range 0 to 1, reused by row index modulo 5, so rows 0, 5 and 10
     * share a color.
     */
    float[][] colors;

    public AchievementScreen(final GameBase g) {
        super(g);

        scissorArea = new Rectangle();
        // List panel of 530 by 285 units at (134, 115) in the camera's 800 by 480 space; rows
        // outside it are clipped.
        clipBounds = new Rectangle(listX, listY, 530, 285);

        colors = new float[5][3];

        camera = new OrthographicCamera(800, 480);
        camera.position.set(400, 240, 0);
        touchPoint = new Vector3();

        batch = g.batch;

        gestureListener = new PanListener();

        backButtonBounds = new Rectangle(30, 70, 100, 44);

        scrollPosition = new Vector2();
        scrollTargetVec = new Vector2();

        GameAssets.updateMusic(GameAssets.gameplayMusic);
        // Only the BACK key does anything here; it goes to whichever screen is current, and
        // returning false leaves the event unconsumed.
        gestureDetector = new GestureDetector(gestureListener) {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Keys.BACK) {
                    g.getScreen().backPressed();
                }

                return false;
            }
        };

        Gdx.input.setInputProcessor(gestureDetector);
        // Keeps the platform from acting on BACK itself, so keyDown above receives it.
        Gdx.input.setCatchBackKey(true);

        // Screen tracking runs only when a callback has been set.
        if (StickmanGame.callback != null) {
            StickmanGame.callback.trackScreen("Achievement Screen");
        }

        // Each channel is a 0 to 255 value divided by 255 to get the 0 to 1 range Color expects.
        colors[0][0] = 240f / 255f;
        colors[0][1] = 86f / 255f;
        colors[0][2] = 33f / 255f;

        colors[1][0] = 162f / 255f;
        colors[1][1] = 240f / 255f;
        colors[1][2] = 33f / 255f;


        colors[2][0] = 33f / 255f;
        colors[2][1] = 158f / 255f;
        colors[2][2] = 240f / 255f;

        colors[3][0] = 240f / 255f;
        colors[3][1] = 33f / 255f;
        colors[3][2] = 213f / 255f;

        colors[4][0] = 233f / 255f;
        colors[4][1] = 240f / 255f;
        colors[4][2] = 33f / 255f;


        icons[0] = GameAssets.runRegion;
        icons[1] = GameAssets.runRegion;
        icons[2] = GameAssets.collectRegion;
        icons[3] = GameAssets.shieldRegion;
        icons[4] = GameAssets.carRegion;
        icons[5] = GameAssets.jeepRegion;
        icons[6] = GameAssets.planeRegion;
        icons[7] = GameAssets.bikeRegion;
        icons[8] = GameAssets.cycleRegion;
        icons[9] = GameAssets.magnetRegion;
        icons[10] = GameAssets.melbourneRegion;
        icons[11] = GameAssets.newYorkRegion;
        icons[12] = GameAssets.californiaRegion;
        icons[13] = GameAssets.dubaiRegion;
        icons[14] = GameAssets.singaporeRegion;

        scrollMax = 1235;

        barScales = new double[15];
        // Total distance over row 0's last threshold; for example 500 against a last threshold of
        // 1000 gives 0.5. Nothing here clamps the result, so progress past the last threshold
        // gives a value above 1.
        barScales[0] = (achievements.getTotalDist()) / ((achievements.thresholds[0][achievements.thresholds[0].length - 1]) * 1.0f);
        // Row 1 divides its level by the number of thresholds rather than by a threshold value;
        // level 2 of 4 thresholds gives 0.5.
        barScales[1] = achievements.levels[1] / (achievements.thresholds[1].length * 1.0f);
        barScales[2] = GameWorld.crayons / (achievements.thresholds[2][achievements.thresholds[2].length - 1] * 1.0f);

        // Rows 3 to 9 use power-up counts with indices 0 to 6, each against its own row's last
        // threshold.
        for (int i = 3; i < 10; i++) {
            barScales[i] = achievements.getPowUsed(i - 3) / ((achievements.thresholds[i][achievements.thresholds[i].length - 1])
                    * 1.0f);
        }

        // Rows 10 to 14 use colored counts with indices 0 to 4, each against its own row's last
        // threshold in the 10000 distance units that Achievements counts a time in.
        for (int i = 10; i < 15; i++) {
            barScales[i] = achievements.getColored(i - 10) / ((achievements.thresholds[i][achievements.thresholds[i].length - 1])
                    * 10000f);
        }

        for (int i = 0; i < 15; i++) {
            System.out.println(i);
            // Each label describes the row's last threshold, the same one its bar measures
            // against.
            String description = achievements.describe(false, i, achievements.thresholds[i].length - 1);
            labels.add(description);
            // The shared sprite's color is set before each copy, so the backdrop takes alpha 0.2
            // and the fill takes alpha 1.0. After the loop the shared sprite keeps row 14's color,
            // colors[4], at full alpha.
            GameAssets.whiteDoodleSprite.setColor(colors[i % 5][0], colors[i % 5][1], colors[i % 5][2], .2f);
            Sprite barBackdrop = new Sprite(GameAssets.whiteDoodleSprite);
            GameAssets.whiteDoodleSprite.setColor(colors[i % 5][0], colors[i % 5][1], colors[i % 5][2], 1f);
            Sprite barFill = new Sprite(GameAssets.whiteDoodleSprite);
            progressBars[i] = new SpriteAnimation(barBackdrop, barFill);
        }
    }

    // Eases the list position back towards the scroll bound stored in scrollTarget.
    private void smoothScroll(float delta) {
        // The lerp uses the factor before it is updated, so the first call after a reset does not
        // move the list. With steady frames of delta d the factor settles near 9d, about 0.14 at d
        // = 0.016, and each call closes about that share of the remaining gap.
        if (scrollTimer <= 1.0f) {
            scrollTargetVec.set(0f, scrollTarget);
            scrollPosition.lerp(scrollTargetVec, scrollTimer);
            camera.update();
            scrollTimer += delta;
            scrollTimer *= 0.9f;
        } else {
            scrollTimer = 0f;
        }
    }

    @Override
    public void update(float delta) {
        // Easing runs only while nothing touches the screen, so it never fights a drag in
        // progress.
        if (!Gdx.input.isTouched()) {
            if (scrollPosition.y < 0.0f) {
                scrollTarget = 0.0f;
                smoothScroll(delta);
            } else if (scrollPosition.y > scrollMax) {
                scrollTarget = scrollMax;
                smoothScroll(delta);
            }
        }

        if (Gdx.input.justTouched()) {
            // Converts the touch from screen pixels into the camera's 800 by 480 units so it can
            // be tested against backButtonBounds.
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            if (Geometry.contains(backButtonBounds, touchPoint.x, touchPoint.y)) {
                game.changeScreen(game, new MenuScreen(game));
            }

        }
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        GLCommon gl = Gdx.gl;
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gl.glEnable(GL20.GL_TEXTURE_2D);

        batch.begin();
        // Drawn before the camera's projection is applied on this frame.
        batch.draw(GameAssets.storeBackgroundRegion, 0, 0);
        batch.end();

        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.enableBlending();

        batch.begin();
        GameAssets.smallFont.setColor(Color.WHITE);
        // Translucent layer stretched over the full 800 by 480 view to dim the background.
        batch.draw(GameAssets.translucentRegion, 0, 0, 800, 480);
        batch.draw(GameAssets.paperRegion, 179, 70);
        batch.draw(GameAssets.redBarRegion, 179, 394);
        batch.draw(GameAssets.achievementTextRegion, 319, 407);
        batch.setProjectionMatrix(camera.combined);

        // Clip the scrolling list to its panel.
        ScissorStack.calculateScissors(camera, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), batch.getTransformMatrix(), clipBounds, scissorArea);
        ScissorStack.pushScissors(scissorArea);

        int pos = 0;
        for (int i = 0; i < labels.size(); i++) {
            pos = i + 1;
            // Row i sits at y = 405 - (i + 1) * 95 + scrollPosition.y, so at zero scroll row 0 is
            // at 310 and row 1 at 215. The bar and icon sit 8 units above the row and the text 58
            // units above it.
            progressBars[i].draw(batch, 289, 405 - pos * 95 + scrollPosition.y + 8, barScales[i]);
            batch.draw(GameAssets.barRegion, 200, 405 - pos * 95 + scrollPosition.y);
            batch.draw(icons[i], 200, 405 - pos * 95 + scrollPosition.y + 8);
            GameAssets.largeFont.draw(batch, labels.get(i), 300, (int) (405 - pos * 95 + scrollPosition.y + 8 + 50));
        }

        // Flushing while the scissor is still pushed makes the queued rows render clipped; popping
        // first would let them draw over the whole screen.
        batch.flush();
        ScissorStack.popScissors();
        // Drawn after the scissor is popped, so the button board and back button are never
        // clipped.
        batch.draw(GameAssets.buttonBoardRegion, 0, -5);
        batch.draw(GameAssets.storeBackRegion, 30, 75);
        batch.end();
    }

    @Override
    public void backPressed() {
        game.changeScreen(game, new MenuScreen(game));
    }

    /**
     * Only pan does any work; every handler returns false, so no gesture is consumed.
     */
    final class PanListener implements GestureDetector.GestureListener {
        @Override
        public boolean touchDown(float x, float y, int pointer, int button) {
            return false;
        }

        @Override
        public boolean tap(float x, float y, int count, int button) {
            return false;
        }

        @Override
        public boolean longPress(float x, float y) {
            return false;
        }

        @Override
        public boolean fling(float velocityX, float velocityY, int button) {
            return false;
        }

        @Override
        public boolean pan(float x, float y, float deltaX, float deltaY) {
            // Pans are applied only while this screen is current.
            if (game.getScreen() instanceof AchievementScreen) {
                // Moves of 5 units or less are ignored. Screen y grows downward, so dragging up
                // gives a negative deltaY, which raises scrollPosition.y and moves the rows up.
                if (Math.abs(deltaY) > 5) {
                    {
                        scrollPosition.y -= deltaY;
                        camera.update();
                    }
                }
            }
            return false;
        }

        @Override
        public boolean panStop(float x, float y, int pointer, int button) {
            return false;
        }

        @Override
        public boolean zoom(float initialDistance, float distance) {
            return false;
        }

        @Override
        public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
            return false;
        }
    }
}

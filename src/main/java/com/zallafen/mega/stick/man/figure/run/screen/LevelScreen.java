/*
 * Level-select screen that shows five map panels sliding sideways inside a clipped window, lets
 * the player step between them, unlock the next level with crayons, and start a run on any
 * unlocked one. update drives a two-state machine: state 0 handles taps and eases scrollPos toward
 * the chosen panel, and state 1 stops the menu music, builds a GameWorld and switches to
 * GameScreen. render draws from the scrollPos, levelIndex, unlockedLevel and state that update
 * leaves behind. levelIndex is static, so a new instance reopens on the last chosen panel.
 */
package com.zallafen.mega.stick.man.figure.run.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.zallafen.mega.stick.man.figure.run.GameAssets;
import com.zallafen.mega.stick.man.figure.run.StickmanGame;
import com.zallafen.mega.stick.man.figure.run.achievement.GameWorld;
import com.zallafen.mega.stick.man.figure.run.core.GameBase;
import com.zallafen.mega.stick.man.figure.run.core.Geometry;
import com.zallafen.mega.stick.man.figure.run.core.Prefs;

public final class LevelScreen extends BaseScreen {

    /**
     * Kept within 0..4 by the prev/next checks; being static, it survives leaving and re-entering
     * this screen.
     */
    public static int levelIndex = 0;
    GameWorld world;
    /**
     * 0 while choosing a level, 1 once play is tapped; render shows the loading image in state 1.
     */
    public int state;
    /**
     * Every cost is zero, so only the "next level after the highest unlocked" rule limits
     * unlocking.
     */
    int[] levelCosts = new int[5];
    /**
     * Scroll x that puts panel i in the window: 166.5 - i*467, e.g. level 2 gives -767.5, and
     * panel 2 is then drawn at -767.5 + 934 = 166.5.
     */
    float[] scrollTargets = new float[5];
    Vector2 targetPos = new Vector2();
    Vector2 scrollPos = new Vector2();
    Rectangle scissorOut = new Rectangle();
    /**
     * Clip window in camera coordinates; its 467 width equals the panel spacing, so one panel
     * shows at a time.
     */
    Rectangle clipBounds = new Rectangle(167, 0, 467, 282);
    ShapeRenderer shapes = new ShapeRenderer();
    OrthographicCamera camera;
    SpriteBatch batch;
    Vector3 touchPoint;
    Rectangle prevBounds;
    Rectangle nextBounds;
    Rectangle playBounds;
    Rectangle unlockBounds;
    int unlockedLevel;
    public GameWorld.GameListener gameListener;
    /**
     * Doubles as the lerp factor for scrolling; reset to 0 on each tap.
     */
    public float idleTime;

    private int rowOffset = 60;

    public LevelScreen(GameBase game) {
        super(game);

        camera = new OrthographicCamera(800, 480);

        camera.position.set(400, 240, 0);

        batch = game.batch;
        touchPoint = new Vector3();

        // y = 180 - 60 - 10 = 110, so the hit area spans 110..191 around the arrows drawn at y
        // 120.
        prevBounds = new Rectangle(50, 180 - rowOffset - 10, 75, 81);
        nextBounds = new Rectangle(670, 180 - rowOffset - 10, 75, 81);

        // y = 59 - 60 = -1; same x span as clipBounds, so tapping the visible panel starts it.
        playBounds = new Rectangle(167, 59 - rowOffset, 467, 282);

        unlockBounds = new Rectangle(550, 10, 80, 40);

        levelCosts[0] = 0;

        levelCosts[1] = 0;

        levelCosts[2] = 0;

        levelCosts[3] = 0;

        levelCosts[4] = 0;

        for (int i = 0; i < 5; i++) {
            scrollTargets[i] = 166.5f - i * 467;
        }

        // Starting at the target avoids a slide-in animation on entry.
        scrollPos.x = scrollTargets[levelIndex];


        // Defaults to 1, so levels 0 and 1 are playable before anything is saved.
        unlockedLevel = Prefs.getInt("CITY", 1);

        // Handed to every GameWorld and GameScreen built from here, so game events reach these
        // sounds, vibration and music.
        gameListener = new GameWorld.GameListener() {
            @Override
            public void onHurt() {
                GameAssets.playSound(GameAssets.hurtSound);
            }

            @Override
            public void onProgress(float progress) {
                GameAssets.playSoundWithPitch(GameAssets.giftSound, progress);
            }

            @Override
            public void onBlast() {
                GameAssets.playSound(GameAssets.blastSound);
            }

            @Override
            public void onHit() {
                Gdx.input.vibrate(100);
            }

            @Override
            public void onMagnet() {
                GameAssets.updateMusic(GameAssets.magnetMusic);
            }

            @Override
            public void onPowerChange(int index) {
                GameAssets.updateMusic(GameAssets.powerMusics[index]);
                stopPowerMusics(index);
            }

            // Loops over indices 0..5; an index outside that range stops all six tracks.
            @Override
            public void stopPowerMusics(int index) {
                for (int i = 0; i < 6; i++) {
                    if (i != index) {
                        GameAssets.powerMusics[i].stop();
                    }
                }
            }
        };

        GameAssets.updateMusic(GameAssets.mainMenuMusic);

        GameAssets.smallFont.setColor(Color.WHITE);
        if (StickmanGame.callback != null)
            StickmanGame.callback.trackScreen("Level Screen");
    }

    public final void update(float deltaTime) {
        switch (state) {
            case 0:
                if (Gdx.input.justTouched()) {
                    idleTime = 0;
                    // Converts screen pixels to the 800x480 camera space that all bounds use, so
                    // hit tests work at any resolution.
                    camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
                    // Checks run unlock, prev, next, play, and each break ends the case;
                    // unlockBounds lies inside playBounds, so a tap there never starts a game.
                    if (Geometry.contains(unlockBounds, touchPoint.x, touchPoint.y)) {
                        GameAssets.playSound(GameAssets.buttonSound);
                        // Unlocks only the level right after the highest unlocked one, e.g.
                        // unlockedLevel 1 allows level 2 but refuses level 3.
                        if ((GameWorld.crayons - levelCosts[levelIndex] >= 0) && levelIndex == unlockedLevel + 1) {
                            GameWorld.crayons -= levelCosts[levelIndex];
                            unlockedLevel = levelIndex;

                            // Both values are saved so the purchase survives a restart.
                            Prefs.putInt("CRAYONS", GameWorld.crayons);
                            Prefs.putInt("CITY", levelIndex);
                        }
                        break;
                    } else if (Geometry.contains(prevBounds, touchPoint.x, touchPoint.y)) {
                        GameAssets.playSound(GameAssets.buttonSound);
                        if (levelIndex > 0)
                            levelIndex -= 1;
                        break;
                    } else if (Geometry.contains(nextBounds, touchPoint.x, touchPoint.y)) {
                        GameAssets.playSound(GameAssets.buttonSound);
                        if (levelIndex < 4)
                            levelIndex += 1;
                        break;
                    } else if (Geometry.contains(playBounds, touchPoint.x, touchPoint.y) && levelIndex <= unlockedLevel) {
                        GameAssets.playSound(GameAssets.buttonSound);
                        // The screen change happens in case 1 on a later update, so a render in
                        // between can show the loading image.
                        state = 1;
                        break;
                    }
                }
                // Scrolling eases only while no finger is down.
                if (!Gdx.input.isTouched()) {
                    if (idleTime <= 1f) {
                        targetPos.set(scrollTargets[levelIndex], 0);
                        // Moves idleTime of the remaining distance each frame; the factor grows,
                        // so the slide speeds up until it lands.
                        scrollPos.lerp(targetPos, idleTime);
                        camera.update();
                        // Dividing by 5 makes idleTime reach 1 after 5 seconds, then it resets to
                        // 0 and the ramp repeats on a panel already in place.
                        idleTime += deltaTime / 5f;
                    } else {
                        idleTime = 0;
                    }
                }

                break;
            case 1:
                GameAssets.mainMenuMusic.stop();
                world = new GameWorld(gameListener);
                game.changeScreen(game, new GameScreen(game, world, gameListener));
                break;
        }
    }

    @Override
    public final void render(float deltaTime) {
        GLCommon gl = Gdx.gl;
        // The clear colour is not set here, so whatever colour GL last held is used; the
        // full-screen background covers it.
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gl.glEnable(GL10.GL_TEXTURE_2D);

        camera.update();

        batch.setProjectionMatrix(camera.combined);

        batch.disableBlending();

        batch.begin();
        batch.draw(GameAssets.mapBackgroundRegion, 0, 0, 800, 480);
        batch.end();

        batch.enableBlending();

        batch.begin();
        switch (state) {
            case 0:

                batch.setProjectionMatrix(camera.combined);

                // Turns clipBounds into screen-pixel scissors for the current camera and enables
                // clipping of everything drawn until the pop.
                ScissorStack.calculateScissors(camera, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), batch.getTransformMatrix(), clipBounds, scissorOut);
                ScissorStack.pushScissors(scissorOut);
                for (int i = 0; i < 5; i++) {
                    // Panel i sits at scrollPos.x + i*467, and its icon is centred 250 units into
                    // the panel.
                    batch.draw(GameAssets.mapRegions[i], scrollPos.x + i * 467, 0);
                    batch.draw(GameAssets.mapIconRegions[i], scrollPos.x + i * 467 + 250 - GameAssets.mapIconRegions[i].getRegionWidth() / 2, 200);

                }
                // Queued draws must reach the GPU while the scissor is still active, or they would
                // be drawn unclipped at batch.end.
                batch.flush();
                ScissorStack.popScissors();

                // The crayon count appears only when the shown level is still locked.
                if (unlockedLevel < levelIndex) {
                    batch.draw(GameAssets.pencilFrames[0], 670, 15);
                    GameAssets.mediumFont.draw(batch, GameWorld.crayons + "", 690, 55);
                }

                // Hides the right arrow on the last level and the left one on the first.
                if (levelIndex != 4)
                    batch.draw(GameAssets.arrowRegion, 680, 120);
                if (levelIndex != 0)
                    batch.draw(GameAssets.arrowRegion, 115, 120, -55, 61);

                break;
            case 1:
                batch.draw(GameAssets.loadingRegion, 320, 200);
                break;
        }
        batch.end();
    }

    @Override
    public final void show() {

    }

    @Override
    public final void backPressed() {

        // Back goes to the main menu.
        game.changeScreen(game, new MenuScreen(game));
    }

    @Override
    public final void dispose() {
        // Only the ShapeRenderer is released; the batch belongs to game.
        shapes.dispose();
    }
}

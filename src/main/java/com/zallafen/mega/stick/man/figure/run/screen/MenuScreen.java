/*
 * Main menu that sends taps to the level select, store, help and achievement screens and toggles
 * sound. update unprojects each new touch into 800x480 camera space and tests it against
 * rectangles, and render draws the buttons at those same positions. While noConnection is true,
 * the menu is covered by a popup and only the popup button responds, in both update and render.
 */
package com.zallafen.mega.stick.man.figure.run.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.zallafen.mega.stick.man.figure.run.GameAssets;
import com.zallafen.mega.stick.man.figure.run.SoundPrefs;
import com.zallafen.mega.stick.man.figure.run.StickmanGame;
import com.zallafen.mega.stick.man.figure.run.core.GameBase;
import com.zallafen.mega.stick.man.figure.run.core.Geometry;
import com.zallafen.mega.stick.man.figure.run.core.Prefs;

public final class MenuScreen extends BaseScreen {

    OrthographicCamera camera;
    SpriteBatch batch;

    Rectangle playBounds;
    /**
     * x = 400 minus half the button region's width centres the popup button on the 800-wide
     * camera.
     */
    private int popupX;
    private int popupY;
    Rectangle popupBounds;
    Rectangle achievementsBounds;
    Rectangle soundBounds;
    Rectangle helpBounds;
    Rectangle infoBounds;
    Rectangle storeBounds;
    Vector3 touchPoint;
    int tick = 0;
    /**
     * When true, update ignores every menu button, and render draws the dimmed overlay with the
     * connection message.
     */
    private boolean noConnection;
    public MenuScreen(GameBase game) {
        super(game);

        camera = new OrthographicCamera(800, 480);
        camera.position.set(400, 240, 0);
        batch = game.batch;

        soundBounds = new Rectangle(700, 400, 100, 80);
        playBounds = new Rectangle(276, 200, 262, 100);
        achievementsBounds = new Rectangle(290, 120, 223, 72);
        infoBounds = new Rectangle(10, 10, 200, 80);

        popupX = 400 - GameAssets.giftButtonRegions[0].getRegionWidth() / 2;
        popupY = 100;
        popupBounds = new Rectangle(popupX, popupY, 154, 87);

        helpBounds = new Rectangle(660, 0, 127, 75);
        storeBounds = new Rectangle(315, 35, 174, 68);

        touchPoint = new Vector3();

        // Giving input back to game replaces any multiplexer a previous screen installed, such as
        // the one ScoreScreen sets.
        Gdx.input.setInputProcessor(game);

        GameAssets.updateMusic(GameAssets.mainMenuMusic);
        if (StickmanGame.callback != null)
            StickmanGame.callback.trackScreen("Main Menu Screen");
    }

    public final void update(float deltaTime) {

        if (Gdx.input.justTouched()) {

            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            // The popup blocks all menu buttons until its own button clears the flag.
            if (!noConnection) {
                // Only the first matching rectangle acts, and each of the first four leaves for a
                // new screen.
                if (Geometry.contains(playBounds, touchPoint.x, touchPoint.y)) {
                    GameAssets.playSound(GameAssets.buttonSound);
                    game.changeScreen(game, new LevelScreen(game));
                } else if (Geometry.contains(storeBounds, touchPoint.x, touchPoint.y)) {
                    GameAssets.playSound(GameAssets.buttonSound);
                    game.changeScreen(game, new StoreScreen(game));
                } else if (Geometry.contains(helpBounds, touchPoint.x, touchPoint.y)) {
                    GameAssets.playSound(GameAssets.buttonSound);
                    game.changeScreen(game, new HelpScreen1(game));
                } else if (Geometry.contains(achievementsBounds, touchPoint.x, touchPoint.y)) {
                    GameAssets.playSound(GameAssets.buttonSound);
                    game.changeScreen(game, new AchievementScreen(game));
                } else if (Geometry.contains(soundBounds, touchPoint.x, touchPoint.y)) {
                    GameAssets.playSound(GameAssets.buttonSound);
                    // The toggled flag is saved under "sound" so it persists, and the menu music
                    // is requested again afterwards.
                    SoundPrefs.soundEnabled = !SoundPrefs.soundEnabled;
                    Prefs.putBool("sound", SoundPrefs.soundEnabled);
                    GameAssets.updateMusic(GameAssets.mainMenuMusic);
                }
            } else {
                if (Geometry.contains(popupBounds, touchPoint.x, touchPoint.y)) {
                    GameAssets.playSound(GameAssets.buttonSound);
                    noConnection = false;
                }
            }

        }
    }

    @Override
    public final void render(float deltaTime) {
        GLCommon gl = Gdx.gl;

        // The red clear colour is hidden by the full background but stays in GL state for later
        // screens that clear without setting one.
        gl.glClearColor(1, 0, 0, 1);

        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        camera.update();

        batch.setProjectionMatrix(camera.combined);

        // The background is drawn opaque, then blending is turned back on for the buttons on top.
        batch.disableBlending();

        batch.begin();
        batch.draw(GameAssets.mainMenuBackgroundRegion, 0, 0);
        batch.end();

        batch.enableBlending();

        batch.begin();

        // These draw positions match the hit rectangles set in the constructor, so move art and
        // bounds together.
        batch.draw(GameAssets.playRegion, 276, 200 );

        batch.draw(GameAssets.achievementMsRegion, 290, 120);

        batch.draw(GameAssets.storeButtonRegion, 315, 35);

        batch.draw(GameAssets.helpRegion, 660, 0);

        // The icon follows the current flag, so a toggle shows on the next frame.
        batch.draw(SoundPrefs.soundEnabled ? GameAssets.soundOnRegion : GameAssets.soundOffRegion, 740 , 430);

        // Drawn last so the overlay covers all buttons.
        if (noConnection) {
            batch.draw(GameAssets.translucentRegion , 0, 0, 800, 480);

            batch.draw(GameAssets.paperRegion,  179, 70);
            GameAssets.mediumFont.drawMultiLine(batch, "Internet Connection is\n       needed", 250, 420 - 65);
            batch.draw(GameAssets.giftButtonRegions[0], popupBounds.x, popupBounds.y);
        }


        batch.end();
    }

    @Override
    public final void show() {

    }

    @Override
    public final void backPressed() {

        // Back on the main menu ends the whole process.
        System.exit(0);
    }
}

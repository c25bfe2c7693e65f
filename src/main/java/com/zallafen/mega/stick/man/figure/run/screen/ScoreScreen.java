/*
 * Screen shown after a run: on a paper panel it lists the run's score and crayons, the saved best
 * score and total crayons, with buttons to play again, return to the menu, or open the store.
 * Input goes through a multiplexer that offers events to HighscoreView before game, while update
 * polls touches itself. When highscoreView.ready is set, a popup covers the screen and the bottom
 * buttons are ignored until its button is tapped; noConnection gates input the same way. The
 * screen owns its SpriteBatch and HighscoreView and releases both in dispose.
 */
package com.zallafen.mega.stick.man.figure.run.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.zallafen.mega.stick.man.figure.run.GameAssets;
import com.zallafen.mega.stick.man.figure.run.StickmanGame;
import com.zallafen.mega.stick.man.figure.run.achievement.GameWorld;
import com.zallafen.mega.stick.man.figure.run.core.GameBase;
import com.zallafen.mega.stick.man.figure.run.core.Geometry;
import com.zallafen.mega.stick.man.figure.run.core.Prefs;

public final class ScoreScreen extends BaseScreen {

    // Scale of the different buttons "<", "Play !" and ">"
    private float[] buttonScales = new float[3];

    OrthographicCamera camera;
    SpriteBatch batch;

    Rectangle playBounds;
    Rectangle popupBounds;
    Rectangle menuBounds;
    Rectangle continueBounds;
    Rectangle storeBounds;

    Vector3 touchPoint;

    int score;
    int crayons;
    /**
     * Starts at 2 and is only set to 2; render draws the stats text only for tab 2 and scales the
     * header from it.
     */
    private int selectedTab;
    GameWorld.GameListener gameListener;
    int popupX;
    int popupY;
    float timer = 0f;
    HighscoreView highscoreView;
    private GameWorld world;
    private boolean noConnection;

    public ScoreScreen(GameBase game, GameWorld.GameListener gameListener, int score, int crayons) {
        super(game);

        camera = new OrthographicCamera(800, 480);

        camera.position.set(400, 240, 0);

        continueBounds = new Rectangle(326, 390, 160, 60);
        playBounds = new Rectangle(108, 10, 195, 75);
        menuBounds = new Rectangle(327, 10, 196, 76);
        storeBounds = new Rectangle(538, 10, 196, 76);

        this.score = score;
        this.crayons = crayons;
        this.selectedTab = 2;
        this.gameListener = gameListener;

        popupX = 400 - GameAssets.giftButtonRegions[0].getRegionWidth() / 2;
        popupY = 100;
        popupBounds = new Rectangle(popupX, popupY, 154, 87);

        touchPoint = new Vector3();

        // Unlike the other screens, this one makes its own batch instead of using game.batch,
        // which is why dispose releases it.
        batch = new SpriteBatch();

        // HighscoreView gets maxScore as it is in memory now, before the saved value is loaded
        // below.
        highscoreView = new HighscoreView(GameWorld.maxScore);
        InputMultiplexer multiplexer = new InputMultiplexer();

        // Processors are tried in the order added, so HighscoreView sees each event before game.
        multiplexer.addProcessor(highscoreView);
        multiplexer.addProcessor(game);
        Gdx.input.setInputProcessor(multiplexer);

        // Reloads the saved best so the text drawn below shows the stored value.
        GameWorld.maxScore = Prefs.getInt("MAX_SCORE", 0);
        if (StickmanGame.callback != null)
            StickmanGame.callback.trackScreen("Score Screen");
    }

    public final void update(float deltaTime) {

        if (Gdx.input.justTouched()) {

            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            if (!noConnection) {
                // Checked first, so it works even while the highscore popup is up; it returns to
                // tab 2 and calls resetScope.
                if (Geometry.contains(continueBounds, touchPoint.x, touchPoint.y)) {
                    GameAssets.playSound(GameAssets.buttonSound);

                    selectedTab = 2;
                    highscoreView.resetScope();

                } else if (highscoreView.ready && Geometry.contains(popupBounds, touchPoint.x, touchPoint.y)) {
                    GameAssets.playSound(GameAssets.buttonSound);
                    highscoreView.ready = false;

                } else if (!highscoreView.ready) {
                    if (Geometry.contains(playBounds, touchPoint.x, touchPoint.y)) {
                        GameAssets.playSound(GameAssets.buttonSound);

                        // The new world reuses the listener passed in, so game sounds and music
                        // keep the same handlers.
                        world = new GameWorld(gameListener);
                        game.changeScreen(game, new GameScreen(game, world, gameListener));

                    } else if (Geometry.contains(menuBounds, touchPoint.x, touchPoint.y)) {
                        GameAssets.playSound(GameAssets.buttonSound);
                        // Gameplay music is stopped before leaving for the menu or store.
                        GameAssets.gameplayMusic.stop();

                        game.changeScreen(game, new MenuScreen(game));

                    } else if (Geometry.contains(storeBounds, touchPoint.x, touchPoint.y)) {
                        GameAssets.playSound(GameAssets.buttonSound);
                        GameAssets.gameplayMusic.stop();

                        game.changeScreen(game, new StoreScreen(game));
                    }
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

        gl.glClearColor(0, 0, 0, 0);

        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        camera.update();

        batch.setProjectionMatrix(camera.combined);

        batch.disableBlending();

        batch.begin();
        batch.draw(GameAssets.mainMenuBackgroundRegion, 0, 0);
        batch.end();

        batch.enableBlending();


        batch.begin();

        batch.draw(GameAssets.translucentRegion , 0, 0, 800, 480);

        // Stretched to 575.9 wide from x 112.05, which centres it: 112.05 + 287.95 = 400.
        batch.draw(GameAssets.paperRegion, 112.05002f, 40, 575.89996f, 400);

        // These draw rectangles match playBounds, storeBounds and menuBounds, so art and hit
        // areas must be moved together.
        batch.draw(GameAssets.gameOverTryAgainRegion,  108, 10, 195, 75);

        batch.draw(GameAssets.fastForwardRegion, 538, 10, 196, 76);

        batch.draw(GameAssets.gameOverMenuRegion, 327, 10, 196, 76);

        // The selected tab gets scale 1 and the others 0.8; with tab 2 this gives {0.8, 0.8, 1}.
        for (int i = 0; i < 3; i++) {
            if (selectedTab == i) {
                buttonScales[i] = 1;

            } else {
                buttonScales[i] = 0.8f;
            }
        }

        // With those scales, y = 390 + 0.8*15 = 402, and buttonScales[2] = 1 is passed as the
        // sprite's alpha.
        GameAssets.myBestSprite.setPosition(326, 390 + buttonScales[1] * 15);
        GameAssets.myBestSprite.draw(batch, buttonScales[2]);

        // The batch begun above is ended inside this block, and the highscore popup below uses its
        // own begin/end pair.
        if (selectedTab == 2) {
            GameAssets.mediumFont.draw(batch, "You Scored " + score,  250, 380);
            GameAssets.mediumFont.draw(batch, "Crayons Collected " + crayons, 250, 340);

            GameAssets.mediumFont.draw(batch, "Highest Score " + GameWorld.maxScore, 250, 300);
            GameAssets.mediumFont.draw(batch, "Toltal Crayons " + GameWorld.crayons, 250, 260);

            // Drawn after the stats so the overlay covers them.
            if (noConnection) {
                batch.draw(GameAssets.translucentRegion , 0, 0, 800, 480);

                batch.draw(GameAssets.paperRegion,  179, 70);
                GameAssets.mediumFont.drawMultiLine(batch, "Internet Connection is\n       needed", 250, 420 - 65);
                batch.draw(GameAssets.giftButtonRegions[0], popupBounds.x, popupBounds.y);
            }

            batch.end();
        }

        // Drawn in its own pass, last, so it covers everything; popupX and popupY match
        // popupBounds, the area update tests to close it.
        if (highscoreView.ready) {
            batch.begin();
            batch.enableBlending();
            batch.draw(GameAssets.translucentRegion , 0, 0, 800, 480);

            batch.draw(GameAssets.paperRegion, 179, 70);
            GameAssets.mediumFont.drawMultiLine(batch, "Beat this score and\n  brag about it!", 250, 420 - 65);
            batch.draw(GameAssets.giftButtonRegions[0], popupX, popupY);
            batch.end();
        }

    }

    @Override
    public final void show() {

    }

    @Override
    public final void backPressed() {

        game.changeScreen(game, new MenuScreen(game));

    }

    @Override
    public final void dispose() {
        // Releases the batch and HighscoreView this screen created.
        batch.dispose();
        highscoreView.dispose();
    }
}

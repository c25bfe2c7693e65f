/*
 * Runs one play session as a numbered state machine in the 800x480 camera space. Each frame,
 * update reads touches and advances the world for the current `state`, and render draws the
 * background, the level and then an overlay chosen by the same `state`. The two methods share
 * `state`, `awaitingTap`, `scoreLines` and `scrollPos`, while the nested handler turns vertical
 * drags into `scrollPos` changes that easeScroll pulls back into range. A run goes from the ready
 * panel to running, can be paused and resumed through a countdown that render advances, and ends
 * on a results list before moving to the score screen.
 */
package com.zallafen.mega.stick.man.figure.run.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.zallafen.mega.stick.man.figure.run.GameAssets;
import com.zallafen.mega.stick.man.figure.run.SoundPrefs;
import com.zallafen.mega.stick.man.figure.run.StickmanGame;
import com.zallafen.mega.stick.man.figure.run.achievement.Achievements;
import com.zallafen.mega.stick.man.figure.run.achievement.GameWorld;
import com.zallafen.mega.stick.man.figure.run.achievement.LevelRenderer;
import com.zallafen.mega.stick.man.figure.run.achievement.Lane;
import com.zallafen.mega.stick.man.figure.run.achievement.ObstacleGenerator;
import com.zallafen.mega.stick.man.figure.run.core.GameBase;
import com.zallafen.mega.stick.man.figure.run.core.Geometry;
import com.zallafen.mega.stick.man.figure.run.core.Prefs;

import java.util.ArrayList;

/**
 * Every rectangle and draw position below uses the fixed 800x480 camera, whatever the real screen
 * size is.
 */
public final class GameScreen extends BaseScreen {

    int topPadding = 50;
    int frameX = 134;
    int frameY = 115;
    /**
     * Output rectangle that ScissorStack.calculateScissors fills with the screen-space clip for
     * `clipArea` on each drawResults call.
     */
    Rectangle scissorBounds = new Rectangle();
    /**
     * Window in camera space, 530 by 285 starting at (134, 115), that limits the scrolling result
     * rows; rows scrolled outside it are cut off.
     */
    Rectangle clipArea = new Rectangle(frameX, frameY, 530, 285);
    boolean giftAccepted = Prefs.getBool("GIFT_ACCEPTED", false);

    Achievements achievements = new Achievements();
    /**
     * Text rows of the results panel, set at construction from the pending achievements and
     * replaced at game over by the achievement messages.
     */
    ArrayList<String> scoreLines = new ArrayList<String>();
    /**
     * Looked up by the values stored in `achievements.pending`, so the slot order must match the
     * numbering those values use.
     */
    TextureRegion[] achievementIcons = new TextureRegion[16];
    /**
     * True while the mission or results panel is up; tapping `startButton` clears it, after which
     * state 0 starts on the next tap and state 4 moves on to the score screen.
     */
    boolean awaitingTap = true;
    /**
     * Seconds spent on the current countdown digit; render resets it to 0 once it passes 1.
     */
    float countdownTimer;
    /**
     * Which of the three countdown digits is showing, 0 to 2; reset to 0 when the countdown ends.
     */
    private int countdownIndex;
    // 0 ready, 1 running, 2 paused, 3 resume countdown, 4 results, 6 hint, 7 waiting for ad
    int state;

    OrthographicCamera camera;
    /**
     * Reused for each touch; after camera.unproject it holds camera coordinates instead of screen
     * pixels.
     */
    Vector3 touchPoint;
    SpriteBatch batch;
    GameWorld world;
    GameWorld.GameListener gameListener;
    InputHandler inputHandler;
    /**
     * Vertical offset of the result rows; pan changes it, and easeScroll pulls it toward
     * `scrollTarget` when the finger is up.
     */
    Vector2 scrollPos;
    Vector2 scrollTarget;
    GestureDetector gestures;
    boolean holdStarted;
    /**
     * Millisecond time at which the current right-side hold began; 0 means no hold is being timed.
     */
    long holdStartTime;
    /**
     * Set to the sign of the last large pan delta, +1 or -1.
     */
    float panDirection;
    /**
     * Value easeScroll pulls `scrollPos.y` toward: 0 after overscrolling above the list,
     * `maxScroll` after overscrolling below it.
     */
    private float scrollLimit;
    /**
     * Lerp factor for easeScroll. It starts at 0, so the first eased frame does not move the rows.
     */
    public float scrollDamping;
    /**
     * Largest `scrollPos.y` that needs no spring-back; it stays 0 until the game-over results are
     * built.
     */
    private float maxScroll;

    /**
     * Used to ignore touches for the first 100 ms in state 0, and passed to the level analysis
     * log.
     */
    long startTime;
    LevelRenderer renderer;
    Rectangle playArea;
    /**
     * Hit boxes match where render draws the matching art, such as the resume button at (108, 145)
     * at 195 by 75. The restart and shop boxes are the same rectangle, and so are the home and
     * exit boxes.
     */
    Rectangle pauseButton;
    Rectangle resumeButton;
    Rectangle shopButton;
    Rectangle restartButton;
    Rectangle homeButton;
    Rectangle exitButton;
    Rectangle soundButton;
    Rectangle startButton;
    /**
     * Set each running frame from pointers 0 and 1: right means x above 500, left means x below
     * 300, in 800-wide units.
     */
    boolean rightTouched;
    boolean leftTouched;
    int titleX;
    int titleY;
    int scoreX;
    int scoreY;
    int scoreLimit;
    int maxScore;
    /**
     * Last distance copied from the world; `scoreText` is rebuilt only when this changes.
     */
    int score;
    String scoreText;
    private Lane backgroundFx;
    private double cityProgress;
    /**
     * Seconds the speed-up message has been shown. The text rises 80 units per second and is
     * cleared after 3 s.
     */
    float messageTimer;
    boolean adReady;

    /**
     * Starts in the ready state with the mission panel up, installs a gesture detector as the
     * input processor, and fills the panel rows from the next pending achievements.
     */
    public GameScreen(GameBase game, GameWorld world, GameWorld.GameListener gameListener) {
        super(game);

        this.world = world;
        this.gameListener = gameListener;

        state = 0;

        // Centring the 800x480 camera at (400, 240) puts (0, 0) at the bottom-left corner, so
        // unprojected touches line up with the draw coordinates.
        camera = new OrthographicCamera(800f, 480f);
        camera.position.set(400f, 240f, 0f);

        touchPoint = new Vector3();
        batch = game.batch;

        inputHandler = new InputHandler();

        scrollPos = new Vector2();
        scrollTarget = new Vector2();

        GameAssets.updateMusic(GameAssets.gameplayMusic);
        startTime = System.currentTimeMillis();

        // The subclass sends the back key to whichever screen is current and returns false, so
        // back is handled even when another screen has replaced this one.
        gestures = new GestureDetector(inputHandler) {
            @Override
            public final boolean keyDown(final int keycode) {
                if (keycode == Input.Keys.BACK)
                    game.getScreen().backPressed();
                return false;
            }
        };
        Gdx.input.setInputProcessor(gestures);
        // Catching the back key stops the platform's default back action, so only backPressed
        // runs.
        Gdx.input.setCatchBackKey(true);

        renderer = new LevelRenderer(batch, world);

        playArea = new Rectangle(150f, 150f, 600f, 400f);
        pauseButton = new Rectangle(700f, 380f, 100f, 100f);
        resumeButton = new Rectangle(108f, 145f, 195f, 75f);
        shopButton = new Rectangle(327f, 145f, 196f, 76f);
        restartButton = new Rectangle(327f, 145f, 196f, 76f);
        homeButton = new Rectangle(538f, 145f, 199f, 77f);
        exitButton = new Rectangle(538f, 145f, 199f, 77f);
        soundButton = new Rectangle(700f, 400f, 100f, 80f);
        startButton = new Rectangle(327f, 10f, 196f, 76f);

        // Centres the region on x = 360; for a region 200 wide this gives 260.
        titleX = 360 - GameAssets.giftButtonRegions[2].getRegionWidth() / 2;
        titleY = 440;
        scoreX = 400 - GameAssets.giftButtonRegions[0].getRegionWidth() / 2;
        scoreY = 145;

        scoreLimit = 500;
        maxScore = 400;
        score = 0;
        scoreText = "SCORE 0";
        backgroundFx = new Lane(LevelScreen.levelIndex);

        // The callback may be absent, so every use of it is guarded by a null check.
        if (StickmanGame.callback != null)
            StickmanGame.callback.trackScreen("Game Screen");

        achievementIcons[0] = GameAssets.facebookRegion;
        achievementIcons[1] = GameAssets.runRegion;
        achievementIcons[2] = GameAssets.runRegion;
        achievementIcons[3] = GameAssets.collectRegion;
        achievementIcons[4] = GameAssets.shieldRegion;
        achievementIcons[5] = GameAssets.carRegion;
        achievementIcons[6] = GameAssets.jeepRegion;
        achievementIcons[7] = GameAssets.planeRegion;
        achievementIcons[8] = GameAssets.bikeRegion;
        achievementIcons[9] = GameAssets.cycleRegion;
        achievementIcons[10] = GameAssets.magnetRegion;
        achievementIcons[11] = GameAssets.melbourneRegion;
        achievementIcons[12] = GameAssets.newYorkRegion;
        achievementIcons[13] = GameAssets.californiaRegion;
        achievementIcons[14] = GameAssets.dubaiRegion;
        achievementIcons[15] = GameAssets.singaporeRegion;

        maxScroll = 0;
        // Each pending entry gets one row with the same index, because drawResults reads
        // `pending.get(i)` for row i.
        achievements.pending = achievements.getNextAchievements();

        // While the results panel shows rows, `pending` must hold at least as many entries as
        // `scoreLines`; the game-over branch refills `scoreLines` but leaves `pending` unchanged.
        for (int i = 0; i < achievements.pending.size(); i++) {
            String line = achievements.describe(true, achievements.pending.get(i), 0);
            scoreLines.add(line);
        }
    }

    /**
     * Moves `scrollPos` part of the way toward (0, scrollLimit) each frame, which also brings x
     * back to 0. The damping follows d = (d + dt) * 0.9 and levels off near 9 * dt. At dt = 0.016
     * that is 0.0144 after the first frame and about 0.144 at the limit, so the reset branch runs
     * only when frames take longer than about 0.11 s.
     */
    private void easeScroll(float deltaTime) {
        if (scrollDamping <= 1) {
            scrollTarget.set(0, scrollLimit);

            scrollPos.lerp(scrollTarget, scrollDamping);

            camera.update();
            scrollDamping += deltaTime;
            scrollDamping *= .9f;
        } else
            scrollDamping = 0;
    }

    /**
     * Runs before render each frame. It handles the scroll spring-back and then does only the work
     * of the current state; state 3 has no case here, so the world stays frozen during the
     * countdown.
     */
    @Override
    public final void update(float deltaTime) {
        // tanh keeps the city progress within -3..3 however far the player runs; at x = 15000 it is
        // about 3 * 0.76 = 2.28.
        cityProgress = 3 * Math.tanh(world.player.position.x / 15000);

        // While a finger is down, pan moves the rows freely; after release, any overscroll past 0
        // or `maxScroll` is eased back.
        if (!Gdx.input.isTouched()) {
            if (scrollPos.y < 0) {
                scrollLimit = 0;
                easeScroll(deltaTime);
            } else if (scrollPos.y > maxScroll) {
                scrollLimit = maxScroll;
                easeScroll(deltaTime);
            }
        }

        switch (state) {
            // GAME READY
            case 0:
                // The 100 ms guard ignores a touch that is still counted as new right after the
                // screen opens.
                if (startTime + 100 < System.currentTimeMillis() && Gdx.input.justTouched()) {
                    // Starting takes two taps: the first, on `startButton`, closes the mission
                    // panel, and any later tap starts the run.
                    if (!awaitingTap) {
                        state = 1;
                    } else {
                        camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
                        if (Geometry.contains(startButton, touchPoint.x, touchPoint.y)) {
                            GameAssets.playSound(GameAssets.buttonSound);
                            awaitingTap = false;
                        }
                    }
                }
                break;
            // STATE RUNNING
            case 1:
                camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
                // Any pending hint switches to state 6, but there is no break, so the pause check
                // and world.update still run for this one frame.
                if (ObstacleGenerator.showJumpHint)
                    state = 6;
                if (ObstacleGenerator.showRollHint)
                    state = 6;
                if (ObstacleGenerator.showLongJumpHint)
                    state = 6;
                if (ObstacleGenerator.showPencilHint)
                    state = 6;
                if (ObstacleGenerator.showPowerIconHint)
                    state = 6;
                if (ObstacleGenerator.showPowerDodgeHint)
                    state = 6;
                if (ObstacleGenerator.showGoodHint)
                    state = 6;
                // The pause check comes before world.update, and the break skips the world step
                // and movement input for this frame.
                if (Gdx.input.justTouched() && Geometry.contains(pauseButton, touchPoint.x, touchPoint.y)) {
                    GameAssets.playSound(GameAssets.buttonSound);
                    state = 2;
                    break;
                }
                world.update(deltaTime);

                if (world.distance != score) {
                    score = world.distance;
                    scoreText = "SCORE: " + score;
                }

                // A world game state of 2 ends the run. This branch records progress, turns the
                // achievement messages into result rows and moves to state 4.
                if (world.gameState == 2) {
                    GameAssets.gameplayMusic.pause();
                    GameAssets.playSound(GameAssets.gameOverSound);
                    scoreLines.clear();
                    achievements.recordProgress((int) world.player.position.x, GameWorld.crayons, world.typeCounts);

                    int size = achievements.messages.size();
                    // If there are no messages, `awaitingTap` keeps the false value set by the
                    // start tap, so state 4 moves to the score screen on the next update without
                    // showing the panel.
                    if (size > 0)
                        awaitingTap = true;
                    for (int i = 0; i < size; i++) {
                        String line = achievements.messages.get(i);
                        scoreLines.add(line);
                    }
                    // Allows scrolling only past the first three rows; with 5 messages the limit
                    // is (5 - 3) * 95 = 190. With fewer than 3 it stays 0.
                    maxScroll = Math.max(0, (size - 3) * 95);
                    state = 4;
                    scoreText = "SCORE: " + score;

                    // The best distance is kept in the static field and also saved under
                    // MAX_SCORE, so it lasts beyond this session.
                    if (world.distance > GameWorld.maxScore) {
                        GameWorld.maxScore = world.distance;
                        Prefs.putInt("MAX_SCORE", GameWorld.maxScore);
                    }
                    if (StickmanGame.callback != null) {
                        StickmanGame.callback.logLevelAnalysis(LevelScreen.levelIndex, world.distance, startTime);

                        // The counter cycles through 0 to 9 in preferences and triggers the wall
                        // at 7, which is once every ten finished runs while the callback exists.
                        int tapIntes = (Prefs.getInt("TAP_INTES", 0) + 1) % 10;
                        Prefs.putInt("TAP_INTES", tapIntes);
                        if (tapIntes == 7)
                            StickmanGame.callback.showSmartWall();
                    }
                }

                // Converts pointer x from pixels to 800-wide units; on a 1600-pixel-wide screen,
                // 500 px becomes 250, which falls in the left zone. The middle band from 300 to
                // 500 counts as neither side.
                float x = 800 * ((float) Gdx.input.getX(0) / (float) Gdx.graphics.getWidth());
                float x2 = 800 * ((float) Gdx.input.getX(1) / (float) Gdx.graphics.getWidth());

                // `&&` binds tighter than `||`, so each side checks one pointer's touch state
                // together with that pointer's x.
                leftTouched = Gdx.input.isTouched(0) && x < 300 || Gdx.input.isTouched(1) && x2 < 300;
                rightTouched = Gdx.input.isTouched(0) && x > 500 || Gdx.input.isTouched(1) && x2 > 500;

                // Left input leaves player states 2 and 4 alone; in state 7 it sets `ducking`
                // rather than changing the state.
                if (leftTouched && world.player.state != 2 && world.player.state != 4) {
                    if (world.player.state != 7)
                        world.player.state = 2;
                    else
                        world.player.ducking = true;
                }

                if (rightTouched && world.player.state != 4 && world.player.state != 7) {
                    world.player.state = 0;
                    // The handler's touchDown always returns true, so this branch runs whenever
                    // the detector passes the call on.
                    if (gestures.touchDown(Gdx.input.getX(), Gdx.input.getY(), 0, 0)) {
                        // Records the start time only on the first frame of a hold, so later
                        // frames measure from that moment.
                        if (!holdStarted) {
                            holdStartTime = System.currentTimeMillis();
                            holdStarted = true;
                        }
                        if (holdStarted) {
                            world.player.state = 0;

                            // A jump needs y to equal exactly 3 and the touch to have started this
                            // frame. It clears `holdStartTime` so the hold timers do not run, and
                            // the break skips the hold reset below.
                            if (world.player.position.y == 3) {
                                if (Gdx.input.justTouched()) {
                                    holdStartTime = 0;

                                    world.player.velocity.y = 20f;
                                    GameAssets.playSound(GameAssets.jumpSound);
                                    break;
                                }
                            }

                            if (holdStartTime > 0) {
                                // Elapsed tenths of a second; held over 0.2 s lowers gravity to -42
                                // and over 0.3 s sets state 1.
                                float heldTenths = (System.currentTimeMillis() - holdStartTime) / 100f;
                                if (heldTenths * 10 > 20)
                                    world.player.acceleration.y = -42f;
                            }
                        }

                        // 30 hundredths means a hold longer than 300 ms, for example 350 ms gives
                        // 35 and sets player state 1.
                        if (holdStartTime > 0) {
                            float heldTenths = (System.currentTimeMillis() - holdStartTime) / 100f;
                            if (heldTenths * 10 > 30)
                                world.player.state = 1;
                        }
                    }
                }

                // The reset runs when touchUp reports the event as handled or the hold is older
                // than 1500 ms. With `holdStartTime` at 0 the age test always passes, so the reset
                // also runs whenever no hold is being timed.
                if (!gestures.touchUp(Gdx.input.getX(), Gdx.input.getY(), 0, 0)
                        && holdStartTime + 1500 >= System.currentTimeMillis())
                    break;

                holdStartTime = 0;
                holdStarted = false;
                // Restores the normal gravity of -73 after a held jump may have lowered it to -42.
                world.player.acceleration.y = -73f;

                break;
            // STATE PAUSED
            case 2:
                if (Gdx.input.justTouched()) {
                    camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
                    // Resuming goes to the countdown in state 3, not straight back to running.
                    if (Geometry.contains(resumeButton, touchPoint.x, touchPoint.y)) {
                        GameAssets.playSound(GameAssets.buttonSound);
                        state = 3;
                        break;
                    }
                    if (Geometry.contains(restartButton, touchPoint.x, touchPoint.y)) {
                        GameAssets.playSound(GameAssets.buttonSound);
                        // Restart builds a fresh world and screen with the same listener rather
                        // than resetting this one.
                        world = new GameWorld(gameListener);
                        game.changeScreen(game, new GameScreen(game, world, gameListener));
                        break;
                    }
                    if (Geometry.contains(exitButton, touchPoint.x, touchPoint.y)) {
                        GameAssets.playSound(GameAssets.buttonSound);
                        GameAssets.gameplayMusic.stop();
                        game.changeScreen(game, new MenuScreen(game));
                        break;
                    }
                    // The sound hit box (700, 400, 100, 80) is larger than the icon drawn at (740,
                    // 430). The toggle is saved under "sound", and the music is then updated to
                    // match.
                    if (Geometry.contains(soundButton, touchPoint.x, touchPoint.y)) {
                        GameAssets.playSound(GameAssets.buttonSound);
                        SoundPrefs.soundEnabled = !SoundPrefs.soundEnabled;
                        Prefs.putBool("sound", SoundPrefs.soundEnabled);
                        GameAssets.updateMusic(GameAssets.gameplayMusic);
                    }
                }
                break;
            // STATE RESULTS
            case 4:
                // The switch happens on the first update after `awaitingTap` turns false, passing
                // the run's distance and crayons along.
                if (!awaitingTap)
                    game.changeScreen(game, new ScoreScreen(game, gameListener, world.distance, world.earnedCrayons));
                else {
                    camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
                    // This uses isTouched rather than justTouched, so a finger already held on the
                    // button also counts.
                    if (Gdx.input.isTouched() && Geometry.contains(startButton, touchPoint.x, touchPoint.y)) {
                        GameAssets.playSound(GameAssets.buttonSound);
                        awaitingTap = false;
                    }
                }
                break;
            // STATE HINT SCREEN
            case 6:
                // One tap dismisses every hint that is currently flagged and enables its feature.
                // All seven tutorial preferences are saved together, and only when the last hint
                // is dismissed.
                if (Gdx.input.justTouched()) {
                    if (!ObstacleGenerator.jumpEnabled && ObstacleGenerator.showJumpHint) {
                        ObstacleGenerator.showJumpHint = false;
                        ObstacleGenerator.jumpEnabled = true;
                    }
                    if (!ObstacleGenerator.rollEnabled && ObstacleGenerator.showRollHint) {
                        ObstacleGenerator.showRollHint = false;
                        ObstacleGenerator.rollEnabled = true;
                    }
                    if (!ObstacleGenerator.longJumpEnabled && ObstacleGenerator.showLongJumpHint) {
                        ObstacleGenerator.showLongJumpHint = false;
                        ObstacleGenerator.longJumpEnabled = true;
                        // Dismissing the long-jump hint also puts the player back in state 0.
                        world.player.state = 0;
                    }
                    if (!ObstacleGenerator.pencilEnabled && ObstacleGenerator.showPencilHint) {
                        ObstacleGenerator.showPencilHint = false;
                        ObstacleGenerator.pencilEnabled = true;
                    }
                    if (!ObstacleGenerator.powerIconEnabled && ObstacleGenerator.showPowerIconHint) {
                        ObstacleGenerator.showPowerIconHint = false;
                        ObstacleGenerator.powerIconEnabled = true;
                    }
                    if (!ObstacleGenerator.powerDodgeEnabled && ObstacleGenerator.showPowerDodgeHint) {
                        ObstacleGenerator.showPowerDodgeHint = false;
                        ObstacleGenerator.powerDodgeEnabled = true;
                    }
                    if (!ObstacleGenerator.goodEnabled && ObstacleGenerator.showGoodHint) {
                        ObstacleGenerator.showGoodHint = false;
                        ObstacleGenerator.goodEnabled = true;
                        Prefs.putBool("PREF_JUMP", true);
                        Prefs.putBool("PREF_ROLL", true);
                        Prefs.putBool("PREF_LONGJUMP", true);
                        Prefs.putBool("PREF_PENCIL", true);
                        Prefs.putBool("PREF_POWER_ICON", true);
                        Prefs.putBool("PREF_POWER_DODGE", true);
                        Prefs.putBool("PREF_GOOD", true);
                    }
                    state = 1;
                }
                break;
            // Only polls for a network and sets `adReady`; this case never changes `state`.
            case 7:
                if (StickmanGame.callback != null && StickmanGame.callback.isNetworkAvailable())
                    adReady = true;
                break;
        }
    }

    // --------------------------------------------------------------------------------------------

    @Override
    public final void render(float deltaTime) {
        GLCommon gl = Gdx.gl;
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gl.glEnable(GL20.GL_TEXTURE_2D);

        // The background and the lane effect are drawn before the camera matrix is applied to the
        // batch this frame; everything after uses `camera.combined`.
        batch.begin();
        batch.draw(GameAssets.gameplayBackgroundRegion, 0, 0);
        backgroundFx.draw(batch, cityProgress);
        batch.end();

        // The level is drawn between the two batch passes, so it sits above the background and
        // below the HUD and overlays.
        renderer.render();

        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.enableBlending();
        batch.begin();

        GameAssets.mediumFont.draw(batch, "Crayons ", 10, 425);

        batch.draw(GameAssets.pencilFrames[1], 130, 395);
        GameAssets.mediumFont.draw(batch, "" + world.earnedCrayons, 150, 425);
        switch (state) {

            // State Ready
            case 0:
                // Before the start tap, the mission panel and the fast-forward art are shown,
                // drawn at the same spot as `startButton`.
                if (!awaitingTap)
                    batch.draw(GameAssets.readyRegion, 242, 214);
                else {
                    drawResults();
                    batch.draw(GameAssets.fastForwardRegion, 327, 10);
                }
                break;
            // State Playing
            case 1:
                drawHud(deltaTime);
                break;
            // Game Paused
            case 2:
                batch.draw(GameAssets.translucentRegion, 0, 0, 800, 480);

                batch.draw(GameAssets.pauseRegion, 275, 275, 251, 107);
                batch.draw(GameAssets.resumeRegion, 108, 145, 195, 75);
                batch.draw(GameAssets.restartButtonRegion, 327, 145, 196, 76);
                batch.draw(GameAssets.menuButtonRegion, 538, 145, 199, 77);
                batch.draw(SoundPrefs.soundEnabled ? GameAssets.soundOnRegion : GameAssets.soundOffRegion, 740, 430);

                GameAssets.smallFont.setColor(Color.WHITE);
                GameAssets.smallFont.draw(batch, scoreText, 350, 265);
                break;
            // Resume countdown
            case 3:
                // Each digit shows for one second while rising 250 units per second from y = 145.
                // The regions go 2, then 1, then 0, and then running resumes. The countdown is
                // advanced here in render, because update has no case for state 3.
                if (countdownIndex < 3) {
                    batch.draw(GameAssets.countdownRegions[2 - countdownIndex], 361, 145 + countdownTimer * 250);
                    countdownTimer += deltaTime;
                    if (countdownTimer > 1) {
                        countdownTimer = 0;
                        countdownIndex++;
                        if (countdownIndex > 2) {
                            countdownIndex = 0;
                            state = 1;
                        }
                    }
                }
                break;
            // Game over results
            case 4:
                if (awaitingTap) {
                    drawResults();
                    batch.draw(GameAssets.fastForwardRegion, 327, 10);
                }
                break;
            // Game State Hint Screen
            case 6:
                drawUnlockHints();
                break;
            case 7:
                batch.draw(GameAssets.translucentRegion, 0, 0, 800, 480);
                break;
        }


        batch.end();
    }

    /**
     * Draws the controls and lives like drawHud, minus the pause button, plus a text region for
     * each active hint. Arrows drawn at x = 350 get a negative width, which mirrors them to point
     * the other way.
     */
    private void drawUnlockHints() {
        batch.draw(GameAssets.rollRegion, 10, 10, 60, 60);
        batch.draw(GameAssets.jumpRegion, 730, 10, 60, 60);
        // Lives are laid out right to left; with 3 lives the x values are 385, 347 and 309.
        for (int i = 0; i < world.player.lives; i++)
            batch.draw(GameAssets.lifeRegion, 400 - i * 38 - world.player.lives * 5, 441, 38, 39);
        GameAssets.mediumFont.draw(batch, scoreText, 10, 473);

        if (!ObstacleGenerator.jumpEnabled && ObstacleGenerator.showJumpHint) {
            batch.draw(GameAssets.textJumpRegion, 400 - GameAssets.textJumpRegion.getRegionWidth() / 2, 260);
            batch.draw(GameAssets.arrowRegion, 500, 20);
        }

        if (!ObstacleGenerator.rollEnabled && ObstacleGenerator.showRollHint) {
            batch.draw(GameAssets.textRollRegion, 400 - GameAssets.textRollRegion.getRegionWidth() / 2, 260);
            batch.draw(GameAssets.arrowRegion, 350, 20, -GameAssets.arrowRegion.getRegionWidth(), GameAssets.arrowRegion.getRegionHeight());
        }

        if (!ObstacleGenerator.longJumpEnabled && ObstacleGenerator.showLongJumpHint) {
            batch.draw(GameAssets.textLongJumpRegion, 400 - GameAssets.textLongJumpRegion.getRegionWidth() / 2, 260);
            batch.draw(GameAssets.arrowRegion, 500, 20);
        }

        if (!ObstacleGenerator.pencilEnabled && ObstacleGenerator.showPencilHint)
            batch.draw(GameAssets.textCrayonsRegion, 400 - GameAssets.textCrayonsRegion.getRegionWidth() / 2, 201);

        if (!ObstacleGenerator.powerIconEnabled && ObstacleGenerator.showPowerIconHint) {
            batch.draw(GameAssets.textPowerIconRegion, 400 - GameAssets.textPowerIconRegion.getRegionWidth() / 2, 201);
            batch.draw(GameAssets.arrowRegion, 500, 20);
        }

        if (!ObstacleGenerator.powerDodgeEnabled && ObstacleGenerator.showPowerDodgeHint) {
            batch.draw(GameAssets.textPowerDodgeRegion, 400 - GameAssets.textPowerDodgeRegion.getRegionWidth() / 2, 201);
            batch.draw(GameAssets.arrowRegion, 350, 20, -GameAssets.arrowRegion.getRegionWidth(), GameAssets.arrowRegion.getRegionHeight());
        }

        if (!ObstacleGenerator.goodEnabled && ObstacleGenerator.showGoodHint)
            batch.draw(GameAssets.textGoodRegion, 400 - GameAssets.textGoodRegion.getRegionWidth() / 2, 222);
    }

    /**
     * Also advances the lane effect, so it moves only while this method runs, which is in state 1.
     */
    private void drawHud(float deltaTime) {
        GameAssets.smallFont.setColor(Color.BLACK);

        backgroundFx.update(deltaTime);

        batch.draw(GameAssets.pauseButtonRegion, 725, 400, 22, 28);
        batch.draw(GameAssets.rollRegion, 10, 10, 60, 60);
        batch.draw(GameAssets.jumpRegion, 730, 10, 60, 60);


        for (int i = 0; i < world.player.lives; i++)
            batch.draw(GameAssets.lifeRegion, 400 - i * 38 - world.player.lives * 5, 441, 38, 39);
        GameAssets.mediumFont.draw(batch, scoreText, 10, 473);

        // The message stays for 3 seconds of rendered time, then the flag and timer are cleared
        // together.
        if (world.player.speedUp) {
            GameAssets.smallFont.setColor(Color.RED);
            GameAssets.smallFont.draw(batch, world.player.message, 300, 200 + messageTimer * 80);
            GameAssets.smallFont.setColor(Color.BLACK);

            messageTimer += deltaTime;
            if (messageTimer > 3) {
                world.player.speedUp = false;
                messageTimer = 0;
            }
        }
    }

    /**
     * Draws the dimmed panel, then a header that shows the row count in state 4 or the missions
     * art in state 0, then the clipped, scrollable rows.
     */
    private void drawResults() {
        GameAssets.smallFont.setColor(Color.WHITE);

        batch.draw(GameAssets.translucentRegion, 0, 0, 800, 480);
        GameAssets.smallFont.draw(batch, "You Scored: " + score, 300, 450);
        batch.draw(GameAssets.paperRegion, 179, 70);

        batch.draw(GameAssets.redBarRegion, 179, 394);

        if (state == 4) {
            GameAssets.smallFont.draw(batch, "" + scoreLines.size(), 209, 437);
            batch.draw(GameAssets.achievementTextRegion, 259, 407);
            batch.draw(GameAssets.completedRegion, 436, 400);
        }

        if (state == 0)
            batch.draw(GameAssets.missionsRegion, 343, 407);

        // The clip is computed from the camera and the batch transform, so the projection is set
        // before calculateScissors.
        batch.setProjectionMatrix(camera.combined);

        ScissorStack.calculateScissors(camera, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), batch.getTransformMatrix(), clipArea, scissorBounds);
        ScissorStack.pushScissors(scissorBounds);

        // Row i sits at 405 - (i + 1) * 95 + scrollPos.y, so rows 0 to 2 start at 310, 215 and
        // 120. With 5 rows and scroll 190, row 4 also lands at 120.
        for (int i = 0; i < scoreLines.size(); i++) {
            batch.draw(GameAssets.whiteDoodleSprite, 289, (405 - ((i + 1) * 95) + scrollPos.y) + 8);
            batch.draw(GameAssets.barRegion, 200, 405 - ((i + 1) * 95) + scrollPos.y);
            // pending holds indexes into achievementIcons, so every entry must be in 0..15.
            batch.draw(achievementIcons[achievements.pending.get(i)], 200, (405 - ((i + 1) * 95) + scrollPos.y) + 8);
            GameAssets.largeFont.draw(batch, scoreLines.get(i), 300, (int) ((405 - ((i + 1) * 95) + scrollPos.y) + 8 + 50f));
        }

        // SpriteBatch buffers its draws, so the flush sends the rows to GL while the scissor is
        // still active; otherwise they would be drawn after the clip is removed.
        batch.flush();
        ScissorStack.popScissors();
    }

    // --------------------------------------------------------------------------------------------

    @Override
    public final void show() {
        // Showing the screen pauses a running game; other states are left as they are.
        if (state == 1)
            state = 2;
    }

    /**
     * Back pauses a running game, or resumes a paused one straight to state 1 without the
     * countdown.
     */
    @Override
    public final void backPressed() {
        if (state != 2)
            show();
        else
            state = 1;
    }

    @Override
    public final void dispose() {
        renderer.dispose();
    }

    // --------------------------------------------------------------------------------------------

    final class InputHandler implements GestureDetector.GestureListener {

        @Override
        public final boolean touchDown(float x, float y, int pointer, int button) {
            return true;
        }

        @Override
        public final boolean tap(float x, float y, int count, int button) {
            // touchDown always returns true, so this expression is false in every case.
            return state == 1 && !touchDown(x, y, 0, 0) && !rightTouched;
        }

        @Override
        public final boolean longPress(float x, float y) {
            return true;
        }

        @Override
        public final boolean fling(float velocityX, float velocityY, int button) {
            return true;
        }

        @Override
        public final boolean pan(float x, float y, float deltaX, float deltaY) {
            // Scrolls only while this screen is current and a panel is waiting for a tap. Drags of
            // 5 pixels or less are ignored. Screen y grows downward, so dragging up gives a
            // negative deltaY and raises `scrollPos.y`, moving the rows up.
            if (game.getScreen() instanceof GameScreen && awaitingTap && Math.abs(deltaY) > 5) {
                panDirection = Math.abs(deltaY) / deltaY;
                scrollPos.y -= deltaY;
                camera.update();
            }
            return false;
        }

        @Override
        public final boolean panStop(float x, float y, int pointer, int button) {
            return true;
        }

        @Override
        public final boolean zoom(float initialDistance, float distance) {
            return true;
        }

        @Override
        public final boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer,
                                   Vector2 secondPointer) {
            return false;
        }
    }
}

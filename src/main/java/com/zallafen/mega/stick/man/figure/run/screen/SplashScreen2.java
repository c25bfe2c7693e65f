/*
 * Shows a loading screen while an AssetManager loads the game's textures, atlases, fonts, music
 * and sounds, then hands the manager to GameAssets and switches to the menu. The constructor loads
 * two textures straight from file so the splash can be drawn before any queued asset is ready, and
 * queues everything else. Loading moves forward only through update's calls to assets.update(),
 * once per frame, while render draws the background, the logo and a looping row of dots.
 */
package com.zallafen.mega.stick.man.figure.run.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zallafen.mega.stick.man.figure.run.GameAssets;
import com.zallafen.mega.stick.man.figure.run.StickmanGame;
import com.zallafen.mega.stick.man.figure.run.core.GameBase;

public final class SplashScreen2 extends BaseScreen {

    /**
     * Set once GameAssets has received the loaded manager, so loadAssets runs a single time.
     */
    private boolean assetsLoaded;
    AssetManager assets;
    SpriteBatch batch;
    OrthographicCamera camera;
    public BaseScreen nextScreen;
    public TextureRegion logoRegion, dotRegion, bgRegion;
    public Texture logoTexture, bgTexture;
    /**
     * Start of the current dot cycle in milliseconds; render moves it forward every 3200 ms.
     */
    long startTime = System.currentTimeMillis();
    private boolean active = true;

    public SplashScreen2(GameBase game) {
        super(game);

        // Uses the game's shared batch rather than its own, so dispose does not free it.
        batch = game.batch;
        this.bgTexture = new Texture(Gdx.files.internal("data/ui/splash.jpg"));
        this.logoTexture = new Texture(Gdx.files.internal("data/splash/splash.png"));

        // The 800 by 480 region matches the camera's view, so drawn at 0,0 it fills the screen.
        this.bgRegion = new TextureRegion(bgTexture, 2, 2, 800, 480);
        this.dotRegion = new TextureRegion(logoTexture, 1, 1, 26, 22);
        this.logoRegion = new TextureRegion(logoTexture, 1, 25, 172, 61);

        // World units run from 0,0 at bottom left to 800,480 at top right whatever the device
        // resolution.
        camera = new OrthographicCamera(800, 480);
        camera.position.set(400, 240, 0);


        // Queuing does not block; nothing loads until update calls assets.update().
        assets = new AssetManager();
        assets.load("data/ui/splash.jpg", Texture.class);

        assets.load("data/splash/splash.txt", TextureAtlas.class);
        assets.load("data/as/as.txt", TextureAtlas.class);
        assets.load("data/as/paper.txt", TextureAtlas.class);
        assets.load("data/highscores.atlas", TextureAtlas.class);
        assets.load("data/city/cal.txt", TextureAtlas.class);
        assets.load("data/city/dub.txt", TextureAtlas.class);
        assets.load("data/city/ny.txt", TextureAtlas.class);
        assets.load("data/city/old.txt", TextureAtlas.class);
        assets.load("data/city/sing.txt", TextureAtlas.class);
        assets.load("data/fb/fbGS.txt", TextureAtlas.class);
        assets.load("data/font/font.fnt", BitmapFont.class);
        assets.load("data/font/font2.fnt", BitmapFont.class);
        assets.load("data/font/font3.fnt", BitmapFont.class);
        assets.load("data/gameplay/attain.txt", TextureAtlas.class);
        assets.load("data/gameplay/bike.txt", TextureAtlas.class);
        assets.load("data/gameplay/blast.txt", TextureAtlas.class);
        assets.load("data/gameplay/car.txt", TextureAtlas.class);
        assets.load("data/gameplay/cycle.txt", TextureAtlas.class);
        assets.load("data/gameplay/doodle.txt", TextureAtlas.class);
        assets.load("data/gameplay/fell.txt", TextureAtlas.class);
        assets.load("data/gameplay/gs.txt", TextureAtlas.class);
        assets.load("data/gameplay/icon.txt", TextureAtlas.class);
        assets.load("data/gameplay/powerIcon.txt", TextureAtlas.class);
        assets.load("data/gameplay/jeep.txt", TextureAtlas.class);
        assets.load("data/gameplay/magnet.txt", TextureAtlas.class);
        assets.load("data/gameplay/obstacle.txt", TextureAtlas.class);
        assets.load("data/gameplay/obs.txt", TextureAtlas.class);
        assets.load("data/gameplay/pencil.txt", TextureAtlas.class);
        assets.load("data/gameplay/plane.txt", TextureAtlas.class);
        assets.load("data/gameplay/shield.txt", TextureAtlas.class);
        assets.load("data/gameplay/transition.txt", TextureAtlas.class);
        assets.load("data/map/cityEtc.txt", TextureAtlas.class);
        assets.load("data/map/map.txt", TextureAtlas.class);
        assets.load("data/mm/mm.txt", TextureAtlas.class);
        assets.load("data/gift/gift.txt", TextureAtlas.class);

        // libGDX streams Music files when played and decodes Sound files fully into memory.
        assets.load("data/sfx/mmMusic.ogg", Music.class);
        assets.load("data/sfx/gpMusic.ogg", Music.class);
        assets.load("data/sfx/magnet.ogg", Music.class);
        assets.load("data/sfx/roll.ogg", Music.class);
        // Queues power0.ogg through power5.ogg.
        for (int i = 0; i < 6; i++) {
            assets.load("data/sfx/power" + i + ".ogg", Music.class);
        }

        assets.load("data/sfx/gameOver.ogg", Sound.class);
        assets.load("data/sfx/gift.ogg", Sound.class);
        assets.load("data/sfx/hurt.ogg", Sound.class);
        assets.load("data/sfx/jump.ogg", Sound.class);
        assets.load("data/sfx/blast.ogg", Sound.class);
        assets.load("data/sfx/button.ogg", Sound.class);

        assets.load("data/store/fb.txt", TextureAtlas.class);
        assets.load("data/store/storeBg.txt", TextureAtlas.class);
        assets.load("data/store/storePng.txt", TextureAtlas.class);
        assets.load("data/store/storeText.txt", TextureAtlas.class);
        assets.load("data/tute/tute.txt", TextureAtlas.class);

        assets.load("data/ui/gameplay.jpg", Texture.class);
        assets.load("data/ui/help1.jpg", Texture.class);
        assets.load("data/ui/help2.jpg", Texture.class);
        assets.load("data/ui/help3.jpg", Texture.class);
        assets.load("data/ui/help4.jpg", Texture.class);
        assets.load("data/ui/main_menu.jpg", Texture.class);
        assets.load("data/ui/mapBg.jpg", Texture.class);
    }

    @Override
    public void update(float deltaTime) {
        // assets.update() loads part of the queue per call and returns true only once every queued
        // asset is done.
        if (assets.update() && assetsLoaded == false) {
            GameAssets.loadAssets(assets);
            assetsLoaded = true;
        }
        // Runs in the same frame as the handoff, so the menu replaces this screen as soon as
        // loading finishes.
        if (assetsLoaded) {
            Gdx.app.log("hello", "object of main menu");
            nextScreen = new MenuScreen(game);
            game.changeScreen(game, nextScreen);

        }
    }

    @Override
    public void render(float deltaTime) {

        GLCommon gl = Gdx.gl;
        // The opaque background drawn next covers this clear colour.
        gl.glClearColor(1, 0, 0, 1);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


        camera.update();
        batch.setProjectionMatrix(camera.combined);


        // Blending is off for the opaque full-screen background and back on for the logo and dots,
        // which need their transparency.
        batch.disableBlending();
        batch.begin();
        batch.draw(bgRegion, 0, 0, 800, 480);
        batch.end();

        batch.enableBlending();
        batch.begin();
        batch.draw(logoRegion, 420, 100);
        // loading dots: one more appears every 800 ms, the cycle restarts after the third
        for (int i = 0; i < 4; i++) {

            // Dot i shows once (i+1)*800 ms have passed: at 1700 ms dots at x 600 and 630 show.
            // The pass with i of 3 draws nothing; after 3200 ms it resets startTime, so the next
            // frame starts again with no dots.
            if (startTime + (i + 1) * 800 < System.currentTimeMillis()) {
                if (i < 3) {
                    batch.draw(dotRegion, 600 + i * 30, 110);
                }

                if (i == 3)
                    startTime = System.currentTimeMillis();

            }
        }
        batch.end();

    }

    @Override
    public void show() {

    }

    @Override
    public void backPressed() {
        // callback is a static hook that may be null; back then does nothing.
        if (StickmanGame.callback != null) {
            StickmanGame.callback.exitGame();
        }
    }

    @Override
    public void dispose() {
        // Frees only the two textures made in the constructor, not the assets loaded by the
        // AssetManager.
        bgTexture.dispose();
        logoTexture.dispose();
    }

}

/*
 * Shows a logo on a white background for about three seconds, then switches to SplashScreen2 and
 * disposes itself. update counts time with the frame delta, and render draws the logo region at
 * twice its size on an 800 by 400 camera.
 */
package com.zallafen.mega.stick.man.figure.run.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zallafen.mega.stick.man.figure.run.core.GameBase;

public final class SplashScreen extends BaseScreen {
    private final SpriteBatch batch;
    private final TextureRegion logoRegion;
    private final OrthographicCamera camera;
    /**
     * Static, so the texture loaded by the latest instance is reachable from outside the class and
     * is the one that dispose frees.
     */
    public static Texture logoTexture;
    int screenWidth = 800;
    int screenHeight = 400;
    boolean active = true;
    float elapsedTime = 0.0f;
    private float extraTime;

    public SplashScreen(final GameBase game) {
        super(game);
        // The camera view is 800 by 400, not the 800 by 480 the other screens use.
        camera = new OrthographicCamera(screenWidth, screenHeight);
        camera.position.set(screenWidth / 2, screenHeight / 2, 0);
        batch = new SpriteBatch();
        logoTexture = new Texture(Gdx.files.internal("data/logo.jpg"));
        logoTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // A 246 by 123 area starting at texel (2, 60) of the logo image.
        logoRegion = new TextureRegion(logoTexture, 2, 60, 246, 123);
    }

    @Override
    public void show() { }

    @Override
    public void update(float delta) {
        // Time is read from Gdx.graphics rather than from the delta parameter.
        elapsedTime += Gdx.graphics.getDeltaTime();
        // After the 3 second mark the screen changes at once, and this one is released.
        if (elapsedTime > 3.0f) {
            game.setScreen(new SplashScreen2(game));
            dispose();
        } else {
            extraTime += Gdx.graphics.getDeltaTime();
        }

    }

    @Override
    public void render(float delta) {
        camera.update();
        // Clears to white every frame before the logo is drawn.
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setProjectionMatrix(camera.combined);
        batch.enableBlending();
        batch.begin();
        // The x position is 400 - 123 - 100 = 177 and the y position is 200 - 61 - 50 = 89 after
        // integer division. The drawing is scaled 2 times about origin (0, 0), so it spans 492 by
        // 246 units, up to about x 669 and y 335.
        batch.draw(logoRegion, screenWidth / 2 - logoRegion.getRegionWidth() / 2 - 100, screenHeight / 2
                - logoRegion.getRegionHeight() / 2 - 50, 0, 0, logoRegion.getRegionWidth(),
                logoRegion.getRegionHeight(), 2, 2, 0);
        batch.end();
    }

    /**
     * The back key is ignored while the splash is showing.
     */
    @Override
    public void backPressed() { }

    @Override
    public void dispose() {
        // Frees the batch and the static logo texture, which this instance loaded.
        batch.dispose();
        logoTexture.dispose();
    }
}

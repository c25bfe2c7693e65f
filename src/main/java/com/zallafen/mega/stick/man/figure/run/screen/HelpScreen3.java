/*
 * Third help page, drawn as one full-screen image. A touch plays the button sound and advances to
 * HelpScreen4, and the back key jumps straight to MenuScreen. The screen's own batch and texture
 * are freed in dispose.
 */
package com.zallafen.mega.stick.man.figure.run.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zallafen.mega.stick.man.figure.run.GameAssets;
import com.zallafen.mega.stick.man.figure.run.StickmanGame;
import com.zallafen.mega.stick.man.figure.run.core.GameBase;

public final class HelpScreen3 extends BaseScreen {
    OrthographicCamera camera;

    SpriteBatch batch;
    Texture texture;
    TextureRegion region;

    public HelpScreen3(final GameBase g) {
        super(g);
        camera = new OrthographicCamera(800, 480);
        // Integer halves of 800 and 480 center the view, so world units map one to one onto the
        // image.
        camera.position.set(800 / 2, 480 / 2, 0);
        batch = new SpriteBatch();

        texture = GameAssets.loadTexture("data/ui/help3.jpg");
        // An 800 by 480 area from the texture's top-left corner fills the whole view.
        region = new TextureRegion(texture, 0, 0, 800, 480);

        if (StickmanGame.callback != null) {
            StickmanGame.callback.trackScreen("Help Screen 3");
        }
    }

    @Override
    public void show() { }

    @Override
    public void update(float delta) {
        if (Gdx.input.justTouched()) {
            GameAssets.playSound(GameAssets.buttonSound);
            game.changeScreen(game, new HelpScreen4(game));
        }

    }

    @Override
    public void render(float delta) {
        GLCommon gl = Gdx.gl;
        // The red clear color shows only where the image does not reach.
        gl.glClearColor(1, 0, 0, 1);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        // The opaque image needs no blending, so the batch draws it with blending off.
        batch.disableBlending();
        batch.begin();

        batch.draw(region, 0, 0, 800, 480);

        batch.end();
        // Blending stays disabled after this frame's draw.
        gl.glDisable(GL10.GL_BLEND);
    }

    @Override
    public void backPressed() {
        game.changeScreen(game, new MenuScreen(game));
    }

    @Override
    public void dispose() {
        // Releases the batch and texture that only this screen created.
        batch.dispose();
        texture.dispose();
    }
}

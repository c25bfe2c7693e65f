package com.zallafen.mega.stick.man.figure.run.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class SpriteAnimation
{
    boolean         horizontal = true;
    int             frameWidth, frameHeight, offsetX, offsetY, tileWidth, tileHeight, fixedIndex;
    int             currentFrame;

    public float stateTime = 0;

    Sprite      sprite, backdrop;
    Sprite[][]  frames;
    int         frameCount;

    /**
     * Sprite version of the animation; the sprite is split into one pixel wide columns
     *
     * @param backdrop
     *            sprite drawn behind the animation, the animation is centered on it
     * @param sprite
     *            sprite that is revealed column by column
     */
    public SpriteAnimation(Sprite backdrop, Sprite sprite) {
        this.sprite = sprite;
        this.backdrop = backdrop;

        horizontal = true;
        this.frameWidth = this.sprite.getRegionWidth();
        this.frameHeight = this.sprite.getRegionHeight();
        // Centres the sprite on the backdrop; integer division, so odd widths round down by up to
        // one pixel.
        this.offsetX = this.backdrop.getRegionWidth() / 2 - this.frameWidth / 2;
        this.offsetY = this.backdrop.getRegionHeight() / 2 - this.frameHeight / 2;
        this.tileWidth = 1;
        // One pixel wide, full height tiles give one row with one column per pixel, so frameCount
        // is the sprite width.
        this.tileHeight = this.frameHeight;
        fixedIndex = 0;

        Color color = sprite.getColor();
        // Splitting drops the sprite's tint, so it is copied to each column below.
        TextureRegion[][] tmp = this.sprite.split(tileWidth, tileHeight);
        frames = new Sprite[tmp.length][tmp[0].length];
        for (int i = 0; i < tmp.length; i++) {
            for (int j = 0; j < tmp[i].length; j++) {
                frames[i][j] = new Sprite(tmp[i][j]);
                frames[i][j].setColor(color);
            }
        }

        // A 100 pixel wide sprite gives 100 columns to reveal.
        frameCount = horizontal ? this.frameWidth : this.frameHeight;
    }

    public final void update(float deltaTime) {
        stateTime += deltaTime;
    }

    /**
     * Draws the backdrop, then the first columns of the sprite; progress runs from 0 to 1, so 0.5
     * on 100 columns shows 50.
     */
    public final void draw(SpriteBatch spriteBatch, float x, float y, double progress) {
        if (backdrop != null) {
            backdrop.setPosition(x, y);
            backdrop.draw(spriteBatch);
        }

        if (horizontal) {
            currentFrame = indexFor(progress);

            // Columns below currentFrame are drawn, so progress 1 shows every column.
            for (int i = 0; i < currentFrame; i++) {
                // Each column sits one pixel right of the one before, keeping the sprite's
                // original layout.
                frames[fixedIndex][i].setPosition((i + x) + offsetX, y + offsetY);
                frames[fixedIndex][i].draw(spriteBatch);
            }
        } else {
            currentFrame = indexFor(progress);

            // fixedIndex is 0 here, so this branch draws nothing.
            for (int i = 0; i < fixedIndex; i++) {
                frames[i][currentFrame].setPosition(x + offsetX, (i + y) + offsetY);
                frames[i][currentFrame].draw(spriteBatch);
            }
        }
    }

    private int indexFor(double progress) {
        // Clamped to frameCount, so progress above 1 draws no more than every column; negative
        // progress is not clamped.
        int res = (int) (frameCount * progress);
        return Math.min(frameCount, res);
    }

    public final boolean isFinished() {
        if (horizontal) {
            // True once progress reaches the last column.
            return currentFrame >= frameCount - 1;
        } else {
            return fixedIndex >= frameCount - 1;
        }
    }
}

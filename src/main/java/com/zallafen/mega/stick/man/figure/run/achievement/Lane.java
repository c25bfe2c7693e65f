/*
 * Draws one city's backdrop at a fixed height, animating it from the empty to the filled sprite.
 * Callers pair update with draw. City 2 is tiled twice, and its second copy animates only after
 * the first finishes. City 4 adds a water-drop overlay timed by the main animation.
 */
package com.zallafen.mega.stick.man.figure.run.achievement;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.zallafen.mega.stick.man.figure.run.GameAssets;
import com.zallafen.mega.stick.man.figure.run.core.SpriteAnimation;

public final class Lane {
    private SpriteAnimation anim;
    private SpriteAnimation secondAnim;
    float y = 220;
    float x;
    int index;

    public Lane(int i) {
        index = i;
        anim = new SpriteAnimation(GameAssets.cityEmptySprites[i], GameAssets.cityFilledSprites[i]);
        x = 400 - GameAssets.cityEmptySprites[i].getRegionWidth() / 2;
        if (i == 2){
            x = 0; // drawn twice, side by side
            secondAnim = new SpriteAnimation(GameAssets.cityEmptySprites[i], GameAssets.cityFilledSprites[i]);
        }
    }

    public final void draw(SpriteBatch sb, double rate) {
        anim.draw(sb, x, y, rate);
        if (index == 2){
            // Until the first tile finishes, the second tile 512 pixels to the right shows the
            // static empty sprite.
            if (anim.isFinished()) secondAnim.draw(sb, x + 512, y, rate);
            else sb.draw(GameAssets.cityEmptySprites[index], x + 512, y);
        }
        if (index == 4) {
            TextureAtlas.AtlasSprite f = GameAssets.waterDropAnimation.getSprite(anim.stateTime);
            f.setPosition(85, y + 10);
            f.draw(sb);
        }
    }

    public final void update(float dt) {
        anim.update(dt);
        if (index == 2) {
            if (anim.isFinished()) secondAnim.update(dt);
        }
    }
}

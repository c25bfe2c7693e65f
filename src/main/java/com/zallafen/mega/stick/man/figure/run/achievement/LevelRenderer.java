/*
 * Draws one frame of the running level in world units and writes some results back into the shared
 * game state. render eases a horizontal camera offset, places the camera just ahead of the player,
 * and draws the parallax background. It then opens the batch and draws, in order, the tutorial
 * arrows, the player's pose or vehicle, the obstacles, the collectibles, the first power box and
 * the recovery effect. Along the way it also updates the player's bounds, state, ducking and
 * recovering flags, each obstacle's hitCount and world.cameraBlend. The constructor resizes shared
 * GameAssets sprites, so those assets must be loaded before it runs; dispose is called once at the
 * end.
 */
package com.zallafen.mega.stick.man.figure.run.achievement;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.zallafen.mega.stick.man.figure.run.GameAssets;
import com.zallafen.mega.stick.man.figure.run.core.Layer;
import com.zallafen.mega.stick.man.figure.run.core.ParallaxBackground;
import com.zallafen.mega.stick.man.figure.run.objects.Barrier;
import com.zallafen.mega.stick.man.figure.run.objects.Hazard;
import com.zallafen.mega.stick.man.figure.run.objects.Pickup;

/**
 * Holds the camera, the easing offsets and the tutorial-arrow progress that carry over from one
 * render call to the next.
 */
public final class LevelRenderer
{
    /**
     * The offset actually applied to the camera, eased toward targetOffset each frame; only its x
     * part moves the camera.
     */
    public Vector2 currentOffset;
    /**
     * Rebuilt every frame from world.cameraShift with y fixed at 0, so easing never moves the
     * camera vertically.
     */
    public Vector2 targetOffset;
    /**
     * Scratch reference, reassigned right before each use (shield overlay, power box overlay), so
     * it carries nothing between frames.
     */
    TextureAtlas.AtlasSprite sprite;
    /**
     * The single layer given to the parallax background; it is public so other code can reach it.
     */
    public Layer backdrop;
    // One flag per tutorial hint, set once the hint for obstacles 0..8 has finished
    boolean hintShown0;
    boolean hintShown1;
    boolean hintShown2;
    boolean hintShown3;
    boolean hintShown4;
    boolean hintShown5;
    boolean hintShown6;
    boolean hintShown7;
    boolean hintShown8;
    /**
     * Height of the rising arrow. It starts at 5 and is reset to 5 when a rising hint finishes,
     * and hints 0, 1, 2, 6, 7 and 8 all share it.
     */
    float risingArrowY;
    /**
     * Height of the falling arrow for hints 3 to 5; it starts at 10 and is reset to 10 when each
     * of those hints finishes.
     */
    float fallingArrowY;
    float offset;
    /**
     * View of 20 by 12 world units; render moves only its x position.
     */
    OrthographicCamera camera;
    /**
     * Supplied by the caller and not disposed here; render calls begin on it, so it must not
     * already be drawing when render is called.
     */
    SpriteBatch batch;
    /**
     * Read for player, obstacle and item positions, and also written to (cameraBlend, player
     * flags, obstacle hitCount).
     */
    GameWorld world;
    ParallaxBackground parallax;
    FPSLogger fpsLogger;
    ShapeRenderer shapeRenderer;
    
    /**
     * Builds the camera and background and sizes the shared rotating sprites once; batch and world
     * are kept, not copied.
     */
    public LevelRenderer(final SpriteBatch batch, final GameWorld world) {
        // These start values match the values the hints reset to, so each hint animates over the
        // same 5 to 10 range.
        this.risingArrowY = 5.0f;
        this.fallingArrowY = 10.0f;
        this.shapeRenderer = new ShapeRenderer();
        this.world = world;
        (this.camera = new OrthographicCamera(20.0f, 12.0f)).position.set(10.0f, 6.0f, 0.0f);
        this.batch = batch;
        this.backdrop = new Layer(GameAssets.pathRegion, new Vector2(0.0f, 0.0f), new Vector2(0.0f, 113.0f), new Vector2(0.0f, 480.0f));
        this.parallax = new ParallaxBackground(new Layer[] { this.backdrop }, new Vector2(0.0f, 0.0f));
        // Each origin is half the size (0.6 by 0.57 gives 0.3 by 0.285), so later rotate calls
        // spin the sprite about its centre. These sprites live in GameAssets, so every renderer
        // created resets them.
        GameAssets.bikeWheelSprites[0].setSize(0.6f, 0.57f);
        GameAssets.bikeWheelSprites[0].setOrigin(0.3f, 0.285f);
        GameAssets.bikeWheelSprites[1].setSize(0.765f, 0.78f);
        GameAssets.bikeWheelSprites[1].setOrigin(0.3825f, 0.39f);
        GameAssets.jeepWheelSprite.setSize(0.6f, 0.585f);
        GameAssets.jeepWheelSprite.setOrigin(0.3f, 0.2925f);
        GameAssets.carWheelSprite.setSize(0.705f, 0.69f);
        GameAssets.carWheelSprite.setOrigin(0.3525f, 0.345f);
        GameAssets.nuclearSprite.setSize(0.9f, 0.9f);
        GameAssets.nuclearSprite.setOrigin(0.45f, 0.45f);
        GameAssets.bladeSprite.setSize(1.475f, 1.45f);
        GameAssets.bladeSprite.setOrigin(0.7375f, 0.725f);
        this.currentOffset = new Vector2();
        this.targetOffset = new Vector2();
        this.fpsLogger = new FPSLogger();
    }
    
    public final void render() {
        // Frame time in seconds, used here only to advance the camera blend factor.
        final float delta = Gdx.graphics.getDeltaTime();
        // Ease the camera offset towards the target while the blend factor runs up to 1
        if (this.world.cameraBlend <= 1.0f) {
            this.targetOffset.set(this.world.cameraShift, 0.0f);
            this.currentOffset.lerp(this.targetOffset, this.world.cameraBlend);
            // The factor grows by a hundredth of a second per second. At 60 frames per second,
            // delta is about 0.0167, so it rises by about 0.000167 per frame and needs about 100
            // seconds to pass 1.
            this.world.cameraBlend += delta / 100.0f;
        }
        else {
            // Once past 1 the factor restarts at 0. The next lerp with factor 0 leaves the offset
            // where it is, and the easing then builds up again.
            this.world.cameraBlend = 0.0f;
        }
        // Camera centre is 7 + player x + offset. For player x 30 and offset 0, the centre is 37
        // and the 20-wide view covers 27 to 47, which places the player 3 units from the left
        // edge.
        this.camera.position.x = 7.0f + this.world.player.position.x + this.currentOffset.x;
        this.camera.update();
        // Set before anything is drawn so every batch call below uses world units from this
        // frame's camera.
        this.batch.setProjectionMatrix(this.camera.combined);
        this.batch.enableBlending();
        this.batch.begin();
        this.batch.end();
        // The batch is closed while the parallax layers draw, so the background is drawn before,
        // and therefore behind, everything the batch draws next.
        this.parallax.drawLayers(this.offset);
        this.batch.enableBlending();
        this.batch.begin();
        // Tutorial hints: an arrow slides across the screen as each of the first obstacles approaches
        if (!ObstacleGenerator.goodEnabled && this.world.player.position.x > 10.0f) {
            // Triggers once the obstacle is less than 8 units ahead: with player x 20, an obstacle
            // at 27.5 qualifies since 28 > 27.5. The arrow is drawn at x 23, climbing 0.08 per
            // frame from 5. It is drawn for about 62 frames, and on the frame it reaches 10 the
            // flag is set and the height reset. The pace counts frames, not time.
            if (!this.hintShown0 && 8.0f + this.world.player.position.x > this.world.obstacles.get(0).position.x) {
                this.risingArrowY += 0.08f;
                if (this.risingArrowY < 10.0f) {
                    this.batch.draw(GameAssets.upArrowRegion, 3.0f + this.world.player.position.x, this.risingArrowY, 0.925f, 0.825f);
                }
                else {
                    this.hintShown0 = true;
                    this.risingArrowY = 5.0f;
                }
            }
            // This hint shares risingArrowY with the others, so if two rising hints are active in
            // one frame, each adds 0.08 and the arrow finishes in fewer frames.
            if (!this.hintShown1 && 8.0f + this.world.player.position.x > this.world.obstacles.get(1).position.x) {
                this.risingArrowY += 0.08f;
                if (this.risingArrowY < 10.0f) {
                    this.batch.draw(GameAssets.upArrowRegion, 3.0f + this.world.player.position.x, this.risingArrowY, 0.925f, 0.825f);
                }
                else {
                    this.hintShown1 = true;
                    this.risingArrowY = 5.0f;
                }
            }
            if (!this.hintShown2 && 8.0f + this.world.player.position.x > this.world.obstacles.get(2).position.x) {
                this.risingArrowY += 0.08f;
                if (this.risingArrowY < 10.0f) {
                    this.batch.draw(GameAssets.upArrowRegion, 3.0f + this.world.player.position.x, this.risingArrowY, 0.925f, 0.825f);
                }
                else {
                    this.hintShown2 = true;
                    this.risingArrowY = 5.0f;
                }
            }
            // Falling hints trigger earlier, 10 units ahead, draw 2 units ahead of the player and
            // sink 0.08 per frame from 10 down to 5, taking the same frame count as the rising
            // ones.
            if (!this.hintShown3 && 10.0f + this.world.player.position.x > this.world.obstacles.get(3).position.x) {
                this.fallingArrowY -= 0.08f;
                if (this.fallingArrowY > 5.0f) {
                    this.batch.draw(GameAssets.downArrowRegion, 2.0f + this.world.player.position.x, this.fallingArrowY, 0.925f, 0.825f);
                }
                else {
                    this.hintShown3 = true;
                    this.fallingArrowY = 10.0f;
                }
            }
            if (!this.hintShown4 && 10.0f + this.world.player.position.x > this.world.obstacles.get(4).position.x) {
                this.fallingArrowY -= 0.08f;
                if (this.fallingArrowY > 5.0f) {
                    this.batch.draw(GameAssets.downArrowRegion, 2.0f + this.world.player.position.x, this.fallingArrowY, 0.925f, 0.825f);
                }
                else {
                    this.hintShown4 = true;
                    this.fallingArrowY = 10.0f;
                }
            }
            if (!this.hintShown5 && 10.0f + this.world.player.position.x > this.world.obstacles.get(5).position.x) {
                this.fallingArrowY -= 0.08f;
                if (this.fallingArrowY > 5.0f) {
                    this.batch.draw(GameAssets.downArrowRegion, 2.0f + this.world.player.position.x, this.fallingArrowY, 0.925f, 0.825f);
                }
                else {
                    this.hintShown5 = true;
                    this.fallingArrowY = 10.0f;
                }
            }
            // Hints 6 to 8 time and move exactly like the first three but draw the larger arrow
            // region at 1.225 by 2.025.
            if (!this.hintShown6 && 8.0f + this.world.player.position.x > this.world.obstacles.get(6).position.x) {
                this.risingArrowY += 0.08f;
                if (this.risingArrowY < 10.0f) {
                    this.batch.draw(GameAssets.bigArrowRegion, 3.0f + this.world.player.position.x, this.risingArrowY, 1.225f, 2.025f);
                }
                else {
                    this.hintShown6 = true;
                    this.risingArrowY = 5.0f;
                }
            }
            if (!this.hintShown7 && 8.0f + this.world.player.position.x > this.world.obstacles.get(7).position.x) {
                this.risingArrowY += 0.08f;
                if (this.risingArrowY < 10.0f) {
                    this.batch.draw(GameAssets.bigArrowRegion, 3.0f + this.world.player.position.x, this.risingArrowY, 1.225f, 2.025f);
                }
                else {
                    this.hintShown7 = true;
                    this.risingArrowY = 5.0f;
                }
            }
            if (!this.hintShown8 && 8.0f + this.world.player.position.x > this.world.obstacles.get(8).position.x) {
                this.risingArrowY += 0.08f;
                if (this.risingArrowY < 10.0f) {
                    this.batch.draw(GameAssets.bigArrowRegion, 3.0f + this.world.player.position.x, this.risingArrowY, 1.225f, 2.025f);
                }
                else {
                    this.hintShown8 = true;
                    this.risingArrowY = 5.0f;
                }
            }
        }
        // Each case sets the player's bounds for its pose and draws it; a state value with no case
        // here, such as 5 or 6, draws no player at all.
        switch (this.world.player.state) {
            case 0: {
                // State 0 shows a single still run frame and becomes state 1 once the player's y
                // drops below 3.5.
                this.world.player.setBounds(this.world.player.position.x, this.world.player.position.y - 0.1f, 0.8f, 1.7f);
                this.batch.draw(GameAssets.runFirstRegion, this.world.player.position.x, this.world.player.position.y - 0.1f, 1.125f, 1.7f);
                if (this.world.player.position.y < 3.5f) {
                    this.world.player.state = 1;
                }
                if (this.world.player.magnetActive) {
                    this.batch.draw(GameAssets.magnetAnimation.getSprite(this.world.player.stateTime), this.world.player.position.x - 0.4f, this.world.player.position.y + 0.3f, 1.65f, 1.5f);
                    break;
                }
                break;
            }
            case 1: {
                this.world.player.setBounds(this.world.player.position.x, this.world.player.position.y - 0.1f, 0.8f, 1.7f);
                // Bounds are 0.8 wide while the frame is drawn 1.125 wide, and both start 0.1
                // below the player's y.
                this.batch.draw(GameAssets.runAnimation.getFrame(this.world.player.stateTime, 0), this.world.player.position.x, this.world.player.position.y - 0.1f, 1.125f, 1.7f);
                if (this.world.player.magnetActive) {
                    this.batch.draw(GameAssets.magnetAnimation.getSprite(this.world.player.stateTime), this.world.player.position.x - 0.4f, this.world.player.position.y + 0.3f, 1.65f, 1.5f);
                    break;
                }
                break;
            }
            case 2: {
                // The roll pose uses 1 by 1 bounds and an 0.8 by 0.8 image. State is put back to 1
                // right after drawing, so the roll shows for only one frame unless state 2 is set
                // again before the next render.
                this.world.player.setBounds(this.world.player.position.x, this.world.player.position.y, 1.0f, 1.0f);
                this.batch.draw(GameAssets.rollAnimation.getFrame(this.world.player.stateTime, 0), this.world.player.position.x, this.world.player.position.y, 0.8f, 0.8f);
                if (this.world.player.magnetActive) {
                    this.batch.draw(GameAssets.magnetAnimation.getSprite(this.world.player.stateTime), this.world.player.position.x - 0.4f, this.world.player.position.y, 1.65f, 1.5f);
                }
                this.world.player.state = 1;
                break;
            }
            case 3: {
                this.world.player.setBounds(this.world.player.position.x, this.world.player.position.y - 0.1f, 0.8f, 1.7f);
                this.batch.draw(GameAssets.runToBlankAnimation.getFrame(this.world.player.stateTime, 0), this.world.player.position.x, this.world.player.position.y - 0.1f, 1.125f, 1.7f);
                // State 3 keeps playing this animation until world.canCollide becomes true, then
                // returns to running.
                if (this.world.canCollide) {
                    this.world.player.state = 1;
                }
                if (this.world.player.magnetActive) {
                    this.batch.draw(GameAssets.magnetAnimation.getSprite(this.world.player.stateTime), this.world.player.position.x - 0.4f, this.world.player.position.y + 0.3f, 1.65f, 1.5f);
                    break;
                }
                break;
            }
            case 4: {
                this.world.player.setBounds(this.world.player.position.x, this.world.player.position.y - 0.1f, 0.8f, 1.7f);
                // fallType 0 reuses the still run frame, while 1 and 2 play the two fall
                // animations; any other value draws no body, though the bounds and magnet are
                // still applied.
                switch (this.world.player.fallType) {
                    case 0: {
                        this.batch.draw(GameAssets.runFirstRegion, this.world.player.position.x, this.world.player.position.y - 0.1f, 1.125f, 1.7f);
                        break;
                    }
                    case 1: {
                        this.batch.draw(GameAssets.fellAnimation.getFrame(this.world.player.stateTime, 1), this.world.player.position.x, this.world.player.position.y - 0.1f, 1.5f, 1.5f);
                        break;
                    }
                    case 2: {
                        this.batch.draw(GameAssets.fellBackAnimation.getFrame(this.world.player.stateTime, 1), this.world.player.position.x, this.world.player.position.y - 0.1f, 1.5f, 1.5f);
                        break;
                    }
                }
                if (this.world.player.magnetActive) {
                    this.batch.draw(GameAssets.magnetAnimation.getSprite(this.world.player.stateTime), this.world.player.position.x - 0.4f, this.world.player.position.y + 0.3f, 1.65f, 1.5f);
                    break;
                }
                break;
            }
            case 7: {
                // vehicleType picks the ride; 0 is running inside a shield, and 1 to 5 draw the
                // car, jeep, plane, bike and cycle.
                switch (this.world.player.vehicleType) {
                    case 0: {
                        // This branch never calls setBounds, so the player keeps whatever bounds
                        // the previous frame set.
                        this.batch.draw(GameAssets.runAnimation.getFrame(this.world.player.stateTime, 0), this.world.player.position.x, this.world.player.position.y - 0.1f, 1.125f, 1.7f);
                        // The x offset of -1.6875 is half of the 3.375 width, so the shield is
                        // centred on the player's x and then shifted 0.3 right; the animated frame
                        // below uses the same box.
                        this.batch.draw(GameAssets.shieldBgSprite, this.world.player.position.x - 1.6875f + 0.3f, this.world.player.position.y + 0.3f, 3.375f, 2.825f);
                        (this.sprite = GameAssets.shieldAnimation.getSprite(this.world.player.stateTime)).setPosition(this.world.player.position.x - 1.6875f + 0.3f, this.world.player.position.y + 0.3f);
                        this.sprite.setSize(3.375f, 2.825f);
                        this.sprite.setColor(Color.BLACK);
                        this.sprite.draw(this.batch);
                        if (this.world.player.magnetActive) {
                            this.batch.draw(GameAssets.magnetAnimation.getSprite(this.world.player.stateTime), this.world.player.position.x - 0.4f, this.world.player.position.y + 0.3f, 1.65f, 1.5f);
                            break;
                        }
                        break;
                    }
                    case 1: {
                        if (!this.world.player.ducking) {
                            // The upright car's bounds are 2.41 tall, starting 0.4 above the
                            // player's y; ducking lowers them to 1.14.
                            this.world.player.setBounds(this.world.player.position.x, this.world.player.position.y + 0.4f, 3.57f, 2.4099998f);
                            GameAssets.carWheelSprite.setPosition(this.world.player.position.x + 0.4f, this.world.player.position.y);
                            // The car wheel sprite is rotated once and drawn twice, so both wheels
                            // show the same angle. Because the sprite is shared and turned 2
                            // degrees per frame, spin speed follows the frame rate.
                            GameAssets.carWheelSprite.rotate(-2.0f);
                            GameAssets.carWheelSprite.draw(this.batch);
                            // The rear wheel sits 1.0 in from the right end of the 3.57-long body.
                            GameAssets.carWheelSprite.setPosition(this.world.player.position.x + 3.57f - 1.0f, this.world.player.position.y);
                            GameAssets.carWheelSprite.draw(this.batch);
                            // The body is drawn after the wheels, so it covers their upper part.
                            this.batch.draw(GameAssets.carRegions[0], this.world.player.position.x, this.world.player.position.y + 0.3f, 3.57f, 1.41f);
                        }
                        else {
                            this.world.player.setBounds(this.world.player.position.x, this.world.player.position.y + 0.4f, 3.57f, 1.14f);
                            GameAssets.carWheelSprite.setPosition(this.world.player.position.x + 0.4f, this.world.player.position.y);
                            GameAssets.carWheelSprite.rotate(-2.0f);
                            GameAssets.carWheelSprite.draw(this.batch);
                            GameAssets.carWheelSprite.setPosition(this.world.player.position.x + 3.57f - 1.0f, this.world.player.position.y);
                            GameAssets.carWheelSprite.draw(this.batch);
                            this.batch.draw(GameAssets.carRegions[1], this.world.player.position.x, this.world.player.position.y + 0.3f, 3.57f, 1.14f);
                            // Ducking is cleared after the ducked pose is drawn, so it lasts only
                            // while other code sets it again each frame; the jeep, bike and cycle
                            // branches do the same.
                            this.world.player.ducking = false;
                        }
                        if (this.world.player.magnetActive) {
                            this.batch.draw(GameAssets.magnetAnimation.getSprite(this.world.player.stateTime), this.world.player.position.x + 0.7f, this.world.player.position.y + 0.3f, 1.65f, 1.5f);
                            break;
                        }
                        break;
                    }
                    case 2: {
                        if (!this.world.player.ducking) {
                            this.world.player.setBounds(this.world.player.position.x, this.world.player.position.y + 0.4f, 2.55f, 2.26f);
                            // The jeep body is drawn first and its wheels after, so here the
                            // wheels sit on top of the body.
                            this.batch.draw(GameAssets.jeepRegions[0], this.world.player.position.x, this.world.player.position.y + 0.4f, 2.55f, 1.26f);
                            GameAssets.jeepWheelSprite.setPosition(this.world.player.position.x + 0.3f, this.world.player.position.y);
                            GameAssets.jeepWheelSprite.rotate(-2.0f);
                            GameAssets.jeepWheelSprite.draw(this.batch);
                            // The second wheel is placed 0.6 in from the jeep's 2.55 right end.
                            GameAssets.jeepWheelSprite.setPosition(this.world.player.position.x + 2.55f - 0.6f, this.world.player.position.y);
                            GameAssets.jeepWheelSprite.draw(this.batch);
                        }
                        else {
                            this.world.player.setBounds(this.world.player.position.x, this.world.player.position.y + 0.4f, 2.55f, 1.215f);
                            this.batch.draw(GameAssets.jeepRegions[1], this.world.player.position.x, this.world.player.position.y + 0.4f, 2.55f, 1.215f);
                            GameAssets.jeepWheelSprite.setPosition(this.world.player.position.x + 0.3f, this.world.player.position.y);
                            GameAssets.jeepWheelSprite.rotate(-2.0f);
                            GameAssets.jeepWheelSprite.draw(this.batch);
                            GameAssets.jeepWheelSprite.setPosition(this.world.player.position.x + 2.55f - 0.6f, this.world.player.position.y);
                            GameAssets.jeepWheelSprite.draw(this.batch);
                            this.world.player.ducking = false;
                        }
                        if (this.world.player.magnetActive) {
                            this.batch.draw(GameAssets.magnetAnimation.getSprite(this.world.player.stateTime), this.world.player.position.x + 0.2f, this.world.player.position.y + 0.3f, 1.65f, 1.5f);
                            break;
                        }
                        break;
                    }
                    case 3: {
                        this.world.player.setBounds(this.world.player.position.x, this.world.player.position.y + 0.3f, 1.65f, 1.5f);
                        // The plane uses one box, 1.65 by 1.5 at 0.3 above y, for both its bounds
                        // and its image.
                        this.batch.draw(GameAssets.planeAnimation.getFrame(this.world.player.stateTime, 0), this.world.player.position.x, this.world.player.position.y + 0.3f, 1.65f, 1.5f);
                        if (this.world.player.magnetActive) {
                            this.batch.draw(GameAssets.magnetAnimation.getSprite(this.world.player.stateTime), this.world.player.position.x - 0.1f, this.world.player.position.y + 0.2f, 1.65f, 1.5f);
                            break;
                        }
                        break;
                    }
                    case 4: {
                        if (!this.world.player.ducking) {
                            this.world.player.setBounds(this.world.player.position.x, this.world.player.position.y + 0.2f, 2.61f, 2.47f);
                            this.batch.draw(GameAssets.bikeRegions[0], this.world.player.position.x, this.world.player.position.y + 0.2f, 2.61f, 1.47f);
                            // The bike's two wheel sprites differ in size, and each is rotated
                            // separately by 2 degrees per frame.
                            GameAssets.bikeWheelSprites[0].setPosition(this.world.player.position.x + 0.1f, this.world.player.position.y);
                            GameAssets.bikeWheelSprites[0].rotate(-2.0f);
                            GameAssets.bikeWheelSprites[0].draw(this.batch);
                            GameAssets.bikeWheelSprites[1].setPosition(this.world.player.position.x + 2.61f - 0.6f, this.world.player.position.y);
                            GameAssets.bikeWheelSprites[1].rotate(-2.0f);
                            GameAssets.bikeWheelSprites[1].draw(this.batch);
                        }
                        else {
                            this.world.player.setBounds(this.world.player.position.x, this.world.player.position.y + 0.2f, 2.61f, 1.275f);
                            this.batch.draw(GameAssets.bikeRegions[1], this.world.player.position.x, this.world.player.position.y + 0.2f, 2.61f, 1.275f);
                            GameAssets.bikeWheelSprites[0].setPosition(this.world.player.position.x + 0.1f, this.world.player.position.y);
                            GameAssets.bikeWheelSprites[0].rotate(-2.0f);
                            GameAssets.bikeWheelSprites[0].draw(this.batch);
                            GameAssets.bikeWheelSprites[1].setPosition(this.world.player.position.x + 2.61f - 0.6f, this.world.player.position.y);
                            GameAssets.bikeWheelSprites[1].rotate(-2.0f);
                            GameAssets.bikeWheelSprites[1].draw(this.batch);
                            this.world.player.ducking = false;
                        }
                        if (this.world.player.magnetActive) {
                            this.batch.draw(GameAssets.magnetAnimation.getSprite(this.world.player.stateTime), this.world.player.position.x, this.world.player.position.y + 0.3f, 1.65f, 1.5f);
                            break;
                        }
                        break;
                    }
                    case 5: {
                        if (!this.world.player.ducking) {
                            this.world.player.setBounds(this.world.player.position.x, this.world.player.position.y + 0.4f, 1.92f, 1.92f);
                            // The cycle image is drawn 0.04 above y while its bounds start 0.4
                            // above y.
                            this.batch.draw(GameAssets.cycleAnimation.getFrame(this.world.player.stateTime, 0), this.world.player.position.x, this.world.player.position.y + 0.04f, 1.92f, 1.92f);
                        }
                        else {
                            this.world.player.setBounds(this.world.player.position.x, this.world.player.position.y + 0.4f, 2.31f, 1.365f);
                            this.batch.draw(GameAssets.cycleDuckAnimation.getFrame(this.world.player.stateTime, 0), this.world.player.position.x, this.world.player.position.y + 0.04f, 2.31f, 1.365f);
                            this.world.player.ducking = false;
                        }
                        if (this.world.player.magnetActive) {
                            this.batch.draw(GameAssets.magnetAnimation.getSprite(this.world.player.stateTime), this.world.player.position.x, this.world.player.position.y + 0.3f, 1.65f, 1.5f);
                            break;
                        }
                        break;
                    }
                }
                break;
            }
        }
        // The count is read once before the loop, so the loop bound is fixed for this frame.
        final int obstaclesCount = this.world.obstacles.size();
        int i = 0;
        while (i < obstaclesCount) {
            final Hazard obstacle = this.world.obstacles.get(i);
            if (obstacle.position.x < this.world.player.position.x + 20.0f || obstacle.position.x > this.world.player.position.x - 10.0f) {
                // hitCount 0 draws the intact obstacle by variant, 2 draws nothing, and any other
                // value plays the blast.
                if (obstacle.hitCount == 0) {
                    switch (obstacle.variant) {
                        case 5: {
                            this.batch.draw(GameAssets.boyAnimation.getFrame(this.world.player.stateTime, 0), obstacle.position.x, obstacle.position.y, obstacle.width, obstacle.height);
                            break;
                        }
                        case 0: {
                            this.batch.draw(GameAssets.barrelRegion, obstacle.position.x, obstacle.position.y, obstacle.width, obstacle.height);
                            break;
                        }
                        case 8: {
                            this.batch.draw(GameAssets.bombAnimation.getFrame(this.world.player.stateTime, 0), obstacle.position.x, obstacle.position.y, obstacle.width, obstacle.height);
                            break;
                        }
                        case 1: {
                            this.batch.draw(GameAssets.cardboardBoxRegion, obstacle.position.x, obstacle.position.y + 0.05f, obstacle.width, obstacle.height);
                            break;
                        }
                        case 2: {
                            // The skull image is drawn 2 units shorter than the obstacle's stored
                            // height.
                            this.batch.draw(GameAssets.skullRegion, obstacle.position.x, obstacle.position.y, obstacle.width, obstacle.height - 2.0f);
                            break;
                        }
                        case 7: {
                            this.batch.draw(GameAssets.barrierRegion, obstacle.position.x, obstacle.position.y, obstacle.width, obstacle.height);
                            break;
                        }
                        case 10: {
                            // The blade and nuclear sprites are shared by every obstacle of that
                            // variant. Each draw adds 5 degrees, so the angle each one shows
                            // depends on how many were drawn before it this frame.
                            GameAssets.bladeSprite.setPosition(obstacle.position.x, obstacle.position.y);
                            GameAssets.bladeSprite.rotate(5.0f);
                            GameAssets.bladeSprite.draw(this.batch);
                            break;
                        }
                        case 4: {
                            GameAssets.nuclearSprite.setPosition(obstacle.position.x, obstacle.position.y);
                            GameAssets.nuclearSprite.rotate(5.0f);
                            GameAssets.nuclearSprite.draw(this.batch);
                            break;
                        }
                        case 12: {
                            this.batch.draw(GameAssets.hazardPlaneAnimation.getFrame(this.world.player.stateTime, 0), obstacle.position.x, obstacle.position.y, obstacle.width, obstacle.height);
                            break;
                        }
                        case 3: {
                            this.batch.draw(GameAssets.tankShortRegion, obstacle.position.x, obstacle.position.y, obstacle.width, obstacle.height);
                            break;
                        }
                        case 6: {
                            // The bullet image is drawn 0.3 larger than its stored size in both
                            // directions and is anchored at the bottom-left, so it grows up and to
                            // the right.
                            this.batch.draw(GameAssets.bulletRegion, obstacle.position.x, obstacle.position.y, obstacle.width + 0.3f, obstacle.height + 0.3f);
                            break;
                        }
                        case 9: {
                            this.batch.draw(GameAssets.flameAnimation.getFrame(this.world.player.stateTime, 0), obstacle.position.x, obstacle.position.y, obstacle.width, obstacle.height);
                            break;
                        }
                        case 11: {
                            this.batch.draw(GameAssets.batAnimation.getFrame(this.world.player.stateTime, 0), obstacle.position.x, obstacle.position.y, obstacle.width, obstacle.height);
                            break;
                        }
                    }
                }
                else if (obstacle.hitCount != 2) {
                    System.out.println("in draw blast by obs type " + obstacle.variant);
                    // The blast uses the shared blast animation. Once that animation reports its
                    // last frame, hitCount becomes 2 and the obstacle is no longer drawn.
                    this.batch.draw(GameAssets.blastAnimation.getFrame(this.world.player.stateTime, 1), obstacle.position.x, obstacle.position.y, obstacle.width, obstacle.height);
                    if (GameAssets.blastAnimation.frameIndex == GameAssets.blastAnimation.frames.length - 1) {
                        System.out.println("fn " + GameAssets.blastAnimation.frameIndex + " by st " + this.world.player.stateTime);
                        obstacle.hitCount = 2;
                    }
                }
                // The index advances only on this path; the else branch below ends the loop at the
                // first obstacle that fails the range test.
                ++i;
            }
            else {
                break;
            }
        }
        // Collectibles are drawn after the obstacles, so they appear on top of them.
        this.drawPickups();
        // Only the first entry of world.pickups is drawn, as a framed power box.
        if (this.world.pickups.size() > 0) {
            final Barrier barrier = this.world.pickups.get(0);
            // The 2.925 by 2.175 frame starts 0.5 left of and 0.5 below the box's position.
            GameAssets.defaultPowerIconSprite.setPosition(barrier.position.x - 0.5f, barrier.position.y - 0.5f);
            GameAssets.defaultPowerIconSprite.setSize(2.925f, 2.175f);
            GameAssets.defaultPowerIconSprite.draw(this.batch);
            // These values match the vehicleType numbering above: 0 shield, 1 car, 2 jeep, 3
            // plane, 4 bike, 5 cycle; any other value shows the empty frame.
            switch (barrier.getValue()) {
                case 0: {
                    // Icons are centred in the frame: 1.4625 and 1.0875 are half the frame's width
                    // and height. For the car, x is bx + 1.4625 - 0.675 - 0.5 = bx + 0.2875 with
                    // width 1.35, so its centre is bx + 0.9625, the same as the frame's centre.
                    this.batch.draw(GameAssets.shieldIconRegion, barrier.position.x + 1.4625f - 0.3625f - 0.5f, barrier.position.y + 1.0875f - 0.4125f - 0.5f, 0.3625f * 2.0f, 0.825f);
                    break;
                }
                case 1: {
                    this.batch.draw(GameAssets.carIconRegion, barrier.position.x + 1.4625f - 0.675f - 0.5f, barrier.position.y + 1.0875f - 0.225f - 0.5f, 0.675f * 2.0f, 0.225f * 2.0f);
                    break;
                }
                case 2: {
                    this.batch.draw(GameAssets.jeepIconRegion, barrier.position.x + 1.4625f - 0.7125f - 0.5f, barrier.position.y + 1.0875f - 0.3875f - 0.5f, 0.7125f * 2.0f, 0.775f);
                    break;
                }
                case 3: {
                    this.batch.draw(GameAssets.planeIconRegion, barrier.position.x + 1.4625f - 0.75f - 0.5f, barrier.position.y + 1.0875f - 0.45f - 0.5f, 0.75f * 2.0f, 0.45f * 2.0f);
                    break;
                }
                case 5: {
                    this.batch.draw(GameAssets.cycleIconRegion, barrier.position.x + 1.4625f - 0.6375f - 0.5f, barrier.position.y + 1.0875f - 0.4f - 0.5f, 0.6375f * 2.0f, 0.4f * 2.0f);
                    break;
                }
                case 4: {
                    this.batch.draw(GameAssets.bikeIconRegion, barrier.position.x + 1.4625f - 0.7125f - 0.5f, barrier.position.y + 1.0875f - 0.4125f - 0.5f, 0.7125f * 2.0f, 0.825f);
                    break;
                }
            }
            (this.sprite = GameAssets.powerIconAnimation.getSprite(this.world.player.stateTime)).setPosition(barrier.position.x - 0.5f, barrier.position.y - 0.5f);
            this.sprite.setSize(2.925f, 2.175f);
            this.sprite.draw(this.batch);
        }
        if (this.world.player.recovering) {
            // The effect is 4.85 by 6.5, placed 2 units left of and 3 below the player's position.
            GameAssets.transitionAnimation.getSprite(this.world.player.stateTime).setPosition(this.world.player.position.x - 2.0f, this.world.player.position.y - 3.0f);
            GameAssets.transitionAnimation.getSprite(this.world.player.stateTime).setSize(4.85f, 6.5f);
            // Drawn at 70% opacity. The flag clears itself when the last frame shows, so setting
            // recovering plays the effect once.
            GameAssets.transitionAnimation.getSprite(this.world.player.stateTime).draw(this.batch, 0.7f);
            if (GameAssets.transitionAnimation.index == GameAssets.transitionAnimation.items.length - 1) {
                this.world.player.recovering = false;
            }
        }
        // Ending the batch flushes everything drawn since the second begin.
        this.batch.end();
    }
    
    /**
     * Draws the collectible items in world.coins. Values 0 to 4 pick the matching pencil frame.
     * 5 is a life and 6 is a magnet. Any other value draws nothing.
     */
    private void drawPickups() {
        // Items are drawn in list order, so a later item is drawn over an earlier one where they
        // overlap.
        final int pickupsCount = this.world.coins.size();
        for (int i = 0; i < pickupsCount; ++i) {
            final Pickup coin = this.world.coins.get(i);
            if (coin.position.x >= this.world.player.position.x + 20.0f && coin.position.x <= this.world.player.position.x - 10.0f) {
                break;
            }
            switch (coin.getValue()) {
                case 0: {
                    this.batch.draw(GameAssets.pencilFrames[0], coin.position.x, coin.position.y, 0.425f, 0.925f);
                    break;
                }
                case 1: {
                    this.batch.draw(GameAssets.pencilFrames[1], coin.position.x, coin.position.y, 0.425f, 0.925f);
                    break;
                }
                case 2: {
                    this.batch.draw(GameAssets.pencilFrames[2], coin.position.x, coin.position.y, 0.425f, 0.925f);
                    break;
                }
                case 3: {
                    this.batch.draw(GameAssets.pencilFrames[3], coin.position.x, coin.position.y, 0.425f, 0.925f);
                    break;
                }
                case 4: {
                    this.batch.draw(GameAssets.pencilFrames[4], coin.position.x, coin.position.y, 0.425f, 0.925f);
                    break;
                }
                case 5: {
                    this.batch.draw(GameAssets.lifeRegion, coin.position.x, coin.position.y, 0.95f, 0.975f);
                    break;
                }
                case 6: {
                    this.batch.draw(GameAssets.magnetIconSprite, coin.position.x, coin.position.y, 0.575f, 0.625f);
                    break;
                }
            }
        }
    }

    /**
     * Frees only what this class created; the batch passed to the constructor and the GameAssets
     * sprites stay owned by their creators.
     */
    public final void dispose() {
        this.shapeRenderer.dispose();
        this.parallax.dispose();
    }
}

/*
 * Advances one frame of a side-scrolling run and resolves what the runner meets on the way. Each
 * update syncs looping sounds to the runner's state, moves the runner and then the obstacle
 * generator, spawns extra-life pickups by distance and raises tutorial hint flags by position. It
 * then turns triggered hazards into bullets and checks hazards, coins and the first barrier
 * against the runner, reporting events through GameListener. The three object lists are handed to
 * the generator at construction, and the score fields feed the saved crayon total once the runner
 * falls below the level.
 */
package com.zallafen.mega.stick.man.figure.run.achievement;

import com.badlogic.gdx.Gdx;
import com.zallafen.mega.stick.man.figure.run.GameAssets;
import com.zallafen.mega.stick.man.figure.run.core.Geometry;
import com.zallafen.mega.stick.man.figure.run.core.Prefs;
import com.zallafen.mega.stick.man.figure.run.objects.Barrier;
import com.zallafen.mega.stick.man.figure.run.objects.Hazard;
import com.zallafen.mega.stick.man.figure.run.objects.Pickup;
import com.zallafen.mega.stick.man.figure.run.objects.Runner;
import com.zallafen.mega.stick.man.figure.run.screen.LevelScreen;
import com.zallafen.mega.stick.man.figure.run.screen.StoreScreen;

import java.util.ArrayList;
import java.util.List;

public final class GameWorld {

    /**
     * Static, so every GameWorld shares it; it is read from Prefs once when the class initializes,
     * and update adds earnedCrayons to it and writes it back under the same key.
     */
    public static int crayons = Prefs.getInt("CRAYONS", 0);
    public static int maxScore = Prefs.getInt("MAX_SCORE", 0);
    public final Runner player;
    public final List<Hazard> obstacles;
    /**
     * Only index 0 of this list is examined each frame; touching it puts the runner into state 7
     * with vehicleType taken from its value.
     */
    public final List<Barrier> pickups;
    /**
     * A value of 5 marks an extra-life pickup and 6 starts the magnet; every collected one adds 10
     * to bonusScore.
     */
    public final List<Pickup> coins;
    public final GameListener listener;
    public final ObstacleGenerator spawner;
    public int bonusScore;
    /**
     * Recomputed as runner x plus bonusScore, so with x 120 and three coins collected it is 150.
     */
    public int distance;
    public int playerX;
    /**
     * Starts at 0 and is set to 2 when the runner falls below y = -1.
     */
    public int gameState;
    public int earnedCrayons;
    /**
     * Indexed by barrier value, so only values 0 to 6 can be counted without an index exception.
     */
    public int[] typeCounts = new int[7];
    public long lastHitTime;
    boolean sparksEnabled = true;
    /**
     * Starts the 500 ms window in which canCollide stays false after a hazard hit.
     */
    long lastCollisionTime = System.currentTimeMillis();
    /**
     * Allows one extra-life pickup at a time; it is set back to true when a life pickup scrolls
     * away or a hazard hit is handled.
     */
    boolean canSpawnLife = true;
    boolean canSpawnBonus = true;
    boolean canCollide = true;
    /**
     * Together with animPhase, it groups coins collected less than 5.5 seconds apart into one
     * streak.
     */
    private long lastBonusTime = System.currentTimeMillis();
    public float cameraShift;
    private float animPhase;
    public float cameraBlend;


    public GameWorld(GameListener listener) {
        player = new Runner(this, listener);
        obstacles = new ArrayList<>();
        pickups = new ArrayList<>();
        coins = new ArrayList<>();
        this.listener = listener;
        // The generator receives the same list objects this class iterates, and its stage is read
        // from LevelScreen.levelIndex when the world is built.
        spawner = new ObstacleGenerator(obstacles, coins, pickups);
        spawner.stage = LevelScreen.levelIndex;
        bonusScore = 0;
        distance = 0;
        playerX = 0;
        gameState = 0;
        for (int i = 0; i < 7; i++) {
            typeCounts[i] = 0;
        }
    }

    /**
     * The runner moves before the generator so the generator works from this frame's x, while the
     * life-spawn check still sees the distance from the previous frame because distance is
     * recomputed only further down.
     */
    public final void update(float dt) {

        // With integer division, bonusScore 95 gives earnedCrayons of 9.
        earnedCrayons = bonusScore / 10;
        // State 7 is the powered state entered by touching a barrier; onPowerChange fires every
        // frame it lasts, and stopPowerMusics(10) fires every frame otherwise.
        if (player.state == 7) {
            listener.onPowerChange(player.vehicleType);
        } else {
            listener.stopPowerMusics(10);
        }

        if (player.magnetActive) {
            listener.onMagnet();
        } else {
            GameAssets.magnetMusic.stop();
        }

        if (player.state == 2) {
            GameAssets.updateMusic(GameAssets.rollMusic);
        } else {
            GameAssets.rollMusic.stop();
        }

        player.update(dt);
        spawner.update(player.position.x, dt);
        // Below 500 a life pickup can appear each time distance % 100 falls in 1 to 19, so at 215
        // it lands at x + 25; from 500 the cycle is 300, so at 610 it lands at x + 50, always at
        // height 4.
        if (distance < 500) {
            if (canSpawnLife && distance % 100 > 0 && distance % 100 < 20 && player.lives < 3) {
                coins.add(new Pickup((int) player.position.x + 25, 4f, 5));
                canSpawnLife = false;
            }
        } else {
            if (canSpawnLife && distance % 300 > 0 && distance % 300 < 20 && player.lives < 3) {
                coins.add(new Pickup((int) player.position.x + 50, 4f, 5));
                canSpawnLife = false;
            }
        }
        // Each hint flag is raised once the runner passes a fixed x: 17 for jump, 127 for roll,
        // 227 for long jump, 327 for pencil, 427 for power icon, 439.5 for power dodge and 557 for
        // good.
        if (!ObstacleGenerator.jumpEnabled && !ObstacleGenerator.showJumpHint) {
            for (int i = 1; i < 10; i++) {
                if ((player.position.x + 20) > 37f)
                    ObstacleGenerator.showJumpHint = true;
            }
        }
        if (!ObstacleGenerator.rollEnabled && !ObstacleGenerator.showRollHint) {
            for (int i = 1; i < 10; i++) {
                if ((player.position.x + 10) > 137) {
                    ObstacleGenerator.showRollHint = true;
                }
            }
        }
        if (!ObstacleGenerator.longJumpEnabled && !ObstacleGenerator.showLongJumpHint) {
            // This loop runs obstacles.size() - 1 times, so with fewer than two obstacles the hint
            // is not raised that frame; the same holds at the good hint below.
            for (int i = 1; i < obstacles.size(); i++) {
                if ((player.position.x + 10) > 237) {
                    ObstacleGenerator.showLongJumpHint = true;
                    break;
                }
            }
        }
        if (!ObstacleGenerator.pencilEnabled && !ObstacleGenerator.showPencilHint) {
            for (int i = 1; i < 10; i++) {
                if ((player.position.x + 10) > 337) {
                    ObstacleGenerator.showPencilHint = true;
                }
            }
        }
        if (!ObstacleGenerator.powerIconEnabled && !ObstacleGenerator.showPowerIconHint) {
            for (int i = 1; i < 10; i++) {
                if ((player.position.x + 10) > 437) {
                    ObstacleGenerator.showPowerIconHint = true;
                }
            }
        }
        if (!ObstacleGenerator.powerDodgeEnabled && !ObstacleGenerator.showPowerDodgeHint) {
            for (int i = 1; i < 10; i++) {
                if ((player.position.x + 10) > 449.5f) {
                    ObstacleGenerator.showPowerDodgeHint = true;
                }
            }
        }
        if (!ObstacleGenerator.goodEnabled && !ObstacleGenerator.showGoodHint) {
            for (int i = 1; i < obstacles.size(); i++) {
                if ((player.position.x + 5) > 562) {
                    ObstacleGenerator.showGoodHint = true;
                    break;
                }
            }
        }
        playerX = (int) player.position.x;
        distance = (int) player.position.x + bonusScore;
        int oSize = obstacles.size();
        // Only hazards whose x is below the runner's x + 20 are updated, so those further ahead
        // stay frozen until the runner gets close.
        for (int i = 0; i < oSize; i++) {
            Hazard obstacle = obstacles.get(i);
            if (obstacle.position.x < player.position.x + 20) {
                obstacle.update(dt);
                if (obstacle.active) {
                    // insert a bullet hazard right after the triggering obstacle
                    float bulletSize[] = ObstacleGenerator.regionSize(6);
                    // The bullet starts 2 units behind and 1.5 above its source with the region
                    // size of type 6, and clearing active afterwards limits each trigger to one
                    // bullet.
                    Hazard bullet = new Hazard(ObstacleGenerator.FLOAT, obstacle.position.x - 2.0f, obstacle.position.y + 1.5f, bulletSize[0], bulletSize[1], 6, false);
                    // Inserting at i + 1 grows the list, but the loop bound oSize was read before
                    // the loop, so the last obstacles of this frame go unvisited; the new bullet is
                    // first seen by the loop on the next frame.
                    obstacles.add(i + 1, bullet);
                    obstacle.active = false;
                }
            }
        }
        // In state 4 every collision check is skipped, and hazard collisions are checked only once
        // powerIconEnabled is set.
        if (player.state != 4) {
            if (ObstacleGenerator.powerIconEnabled && player.state != 4) {
                int oSize1 = obstacles.size();
                for (int i = 0; i < oSize1; i++) {
                    Hazard obstacle = obstacles.get(i);
                    // Only hazards from 10 behind to 20 ahead of the runner are tested.
                    if (obstacle.position.x > player.position.x - 10 && obstacle.position.x < player.position.x + 20) {
                        if (Geometry.overlaps(obstacle.bounds, player.bounds) && canCollide) {
                            // Hazards above height 3 are treated as high and make the runner
                            // slide, while lower ones make it jump unless it is powered.
                            if (obstacle.position.y > 3f) {
                                if (player.state == 7) {
                                    // In state 7 with vehicle 0 or 3, or while slideTimer is
                                    // under 1, hitting a high obstacle sets off a blast instead of
                                    // costing a hit.
                                    if (player.vehicleType != 0 && player.vehicleType != 3 && !(player.slideTimer < 1f)) {
                                        if (!player.slideActive && ObstacleGenerator.goodEnabled) {
                                            player.slide();
                                            listener.onHurt();
                                            listener.onHit();
                                        }
                                        if (player.sliding) {
                                            player.recovering = true;
                                            player.stateTime = 0;
                                        }
                                    } else {
                                        player.stateTime = 0;
                                        obstacle.hitCount = 1;
                                        listener.onBlast();
                                    }
                                } else {
                                    if (!player.slideActive && ObstacleGenerator.goodEnabled) {
                                        player.slide();
                                        listener.onHurt();
                                        listener.onHit();
                                    }
                                }
                            } else {
                                // Any powered runner blasts a low hazard regardless of vehicle
                                // type.
                                if (player.state == 7) {
                                    player.stateTime = 0;
                                    obstacle.hitCount = 1;
                                    listener.onBlast();
                                } else {
                                    if (!player.slideActive) {
                                        player.jump();
                                        listener.onHurt();
                                        listener.onHit();
                                        // A variant 8 hazard is blasted as well as costing the
                                        // hit.
                                        if (obstacle.variant == 8) {
                                            player.stateTime = 0;
                                            obstacle.hitCount = 1;
                                            listener.onBlast();
                                            System.out.println("yes asset type 8 blast");
                                        }
                                    }
                                }
                            }
                            // Reached on any overlap while canCollide is true, even if no branch
                            // above acted, so the cooldown still starts and the loop stops after
                            // the first hazard it handles.
                            playerX = (int) player.position.x;
                            lastCollisionTime = System.currentTimeMillis();
                            canCollide = false;
                            canSpawnLife = true;
                            break;
                        } else if (!canCollide && lastCollisionTime + 500 < System.currentTimeMillis()) {
                            canCollide = true;
                        }
                    }
                }
            }
            int eSize = coins.size();
            // After a removal eSize is refreshed but i still advances, so the coin that slid into
            // the removed slot is skipped until the next frame.
            for (int i = 0; i < eSize; i++) {
                Pickup coin = coins.get(i);
                if (player.magnetActive) {
                    // pull pickups ahead of the player towards it
                    float deltaTime = Gdx.graphics.getDeltaTime();
                    if (coin.position.x > player.position.x) {
                        coin.velocity.set((player.position.x - coin.position.x), (player.position.y - coin.position.y));
                        coin.position.add((coin.velocity.x * deltaTime * 2), (coin.velocity.y * deltaTime * 2));
                        coin.bounds.x = coin.position.x;
                        coin.bounds.y = coin.position.y;
                    }
                }
                // Coins more than 10 behind are dropped, and losing a life pickup this way lets
                // another one spawn.
                if (coin.position.x < player.position.x - 10) {
                    coins.remove(coin);
                    eSize = coins.size();
                    if (coin.getValue() == 5) {
                        canSpawnLife = true;
                    }
                }
                if (Geometry.overlaps(coin.bounds, player.bounds)) {
                    // Lives are capped at 3, so a life pickup collected at 3 lives is consumed
                    // with no effect.
                    if (coin.getValue() == 5 && player.lives < 3) {
                        player.lives++;
                    }
                    if (coin.getValue() == 6) {
                        player.magnetActive = true;
                        // The magnet duration is taken from StoreScreen.itemCounts[6], and
                        // resetting magnetTimer restarts it if the magnet was already on.
                        player.setMagnetDuration(StoreScreen.itemCounts[6]);
                        player.magnetTimer = 0;
                    }
                    coins.remove(coin);
                    eSize = coins.size();
                    // The first coin after a 5.5 second gap sets the phase to 0.1, and each
                    // quicker one adds 0.1, wrapping at 1.2 so that 12 quick coins bring it back
                    // to about 0.
                    if (lastBonusTime + 5500 < System.currentTimeMillis()) {
                        lastBonusTime = System.currentTimeMillis();
                        animPhase = 0.1f;
                    } else {
                        animPhase += 0.1f;
                        animPhase %= 1.2f;
                    }
                    listener.onProgress(animPhase);
                    bonusScore += 10;
                    distance = (int) player.position.x + bonusScore;
                    lastHitTime = System.currentTimeMillis();
                    // At most one coin is collected per frame.
                    break;
                }
            }
            if (pickups.size() > 0) {
                Barrier pickup = pickups.get(0);
                // A barrier more than 8 behind the runner is discarded without effect.
                if (pickup.position.x < player.position.x - 8)
                {
                    pickups.remove(pickup);
                } else {
                    if (Geometry.overlaps(pickup.bounds, player.bounds)) {
                        pickups.remove(pickup);
                        listener.onProgress(1f);
                        bonusScore += 10;
                        distance = (int) player.position.x + bonusScore;
                        // Entering state 7 resets the slide timer, state time and camera blend,
                        // and the slide duration comes from the store count for this barrier's
                        // value.
                        player.state = 7;
                        player.vehicleType = pickup.getValue();
                        typeCounts[pickup.getValue()]++;
                        player.slideTimer = 0;
                        player.recovering = true;
                        player.stateTime = 0;
                        cameraBlend = 0;
                        // Value 3 also lifts the runner to height 5.
                        if (pickup.getValue() == 3)
                            player.position.y = 5;
                        player.setSlideDuration(StoreScreen.itemCounts[pickup.getValue()]);
                        player.velocity.x = player.maxSpeed;
                        // Together with cameraBlend reset to 0, this offsets the camera on pickup.
                        cameraShift = -5.0f;
                    }
                }
            }
        }
        // Falling below y = -1 ends the run: this frame's earnedCrayons is added to the saved
        // crayons and the game state is set to 2. Nothing in this class stops this from running
        // again on later frames.
        if (player.position.y < -1f) {
            crayons += earnedCrayons;
            Prefs.putInt("CRAYONS", crayons);
            gameState = 2;
        }
    }

    /**
     * Receives the events raised during update; onPowerChange, stopPowerMusics and onMagnet are
     * called every frame their condition holds, not only when it changes.
     */
    public interface GameListener {

        /**
         * Gets animPhase for each collected coin and 1 for a collected barrier.
         */
        void onProgress(float amount);

        void onPowerChange(int power);

        void onHurt();

        void stopPowerMusics(int index);

        void onHit();

        void onBlast();

        void onMagnet();
    }
}

/*
 * Moves the player each frame under constant downward acceleration, clamps it to a floor, raises
 * the staged speed with distance, and advances the slide and magnet timers. jump and slide are the
 * hit responses: each spends a life or, on the last life, starts the final fall in state 4. The
 * staged speed reaches velocity.x only through resetPosition, which also clears the world's camera
 * shift and blend, so a speed raise applies at the next slide end or hit. setSlideDuration and
 * setMagnetDuration take the level index; until they are called, both durations are 6.
 */
package com.zallafen.mega.stick.man.figure.run.objects;

import com.zallafen.mega.stick.man.figure.run.achievement.GameWorld;
import com.zallafen.mega.stick.man.figure.run.achievement.ObstacleGenerator;
import com.zallafen.mega.stick.man.figure.run.core.Mover;
import com.zallafen.mega.stick.man.figure.run.screen.LevelScreen;

/**
 * The player; lives, state and timers drive slides, the magnet and the final fall.
 */
public final class Runner extends Mover {

    public static float playerWidth = 1.125f;
    public static float playerHeight = 1.7f;

    GameWorld world;
    public int fallType;
    public float stateTime;
    public float slideDuration = 6;
    public float magnetDuration = 6;
    public float slideTimer;
    public float magnetTimer;
    public boolean sliding;
    public boolean slideActive;
    public boolean ducking;
    public boolean magnetActive;
    public boolean recovering;
    public int state;
    public int vehicleType;
    /**
     * Starts at 3: the first two hits each remove a life, and the third, made with 1 left, starts
     * the final fall without lowering the count to 0.
     */
    public int lives = 3;
    public final GameWorld.GameListener listener;
    public final float startSpeed = 20f;
    public float speed = 8;
    public float maxSpeed = 12;
    private float speedStep = 2;
    private int stage;
    private float distanceStep = 1000;
    public String message = "Speeding Up";
    public boolean speedUp;

    public Runner(GameWorld gameWorld, GameWorld.GameListener listener) {
        // The start height 2.8 is below the floor of 3, so the first update clamps it up.
        super(1f, 2.8f, playerWidth, playerHeight);
        this.world = gameWorld;
        this.state = 1;
        // Read once from LevelScreen.levelIndex; a later change of level index does not update it.
        this.vehicleType = LevelScreen.levelIndex;
        this.listener = listener;
        this.stateTime = 0;
        velocity.x = speed;
        // Gravity of -45 is added to velocity each update; the floor clamp holds the runner at y 3
        // except in state 4.
        acceleration.set(0, -45);
    }


    public final void setSlideDuration(int levelIndex) {
        // Indexes outside 0 to 3 keep the previous duration, and when goodEnabled is false, 12
        // replaces whatever the switch chose.
        switch (levelIndex) {
            case 0:
                slideDuration = 6;
                break;
            case 1:
                slideDuration = 8;
                break;
            case 2:
                slideDuration = 10;
                break;
            case 3:
                slideDuration = 10;
                break;
        }

        if (!ObstacleGenerator.goodEnabled) {
            slideDuration = 12;
        }

    }

    public final void setMagnetDuration(int levelIndex) {
        // Same per-level values as the slide, without the goodEnabled override; other indexes keep
        // the previous value.
        switch (levelIndex) {
            case 0:
                magnetDuration = 6;
                break;
            case 1:
                magnetDuration = 8;
                break;
            case 2:
                magnetDuration = 10;
                break;
            case 3:
                magnetDuration = 10;
                break;
        }
    }

    public final void setBounds(float x, float y, float width, float height) {
        bounds.x = x;
        bounds.y = y;
        bounds.width = width;
        bounds.height = height;
    }

    public final void update(float delta) {
        // Velocity is stepped first, then position, and the bounds follow the new position.
        velocity.add(acceleration.x * delta, acceleration.y * delta);

        position.add(velocity.x * delta, velocity.y * delta);
        bounds.x = position.x;
        bounds.y = position.y;


        // Speed rises only while below 14; from 8 in steps of 2 this allows three raises, at 1000,
        // 4000 and 9000 units of x.
        if (speed < 14) {
            // stage counts raises so far, and a raise needs position.x divided by the current step
            // to pass it, e.g. stage 1 with step 2000 needs x of at least 4000. A raise changes
            // speed and maxSpeed only; velocity.x keeps its old value until resetPosition.
            if (stage < (int) (position.x / distanceStep)) {
                speed += speedStep;
                maxSpeed += speedStep;
                if (stage == 0) {
                    distanceStep = 2000;
                } else {
                    distanceStep = 3000;
                }
                switch (stage) {
                    case 0:
                        message = "lets go faster";
                        break;
                    case 1:
                        message = "you are catching up";
                        break;
                    case 2:
                        message = "full throated";
                        break;
                }
                speedUp = true;
                stage = stage + 1;
            }
        }

        // State 4 is the final fall, so it skips the floor clamp and the runner can drop below the
        // floor.
        if (state != 4) {
            // In state 7 on the plane (vehicle 3) the floor is 5 instead of 3.
            if (state == 7 && vehicleType == 3) {
                if (position.y < 5) {
                    position.y = 5;
                }
                if (bounds.y < 5) {
                    bounds.y = 5;
                }
            } else {
                if (position.y < 3) {
                    position.y = 3;
                }
                if (bounds.y < 3) {
                    bounds.y = 3;
                }
            }
        }
        stateTime = stateTime + delta;

        // The timer keeps running while sliding or slideActive is set, even after state returns to
        // 1. With slideDuration 6, both flags are set from 6 s, sliding clears from 8 s, and at 12
        // s slideActive clears and the timer resets; resetPosition runs on every frame from 6 s
        // until then.
        if ((state == 7) || sliding || slideActive) {
            slideTimer = slideTimer + delta;
            if (slideTimer >= slideDuration) {
                if (state == 7) {
                    state = 1;
                }
                resetPosition();
                if (sliding)
                    recovering = true;
                if (slideTimer >= slideDuration) {
                    sliding = true;
                    slideActive = true;
                }
                if (slideTimer >= slideDuration + 2) {
                    sliding = false;
                    slideActive = true;
                }
                if (slideTimer >= slideDuration + 6) {
                    slideActive = false;
                    slideTimer = 0;
                }
            }
        }

        if (magnetActive) {
            magnetTimer = magnetTimer + delta;
            // Strict comparison: the magnet ends on the first frame where the timer exceeds its
            // duration, and the timer restarts from 0.
            if (magnetTimer > magnetDuration) {
                magnetTimer = 0;
                magnetActive = false;
            }

        }


    }

    /**
     * Restores forward speed to the current staged speed and clears the world's camera shift
     * and blend.
     */
    private void resetPosition() {
        velocity.x = speed;
        world.cameraShift = 0;
        world.cameraBlend = 0;
    }

    public final void jump() {

        // On the last life the runner enters the final fall with velocity (2, 10) and stronger
        // gravity of -50, and stateTime restarts; otherwise it loses a life, goes to state 3 and
        // resumes the staged speed.
        if (lives == 1) {
            velocity.set(2, 10);
            acceleration.set(0, -50);
            fallType = 1;
            state = 4;
            stateTime = 0;
        } else {
            resetPosition();
            lives = lives - 1;
            state = 3;
        }
        // Every hit cancels the magnet and restarts its timer, whichever branch ran.
        magnetActive = false;
        magnetTimer = 0;

    }

    /**
     * Same life rule as jump, but the final fall has no horizontal speed and uses fall type 2.
     */
    public final void slide() {

        if (lives == 1) {
            velocity.set(0, 10);
            acceleration.set(0, -50);
            fallType = 2;
            state = 4;
            stateTime = 0;
        } else {
            resetPosition();
            lives = lives - 1;
            state = 3;
        }
        magnetActive = false;
        magnetTimer = 0;

    }

}

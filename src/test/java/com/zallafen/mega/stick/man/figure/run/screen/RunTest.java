package com.zallafen.mega.stick.man.figure.run.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.zallafen.mega.stick.man.figure.run.objects.Hazard;
import com.zallafen.mega.stick.man.figure.run.objects.Runner;

import org.junit.Test;

public class RunTest extends GameTest {

    /** From the menu through the level screen and the missions list into a running game. */
    static GameScreen startRun(GameTest test) throws Exception {
        test.launchToMenu();
        LevelScreen levels = test.open(test.screen(MenuScreen.class).playBounds, LevelScreen.class);
        // The first city is unlocked from the start.
        test.tap(levels.playBounds);
        GameScreen run = test.waitFor(GameScreen.class);
        assertEquals(0, run.state);
        assertTrue(run.awaitingTap);
        test.tap(run.startButton);
        assertFalse(run.awaitingTap);
        // A second tap, anywhere, starts the run (state 1).
        test.host.tap(400, 240);
        assertEquals(1, run.state);
        return run;
    }

    /** No obstacles but those a test places: one far ahead keeps the spawner from adding more. */
    static void clearRoad(GameScreen run) {
        run.world.obstacles.clear();
        // 1e6 units ahead, never reached in a test.
        run.world.obstacles.add(new Hazard(0, 1e6f, 3f, 1f, 1f, 0, false));
    }

    static void placeObstacle(GameScreen run, float ahead) {
        Runner player = run.world.player;
        // At the front, sized 1.5 by 1.5 at y 3, the runner's floor height.
        run.world.obstacles.add(0, new Hazard(0, player.position.x + ahead, 3f, 1.5f, 1.5f, 0, false));
    }

    /** Obstacles in the runner's way until the last life is lost, then the run's results. */
    static void loseAllLives(GameTest test, GameScreen run) throws Exception {
        clearRoad(run);
        // Three hazards at 2, 12 and 22 units ahead, one for each life.
        for (int i = 0; i < 3; i++) placeObstacle(run, 2 + 10 * i);
        // At most 100 waits of 0.1 s for state 4, the final fall.
        for (int i = 0; i < 100 && run.state != 4; i++) test.host.waitSeconds(0.1);
        assertEquals(4, run.state);
    }

    @Test
    public void runnerRunsJumpsRollsAndLosesLives() throws Exception {
        skipHints();
        GameScreen run = startRun(this);
        clearRoad(run);
        Runner player = run.world.player;
        float startX = player.position.x;
        host.waitSeconds(1);
        // More than 4 units run in one second.
        assertTrue(player.position.x > startX + 4);
        assertTrue(run.world.distance > 0);
        assertEquals("SCORE: " + run.world.distance, run.scoreText);

        // right: a jump; held, gravity eases for a long jump and comes back on release
        host.touch(MotionEvent.ACTION_DOWN, 650, 300);
        host.waitSeconds(0.5);
        assertTrue(player.position.y > 3);
        assertEquals(-42f, player.acceleration.y, 0);
        host.touch(MotionEvent.ACTION_UP, 650, 300);
        host.waitSeconds(1.5);
        // Once released, gravity is back to -73 and the runner has landed at y 3.
        assertEquals(-73f, player.acceleration.y, 0);
        assertEquals(3f, player.position.y, 0);

        // left: a roll, drawn with the low roll box while the touch lasts
        host.touch(MotionEvent.ACTION_DOWN, 100, 300);
        host.waitSeconds(0.2);
        assertEquals(1f, player.bounds.height, 0);
        host.touch(MotionEvent.ACTION_UP, 100, 300);
        host.waitSeconds(0.2);
        assertEquals(1.7f, player.bounds.height, 0);

        // a hit costs a life
        assertEquals(3, player.lives);
        // 2 units ahead, reached within the second.
        placeObstacle(run, 2);
        host.waitSeconds(1);
        assertEquals(2, player.lives);
    }
}

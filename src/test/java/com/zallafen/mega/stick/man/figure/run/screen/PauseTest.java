/*
 * Starts a run with hints skipped and the road cleared, then pauses, resumes, restarts and exits.
 */
package com.zallafen.mega.stick.man.figure.run.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import com.zallafen.mega.stick.man.figure.run.GameAssets;
import com.zallafen.mega.stick.man.figure.run.objects.Runner;

import org.junit.Test;

public class PauseTest extends GameTest {

    @Test
    public void pauseResumesAfterTheCountdownRestartsAndQuits() throws Exception {
        skipHints();
        GameScreen run = RunTest.startRun(this);
        RunTest.clearRoad(run);
        Runner player = run.world.player;

        tap(run.pauseButton);
        assertEquals(2, run.state);
        float x = player.position.x;
        host.waitSeconds(0.5);
        // While paused in state 2, the player does not move.
        assertEquals(x, player.position.x, 0);

        tap(run.resumeButton);
        // Resume enters countdown state 3. The player is still frozen after 2 s and running again
        // in state 1 by 3.5 s.
        assertEquals(3, run.state);
        host.waitSeconds(2);
        assertEquals(3, run.state);
        assertEquals(x, player.position.x, 0);
        host.waitSeconds(1.5);
        assertEquals(1, run.state);

        tap(run.pauseButton);
        tap(run.restartButton);
        // Restart builds a new GameScreen, waiting in state 0.
        GameScreen restarted = waitFor(GameScreen.class);
        assertNotSame(run, restarted);
        assertEquals(0, restarted.state);

        tap(restarted.startButton);
        // The start button and then a centre tap begin the run, as in startRun.
        host.tap(400, 240);
        tap(restarted.pauseButton);
        tap(restarted.exitButton);
        waitFor(MenuScreen.class);
        // Exiting to the menu stops the gameplay music.
        assertFalse(GameAssets.gameplayMusic.isPlaying());
    }
}

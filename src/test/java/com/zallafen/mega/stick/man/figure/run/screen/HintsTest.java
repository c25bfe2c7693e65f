/*
 * Starts a run with the first-run hints unseen. Jumping is off, and the run enters state 6 with
 * the jump hint showing and the player frozen. One tap clears the hint, enables jumping and
 * resumes state 1.
 */
package com.zallafen.mega.stick.man.figure.run.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zallafen.mega.stick.man.figure.run.achievement.ObstacleGenerator;

import org.junit.Test;

public class HintsTest extends GameTest {

    @Test
    public void firstRunHintsPauseTheRunUntilTapped() throws Exception {
        GameScreen run = RunTest.startRun(this);
        assertFalse(ObstacleGenerator.jumpEnabled);
        for (int i = 0; i < 100 && run.state != 6; i++) host.waitSeconds(0.1);
        assertEquals(6, run.state);
        assertTrue(ObstacleGenerator.showJumpHint);
        float x = run.world.player.position.x;
        // Half a second in the hint state must leave x unchanged.
        host.waitSeconds(0.5);
        assertEquals(x, run.world.player.position.x, 0);

        host.tap(400, 240);
        assertFalse(ObstacleGenerator.showJumpHint);
        assertTrue(ObstacleGenerator.jumpEnabled);
        assertEquals(1, run.state);
    }
}

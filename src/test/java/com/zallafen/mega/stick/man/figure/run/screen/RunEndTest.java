/*
 * Plays a run with hints skipped until all lives are lost. It then checks the saved prefs, the
 * analytics log and the result lines, and that tapping start opens the score screen.
 */
package com.zallafen.mega.stick.man.figure.run.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallafen.mega.stick.man.figure.run.achievement.GameWorld;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class RunEndTest extends GameTest {

    @Test
    public void losingTheLastLifeSavesTheRunAndShowsResultsThenScores() throws Exception {
        skipHints();
        // With 999 M saved before, any distance run passes 1000 M in total and completes the first
        // tier.
        prefs().edit().putInt("TOTAL_DIST", 999).commit();
        GameScreen run = RunTest.startRun(this);
        RunTest.loseAllLives(this, run);

        GameWorld world = run.world;
        assertEquals(4, world.player.state);
        assertTrue(world.distance > 0);
        assertEquals(world.distance, prefs().getInt("MAX_SCORE", 0));
        assertEquals(world.earnedCrayons, prefs().getInt("CRAYONS", -1));
        // Truncating x can differ from the saved total by one, hence the delta.
        assertEquals(999 + (int) world.player.position.x, prefs().getInt("TOTAL_DIST", 0), 1);
        assertEquals(1, prefs().getInt("ACH_COMP0", 0));
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream()
                .anyMatch(log -> log.msg.startsWith("Level Analysis") && log.msg.contains("Score=" + world.distance)));

        // The results wait for a tap, and their first line is the tier just completed.
        assertTrue(run.awaitingTap);
        assertEquals("Run 1000 M", run.scoreLines.get(0));
        tap(run.startButton);
        ScoreScreen scores = waitFor(ScoreScreen.class);
        assertEquals(world.distance, scores.score);
    }
}

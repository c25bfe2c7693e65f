/*
 * Plays three runs to the score screen and leaves it by each of its three exits: play again, menu
 * and store. endRun loses every life and then waits for the score screen. Play again must bring a
 * new GameScreen instance, not the old one. Going back to the menu must release two managed
 * meshes.
 */
package com.zallafen.mega.stick.man.figure.run.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.badlogic.gdx.graphics.Mesh;

import org.junit.Test;

public class ScoreScreenTest extends GameTest {

    private ScoreScreen endRun(GameScreen run) throws Exception {
        RunTest.loseAllLives(this, run);
        return waitFor(ScoreScreen.class);
    }

    private static int managedMeshes() {
        // Removes every non-digit from libGDX's managed-mesh status and reads the remaining digits
        // as one number.
        return Integer.parseInt(Mesh.getManagedStatus().replaceAll("\\D", ""));
    }

    @Test
    public void playAgainMenuAndStore() throws Exception {
        skipHints();
        GameScreen run = RunTest.startRun(this);
        GameScreen again = open(endRun(run).playBounds, GameScreen.class);
        assertNotSame(run, again);

        tap(again.startButton);
        host.tap(400, 240);
        tap(endRun(again).menuBounds);
        // The count is read before waiting for the menu, so the difference covers only what
        // leaving the score screen releases.
        int meshes = managedMeshes();
        MenuScreen menu = waitFor(MenuScreen.class);
        assertEquals(meshes - 2, managedMeshes()); // the score screen's and its highscore stage's batches

        tap(open(menu.playBounds, LevelScreen.class).playBounds);
        GameScreen third = waitFor(GameScreen.class);
        tap(third.startButton);
        host.tap(400, 240);
        open(endRun(third).storeBounds, StoreScreen.class);
    }
}

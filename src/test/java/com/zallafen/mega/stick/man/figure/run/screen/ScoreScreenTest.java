package com.zallafen.mega.stick.man.figure.run.screen;

import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class ScoreScreenTest extends GameTest {

    private ScoreScreen endRun(GameScreen run) throws Exception {
        RunTest.loseAllLives(this, run);
        return waitFor(ScoreScreen.class);
    }

    @Test
    public void playAgainMenuAndStore() throws Exception {
        skipHints();
        GameScreen run = RunTest.startRun(this);
        GameScreen again = open(endRun(run).playBounds, GameScreen.class);
        assertNotSame(run, again);

        tap(again.startButton);
        host.tap(400, 240);
        MenuScreen menu = open(endRun(again).menuBounds, MenuScreen.class);

        tap(open(menu.playBounds, LevelScreen.class).playBounds);
        GameScreen third = waitFor(GameScreen.class);
        tap(third.startButton);
        host.tap(400, 240);
        open(endRun(third).levelsBounds, StoreScreen.class);
    }
}

/*
 * Opens the level screen from the menu and checks three things. The arrows keep levelIndex between
 * 0 and 4, only the next locked city can be unlocked, and play starts a run for an unlocked city.
 */
package com.zallafen.mega.stick.man.figure.run.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class LevelScreenTest extends GameTest {

    @Test
    public void arrowsUnlockAndCardStartARun() throws Exception {
        launchToMenu();
        LevelScreen levels = open(screen(MenuScreen.class).playBounds, LevelScreen.class);
        assertEquals(0, LevelScreen.levelIndex);
        tap(levels.prevBounds);
        assertEquals(0, LevelScreen.levelIndex);
        for (int i = 0; i < 5; i++) tap(levels.nextBounds);
        // Five taps on next from 0 stop at 4.
        assertEquals(4, LevelScreen.levelIndex);

        // only the city right after the highest unlocked one (1 at first) can be unlocked
        tap(levels.unlockBounds);
        assertFalse(prefs().contains("CITY"));
        tap(levels.playBounds); // a locked city does not start
        assertEquals(0, levels.state);
        tap(levels.prevBounds);
        tap(levels.prevBounds);
        tap(levels.unlockBounds);
        assertEquals(2, prefs().getInt("CITY", 0));
        // The default of -1 shows that CRAYONS was written, here as 0.
        assertEquals(0, prefs().getInt("CRAYONS", -1));

        tap(levels.playBounds);
        waitFor(GameScreen.class);
        assertEquals(2, LevelScreen.levelIndex);
    }
}

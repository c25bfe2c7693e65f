/*
 * Taps the menu's sound button twice, then each main button in turn, going back to the menu
 * between them.
 */
package com.zallafen.mega.stick.man.figure.run.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zallafen.mega.stick.man.figure.run.GameAssets;

import org.junit.Test;

public class MenuScreenTest extends GameTest {

    @Test
    public void soundButtonFlipsTheSavedSettingAndTheMusic() throws Exception {
        launchToMenu();
        MenuScreen menu = screen(MenuScreen.class);
        assertTrue(GameAssets.mainMenuMusic.isPlaying());

        tap(menu.soundBounds);
        // Each read's default is the opposite of the expected value, so the assertion passes only
        // if the tap stored the setting.
        assertFalse(prefs().getBoolean("sound", true));
        assertFalse(GameAssets.mainMenuMusic.isPlaying());

        tap(menu.soundBounds);
        assertTrue(prefs().getBoolean("sound", false));
        assertTrue(GameAssets.mainMenuMusic.isPlaying());
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        launchToMenu();
        open(screen(MenuScreen.class).playBounds, LevelScreen.class);
        host.back();
        // waitFor returns the new menu screen, whose bounds are tapped next.
        open(waitFor(MenuScreen.class).storeBounds, StoreScreen.class);
        host.back();
        open(waitFor(MenuScreen.class).helpBounds, HelpScreen1.class);
        host.back();
        open(waitFor(MenuScreen.class).achievementsBounds, AchievementScreen.class);
    }
}

/*
 * Opens help from the menu. Each tap at the screen centre advances one page, and the tap on the
 * fourth page returns to the menu.
 */
package com.zallafen.mega.stick.man.figure.run.screen;

import org.junit.Test;

public class HelpScreenTest extends GameTest {

    @Test
    public void fourPagesByTapsThenTheMenu() throws Exception {
        launchToMenu();
        open(screen(MenuScreen.class).helpBounds, HelpScreen1.class);
        host.tap(400, 240);
        waitFor(HelpScreen2.class);
        host.tap(400, 240);
        waitFor(HelpScreen3.class);
        host.tap(400, 240);
        waitFor(HelpScreen4.class);
        host.tap(400, 240);
        waitFor(MenuScreen.class);
    }
}

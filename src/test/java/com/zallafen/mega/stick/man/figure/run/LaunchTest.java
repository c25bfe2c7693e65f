package com.zallafen.mega.stick.man.figure.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stickman.host.Host;

/** The launch: logo splash, loading screen, then the main menu, with nothing thrown. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchReachesTheMenu() throws Exception {
        Host host = Host.launch();
        assertEquals("SplashScreen", host.screen());
        for (int s = 0; s < 30 && !host.screen().equals("MenuScreen"); s++) host.waitSeconds(1);
        assertEquals("MenuScreen", host.screen());
        assertFalse("the activity was finished", host.activity.isFinishing());
    }
}

/*
 * Launches the host and polls once a second, for up to 30 seconds, until MenuScreen shows. The
 * first launch must pass the named screens in order, keep the activity alive, play the menu music
 * and log no new session. A second launch must log a session gap of zero minutes.
 */
package com.zallafen.mega.stick.man.figure.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stickman.host.Host;

/** The launch: logo splash, loading screen, then the main menu with its music. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchReachesTheMenuAndARelaunchLogsTheGap() throws Exception {
        Host host = Host.launch();
        assertEquals("SplashScreen", host.screen());
        for (int s = 0; s < 30 && !host.screen().equals("MenuScreen"); s++) host.waitSeconds(1);
        // SplashScreen, current right after launch, is not part of this list.
        assertEquals("[SplashScreen2, TransitionScreen, MenuScreen]", host.screensSeen().toString());
        assertFalse("the activity was finished", host.activity.isFinishing());
        assertTrue(GameAssets.mainMenuMusic.isPlaying());
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().noneMatch(log -> log.msg.startsWith("New Session")));

        // The relaunch within the same test is what makes the analytics tag log a new session.
        Host.launch();
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream()
                .anyMatch(log -> log.msg.equals("New Session Time(min) {Minutes=0}")));
    }
}

/*
 * Presses the back key on the loading screen, in a run, on the achievements list and on the menu.
 * It checks each result: the activity finishes, the run pauses and resumes, the screen returns to
 * the menu, and the process exits with status 0.
 */
package com.zallafen.mega.stick.man.figure.run.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.Permission;

import org.junit.Test;

import stickman.host.Host;

public class BackKeyTest extends GameTest {

    @Test
    public void backOnTheLoadingScreenClosesTheGame() throws Exception {
        host = Host.launch();
        waitFor(SplashScreen2.class);
        host.back();
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void backPausesAndResumesARunAndLeavesAchievements() throws Exception {
        GameScreen run = RunTest.startRun(this);
        host.back();
        // Back toggles the run between state 1 and the paused state 2.
        assertEquals(2, run.state);
        host.back();
        assertEquals(1, run.state);

        tap(run.pauseButton);
        tap(run.exitButton);
        open(waitFor(MenuScreen.class).achievementsBounds, AchievementScreen.class);
        host.back();
        waitFor(MenuScreen.class);
    }

    @SuppressWarnings("removal")
    @Test
    public void backOnTheMenuEndsTheProcess() throws Exception {
        launchToMenu();
        int[] status = {-1};
        // This manager lets every other check pass but records System.exit's status and throws
        // instead, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            host.back();
            fail("the process went on");
        } catch (SecurityException expected) {
            assertEquals(0, status[0]);
        } finally {
            // Cleared in finally so later tests run without the manager.
            System.setSecurityManager(null);
        }
    }
}

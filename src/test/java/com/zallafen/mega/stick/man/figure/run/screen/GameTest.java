package com.zallafen.mega.stick.man.figure.run.screen;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.badlogic.gdx.math.Rectangle;
import com.zallafen.mega.stick.man.figure.run.core.GameBase;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stickman.host.Host;

/** The game launched on the host, driven by taps on the screens' own hit areas. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    Host host;

    /** The game's stored preferences, which a test may also fill before the launch. */
    static SharedPreferences prefs() {
        // Must match the name the game uses for its preferences file, or tests would fill a
        // different file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("doodleRunPref1", 0);
    }

    /** The first-run hints, marked as seen. */
    static void skipHints() {
        SharedPreferences.Editor edit = prefs().edit();
        // Each hint is stored as "PREF_" plus its name.
        for (String hint : new String[] {"JUMP", "ROLL", "LONGJUMP", "PENCIL", "POWER_ICON", "POWER_DODGE", "GOOD"}) {
            edit.putBoolean("PREF_" + hint, true);
        }
        // commit, not apply, so the values are written before the game starts.
        edit.commit();
    }

    void launchToMenu() throws Exception {
        host = Host.launch();
        waitFor(MenuScreen.class);
    }

    <T> T screen(Class<T> type) {
        return type.cast(((GameBase) host.activity.getApplicationListener()).getScreen());
    }

    <T> T waitFor(Class<T> type) throws Exception {
        // At most 200 waits of 0.1 s, about 20 s in all.
        for (int i = 0; i < 200 && !host.screen().equals(type.getSimpleName()); i++) host.waitSeconds(0.1);
        assertEquals(type.getSimpleName(), host.screen());
        return screen(type);
    }

    /** A tap in the middle of a hit area given in the 800x480 camera's units (y up). */
    void tap(Rectangle area) throws Exception {
        // The camera's y runs up and touch y runs down: an area at (100, 40) sized 200 by 80 is
        // tapped at (200, 480 - 80) = (200, 400).
        host.tap(area.x + area.width / 2, 480 - (area.y + area.height / 2));
    }

    <T> T open(Rectangle area, Class<T> next) throws Exception {
        tap(area);
        return waitFor(next);
    }
}

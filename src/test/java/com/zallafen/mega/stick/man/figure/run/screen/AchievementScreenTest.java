/*
 * Fills the saved totals before launch, then opens the achievements list from the menu. It checks
 * the row labels, the private bar scales read by reflection, scrolling and the back button.
 */
package com.zallafen.mega.stick.man.figure.run.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class AchievementScreenTest extends GameTest {

    @Test
    public void rowsShowProgressScrollAndGoBack() throws Exception {
        prefs().edit().putInt("TOTAL_DIST", 50000).putInt("POW_USED0", 50).putInt("POW_USED6", 25)
                .putInt("TOTAL_COLORED0", 250000).putInt("TOTAL_COLORED4", 100000).commit();
        launchToMenu();
        AchievementScreen rows = open(screen(MenuScreen.class).achievementsBounds, AchievementScreen.class);
        assertEquals(15, rows.labels.size());
        assertEquals("Run 100000 M", rows.labels.get(0));
        assertEquals("Use Shield 100 times", rows.labels.get(3));
        Field bars = AchievementScreen.class.getDeclaredField("barScales");
        bars.setAccessible(true);
        double[] scales = (double[]) bars.get(rows);
        // 50000 of the 100000 M goal on row 0 gives 0.5, and 50 of 100 shield uses on row 3 also
        // gives 0.5.
        assertEquals(0.5, scales[0], 1e-6);
        assertEquals(0.5, scales[3], 1e-6);
        assertEquals(0.25, scales[9], 1e-6); // magnet
        assertEquals(0.5, scales[10], 1e-6); // a city: 50 times 10000 M in all
        assertEquals(0.2, scales[14], 1e-6);

        // Dragging from y 400 to 150 in screen pixels scrolls the list past 100.
        host.drag(400, 400, 400, 150);
        assertTrue(rows.scrollPosition.y > 100);

        open(rows.backButtonBounds, MenuScreen.class);
    }
}

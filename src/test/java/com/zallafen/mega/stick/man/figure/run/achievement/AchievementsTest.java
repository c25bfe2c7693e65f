/*
 * Records two runs and checks which achievement tiers complete, the messages they add, the totals
 * saved in Prefs and what a fresh Achievements reads back.
 */
package com.zallafen.mega.stick.man.figure.run.achievement;

import static org.junit.Assert.assertEquals;

import com.zallafen.mega.stick.man.figure.run.core.Prefs;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stickman.host.Host;

@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

    @Test
    public void tiersCompleteOnlyPastTheirThresholdsSeveralAtOnceAndAreSaved() throws Exception {
        Host.launch();
        Achievements achievements = new Achievements();
        // A distance of exactly 1000 and 250 crayons complete nothing, so thresholds must be
        // passed, not just met.
        achievements.recordProgress(1000, 250, new int[7]);
        assertEquals(List.of(), achievements.messages);
        assertEquals(List.of(0, 1, 2), achievements.getNextAchievements());

        // The total of 1000 + 1600 = 2600 passes 1000 and 2500 at once. The 1600 in one run passes
        // the 1000 sprint, and 11 uses at indexes 2 and 6 pass the ten-use tiers.
        achievements.recordProgress(1600, 251, new int[] {0, 0, 11, 0, 0, 0, 11});
        assertEquals(List.of("Run 1000 M", "Run 2500 M", "Run 1000 M in a single sprint",
                "Collect 250 crayons", "Use jeep 10 times", "Use Magnet 10 times"), achievements.messages);
        // Two tiers of the first achievement are stored as done.
        assertEquals(2, Prefs.getInt("ACH_COMP0", 0));
        assertEquals(2600, Prefs.getInt("TOTAL_DIST", 0));
        assertEquals(11, Prefs.getInt("POW_USED2", 0));
        assertEquals(11, Prefs.getInt("POW_USED6", 0));
        // A new instance reads the saved level back.
        assertEquals(2, new Achievements().levels[0]);

        // the next goals, and a finished achievement still shown by its top tier
        assertEquals("Run 5000 M", achievements.describe(true, 0, 0));
        // Level 8 marks achievement 1 as finished. It drops out of the next list, and describe
        // shows its top tier.
        achievements.levels[1] = 8;
        assertEquals(List.of(0, 2, 3), achievements.getNextAchievements());
        assertEquals("Run 50000 M in a single sprint", achievements.describe(true, 1, 0));
    }
}

/*
 * Tracks tiered achievements for a runner game: fifteen entries, each with an ascending list of
 * thresholds and a stored count of tiers already reached. The constructor loads lifetime stats and
 * tier counts from Prefs and builds the threshold tables. recordProgress adds one run's distance,
 * crayons and power-up uses, advances every tier the new values exceed, saves the results, and
 * appends each new tier's text to messages and its index to pending. describe turns an index and
 * tier into display text, and getNextAchievements refills the same pending list, so each call
 * overwrites what the other left there.
 */
package com.zallafen.mega.stick.man.figure.run.achievement;

import com.zallafen.mega.stick.man.figure.run.core.Prefs;
import com.zallafen.mega.stick.man.figure.run.screen.LevelScreen;

import java.util.ArrayList;

public final class Achievements {
    // Achievements
    // 0. Total Distance TOTAL_DIST
    // 1. Highest Distance in One Sprint
    // 2. Crayons collected
    // 3. Shield used POW_USED0
    // 4. Car used POW_USED1
    // 5. Jeep used POW_USED2
    // 6. Plane Used POW_USED3
    // 7. Bike used POW_USED4
    // 8. Cycle Used POW_USED5
    // 9. Magnet Used POW_USED6
    // 10. Color Melbourne cityIndex 0
    // 11. New York cityIndex 1
    // 12. California cityIndex 2
    // 13. Dubai cityIndex 3
    // 14. Singapore cityIndex 4

    public int[][] thresholds = new int[15][];
    /**
     * Tiers reached per achievement, from 0 up to that entry's threshold count; a value equal to
     * the count, such as 8 for total distance, means every tier is done.
     */
    public int[] levels = new int[15];
    /**
     * Texts of newly reached tiers; recordProgress only appends, so they pile up across runs until
     * a caller clears the list.
     */
    public ArrayList<String> messages = new ArrayList<>();
    /**
     * Shared by recordProgress (tiers just reached) and getNextAchievements (entries still open);
     * both clear it first and hand back this same list object.
     */
    public ArrayList<Integer> pending = new ArrayList<>();

    private int totalDist;
    /**
     * Per-city distance totals indexed by LevelScreen.levelIndex, 0 to 4, feeding achievements 10
     * to 14.
     */
    private int colored[] = new int[5];
    /**
     * Lifetime use count per power-up, indices 0 to 6, feeding achievements 3 to 9.
     */
    private int powerUsed[] = new int[7];

    public Achievements() {
        // initialize Stats
        totalDist = Prefs.getInt("TOTAL_DIST", 0);

        for (int i = 0; i < colored.length; ++i)
            colored[i] = Prefs.getInt("TOTAL_COLORED" + i, 0);

        for (int i = 0; i < powerUsed.length; ++i)
            powerUsed[i] = Prefs.getInt("POW_USED" + i, 0);

        // achievement levels
        for (int i = 0; i < thresholds.length; ++i)
            levels[i] = Prefs.getInt("ACH_COMP" + i, 0);

        // initialize thresholds

        // Total Distance
        thresholds[0] = new int[8];
        thresholds[0][0] = 1000;
        thresholds[0][1] = 2500;
        thresholds[0][2] = 5000;
        thresholds[0][3] = 10000;
        thresholds[0][4] = 25000;
        thresholds[0][5] = 35000;
        thresholds[0][6] = 50000;
        thresholds[0][7] = 100000;
        // highest one sprint
        thresholds[1] = new int[8];
        thresholds[1][0] = 1000;
        thresholds[1][1] = 2500;
        thresholds[1][2] = 5000;
        thresholds[1][3] = 7500;
        thresholds[1][4] = 10000;
        thresholds[1][5] = 20000;
        thresholds[1][6] = 30000;
        thresholds[1][7] = 50000;
        // crayons
        thresholds[2] = new int[7];
        thresholds[2][0] = 250;
        thresholds[2][1] = 500;
        thresholds[2][2] = 750;
        thresholds[2][3] = 1000;
        thresholds[2][4] = 1500;
        thresholds[2][5] = 2500;
        thresholds[2][6] = 5000;
        // power used
        for (int i = 0; i < 7; ++i) {
            thresholds[i + 3] = new int[5];
            thresholds[i + 3][0] = 10;
            thresholds[i + 3][1] = 25;
            thresholds[i + 3][2] = 50;
            thresholds[i + 3][3] = 75;
            thresholds[i + 3][4] = 100;
        }
        // color
        for (int i = 0; i < 5; ++i) {
            // recordColored multiplies these by 10000, so tier 5 needs a city total above 50000.
            thresholds[i + 10] = new int[5];
            thresholds[i + 10][0] = 5;
            thresholds[i + 10][1] = 10;
            thresholds[i + 10][2] = 20;
            thresholds[i + 10][3] = 30;
            thresholds[i + 10][4] = 50;
        }
    }

    /**
     * With incomplete true the passed level is ignored and the stored count is used, clamped to
     * the last tier so a finished entry shows its top goal: levels[0]=8 gives tier 7, "Run 100000
     * M". With incomplete false, an index outside 0 to 14 matches no case and yields an empty
     * string.
     */
    public final String describe(Boolean incomplete, int index, int level) {
        String out = "";

        if (incomplete) {
            level = levels[index];
            if (level > thresholds[index].length - 1) level = thresholds[index].length - 1;
        }

        switch (index) {
            case 0:
                out = "Run " + thresholds[index][level] + " M";
                break;
            case 1:
                out = "Run " + thresholds[index][level] + " M in a single sprint";
                break;
            case 2:
                out = "Collect " + thresholds[index][level] + " crayons";
                break;
            case 3:
                out = "Use Shield " + thresholds[index][level] + " times";
                break;
            case 4:
                out = "Use Car " + thresholds[index][level] + " times";
                break;
            case 5:
                out = "Use jeep " + thresholds[index][level] + " times";
                break;
            case 6:
                out = "Use Plane " + thresholds[index][level] + " times";
                break;
            case 7:
                out = "Use Bike " + thresholds[index][level] + " times";
                break;
            case 8:
                out = "Use Cycle " + thresholds[index][level] + " times";
                break;
            case 9:
                out = "Use Magnet " + thresholds[index][level] + " times";
                break;
            case 10:
                out = "Color Melbourne " + thresholds[index][level] + " times";
                break;
            case 11:
                out = "Color New York " + thresholds[index][level] + " times";
                break;
            case 12:
                out = "Color California " + thresholds[index][level] + " times";
                break;
            case 13:
                out = "Color Dubai " + thresholds[index][level] + " times";
                break;
            case 14:
                out = "Color Singapore " + thresholds[index][level] + " times";
                break;
        }
        return out;
    }

    /**
     * Scans in index order and keeps the first three entries whose level is below their threshold
     * count, so lower indices win and fewer than three come back when fewer remain.
     */
    public final ArrayList<Integer> getNextAchievements() {
        pending.clear();

        for (int i = 0; i < thresholds.length; ++i) {
            if (pending.size() >= 3) break; // get 3 remaining
            if (levels[i] <= thresholds[i].length - 1) pending.add(i);
        }

        return pending; // returns up to 3 incomplete achievements
    }

    /**
     * dist counts toward both the running total and the single-sprint check; col is compared per
     * run, not summed, and pow is read at indices 0 to 6.
     */
    public final void recordProgress(int dist, int col, int[] pow) {
        // After this clear, pending holds only tiers reached in this call; an index repeats when
        // several of its tiers are passed at once.
        pending.clear();
        int curLevel;
        // Re-reads the saved total so the sum builds on the stored value, then writes it back
        // before the tiers are checked.
        totalDist = Prefs.getInt("TOTAL_DIST", 0);
        totalDist += dist;
        Prefs.putInt("TOTAL_DIST", totalDist);

        // check achievements for total distance
        curLevel = levels[0];
        // Walks every tier from the current level upward without stopping at a miss, using a
        // strict comparison, so exactly 1000 does not reach tier 0. Example: level 0 and total
        // 3000 pass 1000 and 2500, leaving levels[0]=2 and adding two messages.
        for (int i = curLevel; i < thresholds[0].length; ++i) {
            if (totalDist > thresholds[0][i]) {
                curLevel = i;
                levels[0] = curLevel;
                levels[0]++;
                Prefs.putInt("ACH_COMP0", levels[0]);
                // add to complete messages
                messages.add(describe(false, 0, curLevel));
                pending.add(0);
            }
        }

        // check achievements for distance in a single sprint
        curLevel = levels[1];
        for (int i = curLevel; i < thresholds[1].length; ++i) {
            // Only this run's distance is compared, so a tier is reached only by one run longer
            // than it.
            if (dist > thresholds[1][i]) {
                curLevel = i;
                levels[1] = curLevel;
                levels[1]++;
                Prefs.putInt("ACH_COMP1", levels[1]);
                messages.add(describe(false, 1, curLevel));
                pending.add(1);
            }
        }

        // check achievements for collections
        curLevel = levels[2];
        for (int i = curLevel; i < thresholds[2].length; ++i) {
            if (col > thresholds[2][i]) {
                curLevel = i;
                levels[2] = curLevel;
                levels[2]++;
                Prefs.putInt("ACH_COMP2", levels[2]);
                messages.add(describe(false, 2, curLevel));
                pending.add(2);
            }
        }

        // check powerups used
        for (int j = 0; j < powerUsed.length; ++j) {
            // Each power-up total is refreshed from Prefs, raised by pow[j] and saved before its
            // tiers at index j+3 are checked.
            powerUsed[j] = Prefs.getInt("POW_USED" + j, 0);
            powerUsed[j] += pow[j];
            Prefs.putInt("POW_USED" + j, powerUsed[j]);
            int used = powerUsed[j];
            int curPowLevel = levels[j + 3];
            for (int k = curPowLevel; k < thresholds[j + 3].length; ++k) {
                if (used > thresholds[j + 3][k]) {
                    curPowLevel = k;
                    levels[j + 3] = curPowLevel;
                    levels[j + 3]++;
                    Prefs.putInt("ACH_COMP" + (j + 3), levels[j + 3]);
                    messages.add(describe(false, j + 3, curPowLevel));
                    pending.add(j + 3);
                }
            }
        }

        // check distance traveled for particular city
        recordColored(dist);
    }

    /**
     * Value as last loaded by the constructor or updated by recordProgress.
     */
    public final int getTotalDist() {
        return totalDist;
    }

    public final int getColored(int i) {
        return colored[i];
    }

    public final int getPowUsed(int pow) {
        return powerUsed[pow];
    }

    /**
     * Credits the run's distance to the city at LevelScreen.levelIndex and checks achievement
     * levelIndex+10 against thresholds scaled by 10000. A levelIndex outside 0 to 4 throws an
     * index exception.
     */
    private void recordColored(int dist) {
        colored[LevelScreen.levelIndex] = Prefs.getInt("TOTAL_COLORED" + LevelScreen.levelIndex, 0);
        colored[LevelScreen.levelIndex] += dist;
        Prefs.putInt("TOTAL_COLORED" + LevelScreen.levelIndex, colored[LevelScreen.levelIndex]);

        int cityColored = colored[LevelScreen.levelIndex];
        int curColLevel = levels[LevelScreen.levelIndex + 10];
        for (int i = curColLevel; i < thresholds[LevelScreen.levelIndex + 10].length; ++i) {
            if (cityColored > thresholds[LevelScreen.levelIndex + 10][i] * 10000) {
                curColLevel = i;
                levels[LevelScreen.levelIndex + 10] = curColLevel;
                levels[LevelScreen.levelIndex + 10]++;
                Prefs.putInt("ACH_COMP" + (LevelScreen.levelIndex + 10), levels[LevelScreen.levelIndex + 10]);
                messages.add(describe(false, LevelScreen.levelIndex + 10, curColLevel));
                pending.add(LevelScreen.levelIndex + 10);
            }
        }
    }
}

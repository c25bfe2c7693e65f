/*
 * Starts with 600 crayons and item 0 at level 2, then buys from the store. The first purchase
 * raises item 0 to level 3 and leaves 100 crayons. A second purchase at level 3 changes nothing. A
 * short drag of the wheel keeps item 0 selected, while a long drag turns it to another item, which
 * 100 crayons cannot buy.
 */
package com.zallafen.mega.stick.man.figure.run.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.zallafen.mega.stick.man.figure.run.achievement.GameWorld;

import org.junit.Test;

public class StoreScreenTest extends GameTest {

    @Test
    public void buyingRaisesTheLevelUpToThreeWhileCrayonsLast() throws Exception {
        // The preferences are written before launch so the store reads them; one purchase costs
        // 600 - 100 = 500 crayons.
        prefs().edit().putInt("CRAYONS", 600).putInt("ITEM0V", 2).commit();
        launchToMenu();
        StoreScreen store = open(screen(MenuScreen.class).storeBounds, StoreScreen.class);
        assertEquals(0, store.selectedIndex);

        tap(store.buyBounds);
        assertEquals(3, StoreScreen.itemCounts[0]);
        assertEquals(3, prefs().getInt("ITEM0V", 0));
        assertEquals(100, prefs().getInt("CRAYONS", 0));

        tap(store.buyBounds); // at level 3
        assertEquals(3, StoreScreen.itemCounts[0]);
        assertEquals(100, GameWorld.crayons);

        host.drag(600, 240, 540, 240, 0.1); // a few degrees: the wheel keeps its item
        assertEquals(0, store.selectedIndex);
        float angle = store.scrollOffset.x;
        host.drag(600, 240, 300, 240);
        host.waitSeconds(0.5);
        // With a delta of 1, the wheel's offset must have moved by more than 1 for this to pass.
        assertNotEquals(angle, store.scrollOffset.x, 1);
        int item = store.selectedIndex;
        assertNotEquals(0, item);

        tap(store.buyBounds); // too few crayons
        // The failed purchase leaves the new item at level 0 and the stored crayons unchanged.
        assertEquals(0, StoreScreen.itemCounts[item]);
        assertEquals(100, prefs().getInt("CRAYONS", 0));
    }
}

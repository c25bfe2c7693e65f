/*
 * Checks that a widget set on a new cell reads back, and that null is refused and leaves the cell
 * empty.
 */
package com.priledor.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class LayoutGridTest {

    @Test
    public void cellKeepsTheWidgetStoredThroughTheToolkit() {
        CellConstraint<String> cell = new LayoutGrid().newCell();
        // setWidget returns the cell, so grow() chains on it.
        cell.setWidget("Play").grow();
        assertEquals("Play", cell.getWidget());
    }

    @Test
    public void nullWidgetIsRefused() {
        CellConstraint<String> cell = new LayoutGrid().newCell();
        assertThrows(IllegalArgumentException.class, () -> cell.setWidget(null));
        assertNull(cell.getWidget());
    }
}

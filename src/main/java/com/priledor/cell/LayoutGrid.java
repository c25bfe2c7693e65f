package com.priledor.cell;

/**
 * A grid of cells, each described by a {@link CellConstraint}; widgets are placed in the cells
 * through the grid's toolkit.
 */
public final class LayoutGrid {
    /**
     * One toolkit per grid, created with it; it writes each cell's widget.
     */
    final Toolkit toolkit = new Toolkit();

    /**
     * Creates a cell of this grid with the default constraints.
     *
     * @param <C> The widget type.
     * @return The new cell. Never <code>null</code>.
     */
    @SuppressWarnings("unchecked")
    public <C> CellConstraint<C> newCell() {
        // The widget type is picked by the caller and cannot be checked at run time, hence the
        // suppressed warning.
        return CellConstraint.create(this);
    }

    /**
     * Places widgets in the cells of a grid.
     */
    static final class Toolkit {
        <C> void setWidget(LayoutGrid grid, CellConstraint<C> cell, C widget) {
            // Stores the widget exactly as given; nothing is checked at this point.
            cell.widget = widget;
        }
    }
}

package com.priledor.cell;

/**
 * Constraints for one cell of a {@link LayoutGrid}, together with the widget placed in that cell.
 *
 * @param <C> The widget type.
 */
public final class CellConstraint<C> {
    int gapTop = 0;
    int gapLeft = 0;
    int gapBottom = 0;
    int gapRight = 0;
    String minWidth, minHeight, prefWidth, prefHeight, maxWidth, maxHeight,
            spanX, spanY, cellX, cellY, alignX, tag, alignY, dock;
    Float growX, growY;
    Integer split, shrinkX, shrinkY;
    Boolean wrap;
    Integer flow;
    Boolean skipped, hideFlag;
    int padding, margin, splitX, splitY, wrapX, wrapY;
    String id;
    Integer hideMode;
    boolean hidden;
    int order= -1;
    C widget;
    /**
     * Fixed at construction, so a copy made with copyFrom keeps its own owner.
     */
    private final LayoutGrid owner;

    CellConstraint(LayoutGrid owner) {
        this.owner = owner;
    }

    /**
     * Copies one constraints values.
     *
     * @param cc The cell constraint to copy
     */
    final void copyFrom(CellConstraint cc) {
        // widget and owner are not copied, so the target keeps its own widget and grid.
        minWidth = cc.minWidth;
        minHeight = cc.minHeight;
        prefWidth = cc.prefWidth;
        prefHeight = cc.prefHeight;
        maxWidth = cc.maxWidth;
        maxHeight = cc.maxHeight;
        spanX = cc.spanX;
        spanY = cc.spanY;
        cellX = cc.cellX;
        cellY = cc.cellY;
        alignX = cc.alignX;
        tag = cc.tag;
        alignY = cc.alignY;
        dock = cc.dock;
        growX = cc.growX;
        growY = cc.growY;
        split = cc.split;
        shrinkX = cc.shrinkX;
        shrinkY = cc.shrinkY;
        wrap = cc.wrap;
        flow = cc.flow;
        skipped = cc.skipped;
        hideFlag = cc.hideFlag;
        hideMode = cc.hideMode;
        gapTop = cc.gapTop;
        gapLeft = cc.gapLeft;
        gapBottom = cc.gapBottom;
        gapRight = cc.gapRight;
        padding = cc.padding;
        margin = cc.margin;
        splitX = cc.splitX;
        splitY = cc.splitY;
        wrapX = cc.wrapX;
        wrapY = cc.wrapY;
        id = cc.id;
        hidden = cc.hidden;
        order = cc.order;
    }

    /**
     * Sets the component (widget) for this constraint through the owner's toolkit.
     *
     * @param widget The component.
     * @return This constraint. Never <code>null</code>.
     * @throws IllegalArgumentException If the widget is <code>null</code>.
     */
    public final CellConstraint setWidget(C widget) {
        if (widget == null) {
            throw new IllegalArgumentException("widget cannot be null.");
        }

        // The widget field is not assigned here; only the toolkit call receives the widget.
        owner.toolkit.setWidget(this.owner, this, widget);
        return this;
    }

    /**
     * Returns the component for this constraint.
     *
     * @return The widget.
     */
    public final C getWidget() {
        return widget;
    }

    /**
     * Sets span X, span Y, cell X and cell Y to the given value.
     *
     * @param span The span
     * @return <code>this</code> so it can be chained into more method calls
     */
    public final CellConstraint setSpan(int span) {
        // Also sets cellX and cellY, so the cell position equals the span, e.g. setSpan(2) stores
        // "2" in all four.
        this.spanX = this.spanY = this.cellX = this.cellY = String.valueOf(span);
        return this;
    }

    /**
     * Sets the horizontal alignment.
     *
     * @param alignX The horizontal align.
     * @return <code>this</code> so it can be chained into more method calls
     * @see #setAlignY(int)
     */
    public final CellConstraint setAlignX(int alignX) {
        // Stored as text like the size and position values, e.g. 3 becomes "3".
        this.alignX = String.valueOf(alignX);
        return this;
    }

    /**
     * Vertical counterpart of setAlignX, also stored as text.
     */
    public final CellConstraint setAlignY(int alignY) {
        this.alignY = String.valueOf(alignY);
        return this;
    }

    /**
     * Growing constraint.
     *
     * @return This constraint for chaining. Never <code>null</code>.
     */
    public final CellConstraint grow() {
        // Both axes get 1, while create starts them at 0.
        this.growX = 1f;
        this.growY = 1f;
        return this;
    }

    /**
     * Makes this cell in the grid shrinkable.
     *
     * @return <code>this</code> so it can be chained into more method calls
     */
    public final CellConstraint shrink() {
        // Both axes get 1. setShrinkX changes only shrinkX and leaves shrinkY as it was.
        this.shrinkX = this.shrinkY = 1;
        return this;
    }

    /**
     * Sets the horizontal shrink constraint.
     *
     * @return <code>this</code> so it can be chained into more method calls
     */
    public final CellConstraint setShrinkX() {
        this.shrinkX = 1;
        return this;
    }

    /**
     * If this cell should break the current flow (typically wrap to the next row).
     *
     * @return <code>true</code> if this cell will cause the current flow to break.
     */
    public final boolean isWrap() {
        // wrap is a Boolean, and null counts as false.
        return wrap != null && wrap;
    }

    public final int getGapTop() {
        return gapTop;
    }

    public final int getGapLeft() {
        return gapLeft;
    }

    public final int getGapBottom() {
        return gapBottom;
    }

    public final int getGapRight() {
        return gapRight;
    }

    /**
     * The bare constructor leaves the String and boxed fields null, and this factory fills in the
     * defaults. Fields not named here keep their declared values: gaps 0, order -1 and hidden
     * false.
     */
    static CellConstraint create(LayoutGrid owner) {
        CellConstraint cc = new CellConstraint(owner);
        cc.minWidth = "min";
        cc.minHeight = "min";
        cc.prefWidth = "pref";
        cc.prefHeight = "pref";
        cc.maxWidth = "max";
        cc.maxHeight = "max";
        // Null here means not set. These lines only restate the constructor's value so the list of
        // defaults is complete.
        cc.spanX = null;
        cc.spanY = null;
        cc.cellX = null;
        cc.cellY = null;
        cc.alignX = null;
        cc.tag = null;
        cc.alignY = null;
        cc.dock = null;
        cc.growX = 0f;
        cc.growY = 0f;
        cc.split = 1;
        cc.shrinkX = 0;
        cc.shrinkY = 0;
        cc.wrap = false;
        cc.flow = 1;
        cc.hideMode = 8;
        return cc;
    }
}

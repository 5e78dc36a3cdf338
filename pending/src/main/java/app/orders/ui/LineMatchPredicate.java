/*
 * Adapts a WMS line matcher to an IntPredicate over list positions: test looks up the adapter's
 * line at a position and checks it against the stored sale lines and filter mode.
 */
package app.orders.ui;

import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.WmsLine;
import com.erp.orders.misc.SaleLineMatcher;

import java.util.function.IntPredicate;

/**
 * Tests whether the adapter's line at a position matches the given sale lines.
 */
public final class LineMatchPredicate implements IntPredicate {
    public final WmsLineAdapter adapter;
    public final SaleMtrlines mtrlines;
    public final int filterMode;

    public LineMatchPredicate(WmsLineAdapter adapter, SaleMtrlines mtrlines, int filterMode) {
        this.adapter = adapter;
        this.mtrlines = mtrlines;
        this.filterMode = filterMode;
    }

    @Override
    public final boolean test(int pos) {
        WmsLineAdapter adapter = this.adapter;
        // A new SaleLineMatcher is built on every call, and pos must be a valid index into
        // adapter.lines.
        return new SaleLineMatcher(mtrlines, filterMode).test((WmsLine) adapter.lines.get(pos));
    }
}

/*
 * Guava predicate over materials. Mode 0 accepts items with a positive quick-inserted quantity or
 * component stock quantity, and FocusListener uses it to seed its per-order list. Any other mode
 * accepts items that have images.
 */
package app.orders.ui;

import com.google.common.base.Predicate;
import com.erp.orders.entity.Mtrl;

public final class MtrlPredicate implements Predicate {
    public final int mode;

    public MtrlPredicate(int predicate) {
        this.mode = predicate;
    }

    @Override
    public boolean apply(Object type) {
        switch (mode) {
            case 0:
                Mtrl mtrl = (Mtrl) type;
                // Null is rejected, while quantity 0 with component stock 1.0 is accepted.
                return mtrl != null && (mtrl.getQuickInsertedQty() > 0.0 || mtrl.getQuickInsertedCompStockQty() > 0.0);
            default:
                Mtrl item = (Mtrl) type;
                return item != null && item.hasImages();
        }
    }
}

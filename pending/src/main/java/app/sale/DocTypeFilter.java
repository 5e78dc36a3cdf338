package app.sale;

import com.erp.orders.entity.CcccbSmashRule;

import app.predicates.ItemPredicate;

/**
 * Keeps smash rules whose docType equals the given one; a null item never matches.
 */
public final class DocTypeFilter implements ItemPredicate {
    public final int docType;

    public DocTypeFilter(int i) {
        this.docType = i;
    }

    @Override
    public final boolean apply(Object obj) {
        CcccbSmashRule ccccbSmashRule = (CcccbSmashRule) obj;
        return ccccbSmashRule != null && this.docType == ccccbSmashRule.getDocType();
    }
}

/*
 * Guava predicate that accepts a CcccbSmashRule whose getDocType equals the configured doc type;
 * null gives false, and an object of any other type fails the cast with ClassCastException.
 */
package app.sale;

import com.erp.orders.entity.CcccbSmashRule;

import com.google.common.base.Predicate;

public final class DocTypeFilter implements Predicate<Object> {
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

/*
 * Predicate that finds warehouse lines equal to a target line on item, lot, document and place
 * ids, and also on container place and current container where both lines have them.
 */
package com.erp.orders.misc;

import com.erp.orders.activities.FilterPredicate;
import com.erp.orders.entity.WmsLine;

import java.util.ArrayList;
import java.util.function.Predicate;

public final class WmsLineMatcher implements Predicate<WmsLine>
{
    public final WmsLine target;

    public WmsLineMatcher(final WmsLine target)
    {
        this.target = target;
    }

    @Override
    public final boolean test(WmsLine WmsLine)
    {
        boolean result;
        // A null candidate or a null target never matches.
        if (WmsLine != null && target != null) {
            ArrayList<Boolean> booleans = new ArrayList<Boolean>();
            booleans.add(WmsLine.getMtrlId() == target.getMtrlId());
            booleans.add(WmsLine.getMtrlotId() == target.getMtrlotId());
            booleans.add(WmsLine.getFindoc() == target.getFindoc());
            booleans.add(WmsLine.getMtrplace() == target.getMtrplace());

            // Unlike the sale-line matcher, empty strings are still compared here; only a null on
            // either side skips the check.
            if (WmsLine.getContainerPlace() != null && target.getContainerPlace() != null) {
                booleans.add(WmsLine.getContainerPlace()
                    .equals(target.getContainerPlace()));
            }

            if (WmsLine.getCurrentContainer() != null && target.getCurrentContainer() != null) {
                booleans.add(WmsLine.getCurrentContainer()
                    .equals(target.getCurrentContainer()));
            }
            // The four id comparisons are always present, and allMatch runs each one through a
            // FilterPredicate.
            result = booleans.stream()
                .allMatch(new FilterPredicate(8));
        }
        else {
            result = false;
        }
        return result;
    }
}

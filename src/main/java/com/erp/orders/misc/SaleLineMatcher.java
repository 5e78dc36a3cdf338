/*
 * Predicate that matches a warehouse line to a sale line and a document number. The item ids and
 * the document must agree every time, while place code, lot code, container place and current
 * container are compared only when the warehouse line has a non-empty value for them. A blank
 * field on the warehouse side therefore matches anything.
 */
package com.erp.orders.misc;

import android.text.TextUtils;

import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.WmsLine;

import java.util.ArrayList;
import java.util.function.Predicate;

import com.erp.orders.activities.FilterPredicate;

public final class SaleLineMatcher implements Predicate<WmsLine>
{
    public final SaleMtrlines saleLine;
    public final int findoc;

    public SaleLineMatcher(final SaleMtrlines saleLine, final int findoc)
    {
        this.saleLine = saleLine;
        this.findoc = findoc;
    }

    @Override
    public final boolean test(WmsLine WmsLine)
    {
        boolean result;
        // A null warehouse line or a null sale line never matches.
        if (WmsLine != null && saleLine != null) {
            ArrayList<Boolean> booleans = new ArrayList<Boolean>();
            booleans.add(WmsLine.getMtrl()
                .getMtrl() == saleLine.getMtrl()
                .getMtrl());
            booleans.add(WmsLine.getFindoc() == findoc);
            if (!TextUtils.isEmpty(WmsLine.getMtrPlaceCode())) {
                booleans.add(WmsLine.getMtrPlaceCode()
                    .equals(saleLine.getMtrplace()
                        .getCode()));
            }
            if (!TextUtils.isEmpty(WmsLine.getMtrlotCode())) {
                booleans.add(WmsLine.getMtrlotCode()
                    .equals(saleLine.getMtrlotCode()));
            }

            if (!TextUtils.isEmpty(WmsLine.getContainerPlace())) {
                booleans.add(WmsLine.getContainerPlace()
                    .equals(saleLine.getContainerPlace()));
            }

            if (!TextUtils.isEmpty(WmsLine.getCurrentContainer())) {
                // The sale line's container is compared as text, so a container of 42 must appear
                // on the warehouse line as 42.
                booleans.add(WmsLine.getCurrentContainer()
                    .equals(String.valueOf(saleLine.getContainer())));
            }
            // At least two comparisons are always present, and allMatch hands each one to a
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

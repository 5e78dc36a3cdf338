/*
 * Serves two stream mappings chosen by mode. Mode 0 decides whether a Crm belongs to a different
 * customer than the captured payload, and any other mode looks up the Mtrl for a WmsLine.
 */
package com.erp.orders.activities;

import com.erp.orders.entity.Crm;
import com.erp.orders.entity.Customer;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.WmsLine;
import com.erp.orders.misc.OrdersHelper;

import database.OrdersDatabase;

import java.util.function.Function;

public final class CustomerCrmMapper implements Function<Object, Object> {

    public final int mode;
    public final Object payload;

    public CustomerCrmMapper(Object object, int n) {
        this.mode = n;
        this.payload = object;
    }

    @Override
    public final Object apply(Object object) {
        if(this.mode != 0) {
            WmsLine wmsLine = (WmsLine)object;
            // The database instance is obtained per call and closed by try-with-resources once the
            // lookup by material id and lot id returns.
            try (OrdersDatabase ordersDatabase = OrdersDatabase.getInstance().awaitInstance()) {
                Mtrl mtrl = ordersDatabase.getMtrl2(wmsLine.getMtrlId(), wmsLine.getMtrlotId());
                return mtrl;
            }
        }
        Customer customer = (Customer)this.payload;
        Crm crm = (Crm)object;
        // An incomplete Crm yields FALSE. Otherwise the result is TRUE when the trader ids differ,
        // or when the Crm has a branch whose id differs. For example, a complete Crm with trader 5
        // against customer trader 7 gives TRUE, and equal traders with no Crm branch give FALSE.
        boolean complete = OrdersHelper.isCrmComplete(crm);
        Object result = Boolean.FALSE;
        if(!complete) {
            return result;
        }
        if(crm.getCustomer().getTrdr().getTrdr() != customer.getTrdr().getTrdr()) {
            result = Boolean.TRUE;
            return result;
        }
        if(crm.getCustomer().getTrdbranch() != null && crm.getCustomer().getTrdbranch().getTrdbranch() != customer.getTrdbranch().getTrdbranch()) {
            return Boolean.TRUE;
        }
        return result;
    }
}

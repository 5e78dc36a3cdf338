/*
 * Packs many small mappings behind the single Function interface, picked by an int fixed at
 * construction. Each apply call dispatches on that mode. Most modes read one getter from the typed
 * input, a few convert or test it, and the last ones ignore the input and return a fresh empty
 * container.
 */
package com.erp.orders.activities;


import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.RouteContainer;
import com.erp.orders.entity.WmsLine;
import com.erp.orders.model.Answer;
import com.erp.orders.model.BusDistribution;
import com.erp.orders.model.FindocSales;
import com.erp.orders.model.Soaction;
import com.erp.orders.pojos.PendingRouteCustPojo;
import com.erp.orders.restsync.model.WebAppCustomer;
import com.erp.orders.restsync.model.WebAppLicense;

import io.opentelemetry.api.common.AttributeKey;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

/**
 * Maps obj to one of its fields, chosen by mode. obj must be of the type cast in that
 * branch, or a ClassCastException is thrown.
 */
public final class ExtractorFunction implements Function {
    /**
     * Never changes after construction, so one instance always performs the same mapping.
     */
    public final int mode;

    public ExtractorFunction(int i) {
        this.mode = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.mode;
        if (i == 0) {
            return ((WmsLine) obj).getFindoc();
        }
        if (i == 1) {
            BusDistribution busDistribution = (BusDistribution) obj;
            // A null amount maps to BigDecimal.ZERO, so a sum over these values never meets null.
            return busDistribution.getAmount() != null ? busDistribution.getAmount() : BigDecimal.ZERO;
        } else if (i == 2) {
            // The Integer goes to String.valueOf(Object): 42 gives "42", and a null input gives
            // the text "null" instead of an exception.
            return String.valueOf((Integer) obj);
        } else {
            if (i == 3) {
                return ((PendingRouteCustPojo) obj).toString();
            }
            if (i == 4) {
                return ((RouteContainer) obj).getParentContainer();
            }
            if (i == 5) {
                return ((WebAppLicense) obj).getName();
            }
            if (i == 6) {
                return ((WebAppCustomer) obj).getName();
            }
            if (i == 7) {
                // Returns a Stream of the line's material lines instead of a single value, which
                // suits a flatMap step.
                return ((WmsLine) obj).getMtrlines().stream();
            }
            if (i == 8) {
                return ((Answer) obj).getSoactionCode();
            }
            if (i == 9) {
                return ((Answer) obj).getDate();
            }
            if (i == 10) {
                return ((FindocSales) obj).getAa();
            }
            if (i == 11) {
                return ((FindocSales) obj).getDate();
            }
            if (i == 12) {
                return ((Soaction) obj).getSoactionCode();
            }
            if (i == 13) {
                return ((Soaction) obj).getFromDate();
            }
            if (i == 15) {
                List list = (List) obj;
                SettingsManager settingsManager = new SettingsManager();
                // TRUE only when the list has at least one element and the license type is 3. An
                // empty list gives FALSE whatever the license is.
                return (list.size() <= 0 || settingsManager.getLicenseType() != 3) ? Boolean.FALSE : Boolean.TRUE;
            } else if (i == 16) {
                return ((AttributeKey) obj).getKey();
            } else {
                if (i == 17) {
                    Integer num = (Integer) obj;
                    // Ignores the Integer input and returns a new empty HashMap on every call, so
                    // no two callers share a map.
                    return new HashMap();
                } else if (i == 18) {
                    Integer num2 = (Integer) obj;
                    // Likewise ignores its input and creates a new MutableLiveData for each call.
                    return new androidx.lifecycle.MutableLiveData();
                } else {
                    // Every mode not matched above, including 14 and anything above 18, ends here:
                    // obj must be a String, and a new empty ArrayList comes back.
                    String str = (String) obj;
                    return new ArrayList();
                }
            }
        }
    }
}

/*
 * java.util.function predicates chosen by mode over a context object. Mode 0 matches a given
 * material, mode 2 matches a balance row's material, and mode 1 flags invalid contract fields. Any
 * other mode accepts sale lines that have both scanned text and a serial code.
 */
package app.orders.ui;

import android.text.TextUtils;

import com.erp.orders.contracts.model.ContractField;
import com.erp.orders.contracts.model.FieldTypes;
import com.erp.orders.contracts.ui.ActivityFillContract;
import com.erp.orders.controller.RouterResponseUtils;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.MtrplaceBalanceRow;
import com.erp.orders.entity.SaleMtrlines;

import app.text.DatePatterns;

import java.util.List;
import java.util.function.Predicate;

public final class SearchPredicate implements Predicate {
    public final int mode;

    public final Object context;

    public SearchPredicate(Object context, int predicate) {
        this.mode = predicate;
        this.context = context;
    }

    @Override
    public final boolean test(Object type) {
        switch (mode) {
            case 0:
                return ((Mtrl) type).equals(((Mtrl) context));
            case 1:
                ActivityFillContract activityFillContract = (ActivityFillContract) context;
                ContractField item = (ContractField) type;
                List taxisFieldCodes = ActivityFillContract.taxisFieldCodes;
                // getClass() only dereferences the context, so a null context throws
                // NullPointerException here.
                activityFillContract.getClass();
                // True means the field is invalid. A DATE-coded field is invalid when its value
                // is set and does not match the date pattern.
                if (FieldTypes.DATE.name().equals(item.getCode().toUpperCase()) && item.getValue() != null && !DatePatterns.DATE_PATTERN.matcher((String) item.getValue()).matches()) {
                    return true;
                }
                if (item.isMandatory()) {
                    // A mandatory field is invalid when its value is null or its toString is
                    // empty, such as "". Optional fields that pass the date check return false.
                    return item.getValue() == null || item.getValue().toString().isEmpty();
                }
                return false;
            case 2:
                return ((Mtrl) type).equals(((MtrplaceBalanceRow) context).getMtrlObj());
            default:
                RouterResponseUtils item2 = (RouterResponseUtils) context;
                SaleMtrlines selectedItem = (SaleMtrlines) type;
                item2.getClass();
                // TextUtils.isEmpty treats null and "" alike, so a line matches only when both
                // values are non-empty.
                return !TextUtils.isEmpty(selectedItem.getScannedText()) && !TextUtils.isEmpty(selectedItem.getSnCode());
        }
    }
}

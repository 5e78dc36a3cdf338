/*
 * Caches a rule row's four text views for BarcodeRuleAdapter's view reuse.
 */
package app.orders.ui;

import android.widget.TextView;

public final class RuleViewTag {
    public TextView titleView;
    public TextView mtrlCodeView;
    public TextView snCodeView;
    public TextView quantityView;
}

/*
 * Caches the four text views of one mtrlot_view row, kept as its tag.
 */
package app.orders.ui;

import android.widget.TextView;

public final class MtrlotViewHolder {
    public TextView codeView;
    public TextView displayFld1View;
    public TextView displayFld2View;
    public TextView expDateView;
}

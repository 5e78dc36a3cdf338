/*
 * Shows or hides a layout and a button when a compound button becomes checked, and sets the text
 * of a second button to match. Mode 0 shows both views with the customer-code label. Mode 1 hides
 * them with the demo label. Any other mode hides them with the organisation QR-code label.
 */
package com.erp.orders.activities;

import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.erp.orders.R;

public final class ButtonVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final LinearLayout layout;
    public final Button button;
    public final Button label;

    /**
     * The label field receives labelButton, the view whose text changes; button is only shown or
     * hidden.
     */
    public ButtonVisibilityListener(LinearLayout linearLayout, Button button, Button labelButton, int n) {
        this.mode = n;
        this.layout = linearLayout;
        this.button = button;
        this.label = labelButton;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Visibility 0 is View.VISIBLE and 8 is View.GONE; in every mode an unchecked event
        // changes nothing.
        if(this.mode != 0) {
            if(this.mode != 1) {
                LinearLayout linearLayout = this.layout;
                Button button = this.button;
                Button labelButton = this.label;
                if(checked) {
                    linearLayout.setVisibility(8);
                    button.setVisibility(8);
                    labelButton.setText(R.string.input_org_qr_code);
                }
                return;
            }
            LinearLayout linearLayout = this.layout;
            Button button = this.button;
            Button labelButton = this.label;
            if(checked) {
                linearLayout.setVisibility(8);
                button.setVisibility(8);
                labelButton.setText(R.string.input_customer_code_demo);
            }
            return;
        }
        LinearLayout linearLayout = this.layout;
        Button button = this.button;
        Button labelButton = this.label;
        if(checked) {
            linearLayout.setVisibility(0);
            button.setVisibility(0);
            labelButton.setText(R.string.input_customer_code);
        }
    }
}

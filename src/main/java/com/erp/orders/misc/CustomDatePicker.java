package com.erp.orders.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/**
 * The app's date picker view, declared in the layouts (questions, costs, receipts_land) and read
 * as a plain DatePicker (init, getDayOfMonth, getMonth, getYear).
 */
public class CustomDatePicker extends DatePicker {
    public CustomDatePicker(Context context) {
        super(context);
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Turns the date picked in a dialog into a new sale line for one WMS line of an ActivityWms, then
 * moves on to the next line. The captured position indexes the WmsLines of the controller's
 * current Crm, and the captured amount is passed to buildSaleMtrline.
 */
package com.erp.orders.activities;

import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.WmsLine;
import com.erp.orders.misc.OrdersHelper;

import java.util.Locale;

public final class DatePickerConfirmListener implements View.OnClickListener {

    public final ActivityWms activity;
    public final DatePicker picker;
    public final double amount;
    public final int position;
    public final AlertDialog dialog;

    public DatePickerConfirmListener(ActivityWms activityWms, DatePicker datePicker, double amount, int n, AlertDialog alertDialog) {
        this.activity = activityWms;
        this.picker = datePicker;
        this.amount = amount;
        this.position = n;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        ActivityWms activityWms = this.activity;
        Locale locale = Locale.getDefault();
        // DatePicker months start at 0, hence the +1. For example, picker month 0 with day 7
        // formats as "-01-07", and the time is fixed at midnight.
        Object[] objectArray = new Object[]{this.picker.getYear(), this.picker.getMonth() + 1, this.picker.getDayOfMonth()};
        String date = String.format(locale, "%04d-%02d-%02d 00:00:00", objectArray);
        WmsLine wmsLine = activityWms.controller.getCrm().getWmsFindoc().getWmsLines().get(this.position);
        if(!TextUtils.isEmpty(date)) {
            SaleMtrlines saleMtrlines = activityWms.buildSaleMtrline(wmsLine.getCurrentContainer(), wmsLine.getMtrl(), this.amount, "", wmsLine.getMtrlotCode(), "", "", "", date.trim(), wmsLine.getMtrplace(), wmsLine.getBinSerialNumber(), wmsLine.getContainerPlace());
            saleMtrlines.setTimeStamp(OrdersHelper.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
            // Numbers the new line one past the current count, so a line that already holds 2
            // entries gives the new one 3 before it is appended.
            saleMtrlines.setMtrlines(wmsLine.getMtrlines().size() + 1);
            wmsLine.getMtrlines().add(saleMtrlines);
            activityWms.completeLines(this.position + 1);
        }
        // The dialog is dismissed whatever happened above.
        this.dialog.dismiss();
    }
}

package com.erp.orders.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * One listener serves several LinActivity spinners: selector 0 is the category, 1 the item, and
 * any other value the second price list.
 */
public final class LinSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final int selector;
    public final LinActivity activity;

    public LinSpinnerListener(LinActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (selector) {

            case 0:

                // Position 0 is a leading entry with no category and yields code 0, so position n
                // reads categories[n-1]. For example, position 3 takes categories.get(2).
                activity.selectedCategory = position > 0 ? activity.categories.get(position - 1).getCode() : 0;

                break;

            case 1:

                // Column 0 of an item row must hold an integer string, or parseInt throws
                // NumberFormatException.
                activity.selectedItemCode = Integer.parseInt(activity.itemRows.get(position).get(0));

                activity.selectedIndex = position;

                // With a non-empty formKey, the description field and saved VATs are left as they
                // are.
                if (!activity.formKey.equals("")) {
                    break;
                }

                // A fourth column that is non-null, not empty and not "0" becomes a fixed,
                // non-editable description. Otherwise the field is cleared and editable.
                if ((activity.itemRows.get(position).get(3) != null) &&
                        (!activity.itemRows.get(position).get(3).equals("")) && (!activity.itemRows.get(position).get(3).equals("0"))) {

                    activity.descriptionField.setText(activity.itemRows.get(position).get(3));
                    activity.descriptionField.setEnabled(false);
                } else {
                    activity.descriptionField.setText("");
                    activity.descriptionField.setEnabled(true);
                }

                activity.selectSavedVats();

                break;

            case 2:

                // Column 2 of a price row must parse as a float, e.g. "12.50" gives 12.5f.
                activity.selectedUnitPrice = Float.parseFloat(activity.priceRows.get(position).get(2));

                activity.selectedPriceIndex = position;

                if (activity.autoFill1) {

                    if (androidx.fragment.app.z0_2.y(activity.priceField1, "")) {
                        activity.priceField1.setText("0.00");
                    } else {
                        activity.priceField1.setText(activity.priceFormatter.format(activity.priceField1.getText().toString(), "price"));
                    }
                }

                // Pending values override the fields once; "", "0" and "0.00" count as no value.
                // Afterwards autoFill1 is set, so later selections reformat the price field.
                if (!activity.formKey.equals("")) {

                    if (!activity.pendingNetPrice2.equals("") && !activity.pendingNetPrice2.equals("0.00") && !activity.pendingNetPrice2.equals("0")) {
                        activity.netPrice2.setText(activity.priceFormatter.format(activity.pendingNetPrice2, "value"));
                    }

                    if (!activity.pendingVat.equals("") && !activity.pendingVat.equals("0.00") && !activity.pendingVat.equals("0")) {
                        activity.vatField.setText(activity.priceFormatter.format(activity.pendingVat, "value"));
                    }

                    if (!activity.pendingTotal.equals("") && !activity.pendingTotal.equals("0.00") && !activity.pendingTotal.equals("0")) {
                        activity.totalField.setText(activity.priceFormatter.format(activity.pendingTotal, "value"));
                    }

                    activity.pendingNetPrice2 = "0.00";

                    activity.autoFill1 = true;
                }

                break;

            default:

                // Case 2 leaves pendingVat and pendingTotal set, so they are applied again here.
                // This branch clears all three pending values.
                activity.selectedUnitPrice2 = Float.parseFloat(activity.priceRows.get(position).get(2));

                activity.selectedPriceIndex2 = position;

                if (activity.autoFill2) {

                    if (androidx.fragment.app.z0_2.y(activity.priceField2, "")) {
                        activity.priceField2.setText("0.00");
                    } else {
                        activity.priceField2.setText(activity.priceFormatter.format(activity.priceField2.getText().toString(), "price"));
                    }
                }

                if (!activity.formKey.equals("")) {

                    if (!activity.pendingNetPrice1.equals("") && !activity.pendingNetPrice1.equals("0.00") && !activity.pendingNetPrice1.equals("0")) {
                        activity.netPrice1.setText(activity.pendingNetPrice1);
                    }

                    if (!activity.pendingVat.equals("") && !activity.pendingVat.equals("0.00") && !activity.pendingVat.equals("0")) {
                        activity.vatField.setText(activity.priceFormatter.format(activity.pendingVat, "value"));
                    }

                    if (!activity.pendingTotal.equals("") && !activity.pendingTotal.equals("0.00") && !activity.pendingTotal.equals("0")) {
                        activity.totalField.setText(activity.priceFormatter.format(activity.pendingTotal, "value"));
                    }

                    activity.pendingNetPrice1 = "0.00";
                    activity.pendingVat = "0.00";
                    activity.pendingTotal = "0.00";

                    activity.autoFill2 = true;
                }

                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Nothing to do when the selection is cleared
    }
}

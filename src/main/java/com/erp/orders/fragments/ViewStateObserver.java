/*
 * Applies ItemViewModel state changes to FragmentMtrlsViewPager, one observer instance per
 * LiveData, with the branch chosen by the mode given at construction. Mode 0 shades the toolbar, 1
 * shows a message toast and 2 opens the cart line dialog. Mode 3 fills a configured SQL template,
 * queries the local database and shows the item's extra data in a dialog, and any other mode sets
 * menu and options-row visibility. Modes 1 to 3 reset their LiveData after acting to an empty
 * value that they themselves ignore, so each value is handled once.
 */
package com.erp.orders.fragments;

import com.erp.orders.R;
import androidx.core.content.ContextCompat;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.OrdersHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import database.OrdersDatabase;
import androidx.appcompat.app.AlertDialog;
import app.orders.ui.ActionClickListener2;
import app.orders.ui.OrderClickListener;

public final class ViewStateObserver implements Observer {
    public final int mode;
    public final FragmentMtrlsViewPager pager;

    public ViewStateObserver(final FragmentMtrlsViewPager fragmentMtrlsViewPager, final int mode) {
        this.mode = mode;
        this.pager = fragmentMtrlsViewPager;
    }

    @Override
    public final void onChanged(final Object o) {
        int mode = this.mode;
        final FragmentMtrlsViewPager pager = this.pager;
        switch (mode) {
            case 0: {
                final Boolean greyed = (Boolean) o;
                try {
                    // True gives a fixed color constant, false the theme's primary color; if the
                    // view is already gone, binding is null and the exception is swallowed.
                    pager.binding.viewPager.toolbarTitleClick.toolbarViewpager.setBackgroundColor(greyed.booleanValue() ? -7829368 : pager.getResources().getColor(R.color.primary_color));
                }
                catch (Exception ignored) {}
                return;
            }
            case 1: {
                final String text = (String) o;
                // Null and empty strings are skipped, which also covers the reset below.
                if (!TextUtils.isEmpty(text)) {
                    DialogUtils.showToast(1, pager.getContext(), text);
                    // Clearing the message keeps the toast from showing again when LiveData
                    // redelivers its last value to a newly attached observer, such as after the
                    // view is recreated.
                    pager.viewModel.messageState.setValue("");
                }
                return;
            }
            case 2: {
                final SaleMtrlines item = (SaleMtrlines) o;
                if (item != null) {
                    new OrdersHelper().showSoactionDialog(pager.getActivity(), item);
                    // Set to null so the dialog is not reopened on redelivery; the null check
                    // above makes this reset a no-op when it comes back here.
                    pager.viewModel.cartState.setValue(null);
                }
                return;
            }
            case 3: {
                final Mtrl mtrl = (Mtrl) o;
                if (mtrl != null) {
                    final FragmentActivity activity = pager.getActivity();
                    final SimpleDateFormat dateFormat = OrdersHelper.dayMonthYearFormat;
                    // Ids below 1 or a detached fragment skip the lookup and dialog, but the reset
                    // to null at the end still runs.
                    if (mtrl.getMtrl() >= 1 && activity != null) {
                        final SoactionController soactionController = new SoactionController(activity);
                        final int mtrlListTextSize = new SettingsManager().getMtrlListTextSize();
                        final OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
                        final int mtrlId = mtrl.getMtrl();
                        final String trdr = String.valueOf(soactionController.getCustomer().getTrdr().getTrdr());
                        final String trdbranch = String.valueOf(soactionController.getCustomer().getTrdbranch().getTrdbranch());
                        final int series = soactionController.getSale().getOrderSeries().getSeries();
                        final int mtrlot = mtrl.getMtrlot();
                        final SettingsManager settingsManager = new SettingsManager();
                        final int customer = settingsManager.getCustomer();
                        // Configured query for the item's extra info; its columns come in title/value pairs
                        final String query = settingsManager.getItemExtraQuery().replaceAll("#mtrlot", String.valueOf(mtrlot)).replaceAll("#mtrl", String.valueOf(mtrlId)).replaceAll("#customer", String.valueOf(customer)).replaceAll("#trdr", trdr).replaceAll("#trdbranch", trdbranch).replaceAll("#series", String.valueOf(series)).replaceAll("&#xA0;", "");
                        // The placeholders above are replaced in a set order: #mtrlot before
                        // #mtrl, because #mtrl is its prefix; with mtrl 42 and mtrlot 7, "#mtrlot"
                        // becomes "7" rather than "42ot". The text &#xA0; is also removed from the
                        // template.
                        final List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                        final Cursor rawQuery = database.db.rawQuery(query, null);
                        if (rawQuery != null) {
                            // Only the first result row is read; its columns are taken two at a
                            // time, so four columns give two entries: title from column 0 with
                            // value from column 1, and title from column 2 with value from column
                            // 3.
                            if (rawQuery.moveToFirst()) {
                                final int columnCount = rawQuery.getColumnCount();
                                for (int column = 0; column < columnCount; column += 2) {
                                    final HashMap<String, String> entry = new HashMap<String, String>();
                                    entry.put("title", rawQuery.getString(column));
                                    entry.put("value", rawQuery.getString(column + 1));
                                    list.add(entry);
                                }
                            }
                            rawQuery.close();
                        }
                        // The shared database instance is closed right after this single query.
                        OrdersDatabase.getInstance().close();
                        final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(activity, R.style.CustomTheme);
                        final View inflate = View.inflate(activity, R.layout.dialog_item_extra_data, null);
                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(contextThemeWrapper);
                        alertDialogBuilder.setView(inflate);
                        alertDialogBuilder.setCancelable(true);
                        final AlertDialog dialog = alertDialogBuilder.create();
                        dialog.show();
                        // The dialog's window attributes are copied and changed after show():
                        // width -1 is MATCH_PARENT, height -2 is WRAP_CONTENT, and gravity 17
                        // below is CENTER.
                        final WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
                        attributes.copyFrom(dialog.getWindow().getAttributes());
                        attributes.width = -1;
                        attributes.height = -2;
                        dialog.getWindow().setAttributes(attributes);
                        dialog.getWindow().setGravity(17);
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        ((TextView) dialog.findViewById(R.id.tvItemName)).setText((CharSequence) mtrl.getName());
                        final TextView favoriteView = (TextView) dialog.findViewById(R.id.btItemFavorite);
                        favoriteView.setBackground(mtrl.isFavorite() ? ContextCompat.getDrawable(activity, R.drawable.ic_baseline_favorite_36) : ContextCompat.getDrawable(activity, R.drawable.ic_baseline_favorite_border_36));
                        final TextView imagesView = (TextView) dialog.findViewById(R.id.btOpenItemImage);
                        // The images button is hidden unless the item has images, but its listener
                        // is attached either way.
                        imagesView.setVisibility(mtrl.hasImages() ? View.VISIBLE : View.GONE);
                        imagesView.setOnClickListener(new OrderClickListener(activity, mtrl, 11));
                        ((Button) dialog.findViewById(R.id.button1)).setOnClickListener(v -> dialog.dismiss());
                        favoriteView.setOnClickListener(new ActionClickListener2(activity, mtrl, favoriteView));
                        final LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.layoutRoot);
                        // One row per title/value entry is appended to layoutRoot after its
                        // existing content, each followed by a divider.
                        int index = 0;
                        while (true) {
                            if (index >= list.size()) {
                                break;
                            }
                            final Map<String, String> map = list.get(index);
                            final LinearLayout row = new LinearLayout(activity);
                            row.setOrientation(LinearLayout.HORIZONTAL);
                            row.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                            row.setPadding(0, 4, 0, 4);
                            final TextView titleView = new TextView(activity);
                            titleView.setText((CharSequence) map.get("title"));
                            // Zero width with weight 0.5 on both views splits each row into equal
                            // halves.
                            titleView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 0.5f));
                            // A size of 0 or less keeps the layout default; otherwise it is
                            // applied in sp (unit 2).
                            if (mtrlListTextSize > 0) {
                                titleView.setTextSize(2, (float) mtrlListTextSize);
                            }
                            // Style 1 is bold, applied to titles only.
                            titleView.setTypeface(null, 1);
                            titleView.setTextColor(activity.getResources().getColor(R.color.primary_text));
                            OrdersHelper.setLinkText(titleView, titleView.getText().toString(), activity);
                            row.addView(titleView);
                            final TextView valueView = new TextView(activity);
                            valueView.setText((CharSequence) map.get("value"));
                            valueView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 0.5f));
                            if (mtrlListTextSize > 0) {
                                valueView.setTextSize(2, (float) mtrlListTextSize);
                            }
                            valueView.setPadding(0, 5, 0, 15);
                            OrdersHelper.setLinkText(valueView, valueView.getText().toString(), activity);
                            row.addView(valueView);
                            linearLayout.addView(row);
                            // 1dp divider line below each row
                            final int dividerHeight = (int) (activity.getResources().getDisplayMetrics().density * 1.0f + 0.5f);
                            final View divider = new View(activity);
                            divider.setBackgroundColor(activity.getResources().getColor(R.color.secondary_text));
                            divider.setLayoutParams(new LinearLayout.LayoutParams(-1, dividerHeight));
                            linearLayout.addView(divider);
                            ++index;
                        }
                    }
                    // The reset runs whenever a non-null item arrived, whether or not the dialog
                    // was shown.
                    pager.viewModel.mtrlInfo.setValue(null);
                }
                return;
            }
            default: {
                // Reached for mode 4 and any other unlisted mode.
                final Boolean visible = (Boolean) o;
                try {
                    // Menu items are null before onCreateOptionsMenu and after onDestroyView; the
                    // resulting exception is swallowed, which also skips the options-row and icon
                    // updates below it.
                    pager.doneItem.setVisible(visible);
                    pager.favoriteItem.setVisible(visible);
                    pager.toggleItem.setVisible(visible);
                    // The options row appears only if the screen is ready and the always-show
                    // setting is on.
                    pager.binding.viewPager.lItemOptions.setVisibility(visible.booleanValue() && pager.alwaysShowItemOptions ? View.VISIBLE : View.GONE);
                    pager.toggleItem.setIcon(pager.binding.viewPager.lItemOptions.getVisibility() == 0 ? ContextCompat.getDrawable(pager.requireContext(), R.drawable.ic_tabs_collapse) : ContextCompat.getDrawable(pager.requireContext(), R.drawable.ic_tabs_expand));
                }
                catch (Exception ignored) {}

                // Outside the try, so it runs even if the menu update failed; new Handler() uses
                // the current thread's looper, the main thread for LiveData observers, and the
                // runnable runs after 10 ms.
                if (pager.alwaysShownKeyboard) {
                    (new Handler()).postDelayed(new FragmentRunnable(pager, 1), 10L);
                }
                return;
            }
        }
    }
}

/*
 * Shows one item's stock balance split by lot and by warehouse, drawn as a table. onCreateView
 * checks that every required view exists, binds them and reads the item id. onViewCreated wires
 * the tabs and the close button, then starts a background sync request. That request fills a
 * GetWmsBalanceAnalysis mapper. On success the mapper's rows are kept in rows, and populateTable
 * draws them for the selected tab: tab 0 groups by lot and tab 1 by warehouse. Each group gets a
 * subtotal row, and a grand total closes the table.
 */
package com.erp.orders.fragments;

import com.erp.orders.R;
import com.google.common.collect.Lists;
import com.google.common.collect.Collections2;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;
import com.erp.orders.databinding.BalanceAnalysisBinding;
import com.erp.orders.interfaces.SyncInterface;
import com.erp.orders.model.SyncResult;

import com.erp.orders.entity.BalanceAnalysisRow;
import com.erp.orders.model.mapper.GetWmsBalanceAnalysis;
import com.erp.orders.network.SyncTask;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

public class BalanceAnalysisFragment extends Fragment {

    /**
     * Item id read from the "mtrl" argument (0 when the argument is absent) and sent with the
     * balance request.
     */
    public int mtrl;
    public List rows;
    public BalanceAnalysisBinding binding;

    /**
     * Rebuilds the whole table; views are cleared first so repeated tab switches do not stack
     * rows. rows hold only BalanceAnalysisRow items; before the server's reply they are null and
     * a tab switch draws nothing, as the reply draws the selected tab.
     */
    public final void populateTable(int tabPosition){
        if (rows == null) return;
        ((TableLayout) binding.tableLayout).removeAllViews();

        // A TreeSet keeps each group key once and in ascending order. For example, rows with
        // warehouses 3, 1, 3 on tab 1 give two groups, drawn as 1 then 3.
        final TreeSet<Integer> results = new TreeSet<Integer>();

        for(BalanceAnalysisRow row:(List<BalanceAnalysisRow>)rows){
            results.add(tabPosition==0?row.getMtrlot():row.getWhouse());
        }

        // The header names the group dimension first and the item dimension second, matching the
        // order the rows below use.
        final String headerText = tabPosition == 0 ? "Παρτίδα, Α.Χ" : "A.X, Παρτίδα";
        final TableRow headerRow = new TableRow(getContext());
        headerRow.setWeightSum(1f);
        headerRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

        final TableRow.LayoutParams params1 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.setMargins(2, 2, 1, 2);
        final TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, 2, 2, 2);

        final TextView mtrlot = new TextView(getContext());
        mtrlot.setText(headerText);
        mtrlot.setGravity(Gravity.CENTER);
        mtrlot.setPadding(0, 16, 0, 16);
        mtrlot.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        mtrlot.setTextColor(getContext().getResources().getColor(R.color.primary_text));
        mtrlot.setTypeface(null, Typeface.BOLD);
        mtrlot.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.generalTextSize));
        mtrlot.setLayoutParams(params1);

        final TextView total = new TextView(getContext());
        total.setText("Υπόλ.");
        total.setGravity(Gravity.CENTER);
        total.setPadding(0, 16, 0, 16);
        total.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        total.setTextColor(getContext().getResources().getColor(R.color.primary_text));
        total.setTypeface(null, Typeface.BOLD);
        total.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.generalTextSize));
        total.setLayoutParams(params2);

        headerRow.addView(mtrlot);
        headerRow.addView(total);
        ((TableLayout) binding.tableLayout).addView(headerRow);

        double sum = 0;

        for(final Integer result:results){
            // Calls MatchFilter with kind 0 and field set to tabPosition, so it keeps the rows
            // whose lot (tab 0) or warehouse (tab 1) equals this key. The list is never empty
            // because every key came from at least one row.
            final ArrayList<BalanceAnalysisRow> mtrlRows = Lists.newArrayList(Collections2.filter(rows, new MatchFilter(tabPosition, result, 0)));
            // On tab 0 the group label is the lot code of the group's first row. On tab 1 it is
            // the warehouse number itself.
            final String text = tabPosition == 0 ? mtrlRows.get(0).getMtrlotCode() : String.valueOf(result);

            final TableRow headerRow1 = new TableRow(getContext());
            headerRow1.setWeightSum(1f);
            headerRow1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

            TableRow.LayoutParams params3 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params3.setMargins(2, 1, 0, 1);
            TableRow.LayoutParams params4 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params4.setMargins(0, 1, 2, 1);

            final TextView mtrlot1 = new TextView(getContext());
            mtrlot1.setText(text);
            mtrlot1.setGravity(Gravity.START);
            mtrlot1.setLayoutParams(params3);
            mtrlot1.setBackgroundColor(getContext().getResources().getColor(R.color.grey_400));
            mtrlot1.setPadding(12, 16, 12, 16);
            mtrlot1.setTextColor(getContext().getResources().getColor(R.color.primary_color));
            mtrlot1.setTypeface(null, Typeface.BOLD);
            mtrlot1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.generalTextSize));

            final TextView total1 = new TextView(getContext());
            // Starts as "0" because the subtotal is known only after the item rows below are
            // added. The tag "mtrlot"+key lets the loop find this cell again and overwrite it.
            // Keys are distinct, so each tag occurs once in the table.
            total1.setText("0");
            total1.setTag("mtrlot"+result);
            total1.setGravity(Gravity.END);
            total1.setLayoutParams(params4);
            total1.setBackgroundColor(getContext().getResources().getColor(R.color.grey_400));
            total1.setPadding(12, 16, 12, 16);
            total1.setTextColor(getContext().getResources().getColor(R.color.primary_color));
            total1.setTypeface(null, Typeface.BOLD);
            total1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.generalTextSize));

            headerRow1.addView(mtrlot1);
            headerRow1.addView(total1);
            ((TableLayout) binding.tableLayout).addView(headerRow1);

            double subSum = 0;

            for (final BalanceAnalysisRow rowItem : mtrlRows) {

                final TableRow tableRow = new TableRow(getContext());
                tableRow.setWeightSum(1f);
                tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                TableRow.LayoutParams params5 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                params5.setMargins(2, 1, 1, 1);
                TableRow.LayoutParams params6 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                params6.setMargins(0, 1, 2, 1);

                // Each item row shows the other dimension: the warehouse under a lot group, and
                // the lot code under a warehouse group.
                final String itemText = tabPosition == 0 ? String.valueOf(rowItem.getWhouse()) : rowItem.getMtrlotCode();

                final TextView item = new TextView(getContext());
                item.setText(itemText);
                item.setGravity(Gravity.END);
                item.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                item.setLayoutParams(params5);
                item.setPadding(12, 12, 12, 12);
                item.setTextColor(getContext().getResources().getColor(R.color.primary_text));
                item.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.generalTextSizeSmall));

                final TextView itemTotal = new TextView(getContext());
                itemTotal.setText(String.valueOf(rowItem.getTotal()));
                itemTotal.setGravity(Gravity.END);
                itemTotal.setLayoutParams(params6);
                itemTotal.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                itemTotal.setPadding(12, 12, 12, 12);
                itemTotal.setTextColor(getContext().getResources().getColor(R.color.primary_text));
                itemTotal.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.generalTextSizeSmall));

                tableRow.addView(item);
                tableRow.addView(itemTotal);

                ((TableLayout) binding.tableLayout).addView(tableRow);

                // Accumulates the group subtotal. For example, item totals 2.5 and 4 give a subSum
                // of 6.5, which is written into the tagged header cell and added to sum.
                subSum = subSum+rowItem.getTotal();

            }

            sum = sum + subSum;

            // Finds the placeholder by its tag. removeAllViews at the top of the method cleared
            // earlier draws, so only this draw's cell carries the tag.
            final TextView totalView = ((TableLayout) binding.tableLayout).findViewWithTag("mtrlot"+result);
            totalView.setText(String.valueOf(subSum));
        }

        // The closing row holds the sum of all group subtotals, which is the total of every row in
        // rows.
        final TableRow totalRow = new TableRow(getContext());
        totalRow.setWeightSum(1f);
        totalRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

        final TableRow.LayoutParams params7 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params7.setMargins(2, 2, 0, 2);
        final TableRow.LayoutParams params8 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params8.setMargins(0, 2, 2, 2);

        final TextView grandTotal = new TextView(getContext());
        grandTotal.setText("Γεν. Σύνολο");
        grandTotal.setGravity(Gravity.START);
        grandTotal.setLayoutParams(params7);
        grandTotal.setPadding(12, 16, 12, 16);
        grandTotal.setTextColor(getContext().getResources().getColor(R.color.accent));
        grandTotal.setTypeface(null, Typeface.BOLD);
        grandTotal.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.generalTextSize));
        grandTotal.setBackgroundColor(getContext().getResources().getColor(R.color.gray_A400));

        final TextView grandSum = new TextView(getContext());
        // String.valueOf on a double always prints a decimal part, so a whole total shows as
        // "10.0".
        grandSum.setText(String.valueOf(sum));
        grandSum.setGravity(Gravity.END);
        grandSum.setLayoutParams(params8);
        grandSum.setPadding(12, 16, 12, 16);
        grandSum.setTextColor(getContext().getResources().getColor(R.color.accent));
        grandSum.setTypeface(null, Typeface.BOLD);
        grandSum.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.generalTextSize));
        grandSum.setBackgroundColor(getContext().getResources().getColor(R.color.gray_A400));

        totalRow.addView(grandTotal);
        totalRow.addView(grandSum);

        ((TableLayout) binding.tableLayout).addView(totalRow);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.balance_analysis, container, false);
        // missingId moves forward to the next required id after each view is found. If a lookup
        // fails, the exception names the first view that is missing.
        int missingId = R.id.btCloseBalanceAnalysis;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btCloseBalanceAnalysis);
        if (button != null) {
            missingId = R.id.scrollView;
            if ((ScrollView) ViewBindings.findChildViewById(view, R.id.scrollView) != null) {
                missingId = R.id.tabLayout;
                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tabLayout);
                if (tabLayout != null) {
                    missingId = R.id.tableLayout;
                    TableLayout tableLayout = (TableLayout) ViewBindings.findChildViewById(view, R.id.tableLayout);
                    if (tableLayout != null) {
                        binding = BalanceAnalysisBinding.bind(view);
                        //Retrieve all the necessary variable
                        if (getArguments() != null) {
                            // getInt returns 0 when arguments exist but lack "mtrl". Without
                            // arguments, mtrl keeps its default of 0.
                            mtrl = getArguments().getInt("mtrl", 0);
                        }
                        return binding.getRoot();
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        ((TabLayout) binding.tabLayout).addOnTabSelectedListener(new TabPageListener(this, 0));

        ((Button) binding.btCloseBalanceAnalysis).setOnClickListener(new CartViewClickListener(this, 0));

        // The same mapper instance goes to SyncTask, and onAsyncSuccess later reads its rows from
        // it.
        final GetWmsBalanceAnalysis mtrlWms = new GetWmsBalanceAnalysis();
		// The rows the mapper stored fill the table of the selected tab; a failed request only shows a message.
		final SyncInterface balanceAnalysis$2 = new SyncInterface() {
			@Override
			public void onAsyncSuccess(SyncResult result) {
				rows = mtrlWms.getBalanceAnalysisRows();
				// Any exception while drawing is swallowed. Because populateTable clears the table
				// first, a failure can leave the table partly drawn.
				try {
					populateTable(binding.tabLayout.getSelectedTabPosition());
				} catch (Exception ignored) {
				}
			}

			@Override
			public void onAsyncCancel(SyncResult result) {
				new AlertDialog.Builder(getContext()).setTitle("Σφάλμα")
						.setMessage("Παρουσιάστηκε κάποιο πρόβλημα με την εύρεση των υπολοίπων ανα Α.Χ").show();
			}
		};
		// The string array is read as key/value pairs: year is the current calendar year and mtrl
		// is the item id. THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks
		// instead of waiting in the serial queue.
		new SyncTask(getActivity(), "getwmsBalanceAnalysis", false, false, false, balanceAnalysis$2, mtrlWms).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"year", String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), "mtrl", String.valueOf(mtrl)});
    }
}

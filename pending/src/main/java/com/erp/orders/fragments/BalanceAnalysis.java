/*
 * Fetches the nonzero stock balances of the current year for one mtrl value, split by mtrlot and
 * warehouse, and draws them as a grouped table. onViewCreated wires the tab listener and the close
 * button, then starts the query on a background executor. The success callback stores the rows in
 * balanceAnalysisRows and redraws for the selected tab. loadData rebuilds the whole table on each
 * call: tab position 0 groups by mtrlot with warehouse rows beneath, and position 1 groups by
 * warehouse with lot codes beneath. Each group's sum is written into its header cell after its
 * rows are added, and a footer carries the grand total.
 */
package com.erp.orders.fragments;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.erp.orders.R;
import com.erp.orders.databinding.BalanceAnalysisBinding;
import com.erp.orders.entity.BalanceAnalysisRow;
import com.erp.orders.interfaces.SyncInterface;
import com.erp.orders.misc.MyDialog;
import com.erp.orders.model.SyncResult;
import com.erp.orders.model.mapper.TsqlResponse;
import com.erp.orders.network.Sync;
import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Built through newInstance so that mtrl is kept in the arguments bundle and survives recreation
 * of the fragment.
 */
public class BalanceAnalysis extends Fragment {

    /**
     * Read from the arguments in onCreateView and spliced as a number into the query's where
     * clause; it stays 0 when no arguments were set.
     */
    private int mtrl;
    /**
     * Set in onCreateView; every table method draws into its tableLayout, so none of them may run
     * before the view exists.
     */
    private BalanceAnalysisBinding binding;
    /**
     * Null until the first reply with status 1000; each such reply replaces it, and every tab
     * switch re-groups this same list without another query.
     */
    private List<BalanceAnalysisRow> balanceAnalysisRows;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param mtrl product mtrl
     * @return A new instance of fragment BalanceAnalysis.
     */
    public static BalanceAnalysis newInstance(int mtrl) {
        // The bundle is sized for the single mtrl entry, which onCreateView reads back with a
        // default of 0.
        BalanceAnalysis fragment = new BalanceAnalysis();
        Bundle args = new Bundle(1);
        args.putInt("mtrl", mtrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the binding and picks up mtrl before onViewCreated starts the query, so the query
     * sees the argument value.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BalanceAnalysisBinding.inflate(inflater, container, false);
        if (getArguments() != null) {
            this.mtrl = getArguments().getInt("mtrl", 0);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is attached before the query starts, so a tab switch before the reply
        // reaches loadData, which returns early while the rows are still null.
        setListeners();
        getDataFromServer();
    }

    private void setListeners() {
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Redraws from the cached rows for the new position; reselecting the current tab
                // does nothing.
                loadData(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        // Close removes this fragment through the host activity's fragment manager.
        binding.btCloseBalanceAnalysis.setOnClickListener(view -> getActivity().getSupportFragmentManager()
                .beginTransaction().remove(this).commit());
    }

    private void getDataFromServer() {

        // The same response object is handed to Sync and read in the callback through getData,
        // which is why the callback closes over it.
        TsqlResponse tsqlResponse = new TsqlResponse(getContext(), 1000);

        SyncInterface syncInterface = new SyncInterface() {
            @Override
            public void onAsyncSuccess(SyncResult r) {
                // Only status 1000 counts as success; any other status ends in the error dialog,
                // as a cancel does.
                if (r.getStatus() == 1000) {
                    balanceAnalysisRows = tsqlResponse.getData();
                    try {
                        // Draws whichever tab is selected when the reply arrives; any exception
                        // from drawing is swallowed, so the callback returns normally.
                        loadData(binding.tabLayout.getSelectedTabPosition());
                    } catch (Exception ignored) {
                    }
                } else {
                    showSyncErrorMessage();
                }
            }

            @Override
            public void onAsyncCancel(SyncResult r) {
                showSyncErrorMessage();
            }
        };

        // Net quantity per mtrlot, lot code and warehouse is IMPQTY1 minus EXPQTY1 with nulls
        // counted as 0, summed and rounded to five places. The having clause drops groups that net
        // to zero, so a lot with 10 in and 10 out of one warehouse yields no row. The left join
        // keeps movements whose lot has no mtrlot entry, and only fiscprd of the current calendar
        // year is read.
        String sql = "SELECT mb.mtrlot, mtrlot.code as mtrlotCode, mb.whouse, ROUND(SUM(ISNULL(mb.IMPQTY1, 0) - ISNULL(mb.EXPQTY1, 0)), 5) as total, " +
                "ROW_NUMBER() OVER (order by mb.whouse) as row " +
                "from MTREXTDATA mb left join mtrlot on mb.mtrlot = mtrlot.mtrlot " +
                "where mb.fiscprd = " + Calendar.getInstance().get(Calendar.YEAR) + " " +
                "and mb.mtrl = " + mtrl + " " +
                "group by mb.mtrlot, mtrlot.code, mb.whouse " +
                "having ROUND(SUM(ISNULL(mb.IMPQTY1, 0) - ISNULL(mb.EXPQTY1, 0)), 5) != 0";

        tsqlResponse.setSql(sql);

        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing
        // behind them on the default serial executor.
        new Sync(getActivity(), "tsql", false,
                false, false, syncInterface, tsqlResponse).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Rebuilds the table for a tab position. Example rows (lot 5, whouse 2, 3), (lot 5, whouse 1,
     * 4) and (lot 7, whouse 1, 2): position 0 gives lot 5 with 7.0 and lot 7 with 2.0, while
     * position 1 gives whouse 1 with 6.0 and whouse 2 with 3.0. The footer is 9.0 either way.
     */
    public void loadData(int position) {
        if (balanceAnalysisRows == null) return; // no reply yet; onAsyncSuccess draws the selected tab
        //clear table
        binding.tableLayout.removeAllViews();
        // The TreeSet also drops duplicate keys, so each group appears once, in ascending order of
        // its id.
        SortedSet<Integer> mtrlotOrWhouse = new TreeSet<>(); //this will have sorted groups
        for (BalanceAnalysisRow r : balanceAnalysisRows) {
            int intField = position == 0 ? r.getMtrlot() : r.getWhouse();
            mtrlotOrWhouse.add(intField);
        }
        // The header label names the group key first and the detail key second, matching the tab.
        addHeader(position == 0 ? "Παρτίδα, Α.Χ" : "A.X, Παρτίδα");

        //for each group (group by mtrlot/whouse)
        double total = 0;
        // With no rows this loop is skipped, and only the header and a 0.0 footer are drawn.
        for (final Integer groupId : mtrlotOrWhouse) {
            //get filtered rows
            Predicate<BalanceAnalysisRow> predicate = new Predicate<BalanceAnalysisRow>() {
                @Override
                public boolean apply(BalanceAnalysisRow r) {
                    // Null rows never match; a row joins the group only through the key field of
                    // the current position.
                    if (r != null) {
                        if (position == 0 && groupId == r.getMtrlot()) {
                            return true;
                        } else
                            return position == 1 && groupId == r.getWhouse();
                    } else return false;
                }
            };
            // Each group id came from at least one row, so this list is never empty and
            // rows.get(0) above it has an entry.
            List<BalanceAnalysisRow> rows = Lists.newArrayList(Collections2.filter(
                    balanceAnalysisRows, predicate));

            //add group row
            String groupValue = position == 0 ? rows.get(0).getMtrlotCode() : String.valueOf(groupId);
            // The group row goes in before its detail rows so that it sits above them. Its total
            // cell starts at 0 and is tagged mtrlot plus the group id under both positions; the
            // loop finds that cell by tag and overwrites it once addAnalysisRows returns the sum.
            addGroupRow(groupId, groupValue);

            //add analysis rows
            double currentTotal = addAnalysisRows(position, rows);
            // The grand total is the sum of the group sums, and so equals the sum of every row's
            // total.
            total += currentTotal;

            //final update group row sum with currentTotal
            ((TextView) binding.tableLayout.findViewWithTag("mtrlot" + groupId))
                    .setText(String.valueOf(currentTotal));
        }

        //add footer
        addFooter(total);
    }

    /**
     * Draws the bold white header row, with the given label on the left and a fixed balance label
     * on the right.
     */
    private void addHeader(String totalColumnName) {
        TableRow tableRow = new TableRow(getContext());

        tableRow.setWeightSum(1.0f);
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        tableRow.setLayoutParams(params);

        // The left cell keeps a right margin of 1 and the right cell a left margin of 0, so the
        // two cells meet with a narrow gap.
        params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        params.setMargins(2, 2, 1, 2);
        TableRow.LayoutParams params_2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        params_2.setMargins(0, 2, 2, 2);

        TextView description = new TextView(getContext());
        description.setText(totalColumnName);
        description.setGravity(Gravity.CENTER);
        description.setPadding(0, 16, 0, 16);
        description.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        description.setTextColor(getContext().getResources().getColor(R.color.primary_text));
        description.setTypeface(null, Typeface.BOLD);
        description.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
                getDimensionPixelSize(R.dimen.generalTextSize));
        description.setLayoutParams(params);

        TextView total = new TextView(getContext());
        total.setText("Υπόλ.");
        total.setGravity(Gravity.CENTER);
        total.setPadding(0, 16, 0, 16);
        total.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        total.setTextColor(getContext().getResources().getColor(R.color.primary_text));
        total.setTypeface(null, Typeface.BOLD);
        total.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
                getDimensionPixelSize(R.dimen.generalTextSize));
        total.setLayoutParams(params_2);

        tableRow.addView(description);
        tableRow.addView(total);
        binding.tableLayout.addView(tableRow);
    }

    /**
     * Adds one grey group row; the id only feeds the tag of the total cell, and groupName is only
     * displayed.
     */
    private void addGroupRow(int id, String groupName) {

        TableRow tableRow = new TableRow(getContext());
        tableRow.setWeightSum(1.0f);
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        tableRow.setLayoutParams(params);

        params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        params.setMargins(2, 1, 0, 1);
        TableRow.LayoutParams params_2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        params_2.setMargins(0, 1, 2, 1);

        TextView description = new TextView(getContext());
        description.setText(groupName);
        description.setGravity(Gravity.START);
        description.setLayoutParams(params);
        description.setBackgroundColor(getContext().getResources().getColor(R.color.grey_400));
        description.setPadding(12, 16, 12, 16);
        description.setTextColor(getContext().getResources().getColor(R.color.primary_color));
        description.setTypeface(null, Typeface.BOLD);
        description.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.generalTextSize));

        TextView total = new TextView(getContext());
        total.setText("0");
        // loadData finds this cell with findViewWithTag on the same string, so both places must
        // build it identically.
        total.setTag("mtrlot" + id);
        total.setGravity(Gravity.END);
        total.setLayoutParams(params_2);
        total.setBackgroundColor(getContext().getResources().getColor(R.color.grey_400));
        total.setPadding(12, 16, 12, 16);
        total.setTextColor(getContext().getResources().getColor(R.color.primary_color));
        total.setTypeface(null, Typeface.BOLD);
        total.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.generalTextSize));

        tableRow.addView(description);
        tableRow.addView(total);
        binding.tableLayout.addView(tableRow);

    }

    /**
     * @return currentTotal
     */
    private double addAnalysisRows(int position, List<BalanceAnalysisRow> rows) {
        // Adds one white row per entry, showing the detail key opposite to the grouping (warehouse
        // id at position 0, lot code at 1) beside the row balance, and returns the plain sum of
        // those balances.
        double total = 0;
        for (final BalanceAnalysisRow r : rows) {

            TableRow tableRow = new TableRow(getContext());
            tableRow.setWeightSum(1.0f);
            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            tableRow.setLayoutParams(params);

            params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
            params.setMargins(2, 1, 1, 1);
            TableRow.LayoutParams params_2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
            params_2.setMargins(0, 1, 2, 1);

            String description = position == 0 ? String.valueOf(r.getWhouse()) : r.getMtrlotCode();
            TextView lbl1 = new TextView(getContext());
            lbl1.setText(description);
            lbl1.setGravity(Gravity.END);
            lbl1.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            lbl1.setLayoutParams(params);
            lbl1.setPadding(12, 12, 12, 12);
            lbl1.setTextColor(getContext().getResources().getColor(R.color.primary_text));
            lbl1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.generalTextSizeSmall));

            TextView lbl2 = new TextView(getContext());
            lbl2.setText(String.valueOf(r.getTotal()));
            lbl2.setGravity(Gravity.END);
            lbl2.setLayoutParams(params_2);
            lbl2.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            lbl2.setPadding(12, 12, 12, 12);
            lbl2.setTextColor(getContext().getResources().getColor(R.color.primary_text));
            lbl2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.generalTextSizeSmall));

            tableRow.addView(lbl1);
            tableRow.addView(lbl2);
            binding.tableLayout.addView(tableRow);

            total += r.getTotal();

        }
        return total;
    }

    /**
     * Adds the footer with the grand total from loadData, written through String.valueOf, so an
     * empty table shows 0.0.
     */
    private void addFooter(double total) {
        TableRow tableRow = new TableRow(getContext());
        tableRow.setWeightSum(1.0f);
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        tableRow.setLayoutParams(params);

        params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        params.setMargins(2, 2, 0, 2);
        TableRow.LayoutParams params_2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
        params_2.setMargins(0, 2, 2, 2);

        TextView lbl1 = new TextView(getContext());
        lbl1.setText("Γεν. Σύνολο");
        lbl1.setGravity(Gravity.START);
        lbl1.setLayoutParams(params);
        lbl1.setPadding(12, 16, 12, 16);
        lbl1.setTextColor(getContext().getResources().getColor(R.color.accent));
        lbl1.setTypeface(null, Typeface.BOLD);
        lbl1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.generalTextSize));
        lbl1.setBackgroundColor(getContext().getResources().getColor(R.color.gray_A400));

        TextView lbl2 = new TextView(getContext());
        lbl2.setText(String.valueOf(total));
        lbl2.setGravity(Gravity.END);
        lbl2.setLayoutParams(params_2);
        lbl2.setPadding(12, 16, 12, 16);
        lbl2.setTextColor(getContext().getResources().getColor(R.color.accent));
        lbl2.setTypeface(null, Typeface.BOLD);
        lbl2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.generalTextSize));
        lbl2.setBackgroundColor(getContext().getResources().getColor(R.color.gray_A400));

        tableRow.addView(lbl1);
        tableRow.addView(lbl2);
        binding.tableLayout.addView(tableRow);
    }

    /**
     * Shared by the non-success status branch and the cancel callback; it only alerts and leaves
     * the table as it was.
     */
    private void showSyncErrorMessage() {
        MyDialog.showAlert(getContext(), "Σφάλμα", "Παρουσιάστηκε κάποιο πρόβλημα " +
                "με την εύρεση των υπολοίπων ανα Α.Χ");
    }

}

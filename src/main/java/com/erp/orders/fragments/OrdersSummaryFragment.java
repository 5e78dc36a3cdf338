/*
 * Builds a summary screen that shows settings flags, the next document numbers for each series and
 * stock balance totals. onCreateView first calls loadPreferences to fill the string and number
 * fields, sets the checkboxes and delay field from them, then reads order series and CRM series
 * from the database. It adds one row per series showing the stored count plus one, and finally
 * sums two balance columns of mtrl. addRow appends either a header row or a label/value row with a
 * divider to lSeriesNum. The online checkbox is handed to CartViewClickListener with code 2.
 */
package com.erp.orders.fragments;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.erp.orders.OrdersApplication;
import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.SoactionSeries;
import database.OrdersDatabase;
import app.dbloader.RuleSeriesLoader;
import com.erp.orders.databinding.SettingsFindocsBinding;
import com.erp.orders.misc.MyFormatter;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public class OrdersSummaryFragment extends Fragment {
    public SettingsFindocsBinding summaryBinding;

    /**
     * Kept as strings and parsed with Boolean.parseBoolean, so only "true" in any letter case
     * checks the box; null or any other text leaves it unchecked.
     */
    public String onlineMode;
    public String doublePrint;

    /**
     * The stored receiptAA value plus one, as text.
     */
    public String receiptNumber;

    public int onlineDelaySeconds;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SettingsFindocsBinding binding = SettingsFindocsBinding.inflate(inflater, container, false);
        summaryBinding = binding;
        // Must run before the binding is filled, because the lines below read the fields it sets.
        loadPreferences();

        summaryBinding.cbOnLine.setChecked(Boolean.parseBoolean(onlineMode));
        summaryBinding.cbDoublePrint.setChecked(Boolean.parseBoolean(doublePrint));
        summaryBinding.etSendOnlineAfterSeconds.setText(String.valueOf(onlineDelaySeconds));
        
        // The delay row is visible only while online mode is checked.
        if(summaryBinding.cbOnLine.isChecked())
            summaryBinding.lSendOnlineAfter.setVisibility(View.VISIBLE);
        else summaryBinding.lSendOnlineAfter.setVisibility(View.GONE);

        OrdersDatabase db=OrdersDatabase.getInstance().awaitInstance();
        // In each series row, element 0 is the numeric series code and element 2 is the name shown
        // next to it.
        final List<? extends List<String>> series=db.getOrderSeries();

        // The loader runs on the common pool, but join blocks this thread until it finishes; a
        // failure in the loader is rethrown here wrapped in a CompletionException.
        CompletableFuture<List<SoactionSeries>> dbList = CompletableFuture.supplyAsync(
                new RuleSeriesLoader(db, 1,""));
        List<SoactionSeries> seriesList = dbList.join();
        // Closed only after both the series query and the loader have finished with db.
        OrdersDatabase.getInstance().close();

        // Rows with empty text are headers.
        addRow("Α/Α ΕΙΣΠΡΑΞΗΣ",receiptNumber);
        addRow("ΣΕΙΡΕΣ ΠΩΛΗΣΕΩΝ","");

        new SettingsManager();

        // Shows the next number as stored count + 1, so a count of 41 shows 42; a series code that
        // is not an integer makes parseInt throw.
        for(int i=0;i<series.size();i++) {
            int salesCount = SettingsManager.getSalesCount(Integer.parseInt(series.get(i).get(0)));
            addRow(series.get(i).get(0)+"-"+series.get(i).get(2), String.valueOf(salesCount + 1));
        }

        addRow("ΣΕΙΡΕΣ CRM","");
        for(int i=0;i<seriesList.size();i++){
            // getSoAction returns text that must parse as an integer, or parseInt throws.
            int crmCount = Integer.parseInt(SettingsManager.getSoAction(seriesList.get(i).getSeries()));
            addRow(seriesList.get(i).getSeries()+"-"+seriesList.get(i).getName(),String.valueOf(crmCount+1));
        }

        OrdersDatabase db3=OrdersDatabase.getInstance().awaitInstance();
        // Both totals stay 0.0 if the cursor is null or returns no row.
        double[] balances={0.0, 0.0};
        // The second column sums the expression MyFormatter.findUnitBalance builds for 104 and
        // "mtrl".
        String query = "select sum(balance) as balance1, sum"
                + new MyFormatter().findUnitBalance(104, "mtrl") + " as balance2 from mtrl";
        Cursor cursor = db3.db.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            // An aggregate query without GROUP BY returns a single row, so the loop reads it once.
            while (!cursor.isAfterLast()) {
                balances[0] = cursor.getDouble(0);
                balances[1] = cursor.getDouble(1);
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        // Both totals are rounded with MyFormatter using "value" mode and 0 places.
        String b1="Μ.Μ.1: " + new MyFormatter().round(balances[0], "value", 0);
        summaryBinding.tvTotalSum1.setText(b1);

        String b2="Μ.Μ.2: " + new MyFormatter().round(balances[1], "value", 0);
        summaryBinding.tvTotalSum2.setText(b2);

        return summaryBinding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        summaryBinding.cbOnLine.setOnClickListener(new CartViewClickListener(this,2));

    }

    /**
     * Empty text gives one centred, bold, underlined header with no divider. Otherwise the label
     * gets weight 80 and the value weight 20, right-aligned, followed by a 2-pixel black divider.
     * RadioGroup.LayoutParams extends LinearLayout.LayoutParams, so these weights apply inside the
     * LinearLayout row.
     */
    public final void addRow(String label, String text) {
        LinearLayout linRow = new LinearLayout(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 10, 0, 0);
        linRow.setLayoutParams(layoutParams);
        if (text.equals("")) {
            TextView tvseries = new TextView(getActivity());
            tvseries.setPaintFlags(tvseries.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvseries.setText(label);
            tvseries.setLayoutParams(new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT));
            tvseries.setPadding(20, 10, 20, 10);
            // getDimension returns pixels, so the size is set in pixels to avoid scaling it a
            // second time.
            tvseries.setTextSize(COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normaltext));
            tvseries.setGravity(Gravity.CENTER);
            tvseries.setTextColor(getResources().getColor(R.color.infotext));
            tvseries.setTypeface(null, Typeface.BOLD);

            linRow.addView(tvseries);
        }
        else
        {
            TextView tvseries = new TextView(getActivity());
            tvseries.setText(label);
            tvseries.setLayoutParams(new RadioGroup.LayoutParams(
                    0, RadioGroup.LayoutParams.WRAP_CONTENT,80));
            tvseries.setPadding(20, 10, 20, 10);
            tvseries.setTextColor(getResources().getColor(R.color.infotext));
            tvseries.setTextSize(COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normaltext));

            TextView tvcount = new TextView(getActivity());
            tvcount.setText(text);
            tvcount.setLayoutParams(new RadioGroup.LayoutParams(
                    0, RadioGroup.LayoutParams.WRAP_CONTENT,20));
            tvcount.setPadding(20, 10, 20, 10);
            tvcount.setTextColor(getResources().getColor(R.color.infotext));
            tvcount.setTextSize(COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normaltext));
            tvcount.setGravity(Gravity.END);

            linRow.addView(tvseries);
            linRow.addView(tvcount);
        }
        summaryBinding.lSeriesNum.addView(linRow);
        if (!text.equals("")) {
            View lineView = new View(getActivity());
            lineView.setLayoutParams(new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,2));
            lineView.setBackgroundColor(Color.BLACK);
            summaryBinding.lSeriesNum.addView(lineView);
        }
    }

    public final void loadPreferences() {

        SettingsManager m=new SettingsManager();
        onlineMode=m.getOnline();
        doublePrint=m.getDoublePrint();

        // With no stored receiptAA the value defaults to 0, so the first receipt number shown is
        // "1".
        SharedPreferences prefs = OrdersApplication.appContext.getSharedPreferences("ReceiptsActivity", Context.MODE_PRIVATE);
        int receiptDocID = prefs.getInt("receiptAA", 0);
        receiptNumber = String.valueOf(receiptDocID + 1);

        onlineDelaySeconds = m.getSendOnlineAfterSeconds();
    }

}

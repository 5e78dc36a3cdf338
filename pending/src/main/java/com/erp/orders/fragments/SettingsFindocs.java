/*
 * Shows and edits document settings: the online-send flag, double printing and the send-online
 * delay in seconds. It also lists, read-only, the next number for the receipt series and for each
 * sales and CRM series, plus two warehouse quantity totals. onCreateView calls getPrefs to load
 * the stored values into fields, fills the widgets, then reads the series from the database and
 * builds one row per entry with addSeriesRow. save() reloads the stored values and calls
 * saveSettings only when a widget differs from them. Only the two checkboxes and the seconds field
 * are written back; the series numbers are never saved here.
 */
package com.erp.orders.fragments;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.erp.orders.R;
import com.erp.orders.controller.SharedPref;
import com.erp.orders.database.MyDB;
import com.erp.orders.databinding.SettingsFindocsBinding;
import com.erp.orders.misc.MyFormatter;

import java.util.List;

public class SettingsFindocs extends Fragment {

    private SettingsFindocsBinding binding;
    /**
     * Filled by getPrefs. online and doublePrint are kept as the strings "true"/"false" and turned
     * into checkbox state with Boolean.parseBoolean; aaReceipt already holds the stored receipt
     * number plus one.
     */
    private String online, doublePrint, aaReceipt;
    private int sendOnlineAfterSeconds;


    public static SettingsFindocs newInstance() {
        return new SettingsFindocs();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SettingsFindocsBinding.inflate(inflater, container, false);
        // Must run before the widgets are filled, because the fields are unset until getPrefs
        // assigns them.
        getPrefs();
        MyFormatter myFormatter = new MyFormatter();
        binding.cbOnLine.setChecked(Boolean.parseBoolean(online));
        binding.cbDoublePrint.setChecked(Boolean.parseBoolean(doublePrint));
        binding.etSendOnlineAfterSeconds.setText(String.valueOf(sendOnlineAfterSeconds));
        // Sets the initial visibility of the delay field from the stored flag; the click listener
        // added in onViewCreated keeps it in step after that.
        if (binding.cbOnLine.isChecked()) {
            binding.lSendOnlineAfter.setVisibility(View.VISIBLE);
        } else {
            binding.lSendOnlineAfter.setVisibility(View.GONE);
        }
        MyDB myDB = MyDB.getInstance().open();
        List<List<String>> orderSeriesList = myDB.getOrderSeries("");
        // join() blocks until the CRM series query finishes, so both result lists are complete
        // before the database is closed on the next line.
        List<List<String>> seriesList = myDB.getSoactionSeries("").join(); //block
        MyDB.getInstance().close();
        // A non-empty value makes a key/value row; the empty string passed in the next call makes
        // an underlined section header instead.
        addSeriesRow("Α/Α ΕΙΣΠΡΑΞΗΣ", aaReceipt);
        addSeriesRow("ΣΕΙΡΕΣ ΠΩΛΗΣΕΩΝ", "");
        SharedPref sharedPref = new SharedPref();
        for (int i = 0; i < orderSeriesList.size(); i++) {
            // Each series entry is a list whose index 0 is a numeric series code and index 2 is
            // the text shown after the dash. The stored number is shown plus one, e.g. stored 41
            // shows "42". A non-numeric code makes parseInt throw.
            int aa = sharedPref.getSalesSeriesAA(Integer.parseInt(orderSeriesList.get(i).get(0))) + 1;
            addSeriesRow(orderSeriesList.get(i).get(0) + "-" + orderSeriesList.get(i).get(2), String.valueOf(aa));
        }
        addSeriesRow("ΣΕΙΡΕΣ CRM", "");
        for (int i = 0; i < seriesList.size(); i++) {
            // Unlike the sales series, this counter comes back as a String, so it is parsed before
            // one is added.
            int aa = Integer.parseInt(sharedPref.getSoactionSeriesAA(Integer.parseInt(seriesList.get(i).get(0)))) + 1;
            addSeriesRow(seriesList.get(i).get(0) + "-" + seriesList.get(i).get(2), String.valueOf(aa));
        }
        // Only the first two entries are used; if the array is null or has fewer than two values,
        // both total labels keep their layout text.
        double[] arr = MyDB.getInstance().open().getWhouseSumQty();
        MyDB.getInstance().close();
        if (arr != null && arr.length > 1) {
            String txt = "Μ.Μ.1: " + myFormatter.round(arr[0], "value", 0);
            binding.tvTotalSum1.setText(txt);
            txt = "Μ.Μ.2: " + myFormatter.round(arr[1], "value", 0);
            binding.tvTotalSum2.setText(txt);
        }
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.cbOnLine.setOnClickListener(v -> {
            if (binding.cbOnLine.isChecked()) {
                binding.lSendOnlineAfter.setVisibility(View.VISIBLE);
            } else {
                binding.lSendOnlineAfter.setVisibility(View.GONE);
            }
        });
    }




    /**
     * Builds one row in lSeriesNum. An empty value gives a bold, underlined, centred header across
     * the full width. Any other value gives a key and a right-aligned value split 80:20, followed
     * by a 2px black divider. Headers get no divider. value must not be null, since equals is
     * called on it.
     */
    private void addSeriesRow(String key, String value) {
        LinearLayout row = new LinearLayout(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 10, 0, 0);
        row.setLayoutParams(layoutParams);

        if (value.equals("")) {
            TextView tvCat = new TextView(getActivity());
            tvCat.setPaintFlags(tvCat.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvCat.setText(key);
            tvCat.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
            tvCat.setPadding(20, 10, 20, 10);
            tvCat.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.receiptFontsTextSize2));
            tvCat.setGravity(Gravity.CENTER);
            tvCat.setTextColor(getResources().getColor(R.color.primary_text));
            tvCat.setTypeface(null, Typeface.BOLD);
            row.addView(tvCat);
        } else {
            TextView tvKey = new TextView(getActivity());
            tvKey.setText(key);
            // Width 0 with weight 80 (and 20 for the value) makes the row split its width 80:20
            // between key and value.
            tvKey.setLayoutParams(new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 80));
            tvKey.setPadding(20, 10, 20, 10);
            tvKey.setTextColor(getResources().getColor(R.color.primary_text));
            tvKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.receiptFontsTextSize2));
            TextView tvValue = new TextView(getActivity());
            tvValue.setText(value);
            tvValue.setLayoutParams(new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 20));
            tvValue.setPadding(20, 10, 20, 10);
            tvValue.setTextColor(getResources().getColor(R.color.primary_text));
            tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.receiptFontsTextSize2));
            tvValue.setGravity(Gravity.END);
            row.addView(tvKey);
            row.addView(tvValue);
        }
        binding.lSeriesNum.addView(row);
        if (!value.equals("")) {
            View view = new View(getActivity());
            view.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 2));
            view.setBackgroundColor(Color.BLACK);
            binding.lSeriesNum.addView(view);
        }
    }


    public void getPrefs() {
        SharedPref sharedPref = new SharedPref();
        online = sharedPref.getOnline();
        doublePrint = sharedPref.getDoublePrint();
        aaReceipt = String.valueOf(sharedPref.getReceiptSeriesAA() + 1);
        sendOnlineAfterSeconds = sharedPref.getSendOnlineAfterSeconds();
    }



    /**
     * Writes the current widget state without comparing it first. An empty or non-numeric seconds
     * field is stored as 0.
     */
    public void saveSettings() {
        SharedPref sharedPref = new SharedPref();
        sharedPref.setOnline(String.valueOf(binding.cbOnLine.isChecked()));
        sharedPref.setDoublePrint(String.valueOf(binding.cbDoublePrint.isChecked()));
        int onlineAfterSeconds = 0;
        try {
            onlineAfterSeconds = Integer.parseInt(binding.etSendOnlineAfterSeconds.getText().toString());
        } catch (Exception ignored) {}
        sharedPref.setSendOnlineAfterSeconds(onlineAfterSeconds);
    }


    /**
     * Reloads the stored values so the comparison is against what is saved now, not what was
     * loaded when the view was created. Flags compare case-insensitively. For example, if the
     * seconds field holds "abc", it counts as 0; if 0 is stored and both flags match, nothing is
     * written.
     */
    public void save() {
        getPrefs();
        String printerDouble = String.valueOf(binding.cbDoublePrint.isChecked());
        String printerOnline = String.valueOf(binding.cbOnLine.isChecked());
        int onlineAfterSeconds = 0;
        try {
            onlineAfterSeconds = Integer.parseInt(binding.etSendOnlineAfterSeconds.getText().toString());
        } catch (Exception ignored) {}
        if (!(printerDouble.equalsIgnoreCase(doublePrint) && online.equalsIgnoreCase(printerOnline) &&
                onlineAfterSeconds == sendOnlineAfterSeconds)) {
            saveSettings();
        }
    }
}

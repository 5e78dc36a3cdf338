/*
 * Provides an Android screen for entering or editing a findoc document of type 4 with up to two
 * amount lines, each having net, VAT and gross fields. onCreate loads series, VAT rates and
 * categories from the local SQLite database into spinners. When a findoc key arrives in the intent
 * extras, it also loads that document and its mtrlines rows into the form. The recalc methods
 * derive a line's missing amounts from the field chosen by its discount mode and then refresh the
 * net, VAT and grand totals. Save inserts a new numbered document or updates the open one, then
 * syncs and closes or resets, depending on the clear-screen setting.
 */
package com.erp.orders.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.tasks.Helpers;
import com.erp.orders.misc.MyFormatter;
import database.OrdersDatabase;

import com.erp.orders.OrdersApplication;
import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.LinCategory;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.network.SyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for the save and cancel buttons. Each spinner listener and text watcher
 * created in onCreate is given this activity, and most state sits in the public fields below.
 */
public class LinActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds LinCategory objects from linCategories in table order. Spinner position 0 is a prompt,
     * so category index i is shown at spinner position i + 1.
     */
    public ArrayList categoryList;
    public Spinner categorySpinner;
    public ArrayList seriesList;
    public Spinner seriesSpinner;

    /**
     * Holds one row per vat table entry, highest vat first: code, name, percentage, vats1. Both
     * VAT spinners list column 2 in this order, so a spinner position is also a row index here.
     */
    public ArrayList vatList;
    public Spinner vatSpinner1;
    public Spinner vatSpinner2;

    public LinearLayout formContainer;
    
    /**
     * Empty means a new document. Otherwise it holds the findoc key being edited, and that
     * switches Save from insert to update.
     */
    public String findocId;
    public EditText customerAfm;
    public EditText documentCode;

    public EditText netPrice1;
    public EditText netPrice22;

    public EditText netPrice2;
    public EditText discountAmount2;

    public EditText grossValue1;
    public EditText grossValue2;

    /**
     * paidAmount holds the net total of both lines and is stored as findocFld2. vatAmount holds
     * the VAT total and is stored as vatValue.
     */
    public EditText paidAmount;
    public EditText vatAmount;

    /**
     * Holds the sum of both gross amounts, which is saved as sumamnt.
     */
    public EditText grandTotal;
    public EditText comments;

    public DatePicker datePicker;

    public MyFormatter priceFormatter;
    public int selectedVatPosition1;
    public int selectedVatPosition2;
    /**
     * selectedSeries is the series value saved with the document and used in the counter key;
     * validateForm rejects 0. selectedSeriesPosition indexes seriesList for the number prefix and
     * the default VAT codes.
     */
    public int selectedSeries;
    public int selectedSeriesPosition;
    
    
    public int defaultCounter;
    /**
     * Comes from the flag extra and is 2 when no extras arrive. For an existing document, 0 opens
     * it editable and any other value shows it read-only with the form hidden.
     */
    public int mode;
    
    /**
     * Holds the clear-screen setting. "true" makes a successful save sync and close the screen;
     * any other value resets the form for the next entry.
     */
    public String clearScreenFlag;
    public boolean line1Enabled;
    public boolean line2Enabled;
    public String mtrlComments1;
    public String mtrlComments2;
    /**
     * Holds the stored net and VAT totals, copied on load and set back to "0.00" by resetForm.
     */
    public String storedNetTotal;
    public String storedVatTotal;
    public MenuItem saveMenuItem;

    /**
     * Holds the VAT percentage of each line as a whole number, so 24 means 24 %.
     */
    public float vatRate1;
    public float vatRate2;
    /**
     * Chooses the field that drives a line's recalculation: 1 net, 2 VAT, 3 gross. Any other value
     * recomputes no line field, and only the totals are refreshed.
     */
    public int discountMode1;
    public int discountMode2;
    /**
     * A value of 0 means no document number has been reserved yet. A non-zero value is reused on
     * the next save without touching the counter.
     */
    public int nextNumber;
    /**
     * Written to the findoc payment column. On load, that same column is read back as the category
     * code.
     */
    public int paymentMethod;
    /**
     * Holds the mtrlines key of each stored line, or "0" when the line has no stored row.
     */
    public String mtrlLineId1;
    public String mtrlLineId2;

    /**
     * Sets the defaults for a new document: an empty findocId, no stored lines, zero totals, both
     * lines enabled and discount mode 0.
     */
    public LinActivity(){
        discountMode1 = 0;
        discountMode2 = 0;
        defaultCounter = 0;
        paymentMethod = 0;
        line1Enabled = true;
        line2Enabled = true;
        mtrlComments1 = "0.00";
        mtrlComments2 = "0.00";
        storedNetTotal = "0.00";
        storedVatTotal = "0.00";
        mtrlLineId1 = "0";
        mtrlLineId2 = "0";
        findocId = "";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lin_edit);
        // Keeps the soft keyboard closed when the screen opens, even though the form starts with
        // editable fields.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        datePicker = (DatePicker) findViewById(R.id.lindate);
        formContainer = (LinearLayout) findViewById(R.id.formContainer);
        
        categorySpinner =  (Spinner) findViewById(R.id.linCategory);
        categorySpinner.setOnItemSelectedListener(new LinSpinnerListener(this, 0));

        seriesSpinner =  (Spinner) findViewById(R.id.linseries);
        seriesSpinner.setOnItemSelectedListener(new LinSpinnerListener(this, 1));

        vatSpinner1 =  (Spinner) findViewById(R.id.linVat1);
        vatSpinner1.setOnItemSelectedListener(new LinSpinnerListener(this, 2));
        
        vatSpinner2 = (Spinner) findViewById(R.id.linVat2);
        vatSpinner2.setOnItemSelectedListener(new LinSpinnerListener(this, 3));

        customerAfm = (EditText) findViewById(R.id.linAfm);
        documentCode = (EditText) findViewById(R.id.doccode);

        netPrice1 =  (EditText) findViewById(R.id.linNetLine1);
        // Selecting all text on focus lets typing replace a value such as "0.00" instead of
        // appending to it.
        netPrice1.setSelectAllOnFocus(true);
        netPrice22 = (EditText) findViewById(R.id.linNetLine2);
        netPrice22.setSelectAllOnFocus(true);

        netPrice2 = (EditText) findViewById(R.id.linVatLine1);
        netPrice2.setSelectAllOnFocus(true);
        discountAmount2 = (EditText) findViewById(R.id.linVatLine2);
        discountAmount2.setSelectAllOnFocus(true);

        grossValue1 = (EditText) findViewById(R.id.linTotalLine1);
        grossValue1.setSelectAllOnFocus(true);
        grossValue2 = (EditText) findViewById(R.id.linTotalLine2);
        grossValue2.setSelectAllOnFocus(true);

        comments = (EditText) findViewById(R.id.lincomments);
        grandTotal = (EditText) findViewById(R.id.linGrandTotal);

        paidAmount = (EditText) findViewById(R.id.linNet);
        paidAmount.setSelectAllOnFocus(true);

        vatAmount = (EditText) findViewById(R.id.linVat);
        vatAmount.setSelectAllOnFocus(true);

        final Button saveBtn = (Button) findViewById(R.id.linsaveBtn);
        saveBtn.setOnClickListener(this);

        Button cancelBtn = (Button) findViewById(R.id.linCancelBtn);
        cancelBtn.setOnClickListener(this);


        // Creates eight watchers, each tagged with a distinct index from 0 to 7, for the eight
        // amount fields below. grandTotal gets no watcher.
        TextChangeWatcher watch1 = new TextChangeWatcher(this, 3);
        TextChangeWatcher watch2 = new TextChangeWatcher(this, 4);
        TextChangeWatcher watch3 = new TextChangeWatcher(this, 5);
        TextChangeWatcher watch4 = new TextChangeWatcher(this, 6);
        TextChangeWatcher watch5 = new TextChangeWatcher(this, 7);
        TextChangeWatcher watch6 = new TextChangeWatcher(this, 0);
        TextChangeWatcher watch7 = new TextChangeWatcher(this, 1);
        TextChangeWatcher watch8 = new TextChangeWatcher(this, 2);

        netPrice1.addTextChangedListener(watch1);
        netPrice2.addTextChangedListener(watch2);
        grossValue1.addTextChangedListener(watch3);
        netPrice22.addTextChangedListener(watch4);
        discountAmount2.addTextChangedListener(watch5);
        grossValue2.addTextChangedListener(watch6);
        vatAmount.addTextChangedListener(watch8);
        paidAmount.addTextChangedListener(watch7);

        // Starts at 0, which validateForm treats as no series chosen.
        selectedSeries = 0;

        selectedSeriesPosition = 0;

        priceFormatter = new MyFormatter();

        SettingsManager settingsManager = new SettingsManager();
        clearScreenFlag = settingsManager.getClearScreen();

        // Mode 2 applies when the screen is opened without extras, which is the new-document case.
        mode = 2;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mode = extras.getInt("flag");
            findocId = extras.getString("findoc");
        }

        // This first database session loads the lookup data and is closed before the adapters are
        // built. The edit path opens a second session of its own.
        OrdersDatabase dbInstance =  OrdersDatabase.getInstance().awaitInstance();

        
        seriesList = dbInstance.getLinSeries();
        
        ArrayList tempVatList = new ArrayList();
        SQLiteDatabase tempDb = dbInstance.db;

        // The descending order fixes both the vatList row order and the VAT spinner positions.
        String query = "select * from vat order by vat desc";
        Cursor cursor = tempDb.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ArrayList tempArray = new ArrayList<>();
                // Fills columns 0 to 2 of the row with the code, name and percentage, and the next
                // line adds vats1 as column 3.
                LinActivity.addColumns(cursor, tempArray, "vat", "name", "percnt");
                tempArray.add(cursor.getString(cursor.getColumnIndex("vats1")));
                tempVatList.add(tempArray);
                cursor.moveToNext();
            }
            cursor.close();
        }
        vatList = tempVatList;

        ArrayList tempList = new ArrayList();
        String categoryQuery = "select * from linCategories";
        cursor = tempDb.rawQuery(categoryQuery, null);

        if (cursor != null) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                LinCategory tempCategory = new LinCategory();
                tempCategory.setCode(cursor.getInt(cursor.getColumnIndex("code")));
                tempCategory.setName(cursor.getString(cursor.getColumnIndex("name")));
                tempList.add(tempCategory);
                cursor.moveToNext();
            }
            cursor.close();
        }
        categoryList = tempList;
        // Closes the session that was awaited above; nothing later in onCreate reads from
        // dbInstance.
        OrdersDatabase.getInstance().close();


        ArrayList seriesNames = new ArrayList();
        
        for (int i = 0; i < seriesList.size(); i++) {
            // Builds the series labels from column 2 of each row, so spinner position i shows
            // seriesList row i.
            seriesNames.add((String) ((List) seriesList.get(i)).get(2));
        }
        ArrayAdapter seriesAdapter = new ArrayAdapter(this, R.layout.spinner_item, seriesNames);
        seriesSpinner.setAdapter(seriesAdapter);

        ArrayList vatRates1 = new ArrayList();
        for (int i = 0; i < vatList.size(); i++) {
            // Builds the labels from the percentage column, so a row of "24" shows as "24 %".
            vatRates1.add((String) ((List) vatList.get(i)).get(2) + " %");
        }
        ArrayAdapter vatAdapter1 = new ArrayAdapter(this, R.layout.spinner_item, vatRates1);
        ArrayAdapter vatAdapter2 = new ArrayAdapter(this, R.layout.spinner_item, vatRates1);
        vatSpinner1.setAdapter(vatAdapter1);
        vatSpinner2.setAdapter(vatAdapter2);

        // Preselects the default VAT codes of the series at selectedSeriesPosition, which is still
        // 0 here. This runs only after both VAT adapters exist, because setSelection needs them.
        selectSavedVats();
        ArrayList categoryNames = new ArrayList();
        // This placeholder takes spinner position 0, so a category cannot sit at position 0.
        categoryNames.add("Επιλογή κατηγορίας...");

        for (int i = 0; i < categoryList.size(); i++) {
            categoryNames.add(((LinCategory) categoryList.get(i)).getName());
        }
        ArrayAdapter categoryAdapter = new ArrayAdapter(this, R.layout.spinner_item, categoryNames);
        categorySpinner.setAdapter(categoryAdapter);

        // Takes the edit path. Both line flags are cleared, then the header and line rows of that
        // findoc are read.
        if (!findocId.equals("")) {

            line1Enabled = false;
            line2Enabled = false;

            OrdersDatabase selectDbInstance = OrdersDatabase.getInstance().awaitInstance();
            ArrayList tempFindocList = new ArrayList();

            // Joins linSeries to the findoc row so the series fields come back with the header.
            // Aliases let the columns be read by name below.
            cursor = selectDbInstance.db.rawQuery("select findoc, findocFld1 as afm, linSeries.series, comments2 as fincode, findoc.aa as aa, findoc.date, findocFld2, vatValue, comments,  acnmsk, acnmsk1, linSeries.code, linSeries.name, findoc.sumamnt, findoc.series as savedSeries, findoc.payment as linCategory  from findoc left join linSeries on findoc.series = linSeries.linSeries  where findoc.type = 4 and findoc=?",
                    new String[]{findocId});

            if (cursor != null) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    // Flattens the row into 16 entries: 0 findoc, 1 afm, 2 series, 3 fincode, 4
                    // aa, 5 date, 6 findocFld2, 7 vatValue, 8 comments, 9 acnmsk, 10 acnmsk1, 11
                    // code, 12 name, 13 sumamnt, 14 savedSeries, 15 linCategory. Extra matching
                    // rows would append after index 15, and those entries are never read.
                    LinActivity.addColumns(cursor, tempFindocList, "findoc", "afm", "series");
                    LinActivity.addColumns(cursor, tempFindocList, "fincode", "aa", "date");
                    LinActivity.addColumns(cursor, tempFindocList, "findocFld2", "vatValue", "comments");
                    LinActivity.addColumns(cursor, tempFindocList, "acnmsk", "acnmsk1", "code");
                    LinActivity.addColumns(cursor, tempFindocList, "name", "sumamnt", "savedSeries");
                    tempFindocList.add(cursor.getString(cursor.getColumnIndex("linCategory")));
                    cursor.moveToNext();
                }
                cursor.close();
            }

            ArrayList tempMtrlineList = new ArrayList();
            // The mtrl column of a line holds a VAT code, the same value that insertMtrline
            // receives from vatList column 0.
            cursor = selectDbInstance.db.rawQuery("select mtrl, value, comments, value2, mtrlines  from mtrlines where findoc=?",
                    new String[]{findocId});

            if (cursor != null) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    ArrayList tempArray = new ArrayList<>();
                    LinActivity.addColumns(cursor, tempArray, "mtrl", "value", "comments");
                    tempArray.add(cursor.getString(cursor.getColumnIndex("value2")));
                    tempArray.add(cursor.getString(cursor.getColumnIndex("mtrlines")));
                    tempMtrlineList.add(tempArray);
                    cursor.moveToNext();
                }
                cursor.close();
            }
            OrdersDatabase.getInstance().close();

            // If no header row matched, the form keeps its new-document contents even though
            // findocId is set.
            if (tempFindocList.size() > 0) {
                // Copies the AFM, the document code (stored in comments2) and the comments into
                // their fields.
                customerAfm.setText((String) tempFindocList.get(1));
                documentCode.setText((String) tempFindocList.get(3));
                comments.setText((String) tempFindocList.get(8));

                // setFormEnabled(true) runs first so that the AFM check below can narrow what it
                // enabled.
                if (mode == 0) {
                    setFormEnabled(true);
                    for (int i = 0; i < seriesList.size(); i++) {
                        if (((String) ((List) seriesList.get(i)).get(0))
                                .equalsIgnoreCase((String) tempFindocList.get(14))) {
                            seriesSpinner.setSelection(i);
                            seriesSpinner.setSelected(true);
                            // A series with a fixed AFM locks the field. Null, empty or "0" in
                            // column 3 leaves it editable.
                            customerAfm.setEnabled(((List) seriesList.get(i)).get(3) == null
                                    || ((String) ((List) seriesList.get(i)).get(3)).equals("")
                                    || ((String) ((List) seriesList.get(i)).get(3)).equals("0"));
                            break;
                        }
                    }
                    // Matches the stored payment value, parsed as an integer, against each
                    // category code and selects position i + 1. Integer.parseInt throws when that
                    // value is null or not an integer.
                    for (int i = 0; i < categoryList.size(); i++) {
                        if (((LinCategory) categoryList.get(i)).getCode() ==
                                Integer.parseInt((String) tempFindocList.get(15))) {
                            categorySpinner.setSelection(i + 1);
                            categorySpinner.setSelected(true);
                            break;

                        }
                    }
                } else {
                    setFormEnabled(false);
                }


                // Splits the stored dd/MM/yyyy text into day, month and year. The month minus 1
                // gives DatePicker's zero-based month.
                String[] tempDateFields = ((String) tempFindocList.get(5)).split("/");
                if (tempDateFields.length > 0) {
                    datePicker.updateDate(Integer.parseInt(tempDateFields[2]),
                            Integer.parseInt(tempDateFields[1]) - 1, Integer.parseInt(tempDateFields[0]));
                }
                // The series of an existing document cannot change in any mode, because its number
                // was already issued under that series.
                seriesSpinner.setEnabled(false);


                if (tempMtrlineList.size() > 0) {
                    for (int i = 0; i < vatList.size(); i++) {
                        if (((String) ((List) tempMtrlineList.get(0)).get(0)).equals(((List) vatList.get(i)).get(0))) {
                            vatSpinner1.setSelection(i);
                            vatSpinner1.setSelected(true);
                            // The spinner's listener runs only after layout, so the rate is set here,
                            // before the net below is computed with it.
                            vatRate1 = Float.parseFloat((String) ((List) vatList.get(i)).get(2));
                            // Setting i to the size ends the loop at the first match.
                            i = vatList.size();
                        }
                    }
                    // Only the net is loaded. The VAT and gross fields of the line are not filled
                    // from the stored row here.
                    netPrice1.setText(priceFormatter.round((String) ((List) tempMtrlineList.get(0)).get(1), "price", 0));
                    mtrlComments1 = (String) ((List) tempMtrlineList.get(0)).get(2);
                    // Keeps the row key so that Save updates or deletes this exact line.
                    mtrlLineId1 = (String) ((List) tempMtrlineList.get(0)).get(4);

                    if (tempMtrlineList.size() > 1) {
                        for (int i = 0; i < vatList.size(); i++) {
                            if (((String) ((List) tempMtrlineList.get(1)).get(0)).equals(((List) vatList.get(i)).get(0))) {
                                vatSpinner2.setSelection(i);
                                vatSpinner2.setSelected(true);
                                vatRate2 = Float.parseFloat((String) ((List) vatList.get(i)).get(2));
                                i = vatList.size();
                            }
                        }
                        netPrice22.setText(priceFormatter.round((String) ((List) tempMtrlineList.get(1)).get(1), "price", 0));
                        mtrlComments2 = (String) ((List) tempMtrlineList.get(1)).get(2);
                        mtrlLineId2 = (String) ((List) tempMtrlineList.get(1)).get(4);
                    }
                } else {
                    // A document without lines gets the series default VAT rates.
                    selectSavedVats();
                }

                // findocFld2 holds the net total and vatValue holds the VAT total. They are
                // written back into paidAmount and vatAmount below.
                storedNetTotal = (String) tempFindocList.get(6);
                storedVatTotal = (String) tempFindocList.get(7);

                paidAmount.setText(priceFormatter.round((String) tempFindocList.get(6), "value", 0));
                vatAmount.setText(priceFormatter.round((String) tempFindocList.get(7), "value", 0));
            }

        } else {
            // A new document gets the default VAT rates of the first series.
            selectSavedVats();
        }

    }

    public final void recalcTotalPrice1() {
        float netPrice1Value = 0;
        float netPrice2Value = 0;
        try {
            netPrice1Value = Float.parseFloat(grossValue1.getText().toString());
        } catch (Exception e1) {

        }

        try {
            netPrice2Value = Float.parseFloat(grossValue2.getText().toString());
        } catch (Exception e1) {
        }

        float total = netPrice1Value + netPrice2Value;
        grandTotal.setText(priceFormatter.round(total, "value", 0));
    }

    public final void recalcTotalPrice2() {
        float netPrice1Value = 0;
        float netPrice22Value = 0;


        try {
            netPrice1Value = Float.parseFloat(netPrice1.getText().toString());
        } catch (Exception e1) {
        }


        try {
            netPrice22Value = Float.parseFloat(netPrice22.getText().toString());
        } catch (Exception e1) {
        }

        float total = netPrice1Value + netPrice22Value;
        paidAmount.setText(priceFormatter.round(total, "value", 0));
    }

    /**
     * Writes the two line VAT amounts into vatAmount, the VAT total, so 24 and 12 give 36.
     * Unparsable text counts as 0.
     */
    public final void recalcTotalPrice3() {
        float netPrice2Value = 0;
        float discount2Value = 0;

        try {
            netPrice2Value = Float.parseFloat(netPrice2.getText().toString());
        } catch (Exception e1) {
        }

        try {
            discount2Value = Float.parseFloat(discountAmount2.getText().toString());
        } catch (Exception e1) {

        }

        float total = netPrice2Value + discount2Value;
        vatAmount.setText(priceFormatter.round(total, "value", 0));
    }

    // Date as dd/MM/yyyy
    public final String buildDateString() {

        // DatePicker months run from 0 to 11, so 1 is added to get the calendar month.
        int month = datePicker.getMonth() + 1;
        int year = datePicker.getYear();
        int day = datePicker.getDayOfMonth();

        String dateString = "";
        // Zero-pads the day and the month to two digits, so day 5 is written as "05". The year is
        // appended unpadded.
        if (day < 10) {
            dateString = "0" + day;
        } else {
            dateString = String.valueOf(day);
        }

        dateString += "/";
        if (month < 10) {
            dateString += ("0" + month) + "/";
        } else {
            dateString += String.valueOf(month) + "/";
        }

        dateString += String.valueOf(year);
        return dateString;
    }

    @Override
    public final void onBackPressed() {
        // The back button syncs only when the clear-screen setting is not "true"; with "true",
        // each successful save has already started a sync.
        if (clearScreenFlag.equalsIgnoreCase("false")) {
            syncIfOnline();
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.linsaveBtn:

                // Takes the insert path when no document is open and the update path otherwise.
                // Both paths validate the form first.
                if (findocId.equals("")) {
                    if (validateForm()) {
                        // Reserves a number only once. If the insert below throws, nextNumber
                        // keeps its value, so a retry reuses the same number without raising the
                        // counter again.
                        if (nextNumber == 0) {
                            // next document number of the series, kept in the settings preferences
                            new SettingsManager();
                            int currentSeries = selectedSeries;
                            // The counter key is "linseries:" plus the series, and a missing key
                            // counts as "0". A stored "41" makes this document 42 and stores "42".
                            nextNumber = Integer.parseInt(OrdersApplication.getContext().getSharedPreferences("SettingsActivity", 0)
                                    .getString("linseries:" + currentSeries, "0"));
                            int newNumber = nextNumber + 1;
                            new SettingsManager();
                            SharedPreferences.Editor editor = OrdersApplication.getContext().getSharedPreferences("SettingsActivity", 0).edit();
                            editor.putString("linseries:" + currentSeries, String.valueOf(newNumber));
                            // apply writes the preference in the background; the number in
                            // nextNumber is already final.
                            editor.apply();
                            nextNumber = newNumber;
                        }
                        // series prefix, zero padded number, 10 characters in total
                        String nextNo = String.valueOf(nextNumber);
                        String paddedSeriesNumber = (String) ((List) seriesList.get(selectedSeriesPosition)).get(1);
                        StringBuilder paddedNumberBuilder = new StringBuilder(paddedSeriesNumber);

                        // Pads zeros so that prefix, zeros and number total 10 characters when
                        // they fit. Prefix "AB" and number 7 give 7 zeros: "AB00000007".
                        for (int i = paddedSeriesNumber.length(); i < 10 - nextNo.length(); i++) {
                            paddedNumberBuilder.append("0");
                        }
                        paddedNumberBuilder.append(nextNo);
                        String paddedNumberWithSeries = paddedNumberBuilder.toString();

                        try {
                            OrdersDatabase dbInstance = OrdersDatabase.getInstance().awaitInstance();
                            // This local findocId holds the new row's key for the line inserts.
                            // The field stays empty, so the screen remains in new-document mode.
                            String findocId = dbInstance.insertFindoc(String.valueOf(selectedSeries), customerAfm.getText().toString(), 
                                    documentCode.getText().toString(), buildDateString(),
                                    priceFormatter.round(grandTotal.getText().toString(), "value", 0),
                                    priceFormatter.round(vatAmount.getText().toString(), "value", 0),
                                    comments.getText().toString(), 
                                    paddedNumberWithSeries,
                                    priceFormatter.round(paidAmount.getText().toString(), "value", 0),
                                    String.valueOf(paymentMethod));


                            if (!netPrice1.getText().toString().equals("")
                                    && !netPrice1.getText().toString().equals("0.00")) {
                                dbInstance.insertMtrline(findocId, (String) ((List) vatList.get(selectedVatPosition1)).get(0),
                                        priceFormatter.round(netPrice1.getText().toString(), "price", 0),
                                        priceFormatter.round(netPrice2.getText().toString(), "price", 0),
                                        priceFormatter.round(grossValue1.getText().toString(), "value", 0));
                            }

                            if (!netPrice22.getText().toString().equals("")
                                    && !netPrice22.getText().toString().equals("0.00")) {
                                dbInstance.insertMtrline(findocId, (String) ((List) vatList.get(selectedVatPosition2)).get(0),
                                        priceFormatter.round(netPrice22.getText().toString(), "price", 0),
                                        priceFormatter.round(discountAmount2.getText().toString(), "price", 0),
                                        priceFormatter.round(grossValue2.getText().toString(), "value", 0));
                            }
                            // Closes the session before the message, whether zero, one or two
                            // lines were inserted.
                            OrdersDatabase.getInstance().close();
                            DialogUtils.showToast(0, this, "Το έξοδο καταχωρήθηκε επιτυχώς.");

                            if (clearScreenFlag.equalsIgnoreCase("true")) {
                                syncIfOnline();
                                finish();
                            } else {
                                resetForm();
                            }
                        } catch (Exception e1) {
                            // Any exception from the inserts ends here. Rows written before the
                            // failure are not removed by this code.
                            DialogUtils.showMessage(this, "", "Παρουσιάστηκε κάποιο σφάλμα στην καταχώρηση του εξόδου!!!");
                        }
                    } else {
                        DialogUtils.showMessage(this, "", "Δεν έχετε συμπληρώσει τα απαραίτητα πεδία!!!");
                    }
                } else {
                    if (validateForm()) {
                        try {
                            OrdersDatabase dbInstance = OrdersDatabase.getInstance().awaitInstance();
                            // The nine arguments follow the placeholder order of the update
                            // statement below, with the findoc key last.
                            String[] updateArgs = new String[9];
                            String currentFindoc = findocId;
                            String afm = customerAfm.getText().toString();
                            String docCode = documentCode.getText().toString();
                            updateArgs[0] = buildDateString();
                            String total = priceFormatter.round(grandTotal.getText().toString(), "value", 0);
                            String vatTotal = priceFormatter.round(vatAmount.getText().toString(), "value", 0);
                            updateArgs[1] = comments.getText().toString();
                            updateArgs[2] = total;
                            updateArgs[3] = vatTotal;
                            updateArgs[4] = docCode;
                            updateArgs[5] = afm;
                            updateArgs[6] = priceFormatter.round(paidAmount.getText().toString(), "value", 0);
                            updateArgs[7] = String.valueOf(paymentMethod);
                            SQLiteDatabase uDb = dbInstance.db;
                            updateArgs[8] = currentFindoc;
                            // the update runs once the cursor is moved
                            Cursor cursor = uDb.rawQuery("update findoc set date=?, comments = ?, sumamnt = ?, vatValue=?, comments2=?, findocFld1 = ?, findocFld2 = ?, payment = ?  where findoc = ? and findoc.type = 4",
                                    updateArgs);
                            if (cursor != null) {
                                cursor.moveToFirst();
                                cursor.close();
                            }

                            if (!netPrice1.getText().toString().equals("")
                                    && !netPrice1.getText().toString().equals("0.00")) {
                                dbInstance.updateOrInsertMtrline((String) ((List) vatList.get(selectedVatPosition1)).get(0),
                                        priceFormatter.round(netPrice1.getText().toString(), "price", 0),
                                        priceFormatter.round(netPrice2.getText().toString(), "price", 0),
                                        priceFormatter.round(grossValue1.getText().toString(), "value", 0), mtrlLineId1, findocId);
                            } else {
                                // A line cleared to empty or "0.00" deletes its stored row, if it
                                // has one.
                                if (!mtrlLineId1.equals("0")) {
                                    SQLiteDatabase wDb = dbInstance.db;
                                    wDb.delete("mtrlines", "mtrlines = ?", new String[]{mtrlLineId1});
                                }
                            }

                            if (!netPrice22.getText().toString().equals("")
                                    && !netPrice22.getText().toString().equals("0.00")) {
                                dbInstance.updateOrInsertMtrline((String) ((List) vatList.get(selectedVatPosition2)).get(0),
                                        priceFormatter.round(netPrice22.getText().toString(), "price", 0),
                                        priceFormatter.round(discountAmount2.getText().toString(), "price", 0),
                                        priceFormatter.round(grossValue2.getText().toString(), "value", 0), mtrlLineId2, findocId);
                            } else if (!mtrlLineId2.equals("0")) {
                                SQLiteDatabase wDb = dbInstance.db;
                                wDb.delete("mtrlines", "mtrlines = ?", new String[]{mtrlLineId2});
                            }
                            OrdersDatabase.getInstance().close();
                            DialogUtils.showToast(0, this, "Το έξοδο ενημερώθηκε επιτυχώς.");

                            // Follows the same close-or-reset rule as the insert path.
                            if (clearScreenFlag.equalsIgnoreCase("true")) {
                                syncIfOnline();
                                finish();
                            } else {
                                resetForm();
                            }
                        } catch (Exception e1) {
                            DialogUtils.showMessage(this, "", "Παρουσιάστηκε κάποιο σφάλμα στην ενημέρωση του εξόδου!!!");
                        }
                    } else {
                        DialogUtils.showMessage(this, "", "Δεν έχετε συμπληρώσει τα απαραίτητα πεδία!!!");
                    }
                }
                break;
            case R.id.linCancelBtn:
                finish();
                break;
        }
    }

    /**
     * Returns every field that chooses the Save path to the new-document state: findocId, mode,
     * nextNumber and both line keys.
     */
    public final void resetForm() {
        findocId = "";
        mode = 2;
        // Setting this to 0 makes the next save reserve a fresh number from the series counter.
        nextNumber = 0;
        documentCode.setText("");
        comments.setText("");
        
        line1Enabled = true;
        line2Enabled = true;
        netPrice1.setText("0.00");
        netPrice22.setText("0.00");

        vatSpinner1.setSelection(0);
        vatSpinner1.setSelected(true);
        vatSpinner2.setSelection(0);
        vatSpinner2.setSelected(true);
        // Position 0 is the category prompt.
        categorySpinner.setSelection(0);
        categorySpinner.setSelected(true);

        storedNetTotal = "0.00";
        storedVatTotal = "0.00";
        mtrlComments1 = "0.00";
        mtrlLineId1 = "0";
        mtrlComments2 = "0.00";
        mtrlLineId2 = "0";

        // The new entry defaults to the current date.
        Time today = new Time();
        today.setToNow();
        datePicker.updateDate(today.year, today.month, today.monthDay);
        setFormEnabled(true);
        seriesSpinner.setEnabled(true);
        // Reselects the first series and applies its fixed-AFM rule: the series AFM is copied and
        // locked, or the field is cleared and unlocked.
        if (seriesList.size() > 0) {
            seriesSpinner.setSelection(0);
            seriesSpinner.dispatchSetSelected(true);
            // As in the edit path in onCreate, null, empty or "0" counts as "no fixed AFM" here.
            // Any other value is copied into the field and locks it.
            if (((List) seriesList.get(0)).get(3) == null
                    || ((String) ((List) seriesList.get(0)).get(3)).equals("")
                    || ((String) ((List) seriesList.get(0)).get(3)).equals("0")) {
                customerAfm.setText("");
                customerAfm.setEnabled(true);
            } else {
                customerAfm.setText((String) ((List) seriesList.get(0)).get(3));
                customerAfm.setEnabled(false);
            }
        }

        // The menu may not be created yet, and mode is now 2, so the item is hidden.
        if(saveMenuItem != null) {
            saveMenuItem.setVisible(false);
        }

        // This uses selectedSeriesPosition, which resetForm does not change.
        selectSavedVats();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.document_view, menu);
        saveMenuItem = menu.findItem(R.id.action_save);
        // Shows the action_save item only for an opened document whose mode is neither 1 nor 2,
        // for example mode 0.
        saveMenuItem.setVisible(mode != 1
                && mode != 2);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_settings:
                // Opens the document list with FLAG_ACTIVITY_CLEAR_TASK and then closes this
                // screen.
                Intent intent = new Intent(this, LinList.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            // Deletes the open document: its mtrlines and giftMtrl rows first, then the findoc
            // header. The form is then reset.
            case R.id.action_save:
                OrdersDatabase dbInstance = OrdersDatabase.getInstance().awaitInstance();
                String condClause = findocId;
                dbInstance.db.delete("mtrlines", "findoc = ?", new String[]{condClause});
                dbInstance.db.delete("giftMtrl", "findoc = ?", new String[]{condClause});
                dbInstance.db.delete("findoc", "findoc = ?", new String[]{condClause});
                OrdersDatabase.getInstance().close();
                resetForm();
                break;
            case R.id.action_add:
                resetForm();
                break;
        }
        // Returns false for every item, including the ones handled above.
        return false;
    }

    
    public final void syncIfOnline() {
        String isOnline = new SettingsManager().getOnline();
        OrdersApplication ordersApplication = ((OrdersApplication) getApplicationContext());

        // A sync starts only when the online setting is "true" and the application's
        // syncInProgress flag is clear.
        if (isOnline.equalsIgnoreCase("true")) {
            if (!ordersApplication.syncInProgress) {
                // Sends everything on the thread pool executor, so the task runs in parallel with
                // other AsyncTasks instead of queueing behind them.
                new SyncTask(this, "sendAll", false, true, true, null, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            }
        }
    }

    // Preselects the default vat rates of the selected series
    public final void selectSavedVats() {
        // Series defaults apply only when both lists have rows. Otherwise both spinners fall back
        // to position 0.
        if (seriesList != null && seriesList.size() > 0 &&
                (vatList != null && vatList.size() > 0)) {

            for (int i = 0; i < vatList.size(); i++) {
                if (((String) ((List) vatList.get(i)).get(0)).equalsIgnoreCase(
                        (String) ((List) seriesList.get(selectedSeriesPosition)).get(4))) {
                    vatSpinner1.setSelection(i);
                    vatSpinner1.setSelected(true);
                    i = vatList.size();
                }
            }

            for (int i = 0; i < vatList.size(); i++) {
                if (((String) ((List) vatList.get(i)).get(0)).equalsIgnoreCase(
                        (String) ((List) seriesList.get(selectedSeriesPosition)).get(5))) {
                    vatSpinner2.setSelection(i);
                    vatSpinner2.setSelected(true);
                    i = vatList.size();
                }
            }
        } else {
            // Any exception from this fallback is printed and ignored.
            try {
                vatSpinner1.setSelection(0);
                vatSpinner1.setSelected(true);
                vatSpinner2.setSelection(0);
                vatSpinner2.setSelected(true);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Toggles the fields and the VAT spinners. The series and category spinners are not changed
     * here.
     */
    public final void setFormEnabled(final boolean status) {
        documentCode.setEnabled(status);
        customerAfm.setEnabled(status);
        netPrice1.setEnabled(status);
        netPrice2.setEnabled(status);
        grossValue1.setEnabled(status);
        netPrice22.setEnabled(status);
        discountAmount2.setEnabled(status);
        grossValue2.setEnabled(status);
        paidAmount.setEnabled(status);
        vatAmount.setEnabled(status);
        grandTotal.setEnabled(status);
        vatSpinner1.setEnabled(status);
        vatSpinner2.setEnabled(status);
        comments.setEnabled(status);
        datePicker.setEnabled(status);

        // A disabled form is also hidden, so read-only documents show only the fields outside
        // formContainer.
        if (status == false) {
            formContainer.setVisibility(View.GONE);
        } else {
            formContainer.setVisibility(View.VISIBLE);
        }
    }

    // Mode 1: from net, 2: from vat, 3: from gross value
    public final void recalcFromNetPrice1() {
        // In mode 1, net 100 at rate 24 gives VAT 24 and gross 124. Commas are read as decimal
        // points.
        if (discountMode1 == 1) {
            float netValue = 0;

            try {
                netValue = Float.parseFloat(netPrice1.getText().toString().replace(",", "."));
            } catch (Exception e1) {
            }

            float vatValue = netValue * vatRate1 / 100;
            float grossValue = netValue + vatValue;
            netPrice2.setText(priceFormatter.round(vatValue, "price", 0));
            grossValue1.setText(priceFormatter.round(grossValue, "value", 0));
        } else if (discountMode1 == 2) {
            float vatValue = 0;

            try {
                vatValue = Float.parseFloat(netPrice2.getText().toString().replace(",", "."));
            } catch (Exception e1) {

            }

            float netValue;
            // A zero rate cannot be reversed from the VAT amount, so the net becomes 0 instead of
            // dividing by zero.
            if (vatRate1 > 0) {
                netValue = vatValue / vatRate1 * 100;
            } else {
                netValue = 0;
            }
            float grossValue = netValue + vatValue;
            netPrice1.setText(priceFormatter.round(netValue, "price", 0));
            grossValue1.setText(priceFormatter.round(grossValue, "value", 0));
        } else if (discountMode1 == 3) {
            float grossValue = 0;

            try {
                grossValue = Float.parseFloat(grossValue1.getText().toString().replace(",", "."));
            } catch (Exception e1) {

            }
            float netValue;
            // Gross 124 at rate 24 gives 124 / 1.24 = 100 net, and 24 VAT is the remainder.
            netValue = grossValue / (1 + vatRate1 / 100);
            float vatValue = grossValue - netValue;
            netPrice1.setText(priceFormatter.round(netValue, "price", 0));
            netPrice2.setText(priceFormatter.round(vatValue, "price", 0));
        }

        // Refreshes the grand, VAT and net totals, in that order, after the line fields change.
        recalcTotalPrice1();
        recalcTotalPrice3();
        recalcTotalPrice2();
    }

    public final void recalcFromNetPrice2() {
        if (discountMode2 == 1) {
            float netValue = 0;

            try {
                netValue = Float.parseFloat(netPrice22.getText().toString().replace(",", "."));
            } catch (Exception e1) {

            }
            float vatValue = netValue * vatRate2 / 100;
            float grossValue = netValue + vatValue;
            discountAmount2.setText(priceFormatter.round(vatValue, "price", 0));
            grossValue2.setText(priceFormatter.round(grossValue, "value", 0));
        } else if (discountMode2 == 2) {
            float vatValue = 0;

            try {
                vatValue = Float.parseFloat(discountAmount2.getText().toString().replace(",", "."));
            } catch (Exception e1) {

            }
            float netValue;
            if (vatRate2 > 0) {
                netValue = vatValue / vatRate2 * 100;
            } else {
                netValue = 0;
            }
            float grossValue = netValue + vatValue;
            netPrice22.setText(priceFormatter.round(netValue, "price", 0));
            grossValue2.setText(priceFormatter.round(grossValue, "value", 0));
        } else if (discountMode2 == 3) {
            float grossValue = 0;

            try {
                grossValue = Float.parseFloat(grossValue2.getText().toString().replace(",", "."));
            } catch (Exception e1) {
            }

            float netValue;
            netValue = grossValue / (1 + vatRate2 / 100);
            float vatValue = grossValue - netValue;
            netPrice22.setText(priceFormatter.round(netValue, "price", 0));
            discountAmount2.setText(priceFormatter.round(vatValue, "price", 0));
        }
        // Refreshes the grand, VAT and net totals, in that order, after the line fields change.
        recalcTotalPrice1();
        recalcTotalPrice3();
        recalcTotalPrice2();
    }

    /**
     * Sets grandTotal to the net total plus the VAT total, accepting commas, so 150 and 36 give
     * 186. An unparsable field counts as 0.
     */
    public final void recalcGrandTotal() {
        float totalPrice = 0;
        float vatPrice = 0;

        try {
            totalPrice = Float.parseFloat(paidAmount.getText().toString().replace(",", "."));
        } catch (Exception e1) {
        }

        try {
            vatPrice = Float.parseFloat(vatAmount.getText().toString().replace(",", "."));
        } catch (Exception e1) {
        }

        float grandTotalValue = totalPrice + vatPrice;
        grandTotal.setText(priceFormatter.round(grandTotalValue, "value", 0));
    }
    
    /** Adds the text of the three columns of the cursor's current row to list, in that order. */
    public static void addColumns(Cursor cursor, List list, String column1, String column2, String column3) {
        // Cursor.getColumnIndex returns -1 for a missing column, and getString then throws.
        list.add(cursor.getString(cursor.getColumnIndex(column1)));
        list.add(cursor.getString(cursor.getColumnIndex(column2)));
        list.add(cursor.getString(cursor.getColumnIndex(column3)));
    }

    /**
     * Requires a document code, a non-empty net total, a non-empty VAT total and a non-zero
     * series. The line amounts are not checked.
     */
    public final boolean validateForm() {
        boolean hasDocCode = !documentCode.getText().toString().equals("");
        boolean hasPaidAmount = !paidAmount.getText().toString().equalsIgnoreCase("");
        boolean hasVatAmount = !vatAmount.getText().toString().equalsIgnoreCase("");
        // This equals selectedSeries != 0.
        boolean hasSeries = !String.valueOf(selectedSeries).equalsIgnoreCase("0");
        
        if(!hasDocCode) {
            return false;
        }
        
        if(!hasPaidAmount) {
            return false;
        }
        
        if(!hasVatAmount) {
            return false;
        }
        
        if(!hasSeries) {
            return false;
        }
        
        return true;
    }
}

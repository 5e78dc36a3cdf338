/*
 * Shows one day's type-4 documents from the local orders database in a list that ends with a
 * totals row, and moves between days one at a time. loadLines works out the date from today plus
 * dayOffset, queries the matching rows, turns each into a column map and appends a sum row before
 * setting a new adapter. The next and previous buttons change dayOffset and reload. Tapping a row
 * opens LinActivity with the row's findoc and a flag read from the colour of its type cell.
 */
package com.erp.orders.activities;

import com.erp.orders.R;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import database.OrdersDatabase;
import com.erp.orders.misc.MyFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LinList extends AppCompatActivity implements View.OnClickListener {
   /**
    * Paired by position with columnIds and passed together with them to RowColorAdapter; each row
    * map is filled under these keys.
    */
   public static final String[] columnKeys = new String[]{"findoc", "type", "afm", "aa", "value", "vat"};
   public static final int[] columnIds = new int[]{R.id.etLinFindoc, R.id.etLinType, R.id.etLinAfm, R.id.etLinAA, R.id.etLinValue, R.id.etLinVatValue};
   public LinearLayout emptyView;
   public EditText dateField;
   /**
    * Number of days away from today for the shown list; it starts at 0 and moves by one per next
    * or previous press.
    */
   public int dayOffset;
   public MyFormatter formatter;
   /**
    * Raw query rows of the last load, each a list of column strings; it is replaced on every
    * loadLines call.
    */
   public ArrayList results;
   /**
    * Row maps handed to the adapter: data rows followed by one totals row. The same list is reused
    * and cleared between loads.
    */
   public final ArrayList rows = new ArrayList();
   public ListView listView;

   /**
    * Loads the documents dated today plus offset days (offset -1 gives yesterday) and rebuilds
    * rows and the adapter.
    */
   public final void loadLines(int offset) {
      Calendar calendar = Calendar.getInstance();
      SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
      String today = dateFormat.format(new Date());

      try {
         // start from today at midnight
         calendar.setTime(dateFormat.parse(today));
      } catch (ParseException e) {
         e.printStackTrace();
      }

      // Field 5 is Calendar.DATE, so offset counts in days and rolls over month and year ends.
      calendar.add(5, offset);
      this.dateField.setText(dateFormat.format(calendar.getTime()));
      OrdersDatabase ordersDatabase = OrdersDatabase.getInstance().awaitInstance();
      // Throws NullPointerException at once when no database instance was returned.
      ordersDatabase.getClass();
      ArrayList lines = new ArrayList();
      // Stored dates are dd/MM/yyyy text, so the substr pieces rebuild them as yyyyMMdd to compare
      // with the shown local date in the same form. The left join keeps documents without a
      // matching series, whose name is then null. Only rows with authSession below 1 are listed.
      String query = "select  findoc, ifnull(findocFld1, '') as afm , findoc.aa as aa, findocFld2, vatValue, sended, name  from findoc left join linSeries on findoc.series = linSeries.linSeries where findoc.type = 4 and findoc.authSession < 1 and substr(findoc.date,7,4)||substr(findoc.date,4,2)||substr(findoc.date,1,2) =  ? ";
      // The bound parameter is the same day shown in dateField, formatted as yyyyMMdd to match the
      // rebuilt column.
      Cursor cursor = ordersDatabase.db.rawQuery(query, new String[]{new SimpleDateFormat("yyyyMMdd").format(calendar.getTime())});
      if (cursor != null) {
         cursor.moveToFirst();

         while(!cursor.isAfterLast()) {
            ArrayList line = new ArrayList();
            LinActivity.addColumns(cursor, line, "findoc", "afm", "sended");
            LinActivity.addColumns(cursor, line, "aa", "findocFld2", "vatValue");
            // The series name is appended last, after the columns added by the two addColumns
            // calls.
            line.add(cursor.getString(cursor.getColumnIndex("name")));
            lines.add(line);
            cursor.moveToNext();
         }

         cursor.close();
      }

      this.results = lines;
      // The database is closed only after the cursor has been fully read and closed.
      OrdersDatabase.getInstance().close();
      // With no lines the layout is hidden (GONE) and the adapter is left as it is; otherwise the
      // layout is made visible and the list is rebuilt.
      if (this.results.size() == 0) {
         this.emptyView.setVisibility(8);
      } else {
         this.emptyView.setVisibility(0);
         ArrayList results = this.results;
         ArrayList rows = this.rows;
         rows.clear();
         double totalValue = 0.0D;
         double totalVat = 0.0D;

         for(int index = 0; index < results.size(); ++index) {
            HashMap row = new HashMap();
            // List positions 0, 6, 1 and 3 fill findoc, type, afm and aa; position 2 is not shown.
            row.put(columnKeys[0], (String)((List)results.get(index)).get(0));
            row.put(columnKeys[1], (String)((List)results.get(index)).get(6));
            row.put(columnKeys[2], (String)((List)results.get(index)).get(1));
            row.put(columnKeys[3], (String)((List)results.get(index)).get(3));

            double value;
            try {
               // Commas become dots, so a value such as "12,5" parses as 12.5; an unparsable value
               // counts as 0 both in the row and in the total.
               value = Double.parseDouble(((String)((List)results.get(index)).get(4)).replace(",", "."));
            } catch (Exception e) {
               e.printStackTrace();
               value = 0.0D;
            }

            row.put(columnKeys[4], this.formatter.round(value, "value", 0));

            double vat;
            try {
               // The VAT text is parsed as it is, without comma replacement; a failure counts as
               // 0.
               vat = Double.parseDouble((String)((List)results.get(index)).get(5));
            } catch (Exception e) {
               e.printStackTrace();
               vat = 0.0D;
            }

            row.put(columnKeys[5], this.formatter.round(vat, "value", 0));
            totalValue += value;
            totalVat += vat;
            rows.add(row);
         }

         // totals row
         HashMap totalRow = new HashMap();
         // The totals row has an empty findoc and no afm key, and its type cell carries the total
         // label. For example, values 10.5 and 4 give a total value of 14.5.
         totalRow.put(columnKeys[0], "");
         totalRow.put(columnKeys[1], this.getString(R.string.total_row_label));
         totalRow.put(columnKeys[3], "");
         totalRow.put(columnKeys[4], this.formatter.round(totalValue, "value", 0));
         totalRow.put(columnKeys[5], this.formatter.round(totalVat, "value", 0));
         rows.add(totalRow);
         // A new adapter is built on every load that has lines.
         RowColorAdapter adapter = new RowColorAdapter(this, this, rows, columnKeys, columnIds);
         this.listView.setAdapter(adapter);
      }

   }

   /**
    * Called for a tapped row cell and reads the first and second cells of its parent row; a row
    * whose first cell is empty opens nothing.
    */
   public void linClick(View view) {
      ViewGroup parent = (LinearLayout)view.getParent();
      TextView findocView = (TextView)parent.getChildAt(0);
      TextView typeView = (TextView)parent.getChildAt(1);
      if (!findocView.getText().toString().equals("")) {
         ColorDrawable background = (ColorDrawable)typeView.getBackground();
         Intent intent = new Intent(this, LinActivity.class);
         Bundle bundle = new Bundle();
         // Only an exact colour match gives flag 0; any other colour, even a close shade, gives 1.
         if (background.getColor() == Color.rgb(236, 74, 50)) {
            bundle.putInt("flag", 0);
         } else {
            bundle.putInt("flag", 1);
         }

         bundle.putString("findoc", findocView.getText().toString());
         intent.putExtras(bundle);
         this.startActivity(intent);
      }

   }

   @Override
   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.btListNextDate:
         ++this.dayOffset;
         // rows is cleared here too because loadLines clears it only when the new day has lines,
         // so an empty day would otherwise keep the old rows.
         this.rows.clear();
         this.listView.invalidate();
         this.loadLines(this.dayOffset);
         break;
      case R.id.btListPreviousDate:
         --this.dayOffset;
         this.rows.clear();
         this.listView.invalidate();
         this.loadLines(this.dayOffset);
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.linlist);
      this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar_04f3));
      this.setTitle("Λίστα εξόδων");
      this.formatter = new MyFormatter();
      this.listView = (ListView)this.findViewById(R.id.lvCosts);
      this.emptyView = (LinearLayout)this.findViewById(R.id.lOrdersList1);
      this.dateField = (EditText)this.findViewById(R.id.etDateTitle);
      ((Button)this.findViewById(R.id.btListNextDate)).setOnClickListener(this);
      ((Button)this.findViewById(R.id.btListPreviousDate)).setOnClickListener(this);
      // dayOffset is still 0 here, so the first load shows today.
      this.loadLines(this.dayOffset);
   }
}

/*
 * Builds day-grouped sections of documents for one category from the local database. Category 2000
 * reads SalesList rows with their line quantities, 2001 reads ReceiptsList rows through
 * getReceipts, and 2002 reads soaction rows whose finalDate is not '0'. Any other category yields
 * no rows and so an empty section list. The rows are grouped by date in query order, and each
 * group becomes a FindocSectionPojo carrying totals that suit its category. The database is
 * awaited, queried and closed within a single get call.
 */
package dorvolin;

import android.database.Cursor;

import com.erp.orders.activities.ExtractorFunction;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.model.ListSoaction;
import com.erp.orders.model.ReceiptsList;
import com.erp.orders.model.SalesList;
import com.erp.orders.pojos.FindocSectionPojo;
import com.erp.orders.viewmodels.FindocListViewModel;

import database.OrdersDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;


public final class FindocSectionsSupplier implements Supplier {
   public final int category;
   public final String fromDate;
   public final String toDate;
   public final int trdr;
   public final int branch;
   public final String series;
   /**
    * When false, QTY2 sums are skipped and each section's second quantity total is empty.
    */
   public final boolean computePairCount;

   public FindocSectionsSupplier(FindocListViewModel viewModel, int category, String fromDate, String toDate, int trdr, int branch, String series, boolean computePairCount) {
      this.category = category;
      this.fromDate = fromDate;
      this.toDate = toDate;
      this.trdr = trdr;
      this.branch = branch;
      this.series = series;
      this.computePairCount = computePairCount;
   }

   @Override
   public final Object get() {
      // The list starts empty so that an unknown category falls through to grouping with nothing
      // to group.
      List list = Collections.EMPTY_LIST;
      OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
      int category = this.category;
      String fromDate = this.fromDate;
      String toDate = this.toDate;
      int trdr = this.trdr;
      int branch = this.branch;
      if (category == 2000) {
         SettingsManager settings = new SettingsManager();
         // Each setting counts as on only when its text equals "true". The three settings choose
         // the delivery date or the document date, whether zero multipliers count as 1, and
         // whether sorting also uses the time.
         boolean orderByDelivery = settings.getOrderBy().equals("true");
         boolean showZeroBalances = settings.getShowZeroBalances().equals("true");
         boolean orderByTimeDesc = settings.getOrderByTimeDesc().equals("true");
         String amountFactor;
         String qtyFactor;
         // With zero balances shown, a tprms or itetprms of 0 is treated as 1 so the value is
         // kept; for example, sumamnt 50 with tprms 0 gives 50 instead of 0.
         if (showZeroBalances) {
            amountFactor = "(case when tprms = 0 then 1 else tprms end)";
            qtyFactor = "(case when itetprms = 0 then 1 else itetprms end ) as itetprms";
         } else {
            amountFactor = "tprms";
            qtyFactor = "itetprms";
         }
         // Stored dates are dd/MM/yyyy text, which the substr pieces rebuild as yyyyMMdd. fromDate
         // and toDate must also be yyyyMMdd strings for between to compare in date order.
         String dateFilter = orderByDelivery ? " (substr(deldate,7,4)||substr(deldate,4,2)||substr(deldate,1,2)) between ? and ? "
               : " (substr(date,7,4)||substr(date,4,2)||substr(date,1,2)) between ? and ? ";
         // These bind to the two ? placeholders; the trdr and branch ids are written into the SQL
         // text instead.
         String[] args = {fromDate, toDate};
         // A filter is added only for a positive id; 0 or a negative id leaves every customer or
         // branch in.
         String trdrFilter = trdr > 0 ? " and trdr.trdr = " + trdr : "";
         String branchFilter = branch > 0 ? " and trdbranch.trdbranch = " + branch : "";
         // The inner select keeps one row per type 1 document with authSession below 1 in range,
         // along with its customer, branch and series details. The outer join to mtrlines, grouped
         // by findoc, sums QTY and QTY2 per document and scales them by itetprms. A document with
         // no lines gets 0.
         String query = new StringBuilder("select a.*, ifnull((sum(mtrlines.QTY) * a.itetprms), 0) as qty1 , ifnull((sum(mtrlines.QTY2) * a.itetprms), 0) as qty2 from  (select findoc.findoc , ifnull(trdr.name, 'Άγνωστος πελάτης') as name, sended, ifnull(findoc.aa, -1) as aa, ifnull(trdr.trdr, 0) as trdr, ifnull((ifnull(findoc.sumamnt, 0) * ")
               .append(amountFactor).append(
               "), 0) as sumamnt,  ifnull(trdbranch.trdbranch, 0) as trdbranch, findoc.time, findoc.date, findoc.deldate,  ifnull(trdr.afm, '') as afm, ifnull(trdr.code, '') as trdrCode, ifnull(trdr.email, '') as email, ifnull(trdr.address, '') as trdrAddress, ifnull(trdbranch.code, '') as trdbranchCode, ifnull(trdbranch.address, '') as trdbranchAddress,  ifnull(trdbranch.name, 'Άγνωστος πελάτης') as branchName, findoc.series, ")
               .append(qtyFactor).append(
               " , ifnull(orderseries.isPrintable, 0) as isPrintable , ifnull(orderseries.printForms, 0) as printForms from findoc left join trdr on findoc.trdr = trdr.trdr left join trdbranch on findoc.trdbranch=trdbranch.trdbranch  left join orderseries on findoc.series = orderseries.series  where findoc.type = 1 and findoc.authSession < 1 and ")
               .append(dateFilter).append(trdrFilter).append(branchFilter)
               .append(" ) as a left join mtrlines on a.findoc = mtrlines.findoc left join mtrl on mtrlines.mtrl = mtrl.mtrl and mtrlines.mtrlot = mtrl.mtrlot group by a.findoc ")
               .toString();
         String dateColumn;
         if (orderByDelivery) {
            dateColumn = "a.deldate";
         } else {
            dateColumn = "a.date";
         }
         // Rows are sorted newest first on a yyyy-MM-dd key built from the chosen date column,
         // with a.time appended when orderByTimeDesc is set. %1$s reuses the single column
         // argument in all three substr calls.
         String orderedQuery = orderByTimeDesc
               ? new StringBuilder(query)
                     .append(String.format(" order by (substr(%1$s, 7, 4) || '-' || substr(%1$s, 4, 2) || '-' || substr(%1$s, 1, 2) || ' ' || a.time) desc",
                           dateColumn)).toString()
               : new StringBuilder(query)
                     .append(String.format(" order by (substr(%1$s, 7, 4) || '-' || substr(%1$s, 4, 2) || '-' || substr(%1$s, 1, 2)) desc",
                           dateColumn)).toString();
         Cursor cursor = database.db.rawQuery(orderedQuery, args);
         ArrayList sales = new ArrayList<>();
         list = sales;
         // On an empty cursor, moveToFirst leaves isAfterLast true, so the loop adds nothing and
         // the list stays empty.
         if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
               // sumamnt is read as a double and turned back into text. sended is true only for
               // "1" and isPrintable only for "true". The date passed last is the same column used
               // to filter and sort, so the sections group on it as well.
               sales.add(new SalesList(cursor.getString(cursor.getColumnIndex("trdr")),
                     cursor.getString(cursor.getColumnIndex("trdbranch")),
                     cursor.getString(cursor.getColumnIndex("name")),
                     cursor.getString(cursor.getColumnIndex("branchName")),
                     cursor.getString(cursor.getColumnIndex("afm")),
                     cursor.getString(cursor.getColumnIndex("findoc")),
                     cursor.getString(cursor.getColumnIndex("aa")),
                     cursor.getString(cursor.getColumnIndex("series")),
                     String.valueOf(cursor.getDouble(cursor.getColumnIndex("sumamnt"))),
                     cursor.getString(cursor.getColumnIndex("qty1")),
                     cursor.getString(cursor.getColumnIndex("qty2")),
                     cursor.getString(cursor.getColumnIndex("sended")).equals("1"),
                     cursor.getString(cursor.getColumnIndex("isPrintable")).equals("true"),
                     cursor.getString(cursor.getColumnIndex("printForms")), false,
                     cursor.getString(cursor.getColumnIndex("trdrCode")),
                     cursor.getString(cursor.getColumnIndex("trdbranchCode")),
                     cursor.getString(cursor.getColumnIndex("trdrAddress")),
                     cursor.getString(cursor.getColumnIndex("trdbranchAddress")),
                     cursor.getString(cursor.getColumnIndex("email")),
                     orderByDelivery ? cursor.getString(cursor.getColumnIndex("deldate"))
                           : cursor.getString(cursor.getColumnIndex("date"))));
               cursor.moveToNext();
            }
            cursor.close();
         }
      } else if (category == 2001) {
         // Receipts use the same range, customer, series and branch, with false as the last
         // argument; the week totals supplier passes true there.
         list = database.getReceipts(fromDate, toDate, trdr, series, branch, false);
      } else if (category == 2002) {
         String[] args = {fromDate, toDate};
         // Only soaction rows with authSession below 1 and finalDate other than '0' are read.
         // fromDate is yyyy-MM-dd HH:mm:ss text, so substr builds yyyyMMdd for the range and the
         // sort, and positions 12 to 16 give HH:mm as startTime. duration is the JulianDay
         // difference converted to whole seconds, so 0.5 days gives 43200. answerCount counts the
         // answers linked to each row.
         Cursor cursor = database.db.rawQuery("select soaction.soaction as soaction, ifnull(trdr.trdr, 0) as trdr, ifnull(trdbranch.trdbranch, 0) as trdbranch,  ifnull(trdr.code, 'Άγνωστος κωδικός πελάτη') as customerCode, ifnull(trdr.name, 'Άγνωστος πελάτης') as customerName, ifnull(trdr.address, 'Άγνωστη διεύθυνση') as customerAddress, ifnull(trdbranch.code, 'Άγνωστος κωδικός πελάτη') as branchCode, ifnull(trdbranch.name, 'Άγνωστος πελάτης') as branchName,  ifnull(trdbranch.address, 'Άγνωστη διεύθυνση') as branchAddress,  soaction.fromDate as fromDate, soaction.comments as comments, substr(fromDate,12,5) as startTime, soaction.latitude as latitude, soaction.longitude as longitude, soaction.sended as sended, (case when finalDate = '0' then '0' else (Cast ((JulianDay(finalDate) - JulianDay(fromDate)) * 24 * 60 * 60 As Integer)) end) as duration, ifnull(soactionSeries.type, 0) as type, ifnull((select count(answers) as t from answers where answers.soaction = soaction.soaction), 0) as answerCount from soaction left join trdr on soaction.trdr = trdr.trdr left join trdbranch on soaction.trdbranch = trdbranch.trdbranch left join soactionSeries on soaction.series = soactionSeries.series where soaction.authSession < 1 and soaction.finalDate <> '0' and substr(fromDate, 1, 4)||substr(fromDate, 6, 2)||substr(fromDate, 9, 2) between ? and ?  order by substr(fromDate, 1, 4)||substr(fromDate, 6, 2)||substr(fromDate, 9, 2) desc",
               args);
         ArrayList soactions = new ArrayList<>();
         if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
               // duration and type come back as text and are parsed into numbers, and an
               // answerCount above 0 becomes a boolean flag.
               soactions.add(new ListSoaction(cursor.getString(cursor.getColumnIndex("soaction")),
                     cursor.getString(cursor.getColumnIndex("trdr")),
                     cursor.getString(cursor.getColumnIndex("trdbranch")),
                     cursor.getString(cursor.getColumnIndex("customerCode")),
                     cursor.getString(cursor.getColumnIndex("customerName")),
                     cursor.getString(cursor.getColumnIndex("customerAddress")),
                     cursor.getString(cursor.getColumnIndex("branchCode")),
                     cursor.getString(cursor.getColumnIndex("branchName")),
                     cursor.getString(cursor.getColumnIndex("branchAddress")),
                     cursor.getString(cursor.getColumnIndex("startTime")),
                     Double.parseDouble(cursor.getString(cursor.getColumnIndex("duration"))),
                     cursor.getString(cursor.getColumnIndex("latitude")),
                     cursor.getString(cursor.getColumnIndex("longitude")),
                     cursor.getString(cursor.getColumnIndex("comments")),
                     Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))),
                     cursor.getString(cursor.getColumnIndex("sended")).equals("1"), false,
                     cursor.getInt(cursor.getColumnIndex("answerCount")) > 0,
                     cursor.getString(cursor.getColumnIndex("fromDate"))));
               cursor.moveToNext();
            }
            cursor.close();
         }
         list = soactions;
      }
      // The database is closed before grouping, after every row has already been copied into model
      // objects.
      database.close();

      // Groups the documents by their dd/MM/yyyy date, keeping the query order
      LinkedHashMap map = new LinkedHashMap<>();
      for (Object item : list) {
         String sectionDate;
         // Sales use their stored date text as the key. Soaction dates are reformatted to
         // dd/MM/yyyy so their keys match the day format used for the section titles.
         if (category == 2000) {
            sectionDate = ((SalesList) item).getSaleDate();
         } else if (category == 2001) {
            sectionDate = ((ReceiptsList) item).getReceiptDate();
         } else {
            String soactionDate = ((ListSoaction) item).getSoactionDate();
            // A null value or one shorter than 10 characters gets the empty key. When parsing
            // fails, the first 10 characters, the yyyy-MM-dd part, are used instead.
            if (soactionDate != null && soactionDate.length() >= 10) {
               try {
                  Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(soactionDate);
                  sectionDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(date);
               } catch (Exception e) {
                  sectionDate = soactionDate.substring(0, 10);
               }
            } else {
               sectionDate = "";
            }
         }
         ((List) map.computeIfAbsent(sectionDate, new ExtractorFunction(19))).add(item);
      }

      ArrayList sections = new ArrayList<>();
      // LinkedHashMap returns keys in the order they were first seen, so the sections follow the
      // query's newest-first sort.
      for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
         String title = (String) entry.getKey();
         try {
            // The key is parsed again and shown as a short weekday name plus dd/MM/yy in the
            // device locale, with its first letter upper-cased.
            Date date = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).parse(title);
            String formatted = new SimpleDateFormat("EEE dd/MM/yy", Locale.getDefault()).format(date);
            title = formatted.substring(0, 1).toUpperCase() + formatted.substring(1);
         } catch (Exception e) {
            // keeps the raw key when it is not a dd/MM/yyyy date
         }
         String salesTotal;
         String qty1Total;
         String qty2Total;
         String cashTotal;
         String chequesTotal;
         String cardsTotal;
         String receiptsTotal;
         // Sales sections total the amount and QTY for each day, and QTY2 only when
         // computePairCount is set; the receipt fields stay empty.
         if (category == 2000) {
            double salesSum = 0.0;
            double qty1Sum = 0.0;
            double qty2Sum = 0.0;
            for (SalesList sale : (List<SalesList>) entry.getValue()) {
               // The values were stored as text and are parsed back here; in this file each sale's
               // sumamnt is the text of a double from the row mapping above.
               salesSum = Double.parseDouble(sale.getSumamnt()) + salesSum;
               qty1Sum = Double.parseDouble(sale.getTotalQty1()) + qty1Sum;
               if (computePairCount) {
                  qty2Sum = Double.parseDouble(sale.getTotalQty2()) + qty2Sum;
               }
            }
            Locale locale = Locale.ROOT;
            // Locale.ROOT keeps a dot as the decimal separator whatever the device locale, so 10.5
            // plus 4.25 gives "14.75".
            salesTotal = String.format(locale, "%.2f", salesSum);
            qty1Total = String.format(locale, "%.2f", qty1Sum);
            qty2Total = computePairCount ? String.format(locale, "%.2f", qty2Sum) : "";
            cashTotal = "";
            chequesTotal = "";
            cardsTotal = "";
            receiptsTotal = "";
         } else if (category == 2001) {
            double cashSum = 0.0;
            double chequesSum = 0.0;
            double cardsSum = 0.0;
            for (ReceiptsList receipt : (List<ReceiptsList>) entry.getValue()) {
               // getMetrita feeds the cash total, getAksiografa the cheques total and
               // getCreditCards the cards total.
               cashSum = receipt.getMetrita() + cashSum;
               chequesSum = receipt.getAksiografa() + chequesSum;
               cardsSum = receipt.getCreditCards() + cardsSum;
            }
            Locale locale = Locale.ROOT;
            cashTotal = String.format(locale, "%.2f", cashSum);
            chequesTotal = String.format(locale, "%.2f", chequesSum);
            cardsTotal = String.format(locale, "%.2f", cardsSum);
            // The overall total adds the three unrounded sums and is formatted once, so it can
            // differ in its last digit from the sum of the three rounded strings.
            receiptsTotal = String.format(locale, "%.2f", cashSum + chequesSum + cardsSum);
            salesTotal = "";
            qty1Total = "";
            qty2Total = "";
         } else {
            // Soaction sections carry no totals, only their items.
            salesTotal = "";
            qty1Total = "";
            qty2Total = "";
            cashTotal = "";
            chequesTotal = "";
            cardsTotal = "";
            receiptsTotal = "";
         }
         // The raw date key and the display title are both passed, together with the item list
         // collected for that key.
         sections.add(new FindocSectionPojo((String) entry.getKey(), title, salesTotal, qty1Total, qty2Total, cashTotal,
               chequesTotal, cardsTotal, receiptsTotal, true, (List) entry.getValue()));
      }
      return sections;
   }
}

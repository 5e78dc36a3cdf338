/*
 * Totals the receipts that getReceipts returns for a date, customer, branch and series. The result
 * is text amounts for cash, cheques, cards and all three together. The date is converted first,
 * then the database is awaited, read and closed before the rows are summed.
 */
package dorvolin;

import com.erp.orders.model.ReceiptsList;
import com.erp.orders.pojos.ReceiptsWeekTotals;
import com.erp.orders.viewmodels.FindocListViewModel;

import database.OrdersDatabase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.function.Supplier;

public final class ReceiptsWeekTotalsSupplier implements Supplier {
   public final FindocListViewModel viewModel;
   public final String date;
   public final int trdr;
   public final int branch;
   public final String series;

   public ReceiptsWeekTotalsSupplier(FindocListViewModel viewModel, String date, int trdr, int branch, String series) {
      this.viewModel = viewModel;
      this.date = date;
      this.trdr = trdr;
      this.branch = branch;
      this.series = series;
   }

   @Override
   public final Object get() {
      String date = this.date;
      try {
         DateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
         // Only dd/MM/yyyy input is rewritten as yyyy-MM-dd; any text that does not parse goes to
         // the query unchanged.
         date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(inputFormat.parse(date));
      } catch (Exception e) {
         // keeps the original date when it is not dd/MM/yyyy
      }

      OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
      // The second date is empty and the last flag is true here, whereas the section supplier
      // passes a full range and false.
      ArrayList receipts = database.getReceipts(date, "", this.trdr, this.series, this.branch, true);
      database.close();
      double cash = 0.0;
      double cheques = 0.0;
      double cards = 0.0;

      for (ReceiptsList receipt : (ArrayList<ReceiptsList>) receipts) {
         cash += receipt.getMetrita();
         cheques += receipt.getAksiografa();
         cards += receipt.getCreditCards();
      }

      // Locale.ROOT keeps a dot as the decimal separator. The total adds the unrounded sums, so
      // 10.5 cash, 4.25 cards and no cheques give "10.50", "4.25", "0.00" and "14.75".
      Locale locale = Locale.ROOT;
      String cashTotal = String.format(locale, "%.2f", cash);
      String chequesTotal = String.format(locale, "%.2f", cheques);
      String cardsTotal = String.format(locale, "%.2f", cards);
      String total = String.format(locale, "%.2f", cash + cheques + cards);
      // The cards total comes before the cheques total in this constructor call, the reverse of
      // the order in which they are computed.
      return new ReceiptsWeekTotals(cashTotal, cardsTotal, chequesTotal, total);
   }
}

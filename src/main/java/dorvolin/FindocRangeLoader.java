/*
 * Walks a date range backwards in steps of about six months. Each apply call loads one step with
 * loadFindocs, and thenCompose then runs a new loader for the rest, so the steps run one after
 * another. The chain stops early when the stored count for the tab exceeds the size of the current
 * list. Otherwise it stops when the start reaches the end. Both stopping paths clear the tab's
 * loading flag and return a future already completed with null.
 */
package dorvolin;

import com.erp.orders.viewmodels.FindocListViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public final class FindocRangeLoader implements Function {
   public final FindocListViewModel viewModel;
   public final int category;
   public final int tabIndex;
   public final String rangeStart;
   public final String rangeEnd;
   public final boolean calendar;
   public final int trdr;
   public final int branch;
   public final String series;

   public FindocRangeLoader(FindocListViewModel viewModel, int category, int tabIndex, String rangeStart, String rangeEnd, boolean calendar, int trdr, int branch, String series) {
      this.viewModel = viewModel;
      this.category = category;
      this.tabIndex = tabIndex;
      this.rangeStart = rangeStart;
      this.rangeEnd = rangeEnd;
      this.calendar = calendar;
      this.trdr = trdr;
      this.branch = branch;
      this.series = series;
   }

   @Override
   public final Object apply(Object previous) {
      FindocListViewModel viewModel = this.viewModel;
      HashMap counts = viewModel.errorFlags;
      int category = this.category;
      int tabIndex = this.tabIndex;
      // A null LiveData value counts as size 0.
      List current = (List) viewModel.getResultLiveData(category, tabIndex).getValue();
      int size;
      if (current == null) {
         size = 0;
      } else {
         size = current.size();
      }

      // If the count stored for the tab is larger than the list size, the count is lowered to that
      // size and the chain stops; for example, a stored 40 with 25 items listed stores 25.
      if ((Integer) counts.get(tabIndex) - size > 0) {
         counts.put(tabIndex, size);
         viewModel.setLoading(tabIndex, false);
         return CompletableFuture.completedFuture(null);
      }

      String start = this.rangeStart;
      String end = this.rangeEnd;
      // Loads the next, older part of the range and chains itself until the range end is reached
      if (!start.equals(end) && start.compareTo(end) > 0) {
         // All comparisons are on strings, so rangeStart and rangeEnd need a format whose text
         // order matches date order.
         String shifted = FindocListViewModel.shiftDateBackSixMonths(start);
         // The step is clamped to end: when six months back falls before end, this step loads only
         // end to start, and the next loader receives start equal to end, which ends the chain.
         String nextStart = shifted.compareTo(end) < 0 ? end : shifted;
         boolean calendar = this.calendar;
         int trdr = this.trdr;
         int branch = this.branch;
         String series = this.series;
         CompletableFuture future = viewModel.loadFindocs(category, nextStart, start, tabIndex, false, calendar, trdr, branch, series);
         FindocRangeLoader next = new FindocRangeLoader(viewModel, category, tabIndex, nextStart, end, calendar, trdr, branch, series);
         // thenCompose passes the loaded result to next.apply, which ignores it; the returned
         // future completes only after the whole remaining chain has.
         return future.thenCompose(next);
      }

      // Start is no longer after end, so the range is exhausted.
      viewModel.setRefreshed(tabIndex, false);
      viewModel.setLoading(tabIndex, false);
      return CompletableFuture.completedFuture(null);
   }
}

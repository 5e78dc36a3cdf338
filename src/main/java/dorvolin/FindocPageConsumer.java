/*
 * Merges one page of documents into the LiveData list for a category and tab, either replacing the
 * list or appending to it. It then records the merged size and label for the tab and clears its
 * loading flag.
 */
package dorvolin;

import androidx.lifecycle.MutableLiveData;

import com.erp.orders.viewmodels.FindocListViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class FindocPageConsumer implements Consumer {
   public final FindocListViewModel viewModel;
   public final int category;
   public final int tabIndex;
   public final boolean replace;
   public final String label;

   public FindocPageConsumer(FindocListViewModel viewModel, int category, int tabIndex, boolean replace, String label) {
      this.viewModel = viewModel;
      this.category = category;
      this.tabIndex = tabIndex;
      this.replace = replace;
      this.label = label;
   }

   @Override
   public final void accept(Object result) {
      List page = (List) result;
      FindocListViewModel viewModel = this.viewModel;
      int category = this.category;
      int tabIndex = this.tabIndex;
      MutableLiveData liveData = viewModel.getResultLiveData(category, tabIndex);
      List current = (List) liveData.getValue();
      ArrayList items;
      if (current != null) {
         // The list is copied so that the list LiveData already holds is never changed in place
         // before the new value is posted.
         items = new ArrayList(current);
      } else {
         items = new ArrayList();
      }

      if (this.replace) {
         items = new ArrayList(page);
      } else {
         items.addAll(page);
      }

      int size = items.size();
      // errorFlags keeps the merged size for each tab; FindocRangeLoader compares it with the
      // LiveData list size.
      viewModel.errorFlags.put(tabIndex, size);
      liveData.postValue(items);
      if (!items.isEmpty()) {
         // The label is stored only when the merged list has items.
         viewModel.totalCounts.put(tabIndex, this.label);
      }

      // refreshed reflects only this page, so an empty page clears it even when appending.
      viewModel.setRefreshed(tabIndex, !page.isEmpty());
      viewModel.setLoading(tabIndex, false);
   }
}

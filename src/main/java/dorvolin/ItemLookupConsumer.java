/*
 * Hands an asynchronous item lookup result to ItemViewModel in a way that depends on mode.
 */
package dorvolin;

import com.erp.orders.entity.BarcodeRules;
import com.erp.orders.viewmodels.ItemViewModel;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Mode 0 expects BarcodeRules and ignores null. Any other mode expects a Map and hands it to
 * loadResult.
 */
public final class ItemLookupConsumer implements Consumer {
   public final int mode;
   public final ItemViewModel viewModel;

   public ItemLookupConsumer(final ItemViewModel viewModel, final int mode) {
      this.mode = mode;
      this.viewModel = viewModel;
   }

   @Override
   public final void accept(final Object result) {
      switch (this.mode) {
         case 0:
            final BarcodeRules rules = (BarcodeRules) result;
            if (rules != null) {
               // Rules are appended without clearing tempItems first, so the results of repeated
               // lookups build up.
               this.viewModel.tempItems.addAll(rules.getBarcodeRules());
            }
            break;

         default:
            final Map map = (Map) result;
            // postValue applies the map on the main thread later, so this can run on a worker
            // thread.
            this.viewModel.loadResult.postValue(map);
            break;
      }
   }
}

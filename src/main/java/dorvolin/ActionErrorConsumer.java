package dorvolin;

import com.erp.orders.viewmodels.SalesmanAuthViewModel;

import java.util.function.Consumer;

/**
 * Error side of the salesman's logout (its only caller, app.backpress.DialogClickListener kind 2):
 * the error is posted to loadingState, where the screen shows it.
 */
public final class ActionErrorConsumer implements Consumer {
   public final SalesmanAuthViewModel viewModel;
   public final boolean testMode;
   public final String accessToken;
   public final int kind;

   public ActionErrorConsumer(SalesmanAuthViewModel viewModel, boolean testMode, String accessToken, int kind) {
      this.viewModel = viewModel;
      this.testMode = testMode;
      this.accessToken = accessToken;
      this.kind = kind;
   }

   @Override
   public final void accept(Object error) {
      viewModel.loadingState.postValue(error);
   }
}

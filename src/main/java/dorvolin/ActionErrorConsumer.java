package dorvolin;

import com.erp.orders.viewmodels.SalesmanAuthViewModel;

import java.util.function.Consumer;

/**
 * Error side of the salesman's Microsoft login: a first failure repeats it with testMode true, a
 * failure in testMode is posted to loadingState.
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
      if (this.testMode) {
         viewModel.loadingState.postValue(error);
      } else {
         viewModel.loginWithToken(accessToken, true);
      }
   }
}

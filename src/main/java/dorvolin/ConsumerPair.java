package dorvolin;

import com.erp.orders.viewmodels.LoginViewModel;

import java.util.function.Consumer;

/**
 * Error side of the licence fetch: a first failure loads the customer again with testMode true,
 * a failure in testMode is posted to loadingState.
 */
public final class ConsumerPair implements Consumer {
   public final LoginViewModel viewModel;
   public final boolean testMode;
   public final int customerId;

   public ConsumerPair(LoginViewModel viewModel, boolean testMode, int customerId) {
      this.viewModel = viewModel;
      this.testMode = testMode;
      this.customerId = customerId;
   }

   @Override
   public final void accept(Object error) {
      if (this.testMode) {
         viewModel.loadingState.postValue(error);
      } else {
         viewModel.loadCustomer(this.customerId, true);
      }
   }
}

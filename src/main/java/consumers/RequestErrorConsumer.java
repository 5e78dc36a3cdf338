package consumers;

import com.erp.orders.viewmodels.LoginViewModel;

import java.util.function.Consumer;

/**
 * Error side of the device login requests: kind 0 the OTP request, 1 the Microsoft login, 2 the
 * customers fetch. A first failure repeats the request with testMode true, a failure in testMode
 * is posted to loadingState.
 */
public final class RequestErrorConsumer implements Consumer {
   public final LoginViewModel viewModel;
   public final boolean testMode;
   public final String value;
   public final int kind;

   public RequestErrorConsumer(LoginViewModel viewModel, boolean testMode, String value, int kind) {
      this.viewModel = viewModel;
      this.testMode = testMode;
      this.value = value;
      this.kind = kind;
   }

   @Override
   public final void accept(Object error) {
      if (this.testMode) {
         viewModel.loadingState.postValue(error);
      } else if (this.kind == 0) {
         viewModel.requestOtp(value, true);
      } else if (this.kind == 1) {
         viewModel.signInWithToken(value, true);
      } else {
         viewModel.verifyDevice(value, true);
      }
   }
}

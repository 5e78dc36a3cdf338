package dorvolin;

import com.erp.orders.viewmodels.LoginViewModel;

import java.util.function.Consumer;

/**
 * The accepted value is ignored. The outcome depends only on hasError fixed at construction: post
 * an "error" result, or rerun loadLicense with the stored values.
 */
public final class LoginErrorConsumer implements Consumer {
   public final LoginViewModel viewModel;
   public final boolean hasError;
   public final int trdr;
   public final String series;
   public final String fromDate;

   public LoginErrorConsumer(LoginViewModel viewModel, boolean hasError, int trdr, String series, String fromDate) {
      this.viewModel = viewModel;
      this.hasError = hasError;
      this.trdr = trdr;
      this.series = series;
      this.fromDate = fromDate;
   }

   @Override
   public final void accept(Object error) {
      LoginViewModel viewModel = this.viewModel;
      if(this.hasError) {
         viewModel.postLoginResult(this.fromDate, "error");
      } else {
         viewModel.loadLicense(this.trdr, this.series, this.fromDate, true);
      }

   }
}

package dorvolin;

import com.erp.orders.viewmodels.AuthViewModel;
import com.erp.orders.viewmodels.LoginViewModel;
import com.erp.orders.viewmodels.SalesmanAuthViewModel;

import java.util.function.Consumer;

/**
 * Error side of a password login: kind 0 the device login of LoginViewModel, 1 the salesman
 * login. A first failure repeats the login with testMode true, a failure in testMode is posted to
 * loadingState.
 */
public final class PasswordLoginErrorConsumer implements Consumer {
   public final AuthViewModel viewModel;
   public final boolean testMode;
   public final String authUrl;
   public final String username;
   public final String password;
   public final int kind;

   public PasswordLoginErrorConsumer(AuthViewModel viewModel, boolean testMode, String authUrl, String username, String password, int kind) {
      this.viewModel = viewModel;
      this.testMode = testMode;
      this.authUrl = authUrl;
      this.username = username;
      this.password = password;
      this.kind = kind;
   }

   @Override
   public final void accept(Object error) {
      if (this.testMode) {
         viewModel.loadingState.postValue(error);
      } else if (this.kind == 0) {
         ((LoginViewModel) viewModel).login(authUrl, username, password, true);
      } else {
         ((SalesmanAuthViewModel) viewModel).login(authUrl, username, password, true);
      }
   }
}

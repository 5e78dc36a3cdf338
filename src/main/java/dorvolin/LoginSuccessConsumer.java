package dorvolin;

import com.erp.orders.viewmodels.LoginViewModel;

import java.util.function.Consumer;

/**
 * Success side of the user login (kind 0 Microsoft, 1 password): the token is kept and the
 * user's customers are loaded with it.
 */
public final class LoginSuccessConsumer implements Consumer {
   public final LoginViewModel viewModel;
   public final int kind;

   public LoginSuccessConsumer(LoginViewModel viewModel, int kind) {
      this.viewModel = viewModel;
      this.kind = kind;
   }

   @Override
   public final void accept(Object token) {
      viewModel.settings.setAuthToken((String) token);
      viewModel.verifyDevice((String) token, false);
   }
}

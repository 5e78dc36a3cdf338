/*
 * Runnable that performs one of several UI or mail actions, chosen by kind, after casting payload
 * and target to the types that action needs. run() switches on kind: kinds 19 to 25 each call into
 * an activity, controller, fragment, presenter or mail sender, and any other kind does nothing.
 * toString describes kind 0 by its payload, which is how FutureHelper.addCallbacks builds its
 * listener.
 */
package app.task;

import app.mail.MailCallback;

import android.app.Dialog;

import androidx.viewpager.widget.ViewPager;

import com.erp.orders.activities.RoutesActivity;
import com.erp.orders.activities.RoutesCallbacks;
import com.erp.orders.controller.LoginController;
import com.erp.orders.fragments.FragmentJobsMain;
import com.erp.orders.fragments.ReceiptDetailsFragment;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.network.MailSend;
import com.erp.orders.network.SyncTask;
import com.erp.orders.presenter.CustomerMainPresenter;

import org.json.JSONArray;

public final class TaskRunner implements Runnable {
  public final Object payload;
  public final Object target;
  // selects which task run() performs
  public final int kind;

  /**
   * The flag argument is accepted but not stored.
   */
  public TaskRunner(int kind, Object payload, Object target, boolean flag) {
    this.kind = kind;
    this.payload = payload;
    this.target = target;
  }

  @Override
  public void run() {
    // Each case casts payload and target to fixed types, so a runner built with a mismatched pair
    // for its kind throws ClassCastException when run.
    switch(this.kind) {
      case 19:
        {
          MailSend mailSend = new MailSend((RoutesActivity) this.payload, (RoutesCallbacks) this.target);
          mailSend.sendMail();
          return;
        }
      case 20:
        RoutesActivity.handleResult((RoutesActivity) this.payload, (String) this.target);
        return;
      case 21:
        LoginController.showSyncDevicePopupOf((LoginController) this.payload, (JSONArray) this.target);
        return;
      case 22:
        ((ViewPager) ((FragmentJobsMain) this.payload).binding.contentMain.viewPager).setCurrentItem(((Integer) this.target).intValue(), false);
        return;
      case 23:
        {
          Dialog dialog = (Dialog) this.target;
          // The dialog is dismissed only if visible, but printReceipt(true) runs either way.
          if (dialog.isShowing()) {
            dialog.dismiss();
          }
          ((ReceiptDetailsFragment) this.payload).presenter.printReceipt(true);
          return;
        }
      case 24:
        new DialogUtils(((SyncTask) this.payload).activity).showSnackbarOnContent(1, (String) this.target);
        return;
      case 25:
        {
          MailSend mailSend = new MailSend(((CustomerMainPresenter) this.payload).activity, (MailCallback) this.target);
          mailSend.sendMail();
          return;
        }
    }
  }

  /**
   * Fills the same fields as the other constructor, but takes target first and payload last.
   */
  public TaskRunner(Object target, int kind, Object payload) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public String toString() {
    // Any nonzero kind falls back to Object's default text.
    if (this.kind != 0) {
      return super.toString();
    }
    return TaskRunner.class.getSimpleName() + "," + this.payload;
  }
}

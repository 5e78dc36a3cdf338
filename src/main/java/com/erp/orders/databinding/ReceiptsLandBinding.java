/*
 * Holds typed references to the views of the receipts_land layout, whose root is a TabHost with
 * three scrolling pages, and builds them in one pass. Either inflate overload inflates the layout
 * and passes the root to bind. bind looks up every required child by resource ID in a fixed order
 * and throws a NullPointerException naming the first ID that is absent. On success the private
 * constructor stores the root and each child in final fields, so a binding never holds a missing
 * view and never changes after creation.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;
import com.erp.orders.misc.CustomDatePicker;

public final class ReceiptsLandBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it with the same TabHost object that it stores in the public
   * tabhost field.
   */
  @NonNull
  private final TabHost rootView;

  @NonNull
  public final LinearLayout LinearLayout01;

  @NonNull
  public final Button btReceiptsOk;

  /**
   * The lookup result is assigned to this type without an explicit check, so the view with this ID
   * in the layout must be a CustomDatePicker or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomDatePicker dpExpDate;

  @NonNull
  public final EditText etCardValue;

  @NonNull
  public final EditText etCashValue;

  @NonNull
  public final EditText etComments;

  @NonNull
  public final EditText etExchangeNumber;

  @NonNull
  public final EditText etExchangeValue;

  @NonNull
  public final EditText etPublisherAfm;

  @NonNull
  public final EditText etThirdsName;

  @NonNull
  public final LinearLayout lDate;

  @NonNull
  public final LinearLayout lPublisherAfm;

  @NonNull
  public final LinearLayout llThirdsName;

  @NonNull
  public final RadioButton rCheck;

  @NonNull
  public final RadioButton rExchange;

  @NonNull
  public final RadioGroup rMove;

  @NonNull
  public final RadioButton rOwn;

  @NonNull
  public final RadioGroup rSeries;

  @NonNull
  public final RadioButton rThird;

  @NonNull
  public final Spinner spBank;

  @NonNull
  public final Spinner spBankAccount;

  @NonNull
  public final Spinner spBusinessUnit;

  /**
   * tab1, tab2 and tab3 are three separate ScrollView lookups, and bind requires all three to
   * exist.
   */
  @NonNull
  public final ScrollView tab1;

  @NonNull
  public final ScrollView tab2;

  @NonNull
  public final ScrollView tab3;

  /**
   * Found under the framework ID android.R.id.tabcontent, not an app ID, because that is the ID
   * TabHost expects for its content container.
   */
  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Not looked up: bind fills it by casting the root view, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final TabHost tabhost;

  /**
   * Found under the framework ID android.R.id.tabs, the ID TabHost expects for its tab strip.
   */
  @NonNull
  public final TabWidget tabs;

  @NonNull
  public final TextView tvReceiptsAA;

  @NonNull
  public final TextView tvReceiptsBalance;

  @NonNull
  public final TextView tvReceiptsBalanceBranch;

  @NonNull
  public final TextView tvReceiptsDate;

  @NonNull
  public final TextView tvReceiptsDemandBalance;

  @NonNull
  public final TextView tvReceiptsDemandBalanceBranch;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * Private, so bind is the only way to build a binding, and every argument has already passed its
   * null check before it arrives here.
   */
  private ReceiptsLandBinding(@NonNull TabHost rootView, @NonNull LinearLayout LinearLayout01,
      @NonNull Button btReceiptsOk, @NonNull CustomDatePicker dpExpDate,
      @NonNull EditText etCardValue, @NonNull EditText etCashValue, @NonNull EditText etComments,
      @NonNull EditText etExchangeNumber, @NonNull EditText etExchangeValue,
      @NonNull EditText etPublisherAfm, @NonNull EditText etThirdsName, @NonNull LinearLayout lDate,
      @NonNull LinearLayout lPublisherAfm, @NonNull LinearLayout llThirdsName,
      @NonNull RadioButton rCheck, @NonNull RadioButton rExchange, @NonNull RadioGroup rMove,
      @NonNull RadioButton rOwn, @NonNull RadioGroup rSeries, @NonNull RadioButton rThird,
      @NonNull Spinner spBank, @NonNull Spinner spBankAccount, @NonNull Spinner spBusinessUnit,
      @NonNull ScrollView tab1, @NonNull ScrollView tab2, @NonNull ScrollView tab3,
      @NonNull FrameLayout tabcontent, @NonNull TabHost tabhost, @NonNull TabWidget tabs,
      @NonNull TextView tvReceiptsAA, @NonNull TextView tvReceiptsBalance,
      @NonNull TextView tvReceiptsBalanceBranch, @NonNull TextView tvReceiptsDate,
      @NonNull TextView tvReceiptsDemandBalance, @NonNull TextView tvReceiptsDemandBalanceBranch,
      @NonNull TextView tvTotalPrice) {
    this.rootView = rootView;
    this.LinearLayout01 = LinearLayout01;
    this.btReceiptsOk = btReceiptsOk;
    this.dpExpDate = dpExpDate;
    this.etCardValue = etCardValue;
    this.etCashValue = etCashValue;
    this.etComments = etComments;
    this.etExchangeNumber = etExchangeNumber;
    this.etExchangeValue = etExchangeValue;
    this.etPublisherAfm = etPublisherAfm;
    this.etThirdsName = etThirdsName;
    this.lDate = lDate;
    this.lPublisherAfm = lPublisherAfm;
    this.llThirdsName = llThirdsName;
    this.rCheck = rCheck;
    this.rExchange = rExchange;
    this.rMove = rMove;
    this.rOwn = rOwn;
    this.rSeries = rSeries;
    this.rThird = rThird;
    this.spBank = spBank;
    this.spBankAccount = spBankAccount;
    this.spBusinessUnit = spBusinessUnit;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
    this.tvReceiptsAA = tvReceiptsAA;
    this.tvReceiptsBalance = tvReceiptsBalance;
    this.tvReceiptsBalanceBranch = tvReceiptsBalanceBranch;
    this.tvReceiptsDate = tvReceiptsDate;
    this.tvReceiptsDemandBalance = tvReceiptsDemandBalance;
    this.tvReceiptsDemandBalanceBranch = tvReceiptsDemandBalanceBranch;
    this.tvTotalPrice = tvTotalPrice;
  }

  /**
   * The covariant return type lets callers use the root as a TabHost without casting.
   */
  @Override
  @NonNull
  public TabHost getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent the inflater does not turn
   * the root's layout_ attributes into LayoutParams, so the caller supplies them when adding the
   * view.
   */
  @NonNull
  public static ReceiptsLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptsLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches separately. The parent is used only to
    // build matching LayoutParams, and root stays the layout's own TabHost; inflating with true
    // would return the parent instead.
    View root = inflater.inflate(R.layout.receipts_land, parent, false);
    // attachToParent true requires a non-null parent; with a null parent the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptsLandBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after any break it still holds the ID that failed.
    int id;
    // Each failed lookup breaks out of this labeled block. The block itself ends in a return, so
    // control reaches the code after it only through a break.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so only the earliest missing
      // view is reported even when several are absent.
      id = R.id.LinearLayout01;
      LinearLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      id = R.id.btReceiptsOk;
      Button btReceiptsOk = ViewBindings.findChildViewById(rootView, id);
      if (btReceiptsOk == null) {
        break missingId;
      }

      id = R.id.dpExpDate;
      CustomDatePicker dpExpDate = ViewBindings.findChildViewById(rootView, id);
      if (dpExpDate == null) {
        break missingId;
      }

      id = R.id.etCardValue;
      EditText etCardValue = ViewBindings.findChildViewById(rootView, id);
      if (etCardValue == null) {
        break missingId;
      }

      id = R.id.etCashValue;
      EditText etCashValue = ViewBindings.findChildViewById(rootView, id);
      if (etCashValue == null) {
        break missingId;
      }

      id = R.id.etComments;
      EditText etComments = ViewBindings.findChildViewById(rootView, id);
      if (etComments == null) {
        break missingId;
      }

      id = R.id.etExchangeNumber;
      EditText etExchangeNumber = ViewBindings.findChildViewById(rootView, id);
      if (etExchangeNumber == null) {
        break missingId;
      }

      id = R.id.etExchangeValue;
      EditText etExchangeValue = ViewBindings.findChildViewById(rootView, id);
      if (etExchangeValue == null) {
        break missingId;
      }

      id = R.id.etPublisherAfm;
      EditText etPublisherAfm = ViewBindings.findChildViewById(rootView, id);
      if (etPublisherAfm == null) {
        break missingId;
      }

      id = R.id.etThirdsName;
      EditText etThirdsName = ViewBindings.findChildViewById(rootView, id);
      if (etThirdsName == null) {
        break missingId;
      }

      id = R.id.lDate;
      LinearLayout lDate = ViewBindings.findChildViewById(rootView, id);
      if (lDate == null) {
        break missingId;
      }

      id = R.id.lPublisherAfm;
      LinearLayout lPublisherAfm = ViewBindings.findChildViewById(rootView, id);
      if (lPublisherAfm == null) {
        break missingId;
      }

      id = R.id.llThirdsName;
      LinearLayout llThirdsName = ViewBindings.findChildViewById(rootView, id);
      if (llThirdsName == null) {
        break missingId;
      }

      id = R.id.rCheck;
      RadioButton rCheck = ViewBindings.findChildViewById(rootView, id);
      if (rCheck == null) {
        break missingId;
      }

      id = R.id.rExchange;
      RadioButton rExchange = ViewBindings.findChildViewById(rootView, id);
      if (rExchange == null) {
        break missingId;
      }

      id = R.id.rMove;
      RadioGroup rMove = ViewBindings.findChildViewById(rootView, id);
      if (rMove == null) {
        break missingId;
      }

      id = R.id.rOwn;
      RadioButton rOwn = ViewBindings.findChildViewById(rootView, id);
      if (rOwn == null) {
        break missingId;
      }

      id = R.id.rSeries;
      RadioGroup rSeries = ViewBindings.findChildViewById(rootView, id);
      if (rSeries == null) {
        break missingId;
      }

      id = R.id.rThird;
      RadioButton rThird = ViewBindings.findChildViewById(rootView, id);
      if (rThird == null) {
        break missingId;
      }

      id = R.id.spBank;
      Spinner spBank = ViewBindings.findChildViewById(rootView, id);
      if (spBank == null) {
        break missingId;
      }

      id = R.id.spBankAccount;
      Spinner spBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (spBankAccount == null) {
        break missingId;
      }

      id = R.id.spBusinessUnit;
      Spinner spBusinessUnit = ViewBindings.findChildViewById(rootView, id);
      if (spBusinessUnit == null) {
        break missingId;
      }

      id = R.id.tab1;
      ScrollView tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab2;
      ScrollView tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab3;
      ScrollView tab3 = ViewBindings.findChildViewById(rootView, id);
      if (tab3 == null) {
        break missingId;
      }

      // Uses the framework ID rather than the app's R class, unlike the lookups above.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      // The root is cast, not searched for, because it is the TabHost itself. If every earlier
      // lookup succeeded, a root of another type fails here with ClassCastException rather than
      // with the missing-view message.
      TabHost tabhost = (TabHost) rootView;

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvReceiptsAA;
      TextView tvReceiptsAA = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptsAA == null) {
        break missingId;
      }

      id = R.id.tvReceiptsBalance;
      TextView tvReceiptsBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptsBalance == null) {
        break missingId;
      }

      id = R.id.tvReceiptsBalanceBranch;
      TextView tvReceiptsBalanceBranch = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptsBalanceBranch == null) {
        break missingId;
      }

      id = R.id.tvReceiptsDate;
      TextView tvReceiptsDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptsDate == null) {
        break missingId;
      }

      id = R.id.tvReceiptsDemandBalance;
      TextView tvReceiptsDemandBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptsDemandBalance == null) {
        break missingId;
      }

      id = R.id.tvReceiptsDemandBalanceBranch;
      TextView tvReceiptsDemandBalanceBranch = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptsDemandBalanceBranch == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again because the constructor
      // takes a TabHost, and tabhost is that same object.
      return new ReceiptsLandBinding((TabHost) rootView, LinearLayout01, btReceiptsOk, dpExpDate,
          etCardValue, etCashValue, etComments, etExchangeNumber, etExchangeValue, etPublisherAfm,
          etThirdsName, lDate, lPublisherAfm, llThirdsName, rCheck, rExchange, rMove, rOwn, rSeries,
          rThird, spBank, spBankAccount, spBusinessUnit, tab1, tab2, tab3, tabcontent, tabhost,
          tabs, tvReceiptsAA, tvReceiptsBalance, tvReceiptsBalanceBranch, tvReceiptsDate,
          tvReceiptsDemandBalance, tvReceiptsDemandBalanceBranch, tvTotalPrice);
    }
    // Example: if the layout lacked etComments, the lookups up to etCashValue succeed and id is
    // R.id.etComments at the break. getResourceName then gives a package:type/entry name such as
    // com.erp.orders:id/etComments, and the message reads Missing required view with ID:
    // com.erp.orders:id/etComments.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on failure, so callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the receipts screen layout, whose root is a TabHost, to typed references for the views it
 * holds. Callers either inflate the layout through one of the two inflate methods or hand an
 * already inflated root to bind. Both paths end in bind, which looks up every required view by ID
 * and only then calls the private constructor. If any one view is absent, bind stops at that view
 * and throws a NullPointerException naming its resource, so a binding that is returned holds a
 * non-null reference in every field.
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

/**
 * Instances come only from bind, since the constructor is private, and every field is final, so
 * the references a caller receives never change after construction.
 */
public final class ReceiptsBinding implements ViewBinding {
  @NonNull
  private final TabHost rootView;

  @NonNull
  public final LinearLayout LinearLayout01;

  @NonNull
  public final Button btReceiptsOk;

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
   * The three scrollable pages are found by the layout's own IDs, while tabcontent and tabs below
   * are found by the platform IDs that TabHost expects for its content frame and tab strip.
   */
  @NonNull
  public final ScrollView tab1;

  @NonNull
  public final ScrollView tab2;

  @NonNull
  public final ScrollView tab3;

  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Not found by an ID lookup: bind obtains it by casting the root view itself, so it and getRoot
   * return one instance.
   */
  @NonNull
  public final TabHost tabhost;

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
   * Only stores references; it does no lookups or checks of its own and relies on bind having
   * confirmed each argument is non-null before the call.
   */
  private ReceiptsBinding(@NonNull TabHost rootView, @NonNull LinearLayout LinearLayout01,
      @NonNull Button btReceiptsOk, @NonNull CustomDatePicker dpExpDate,
      @NonNull EditText etCardValue, @NonNull EditText etCashValue, @NonNull EditText etComments,
      @NonNull EditText etExchangeNumber, @NonNull EditText etExchangeValue,
      @NonNull EditText etPublisherAfm, @NonNull EditText etThirdsName,
      @NonNull LinearLayout lDate, @NonNull LinearLayout lPublisherAfm,
      @NonNull LinearLayout llThirdsName, @NonNull RadioButton rCheck,
      @NonNull RadioButton rExchange, @NonNull RadioGroup rMove, @NonNull RadioButton rOwn,
      @NonNull RadioGroup rSeries, @NonNull RadioButton rThird, @NonNull Spinner spBank,
      @NonNull Spinner spBankAccount, @NonNull Spinner spBusinessUnit, @NonNull ScrollView tab1,
      @NonNull ScrollView tab2, @NonNull ScrollView tab3, @NonNull FrameLayout tabcontent,
      @NonNull TabHost tabhost, @NonNull TabWidget tabs, @NonNull TextView tvReceiptsAA,
      @NonNull TextView tvReceiptsBalance, @NonNull TextView tvReceiptsBalanceBranch,
      @NonNull TextView tvReceiptsDate, @NonNull TextView tvReceiptsDemandBalance,
      @NonNull TextView tvReceiptsDemandBalanceBranch, @NonNull TextView tvTotalPrice) {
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

  @Override
  @NonNull
  public TabHost getRoot() {
    // Returns the inflated or supplied root as a TabHost, which the ViewBinding interface allows
    // in place of a plain View.
    return rootView;
  }

  @NonNull
  public static ReceiptsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached to anything and its layout parameters
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when attaching is requested, so the parent only supplies
    // layout parameters here. Attaching happens separately below, and bind searches from the
    // inflated root rather than from the parent, which may hold other children with clashing IDs.
    View root = inflater.inflate(R.layout.receipts, parent, false);
    if (attachToParent) {
      // Asking to attach with a null parent fails at this call with a NullPointerException, so a
      // caller passing true must also pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptsBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so that on any early exit the code after the
        // block can still tell which view was missing.
        int id;
    // Each lookup either yields a view or breaks out of this labelled block. Only passing every
    // check reaches the return inside it, so the throw after the block runs exactly when some view
    // was not found.
    missingId: {
      id = R.id.LinearLayout01;
      // For example, if the layout had no view with this ID, id would stay R.id.LinearLayout01,
      // the block would be left at once, and the exception would carry that ID's resource name; no
      // later view would be searched for.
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

      // Uses the platform ID rather than one from the app's R class, because that is the ID
      // TabHost looks for when it sets up its content frame.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      // The root is itself the tab host, so it is cast instead of searched for. A root of any
      // other type throws ClassCastException here rather than the missing-view exception, and id
      // is left at the previous lookup's value.
      TabHost tabhost = (TabHost) rootView;

      // Like tabcontent, the tab strip is found by its platform ID, which TabHost requires for the
      // widget holding the tab indicators.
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

      // Reached only after every ID lookup has returned a view. The root is cast again here, so
      // the same TabHost is passed both as the root and as the tabhost argument.
      return new ReceiptsBinding((TabHost) rootView, LinearLayout01, btReceiptsOk, dpExpDate,
          etCardValue, etCashValue, etComments, etExchangeNumber, etExchangeValue, etPublisherAfm,
          etThirdsName, lDate, lPublisherAfm, llThirdsName, rCheck, rExchange, rMove, rOwn, rSeries,
          rThird, spBank, spBankAccount, spBusinessUnit, tab1, tab2, tab3, tabcontent, tabhost,
          tabs, tvReceiptsAA, tvReceiptsBalance, tvReceiptsBalanceBranch, tvReceiptsDate,
          tvReceiptsDemandBalance, tvReceiptsDemandBalanceBranch, tvTotalPrice);
    }
    // Converts the numeric ID left by the failed lookup into its full resource name, in the form
    // package:type/entry, so the message names the view rather than printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is treated as fatal: binding ends with this exception instead of returning an
    // object with a null field, so callers never need to null-check the public fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

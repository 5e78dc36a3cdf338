/*
 * Connects an ActivityWms screen to its layout. The constructor fills the activity's view fields
 * (list, toolbar, drawer, spinners, labels, inputs and progress views). It also attaches click
 * handlers that call deleteWmsFindoc, btPreviousLineClick, btNextLineClick, searchProdMtrl,
 * btSendTotalBarcode and refreshMtrls on the activity. The six clickable views are remembered in
 * this object so unbind can remove their listeners. unbind may run only once; it nulls the
 * activity's view fields, then detaches the six listeners.
 */
package com.erp.orders.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.erp.orders.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class ActivityWms_ViewBinding implements Unbinder {
  private ActivityWms target;

  /**
   * Each of these six holds a view that received a click listener, and unbind uses them to remove
   * it; only the first three are also stored in the activity's button fields.
   */
  private View deleteFindocView;
  private View previousLineView;
  private View nextLineView;
  private View searchProdMtrlView;
  private View sendTotalBarcodeView;
  private View refreshMtrlsView;

  public ActivityWms_ViewBinding(ActivityWms target) {
    // The decor view is the search root, so call this only after the activity's content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can capture it and call its handlers.
   */
  public ActivityWms_ViewBinding(final ActivityWms target, View source) {
    this.target = target;

    View view;
    // Every required lookup throws with the quoted description when the id is absent, so a layout
    // that drops any of these views fails at bind time rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etOnlyForKeyboard = Utils.findRequiredViewAsType(source, R.id.etOnlyForKeyboard, "field 'etOnlyForKeyboard'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.tvWmsFincode = Utils.findRequiredViewAsType(source, R.id.tvWmsFincode, "field 'tvWmsFincode'", TextView.class);
    target.tvWmsTotalPickedQty = Utils.findRequiredViewAsType(source, R.id.tvWmsTotalPickedQty, "field 'tvWmsTotalPickedQty'", TextView.class);
    target.tvWmsFincodeWord = Utils.findRequiredViewAsType(source, R.id.tvWmsFincodeWord, "field 'tvWmsFincodeWord'", TextView.class);
    target.tvWmsSeriesWord = Utils.findRequiredViewAsType(source, R.id.tvWmsSeriesWord, "field 'tvWmsSeriesWord'", TextView.class);
    target.spWmsSeries = Utils.findRequiredViewAsType(source, R.id.spWmsSeries, "field 'spWmsSeries'", Spinner.class);
    target.tvWmsCustomerName = Utils.findRequiredViewAsType(source, R.id.tvWmsCustomerName, "field 'tvWmsCustomerName'", TextView.class);
    target.tvWmsCustomerCode = Utils.findRequiredViewAsType(source, R.id.tvWmsCustomerCode, "field 'tvWmsCustomerCode'", TextView.class);
    target.tvWmsBranchName = Utils.findRequiredViewAsType(source, R.id.tvWmsBranchName, "field 'tvWmsBranchName'", TextView.class);
    target.tvWmsBranchCode = Utils.findRequiredViewAsType(source, R.id.tvWmsBranchCode, "field 'tvWmsBranchCode'", TextView.class);
    target.spWmsWhouse1 = Utils.findRequiredViewAsType(source, R.id.spWmsWhouse1, "field 'spWmsWhouse1'", Spinner.class);
    target.spWmsWhouse2 = Utils.findRequiredViewAsType(source, R.id.spWmsWhouse2, "field 'spWmsWhouse2'", Spinner.class);
    target.tvWhouse1Text = Utils.findRequiredViewAsType(source, R.id.tvWhouse1Text, "field 'tvWhouse1Text'", TextView.class);
    target.tvWhouse2Text = Utils.findRequiredViewAsType(source, R.id.tvWhouse2Text, "field 'tvWhouse2Text'", TextView.class);
    // The view under this id must be a SwitchMaterial or a subclass, or the typed lookup throws.
    target.swAlwaysOpenQtyDialog = Utils.findRequiredViewAsType(source, R.id.swAlwaysOpenQtyDialog, "field 'swAlwaysOpenQtyDialog'", SwitchMaterial.class);
    // For a view that is both a field and a click target, it is found once untyped, then cast for
    // the field and reused for the listener, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.btWmsDeleteFindoc, "field 'btWmsDeleteFindoc' and method 'deleteWmsFindoc'");
    target.btWmsDeleteFindoc = Utils.castView(view, R.id.btWmsDeleteFindoc, "field 'btWmsDeleteFindoc'", Button.class);
    deleteFindocView = view;
    // The debouncing listener ignores a tap that comes before the previous debounced click has
    // been handled, so a quick double tap does not call deleteWmsFindoc twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deleteWmsFindoc();
      }
    });
    // The layout id btWmsLinePrevious differs from the field name btWmsPreviousLine; the
    // description uses the field name so errors point at the activity field.
    view = Utils.findRequiredView(source, R.id.btWmsLinePrevious, "field 'btWmsPreviousLine' and method 'btPreviousLineClick'");
    // Cast to ImageButton, so the view under this id must be an ImageButton or a subclass, or the
    // cast throws.
    target.btWmsPreviousLine = Utils.castView(view, R.id.btWmsLinePrevious, "field 'btWmsPreviousLine'", ImageButton.class);
    previousLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btPreviousLineClick();
      }
    });
    // As with the previous-line button, the id btWmsLineNext and the field btWmsNextLine differ,
    // and the cast requires an ImageButton.
    view = Utils.findRequiredView(source, R.id.btWmsLineNext, "field 'btWmsNextLine' and method 'btNextLineClick'");
    target.btWmsNextLine = Utils.castView(view, R.id.btWmsLineNext, "field 'btWmsNextLine'", ImageButton.class);
    nextLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btNextLineClick();
      }
    });
    target.tvProdMtrlName = Utils.findRequiredViewAsType(source, R.id.tvProdMtrlName, "field 'tvProdMtrlName'", TextView.class);
    target.etFindocComments = Utils.findRequiredViewAsType(source, R.id.etFindocComments, "field 'etFindocComments'", EditText.class);
    target.etWmsContainerNum = Utils.findRequiredViewAsType(source, R.id.etWmsContainerNum, "field 'etWmsContainerNum'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvProgressNum = Utils.findRequiredViewAsType(source, R.id.tvProgressNum, "field 'tvProgressNum'", TextView.class);
    target.tvProgressQty = Utils.findRequiredViewAsType(source, R.id.tvProgressQty, "field 'tvProgressQty'", TextView.class);
    // Only a click handler is bound for this view and the next two, so there is no cast and no
    // activity field, and the view is tracked only in this object.
    view = Utils.findRequiredView(source, R.id.tvSearchProdMtrl, "method 'searchProdMtrl'");
    searchProdMtrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.searchProdMtrl();
      }
    });
    view = Utils.findRequiredView(source, R.id.btWmsSendTotalBarcode, "method 'btSendTotalBarcode'");
    sendTotalBarcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btSendTotalBarcode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btRefreshMtrls, "method 'refreshMtrls'");
    refreshMtrlsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.refreshMtrls();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityWms target = this.target;
    // A second unbind throws here, because the first call nulled this.target before clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views, so any later use of them
    // in the activity meets null.
    target.recyclerView = null;
    target.etOnlyForKeyboard = null;
    target.toolbar = null;
    target.drawer = null;
    target.tvWmsFincode = null;
    target.tvWmsTotalPickedQty = null;
    target.tvWmsFincodeWord = null;
    target.tvWmsSeriesWord = null;
    target.spWmsSeries = null;
    target.tvWmsCustomerName = null;
    target.tvWmsCustomerCode = null;
    target.tvWmsBranchName = null;
    target.tvWmsBranchCode = null;
    target.spWmsWhouse1 = null;
    target.spWmsWhouse2 = null;
    target.tvWhouse1Text = null;
    target.tvWhouse2Text = null;
    target.swAlwaysOpenQtyDialog = null;
    target.btWmsDeleteFindoc = null;
    target.btWmsPreviousLine = null;
    target.btWmsNextLine = null;
    target.tvProdMtrlName = null;
    target.etFindocComments = null;
    target.etWmsContainerNum = null;
    target.progressBar = null;
    target.tvProgressNum = null;
    target.tvProgressQty = null;

    // Each listener captures target, so detaching it stops these views from keeping the activity
    // reachable after unbind.
    deleteFindocView.setOnClickListener(null);
    deleteFindocView = null;
    previousLineView.setOnClickListener(null);
    previousLineView = null;
    nextLineView.setOnClickListener(null);
    nextLineView = null;
    searchProdMtrlView.setOnClickListener(null);
    searchProdMtrlView = null;
    sendTotalBarcodeView.setOnClickListener(null);
    sendTotalBarcodeView = null;
    refreshMtrlsView.setOnClickListener(null);
    refreshMtrlsView = null;
  }
}

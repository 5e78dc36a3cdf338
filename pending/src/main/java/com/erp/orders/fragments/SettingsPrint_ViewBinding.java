/*
 * Attaches the views of a print settings layout to fields of a SettingsPrint instance and later
 * detaches them, following ButterKnife's Unbinder contract. The constructor finds each required
 * view in source, casts it to the field's type, and attaches listeners that forward spinner
 * selections and debounced clicks to methods on the target. Each view that gets a listener is also
 * kept here, so unbind() can remove exactly those listeners; unbind() works once, and a second
 * call throws.
 */
package com.erp.orders.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.erp.orders.R;

/**
 * The target reference also serves as the "still bound" flag: it is non-null from construction
 * until unbind() clears it.
 */
public class SettingsPrint_ViewBinding implements Unbinder {
  private SettingsPrint target;

  /**
   * The nine private View fields keep only the views that received a listener, solely so unbind()
   * can detach it; views assigned only to target fields are not kept.
   */
  private View view7f0903d5;

  private View view7f0903df;

  private View view7f0903ee;

  private View view7f0903ea;

  private View view7f0903ef;

  private View view7f0903e6;

  private View view7f0903ec;

  private View view7f0903desfd;

  private View view7f09009c;

  public SettingsPrint_ViewBinding(SettingsPrint target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with the quoted description, if the id is
    // absent from source, and castView throws if the view is not a Spinner, so a layout mismatch
    // stops binding here.
    target.spSalesPrintTypeSelection = Utils.castView(view = Utils.findRequiredView(source, R.id.spSalesPrintTypeSelection, "field 'spSalesPrintTypeSelection' and method 'onSalesPrintTypeSelection'"), R.id.spSalesPrintTypeSelection, "field 'spSalesPrintTypeSelection'", Spinner.class);
    view7f0903d5 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      // p2 is the adapter position, so the target receives an index such as 0 for the first entry,
      // not the item itself.
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onSalesPrintTypeSelection(p2);
      }

      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.printerPortEt = Utils.castView(view = Utils.findRequiredView(source, R.id.etPrinterPort, "field 'printerPortEt'"), R.id.etPrinterPort, "field 'printerPortEt'", EditText.class);
    // All five printer-type radio buttons call the same printerTypeClick and pass the clicked
    // view, which is how the target can tell them apart, for example by id.
    target.rbThermalStar = Utils.castView(view = Utils.findRequiredView(source, R.id.rbThermalStar, "field 'rbThermalStar' and method 'printerTypeClick'"), R.id.rbThermalStar, "field 'rbThermalStar'", RadioButton.class);
    view7f0903df = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
    // dispatched, so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.printerTypeClick(p0);
      }
    });
    target.rbDotPrinter = Utils.castView(view = Utils.findRequiredView(source, R.id.rbDotPrinter, "field 'rbDotPrinter' and method 'printerTypeClick'"), R.id.rbDotPrinter, "field 'rbDotPrinter'", RadioButton.class);
    view7f0903ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.printerTypeClick(p0);
      }
    });
    // Both code-page buttons, the port field, lCodePage and etTelnetIp are assigned without
    // listeners, so they are not kept in a private field.
    target.rbCPISO = Utils.castView(view = Utils.findRequiredView(source, R.id.rbCPIso8859_7, "field 'rbCPISO'"), R.id.rbCPIso8859_7, "field 'rbCPISO'", RadioButton.class);
    target.rbCP737 = Utils.castView(view = Utils.findRequiredView(source, R.id.rbCP737, "field 'rbCP737'"), R.id.rbCP737, "field 'rbCP737'", RadioButton.class);
    target.rbThermalBixolon = Utils.castView(view = Utils.findRequiredView(source, R.id.rbThermalBixolon, "field 'rbThermalBixolon' and method 'printerTypeClick'"), R.id.rbThermalBixolon, "field 'rbThermalBixolon'", RadioButton.class);
    view7f0903ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.printerTypeClick(p0);
      }
    });
    target.rbDotIntermec = Utils.castView(view = Utils.findRequiredView(source, R.id.rbDotIntermec, "field 'rbDotIntermec' and method 'printerTypeClick'"), R.id.rbDotIntermec, "field 'rbDotIntermec'", RadioButton.class);
    view7f0903ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.printerTypeClick(p0);
      }
    });
    target.rbThermalStar2 = Utils.castView(view = Utils.findRequiredView(source, R.id.rbThermalStar2, "field 'rbThermalStar2' and method 'printerTypeClick'"), R.id.rbThermalStar2, "field 'rbThermalStar2'", RadioButton.class);
    view7f0903e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.printerTypeClick(p0);
      }
    });
    target.rbDatecs = Utils.castView(view = Utils.findRequiredView(source, R.id.rbThermalDatecs, "field 'rbDatecs' and method 'printerTypeClick'"), R.id.rbThermalDatecs, "field 'rbDatecs'", RadioButton.class);
    view7f0903ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.printerTypeClick(p0);
      }
    });
    target.lCodePage = Utils.castView(view = Utils.findRequiredView(source, R.id.lCodePage, "field 'lCodePage'"), R.id.lCodePage, "field 'lCodePage'", LinearLayout.class);
    target.etTelnetIp = Utils.castView(view = Utils.findRequiredView(source, R.id.etTelnetIp, "field 'etTelnetIp'"), R.id.etTelnetIp, "field 'etTelnetIp'", EditText.class);
    // This button has no target field; the reference below is the only one held for it, and it is
    // used only to detach the handler.
    view = Utils.findRequiredView(source, R.id.btConnectPrinter, "method 'btConnectToPrinter'");
    view7f0903desfd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.btConnectToPrinter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btTestCameraConnection, "method 'testCameraConnection'");
    view7f09009c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.testCameraConnection();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target before clearing makes a repeated unbind() fail at
    // the check instead of running twice.
    SettingsPrint target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops its references to this layout's views, so stale views are
    // neither kept alive nor touched after unbinding.
    target.spSalesPrintTypeSelection = null;
    target.printerPortEt = null;
    target.rbThermalStar = null;
    target.rbDotPrinter = null;
    target.rbCPISO = null;
    target.rbCP737 = null;
    target.rbThermalBixolon = null;
    target.rbDotIntermec = null;
    target.rbThermalStar2 = null;
    target.rbDatecs = null;
    target.lCodePage = null;
    target.etTelnetIp = null;

    ((AdapterView<?>) view7f0903d5).setOnItemSelectedListener(null);
    view7f0903d5 = null;
    // Each anonymous listener captures target, so each one is removed before its stored reference
    // is dropped.
    view7f0903df.setOnClickListener(null);
    view7f0903df = null;
    view7f0903ee.setOnClickListener(null);
    view7f0903ee = null;
    view7f0903ea.setOnClickListener(null);
    view7f0903ea = null;
    view7f0903ef.setOnClickListener(null);
    view7f0903ef = null;
    view7f0903e6.setOnClickListener(null);
    view7f0903e6 = null;
    view7f0903ec.setOnClickListener(null);
    view7f0903ec = null;
    view7f0903desfd.setOnClickListener(null);
    view7f0903desfd = null;
    view7f09009c.setOnClickListener(null);
    view7f09009c = null;
  }
}

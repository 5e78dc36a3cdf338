/*
 * Gives typed access to the settings_print screen: a ScrollView root containing two Buttons,
 * EditTexts for a port and an IP address, a LinearLayout, two RadioGroups, eight RadioButtons, a
 * Spinner and a TextView. inflate loads R.layout.settings_print and passes the root to bind. bind
 * runs 17 id lookups in field order, stops at the first one that returns null and throws a
 * NullPointerException carrying that id's resource name. The private constructor is called only
 * when all lookups succeed, so a binding returned by bind has no null field.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class SettingsPrintBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btConnectPrinter;

  @NonNull
  public final Button btTestCameraConnection;

  @NonNull
  public final EditText etPrinterPort;

  @NonNull
  public final EditText etTelnetIp;

  @NonNull
  public final LinearLayout lCodePage;

  @NonNull
  public final RadioButton rbCP737;

  /**
   * Filled from the layout id rbCPIso8859_7. The field name drops the underscore, so searching the
   * layout for this exact name finds nothing.
   */
  @NonNull
  public final RadioButton rbCPIso88597;

  @NonNull
  public final RadioButton rbDotIntermec;

  @NonNull
  public final RadioButton rbDotPrinter;

  @NonNull
  public final RadioButton rbThermalBixolon;

  @NonNull
  public final RadioButton rbThermalDatecs;

  @NonNull
  public final RadioButton rbThermalStar;

  @NonNull
  public final RadioButton rbThermalStar2;

  @NonNull
  public final RadioGroup rdCodePage;

  @NonNull
  public final RadioGroup rdPrinterType;

  /**
   * Same object as rootView: bind assigns it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final Spinner spSalesPrintTypeSelection;

  @NonNull
  public final TextView textView1;

  /**
   * Takes the root plus all 18 fields in the order bind resolves them. A view added to the layout
   * has to be added here, as a field and in bind together.
   */
  private SettingsPrintBinding(@NonNull ScrollView rootView, @NonNull Button btConnectPrinter,
      @NonNull Button btTestCameraConnection, @NonNull EditText etPrinterPort,
      @NonNull EditText etTelnetIp, @NonNull LinearLayout lCodePage, @NonNull RadioButton rbCP737,
      @NonNull RadioButton rbCPIso88597, @NonNull RadioButton rbDotIntermec,
      @NonNull RadioButton rbDotPrinter, @NonNull RadioButton rbThermalBixolon,
      @NonNull RadioButton rbThermalDatecs, @NonNull RadioButton rbThermalStar,
      @NonNull RadioButton rbThermalStar2, @NonNull RadioGroup rdCodePage,
      @NonNull RadioGroup rdPrinterType, @NonNull ScrollView scrollView1,
      @NonNull Spinner spSalesPrintTypeSelection, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.btConnectPrinter = btConnectPrinter;
    this.btTestCameraConnection = btTestCameraConnection;
    this.etPrinterPort = etPrinterPort;
    this.etTelnetIp = etTelnetIp;
    this.lCodePage = lCodePage;
    this.rbCP737 = rbCP737;
    this.rbCPIso88597 = rbCPIso88597;
    this.rbDotIntermec = rbDotIntermec;
    this.rbDotPrinter = rbDotPrinter;
    this.rbThermalBixolon = rbThermalBixolon;
    this.rbThermalDatecs = rbThermalDatecs;
    this.rbThermalStar = rbThermalStar;
    this.rbThermalStar2 = rbThermalStar2;
    this.rdCodePage = rdCodePage;
    this.rdPrinterType = rdPrinterType;
    this.scrollView1 = scrollView1;
    this.spSalesPrintTypeSelection = spSalesPrintTypeSelection;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPrintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent-specific layout parameters until the
    // caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields layout parameters for parent while still
    // returning the layout's own root for bind. addView then attaches it, which requires parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPrintBinding bind(@NonNull View rootView) {
    int id;
    // Every branch writes id before calling findChildViewById, so when the block is left early id
    // names the view that was absent. For instance, if the first five lookups succeed and rbCP737
    // is missing, the exception message is built from R.id.rbCP737.
    missingId: {
      id = R.id.btConnectPrinter;
      Button btConnectPrinter = ViewBindings.findChildViewById(rootView, id);
      if (btConnectPrinter == null) {
        break missingId;
      }

      id = R.id.btTestCameraConnection;
      Button btTestCameraConnection = ViewBindings.findChildViewById(rootView, id);
      if (btTestCameraConnection == null) {
        break missingId;
      }

      id = R.id.etPrinterPort;
      EditText etPrinterPort = ViewBindings.findChildViewById(rootView, id);
      if (etPrinterPort == null) {
        break missingId;
      }

      id = R.id.etTelnetIp;
      EditText etTelnetIp = ViewBindings.findChildViewById(rootView, id);
      if (etTelnetIp == null) {
        break missingId;
      }

      id = R.id.lCodePage;
      LinearLayout lCodePage = ViewBindings.findChildViewById(rootView, id);
      if (lCodePage == null) {
        break missingId;
      }

      id = R.id.rbCP737;
      RadioButton rbCP737 = ViewBindings.findChildViewById(rootView, id);
      if (rbCP737 == null) {
        break missingId;
      }

      id = R.id.rbCPIso8859_7;
      RadioButton rbCPIso88597 = ViewBindings.findChildViewById(rootView, id);
      if (rbCPIso88597 == null) {
        break missingId;
      }

      id = R.id.rbDotIntermec;
      RadioButton rbDotIntermec = ViewBindings.findChildViewById(rootView, id);
      if (rbDotIntermec == null) {
        break missingId;
      }

      id = R.id.rbDotPrinter;
      RadioButton rbDotPrinter = ViewBindings.findChildViewById(rootView, id);
      if (rbDotPrinter == null) {
        break missingId;
      }

      id = R.id.rbThermalBixolon;
      RadioButton rbThermalBixolon = ViewBindings.findChildViewById(rootView, id);
      if (rbThermalBixolon == null) {
        break missingId;
      }

      id = R.id.rbThermalDatecs;
      RadioButton rbThermalDatecs = ViewBindings.findChildViewById(rootView, id);
      if (rbThermalDatecs == null) {
        break missingId;
      }

      id = R.id.rbThermalStar;
      RadioButton rbThermalStar = ViewBindings.findChildViewById(rootView, id);
      if (rbThermalStar == null) {
        break missingId;
      }

      id = R.id.rbThermalStar2;
      RadioButton rbThermalStar2 = ViewBindings.findChildViewById(rootView, id);
      if (rbThermalStar2 == null) {
        break missingId;
      }

      id = R.id.rdCodePage;
      RadioGroup rdCodePage = ViewBindings.findChildViewById(rootView, id);
      if (rdCodePage == null) {
        break missingId;
      }

      id = R.id.rdPrinterType;
      RadioGroup rdPrinterType = ViewBindings.findChildViewById(rootView, id);
      if (rdPrinterType == null) {
        break missingId;
      }

      // Needs no lookup because the root is this ScrollView. A root of another type fails here
      // with ClassCastException, not with the missing-view message.
      ScrollView scrollView1 = (ScrollView) rootView;

      id = R.id.spSalesPrintTypeSelection;
      Spinner spSalesPrintTypeSelection = ViewBindings.findChildViewById(rootView, id);
      if (spSalesPrintTypeSelection == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so rootView and scrollView1 end up as one
      // object.
      return new SettingsPrintBinding((ScrollView) rootView, btConnectPrinter, btTestCameraConnection,
          etPrinterPort, etTelnetIp, lCodePage, rbCP737, rbCPIso88597, rbDotIntermec, rbDotPrinter,
          rbThermalBixolon, rbThermalDatecs, rbThermalStar, rbThermalStar2, rdCodePage,
          rdPrinterType, scrollView1, spSalesPrintTypeSelection, textView1);
    }
    // Reached only through a break. getResourceName converts the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

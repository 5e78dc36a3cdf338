/*
 * Wraps the barcode dialog layout, giving field access to its two buttons, two edit fields and two
 * text views. Callers obtain an instance from inflate, which inflates the layout and delegates to
 * bind, or from bind on an existing root. bind resolves each child by id in declaration order and
 * either returns a holder whose fields are all non-null or throws NullPointerException naming the
 * first id it could not find.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class WmsBarcodeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btWmsCancel;

  @NonNull
  public final Button btWmsSendBarcode;

  @NonNull
  public final EditText etWmsBarcodeQty;

  @NonNull
  public final EditText etWmsMtrlBarcode;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvWmsAnalyzeBarcode;

  /**
   * Private so that instances only come from bind, which has already verified that each argument
   * is non-null.
   */
  private WmsBarcodeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btWmsCancel,
      @NonNull Button btWmsSendBarcode, @NonNull EditText etWmsBarcodeQty,
      @NonNull EditText etWmsMtrlBarcode, @NonNull TextView textView9,
      @NonNull TextView tvWmsAnalyzeBarcode) {
    this.rootView = rootView;
    this.btWmsCancel = btWmsCancel;
    this.btWmsSendBarcode = btWmsSendBarcode;
    this.etWmsBarcodeQty = etWmsBarcodeQty;
    this.etWmsMtrlBarcode = etWmsMtrlBarcode;
    this.textView9 = textView9;
    this.tvWmsAnalyzeBarcode = tvWmsAnalyzeBarcode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmsBarcodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must place getRoot() in a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmsBarcodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so attachment happens at most once,
    // through addView below; a null parent with attachToParent true throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.wms_barcode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmsBarcodeDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters for error reporting: if etWmsBarcodeQty and textView9 are both absent, id
    // still holds the id of etWmsBarcodeQty at the break, and that name appears in the message.
    missingId: {
      id = R.id.btWmsCancel;
      Button btWmsCancel = ViewBindings.findChildViewById(rootView, id);
      if (btWmsCancel == null) {
        break missingId;
      }

      id = R.id.btWmsSendBarcode;
      Button btWmsSendBarcode = ViewBindings.findChildViewById(rootView, id);
      if (btWmsSendBarcode == null) {
        break missingId;
      }

      id = R.id.etWmsBarcodeQty;
      EditText etWmsBarcodeQty = ViewBindings.findChildViewById(rootView, id);
      if (etWmsBarcodeQty == null) {
        break missingId;
      }

      id = R.id.etWmsMtrlBarcode;
      EditText etWmsMtrlBarcode = ViewBindings.findChildViewById(rootView, id);
      if (etWmsMtrlBarcode == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tvWmsAnalyzeBarcode;
      TextView tvWmsAnalyzeBarcode = ViewBindings.findChildViewById(rootView, id);
      if (tvWmsAnalyzeBarcode == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, but only after all six
      // lookups have passed.
      return new WmsBarcodeDialogBinding((ConstraintLayout) rootView, btWmsCancel, btWmsSendBarcode,
          etWmsBarcodeQty, etWmsMtrlBarcode, textView9, tvWmsAnalyzeBarcode);
    }
    // Resolves the failing id to its resource name; getResourceName itself throws if the id has no
    // entry in the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

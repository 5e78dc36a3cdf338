/*
 * Binds a row layout holding a total barcode text and a delete text to typed fields. inflate
 * builds the row without attaching it, attaches it only on request and passes it to bind. bind
 * looks up tvDelete, then tvtotalBarcode, and throws naming the first one missing. The root is
 * kept as a plain View with no cast, so any root type is accepted.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

/**
 * Binds R.layout.wms_total_barcode_row: one total barcode of the scan dialog and its delete button.
 */
public final class WmsTotalBarcodeRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvtotalBarcode;

  private WmsTotalBarcodeRowBinding(@NonNull View rootView, @NonNull TextView tvDelete,
      @NonNull TextView tvtotalBarcode) {
    this.rootView = rootView;
    this.tvDelete = tvDelete;
    this.tvtotalBarcode = tvtotalBarcode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WmsTotalBarcodeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps the returned root the row itself; with
    // attachToParent true, a null parent throws on addView.
    View root = inflater.inflate(R.layout.wms_total_barcode_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmsTotalBarcodeRowBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left early when a child is missing; id then holds that child's id,
    // which getResourceName turns into the name in the exception message.
    missingId: {
      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }
      id = R.id.tvtotalBarcode;
      TextView tvtotalBarcode = ViewBindings.findChildViewById(rootView, id);
      if (tvtotalBarcode == null) {
        break missingId;
      }
      return new WmsTotalBarcodeRowBinding(rootView, tvDelete, tvtotalBarcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

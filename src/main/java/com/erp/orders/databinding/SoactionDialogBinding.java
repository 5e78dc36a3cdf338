/*
 * Wraps the soaction_dialog layout: inflate builds the view tree and passes it to bind, which
 * finds the three buttons and the title TextView by id and stores them beside the LinearLayout
 * root. Callers then use the public fields for the widgets and getRoot for the whole tree.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class SoactionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEpiskepsi;

  @NonNull
  public final Button btnProvoli;

  @NonNull
  public final Button btnTilefoniki;

  @NonNull
  public final TextView tvTitleMessage;

  private SoactionDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnEpiskepsi,
      @NonNull Button btnProvoli, @NonNull Button btnTilefoniki,
      @NonNull TextView tvTitleMessage) {
    this.rootView = rootView;
    this.btnEpiskepsi = btnEpiskepsi;
    this.btnProvoli = btnProvoli;
    this.btnTilefoniki = btnTilefoniki;
    this.tvTitleMessage = tvTitleMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoactionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoactionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by inflate, so root is always the inflated
    // layout and not the parent, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.soaction_dialog, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoactionDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out leaves id naming the first view not
    // found, and the views after it are not checked.
    missingId: {
      id = R.id.btnEpiskepsi;
      Button btnEpiskepsi = ViewBindings.findChildViewById(rootView, id);
      if (btnEpiskepsi == null) {
        break missingId;
      }

      id = R.id.btnProvoli;
      Button btnProvoli = ViewBindings.findChildViewById(rootView, id);
      if (btnProvoli == null) {
        break missingId;
      }

      id = R.id.btnTilefoniki;
      Button btnTilefoniki = ViewBindings.findChildViewById(rootView, id);
      if (btnTilefoniki == null) {
        break missingId;
      }

      id = R.id.tvTitleMessage;
      TextView tvTitleMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMessage == null) {
        break missingId;
      }

      return new SoactionDialogBinding((LinearLayout) rootView, btnEpiskepsi, btnProvoli,
          btnTilefoniki, tvTitleMessage);
    }
    // If btnProvoli were absent, id would still hold R.id.btnProvoli and the message would end
    // with its resource name, such as com.erp.orders:id/btnProvoli.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives the WMS lines list a typed handle on one wms_list_row: bind looks up eight child views by
 * ID under the given root and returns an instance only when all are present. inflate creates the
 * tree and forwards it to bind. The root is stored as a plain View with no cast. Each of the other
 * WMS row bindings also looks up all eight of these IDs.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

/**
 * Binds R.layout.wms_list_row, a row of the WMS document lines list.
 */
public final class WmsListRowBinding implements ViewBinding {
  /**
   * Typed View, not a layout class, because bind stores whatever root it is given without casting.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout lMtrlines;

  @NonNull
  public final TextView tvGeneralField;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvMtrlotCode;

  @NonNull
  public final TextView tvRowStatus;

  @NonNull
  public final TextView tvWmsComments1;

  @NonNull
  public final TextView tvWmsMtrPlace;

  @NonNull
  public final TextView tvWmsMtrlCode;

  private WmsListRowBinding(@NonNull View rootView, @NonNull LinearLayout lMtrlines, @NonNull TextView tvGeneralField, @NonNull TextView tvItemName, @NonNull TextView tvMtrlotCode, @NonNull TextView tvRowStatus, @NonNull TextView tvWmsComments1, @NonNull TextView tvWmsMtrPlace, @NonNull TextView tvWmsMtrlCode) {
    this.rootView = rootView;
    this.lMtrlines = lMtrlines;
    this.tvGeneralField = tvGeneralField;
    this.tvItemName = tvItemName;
    this.tvMtrlotCode = tvMtrlotCode;
    this.tvRowStatus = tvRowStatus;
    this.tvWmsComments1 = tvWmsComments1;
    this.tvWmsMtrPlace = tvWmsMtrPlace;
    this.tvWmsMtrlCode = tvWmsMtrlCode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate here; attachToParent true needs a non-null parent, since addView is
   * called on it.
   */
  @NonNull
  public static WmsListRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root can be added by hand below; parent still shapes its
    // layout params.
    View root = inflater.inflate(R.layout.wms_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmsListRowBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still holding that ID. Order matters: if the fourth lookup,
    // tvMtrlotCode, is null, the last four are never tried, and the message names tvMtrlotCode
    // even if others are also absent.
    missingId: {
      id = R.id.lMtrlines;
      LinearLayout lMtrlines = ViewBindings.findChildViewById(rootView, id);
      if (lMtrlines == null) {
        break missingId;
      }
      id = R.id.tvGeneralField;
      TextView tvGeneralField = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralField == null) {
        break missingId;
      }
      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }
      id = R.id.tvMtrlotCode;
      TextView tvMtrlotCode = ViewBindings.findChildViewById(rootView, id);
      if (tvMtrlotCode == null) {
        break missingId;
      }
      id = R.id.tvRowStatus;
      TextView tvRowStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRowStatus == null) {
        break missingId;
      }
      id = R.id.tvWmsComments1;
      TextView tvWmsComments1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWmsComments1 == null) {
        break missingId;
      }
      id = R.id.tvWmsMtrPlace;
      TextView tvWmsMtrPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvWmsMtrPlace == null) {
        break missingId;
      }
      id = R.id.tvWmsMtrlCode;
      TextView tvWmsMtrlCode = ViewBindings.findChildViewById(rootView, id);
      if (tvWmsMtrlCode == null) {
        break missingId;
      }
      // Reached only when all eight views were found, so every field of the result is non-null.
      return new WmsListRowBinding(rootView, lMtrlines, tvGeneralField, tvItemName, tvMtrlotCode, tvRowStatus, tvWmsComments1, tvWmsMtrPlace, tvWmsMtrlCode);
    }
    // Converts the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

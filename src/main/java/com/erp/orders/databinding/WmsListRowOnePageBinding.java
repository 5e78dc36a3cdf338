/*
 * Gives the WMS lines list a typed handle on one wms_list_row_one_page: the root View plus
 * seventeen child views. These are the eight WmsListRowBinding uses, a RelativeLayout, two title
 * views, and three label/quantity pairs for case, master case and piece. inflate builds the tree
 * and hands it to bind. bind checks every ID in declaration order and either returns an instance
 * with all fields set or throws NullPointerException naming the first absent ID. The root itself
 * is stored uncast.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

/**
 * Binds R.layout.wms_list_row_one_page, a row of the WMS document lines list.
 */
public final class WmsListRowOnePageBinding implements ViewBinding {
  /**
   * Uncast root, returned by getRoot; bind never checks its own type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout lMtrlines;

  /**
   * Declared as RelativeLayout, so the view with this ID must be one. The generic lookup result is
   * cast on assignment in bind, and a different class throws ClassCastException there.
   */
  @NonNull
  public final RelativeLayout rlMtrplace;

  /**
   * First of three label/quantity TextView pairs (case, master case, piece); bind requires both
   * views of each pair.
   */
  @NonNull
  public final TextView tvCaseLabel;

  @NonNull
  public final TextView tvCaseQty;

  @NonNull
  public final TextView tvGeneralField;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvMasterCaseLabel;

  @NonNull
  public final TextView tvMasterCaseQty;

  @NonNull
  public final TextView tvMtrlotCode;

  @NonNull
  public final TextView tvPieceLabel;

  @NonNull
  public final TextView tvPieceQty;

  @NonNull
  public final TextView tvRowStatus;

  @NonNull
  public final TextView tvWmsComments1;

  @NonNull
  public final TextView tvWmsMtrPlace;

  @NonNull
  public final TextView tvWmsMtrlCode;

  /**
   * tvWmsMtrplaceTitle and tvWmsQtyTitle are looked up last, so a row lacking either fails only
   * after at least fifteen lookups succeed.
   */
  @NonNull
  public final TextView tvWmsMtrplaceTitle;

  @NonNull
  public final TextView tvWmsQtyTitle;

  /**
   * Private: only bind calls it, with views it has already checked for null, so each field is set
   * exactly once and stays non-null.
   */
  private WmsListRowOnePageBinding(@NonNull View rootView, @NonNull LinearLayout lMtrlines, @NonNull RelativeLayout rlMtrplace, @NonNull TextView tvCaseLabel, @NonNull TextView tvCaseQty, @NonNull TextView tvGeneralField, @NonNull TextView tvItemName, @NonNull TextView tvMasterCaseLabel, @NonNull TextView tvMasterCaseQty, @NonNull TextView tvMtrlotCode, @NonNull TextView tvPieceLabel, @NonNull TextView tvPieceQty, @NonNull TextView tvRowStatus, @NonNull TextView tvWmsComments1, @NonNull TextView tvWmsMtrPlace, @NonNull TextView tvWmsMtrlCode, @NonNull TextView tvWmsMtrplaceTitle, @NonNull TextView tvWmsQtyTitle) {
    this.rootView = rootView;
    this.lMtrlines = lMtrlines;
    this.rlMtrplace = rlMtrplace;
    this.tvCaseLabel = tvCaseLabel;
    this.tvCaseQty = tvCaseQty;
    this.tvGeneralField = tvGeneralField;
    this.tvItemName = tvItemName;
    this.tvMasterCaseLabel = tvMasterCaseLabel;
    this.tvMasterCaseQty = tvMasterCaseQty;
    this.tvMtrlotCode = tvMtrlotCode;
    this.tvPieceLabel = tvPieceLabel;
    this.tvPieceQty = tvPieceQty;
    this.tvRowStatus = tvRowStatus;
    this.tvWmsComments1 = tvWmsComments1;
    this.tvWmsMtrPlace = tvWmsMtrPlace;
    this.tvWmsMtrlCode = tvWmsMtrlCode;
    this.tvWmsMtrplaceTitle = tvWmsMtrplaceTitle;
    this.tvWmsQtyTitle = tvWmsQtyTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists; attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static WmsListRowOnePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but a real parent gives the root its parent's layout
    // params; adding it to the parent is then done by hand below.
    View root = inflater.inflate(R.layout.wms_list_row_one_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmsListRowOnePageBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a null lookup breaks out with id holding the ID just tried. The seventeen
    // lookups run in fixed order, so a row missing only tvPieceLabel, the tenth, fails there, and
    // the seven lookups after it never run.
    missingId: {
      id = R.id.lMtrlines;
      LinearLayout lMtrlines = ViewBindings.findChildViewById(rootView, id);
      if (lMtrlines == null) {
        break missingId;
      }
      id = R.id.rlMtrplace;
      RelativeLayout rlMtrplace = ViewBindings.findChildViewById(rootView, id);
      if (rlMtrplace == null) {
        break missingId;
      }
      id = R.id.tvCaseLabel;
      TextView tvCaseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCaseLabel == null) {
        break missingId;
      }
      id = R.id.tvCaseQty;
      TextView tvCaseQty = ViewBindings.findChildViewById(rootView, id);
      if (tvCaseQty == null) {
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
      id = R.id.tvMasterCaseLabel;
      TextView tvMasterCaseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMasterCaseLabel == null) {
        break missingId;
      }
      id = R.id.tvMasterCaseQty;
      TextView tvMasterCaseQty = ViewBindings.findChildViewById(rootView, id);
      if (tvMasterCaseQty == null) {
        break missingId;
      }
      id = R.id.tvMtrlotCode;
      TextView tvMtrlotCode = ViewBindings.findChildViewById(rootView, id);
      if (tvMtrlotCode == null) {
        break missingId;
      }
      id = R.id.tvPieceLabel;
      TextView tvPieceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPieceLabel == null) {
        break missingId;
      }
      id = R.id.tvPieceQty;
      TextView tvPieceQty = ViewBindings.findChildViewById(rootView, id);
      if (tvPieceQty == null) {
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
      id = R.id.tvWmsMtrplaceTitle;
      TextView tvWmsMtrplaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWmsMtrplaceTitle == null) {
        break missingId;
      }
      id = R.id.tvWmsQtyTitle;
      TextView tvWmsQtyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWmsQtyTitle == null) {
        break missingId;
      }
      // Reached only when all seventeen lookups succeeded; arguments follow the constructor's
      // order.
      return new WmsListRowOnePageBinding(rootView, lMtrlines, rlMtrplace, tvCaseLabel, tvCaseQty, tvGeneralField, tvItemName, tvMasterCaseLabel, tvMasterCaseQty, tvMtrlotCode, tvPieceLabel, tvPieceQty, tvRowStatus, tvWmsComments1, tvWmsMtrPlace, tvWmsMtrlCode, tvWmsMtrplaceTitle, tvWmsQtyTitle);
    }
    // getResourceName turns the int ID into package:type/entry form, for example
    // com.erp.orders:id/tvPieceLabel, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

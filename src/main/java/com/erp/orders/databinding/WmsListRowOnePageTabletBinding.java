/*
 * Gives the WMS lines list a typed handle on one wms_list_row_one_page_tablet: the root View plus
 * twenty-two child views, the largest set here. It contains every view WmsListRowOnePageBinding
 * looks up, the four container and scanned-bin views the cart row adds, and one ImageView. inflate
 * builds the tree and hands it to bind. bind checks all IDs in declaration order and either
 * returns an instance with every field set or throws NullPointerException naming the first absent
 * ID.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

/**
 * Binds R.layout.wms_list_row_one_page_tablet, a row of the WMS document lines list.
 */
public final class WmsListRowOnePageTabletBinding implements ViewBinding {
  /**
   * Kept as a plain View; bind stores the root without casting it.
   */
  @NonNull
  private final View rootView;

  /**
   * The only ImageView, and the first ID bind checks, so a row without it fails before any other
   * lookup.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout lMtrlines;

  /**
   * Declared RelativeLayout: the generic lookup result is cast on assignment in bind. A view of
   * another class under this ID therefore throws ClassCastException there rather than returning
   * null.
   */
  @NonNull
  public final RelativeLayout rlMtrplace;

  /**
   * Case, master case and piece each have a label and a quantity TextView; bind requires all six.
   */
  @NonNull
  public final TextView tvCaseLabel;

  @NonNull
  public final TextView tvCaseQty;

  /**
   * tvContainerPlace, tvContainerPlaceLabel, tvCurrentContainer and tvScannedBin are the same four
   * views the cart row adds. Here they sit alongside rlMtrplace and tvWmsQtyTitle, which the cart
   * row lacks.
   */
  @NonNull
  public final TextView tvContainerPlace;

  @NonNull
  public final TextView tvContainerPlaceLabel;

  @NonNull
  public final TextView tvCurrentContainer;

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
  public final TextView tvScannedBin;

  @NonNull
  public final TextView tvWmsComments1;

  @NonNull
  public final TextView tvWmsMtrPlace;

  @NonNull
  public final TextView tvWmsMtrlCode;

  @NonNull
  public final TextView tvWmsMtrplaceTitle;

  @NonNull
  public final TextView tvWmsQtyTitle;

  /**
   * Private; bind is its only caller and passes twenty-two views it has already null-checked, so
   * every field is non-null for the life of the instance.
   */
  private WmsListRowOnePageTabletBinding(@NonNull View rootView, @NonNull ImageView imageView, @NonNull LinearLayout lMtrlines, @NonNull RelativeLayout rlMtrplace, @NonNull TextView tvCaseLabel, @NonNull TextView tvCaseQty, @NonNull TextView tvContainerPlace, @NonNull TextView tvContainerPlaceLabel, @NonNull TextView tvCurrentContainer, @NonNull TextView tvGeneralField, @NonNull TextView tvItemName, @NonNull TextView tvMasterCaseLabel, @NonNull TextView tvMasterCaseQty, @NonNull TextView tvMtrlotCode, @NonNull TextView tvPieceLabel, @NonNull TextView tvPieceQty, @NonNull TextView tvRowStatus, @NonNull TextView tvScannedBin, @NonNull TextView tvWmsComments1, @NonNull TextView tvWmsMtrPlace, @NonNull TextView tvWmsMtrlCode, @NonNull TextView tvWmsMtrplaceTitle, @NonNull TextView tvWmsQtyTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.lMtrlines = lMtrlines;
    this.rlMtrplace = rlMtrplace;
    this.tvCaseLabel = tvCaseLabel;
    this.tvCaseQty = tvCaseQty;
    this.tvContainerPlace = tvContainerPlace;
    this.tvContainerPlaceLabel = tvContainerPlaceLabel;
    this.tvCurrentContainer = tvCurrentContainer;
    this.tvGeneralField = tvGeneralField;
    this.tvItemName = tvItemName;
    this.tvMasterCaseLabel = tvMasterCaseLabel;
    this.tvMasterCaseQty = tvMasterCaseQty;
    this.tvMtrlotCode = tvMtrlotCode;
    this.tvPieceLabel = tvPieceLabel;
    this.tvPieceQty = tvPieceQty;
    this.tvRowStatus = tvRowStatus;
    this.tvScannedBin = tvScannedBin;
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
   * The only inflate here; attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static WmsListRowOnePageTabletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the next lines can attach the root explicitly; a non-null parent
    // still gives it matching layout params.
    View root = inflater.inflate(R.layout.wms_list_row_one_page_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmsListRowOnePageTabletBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id holding the ID just tried, so the message
    // names it. The order is fixed: a row missing tvMtrlotCode, the thirteenth lookup, gets twelve
    // successful lookups, skips the remaining nine and reports only tvMtrlotCode.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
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
      id = R.id.tvContainerPlace;
      TextView tvContainerPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvContainerPlace == null) {
        break missingId;
      }
      id = R.id.tvContainerPlaceLabel;
      TextView tvContainerPlaceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvContainerPlaceLabel == null) {
        break missingId;
      }
      id = R.id.tvCurrentContainer;
      TextView tvCurrentContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentContainer == null) {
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
      // tvScannedBin, the seventeenth lookup, is one of the four views this row shares with the
      // cart row but not with the plain one-page row.
      id = R.id.tvScannedBin;
      TextView tvScannedBin = ViewBindings.findChildViewById(rootView, id);
      if (tvScannedBin == null) {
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
      // Nineteen of these arguments are TextViews, so two swapped ones would still compile and
      // bind views to the wrong fields. The order must match the constructor's.
      return new WmsListRowOnePageTabletBinding(rootView, imageView, lMtrlines, rlMtrplace, tvCaseLabel, tvCaseQty, tvContainerPlace, tvContainerPlaceLabel, tvCurrentContainer, tvGeneralField, tvItemName, tvMasterCaseLabel, tvMasterCaseQty, tvMtrlotCode, tvPieceLabel, tvPieceQty, tvRowStatus, tvScannedBin, tvWmsComments1, tvWmsMtrPlace, tvWmsMtrlCode, tvWmsMtrplaceTitle, tvWmsQtyTitle);
    }
    // getResourceName yields package:type/entry, for example com.erp.orders:id/imageView, which
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

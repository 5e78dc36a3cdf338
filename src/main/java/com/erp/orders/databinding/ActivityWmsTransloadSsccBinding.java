/*
 * Binds the widgets of the activity_wms_transload_sscc layout to typed, final fields in the same
 * way as ActivityWmsTransloadBinding. It has etSscc, etSsccName, rlSscc, tvSsccCode and
 * tvTransloadSearchSscc in place of that class's quantity, material and lot views. Both inflate
 * methods pass through bind, which checks each required child by id, throws on the first missing
 * one, and otherwise builds the instance through the private constructor. The root must be a
 * CoordinatorLayout and serves as both getRoot and mainContent.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

/**
 * Instances cannot change after construction and can only come from bind, since the constructor is
 * private.
 */
public final class ActivityWmsTransloadSsccBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btWmsTransloadCancel;

  @NonNull
  public final Button btWmsTransloadSend;

  @NonNull
  public final CardView cvTitles;

  @NonNull
  public final EditText etSscc;

  /**
   * Typed as TextView, not EditText, so its et prefix does not give callers an editable field.
   */
  @NonNull
  public final TextView etSsccName;

  @NonNull
  public final EditText etWmsMtrplaceTo;

  @NonNull
  public final EditText etWmsTransloadMtrplaceFrom;

  @NonNull
  public final TextView etWmsTransloadMtrplaceFromName;

  /**
   * Toolbar binding, built in bind by wrapping the child with id include.
   */
  @NonNull
  public final ToolbarBinding include;

  /**
   * Holds the root view itself, not a separate child found by id.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final RelativeLayout rlMtrplaceFrom;

  @NonNull
  public final RelativeLayout rlSscc;

  @NonNull
  public final RelativeLayout rlWmsMtrplaceTo;

  @NonNull
  public final TextView tvSsccCode;

  @NonNull
  public final TextView tvTransloadSearchMtrplaceTo;

  @NonNull
  public final TextView tvTransloadSearchSscc;

  @NonNull
  public final TextView tvWmsAddBarcode;

  @NonNull
  public final TextView tvWmsMtrplaceToName;

  /**
   * Stores its arguments without checks; bind has already verified that each one is non-null.
   */
  private ActivityWmsTransloadSsccBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btWmsTransloadCancel, @NonNull Button btWmsTransloadSend,
      @NonNull CardView cvTitles, @NonNull EditText etSscc, @NonNull TextView etSsccName,
      @NonNull EditText etWmsMtrplaceTo, @NonNull EditText etWmsTransloadMtrplaceFrom,
      @NonNull TextView etWmsTransloadMtrplaceFromName, @NonNull ToolbarBinding include,
      @NonNull CoordinatorLayout mainContent, @NonNull RelativeLayout rlMtrplaceFrom,
      @NonNull RelativeLayout rlSscc, @NonNull RelativeLayout rlWmsMtrplaceTo,
      @NonNull TextView tvSsccCode, @NonNull TextView tvTransloadSearchMtrplaceTo,
      @NonNull TextView tvTransloadSearchSscc, @NonNull TextView tvWmsAddBarcode,
      @NonNull TextView tvWmsMtrplaceToName) {
    this.rootView = rootView;
    this.btWmsTransloadCancel = btWmsTransloadCancel;
    this.btWmsTransloadSend = btWmsTransloadSend;
    this.cvTitles = cvTitles;
    this.etSscc = etSscc;
    this.etSsccName = etSsccName;
    this.etWmsMtrplaceTo = etWmsMtrplaceTo;
    this.etWmsTransloadMtrplaceFrom = etWmsTransloadMtrplaceFrom;
    this.etWmsTransloadMtrplaceFromName = etWmsTransloadMtrplaceFromName;
    this.include = include;
    this.mainContent = mainContent;
    this.rlMtrplaceFrom = rlMtrplaceFrom;
    this.rlSscc = rlSscc;
    this.rlWmsMtrplaceTo = rlWmsMtrplaceTo;
    this.tvSsccCode = tvSsccCode;
    this.tvTransloadSearchMtrplaceTo = tvTransloadSearchMtrplaceTo;
    this.tvTransloadSearchSscc = tvTransloadSearchSscc;
    this.tvWmsAddBarcode = tvWmsAddBarcode;
    this.tvWmsMtrplaceToName = tvWmsMtrplaceToName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWmsTransloadSsccBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWmsTransloadSsccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind always receives the layout root; the parent only
    // supplies layout parameters until the explicit addView below.
    View root = inflater.inflate(R.layout.activity_wms_transload_sscc, parent, false);
    // Needs a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order follows the field order, so if both etSscc and rlSscc are missing, only etSscc is
   * named in the exception.
   */
  @NonNull
  public static ActivityWmsTransloadSsccBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup so the code after the block knows which view failed.
    missingId: {
      id = R.id.btWmsTransloadCancel;
      Button btWmsTransloadCancel = ViewBindings.findChildViewById(rootView, id);
      if (btWmsTransloadCancel == null) {
        break missingId;
      }

      id = R.id.btWmsTransloadSend;
      Button btWmsTransloadSend = ViewBindings.findChildViewById(rootView, id);
      if (btWmsTransloadSend == null) {
        break missingId;
      }

      id = R.id.cvTitles;
      CardView cvTitles = ViewBindings.findChildViewById(rootView, id);
      if (cvTitles == null) {
        break missingId;
      }

      id = R.id.etSscc;
      EditText etSscc = ViewBindings.findChildViewById(rootView, id);
      if (etSscc == null) {
        break missingId;
      }

      id = R.id.etSsccName;
      TextView etSsccName = ViewBindings.findChildViewById(rootView, id);
      if (etSsccName == null) {
        break missingId;
      }

      id = R.id.etWmsMtrplaceTo;
      EditText etWmsMtrplaceTo = ViewBindings.findChildViewById(rootView, id);
      if (etWmsMtrplaceTo == null) {
        break missingId;
      }

      id = R.id.etWmsTransloadMtrplaceFrom;
      EditText etWmsTransloadMtrplaceFrom = ViewBindings.findChildViewById(rootView, id);
      if (etWmsTransloadMtrplaceFrom == null) {
        break missingId;
      }

      id = R.id.etWmsTransloadMtrplaceFromName;
      TextView etWmsTransloadMtrplaceFromName = ViewBindings.findChildViewById(rootView, id);
      if (etWmsTransloadMtrplaceFromName == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Found as a plain View, then wrapped by ToolbarBinding.bind into its own binding.
      ToolbarBinding binding_include = ToolbarBinding.bind(include);

      // Throws ClassCastException when the root is not a CoordinatorLayout, before any later view
      // is checked.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.rlMtrplaceFrom;
      RelativeLayout rlMtrplaceFrom = ViewBindings.findChildViewById(rootView, id);
      if (rlMtrplaceFrom == null) {
        break missingId;
      }

      id = R.id.rlSscc;
      RelativeLayout rlSscc = ViewBindings.findChildViewById(rootView, id);
      if (rlSscc == null) {
        break missingId;
      }

      id = R.id.rlWmsMtrplaceTo;
      RelativeLayout rlWmsMtrplaceTo = ViewBindings.findChildViewById(rootView, id);
      if (rlWmsMtrplaceTo == null) {
        break missingId;
      }

      id = R.id.tvSsccCode;
      TextView tvSsccCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSsccCode == null) {
        break missingId;
      }

      id = R.id.tvTransloadSearchMtrplaceTo;
      TextView tvTransloadSearchMtrplaceTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTransloadSearchMtrplaceTo == null) {
        break missingId;
      }

      id = R.id.tvTransloadSearchSscc;
      TextView tvTransloadSearchSscc = ViewBindings.findChildViewById(rootView, id);
      if (tvTransloadSearchSscc == null) {
        break missingId;
      }

      id = R.id.tvWmsAddBarcode;
      TextView tvWmsAddBarcode = ViewBindings.findChildViewById(rootView, id);
      if (tvWmsAddBarcode == null) {
        break missingId;
      }

      id = R.id.tvWmsMtrplaceToName;
      TextView tvWmsMtrplaceToName = ViewBindings.findChildViewById(rootView, id);
      if (tvWmsMtrplaceToName == null) {
        break missingId;
      }

      // Only reachable when every check passed; rootView and mainContent receive the same object.
      return new ActivityWmsTransloadSsccBinding((CoordinatorLayout) rootView,
          btWmsTransloadCancel, btWmsTransloadSend, cvTitles, etSscc, etSsccName, etWmsMtrplaceTo,
          etWmsTransloadMtrplaceFrom, etWmsTransloadMtrplaceFromName, binding_include, mainContent,
          rlMtrplaceFrom, rlSscc, rlWmsMtrplaceTo, tvSsccCode, tvTransloadSearchMtrplaceTo,
          tvTransloadSearchSscc, tvWmsAddBarcode, tvWmsMtrplaceToName);
    }
    // getResourceName gives the package-qualified name, for example one ending in id/etSscc, so
    // the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view by exception, so no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

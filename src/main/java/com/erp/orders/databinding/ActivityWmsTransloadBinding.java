/*
 * Binds the widgets of the activity_wms_transload layout to typed, final fields so an activity can
 * reach them without repeated lookups. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated root to bind. Both paths end in bind, which looks up
 * every required child by id and builds the instance through the private constructor. If any
 * required view is absent, bind stops at the first one missing and throws, so a returned binding
 * never holds a null view. The root must be a CoordinatorLayout, and it is exposed both by getRoot
 * and by mainContent.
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
 * Holds one reference per required view; instances cannot change after construction and only bind
 * can create them, because the constructor is private.
 */
public final class ActivityWmsTransloadBinding implements ViewBinding {
  /**
   * Same object as mainContent; kept private and reached through getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btWmsTransloadCancel;

  @NonNull
  public final Button btWmsTransloadSend;

  @NonNull
  public final CardView cvTitles;

  @NonNull
  public final EditText etWmsMtrplaceTo;

  @NonNull
  public final EditText etWmsTransloadMtrplaceFrom;

  /**
   * Typed as TextView rather than EditText, so despite its prefix callers reach it only through
   * the TextView API.
   */
  @NonNull
  public final TextView etWmsTransloadMtrplaceFromName;

  @NonNull
  public final EditText etWmsTransloadQty;

  @NonNull
  public final EditText etWmsTransloadQty2;

  /**
   * Binding for the nested toolbar layout, built by ToolbarBinding.bind from the child with id
   * include rather than held as a raw View.
   */
  @NonNull
  public final ToolbarBinding include;

  /**
   * Not a separate child: bind fills it with the root view itself cast to CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final RelativeLayout rlMtrplaceFrom;

  @NonNull
  public final RelativeLayout rlWmsMtrplaceTo;

  @NonNull
  public final RelativeLayout rlWmsTransloadQty;

  @NonNull
  public final RelativeLayout rlWmsTransloadQty2;

  @NonNull
  public final TextView tvTransloadMtrlName;

  @NonNull
  public final TextView tvTransloadSearchMtrplaceBalance;

  @NonNull
  public final TextView tvTransloadSearchMtrplaceTo;

  @NonNull
  public final TextView tvWmsAddBarcode;

  @NonNull
  public final TextView tvWmsMtrplaceToName;

  @NonNull
  public final TextView tvWmsTransloadMtrlCode;

  @NonNull
  public final TextView tvWmsTransloadMtrlotCode;

  @NonNull
  public final TextView tvWmsTransloadMtrlotExtraData;

  @NonNull
  public final TextView tvWmsTransloadMtrplaceBalanceLeft;

  @NonNull
  public final TextView tvWmsTransloadQty2Name;

  @NonNull
  public final TextView tvWmsTransloadQtyName;

  /**
   * Private, so every instance comes from bind after all lookups have succeeded; it only stores
   * its arguments and performs no checks of its own.
   */
  private ActivityWmsTransloadBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btWmsTransloadCancel, @NonNull Button btWmsTransloadSend,
      @NonNull CardView cvTitles, @NonNull EditText etWmsMtrplaceTo,
      @NonNull EditText etWmsTransloadMtrplaceFrom, @NonNull TextView etWmsTransloadMtrplaceFromName,
      @NonNull EditText etWmsTransloadQty, @NonNull EditText etWmsTransloadQty2,
      @NonNull ToolbarBinding include, @NonNull CoordinatorLayout mainContent,
      @NonNull RelativeLayout rlMtrplaceFrom, @NonNull RelativeLayout rlWmsMtrplaceTo,
      @NonNull RelativeLayout rlWmsTransloadQty, @NonNull RelativeLayout rlWmsTransloadQty2,
      @NonNull TextView tvTransloadMtrlName, @NonNull TextView tvTransloadSearchMtrplaceBalance,
      @NonNull TextView tvTransloadSearchMtrplaceTo, @NonNull TextView tvWmsAddBarcode,
      @NonNull TextView tvWmsMtrplaceToName, @NonNull TextView tvWmsTransloadMtrlCode,
      @NonNull TextView tvWmsTransloadMtrlotCode, @NonNull TextView tvWmsTransloadMtrlotExtraData,
      @NonNull TextView tvWmsTransloadMtrplaceBalanceLeft, @NonNull TextView tvWmsTransloadQty2Name,
      @NonNull TextView tvWmsTransloadQtyName) {
    this.rootView = rootView;
    this.btWmsTransloadCancel = btWmsTransloadCancel;
    this.btWmsTransloadSend = btWmsTransloadSend;
    this.cvTitles = cvTitles;
    this.etWmsMtrplaceTo = etWmsMtrplaceTo;
    this.etWmsTransloadMtrplaceFrom = etWmsTransloadMtrplaceFrom;
    this.etWmsTransloadMtrplaceFromName = etWmsTransloadMtrplaceFromName;
    this.etWmsTransloadQty = etWmsTransloadQty;
    this.etWmsTransloadQty2 = etWmsTransloadQty2;
    this.include = include;
    this.mainContent = mainContent;
    this.rlMtrplaceFrom = rlMtrplaceFrom;
    this.rlWmsMtrplaceTo = rlWmsMtrplaceTo;
    this.rlWmsTransloadQty = rlWmsTransloadQty;
    this.rlWmsTransloadQty2 = rlWmsTransloadQty2;
    this.tvTransloadMtrlName = tvTransloadMtrlName;
    this.tvTransloadSearchMtrplaceBalance = tvTransloadSearchMtrplaceBalance;
    this.tvTransloadSearchMtrplaceTo = tvTransloadSearchMtrplaceTo;
    this.tvWmsAddBarcode = tvWmsAddBarcode;
    this.tvWmsMtrplaceToName = tvWmsMtrplaceToName;
    this.tvWmsTransloadMtrlCode = tvWmsTransloadMtrlCode;
    this.tvWmsTransloadMtrlotCode = tvWmsTransloadMtrlotCode;
    this.tvWmsTransloadMtrlotExtraData = tvWmsTransloadMtrlotExtraData;
    this.tvWmsTransloadMtrplaceBalanceLeft = tvWmsTransloadMtrplaceBalanceLeft;
    this.tvWmsTransloadQty2Name = tvWmsTransloadQty2Name;
    this.tvWmsTransloadQtyName = tvWmsTransloadQtyName;
  }

  /**
   * Returns the root that was passed to bind, which is also the view inflate added to the parent
   * when asked to.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityWmsTransloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWmsTransloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies layout parameters
    // here and bind always receives the layout's own root rather than the parent; attachment
    // happens just below.
    View root = inflater.inflate(R.layout.activity_wms_transload, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from any source, such as an already inflated activity_wms_transload layout, and
   * checks each required id in a fixed order; only the first missing one is reported even when
   * several are absent.
   */
  @NonNull
  public static ActivityWmsTransloadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that, after a break out of this labeled block, it still
    // names the view that failed; the block's only normal exit is the return at its end.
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

      id = R.id.etWmsTransloadQty;
      EditText etWmsTransloadQty = ViewBindings.findChildViewById(rootView, id);
      if (etWmsTransloadQty == null) {
        break missingId;
      }

      id = R.id.etWmsTransloadQty2;
      EditText etWmsTransloadQty2 = ViewBindings.findChildViewById(rootView, id);
      if (etWmsTransloadQty2 == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The toolbar child is found as a plain View and then wrapped in its own binding by
      // ToolbarBinding.bind.
      ToolbarBinding binding_include = ToolbarBinding.bind(include);

      // No lookup here: the root itself serves as mainContent, and this cast throws
      // ClassCastException if the root is any other view type.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.rlMtrplaceFrom;
      RelativeLayout rlMtrplaceFrom = ViewBindings.findChildViewById(rootView, id);
      if (rlMtrplaceFrom == null) {
        break missingId;
      }

      id = R.id.rlWmsMtrplaceTo;
      RelativeLayout rlWmsMtrplaceTo = ViewBindings.findChildViewById(rootView, id);
      if (rlWmsMtrplaceTo == null) {
        break missingId;
      }

      id = R.id.rlWmsTransloadQty;
      RelativeLayout rlWmsTransloadQty = ViewBindings.findChildViewById(rootView, id);
      if (rlWmsTransloadQty == null) {
        break missingId;
      }

      id = R.id.rlWmsTransloadQty2;
      RelativeLayout rlWmsTransloadQty2 = ViewBindings.findChildViewById(rootView, id);
      if (rlWmsTransloadQty2 == null) {
        break missingId;
      }

      id = R.id.tvTransloadMtrlName;
      TextView tvTransloadMtrlName = ViewBindings.findChildViewById(rootView, id);
      if (tvTransloadMtrlName == null) {
        break missingId;
      }

      id = R.id.tvTransloadSearchMtrplaceBalance;
      TextView tvTransloadSearchMtrplaceBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvTransloadSearchMtrplaceBalance == null) {
        break missingId;
      }

      id = R.id.tvTransloadSearchMtrplaceTo;
      TextView tvTransloadSearchMtrplaceTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTransloadSearchMtrplaceTo == null) {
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

      id = R.id.tvWmsTransloadMtrlCode;
      TextView tvWmsTransloadMtrlCode = ViewBindings.findChildViewById(rootView, id);
      if (tvWmsTransloadMtrlCode == null) {
        break missingId;
      }

      id = R.id.tvWmsTransloadMtrlotCode;
      TextView tvWmsTransloadMtrlotCode = ViewBindings.findChildViewById(rootView, id);
      if (tvWmsTransloadMtrlotCode == null) {
        break missingId;
      }

      id = R.id.tvWmsTransloadMtrlotExtraData;
      TextView tvWmsTransloadMtrlotExtraData = ViewBindings.findChildViewById(rootView, id);
      if (tvWmsTransloadMtrlotExtraData == null) {
        break missingId;
      }

      id = R.id.tvWmsTransloadMtrplaceBalanceLeft;
      TextView tvWmsTransloadMtrplaceBalanceLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvWmsTransloadMtrplaceBalanceLeft == null) {
        break missingId;
      }

      id = R.id.tvWmsTransloadQty2Name;
      TextView tvWmsTransloadQty2Name = ViewBindings.findChildViewById(rootView, id);
      if (tvWmsTransloadQty2Name == null) {
        break missingId;
      }

      id = R.id.tvWmsTransloadQtyName;
      TextView tvWmsTransloadQtyName = ViewBindings.findChildViewById(rootView, id);
      if (tvWmsTransloadQtyName == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root is cast again for the private
      // rootView field, so rootView and mainContent end up as the same object.
      return new ActivityWmsTransloadBinding((CoordinatorLayout) rootView, btWmsTransloadCancel,
          btWmsTransloadSend, cvTitles, etWmsMtrplaceTo, etWmsTransloadMtrplaceFrom,
          etWmsTransloadMtrplaceFromName, etWmsTransloadQty, etWmsTransloadQty2, binding_include,
          mainContent, rlMtrplaceFrom, rlWmsMtrplaceTo, rlWmsTransloadQty, rlWmsTransloadQty2,
          tvTransloadMtrlName, tvTransloadSearchMtrplaceBalance, tvTransloadSearchMtrplaceTo,
          tvWmsAddBarcode, tvWmsMtrplaceToName, tvWmsTransloadMtrlCode, tvWmsTransloadMtrlotCode,
          tvWmsTransloadMtrlotExtraData, tvWmsTransloadMtrplaceBalanceLeft,
          tvWmsTransloadQty2Name, tvWmsTransloadQtyName);
    }
    // Turns the numeric id into its package-qualified resource name, for example one ending in
    // id/cvTitles when that card is missing, so the message points to the layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an exception rather than returning null, so callers never receive a partially
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the views of the tablet transload screen, so callers reach them
 * without repeated lookups. inflate builds the view tree from
 * R.layout.activity_wms_transload_tablet, optionally adds it to a parent, and hands it to bind.
 * bind looks up each required child by id in a fixed order and either builds the object with all
 * of them or throws, naming the first id it could not find. The CoordinatorLayout root also serves
 * as mainContent, and the nested toolbar is wrapped in its own ToolbarBinding. Every field is
 * final and set once by the private constructor, so an instance never changes after bind returns
 * it.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

/**
 * Only bind creates instances, because the constructor is private and both inflate overloads end
 * in bind; so every public field of a returned object is non-null.
 */
public final class ActivityWmsTransloadTabletBinding implements ViewBinding {
  /**
   * Returned by getRoot and the same object as mainContent, since bind passes the one root view
   * for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btWmsTransloadCancel;

  @NonNull
  public final ImageButton btWmsTransloadMtrplaceCancel;

  @NonNull
  public final Button btWmsTransloadSend;

  @NonNull
  public final CardView cvTitles;

  @NonNull
  public final EditText etOnlyForKeyboard;

  @NonNull
  public final EditText etWmsMtrplaceTo;

  /**
   * Declared as a TextView, not an EditText, so EditText-only methods need a cast by the caller.
   */
  @NonNull
  public final TextView etWmsTransloadMtrplaceDialogTitle;

  @NonNull
  public final EditText etWmsTransloadMtrplaceFrom;

  /**
   * Likewise a TextView; the editable from-place field is etWmsTransloadMtrplaceFrom.
   */
  @NonNull
  public final TextView etWmsTransloadMtrplaceFromName;

  @NonNull
  public final EditText etWmsTransloadQty;

  @NonNull
  public final EditText etWmsTransloadQty2;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Holds the nested toolbar's views; they are reached as fields of include, not as fields of this
   * class.
   */
  @NonNull
  public final ToolbarBinding include;

  /**
   * Not a looked-up child: it is the root itself, so anything set on it also applies to getRoot().
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final RelativeLayout rlMtrplaceFrom;

  @NonNull
  public final RelativeLayout rlMtrplaceToDialog;

  @NonNull
  public final RelativeLayout rlWmsMtrplaceTo;

  @NonNull
  public final RelativeLayout rlWmsTransloadQty;

  @NonNull
  public final RelativeLayout rlWmsTransloadQty2;

  /**
   * Only found here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvWmsTransloadMtrplace;

  /**
   * The androidx.appcompat SearchView, not android.widget.SearchView, so its listener types come
   * from appcompat.
   */
  @NonNull
  public final SearchView svWmsTransloadMtrplace;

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
   * Only stores references; all the checking happens in bind before this is called.
   */
  private ActivityWmsTransloadTabletBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btWmsTransloadCancel, @NonNull ImageButton btWmsTransloadMtrplaceCancel,
      @NonNull Button btWmsTransloadSend, @NonNull CardView cvTitles,
      @NonNull EditText etOnlyForKeyboard, @NonNull EditText etWmsMtrplaceTo,
      @NonNull TextView etWmsTransloadMtrplaceDialogTitle, @NonNull EditText etWmsTransloadMtrplaceFrom,
      @NonNull TextView etWmsTransloadMtrplaceFromName, @NonNull EditText etWmsTransloadQty,
      @NonNull EditText etWmsTransloadQty2, @NonNull FrameLayout frameLayout,
      @NonNull ToolbarBinding include, @NonNull CoordinatorLayout mainContent,
      @NonNull RelativeLayout rlMtrplaceFrom, @NonNull RelativeLayout rlMtrplaceToDialog,
      @NonNull RelativeLayout rlWmsMtrplaceTo, @NonNull RelativeLayout rlWmsTransloadQty,
      @NonNull RelativeLayout rlWmsTransloadQty2, @NonNull RecyclerView rvWmsTransloadMtrplace,
      @NonNull SearchView svWmsTransloadMtrplace, @NonNull TextView tvTransloadMtrlName,
      @NonNull TextView tvTransloadSearchMtrplaceBalance,
      @NonNull TextView tvTransloadSearchMtrplaceTo, @NonNull TextView tvWmsAddBarcode,
      @NonNull TextView tvWmsMtrplaceToName, @NonNull TextView tvWmsTransloadMtrlCode,
      @NonNull TextView tvWmsTransloadMtrlotCode, @NonNull TextView tvWmsTransloadMtrlotExtraData,
      @NonNull TextView tvWmsTransloadMtrplaceBalanceLeft,
      @NonNull TextView tvWmsTransloadQty2Name, @NonNull TextView tvWmsTransloadQtyName) {
    this.rootView = rootView;
    this.btWmsTransloadCancel = btWmsTransloadCancel;
    this.btWmsTransloadMtrplaceCancel = btWmsTransloadMtrplaceCancel;
    this.btWmsTransloadSend = btWmsTransloadSend;
    this.cvTitles = cvTitles;
    this.etOnlyForKeyboard = etOnlyForKeyboard;
    this.etWmsMtrplaceTo = etWmsMtrplaceTo;
    this.etWmsTransloadMtrplaceDialogTitle = etWmsTransloadMtrplaceDialogTitle;
    this.etWmsTransloadMtrplaceFrom = etWmsTransloadMtrplaceFrom;
    this.etWmsTransloadMtrplaceFromName = etWmsTransloadMtrplaceFromName;
    this.etWmsTransloadQty = etWmsTransloadQty;
    this.etWmsTransloadQty2 = etWmsTransloadQty2;
    this.frameLayout = frameLayout;
    this.include = include;
    this.mainContent = mainContent;
    this.rlMtrplaceFrom = rlMtrplaceFrom;
    this.rlMtrplaceToDialog = rlMtrplaceToDialog;
    this.rlWmsMtrplaceTo = rlWmsMtrplaceTo;
    this.rlWmsTransloadQty = rlWmsTransloadQty;
    this.rlWmsTransloadQty2 = rlWmsTransloadQty2;
    this.rvWmsTransloadMtrplace = rvWmsTransloadMtrplace;
    this.svWmsTransloadMtrplace = svWmsTransloadMtrplace;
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
   * Narrows the View return type of ViewBinding to CoordinatorLayout, so callers can use it
   * without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Every other field is a descendant of this view, apart from mainContent, which is this view.
    return rootView;
  }

  @NonNull
  public static ActivityWmsTransloadTabletBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root's layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies LayoutParams for the root and, when attachToParent is true, is the view the
   * root is added to.
   */
  @NonNull
  public static ActivityWmsTransloadTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent is still passed so the root's layout_ attributes
    // are resolved into LayoutParams for that container.
    View root = inflater.inflate(R.layout.activity_wms_transload_tablet, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attachment, so if a view is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a CoordinatorLayout containing every id looked up below; one
   * absent id makes the whole call fail, so no half-filled binding exists.
   */
  @NonNull
  public static ActivityWmsTransloadTabletBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    // Only falling through to the return means success; every break jumps past it to the throw.
    missingId: {
      // Lookups run in this fixed order and stop at the first failure, so when several ids are
      // absent only the earliest is named, starting with btWmsTransloadCancel.
      id = R.id.btWmsTransloadCancel;
      // A view that has the id but a different type fails at this assignment with
      // ClassCastException, not with the missing-view error below.
      Button btWmsTransloadCancel = ViewBindings.findChildViewById(rootView, id);
      if (btWmsTransloadCancel == null) {
        break missingId;
      }

      id = R.id.btWmsTransloadMtrplaceCancel;
      ImageButton btWmsTransloadMtrplaceCancel = ViewBindings.findChildViewById(rootView, id);
      if (btWmsTransloadMtrplaceCancel == null) {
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

      id = R.id.etOnlyForKeyboard;
      EditText etOnlyForKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (etOnlyForKeyboard == null) {
        break missingId;
      }

      id = R.id.etWmsMtrplaceTo;
      EditText etWmsMtrplaceTo = ViewBindings.findChildViewById(rootView, id);
      if (etWmsMtrplaceTo == null) {
        break missingId;
      }

      id = R.id.etWmsTransloadMtrplaceDialogTitle;
      TextView etWmsTransloadMtrplaceDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (etWmsTransloadMtrplaceDialogTitle == null) {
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

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.include;
      // Fetched as a plain View because ToolbarBinding.bind takes the included layout's root and
      // does its own lookups.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The toolbar's children are checked by this call, not by the missing-id path of this
      // method.
      ToolbarBinding binding_include = ToolbarBinding.bind(include);

      // Taken from the root instead of searched for, so it has no id check and can never be the
      // reported missing view; a root of another type fails here with ClassCastException.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.rlMtrplaceFrom;
      RelativeLayout rlMtrplaceFrom = ViewBindings.findChildViewById(rootView, id);
      if (rlMtrplaceFrom == null) {
        break missingId;
      }

      id = R.id.rlMtrplaceToDialog;
      RelativeLayout rlMtrplaceToDialog = ViewBindings.findChildViewById(rootView, id);
      if (rlMtrplaceToDialog == null) {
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

      id = R.id.rvWmsTransloadMtrplace;
      RecyclerView rvWmsTransloadMtrplace = ViewBindings.findChildViewById(rootView, id);
      if (rvWmsTransloadMtrplace == null) {
        break missingId;
      }

      id = R.id.svWmsTransloadMtrplace;
      SearchView svWmsTransloadMtrplace = ViewBindings.findChildViewById(rootView, id);
      if (svWmsTransloadMtrplace == null) {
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

      // Last of the checks; getting past it means every required id was found.
      id = R.id.tvWmsTransloadQtyName;
      TextView tvWmsTransloadQtyName = ViewBindings.findChildViewById(rootView, id);
      if (tvWmsTransloadQtyName == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root cast repeats the one for mainContent, so
      // both arguments are the same object.
      return new ActivityWmsTransloadTabletBinding((CoordinatorLayout) rootView,
          btWmsTransloadCancel, btWmsTransloadMtrplaceCancel, btWmsTransloadSend, cvTitles,
          etOnlyForKeyboard, etWmsMtrplaceTo, etWmsTransloadMtrplaceDialogTitle,
          etWmsTransloadMtrplaceFrom, etWmsTransloadMtrplaceFromName, etWmsTransloadQty,
          etWmsTransloadQty2, frameLayout, binding_include, mainContent, rlMtrplaceFrom,
          rlMtrplaceToDialog, rlWmsMtrplaceTo, rlWmsTransloadQty, rlWmsTransloadQty2,
          rvWmsTransloadMtrplace, svWmsTransloadMtrplace, tvTransloadMtrlName,
          tvTransloadSearchMtrplaceBalance, tvTransloadSearchMtrplaceTo, tvWmsAddBarcode,
          tvWmsMtrplaceToName, tvWmsTransloadMtrlCode, tvWmsTransloadMtrlotCode,
          tvWmsTransloadMtrlotExtraData, tvWmsTransloadMtrplaceBalanceLeft, tvWmsTransloadQty2Name,
          tvWmsTransloadQtyName);
    }
    // getResourceName turns the numeric id into its full name; for example, an absent
    // tvWmsAddBarcode gives a name ending in id/tvWmsAddBarcode.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: a layout lacking any required view ends here instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

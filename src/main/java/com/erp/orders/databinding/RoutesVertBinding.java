/*
 * Collects the views of the routes_vert layout into final typed fields reached through one object.
 * The inflate overloads create the tree from that layout and pass its root to bind, which can also
 * take a tree inflated elsewhere. bind searches for twenty-five child views by id in a fixed
 * order, takes the root itself as mainContent, and calls the private constructor only when every
 * search succeeded. A missing id aborts the whole bind with a NullPointerException naming it, so
 * no partially filled instance can exist. Beside the views it shares with RoutesLandBinding, it
 * also requires l1, l2 and tvNoCoordinates.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class RoutesVertBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the root to CoordinatorLayout, so the
   * routes_vert layout has to keep that root class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btNavigate;

  @NonNull
  public final Button btNext;

  @NonNull
  public final Button btPrevious;

  @NonNull
  public final Button btReceipt;

  @NonNull
  public final Button btSkip;

  @NonNull
  public final Button btVisit;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etArea;

  @NonNull
  public final EditText etCust;

  @NonNull
  public final EditText etPhone1;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final LinearLayout l2;

  @NonNull
  public final LinearLayout lButtons;

  /**
   * Refers to the root view itself, taken by cast because ViewBindings.findChildViewById looks
   * only among descendants and would not find the root.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvBranchBal;

  @NonNull
  public final TextView tvContainerNum;

  @NonNull
  public final TextView tvDemandBal;

  @NonNull
  public final TextView tvDemandBalBranch;

  @NonNull
  public final TextView tvFindocList;

  @NonNull
  public final TextView tvFindocNum;

  @NonNull
  public final TextView tvFindocValue;

  @NonNull
  public final TextView tvGeneralBal;

  @NonNull
  public final TextView tvNoCoordinates;

  @NonNull
  public final TextView tvSeek;

  /**
   * Only bind constructs this class, passing twenty-seven views in declaration order; two
   * neighbouring LinearLayout or TextView arguments swapped would still compile but bind the wrong
   * widgets.
   */
  private RoutesVertBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btNavigate,
      @NonNull Button btNext, @NonNull Button btPrevious, @NonNull Button btReceipt,
      @NonNull Button btSkip, @NonNull Button btVisit, @NonNull EditText etAddress,
      @NonNull EditText etArea, @NonNull EditText etCust, @NonNull EditText etPhone1,
      @NonNull LinearLayout l1, @NonNull LinearLayout l2, @NonNull LinearLayout lButtons,
      @NonNull CoordinatorLayout mainContent, @NonNull ScrollView scrollView,
      @NonNull SeekBar seekbar, @NonNull TextView tvBranchBal, @NonNull TextView tvContainerNum,
      @NonNull TextView tvDemandBal, @NonNull TextView tvDemandBalBranch,
      @NonNull TextView tvFindocList, @NonNull TextView tvFindocNum,
      @NonNull TextView tvFindocValue, @NonNull TextView tvGeneralBal,
      @NonNull TextView tvNoCoordinates, @NonNull TextView tvSeek) {
    this.rootView = rootView;
    this.btNavigate = btNavigate;
    this.btNext = btNext;
    this.btPrevious = btPrevious;
    this.btReceipt = btReceipt;
    this.btSkip = btSkip;
    this.btVisit = btVisit;
    this.etAddress = etAddress;
    this.etArea = etArea;
    this.etCust = etCust;
    this.etPhone1 = etPhone1;
    this.l1 = l1;
    this.l2 = l2;
    this.lButtons = lButtons;
    this.mainContent = mainContent;
    this.scrollView = scrollView;
    this.seekbar = seekbar;
    this.tvBranchBal = tvBranchBal;
    this.tvContainerNum = tvContainerNum;
    this.tvDemandBal = tvDemandBal;
    this.tvDemandBalBranch = tvDemandBalBranch;
    this.tvFindocList = tvFindocList;
    this.tvFindocNum = tvFindocNum;
    this.tvFindocValue = tvFindocValue;
    this.tvGeneralBal = tvGeneralBal;
    this.tvNoCoordinates = tvNoCoordinates;
    this.tvSeek = tvSeek;
  }

  /**
   * Satisfies ViewBinding with the narrower CoordinatorLayout return type, so callers get the root
   * without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates detached from any parent; the inflater then drops the root's
   * layout_ attributes.
   */
  @NonNull
  public static RoutesVertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent ends in a NullPointerException from addView; with
   * false, parent is used only to build the root's layout parameters.
   */
  @NonNull
  public static RoutesVertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches inside inflate, since that call would then return parent rather than the
    // layout root that bind must receive.
    View root = inflater.inflate(R.layout.routes_vert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does not inflate anything, so it fits a tree already set as content; every lookup must succeed
   * or the call throws.
   */
  @NonNull
  public static RoutesVertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Labeled block: a break skips the constructor and falls through to the error path with id
    // still set to the view just searched for. Example: if l2 is absent, it is the twelfth lookup,
    // so bind stops there, never searches lButtons or anything after it, and reports l2.
    missingId: {
      id = R.id.btNavigate;
      Button btNavigate = ViewBindings.findChildViewById(rootView, id);
      if (btNavigate == null) {
        break missingId;
      }

      id = R.id.btNext;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.btPrevious;
      Button btPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btPrevious == null) {
        break missingId;
      }

      id = R.id.btReceipt;
      Button btReceipt = ViewBindings.findChildViewById(rootView, id);
      if (btReceipt == null) {
        break missingId;
      }

      id = R.id.btSkip;
      Button btSkip = ViewBindings.findChildViewById(rootView, id);
      if (btSkip == null) {
        break missingId;
      }

      id = R.id.btVisit;
      Button btVisit = ViewBindings.findChildViewById(rootView, id);
      if (btVisit == null) {
        break missingId;
      }

      id = R.id.etAddress;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etArea;
      EditText etArea = ViewBindings.findChildViewById(rootView, id);
      if (etArea == null) {
        break missingId;
      }

      id = R.id.etCust;
      EditText etCust = ViewBindings.findChildViewById(rootView, id);
      if (etCust == null) {
        break missingId;
      }

      id = R.id.etPhone1;
      EditText etPhone1 = ViewBindings.findChildViewById(rootView, id);
      if (etPhone1 == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      LinearLayout l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.lButtons;
      LinearLayout lButtons = ViewBindings.findChildViewById(rootView, id);
      if (lButtons == null) {
        break missingId;
      }

      // This cast is unchecked and sits after thirteen lookups, so a root of the wrong class is
      // only noticed once those have passed.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tvBranchBal;
      TextView tvBranchBal = ViewBindings.findChildViewById(rootView, id);
      if (tvBranchBal == null) {
        break missingId;
      }

      id = R.id.tvContainerNum;
      TextView tvContainerNum = ViewBindings.findChildViewById(rootView, id);
      if (tvContainerNum == null) {
        break missingId;
      }

      id = R.id.tvDemandBal;
      TextView tvDemandBal = ViewBindings.findChildViewById(rootView, id);
      if (tvDemandBal == null) {
        break missingId;
      }

      id = R.id.tvDemandBalBranch;
      TextView tvDemandBalBranch = ViewBindings.findChildViewById(rootView, id);
      if (tvDemandBalBranch == null) {
        break missingId;
      }

      id = R.id.tvFindocList;
      TextView tvFindocList = ViewBindings.findChildViewById(rootView, id);
      if (tvFindocList == null) {
        break missingId;
      }

      id = R.id.tvFindocNum;
      TextView tvFindocNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFindocNum == null) {
        break missingId;
      }

      id = R.id.tvFindocValue;
      TextView tvFindocValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFindocValue == null) {
        break missingId;
      }

      id = R.id.tvGeneralBal;
      TextView tvGeneralBal = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralBal == null) {
        break missingId;
      }

      id = R.id.tvNoCoordinates;
      TextView tvNoCoordinates = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCoordinates == null) {
        break missingId;
      }

      id = R.id.tvSeek;
      TextView tvSeek = ViewBindings.findChildViewById(rootView, id);
      if (tvSeek == null) {
        break missingId;
      }

      // Reached only if no lookup broke out; rootView and mainContent both receive the same root
      // object.
      return new RoutesVertBinding((CoordinatorLayout) rootView, btNavigate, btNext, btPrevious,
          btReceipt, btSkip, btVisit, etAddress, etArea, etCust, etPhone1, l1, l2, lButtons,
          mainContent, scrollView, seekbar, tvBranchBal, tvContainerNum, tvDemandBal,
          tvDemandBalBranch, tvFindocList, tvFindocNum, tvFindocValue, tvGeneralBal,
          tvNoCoordinates, tvSeek);
    }
    // Converts the numeric id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates from inflate or bind to the caller without a throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

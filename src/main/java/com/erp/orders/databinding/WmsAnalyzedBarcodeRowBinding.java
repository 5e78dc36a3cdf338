/*
 * Holds direct references to the child views of one analyzed-barcode row layout, so callers read
 * them as fields instead of repeating view lookups. Callers either inflate the layout through one
 * of the two inflate methods, which end in bind, or pass an already inflated root straight to
 * bind. bind resolves every child by id and builds the holder through the private constructor, or
 * throws if any child is absent, so a returned instance has every field non-null. Nothing here
 * holds mutable state, and each call creates a new holder for the given view tree.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class WmsAnalyzedBarcodeRowBinding implements ViewBinding {
  /**
   * Root of the inflated row; kept private and exposed only through getRoot, which meets the
   * ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView tvSaveRow;

  @NonNull
  public final TextView tvWmsBarcodeRuleMtrlCode;

  @NonNull
  public final TextView tvWmsBarcodeRuleQty;

  @NonNull
  public final TextView tvWmsBarcodeRuleSnCode;

  @NonNull
  public final TextView tvWmsBarcodeRuleTitle;

  private WmsAnalyzedBarcodeRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline4, @NonNull TextView textView12, @NonNull TextView textView14,
      @NonNull TextView textView16, @NonNull TextView tvSaveRow,
      @NonNull TextView tvWmsBarcodeRuleMtrlCode, @NonNull TextView tvWmsBarcodeRuleQty,
      @NonNull TextView tvWmsBarcodeRuleSnCode, @NonNull TextView tvWmsBarcodeRuleTitle) {
    this.rootView = rootView;
    this.guideline4 = guideline4;
    this.textView12 = textView12;
    this.textView14 = textView14;
    this.textView16 = textView16;
    this.tvSaveRow = tvSaveRow;
    this.tvWmsBarcodeRuleMtrlCode = tvWmsBarcodeRuleMtrlCode;
    this.tvWmsBarcodeRuleQty = tvWmsBarcodeRuleQty;
    this.tvWmsBarcodeRuleSnCode = tvWmsBarcodeRuleSnCode;
    this.tvWmsBarcodeRuleTitle = tvWmsBarcodeRuleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmsAnalyzedBarcodeRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent, so the root gets no layout parameters from a
    // container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmsAnalyzedBarcodeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then adds the root by hand when asked, while still passing
    // parent so the root's layout parameters are created for it. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.wms_analyzed_barcode_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs in both cases, so a layout lacking any expected id fails here rather than later at
    // first use.
    return bind(root);
  }

  @NonNull
  public static WmsAnalyzedBarcodeRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is the single exit for failures: each lookup writes its id into id before
    // searching, so a break leaves id naming the first view not found. Lookups run in field order,
    // so with both textView14 and tvSaveRow missing, the error reports textView14.
    missingId: {
      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.tvSaveRow;
      TextView tvSaveRow = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveRow == null) {
        break missingId;
      }

      id = R.id.tvWmsBarcodeRuleMtrlCode;
      TextView tvWmsBarcodeRuleMtrlCode = ViewBindings.findChildViewById(rootView, id);
      if (tvWmsBarcodeRuleMtrlCode == null) {
        break missingId;
      }

      id = R.id.tvWmsBarcodeRuleQty;
      TextView tvWmsBarcodeRuleQty = ViewBindings.findChildViewById(rootView, id);
      if (tvWmsBarcodeRuleQty == null) {
        break missingId;
      }

      id = R.id.tvWmsBarcodeRuleSnCode;
      TextView tvWmsBarcodeRuleSnCode = ViewBindings.findChildViewById(rootView, id);
      if (tvWmsBarcodeRuleSnCode == null) {
        break missingId;
      }

      id = R.id.tvWmsBarcodeRuleTitle;
      TextView tvWmsBarcodeRuleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWmsBarcodeRuleTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type passes every
      // lookup and then throws ClassCastException here.
      return new WmsAnalyzedBarcodeRowBinding((ConstraintLayout) rootView, guideline4, textView12,
          textView14, textView16, tvSaveRow, tvWmsBarcodeRuleMtrlCode, tvWmsBarcodeRuleQty,
          tvWmsBarcodeRuleSnCode, tvWmsBarcodeRuleTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its package:id/entry
    // form so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

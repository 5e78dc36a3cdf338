/*
 * Wraps R.layout.activity_preview_contract: cancel and sign buttons in a ConstraintLayout, an
 * included toolbar, and a PDFView from the barteksc pdf viewer library inside a ScrollView. The
 * inflate overloads create the tree and pass its root to bind. bind resolves the six children in a
 * fixed order, wraps the toolbar include in a ToolbarBinding, and throws on the first id that is
 * missing. The binding itself loads nothing into pdfView; it only holds references.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class ActivityPreviewContractBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCancelContract;

  @NonNull
  public final Button btSignContract;

  @NonNull
  public final ConstraintLayout clEditContractButtons;

  @NonNull
  public final ToolbarBinding contractToolbar;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ScrollView svPdfView;

  private ActivityPreviewContractBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCancelContract, @NonNull Button btSignContract,
      @NonNull ConstraintLayout clEditContractButtons, @NonNull ToolbarBinding contractToolbar,
      @NonNull PDFView pdfView, @NonNull ScrollView svPdfView) {
    this.rootView = rootView;
    this.btCancelContract = btCancelContract;
    this.btSignContract = btSignContract;
    this.clEditContractButtons = clEditContractButtons;
    this.contractToolbar = contractToolbar;
    this.pdfView = pdfView;
    this.svPdfView = svPdfView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind receives its own root; when attachToParent is true
    // it is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_preview_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewContractBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in this order and stop at the first gap. For example, if pdfView and svPdfView
      // are both absent, the message names pdfView.
      id = R.id.btCancelContract;
      Button btCancelContract = ViewBindings.findChildViewById(rootView, id);
      if (btCancelContract == null) {
        break missingId;
      }

      id = R.id.btSignContract;
      Button btSignContract = ViewBindings.findChildViewById(rootView, id);
      if (btSignContract == null) {
        break missingId;
      }

      id = R.id.clEditContractButtons;
      ConstraintLayout clEditContractButtons = ViewBindings.findChildViewById(rootView, id);
      if (clEditContractButtons == null) {
        break missingId;
      }

      id = R.id.contractToolbar;
      // The include is fetched as a plain View, because its children are resolved by
      // ToolbarBinding.bind on the next step.
      View contractToolbar = ViewBindings.findChildViewById(rootView, id);
      if (contractToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_contractToolbar = ToolbarBinding.bind(contractToolbar);

      id = R.id.pdfView;
      // The generic lookup returns the library widget already typed as PDFView, so no cast is
      // written here.
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.svPdfView;
      ScrollView svPdfView = ViewBindings.findChildViewById(rootView, id);
      if (svPdfView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes last, so a wrongly typed root is reported as
      // ClassCastException only when all six children exist.
      return new ActivityPreviewContractBinding((ConstraintLayout) rootView, btCancelContract,
          btSignContract, clEditContractButtons, binding_contractToolbar, pdfView, svPdfView);
    }
    // The id that failed is still held in id, and its resource name becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

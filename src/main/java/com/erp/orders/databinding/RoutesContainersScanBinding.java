/*
 * Binds the routes_containers_scan layout: a ConstraintLayout root with a camera preview, a
 * drawing overlay, a list, several text labels and an included toolbar. inflate inflates the
 * layout and passes the root to bind. bind resolves each child by ID in a fixed order and throws a
 * NullPointerException naming the first missing ID. The included toolbar is found as a plain View
 * and wrapped by ToolbarBinding.bind, so callers reach its views through a nested binding rather
 * than directly.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;
import com.erp.orders.misc.camerabarcodescanner.GraphicOverlay;

public final class RoutesContainersScanBinding implements ViewBinding {
  /**
   * Filled by casting the view passed to bind, so that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GraphicOverlay graphicOverlay;

  /**
   * A nested binding rather than a view; its root is the child found under R.id.include2.
   */
  @NonNull
  public final ToolbarBinding include2;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView tvScannedPrice;

  @NonNull
  public final TextView tvTotalContainers;

  @NonNull
  public final TextView tvTotalCustomers;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * Typed only as View, so any widget class with this ID satisfies bind.
   */
  @NonNull
  public final View view;

  private RoutesContainersScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull GraphicOverlay graphicOverlay, @NonNull ToolbarBinding include2,
      @NonNull PreviewView previewView, @NonNull RecyclerView recyclerView,
      @NonNull TextView textView18, @NonNull TextView textView22, @NonNull TextView textView23,
      @NonNull TextView textView24, @NonNull TextView tvScannedPrice,
      @NonNull TextView tvTotalContainers, @NonNull TextView tvTotalCustomers,
      @NonNull TextView tvTotalPrice, @NonNull View view) {
    this.rootView = rootView;
    this.graphicOverlay = graphicOverlay;
    this.include2 = include2;
    this.previewView = previewView;
    this.recyclerView = recyclerView;
    this.textView18 = textView18;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.tvScannedPrice = tvScannedPrice;
    this.tvTotalContainers = tvTotalContainers;
    this.tvTotalCustomers = tvTotalCustomers;
    this.tvTotalPrice = tvTotalPrice;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutesContainersScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutesContainersScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so a given parent only supplies LayoutParams. attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.routes_containers_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutesContainersScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.graphic_overlay;
      GraphicOverlay graphicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (graphicOverlay == null) {
        break missingId;
      }

      id = R.id.include2;
      // Looked up as a plain View because this method only needs a non-null subtree to hand to
      // ToolbarBinding.bind.
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // Runs only after the null check above, so this method never passes null to
      // ToolbarBinding.bind.
      ToolbarBinding binding_include2 = ToolbarBinding.bind(include2);

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.tvScannedPrice;
      TextView tvScannedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvScannedPrice == null) {
        break missingId;
      }

      id = R.id.tvTotalContainers;
      TextView tvTotalContainers = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalContainers == null) {
        break missingId;
      }

      id = R.id.tvTotalCustomers;
      TextView tvTotalCustomers = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCustomers == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root is cast to ConstraintLayout
      // only here, so a wrong root type surfaces as ClassCastException after every child was
      // found.
      return new RoutesContainersScanBinding((ConstraintLayout) rootView, graphicOverlay,
          binding_include2, previewView, recyclerView, textView18, textView22, textView23,
          textView24, tvScannedPrice, tvTotalContainers, tvTotalCustomers, tvTotalPrice, view);
    }
    // id still holds the failing ID. For example, a missing recyclerView means the first three
    // lookups passed, and the message names the recyclerView ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

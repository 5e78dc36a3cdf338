/*
 * Wraps the app-bar screen layout, exposing its two image buttons, an edit field, a progress
 * indicator with two counters, a list, and a nested binding for the included toolbar. The inflate
 * methods inflate the layout and hand its root to bind, and bind can also be called on a root
 * inflated elsewhere. bind looks up each child by id, builds the toolbar's own binding from the
 * included view, and returns the holder or throws naming the first missing id. The root itself
 * serves both as getRoot and as the mainContent field.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class WmsAppBarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btWmsLineNext;

  @NonNull
  public final ImageButton btWmsLinePrevious;

  @NonNull
  public final EditText etOnlyForKeyboard;

  /**
   * Nested binding built in bind from the included view rather than the raw view, so callers reach
   * the toolbar's children through it.
   */
  @NonNull
  public final ToolbarBinding include;

  /**
   * Same object as rootView: bind assigns the root here instead of looking up a child, so it is
   * never reported missing.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvProgressNum;

  @NonNull
  public final TextView tvProgressQty;

  private WmsAppBarBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageButton btWmsLineNext,
      @NonNull ImageButton btWmsLinePrevious, @NonNull EditText etOnlyForKeyboard,
      @NonNull ToolbarBinding include, @NonNull CoordinatorLayout mainContent,
      @NonNull LinearProgressIndicator progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvProgressNum, @NonNull TextView tvProgressQty) {
    this.rootView = rootView;
    this.btWmsLineNext = btWmsLineNext;
    this.btWmsLinePrevious = btWmsLinePrevious;
    this.etOnlyForKeyboard = etOnlyForKeyboard;
    this.include = include;
    this.mainContent = mainContent;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tvProgressNum = tvProgressNum;
    this.tvProgressQty = tvProgressQty;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmsAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmsAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added manually below; parent must be non-null whenever attachToParent
    // is true, since addView is called on it directly.
    View root = inflater.inflate(R.layout.wms_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmsAppBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup stores its id before searching, so a break leaves id holding the first view in
    // this order that was not found, and the message after the block names exactly that one.
    missingId: {
      id = R.id.btWmsLineNext;
      ImageButton btWmsLineNext = ViewBindings.findChildViewById(rootView, id);
      if (btWmsLineNext == null) {
        break missingId;
      }

      id = R.id.btWmsLinePrevious;
      ImageButton btWmsLinePrevious = ViewBindings.findChildViewById(rootView, id);
      if (btWmsLinePrevious == null) {
        break missingId;
      }

      id = R.id.etOnlyForKeyboard;
      EditText etOnlyForKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (etOnlyForKeyboard == null) {
        break missingId;
      }

      id = R.id.include;
      // Looked up as a plain View and checked only for being absent; any check of the toolbar's
      // inner views is left to ToolbarBinding.bind on the next line.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      ToolbarBinding binding_include = ToolbarBinding.bind(include);

      // This cast runs before the remaining lookups, so a root that is not a CoordinatorLayout
      // throws ClassCastException even when progressBar or the later views are also missing.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvProgressNum;
      TextView tvProgressNum = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressNum == null) {
        break missingId;
      }

      id = R.id.tvProgressQty;
      TextView tvProgressQty = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressQty == null) {
        break missingId;
      }

      // The root is cast a second time here; the same cast already succeeded above, so this call
      // cannot fail on type.
      return new WmsAppBarBinding((CoordinatorLayout) rootView, btWmsLineNext, btWmsLinePrevious,
          etOnlyForKeyboard, binding_include, mainContent, progressBar, recyclerView, tvProgressNum,
          tvProgressQty);
    }
    // Only reached by a break; the numeric id is turned into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

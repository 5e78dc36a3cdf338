/*
 * Binds one row of the answers list: inflate builds the row layout and bind checks that the four
 * required children exist, then wraps them with the CardView root. Lookups run in field order, and
 * the first absent id ends the bind with a NullPointerException naming it, so a returned instance
 * holds all four views.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class AnswersListRecyclerviewRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout layoutRoot;

  /**
   * Declared as a plain View, so only View methods such as visibility changes apply without a
   * cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvPrjcName;

  @NonNull
  public final TextView tvSended;

  private AnswersListRecyclerviewRowBinding(@NonNull CardView rootView,
      @NonNull LinearLayout layoutRoot, @NonNull View line, @NonNull TextView tvPrjcName,
      @NonNull TextView tvSended) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.line = line;
    this.tvPrjcName = tvPrjcName;
    this.tvSended = tvSended;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswersListRecyclerviewRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswersListRecyclerviewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies LayoutParams here; attachment happens through addView below.
    View root = inflater.inflate(R.layout.answers_list_recyclerview_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswersListRecyclerviewRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Checked first, so when several views are absent this is the one named.
      id = R.id.layoutRoot;
      LinearLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvPrjcName;
      TextView tvPrjcName = ViewBindings.findChildViewById(rootView, id);
      if (tvPrjcName == null) {
        break missingId;
      }

      id = R.id.tvSended;
      TextView tvSended = ViewBindings.findChildViewById(rootView, id);
      if (tvSended == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, after all children were
      // found.
      return new AnswersListRecyclerviewRowBinding((CardView) rootView, layoutRoot, line,
          tvPrjcName, tvSended);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the nav_header_new_main layout: a LinearLayout root with one ImageView and four TextViews.
 * bind searches for each child in field order and constructs the binding only after all five are
 * found; a single missing one aborts with an exception naming it. Both inflate overloads produce
 * the view tree and delegate to bind.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class NavHeaderNewMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvDevOps;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvPolitisName;

  @NonNull
  public final TextView tvVersionName;

  private NavHeaderNewMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView tvDevOps, @NonNull TextView tvDeviceName, @NonNull TextView tvPolitisName,
      @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tvDevOps = tvDevOps;
    this.tvDeviceName = tvDeviceName;
    this.tvPolitisName = tvPolitisName;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderNewMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the returned root is not attached
    // anywhere and the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderNewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with a parent present it still supplies layout parameters, and
    // the explicit addView below attaches when requested.
    View root = inflater.inflate(R.layout.nav_header_new_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderNewMainBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    // Any break skips the constructor and falls through to the error code below, with id
    // identifying the failed lookup.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvDevOps;
      TextView tvDevOps = ViewBindings.findChildViewById(rootView, id);
      if (tvDevOps == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvPolitisName;
      TextView tvPolitisName = ViewBindings.findChildViewById(rootView, id);
      if (tvPolitisName == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // All five children found; the cast to LinearLayout throws if the root has another type.
      return new NavHeaderNewMainBinding((LinearLayout) rootView, imageView, tvDevOps, tvDeviceName,
          tvPolitisName, tvVersionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

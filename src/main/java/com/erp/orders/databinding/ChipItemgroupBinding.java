/*
 * Binds the chip_itemgroup layout, whose root is itself a Chip with no child views to look up, so
 * bind only checks and casts the root, and getRoot returns that Chip.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.erp.orders.R;
import com.google.android.material.chip.Chip;

public final class ChipItemgroupBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private ChipItemgroupBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipItemgroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipItemgroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chip_itemgroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipItemgroupBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message rootView, despite the non-null annotation on the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root becomes anything other than a Chip.
    return new ChipItemgroupBinding((Chip) rootView);
  }
}

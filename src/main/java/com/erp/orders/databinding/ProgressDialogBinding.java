/*
 * Binds the progress_dialog layout, a LinearLayout root holding one ProgressBar and one TextView,
 * and keeps both as final fields. Both inflate methods inflate the layout and pass its root to
 * bind. bind looks up progressBarD and then progressText, and throws naming the first one absent,
 * so every constructed instance holds both views.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBarD;

  @NonNull
  public final TextView progressText;

  private ProgressDialogBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBarD,
      @NonNull TextView progressText) {
    this.rootView = rootView;
    this.progressBarD = progressBarD;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout parameters; false keeps the
    // view detached until the flag check below.
    View root = inflater.inflate(R.layout.progress_dialog, parent, false);
    // parent must be non-null when attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves id set to that view's id and jumps past the return to the throw
    // below.
    missingId: {
      id = R.id.progressBarD;
      ProgressBar progressBarD = ViewBindings.findChildViewById(rootView, id);
      if (progressBarD == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // Throws ClassCastException if a root handed to bind from elsewhere is not a LinearLayout.
      return new ProgressDialogBinding((LinearLayout) rootView, progressBarD, progressText);
    }
    // Converts the numeric id into its resource name, so the message ends in id/progressText when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

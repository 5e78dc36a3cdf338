/*
 * Gives typed access to one search-field row: a ConstraintLayout root holding a name TextView and
 * a RadioGroup with two RadioButtons. Either inflate overload loads R.layout.search_fields_row and
 * passes the root to bind. bind finds each child by id and throws a NullPointerException naming
 * the first id it cannot find. Callers then use the public final fields directly.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class SearchFieldsRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbSearchOperatorEquals;

  @NonNull
  public final RadioButton rbSearchOperatorPercent;

  @NonNull
  public final TextView tvFieldName;

  /**
   * Private, so bind is the only way in, and every field holds a view that bind has already
   * checked.
   */
  private SearchFieldsRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton rbSearchOperatorEquals,
      @NonNull RadioButton rbSearchOperatorPercent, @NonNull TextView tvFieldName) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.rbSearchOperatorEquals = rbSearchOperatorEquals;
    this.rbSearchOperatorPercent = rbSearchOperatorPercent;
    this.tvFieldName = tvFieldName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFieldsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFieldsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so it gets layout parameters for that
    // parent. If attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.search_fields_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFieldsRowBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the view that was missing. If
    // radioGroup is found but rbSearchOperatorEquals is not, the message is built from
    // R.id.rbSearchOperatorEquals.
    missingId: {
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rbSearchOperatorEquals;
      RadioButton rbSearchOperatorEquals = ViewBindings.findChildViewById(rootView, id);
      if (rbSearchOperatorEquals == null) {
        break missingId;
      }

      id = R.id.rbSearchOperatorPercent;
      RadioButton rbSearchOperatorPercent = ViewBindings.findChildViewById(rootView, id);
      if (rbSearchOperatorPercent == null) {
        break missingId;
      }

      id = R.id.tvFieldName;
      TextView tvFieldName = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldName == null) {
        break missingId;
      }

      return new SearchFieldsRowBinding((ConstraintLayout) rootView, radioGroup,
          rbSearchOperatorEquals, rbSearchOperatorPercent, tvFieldName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the item_list layout: a ConstraintLayout root holding two buttons, a text
 * field and a RecyclerView. inflate builds the tree and passes it to bind. bind requires all four
 * child views and stores them in final fields through the private constructor. If one is missing,
 * it throws a NullPointerException naming that id.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class ItemListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btClearSearch;

  @NonNull
  public final Button btSearchType;

  @NonNull
  public final EditText etItemSearch;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemListBinding(@NonNull ConstraintLayout rootView, @NonNull Button btClearSearch,
      @NonNull Button btSearchType, @NonNull EditText etItemSearch,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btClearSearch = btClearSearch;
    this.btSearchType = btSearchType;
    this.etItemSearch = etItemSearch;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; attaching happens on the next lines, and
    // only when asked.
    View root = inflater.inflate(R.layout.item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btClearSearch;
      // findChildViewById's result type is inferred from the variable. A view with this id that is
      // not a Button therefore fails with a ClassCastException here rather than returning null.
      Button btClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (btClearSearch == null) {
        break missingId;
      }

      id = R.id.btSearchType;
      Button btSearchType = ViewBindings.findChildViewById(rootView, id);
      if (btSearchType == null) {
        break missingId;
      }

      id = R.id.etItemSearch;
      EditText etItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (etItemSearch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root itself is cast, not looked up. Passing a view whose root is not a
      // ConstraintLayout throws a ClassCastException even after all four lookups succeed.
      return new ItemListBinding((ConstraintLayout) rootView, btClearSearch, btSearchType,
          etItemSearch, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

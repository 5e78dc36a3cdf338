/*
 * Wraps the item_group_fragment layout: a search field above a recycler view. inflate creates the
 * tree and hands it to bind, which looks up both children and returns the binding, or throws
 * NullPointerException naming the first one not found.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

/** Holds R.layout.item_group_fragment (the item group tree with its search field). */
public final class ItemGroupFragmentBinding implements ViewBinding {
  /**
   * A plain View root, so any root class in the layout works and bind performs no cast on it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final RecyclerView listView;

  private ItemGroupFragmentBinding(@NonNull View rootView, @NonNull EditText searchText,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.searchText = searchText;
    this.listView = listView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_group_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // searchText is looked up first, so if both views are absent the message names searchText.
      id = R.id.searchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }
      return new ItemGroupFragmentBinding(rootView, searchText, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

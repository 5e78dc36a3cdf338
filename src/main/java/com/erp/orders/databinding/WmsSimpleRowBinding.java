/*
 * Binds the row layout of a search result to typed references of its two text views, so callers
 * fill the row without repeated view lookups. inflate builds the row without a parent and adds it
 * to one only on request, then hands it to bind. bind finds both children by id and builds the
 * holder. The layout's root must be a LinearLayout, since bind casts it.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

/**
 * View binding of wms_simple_row (the WMS search result row: name, then code).
 */
public final class WmsSimpleRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView nameText;

  private WmsSimpleRowBinding(@NonNull LinearLayout rootView, @NonNull TextView codeText,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.codeText = codeText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmsSimpleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then adding by hand keeps the returned root the row
    // itself; a null parent with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.wms_simple_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmsSimpleRowBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's id, so the
    // exception below names the absent child; codeText is checked before nameText.
    missingId: {
      id = R.id.codeText;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new WmsSimpleRowBinding((LinearLayout) rootView, codeText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

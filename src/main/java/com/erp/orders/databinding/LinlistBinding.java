/*
 * Wraps the linlist layout so callers get its LinearLayout root and five child views as typed
 * final fields instead of repeated lookups. Both inflate overloads end in bind, which finds every
 * child by id and either returns a fully filled binding or throws, so a partial binding is never
 * returned. The one-argument inflate leaves the view tree detached; the three-argument one can
 * also add it to a parent.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class LinlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btListNextDate;

  @NonNull
  public final Button btListPreviousDate;

  @NonNull
  public final EditText etDateTitle;

  @NonNull
  public final LinearLayout lOrdersList1;

  @NonNull
  public final ListView lvCosts;

  private LinlistBinding(@NonNull LinearLayout rootView, @NonNull Button btListNextDate,
      @NonNull Button btListPreviousDate, @NonNull EditText etDateTitle,
      @NonNull LinearLayout lOrdersList1, @NonNull ListView lvCosts) {
    this.rootView = rootView;
    this.btListNextDate = btListNextDate;
    this.btListPreviousDate = btListPreviousDate;
    this.etDateTitle = etDateTitle;
    this.lOrdersList1 = lOrdersList1;
    this.lvCosts = lvCosts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater even when attaching, so the parent only supplies layout
    // parameters here and the add happens on the next line; when attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.linlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinlistBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order and the first null breaks out of this block with id still set
    // to that view; e.g. if both buttons are found but etDateTitle is not, id is R.id.etDateTitle
    // and the later lookups never run.
    missingId: {
      id = R.id.btListNextDate;
      Button btListNextDate = ViewBindings.findChildViewById(rootView, id);
      if (btListNextDate == null) {
        break missingId;
      }

      id = R.id.btListPreviousDate;
      Button btListPreviousDate = ViewBindings.findChildViewById(rootView, id);
      if (btListPreviousDate == null) {
        break missingId;
      }

      id = R.id.etDateTitle;
      EditText etDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (etDateTitle == null) {
        break missingId;
      }

      id = R.id.lOrdersList1;
      LinearLayout lOrdersList1 = ViewBindings.findChildViewById(rootView, id);
      if (lOrdersList1 == null) {
        break missingId;
      }

      id = R.id.lvCosts;
      ListView lvCosts = ViewBindings.findChildViewById(rootView, id);
      if (lvCosts == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new LinlistBinding((LinearLayout) rootView, btListNextDate, btListPreviousDate,
          etDateTitle, lOrdersList1, lvCosts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the four views of the search_code_customer layout, a LinearLayout root with two buttons,
 * an EditText and a TextView. inflate creates the layout and passes its root to bind, which finds
 * each view by id and only then constructs the object. A missing view ends in a
 * NullPointerException that names it.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class SearchCodeCustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSearchCode;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final TextView tvCode;

  /**
   * Only bind calls this, after all four lookups have returned non-null views.
   */
  private SearchCodeCustomerBinding(@NonNull LinearLayout rootView, @NonNull Button btCancel,
      @NonNull Button btSearchCode, @NonNull EditText etCode, @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btSearchCode = btSearchCode;
    this.etCode = etCode;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCodeCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated with attachToRoot false so bind gets the layout root; addView then
   * attaches it when asked, which needs a non-null parent.
   */
  @NonNull
  public static SearchCodeCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_code_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCodeCustomerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Lookups run btCancel, btSearchCode, etCode, tvCode; a break leaves id at the first one not
    // found, so if etCode and tvCode are both missing the error names etCode.
    missingId: {
      id = R.id.btCancel;
      Button btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.btSearchCode;
      Button btSearchCode = ViewBindings.findChildViewById(rootView, id);
      if (btSearchCode == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a LinearLayout fails here with ClassCastException.
      return new SearchCodeCustomerBinding((LinearLayout) rootView, btCancel, btSearchCode, etCode,
          tvCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

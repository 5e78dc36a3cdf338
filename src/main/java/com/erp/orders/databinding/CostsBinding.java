/*
 * Wraps the costs layout in a typed holder for its form: two buttons, twelve EditTexts, four
 * spinners, a CustomDatePicker, two table rows, ten LinearLayouts and an included toolbar. Either
 * inflate overload builds the view tree and passes its root to bind. bind resolves all thirty-two
 * children by id in a fixed order and throws a NullPointerException naming the first one it cannot
 * find. Otherwise it passes them positionally to the private constructor. The toolbar is not kept
 * as a view: its root is wrapped in a ToolbarBinding, and callers reach its contents through
 * lToolbar.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;
import com.erp.orders.misc.CustomDatePicker;

public final class CostsBinding implements ViewBinding {
  /**
   * Outermost view of the costs layout, returned by getRoot; bind casts to RelativeLayout, so the
   * layout's root element must keep that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btLinCancel;

  @NonNull
  public final Button btLinFinish;

  @NonNull
  public final EditText etLinAfm;

  @NonNull
  public final EditText etLinFincode;

  @NonNull
  public final EditText etLinRemarks;

  @NonNull
  public final EditText etLinSum;

  @NonNull
  public final EditText etLinSum2;

  @NonNull
  public final EditText etLinTotalSum;

  @NonNull
  public final EditText etLinTotalValue;

  @NonNull
  public final EditText etLinTotalVat;

  @NonNull
  public final EditText etLinValue;

  @NonNull
  public final EditText etLinValue2;

  @NonNull
  public final EditText etLinVatValue;

  @NonNull
  public final EditText etLinVatValue2;

  @NonNull
  public final LinearLayout l09;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final LinearLayout l15;

  @NonNull
  public final LinearLayout l3;

  @NonNull
  public final LinearLayout l4;

  @NonNull
  public final LinearLayout l5;

  @NonNull
  public final LinearLayout l6;

  @NonNull
  public final LinearLayout l7;

  @NonNull
  public final LinearLayout l8;

  @NonNull
  public final LinearLayout l9;

  /**
   * Nested binding built from the view found under R.id.lToolbar, not that view itself.
   */
  @NonNull
  public final ToolbarBinding lToolbar;

  /**
   * Typed as the app's CustomDatePicker, so the layout must use that class for this id or the
   * lookup in bind fails on the cast.
   */
  @NonNull
  public final CustomDatePicker linDate;

  @NonNull
  public final Spinner spLinCategories;

  @NonNull
  public final Spinner spLinFpa;

  @NonNull
  public final Spinner spLinFpa2;

  @NonNull
  public final Spinner spLinSeries;

  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TableRow tableRow2;

  /**
   * Parameters follow bind's lookup order. With twelve EditTexts, ten LinearLayouts and four
   * Spinners, reordering arguments of the same type still compiles, so a new view must go into the
   * same position here, in the field list and in bind.
   */
  private CostsBinding(@NonNull RelativeLayout rootView, @NonNull Button btLinCancel,
      @NonNull Button btLinFinish, @NonNull EditText etLinAfm, @NonNull EditText etLinFincode,
      @NonNull EditText etLinRemarks, @NonNull EditText etLinSum, @NonNull EditText etLinSum2,
      @NonNull EditText etLinTotalSum, @NonNull EditText etLinTotalValue,
      @NonNull EditText etLinTotalVat, @NonNull EditText etLinValue, @NonNull EditText etLinValue2,
      @NonNull EditText etLinVatValue, @NonNull EditText etLinVatValue2,
      @NonNull LinearLayout l09, @NonNull LinearLayout l1, @NonNull LinearLayout l15,
      @NonNull LinearLayout l3, @NonNull LinearLayout l4, @NonNull LinearLayout l5,
      @NonNull LinearLayout l6, @NonNull LinearLayout l7, @NonNull LinearLayout l8,
      @NonNull LinearLayout l9, @NonNull ToolbarBinding lToolbar, @NonNull CustomDatePicker linDate,
      @NonNull Spinner spLinCategories, @NonNull Spinner spLinFpa, @NonNull Spinner spLinFpa2,
      @NonNull Spinner spLinSeries, @NonNull TableRow tableRow1, @NonNull TableRow tableRow2) {
    this.rootView = rootView;
    this.btLinCancel = btLinCancel;
    this.btLinFinish = btLinFinish;
    this.etLinAfm = etLinAfm;
    this.etLinFincode = etLinFincode;
    this.etLinRemarks = etLinRemarks;
    this.etLinSum = etLinSum;
    this.etLinSum2 = etLinSum2;
    this.etLinTotalSum = etLinTotalSum;
    this.etLinTotalValue = etLinTotalValue;
    this.etLinTotalVat = etLinTotalVat;
    this.etLinValue = etLinValue;
    this.etLinValue2 = etLinValue2;
    this.etLinVatValue = etLinVatValue;
    this.etLinVatValue2 = etLinVatValue2;
    this.l09 = l09;
    this.l1 = l1;
    this.l15 = l15;
    this.l3 = l3;
    this.l4 = l4;
    this.l5 = l5;
    this.l6 = l6;
    this.l7 = l7;
    this.l8 = l8;
    this.l9 = l9;
    this.lToolbar = lToolbar;
    this.linDate = linDate;
    this.spLinCategories = spLinCategories;
    this.spLinFpa = spLinFpa;
    this.spLinFpa2 = spLinFpa2;
    this.spLinSeries = spLinSeries;
    this.tableRow1 = tableRow1;
    this.tableRow2 = tableRow2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CostsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CostsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false in this call, so the layout root itself is returned; the parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.costs, parent, false);
    // A true flag with a null parent throws as soon as addView is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CostsBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing id is reported below.
    int id;
    // A failed lookup breaks out of this block with id left at that view's id, so the code after
    // the block can name it; a full pass returns from inside and never reaches the throw.
    missingId: {
      id = R.id.btLinCancel;
      // The variable's type drives the generic lookup's return type, so a view with this id but of
      // a different widget class throws ClassCastException instead of breaking out.
      Button btLinCancel = ViewBindings.findChildViewById(rootView, id);
      if (btLinCancel == null) {
        break missingId;
      }

      id = R.id.btLinFinish;
      Button btLinFinish = ViewBindings.findChildViewById(rootView, id);
      if (btLinFinish == null) {
        break missingId;
      }

      id = R.id.etLinAfm;
      EditText etLinAfm = ViewBindings.findChildViewById(rootView, id);
      if (etLinAfm == null) {
        break missingId;
      }

      id = R.id.etLinFincode;
      EditText etLinFincode = ViewBindings.findChildViewById(rootView, id);
      if (etLinFincode == null) {
        break missingId;
      }

      id = R.id.etLinRemarks;
      EditText etLinRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etLinRemarks == null) {
        break missingId;
      }

      id = R.id.etLinSum;
      EditText etLinSum = ViewBindings.findChildViewById(rootView, id);
      if (etLinSum == null) {
        break missingId;
      }

      id = R.id.etLinSum2;
      EditText etLinSum2 = ViewBindings.findChildViewById(rootView, id);
      if (etLinSum2 == null) {
        break missingId;
      }

      id = R.id.etLinTotalSum;
      EditText etLinTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (etLinTotalSum == null) {
        break missingId;
      }

      id = R.id.etLinTotalValue;
      EditText etLinTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (etLinTotalValue == null) {
        break missingId;
      }

      id = R.id.etLinTotalVat;
      EditText etLinTotalVat = ViewBindings.findChildViewById(rootView, id);
      if (etLinTotalVat == null) {
        break missingId;
      }

      id = R.id.etLinValue;
      EditText etLinValue = ViewBindings.findChildViewById(rootView, id);
      if (etLinValue == null) {
        break missingId;
      }

      id = R.id.etLinValue2;
      EditText etLinValue2 = ViewBindings.findChildViewById(rootView, id);
      if (etLinValue2 == null) {
        break missingId;
      }

      id = R.id.etLinVatValue;
      EditText etLinVatValue = ViewBindings.findChildViewById(rootView, id);
      if (etLinVatValue == null) {
        break missingId;
      }

      id = R.id.etLinVatValue2;
      EditText etLinVatValue2 = ViewBindings.findChildViewById(rootView, id);
      if (etLinVatValue2 == null) {
        break missingId;
      }

      id = R.id.l09;
      LinearLayout l09 = ViewBindings.findChildViewById(rootView, id);
      if (l09 == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l15;
      LinearLayout l15 = ViewBindings.findChildViewById(rootView, id);
      if (l15 == null) {
        break missingId;
      }

      id = R.id.l3;
      LinearLayout l3 = ViewBindings.findChildViewById(rootView, id);
      if (l3 == null) {
        break missingId;
      }

      id = R.id.l4;
      LinearLayout l4 = ViewBindings.findChildViewById(rootView, id);
      if (l4 == null) {
        break missingId;
      }

      id = R.id.l5;
      LinearLayout l5 = ViewBindings.findChildViewById(rootView, id);
      if (l5 == null) {
        break missingId;
      }

      id = R.id.l6;
      LinearLayout l6 = ViewBindings.findChildViewById(rootView, id);
      if (l6 == null) {
        break missingId;
      }

      id = R.id.l7;
      LinearLayout l7 = ViewBindings.findChildViewById(rootView, id);
      if (l7 == null) {
        break missingId;
      }

      id = R.id.l8;
      LinearLayout l8 = ViewBindings.findChildViewById(rootView, id);
      if (l8 == null) {
        break missingId;
      }

      id = R.id.l9;
      LinearLayout l9 = ViewBindings.findChildViewById(rootView, id);
      if (l9 == null) {
        break missingId;
      }

      id = R.id.lToolbar;
      // Looked up as a plain View because only its presence is checked here; the typed access
      // comes from the binding made next.
      View lToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lToolbar == null) {
        break missingId;
      }
      // The toolbar is bound partway through the sequence, so this runs before linDate and the
      // later views are checked.
      ToolbarBinding binding_lToolbar = ToolbarBinding.bind(lToolbar);

      id = R.id.linDate;
      CustomDatePicker linDate = ViewBindings.findChildViewById(rootView, id);
      if (linDate == null) {
        break missingId;
      }

      id = R.id.spLinCategories;
      Spinner spLinCategories = ViewBindings.findChildViewById(rootView, id);
      if (spLinCategories == null) {
        break missingId;
      }

      id = R.id.spLinFpa;
      Spinner spLinFpa = ViewBindings.findChildViewById(rootView, id);
      if (spLinFpa == null) {
        break missingId;
      }

      id = R.id.spLinFpa2;
      Spinner spLinFpa2 = ViewBindings.findChildViewById(rootView, id);
      if (spLinFpa2 == null) {
        break missingId;
      }

      id = R.id.spLinSeries;
      Spinner spLinSeries = ViewBindings.findChildViewById(rootView, id);
      if (spLinSeries == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      TableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      id = R.id.tableRow2;
      TableRow tableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow2 == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups succeeded; binding_lToolbar fills the
      // constructor's toolbar-binding slot.
      return new CostsBinding((RelativeLayout) rootView, btLinCancel, btLinFinish, etLinAfm,
          etLinFincode, etLinRemarks, etLinSum, etLinSum2, etLinTotalSum, etLinTotalValue,
          etLinTotalVat, etLinValue, etLinValue2, etLinVatValue, etLinVatValue2, l09, l1, l15, l3,
          l4, l5, l6, l7, l8, l9, binding_lToolbar, linDate, spLinCategories, spLinFpa, spLinFpa2,
          spLinSeries, tableRow1, tableRow2);
    }
    // Example: a layout without spLinFpa2 passes the first twenty-eight lookups, the twenty-ninth
    // sets id to R.id.spLinFpa2 and breaks, and getResourceName turns that id into the
    // package:id/spLinFpa2 string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

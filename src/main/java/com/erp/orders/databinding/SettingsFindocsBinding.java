/*
 * Gives typed access to the settings_findocs screen, whose root ScrollView contains two
 * CheckBoxes, an EditText for a number of seconds, two LinearLayout sections and three TextViews.
 * inflate loads the layout and hands the root to bind. bind resolves the children by id in a fixed
 * order and throws a NullPointerException naming the first absent id. The returned object exposes
 * every view as a public final field.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class SettingsFindocsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox cbDoublePrint;

  @NonNull
  public final CheckBox cbOnLine;

  @NonNull
  public final EditText etSendOnlineAfterSeconds;

  @NonNull
  public final LinearLayout lSendOnlineAfter;

  @NonNull
  public final LinearLayout lSeriesNum;

  /**
   * Refers to the same ScrollView object as rootView, because bind fills it by casting the root
   * instead of looking up an id.
   */
  @NonNull
  public final ScrollView parent;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView tvTotalSum1;

  @NonNull
  public final TextView tvTotalSum2;

  private SettingsFindocsBinding(@NonNull ScrollView rootView, @NonNull CheckBox cbDoublePrint,
      @NonNull CheckBox cbOnLine, @NonNull EditText etSendOnlineAfterSeconds,
      @NonNull LinearLayout lSendOnlineAfter, @NonNull LinearLayout lSeriesNum,
      @NonNull ScrollView parent, @NonNull TextView text2, @NonNull TextView tvTotalSum1,
      @NonNull TextView tvTotalSum2) {
    this.rootView = rootView;
    this.cbDoublePrint = cbDoublePrint;
    this.cbOnLine = cbOnLine;
    this.etSendOnlineAfterSeconds = etSendOnlineAfterSeconds;
    this.lSendOnlineAfter = lSendOnlineAfter;
    this.lSeriesNum = lSeriesNum;
    this.parent = parent;
    this.text2 = text2;
    this.tvTotalSum1 = tvTotalSum1;
    this.tvTotalSum2 = tvTotalSum2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFindocsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against a container, and the
    // caller must place getRoot() in the view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFindocsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_findocs, parent, false);
    // Attachment is done here rather than by the inflater, so bind always receives the layout's
    // own root. If attachToParent is true and parent is null, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFindocsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id at the missing view. A layout
    // lacking lSeriesNum passes the first four lookups and then fails with a message built from
    // R.id.lSeriesNum.
    missingId: {
      id = R.id.cbDoublePrint;
      CheckBox cbDoublePrint = ViewBindings.findChildViewById(rootView, id);
      if (cbDoublePrint == null) {
        break missingId;
      }

      id = R.id.cbOnLine;
      CheckBox cbOnLine = ViewBindings.findChildViewById(rootView, id);
      if (cbOnLine == null) {
        break missingId;
      }

      id = R.id.etSendOnlineAfterSeconds;
      EditText etSendOnlineAfterSeconds = ViewBindings.findChildViewById(rootView, id);
      if (etSendOnlineAfterSeconds == null) {
        break missingId;
      }

      id = R.id.lSendOnlineAfter;
      LinearLayout lSendOnlineAfter = ViewBindings.findChildViewById(rootView, id);
      if (lSendOnlineAfter == null) {
        break missingId;
      }

      id = R.id.lSeriesNum;
      LinearLayout lSeriesNum = ViewBindings.findChildViewById(rootView, id);
      if (lSeriesNum == null) {
        break missingId;
      }

      // The root itself is this ScrollView, so no lookup or null check is needed. A root of
      // another type throws ClassCastException here instead.
      ScrollView parent = (ScrollView) rootView;

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.tvTotalSum1;
      TextView tvTotalSum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSum1 == null) {
        break missingId;
      }

      id = R.id.tvTotalSum2;
      TextView tvTotalSum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSum2 == null) {
        break missingId;
      }

      return new SettingsFindocsBinding((ScrollView) rootView, cbDoublePrint, cbOnLine,
          etSendOnlineAfterSeconds, lSendOnlineAfter, lSeriesNum, parent, text2, tvTotalSum1,
          tvTotalSum2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the my_signature_pad layout, whose ConstraintLayout root holds two buttons, an
 * AutoCompleteTextView, a SignaturePad drawing view from a third-party library and two text views.
 * Either inflate overload defers to bind, which returns an instance only when all six children
 * exist, so every public field is non-null for the object's life.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;
import com.github.gcacace.signaturepad.views.SignaturePad;

public final class MySignaturePadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btClear;

  @NonNull
  public final Button btSave;

  @NonNull
  public final AutoCompleteTextView etPersonName;

  /**
   * The field name differs from its layout id, signature_pad, which bind uses for the lookup.
   */
  @NonNull
  public final SignaturePad signaturePad;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvSavedFindocList;

  private MySignaturePadBinding(@NonNull ConstraintLayout rootView, @NonNull Button btClear,
      @NonNull Button btSave, @NonNull AutoCompleteTextView etPersonName,
      @NonNull SignaturePad signaturePad, @NonNull TextView textView4,
      @NonNull TextView tvSavedFindocList) {
    this.rootView = rootView;
    this.btClear = btClear;
    this.btSave = btSave;
    this.etPersonName = etPersonName;
    this.signaturePad = signaturePad;
    this.textView4 = textView4;
    this.tvSavedFindocList = tvSavedFindocList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MySignaturePadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySignaturePadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; with attachToParent true the view is added
    // next, and a null parent then throws.
    View root = inflater.inflate(R.layout.my_signature_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySignaturePadBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    // Six lookups in the order the fields are declared; the first missing view stops the chain, so
    // only one id is reported even if several are absent.
    missingId: {
      id = R.id.btClear;
      Button btClear = ViewBindings.findChildViewById(rootView, id);
      if (btClear == null) {
        break missingId;
      }

      id = R.id.btSave;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.etPersonName;
      AutoCompleteTextView etPersonName = ViewBindings.findChildViewById(rootView, id);
      if (etPersonName == null) {
        break missingId;
      }

      id = R.id.signature_pad;
      SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
      if (signaturePad == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tvSavedFindocList;
      TextView tvSavedFindocList = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedFindocList == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type fails here with
      // ClassCastException, after all child lookups have already passed.
      return new MySignaturePadBinding((ConstraintLayout) rootView, btClear, btSave, etPersonName,
          signaturePad, textView4, tvSavedFindocList);
    }
    // Here id holds the lookup that failed, e.g. R.id.etPersonName when both buttons exist but
    // that field does not, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

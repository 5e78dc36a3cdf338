/*
 * Binds the questions layout, whose root is a LinearLayout, to eleven final view fields: three
 * buttons, an answer text field, a CustomDatePicker, a list, two text labels, two nested
 * LinearLayouts and one view kept as a plain View. Both inflate methods hand their root to bind,
 * so inflating and binding share one path. bind looks each id up in declaration order, and the
 * first one missing stops it with a NullPointerException naming that id, so no instance ever has a
 * null field.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;
import com.erp.orders.misc.CustomDatePicker;

public final class QuestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btAnswerNo;

  @NonNull
  public final Button btAnswerYes;

  @NonNull
  public final Button btSaveAnswer;

  /**
   * Typed as the project's CustomDatePicker, so the view under the id date must be that class or a
   * subclass, or bind fails with ClassCastException at this lookup.
   */
  @NonNull
  public final CustomDatePicker date;

  @NonNull
  public final EditText etAnswer;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final LinearLayout l2;

  /**
   * Held as a bare View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ListView lvAnswers;

  @NonNull
  public final TextView tvPrjcName;

  @NonNull
  public final TextView tvQuestion;

  private QuestionsBinding(@NonNull LinearLayout rootView, @NonNull Button btAnswerNo,
      @NonNull Button btAnswerYes, @NonNull Button btSaveAnswer, @NonNull CustomDatePicker date,
      @NonNull EditText etAnswer, @NonNull LinearLayout l1, @NonNull LinearLayout l2,
      @NonNull View line, @NonNull ListView lvAnswers, @NonNull TextView tvPrjcName,
      @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.btAnswerNo = btAnswerNo;
    this.btAnswerYes = btAnswerYes;
    this.btSaveAnswer = btSaveAnswer;
    this.date = date;
    this.etAnswer = etAnswer;
    this.l1 = l1;
    this.l2 = l2;
    this.line = line;
    this.lvAnswers = lvAnswers;
    this.tvPrjcName = tvPrjcName;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout parameters here; false keeps the view detached until the flag
    // check below.
    View root = inflater.inflate(R.layout.questions, parent, false);
    // attachToParent true requires a non-null parent, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was absent.
    missingId: {
      id = R.id.btAnswerNo;
      Button btAnswerNo = ViewBindings.findChildViewById(rootView, id);
      if (btAnswerNo == null) {
        break missingId;
      }

      id = R.id.btAnswerYes;
      Button btAnswerYes = ViewBindings.findChildViewById(rootView, id);
      if (btAnswerYes == null) {
        break missingId;
      }

      id = R.id.btSaveAnswer;
      Button btSaveAnswer = ViewBindings.findChildViewById(rootView, id);
      if (btSaveAnswer == null) {
        break missingId;
      }

      // A view under this id that is not a CustomDatePicker throws ClassCastException here, before
      // the later ids are checked.
      id = R.id.date;
      CustomDatePicker date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.etAnswer;
      EditText etAnswer = ViewBindings.findChildViewById(rootView, id);
      if (etAnswer == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      LinearLayout l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lvAnswers;
      ListView lvAnswers = ViewBindings.findChildViewById(rootView, id);
      if (lvAnswers == null) {
        break missingId;
      }

      id = R.id.tvPrjcName;
      TextView tvPrjcName = ViewBindings.findChildViewById(rootView, id);
      if (tvPrjcName == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // Reached only when all eleven lookups have succeeded; the cast still requires the root to
      // be a LinearLayout.
      return new QuestionsBinding((LinearLayout) rootView, btAnswerNo, btAnswerYes, btSaveAnswer,
          date, etAnswer, l1, l2, line, lvAnswers, tvPrjcName, tvQuestion);
    }
    // Turns the numeric id into its resource name so the message is readable, for example ending
    // in id/tvQuestion when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

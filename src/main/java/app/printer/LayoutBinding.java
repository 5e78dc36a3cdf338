/*
 * Inflates the item_dialog layout and binds its views to typed final fields in a single call.
 * inflate looks up each required id in a fixed order with ViewBindings.findChildViewById, nesting
 * one null check per view. Only when every lookup succeeds does it pass the root and the found
 * views to the constructor; otherwise the first id that came back null is named in a
 * NullPointerException. Several ids are looked up only to confirm they exist and get no field. The
 * constructor only copies its arguments, so a binding holds these references and nothing else.
 */
package app.printer;

import com.erp.orders.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

public final class LayoutBinding {
  /**
   * Top view returned by inflating item_dialog and cast to LinearLayout in inflate; every other
   * field is a view found beneath it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Bound from btItemDialogAddToCart, the first id inflate checks, so a layout without it fails
   * before any other lookup.
   */
  @NonNull
  public final Button button1;

  /**
   * Bound from btItemDialogCancel, looked up only after button1 was found.
   */
  @NonNull
  public final Button button2;

  /**
   * Bound from btItemDialogDelete.
   */
  @NonNull
  public final Button button3;

  /**
   * Bound from btItemDialogGift.
   */
  @NonNull
  public final Button button4;

  /**
   * Bound from btMinusQty.
   */
  @NonNull
  public final Button button5;

  /**
   * Bound from btPlusQty, looked up right after btMinusQty.
   */
  @NonNull
  public final Button button6;

  /**
   * Bound from btToggleCard, the last Button lookup before the CardView.
   */
  @NonNull
  public final Button button7;

  /**
   * Bound from the id that is also named cardView; it is the only CardView in the binding.
   */
  @NonNull
  public final CardView cardView;

  /**
   * Bound from etItemDialogComments, the first of thirteen EditText lookups made one after
   * another.
   */
  @NonNull
  public final EditText editText1;

  /**
   * Bound from view_01da; the fields are declared in name order, so editText10 to editText14 sit
   * before editText2, and views must be matched to fields through the lookups in inflate, not
   * through the number.
   */
  @NonNull
  public final EditText editText10;

  /**
   * Bound from view_01db.
   */
  @NonNull
  public final EditText editText11;

  /**
   * Bound from view_01f0.
   */
  @NonNull
  public final EditText editText12;

  /**
   * Bound from view_0211, the last of the thirteen consecutive EditText lookups.
   */
  @NonNull
  public final EditText editText13;

  /**
   * Bound from view_054b, which is found among the TextView lookups between view_054a and
   * view_0553.
   */
  @NonNull
  public final EditText editText14;

  /**
   * Bound from etItemDialogCompStockQty.
   */
  @NonNull
  public final EditText editText2;

  /**
   * Bound from etItemDialogDiscount.
   */
  @NonNull
  public final EditText editText3;

  /**
   * Bound from etItemDialogDiscount2.
   */
  @NonNull
  public final EditText editText4;

  /**
   * Bound from etItemDialogDiscount3.
   */
  @NonNull
  public final EditText editText5;

  /**
   * Bound from etItemDialogPriceR.
   */
  @NonNull
  public final EditText editText6;

  /**
   * Bound from etItemDialogPriceR2.
   */
  @NonNull
  public final EditText editText7;

  /**
   * Bound from etItemDialogQty.
   */
  @NonNull
  public final EditText editText8;

  /**
   * Bound from etItemDialogQty2, looked up just before the view_ ids that fill editText10 to
   * editText13.
   */
  @NonNull
  public final EditText editText9;

  /**
   * Bound from view_02a9.
   */
  @NonNull
  public final ImageView imageView1;

  /**
   * Bound from view_02ab.
   */
  @NonNull
  public final ImageView imageView2;

  /**
   * Bound from view_02ac; two presence-only checks follow it before linearLayout1 is looked up.
   */
  @NonNull
  public final ImageView imageView3;

  /**
   * Bound from tv3, read as a LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  /**
   * Bound from tv4, read as a LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Bound from tv5, read as a LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * Bound from tvAggr, read as a LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * Bound from tvCurrentNetamnt, found after three presence-only LinearLayout checks.
   */
  @NonNull
  public final LinearLayout linearLayout5;

  /**
   * Bound from tvEfkval, read as a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout relativeLayout1;

  /**
   * Bound from tvItemDelDate, read as a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout relativeLayout2;

  /**
   * Bound from tvItemDialogName, read as a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout relativeLayout3;

  /**
   * Bound from tvLineValWithEfk, the first TextView kept in a field.
   */
  @NonNull
  public final TextView textView1;

  /**
   * Bound from view_0559.
   */
  @NonNull
  public final TextView textView10;

  /**
   * Bound from view_055b.
   */
  @NonNull
  public final TextView textView11;

  /**
   * Bound from view_0560.
   */
  @NonNull
  public final TextView textView12;

  /**
   * Bound from view_0562.
   */
  @NonNull
  public final TextView textView13;

  /**
   * Bound from view_0563.
   */
  @NonNull
  public final TextView textView14;

  /**
   * Bound from view_0564.
   */
  @NonNull
  public final TextView textView15;

  /**
   * Bound from view_0565.
   */
  @NonNull
  public final TextView textView16;

  /**
   * Bound from view_0566.
   */
  @NonNull
  public final TextView textView17;

  /**
   * Bound from view_0567.
   */
  @NonNull
  public final TextView textView18;

  /**
   * Bound from view_0570, looked up after the presence-only check of view_056b.
   */
  @NonNull
  public final TextView textView19;

  /**
   * Bound from tvMtrlCode.
   */
  @NonNull
  public final TextView textView2;

  /**
   * Bound from caseView.
   */
  @NonNull
  public final TextView textView20;

  /**
   * Bound from masterCaseView.
   */
  @NonNull
  public final TextView textView21;

  /**
   * Bound from unitView.
   */
  @NonNull
  public final TextView textView22;

  /**
   * Bound from view_0595.
   */
  @NonNull
  public final TextView textView23;

  /**
   * Bound from view_05ba.
   */
  @NonNull
  public final TextView textView24;

  /**
   * Bound from view_05bb, the last id inflate checks before building the binding.
   */
  @NonNull
  public final TextView textView25;

  /**
   * Bound from tvMtrlotCode.
   */
  @NonNull
  public final TextView textView3;

  /**
   * Bound from tvPPU2; tvPPU1 is only checked for presence and has no field.
   */
  @NonNull
  public final TextView textView4;

  /**
   * Bound from tvQnt.
   */
  @NonNull
  public final TextView textView5;

  /**
   * Bound from tvSmashRule.
   */
  @NonNull
  public final TextView textView6;

  /**
   * Bound from view_054a, looked up just before the EditText view_054b.
   */
  @NonNull
  public final TextView textView7;

  /**
   * Bound from view_0553.
   */
  @NonNull
  public final TextView textView8;

  /**
   * Bound from view_0554.
   */
  @NonNull
  public final TextView textView9;

  /**
   * Parameters follow the lookup order in inflate, not the field order: editText14 comes between
   * textView7 and textView8 because its view is found between theirs, so a direct caller must pass
   * arguments by position in that order and not by the number in the name.
   */
  public LayoutBinding(@NonNull LinearLayout rootView, @NonNull Button button1,
      @NonNull Button button2, @NonNull Button button3, @NonNull Button button4,
      @NonNull Button button5, @NonNull Button button6, @NonNull Button button7,
      @NonNull CardView cardView, @NonNull EditText editText1, @NonNull EditText editText2,
      @NonNull EditText editText3, @NonNull EditText editText4, @NonNull EditText editText5,
      @NonNull EditText editText6, @NonNull EditText editText7, @NonNull EditText editText8,
      @NonNull EditText editText9, @NonNull EditText editText10, @NonNull EditText editText11,
      @NonNull EditText editText12, @NonNull EditText editText13,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout linearLayout5, @NonNull RelativeLayout relativeLayout1,
      @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull EditText editText14, @NonNull TextView textView8,
      @NonNull TextView textView9, @NonNull TextView textView10, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull TextView textView13, @NonNull TextView textView14,
      @NonNull TextView textView15, @NonNull TextView textView16, @NonNull TextView textView17,
      @NonNull TextView textView18, @NonNull TextView textView19, @NonNull TextView textView20,
      @NonNull TextView textView21, @NonNull TextView textView22, @NonNull TextView textView23,
      @NonNull TextView textView24, @NonNull TextView textView25) {
    // The only parameter whose name differs from its field; every other assignment copies a
    // parameter into the field of the same name.
    this.rootLayout = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.cardView = cardView;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.editText3 = editText3;
    this.editText4 = editText4;
    this.editText5 = editText5;
    this.editText6 = editText6;
    this.editText7 = editText7;
    this.editText8 = editText8;
    this.editText9 = editText9;
    this.editText10 = editText10;
    this.editText11 = editText11;
    this.editText12 = editText12;
    this.editText13 = editText13;
    // Assigned here with the other EditText fields, although its parameter arrives late in the
    // list.
    this.editText14 = editText14;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout2 = relativeLayout2;
    this.relativeLayout3 = relativeLayout3;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView25 = textView25;
  }

  @NonNull
  public static LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the inflated top view is returned unattached, and
    // the layout_ attributes on that top view are not turned into LayoutParams here.
    View root = inflater.inflate(R.layout.item_dialog, null, false);
    // id is reassigned before every lookup and read again only when throwing, so it names the last
    // id tried, which is the one that came back null.
    int id = R.id.btItemDialogAddToCart;
    // findChildViewById searches beneath root and returns null when the id is absent; the result
    // reaches its declared type through a generic cast, so a view of another class fails with
    // ClassCastException instead of taking the null path.
    Button button1 = ViewBindings.findChildViewById(root, id);
    // Each check nests the next lookup, so a null at any depth skips every later lookup and drops
    // out of the nesting to the throw at the end.
    if (button1 != null) {
      id = R.id.btItemDialogCancel;
      Button button2 = ViewBindings.findChildViewById(root, id);
      if (button2 != null) {
        id = R.id.btItemDialogDelete;
        Button button3 = ViewBindings.findChildViewById(root, id);
        if (button3 != null) {
          id = R.id.btItemDialogGift;
          Button button4 = ViewBindings.findChildViewById(root, id);
          if (button4 != null) {
            id = R.id.btMinusQty;
            Button button5 = ViewBindings.findChildViewById(root, id);
            if (button5 != null) {
              id = R.id.btPlusQty;
              Button button6 = ViewBindings.findChildViewById(root, id);
              if (button6 != null) {
                id = R.id.btToggleCard;
                Button button7 = ViewBindings.findChildViewById(root, id);
                if (button7 != null) {
                  id = R.id.cardView;
                  // CardView lookup; the EditText lookups start only after it succeeds.
                  CardView cardView = ViewBindings.findChildViewById(root, id);
                  if (cardView != null) {
                    id = R.id.etItemDialogComments;
                    EditText editText1 = ViewBindings.findChildViewById(root, id);
                    if (editText1 != null) {
                      id = R.id.etItemDialogCompStockQty;
                      EditText editText2 = ViewBindings.findChildViewById(root, id);
                      if (editText2 != null) {
                        id = R.id.etItemDialogDiscount;
                        EditText editText3 = ViewBindings.findChildViewById(root, id);
                        if (editText3 != null) {
                          id = R.id.etItemDialogDiscount2;
                          EditText editText4 = ViewBindings.findChildViewById(root, id);
                          if (editText4 != null) {
                            id = R.id.etItemDialogDiscount3;
                            EditText editText5 = ViewBindings.findChildViewById(root, id);
                            if (editText5 != null) {
                              id = R.id.etItemDialogPriceR;
                              EditText editText6 = ViewBindings.findChildViewById(root, id);
                              if (editText6 != null) {
                                id = R.id.etItemDialogPriceR2;
                                EditText editText7 = ViewBindings.findChildViewById(root, id);
                                if (editText7 != null) {
                                  id = R.id.etItemDialogQty;
                                  EditText editText8 = ViewBindings.findChildViewById(root, id);
                                  if (editText8 != null) {
                                    id = R.id.etItemDialogQty2;
                                    EditText editText9 = ViewBindings.findChildViewById(root, id);
                                    if (editText9 != null) {
                                      id = R.id.view_01da;
                                      EditText editText10 = ViewBindings.findChildViewById(root, id);
                                      if (editText10 != null) {
                                        id = R.id.view_01db;
                                        EditText editText11 = ViewBindings.findChildViewById(root, id);
                                        if (editText11 != null) {
                                          id = R.id.view_01f0;
                                          EditText editText12 = ViewBindings.findChildViewById(root, id);
                                          if (editText12 != null) {
                                            id = R.id.view_0211;
                                            EditText editText13 = ViewBindings.findChildViewById(root, id);
                                            if (editText13 != null) {
                                              id = R.id.view_02a9;
                                              // The three ImageView lookups come between the last
                                              // consecutive EditText and the presence-only checks.
                                              ImageView imageView1 = ViewBindings.findChildViewById(root, id);
                                              if (imageView1 != null) {
                                                id = R.id.view_02ab;
                                                ImageView imageView2 = ViewBindings.findChildViewById(root, id);
                                                if (imageView2 != null) {
                                                  id = R.id.view_02ac;
                                                  ImageView imageView3 = ViewBindings.findChildViewById(root, id);
                                                  if (imageView3 != null) {
                                                    id = R.id.view_02c9;
                                                    // view_02c9 and then lEfk are only tested for
                                                    // presence: a missing one stops inflation, but
                                                    // neither is kept in a field.
                                                    if ((LinearLayout) ViewBindings.findChildViewById(root, id) != null) {
                                                      id = R.id.lEfk;
                                                      if ((LinearLayout) ViewBindings.findChildViewById(root, id) != null) {
                                                        id = R.id.tv3;
                                                        // tv3, tv4, tv5 and tvAggr are assigned to
                                                        // LinearLayout variables, so item_dialog must give
                                                        // those ids to LinearLayout views; any other class
                                                        // throws ClassCastException rather than reaching the
                                                        // missing-view message.
                                                        LinearLayout linearLayout1 = ViewBindings.findChildViewById(root, id);
                                                        if (linearLayout1 != null) {
                                                          id = R.id.tv4;
                                                          LinearLayout linearLayout2 = ViewBindings.findChildViewById(root, id);
                                                          if (linearLayout2 != null) {
                                                            id = R.id.tv5;
                                                            LinearLayout linearLayout3 = ViewBindings.findChildViewById(root, id);
                                                            if (linearLayout3 != null) {
                                                              id = R.id.tvAggr;
                                                              LinearLayout linearLayout4 = ViewBindings.findChildViewById(root, id);
                                                              if (linearLayout4 != null) {
                                                                id = R.id.ll_02ff;
                                                                // ll_02ff, ll_0300 and ll_0301 are presence-only
                                                                // checks in that order; only tvCurrentNetamnt after
                                                                // them is stored.
                                                                if ((LinearLayout) ViewBindings.findChildViewById(root, id) != null) {
                                                                  id = R.id.ll_0300;
                                                                  if ((LinearLayout) ViewBindings.findChildViewById(root, id) != null) {
                                                                    id = R.id.ll_0301;
                                                                    if ((LinearLayout) ViewBindings.findChildViewById(root, id) != null) {
                                                                      id = R.id.tvCurrentNetamnt;
                                                                      LinearLayout linearLayout5 = ViewBindings.findChildViewById(root, id);
                                                                      if (linearLayout5 != null) {
                                                                        id = R.id.tvEfkval;
                                                                        // tvEfkval, tvItemDelDate and tvItemDialogName are
                                                                        // assigned to RelativeLayout variables, in that
                                                                        // order.
                                                                        RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(root, id);
                                                                        if (relativeLayout1 != null) {
                                                                          id = R.id.tvItemDelDate;
                                                                          RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(root, id);
                                                                          if (relativeLayout2 != null) {
                                                                            id = R.id.tvItemDialogName;
                                                                            RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(root, id);
                                                                            if (relativeLayout3 != null) {
                                                                              id = R.id.tvItemDialogTotalPrice;
                                                                              // tvItemDialogTotalPrice is required but gets no
                                                                              // field; its presence is all that is checked.
                                                                              if ((TextView) ViewBindings.findChildViewById(root, id) != null) {
                                                                                id = R.id.tvLineValWithEfk;
                                                                                TextView textView1 = ViewBindings.findChildViewById(root, id);
                                                                                if (textView1 != null) {
                                                                                  id = R.id.tvMtrlCode;
                                                                                  TextView textView2 = ViewBindings.findChildViewById(root, id);
                                                                                  if (textView2 != null) {
                                                                                    id = R.id.tvMtrlotCode;
                                                                                    TextView textView3 = ViewBindings.findChildViewById(root, id);
                                                                                    if (textView3 != null) {
                                                                                      id = R.id.tvPPU1;
                                                                                      // tvPPU1 is presence-only, so the TextView numbering
                                                                                      // skips it and tvPPU2 becomes textView4.
                                                                                      if ((TextView) ViewBindings.findChildViewById(root, id) != null) {
                                                                                        id = R.id.tvPPU2;
                                                                                        TextView textView4 = ViewBindings.findChildViewById(root, id);
                                                                                        if (textView4 != null) {
                                                                                          id = R.id.tvQnt;
                                                                                          TextView textView5 = ViewBindings.findChildViewById(root, id);
                                                                                          if (textView5 != null) {
                                                                                            id = R.id.tvSmashRule;
                                                                                            TextView textView6 = ViewBindings.findChildViewById(root, id);
                                                                                            if (textView6 != null) {
                                                                                              id = R.id.view_054a;
                                                                                              TextView textView7 = ViewBindings.findChildViewById(root, id);
                                                                                              if (textView7 != null) {
                                                                                                id = R.id.view_054b;
                                                                                                // view_054b is the only EditText looked up among the
                                                                                                // TextViews; this position is why the constructor
                                                                                                // takes editText14 between textView7 and textView8.
                                                                                                EditText editText14 = ViewBindings.findChildViewById(root, id);
                                                                                                if (editText14 != null) {
                                                                                                  id = R.id.view_0553;
                                                                                                  TextView textView8 = ViewBindings.findChildViewById(root, id);
                                                                                                  if (textView8 != null) {
                                                                                                    id = R.id.view_0554;
                                                                                                    TextView textView9 = ViewBindings.findChildViewById(root, id);
                                                                                                    if (textView9 != null) {
                                                                                                      id = R.id.view_0559;
                                                                                                      TextView textView10 = ViewBindings.findChildViewById(root, id);
                                                                                                      if (textView10 != null) {
                                                                                                        id = R.id.view_055b;
                                                                                                        TextView textView11 = ViewBindings.findChildViewById(root, id);
                                                                                                        if (textView11 != null) {
                                                                                                          id = R.id.view_0560;
                                                                                                          TextView textView12 = ViewBindings.findChildViewById(root, id);
                                                                                                          if (textView12 != null) {
                                                                                                            id = R.id.view_0562;
                                                                                                            TextView textView13 = ViewBindings.findChildViewById(root, id);
                                                                                                            if (textView13 != null) {
                                                                                                              id = R.id.view_0563;
                                                                                                              TextView textView14 = ViewBindings.findChildViewById(root, id);
                                                                                                              if (textView14 != null) {
                                                                                                                id = R.id.view_0564;
                                                                                                                TextView textView15 = ViewBindings.findChildViewById(root, id);
                                                                                                                if (textView15 != null) {
                                                                                                                  id = R.id.view_0565;
                                                                                                                  TextView textView16 = ViewBindings.findChildViewById(root, id);
                                                                                                                  if (textView16 != null) {
                                                                                                                    id = R.id.view_0566;
                                                                                                                    TextView textView17 = ViewBindings.findChildViewById(root, id);
                                                                                                                    if (textView17 != null) {
                                                                                                                      id = R.id.view_0567;
                                                                                                                      TextView textView18 = ViewBindings.findChildViewById(root, id);
                                                                                                                      if (textView18 != null) {
                                                                                                                        id = R.id.view_056b;
                                                                                                                        // view_056b is presence-only, and the TextView
                                                                                                                        // numbering continues at 19 with view_0570.
                                                                                                                        if ((TextView) ViewBindings.findChildViewById(root, id) != null) {
                                                                                                                          id = R.id.view_0570;
                                                                                                                          TextView textView19 = ViewBindings.findChildViewById(root, id);
                                                                                                                          if (textView19 != null) {
                                                                                                                            id = R.id.caseView;
                                                                                                                            // caseView, masterCaseView and unitView are bound in
                                                                                                                            // that order to textView20, textView21 and
                                                                                                                            // textView22.
                                                                                                                            TextView textView20 = ViewBindings.findChildViewById(root, id);
                                                                                                                            if (textView20 != null) {
                                                                                                                              id = R.id.masterCaseView;
                                                                                                                              TextView textView21 = ViewBindings.findChildViewById(root, id);
                                                                                                                              if (textView21 != null) {
                                                                                                                                id = R.id.unitView;
                                                                                                                                TextView textView22 = ViewBindings.findChildViewById(root, id);
                                                                                                                                if (textView22 != null) {
                                                                                                                                  id = R.id.view_0595;
                                                                                                                                  TextView textView23 = ViewBindings.findChildViewById(root, id);
                                                                                                                                  if (textView23 != null) {
                                                                                                                                    id = R.id.view_05ba;
                                                                                                                                    TextView textView24 = ViewBindings.findChildViewById(root, id);
                                                                                                                                    if (textView24 != null) {
                                                                                                                                      id = R.id.view_05bb;
                                                                                                                                      TextView textView25 = ViewBindings.findChildViewById(root, id);
                                                                                                                                      if (textView25 != null) {
                                                                                                                                        // Reached only when every lookup returned non-null;
                                                                                                                                        // the cast of root requires the top view of
                                                                                                                                        // item_dialog to be a LinearLayout, or a
                                                                                                                                        // ClassCastException is thrown here.
                                                                                                                                        return new LayoutBinding((LinearLayout) root, button1, button2, button3, button4, button5, button6, button7, cardView, editText1, editText2, editText3, editText4, editText5, editText6, editText7, editText8, editText9, editText10, editText11, editText12, editText13, imageView1, imageView2, imageView3, linearLayout1, linearLayout2, linearLayout3, linearLayout4, linearLayout5, relativeLayout1, relativeLayout2, relativeLayout3, textView1, textView2, textView3, textView4, textView5, textView6, textView7, editText14, textView8, textView9, textView10, textView11, textView12, textView13, textView14, textView15, textView16, textView17, textView18, textView19, textView20, textView21, textView22, textView23, textView24, textView25);
                                                                                                                                      }
                                                                                                                                    }
                                                                                                                                  }
                                                                                                                                }
                                                                                                                              }
                                                                                                                            }
                                                                                                                          }
                                                                                                                        }
                                                                                                                      }
                                                                                                                    }
                                                                                                                  }
                                                                                                                }
                                                                                                              }
                                                                                                            }
                                                                                                          }
                                                                                                        }
                                                                                                      }
                                                                                                    }
                                                                                                  }
                                                                                                }
                                                                                              }
                                                                                            }
                                                                                          }
                                                                                        }
                                                                                      }
                                                                                    }
                                                                                  }
                                                                                }
                                                                              }
                                                                            }
                                                                          }
                                                                        }
                                                                      }
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached from any failed check once the nesting ends; getResourceName gives the full resource
    // name, so a missing btItemDialogCancel yields a message ending in id/btItemDialogCancel.
    String missingId = root.getResources().getResourceName(id);
    // The exception is unchecked, so inflate declares nothing, and it propagates to the caller
    // with no binding created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

/*
 * Runs the warehouse screen that moves stock from a source place to a destination place, either as
 * item quantities or as a whole SSCC container. onCreate picks one of three hand-built layout
 * bindings, by transload type and screen size, and leaves the other two binding fields null; every
 * getter below resolves a view through whichever one is set. Item data flows from a source-place
 * lookup (fetchPlaceBalance) or a stored transload into selectBalanceRow, then bindTransload and
 * updateCaseFields, which fill the item, unit and case views. SSCC mode goes through lookupSscc
 * instead. submitTransload posts the shared transload model and then resets the screen or finishes
 * it.
 */
package com.erp.orders.activities;

import com.erp.orders.databinding.ToolbarBinding;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.OrdersApplication;
import com.erp.orders.R;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.controller.post.WmsTransloadController;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.Mtrplace;
import com.erp.orders.entity.Transload;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.WmsGeneralFunctions;
import com.erp.orders.model.TransloadType;
import com.erp.orders.model.mapper.GetMtrPlaceBalance;
import com.erp.orders.network.SyncTask;

import java.util.ArrayList;
import java.util.HashMap;

import databinding.ActivityWmsTransloadBinding;
import databinding.ActivityWmsTransloadLargeBinding;
import databinding.ActivityWmsTransloadSsccBinding;
import app.db.WmsQueries;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.InputType;
import android.view.Gravity;
import android.view.Window;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import app.orders.ui.MtrplaceAdapter;
import com.erp.orders.entity.MtrplaceBalanceRow;
import com.erp.orders.entity.SsccRow;
import com.erp.orders.misc.ListDividerDecoration;
import com.erp.orders.model.SyncResult;
import com.erp.orders.model.mapper.GetSsccMtrplace;
import database.OrdersDatabase;
import java.util.List;
import java.util.Objects;
import com.erp.orders.interfaces.SyncInterface;

/**
 * The three binding fields are public, and the three layouts share no base type, so each view
 * access branches on which binding is non-null: binding first, then ssccBinding, then
 * layoutBinding. Getters with no ssccBinding branch must only be called in the two item modes,
 * because in SSCC mode they fall through to a null layoutBinding.
 */
public class ActivityWmsTransload extends AppCompatActivity {

    /**
     * Created in onCreate; submitTransload reads the salesman of its CRM record to fill the
     * transload's picker.
     */
    public SoactionController soactionController;
    /**
     * One listener instance is shared by the source, quantity, destination and SSCC inputs; the
     * second argument is passed through as it stands.
     */
    public final FocusSoftInputListener focusListener = new FocusSoftInputListener(this, 1);
    /**
     * The transload being edited. It is created empty in onCreate, may be replaced by a stored
     * row, is filled in by selectBalanceRow or lookupSscc, and is replaced by a new instance after
     * a successful mass or SSCC submission.
     */
    public Transload transload;
    /**
     * Tablet layout for the item modes; set only when the screen is large or extra large and the
     * type is not SSCC.
     */
    public ActivityWmsTransloadLargeBinding binding;
    /**
     * Set only in SSCC mode; it has no quantity, case or weight views.
     */
    public ActivityWmsTransloadSsccBinding ssccBinding;
    /**
     * Phone layout for the item modes; it has no place list or search view of its own.
     */
    public ActivityWmsTransloadBinding layoutBinding;
    /**
     * Starts as TRANSLOAD in onCreate and may be replaced by the ordinal passed in the intent.
     */
    public TransloadType transloadType;
    /**
     * Picker value used when the CRM salesman string is empty.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Static wrapper around DialogUtils.showToast. The anonymous callbacks use it with their
     * captured activity to report empty lookups and connection failures.
     */
    public static void showMessage(ActivityWmsTransload activity, String message) {
        DialogUtils.showToast(1, activity, message);
    }

    /**
     * The checks run in order, so a weighed item always focuses the weight field even if it also
     * has case sizes. For example, a weighed flag of 1 with a case size of 12 leads to the weight
     * field; a flag of 0 with a case size of 12 leads to the case field; zero for both leads to
     * the plain quantity field.
     */
    public final void focusNextField() {
        // Set the focus to the next field for editing.
        if (transload.getMtrl().getCcccbWeighed() > 0)
            getWeightField().requestFocus();
        else if (hasCaseQuantities())
            getCaseField().requestFocus();
        else
            getQuantityField().requestFocus();
    }

    /**
     * Switches the item modes between the plain quantity rows and the case, unit, master-case and
     * weight rows. It fills those rows from the balance left at the source place and decides which
     * input gets focus. It does nothing in SSCC mode, whose layout has none of these rows.
     */
    public final void updateCaseFields(final boolean caseFound, final boolean weighed) {
        if (transloadType != TransloadType.SSCC_TRANSLOAD) {
            // The two visibilities are always opposite: the case layout and the plain quantity
            // layout are never shown together.
            final int caseVisibility = caseFound ? View.VISIBLE : View.GONE;
            final int normalVisibility = caseFound ? View.GONE : View.VISIBLE;
            // Update fields.
            (binding != null ? binding.caseRow : layoutBinding.caseRow).setVisibility(caseVisibility);
            (binding != null ? binding.unitRow : layoutBinding.unitRow).setVisibility(caseVisibility);
            (binding != null ? binding.masterCaseRow : layoutBinding.masterCaseRow).setVisibility(caseVisibility);
            (binding != null ? binding.weightRow : layoutBinding.weightRow).setVisibility(caseVisibility);
            (binding != null ? binding.quantityRow : layoutBinding.quantityRow).setVisibility(normalVisibility);
            (binding != null ? binding.altQuantityRow : layoutBinding.altQuantityRow).setVisibility(normalVisibility);

            // Returning here, before any transload.getMtrl() call, is what lets onCreate call this
            // with false before an item has been chosen.
            if (!caseFound) return;  // Stop here doing nothing.

            final HashMap<String, Integer> qty;
            // Split quantities into master cases, case, and units.
            // Check if there are cases and/or master cases.
            final boolean hasCase;
            final boolean hasMasterCase;

            // The source balance is cast to int, so a fractional balance such as 10.7 is split as
            // 10. The returned map is read below with the keys UNIT, CASE and MASTER_CASE. Each
            // read unboxes an Integer, so a missing key would throw a NullPointerException.
            qty = WmsGeneralFunctions.splitQuantityUnits(transload.getMtrl().getCcccbMasterCase(), transload.getMtrl().getCcccbCase(), (int) transload.getMtrplaceBalanceLeft().getBalance());

            // A case size or master-case size of zero or less counts as absent and greys out the
            // matching label, input and icon.
            hasCase = transload.getMtrl().getCcccbCase() > 0;
            hasMasterCase = transload.getMtrl().getCcccbMasterCase() > 0;

            // Enable fields.
            WmsGeneralFunctions.setTextEnabled(this, (binding != null) ? binding.unitQuantityText : layoutBinding.unitQuantityText, true);
            WmsGeneralFunctions.setTextEnabled(this, getCaseField(), true);
            WmsGeneralFunctions.setIconEnabled(this, (binding != null) ? binding.unitIcon : layoutBinding.unitIcon, true);
            // The case labels and icons follow hasCase, and the master-case ones follow
            // hasMasterCase. For a weighed item, the block further down disables them all again.
            WmsGeneralFunctions.setTextEnabled(this, (binding != null) ? binding.caseQuantityText : layoutBinding.caseQuantityText, hasCase);
            WmsGeneralFunctions.setTextEnabled(this, getUnitField(), hasCase);
            WmsGeneralFunctions.setIconEnabled(this, (binding != null) ? binding.caseIcon : layoutBinding.caseIcon, hasCase);
            WmsGeneralFunctions.setTextEnabled(this, (binding != null) ? binding.masterCaseQuantityText : layoutBinding.masterCaseQuantityText, hasMasterCase);
            WmsGeneralFunctions.setTextEnabled(this, getMasterCaseField(), hasMasterCase);
            WmsGeneralFunctions.setIconEnabled(this, (binding != null) ? binding.masterCaseIcon : layoutBinding.masterCaseIcon, hasMasterCase);

            final View focusView;

            // For a weighed item, each split count is multiplied by the item's ratio before
            // display. For example, 3 units at ratio 0.5 show as "1.5", and 2 cases at ratio 1.0
            // show as "2.0", because String.valueOf on a double always prints a decimal part.
            if (weighed) {
                // Show the split quantities converted by the item's ratio.
                double ratio = transload.getMtrl().getRatio();
                double unitWeight = qty.get("UNIT") * ratio;
                double caseWeight = qty.get("CASE") * ratio;
                double masterCaseWeight = ratio * qty.get("MASTER_CASE");

                (binding != null ? binding.unitQuantityText : layoutBinding.unitQuantityText).setText(String.valueOf(unitWeight));
                (binding != null ? binding.caseQuantityText : layoutBinding.caseQuantityText).setText(String.valueOf(caseWeight));
                (binding != null ? binding.masterCaseQuantityText : layoutBinding.masterCaseQuantityText).setText(String.valueOf(masterCaseWeight));

                // Weighed items are entered by weight, so the weight input gets focus.
                focusView = getWeightField();
            } else {
                (binding != null ? binding.unitQuantityText : layoutBinding.unitQuantityText).setText(String.valueOf(qty.get("UNIT")));
                (binding != null ? binding.caseQuantityText : layoutBinding.caseQuantityText).setText(String.valueOf(qty.get("CASE")));
                (binding != null ? binding.masterCaseQuantityText : layoutBinding.masterCaseQuantityText).setText(String.valueOf(qty.get("MASTER_CASE")));

                // Items that are not weighed are entered by case, so the case input gets focus.
                focusView = getCaseField();
            }

            if (focusView != null) {
                // Focus is requested now, and again 100 ms later from the view's queue. The second
                // request runs after the visibility changes made above have been laid out.
                focusView.requestFocus();

                // Deferred focus handling.
                focusView.postDelayed(focusView::requestFocus, 100L);
            }

            (binding != null ? binding.weightRow : layoutBinding.weightRow).setVisibility(weighed ? View.VISIBLE : View.GONE);

            // If the item is weighed, then set the default value and weight view.
            if (weighed) {
                (binding != null ? binding.weightUnitText : layoutBinding.weightUnitText).setText(transload.getMtrl().getMtrunit1().getName());
                (binding != null ? binding.weightBalanceText : layoutBinding.weightBalanceText).setText(WmsGeneralFunctions.formatQty(transload.getMtrplaceBalanceLeft().getBalance(), transload.getMtrl()));
                // Pre-fills the transload's current weight, and selects it so that the next typed
                // value replaces it instead of being appended.
                getWeightField().setText(String.valueOf(transload.getWeight()));
                getWeightField().selectAll();

                // Reset case and units.
                getCaseField().setText(getString(R.string.wms_transload_qty_default));
                // The case, unit and master-case inputs are reset to the default quantity string,
                // so a weighed item never carries leftover case counts.
                getUnitField().setText(getString(R.string.wms_transload_qty_default));
                getMasterCaseField().setText(getString(R.string.wms_transload_qty_default));

                // This disables every case, unit and master-case label, input and icon, overriding
                // the enabling done earlier, so only the weight input stays editable for weighed
                // items.
                WmsGeneralFunctions.setTextEnabled(this, (binding != null) ? binding.unitQuantityText : layoutBinding.unitQuantityText, false);
                WmsGeneralFunctions.setTextEnabled(this, getCaseField(), false);
                WmsGeneralFunctions.setIconEnabled(this, (binding != null) ? binding.unitIcon : layoutBinding.unitIcon, false);
                WmsGeneralFunctions.setTextEnabled(this, (binding != null) ? binding.caseQuantityText : layoutBinding.caseQuantityText, false);
                WmsGeneralFunctions.setTextEnabled(this, getUnitField(), false);
                WmsGeneralFunctions.setIconEnabled(this, (binding != null) ? binding.caseIcon : layoutBinding.caseIcon, false);
                WmsGeneralFunctions.setTextEnabled(this, (binding != null) ? binding.masterCaseQuantityText : layoutBinding.masterCaseQuantityText, false);
                WmsGeneralFunctions.setTextEnabled(this, getMasterCaseField(), false);
                WmsGeneralFunctions.setIconEnabled(this, (binding != null) ? binding.masterCaseIcon : layoutBinding.masterCaseIcon, false);
            }
        }
    }

    /**
     * Fills the header views from a transload. In the item modes it also shows the count view and
     * source code, then calls updateCaseFields; in SSCC mode it only writes the SSCC label. Both
     * modes finish by writing the destination code, so the transload must have its destination,
     * and in the item modes its item and lot, set before the call.
     */
    public final void bindTransload(final Transload transload) {
        if (transloadType != TransloadType.SSCC_TRANSLOAD) {
            final String itemCode = transload.getMtrl().getCode();
            // A null or empty lot code becomes "", so later checks only need isEmpty.
            String batchCode = TextUtils.isEmpty(transload.getMtrl().getMtrlotCode()) ? "" : transload.getMtrl().getMtrlotCode();
            final String location = transload.getMtrlot().getDisplayFld1();
            final String expiryDate = !TextUtils.isEmpty(transload.getMtrlot().getMtrlotExpDate()) ? transload.getMtrlot().getMtrlotExpDate() : "";

            StringBuilder title = new StringBuilder(itemCode);

            // Eight spaces separate the item code from the rest, and are added only if at least
            // one of lot, location or expiry is present. With code "A100" and only a lot "B7", the
            // title is "A100" plus eight spaces plus "B7".
            if (!TextUtils.isEmpty(batchCode) || !TextUtils.isEmpty(location) || !TextUtils.isEmpty(expiryDate)) {
                title.append("        ");
            }

            if (!TextUtils.isEmpty(batchCode)) {
                title.append(batchCode);

                // A dash is added only when another part follows, so there is no trailing dash.
                // With code "A100", lot "B7", location "R2" and no expiry, the title ends in
                // "B7-R2".
                if (!TextUtils.isEmpty(location) || !TextUtils.isEmpty(expiryDate)) title.append("-");
            }

            if (!TextUtils.isEmpty(location)) {
                title.append(location);

                if (!TextUtils.isEmpty(expiryDate)) title.append("-");
            }

            if (!TextUtils.isEmpty(expiryDate)) {
                title.append(expiryDate);
            }

            (binding != null ? binding.toolbar : layoutBinding.toolbar).toolbar.setTitle(title.toString());

            final String itemName = transload.getMtrl().getName();

            // The brackets make this string non-empty in every case, so the item name is always
            // followed by a space and the bracketed balance.
            final String quantityLeft = "[ " + WmsGeneralFunctions.formatQty(transload.getMtrplaceBalanceLeft().getBalance(), transload.getMtrl()) + " ]";

            StringBuilder qtyText = new StringBuilder(itemName);
            if (!TextUtils.isEmpty(quantityLeft)) {
                qtyText.append(" ");
                qtyText.append(quantityLeft);
            }

            final String qtyString = qtyText.toString();
            SpannableStringBuilder sb = new SpannableStringBuilder(qtyString);

            // Highlight the remaining quantity.
            if (!TextUtils.isEmpty(quantityLeft)) {
                // indexOf finds the first match, so if the item name itself contained the same
                // bracketed text, the earlier copy would be coloured instead.
                int index = qtyString.indexOf(quantityLeft);
                if (index >= 0) {
                    // The span end is exclusive. For the text "Milk [ 5 ]", index is 5 and the
                    // length is 5, so characters 5 to 9 are coloured.
                    int length = quantityLeft.length() + index;
                    // The colour is resolved through the application context, not the activity.
                    int color = ContextCompat.getColor(OrdersApplication.appContext, R.color.purple_700);
                    sb.setSpan(new ForegroundColorSpan(color), index, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Display the item info.
            (binding != null ? binding.itemInfoText : layoutBinding.itemInfoText).setText(sb);

            // Display unit short names.
            (binding != null ? binding.unit1Text : layoutBinding.unit1Text).setText(transload.getMtrl().getMtrunit1().getShortcut());
            (binding != null ? binding.unit2Text : layoutBinding.unit2Text).setText(transload.getMtrl().getMtrunit2().getShortcut());

            // Display the transload count.
            getCountView().setVisibility(View.VISIBLE);
            // Display the source mtrplace code.
            getSourceField().setText(transload.getSource().getCode());

            // Any positive weighed flag counts as weighed; zero or a negative value does not.
            final boolean weighRequired = transload.getMtrl().getCcccbWeighed() > 0;
            // The case layout is used when either case size is non-zero.
            updateCaseFields(hasCaseQuantities(), weighRequired);
        } else {
            ((TextView) ssccBinding.ssccText).setText("SSCC: " + transload.getSscc());
        }

        // Runs in every mode, so the destination code is refreshed after an item pick and after an
        // SSCC lookup.
        getDestinationField().setText(transload.getDestination().getCode());
    }

    @Override
    public final void onBackPressed() {
        // Routes the system back action through the on-screen cancel button. Both run the same
        // click listener, whichever layout is active.
        View backButton = (binding != null) ? binding.backButton : ((ssccBinding != null) ? (Button) ssccBinding.backButton : layoutBinding.backButton);
        backButton.performClick();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Reads the intent, builds the matching binding, wires all listeners, and either loads a
        // stored transload or leaves the screen empty for a new one.
        super.onCreate(savedInstanceState);

        // Zero means a new transload; a positive id from the intent loads the stored one further
        // down.
        int transloadId = 0;

        transloadType = TransloadType.TRANSLOAD;

        if (getIntent().getExtras() != null) {
            transloadId = getIntent().getExtras().getInt("ccccbtransload", 0);
            // The intent passes the type as an ordinal index into TransloadType.values(). A value
            // outside that range throws ArrayIndexOutOfBoundsException.
            transloadType = TransloadType.values()[getIntent().getExtras().getInt("transloadType", TransloadType.TRANSLOAD.ordinal())];
        }

        // Masking screenLayout keeps only the size bits; large and extra-large screens count as
        // tablets.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean IS_TABLET = screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;

        // The tablet layout is used only for the item modes. SSCC mode takes the branch below on
        // every screen size.
        if (IS_TABLET && transloadType != TransloadType.SSCC_TRANSLOAD) {
            // Each view is looked up with findRequiredView, so a missing id fails at once and
            // names the resource. Ids that are looked up without keeping the result are still
            // required to exist in the layout.
            View view = getLayoutInflater().inflate(R.layout.activity_wms_transload_tablet, null, false);
            Button backButton = (Button) findRequiredView(view, R.id.btWmsTransloadCancel);
            ImageButton imageButton = (ImageButton) findRequiredView(view, R.id.btWmsTransloadMtrplaceCancel);
            Button actionButton = (Button) findRequiredView(view, R.id.btWmsTransloadSend);
            findRequiredView(view, R.id.cvTitles);
            EditText searchInput = (EditText) findRequiredView(view, R.id.etOnlyForKeyboard);
            EditText destinationInput = (EditText) findRequiredView(view, R.id.etWmsMtrplaceTo);
            findRequiredView(view, R.id.etWmsTransloadMtrplaceDialogTitle);
            EditText sourceInput = (EditText) findRequiredView(view, R.id.etWmsTransloadMtrplaceFrom);
            findRequiredView(view, R.id.etWmsTransloadMtrplaceFromName);
            EditText quantityInput = (EditText) findRequiredView(view, R.id.etWmsTransloadQty);
            EditText altQuantityInput = (EditText) findRequiredView(view, R.id.etWmsTransloadQty2);
            EditText unitInput = (EditText) findRequiredView(view, R.id.unitInput);
            EditText masterCaseInput = (EditText) findRequiredView(view, R.id.masterCaseInput);
            EditText caseInput = (EditText) findRequiredView(view, R.id.caseInput);
            EditText weightInput = (EditText) findRequiredView(view, R.id.weightInput);
            findRequiredView(view, R.id.frameLayout);
            ToolbarBinding toolbar = ToolbarBinding.bind(findRequiredView(view, R.id.include));
            ImageView caseIcon = (ImageView) findRequiredView(view, R.id.caseIcon_02ae);
            ImageView masterCaseIcon = (ImageView) findRequiredView(view, R.id.masterCaseIcon_02af);
            ImageView unitIcon = (ImageView) findRequiredView(view, R.id.unitIcon);
            findRequiredView(view, R.id.ll_02ff);
            findRequiredView(view, R.id.ll_0300);
            findRequiredView(view, R.id.ll_0301);
            findRequiredView(view, R.id.ll_0307);
            // The layout root is cast directly, so the tablet layout's root must be a
            // CoordinatorLayout.
            CoordinatorLayout layout = (CoordinatorLayout) view;
            findRequiredView(view, R.id.view_0418);
            RelativeLayout listLayout = (RelativeLayout) findRequiredView(view, R.id.rlMtrplaceFrom);
            findRequiredView(view, R.id.view_0427);
            RelativeLayout quantityRow = (RelativeLayout) findRequiredView(view, R.id.rlMtrplaceToDialog);
            RelativeLayout altQuantityRow = (RelativeLayout) findRequiredView(view, R.id.rlWmsMtrplaceTo);
            RelativeLayout unitRow = (RelativeLayout) findRequiredView(view, R.id.rlWmsTransloadQty);
            RelativeLayout masterCaseRow = (RelativeLayout) findRequiredView(view, R.id.rlWmsTransloadQty2);
            RelativeLayout caseRow = (RelativeLayout) findRequiredView(view, R.id.caseRow);
            RelativeLayout weightRow = (RelativeLayout) findRequiredView(view, R.id.weightRow);
            RecyclerView recyclerView = (RecyclerView) findRequiredView(view, R.id.rvWmsTransloadMtrplace);
            SearchView searchView = (SearchView) findRequiredView(view, R.id.svWmsTransloadMtrplace);
            TextView caseQuantityText = (TextView) findRequiredView(view, R.id.caseView);
            TextView masterCaseQuantityText = (TextView) findRequiredView(view, R.id.masterCaseView);
            TextView unitQuantityText = (TextView) findRequiredView(view, R.id.unitView);
            TextView itemInfoText = (TextView) findRequiredView(view, R.id.tvTransloadMtrlName);
            TextView sourceListButton = (TextView) findRequiredView(view, R.id.tvTransloadSearchMtrplaceBalance);
            TextView destinationListButton = (TextView) findRequiredView(view, R.id.tvTransloadSearchMtrplaceTo);
            TextView weightBalanceText = (TextView) findRequiredView(view, R.id.weightView);
            TextView weightUnitText = (TextView) findRequiredView(view, R.id.unitNameView);
            TextView countText = (TextView) findRequiredView(view, R.id.rowClickView);
            findRequiredView(view, R.id.tvWmsAddBarcode);
            TextView unit2Text = (TextView) findRequiredView(view, R.id.tvWmsMtrplaceToName);
            TextView unit1Text = (TextView) findRequiredView(view, R.id.tvWmsTransloadMtrlCode);

            // Arguments are positional. Swapping two views of the same type still compiles but
            // binds the wrong view, so this order must match the binding constructor exactly.
            binding = new ActivityWmsTransloadLargeBinding(layout, backButton, imageButton,
                    actionButton, searchInput, destinationInput, sourceInput, quantityInput,
                    altQuantityInput, unitInput, masterCaseInput, caseInput, weightInput, toolbar,
                    caseIcon, masterCaseIcon, unitIcon, listLayout, quantityRow, altQuantityRow,
                    unitRow, masterCaseRow, caseRow, weightRow, recyclerView, searchView,
                    caseQuantityText, masterCaseQuantityText, unitQuantityText, itemInfoText,
                    sourceListButton, destinationListButton, weightBalanceText, weightUnitText,
                    countText, unit2Text, unit1Text);
            // The content view is set before the toolbar is installed as the action bar, which the
            // options menu below then uses.
            setContentView(layout);
            setSupportActionBar(binding.toolbar.toolbar);
        } else if (transloadType == TransloadType.SSCC_TRANSLOAD) {
            // The SSCC layout has no quantity, case, weight or list views; its source and
            // destination inputs are filled from the container lookup.
            View view = getLayoutInflater().inflate(R.layout.activity_wms_transload_sscc, null, false);
            Button backButton = (Button) findRequiredView(view, R.id.btWmsTransloadCancel);
            Button actionButton = (Button) findRequiredView(view, R.id.btWmsTransloadSend);
            findRequiredView(view, R.id.cvTitles);
            EditText ssccInput = (EditText) findRequiredView(view, R.id.etSscc);
            findRequiredView(view, R.id.etSsccName);
            EditText destinationInput = (EditText) findRequiredView(view, R.id.etWmsMtrplaceTo);
            EditText sourceInput = (EditText) findRequiredView(view, R.id.etWmsTransloadMtrplaceFrom);
            findRequiredView(view, R.id.etWmsTransloadMtrplaceFromName);
            ToolbarBinding toolbar = ToolbarBinding.bind(findRequiredView(view, R.id.include));
            CoordinatorLayout layout = (CoordinatorLayout) view;
            findRequiredView(view, R.id.view_0418);
            findRequiredView(view, R.id.rlSscc);
            findRequiredView(view, R.id.view_0427);
            TextView ssccText = (TextView) findRequiredView(view, R.id.tvSsccCode);
            TextView destinationListButton = (TextView) findRequiredView(view, R.id.tvTransloadSearchMtrplaceTo);
            TextView sourceListButton = (TextView) findRequiredView(view, R.id.tvTransloadSearchSscc);
            TextView countText = (TextView) findRequiredView(view, R.id.rowClickView);
            findRequiredView(view, R.id.tvWmsAddBarcode);

            // Only ssccBinding is set on this path, so the getters reach its views through their
            // ssccBinding branch.
            ssccBinding = new ActivityWmsTransloadSsccBinding(layout, backButton, actionButton,
                    ssccInput, destinationInput, sourceInput, toolbar, ssccText,
                    destinationListButton, sourceListButton, countText);
            setContentView(layout);
            // The toolbar field is cast back to ToolbarBinding before its toolbar is read.
            setSupportActionBar(((ToolbarBinding) ssccBinding.toolbar).toolbar);
        } else {
            // The phone layout for the item modes. It has the same quantity and case views as the
            // tablet layout, but no place list or search view.
            View view = getLayoutInflater().inflate(R.layout.activity_wms_transload, null, false);
            Button backButton = (Button) findRequiredView(view, R.id.btWmsTransloadCancel);
            Button actionButton = (Button) findRequiredView(view, R.id.btWmsTransloadSend);
            findRequiredView(view, R.id.cvTitles);
            EditText destinationInput = (EditText) findRequiredView(view, R.id.etWmsMtrplaceTo);
            EditText sourceInput = (EditText) findRequiredView(view, R.id.etWmsTransloadMtrplaceFrom);
            findRequiredView(view, R.id.etWmsTransloadMtrplaceFromName);
            EditText quantityInput = (EditText) findRequiredView(view, R.id.etWmsTransloadQty);
            EditText altQuantityInput = (EditText) findRequiredView(view, R.id.etWmsTransloadQty2);
            EditText unitInput = (EditText) findRequiredView(view, R.id.unitInput);
            EditText masterCaseInput = (EditText) findRequiredView(view, R.id.masterCaseInput);
            EditText caseInput = (EditText) findRequiredView(view, R.id.caseInput);
            EditText weightInput = (EditText) findRequiredView(view, R.id.weightInput);
            ToolbarBinding toolbar = ToolbarBinding.bind(findRequiredView(view, R.id.include));
            ImageView caseIcon = (ImageView) findRequiredView(view, R.id.caseIcon_02ae);
            ImageView masterCaseIcon = (ImageView) findRequiredView(view, R.id.masterCaseIcon_02af);
            ImageView unitIcon = (ImageView) findRequiredView(view, R.id.unitIcon);
            findRequiredView(view, R.id.ll_02ff);
            findRequiredView(view, R.id.ll_0300);
            findRequiredView(view, R.id.ll_0301);
            findRequiredView(view, R.id.ll_0307);
            CoordinatorLayout layout = (CoordinatorLayout) view;
            findRequiredView(view, R.id.view_0418);
            findRequiredView(view, R.id.view_0427);
            RelativeLayout quantityRow = (RelativeLayout) findRequiredView(view, R.id.rlMtrplaceToDialog);
            RelativeLayout altQuantityRow = (RelativeLayout) findRequiredView(view, R.id.rlWmsMtrplaceTo);
            RelativeLayout unitRow = (RelativeLayout) findRequiredView(view, R.id.rlWmsTransloadQty);
            RelativeLayout masterCaseRow = (RelativeLayout) findRequiredView(view, R.id.rlWmsTransloadQty2);
            RelativeLayout caseRow = (RelativeLayout) findRequiredView(view, R.id.caseRow);
            RelativeLayout weightRow = (RelativeLayout) findRequiredView(view, R.id.weightRow);
            TextView caseQuantityText = (TextView) findRequiredView(view, R.id.caseView);
            TextView masterCaseQuantityText = (TextView) findRequiredView(view, R.id.masterCaseView);
            TextView unitQuantityText = (TextView) findRequiredView(view, R.id.unitView);
            TextView itemInfoText = (TextView) findRequiredView(view, R.id.tvTransloadMtrlName);
            TextView sourceListButton = (TextView) findRequiredView(view, R.id.tvTransloadSearchMtrplaceBalance);
            TextView destinationListButton = (TextView) findRequiredView(view, R.id.tvTransloadSearchMtrplaceTo);
            TextView weightBalanceText = (TextView) findRequiredView(view, R.id.weightView);
            TextView weightUnitText = (TextView) findRequiredView(view, R.id.unitNameView);
            TextView countText = (TextView) findRequiredView(view, R.id.rowClickView);
            findRequiredView(view, R.id.tvWmsAddBarcode);
            TextView unit2Text = (TextView) findRequiredView(view, R.id.tvWmsMtrplaceToName);
            TextView unit1Text = (TextView) findRequiredView(view, R.id.tvWmsTransloadMtrlCode);

            // As with the tablet binding, the views are passed by position and the order must
            // match the constructor.
            layoutBinding = new ActivityWmsTransloadBinding(layout, backButton, actionButton,
                    destinationInput, sourceInput, quantityInput, altQuantityInput, unitInput,
                    masterCaseInput, caseInput, weightInput, toolbar, caseIcon, masterCaseIcon,
                    unitIcon, quantityRow, altQuantityRow, unitRow, masterCaseRow, caseRow,
                    weightRow, caseQuantityText, masterCaseQuantityText, unitQuantityText,
                    itemInfoText, sourceListButton, destinationListButton, weightBalanceText,
                    weightUnitText, countText, unit2Text, unit1Text);
            setContentView(layout);
            setSupportActionBar(layoutBinding.toolbar.toolbar);
        }

        // This picks the back button the same way onBackPressed does, so the hardware back action
        // and the button share this listener.
        View backButton = (binding != null) ? binding.backButton : ((ssccBinding != null) ? (Button) ssccBinding.backButton : layoutBinding.backButton);
        // The second argument of TransloadActionListener is passed through as it stands; the back
        // button, action button and list buttons each get their own value.
        backButton.setOnClickListener(new TransloadActionListener(this, 3));
        getActionButton().setOnClickListener(new TransloadActionListener(this, 4));

        // Transload model.
        transload = new Transload();
        // The controller is created and its customer set up with zero ids before any submission,
        // because submitTransload reads its CRM record.
        soactionController = new SoactionController(this);
        soactionController.initCustomer(0, 0);

        // Update case fields.
        updateCaseFields(false, false);

        // The item modes wire the source, quantity and case inputs; SSCC mode wires only the SSCC
        // input, since its layout has no quantity views.
        if (transloadType != TransloadType.SSCC_TRANSLOAD) {
            // Setup respective input field for focus change.
            getSourceField().setOnFocusChangeListener(focusListener);
            // Setup respective input field for editor actions.
            getSourceField().setOnEditorActionListener(new TransloadSourceActionListener(this, transloadId));

            // Setup quantity fields for focus change.
            getQuantityField().setOnFocusChangeListener(focusListener);
            // Shared by both quantity watchers.
            int[] watcherState = {0};
            // Both watchers receive the same one-element array, so a value written by one is seen
            // by the other. The last argument is different for the quantity field and the
            // alternate quantity field.
            TransloadQuantityTextWatcher quantityWatcher = new TransloadQuantityTextWatcher(this, watcherState, 0);
            TransloadQuantityTextWatcher altQuantityWatcher = new TransloadQuantityTextWatcher(this, watcherState, 1);

            getQuantityField().addTextChangedListener(quantityWatcher);
            (binding != null ? binding.altQuantityInput : layoutBinding.altQuantityInput).addTextChangedListener(altQuantityWatcher);

            // Move the focus to the next field when the quantity is entered.
            getCaseField().addTextChangedListener(new NextFocusWatcher(getCaseField(), R.id.quantity2));
            // The case and unit inputs each get a watcher holding the input itself and a resource
            // id, which is passed through as it stands.
            getUnitField().addTextChangedListener(new NextFocusWatcher(getUnitField(), R.id.quantity3));
        } else {
            // The SSCC input takes the place of the source input: it gets the shared focus
            // listener and the same editor-action listener, with the stored transload id.
            ssccBinding.ssccInput.setOnFocusChangeListener(focusListener);
            ssccBinding.ssccInput.setOnEditorActionListener(new TransloadSourceActionListener(this, transloadId));

            // Ask for a SSCC
            ssccBinding.ssccInput.performClick();
        }

        // Setup source field to open warehouse places.
        final View openSourcePlaces = (transloadType == TransloadType.SSCC_TRANSLOAD) ? (TextView) ssccBinding.sourceListButton : (binding != null ? binding.sourceListButton : layoutBinding.sourceListButton);

        // When an id was passed, the first stored row replaces the empty model. If no row is
        // found, the empty Transload created above stays and is still bound.
        if (transloadId > 0) {
            // Load transloads with the given id.
            final ArrayList<Transload> transloadArrayList = WmsQueries.loadTransloads(transloadId);

            if (!transloadArrayList.isEmpty()) {
                transload = transloadArrayList.get(0);
            }

            // Bind fetched transload data.
            bindTransload(transload);

            // A positive source place id means the source is already fixed: the list button is
            // hidden and the balance is fetched at once. Otherwise the user picks the source from
            // the list.
            if (transload.getSource().getCcccbmtrplace() > 0) {
                openSourcePlaces.setVisibility(View.GONE);
                // Fetch source quantities.
                fetchPlaceBalance(transload.getSource(), transload.getMtrl());
            } else {
                openSourcePlaces.setVisibility(View.VISIBLE);
                // The list button's listener value depends on the mode, so SSCC mode and the item
                // modes open different pickers.
                openSourcePlaces.setOnClickListener((transloadType != TransloadType.SSCC_TRANSLOAD ? new TransloadActionListener(this, 5) : new TransloadActionListener(this, 0)));
            }
        } else {
            openSourcePlaces.setVisibility(View.VISIBLE);
            openSourcePlaces.setOnClickListener((transloadType != TransloadType.SSCC_TRANSLOAD ? new TransloadActionListener(this, 5) : new TransloadActionListener(this, 0)));
        }

        // Setup destination field for focus change.
        getDestinationField().setOnFocusChangeListener(focusListener);
        // Setup destination field for editor actions.
        getDestinationField().setOnEditorActionListener(new TransloadDestinationActionListener(this));

        // Setup destination field to open warehouse places.
        View openDestinationPlaces = (binding != null) ? binding.destinationListButton : ((ssccBinding != null) ? (TextView) ssccBinding.destinationListButton : layoutBinding.destinationListButton);
        // The destination list button keeps the same listener in every mode.
        openDestinationPlaces.setOnClickListener(new TransloadActionListener(this, 1));

        // The count view starts hidden and gets its own listener; bindTransload is what makes it
        // visible in the item modes.
        getCountView().setVisibility(View.GONE);
        getCountView().setOnClickListener(new TransloadActionListener(this, 2));
    }

    // Looks up a view of an inflated layout and fails if it is missing.
    private static View findRequiredView(View root, int id) {
        // findChildViewById searches the whole view tree under root. On a miss, getResourceName
        // turns the id into its package:type/name form for the exception message.
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }

    /**
     * The result rows are written into balance and consumed by the callback
     * below. Keys and values are passed as one flat, alternating array, e.g. ["ccccbmtrplace",
     * "12", "mtrl", "345", "mtrlot", "6"].
     */
    public final void fetchPlaceBalance(final Mtrplace place, final Mtrl mtrl) {

        // GetMtrPlaceBalance object to keep the places received.
        final GetMtrPlaceBalance balance = new GetMtrPlaceBalance();

        // A flat list of alternating keys and values; the place id is always the first pair.
        final ArrayList<String> keyValues = new ArrayList<>();

        // Place ID.
        keyValues.add("ccccbmtrplace");
        // With place 12 and no item, the request arguments are just "ccccbmtrplace" and "12".
        keyValues.add(String.valueOf(place.getCcccbmtrplace()));

        //Add item and batch filters
        if (mtrl != null && mtrl.getMtrl() > 0) {
            // The item and lot filters are added only when an item with a positive id is known;
            // otherwise the lookup returns every balance row of the place.
            keyValues.add("mtrl");
            keyValues.add(String.valueOf(mtrl.getMtrl()));

            keyValues.add("mtrlot");
            keyValues.add(String.valueOf(mtrl.getMtrlot()));
        }

        // Captured so the anonymous callback can reach the activity's methods and fields.
        final ActivityWmsTransload activity = this;
        // Result of the lookup. One row is taken at once, and several rows open a list for the user
        // to choose from.
        SyncInterface callback = new SyncInterface() {
        @Override
        public void onAsyncSuccess(final SyncResult result) {
            // An empty result shows a toast and leaves the transload unchanged.
            if (balance.getMtrplaceBalanceRows().isEmpty()) {
                ActivityWmsTransload.showMessage(activity, "Δεν βρέθηκαν αποθέματα");
                return;
            }

            // The rows were written into the balance holder by the sync task before this callback
            // runs.
            final List<MtrplaceBalanceRow> balanceRows = balance.getMtrplaceBalanceRows();

            // A single row is taken directly, otherwise the user chooses from a list.
            if (balanceRows.size() == 1) {
                // A single row is selected without showing the list.
                activity.selectBalanceRow(balanceRows.get(0));
                return;
            }

            // Create dialog view.
            View dialogView = View.inflate(activity, R.layout.mtrplace_list_dialog, null);

            // A full-screen light theme, and not cancelable, so only the dismiss button or picking
            // a row closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);

            builder.setView(dialogView);
            builder.setCancelable(false);

            AlertDialog dialog = builder.create();

            // The window attributes are copied and changed after show(), so the width becomes
            // match-parent and the height wraps the list.
            dialog.show();

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            // Throws at once if the dialog has no window, instead of failing on the setAttributes
            // call below.
            Objects.requireNonNull(window);
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().setAttributes(lp);

            dialog.getWindow().setGravity(Gravity.CENTER);

            // The keyboard is requested for the search box that gets focus below.
            activity.showSoftKeyboard();

            // Set dialog title.
            ((TextView) dialog.findViewById(R.id.title)).setText("Διαθέσιμα είδη θέσης");

            // Setup list view for mtrplaces.
            RecyclerView recycler = (RecyclerView) dialog.findViewById(R.id.list);
            // A grid with one column lays the rows out as a vertical list.
            recycler.setLayoutManager(new GridLayoutManager(activity, 1));
            recycler.addItemDecoration(new ListDividerDecoration(activity));
            // Setup mtr adapter.
            MtrplaceAdapter adapter = new MtrplaceAdapter(1);
            recycler.setAdapter(adapter);

            // Do a soft copy of the items.
            adapter.balanceRows = balanceRows;
            adapter.allBalanceRows = balanceRows;
            adapter.notifyDataSetChanged();
            // Picking a row from the list takes it like a single row, and closes the list.
            adapter.rowBinder = row -> {
                dialog.dismiss();
                activity.selectBalanceRow((MtrplaceBalanceRow) row);
            };

            // Setup dialog dismiss button.
            ((Button) dialog.findViewById(R.id.mtrplace_dismiss)).setOnClickListener(v -> dialog.dismiss());

            final EditText editText = (EditText) dialog.findViewById(R.id.mtrplace_search);

            // A scanned barcode typed into the search box narrows the same rows and adapter.
            editText.setOnKeyListener(new BarcodeScanKeyListener(activity, editText, balanceRows, adapter));

            // Focus goes to the search box so that a scan or typed text lands there.
            editText.requestFocus();

            // Setup SearchView.
            SearchView searchView = (SearchView) dialog.findViewById(R.id.searchView);
            // Asks for capital letters; keyboards that honour the flag send upper-case text to the
            // query listener.
            searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            // Typed queries go to a handler bound to the same adapter; its second argument is
            // passed through as it stands.
            searchView.setOnQueryTextListener(new TransloadViewHandler(adapter, 2));
        }

        // Called instead of onAsyncSuccess when the task fails; only a connection-error toast is
        // shown.
        @Override
        public void onAsyncCancel(final SyncResult result) {
            // Method is executed when a task is cancelled due to some exception.
            ActivityWmsTransload.showMessage(activity, "Παρουσιάστηκε κάποιο πρόβλημα στην σύνδεση με τον server.");
        }
        };

        // Task features.
        boolean syncWithServer = false,
                updateDatabases = false,
                showProgressDialog = true;

        // No server sync and no database update, but a progress dialog is shown. The balance
        // holder receives the rows, and the key/value list becomes the task's varargs.
        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        new SyncTask(this, "getMtrlPlaceBalance", syncWithServer, updateDatabases, showProgressDialog, callback, balance)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, keyValues.toArray(new String[0]));
    }

    /**
     * Takes a balance row of the source place into the transload: its item, lot and the balance left.
     */
    public final void selectBalanceRow(final MtrplaceBalanceRow row) {
        // A row whose item fails the unit check shows a toast and leaves the transload unchanged.
        if (!WmsGeneralFunctions.hasUnits(row.getMtrlObj())) {
            DialogUtils.showToast(1, this, "Παρουσιάστηκε κάποιο πρόβλημα με το είδος.");
            return;
        }
        // The balance row is kept as the quantity left; updateCaseFields splits it and
        // bindTransload displays it.
        transload.setMtrplaceBalanceLeft(row);
        // setMtrl must run before the field copies below, because they write into the new item
        // object; copying first would change the object that is about to be replaced.
        transload.setMtrl(row.getMtrlObj());
        transload.getMtrl().setMtrl(row.getMtrl());
        transload.getMtrl().setCode(row.getMtrlCode());
        transload.getMtrl().setName(row.getMtrlName());
        transload.getMtrl().setMtrlot(row.getMtrlot());
        transload.getMtrl().setMtrlotCode(row.getMtrlotCode());
        // The lot object supplies the location and expiry that bindTransload puts in the title.
        transload.setMtrlot(row.getMtrlotObj());
        // Bind selected transload.
        bindTransload(transload);

        // Runs after binding, so the case and weight fields are already visible when one of them
        // takes focus.
        focusNextField();
    }

    /**
     * Looks up the place of an SSCC. It sets the source place and the SSCC on the current transload,
     * then binds it.
     */
    public final void lookupSscc(final String sscc) {
        // Fetches the container's place, then fills the source field and model and binds the SSCC
        // header; on an empty result it resets the SSCC input for another scan.
        final ActivityWmsTransload activity = this;
        // Holder that the sync task fills with the SSCC rows read in the callback.
        final GetSsccMtrplace ssccMtrplace = new GetSsccMtrplace();
        SyncInterface callback = new SyncInterface() {
        @Override
        public void onAsyncSuccess(final SyncResult result) {
            // Retrieve the mtrplace for editing the source field.
            if (ssccMtrplace.getSsccRows().isEmpty()) {
                // With no row, the SSCC input and label are reset, destination focus is cleared,
                // and the SSCC input is clicked again so the next scan can start.
                ActivityWmsTransload.showMessage(activity, "Δεν βρέθηκε SSCC " + sscc);
                activity.ssccBinding.ssccInput.setText("");
                ((TextView) activity.ssccBinding.ssccText).setText("Σκανάρετε SSCC");
                activity.getDestinationField().clearFocus();
                // Show keyboard.
                activity.showSoftKeyboard();
                // Ask for a SSCC
                activity.ssccBinding.ssccInput.performClick();

                return;
            }

            // Check if mtrplace is set.
            if (!TextUtils.isEmpty(((SsccRow) ssccMtrplace.getSsccRows().get(0)).getMtrplace())) {
                // Only the first row is used. Its place value is parsed as an int, so a
                // non-numeric value throws NumberFormatException before the source is set.
                final Mtrplace place = WmsQueries.loadPlace(Integer.parseInt(((SsccRow) ssccMtrplace.getSsccRows().get(0)).getMtrplace()), "");

                // Display mtrplace.
                activity.getSourceField().setText(place.getCode());

                // Update model.
                activity.transload.setSource(place);
            } else {
                // A container with no place shows a fixed label and clears the source on the
                // model; bindTransload's SSCC branch does not read the source.
                activity.getSourceField().setText("ΧΩΡΙΣ ΘΕΣΗ");
                activity.transload.setSource(null);
            }

            // Set sscc.
            activity.transload.setSscc(sscc);
            // Bind selected transload.
            activity.bindTransload(activity.transload);
            // Go to next focus.
            activity.getDestinationField().requestFocus();
        }

        // The task failed; the SSCC input and model are left as they were.
        @Override
        public void onAsyncCancel(final SyncResult result) {
            ActivityWmsTransload.showMessage(activity, "Παρουσιάστηκε κάποιο πρόβλημα στην σύνδεση με τον server.");
        }
        };
        // The endpoint name is also the first argument, followed by the scanned code, without
        // server sync or database update, and with a progress dialog.
        new SyncTask(this, "container", false, false, true, callback, ssccMtrplace)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "container", sscc);
    }

    /**
     * True when either case size is non-zero. For example, a case size of 0 and a master-case size
     * of 0 give false, and updateCaseFields then shows the plain quantity rows.
     */
    public final boolean hasCaseQuantities() {
        return transload.getMtrl().getCcccbCase() != 0 || transload.getMtrl().getCcccbMasterCase() != 0;
    }

    /**
     * The window's soft-input mode is set, then toggleSoftInput flips the keyboard's current state
     * with the implicit-show flag. The null check covers a missing input service.
     */
    public final void showSoftKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    public final void submitTransload(final Transload transload) {
        // The salesman id from the controller's CRM record becomes the picker.
        final String salesman = soactionController.getCrm().getSalesman();

        // An empty salesman gives DEFAULT_VALUE; a non-numeric one throws NumberFormatException
        // before anything is sent.
        transload.setPicker(TextUtils.isEmpty(salesman) ? DEFAULT_VALUE : Integer.parseInt(salesman));

        // The controller carries the transload to the sync task as its data holder.
        final WmsTransloadController controller = new WmsTransloadController(this);

        // Set transload data.
        controller.setData(transload);

        // Captured for the anonymous callback, which changes the activity's fields and views.
        final ActivityWmsTransload activity = this;
        // On success the local pending row is removed and the screen is reset, in a way that
        // depends on the transload mode.
        SyncInterface callback = new SyncInterface() {
        @Override
        @SuppressLint("SetTextI18n")
        public void onAsyncSuccess(final SyncResult result) {
            // Only status 1000 takes the success path; any other status shows a snackbar and the
            // server's message, and leaves the screen as it was.
            if (result.getStatus() == 1000) {
                // Delete transload from pending transloads.
                try (OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance()) {
                    // The stored pending row with this transload's id is deleted, and
                    // try-with-resources closes the database handle afterwards.
                    database.deleteRows("wmsTransload", "ccccbtransload = " + transload.getCcccbtransload());
                }

                // The success toast is shown in all three modes before the mode-specific reset.
                DialogUtils.showToast(1, activity, activity.getString(R.string.dataSendSuccessful));

                // Check if user inserts transloads in a mass mode, to reset UI for the next actions.
                if (activity.transloadType == TransloadType.MASS_TRANSLOAD) {
                    // Reset transload.
                    activity.transload = new Transload();

                    // Mass mode keeps the screen open: the model is replaced and the destination,
                    // quantity, case, unit, master-case and weight inputs are reset and unfocused.
                    activity.getDestinationField().setText("");
                    activity.getQuantityField().setText(activity.getString(R.string.wms_transload_qty_default));
                    activity.getDestinationField().clearFocus();
                    activity.getSourceField().clearFocus();
                    activity.getQuantityField().clearFocus();

                    activity.getCaseField().setText(activity.getString(R.string.wms_transload_qty_default));
                    activity.getUnitField().setText(activity.getString(R.string.wms_transload_qty_default));
                    activity.getMasterCaseField().setText(activity.getString(R.string.wms_transload_qty_default));
                    activity.getWeightField().setText(activity.getString(R.string.wms_transload_qty_default));

                    activity.getCaseField().clearFocus();
                    activity.getUnitField().clearFocus();
                    activity.getMasterCaseField().clearFocus();
                    activity.getWeightField().clearFocus();

                    // Show keyboard.
                    activity.showSoftKeyboard();
                    // Open source mtrplace list.
                    (activity.binding != null ? activity.binding.sourceListButton : activity.layoutBinding.sourceListButton).performClick();
                    // Mass mode ends by clicking the source list button, so the next transload
                    // starts from the place list.
                    return;
                }
                // SSCC mode also stays open: the model and SSCC, source and destination texts are
                // cleared, and the SSCC input is clicked for the next scan.
                if (activity.transloadType == TransloadType.SSCC_TRANSLOAD) {
                    activity.transload = new Transload();

                    activity.ssccBinding.ssccInput.setText("");
                    activity.getDestinationField().setText("");
                    activity.getSourceField().setText("");
                    activity.getDestinationField().clearFocus();
                    activity.getSourceField().clearFocus();

                    // Show keyboard.
                    activity.showSoftKeyboard();
                    // Ask for a SSCC
                    activity.ssccBinding.ssccInput.performClick();
                    return;
                }
                // Return result as ok.
                activity.setResult(Activity.RESULT_OK);
                // The plain mode returns RESULT_OK to the caller and closes the screen.
                activity.finish();
                return;
            }
            // A failed submission keeps the model and inputs, so the user can correct them and
            // send again.
            new DialogUtils(activity).showSnackbarOnContent(1, activity.getString(R.string.add_data_S));
            DialogUtils.showMessage(activity, "Μηνύματα λάθους", result.getMessage());
        }

        @Override
        public void onAsyncCancel(final SyncResult result) {
            // Method is executed when a task is cancelled due to some exception.
            new DialogUtils(activity).showSnackbarOnContent(1, "Παρουσιάστηκε κάποιο πρόβλημα στην αποστολή της αναστροφοδοσίας.");
            // A transport failure shows the same error dialog as a rejected submission, using the
            // result's message.
            DialogUtils.showMessage(activity, "Μηνύματα λάθους", result.getMessage());
        }
        };

        // SSCC transloads and item transloads are posted to different endpoints. The result is
        // handled by the callback above.
        final String url = (transloadType == TransloadType.SSCC_TRANSLOAD) ? "addcontainertransload" : "addtransload";

        // Posted without a progress dialog and with no extra arguments; the controller supplies
        // the data.
        new SyncTask(this, url, false, false, false, callback, controller)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.wms_stock, menu);
        // Returning true shows the inflated menu in the action bar installed in onCreate.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // The check_stock item clicks the action button, so it runs the same listener as the
        // button.
        if (item.getItemId() == R.id.check_stock) {
            getActionButton().performClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The action button exists in every layout, so this getter works in all modes.
     */
    public final Button getActionButton() {
        // Reference to action button.
        return (binding != null) ? binding.actionButton : ((ssccBinding != null) ? (Button) ssccBinding.actionButton : layoutBinding.actionButton);
    }

    public final EditText getSourceField() {
        return (binding != null) ? binding.sourceInput : ((ssccBinding != null) ? (EditText) ssccBinding.sourceInput : layoutBinding.sourceInput);
    }

    /**
     * Item modes only: the SSCC layout has no quantity input, and this getter has no ssccBinding
     * branch.
     */
    public final EditText getQuantityField() {
        return (binding != null) ? binding.quantityInput : layoutBinding.quantityInput;
    }

    public final EditText getUnitField() {
        return (binding != null) ? binding.unitInput : layoutBinding.unitInput;
    }

    public final EditText getMasterCaseField() {
        return (binding != null) ? binding.masterCaseInput : layoutBinding.masterCaseInput;
    }

    public final EditText getCaseField() {
        return (binding != null) ? binding.caseInput : layoutBinding.caseInput;
    }

    public final EditText getWeightField() {
        return (binding != null) ? binding.weightInput : layoutBinding.weightInput;
    }

    /**
     * Works in every mode; onCreate hides it and bindTransload shows it in the item modes.
     */
    public final TextView getCountView() {
        return (binding != null) ? binding.countText : ((ssccBinding != null) ? (TextView) ssccBinding.countText : layoutBinding.countText);
    }

    /**
     * Works in every mode; bindTransload writes the destination code here, and lookupSscc moves
     * focus here.
     */
    public final EditText getDestinationField() {
        return (binding != null) ? binding.destinationInput : ((ssccBinding != null) ? (EditText) ssccBinding.destinationInput : layoutBinding.destinationInput);
    }
}

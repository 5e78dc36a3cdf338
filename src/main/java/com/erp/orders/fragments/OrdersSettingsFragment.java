/*
 * Builds the general settings screen by inflating a layout whose root is a ScrollView, resolving
 * every required widget by id, and wrapping them in one OrdersSettingsBinding kept on the
 * fragment. It then copies current values from a SettingsManager into the check boxes, radio
 * buttons, spinners and the text size field. Spinner lists come from a local itemQueries table
 * query, a fixed three-entry list and label lists held on ApiConfig, and each stored key is
 * matched back to a list position by a linear search. onViewCreated runs after onCreateView has
 * filled the binding and only then attaches the listener objects, each built with an integer code.
 */
package com.erp.orders.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.misc.ApiConfig;
import com.erp.orders.misc.DeviceIdProvider;
import database.OrdersDatabase;
import app.printer.OrdersSettingsBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The single field is assigned in onCreateView and read in onViewCreated, so the Fragment
 * lifecycle order of those two callbacks is what keeps it non-null when listeners are attached.
 */
public class OrdersSettingsFragment extends Fragment {
    /**
     * Null until onCreateView assigns it; it is public, so code holding the fragment can reach
     * every widget through it, and it references views of the current view hierarchy only.
     */
    public OrdersSettingsBinding binding;

    // Looks up a view that the layout must contain; a missing one is reported by its resource name.
    private static View findRequiredView(View root, int id) {
        // A null result means the id does not occur beneath root in the inflated layout, which is
        // the only case that reaches the throw below.
        View found = ViewBindings.findChildViewById(root, id);
        if (found == null) {
            // getResourceName turns the integer id into its readable package:type/name form, so
            // the message points at the layout entry rather than a bare number.
            String resourceName = root.getResources().getResourceName(id);
            // Throwing here aborts onCreateView before binding is assigned, so a layout that lacks
            // an expected id fails at inflation instead of later as a null widget.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return found;
    }

    /**
     * Returns the inflated ScrollView after all widgets are resolved, bound and filled with stored
     * settings; it reads getActivity() for the adapters and device id, so it needs the fragment
     * attached to an activity.
     */
    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself; passing container still lets the root receive layout parameters from
        // it.
        View view = inflater.inflate(R.layout.settings_general, container, false);
        // Each lookup throws on a missing id, so these calls run in sequence and the first absent
        // view in this order is the one reported.
        Button firstButton = (Button) findRequiredView(view, R.id.btCustomerSearchFields);
        Button secondButton = (Button) findRequiredView(view, R.id.btDeleteImageTable);
        Button thirdButton = (Button) findRequiredView(view, R.id.btInstallClone);
        CheckBox disc2Check = (CheckBox) findRequiredView(view, R.id.cb2Disc);
        CheckBox showQty2ItemCheck = (CheckBox) findRequiredView(view, R.id.cb2QtyItem);
        CheckBox disc3Check = (CheckBox) findRequiredView(view, R.id.cb3Disc);
        CheckBox allowOrientationChangeCheck = (CheckBox) findRequiredView(view, R.id.cbAllowOrientationChange);
        CheckBox alwaysShowItemOptionsCheck = (CheckBox) findRequiredView(view, R.id.cbAlwaysShowItemOptions);
        CheckBox alwaysShowOtherItemDataCheck = (CheckBox) findRequiredView(view, R.id.cbAlwaysShowOtherItemData);
        CheckBox alwaysShowCustomerKeyboardCheck = (CheckBox) findRequiredView(view, R.id.cbAlwaysVisibleCustomerKeyboard);
        CheckBox alwaysShownKeyboardCheck = (CheckBox) findRequiredView(view, R.id.cbAlwaysVisibleKeyboard);
        // Each local is handed positionally to the OrdersSettingsBinding constructor below, so the
        // argument order there, not these local names, decides which binding field receives each
        // view.
        CheckBox autoGetPendingSalesCheck = (CheckBox) findRequiredView(view, R.id.cbBinMode);
        CheckBox binModeCheck = (CheckBox) findRequiredView(view, R.id.cbBranchBal);
        CheckBox branchBalCheck = (CheckBox) findRequiredView(view, R.id.cbClearScreen);
        CheckBox clearScreenCheck = (CheckBox) findRequiredView(view, R.id.cbClosedKeyboardOnNewItem);
        CheckBox closedKeyboardOnNewItemCheck = (CheckBox) findRequiredView(view, R.id.cbDefaultDeliveryDate);
        CheckBox hasDefaultDeliveryDateCheck = (CheckBox) findRequiredView(view, R.id.cbDemandBal);
        CheckBox demandBalCheck = (CheckBox) findRequiredView(view, R.id.cbDemandBalBranch);
        CheckBox demandBalBranchCheck = (CheckBox) findRequiredView(view, R.id.cbGeneralBal);
        CheckBox displayCurrentInventoryCheck = (CheckBox) findRequiredView(view, R.id.cbHasScanOnDelivery);
        CheckBox generalBalCheck = (CheckBox) findRequiredView(view, R.id.cbIsVivaActive);
        CheckBox scanOnDeliveryCheck = (CheckBox) findRequiredView(view, R.id.cbKeepOnlyMtrlsOfFindoc);
        CheckBox vivaActiveCheck = (CheckBox) findRequiredView(view, R.id.cbMustScanContainerPlaceAfterPickup);
        CheckBox keepOnlyMtrlsOfFindocCheck = (CheckBox) findRequiredView(view, R.id.cbMustScanMtrPlaceBeforePickup);
        CheckBox mustScanContainerPlaceCheck = (CheckBox) findRequiredView(view, R.id.cbNumericKeyd);
        CheckBox mustScanMtrPlaceCheck = (CheckBox) findRequiredView(view, R.id.cbOpenCustomerIfOneResult);
        CheckBox numericKeybCheck = (CheckBox) findRequiredView(view, R.id.cbOpenDialogIfOneItemResult);
        CheckBox openCustomerIfOneResultCheck = (CheckBox) findRequiredView(view, R.id.cbOrderByDelDate);
        CheckBox openDialogIfOneItemCheck = (CheckBox) findRequiredView(view, R.id.cbOrderByTimeDesc);
        CheckBox orderByCheck = (CheckBox) findRequiredView(view, R.id.cbOrderShowBranchName);
        CheckBox orderByTimeDescCheck = (CheckBox) findRequiredView(view, R.id.cbPlayCustomSoundOnWmsScan);
        CheckBox showBranchNameCheck = (CheckBox) findRequiredView(view, R.id.cbPromtEmailReceiverFromFindocsList);
        CheckBox playCustomSoundCheck = (CheckBox) findRequiredView(view, R.id.cbQty2Focus);
        CheckBox promptEmailReceiverCheck = (CheckBox) findRequiredView(view, R.id.cbRememberItemActivity);
        CheckBox rememberItemActivityCheck = (CheckBox) findRequiredView(view, R.id.cbSearchItemsWithEnter);
        CheckBox searchItemsWithEnterCheck = (CheckBox) findRequiredView(view, R.id.cbShowCustomerNameAtSalesReceiptsScreens);
        CheckBox showCustomerNameCheck = (CheckBox) findRequiredView(view, R.id.cbShowItemsOnGallery);
        CheckBox showItemsOnGalleryCheck = (CheckBox) findRequiredView(view, R.id.cbShowLbal);
        CheckBox showLbalCheck = (CheckBox) findRequiredView(view, R.id.cbShowPermanentDialogAfterDownloadData);
        CheckBox showMovesModifyBalanceCheck = (CheckBox) findRequiredView(view, R.id.cbShowQty2);
        CheckBox showPermanentDialogCheck = (CheckBox) findRequiredView(view, R.id.cbShowQty2Cart);
        CheckBox showQty2Check = (CheckBox) findRequiredView(view, R.id.cbShowZeroBalances);
        CheckBox showQty2CartCheck = (CheckBox) findRequiredView(view, R.id.cbUpdateOnlyCurrentItem);
        CheckBox showZeroBalancesCheck = (CheckBox) findRequiredView(view, R.id.cbUpdateOnlyCurrentScreen);
        CheckBox updateOnlyCurrentItemCheck = (CheckBox) findRequiredView(view, R.id.cbWmsInsertWmsLineQtyAsScanQty);
        CheckBox updateOnlyCurrentScreenCheck = (CheckBox) findRequiredView(view, R.id.cbWmsOrderByTimeDesc);
        CheckBox wmsOrderByTimeDescCheck = (CheckBox) findRequiredView(view, R.id.cbWmsQty2Focus);
        CheckBox wmsShowLineMtrlCodeCheck = (CheckBox) findRequiredView(view, R.id.cbWmsShowLineMtrlCode);
        CheckBox showWmsMtrlotExpDateCheck = (CheckBox) findRequiredView(view, R.id.cbWmsShowMtrlotExpDate);
        // Required by the layout but not kept in the binding.
        findRequiredView(view, R.id.editText3);
        findRequiredView(view, R.id.editText37);
        // The only editable text field kept in the binding; it is filled with the item list text
        // size near the end of this method.
        EditText mtrlListTextSizeInput = (EditText) findRequiredView(view, R.id.etMtrlListTextSize);
        CheckBox mustScanFirstAllOpenCustomerContainersCheck = (CheckBox) findRequiredView(view, R.id.mustScanFirstAllOpenCustomerContainers);
        RadioButton lbalBranchRadio = (RadioButton) findRequiredView(view, R.id.rbBranchLbal);
        RadioButton qtyFocusCaseRadio = (RadioButton) findRequiredView(view, R.id.rbDemandBal);
        RadioButton lbalDemandRadio = (RadioButton) findRequiredView(view, R.id.rbDemandBalBranch);
        RadioButton lbalDemandBranchRadio = (RadioButton) findRequiredView(view, R.id.rbGoogleMaps);
        RadioButton navigateGoogleRadio = (RadioButton) findRequiredView(view, R.id.rbMtrlSearchFld1Op1);
        RadioButton qtyFocusMasterCaseRadio = (RadioButton) findRequiredView(view, R.id.rbMtrlSearchFld1Op2);
        RadioButton mtrlSearchFld1LikeRadio = (RadioButton) findRequiredView(view, R.id.rbMtrlSearchFld2Op1);
        RadioButton mtrlSearchFld1EqualRadio = (RadioButton) findRequiredView(view, R.id.rbMtrlSearchFld2Op2);
        RadioButton mtrlSearchFld2LikeRadio = (RadioButton) findRequiredView(view, R.id.rbMtrlSearchFld3Op1);
        RadioButton mtrlSearchFld2EqualRadio = (RadioButton) findRequiredView(view, R.id.rbMtrlSearchFld3Op2);
        RadioButton mtrlSearchFld3LikeRadio = (RadioButton) findRequiredView(view, R.id.rbMtrlSearchFld4Op1);
        RadioButton mtrlSearchFld3EqualRadio = (RadioButton) findRequiredView(view, R.id.rbMtrlSearchFld4Op2);
        RadioButton mtrlSearchFld4LikeRadio = (RadioButton) findRequiredView(view, R.id.rbMtrlotSortOpAsc);
        RadioButton mtrlSearchFld4EqualRadio = (RadioButton) findRequiredView(view, R.id.rbMtrlotSortOpDes);
        RadioButton mtrlotSortAscRadio = (RadioButton) findRequiredView(view, R.id.rbSygic);
        RadioButton mtrlotSortDescRadio = (RadioButton) findRequiredView(view, R.id.rbTrdrLbal);
        RadioButton navigateSygicRadio = (RadioButton) findRequiredView(view, R.id.navigateSygicRadio);
        RadioButton lbalTrdrRadio = (RadioButton) findRequiredView(view, R.id.lbalTrdrRadio);
        RadioButton qtyFocusUnitRadio = (RadioButton) findRequiredView(view, R.id.qtyFocusUnitRadio);
        RadioGroup showLbalDetails = (RadioGroup) findRequiredView(view, R.id.rdLbal);
        // The navigation radio group is checked for presence only; its radio buttons are reached
        // individually through the binding.
        findRequiredView(view, R.id.rdNavigate);
        findRequiredView(view, R.id.view_0409);
        // The cast requires the layout's root element to be a ScrollView; this same view becomes
        // binding.root and is the value returned to the framework.
        ScrollView scrollRoot = (ScrollView) view;
        Spinner customerFirstViewSpinner = (Spinner) findRequiredView(view, R.id.spAfterCustomerSelectFirstView);
        Spinner customersSpinner = (Spinner) findRequiredView(view, R.id.spCustomersFirstView);
        Spinner distanceSpinner = (Spinner) findRequiredView(view, R.id.spEurosApostasis);
        Spinner itemViewNameSpinner = (Spinner) findRequiredView(view, R.id.spItemCart_mtrl_name);
        Spinner itemViewName2Spinner = (Spinner) findRequiredView(view, R.id.spItemCart_mtrl_name2);
        Spinner itemViewName3Spinner = (Spinner) findRequiredView(view, R.id.spItemCart_mtrl_name3);
        Spinner mtrlSearchFld1Spinner = (Spinner) findRequiredView(view, R.id.spMtrlSearchFld1);
        Spinner mtrlSearchFld2Spinner = (Spinner) findRequiredView(view, R.id.spMtrlSearchFld2);
        Spinner mtrlSearchFld3Spinner = (Spinner) findRequiredView(view, R.id.spMtrlSearchFld3);
        Spinner mtrlSearchFld4Spinner = (Spinner) findRequiredView(view, R.id.spMtrlSearchFld4);
        Spinner mtrlotSortSpinner = (Spinner) findRequiredView(view, R.id.spMtrlotSort);
        Spinner qtyCompletionSpinner = (Spinner) findRequiredView(view, R.id.spQtyCompletionStrategy);
        Spinner questionnaireSpinner = (Spinner) findRequiredView(view, R.id.spQuestionnaireShow);
        findRequiredView(view, R.id.textView10);
        findRequiredView(view, R.id.tvQtyCompletionStrategy);
        // The constructor takes every widget positionally, so adding or removing a view means
        // changing this call and the binding's parameter list in the same order.
        binding = new OrdersSettingsBinding(scrollRoot, firstButton, secondButton, thirdButton,
                disc2Check, showQty2ItemCheck, disc3Check, allowOrientationChangeCheck,
                alwaysShowItemOptionsCheck, alwaysShowOtherItemDataCheck, alwaysShowCustomerKeyboardCheck,
                alwaysShownKeyboardCheck, autoGetPendingSalesCheck, binModeCheck, branchBalCheck,
                clearScreenCheck, closedKeyboardOnNewItemCheck, hasDefaultDeliveryDateCheck,
                demandBalCheck, demandBalBranchCheck, displayCurrentInventoryCheck, generalBalCheck,
                scanOnDeliveryCheck, vivaActiveCheck, keepOnlyMtrlsOfFindocCheck,
                mustScanContainerPlaceCheck, mustScanMtrPlaceCheck, numericKeybCheck,
                openCustomerIfOneResultCheck, openDialogIfOneItemCheck, orderByCheck,
                orderByTimeDescCheck, showBranchNameCheck, playCustomSoundCheck,
                promptEmailReceiverCheck, rememberItemActivityCheck, searchItemsWithEnterCheck,
                showCustomerNameCheck, showItemsOnGalleryCheck, showLbalCheck,
                showMovesModifyBalanceCheck, showPermanentDialogCheck, showQty2Check,
                showQty2CartCheck, showZeroBalancesCheck, updateOnlyCurrentItemCheck,
                updateOnlyCurrentScreenCheck, wmsOrderByTimeDescCheck, wmsShowLineMtrlCodeCheck,
                showWmsMtrlotExpDateCheck, mtrlListTextSizeInput,
                mustScanFirstAllOpenCustomerContainersCheck, lbalBranchRadio, qtyFocusCaseRadio,
                lbalDemandRadio, lbalDemandBranchRadio, navigateGoogleRadio, qtyFocusMasterCaseRadio,
                mtrlSearchFld1LikeRadio, mtrlSearchFld1EqualRadio, mtrlSearchFld2LikeRadio,
                mtrlSearchFld2EqualRadio, mtrlSearchFld3LikeRadio, mtrlSearchFld3EqualRadio,
                mtrlSearchFld4LikeRadio, mtrlSearchFld4EqualRadio, mtrlotSortAscRadio,
                mtrlotSortDescRadio, navigateSygicRadio, lbalTrdrRadio, qtyFocusUnitRadio,
                showLbalDetails, customerFirstViewSpinner, customersSpinner, distanceSpinner,
                itemViewNameSpinner, itemViewName2Spinner, itemViewName3Spinner,
                mtrlSearchFld1Spinner, mtrlSearchFld2Spinner, mtrlSearchFld3Spinner,
                mtrlSearchFld4Spinner, mtrlotSortSpinner, qtyCompletionSpinner, questionnaireSpinner);
        // One SettingsManager instance supplies every value shown on the screen; some getters
        // return booleans directly while others return strings that are parsed below.
        SettingsManager prefs = new SettingsManager();
        binding.promptEmailReceiverCheck.setChecked(prefs.isPromptEmailReceiverFromFindocsList());
        binding.showCustomerNameCheck.setChecked(prefs.isShowCustomerNameAtSalesReceiptsScreens());
        binding.showWmsMtrlotExpDateCheck.setChecked(prefs.isShowWmsMtrlotExpDate());
        binding.showBranchNameCheck.setChecked(prefs.isShowBranchNameInLists());
        binding.updateOnlyCurrentItemCheck.setChecked(prefs.isUpdateOnlyCurrentItem());
        binding.allowOrientationChangeCheck.setChecked(prefs.isAllowOrientationChange());
        binding.wmsOrderByTimeDescCheck.setChecked(prefs.isWmsOrderByTimeDesc());
        binding.wmsShowLineMtrlCodeCheck.setChecked(prefs.isWmsShowLineMtrlCode());
        // Boolean.parseBoolean returns true only for the text "true" in any letter case, so a
        // null, empty or other stored string shows the box unchecked.
        binding.showItemsOnGalleryCheck.setChecked(Boolean.parseBoolean(prefs.getShowItemsOnGallery()));
        binding.orderByCheck.setChecked(Boolean.parseBoolean(prefs.getOrderBy()));
        binding.showQty2Check.setChecked(Boolean.parseBoolean(prefs.getShowQty2()));
        binding.disc2Check.setChecked(Boolean.parseBoolean(prefs.getDisc2()));
        binding.disc3Check.setChecked(Boolean.parseBoolean(prefs.getDisc3()));
        binding.rememberItemActivityCheck.setChecked(Boolean.parseBoolean(prefs.getRememberItemActivity()));
        binding.clearScreenCheck.setChecked(Boolean.parseBoolean(prefs.getClearScreen()));
        binding.showZeroBalancesCheck.setChecked(Boolean.parseBoolean(prefs.getShowZeroBalances()));
        binding.showQty2CartCheck.setChecked(Boolean.parseBoolean(prefs.getShowQty2Cart()));
        binding.showQty2ItemCheck.setChecked(Boolean.parseBoolean(prefs.getShowQty2Item()));
        // Each of the three radios compares the same stored value case-insensitively, so at most
        // one is checked; an unrecognised value leaves all three unchecked, and the getter must
        // not return null.
        binding.qtyFocusUnitRadio.setChecked(prefs.getQtyFocusOnNewItem().equalsIgnoreCase("UNIT"));
        binding.qtyFocusCaseRadio.setChecked(prefs.getQtyFocusOnNewItem().equalsIgnoreCase("CASE"));
        binding.qtyFocusMasterCaseRadio.setChecked(prefs.getQtyFocusOnNewItem().equalsIgnoreCase("MASTER_CASE"));
        binding.showPermanentDialogCheck.setChecked(prefs.isShowPermanentDialogAfterDownloadData());
        binding.numericKeybCheck.setChecked(Boolean.parseBoolean(prefs.getNumericKeyb()));
        binding.alwaysShownKeyboardCheck.setChecked(Boolean.parseBoolean(prefs.getAlwaysShownKeyboard()));
        binding.openDialogIfOneItemCheck.setChecked(Boolean.parseBoolean(prefs.getOpenDialogIfOneItemResult()));
        binding.searchItemsWithEnterCheck.setChecked(prefs.isSearchItemsWithEnter());
        binding.updateOnlyCurrentScreenCheck.setChecked(Boolean.parseBoolean(prefs.getUpdateOnlyCurrentScreen()));
        binding.closedKeyboardOnNewItemCheck.setChecked(Boolean.parseBoolean(prefs.getClosedKeyboardOnNewItem()));
        binding.orderByTimeDescCheck.setChecked(Boolean.parseBoolean(prefs.getOrderByTimeDesc()));
        binding.showMovesModifyBalanceCheck.setChecked(Boolean.parseBoolean(prefs.getShowMovesThatModifyBalance()));
        binding.openCustomerIfOneResultCheck.setChecked(Boolean.parseBoolean(prefs.getOpenCustomerIfOneResult()));
        binding.autoGetPendingSalesCheck.setChecked(prefs.isAutoGetPendingSales());
        binding.alwaysShowCustomerKeyboardCheck.setChecked(Boolean.parseBoolean(prefs.getAlwaysShowCustomerKeyboard()));
        binding.generalBalCheck.setChecked(Boolean.parseBoolean(prefs.getGeneralBal()));
        binding.branchBalCheck.setChecked(Boolean.parseBoolean(prefs.getBranchBal()));
        binding.demandBalCheck.setChecked(Boolean.parseBoolean(prefs.getDemandBal()));
        binding.demandBalBranchCheck.setChecked(prefs.getDemandBalBranch());
        binding.alwaysShowOtherItemDataCheck.setChecked(Boolean.parseBoolean(prefs.getAlwaysShowOtherItemData()));
        binding.playCustomSoundCheck.setChecked(prefs.isPlayCustomSoundOnWmsScan());
        binding.mustScanMtrPlaceCheck.setChecked(prefs.isMustScanMtrPlaceBeforePickup());
        binding.vivaActiveCheck.setChecked(prefs.isVivaActive());
        binding.scanOnDeliveryCheck.setChecked(prefs.isScanOnDeliveryActive());
        binding.binModeCheck.setChecked(prefs.isBinMode());
        binding.mustScanContainerPlaceCheck.setChecked(prefs.isMustScanContainerPlaceAfterPickup());
        binding.keepOnlyMtrlsOfFindocCheck.setChecked(prefs.isKeepOnlyMtrlsOfFindoc());
        binding.hasDefaultDeliveryDateCheck.setChecked(prefs.getHasDefaultDeliveryDate());
        binding.alwaysShowItemOptionsCheck.setChecked(prefs.isAlwaysShowItemOptions());
        binding.mustScanFirstAllOpenCustomerContainersCheck.setChecked(prefs.mustScanFirstAllOpenCustomerContainers());
        binding.displayCurrentInventoryCheck.setChecked(prefs.isDisplayCurrentInventory());
        // Stored navigation values "sygic" and "google" are compared ignoring case, e.g. "Google"
        // checks the second radio; any other value checks neither.
        binding.navigateSygicRadio.setChecked(prefs.getNavigate().equalsIgnoreCase("sygic"));
        binding.navigateGoogleRadio.setChecked(prefs.getNavigate().equalsIgnoreCase("google"));
        // The four lbal type radios each test one exact key ignoring case, so a stored value
        // outside these four leaves the whole set unchecked.
        binding.lbalTrdrRadio.setChecked(prefs.getLbalType().equalsIgnoreCase("trdrLbal"));
        binding.lbalBranchRadio.setChecked(prefs.getLbalType().equalsIgnoreCase("branchLbal"));
        binding.lbalDemandRadio.setChecked(prefs.getLbalType().equalsIgnoreCase("demandBal"));
        binding.lbalDemandBranchRadio.setChecked(prefs.getLbalType().equalsIgnoreCase("demandBalBranch"));
        // The showLbal setting is a string; the check box and the visibility of the details group
        // are set together so the group is shown only while the box is checked, and GONE removes
        // it from the layout entirely.
        if (prefs.getShowLbal().equalsIgnoreCase("true")) {
            binding.showLbalCheck.setChecked(true);
            binding.showLbalDetails.setVisibility(View.VISIBLE);
        } else {
            binding.showLbalCheck.setChecked(false);
            binding.showLbalDetails.setVisibility(View.GONE);
        }
        // Obtains the shared database object and reads its db field directly to run a raw SQL
        // query for the customers spinner.
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ArrayList<String> myCustomers = new ArrayList<>();
        // Titles of type 1 rows are returned ordered by type then aa; that order becomes the
        // spinner order, so the stored customers position below indexes into this result.
        Cursor cursor = db.db.rawQuery("select title from itemQueries where type in (1) order by type, aa ", null);
        if (cursor != null) {
            // On an empty result moveToFirst fails and isAfterLast reports true, so the loop body
            // never runs and the list stays empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // getColumnIndex finds "title" because the select names exactly that column.
                myCustomers.add(cursor.getString(cursor.getColumnIndex("title")));
                cursor.moveToNext();
            }
            // The cursor is closed before the database instance is closed on the next statement.
            cursor.close();
        }
        // Nothing later in this method touches the database, so closing here comes after the only
        // query.
        OrdersDatabase.getInstance().close();
        // The adapter receives its own copy of the titles rather than the list filled from the
        // cursor.
        ArrayList<String> myCustomers2 = new ArrayList<>(myCustomers);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                R.layout.orders_spinner_item, myCustomers2);
        binding.customersSpinner.setAdapter(adapter);
        // dispatchSetSelected(true) passes the selected state on to the spinner's child views; the
        // same call follows each adapter assignment below except the lot sort spinner.
        binding.customersSpinner.dispatchSetSelected(true);
        // The stored position is applied only when it is below the list size; for example position
        // 5 with three titles is skipped and the spinner keeps its default first item.
        if(prefs.getCustomersPos()<myCustomers2.size())binding.customersSpinner.setSelection(prefs.getCustomersPos());

        // Three fixed labels for the view opened after a customer is chosen; their order defines
        // the index that getCustomerFirstView supplies directly to setSelection below.
        ArrayList<String> customerFirstViewAdapter = new ArrayList<>();
        customerFirstViewAdapter.add("Στοιχεία πελάτη");
        customerFirstViewAdapter.add("Καλάθι");
        customerFirstViewAdapter.add("Εισπράξεις");
        ArrayAdapter<String> adapter_customerFirstView = new ArrayAdapter<>(
                getActivity(),
                R.layout.orders_spinner_item,
                customerFirstViewAdapter );
        binding.customerFirstViewSpinner.setAdapter(adapter_customerFirstView);
        binding.customerFirstViewSpinner.dispatchSetSelected(true);
        // The stored value is used as a list index without a bounds check here, so it is expected
        // to be 0, 1 or 2.
        binding.customerFirstViewSpinner.setSelection(prefs.getCustomerFirstView());


        // ApiConfig.barcodeLabels is shown as is, so a spinner position equals an index in that
        // list and the loop below can select by index.
        ArrayAdapter<String> adapter_qtyCompletionStrategy = new ArrayAdapter<>(getActivity(),
                R.layout.orders_spinner_item, ApiConfig.barcodeLabels);
        binding.qtyCompletionSpinner.setAdapter(adapter_qtyCompletionStrategy);
        binding.qtyCompletionSpinner.dispatchSetSelected(true);

        // Exact equals comparison against the stored strategy; the first matching index wins and
        // no match leaves the spinner at its default position.
        for(int ii=0;ii<ApiConfig.barcodeLabels.size();++ii){
            if(ApiConfig.barcodeLabels.get(ii).equals(prefs.getQtyCompletionStrategy())){
                binding.qtyCompletionSpinner.setSelection(ii);
                break;
            }
        }

        // The same list-index scheme as above, using ApiConfig.amountLimits for the displayed
        // values.
        ArrayAdapter<String> adapter_distanceAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.orders_spinner_item, ApiConfig.amountLimits);
        binding.distanceSpinner.setAdapter(adapter_distanceAdapter);
        binding.distanceSpinner.dispatchSetSelected(true);
        for(int ii=0;ii<ApiConfig.amountLimits.size();++ii){
            // equals compares each list element with the stored distance value, so the stored
            // value must match an element exactly in both type and content to be selected.
            if(ApiConfig.amountLimits.get(ii).equals(prefs.getDistanceMeters())){
                binding.distanceSpinner.setSelection(ii);
                break;
            }
        }

        // Each soactionFieldLabels entry is a list whose element 1 is the label shown and element
        // 0 the key stored in settings; building labels in entry order keeps spinner positions
        // equal to entry indexes.
        ArrayList<String> questionnaireShowAdapter = new ArrayList<>();
        for(int ii=0,fSize=ApiConfig.soactionFieldLabels.size();ii<fSize;++ii){
            questionnaireShowAdapter.add(((String) ApiConfig.soactionFieldLabels.get(ii).get(1)));
        }
        ArrayAdapter<String> adapter_questionnaireShowAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.orders_spinner_item, questionnaireShowAdapter);
        binding.questionnaireSpinner.setAdapter(adapter_questionnaireShowAdapter);
        binding.questionnaireSpinner.dispatchSetSelected(true);

        for(int ii=0,fSize=ApiConfig.soactionFieldLabels.size();ii<fSize;++ii){
            // The questionnaire key is matched with case-sensitive equals, whereas the item name
            // and search field keys below are matched ignoring case.
            if(((String) ApiConfig.soactionFieldLabels.get(ii).get(0)).equals(prefs.getQuestionnaireShowSelection())){
                binding.questionnaireSpinner.setSelection(ii);
                break;
            }
        }

        // Labels come from element 1 of each mtrlFieldLabels entry; this one adapter then serves
        // all three item name spinners.
        ArrayList<String> itemNameAdapter = new ArrayList<>();
        for(int ii=0,fSize=ApiConfig.mtrlFieldLabels.size();ii<fSize;++ii){
            itemNameAdapter.add(((String) ApiConfig.mtrlFieldLabels.get(ii).get(1)));
        }
        ArrayAdapter<String> adapter_itemNameAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.orders_spinner_item, itemNameAdapter);
        binding.itemViewNameSpinner.setAdapter(adapter_itemNameAdapter);
        binding.itemViewNameSpinner.dispatchSetSelected(true);
        for(int ii=0,fSize=ApiConfig.mtrlFieldLabels.size();ii<fSize;++ii){
            // Element 0 of the entry is the stored key; for example a stored key differing only in
            // letter case still selects that entry's position.
            if(((String) ApiConfig.mtrlFieldLabels.get(ii).get(0)).equalsIgnoreCase(prefs.getItemViewNameSelection())){
                binding.itemViewNameSpinner.setSelection(ii);
                break;
            }
        }
        // The second and third spinners reuse the same adapter instance, so all three share one
        // backing label list and differ only in the stored key each selects.
        binding.itemViewName2Spinner.setAdapter(adapter_itemNameAdapter);
        binding.itemViewName2Spinner.dispatchSetSelected(true);
        for(int ii=0,fSize=ApiConfig.mtrlFieldLabels.size();ii<fSize;++ii){
            if(((String) ApiConfig.mtrlFieldLabels.get(ii).get(0)).equalsIgnoreCase(prefs.getItemViewNameSelection2())){
                binding.itemViewName2Spinner.setSelection(ii);
                break;
            }
        }
        binding.itemViewName3Spinner.setAdapter(adapter_itemNameAdapter);
        binding.itemViewName3Spinner.dispatchSetSelected(true);
        for(int ii=0,fSize=ApiConfig.mtrlFieldLabels.size();ii<fSize;++ii){
            if(((String) ApiConfig.mtrlFieldLabels.get(ii).get(0)).equalsIgnoreCase(prefs.getItemViewNameSelection3())){
                binding.itemViewName3Spinner.setSelection(ii);
                break;
            }
        }


        // Labels for the four search field spinners come from element 1 of each
        // substituteFieldLabels entry, again in entry order so positions equal indexes.
        ArrayList<String> mtrlSearchAdapter = new ArrayList<>();
        for(int ii=0,fSize=ApiConfig.substituteFieldLabels.size();ii<fSize;++ii){
            mtrlSearchAdapter.add(((String) ApiConfig.substituteFieldLabels.get(ii).get(1)));
        }
        ArrayAdapter<String> adapter_mtrlSearchAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.orders_spinner_item, mtrlSearchAdapter);

        // Each placeFieldMaps map supplies its first value as the displayed label, while the
        // selection loop further down compares its first key with the stored sort field, so list
        // position ii refers to map ii in both places.
        ArrayList<String> mtrlSearchFields = new ArrayList<>();
        ApiConfig.placeFieldMaps.forEach(map -> mtrlSearchFields.add(map.values().iterator().next()));
        ArrayAdapter<String> adapter_mtrlotSortFld = new ArrayAdapter<>(getActivity(),
                R.layout.orders_spinner_item, mtrlSearchFields);
        // The four search field spinners share adapter_mtrlSearchAdapter and each restores its own
        // stored key using the same index-matching loop.
        binding.mtrlSearchFld1Spinner.setAdapter(adapter_mtrlSearchAdapter);
        binding.mtrlSearchFld1Spinner.dispatchSetSelected(true);
        for(int ii=0,fSize=ApiConfig.substituteFieldLabels.size();ii<fSize;++ii){
            if(((String) ApiConfig.substituteFieldLabels.get(ii).get(0)).equalsIgnoreCase(prefs.getMtrlSearchFld1())){
                binding.mtrlSearchFld1Spinner.setSelection(ii);
                break;
            }
        }
        binding.mtrlSearchFld2Spinner.setAdapter(adapter_mtrlSearchAdapter);
        binding.mtrlSearchFld2Spinner.dispatchSetSelected(true);
        for(int ii=0,fSize=ApiConfig.substituteFieldLabels.size();ii<fSize;++ii){
            if(((String) ApiConfig.substituteFieldLabels.get(ii).get(0)).equalsIgnoreCase(prefs.getMtrlSearchFld2())){
                binding.mtrlSearchFld2Spinner.setSelection(ii);
                break;
            }
        }
        binding.mtrlSearchFld3Spinner.setAdapter(adapter_mtrlSearchAdapter);
        binding.mtrlSearchFld3Spinner.dispatchSetSelected(true);
        for(int ii=0,fSize=ApiConfig.substituteFieldLabels.size();ii<fSize;++ii){
            if(((String) ApiConfig.substituteFieldLabels.get(ii).get(0)).equalsIgnoreCase(prefs.getMtrlSearchFld3())){
                binding.mtrlSearchFld3Spinner.setSelection(ii);
                break;
            }
        }
        binding.mtrlSearchFld4Spinner.setAdapter(adapter_mtrlSearchAdapter);
        binding.mtrlSearchFld4Spinner.dispatchSetSelected(true);
        for(int ii=0,fSize=ApiConfig.substituteFieldLabels.size();ii<fSize;++ii){
            if(((String) ApiConfig.substituteFieldLabels.get(ii).get(0)).equalsIgnoreCase(prefs.getMtrlSearchFld4())){
                binding.mtrlSearchFld4Spinner.setSelection(ii);
                break;
            }
        }

        // The lot sort spinner uses the placeFieldMaps labels built above; its selection is found
        // by comparing the first key of each map with the stored sort field ignoring case.
        binding.mtrlotSortSpinner.setAdapter(adapter_mtrlotSortFld);
        for(int ii=0,fSize=ApiConfig.placeFieldMaps.size();ii<fSize;++ii){
            if(ApiConfig.placeFieldMaps.get(ii).keySet().iterator().next().equalsIgnoreCase(prefs.getMtrlotSortFld())){
                binding.mtrlotSortSpinner.setSelection(ii);
                break;
            }
        }

        // Search operators are compared case-sensitively with "like" and "=", so for example a
        // stored "LIKE" leaves both radios of that field unchecked.
        binding.mtrlSearchFld1LikeRadio.setChecked(prefs.getMtrlSearchFld1Op().equals("like"));
        binding.mtrlSearchFld1EqualRadio.setChecked(prefs.getMtrlSearchFld1Op().equals("="));
        binding.mtrlSearchFld2LikeRadio.setChecked(prefs.getMtrlSearchFld2Op().equals("like"));
        binding.mtrlSearchFld2EqualRadio.setChecked(prefs.getMtrlSearchFld2Op().equals("="));
        binding.mtrlSearchFld3LikeRadio.setChecked(prefs.getMtrlSearchFld3Op().equals("like"));
        binding.mtrlSearchFld3EqualRadio.setChecked(prefs.getMtrlSearchFld3Op().equals("="));
        binding.mtrlSearchFld4LikeRadio.setChecked(prefs.getMtrlSearchFld4Op().equals("like"));
        binding.mtrlSearchFld4EqualRadio.setChecked(prefs.getMtrlSearchFld4Op().equals("="));

        // Sort direction is compared ignoring case, so "asc" or "ASC" both check the ascending
        // radio; anything else checks neither.
        binding.mtrlotSortAscRadio.setChecked(prefs.getMtrlotSortFldOp().equalsIgnoreCase("ASC"));
        binding.mtrlotSortDescRadio.setChecked(prefs.getMtrlotSortFldOp().equalsIgnoreCase("DESC"));

        // A stored size below 1, such as 0 for an unset value, is shown as 16; the replacement is
        // only written into the field, not saved back to settings.
        int textSize = prefs.getMtrlListTextSize();
        if(textSize<1) textSize = 16;
        binding.mtrlListTextSizeInput.setText(String.valueOf(textSize));

        // DeviceIdProvider is built from the host activity, which must be attached at this point.
        DeviceIdProvider did = new DeviceIdProvider(getActivity());
        // The third button is shown only when both hold: the customer value is not 55 and the
        // device id does not end in "-2"; for example customer 55 hides it whatever the device id.
        // A fresh SettingsManager is created for this one read.
        if(new SettingsManager().getCustomer()!=55 && !did.getDeviceId().endsWith("-2")){
            binding.thirdButton.setVisibility(View.VISIBLE);
        }else{
            binding.thirdButton.setVisibility(View.GONE);
        }

        // binding.root is the ScrollView inflated above, so the framework receives the same
        // hierarchy all the widgets were looked up in.
        return binding.root;
    }

    /**
     * Runs after onCreateView has returned and assigned binding; listeners are attached only here,
     * after every initial value above has been set.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Each of the thirteen spinners gets its own SpinnerSelectionListener with a distinct code
        // from 0 to 12, assigned out of layout order, e.g. the fourth search field spinner takes 0
        // and the distance spinner takes 4.
        binding.distanceSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(4));
        binding.customerFirstViewSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(5));
        binding.customersSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(6));
        binding.itemViewNameSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(7));
        binding.itemViewName2Spinner.setOnItemSelectedListener(new SpinnerSelectionListener(8));
        binding.itemViewName3Spinner.setOnItemSelectedListener(new SpinnerSelectionListener(9));
        binding.mtrlSearchFld1Spinner.setOnItemSelectedListener(new SpinnerSelectionListener(10));
        binding.mtrlSearchFld2Spinner.setOnItemSelectedListener(new SpinnerSelectionListener(11));
        binding.mtrlSearchFld3Spinner.setOnItemSelectedListener(new SpinnerSelectionListener(12));
        binding.mtrlSearchFld4Spinner.setOnItemSelectedListener(new SpinnerSelectionListener(0));
        binding.mtrlotSortSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(1));
        binding.questionnaireSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(2));
        binding.qtyCompletionSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(3));
        // SettingsActionClickListener likewise receives a distinct code per control: 0 to 3 across the
        // check box and the three buttons.
        binding.showLbalCheck.setOnClickListener(new SettingsActionClickListener(this, 1));
        // The four action listeners are given this fragment as well as their code, whereas each
        // spinner listener above is built from its code alone.
        binding.secondButton.setOnClickListener(new SettingsActionClickListener(this, 2));
        binding.thirdButton.setOnClickListener(new SettingsActionClickListener(this, 0));
        binding.firstButton.setOnClickListener(new SettingsActionClickListener(this, 3));

    }
}

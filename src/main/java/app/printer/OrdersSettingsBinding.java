/*
 * The class only stores references. The constructor copies each argument into a final field as
 * given, and nothing here inflates, finds or checks a view, so a null argument stays a null field.
 * Because the fields are final and set once, an instance belongs to one inflated layout, and a
 * recreated view needs a new instance.
 */
package app.printer;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

/**
 * The views of the settings_general layout that OrdersSettingsFragment and SettingsActivity use,
 * looked up by OrdersSettingsFragment.onCreateView. root is the inflated ScrollView.
 */
public final class OrdersSettingsBinding {
    /**
     * Held only so callers can reach the inflated layout's top view; the class itself adds nothing
     * to it.
     */
    public final ScrollView root;
    /**
     * These three buttons carry no role in their names, so which view each holds is decided only
     * by the argument order at construction.
     */
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    /**
     * The CheckBox fields form one long run of the same type. A swapped pair of arguments compiles
     * and runs but ties a setting to the wrong box.
     */
    public final CheckBox disc2Check;
    public final CheckBox showQty2ItemCheck;
    public final CheckBox disc3Check;
    public final CheckBox allowOrientationChangeCheck;
    public final CheckBox alwaysShowItemOptionsCheck;
    public final CheckBox alwaysShowOtherItemDataCheck;
    public final CheckBox alwaysShowCustomerKeyboardCheck;
    public final CheckBox alwaysShownKeyboardCheck;
    public final CheckBox autoGetPendingSalesCheck;
    public final CheckBox binModeCheck;
    public final CheckBox branchBalCheck;
    public final CheckBox clearScreenCheck;
    public final CheckBox closedKeyboardOnNewItemCheck;
    public final CheckBox hasDefaultDeliveryDateCheck;
    public final CheckBox demandBalCheck;
    public final CheckBox demandBalBranchCheck;
    public final CheckBox displayCurrentInventoryCheck;
    public final CheckBox generalBalCheck;
    public final CheckBox scanOnDeliveryCheck;
    public final CheckBox vivaActiveCheck;
    public final CheckBox keepOnlyMtrlsOfFindocCheck;
    public final CheckBox mustScanContainerPlaceCheck;
    public final CheckBox mustScanMtrPlaceCheck;
    public final CheckBox numericKeybCheck;
    public final CheckBox openCustomerIfOneResultCheck;
    public final CheckBox openDialogIfOneItemCheck;
    public final CheckBox orderByCheck;
    public final CheckBox orderByTimeDescCheck;
    public final CheckBox showBranchNameCheck;
    public final CheckBox playCustomSoundCheck;
    public final CheckBox promptEmailReceiverCheck;
    public final CheckBox rememberItemActivityCheck;
    public final CheckBox searchItemsWithEnterCheck;
    public final CheckBox showCustomerNameCheck;
    public final CheckBox showItemsOnGalleryCheck;
    public final CheckBox showLbalCheck;
    public final CheckBox showMovesModifyBalanceCheck;
    public final CheckBox showPermanentDialogCheck;
    public final CheckBox showQty2Check;
    public final CheckBox showQty2CartCheck;
    public final CheckBox showZeroBalancesCheck;
    public final CheckBox updateOnlyCurrentItemCheck;
    public final CheckBox updateOnlyCurrentScreenCheck;
    public final CheckBox wmsOrderByTimeDescCheck;
    public final CheckBox wmsShowLineMtrlCodeCheck;
    public final CheckBox showWmsMtrlotExpDateCheck;
    /**
     * This is the only EditText. Its content is free text, so any number in it has to be parsed by
     * whoever reads it.
     */
    public final EditText mtrlListTextSizeInput;
    /**
     * This CheckBox sits after the EditText, outside the CheckBox run, and the constructor expects
     * it in the same slot.
     */
    public final CheckBox mustScanFirstAllOpenCustomerContainersCheck;
    /**
     * The RadioButton fields are not grouped by topic. Each numbered search field has a Like and
     * an Equal radio, and these match the mtrlSearchFld spinners with the same number.
     */
    public final RadioButton lbalBranchRadio;
    public final RadioButton qtyFocusCaseRadio;
    public final RadioButton lbalDemandRadio;
    public final RadioButton lbalDemandBranchRadio;
    public final RadioButton navigateGoogleRadio;
    public final RadioButton qtyFocusMasterCaseRadio;
    /**
     * For each search field the two radios are stored separately. Which one is checked must be
     * read from each button, because no group ties them together in this class.
     */
    public final RadioButton mtrlSearchFld1LikeRadio;
    public final RadioButton mtrlSearchFld1EqualRadio;
    public final RadioButton mtrlSearchFld2LikeRadio;
    public final RadioButton mtrlSearchFld2EqualRadio;
    public final RadioButton mtrlSearchFld3LikeRadio;
    public final RadioButton mtrlSearchFld3EqualRadio;
    public final RadioButton mtrlSearchFld4LikeRadio;
    public final RadioButton mtrlSearchFld4EqualRadio;
    /**
     * The mtrlot sort direction is held as two separate radios, ascending and descending, next to
     * mtrlotSortSpinner further down.
     */
    public final RadioButton mtrlotSortAscRadio;
    public final RadioButton mtrlotSortDescRadio;
    public final RadioButton navigateSygicRadio;
    public final RadioButton lbalTrdrRadio;
    public final RadioButton qtyFocusUnitRadio;
    /**
     * showLbalDetails is the only RadioGroup held. Which of the radios above belong to it is
     * decided by the layout, not recorded here.
     */
    public final RadioGroup showLbalDetails;
    /**
     * The thirteen Spinner fields close the list, and the constructor takes them in the same
     * order.
     */
    public final Spinner customerFirstViewSpinner;
    public final Spinner customersSpinner;
    public final Spinner distanceSpinner;
    public final Spinner itemViewNameSpinner;
    public final Spinner itemViewName2Spinner;
    public final Spinner itemViewName3Spinner;
    public final Spinner mtrlSearchFld1Spinner;
    public final Spinner mtrlSearchFld2Spinner;
    public final Spinner mtrlSearchFld3Spinner;
    public final Spinner mtrlSearchFld4Spinner;
    public final Spinner mtrlotSortSpinner;
    public final Spinner qtyCompletionSpinner;
    public final Spinner questionnaireSpinner;

    /**
     * The constructor takes 85 positional parameters, most of them of a shared type. The caller
     * must pass them in exactly this order, because the compiler catches only a wrong type, never
     * a wrong view of the right type.
     */
    public OrdersSettingsBinding(ScrollView root,
            Button firstButton,
            Button secondButton,
            Button thirdButton,
            CheckBox disc2Check,
            CheckBox showQty2ItemCheck,
            CheckBox disc3Check,
            CheckBox allowOrientationChangeCheck,
            CheckBox alwaysShowItemOptionsCheck,
            CheckBox alwaysShowOtherItemDataCheck,
            CheckBox alwaysShowCustomerKeyboardCheck,
            CheckBox alwaysShownKeyboardCheck,
            CheckBox autoGetPendingSalesCheck,
            CheckBox binModeCheck,
            CheckBox branchBalCheck,
            CheckBox clearScreenCheck,
            CheckBox closedKeyboardOnNewItemCheck,
            CheckBox hasDefaultDeliveryDateCheck,
            CheckBox demandBalCheck,
            CheckBox demandBalBranchCheck,
            CheckBox displayCurrentInventoryCheck,
            CheckBox generalBalCheck,
            CheckBox scanOnDeliveryCheck,
            CheckBox vivaActiveCheck,
            CheckBox keepOnlyMtrlsOfFindocCheck,
            CheckBox mustScanContainerPlaceCheck,
            CheckBox mustScanMtrPlaceCheck,
            CheckBox numericKeybCheck,
            CheckBox openCustomerIfOneResultCheck,
            CheckBox openDialogIfOneItemCheck,
            CheckBox orderByCheck,
            CheckBox orderByTimeDescCheck,
            CheckBox showBranchNameCheck,
            CheckBox playCustomSoundCheck,
            CheckBox promptEmailReceiverCheck,
            CheckBox rememberItemActivityCheck,
            CheckBox searchItemsWithEnterCheck,
            CheckBox showCustomerNameCheck,
            CheckBox showItemsOnGalleryCheck,
            CheckBox showLbalCheck,
            CheckBox showMovesModifyBalanceCheck,
            CheckBox showPermanentDialogCheck,
            CheckBox showQty2Check,
            CheckBox showQty2CartCheck,
            CheckBox showZeroBalancesCheck,
            CheckBox updateOnlyCurrentItemCheck,
            CheckBox updateOnlyCurrentScreenCheck,
            CheckBox wmsOrderByTimeDescCheck,
            CheckBox wmsShowLineMtrlCodeCheck,
            CheckBox showWmsMtrlotExpDateCheck,
            EditText mtrlListTextSizeInput,
            CheckBox mustScanFirstAllOpenCustomerContainersCheck,
            RadioButton lbalBranchRadio,
            RadioButton qtyFocusCaseRadio,
            RadioButton lbalDemandRadio,
            RadioButton lbalDemandBranchRadio,
            RadioButton navigateGoogleRadio,
            RadioButton qtyFocusMasterCaseRadio,
            RadioButton mtrlSearchFld1LikeRadio,
            RadioButton mtrlSearchFld1EqualRadio,
            RadioButton mtrlSearchFld2LikeRadio,
            RadioButton mtrlSearchFld2EqualRadio,
            RadioButton mtrlSearchFld3LikeRadio,
            RadioButton mtrlSearchFld3EqualRadio,
            RadioButton mtrlSearchFld4LikeRadio,
            RadioButton mtrlSearchFld4EqualRadio,
            RadioButton mtrlotSortAscRadio,
            RadioButton mtrlotSortDescRadio,
            RadioButton navigateSygicRadio,
            RadioButton lbalTrdrRadio,
            RadioButton qtyFocusUnitRadio,
            RadioGroup showLbalDetails,
            Spinner customerFirstViewSpinner,
            Spinner customersSpinner,
            Spinner distanceSpinner,
            Spinner itemViewNameSpinner,
            Spinner itemViewName2Spinner,
            Spinner itemViewName3Spinner,
            Spinner mtrlSearchFld1Spinner,
            Spinner mtrlSearchFld2Spinner,
            Spinner mtrlSearchFld3Spinner,
            Spinner mtrlSearchFld4Spinner,
            Spinner mtrlotSortSpinner,
            Spinner qtyCompletionSpinner,
            Spinner questionnaireSpinner) {
        // Each assignment is a plain copy with no check, so the binding is ready as soon as the
        // constructor returns.
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.disc2Check = disc2Check;
        this.showQty2ItemCheck = showQty2ItemCheck;
        this.disc3Check = disc3Check;
        this.allowOrientationChangeCheck = allowOrientationChangeCheck;
        this.alwaysShowItemOptionsCheck = alwaysShowItemOptionsCheck;
        this.alwaysShowOtherItemDataCheck = alwaysShowOtherItemDataCheck;
        this.alwaysShowCustomerKeyboardCheck = alwaysShowCustomerKeyboardCheck;
        this.alwaysShownKeyboardCheck = alwaysShownKeyboardCheck;
        this.autoGetPendingSalesCheck = autoGetPendingSalesCheck;
        this.binModeCheck = binModeCheck;
        this.branchBalCheck = branchBalCheck;
        this.clearScreenCheck = clearScreenCheck;
        this.closedKeyboardOnNewItemCheck = closedKeyboardOnNewItemCheck;
        this.hasDefaultDeliveryDateCheck = hasDefaultDeliveryDateCheck;
        this.demandBalCheck = demandBalCheck;
        this.demandBalBranchCheck = demandBalBranchCheck;
        this.displayCurrentInventoryCheck = displayCurrentInventoryCheck;
        this.generalBalCheck = generalBalCheck;
        this.scanOnDeliveryCheck = scanOnDeliveryCheck;
        this.vivaActiveCheck = vivaActiveCheck;
        this.keepOnlyMtrlsOfFindocCheck = keepOnlyMtrlsOfFindocCheck;
        this.mustScanContainerPlaceCheck = mustScanContainerPlaceCheck;
        this.mustScanMtrPlaceCheck = mustScanMtrPlaceCheck;
        this.numericKeybCheck = numericKeybCheck;
        this.openCustomerIfOneResultCheck = openCustomerIfOneResultCheck;
        this.openDialogIfOneItemCheck = openDialogIfOneItemCheck;
        this.orderByCheck = orderByCheck;
        this.orderByTimeDescCheck = orderByTimeDescCheck;
        this.showBranchNameCheck = showBranchNameCheck;
        this.playCustomSoundCheck = playCustomSoundCheck;
        this.promptEmailReceiverCheck = promptEmailReceiverCheck;
        this.rememberItemActivityCheck = rememberItemActivityCheck;
        this.searchItemsWithEnterCheck = searchItemsWithEnterCheck;
        this.showCustomerNameCheck = showCustomerNameCheck;
        this.showItemsOnGalleryCheck = showItemsOnGalleryCheck;
        this.showLbalCheck = showLbalCheck;
        this.showMovesModifyBalanceCheck = showMovesModifyBalanceCheck;
        this.showPermanentDialogCheck = showPermanentDialogCheck;
        this.showQty2Check = showQty2Check;
        this.showQty2CartCheck = showQty2CartCheck;
        this.showZeroBalancesCheck = showZeroBalancesCheck;
        this.updateOnlyCurrentItemCheck = updateOnlyCurrentItemCheck;
        this.updateOnlyCurrentScreenCheck = updateOnlyCurrentScreenCheck;
        this.wmsOrderByTimeDescCheck = wmsOrderByTimeDescCheck;
        this.wmsShowLineMtrlCodeCheck = wmsShowLineMtrlCodeCheck;
        this.showWmsMtrlotExpDateCheck = showWmsMtrlotExpDateCheck;
        this.mtrlListTextSizeInput = mtrlListTextSizeInput;
        this.mustScanFirstAllOpenCustomerContainersCheck = mustScanFirstAllOpenCustomerContainersCheck;
        this.lbalBranchRadio = lbalBranchRadio;
        this.qtyFocusCaseRadio = qtyFocusCaseRadio;
        this.lbalDemandRadio = lbalDemandRadio;
        this.lbalDemandBranchRadio = lbalDemandBranchRadio;
        this.navigateGoogleRadio = navigateGoogleRadio;
        this.qtyFocusMasterCaseRadio = qtyFocusMasterCaseRadio;
        this.mtrlSearchFld1LikeRadio = mtrlSearchFld1LikeRadio;
        this.mtrlSearchFld1EqualRadio = mtrlSearchFld1EqualRadio;
        this.mtrlSearchFld2LikeRadio = mtrlSearchFld2LikeRadio;
        this.mtrlSearchFld2EqualRadio = mtrlSearchFld2EqualRadio;
        this.mtrlSearchFld3LikeRadio = mtrlSearchFld3LikeRadio;
        this.mtrlSearchFld3EqualRadio = mtrlSearchFld3EqualRadio;
        this.mtrlSearchFld4LikeRadio = mtrlSearchFld4LikeRadio;
        this.mtrlSearchFld4EqualRadio = mtrlSearchFld4EqualRadio;
        this.mtrlotSortAscRadio = mtrlotSortAscRadio;
        this.mtrlotSortDescRadio = mtrlotSortDescRadio;
        this.navigateSygicRadio = navigateSygicRadio;
        this.lbalTrdrRadio = lbalTrdrRadio;
        this.qtyFocusUnitRadio = qtyFocusUnitRadio;
        this.showLbalDetails = showLbalDetails;
        this.customerFirstViewSpinner = customerFirstViewSpinner;
        this.customersSpinner = customersSpinner;
        this.distanceSpinner = distanceSpinner;
        this.itemViewNameSpinner = itemViewNameSpinner;
        this.itemViewName2Spinner = itemViewName2Spinner;
        this.itemViewName3Spinner = itemViewName3Spinner;
        this.mtrlSearchFld1Spinner = mtrlSearchFld1Spinner;
        this.mtrlSearchFld2Spinner = mtrlSearchFld2Spinner;
        this.mtrlSearchFld3Spinner = mtrlSearchFld3Spinner;
        this.mtrlSearchFld4Spinner = mtrlSearchFld4Spinner;
        this.mtrlotSortSpinner = mtrlotSortSpinner;
        this.qtyCompletionSpinner = qtyCompletionSpinner;
        this.questionnaireSpinner = questionnaireSpinner;
    }
}

/*
 * Shows a three-tab settings screen (order options, printer and summary) in a ViewPager, and
 * writes what those tabs show back through SettingsManager whenever the activity pauses. onCreate
 * builds the fragments and tabs. When it is started with a syncMessage extra of "ok", it also
 * rebuilds the sale state and reports this with a toast. The refresh menu item asks for
 * confirmation and hands the yes answer to SettingsSyncClickListener; SettingsRestartCallback then
 * restarts this activity with that extra. onPause reads the fragments' bindings directly, so it
 * relies on all three fragments still having their views while the screen lives.
 */
package com.erp.orders.activities;

import androidx.appcompat.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.orders.ui.FragmentTabsAdapter;
import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.fragments.OrdersSettingsFragment;
import com.erp.orders.fragments.OrdersSummaryFragment;
import com.erp.orders.fragments.PrinterSettingsFragment;
import com.erp.orders.misc.DialogUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Holds the three tab fragments in the order set in onCreate. onPause fetches them by
     * positions 0, 1 and 2 and casts each one to a fixed type, so reordering the list breaks those
     * casts.
     */
    public FragmentTabsAdapter pagerAdapter;

    /**
     * Passed as the first argument to DialogUtils.showToast wherever this class shows a toast.
     */
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onBackPressed() {
        // The toast appears on every back press without checking whether anything changed. The
        // actual saving happens in onPause, which runs as the activity leaves.
        DialogUtils.showToast(DEFAULT_CODE, this, getString(R.string.settingsDataChanged));
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar settingsToolbar = (Toolbar) findViewById(R.id.settingsToolbar);
        setSupportActionBar(settingsToolbar);
        pagerAdapter = new FragmentTabsAdapter(getSupportFragmentManager(), 2);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new OrdersSettingsFragment());
        fragments.add(new PrinterSettingsFragment());
        fragments.add(new OrdersSummaryFragment());
        // The list is assigned to the adapter after construction. Its order fixes the tab order
        // and the indexes that onPause uses.
        pagerAdapter.fragments = fragments;
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 on three pages means no fragment has its view torn down when it is off
        // screen. onPause depends on this when it reads each fragment's binding.
        viewPager.setOffscreenPageLimit(3);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // setupWithViewPager builds the tabs and their titles from the adapter set just above.
        tabLayout.setupWithViewPager(viewPager);
        Bundle extras = getIntent().getExtras();
        // The default of "" keeps getString from returning null. A missing syncMessage key, or any
        // value other than "ok", just skips the refresh; SettingsRestartCallback puts "ok" here
        // after a successful sync.
        if (extras != null && extras.getString("syncMessage", "").equals("ok")) {
            SoactionController controller = new SoactionController(this);
            // Once the sale state is rebuilt with the new settings, the screen says so.
            controller.initCrm().thenRun(() -> DialogUtils.showToast(DEFAULT_CODE, this, "Οι ρυθμίσεις ανανεώθηκαν."));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // onOptionsItemSelected acts only on menu_refresh from this menu.
        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // A refresh first asks for confirmation; nothing is synced until the user taps the
        // positive button.
        if (item.getItemId() == R.id.menu_refresh) {

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("Θέλετε να γίνει ανανέωση των ρυθμίσεων;");
            dialogBuilder.setPositiveButton("Ναι", new SettingsSyncClickListener(this));
            // A null listener makes the negative button just close the dialog.
            dialogBuilder.setNegativeButton("Όχι", null);
            dialogBuilder.show();
        }
        // The superclass result is returned even for the refresh item, so this method itself never
        // reports the item as consumed.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {

        // Saving runs only when the adapter reports three pages; otherwise nothing is written and
        // only super.onPause runs.
        if (pagerAdapter.getCount() == 3) {

            OrdersSettingsFragment ordersFragment = (OrdersSettingsFragment) pagerAdapter.getItem(0);

            // Each checkbox below is written on every pause, whether or not it changed. Some
            // setters take the text "true" or "false" made by String.valueOf, and others take the
            // boolean itself, following each setter's parameter type.
            SettingsManager settingsController = new SettingsManager();

            settingsController.setShowItemsOnGallery(String.valueOf(ordersFragment.binding.showItemsOnGalleryCheck.isChecked()));
            settingsController.setShowQty2(String.valueOf(ordersFragment.binding.showQty2Check.isChecked()));
            settingsController.setShowQty2Cart(String.valueOf(ordersFragment.binding.showQty2CartCheck.isChecked()));
            settingsController.setShowQty2Item(String.valueOf(ordersFragment.binding.showQty2ItemCheck.isChecked()));

            // The last branch also covers the case where no radio is checked: with neither UNIT
            // nor CASE selected, the stored value is MASTER_CASE.
            if (ordersFragment.binding.qtyFocusUnitRadio.isChecked())
                settingsController.setQtyFocusOnNewItem("UNIT");
            else if (ordersFragment.binding.qtyFocusCaseRadio.isChecked())
                settingsController.setQtyFocusOnNewItem("CASE");
            else
                settingsController.setQtyFocusOnNewItem("MASTER_CASE");

            settingsController.setShowPermanentDialogAfterDownloadData(ordersFragment.binding.showPermanentDialogCheck.isChecked());

            settingsController.setOrderBy(String.valueOf(ordersFragment.binding.orderByCheck.isChecked()));
            settingsController.setDisc2(String.valueOf(ordersFragment.binding.disc2Check.isChecked()));
            settingsController.setDisc3(String.valueOf(ordersFragment.binding.disc3Check.isChecked()));
            settingsController.setShowLbal(String.valueOf(ordersFragment.binding.showLbalCheck.isChecked()));
            settingsController.setAutoGetPendingSales(ordersFragment.binding.autoGetPendingSalesCheck.isChecked());
            settingsController.setShowZeroBalances(String.valueOf(ordersFragment.binding.showZeroBalancesCheck.isChecked()));
            settingsController.setClearScreen(String.valueOf(ordersFragment.binding.clearScreenCheck.isChecked()));
            settingsController.setGeneralBal(String.valueOf(ordersFragment.binding.generalBalCheck.isChecked()));
            settingsController.setBranchBal(String.valueOf(ordersFragment.binding.branchBalCheck.isChecked()));
            settingsController.setDemandBal(String.valueOf(ordersFragment.binding.demandBalCheck.isChecked()));
            settingsController.setDemandBalBranch(ordersFragment.binding.demandBalBranchCheck.isChecked());
            settingsController.setShowBranchNameInLists(ordersFragment.binding.showBranchNameCheck.isChecked());
            settingsController.setAlwaysShowCustomerKeyboard(String.valueOf(ordersFragment.binding.alwaysShowCustomerKeyboardCheck.isChecked()));
            settingsController.setNumericKeyb(String.valueOf(ordersFragment.binding.numericKeybCheck.isChecked()));
            settingsController.setAlwaysShownKeyboard(String.valueOf(ordersFragment.binding.alwaysShownKeyboardCheck.isChecked()));
            settingsController.setOpenDialogIfOneItemResult(String.valueOf(ordersFragment.binding.openDialogIfOneItemCheck.isChecked()));
            settingsController.setSearchItemsWithEnter(ordersFragment.binding.searchItemsWithEnterCheck.isChecked());
            settingsController.setShowMovesThatModifyBalance(String.valueOf(ordersFragment.binding.showMovesModifyBalanceCheck.isChecked()));
            settingsController.setOpenCustomerIfOneResult(String.valueOf(ordersFragment.binding.openCustomerIfOneResultCheck.isChecked()));
            settingsController.setRememberItemActivity(String.valueOf(ordersFragment.binding.rememberItemActivityCheck.isChecked()));
            settingsController.setUpdateOnlyCurrentScreen(String.valueOf(ordersFragment.binding.updateOnlyCurrentScreenCheck.isChecked()));
            settingsController.setUpdateOnlyCurrentItem(ordersFragment.binding.updateOnlyCurrentItemCheck.isChecked());
            settingsController.setClosedKeyboardOnNewItem(String.valueOf(ordersFragment.binding.closedKeyboardOnNewItemCheck.isChecked()));
            settingsController.setOrderByTimeDesc(String.valueOf(ordersFragment.binding.orderByTimeDescCheck.isChecked()));
            settingsController.setWmsOrderByTimeDesc(ordersFragment.binding.wmsOrderByTimeDescCheck.isChecked());
            settingsController.setWmsShowLineMtrlCode(ordersFragment.binding.wmsShowLineMtrlCodeCheck.isChecked());
            settingsController.setAlwaysShowOtherItemData(String.valueOf(ordersFragment.binding.alwaysShowOtherItemDataCheck.isChecked()));
            settingsController.setAllowOrientationChange(ordersFragment.binding.allowOrientationChangeCheck.isChecked());
            settingsController.setPromptEmailReceiverFromFindocsList(ordersFragment.binding.promptEmailReceiverCheck.isChecked());
            settingsController.setShowCustomerNameAtSalesReceiptsScreens(ordersFragment.binding.showCustomerNameCheck.isChecked());
            settingsController.setShowWmsMtrlotExpDate(ordersFragment.binding.showWmsMtrlotExpDateCheck.isChecked());
            settingsController.setPlayCustomSoundOnWmsScan(ordersFragment.binding.playCustomSoundCheck.isChecked());
            settingsController.setMustScanMtrPlaceBeforePickup(ordersFragment.binding.mustScanMtrPlaceCheck.isChecked());
            settingsController.setVivaActive(ordersFragment.binding.vivaActiveCheck.isChecked());
            settingsController.setScanOnDeliveryActive(ordersFragment.binding.scanOnDeliveryCheck.isChecked());
            settingsController.setBinMode(ordersFragment.binding.binModeCheck.isChecked());
            settingsController.setMustScanContainerPlaceAfterPickup(ordersFragment.binding.mustScanContainerPlaceCheck.isChecked());
            settingsController.setKeepOnlyMtrlsOfFindoc(ordersFragment.binding.keepOnlyMtrlsOfFindocCheck.isChecked());
            settingsController.setHasDefaultDeliveryDate(ordersFragment.binding.hasDefaultDeliveryDateCheck.isChecked());
            settingsController.setAlwaysShowItemOptions(ordersFragment.binding.alwaysShowItemOptionsCheck.isChecked());
            settingsController.setMustScanFirstAllOpenCustomerContainers(ordersFragment.binding.mustScanFirstAllOpenCustomerContainersCheck.isChecked());
            settingsController.setDisplayCurrentInventory(ordersFragment.binding.displayCurrentInventoryCheck.isChecked());
            // Any state other than the sygic radio being checked stores google.
            if (ordersFragment.binding.navigateSygicRadio.isChecked())
                settingsController.setNavigate("sygic");
            else
                settingsController.setNavigate("google");

            // The radios are tested in the order trdr, branch, demand. When none of these three is
            // checked, the type falls to demandBalBranch.
            if (ordersFragment.binding.lbalTrdrRadio.isChecked())
                settingsController.setLbalType("trdrLbal");
            else if (ordersFragment.binding.lbalBranchRadio.isChecked())
                settingsController.setLbalType("branchLbal");
            else if (ordersFragment.binding.lbalDemandRadio.isChecked())
                settingsController.setLbalType("demandBal");
            else
                settingsController.setLbalType("demandBalBranch");

            // Each of the four search fields gets its own operator: "like" when its like-radio is
            // checked, otherwise "=" (also when nothing is checked).
            if (ordersFragment.binding.mtrlSearchFld1LikeRadio.isChecked())
                settingsController.setMtrlSearchFld1Op("like");
            else
                settingsController.setMtrlSearchFld1Op("=");

            if (ordersFragment.binding.mtrlSearchFld2LikeRadio.isChecked())
                settingsController.setMtrlSearchFld2Op("like");
            else
                settingsController.setMtrlSearchFld2Op("=");

            if (ordersFragment.binding.mtrlSearchFld3LikeRadio.isChecked())
                settingsController.setMtrlSearchFld3Op("like");
            else
                settingsController.setMtrlSearchFld3Op("=");

            if (ordersFragment.binding.mtrlSearchFld4LikeRadio.isChecked())
                settingsController.setMtrlSearchFld4Op("like");
            else
                settingsController.setMtrlSearchFld4Op("=");

            // Stores the sort direction for mtrlot lists: DESC unless the ascending radio is
            // checked.
            if (ordersFragment.binding.mtrlotSortAscRadio.isChecked())
                settingsController.setMtrlotSortFldOp("ASC");
            else
                settingsController.setMtrlotSortFldOp("DESC");

            // A parse failure of any kind leaves 0, and any value below 1 becomes 16. For example,
            // an empty field or "abc" gives 16, "-3" gives 16, and "14" stays 14.
            int textSize = 0;
            try {
                textSize = Integer.parseInt(ordersFragment.binding.mtrlListTextSizeInput.getText().toString());
            } catch (Exception ignored) {}
            if (textSize < 1) textSize = 16;
            settingsController.setMtrlListTextSize(textSize);

            PrinterSettingsFragment printerFragment = (PrinterSettingsFragment) pagerAdapter.getItem(1);
            SettingsManager printerSetController = new SettingsManager();
            // The saved port, type and code page are copied into the fragment here, so the
            // comparison below measures the screen against what is currently stored.
            printerFragment.printerPort = printerSetController.getPrinterPort();
            printerFragment.printerType = printerSetController.getPrinterType();
            printerFragment.codePage = printerSetController.getCodePage();
            printerFragment.salesPrintType = printerSetController.getSalesPrintTypeSelection();

            // Holds the selected printer type, or dot when none of the five named radios is
            // checked. The same mapping is built again inside the block below when writing.
            String newType;
            if (printerFragment.binding.radioStar.isChecked())
                newType = "star";
            else if (printerFragment.binding.radioStar2.isChecked())
                newType = "star2";
            else if (printerFragment.binding.radioBixolon.isChecked())
                newType = "bixolon";
            else if (printerFragment.binding.radioDatecs.isChecked())
                newType = "datecs";
            else if (printerFragment.binding.radioIntermec.isChecked())
                newType = "intermec";
            else
                newType = "dot";

            // The code page is 737 only when its radio is checked, otherwise 8859-7.
            String newCodePage;
            if (printerFragment.binding.radioCodePage737.isChecked())
                newCodePage = "737";
            else
                newCodePage = "8859-7";

            // The comparisons ignore case. Port, type and code page are rewritten only when the port
            // text, type or code page differs from the stored values.
            if (!printerFragment.binding.editPrinterPort.getText().toString().equalsIgnoreCase(printerFragment.printerPort) || !printerFragment.printerType.equalsIgnoreCase(newType) || !printerFragment.codePage.equalsIgnoreCase(newCodePage)) {

                // All three values are written together once any one of them differs. For example,
                // changing only the code page also rewrites the port and type with what the screen
                // shows.
                printerSetController = new SettingsManager();
                printerSetController.setPrinterPort(printerFragment.binding.editPrinterPort.getText().toString());
                String printerType = "dot";
                if (printerFragment.binding.radioStar.isChecked())
                    printerType = "star";
                else if (printerFragment.binding.radioStar2.isChecked())
                    printerType = "star2";
                else if (printerFragment.binding.radioBixolon.isChecked())
                    printerType = "bixolon";
                else if (printerFragment.binding.radioDatecs.isChecked())
                    printerType = "datecs";
                else if (printerFragment.binding.radioIntermec.isChecked())
                    printerType = "intermec";
                printerSetController.setPrinterType(printerType);

                if (printerFragment.binding.radioCodePage737.isChecked())
                    printerSetController.setCodePage("737");
                else
                    printerSetController.setCodePage("8859-7");
            }

            // The camera IP is written on every pause, with no comparison against the stored
            // value.
            SettingsManager telnetSetController = new SettingsManager();
            telnetSetController.setTelnetCameraIp(printerFragment.binding.editCameraIp.getText().toString());


            // requireActivity throws if the printer fragment is not attached, so this step assumes
            // the fragment is still attached while this activity pauses.
            InputMethodManager inputMethodManager = (InputMethodManager) printerFragment.requireActivity().getSystemService(INPUT_METHOD_SERVICE);
            // hide the keyboard...
            inputMethodManager.hideSoftInputFromWindow(printerFragment.binding.editPrinterPort.getWindowToken(), 0);


            // loadPreferences runs before the comparison because the check below reads the
            // fragment's doublePrint, onlineMode and onlineDelaySeconds fields.
            OrdersSummaryFragment printSummaryFragment = (OrdersSummaryFragment) pagerAdapter.getItem(2);
            printSummaryFragment.loadPreferences();

            String newDoublePrint = String.valueOf(printSummaryFragment.summaryBinding.cbDoublePrint.isChecked());
            String newOnline = String.valueOf(printSummaryFragment.summaryBinding.cbOnLine.isChecked());
            // Delay text that cannot be parsed, including an empty field, counts as 0 seconds. The
            // same rule is applied again when the value is written.
            int newOnlineDelay;
            try {
                newOnlineDelay = Integer.parseInt(printSummaryFragment.summaryBinding.etSendOnlineAfterSeconds.getText().toString());
            } catch (Exception ignored) {
                newOnlineDelay = 0;
            }

            // Online mode, double print and delay are written together only when at least one of
            // them differs from the fragment's values. For example, a delay changed from 0 to 30
            // with both checkboxes untouched still rewrites all three.
            if (!newDoublePrint.equalsIgnoreCase(printSummaryFragment.doublePrint) || !printSummaryFragment.onlineMode.equalsIgnoreCase(newOnline) || newOnlineDelay != printSummaryFragment.onlineDelaySeconds) {
                SettingsManager printManager = new SettingsManager();
                printManager.setOnline(String.valueOf(printSummaryFragment.summaryBinding.cbOnLine.isChecked()));
                printManager.setDoublePrint(String.valueOf(printSummaryFragment.summaryBinding.cbDoublePrint.isChecked()));
                int onlineDelay;
                try {
                    onlineDelay = Integer.parseInt(printSummaryFragment.summaryBinding.etSendOnlineAfterSeconds.getText().toString());
                } catch (Exception ignored) {
                    onlineDelay = 0;
                }
                printManager.setSendOnlineAfterSeconds(onlineDelay);
            }
        }

        // super.onPause runs after the saving, whether or not the save block ran.
        super.onPause();
    }

}

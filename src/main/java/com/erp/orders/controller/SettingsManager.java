/*
 * Keeps the app's configuration in Android SharedPreferences and mirrors it in the Settings object
 * held by the application singleton. loadSettings reads every key from the "SettingsActivity",
 * "Misc" and "RoutesStack" preference files, applies a default for each absent key, migrates two
 * legacy quantity-focus keys, and installs the result as app.settings. After that, each overridden
 * getter reads app.settings, and each overridden setter writes its key to the matching preference
 * file and then updates app.settings, so storage and memory stay in step. Static helpers give
 * key-level access without an instance, including the auth token kept in its own
 * "ContractManagementActivity" file. The getters reflect stored values only after loadSettings has
 * run.
 */
package com.erp.orders.controller;

import android.content.SharedPreferences;

import com.erp.orders.OrdersApplication;
import com.erp.orders.entity.Settings;
import com.erp.orders.misc.ApiConfig;
import com.erp.orders.misc.OrdersHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;

/**
 * Extends Settings only to override its accessors. The overrides shown here never touch the fields
 * this object inherits; every one goes to app.settings instead. As a result, all SettingsManager
 * instances share the same values through the single application object, and a value set through
 * one instance can be read at once through any other.
 */
public final class SettingsManager extends Settings {

    /**
     * Application singleton captured once at construction. Its settings field is the shared
     * in-memory configuration: loadSettings replaces it as a whole, and every getter and setter
     * below delegates to it.
     */
    public final OrdersApplication app;

    /**
     * Reads no preferences and loads nothing. If OrdersApplication.instance is null at this point,
     * app stays null and every instance accessor below fails with a NullPointerException. A caller
     * therefore constructs the manager and then calls loadSettings before relying on any getter.
     */
    public SettingsManager() {
        app = (OrdersApplication) OrdersApplication.instance;
    }

    /**
     * Reads the token from a preference file separate from "SettingsActivity". loadSettings never
     * copies it into app.settings, so every call goes straight to storage. A key that was never
     * written returns the empty string, and so does a token cleared with setAuthToken(null).
     */
    public static String getAuthToken() {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can open the file. Every preference
        // file in this class is opened with the same mode.
        SharedPreferences db_shared_stats = OrdersApplication.instance.getSharedPreferences("ContractManagementActivity", 0);
        return db_shared_stats.getString("authToken", "");
    }

    /**
     * Looks up a per-type integer whose key is "sales" plus ":" plus the type. For example, sotype
     * 3 reads "sales:3". A type that was never stored returns 0. The value lives only in
     * preferences and is not part of app.settings.
     */
    public static int getSalesCount(int sotype) {
        SharedPreferences settings = OrdersApplication.instance.getSharedPreferences("SettingsActivity", 0);
        return settings.getInt("sales" + ":" + sotype, 0);
    }

    /**
     * Reads a string stored under "soaction:" followed by the argument; for example, all = 1 reads
     * "soaction:1". The default is the text "0", not the number. Because the value is read with
     * getString, any writer must use saveString with the same key form. A value written with
     * saveInt under that key would make this read throw ClassCastException.
     */
    public static String getSoAction(int all) {
        SharedPreferences settings = OrdersApplication.instance.getSharedPreferences("SettingsActivity", 0);
        return settings.getString("soaction" + ":" + all, "0");
    }

    /**
     * Writes to the same "ContractManagementActivity" file that getAuthToken reads. apply()
     * updates the in-memory preference map at once and writes to disk in the background, so an
     * immediate getAuthToken already sees the new token. Passing null removes the key, after which
     * getAuthToken returns "".
     */
    public static void setAuthToken(String authToken_) {
        SharedPreferences db_shared_stats = OrdersApplication.instance.getSharedPreferences("ContractManagementActivity", 0);
        SharedPreferences.Editor editor = db_shared_stats.edit();
        editor.putString("authToken", authToken_);
        editor.apply();
    }

    /**
     * Stores the second argument under the key derived from the first. For example,
     * setSalesCount(3, 7) writes 7 to "sales:3", and getSalesCount(3) then returns 7. Despite its
     * name, the soaction parameter is the stored count. The key form here must stay identical to
     * the one in getSalesCount, or the two stop meeting.
     */
    public static void setSalesCount(int sotype, int soaction) {
        SharedPreferences settings = OrdersApplication.instance.getSharedPreferences("SettingsActivity", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("sales" + ":" + sotype, soaction);
        editor.apply();
    }


    /**
     * Generic int writer into "SettingsActivity", used by every int setter below. The argument
     * order is value first and key second, the reverse of saveString and saveBoolean. The key must
     * be spelled exactly as loadSettings reads it; a misspelt key is saved but never loaded, so
     * the setting falls back to its default on the next load.
     */
    public static void saveInt(int value, String index) {
        SharedPreferences settings = OrdersApplication.instance.getSharedPreferences("SettingsActivity", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(index, value);
        editor.apply();
    }

    /**
     * Key first, value second. A key written here must always be read back with getString.
     * SharedPreferences keeps the stored type, and reading a string key with getInt or getBoolean
     * throws ClassCastException. This matters because many flags in loadSettings, such as "online"
     * and "showQty2", are stored as the text "true" or "false" rather than as booleans.
     */
    public static void saveString(String index, String value) {
        SharedPreferences settings = OrdersApplication.instance.getSharedPreferences("SettingsActivity", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(index, value);
        editor.apply();
    }

    /**
     * Writes a real boolean, the type loadSettings expects for keys such as "appIsOpen" and
     * "binMode". Each of these helpers opens its own editor and applies it. A run of setter calls
     * therefore issues one apply per value rather than one batched write.
     */
    public static void saveBoolean(String index, boolean value) {
        SharedPreferences settings = OrdersApplication.instance.getSharedPreferences("SettingsActivity", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(index, value);
        editor.apply();
    }

    /**
     * Rebuilds the whole in-memory configuration from storage. It fills a fresh base Settings
     * object rather than calling this class's setters, because the overriding setters would write
     * every value straight back to preferences; the base setters only assign fields. The finished
     * object replaces app.settings in one assignment at the end, so code that kept a reference to
     * the previous Settings object goes on seeing the old values. Apart from the WMS migration,
     * this method writes nothing to storage.
     */
    public final void loadSettings() {

        // A plain Settings, not a SettingsManager, so each setts.setX call below assigns a field
        // in memory and persists nothing.
        Settings setts = new Settings();

        // Most keys come from this file; "Misc" and "RoutesStack" are read near the end. The
        // default passed to each getter applies only while its key is absent. On a fresh install,
        // for example, decimal reads 2 and gpsAccuracy reads 100. Once a setter has stored a
        // value, that value wins on every later load.
        SharedPreferences settings = OrdersApplication.instance.getSharedPreferences("SettingsActivity", 0);

        setts.setAppIsOpen(settings.getBoolean("appIsOpen", false));
        setts.setErrorCounter(settings.getInt("errorCounter", 0));
        setts.setFindocsda(settings.getString("findocsda", ""));
        setts.setTrucksno(settings.getString("trucksno", ""));
        setts.setHasGpsInCustomers(settings.getBoolean("hasGpsInCustomers", false));
        // Must be loaded before the migration block below, which tests setts.getLicenseType() == 2
        // to decide whether the WMS key is migrated. Moving this line after that block would make
        // the test always see the initial value of the fresh object.
        setts.setLicenseType(settings.getInt("licenseType", 0));
        setts.setSocash(settings.getInt("socash", 0));
        setts.setWhouse1(settings.getInt("whouse1", 0));
        setts.setCreditControl(settings.getInt("creditControl", 0));
        setts.setSeriesRec(settings.getInt("seriesRec", 0));
        setts.setSeriesCheckThird(settings.getInt("seriesCheckThird", 0));
        setts.setSeriesExchangeThird(settings.getInt("seriesExchangeThird", 0));
        setts.setSeriesCheck(settings.getInt("seriesCheck", 0));
        setts.setSeriesCheckOwn(settings.getInt("seriesCheckOwn", 0));
        setts.setSeriesExchange(settings.getInt("seriesExchange", 0));
        setts.setSeriesExchangeOwn(settings.getInt("seriesExchangeOwn", 0));
        setts.setCreditCards(settings.getInt("creditCards", 0));
        setts.setPriceFromSpcs(settings.getInt("priceFromSpcs", 0));
        setts.setDaysWithoutSync(settings.getInt("daysWithoutSync", 0));
        setts.setDaysDataClear(settings.getInt("daysDataClear", 0));
        setts.setDecimal(settings.getInt("decimal", 2));
        setts.setMtrmd(settings.getInt("mtrmd", 1));
        setts.setGpsAccuracy(settings.getInt("gpsAccuracy", 100));
        setts.setMockLocationCount(settings.getInt("mockLocationCount", 0));
        setts.setForceEditValues(settings.getBoolean("forceEditValues", false));
        setts.setForceEditDiscounts(settings.getBoolean("forceEditDiscounts", false));
        // Read as a string with the default text "false", so callers compare strings rather than
        // booleans. The same holds for clearScreen, the showQty2 keys, orderBy, disc2, disc3 and
        // the other flags read with getString in this method.
        setts.setOnline(settings.getString("online", "false"));
        setts.setWhouseForm(settings.getInt("whouseForm", 0));
        setts.setTrdtrnForm(settings.getInt("trdtrnForm", 0));
        setts.setClearScreen(settings.getString("clearScreen", "true"));
        setts.setMetritoisCode(settings.getString("metritoisCode", ""));
        setts.setHasCosts(settings.getBoolean("hasCosts", false));
        setts.setHasMail(settings.getBoolean("hasMail", false));
        // The customer default is 55, unlike salesman on the next line, which defaults to 0. A
        // device that never stored "customer" loads 55.
        setts.setCustomer(settings.getInt("customer", 55));
        setts.setSalesman(settings.getInt("salesman", 0));
        setts.setSyncMode(settings.getString("syncMode", "normal"));
        setts.setNewCustomerXml(settings.getString("newCustomerXml", ""));
        setts.setEncoding(settings.getString("encoding", "csISOLatinGreek"));
        setts.setTotalSalesQuery(settings.getString("totalSalesQuery", ""));
        setts.setItemQueriesCode(settings.getString("itemQueriesCode", ""));
        setts.setBarcodeRules(settings.getString("barcodeRules", ""));
        setts.setQuestionnaireShowSelection(settings.getString("questionnaireShowSelection", "soactionEnd"));
        setts.setItemExtraQuery(settings.getString("itemExtraQuery", ""));
        setts.setShowItemsOnGallery(settings.getString("showItemsOnGallery", "false"));
        setts.setPrinterPort(settings.getString("printerPort", ""));
        setts.setPrinterType(settings.getString("printerType", "star"));
        setts.setCodePage(settings.getString("codePage", "8859-7"));
        setts.setSalesPrintTypeSelection(settings.getInt("salesPrintTypeSelection", 0));
        setts.setPlafonWarning(settings.getInt("plafonWarning", 0));
        setts.setShowQty2(settings.getString("showQty2", "false"));
        setts.setShowQty2Cart(settings.getString("showQty2Cart", "false"));
        setts.setShowQty2Item(settings.getString("showQty2Item", "true"));
        // Legacy migration. The old "qty2Focus" value is translated only when that key exists and
        // "qtyFocusOnNewItem" has never been written. The old key holds a string parsed with
        // Boolean.parseBoolean, so only the text "true", ignoring case, counts as checked: it maps
        // to "MASTER_CASE", and anything else maps to "UNIT". This branch changes memory only, so
        // it runs again on every load until something stores qtyFocusOnNewItem.
        if (settings.contains("qty2Focus") && !settings.contains("qtyFocusOnNewItem")) {
            // Migrate from old setting
            boolean wasChecked = Boolean.parseBoolean(settings.getString("qty2Focus", "false"));
            setts.setQtyFocusOnNewItem(wasChecked ? "MASTER_CASE" : "UNIT");
        } else {
            // The normal path: the stored focus value, or "UNIT" when neither the new key nor the
            // legacy key exists.
            setts.setQtyFocusOnNewItem(settings.getString("qtyFocusOnNewItem", "UNIT"));
        }
        // License type 2 is the only case in which the WMS legacy key is honoured. With any other
        // license type that key is left in storage untouched.
        boolean isWmsFlow = setts.getLicenseType() == 2;
        // Runs after the block above and overrides its result, so with license type 2 this key
        // takes precedence over both qty2Focus and a stored qtyFocusOnNewItem. Unlike qty2Focus,
        // this key was stored as a boolean and is read with getBoolean. Example: licenseType 2
        // with wmsQty2Focus true yields "MASTER_CASE".
        if (settings.contains("wmsQty2Focus") && isWmsFlow) {
            // Migrate from old setting
            boolean wasChecked = settings.getBoolean("wmsQty2Focus", false);
            String qtyFocusOnNewItem = wasChecked ? "MASTER_CASE" : "UNIT";
            setts.setQtyFocusOnNewItem(qtyFocusOnNewItem);
            // Persists the migrated value and deletes the old key in a single editor, so this
            // migration happens once. On the next load the key is gone, this block is skipped, and
            // the earlier branch reads "MASTER_CASE" or "UNIT" from qtyFocusOnNewItem. The editor
            // is used directly because setts is a plain Settings whose setter persists nothing.
            settings.edit().putString("qtyFocusOnNewItem", qtyFocusOnNewItem).remove("wmsQty2Focus").apply();
        }
        setts.setOrderBy(settings.getString("orderBy", "false"));
        setts.setDisc2(settings.getString("disc2", "false"));
        setts.setReceiptForm(settings.getInt("receiptForm", 0));
        setts.setReceiptReprintMode(settings.getInt("receiptReprintMode", 1));
        setts.setForceReceiptEdit(settings.getBoolean("forceReceiptEdit", false));
        setts.setDisc3(settings.getString("disc3", "false"));
        setts.setShowLbal(settings.getString("showLbal", "false"));
        setts.setShowZeroBalances(settings.getString("showZeroBalances", "true"));
        setts.setLbalType(settings.getString("lbalType", "trdrLbal"));
        setts.setAlwaysShowCustomerKeyboard(settings.getString("alwaysShowCustomerKeyboard", "false"));
        setts.setShowMovesThatModifyBalance(settings.getString("showMovesThatModifyBalance", "true"));
        setts.setOpenCustomerIfOneResult(settings.getString("openCustomerIfOneResult", "false"));
        setts.setAutoGetPendingSales(settings.getBoolean("autoGetPendingSales", false));
        setts.setUpdateOnlyCurrentScreen(settings.getString("updateOnlyCurrentScreen", "false"));
        setts.setClosedKeyboardOnNewItem(settings.getString("closedKeyboardOnNewItem", "false"));
        setts.setAlwaysShowOtherItemData(settings.getString("alwaysShowOtherItemData", "false"));
        setts.setGeneralBal(settings.getString("generalBal", "true"));
        setts.setBranchBal(settings.getString("branchBal", "true"));
        setts.setDemandBal(settings.getString("demandBal", "false"));
        setts.setDemandBalBranch(settings.getBoolean("demandBalBranch", false));
        // Numeric-looking but stored as a string, with the default "100". Its setter must keep
        // writing a string for this read to succeed, and a caller doing arithmetic with it has to
        // parse it first.
        setts.setDistanceMeters(settings.getString("distanceMeters", "100"));
        setts.setItemViewNameSelection(settings.getString("itemViewNameSelection", "mtrl.name"));
        setts.setItemViewNameSelection2(settings.getString("itemViewNameSelection2", "mtrl.mtrlotCode"));
        setts.setItemViewNameSelection3(settings.getString("itemViewNameSelection3", ""));
        // Defaults when absent: search fields 1 to 3 read "x_mtrl.name", "x_mtrl.code" and
        // "x_mtrl.barcode", and field 4 reads "". The matching Op keys below default to "like" for
        // fields 1 to 3 and "=" for field 4. Each field and its operator are separate keys, so
        // changing one leaves the other as stored.
        setts.setMtrlSearchFld1(settings.getString("mtrlSearchFld1", "x_mtrl.name"));
        setts.setMtrlSearchFld2(settings.getString("mtrlSearchFld2", "x_mtrl.code"));
        setts.setMtrlSearchFld3(settings.getString("mtrlSearchFld3", "x_mtrl.barcode"));
        setts.setMtrlSearchFld4(settings.getString("mtrlSearchFld4", ""));
        setts.setMtrlSearchFld1Op(settings.getString("mtrlSearchFld1Op", "like"));
        setts.setMtrlSearchFld2Op(settings.getString("mtrlSearchFld2Op", "like"));
        setts.setMtrlSearchFld3Op(settings.getString("mtrlSearchFld3Op", "like"));
        setts.setMtrlSearchFld4Op(settings.getString("mtrlSearchFld4Op", "="));
        // The lot sort field and its direction are two keys, defaulting to "mtrlotExpDate" and
        // "DESC". They are stored and loaded independently.
        setts.setMtrlotSortFld(settings.getString("mtrlotSortFld", "mtrlotExpDate"));
        setts.setMtrlotSortFldOp(settings.getString("mtrlotSortFldOp", "DESC"));
        setts.setAllowOrientationChange(settings.getBoolean("allowOrientationChange", false));
        setts.setUpdateOnlyCurrentItem(settings.getBoolean("updateOnlyCurrentItem", false));
        setts.setCustomerFirstView(settings.getInt("customerFirstView", 0));
        setts.setCustomersPos(settings.getInt("customersPos", 0));
        setts.setMtrlListTextSize(settings.getInt("mtrlListTextSize", 0));
        setts.setCorrectQuestionsNum(settings.getInt("correctQuestionsNum", 28));
        setts.setOrderByTimeDesc(settings.getString("orderByTimeDesc", "false"));
        setts.setMtrlinesLimit(settings.getInt("mtrlinesLimit", 100));
        setts.setForceEditFinalDis(settings.getBoolean("forceEditFinalDis", false));
        setts.setUID(settings.getString("UID", ""));
        setts.setDayOfLastSync(settings.getString("dayOfLastSync", ""));
        setts.setDayOfLastSendSync(settings.getString("dayOfLastSendSync", ""));
        setts.setNumericKeyb(settings.getString("numericKeyb", "false"));
        setts.setSocarrier(settings.getString("socarrier", "-1"));
        setts.setReturnToSearch(settings.getString("returnToSearch", "false"));
        setts.setRememberItemActivity(settings.getString("rememberItemActivity", "false"));
        setts.setAlwaysShownKeyboard(settings.getString("alwaysShownKeyboard", "false"));
        setts.setOpenDialogIfOneItemResult(settings.getString("openDialogIfOneItemResult", "false"));
        setts.setNavigate(settings.getString("navigate", "google"));
        setts.setCrmImageHeight(settings.getInt("crmImageHeight", 1200));
        // Kept as one comma-separated string with the default "1,3,4". This method does not split
        // it; a caller that needs the separate values parses the text itself.
        setts.setRouteCustomersStatus(settings.getString("routeCustomersStatus", "1,3,4"));
        setts.setDoublePrint(settings.getString("doublePrint", "false"));
        setts.setShowBranchNameInLists(settings.getBoolean("showBranchNameInLists", false));
        setts.setWmsShowLineMtrlCode(settings.getBoolean("wmsShowLineMtrlCode", false));
        setts.setWmsOrderByTimeDesc(settings.getBoolean("wmsOrderByTimeDesc", false));
        setts.setForceRecDateEdit(settings.getBoolean("forceRecDateEdit", false));
        setts.setReceiptsPrintTypeSelection(settings.getInt("receiptsPrintTypeSelection", 0));
        // Both flags default to true. On a fresh install they read as valid until a setter stores
        // false.
        setts.setValidSync(settings.getBoolean("validSync", true));
        setts.setValidJS(settings.getBoolean("validJS", true));
        setts.setSendOnlineAfterSeconds(settings.getInt("sendOnlineAfterSeconds", 0));

        SimpleDateFormat sdf = OrdersHelper.dayMonthYearFormat;
        // generate SearchField config JSON string default value
        Gson gson = new GsonBuilder().create();
        String customerSearchFields = "";
        // If building or serialising the search fields throws, the stack trace is printed and the
        // fallback stays the empty string. On a device with no stored value, customerSearchFields
        // then loads as "".
        try {
            customerSearchFields = gson.toJson(OrdersHelper.buildSearchFields());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON above is only a fallback. A stored customerSearchFields string is returned as
        // it is, even when it is empty.
        setts.setCustomerSearchFields(settings.getString("customerSearchFields", customerSearchFields));

        setts.setPromptEmailReceiverFromFindocsList(settings.getBoolean("promptEmailReceiverFromFindocsList", false));
        setts.setDaysWithErrorFindocs(settings.getInt("daysWithErrorFindocs", 30));
        setts.setShowCustomerNameAtSalesReceiptsScreens(settings.getBoolean("showCustomerNameAtSalesReceiptsScreens", false));

        setts.setTpdErrorCodes(settings.getString("tpdErrorCodes", ""));
        setts.setTelnetCameraIp(settings.getString("telnetCameraIp", ""));
        setts.setWmsScreenType(settings.getInt("wmsScreenType", 0));
        setts.setSearchItemsWithEnter(settings.getBoolean("searchItemsWithEnter", false));
        setts.setShowWmsMtrlotExpDate(settings.getBoolean("showWmsMtrlotExpDate", false));

        // The default is the first entry of ApiConfig.barcodeLabels, cast to String. Like the JSON
        // default above, this expression is evaluated on every load, whether or not the key is
        // stored.
        setts.setQtyCompletionStrategy(settings.getString("qtyCompletionStrategy", (String) ApiConfig.barcodeLabels.get(0)));
        setts.setSalesVisitWeekNum(settings.getInt("salesVisitWeekNum", 0));
        setts.setMustScanFirstAllOpenCustomerContainers(settings.getBoolean("mustScanFirstAllOpenCustomerContainers", false));
        setts.setDisplayCurrentInventory(settings.getBoolean("displayCurrentInventory", false));
        setts.setShowPermanentDialogAfterDownloadData(settings.getBoolean("showPermanentDialogAfterDownloadData", false));

        setts.setReceiptListForm(settings.getInt("receiptListForm", 0));
        setts.setPlayCustomSoundOnWmsScan(settings.getBoolean("playCustomSoundOnWmsScan", false));
        setts.setMustScanMtrPlaceBeforePickup(settings.getBoolean("mustScanMtrPlaceBeforePickup", false));
        // These two preference keys start with "is" ("isVivaActive" and "isScanOnDeliveryActive"),
        // while the setter names do not. setVivaActive and setScanOnDeliveryActive write these
        // same keys, and any new reader must use them exactly. isVivaActive defaults to true,
        // scanOnDelivery to false.
        setts.setVivaActive(settings.getBoolean("isVivaActive", true));
        setts.setScanOnDeliveryActive(settings.getBoolean("isScanOnDeliveryActive", false));
        setts.setBinMode(settings.getBoolean("binMode", false));

        setts.setMustScanContainerPlaceAfterPickup(settings.getBoolean("mustScanContainerPlaceAfterPickup", false));
        setts.setKeepOnlyMtrlsOfFindoc(settings.getBoolean("keepOnlyMtrlsOfFindoc", false));
        // hasDefaultDeliveryDate defaults to true, and downloadImages below is an int defaulting
        // to 1. Both keep those values until their setters store something else.
        setts.setHasDefaultDeliveryDate(settings.getBoolean("hasDefaultDeliveryDate", true));

        setts.setDownloadImages(settings.getInt("downloadImages", 1));

        setts.setAlwaysShowItemOptions(settings.getBoolean("alwaysShowItemOptions", false));
        setts.setDeviceName(settings.getString("deviceName", ""));

        setts.setPrsnName(settings.getString("prsnName", ""));
        setts.setPrcmtrUnit(settings.getInt("prcmtrUnit", 0));

        setts.setCustomDemoSyncSubdomain(settings.getString("customDemoSyncSubdomain", ""));

        // The second file holds four values. setHasGoneToImages, setResult, setCloneVersion and
        // setUpdateVersion write them directly here, because saveBoolean and saveString always
        // target "SettingsActivity".
        SharedPreferences settingsOther = OrdersApplication.instance.getSharedPreferences("Misc", 0);

        setts.setHasGoneToImages(settingsOther.getBoolean("hasGoneToImages", false));
        setts.setResult(settingsOther.getString("result", ""));
        setts.setCloneVersion(settingsOther.getString("cloneVersion", ""));
        setts.setUpdateVersion(settingsOther.getString("updateVersion", ""));

        // The third file holds the values that setFromSearch, setTrdr, setTrdbranch, setIndex and
        // setSearchNumber write. trdr and trdbranch are strings defaulting to "", and index and
        // searchNumber are ints defaulting to 0.
        SharedPreferences routes_settings = OrdersApplication.instance.getSharedPreferences("RoutesStack", 0);

        setts.setFromSearch(routes_settings.getBoolean("fromSearch", false));
        setts.setTrdr(routes_settings.getString("trdr", ""));
        setts.setTrdbranch(routes_settings.getString("trdbranch", ""));
        setts.setIndex(routes_settings.getInt("index", 0));
        setts.setSearchNumber(routes_settings.getInt("searchNumber", 0));

        // The single point where the new configuration becomes visible. Until this line
        // app.settings still holds the earlier object, so getters called during loading see
        // earlier values. From here on, every getter in this class reads the freshly loaded
        // object.
        app.settings = setts;
    }

    /**
     * Like every getter in this class, returns the value held in app.settings rather than reading
     * preferences. It reflects the last loadSettings, or any later setter call made through any
     * SettingsManager instance.
     */
    @Override
    public boolean isAppIsOpen() {
        return app.settings.isAppIsOpen();
    }

    /**
     * Like every setter in this class, writes storage first and memory second. Both steps are
     * needed. Without the save, the next loadSettings would restore the old stored value; without
     * the in-memory update, getters would keep returning the old value until the next load.
     */
    @Override
    public void setAppIsOpen(boolean appIsOpen) {
        saveBoolean("appIsOpen", appIsOpen);
        app.settings.setAppIsOpen(appIsOpen);
    }

    @Override
    public int getErrorCounter() {
        return app.settings.getErrorCounter();
    }

    /**
     * The value passed replaces the stored one; nothing here adds to the counter. A caller that
     * counts reads getErrorCounter, adds one, and passes the result: 4 becomes 5 under
     * "errorCounter".
     */
    @Override
    public void setErrorCounter(int errorCounter) {
        saveInt(errorCounter, "errorCounter");
        app.settings.setErrorCounter(errorCounter);
    }

    @Override
    public String getFindocsda() {
        return app.settings.getFindocsda();
    }

    @Override
    public void setFindocsda(String findocsda) {
        saveString("findocsda", findocsda);
        app.settings.setFindocsda(findocsda);
    }

    @Override
    public String getTrucksno() {
        return app.settings.getTrucksno();
    }

    @Override
    public void setTrucksno(String trucksno) {
        saveString("trucksno", trucksno);
        app.settings.setTrucksno(trucksno);
    }

    @Override
    public boolean isHasGpsInCustomers() {
        return app.settings.isHasGpsInCustomers();
    }

    @Override
    public void setHasGpsInCustomers(boolean hasGpsInCustomers) {
        saveBoolean("hasGpsInCustomers", hasGpsInCustomers);
        app.settings.setHasGpsInCustomers(hasGpsInCustomers);
    }

    @Override
    public int getLicenseType() {
        return app.settings.getLicenseType();
    }

    /**
     * Storing a new license type does not re-run the WMS quantity-focus migration. loadSettings
     * checks for type 2 only while it runs, so a change to 2 affects that migration only from the
     * next load.
     */
    @Override
    public void setLicenseType(int licenseType) {
        saveInt(licenseType, "licenseType");
        app.settings.setLicenseType(licenseType);
    }

    @Override
    public int getSocash() {
        return app.settings.getSocash();
    }

    @Override
    public void setSocash(int socash) {
        saveInt(socash, "socash");
        app.settings.setSocash(socash);
    }

    @Override
    public int getWhouse1() {
        return app.settings.getWhouse1();
    }

    @Override
    public void setWhouse1(int whouse1) {
        saveInt(whouse1, "whouse1");
        app.settings.setWhouse1(whouse1);
    }

    @Override
    public int getCreditControl() {
        return app.settings.getCreditControl();
    }

    @Override
    public void setCreditControl(int creditControl) {
        saveInt(creditControl, "creditControl");
        app.settings.setCreditControl(creditControl);
    }

    @Override
    public int getSeriesRec() {
        return app.settings.getSeriesRec();
    }

    @Override
    public void setSeriesRec(int seriesRec) {
        saveInt(seriesRec, "seriesRec");
        app.settings.setSeriesRec(seriesRec);
    }

    @Override
    public int getSeriesCheckThird() {
        return app.settings.getSeriesCheckThird();
    }

    @Override
    public void setSeriesCheckThird(int seriesCheckThird) {
        saveInt(seriesCheckThird, "seriesCheckThird");
        app.settings.setSeriesCheckThird(seriesCheckThird);
    }

    @Override
    public int getSeriesExchangeThird() {
        return app.settings.getSeriesExchangeThird();
    }

    @Override
    public void setSeriesExchangeThird(int seriesExchangeThird) {
        saveInt(seriesExchangeThird, "seriesExchangeThird");
        app.settings.setSeriesExchangeThird(seriesExchangeThird);
    }

    @Override
    public int getSeriesCheck() {
        return app.settings.getSeriesCheck();
    }

    @Override
    public void setSeriesCheck(int seriesCheck) {
        saveInt(seriesCheck, "seriesCheck");
        app.settings.setSeriesCheck(seriesCheck);
    }

    @Override
    public int getSeriesCheckOwn() {
        return app.settings.getSeriesCheckOwn();
    }

    @Override
    public void setSeriesCheckOwn(int seriesCheckOwn) {
        saveInt(seriesCheckOwn, "seriesCheckOwn");
        app.settings.setSeriesCheckOwn(seriesCheckOwn);
    }

    @Override
    public int getSeriesExchange() {
        return app.settings.getSeriesExchange();
    }

    @Override
    public void setSeriesExchange(int seriesExchange) {
        saveInt(seriesExchange, "seriesExchange");
        app.settings.setSeriesExchange(seriesExchange);
    }

    @Override
    public int getSeriesExchangeOwn() {
        return app.settings.getSeriesExchangeOwn();
    }

    @Override
    public void setSeriesExchangeOwn(int seriesExchangeOwn) {
        saveInt(seriesExchangeOwn, "seriesExchangeOwn");
        app.settings.setSeriesExchangeOwn(seriesExchangeOwn);
    }

    @Override
    public int getCreditCards() {
        return app.settings.getCreditCards();
    }

    @Override
    public void setCreditCards(int creditCards) {
        saveInt(creditCards, "creditCards");
        app.settings.setCreditCards(creditCards);
    }

    @Override
    public int getPriceFromSpcs() {
        return app.settings.getPriceFromSpcs();
    }

    @Override
    public void setPriceFromSpcs(int priceFromSpcs) {
        saveInt(priceFromSpcs, "priceFromSpcs");
        app.settings.setPriceFromSpcs(priceFromSpcs);
    }

    @Override
    public int getDaysWithoutSync() {
        return app.settings.getDaysWithoutSync();
    }

    @Override
    public void setDaysWithoutSync(int daysWithoutSync) {
        saveInt(daysWithoutSync, "daysWithoutSync");
        app.settings.setDaysWithoutSync(daysWithoutSync);
    }

    @Override
    public int getDaysDataClear() {
        return app.settings.getDaysDataClear();
    }

    @Override
    public void setDaysDataClear(int daysDataClear) {
        saveInt(daysDataClear, "daysDataClear");
        app.settings.setDaysDataClear(daysDataClear);
    }

    @Override
    public int getDecimal() {
        return app.settings.getDecimal();
    }

    /**
     * Replaces the default of 2 that loadSettings uses when the key is absent. No range check
     * happens here, so any int, including a negative one, is stored and later loaded back
     * unchanged.
     */
    @Override
    public void setDecimal(int decimal) {
        saveInt(decimal, "decimal");
        app.settings.setDecimal(decimal);
    }

    @Override
    public int getMtrmd() {
        return app.settings.getMtrmd();
    }

    @Override
    public void setMtrmd(int mtrmd) {
        saveInt(mtrmd, "mtrmd");
        app.settings.setMtrmd(mtrmd);
    }

    @Override
    public int getGpsAccuracy() {
        return app.settings.getGpsAccuracy();
    }

    /**
     * Replaces the default of 100 that loadSettings uses for "gpsAccuracy". The stored int is
     * loaded back exactly as written.
     */
    @Override
    public void setGpsAccuracy(int gpsAccuracy) {
        saveInt(gpsAccuracy, "gpsAccuracy");
        app.settings.setGpsAccuracy(gpsAccuracy);
    }

    @Override
    public int getMockLocationCount() {
        return app.settings.getMockLocationCount();
    }

    /**
     * Stores an absolute count under "mockLocationCount" (default 0). Resetting it means passing 0
     * explicitly.
     */
    @Override
    public void setMockLocationCount(int mockLocationCount) {
        saveInt(mockLocationCount, "mockLocationCount");
        app.settings.setMockLocationCount(mockLocationCount);
    }

    @Override
    public boolean isForceEditValues() {
        return app.settings.isForceEditValues();
    }

    @Override
    public void setForceEditValues(boolean forceEditValues) {
        saveBoolean("forceEditValues", forceEditValues);
        app.settings.setForceEditValues(forceEditValues);
    }

    @Override
    public boolean isForceEditDiscounts() {
        return app.settings.isForceEditDiscounts();
    }

    @Override
    public void setForceEditDiscounts(boolean forceEditDiscounts) {
        saveBoolean("forceEditDiscounts", forceEditDiscounts);
        app.settings.setForceEditDiscounts(forceEditDiscounts);
    }

    /**
     * Returns the "online" text as stored. loadSettings supplies "false" only when the key was
     * never written.
     */
    @Override
    public String getOnline() {
        return app.settings.getOnline();
    }

    /**
     * Stores exactly the text given, and nothing here normalises it to "true" or "false". Because
     * loadSettings reads the key with getString, it must always be saved as a string.
     */
    @Override
    public void setOnline(String online) {
        saveString("online", online);
        app.settings.setOnline(online);
    }

    @Override
    public int getWhouseForm() {
        return app.settings.getWhouseForm();
    }

    @Override
    public void setWhouseForm(int whouseForm) {
        saveInt(whouseForm, "whouseForm");
        app.settings.setWhouseForm(whouseForm);
    }

    @Override
    public int getTrdtrnForm() {
        return app.settings.getTrdtrnForm();
    }

    @Override
    public void setTrdtrnForm(int trdtrnForm) {
        saveInt(trdtrnForm, "trdtrnForm");
        app.settings.setTrdtrnForm(trdtrnForm);
    }

    @Override
    public String getClearScreen() {
        return app.settings.getClearScreen();
    }

    @Override
    public void setClearScreen(String clearScreen) {
        saveString("clearScreen", clearScreen);
        app.settings.setClearScreen(clearScreen);
    }

    @Override
    public String getMetritoisCode() {
        return app.settings.getMetritoisCode();
    }

    @Override
    public void setMetritoisCode(String metritoisCode) {
        saveString("metritoisCode", metritoisCode);
        app.settings.setMetritoisCode(metritoisCode);
    }

    @Override
    public boolean getHasCosts() {
        return app.settings.getHasCosts();
    }

    @Override
    public void setHasCosts(boolean hasCosts) {
        saveBoolean("hasCosts", hasCosts);
        app.settings.setHasCosts(hasCosts);
    }

    @Override
    public boolean getHasMail() {
        return app.settings.getHasMail();
    }

    @Override
    public void setHasMail(boolean hasMail) {
        saveBoolean("hasMail", hasMail);
        app.settings.setHasMail(hasMail);
    }

    @Override
    public int getCustomer() {
        return app.settings.getCustomer();
    }

    /**
     * Replaces the 55 that loadSettings falls back on for "customer". After this call, later loads
     * return the stored value instead.
     */
    @Override
    public void setCustomer(int customer) {
        saveInt(customer, "customer");
        app.settings.setCustomer(customer);
    }

    @Override
    public int getSalesman() {
        return app.settings.getSalesman();
    }

    @Override
    public void setSalesman(int salesman) {
        saveInt(salesman, "salesman");
        app.settings.setSalesman(salesman);
    }

    @Override
    public String getSyncMode() {
        return app.settings.getSyncMode();
    }

    @Override
    public void setSyncMode(String syncMode) {
        saveString("syncMode", syncMode);
        app.settings.setSyncMode(syncMode);
    }

    @Override
    public String getNewCustomerXml() {
        return app.settings.getNewCustomerXml();
    }

    @Override
    public void setNewCustomerXml(String newCustomerXml) {
        saveString("newCustomerXml", newCustomerXml);
        app.settings.setNewCustomerXml(newCustomerXml);
    }

    @Override
    public String getEncoding() {
        return app.settings.getEncoding();
    }

    @Override
    public void setEncoding(String encoding) {
        saveString("encoding", encoding);
        app.settings.setEncoding(encoding);
    }

    @Override
    public String getTotalSalesQuery() {
        return app.settings.getTotalSalesQuery();
    }

    @Override
    public void setTotalSalesQuery(String totalSalesQuery) {
        saveString("totalSalesQuery", totalSalesQuery);
        app.settings.setTotalSalesQuery(totalSalesQuery);
    }

    @Override
    public String getItemQueriesCode() {
        return app.settings.getItemQueriesCode();
    }

    @Override
    public void setItemQueriesCode(String itemQueriesCode) {
        saveString("itemQueriesCode", itemQueriesCode);
        app.settings.setItemQueriesCode(itemQueriesCode);
    }

    @Override
    public String getBarcodeRules() {
        return app.settings.getBarcodeRules();
    }

    @Override
    public void setBarcodeRules(String barcodeRules) {
        saveString("barcodeRules", barcodeRules);
        app.settings.setBarcodeRules(barcodeRules);
    }

    @Override
    public String getQuestionnaireShowSelection() {
        return app.settings.getQuestionnaireShowSelection();
    }

    @Override
    public void setQuestionnaireShowSelection(String questionnaireShowSelection) {
        saveString("questionnaireShowSelection", questionnaireShowSelection);
        app.settings.setQuestionnaireShowSelection(questionnaireShowSelection);
    }

    @Override
    public String getItemExtraQuery() {
        return app.settings.getItemExtraQuery();
    }

    @Override
    public void setItemExtraQuery(String itemExtraQuery) {
        saveString("itemExtraQuery", itemExtraQuery);
        app.settings.setItemExtraQuery(itemExtraQuery);
    }

    @Override
    public String getShowItemsOnGallery() {
        return app.settings.getShowItemsOnGallery();
    }

    @Override
    public void setShowItemsOnGallery(String showItemsOnGallery) {
        saveString("showItemsOnGallery", showItemsOnGallery);
        app.settings.setShowItemsOnGallery(showItemsOnGallery);
    }

    @Override
    public String getPrinterPort() {
        return app.settings.getPrinterPort();
    }

    @Override
    public void setPrinterPort(String printerPort) {
        saveString("printerPort", printerPort);
        app.settings.setPrinterPort(printerPort);
    }

    @Override
    public String getPrinterType() {
        return app.settings.getPrinterType();
    }

    @Override
    public void setPrinterType(String printerType) {
        saveString("printerType", printerType);
        app.settings.setPrinterType(printerType);
    }

    @Override
    public String getCodePage() {
        return app.settings.getCodePage();
    }

    @Override
    public void setCodePage(String codePage) {
        saveString("codePage", codePage);
        app.settings.setCodePage(codePage);
    }

    @Override
    public int getSalesPrintTypeSelection() {
        return app.settings.getSalesPrintTypeSelection();
    }

    @Override
    public void setSalesPrintTypeSelection(int salesPrintTypeSelection) {
        saveInt(salesPrintTypeSelection, "salesPrintTypeSelection");
        app.settings.setSalesPrintTypeSelection(salesPrintTypeSelection);
    }

    @Override
    public int getPlafonWarning() {
        return app.settings.getPlafonWarning();
    }

    @Override
    public void setPlafonWarning(int plafonWarning) {
        saveInt(plafonWarning, "plafonWarning");
        app.settings.setPlafonWarning(plafonWarning);
    }

    @Override
    public String getShowQty2() {
        return app.settings.getShowQty2();
    }

    @Override
    public void setShowQty2(String showQty2) {
        saveString("showQty2", showQty2);
        app.settings.setShowQty2(showQty2);
    }

    @Override
    public String getShowQty2Cart() {
        return app.settings.getShowQty2Cart();
    }

    @Override
    public void setShowQty2Cart(String showQty2Cart) {
        saveString("showQty2Cart", showQty2Cart);
        app.settings.setShowQty2Cart(showQty2Cart);
    }

    @Override
    public String getShowQty2Item() {
        return app.settings.getShowQty2Item();
    }

    @Override
    public void setShowQty2Item(String showQty2Item) {
        saveString("showQty2Item", showQty2Item);
        app.settings.setShowQty2Item(showQty2Item);
    }

    @Override
    public String getQtyFocusOnNewItem() {
        return app.settings.getQtyFocusOnNewItem();
    }

    /**
     * Writing this key ends the qty2Focus migration, which applies only while "qtyFocusOnNewItem"
     * is absent. For license type 2, the WMS migration can still override it at the next load if
     * "wmsQty2Focus" is present. The values produced in this class are "UNIT" and "MASTER_CASE".
     */
    @Override
    public void setQtyFocusOnNewItem(String qtyFocusOnNewItem) {
        saveString("qtyFocusOnNewItem", qtyFocusOnNewItem);
        app.settings.setQtyFocusOnNewItem(qtyFocusOnNewItem);
    }

    @Override
    public String getOrderBy() {
        return app.settings.getOrderBy();
    }

    @Override
    public void setOrderBy(String orderBy) {
        saveString("orderBy", orderBy);
        app.settings.setOrderBy(orderBy);
    }

    @Override
    public String getDisc2() {
        return app.settings.getDisc2();
    }

    @Override
    public void setDisc2(String disc2) {
        saveString("disc2", disc2);
        app.settings.setDisc2(disc2);
    }

    @Override
    public int getReceiptForm() {
        return app.settings.getReceiptForm();
    }

    @Override
    public void setReceiptForm(int receiptForm) {
        saveInt(receiptForm, "receiptForm");
        app.settings.setReceiptForm(receiptForm);
    }

    @Override
    public int getReceiptReprintMode() {
        return app.settings.getReceiptReprintMode();
    }

    @Override
    public void setReceiptReprintMode(int receiptReprintMode) {
        saveInt(receiptReprintMode, "receiptReprintMode");
        app.settings.setReceiptReprintMode(receiptReprintMode);
    }

    @Override
    public boolean isForceReceiptEdit() {
        return app.settings.isForceReceiptEdit();
    }

    @Override
    public void setForceReceiptEdit(boolean forceReceiptEdit) {
        saveBoolean("forceReceiptEdit", forceReceiptEdit);
        app.settings.setForceReceiptEdit(forceReceiptEdit);
    }

    @Override
    public String getDisc3() {
        return app.settings.getDisc3();
    }

    @Override
    public void setDisc3(String disc3) {
        saveString("disc3", disc3);
        app.settings.setDisc3(disc3);
    }

    @Override
    public String getShowLbal() {
        return app.settings.getShowLbal();
    }

    @Override
    public void setShowLbal(String showLbal) {
        saveString("showLbal", showLbal);
        app.settings.setShowLbal(showLbal);
    }

    @Override
    public String getShowZeroBalances() {
        return app.settings.getShowZeroBalances();
    }

    @Override
    public void setShowZeroBalances(String showZeroBalances) {
        saveString("showZeroBalances", showZeroBalances);
        app.settings.setShowZeroBalances(showZeroBalances);
    }

    @Override
    public String getLbalType() {
        return app.settings.getLbalType();
    }

    @Override
    public void setLbalType(String lbalType) {
        saveString("lbalType", lbalType);
        app.settings.setLbalType(lbalType);
    }

    @Override
    public String getAlwaysShowCustomerKeyboard() {
        return app.settings.getAlwaysShowCustomerKeyboard();
    }

    @Override
    public void setAlwaysShowCustomerKeyboard(String alwaysShowCustomerKeyboard) {
        saveString("alwaysShowCustomerKeyboard", alwaysShowCustomerKeyboard);
        app.settings.setAlwaysShowCustomerKeyboard(alwaysShowCustomerKeyboard);
    }

    @Override
    public String getShowMovesThatModifyBalance() {
        return app.settings.getShowMovesThatModifyBalance();
    }

    @Override
    public void setShowMovesThatModifyBalance(String showMovesThatModifyBalance) {
        saveString("showMovesThatModifyBalance", showMovesThatModifyBalance);
        app.settings.setShowMovesThatModifyBalance(showMovesThatModifyBalance);
    }

    @Override
    public String getOpenCustomerIfOneResult() {
        return app.settings.getOpenCustomerIfOneResult();
    }

    @Override
    public void setOpenCustomerIfOneResult(String openCustomerIfOneResult) {
        saveString("openCustomerIfOneResult", openCustomerIfOneResult);
        app.settings.setOpenCustomerIfOneResult(openCustomerIfOneResult);
    }

    @Override
    public boolean isAutoGetPendingSales() {
        return app.settings.isAutoGetPendingSales();
    }

    @Override
    public void setAutoGetPendingSales(boolean autoGetPendingSales) {
        saveBoolean("autoGetPendingSales", autoGetPendingSales);
        app.settings.setAutoGetPendingSales(autoGetPendingSales);
    }

    @Override
    public String getUpdateOnlyCurrentScreen() {
        return app.settings.getUpdateOnlyCurrentScreen();
    }

    @Override
    public void setUpdateOnlyCurrentScreen(String updateOnlyCurrentScreen) {
        saveString("updateOnlyCurrentScreen", updateOnlyCurrentScreen);
        app.settings.setUpdateOnlyCurrentScreen(updateOnlyCurrentScreen);
    }

    @Override
    public String getClosedKeyboardOnNewItem() {
        return app.settings.getClosedKeyboardOnNewItem();
    }

    @Override
    public void setClosedKeyboardOnNewItem(String closedKeyboardOnNewItem) {
        saveString("closedKeyboardOnNewItem", closedKeyboardOnNewItem);
        app.settings.setClosedKeyboardOnNewItem(closedKeyboardOnNewItem);
    }

    @Override
    public String getAlwaysShowOtherItemData() {
        return app.settings.getAlwaysShowOtherItemData();
    }

    @Override
    public void setAlwaysShowOtherItemData(String alwaysShowOtherItemData) {
        saveString("alwaysShowOtherItemData", alwaysShowOtherItemData);
        app.settings.setAlwaysShowOtherItemData(alwaysShowOtherItemData);
    }

    @Override
    public String getGeneralBal() {
        return app.settings.getGeneralBal();
    }

    @Override
    public void setGeneralBal(String generalBal) {
        saveString("generalBal", generalBal);
        app.settings.setGeneralBal(generalBal);
    }

    @Override
    public String getBranchBal() {
        return app.settings.getBranchBal();
    }

    @Override
    public void setBranchBal(String branchBal) {
        saveString("branchBal", branchBal);
        app.settings.setBranchBal(branchBal);
    }

    @Override
    public String getDemandBal() {
        return app.settings.getDemandBal();
    }

    @Override
    public void setDemandBal(String demandBal) {
        saveString("demandBal", demandBal);
        app.settings.setDemandBal(demandBal);
    }

    @Override
    public boolean getDemandBalBranch() {
        return app.settings.getDemandBalBranch();
    }

    @Override
    public void setDemandBalBranch(boolean demandBalBranch) {
        saveBoolean("demandBalBranch", demandBalBranch);
        app.settings.setDemandBalBranch(demandBalBranch);
    }

    @Override
    public String getDistanceMeters() {
        return app.settings.getDistanceMeters();
    }

    /**
     * Must receive a string, because loadSettings reads "distanceMeters" with getString and the
     * default "100". Passing a number means converting it to text first.
     */
    @Override
    public void setDistanceMeters(String distanceMeters) {
        saveString("distanceMeters", distanceMeters);
        app.settings.setDistanceMeters(distanceMeters);
    }

    @Override
    public String getItemViewNameSelection() {
        return app.settings.getItemViewNameSelection();
    }

    @Override
    public void setItemViewNameSelection(String itemViewNameSelection) {
        saveString("itemViewNameSelection", itemViewNameSelection);
        app.settings.setItemViewNameSelection(itemViewNameSelection);
    }

    @Override
    public String getItemViewNameSelection2() {
        return app.settings.getItemViewNameSelection2();
    }

    @Override
    public void setItemViewNameSelection2(String itemViewNameSelection2) {
        saveString("itemViewNameSelection2", itemViewNameSelection2);
        app.settings.setItemViewNameSelection2(itemViewNameSelection2);
    }

    @Override
    public String getItemViewNameSelection3() {
        return app.settings.getItemViewNameSelection3();
    }

    @Override
    public void setItemViewNameSelection3(String itemViewNameSelection3) {
        saveString("itemViewNameSelection3", itemViewNameSelection3);
        app.settings.setItemViewNameSelection3(itemViewNameSelection3);
    }

    /**
     * Reads the first search field column. Its comparison operator comes from getMtrlSearchFld1Op,
     * a separate key.
     */
    @Override
    public String getMtrlSearchFld1() {
        return app.settings.getMtrlSearchFld1();
    }

    /**
     * Changes only the field. The operator stored under "mtrlSearchFld1Op" stays as it was, so a
     * caller replacing both calls both setters.
     */
    @Override
    public void setMtrlSearchFld1(String mtrlSearchFld1) {
        saveString("mtrlSearchFld1", mtrlSearchFld1);
        app.settings.setMtrlSearchFld1(mtrlSearchFld1);
    }

    @Override
    public String getMtrlSearchFld2() {
        return app.settings.getMtrlSearchFld2();
    }

    @Override
    public void setMtrlSearchFld2(String mtrlSearchFld2) {
        saveString("mtrlSearchFld2", mtrlSearchFld2);
        app.settings.setMtrlSearchFld2(mtrlSearchFld2);
    }

    @Override
    public String getMtrlSearchFld3() {
        return app.settings.getMtrlSearchFld3();
    }

    @Override
    public void setMtrlSearchFld3(String mtrlSearchFld3) {
        saveString("mtrlSearchFld3", mtrlSearchFld3);
        app.settings.setMtrlSearchFld3(mtrlSearchFld3);
    }

    @Override
    public String getMtrlSearchFld4() {
        return app.settings.getMtrlSearchFld4();
    }

    @Override
    public void setMtrlSearchFld4(String mtrlSearchFld4) {
        saveString("mtrlSearchFld4", mtrlSearchFld4);
        app.settings.setMtrlSearchFld4(mtrlSearchFld4);
    }

    @Override
    public String getMtrlSearchFld1Op() {
        return app.settings.getMtrlSearchFld1Op();
    }

    @Override
    public void setMtrlSearchFld1Op(String mtrlSearchFld1Op) {
        saveString("mtrlSearchFld1Op", mtrlSearchFld1Op);
        app.settings.setMtrlSearchFld1Op(mtrlSearchFld1Op);
    }

    @Override
    public String getMtrlSearchFld2Op() {
        return app.settings.getMtrlSearchFld2Op();
    }

    @Override
    public void setMtrlSearchFld2Op(String mtrlSearchFld2Op) {
        saveString("mtrlSearchFld2Op", mtrlSearchFld2Op);
        app.settings.setMtrlSearchFld2Op(mtrlSearchFld2Op);
    }

    @Override
    public String getMtrlSearchFld3Op() {
        return app.settings.getMtrlSearchFld3Op();
    }

    @Override
    public void setMtrlSearchFld3Op(String mtrlSearchFld3Op) {
        saveString("mtrlSearchFld3Op", mtrlSearchFld3Op);
        app.settings.setMtrlSearchFld3Op(mtrlSearchFld3Op);
    }

    @Override
    public String getMtrlSearchFld4Op() {
        return app.settings.getMtrlSearchFld4Op();
    }

    /**
     * Field 4's operator defaults to "=", unlike "like" for fields 1 to 3. This setter replaces
     * that default with whatever text is passed.
     */
    @Override
    public void setMtrlSearchFld4Op(String mtrlSearchFld4Op) {
        saveString("mtrlSearchFld4Op", mtrlSearchFld4Op);
        app.settings.setMtrlSearchFld4Op(mtrlSearchFld4Op);
    }

    @Override
    public String getMtrlotSortFld() {
        return app.settings.getMtrlotSortFld();
    }

    @Override
    public void setMtrlotSortFld(String mtrlotSortFld) {
        saveString("mtrlotSortFld", mtrlotSortFld);
        app.settings.setMtrlotSortFld(mtrlotSortFld);
    }

    @Override
    public String getMtrlotSortFldOp() {
        return app.settings.getMtrlotSortFldOp();
    }

    @Override
    public void setMtrlotSortFldOp(String mtrlotSortFldOp) {
        saveString("mtrlotSortFldOp", mtrlotSortFldOp);
        app.settings.setMtrlotSortFldOp(mtrlotSortFldOp);
    }

    @Override
    public boolean isAllowOrientationChange() {
        return app.settings.isAllowOrientationChange();
    }

    @Override
    public void setAllowOrientationChange(boolean allowOrientationChange) {
        saveBoolean("allowOrientationChange", allowOrientationChange);
        app.settings.setAllowOrientationChange(allowOrientationChange);
    }

    @Override
    public boolean isUpdateOnlyCurrentItem() {
        return app.settings.isUpdateOnlyCurrentItem();
    }

    @Override
    public void setUpdateOnlyCurrentItem(boolean updateOnlyCurrentItem) {
        saveBoolean("updateOnlyCurrentItem", updateOnlyCurrentItem);
        app.settings.setUpdateOnlyCurrentItem(updateOnlyCurrentItem);
    }

    @Override
    public int getCustomerFirstView() {
        return app.settings.getCustomerFirstView();
    }

    @Override
    public void setCustomerFirstView(int customerFirstView) {
        saveInt(customerFirstView, "customerFirstView");
        app.settings.setCustomerFirstView(customerFirstView);
    }

    @Override
    public int getCustomersPos() {
        return app.settings.getCustomersPos();
    }

    @Override
    public void setCustomersPos(int customersPos) {
        saveInt(customersPos, "customersPos");
        app.settings.setCustomersPos(customersPos);
    }

    @Override
    public int getMtrlListTextSize() {
        return app.settings.getMtrlListTextSize();
    }

    @Override
    public void setMtrlListTextSize(int mtrlListTextSize) {
        saveInt(mtrlListTextSize, "mtrlListTextSize");
        app.settings.setMtrlListTextSize(mtrlListTextSize);
    }

    @Override
    public int getCorrectQuestionsNum() {
        return app.settings.getCorrectQuestionsNum();
    }

    @Override
    public void setCorrectQuestionsNum(int correctQuestionsNum) {
        saveInt(correctQuestionsNum, "correctQuestionsNum");
        app.settings.setCorrectQuestionsNum(correctQuestionsNum);
    }

    @Override
    public String getOrderByTimeDesc() {
        return app.settings.getOrderByTimeDesc();
    }

    @Override
    public void setOrderByTimeDesc(String orderByTimeDesc) {
        saveString("orderByTimeDesc", orderByTimeDesc);
        app.settings.setOrderByTimeDesc(orderByTimeDesc);
    }

    /**
     * mtrlinesLimit defaults to 100 in loadSettings when absent. This getter returns the loaded or
     * most recently set value.
     */
    @Override
    public int getMtrlinesLimit() {
        return app.settings.getMtrlinesLimit();
    }

    /**
     * Stores the limit as an int under "mtrlinesLimit". No bounds are applied, so 0 or a negative
     * value is kept and loaded back as is.
     */
    @Override
    public void setMtrlinesLimit(int mtrlinesLimit) {
        saveInt(mtrlinesLimit, "mtrlinesLimit");
        app.settings.setMtrlinesLimit(mtrlinesLimit);
    }

    @Override
    public boolean isForceEditFinalDis() {
        return app.settings.isForceEditFinalDis();
    }

    @Override
    public void setForceEditFinalDis(boolean forceEditFinalDis) {
        saveBoolean("forceEditFinalDis", forceEditFinalDis);
        app.settings.setForceEditFinalDis(forceEditFinalDis);
    }

    @Override
    public String getUID() {
        return app.settings.getUID();
    }

    /**
     * Stored under the upper-case key "UID". Preference keys are case-sensitive, so this spelling
     * must match the read in loadSettings exactly.
     */
    @Override
    public void setUID(String UID) {
        saveString("UID", UID);
        app.settings.setUID(UID);
    }

    @Override
    public String getDayOfLastSync() {
        return app.settings.getDayOfLastSync();
    }

    /**
     * Stored as text, not as a date, and loadSettings defaults it to "". A device that has never
     * saved it reports the empty string. setDayOfLastSendSync below keeps its value the same way
     * under its own key.
     */
    @Override
    public void setDayOfLastSync(String dayOfLastSync) {
        saveString("dayOfLastSync", dayOfLastSync);
        app.settings.setDayOfLastSync(dayOfLastSync);
    }

    @Override
    public String getDayOfLastSendSync() {
        return app.settings.getDayOfLastSendSync();
    }

    @Override
    public void setDayOfLastSendSync(String dayOfLastSendSync) {
        saveString("dayOfLastSendSync", dayOfLastSendSync);
        app.settings.setDayOfLastSendSync(dayOfLastSendSync);
    }

    @Override
    public String getNumericKeyb() {
        return app.settings.getNumericKeyb();
    }

    @Override
    public void setNumericKeyb(String numericKeyb) {
        saveString("numericKeyb", numericKeyb);
        app.settings.setNumericKeyb(numericKeyb);
    }

    @Override
    public String getSocarrier() {
        return app.settings.getSocarrier();
    }

    @Override
    public void setSocarrier(String socarrier) {
        saveString("socarrier", socarrier);
        app.settings.setSocarrier(socarrier);
    }

    @Override
    public String getReturnToSearch() {
        return app.settings.getReturnToSearch();
    }

    @Override
    public void setReturnToSearch(String returnToSearch) {
        saveString("returnToSearch", returnToSearch);
        app.settings.setReturnToSearch(returnToSearch);
    }

    @Override
    public String getRememberItemActivity() {
        return app.settings.getRememberItemActivity();
    }

    @Override
    public void setRememberItemActivity(String rememberItemActivity) {
        saveString("rememberItemActivity", rememberItemActivity);
        app.settings.setRememberItemActivity(rememberItemActivity);
    }

    @Override
    public String getAlwaysShownKeyboard() {
        return app.settings.getAlwaysShownKeyboard();
    }

    @Override
    public void setAlwaysShownKeyboard(String alwaysShownKeyboard) {
        saveString("alwaysShownKeyboard", alwaysShownKeyboard);
        app.settings.setAlwaysShownKeyboard(alwaysShownKeyboard);
    }

    @Override
    public String getOpenDialogIfOneItemResult() {
        return app.settings.getOpenDialogIfOneItemResult();
    }

    @Override
    public void setOpenDialogIfOneItemResult(String openDialogIfOneItemResult) {
        saveString("openDialogIfOneItemResult", openDialogIfOneItemResult);
        app.settings.setOpenDialogIfOneItemResult(openDialogIfOneItemResult);
    }

    @Override
    public String getNavigate() {
        return app.settings.getNavigate();
    }

    @Override
    public void setNavigate(String navigate) {
        saveString("navigate", navigate);
        app.settings.setNavigate(navigate);
    }

    /**
     * loadSettings defaults crmImageHeight to 1200 when the key is absent. This getter returns
     * that value until a different one is set.
     */
    @Override
    public int getCrmImageHeight() {
        return app.settings.getCrmImageHeight();
    }

    @Override
    public void setCrmImageHeight(int crmImageHeight) {
        saveInt(crmImageHeight, "crmImageHeight");
        app.settings.setCrmImageHeight(crmImageHeight);
    }

    @Override
    public String getRouteCustomersStatus() {
        return app.settings.getRouteCustomersStatus();
    }

    /**
     * Stores the comma-separated list as one string. The caller is responsible for its format,
     * since no splitting or checking happens here.
     */
    @Override
    public void setRouteCustomersStatus(String routeCustomersStatus) {
        saveString("routeCustomersStatus", routeCustomersStatus);
        app.settings.setRouteCustomersStatus(routeCustomersStatus);
    }

    @Override
    public String getDoublePrint() {
        return app.settings.getDoublePrint();
    }

    @Override
    public void setDoublePrint(String doublePrint) {
        saveString("doublePrint", doublePrint);
        app.settings.setDoublePrint(doublePrint);
    }

    @Override
    public boolean isShowBranchNameInLists() {
        return app.settings.isShowBranchNameInLists();
    }

    @Override
    public void setShowBranchNameInLists(boolean showBranchNameInLists) {
        saveBoolean("showBranchNameInLists", showBranchNameInLists);
        app.settings.setShowBranchNameInLists(showBranchNameInLists);
    }

    @Override
    public boolean isWmsShowLineMtrlCode() {
        return app.settings.isWmsShowLineMtrlCode();
    }

    @Override
    public void setWmsShowLineMtrlCode(boolean wmsShowLineMtrlCode) {
        saveBoolean("wmsShowLineMtrlCode", wmsShowLineMtrlCode);
        app.settings.setWmsShowLineMtrlCode(wmsShowLineMtrlCode);
    }

    @Override
    public boolean isWmsOrderByTimeDesc() {
        return app.settings.isWmsOrderByTimeDesc();
    }

    @Override
    public void setWmsOrderByTimeDesc(boolean wmsOrderByTimeDesc) {
        saveBoolean("wmsOrderByTimeDesc", wmsOrderByTimeDesc);
        app.settings.setWmsOrderByTimeDesc(wmsOrderByTimeDesc);
    }

    @Override
    public boolean isForceRecDateEdit() {
        return app.settings.isForceRecDateEdit();
    }

    @Override
    public void setForceRecDateEdit(boolean forceRecDateEdit) {
        saveBoolean("forceRecDateEdit", forceRecDateEdit);
        app.settings.setForceRecDateEdit(forceRecDateEdit);
    }

    @Override
    public int getReceiptsPrintTypeSelection() {
        return app.settings.getReceiptsPrintTypeSelection();
    }

    @Override
    public void setReceiptsPrintTypeSelection(int receiptsPrintTypeSelection) {
        saveInt(receiptsPrintTypeSelection, "receiptsPrintTypeSelection");
        app.settings.setReceiptsPrintTypeSelection(receiptsPrintTypeSelection);
    }

    @Override
    public boolean isValidJS() {
        return app.settings.isValidJS();
    }

    /**
     * validJS and validSync each have their own key, both defaulting to true in loadSettings.
     * Setting one leaves the other unchanged.
     */
    @Override
    public void setValidJS(boolean validJS) {
        saveBoolean("validJS", validJS);
        app.settings.setValidJS(validJS);
    }

    @Override
    public boolean isValidSync() {
        return app.settings.isValidSync();
    }

    @Override
    public void setValidSync(boolean validSync) {
        saveBoolean("validSync", validSync);
        app.settings.setValidSync(validSync);
    }

    @Override
    public int getSendOnlineAfterSeconds() {
        return app.settings.getSendOnlineAfterSeconds();
    }

    @Override
    public void setSendOnlineAfterSeconds(int sendOnlineAfterSeconds) {
        saveInt(sendOnlineAfterSeconds, "sendOnlineAfterSeconds");
        app.settings.setSendOnlineAfterSeconds(sendOnlineAfterSeconds);
    }

    @Override
    public String getCustomerSearchFields() {
        return app.settings.getCustomerSearchFields();
    }

    /**
     * Once stored, this string replaces the JSON fallback that loadSettings builds from
     * OrdersHelper.buildSearchFields. Storing "" is kept as "" and is not replaced by the fallback
     * on later loads.
     */
    @Override
    public void setCustomerSearchFields(String customerSearchFields) {
        saveString("customerSearchFields", customerSearchFields);
        app.settings.setCustomerSearchFields(customerSearchFields);
    }

    @Override
    public boolean isPromptEmailReceiverFromFindocsList() {
        return app.settings.isPromptEmailReceiverFromFindocsList();
    }

    @Override
    public void setPromptEmailReceiverFromFindocsList(boolean promptEmailReceiverFromFindocsList) {
        saveBoolean("promptEmailReceiverFromFindocsList", promptEmailReceiverFromFindocsList);
        app.settings.setPromptEmailReceiverFromFindocsList(promptEmailReceiverFromFindocsList);
    }

    /**
     * daysWithErrorFindocs loads as 30 when never stored. The getter returns the current in-memory
     * value.
     */
    @Override
    public int getDaysWithErrorFindocs() {
        return app.settings.getDaysWithErrorFindocs();
    }

    @Override
    public void setDaysWithErrorFindocs(int daysWithErrorFindocs) {
        saveInt(daysWithErrorFindocs, "daysWithErrorFindocs");
        app.settings.setDaysWithErrorFindocs(daysWithErrorFindocs);
    }

    @Override
    public boolean isShowCustomerNameAtSalesReceiptsScreens() {
        return app.settings.isShowCustomerNameAtSalesReceiptsScreens();
    }

    @Override
    public void setShowCustomerNameAtSalesReceiptsScreens(boolean showCustomerNameAtSalesReceiptsScreens) {
        saveBoolean("showCustomerNameAtSalesReceiptsScreens", showCustomerNameAtSalesReceiptsScreens);
        app.settings.setShowCustomerNameAtSalesReceiptsScreens(showCustomerNameAtSalesReceiptsScreens);
    }

    @Override
    public String getTpdErrorCodes() {
        return app.settings.getTpdErrorCodes();
    }

    @Override
    public void setTpdErrorCodes(String tpdErrorCodes) {
        saveString("tpdErrorCodes", tpdErrorCodes);
        app.settings.setTpdErrorCodes(tpdErrorCodes);
    }

    @Override
    public String getTelnetCameraIp() {
        return app.settings.getTelnetCameraIp();
    }

    @Override
    public void setTelnetCameraIp(String telnetCameraIp) {
        saveString("telnetCameraIp", telnetCameraIp);
        app.settings.setTelnetCameraIp(telnetCameraIp);
    }

    @Override
    public int getWmsScreenType() {
        return app.settings.getWmsScreenType();
    }

    /**
     * The parameter is named screenType, but the key is "wmsScreenType", matching the read in
     * loadSettings. That key name is what ties the two together.
     */
    @Override
    public void setWmsScreenType(int screenType) {
        saveInt(screenType, "wmsScreenType");
        app.settings.setWmsScreenType(screenType);
    }

    @Override
    public boolean isSearchItemsWithEnter() {
        return app.settings.isSearchItemsWithEnter();
    }

    @Override
    public void setSearchItemsWithEnter(boolean searchItemsWithEnter) {
        saveBoolean("searchItemsWithEnter", searchItemsWithEnter);
        app.settings.setSearchItemsWithEnter(searchItemsWithEnter);
    }

    @Override
    public boolean isShowWmsMtrlotExpDate() {
        return app.settings.isShowWmsMtrlotExpDate();
    }

    @Override
    public void setShowWmsMtrlotExpDate(boolean showWmsMtrlotExpDate) {
        saveBoolean("showWmsMtrlotExpDate", showWmsMtrlotExpDate);
        app.settings.setShowWmsMtrlotExpDate(showWmsMtrlotExpDate);
    }

    @Override
    public String getQtyCompletionStrategy() {
        return app.settings.getQtyCompletionStrategy();
    }

    /**
     * Replaces the default taken from the first entry of ApiConfig.barcodeLabels. After a value is
     * stored, the default expression is still evaluated on each load, but its result is ignored.
     */
    @Override
    public void setQtyCompletionStrategy(String qtyCompletionStrategy) {
        saveString("qtyCompletionStrategy", qtyCompletionStrategy);
        app.settings.setQtyCompletionStrategy(qtyCompletionStrategy);
    }

    @Override
    public int getSalesVisitWeekNum() {
        return app.settings.getSalesVisitWeekNum();
    }

    @Override
    public void setSalesVisitWeekNum(int salesVisitWeekNum) {
        saveInt(salesVisitWeekNum, "salesVisitWeekNum");
        app.settings.setSalesVisitWeekNum(salesVisitWeekNum);
    }

    /**
     * This getter has no is or get prefix. It returns the app.settings flag loaded from the
     * "mustScanFirstAllOpenCustomerContainers" key, which defaults to false.
     */
    @Override
    public boolean mustScanFirstAllOpenCustomerContainers() {
        return app.settings.mustScanFirstAllOpenCustomerContainers();
    }

    @Override
    public void setMustScanFirstAllOpenCustomerContainers(boolean mustScanFirstAllOpenCustomerContainers) {
        saveBoolean("mustScanFirstAllOpenCustomerContainers", mustScanFirstAllOpenCustomerContainers);
        app.settings.setMustScanFirstAllOpenCustomerContainers(mustScanFirstAllOpenCustomerContainers);
    }

    @Override
    public boolean isDisplayCurrentInventory() {
        return app.settings.isDisplayCurrentInventory();
    }

    @Override
    public void setDisplayCurrentInventory(boolean displayCurrentInventory) {
        saveBoolean("displayCurrentInventory", displayCurrentInventory);
        app.settings.setDisplayCurrentInventory(displayCurrentInventory);
    }

    @Override
    public boolean isShowPermanentDialogAfterDownloadData() {
        return app.settings.isShowPermanentDialogAfterDownloadData();
    }

    @Override
    public void setShowPermanentDialogAfterDownloadData(boolean showPermanentDialogAfterDownloadData) {
        saveBoolean("showPermanentDialogAfterDownloadData", showPermanentDialogAfterDownloadData);
        app.settings.setShowPermanentDialogAfterDownloadData(showPermanentDialogAfterDownloadData);
    }

    @Override
    public int getReceiptListForm() {
        return app.settings.getReceiptListForm();
    }

    @Override
    public void setReceiptListForm(int receiptListForm) {
        saveInt(receiptListForm, "receiptListForm");
        app.settings.setReceiptListForm(receiptListForm);
    }

    @Override
    public boolean isPlayCustomSoundOnWmsScan() {
        return app.settings.isPlayCustomSoundOnWmsScan();
    }

    @Override
    public void setPlayCustomSoundOnWmsScan(boolean playCustomSoundOnWmsScan) {
        saveBoolean("playCustomSoundOnWmsScan", playCustomSoundOnWmsScan);
        app.settings.setPlayCustomSoundOnWmsScan(playCustomSoundOnWmsScan);
    }

    @Override
    public boolean isMustScanMtrPlaceBeforePickup() {
        return app.settings.isMustScanMtrPlaceBeforePickup();
    }

    @Override
    public void setMustScanMtrPlaceBeforePickup(boolean mustScanMtrPlaceBeforePickup) {
        saveBoolean("mustScanMtrPlaceBeforePickup", mustScanMtrPlaceBeforePickup);
        app.settings.setMustScanMtrPlaceBeforePickup(mustScanMtrPlaceBeforePickup);
    }

    @Override
    public boolean isVivaActive() {
        return app.settings.isVivaActive();
    }

    /**
     * Writes the key "isVivaActive", the same prefixed name loadSettings reads. Using "vivaActive"
     * here would store a value that is never loaded. The default on a fresh load is true.
     */
    @Override
    public void setVivaActive(boolean vivaActive) {
        saveBoolean("isVivaActive", vivaActive);
        app.settings.setVivaActive(vivaActive);
    }

    @Override
    public boolean isScanOnDeliveryActive() {
        return app.settings.isScanOnDeliveryActive();
    }

    /**
     * Writes the key "isScanOnDeliveryActive", matching the prefixed name read in loadSettings.
     */
    @Override
    public void setScanOnDeliveryActive(boolean scanOnDeliveryActive) {
        saveBoolean("isScanOnDeliveryActive", scanOnDeliveryActive);
        app.settings.setScanOnDeliveryActive(scanOnDeliveryActive);
    }

    @Override
    public boolean isBinMode() {
        return app.settings.isBinMode();
    }

    @Override
    public void setBinMode(boolean binMode) {
        saveBoolean("binMode", binMode);
        app.settings.setBinMode(binMode);
    }

    @Override
    public boolean isMustScanContainerPlaceAfterPickup() {
        return app.settings.isMustScanContainerPlaceAfterPickup();
    }

    @Override
    public void setMustScanContainerPlaceAfterPickup(boolean mustScanContainerPlaceAfterPickup) {
        saveBoolean("mustScanContainerPlaceAfterPickup", mustScanContainerPlaceAfterPickup);
        app.settings.setMustScanContainerPlaceAfterPickup(mustScanContainerPlaceAfterPickup);
    }

    @Override
    public boolean isKeepOnlyMtrlsOfFindoc() {
        return app.settings.isKeepOnlyMtrlsOfFindoc();
    }

    @Override
    public void setKeepOnlyMtrlsOfFindoc(boolean keepOnlyMtrlsOfFindoc) {
        saveBoolean("keepOnlyMtrlsOfFindoc", keepOnlyMtrlsOfFindoc);
        app.settings.setKeepOnlyMtrlsOfFindoc(keepOnlyMtrlsOfFindoc);
    }

    /**
     * loadSettings defaults this flag to true, so without a stored value a default delivery date
     * is reported as present.
     */
    @Override
    public boolean getHasDefaultDeliveryDate() {
        return app.settings.getHasDefaultDeliveryDate();
    }

    @Override
    public void setHasDefaultDeliveryDate(boolean hasDefaultDeliveryDate) {
        saveBoolean("hasDefaultDeliveryDate", hasDefaultDeliveryDate);
        app.settings.setHasDefaultDeliveryDate(hasDefaultDeliveryDate);
    }

    @Override
    public int getDownloadImages() {
        return app.settings.getDownloadImages();
    }

    /**
     * downloadImages is an int defaulting to 1 rather than a boolean flag. The value passed is
     * stored and loaded back without checks.
     */
    @Override
    public void setDownloadImages(int downloadImages) {
        saveInt(downloadImages, "downloadImages");
        app.settings.setDownloadImages(downloadImages);
    }

    @Override
    public boolean isAlwaysShowItemOptions() {
        return app.settings.isAlwaysShowItemOptions();
    }

    @Override
    public void setAlwaysShowItemOptions(boolean alwaysShowItemOptions) {
        saveBoolean("alwaysShowItemOptions", alwaysShowItemOptions);
        app.settings.setAlwaysShowItemOptions(alwaysShowItemOptions);
    }

    @Override
    public String getDeviceName() {
        return app.settings.getDeviceName();
    }

    @Override
    public void setDeviceName(String deviceName) {
        saveString("deviceName", deviceName);
        app.settings.setDeviceName(deviceName);
    }

    @Override
    public String getPrsnName() {
        return app.settings.getPrsnName();
    }

    @Override
    public void setPrsnName(String prsnName) {
        saveString("prsnName", prsnName);
        app.settings.setPrsnName(prsnName);
    }

    @Override
    public int getPrcmtrUnit() {
        return app.settings.getPrcmtrUnit();
    }

    @Override
    public void setPrcmtrUnit(int prcmtrUnit) {
        saveInt(prcmtrUnit, "prcmtrUnit");
        app.settings.setPrcmtrUnit(prcmtrUnit);
    }

    @Override
    public String getCustomDemoSyncSubdomain() {
        return app.settings.getCustomDemoSyncSubdomain();
    }

    /**
     * Stored as text under "customDemoSyncSubdomain", defaulting to "". This setter applies no
     * format check.
     */
    @Override
    public void setCustomDemoSyncSubdomain(String customDemoSyncSubdomain) {
        saveString("customDemoSyncSubdomain", customDemoSyncSubdomain);
        app.settings.setCustomDemoSyncSubdomain(customDemoSyncSubdomain);
    }

    /**
     * Reads the in-memory copy, which loadSettings took from the "Misc" file rather than
     * "SettingsActivity".
     */
    @Override
    public boolean isHasGoneToImages() {
        return app.settings.isHasGoneToImages();
    }

    /**
     * Writes to "Misc" directly instead of through saveBoolean. saveBoolean always targets
     * "SettingsActivity", and a value stored there would never be seen by loadSettings, which
     * reads this key from "Misc".
     */
    @Override
    public void setHasGoneToImages(boolean hasGoneToImages) {
        SharedPreferences settingsOther = OrdersApplication.instance.getSharedPreferences("Misc", 0);
        SharedPreferences.Editor editor = settingsOther.edit();
        editor.putBoolean("hasGoneToImages", hasGoneToImages);
        editor.apply();
        app.settings.setHasGoneToImages(hasGoneToImages);
    }

    @Override
    public String getResult() {
        return app.settings.getResult();
    }

    /**
     * Same pattern as setHasGoneToImages: the key "result" lives in "Misc". The value is applied
     * to storage before app.settings is updated.
     */
    @Override
    public void setResult(String result) {
        SharedPreferences settingsOther = OrdersApplication.instance.getSharedPreferences("Misc", 0);
        SharedPreferences.Editor editor = settingsOther.edit();
        editor.putString("result", result);
        editor.apply();
        app.settings.setResult(result);
    }

    @Override
    public String getCloneVersion() {
        return app.settings.getCloneVersion();
    }

    /**
     * Stored as opaque text in "Misc". Nothing here compares or parses it, and it loads back as ""
     * when absent.
     */
    @Override
    public void setCloneVersion(String cloneVersion) {
        SharedPreferences settingsOther = OrdersApplication.instance.getSharedPreferences("Misc", 0);
        SharedPreferences.Editor editor = settingsOther.edit();
        editor.putString("cloneVersion", cloneVersion);
        editor.apply();
        app.settings.setCloneVersion(cloneVersion);
    }

    @Override
    public String getUpdateVersion() {
        return app.settings.getUpdateVersion();
    }

    /**
     * Follows the same "Misc" write-then-update pattern as setCloneVersion, under its own
     * "updateVersion" key.
     */
    @Override
    public void setUpdateVersion(String updateVersion) {
        SharedPreferences settingsOther = OrdersApplication.instance.getSharedPreferences("Misc", 0);
        SharedPreferences.Editor editor = settingsOther.edit();
        editor.putString("updateVersion", updateVersion);
        editor.apply();
        app.settings.setUpdateVersion(updateVersion);
    }

    @Override
    public boolean isFromSearch() {
        return app.settings.isFromSearch();
    }

    /**
     * "fromSearch" lives in the "RoutesStack" file, so it is written through a dedicated editor
     * rather than saveBoolean, whose file is fixed.
     */
    @Override
    public void setFromSearch(boolean fromSearch) {
        SharedPreferences routes_settings = OrdersApplication.instance.getSharedPreferences("RoutesStack", 0);
        SharedPreferences.Editor editor = routes_settings.edit();
        editor.putBoolean("fromSearch", fromSearch);
        editor.apply();
        app.settings.setFromSearch(fromSearch);
    }

    @Override
    public String getTrdr() {
        return app.settings.getTrdr();
    }

    /**
     * Stored as a string in "RoutesStack", defaulting to "". setTrdbranch stores its value the
     * same way, in a separate apply call.
     */
    @Override
    public void setTrdr(String trdr) {
        SharedPreferences routes_settings = OrdersApplication.instance.getSharedPreferences("RoutesStack", 0);
        SharedPreferences.Editor editor = routes_settings.edit();
        editor.putString("trdr", trdr);
        editor.apply();
        app.settings.setTrdr(trdr);
    }

    @Override
    public String getTrdbranch() {
        return app.settings.getTrdbranch();
    }

    @Override
    public void setTrdbranch(String trdbranch) {
        SharedPreferences routes_settings = OrdersApplication.instance.getSharedPreferences("RoutesStack", 0);
        SharedPreferences.Editor editor = routes_settings.edit();
        editor.putString("trdbranch", trdbranch);
        editor.apply();
        app.settings.setTrdbranch(trdbranch);
    }

    /**
     * Reads app.settings, not "RoutesStack". A value written to that file by other means after the
     * last load is not seen until loadSettings runs again.
     */
    @Override
    public int getIndex() {
        return app.settings.getIndex();
    }

    /**
     * Writes "index" to "RoutesStack" as an int, the type loadSettings reads it with, and then
     * updates memory so getIndex returns the new value at once.
     */
    @Override
    public void setIndex(int index) {
        SharedPreferences routes_settings = OrdersApplication.instance.getSharedPreferences("RoutesStack", 0);
        SharedPreferences.Editor editor = routes_settings.edit();
        editor.putInt("index", index);
        editor.apply();
        app.settings.setIndex(index);
    }

    @Override
    public int getSearchNumber() {
        return app.settings.getSearchNumber();
    }

    /**
     * The last "RoutesStack" value. Like the others in that file, it is written with its own
     * editor and then mirrored into app.settings, so both storage and memory hold the new count.
     */
    @Override
    public void setSearchNumber(int searchNumber) {
        SharedPreferences routes_settings = OrdersApplication.instance.getSharedPreferences("RoutesStack", 0);
        SharedPreferences.Editor editor = routes_settings.edit();
        editor.putInt("searchNumber", searchNumber);
        editor.apply();
        app.settings.setSearchNumber(searchNumber);
    }
}

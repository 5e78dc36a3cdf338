/*
 * Keeps the app's settings in Android SharedPreferences and mirrors them in the one Settings
 * object held by OrdersApplication. loadSettings reads every key from the SettingsActivity, Misc
 * and RoutesStack preference files into a new Settings and installs it on the application. From
 * then on, each overridden getter reads that shared object, and each overridden setter first
 * writes its key to the matching preference file and then updates the same object, so the stored
 * value and the in-memory value agree. The remaining public methods keep per-series document
 * counters, a receipt counter, an auth token, print forms and per-permission first-ask flags under
 * their own keys or files; they read and write preferences directly and never touch the in-memory
 * Settings.
 */
package com.erp.orders.controller;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.erp.orders.OrdersApplication;
import com.erp.orders.entity.Settings;
import com.erp.orders.misc.Constants;
import com.erp.orders.misc.GeneralFunctions;

import java.util.HashSet;
import java.util.Set;

import static android.content.Context.MODE_PRIVATE;

/**
 * Handles the Settings (from
 * OrdersApplication) as well as all the sharedPreferences needed to be saved
 * for later use - not mandatorily needed to be in the same file
 */
public class SharedPref extends Settings {
    /**
     * Set once, when the object is built, by casting the context to OrdersApplication. Every
     * overridden getter and setter goes through app.getSettings(), so the fields inherited from
     * Settings are not used for those values. Any code that calls app.getSettings() sees the same
     * values as every SharedPref.
     */
    private final OrdersApplication app = (OrdersApplication) OrdersApplication
            .getContext();


    /**
     * Write the boolean value for the Setting provided
     *
     * @param settingName
     *            the setting name in SettingsActivity
     * @param settingValue
     *            the new value
     */
    private void write(String settingName, boolean settingValue) {
        // We need an Editor object to make preference changes.
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("SettingsActivity", MODE_PRIVATE);
        // This is one of three write overloads (boolean, String, int), and all of them open the
        // SettingsActivity file. For that reason, setters whose keys belong in Misc or RoutesStack
        // open those files themselves instead of calling write. apply() updates the in-memory
        // preference map at once and saves to disk in the background, so a read through the same
        // file right afterwards already sees the new value.
        SharedPreferences.Editor editor = settings.edit();
        // putBoolean replaces any earlier value for the key. A key written here must also be read
        // with getBoolean in loadSettings, because reading an existing key with a different type
        // throws ClassCastException.
        editor.putBoolean(settingName, settingValue);

        // Commit the edits!
        editor.apply();
    }

    /**
     * Write the string value for the Setting provided
     *
     * @param settingName
     *            the setting name in SettingsActivity
     * @param settingValue
     *            the new value
     */
    private void write(String settingName, String settingValue) {
        // We need an Editor object to make preference changes.
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("SettingsActivity", MODE_PRIVATE);
        // The boolean, String and int overloads share this shape, so a key keeps whatever type its
        // setter chose across every later write.
        SharedPreferences.Editor editor = settings.edit();
        // A null settingValue goes through to putString, which the platform treats as removing the
        // key. The next loadSettings then returns that key's default instead of null.
        editor.putString(settingName, settingValue);

        // Commit the edits!
        editor.apply();
    }

    /**
     * Write the integer value for the Setting provided
     *
     * @param settingName
     *            the setting name in SettingsActivity
     * @param settingValue
     *            the new value
     */
    private void write(String settingName, int settingValue) {
        // We need an Editor object to make preference changes.
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("SettingsActivity", MODE_PRIVATE);
        // Int-valued setters such as setCustomer, setDecimal and setIndex-like counters in
        // SettingsActivity come through this overload, so their keys must be read with getInt in
        // loadSettings.
        SharedPreferences.Editor editor = settings.edit();
        // The number is stored exactly as given, with no range check. A negative or zero value is
        // kept as it is and is not replaced by the load default.
        editor.putInt(settingName, settingValue);

        // Commit the edits!
        editor.apply();
    }
    
    /**
     * Rebuilds the in-memory settings from disk. A fresh Settings is filled from three preference
     * files and then handed to the application, replacing whatever object app.getSettings()
     * returned before. The getters of this class report stored values only after this has run.
     * Preferences changed by code other than these setters reach memory only on the next call.
     */
    public void loadSettings() {
        // A plain Settings is filled here, not a SharedPref. That keeps the overridden setters of
        // this class, which write back to disk and to app.getSettings(), out of the load path, so
        // loading neither rewrites every key nor touches the old object.
        Settings settings = new Settings();
        
        // Each typed get below returns the stored value or, when the key has never been written,
        // the literal default beside it. Those literals are therefore what a fresh install sees.
        SharedPreferences settingsPrefs = OrdersApplication.getContext().getSharedPreferences
                ("SettingsActivity", MODE_PRIVATE);

        // Booleans, ints and strings are each read with the getter that matches the write overload
        // their setter uses. A type mismatch on a key that exists would throw ClassCastException
        // and stop the load before app.setSettings runs.
        settings.setAppIsOpen(settingsPrefs.getBoolean("appIsOpen", false));
        settings.setErrorCounter(settingsPrefs.getInt("errorCounter", 0));
        settings.setFindocsda(settingsPrefs.getString("findocsda", ""));
        settings.setTrucksno(settingsPrefs.getString("trucksno", ""));
        settings.setHasGpsInCustomers(settingsPrefs.getBoolean("hasGpsInCustomers", false));
        // licenseType, socash, whouse1, creditControl and the series keys that follow are ints
        // that read as 0 until a value is saved, so 0 is also what their getters return on a fresh
        // install.
        settings.setLicenseType(settingsPrefs.getInt("licenseType", 0));
        settings.setSocash(settingsPrefs.getInt("socash", 0));
        settings.setWhouse1(settingsPrefs.getInt("whouse1", 0));
        settings.setCreditControl(settingsPrefs.getInt("creditControl", 0));
        settings.setSeriesRec(settingsPrefs.getInt("seriesRec", 0));
        settings.setSeriesCheckThird(settingsPrefs.getInt("seriesCheckThird", 0));
        settings.setSeriesExchangeThird(settingsPrefs.getInt("seriesExchangeThird", 0));
        settings.setSeriesCheck(settingsPrefs.getInt("seriesCheck", 0));
        settings.setSeriesCheckOwn(settingsPrefs.getInt("seriesCheckOwn", 0));
        settings.setSeriesExchange(settingsPrefs.getInt("seriesExchange", 0));
        settings.setSeriesExchangeOwn(settingsPrefs.getInt("seriesExchangeOwn", 0));
        settings.setCreditCards(settingsPrefs.getInt("creditCards", 0));
        settings.setPriceFromSpcs(settingsPrefs.getInt("priceFromSpcs", 0));
        settings.setDaysWithoutSync(settingsPrefs.getInt("daysWithoutSync", 0));
        settings.setDaysDataClear(settingsPrefs.getInt("daysDataClear", 0));
        // Non-zero defaults, such as 2 here, 1 for mtrmd and 100 for gpsAccuracy, apply only when
        // the key is missing. A stored 0 is read back as 0, so a missing key and a saved zero give
        // different results.
        settings.setDecimal(settingsPrefs.getInt("decimal", 2));
        settings.setMtrmd(settingsPrefs.getInt("mtrmd", 1));
        settings.setGpsAccuracy(settingsPrefs.getInt("gpsAccuracy", 100));
        settings.setMockLocationCount(settingsPrefs.getInt("mockLocationCount", 0));
        settings.setForceEditValues(settingsPrefs.getBoolean("forceEditValues", false));
        settings.setForceEditDiscounts(settingsPrefs.getBoolean("forceEditDiscounts", false));
        // Several flags, starting with online, are kept as the text "true" or "false" rather than
        // as booleans. Their defaults are therefore strings, and their setters use the String
        // overload of write.
        settings.setOnline(settingsPrefs.getString("online", "false"));
        settings.setWhouseForm(settingsPrefs.getInt("whouseForm", 0));
        settings.setTrdtrnForm(settingsPrefs.getInt("trdtrnForm", 0));
        settings.setClearScreen(settingsPrefs.getString("clearScreen", "true"));
        settings.setMetritoisCode(settingsPrefs.getString("metritoisCode", ""));
        settings.setHasCosts(settingsPrefs.getBoolean("hasCosts", false));
        settings.setHasMail(settingsPrefs.getBoolean("hasMail", false));
        // When no customer key is stored, the int default 55 is used as it stands.
        settings.setCustomer(settingsPrefs.getInt("customer", 55));
        settings.setSalesman(settingsPrefs.getInt("salesman", 0));
        // syncMode is free text that defaults to "normal"; nothing here limits which values may be
        // stored.
        settings.setSyncMode(settingsPrefs.getString("syncMode", "normal"));
        settings.setNewCustomerXml(settingsPrefs.getString("newCustomerXml", ""));
        // encoding here, and codePage further down, default to character-set names. Both are read
        // as plain strings and are not checked at load time.
        settings.setEncoding(settingsPrefs.getString("encoding", "csISOLatinGreek"));
        settings.setTotalSalesQuery(settingsPrefs.getString("totalSalesQuery", ""));
        settings.setItemQueriesCode(settingsPrefs.getString("itemQueriesCode", ""));
        settings.setBarcodeRules(settingsPrefs.getString("barcodeRules", ""));
        // The questionnaire selection defaults to the text "soactionEnd".
        settings.setQuestionnaireShowSelection(settingsPrefs.getString("questionnaireShowSelection", "soactionEnd"));
        settings.setItemExtraQuery(settingsPrefs.getString("itemExtraQuery", ""));
        settings.setShowItemsOnGallery(settingsPrefs.getString("showItemsOnGallery", "false"));
        settings.setPrinterPort(settingsPrefs.getString("printerPort", ""));
        // printerType defaults to "star" and printerPort to an empty string; both are plain text.
        settings.setPrinterType(settingsPrefs.getString("printerType", "star"));
        settings.setCodePage(settingsPrefs.getString("codePage", "8859-7"));
        settings.setSalesPrintTypeSelection(settingsPrefs.getInt("salesPrintTypeSelection", 0));
        settings.setPlafonWarning(settingsPrefs.getInt("plafonWarning", 0));
        settings.setShowQty2(settingsPrefs.getString("showQty2", "false"));
        settings.setShowQty2Cart(settingsPrefs.getString("showQty2Cart", "false"));
        settings.setShowQty2Item(settingsPrefs.getString("showQty2Item", "true"));
        // When qtyFocusOnNewItem is absent, its default is taken from the string key qty2Focus.
        // "true" in any letter case gives "MASTER_CASE"; "false", any other text or a missing
        // qty2Focus gives "UNIT". Once qtyFocusOnNewItem has been written, qty2Focus no longer
        // affects the result.
        settings.setQtyFocusOnNewItem(settingsPrefs.getString("qtyFocusOnNewItem", Boolean.parseBoolean(settingsPrefs.getString("qty2Focus", "false")) ? "MASTER_CASE" : "UNIT"));
        settings.setOrderBy(settingsPrefs.getString("orderBy", "false"));
        settings.setDisc2(settingsPrefs.getString("disc2", "false"));
        settings.setReceiptForm(settingsPrefs.getInt("receiptForm", 0));
        // receiptReprintMode is one of the few int keys that defaults to 1 rather than 0.
        settings.setReceiptReprintMode(settingsPrefs.getInt("receiptReprintMode", 1));
        settings.setForceReceiptEdit(settingsPrefs.getBoolean("forceReceiptEdit", false));
        settings.setDisc3(settingsPrefs.getString("disc3", "false"));
        settings.setShowLbal(settingsPrefs.getString("showLbal", "false"));
        settings.setShowZeroBalances(settingsPrefs.getString("showZeroBalances", "true"));
        // lbalType defaults to the text "trdrLbal".
        settings.setLbalType(settingsPrefs.getString("lbalType", "trdrLbal"));
        settings.setAlwaysShowCustomerKeyboard(settingsPrefs.getString("alwaysShowCustomerKeyboard", "false"));
        settings.setOpenCustomerIfOneResult(settingsPrefs.getString("openCustomerIfOneResult", "false"));
        settings.setUpdateOnlyCurrentScreen(settingsPrefs.getString("updateOnlyCurrentScreen", "false"));
        settings.setClosedKeyboardOnNewItem(settingsPrefs.getString("closedKeyboardOnNewItem", "false"));
        settings.setAlwaysShowOtherItemData(settingsPrefs.getString("alwaysShowOtherItemData", "false"));
        // generalBal and branchBal default to "true" and demandBal to "false", all as text. The
        // boolean demandBalBranch below keeps its own boolean type.
        settings.setGeneralBal(settingsPrefs.getString("generalBal", "true"));
        settings.setBranchBal(settingsPrefs.getString("branchBal", "true"));
        settings.setDemandBal(settingsPrefs.getString("demandBal", "false"));
        settings.setDemandBalBranch(settingsPrefs.getBoolean("demandBalBranch", false));
        // distanceMeters is kept as the text "100" by default, not as an int, so its value travels
        // through the String overloads.
        settings.setDistanceMeters(settingsPrefs.getString("distanceMeters", "100"));
        // The item view and search settings default to column names and operator text such as
        // like, = and DESC. They are stored as plain strings and are not validated when loaded.
        settings.setItemViewNameSelection(settingsPrefs.getString("itemViewNameSelection", "mtrl.name"));
        settings.setItemViewNameSelection2(settingsPrefs.getString("itemViewNameSelection2", "mtrl.mtrlotCode"));
        settings.setItemViewNameSelection3(settingsPrefs.getString("itemViewNameSelection3", ""));
        settings.setMtrlSearchFld1(settingsPrefs.getString("mtrlSearchFld1", "x_mtrl.name"));
        settings.setMtrlSearchFld2(settingsPrefs.getString("mtrlSearchFld2", "x_mtrl.code"));
        settings.setMtrlSearchFld3(settingsPrefs.getString("mtrlSearchFld3", "x_mtrl.barcode"));
        settings.setMtrlSearchFld4(settingsPrefs.getString("mtrlSearchFld4", ""));
        settings.setMtrlSearchFld1Op(settingsPrefs.getString("mtrlSearchFld1Op", "like"));
        settings.setMtrlSearchFld2Op(settingsPrefs.getString("mtrlSearchFld2Op", "like"));
        settings.setMtrlSearchFld3Op(settingsPrefs.getString("mtrlSearchFld3Op", "like"));
        settings.setMtrlSearchFld4Op(settingsPrefs.getString("mtrlSearchFld4Op", "="));
        settings.setMtrlotSortFld(settingsPrefs.getString("mtrlotSortFld", "mtrlotExpDate"));
        settings.setMtrlotSortFldOp(settingsPrefs.getString("mtrlotSortFldOp", "DESC"));
        settings.setAllowOrientationChange(settingsPrefs.getBoolean("allowOrientationChange", false));
        settings.setUpdateOnlyCurrentItem(settingsPrefs.getBoolean("updateOnlyCurrentItem", false));
        settings.setCustomerFirstView(settingsPrefs.getInt("customerFirstView",0));
        settings.setCustomersPos(settingsPrefs.getInt("customersPos", 0));
        settings.setMtrlListTextSize(settingsPrefs.getInt("mtrlListTextSize", 0));
        // Both correctQuestionsNum, with its default of 28, and mtrlinesLimit, with its default of
        // 100, are ints used as given.
        settings.setCorrectQuestionsNum(settingsPrefs.getInt("correctQuestionsNum", 28));
        settings.setOrderByTimeDesc(settingsPrefs.getString("orderByTimeDesc", "false"));
        settings.setMtrlinesLimit(settingsPrefs.getInt("mtrlinesLimit", 100));
        settings.setForceEditFinalDis(settingsPrefs.getBoolean("forceEditFinalDis", false));
        // UID and the two last-sync day strings are empty until first saved.
        settings.setUID(settingsPrefs.getString("UID", ""));
        settings.setDayOfLastSync(settingsPrefs.getString("dayOfLastSync", ""));
        settings.setDayOfLastSendSync(settingsPrefs.getString("dayOfLastSendSync", ""));
        settings.setNumericKeyb(settingsPrefs.getString("numericKeyb", "false"));
        // socarrier defaults to the text "-1" and stays a string.
        settings.setSocarrier(settingsPrefs.getString("socarrier", "-1"));
        settings.setReturnToSearch(settingsPrefs.getString("returnToSearch", "false"));
        settings.setRememberItemActivity(settingsPrefs.getString("rememberItemActivity", "false"));
        settings.setAlwaysShownKeyboard(settingsPrefs.getString("alwaysShownKeyboard", "false"));
        settings.setOpenDialogIfOneItemResult(settingsPrefs.getString("openDialogIfOneItemResult", "false"));
        settings.setNavigate(settingsPrefs.getString("navigate", "google"));
        // crmImageHeight defaults to 1200 when no value is stored.
        settings.setCrmImageHeight(settingsPrefs.getInt("crmImageHeight", 1200));
        // routeCustomersStatus keeps a comma-separated list in one string, "1,3,4" by default.
        settings.setRouteCustomersStatus(settingsPrefs.getString("routeCustomersStatus", "1,3,4"));
        settings.setDoublePrint(settingsPrefs.getString("doublePrint", "false"));
        settings.setShowBranchNameInLists(settingsPrefs.getBoolean("showBranchNameInLists", false));
        settings.setWmsShowLineMtrlCode(settingsPrefs.getBoolean("wmsShowLineMtrlCode", false));
        settings.setWmsOrderByTimeDesc(settingsPrefs.getBoolean("wmsOrderByTimeDesc", false));
        settings.setForceRecDateEdit(settingsPrefs.getBoolean("forceRecDateEdit", false));
        settings.setReceiptsPrintTypeSelection(settingsPrefs.getInt("receiptsPrintTypeSelection", 0));
        // validSync and validJS default to true, so a fresh install starts with both flags set.
        settings.setValidSync(settingsPrefs.getBoolean("validSync", true));
        settings.setValidJS(settingsPrefs.getBoolean("validJS", true));
        settings.setSendOnlineAfterSeconds(settingsPrefs.getInt("sendOnlineAfterSeconds", 0));
        // The default for customerSearchFields is computed by GeneralFunctions on every load
        // instead of being a literal.
        settings.setCustomerSearchFields(settingsPrefs.getString("customerSearchFields", GeneralFunctions
                .getDefaultCustomerSearchFieldsStr()));
        settings.setPromptEmailReceiverFromFindocsList(settingsPrefs.getBoolean
                ("promptEmailReceiverFromFindocsList", false));
        // daysWithErrorFindocs defaults to 30.
        settings.setDaysWithErrorFindocs(settingsPrefs.getInt("daysWithErrorFindocs", 30));
        settings.setShowCustomerNameAtSalesReceiptsScreens(settingsPrefs.getBoolean("showCustomerNameAtSalesReceiptsScreens", false));
        settings.setTpdErrorCodes(settingsPrefs.getString("tpdErrorCodes", ""));
        settings.setTelnetCameraIp(settingsPrefs.getString("telnetCameraIp", ""));
        settings.setWmsScreenType(settingsPrefs.getInt("wmsScreenType", 0));
        settings.setSearchItemsWithEnter(settingsPrefs.getBoolean("searchItemsWithEnter", false));
        settings.setShowWmsMtrlotExpDate(settingsPrefs.getBoolean("showWmsMtrlotExpDate", false));
        // The default completion strategy is the first entry of
        // Constants.wmsQtyAutocompleteStrategies, so that list must contain at least one element
        // whenever loadSettings runs.
        settings.setQtyCompletionStrategy(settingsPrefs.getString("qtyCompletionStrategy",
                Constants.wmsQtyAutocompleteStrategies.get(0)));
        settings.setSalesVisitWeekNum(settingsPrefs.getInt("salesVisitWeekNum", 0));
        settings.setMustScanFirstAllOpenCustomerContainers(settingsPrefs.getBoolean
                ("mustScanFirstAllOpenCustomerContainers", false));
        settings.setShowPermanentDialogAfterDownloadData(settingsPrefs.getBoolean("showPermanentDialogAfterDownloadData", false));
        settings.setReceiptListForm(settingsPrefs.getInt("receiptListForm", 0));
        settings.setPlayCustomSoundOnWmsScan(settingsPrefs.getBoolean("playCustomSoundOnWmsScan", false));
        settings.setMustScanMtrPlaceBeforePickup(settingsPrefs.getBoolean("mustScanMtrPlaceBeforePickup", false));
        // This key and the one on the next line carry an is prefix that the other keys lack. The
        // matching setters write the same prefixed names.
        settings.setVivaActive(settingsPrefs.getBoolean("isVivaActive", true));
        settings.setScanOnDeliveryActive(settingsPrefs.getBoolean("isScanOnDeliveryActive", false));
        settings.setBinMode(settingsPrefs.getBoolean("binMode", false));
        settings.setMustScanContainerPlaceAfterPickup(settingsPrefs.getBoolean("mustScanContainerPlaceAfterPickup", false));
        settings.setKeepOnlyMtrlsOfFindoc(settingsPrefs.getBoolean("keepOnlyMtrlsOfFindoc", false));
        // hasDefaultDeliveryDate defaults to true, and downloadImages on the next line to 1.
        settings.setHasDefaultDeliveryDate(settingsPrefs.getBoolean("hasDefaultDeliveryDate", true));
        settings.setDownloadImages(settingsPrefs.getInt("downloadImages", 1));
        settings.setAlwaysShowItemOptions(settingsPrefs.getBoolean("alwaysShowItemOptions", false));
        settings.setDeviceName(settingsPrefs.getString("deviceName", ""));
        settings.setPrsnName(settingsPrefs.getString("prsnName", ""));
        settings.setCustomDemoSyncSubdomain(settingsPrefs.getString("customDemoSyncSubdomain", ""));

        // The Misc file holds four values. Their setters write them directly to Misc rather than
        // through write, so they are read from here.
        SharedPreferences miscPrefs = OrdersApplication.getContext().getSharedPreferences
                ("Misc", MODE_PRIVATE);
        settings.setHasGoneToImages(miscPrefs.getBoolean("hasGoneToImages", false));
        settings.setResult(miscPrefs.getString("result", ""));
        settings.setCloneVersion(miscPrefs.getString("cloneVersion", ""));
        settings.setUpdateVersion(miscPrefs.getString("updateVersion", ""));

        // RoutesStack holds five values (fromSearch, trdr, trdbranch, index and searchNumber).
        // Their setters likewise open this file themselves.
        SharedPreferences routesPrefs = OrdersApplication.getContext().getSharedPreferences
                ("RoutesStack", MODE_PRIVATE);
        settings.setFromSearch(routesPrefs.getBoolean("fromSearch", false));
        settings.setTrdr(routesPrefs.getString("trdr", ""));
        settings.setTrdbranch(routesPrefs.getString("trdbranch", ""));
        settings.setIndex(routesPrefs.getInt("index", 0));
        settings.setSearchNumber(routesPrefs.getInt("searchNumber", 0));

        // The new object is installed only after every field has been filled, so the getters do
        // not see a half-loaded Settings from this call.
        app.setSettings(settings);
    }

    /**
     * Get an integer from settings file for sales series
     *
     * @param seriesId the series id to get
     */
    public int getSalesSeriesAA(int seriesId) {
        // Sales series counters are ints keyed by "sales:" plus the series id. For example, series
        // 12 is stored under "sales:12", and an id that was never saved reads as 0.
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("SettingsActivity", MODE_PRIVATE);
        return settings.getInt("sales:" + seriesId, 0);
    }

    /**
     * Save an integer to settings file for sales series
     *
     * @param seriesId the series id to set the number to
     * @param number   the number to save
     */
    public void saveSalesSeriesAA(int seriesId, int number) {
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("SettingsActivity", MODE_PRIVATE);
        Editor editor = settings.edit();
        // This overwrites the counter for one series only and leaves other series keys untouched.
        // For example, saveSalesSeriesAA(12, 45) followed by getSalesSeriesAA(12) returns 45,
        // because apply updates the in-memory map before returning.
        editor.putInt("sales:" + seriesId, number);
        editor.apply();
    }

    /**
     * Get the number (stored as a string) from settings file for linseries series
     *
     * @param seriesId the series id to get
     */
    public String getLinSeriesAA(int seriesId) {
        // Unlike the sales counters, linseries counters are stored as strings. The default is
        // therefore the text "0", callers receive text, and getInt must not be used on these keys.
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("SettingsActivity", MODE_PRIVATE);
        return settings.getString("linseries:" + seriesId, "0");
    }

    /**
     * Save an integer to settings file for linseries series
     *
     * @param seriesId the series id to set the number to
     * @param number   the number to save
     */
    public void saveLinSeriesAA(int seriesId, int number) {
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("SettingsActivity", MODE_PRIVATE);
        Editor editor = settings.edit();
        // The int is converted to text with String.valueOf, so 45 becomes "45", which matches the
        // string that getLinSeriesAA reads.
        editor.putString("linseries:" + seriesId, String.valueOf(number));
        editor.apply();
    }

    /**
     * Get the number (stored as a string) from settings file for soaction series
     *
     * @param seriesId the series id to get
     */
    public String getSoactionSeriesAA(int seriesId) {
        // soaction counters follow the linseries pattern: string values under "soaction:" plus the
        // id, and "0" when absent.
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("SettingsActivity", MODE_PRIVATE);
        return settings.getString("soaction:" + seriesId, "0");
    }

    /**
     * Save an integer to settings file for soaction series
     *
     * @param seriesId the series id to set the number to
     * @param number   the number to save
     */
    public void saveSoactionSeriesAA(int seriesId, int number) {
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("SettingsActivity", MODE_PRIVATE);
        Editor editor = settings.edit();
        // For example, saveSoactionSeriesAA(3, 7) stores "7" under "soaction:3", and
        // getSoactionSeriesAA(3) then returns "7".
        editor.putString("soaction:" + seriesId, String.valueOf(number));
        editor.apply();
    }

    /**
     * Get an integer from receiptsActivity to series AA column
     */
    public int getReceiptSeriesAA() {
        // The receipt counter is a single int in the ReceiptsActivity file, not one per series. It
        // reads as 0 until saveReceiptSeries has stored a value.
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("ReceiptsActivity", MODE_PRIVATE);
        return settings.getInt("receiptAA", 0);
    }

    /**
     * Save an integer to receiptsActivity for the series AA column
     *
     * @param number the number to save
     */
    public void saveReceiptSeries(int number) {
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("ReceiptsActivity", MODE_PRIVATE);
        Editor editor = settings.edit();
        // This replaces the single receiptAA value, so the most recently saved number wins.
        editor.putInt("receiptAA", number);
        editor.apply();
    }

    /**
     * Get Auth Token from ContractManagement Activity
     */
    public String getAuthToken() {
        // The token is kept in the ContractManagementActivity file under authToken, and an empty
        // string is returned when none has been saved.
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("ContractManagementActivity", MODE_PRIVATE);
        return settings.getString("authToken", "");
    }

    /**
     * Save Auth Token at ContractManagement Activity
     *
     * @param token the token to save
     */
    public void saveAuthToken(String token) {
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("ContractManagementActivity", MODE_PRIVATE);
        Editor editor = settings.edit();
        // Passing null removes the authToken key, after which getAuthToken returns the empty
        // default.
        editor.putString("authToken", token);
        editor.apply();
    }

    /**
     * Print forms are read from the SettingsActivity file as string sets, keyed by the form id as
     * text; id 3, for example, uses key "3". The set is copied into a one-slot array, and that
     * slot is returned.
     */
    public String getPrintForm(int printFormId) {
        SharedPreferences settings = OrdersApplication.getContext().getSharedPreferences
                ("SettingsActivity", MODE_PRIVATE);
        // The default set holds one empty string, so an id with nothing stored yields "".
        Set<String> defaultSet = new HashSet<>();
        defaultSet.add("");
        String[] arr = new String[1];
        // When the set has one element, toArray writes it into arr[0], the slot that is returned.
        settings.getStringSet(String.valueOf(printFormId), defaultSet).toArray(arr);
        return arr[0];
    }

    /**
     * Returns true for any permission that has never been recorded, so the first query for a
     * permission name reports a first-time ask. These flags live in the Permissions file, keyed by
     * the permission string itself.
     */
    public boolean getFirstTimeAskingPermission(String permission) {
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("Permissions", MODE_PRIVATE);
        return settings.getBoolean(permission, true);
    }

    public void saveFirstTimeAskingPermission(String permission, boolean boolValue) {
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("Permissions", MODE_PRIVATE);
        Editor editor = settings.edit();
        // Storing false for a permission makes later getFirstTimeAskingPermission calls return
        // false for that exact string only; other permission names keep their own flags.
        editor.putBoolean(permission, boolValue);
        editor.apply();
    }

    /* overridden Settings methods */

    @Override
    public boolean isAppIsOpen() {
        // The getters below read the application's shared Settings object, not this instance's
        // inherited fields. Their results therefore reflect the last loadSettings plus any setters
        // called since then.
        return app.getSettings().isAppIsOpen();
    }

    /**
     * Each setter from here on writes the preference first and then updates the in-memory object.
     * After the call, the stored value and the value the getter returns are the same.
     */
    @Override
    public void setAppIsOpen(boolean appIsOpen) {
        write("appIsOpen", appIsOpen);
        app.getSettings().setAppIsOpen(appIsOpen);
    }

    @Override
    public int getErrorCounter() {
        return app.getSettings().getErrorCounter();
    }

    @Override
    public void setErrorCounter(int errorCounter) {
        // The number is stored as given, with no increment. A caller that wants to count up reads
        // getErrorCounter, adds one and sets the result; for example, 2 becomes
        // setErrorCounter(3).
        write("errorCounter", errorCounter);
        app.getSettings().setErrorCounter(errorCounter);
    }

    @Override
    public String getFindocsda() {
        return app.getSettings().getFindocsda();
    }

    @Override
    public void setFindocsda(String findocsda) {
        // This is a string key; loadSettings gives "" when it has never been written.
        write("findocsda", findocsda);
        app.getSettings().setFindocsda(findocsda);
    }

    @Override
    public String getTrucksno() {
        return app.getSettings().getTrucksno();
    }

    @Override
    public void setTrucksno(String trucksno) {
        // trucksno is free text under the SettingsActivity file and defaults to an empty string on
        // load.
        write("trucksno", trucksno);
        app.getSettings().setTrucksno(trucksno);
    }

    @Override
    public boolean isHasGpsInCustomers() {
        return app.getSettings().isHasGpsInCustomers();
    }

    @Override
    public void setHasGpsInCustomers(boolean hasGpsInCustomers) {
        // A boolean key that loadSettings defaults to false.
        write("hasGpsInCustomers", hasGpsInCustomers);
        app.getSettings().setHasGpsInCustomers(hasGpsInCustomers);
    }

    @Override
    public int getLicenseType() {
        return app.getSettings().getLicenseType();
    }

    @Override
    public void setLicenseType(int licenseType) {
        // An int key; licenseType reads as 0 until a value is saved.
        write("licenseType", licenseType);
        app.getSettings().setLicenseType(licenseType);
    }

    @Override
    public int getSocash() {
        return app.getSettings().getSocash();
    }

    @Override
    public void setSocash(int socash) {
        write("socash", socash);
        app.getSettings().setSocash(socash);
    }

    @Override
    public int getWhouse1() {
        return app.getSettings().getWhouse1();
    }

    @Override
    public void setWhouse1(int whouse1) {
        write("whouse1", whouse1);
        app.getSettings().setWhouse1(whouse1);
    }

    @Override
    public int getCreditControl() {
        return app.getSettings().getCreditControl();
    }

    @Override
    public void setCreditControl(int creditControl) {
        write("creditControl", creditControl);
        app.getSettings().setCreditControl(creditControl);
    }

    @Override
    public int getSeriesRec() {
        return app.getSettings().getSeriesRec();
    }

    @Override
    public void setSeriesRec(int seriesRec) {
        // The series* keys are all ints that default to 0. Each setter persists only its own key,
        // so changing one series leaves the others as they were.
        write("seriesRec", seriesRec);
        app.getSettings().setSeriesRec(seriesRec);
    }

    @Override
    public int getSeriesCheckThird() {
        return app.getSettings().getSeriesCheckThird();
    }

    @Override
    public void setSeriesCheckThird(int seriesCheckThird) {
        write("seriesCheckThird", seriesCheckThird);
        app.getSettings().setSeriesCheckThird(seriesCheckThird);
    }

    @Override
    public int getSeriesExchangeThird() {
        return app.getSettings().getSeriesExchangeThird();
    }

    @Override
    public void setSeriesExchangeThird(int seriesExchangeThird) {
        write("seriesExchangeThird", seriesExchangeThird);
        app.getSettings().setSeriesExchangeThird(seriesExchangeThird);
    }

    @Override
    public int getSeriesCheck() {
        return app.getSettings().getSeriesCheck();
    }

    @Override
    public void setSeriesCheck(int seriesCheck) {
        write("seriesCheck", seriesCheck);
        app.getSettings().setSeriesCheck(seriesCheck);
    }

    @Override
    public int getSeriesCheckOwn() {
        return app.getSettings().getSeriesCheckOwn();
    }

    @Override
    public void setSeriesCheckOwn(int seriesCheckOwn) {
        write("seriesCheckOwn", seriesCheckOwn);
        app.getSettings().setSeriesCheckOwn(seriesCheckOwn);
    }

    @Override
    public int getSeriesExchange() {
        return app.getSettings().getSeriesExchange();
    }

    @Override
    public void setSeriesExchange(int seriesExchange) {
        write("seriesExchange", seriesExchange);
        app.getSettings().setSeriesExchange(seriesExchange);
    }

    @Override
    public int getSeriesExchangeOwn() {
        return app.getSettings().getSeriesExchangeOwn();
    }

    @Override
    public void setSeriesExchangeOwn(int seriesExchangeOwn) {
        write("seriesExchangeOwn", seriesExchangeOwn);
        app.getSettings().setSeriesExchangeOwn(seriesExchangeOwn);
    }

    @Override
    public int getCreditCards() {
        return app.getSettings().getCreditCards();
    }

    @Override
    public void setCreditCards(int creditCards) {
        write("creditCards", creditCards);
        app.getSettings().setCreditCards(creditCards);
    }

    @Override
    public int getPriceFromSpcs() {
        return app.getSettings().getPriceFromSpcs();
    }

    @Override
    public void setPriceFromSpcs(int priceFromSpcs) {
        // priceFromSpcs is stored as an int and defaults to 0 on load.
        write("priceFromSpcs", priceFromSpcs);
        app.getSettings().setPriceFromSpcs(priceFromSpcs);
    }

    @Override
    public int getDaysWithoutSync() {
        return app.getSettings().getDaysWithoutSync();
    }

    @Override
    public void setDaysWithoutSync(int daysWithoutSync) {
        // daysWithoutSync and daysDataClear below are int day counts, and both default to 0 when
        // absent.
        write("daysWithoutSync", daysWithoutSync);
        app.getSettings().setDaysWithoutSync(daysWithoutSync);
    }

    @Override
    public int getDaysDataClear() {
        return app.getSettings().getDaysDataClear();
    }

    @Override
    public void setDaysDataClear(int daysDataClear) {
        write("daysDataClear", daysDataClear);
        app.getSettings().setDaysDataClear(daysDataClear);
    }

    @Override
    public int getDecimal() {
        return app.getSettings().getDecimal();
    }

    @Override
    public void setDecimal(int decimal) {
        // Written as an int under decimal. When the key is missing, loadSettings gives 2, so a
        // saved 0 and a missing key produce different results.
        write("decimal", decimal);
        app.getSettings().setDecimal(decimal);
    }

    @Override
    public int getMtrmd() {
        return app.getSettings().getMtrmd();
    }

    @Override
    public void setMtrmd(int mtrmd) {
        // mtrmd defaults to 1 when absent, not 0.
        write("mtrmd", mtrmd);
        app.getSettings().setMtrmd(mtrmd);
    }

    @Override
    public int getGpsAccuracy() {
        return app.getSettings().getGpsAccuracy();
    }

    @Override
    public void setGpsAccuracy(int gpsAccuracy) {
        // gpsAccuracy is an int that defaults to 100 on load.
        write("gpsAccuracy", gpsAccuracy);
        app.getSettings().setGpsAccuracy(gpsAccuracy);
    }

    @Override
    public int getMockLocationCount() {
        return app.getSettings().getMockLocationCount();
    }

    @Override
    public void setMockLocationCount(int mockLocationCount) {
        // mockLocationCount is replaced by the given value, not added to it.
        write("mockLocationCount", mockLocationCount);
        app.getSettings().setMockLocationCount(mockLocationCount);
    }

    @Override
    public boolean isForceEditValues() {
        return app.getSettings().isForceEditValues();
    }

    @Override
    public void setForceEditValues(boolean forceEditValues) {
        write("forceEditValues", forceEditValues);
        app.getSettings().setForceEditValues(forceEditValues);
    }

    @Override
    public boolean isForceEditDiscounts() {
        return app.getSettings().isForceEditDiscounts();
    }

    @Override
    public void setForceEditDiscounts(boolean forceEditDiscounts) {
        write("forceEditDiscounts", forceEditDiscounts);
        app.getSettings().setForceEditDiscounts(forceEditDiscounts);
    }

    @Override
    public String getOnline() {
        return app.getSettings().getOnline();
    }

    @Override
    public void setOnline(String online) {
        // online is kept as text, and loadSettings defaults it to "false". A boolean written under
        // this key would make the getString read in loadSettings throw.
        write("online", online);
        app.getSettings().setOnline(online);
    }

    @Override
    public int getWhouseForm() {
        return app.getSettings().getWhouseForm();
    }

    @Override
    public void setWhouseForm(int whouseForm) {
        // whouseForm and trdtrnForm are ints that default to 0.
        write("whouseForm", whouseForm);
        app.getSettings().setWhouseForm(whouseForm);
    }

    @Override
    public int getTrdtrnForm() {
        return app.getSettings().getTrdtrnForm();
    }

    @Override
    public void setTrdtrnForm(int trdtrnForm) {
        write("trdtrnForm", trdtrnForm);
        app.getSettings().setTrdtrnForm(trdtrnForm);
    }

    @Override
    public String getClearScreen() {
        return app.getSettings().getClearScreen();
    }

    @Override
    public void setClearScreen(String clearScreen) {
        // clearScreen is a text flag whose load default is "true".
        write("clearScreen", clearScreen);
        app.getSettings().setClearScreen(clearScreen);
    }

    @Override
    public String getMetritoisCode() {
        return app.getSettings().getMetritoisCode();
    }

    @Override
    public void setMetritoisCode(String metritoisCode) {
        write("metritoisCode", metritoisCode);
        app.getSettings().setMetritoisCode(metritoisCode);
    }

    @Override
    public boolean getHasCosts() {
        return app.getSettings().getHasCosts();
    }

    @Override
    public void setHasCosts(boolean hasCosts) {
        // The getter for this key is named getHasCosts rather than isHasCosts, but the stored
        // value is still a boolean that defaults to false.
        write("hasCosts", hasCosts);
        app.getSettings().setHasCosts(hasCosts);
    }

    @Override
    public boolean getHasMail() {
        return app.getSettings().getHasMail();
    }

    @Override
    public void setHasMail(boolean hasMail) {
        write("hasMail", hasMail);
        app.getSettings().setHasMail(hasMail);
    }

    @Override
    public int getCustomer() {
        return app.getSettings().getCustomer();
    }

    @Override
    public void setCustomer(int customer) {
        // customer is an int key; when it is absent, loadSettings returns 55, not 0.
        write("customer", customer);
        app.getSettings().setCustomer(customer);
    }

    @Override
    public int getSalesman() {
        return app.getSettings().getSalesman();
    }

    @Override
    public void setSalesman(int salesman) {
        write("salesman", salesman);
        app.getSettings().setSalesman(salesman);
    }

    @Override
    public String getSyncMode() {
        return app.getSettings().getSyncMode();
    }

    @Override
    public void setSyncMode(String syncMode) {
        // syncMode is stored as the text given and defaults to "normal".
        write("syncMode", syncMode);
        app.getSettings().setSyncMode(syncMode);
    }

    @Override
    public String getNewCustomerXml() {
        return app.getSettings().getNewCustomerXml();
    }

    @Override
    public void setNewCustomerXml(String newCustomerXml) {
        // newCustomerXml is stored as one string, however long, and defaults to empty.
        write("newCustomerXml", newCustomerXml);
        app.getSettings().setNewCustomerXml(newCustomerXml);
    }

    @Override
    public String getEncoding() {
        return app.getSettings().getEncoding();
    }

    @Override
    public void setEncoding(String encoding) {
        // encoding is a string key whose load default is a character-set name.
        write("encoding", encoding);
        app.getSettings().setEncoding(encoding);
    }

    @Override
    public String getTotalSalesQuery() {
        return app.getSettings().getTotalSalesQuery();
    }

    @Override
    public void setTotalSalesQuery(String totalSalesQuery) {
        write("totalSalesQuery", totalSalesQuery);
        app.getSettings().setTotalSalesQuery(totalSalesQuery);
    }

    @Override
    public String getItemQueriesCode() {
        return app.getSettings().getItemQueriesCode();
    }

    @Override
    public void setItemQueriesCode(String itemQueriesCode) {
        write("itemQueriesCode", itemQueriesCode);
        app.getSettings().setItemQueriesCode(itemQueriesCode);
    }

    @Override
    public String getBarcodeRules() {
        return app.getSettings().getBarcodeRules();
    }

    @Override
    public void setBarcodeRules(String barcodeRules) {
        write("barcodeRules", barcodeRules);
        app.getSettings().setBarcodeRules(barcodeRules);
    }

    @Override
    public String getQuestionnaireShowSelection() {
        return app.getSettings().getQuestionnaireShowSelection();
    }

    @Override
    public void setQuestionnaireShowSelection(String questionnaireShowSelection) {
        // The load default for this key is "soactionEnd".
        write("questionnaireShowSelection", questionnaireShowSelection);
        app.getSettings().setQuestionnaireShowSelection(questionnaireShowSelection);
    }

    @Override
    public String getItemExtraQuery() {
        return app.getSettings().getItemExtraQuery();
    }

    @Override
    public void setItemExtraQuery(String itemExtraQuery) {
        write("itemExtraQuery", itemExtraQuery);
        app.getSettings().setItemExtraQuery(itemExtraQuery);
    }

    @Override
    public String getShowItemsOnGallery() {
        return app.getSettings().getShowItemsOnGallery();
    }

    @Override
    public void setShowItemsOnGallery(String showItemsOnGallery) {
        write("showItemsOnGallery", showItemsOnGallery);
        app.getSettings().setShowItemsOnGallery(showItemsOnGallery);
    }

    @Override
    public String getPrinterPort() {
        return app.getSettings().getPrinterPort();
    }

    @Override
    public void setPrinterPort(String printerPort) {
        // printerPort is text that defaults to an empty string.
        write("printerPort", printerPort);
        app.getSettings().setPrinterPort(printerPort);
    }

    @Override
    public String getPrinterType() {
        return app.getSettings().getPrinterType();
    }

    @Override
    public void setPrinterType(String printerType) {
        // printerType is text whose load default is "star".
        write("printerType", printerType);
        app.getSettings().setPrinterType(printerType);
    }

    @Override
    public String getCodePage() {
        return app.getSettings().getCodePage();
    }

    @Override
    public void setCodePage(String codePage) {
        // codePage is text whose load default is "8859-7".
        write("codePage", codePage);
        app.getSettings().setCodePage(codePage);
    }

    @Override
    public int getSalesPrintTypeSelection() {
        return app.getSettings().getSalesPrintTypeSelection();
    }

    @Override
    public void setSalesPrintTypeSelection(int salesPrintTypeSelection) {
        // salesPrintTypeSelection is an int that defaults to 0, like receiptsPrintTypeSelection
        // further down.
        write("salesPrintTypeSelection", salesPrintTypeSelection);
        app.getSettings().setSalesPrintTypeSelection(salesPrintTypeSelection);
    }

    @Override
    public int getPlafonWarning() {
        return app.getSettings().getPlafonWarning();
    }

    @Override
    public void setPlafonWarning(int plafonWarning) {
        write("plafonWarning", plafonWarning);
        app.getSettings().setPlafonWarning(plafonWarning);
    }

    @Override
    public String getShowQty2() {
        return app.getSettings().getShowQty2();
    }

    @Override
    public void setShowQty2(String showQty2) {
        // showQty2 and showQty2Cart default to "false", while showQty2Item defaults to "true"; all
        // three are text flags.
        write("showQty2", showQty2);
        app.getSettings().setShowQty2(showQty2);
    }

    @Override
    public String getShowQty2Cart() {
        return app.getSettings().getShowQty2Cart();
    }

    @Override
    public void setShowQty2Cart(String showQty2Cart) {
        write("showQty2Cart", showQty2Cart);
        app.getSettings().setShowQty2Cart(showQty2Cart);
    }

    @Override
    public String getShowQty2Item() {
        return app.getSettings().getShowQty2Item();
    }

    @Override
    public void setShowQty2Item(String showQty2Item) {
        write("showQty2Item", showQty2Item);
        app.getSettings().setShowQty2Item(showQty2Item);
    }

    @Override
    public String getQtyFocusOnNewItem() {
        return app.getSettings().getQtyFocusOnNewItem();
    }

    @Override
    public void setQtyFocusOnNewItem(String qtyFocusOnNewItem) {
        // This writes the shared focus key that getQty2Focus, setQty2Focus, isWmsQty2Focus and
        // setWmsQty2Focus also use, so a change here changes what all four report.
        write("qtyFocusOnNewItem", qtyFocusOnNewItem);
        app.getSettings().setQtyFocusOnNewItem(qtyFocusOnNewItem);
    }

    // qty2Focus and wmsQty2Focus now live in the setting qtyFocusOnNewItem ("MASTER_CASE" / "UNIT").
    public String getQty2Focus() {
        // Returns "true" only when the stored focus is exactly "MASTER_CASE". "UNIT", any other
        // text or null gives "false".
        return String.valueOf("MASTER_CASE".equals(app.getSettings().getQtyFocusOnNewItem()));
    }

    public void setQty2Focus(String qty2Focus) {
        // Boolean.parseBoolean accepts "true" in any letter case, while "yes", "1", null or
        // anything else maps to "UNIT". For example, "TRUE" stores "MASTER_CASE".
        write("qtyFocusOnNewItem", Boolean.parseBoolean(qty2Focus) ? "MASTER_CASE" : "UNIT");
        // The same mapping is applied again for the in-memory object, so the stored copy and the
        // in-memory copy get identical text.
        app.getSettings().setQtyFocusOnNewItem(Boolean.parseBoolean(qty2Focus) ? "MASTER_CASE" : "UNIT");
    }

    @Override
    public String getOrderBy() {
        return app.getSettings().getOrderBy();
    }

    @Override
    public void setOrderBy(String orderBy) {
        // orderBy is a text flag with load default "false", and orderByTimeDesc further down has
        // the same default.
        write("orderBy", orderBy);
        app.getSettings().setOrderBy(orderBy);
    }

    @Override
    public String getDisc2() {
        return app.getSettings().getDisc2();
    }

    @Override
    public void setDisc2(String disc2) {
        // disc2, like disc3 below, is a text flag that defaults to "false".
        write("disc2", disc2);
        app.getSettings().setDisc2(disc2);
    }

    @Override
    public int getReceiptForm() {
        return app.getSettings().getReceiptForm();
    }

    @Override
    public void setReceiptForm(int receiptForm) {
        // receiptForm is an int that defaults to 0.
        write("receiptForm", receiptForm);
        app.getSettings().setReceiptForm(receiptForm);
    }

    @Override
    public int getReceiptReprintMode() {
        return app.getSettings().getReceiptReprintMode();
    }

    @Override
    public void setReceiptReprintMode(int receiptReprintMode) {
        // receiptReprintMode defaults to 1 when absent.
        write("receiptReprintMode", receiptReprintMode);
        app.getSettings().setReceiptReprintMode(receiptReprintMode);
    }

    @Override
    public boolean isForceReceiptEdit() {
        return app.getSettings().isForceReceiptEdit();
    }

    @Override
    public void setForceReceiptEdit(boolean forceReceiptEdit) {
        // forceReceiptEdit is a boolean that defaults to false.
        write("forceReceiptEdit", forceReceiptEdit);
        app.getSettings().setForceReceiptEdit(forceReceiptEdit);
    }

    @Override
    public String getDisc3() {
        return app.getSettings().getDisc3();
    }

    @Override
    public void setDisc3(String disc3) {
        write("disc3", disc3);
        app.getSettings().setDisc3(disc3);
    }

    @Override
    public String getShowLbal() {
        return app.getSettings().getShowLbal();
    }

    @Override
    public void setShowLbal(String showLbal) {
        // showLbal defaults to "false" and showZeroBalances to "true", both as text.
        write("showLbal", showLbal);
        app.getSettings().setShowLbal(showLbal);
    }

    @Override
    public String getShowZeroBalances() {
        return app.getSettings().getShowZeroBalances();
    }

    @Override
    public void setShowZeroBalances(String showZeroBalances) {
        write("showZeroBalances", showZeroBalances);
        app.getSettings().setShowZeroBalances(showZeroBalances);
    }

    @Override
    public String getLbalType() {
        return app.getSettings().getLbalType();
    }

    @Override
    public void setLbalType(String lbalType) {
        // lbalType is text whose load default is "trdrLbal".
        write("lbalType", lbalType);
        app.getSettings().setLbalType(lbalType);
    }

    @Override
    public String getAlwaysShowCustomerKeyboard() {
        return app.getSettings().getAlwaysShowCustomerKeyboard();
    }

    @Override
    public void setAlwaysShowCustomerKeyboard(String alwaysShowCustomerKeyboard) {
        write("alwaysShowCustomerKeyboard", alwaysShowCustomerKeyboard);
        app.getSettings().setAlwaysShowCustomerKeyboard(alwaysShowCustomerKeyboard);
    }

    @Override
    public String getOpenCustomerIfOneResult() {
        return app.getSettings().getOpenCustomerIfOneResult();
    }

    @Override
    public void setOpenCustomerIfOneResult(String openCustomerIfOneResult) {
        write("openCustomerIfOneResult", openCustomerIfOneResult);
        app.getSettings().setOpenCustomerIfOneResult(openCustomerIfOneResult);
    }

    @Override
    public String getUpdateOnlyCurrentScreen() {
        return app.getSettings().getUpdateOnlyCurrentScreen();
    }

    @Override
    public void setUpdateOnlyCurrentScreen(String updateOnlyCurrentScreen) {
        write("updateOnlyCurrentScreen", updateOnlyCurrentScreen);
        app.getSettings().setUpdateOnlyCurrentScreen(updateOnlyCurrentScreen);
    }

    @Override
    public String getClosedKeyboardOnNewItem() {
        return app.getSettings().getClosedKeyboardOnNewItem();
    }

    @Override
    public void setClosedKeyboardOnNewItem(String closedKeyboardOnNewItem) {
        write("closedKeyboardOnNewItem", closedKeyboardOnNewItem);
        app.getSettings().setClosedKeyboardOnNewItem(closedKeyboardOnNewItem);
    }

    @Override
    public String getAlwaysShowOtherItemData() {
        return app.getSettings().getAlwaysShowOtherItemData();
    }

    @Override
    public void setAlwaysShowOtherItemData(String alwaysShowOtherItemData) {
        write("alwaysShowOtherItemData", alwaysShowOtherItemData);
        app.getSettings().setAlwaysShowOtherItemData(alwaysShowOtherItemData);
    }

    @Override
    public String getGeneralBal() {
        return app.getSettings().getGeneralBal();
    }

    @Override
    public void setGeneralBal(String generalBal) {
        // generalBal is a text flag whose load default is "true".
        write("generalBal", generalBal);
        app.getSettings().setGeneralBal(generalBal);
    }

    @Override
    public String getBranchBal() {
        return app.getSettings().getBranchBal();
    }

    @Override
    public void setBranchBal(String branchBal) {
        // branchBal is a text flag whose load default is "true".
        write("branchBal", branchBal);
        app.getSettings().setBranchBal(branchBal);
    }

    @Override
    public String getDemandBal() {
        return app.getSettings().getDemandBal();
    }

    @Override
    public void setDemandBal(String demandBal) {
        // demandBal is a text flag whose load default is "false".
        write("demandBal", demandBal);
        app.getSettings().setDemandBal(demandBal);
    }

    @Override
    public boolean getDemandBalBranch() {
        return app.getSettings().getDemandBalBranch();
    }

    @Override
    public void setDemandBalBranch(boolean demandBalBranch) {
        // Unlike the three balance flags above, demandBalBranch is a real boolean, so it goes
        // through the boolean overload.
        write("demandBalBranch", demandBalBranch);
        app.getSettings().setDemandBalBranch(demandBalBranch);
    }

    @Override
    public String getDistanceMeters() {
        return app.getSettings().getDistanceMeters();
    }

    @Override
    public void setDistanceMeters(String distanceMeters) {
        // distanceMeters is stored as text, "100" by default, so a numeric value must be passed as
        // its string form.
        write("distanceMeters", distanceMeters);
        app.getSettings().setDistanceMeters(distanceMeters);
    }

    @Override
    public String getItemViewNameSelection() {
        return app.getSettings().getItemViewNameSelection();
    }

    @Override
    public void setItemViewNameSelection(String itemViewNameSelection) {
        // itemViewNameSelection defaults to "mtrl.name", and the second selection below defaults
        // to "mtrl.mtrlotCode".
        write("itemViewNameSelection", itemViewNameSelection);
        app.getSettings().setItemViewNameSelection(itemViewNameSelection);
    }

    @Override
    public String getItemViewNameSelection2() {
        return app.getSettings().getItemViewNameSelection2();
    }

    @Override
    public void setItemViewNameSelection2(String itemViewNameSelection2) {
        write("itemViewNameSelection2", itemViewNameSelection2);
        app.getSettings().setItemViewNameSelection2(itemViewNameSelection2);
    }

    @Override
    public String getItemViewNameSelection3() {
        return app.getSettings().getItemViewNameSelection3();
    }

    @Override
    public void setItemViewNameSelection3(String itemViewNameSelection3) {
        // The third view selection defaults to an empty string.
        write("itemViewNameSelection3", itemViewNameSelection3);
        app.getSettings().setItemViewNameSelection3(itemViewNameSelection3);
    }

    @Override
    public String getMtrlSearchFld1() {
        return app.getSettings().getMtrlSearchFld1();
    }

    @Override
    public void setMtrlSearchFld1(String mtrlSearchFld1) {
        // The first three search fields default to "x_mtrl.name", "x_mtrl.code" and
        // "x_mtrl.barcode"; the fourth defaults to empty.
        write("mtrlSearchFld1", mtrlSearchFld1);
        app.getSettings().setMtrlSearchFld1(mtrlSearchFld1);
    }

    @Override
    public String getMtrlSearchFld2() {
        return app.getSettings().getMtrlSearchFld2();
    }

    @Override
    public void setMtrlSearchFld2(String mtrlSearchFld2) {
        write("mtrlSearchFld2", mtrlSearchFld2);
        app.getSettings().setMtrlSearchFld2(mtrlSearchFld2);
    }

    @Override
    public String getMtrlSearchFld3() {
        return app.getSettings().getMtrlSearchFld3();
    }

    @Override
    public void setMtrlSearchFld3(String mtrlSearchFld3) {
        write("mtrlSearchFld3", mtrlSearchFld3);
        app.getSettings().setMtrlSearchFld3(mtrlSearchFld3);
    }

    @Override
    public String getMtrlSearchFld4() {
        return app.getSettings().getMtrlSearchFld4();
    }

    @Override
    public void setMtrlSearchFld4(String mtrlSearchFld4) {
        write("mtrlSearchFld4", mtrlSearchFld4);
        app.getSettings().setMtrlSearchFld4(mtrlSearchFld4);
    }

    @Override
    public String getMtrlSearchFld1Op() {
        return app.getSettings().getMtrlSearchFld1Op();
    }

    @Override
    public void setMtrlSearchFld1Op(String mtrlSearchFld1Op) {
        // The first three search operators default to "like" and the fourth to "=", all as text.
        write("mtrlSearchFld1Op", mtrlSearchFld1Op);
        app.getSettings().setMtrlSearchFld1Op(mtrlSearchFld1Op);
    }

    @Override
    public String getMtrlSearchFld2Op() {
        return app.getSettings().getMtrlSearchFld2Op();
    }

    @Override
    public void setMtrlSearchFld2Op(String mtrlSearchFld2Op) {
        write("mtrlSearchFld2Op", mtrlSearchFld2Op);
        app.getSettings().setMtrlSearchFld2Op(mtrlSearchFld2Op);
    }

    @Override
    public String getMtrlSearchFld3Op() {
        return app.getSettings().getMtrlSearchFld3Op();
    }

    @Override
    public void setMtrlSearchFld3Op(String mtrlSearchFld3Op) {
        write("mtrlSearchFld3Op", mtrlSearchFld3Op);
        app.getSettings().setMtrlSearchFld3Op(mtrlSearchFld3Op);
    }

    @Override
    public String getMtrlSearchFld4Op() {
        return app.getSettings().getMtrlSearchFld4Op();
    }

    @Override
    public void setMtrlSearchFld4Op(String mtrlSearchFld4Op) {
        write("mtrlSearchFld4Op", mtrlSearchFld4Op);
        app.getSettings().setMtrlSearchFld4Op(mtrlSearchFld4Op);
    }

    @Override
    public String getMtrlotSortFld() {
        return app.getSettings().getMtrlotSortFld();
    }

    @Override
    public void setMtrlotSortFld(String mtrlotSortFld) {
        // mtrlotSortFld defaults to "mtrlotExpDate", and its operator below defaults to "DESC".
        write("mtrlotSortFld", mtrlotSortFld);
        app.getSettings().setMtrlotSortFld(mtrlotSortFld);
    }

    @Override
    public String getMtrlotSortFldOp() {
        return app.getSettings().getMtrlotSortFldOp();
    }

    @Override
    public void setMtrlotSortFldOp(String mtrlotSortFldOp) {
        write("mtrlotSortFldOp", mtrlotSortFldOp);
        app.getSettings().setMtrlotSortFldOp(mtrlotSortFldOp);
    }

    @Override
    public boolean isAllowOrientationChange() {
        return app.getSettings().isAllowOrientationChange();
    }

    @Override
    public void setAllowOrientationChange(boolean allowOrientationChange) {
        // allowOrientationChange is a boolean that defaults to false.
        write("allowOrientationChange", allowOrientationChange);
        app.getSettings().setAllowOrientationChange(allowOrientationChange);
    }

    @Override
    public boolean isUpdateOnlyCurrentItem() {
        return app.getSettings().isUpdateOnlyCurrentItem();
    }

    @Override
    public void setUpdateOnlyCurrentItem(boolean updateOnlyCurrentItem) {
        // updateOnlyCurrentItem is a boolean, while the similarly named updateOnlyCurrentScreen is
        // a text flag.
        write("updateOnlyCurrentItem", updateOnlyCurrentItem);
        app.getSettings().setUpdateOnlyCurrentItem(updateOnlyCurrentItem);
    }

    @Override
    public int getCustomerFirstView() {
        return app.getSettings().getCustomerFirstView();
    }

    @Override
    public void setCustomerFirstView(int customerFirstView) {
        // customerFirstView and customersPos are ints that default to 0.
        write("customerFirstView", customerFirstView);
        app.getSettings().setCustomerFirstView(customerFirstView);
    }

    @Override
    public int getCustomersPos() {
        return app.getSettings().getCustomersPos();
    }

    @Override
    public void setCustomersPos(int customersPos) {
        write("customersPos", customersPos);
        app.getSettings().setCustomersPos(customersPos);
    }

    @Override
    public int getMtrlListTextSize() {
        return app.getSettings().getMtrlListTextSize();
    }

    @Override
    public void setMtrlListTextSize(int mtrlListTextSize) {
        // mtrlListTextSize is an int that defaults to 0 when absent.
        write("mtrlListTextSize", mtrlListTextSize);
        app.getSettings().setMtrlListTextSize(mtrlListTextSize);
    }

    @Override
    public int getCorrectQuestionsNum() {
        return app.getSettings().getCorrectQuestionsNum();
    }

    @Override
    public void setCorrectQuestionsNum(int correctQuestionsNum) {
        // correctQuestionsNum is an int whose load default is 28.
        write("correctQuestionsNum", correctQuestionsNum);
        app.getSettings().setCorrectQuestionsNum(correctQuestionsNum);
    }

    @Override
    public String getOrderByTimeDesc() {
        return app.getSettings().getOrderByTimeDesc();
    }

    @Override
    public void setOrderByTimeDesc(String orderByTimeDesc) {
        write("orderByTimeDesc", orderByTimeDesc);
        app.getSettings().setOrderByTimeDesc(orderByTimeDesc);
    }

    @Override
    public int getMtrlinesLimit() {
        return app.getSettings().getMtrlinesLimit();
    }

    @Override
    public void setMtrlinesLimit(int mtrlinesLimit) {
        // mtrlinesLimit is an int whose load default is 100.
        write("mtrlinesLimit", mtrlinesLimit);
        app.getSettings().setMtrlinesLimit(mtrlinesLimit);
    }

    @Override
    public boolean isForceEditFinalDis() {
        return app.getSettings().isForceEditFinalDis();
    }

    @Override
    public void setForceEditFinalDis(boolean forceEditFinalDis) {
        // forceEditFinalDis is a boolean that defaults to false.
        write("forceEditFinalDis", forceEditFinalDis);
        app.getSettings().setForceEditFinalDis(forceEditFinalDis);
    }

    @Override
    public String getUID() {
        return app.getSettings().getUID();
    }

    @Override
    public void setUID(String UID) {
        // A null UID removes the key through putString, so the next loadSettings returns an empty
        // string.
        write("UID", UID);
        app.getSettings().setUID(UID);
    }

    @Override
    public String getDayOfLastSync() {
        return app.getSettings().getDayOfLastSync();
    }

    @Override
    public void setDayOfLastSync(String dayOfLastSync) {
        // The last-sync day is stored as text, exactly as given, and defaults to empty.
        write("dayOfLastSync", dayOfLastSync);
        app.getSettings().setDayOfLastSync(dayOfLastSync);
    }

    @Override
    public String getDayOfLastSendSync() {
        return app.getSettings().getDayOfLastSendSync();
    }

    @Override
    public void setDayOfLastSendSync(String dayOfLastSendSync) {
        // dayOfLastSendSync is kept separately from dayOfLastSync, and each setter writes only its
        // own key.
        write("dayOfLastSendSync", dayOfLastSendSync);
        app.getSettings().setDayOfLastSendSync(dayOfLastSendSync);
    }

    @Override
    public String getNumericKeyb() {
        return app.getSettings().getNumericKeyb();
    }

    @Override
    public void setNumericKeyb(String numericKeyb) {
        // numericKeyb is a text flag that defaults to "false".
        write("numericKeyb", numericKeyb);
        app.getSettings().setNumericKeyb(numericKeyb);
    }

    @Override
    public String getSocarrier() {
        return app.getSettings().getSocarrier();
    }

    @Override
    public void setSocarrier(String socarrier) {
        // socarrier is text whose load default is "-1".
        write("socarrier", socarrier);
        app.getSettings().setSocarrier(socarrier);
    }

    @Override
    public String getReturnToSearch() {
        return app.getSettings().getReturnToSearch();
    }

    @Override
    public void setReturnToSearch(String returnToSearch) {
        // returnToSearch, rememberItemActivity, alwaysShownKeyboard and openDialogIfOneItemResult
        // are text flags that default to "false".
        write("returnToSearch", returnToSearch);
        app.getSettings().setReturnToSearch(returnToSearch);
    }

    @Override
    public String getRememberItemActivity() {
        return app.getSettings().getRememberItemActivity();
    }

    @Override
    public void setRememberItemActivity(String rememberItemActivity) {
        write("rememberItemActivity", rememberItemActivity);
        app.getSettings().setRememberItemActivity(rememberItemActivity);
    }

    @Override
    public String getAlwaysShownKeyboard() {
        return app.getSettings().getAlwaysShownKeyboard();
    }

    @Override
    public void setAlwaysShownKeyboard(String alwaysShownKeyboard) {
        write("alwaysShownKeyboard", alwaysShownKeyboard);
        app.getSettings().setAlwaysShownKeyboard(alwaysShownKeyboard);
    }

    @Override
    public String getOpenDialogIfOneItemResult() {
        return app.getSettings().getOpenDialogIfOneItemResult();
    }

    @Override
    public void setOpenDialogIfOneItemResult(String openDialogIfOneItemResult) {
        write("openDialogIfOneItemResult", openDialogIfOneItemResult);
        app.getSettings().setOpenDialogIfOneItemResult(openDialogIfOneItemResult);
    }

    @Override
    public String getNavigate() {
        return app.getSettings().getNavigate();
    }

    @Override
    public void setNavigate(String navigate) {
        // navigate is free text with a non-empty load default.
        write("navigate", navigate);
        app.getSettings().setNavigate(navigate);
    }

    @Override
    public int getCrmImageHeight() {
        return app.getSettings().getCrmImageHeight();
    }

    @Override
    public void setCrmImageHeight(int crmImageHeight) {
        // crmImageHeight is an int whose load default is 1200.
        write("crmImageHeight", crmImageHeight);
        app.getSettings().setCrmImageHeight(crmImageHeight);
    }

    @Override
    public String getRouteCustomersStatus() {
        return app.getSettings().getRouteCustomersStatus();
    }

    @Override
    public void setRouteCustomersStatus(String routeCustomersStatus) {
        // This holds the whole comma-separated list in one string; the load default is "1,3,4".
        write("routeCustomersStatus", routeCustomersStatus);
        app.getSettings().setRouteCustomersStatus(routeCustomersStatus);
    }

    @Override
    public String getDoublePrint() {
        return app.getSettings().getDoublePrint();
    }

    @Override
    public void setDoublePrint(String doublePrint) {
        // doublePrint is a text flag that defaults to "false".
        write("doublePrint", doublePrint);
        app.getSettings().setDoublePrint(doublePrint);
    }

    @Override
    public boolean isShowBranchNameInLists() {
        return app.getSettings().isShowBranchNameInLists();
    }

    @Override
    public void setShowBranchNameInLists(boolean showBranchNameInLists) {
        // The booleans from here through forceRecDateEdit all default to false on load.
        write("showBranchNameInLists", showBranchNameInLists);
        app.getSettings().setShowBranchNameInLists(showBranchNameInLists);
    }

    @Override
    public boolean isWmsShowLineMtrlCode() {
        return app.getSettings().isWmsShowLineMtrlCode();
    }

    @Override
    public void setWmsShowLineMtrlCode(boolean wmsShowLineMtrlCode) {
        write("wmsShowLineMtrlCode", wmsShowLineMtrlCode);
        app.getSettings().setWmsShowLineMtrlCode(wmsShowLineMtrlCode);
    }

    @Override
    public boolean isWmsOrderByTimeDesc() {
        return app.getSettings().isWmsOrderByTimeDesc();
    }

    @Override
    public void setWmsOrderByTimeDesc(boolean wmsOrderByTimeDesc) {
        write("wmsOrderByTimeDesc", wmsOrderByTimeDesc);
        app.getSettings().setWmsOrderByTimeDesc(wmsOrderByTimeDesc);
    }

    @Override
    public boolean isForceRecDateEdit() {
        return app.getSettings().isForceRecDateEdit();
    }

    @Override
    public void setForceRecDateEdit(boolean forceRecDateEdit) {
        write("forceRecDateEdit", forceRecDateEdit);
        app.getSettings().setForceRecDateEdit(forceRecDateEdit);
    }

    @Override
    public int getReceiptsPrintTypeSelection() {
        return app.getSettings().getReceiptsPrintTypeSelection();
    }

    @Override
    public void setReceiptsPrintTypeSelection(int receiptsPrintTypeSelection) {
        // receiptsPrintTypeSelection is an int that defaults to 0.
        write("receiptsPrintTypeSelection", receiptsPrintTypeSelection);
        app.getSettings().setReceiptsPrintTypeSelection(receiptsPrintTypeSelection);
    }

    @Override
    public boolean isHasGoneToImages() {
        return app.getSettings().isHasGoneToImages();
    }

    @Override
    public void setHasGoneToImages(boolean hasGoneToImages) {
        // This writes to the Misc file directly because write always targets SettingsActivity;
        // writing through write would put the key where loadSettings does not look for it.
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("Misc", MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putBoolean("hasGoneToImages", hasGoneToImages);
        // Commit the edits!
        editor.apply();
        app.getSettings().setHasGoneToImages(hasGoneToImages);
    }

    @Override
    public String getDeviceName() {
        return app.getSettings().getDeviceName();
    }

    @Override
    public void setDeviceName(String deviceName) {
        // Unlike the Misc and RoutesStack setters around it, deviceName goes to SettingsActivity
        // through write, which is where loadSettings reads it.
        write("deviceName", deviceName);
        app.getSettings().setDeviceName(deviceName);
    }

    @Override
    public String getResult() {
        return app.getSettings().getResult();
    }

    @Override
    public void setResult(String result) {
        // result belongs to the Misc file, the file loadSettings reads it from, so it bypasses
        // write.
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("Misc", MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString("result", result);
        // Commit the edits!
        editor.apply();
        app.getSettings().setResult(result);
    }

    @Override
    public String getCloneVersion() {
        return app.getSettings().getCloneVersion();
    }

    @Override
    public void setCloneVersion(String cloneVersion) {
        // cloneVersion is a Misc string that defaults to empty on load.
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("Misc", MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString("cloneVersion", cloneVersion);
        // Commit the edits!
        editor.apply();
        app.getSettings().setCloneVersion(cloneVersion);
    }

    @Override
    public String getUpdateVersion() {
        return app.getSettings().getUpdateVersion();
    }

    @Override
    public void setUpdateVersion(String updateVersion) {
        // updateVersion is a Misc string that defaults to empty on load.
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("Misc", MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString("updateVersion", updateVersion);
        // Commit the edits!
        editor.apply();
        app.getSettings().setUpdateVersion(updateVersion);
    }

    @Override
    public boolean isFromSearch() {
        return app.getSettings().isFromSearch();
    }

    @Override
    public void setFromSearch(boolean fromSearch) {
        // We need an Editor object to make preference changes.
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("RoutesStack", MODE_PRIVATE);
        // fromSearch is written to RoutesStack, the same file loadSettings reads it from; it
        // defaults to false.
        Editor editor = settings.edit();
        editor.putBoolean("fromSearch", fromSearch);
        // Commit the edits!
        editor.apply();
        app.getSettings().setFromSearch(fromSearch);
    }

    @Override
    public String getTrdr() {
        return app.getSettings().getTrdr();
    }

    @Override
    public void setTrdr(String trdr) {
        // We need an Editor object to make preference changes.
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("RoutesStack", MODE_PRIVATE);
        // trdr is a RoutesStack string that defaults to empty.
        Editor editor = settings.edit();
        editor.putString("trdr", trdr);
        // Commit the edits!
        editor.apply();
        app.getSettings().setTrdr(trdr);
    }

    @Override
    public String getTrdbranch() {
        return app.getSettings().getTrdbranch();
    }

    @Override
    public void setTrdbranch(String trdbranch) {
        // We need an Editor object to make preference changes.
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("RoutesStack", MODE_PRIVATE);
        // trdbranch is a RoutesStack string that defaults to empty.
        Editor editor = settings.edit();
        editor.putString("trdbranch", trdbranch);
        // Commit the edits!
        editor.apply();
        app.getSettings().setTrdbranch(trdbranch);
    }

    @Override
    public int getIndex() {
        return app.getSettings().getIndex();
    }

    @Override
    public void setIndex(int index) {
        // We need an Editor object to make preference changes.
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("RoutesStack", MODE_PRIVATE);
        // index is a RoutesStack int that defaults to 0.
        Editor editor = settings.edit();
        editor.putInt("index", index);
        // Commit the edits!
        editor.apply();
        app.getSettings().setIndex(index);
    }

    @Override
    public int getSearchNumber() {
        return app.getSettings().getSearchNumber();
    }

    @Override
    public void setSearchNumber(int searchNumber) {
        // We need an Editor object to make preference changes.
        SharedPreferences settings = OrdersApplication.getContext()
                .getSharedPreferences("RoutesStack", MODE_PRIVATE);
        // searchNumber is a RoutesStack int that defaults to 0.
        Editor editor = settings.edit();
        editor.putInt("searchNumber", searchNumber);
        // Commit the edits!
        editor.apply();
        app.getSettings().setSearchNumber(searchNumber);
    }

    @Override
    public boolean isValidSync() {
        return app.getSettings().isValidSync();
    }

    @Override
    public void setValidSync(boolean validSync) {
        // validSync defaults to true when absent, so only an explicit false turns it off.
        write("validSync", validSync);
        app.getSettings().setValidSync(validSync);
    }

    @Override
    public boolean isValidJS() {
        return app.getSettings().isValidJS();
    }

    @Override
    public void setValidJS(boolean validJS) {
        // validJS defaults to true in the same way.
        write("validJS", validJS);
        app.getSettings().setValidJS(validJS);
    }

    @Override
    public int getSendOnlineAfterSeconds() {
        return app.getSettings().getSendOnlineAfterSeconds();
    }

    @Override
    public void setSendOnlineAfterSeconds(int sendOnlineAfterSeconds) {
        // sendOnlineAfterSeconds is an int that defaults to 0.
        write("sendOnlineAfterSeconds", sendOnlineAfterSeconds);
        app.getSettings().setSendOnlineAfterSeconds(sendOnlineAfterSeconds);
    }

    @Override
    public String getCustomerSearchFields() {
        return app.getSettings().getCustomerSearchFields();
    }

    @Override
    public void setCustomerSearchFields(String customerSearchFields) {
        // When no value is stored, loadSettings fills this from GeneralFunctions rather than from
        // a literal.
        write("customerSearchFields", customerSearchFields);
        app.getSettings().setCustomerSearchFields(customerSearchFields);
    }

    @Override
    public boolean isPromptEmailReceiverFromFindocsList() {
        return app.getSettings().isPromptEmailReceiverFromFindocsList();
    }

    @Override
    public void setPromptEmailReceiverFromFindocsList(boolean isActive) {
        // The parameter is named isActive, but the key is promptEmailReceiverFromFindocsList, the
        // same key loadSettings reads; it defaults to false.
        write("promptEmailReceiverFromFindocsList", isActive);
        app.getSettings().setPromptEmailReceiverFromFindocsList(isActive);
    }

    @Override
    public int getDaysWithErrorFindocs() {
        return app.getSettings().getDaysWithErrorFindocs();
    }

    @Override
    public void setDaysWithErrorFindocs(int daysWithErrorFindocs) {
        // daysWithErrorFindocs is an int whose load default is 30.
        write("daysWithErrorFindocs", daysWithErrorFindocs);
        app.getSettings().setDaysWithErrorFindocs(daysWithErrorFindocs);
    }

    @Override
    public boolean isShowCustomerNameAtSalesReceiptsScreens() {
        return app.getSettings().isShowCustomerNameAtSalesReceiptsScreens();
    }

    @Override
    public void setShowCustomerNameAtSalesReceiptsScreens(boolean isActive) {
        // This boolean defaults to false, and the parameter name differs from the stored key.
        write("showCustomerNameAtSalesReceiptsScreens", isActive);
        app.getSettings().setShowCustomerNameAtSalesReceiptsScreens(isActive);
    }

    @Override
    public String getTpdErrorCodes() {
        return app.getSettings().getTpdErrorCodes();
    }

    @Override
    public void setTpdErrorCodes(String tpdErrorCodes) {
        // tpdErrorCodes is kept as one string and defaults to empty.
        write("tpdErrorCodes", tpdErrorCodes);
        app.getSettings().setTpdErrorCodes(tpdErrorCodes);
    }

    @Override
    public String getTelnetCameraIp() {
        return app.getSettings().getTelnetCameraIp();
    }

    @Override
    public void setTelnetCameraIp(String telnetCameraIp) {
        // The camera address is stored as plain text and defaults to empty.
        write("telnetCameraIp", telnetCameraIp);
        app.getSettings().setTelnetCameraIp(telnetCameraIp);
    }

    @Override
    public int getWmsScreenType() {
        return app.getSettings().getWmsScreenType();
    }

    @Override
    public void setWmsScreenType(int wmsScreenType) {
        // wmsScreenType is an int that defaults to 0.
        write("wmsScreenType", wmsScreenType);
        app.getSettings().setWmsScreenType(wmsScreenType);
    }

    @Override
    public boolean isSearchItemsWithEnter() {
        return app.getSettings().isSearchItemsWithEnter();
    }

    @Override
    public void setSearchItemsWithEnter(boolean isActive) {
        // searchItemsWithEnter is a boolean that defaults to false.
        write("searchItemsWithEnter", isActive);
        app.getSettings().setSearchItemsWithEnter(isActive);
    }

    @Override
    public boolean isShowWmsMtrlotExpDate() {
        return app.getSettings().isShowWmsMtrlotExpDate();
    }

    @Override
    public void setShowWmsMtrlotExpDate(boolean isActive) {
        write("showWmsMtrlotExpDate", isActive);
        app.getSettings().setShowWmsMtrlotExpDate(isActive);
    }

    @Override
    public String getQtyCompletionStrategy() {
        return app.getSettings().getQtyCompletionStrategy();
    }

    @Override
    public void setQtyCompletionStrategy(String qtyCompletionStrategy) {
        // When no strategy is stored, loadSettings uses the first entry of
        // Constants.wmsQtyAutocompleteStrategies.
        write("qtyCompletionStrategy", qtyCompletionStrategy);
        app.getSettings().setQtyCompletionStrategy(qtyCompletionStrategy);
    }

    @Override
    public int getSalesVisitWeekNum() {
        return app.getSettings().getSalesVisitWeekNum();
    }

    @Override
    public void setSalesVisitWeekNum(int salesVisitWeekNum) {
        // salesVisitWeekNum is an int that defaults to 0.
        write("salesVisitWeekNum", salesVisitWeekNum);
        app.getSettings().setSalesVisitWeekNum(salesVisitWeekNum);
    }

    public boolean isWmsQty2Focus() {
        // This has no key of its own. It returns true only when the shared focus setting is
        // "MASTER_CASE", so it always agrees with getQty2Focus.
        return "MASTER_CASE".equals(app.getSettings().getQtyFocusOnNewItem());
    }

    public void setWmsQty2Focus(boolean isActive) {
        // This writes the same key as setQty2Focus and setQtyFocusOnNewItem. For example,
        // setWmsQty2Focus(false) stores "UNIT" and so also turns getQty2Focus to "false".
        write("qtyFocusOnNewItem", isActive ? "MASTER_CASE" : "UNIT");
        app.getSettings().setQtyFocusOnNewItem(isActive ? "MASTER_CASE" : "UNIT");
    }

    @Override
    public boolean isShowPermanentDialogAfterDownloadData() {
        return app.getSettings().isShowPermanentDialogAfterDownloadData();
    }

    @Override
    public void setShowPermanentDialogAfterDownloadData(boolean showPermanentDialogAfterDownloadData) {
        // This boolean defaults to false on load.
        write("showPermanentDialogAfterDownloadData", showPermanentDialogAfterDownloadData);
        app.getSettings().setShowPermanentDialogAfterDownloadData(showPermanentDialogAfterDownloadData);
    }

    @Override
    public int getReceiptListForm() {
        return app.getSettings().getReceiptListForm();
    }

    @Override
    public void setReceiptListForm(int receiptListForm) {
        // receiptListForm is an int that defaults to 0.
        write("receiptListForm", receiptListForm);
        app.getSettings().setReceiptListForm(receiptListForm);
    }

    @Override
    public boolean isPlayCustomSoundOnWmsScan() {
        return app.getSettings().isPlayCustomSoundOnWmsScan();
    }

    @Override
    public void setPlayCustomSoundOnWmsScan(boolean playCustomSoundOnWmsScan) {
        // The WMS scan booleans here and below default to false.
        write("playCustomSoundOnWmsScan", playCustomSoundOnWmsScan);
        app.getSettings().setPlayCustomSoundOnWmsScan(playCustomSoundOnWmsScan);
    }

    @Override
    public boolean isMustScanMtrPlaceBeforePickup() {
        return app.getSettings().isMustScanMtrPlaceBeforePickup();
    }

    @Override
    public void setMustScanMtrPlaceBeforePickup(boolean mustScanMtrPlaceBeforePickup) {
        write("mustScanMtrPlaceBeforePickup", mustScanMtrPlaceBeforePickup);
        app.getSettings().setMustScanMtrPlaceBeforePickup(mustScanMtrPlaceBeforePickup);
    }

    @Override
    public boolean isVivaActive() {
        return app.getSettings().isVivaActive();
    }

    @Override
    public void setVivaActive(boolean isVivaActive) {
        // The stored key includes the is prefix that loadSettings reads; a saved value under any
        // other name would be ignored, and the load would fall back to true.
        write("isVivaActive", isVivaActive);
        app.getSettings().setVivaActive(isVivaActive);
    }

    @Override
    public boolean isScanOnDeliveryActive() {
        return app.getSettings().isScanOnDeliveryActive();
    }

    @Override
    public void setScanOnDeliveryActive(boolean isScanOnDeliveryActive) {
        // The prefixed key matches the one in loadSettings, where it defaults to false.
        write("isScanOnDeliveryActive", isScanOnDeliveryActive);
        app.getSettings().setScanOnDeliveryActive(isScanOnDeliveryActive);
    }

    @Override
    public boolean isBinMode() {
        return app.getSettings().isBinMode();
    }

    @Override
    public void setBinMode(boolean binMode) {
        // binMode is a boolean that defaults to false.
        write("binMode", binMode);
        app.getSettings().setBinMode(binMode);
    }

    @Override
    public boolean isMustScanContainerPlaceAfterPickup() {
        return app.getSettings().isMustScanContainerPlaceAfterPickup();
    }

    @Override
    public void setMustScanContainerPlaceAfterPickup(boolean mustScanContainerPlaceAfterPickup) {
        write("mustScanContainerPlaceAfterPickup", mustScanContainerPlaceAfterPickup);
        app.getSettings().setMustScanContainerPlaceAfterPickup(mustScanContainerPlaceAfterPickup);
    }

    @Override
    public boolean isKeepOnlyMtrlsOfFindoc() {
        return app.getSettings().isKeepOnlyMtrlsOfFindoc();
    }

    @Override
    public void setKeepOnlyMtrlsOfFindoc(boolean keepOnlyMtrlsOfFindoc) {
        // keepOnlyMtrlsOfFindoc is a boolean that defaults to false.
        write("keepOnlyMtrlsOfFindoc", keepOnlyMtrlsOfFindoc);
        app.getSettings().setKeepOnlyMtrlsOfFindoc(keepOnlyMtrlsOfFindoc);
    }

    @Override
    public boolean getHasDefaultDeliveryDate() {
        return app.getSettings().getHasDefaultDeliveryDate();
    }

    @Override
    public void setHasDefaultDeliveryDate(boolean hasDefaultDeliveryDate) {
        // hasDefaultDeliveryDate defaults to true when absent.
        write("hasDefaultDeliveryDate", hasDefaultDeliveryDate);
        app.getSettings().setHasDefaultDeliveryDate(hasDefaultDeliveryDate);
    }

    @Override
    public int getDownloadImages() {
        return app.getSettings().getDownloadImages();
    }

    @Override
    public void setDownloadImages(int downloadImages) {
        // downloadImages is an int whose load default is 1.
        write("downloadImages", downloadImages);
        app.getSettings().setDownloadImages(downloadImages);
    }

    @Override
    public boolean isAlwaysShowItemOptions() {
        return app.getSettings().isAlwaysShowItemOptions();
    }

    @Override
    public void setAlwaysShowItemOptions(boolean alwaysShowItemOptions) {
        // alwaysShowItemOptions is a boolean that defaults to false.
        write("alwaysShowItemOptions", alwaysShowItemOptions);
        app.getSettings().setAlwaysShowItemOptions(alwaysShowItemOptions);
    }

    @Override
    public String getPrsnName() {
        return app.getSettings().getPrsnName();
    }

    @Override
    public void setPrsnName(String prsnName) {
        // prsnName is a SettingsActivity string that defaults to empty.
        write("prsnName", prsnName);
        app.getSettings().setPrsnName(prsnName);
    }

    @Override
    public boolean mustScanFirstAllOpenCustomerContainers() {
        // This overrides a base method whose name has no get or is prefix; it still reads the
        // shared object.
        return app.getSettings().mustScanFirstAllOpenCustomerContainers();
    }

    @Override
    public void setMustScanFirstAllOpenCustomerContainers(boolean mustScanFirstAllOpenCustomerContainers) {
        // This boolean defaults to false on load.
        write("mustScanFirstAllOpenCustomerContainers", mustScanFirstAllOpenCustomerContainers);
        app.getSettings().setMustScanFirstAllOpenCustomerContainers(mustScanFirstAllOpenCustomerContainers);
    }

    @Override
    public String getCustomDemoSyncSubdomain() {
        return app.getSettings().getCustomDemoSyncSubdomain();
    }

    @Override
    public void setCustomDemoSyncSubdomain(String customDemoSyncSubdomain) {
        // customDemoSyncSubdomain is text that defaults to an empty string.
        write("customDemoSyncSubdomain", customDemoSyncSubdomain);
        app.getSettings().setCustomDemoSyncSubdomain(customDemoSyncSubdomain);
    }
}

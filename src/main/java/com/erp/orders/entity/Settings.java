/*
 * Holds one set of application options as a single mutable object whose fields are ints, booleans
 * and Strings, each read and written through its own accessor pair. No accessor computes, converts
 * or validates anything: a setter stores its argument unchanged and the matching getter returns
 * it. The empty constructor leaves every field at its Java default, so a new instance reads 0,
 * false or null until a caller sets a value. No call order is required; a value read before it is
 * set returns that default. Every holder of the reference sees the same fields, and a setter's
 * change is visible immediately to that reference.
 */
package com.erp.orders.entity;

/**
 * The class extends nothing explicitly and declares no equals or hashCode, so it uses Object's
 * identity comparison. Two instances holding identical values are not equal, and duplicating
 * settings means copying each field through its accessors.
 */
public class Settings {

    /**
     * Starts at 0 like every int field here. Nothing in this class assigns it except setIndex.
     */
    private int index;
    /**
     * Starts as null. The getUID and setUID accessors keep the upper-case name.
     */
    private String UID;
    /**
     * Kept as free text. Nothing here parses it into a boolean or status, so callers must agree on
     * the exact strings they compare against.
     */
    private String online;
    private String result;
    /**
     * This and validJS start false. Only their setters change them.
     */
    private boolean validSync;
    private boolean validJS;
    /**
     * Read through getHasMail rather than an is-prefixed getter, unlike most boolean fields in
     * this class.
     */
    private boolean hasMail;
    private boolean autoGetPendingSales;
    private String printerPort;
    private String printerType;
    /**
     * Plain int with no range check. A negative or zero value is stored and returned as given.
     */
    private int whouse1;
    /**
     * This day and the send day below are Strings, not date types. Any format or comparison
     * depends on the caller, because the accessors pass the text through untouched.
     */
    private String dayOfLastSync;
    private String dayOfLastSendSync;
    private String deviceName;
    private String prsnName;
    private String socarrier;
    /**
     * A String rather than a boolean, like many on/off style options here. It is null until set,
     * so a call such as getDoublePrint().equals("1") on a fresh instance throws
     * NullPointerException.
     */
    private String doublePrint;
    /**
     * Code page and encoding are two independent Strings. Nothing here checks that they agree with
     * each other.
     */
    private String codePage;
    private String encoding;
    /**
     * Held as an int, while trdr below is a String. The two are set and read separately, with no
     * link kept between them.
     */
    private int customer;
    private String returnToSearch;
    private int salesman;
    /**
     * No bounds are enforced. A value such as -1 is stored as is, and any rounding logic elsewhere
     * receives exactly what was set.
     */
    private int decimal;
    private String trdr;
    private int trdtrnForm;
    /**
     * Query text is only stored here. This class never runs, checks or escapes it, and the same
     * holds for itemExtraQuery below.
     */
    private String totalSalesQuery;
    private String metritoisCode;
    private String itemExtraQuery;
    private String itemQueriesCode;
    /**
     * A String option that is null on a new instance. Callers comparing it should put the literal
     * first or check for null.
     */
    private String showLbal;
    private int searchNumber;
    private String alwaysShowOtherItemData;
    /**
     * A day count that starts at 0. Only setDaysWithoutSync changes it, and it is never derived
     * from dayOfLastSync.
     */
    private int daysWithoutSync;
    private String showZeroBalances;
    /**
     * The rules are one opaque String. No splitting or parsing happens in this class.
     */
    private String barcodeRules;
    private int customerFirstView;
    private String customerSearchFields;
    private int seriesRec;
    /**
     * The four numbered search fields pair with the four numbered Op fields below by suffix. Each
     * of the eight is set on its own, so setting mtrlSearchFld2 alone leaves mtrlSearchFld2Op
     * null.
     */
    private String mtrlSearchFld1;
    private String mtrlSearchFld2;
    private String mtrlSearchFld3;
    private String mtrlSearchFld4;
    private String mtrlSearchFld1Op;
    private String mtrlSearchFld2Op;
    private String mtrlSearchFld3Op;
    private String mtrlSearchFld4Op;
    private String lbalType;
    /**
     * This sort field and its Op partner follow the same pairing as the search slots, and each
     * member of the pair is set independently.
     */
    private String mtrlotSortFld;
    private String mtrlotSortFldOp;
    private boolean searchItemsWithEnter;
    private String rememberItemActivity;
    /**
     * Held as text with cloneVersion below. No numeric version comparison exists here, so "10"
     * versus "9" would only be ordered by whatever the caller does.
     */
    private String updateVersion;
    private boolean forceReceiptEdit;
    private String cloneVersion;
    private String openDialogIfOneItemResult;
    private boolean updateOnlyCurrentItem;
    private String navigate;
    private String findocsda;
    private String trdbranch;
    private boolean hasCosts;
    /**
     * An int code with no set of allowed values defined in this class. 0 until set.
     */
    private int licenseType;
    private String openCustomerIfOneResult;
    private String qtyFocusOnNewItem;
    private String clearScreen;
    private String updateOnlyCurrentScreen;
    /**
     * Both discount options are Strings, not numbers. A caller doing arithmetic must parse them,
     * and parsing a null fails.
     */
    private String disc2;
    private String disc3;
    private String showItemsOnGallery;
    /**
     * The three balance options are Strings. The related demandBalBranch field further down is a
     * boolean and has its own accessors.
     */
    private String branchBal;
    private String generalBal;
    private String demandBal;
    /**
     * Six series ints, split into exchange and check groups, each with plain, own and third
     * variants. All six are independent and start at 0.
     */
    private int seriesExchange;
    private int seriesExchangeOwn;
    private int seriesExchangeThird;
    private int seriesCheck;
    private int seriesCheckOwn;
    private int seriesCheckThird;
    private int mtrmd;
    private String showQty2;
    private boolean allowOrientationChange;
    private String alwaysShowCustomerKeyboard;
    private String orderBy;
    private boolean forceEditFinalDis;
    private String showMovesThatModifyBalance;
    private boolean binMode;
    private boolean keepOnlyMtrlsOfFindoc;
    /**
     * No increment method exists, so counting is read-then-write by the caller. For example,
     * setErrorCounter(getErrorCounter() + 1) turns 2 into 3. Past Integer.MAX_VALUE the int wraps
     * to a negative number.
     */
    private int errorCounter;
    private boolean appIsOpen;// Defines if the app is open
    private String closedKeyboardOnNewItem;
    private boolean promptEmailReceiverFromFindocsList;
    private boolean alwaysShowItemOptions;
    private String questionnaireShowSelection;
    /**
     * The field itself carries the is prefix. Its accessors are isVivaActive and setVivaActive,
     * and the setter assigns without this because the parameter name differs.
     */
    private boolean isVivaActive;
    private boolean isScanOnDeliveryActive;
    private boolean hasDefaultDeliveryDate;
    /**
     * XML text kept as one String. It is never parsed or validated in this class.
     */
    private String newCustomerXml;
    /**
     * Two separate print selections, one for receipts and one for sales. Both are ints starting at
     * 0.
     */
    private int receiptsPrintTypeSelection;
    private int salesPrintTypeSelection;
    private boolean hasGpsInCustomers;
    private String syncMode;
    /**
     * Stored exactly as set. No unit or range is applied, so 0 on a new instance means only that
     * the value was never set.
     */
    private int gpsAccuracy;
    private int prcmtrUnit;
    private String customDemoSyncSubdomain;
    private String orderByTimeDesc;
    private boolean wmsShowLineMtrlCode;
    private int wmsScreenType;
    /**
     * Distinct from alwaysShowCustomerKeyboard above. The two Strings are stored separately and do
     * not affect each other.
     */
    private String alwaysShownKeyboard;
    private boolean demandBalBranch;
    private int correctQuestionsNum;
    private int creditControl;
    private boolean fromSearch;
    private boolean playCustomSoundOnWmsScan;
    /**
     * A limit of 0 is the default. Nothing in this class treats 0 as unlimited or as a special
     * case.
     */
    private int mtrlinesLimit;
    private boolean showWmsMtrlotExpDate;
    /**
     * Several codes, if any, must be encoded within this one String by the writer, since no list
     * type or parsing is used.
     */
    private String tpdErrorCodes;
    private int customersPos;
    private boolean displayCurrentInventory;
    private String showQty2Item;
    private String showQty2Cart;
    private String qtyCompletionStrategy;
    /**
     * Stored as text with no address validation. Any format check belongs to the code that uses
     * it.
     */
    private String telnetCameraIp;
    private int daysWithErrorFindocs;
    private int plafonWarning;
    private int crmImageHeight;
    private int receiptReprintMode;
    private String routeCustomersStatus;
    private int mtrlListTextSize;
    private int receiptForm;
    private int receiptListForm;
    private int whouseForm;
    private boolean forceRecDateEdit;
    private int creditCards;
    private boolean forceEditDiscounts;
    private boolean mustScanMtrPlaceBeforePickup;
    private boolean mustScanContainerPlaceAfterPickup;
    private boolean mustScanFirstAllOpenCustomerContainers;
    /**
     * A plain counter like errorCounter. Updates are whole-value overwrites through the setter.
     */
    private int mockLocationCount;
    private int downloadImages;
    private int daysDataClear;
    private boolean hasGoneToImages;
    private boolean forceEditValues;
    private int socash;
    private int priceFromSpcs;
    private int salesVisitWeekNum;
    private boolean wmsOrderByTimeDesc;
    private boolean showBranchNameInLists;
    /**
     * An int of seconds per its name. No minimum is enforced, so 0 or a negative value is kept as
     * given.
     */
    private int sendOnlineAfterSeconds;
    private boolean showCustomerNameAtSalesReceiptsScreens;
    private String numericKeyb;
    private boolean showPermanentDialogAfterDownloadData;

    /**
     * Text value, null until setTrucksno is called.
     */
    private String trucksno;

    /**
     * Three view-name selections, the first without a numeric suffix. They are independent
     * Strings, so setting one never fills the others.
     */
    private String itemViewNameSelection;
    private String itemViewNameSelection2;
    private String itemViewNameSelection3;
    /**
     * Holds a distance as a String, not a number. Converting it with Integer.parseInt fails on
     * null or on non-numeric text, so callers need to guard that conversion.
     */
    private String distanceMeters;



    //-----------------------------------------------------------------------------------------
    //-------------Getters/Setters-------------//
    //-----------------------------------------------------------------------------------------

    public Settings(){

    }


    /**
     * Returns the stored reference itself, which is null if setNumericKeyb was never called.
     */
    public String getNumericKeyb() {
        return numericKeyb;
    }

    public void setNumericKeyb(String numericKeyb) {
        this.numericKeyb = numericKeyb;
    }

    public String getOpenDialogIfOneItemResult() {
        return openDialogIfOneItemResult;
    }

    public void setOpenDialogIfOneItemResult(String openDialogIfOneItemResult) {
        this.openDialogIfOneItemResult = openDialogIfOneItemResult;
    }

    /**
     * Returns the int exactly as last set, with 0 meaning only that no value was assigned.
     */
    public int getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(int licenseType) {
        this.licenseType = licenseType;
    }

    public String getTrdbranch() {
        return trdbranch;
    }

    public void setTrdbranch(String trdbranch) {
        this.trdbranch = trdbranch;
    }

    /**
     * Returns the raw String. No lookup or trimming happens here.
     */
    public String getFindocsda() {
        return findocsda;
    }

    public void setFindocsda(String findocsda) {
        this.findocsda = findocsda;
    }

    public String getReturnToSearch() {
        return returnToSearch;
    }

    public void setReturnToSearch(String returnToSearch) {
        this.returnToSearch = returnToSearch;
    }

    /**
     * Reads false on a new instance, because the field has no initializer.
     */
    public boolean isValidJS() {
        return validJS;
    }

    public void setValidJS(boolean validJS) {
        this.validJS = validJS;
    }

    public int getWhouse1() {
        return whouse1;
    }

    public void setWhouse1(int whouse1) {
        this.whouse1 = whouse1;
    }

    /**
     * Like every getter here, reading has no side effect, so repeated calls return the same value
     * until a setter runs.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getDecimal() {
        return decimal;
    }

    public void setDecimal(int decimal) {
        this.decimal = decimal;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    /**
     * This boolean getter uses a get prefix, as getHasCosts and getHasDefaultDeliveryDate do. Code
     * that expects isHasMail will not find it.
     */
    public boolean getHasMail() {
        return hasMail;
    }

    public void setHasMail(boolean hasMail) {
        this.hasMail = hasMail;
    }

    /**
     * The matching getHasCosts sits much further down the class. Setting true here is the only way
     * that getter returns true.
     */
    public void setHasCosts(boolean hasCosts) {
        this.hasCosts = hasCosts;
    }

    public boolean isAutoGetPendingSales() {
        return autoGetPendingSales;
    }

    public void setAutoGetPendingSales(boolean autoGetPendingSales) {
        this.autoGetPendingSales = autoGetPendingSales;
    }

    /**
     * Returns the last String stored through setResult. Earlier values are lost on each overwrite.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isValidSync() {
        return validSync;
    }

    public void setValidSync(boolean validSync) {
        this.validSync = validSync;
    }

    /**
     * Port and type are two independent Strings. A caller changing printers needs to set both,
     * because neither setter touches the other.
     */
    public String getPrinterPort() {
        return printerPort;
    }

    public void setPrinterPort(String printerPort) {
        this.printerPort = printerPort;
    }

    public String getPrinterType() {
        return printerType;
    }

    public void setPrinterType(String printerType) {
        this.printerType = printerType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPrsnName() {
        return prsnName;
    }

    public void setPrsnName(String prsnName) {
        this.prsnName = prsnName;
    }

    /**
     * Version text is returned as stored. Callers comparing versions decide how to order them.
     */
    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    public String getTrucksno() {
        return trucksno;
    }

    public void setTrucksno(String trucksno) {
        this.trucksno = trucksno;
    }

    public String getSocarrier() {
        return socarrier;
    }

    public void setSocarrier(String socarrier) {
        this.socarrier = socarrier;
    }

    /**
     * Returns the code page text as set. This getter does not consult the encoding field below.
     */
    public String getCodePage() {
        return codePage;
    }

    public void setCodePage(String codePage) {
        this.codePage = codePage;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /**
     * Returns 0 until setCustomer is called. Since 0 is also the default, a stored 0 cannot be
     * told apart from an unset value.
     */
    public int getCustomer() {
        return customer;
    }

    public void setCustomer(int customer) {
        this.customer = customer;
    }

    public int getSalesman() {
        return salesman;
    }

    public void setSalesman(int salesman) {
        this.salesman = salesman;
    }

    /**
     * A String view of trading data that is kept separate from the int customer field. Updating
     * one does not update the other.
     */
    public String getTrdr() {
        return trdr;
    }

    public void setTrdr(String trdr) {
        this.trdr = trdr;
    }

    /**
     * Each form id, such as trdtrnForm, receiptForm and whouseForm, is an independent int that
     * starts at 0.
     */
    public int getTrdtrnForm() {
        return trdtrnForm;
    }

    public void setTrdtrnForm(int trdtrnForm) {
        this.trdtrnForm = trdtrnForm;
    }

    public int getWhouseForm() {
        return whouseForm;
    }

    public void setWhouseForm(int whouseForm) {
        this.whouseForm = whouseForm;
    }

    /**
     * Returns the query text unchanged, including any null.
     */
    public String getTotalSalesQuery() {
        return totalSalesQuery;
    }

    public void setTotalSalesQuery(String totalSalesQuery) {
        this.totalSalesQuery = totalSalesQuery;
    }

    public String getMetritoisCode() {
        return metritoisCode;
    }

    public void setMetritoisCode(String metritoisCode) {
        this.metritoisCode = metritoisCode;
    }

    public String getItemExtraQuery() {
        return itemExtraQuery;
    }

    public void setItemExtraQuery(String itemExtraQuery) {
        this.itemExtraQuery = itemExtraQuery;
    }

    public String getItemQueriesCode() {
        return itemQueriesCode;
    }

    public void setItemQueriesCode(String itemQueriesCode) {
        this.itemQueriesCode = itemQueriesCode;
    }

    public String getShowLbal() {
        return showLbal;
    }

    public void setShowLbal(String showLbal) {
        this.showLbal = showLbal;
    }

    /**
     * Returns the int exactly as stored. No minimum or maximum is applied.
     */
    public int getSearchNumber() {
        return searchNumber;
    }

    public void setSearchNumber(int searchNumber) {
        this.searchNumber = searchNumber;
    }

    public String getAlwaysShowOtherItemData() {
        return alwaysShowOtherItemData;
    }

    public void setAlwaysShowOtherItemData(String alwaysShowOtherItemData) {
        this.alwaysShowOtherItemData = alwaysShowOtherItemData;
    }

    public String getDisc2() {
        return disc2;
    }

    public void setDisc2(String disc2) {
        this.disc2 = disc2;
    }

    public String getDisc3() {
        return disc3;
    }

    public void setDisc3(String disc3) {
        this.disc3 = disc3;
    }

    /**
     * Returns the stored count only. It is not recalculated from the last-sync day strings.
     */
    public int getDaysWithoutSync() {
        return daysWithoutSync;
    }

    public void setDaysWithoutSync(int daysWithoutSync) {
        this.daysWithoutSync = daysWithoutSync;
    }

    public String getShowZeroBalances() {
        return showZeroBalances;
    }

    public void setShowZeroBalances(String showZeroBalances) {
        this.showZeroBalances = showZeroBalances;
    }

    public String getBarcodeRules() {
        return barcodeRules;
    }

    public void setBarcodeRules(String barcodeRules) {
        this.barcodeRules = barcodeRules;
    }

    public int getCustomerFirstView() {
        return customerFirstView;
    }

    public void setCustomerFirstView(int customerFirstView) {
        this.customerFirstView = customerFirstView;
    }

    public String getCustomerSearchFields() {
        return customerSearchFields;
    }

    public void setCustomerSearchFields(String customerSearchFields) {
        this.customerSearchFields = customerSearchFields;
    }

    /**
     * A single series int for receipts, kept apart from the exchange and check series fields.
     */
    public int getSeriesRec() {
        return seriesRec;
    }

    public void setSeriesRec(int seriesRec) {
        this.seriesRec = seriesRec;
    }

    /**
     * The first of the four numbered search slots. Its operator is read separately through
     * getMtrlSearchFld1Op.
     */
    public String getMtrlSearchFld1() {
        return mtrlSearchFld1;
    }

    public void setMtrlSearchFld1(String mtrlSearchFld1) {
        this.mtrlSearchFld1 = mtrlSearchFld1;
    }

    public String getMtrlSearchFld2() {
        return mtrlSearchFld2;
    }

    public void setMtrlSearchFld2(String mtrlSearchFld2) {
        this.mtrlSearchFld2 = mtrlSearchFld2;
    }

    public String getMtrlSearchFld3() {
        return mtrlSearchFld3;
    }

    public void setMtrlSearchFld3(String mtrlSearchFld3) {
        this.mtrlSearchFld3 = mtrlSearchFld3;
    }

    public String getMtrlSearchFld4() {
        return mtrlSearchFld4;
    }

    public void setMtrlSearchFld4(String mtrlSearchFld4) {
        this.mtrlSearchFld4 = mtrlSearchFld4;
    }

    /**
     * Returns the operator for slot 1 only. A null here while slot 1 is set means the operator was
     * never assigned.
     */
    public String getMtrlSearchFld1Op() {
        return mtrlSearchFld1Op;
    }

    public void setMtrlSearchFld1Op(String mtrlSearchFld1Op) {
        this.mtrlSearchFld1Op = mtrlSearchFld1Op;
    }

    public String getMtrlSearchFld2Op() {
        return mtrlSearchFld2Op;
    }

    public void setMtrlSearchFld2Op(String mtrlSearchFld2Op) {
        this.mtrlSearchFld2Op = mtrlSearchFld2Op;
    }

    public String getMtrlSearchFld3Op() {
        return mtrlSearchFld3Op;
    }

    public void setMtrlSearchFld3Op(String mtrlSearchFld3Op) {
        this.mtrlSearchFld3Op = mtrlSearchFld3Op;
    }

    public String getMtrlSearchFld4Op() {
        return mtrlSearchFld4Op;
    }

    public void setMtrlSearchFld4Op(String mtrlSearchFld4Op) {
        this.mtrlSearchFld4Op = mtrlSearchFld4Op;
    }

    /**
     * A real boolean, unlike most search options, which are Strings. It reads false until set.
     */
    public boolean isSearchItemsWithEnter() {
        return searchItemsWithEnter;
    }

    public void setSearchItemsWithEnter(boolean searchItemsWithEnter) {
        this.searchItemsWithEnter = searchItemsWithEnter;
    }

    public String getRememberItemActivity() {
        return rememberItemActivity;
    }

    public void setRememberItemActivity(String rememberItemActivity) {
        this.rememberItemActivity = rememberItemActivity;
    }


    /**
     * Returns the type text as stored. It is unrelated in code to the showLbal String.
     */
    public String getLbalType() {
        return lbalType;
    }

    public void setLbalType(String lbalType) {
        this.lbalType = lbalType;
    }

    public String getMtrlotSortFld() {
        return mtrlotSortFld;
    }

    public void setMtrlotSortFld(String mtrlotSortFld) {
        this.mtrlotSortFld = mtrlotSortFld;
    }

    public String getMtrlotSortFldOp() {
        return mtrlotSortFldOp;
    }

    public void setMtrlotSortFldOp(String mtrlotSortFldOp) {
        this.mtrlotSortFldOp = mtrlotSortFldOp;
    }

    /**
     * Reads false on a new instance. Only its setter changes it.
     */
    public boolean isForceReceiptEdit() {
        return forceReceiptEdit;
    }

    public void setForceReceiptEdit(boolean forceReceiptEdit) {
        this.forceReceiptEdit = forceReceiptEdit;
    }
    public String getCloneVersion() {
        return cloneVersion;
    }

    public void setCloneVersion(String cloneVersion) {
        this.cloneVersion = cloneVersion;
    }

    /**
     * A boolean option that is separate from updateOnlyCurrentScreen, which is stored as a String.
     */
    public boolean isUpdateOnlyCurrentItem() {
        return updateOnlyCurrentItem;
    }

    public void setUpdateOnlyCurrentItem(boolean updateOnlyCurrentItem) {
        this.updateOnlyCurrentItem = updateOnlyCurrentItem;
    }
    /**
     * The setter comes before its getter here. It overwrites the value without any check.
     */
    public void setNavigate(String navigate) {
        this.navigate = navigate;
    }

    public String getNavigate() {
        return navigate;
    }

    /**
     * Returns null until setUID is called. Callers using it as a key must handle that case.
     */
    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getClearScreen() {
        return clearScreen;
    }

    public void setClearScreen(String clearScreen) {
        this.clearScreen = clearScreen;
    }

    public String getQtyFocusOnNewItem() {
        return qtyFocusOnNewItem;
    }

    public void setQtyFocusOnNewItem(String qtyFocusOnNewItem) {
        this.qtyFocusOnNewItem = qtyFocusOnNewItem;
    }

    public String getOpenCustomerIfOneResult() {
        return openCustomerIfOneResult;
    }

    public void setOpenCustomerIfOneResult(String openCustomerIfOneResult) {
        this.openCustomerIfOneResult = openCustomerIfOneResult;
    }

    public String getUpdateOnlyCurrentScreen() {
        return updateOnlyCurrentScreen;
    }

    public void setUpdateOnlyCurrentScreen(String updateOnlyCurrentScreen) {
        this.updateOnlyCurrentScreen = updateOnlyCurrentScreen;
    }

    public String getBranchBal() {
        return branchBal;
    }

    public void setBranchBal(String branchBal) {
        this.branchBal = branchBal;
    }

    public String getGeneralBal() {
        return generalBal;
    }

    public void setGeneralBal(String generalBal) {
        this.generalBal = generalBal;
    }

    public String getDemandBal() {
        return demandBal;
    }

    public void setDemandBal(String demandBal) {
        this.demandBal = demandBal;
    }

    public String getShowItemsOnGallery() {
        return showItemsOnGallery;
    }

    public void setShowItemsOnGallery(String showItemsOnGallery) {
        this.showItemsOnGallery = showItemsOnGallery;
    }

    /**
     * The matching setter, setDoublePrint, appears further down after the mtrmd accessors. The
     * value is still a String, not a boolean.
     */
    public String getDoublePrint() {
        return doublePrint;
    }

    /**
     * Pairs with setHasCosts near the top of the accessors. Returns false until that setter stores
     * true.
     */
    public boolean getHasCosts() {
        return hasCosts;
    }

    /**
     * The three exchange series getters return independent ints. Setting seriesExchangeOwn, for
     * example, leaves seriesExchange unchanged.
     */
    public int getSeriesExchange() {
        return seriesExchange;
    }

    public void setSeriesExchange(int seriesExchange) {
        this.seriesExchange = seriesExchange;
    }

    public int getSeriesExchangeOwn() {
        return seriesExchangeOwn;
    }

    public void setSeriesExchangeOwn(int seriesExchangeOwn) {
        this.seriesExchangeOwn = seriesExchangeOwn;
    }

    public int getSeriesExchangeThird() {
        return seriesExchangeThird;
    }

    public void setSeriesExchangeThird(int seriesExchangeThird) {
        this.seriesExchangeThird = seriesExchangeThird;
    }

    /**
     * The check series mirrors the exchange series: a plain, an own and a third int, each with its
     * own setter.
     */
    public int getSeriesCheck() {
        return seriesCheck;
    }

    public void setSeriesCheck(int seriesCheck) {
        this.seriesCheck = seriesCheck;
    }

    public int getSeriesCheckOwn() {
        return seriesCheckOwn;
    }

    public void setSeriesCheckOwn(int seriesCheckOwn) {
        this.seriesCheckOwn = seriesCheckOwn;
    }

    public int getSeriesCheckThird() {
        return seriesCheckThird;
    }

    public void setSeriesCheckThird(int seriesCheckThird) {
        this.seriesCheckThird = seriesCheckThird;
    }

    public int getMtrmd() {
        return mtrmd;
    }

    public void setMtrmd(int mtrmd) {
        this.mtrmd = mtrmd;
    }

    /**
     * Setter for the doublePrint field, placed away from its getter. It stores the String
     * unchanged.
     */
    public void setDoublePrint(String doublePrint) {
        this.doublePrint = doublePrint;
    }

    public String getShowQty2() {
        return showQty2;
    }

    public void setShowQty2(String showQty2) {
        this.showQty2 = showQty2;
    }

    public boolean isAllowOrientationChange() {
        return allowOrientationChange;
    }

    public void setAllowOrientationChange(boolean allowOrientationChange) {
        this.allowOrientationChange = allowOrientationChange;
    }

    public String getAlwaysShowCustomerKeyboard() {
        return alwaysShowCustomerKeyboard;
    }

    public void setAlwaysShowCustomerKeyboard(String alwaysShowCustomerKeyboard) {
        this.alwaysShowCustomerKeyboard = alwaysShowCustomerKeyboard;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public boolean isForceEditFinalDis() {
        return forceEditFinalDis;
    }

    public void setForceEditFinalDis(boolean forceEditFinalDis) {
        this.forceEditFinalDis = forceEditFinalDis;
    }

    public String getShowMovesThatModifyBalance() {
        return showMovesThatModifyBalance;
    }

    public void setShowMovesThatModifyBalance(String showMovesThatModifyBalance) {
        this.showMovesThatModifyBalance = showMovesThatModifyBalance;
    }

    public boolean isBinMode() {
        return binMode;
    }

    public void setBinMode(boolean binMode) {
        this.binMode = binMode;
    }

    public boolean isKeepOnlyMtrlsOfFindoc() {
        return keepOnlyMtrlsOfFindoc;
    }

    public void setKeepOnlyMtrlsOfFindoc(boolean keepOnlyMtrlsOfFindoc) {
        this.keepOnlyMtrlsOfFindoc = keepOnlyMtrlsOfFindoc;
    }

    /**
     * Returns the current count. A caller increments it by writing back this value plus one.
     */
    public int getErrorCounter() {
        return errorCounter;
    }

    public void setErrorCounter(int errorCounter) {
        this.errorCounter = errorCounter;
    }

    /**
     * Returns the flag last written by setAppIsOpen, and false before that.
     */
    public boolean isAppIsOpen() {
        return appIsOpen;
    }

    public void setAppIsOpen(boolean appIsOpen) {
        this.appIsOpen = appIsOpen;
    }

    public String getClosedKeyboardOnNewItem() {
        return closedKeyboardOnNewItem;
    }

    public void setClosedKeyboardOnNewItem(String closedKeyboardOnNewItem) {
        this.closedKeyboardOnNewItem = closedKeyboardOnNewItem;
    }

    public boolean isPromptEmailReceiverFromFindocsList() {
        return promptEmailReceiverFromFindocsList;
    }

    public void setPromptEmailReceiverFromFindocsList(boolean promptEmailReceiverFromFindocsList) {
        this.promptEmailReceiverFromFindocsList = promptEmailReceiverFromFindocsList;
    }

    public boolean isAlwaysShowItemOptions() {
        return alwaysShowItemOptions;
    }

    public void setAlwaysShowItemOptions(boolean alwaysShowItemOptions) {
        this.alwaysShowItemOptions = alwaysShowItemOptions;
    }

    public String getQuestionnaireShowSelection() {
        return questionnaireShowSelection;
    }

    public void setQuestionnaireShowSelection(String questionnaireShowSelection) {
        this.questionnaireShowSelection = questionnaireShowSelection;
    }

    /**
     * Returns the is-prefixed field directly.
     */
    public boolean isVivaActive() {
        return isVivaActive;
    }

    /**
     * Named without the is prefix of its field, so the property reads as vivaActive in accessor
     * names.
     */
    public void setVivaActive(boolean vivaActive) {
        isVivaActive = vivaActive;
    }

    public boolean isScanOnDeliveryActive() {
        return isScanOnDeliveryActive;
    }

    /**
     * Same pattern as setVivaActive: the parameter scanOnDeliveryActive writes the is-prefixed
     * field.
     */
    public void setScanOnDeliveryActive(boolean scanOnDeliveryActive) {
        isScanOnDeliveryActive = scanOnDeliveryActive;
    }

    /**
     * A boolean exposed with a get prefix. It reads false until set.
     */
    public boolean getHasDefaultDeliveryDate() {
        return hasDefaultDeliveryDate;
    }

    public void setHasDefaultDeliveryDate(boolean hasDefaultDeliveryDate) {
        this.hasDefaultDeliveryDate = hasDefaultDeliveryDate;
    }

    public String getNewCustomerXml() {
        return newCustomerXml;
    }

    public void setNewCustomerXml(String newCustomerXml) {
        this.newCustomerXml = newCustomerXml;
    }

    public int getReceiptsPrintTypeSelection() {
        return receiptsPrintTypeSelection;
    }

    public void setReceiptsPrintTypeSelection(int receiptsPrintTypeSelection) {
        this.receiptsPrintTypeSelection = receiptsPrintTypeSelection;
    }

    public int getSalesPrintTypeSelection() {
        return salesPrintTypeSelection;
    }

    public void setSalesPrintTypeSelection(int salesPrintTypeSelection) {
        this.salesPrintTypeSelection = salesPrintTypeSelection;
    }

    /**
     * The getter name repeats the field's has wording after is, giving isHasGpsInCustomers.
     */
    public boolean isHasGpsInCustomers() {
        return hasGpsInCustomers;
    }

    public void setHasGpsInCustomers(boolean hasGpsInCustomers) {
        this.hasGpsInCustomers = hasGpsInCustomers;
    }

    public String getSyncMode() {
        return syncMode;
    }

    public void setSyncMode(String syncMode) {
        this.syncMode = syncMode;
    }

    public int getGpsAccuracy() {
        return gpsAccuracy;
    }

    public void setGpsAccuracy(int gpsAccuracy) {
        this.gpsAccuracy = gpsAccuracy;
    }

    public int getPrcmtrUnit() {
        return prcmtrUnit;
    }

    public void setPrcmtrUnit(int prcmtrUnit) {
        this.prcmtrUnit = prcmtrUnit;
    }

    public String getCustomDemoSyncSubdomain() {
        return customDemoSyncSubdomain;
    }

    public void setCustomDemoSyncSubdomain(String customDemoSyncSubdomain) {
        this.customDemoSyncSubdomain = customDemoSyncSubdomain;
    }

    public String getOrderByTimeDesc() {
        return orderByTimeDesc;
    }

    public void setOrderByTimeDesc(String orderByTimeDesc) {
        this.orderByTimeDesc = orderByTimeDesc;
    }

    public boolean isWmsShowLineMtrlCode() {
        return wmsShowLineMtrlCode;
    }

    public void setWmsShowLineMtrlCode(boolean wmsShowLineMtrlCode) {
        this.wmsShowLineMtrlCode = wmsShowLineMtrlCode;
    }

    public int getWmsScreenType() {
        return wmsScreenType;
    }

    public void setWmsScreenType(int wmsScreenType) {
        this.wmsScreenType = wmsScreenType;
    }

    public String getAlwaysShownKeyboard() {
        return alwaysShownKeyboard;
    }

    public void setAlwaysShownKeyboard(String alwaysShownKeyboard) {
        this.alwaysShownKeyboard = alwaysShownKeyboard;
    }

    /**
     * Written on one line with a get prefix for a boolean. This flag is separate from the String
     * demandBal field.
     */
    public boolean getDemandBalBranch() {return demandBalBranch;}

    public void setDemandBalBranch(boolean demandBalBranch) {this.demandBalBranch = demandBalBranch;}

    public int getCorrectQuestionsNum() {
        return correctQuestionsNum;
    }

    public void setCorrectQuestionsNum(int correctQuestionsNum) {
        this.correctQuestionsNum = correctQuestionsNum;
    }

    public int getCreditControl() {
        return creditControl;
    }

    public void setCreditControl(int creditControl) {
        this.creditControl = creditControl;
    }

    public boolean isFromSearch() {
        return fromSearch;
    }

    public void setFromSearch(boolean fromSearch) {
        this.fromSearch = fromSearch;
    }

    public boolean isPlayCustomSoundOnWmsScan() {
        return playCustomSoundOnWmsScan;
    }

    public void setPlayCustomSoundOnWmsScan(boolean playCustomSoundOnWmsScan) {
        this.playCustomSoundOnWmsScan = playCustomSoundOnWmsScan;
    }

    /**
     * Returns the limit as stored. 0 on a new instance carries no special meaning in this class.
     */
    public int getMtrlinesLimit() {
        return mtrlinesLimit;
    }

    public void setMtrlinesLimit(int mtrlinesLimit) {
        this.mtrlinesLimit = mtrlinesLimit;
    }

    public boolean isShowWmsMtrlotExpDate() {
        return showWmsMtrlotExpDate;
    }

    public void setShowWmsMtrlotExpDate(boolean showWmsMtrlotExpDate) {
        this.showWmsMtrlotExpDate = showWmsMtrlotExpDate;
    }

    public String getTpdErrorCodes() {
        return tpdErrorCodes;
    }

    public void setTpdErrorCodes(String tpdErrorCodes) {
        this.tpdErrorCodes = tpdErrorCodes;
    }

    public int getCustomersPos() {
        return customersPos;
    }

    public void setCustomersPos(int customersPos) {
        this.customersPos = customersPos;
    }

    public boolean isDisplayCurrentInventory() {
        return displayCurrentInventory;
    }

    public void setDisplayCurrentInventory(boolean displayCurrentInventory) {
        this.displayCurrentInventory = displayCurrentInventory;
    }

    public String getShowQty2Item() {
        return showQty2Item;
    }

    public void setShowQty2Item(String showQty2Item) {
        this.showQty2Item = showQty2Item;
    }

    public String getShowQty2Cart() {
        return showQty2Cart;
    }

    public void setShowQty2Cart(String showQty2Cart) {
        this.showQty2Cart = showQty2Cart;
    }

    public String getQtyCompletionStrategy() {
        return qtyCompletionStrategy;
    }

    public void setQtyCompletionStrategy(String qtyCompletionStrategy) {
        this.qtyCompletionStrategy = qtyCompletionStrategy;
    }

    public String getTelnetCameraIp() {
        return telnetCameraIp;
    }

    public void setTelnetCameraIp(String telnetCameraIp) {
        this.telnetCameraIp = telnetCameraIp;
    }

    public int getDaysWithErrorFindocs() {
        return daysWithErrorFindocs;
    }

    public void setDaysWithErrorFindocs(int daysWithErrorFindocs) {
        this.daysWithErrorFindocs = daysWithErrorFindocs;
    }

    /**
     * Returns the day text exactly as stored, or null if never set. No date conversion happens
     * here.
     */
    public String getDayOfLastSync() {
        return dayOfLastSync;
    }

    public void setDayOfLastSync(String dayOfLastSync) {
        this.dayOfLastSync = dayOfLastSync;
    }

    public String getDayOfLastSendSync() {
        return dayOfLastSendSync;
    }

    public void setDayOfLastSendSync(String dayOfLastSendSync) {
        this.dayOfLastSendSync = dayOfLastSendSync;
    }

    public int getPlafonWarning() {
        return plafonWarning;
    }

    public void setPlafonWarning(int plafonWarning) {
        this.plafonWarning = plafonWarning;
    }

    /**
     * An int height with no bounds, stored and returned as given.
     */
    public int getCrmImageHeight() {
        return crmImageHeight;
    }

    public void setCrmImageHeight(int crmImageHeight) {
        this.crmImageHeight = crmImageHeight;
    }

    public int getReceiptReprintMode() {
        return receiptReprintMode;
    }

    public void setReceiptReprintMode(int receiptReprintMode) {
        this.receiptReprintMode = receiptReprintMode;
    }

    public String getRouteCustomersStatus() {
        return routeCustomersStatus;
    }

    public void setRouteCustomersStatus(String routeCustomersStatus) {
        this.routeCustomersStatus = routeCustomersStatus;
    }

    public int getMtrlListTextSize() {
        return mtrlListTextSize;
    }

    public void setMtrlListTextSize(int mtrlListTextSize) {
        this.mtrlListTextSize = mtrlListTextSize;
    }

    public int getReceiptForm() {
        return receiptForm;
    }

    public void setReceiptForm(int receiptForm) {
        this.receiptForm = receiptForm;
    }

    public int getReceiptListForm() {
        return receiptListForm;
    }

    public void setReceiptListForm(int receiptListForm) {
        this.receiptListForm = receiptListForm;
    }

    /**
     * Returns only the first view-name selection. The second and third have their own getters.
     */
    public String getItemViewNameSelection() {
        return itemViewNameSelection;
    }

    public void setItemViewNameSelection(String itemViewNameSelection) {
        this.itemViewNameSelection = itemViewNameSelection;
    }

    public String getItemViewNameSelection2() {
        return itemViewNameSelection2;
    }

    public void setItemViewNameSelection2(String itemViewNameSelection2) {
        this.itemViewNameSelection2 = itemViewNameSelection2;
    }

    public String getItemViewNameSelection3() {
        return itemViewNameSelection3;
    }

    public void setItemViewNameSelection3(String itemViewNameSelection3) {
        this.itemViewNameSelection3 = itemViewNameSelection3;
    }

    public boolean isForceRecDateEdit() {
        return forceRecDateEdit;
    }

    public void setForceRecDateEdit(boolean forceRecDateEdit) {
        this.forceRecDateEdit = forceRecDateEdit;
    }

    public int getCreditCards() {
        return creditCards;
    }

    public void setCreditCards(int creditCards) {
        this.creditCards = creditCards;
    }

    public boolean isForceEditDiscounts() {
        return forceEditDiscounts;
    }

    public void setForceEditDiscounts(boolean forceEditDiscounts) {
        this.forceEditDiscounts = forceEditDiscounts;
    }

    public boolean isMustScanMtrPlaceBeforePickup() {
        return mustScanMtrPlaceBeforePickup;
    }

    public void setMustScanMtrPlaceBeforePickup(boolean mustScanMtrPlaceBeforePickup) {
        this.mustScanMtrPlaceBeforePickup = mustScanMtrPlaceBeforePickup;
    }

    public boolean isMustScanContainerPlaceAfterPickup() {
        return mustScanContainerPlaceAfterPickup;
    }

    public void setMustScanContainerPlaceAfterPickup(boolean mustScanContainerPlaceAfterPickup) {
        this.mustScanContainerPlaceAfterPickup = mustScanContainerPlaceAfterPickup;
    }

    /**
     * This getter has neither a get nor an is prefix. Tools that find boolean properties by the is
     * prefix will not match it, so callers use this exact name.
     */
    public boolean mustScanFirstAllOpenCustomerContainers() {
        return mustScanFirstAllOpenCustomerContainers;
    }

    public void setMustScanFirstAllOpenCustomerContainers(boolean mustScanFirstAllOpenCustomerContainers) {
        this.mustScanFirstAllOpenCustomerContainers = mustScanFirstAllOpenCustomerContainers;
    }

    public int getMockLocationCount() {
        return mockLocationCount;
    }

    public void setMockLocationCount(int mockLocationCount) {
        this.mockLocationCount = mockLocationCount;
    }

    /**
     * Returns an int, not a boolean, so values beyond 0 and 1 can be stored and returned
     * unchanged.
     */
    public int getDownloadImages() {
        return downloadImages;
    }

    public void setDownloadImages(int downloadImages) {
        this.downloadImages = downloadImages;
    }

    /**
     * A day count starting at 0. No clearing happens here; the class only stores the number.
     */
    public int getDaysDataClear() {
        return daysDataClear;
    }

    public void setDaysDataClear(int daysDataClear) {
        this.daysDataClear = daysDataClear;
    }

    public boolean isHasGoneToImages() {
        return hasGoneToImages;
    }

    public void setHasGoneToImages(boolean hasGoneToImages) {
        this.hasGoneToImages = hasGoneToImages;
    }

    public boolean isForceEditValues() {
        return forceEditValues;
    }

    public void setForceEditValues(boolean forceEditValues) {
        this.forceEditValues = forceEditValues;
    }

    /**
     * Returns the int as set. Like the other ints, 0 may mean either unset or an explicit 0.
     */
    public int getSocash() {
        return socash;
    }

    public void setSocash(int socash) {
        this.socash = socash;
    }

    public int getPriceFromSpcs() {
        return priceFromSpcs;
    }

    public void setPriceFromSpcs(int priceFromSpcs) {
        this.priceFromSpcs = priceFromSpcs;
    }

    public int getSalesVisitWeekNum() {
        return salesVisitWeekNum;
    }

    public void setSalesVisitWeekNum(int salesVisitWeekNum) {
        this.salesVisitWeekNum = salesVisitWeekNum;
    }

    public boolean isWmsOrderByTimeDesc() {
        return wmsOrderByTimeDesc;
    }

    public void setWmsOrderByTimeDesc(boolean wmsOrderByTimeDesc) {
        this.wmsOrderByTimeDesc = wmsOrderByTimeDesc;
    }

    public boolean isShowBranchNameInLists() {
        return showBranchNameInLists;
    }

    public void setShowBranchNameInLists(boolean showBranchNameInLists) {
        this.showBranchNameInLists = showBranchNameInLists;
    }

    /**
     * Returns the seconds value as stored, with no lower bound, so 0 comes back unchanged.
     */
    public int getSendOnlineAfterSeconds() {
        return sendOnlineAfterSeconds;
    }

    public void setSendOnlineAfterSeconds(int sendOnlineAfterSeconds) {
        this.sendOnlineAfterSeconds = sendOnlineAfterSeconds;
    }

    public boolean isShowCustomerNameAtSalesReceiptsScreens() {
        return showCustomerNameAtSalesReceiptsScreens;
    }

    public void setShowCustomerNameAtSalesReceiptsScreens(boolean showCustomerNameAtSalesReceiptsScreens) {
        this.showCustomerNameAtSalesReceiptsScreens = showCustomerNameAtSalesReceiptsScreens;
    }

    /**
     * Returns the distance String, which may be null or non-numeric. Converting it is the caller's
     * task.
     */
    public String getDistanceMeters() {
        return distanceMeters;
    }

    public void setDistanceMeters(String distanceMeters) {
        this.distanceMeters = distanceMeters;
    }


    /**
     * Reads false on a new instance. Only its setter changes it.
     */
    public boolean isShowPermanentDialogAfterDownloadData() {
        return showPermanentDialogAfterDownloadData;
    }

    /**
     * Stores the flag without any other effect. It is the last accessor pair in the class.
     */
    public void setShowPermanentDialogAfterDownloadData(boolean showPermanentDialogAfterDownloadData) {
        this.showPermanentDialogAfterDownloadData = showPermanentDialogAfterDownloadData;
    }
}

/*
 * Holds the app's shared configuration: server and folder locations copied from ApiConfig, numeric
 * and string codes for list types, licenses, sync results, screens and menus, and lookup tables
 * filled in static initializer blocks. The central table, SYNC_QUESTIONS, maps each sync question
 * key to a SyncQuestions record built from a label, a get or send type, a name string, a
 * class-name string and a boolean flag, in a fixed insertion order. Static initializers run top to
 * bottom on the first active use of the class, and the sync table reads most labels through
 * OrdersApplication's context resources at that moment. Final primitives and strings with constant
 * initializers are inlined by the compiler, so reading them does not load the class; the urls,
 * collections and String.valueOf fields do.
 */
package com.erp.orders.misc;

import android.util.SparseArray;

import com.erp.orders.OrdersApplication;
import com.erp.orders.R;
import com.erp.orders.model.SyncQuestions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Constants {
    /**
     * The private constructor blocks instantiation; every member is static and is reached through
     * the class name.
     */
    private Constants(){}

    /*--Urls--*/
    public static String SERVER_URL = ApiConfig.INSTANCE.getAdminBaseUrl();

    /**
     * The urls and folders come from ApiConfig, their one source, read once at class load.
     * Assigning ApiConfig's urls later leaves these unchanged.
     */
    public static String SYNC_URL = ApiConfig.INSTANCE.getSyncUrl();

    /**
     * Like the other url and folder fields this is not final, so code may reassign it at runtime;
     * readers of Constants then see the new value, while ApiConfig keeps its own.
     */
    public static String IMAGES_URL = ApiConfig.INSTANCE.getMtrlImagesUrl();

    public static String UPDATE_URL = ApiConfig.INSTANCE.getVersionsUrl();

    /*---Folder contants---*/
    public static String CRM_IMAGES_FOLDER = ApiConfig.crmImagesPath;

    /**
     * The folder paths are read directly from ApiConfig, so each field holds the value ApiConfig
     * had when Constants was initialized.
     */
    public static String CRM_SIGNATURES_FOLDER = ApiConfig.signaturesPath;

    public static String MTRL_IMAGES_FOLDER = ApiConfig.itemImagesPath;

    /*--list types constants (for adapter) --*/
    public static final int LIST_TYPE_SALES = 2000;

    /**
     * List type codes sit in two separate ranges, 2000 to 2003 for the sales side and 2100 to 2102
     * for WMS, so one switch on an adapter's type can tell every value apart.
     */
    public static final int LIST_TYPE_RECEIPTS = 2001;

    public static final int LIST_TYPE_CRM = 2002;

    public static final int LIST_TYPE_PRJC = 2003;

    public static final int WMS_LIST_TYPE_SAVED_FINDOCS = 2100;

    public static final int WMS_LIST_TYPE_FINDOCS_FOR_PICK = 2101;

    public final static int WMS_LIST_TYPE_TRANSLOADS = 2102;

    public static final String SINGLE_FINDOC_IDENTIFIER = "findoc";

    public static final String PICKING_LIST_IDENTIFIER = "pickinglist";

    /**
     * Five distinct delete mode strings; a comparison against them is by string content, so
     * callers should use equals rather than reference equality.
     */
    public static final String TABLE_DELETE_MODE_NEVER = "never";

    public static final String TABLE_DELETE_MODE_ALWAYS = "always";

    public static final String TABLE_DELETE_MODE_SETTINGS = "settings";

    public static final String TABLE_DELETE_MODE_OLD_ENTRIES = "oldEntries";

    public static final String TABLE_DELETE_MODE_CUSTOM = "custom";

    public static final int DAYS_DELETE_OLD_FINDOCS = 60;

    //LicenseType
    public static final int LICENSE_TYPE_SALES = 0;
    /**
     * License types run 0 to 3 with no gaps, so they can double as positions in a four-element
     * array or list.
     */
    public static final int LICENSE_TYPE_XVAN_TNT = 1;
    public static final int LICENSE_TYPE_WMS = 2;
    public static final int LICENSE_TYPE_ROUTING = 3;

    /*Timeouts-*/
    public static final int TIMEOUT_CONNECTION = 15000;
    /**
     * TIMEOUT_DATA is twelve times TIMEOUT_CONNECTION (180000 against 15000); both are int
     * constants inlined wherever they are used.
     */
    public static final int TIMEOUT_DATA = 180000;

    public static final int SYNC_MAX_RETRIES = 2;
    /**
     * SYNC_QUESTIONS below uses only SYNC_TYPE_GET and SYNC_TYPE_SEND as the type argument;
     * SYNC_TYPE_ONLY_CHECK appears there as a map key instead.
     */
    public static final String SYNC_TYPE_GET = "get";
    public static final String SYNC_TYPE_SEND = "send";
    public static final String SYNC_TYPE_GETALL = "getAll";
    public static final String SYNC_TYPE_SENDALL = "sendAll";
    public static final String SYNC_TYPE_ONLY_CHECK = "onlyCheck";

    /*Sync Server Error constants-*/
    public static final int SYNC_SERVER_OK = 1000;
    /**
     * Failure codes follow SYNC_SERVER_OK upward from 1001; 1006 is not assigned in this class.
     */
    public static final int SYNC_SERVER_NO_INTERNET = 1001;
    public static final int SYNC_SERVER_CONNECTION_PROBLEM = 1002;
    public static final int SYNC_SERVER_DATA_PROBLEM = 1003;
    public static final int SYNC_SERVER_CANCELLED_BY_USER = 1004;
    public static final int SYNC_SERVER_UPDATE_REQUIRED = 1005;
    public static final int SYNC_SERVER_HAS_ERRORS = 1007;//το συστημα απαντα ότι υπάρχουν ερρορ
    public static final int SYNC_SERVER_NO_DATA = 1008;

    /**
     * Most of these strings serve as keys of SYNC_QUESTIONS, though SYNC_QUESTION_CHECK is not put
     * into that map and the "onlyCheck" key comes from SYNC_TYPE_ONLY_CHECK.
     */
    public static final String SYNC_QUESTION_LOGIN = "login";
    public static final String SYNC_QUESTION_CHECK = "check";
    public static final String SYNC_QUESTION_TRDR = "trdr";
    public static final String SYNC_QUESTION_TRDBRANCH = "trdbranch";
    public static final String SYNC_QUESTION_MTRL = "mtrl";
    public static final String SYNC_QUESTION_ROUTECUST = "routeCust";
    public static final String SYNC_QUESTION_MTRUNIT = "mtrunit";
    public static final String SYNC_QUESTION_VAT = "vat";
    public static final String SYNC_QUESTION_WHOUSE = "whouse";
    public static final String SYNC_QUESTION_CRMQSTNANS = "crmqstnans";
    public static final String SYNC_QUESTION_SOCARRIER = "socarrier";
    public static final String SYNC_QUESTION_MTRGROUP = "mtrgroup";
    public static final String SYNC_QUESTION_TRDGROUP = "trdgroup";
    public static final String SYNC_QUESTION_PAYMENT = "payment";
    public static final String SYNC_QUESTION_SHIPMENT = "shipment";
    public static final String SYNC_QUESTION_ADDORDER = "addorder";
    public static final String SYNC_QUESTION_ADDRECEIPT = "addreceipt";
    public static final String SYNC_QUESTION_ADDSOACTION = "addsoaction";
    public static final String SYNC_QUESTION_ADDANSWERS = "addanswers";
    public static final String SYNC_QUESTION_ADDCOSTS = "addcosts";
    public static final String SYNC_QUESTION_GETPENDINGSALES = "getPendingSales";
    public static final String SYNC_QUESTION_GETWMSFINDOC = "getwmsfindoc";
    public static final String SYNC_QUESTION_GETWMSFINDOCLIST = "getwmsfindocList";
    public static final String SYNC_QUESTION_PRCRDATA = "prcrdata";
    public static final String SYNC_QUESTION_PRCRDATALNS = "prcrdatalns";
    public static final String SYNC_QUESTION_TSQL = "tsql";
    public static final String SYNC_QUESTION_SENDTRDTRNEMAIL = "sendTrdtrnEmail";
    public static final String SYNC_QUESTION_UPDATETRDBRANCHLOC = "updateTrdbranchLoc";
    public static final String SYNC_QUESTION_SALESMANAUTH = "salesmanAuth";
    public static final String SYNC_QUESTION_STATS = "stats";
    public static final String SYNC_QUESTION_IMAGENAMES = "imagenames";
    public static final String SYNC_QUESTION_SETTINGS = "settings";
    public static final String SYNC_QUESTION_MTRBAIL = "mtrbail";
    public static final String SYNC_QUESTION_ADDMTRLBARCODE = "addmtrlbarcode";
    public static final String SYNC_QUESTION_SPCLINES = "spclines";
    public static final String SYNC_QUESTION_TRDTRN = "trdtrn";
    public static final String SYNC_QUESTION_MTRSUBSTITUTE = "mtrsubstitute";
    public static final String SYNC_QUESTION_BUSUNITS = "busunits";
    public static final String SYNC_QUESTION_BANK = "bank";
    public static final String SYNC_QUESTION_BANKACCOUNTS = "bankaccounts";
    public static final String SYNC_QUESTION_ADDTPDMSG = "addtpdmsg";
    public static final String SYNC_QUESTION_CCCCBMTRPLACE = "ccccbmtrplace";
    public static final String SYNC_QUESTION_CCCCBSMASHRULE = "ccccbsmashrule";
    public static final String SYNC_QUESTION_ADDTRANSLOAD = "addtransload";
    public static final String SYNC_QUESTION_ADD_SSCC_TRANSLOAD = "addcontainertransload";
    /**
     * The constant's name and its value differ: the key stored for the SSCC position lookup is
     * "container".
     */
    public static final String SYNC_QUESTION_GET_SSCC_MTRPLACE = "container";
    public static final String SYNC_QUESTION_ADDWMSFINDOC = "addwmsfindoc";
    public static final String SYNC_QUESTION_ADDCUSTOMER = "addcustomer";
    public static final String SYNC_QUESTION_QUESTIONNAIRE = "questionnaire";

    //λίστα με τις ερωτήσεις κάθε συγχρονισμού
    public final static int TOTAL_GET_GUESTIONS_NUM = 28;
    /**
     * LinkedHashMap iterates in insertion order, so walking this map yields the 28 flagged gets
     * first, then the unflagged gets, then the sends, and finally the SSCC lookup. A put with a
     * key already present replaces the value but keeps its original position. The map itself is
     * mutable and unsynchronized.
     */
    public final static LinkedHashMap<String, SyncQuestions> SYNC_QUESTIONS = new LinkedHashMap<>();
    static {

        // Each label is resolved with getString once, during class initialization, and the stored
        // String keeps that text for the life of the process.
        SYNC_QUESTIONS.put(SYNC_QUESTION_TRDR, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlCustomers),
                SYNC_TYPE_GET, SYNC_QUESTION_TRDR, "", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_TRDBRANCH, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlBranches),
                SYNC_TYPE_GET, SYNC_QUESTION_TRDBRANCH, "", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_MTRL, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlItems),
                SYNC_TYPE_GET, SYNC_QUESTION_MTRL, "", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_STATS, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlStats),
                SYNC_TYPE_GET, SYNC_QUESTION_STATS, "", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_PRCRDATA, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlPricingPol),
                SYNC_TYPE_GET, SYNC_QUESTION_PRCRDATA, "", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_PRCRDATALNS, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlPricingPolScal),
                SYNC_TYPE_GET, SYNC_QUESTION_PRCRDATALNS, "", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_SPCLINES, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlItemSets),
                SYNC_TYPE_GET, SYNC_QUESTION_SPCLINES, "", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_MTRSUBSTITUTE, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlMtrsubstitute),
                SYNC_TYPE_GET, SYNC_QUESTION_MTRSUBSTITUTE, "", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_MTRBAIL, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlMtrlbail),
                SYNC_TYPE_GET, SYNC_QUESTION_MTRBAIL, "", true));

        // Most gets pass their own key as the third argument and an empty fourth; this one passes
        // a different name, "ccccbtabletroute", plus a mapper class name.
        SYNC_QUESTIONS.put(SYNC_QUESTION_ROUTECUST, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlCustomersRoutes),
                SYNC_TYPE_GET, "ccccbtabletroute", "model.mapper.CcccbtabletrouteResponse", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_TRDGROUP, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlTrdgroup),
                SYNC_TYPE_GET, SYNC_QUESTION_TRDGROUP, "", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_SOCARRIER, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlSalesmanRoutes),
                SYNC_TYPE_GET, SYNC_QUESTION_SOCARRIER, "", true));

        // The third argument "itemgroup" differs from the key "mtrgroup", so code looking up by
        // key and code using the third argument see different strings.
        SYNC_QUESTIONS.put(SYNC_QUESTION_MTRGROUP, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlItemGroups),
                SYNC_TYPE_GET, "itemgroup", "", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_MTRUNIT, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlmus),
                SYNC_TYPE_GET,SYNC_QUESTION_MTRUNIT, "", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_VAT, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlVATs),
                SYNC_TYPE_GET, SYNC_QUESTION_VAT, "", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_PAYMENT, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlPayments),
                SYNC_TYPE_GET, SYNC_QUESTION_PAYMENT, "", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_SHIPMENT, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlShipmentMethods),
                SYNC_TYPE_GET, SYNC_QUESTION_SHIPMENT, "", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_BUSUNITS, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlBUs),
                SYNC_TYPE_GET, SYNC_QUESTION_BUSUNITS, "", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_BANK, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlBanks),
                SYNC_TYPE_GET, SYNC_QUESTION_BANK, "", true));

        // The key is the plural "bankaccounts" while the third argument is the singular
        // "bankaccount".
        SYNC_QUESTIONS.put(SYNC_QUESTION_BANKACCOUNTS, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlBankAccounts),
                SYNC_TYPE_GET, "bankaccount", "", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_WHOUSE, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlWhouse),
                SYNC_TYPE_GET, SYNC_QUESTION_WHOUSE, "", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_CRMQSTNANS, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlQuestionsAnswers),
                SYNC_TYPE_GET, SYNC_QUESTION_CRMQSTNANS, "", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_QUESTIONNAIRE, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlQuestions),
                SYNC_TYPE_GET,"questions", "", true));

        // Unlike the other flagged gets, settings passes an empty third argument and names a
        // mapper class in the fourth.
        SYNC_QUESTIONS.put(SYNC_QUESTION_SETTINGS, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlSettings),
                SYNC_TYPE_GET, "", "model.mapper.SettingsResponse", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_CCCCBSMASHRULE, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlCcccbsmashrule),
                SYNC_TYPE_GET, SYNC_QUESTION_CCCCBSMASHRULE, "model.mapper.CcccbSmashRuleResponse", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_CCCCBMTRPLACE, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlCcccbmtrplace),
                SYNC_TYPE_GET, SYNC_QUESTION_CCCCBMTRPLACE, "", true));

        // The key "getwmsfindocList" carries a different third argument, "wmsFindocsForPick".
        SYNC_QUESTIONS.put(SYNC_QUESTION_GETWMSFINDOCLIST, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlGetwmsfindocList),
                SYNC_TYPE_GET, "wmsFindocsForPick", "", true));

        // This is the last entry with SYNC_TYPE_GET and a true flag; entries after it pass false
        // until the send group starts.
        SYNC_QUESTIONS.put(SYNC_QUESTION_IMAGENAMES, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlImages),
                SYNC_TYPE_GET,"images", "model.mapper.ImagesResponse", true));

        // trdtrn is a get like the ones above it but passes false as its last argument, so it is
        // left out of the count of 28.
        SYNC_QUESTIONS.put(SYNC_QUESTION_TRDTRN, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlTrdtrn),
                SYNC_TYPE_GET, "trdtrn", "model.mapper.TrdtrnResponse", false));

        // The login and salesman auth entries pass controller class names, not mapper names,
        // although their type is get.
        SYNC_QUESTIONS.put(SYNC_QUESTION_LOGIN, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.dlCheckConnection),
                SYNC_TYPE_GET,"", "controller.LoginController", false));

        // From here several labels are string literals rather than resources, so they do not
        // follow the device locale.
        SYNC_QUESTIONS.put(SYNC_QUESTION_SALESMANAUTH, new SyncQuestions("User authentication",
                SYNC_TYPE_GET,"", "controller.SalesmanAuthController", false));

        SYNC_QUESTIONS.put(SYNC_QUESTION_GETWMSFINDOC, new SyncQuestions("Αναζήτηση παραστατικού",
                SYNC_TYPE_GET,"", "model.mapper.GetWmsFindocResponse", false));

        SYNC_QUESTIONS.put(SYNC_QUESTION_TSQL, new SyncQuestions("Λήψη δεδομένων",
                SYNC_TYPE_GET,"", "model.mapper.TsqlResponse", false));

        SYNC_QUESTIONS.put(SYNC_QUESTION_GETPENDINGSALES, new SyncQuestions("Λήψη ανοιχτών πωλήσεων πελάτη",
                SYNC_TYPE_GET, "", "model.mapper.PendingSalesResponse", false));

        // The onlyCheck entry has an empty label, empty name and empty class string; only its type
        // and false flag carry values.
        SYNC_QUESTIONS.put(SYNC_TYPE_ONLY_CHECK, new SyncQuestions("",
                SYNC_TYPE_GET,"", "", false));

        // Sends occupy their own block after the gets; the first six (addorder through
        // addwmsfindoc) pass true as the last argument and the rest pass false.
        SYNC_QUESTIONS.put(SYNC_QUESTION_ADDORDER, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.sendOrders),SYNC_TYPE_SEND,"", "controller.post.SalesController", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_ADDRECEIPT, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.sendReceipts), SYNC_TYPE_SEND,"", "controller.post.ReceiptsController", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_ADDSOACTION, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.sendSoactions), SYNC_TYPE_SEND,"", "controller.SoactionController", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_ADDANSWERS, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.sendAnswers),SYNC_TYPE_SEND,"", "controller.post.AnswerController", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_ADDCOSTS, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.sendExpences),SYNC_TYPE_SEND,"", "controller.post.LinController", true));

        // addwmsfindoc and addtpdmsg both name controller.post.WmsController, so one class serves
        // two keys.
        SYNC_QUESTIONS.put(SYNC_QUESTION_ADDWMSFINDOC, new SyncQuestions("Αποστολή παραστατικού WMS",SYNC_TYPE_SEND,"", "controller.post.WmsController", true));

        SYNC_QUESTIONS.put(SYNC_QUESTION_ADDCUSTOMER, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.sendNewCustomer), SYNC_TYPE_SEND,"", "controller.NewCustomerController", false));

        SYNC_QUESTIONS.put(SYNC_QUESTION_SENDTRDTRNEMAIL, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.sendTrdtrnCustomer), SYNC_TYPE_SEND,"", "controller.SendTrdtrnEmailController", false));

        SYNC_QUESTIONS.put(SYNC_QUESTION_UPDATETRDBRANCHLOC, new SyncQuestions(OrdersApplication.getContext().getResources().getString(R.string.updateTrdbranchLoc), SYNC_TYPE_SEND, "", "controller.post.UpdateTrdbranchLocController", false));

        SYNC_QUESTIONS.put(SYNC_QUESTION_ADDMTRLBARCODE, new SyncQuestions("Αποστολή barcode είδους", SYNC_TYPE_SEND,"", "controller.post.WmsMtrlBarcodeController", false));

        SYNC_QUESTIONS.put(SYNC_QUESTION_ADDTPDMSG, new SyncQuestions("Αποθήκευση μηνύματος T&T", SYNC_TYPE_SEND,"", "controller.post.WmsController", false));

        // Both transload keys, addtransload and addcontainertransload, name the same
        // controller.post.WmsTransloadController.
        SYNC_QUESTIONS.put(SYNC_QUESTION_ADDTRANSLOAD, new SyncQuestions("Αποστολή ανατροφοδοσίας", SYNC_TYPE_SEND,"", "controller.post.WmsTransloadController", false));

        SYNC_QUESTIONS.put(SYNC_QUESTION_ADD_SSCC_TRANSLOAD, new SyncQuestions("Αποστολή ανατροφοδοσίας SSCC", SYNC_TYPE_SEND,"", "controller.post.WmsTransloadController", false));

        // This get entry is inserted after all sends, so it comes last when the map is iterated.
        SYNC_QUESTIONS.put(SYNC_QUESTION_GET_SSCC_MTRPLACE, new SyncQuestions("Ανάκτηση τρέχουσας θέσης SSCC", SYNC_TYPE_GET,"", "model.mapper.GetSsccMtrplace", false));
    }

    //TPD
    public static String TPD_DEMO_CLIENT_ID = "YOUR_TPD_DEMO_CLIENT_ID";

    /**
     * The TPD fields are not final; demo and production each have the same four roles (client id,
     * client secret, token login url, post url), so switching environments means choosing the
     * matching set.
     */
    public static String TPD_DEMO_CLIENT_SECRET = "YOUR_TPD_DEMO_CLIENT_SECRET";

    public static String TPD_DEMO_LOGIN_URL = "https://qa.auth.eu.tobaccotracing.com/token";

    public static String TPD_DEMO_POST_URL = "https://qa.router.eu.tobaccotracing.com/";

    public static String TPD_PROD_CLIENT_ID = "YOUR_TPD_PROD_CLIENT_ID";

    public static String TPD_PROD_CLIENT_SECRET = "YOUR_TPD_PROD_CLIENT_SECRET";

    public static String TPD_PROD_LOGIN_URL = "https://prod.auth.eu.tobaccotracing.com/token";

    public static String TPD_PROD_POST_URL = "https://prod.router.eu.tobaccotracing.com/v1/";


    //Printers
    public static final String PRINTER_TYPE_DOT = "dot";
    /**
     * Six distinct printer type strings, compared by content.
     */
    public static final String PRINTER_TYPE_BIXOLON = "bixolon";
    public static final String PRINTER_TYPE_STAR = "star";
    public static final String PRINTER_TYPE_DATECS = "datecs";
    public static final String PRINTER_TYPE_STAR2 = "star2";
    public static final String PRINTER_TYPE_INTERMEC = "intermec";

    /*--Date string formats-*/
    public static final String PATTERN_dd_MM_yyyy_HH_mm = "dd/MM/yyyy HH:mm";

    /**
     * Pattern letters follow the standard date formatting rules: dd is day, MM is month, mm is
     * minutes and HH is the 0 to 23 hour, so swapping MM and mm changes the meaning.
     */
    public static final String PATTERN_dd_MM_yyyy = "dd/MM/yyyy";

    public static final String PATTERN_dd_MM_yyyy_HH_mm_ss = "dd/MM/yyyy HH:mm:ss";

    /*Numbers-*/
    public static final int WMS_LOCK_ITEM_ON_SCREEN_FOR_SCAN = 2;

    /*Print Types - mobileExpMethod*/
    public static final int PRINT_TYPE_PWLHSH = 0;
    /**
     * Print types run 0 to 4 with no gaps.
     */
    public static final int PRINT_TYPE_APOTHIKH = 1;
    public static final int PRINT_TYPE_EISPRAKSH = 2;
    public static final int PRINT_TYPE_KARTELA = 3;
    public static final int PRINT_TYPE_RECEIPT_LIST = 4;

    public static final int SALE_SOSOURCE = 1351;

    /*SoDtype names-*/
    public static final SparseArray SODTYPE_NAMES = new SparseArray();
    static {
        // SparseArray is raw here, so get returns Object and needs a cast to String; keys other
        // than 11, 12 and 13 return null.
        SODTYPE_NAMES.put(11, "Αποθήκη");
        SODTYPE_NAMES.put(12, "Αγορά");
        SODTYPE_NAMES.put(13, "Πώληση");
    }

    /*trdfLines types-*/
    public static final SparseArray TRDFLINES_TYPES = new SparseArray();
    static {
        // Only keys 31, 32 and 33 are mapped; get on any other key returns null.
        TRDFLINES_TYPES.put(31, "cash");
        TRDFLINES_TYPES.put(32, "exchange");
        TRDFLINES_TYPES.put(33, "card");
    }

    /**
     * 201 is not among the series in FINDOC_TFPRMS_MUST_BE_SEND_BEFORE_PRINTED below.
     */
    public static final int ORDER_SERIES_TFPRMS_FOR_ORDER = 201;

    //στα παραστατικα πώλησης αν έχουν εκδοθεί με τα τα παρακάτω σειρές
    //απαγορεύονται να εκτυπωθούν αν δεν έχουν αποσταλθεί στον server
    public static final List<Integer> FINDOC_TFPRMS_MUST_BE_SEND_BEFORE_PRINTED =  new ArrayList<>();
    static {
        // The list holds nine series in no sorted order, and contains scans linearly. On a
        // List<Integer>, remove with an int argument removes by index rather than by value, so
        // removing a series needs Integer.valueOf.
        FINDOC_TFPRMS_MUST_BE_SEND_BEFORE_PRINTED.add(102);
        FINDOC_TFPRMS_MUST_BE_SEND_BEFORE_PRINTED.add(103);
        FINDOC_TFPRMS_MUST_BE_SEND_BEFORE_PRINTED.add(131);
        FINDOC_TFPRMS_MUST_BE_SEND_BEFORE_PRINTED.add(1031);
        FINDOC_TFPRMS_MUST_BE_SEND_BEFORE_PRINTED.add(151);
        FINDOC_TFPRMS_MUST_BE_SEND_BEFORE_PRINTED.add(1511);
        FINDOC_TFPRMS_MUST_BE_SEND_BEFORE_PRINTED.add(1512);
        FINDOC_TFPRMS_MUST_BE_SEND_BEFORE_PRINTED.add(152);
        FINDOC_TFPRMS_MUST_BE_SEND_BEFORE_PRINTED.add(101);

    }

    /*find entity types
    constants (for filter entities by customer/item*/
    public static final String TYPE_SCREEN_CUSTOMER = String.valueOf(1);
    /**
     * TYPE_MTRL and TYPE_CATEGORIES are constants, so this forward reference compiles and yields
     * "0,2", a comma-joined pair of the type ids declared below.
     */
    public static final String TYPE_SCREEN_MTRL = Constants.TYPE_MTRL + "," + Constants.TYPE_CATEGORIES;
    /**
     * The value "3" matches TYPE_CATEGORYITEMS, as TYPE_SCREEN_CUSTOMER's "1" matches
     * TYPE_CUSTOMER; because String.valueOf is a call, these two are set at class initialization
     * rather than inlined.
     */
    public static final String TYPE_SCREEN_CATEGORYITEMS = String.valueOf(3);

    /*Important id's for modules or entities*/
    public final static int ORDERS_INIT_FINDOC = 0;

    /**
     * Entity type ids run 0 to 3, the same numbers the TYPE_SCREEN strings above are built from.
     */
    public static final int TYPE_MTRL = 0;

    public static final int TYPE_CUSTOMER = 1;

    public static final int TYPE_CATEGORIES = 2;

    public static final int TYPE_CATEGORYITEMS = 3;

    /**
     * Together with the six row constants below, the sales fragment rows use each value from 1 to
     * 7 exactly once.
     */
    public static final int SALES_FRAGMENT_SHOW_EXTRA_DATA = 7;

    /*constants for row number gor views of sales fragments*/
    public static final int SALES_FRAGMENT_SERIES_SPINNER = 4;

    /**
     * Row numbers are declared out of order; their values, not their positions here, define the
     * layout sequence.
     */
    public static final int SALES_FRAGMENT_BUTTONS_LAYOUT = 3;

    public static final int SALES_FRAGMENT_DEL_DATE = 1;

    public static final int SALES_FRAGMENT_OPEN_ITEMS = 5;

    public static final int SALES_FRAGMENT_TRANSFORM_BUTTONS_LAYOUT = 6;

    public static final int SALES_FRAGMENT_FINISH_ORDER_BUTTON = 2;

    //τελος ενεργειας - αρχή ενεργειας constants-*/
    public static final int SOACTION_ACTION_START = 0;
    /**
     * The start and finish markers are 0 and 1, so a boolean-like test on the int works only while
     * these values stay as they are.
     */
    public static final int SOACTION_ACTION_FINISH = 1;

    /*After save options*/
    public static final int NEXT_ACTION_NEW_SALE = 0;

    /**
     * Next action codes run 0 to 5 with no gaps.
     */
    public static final int NEXT_ACTION_TRANSFORM = 1;

    public static final int NEXT_ACTION_GO_BACK = 2;

    public static final int NEXT_ACTION_SALES_LIST = 3;

    public static final int NEXT_ACTION_REFRESH_ITEMS = 4;

    public static final int NEXT_ACTION_PENDING_SALES = 5;

    /**
     * Field type strings are compared by content against values supplied elsewhere.
     */
    public static final String FIELD_TYPE_DROPDOWN = "dropdown";
    public static final String FIELD_TYPE_CHECKBOX = "checkbox";
    public static final String FIELD_TYPE_TEXT = "text";
    public static final String FIELD_TYPE_INTEGER = "integer";

    /*jobs menu navigation constants*/
    public static final int JOBS_NAV_ITEM_PENDING_SALES = 1;
    /**
     * Jobs menu ids cover 1 to 8 once each, but are not declared in numeric order: TOTAL_SALES is
     * 3 and TRANSFORM_ITEM is 2.
     */
    public static final int JOBS_NAV_ITEM_TOTAL_SALES = 3;
    public static final int JOBS_NAV_ITEM_TRANSFORM_ITEM = 2;
    public static final int JOBS_NAV_ITEM_SDA = 4;
    public static final int JOBS_NAV_ITEM_SDE = 5;
    public static final int JOBS_NAV_ITEM_NEW_SALE = 6;
    public static final int JOBS_NAV_ITEM_COPY_SALE = 7;
    public static final int JOBS_NAV_ITEM_DELETE_SALE = 8;

    /*Item itable fields options for item cart*/
    public static final int ITEM_OPTION_BALANCE_AX1_MM2 = 0;
    /**
     * Item options use each value from 0 to 8 once; the order of declaration does not follow the
     * values.
     */
    public static final int ITEM_OPTION_BALANCE_AX1_MM1 = 1;
    public static final int ITEM_OPTION_FINAL_PRICE = 2;
    public static final int ITEM_OPTION_DISCOUNT2 = 3;
    public static final int ITEM_OPTION_DISCOUNT1 = 4;
    public static final int ITEM_OPTION_FIRST_PRICE = 5;
    public static final int ITEM_OPTION_BALANCE_AX2_MM1 = 6;
    public static final int ITEM_OPTION_BALANCE_AX2_MM2 = 7;
    public static final int ITEM_OPTION_DISCOUNT3 = 8;

    //SmashRule states
    public static final int SMASHRULE_OK = 1500;
    /**
     * SmashRule states start at SMASHRULE_OK, 1500, with error states 1501 to 1503.
     */
    public static final int SMASHRULE_ERROR_NO_RULE_MATCH = 1501;
    public static final int SMASHRULE_ERROR_DIFF_TRDGROUP = 1502;
    public static final int SMASHRULE_ERROR_DIFF_SERIES = 1503;

    /**
     * Only statuses 1 and 2 have messages; get on any other status returns null.
     */
    public static final SparseArray WMS_STATUS_MESSAGES = new SparseArray();

    static {
        WMS_STATUS_MESSAGES.put(1, "Το παραστατικό βρίσκεται σε διαδικασία picking.");
        WMS_STATUS_MESSAGES.put(2, "Το παραστατικό έχει ολοκληρωθεί.");
    }

    /**
     * Fourteen values stored as strings, rising by 100 up to 1000 and by 500 from there to 3000.
     * Sorted as strings, "1000" would come before "200", so numeric use needs parsing first.
     */
    public static final ArrayList<String> distanceList = new ArrayList<>();
    static {

        distanceList.add("100");
        distanceList.add("200");
        distanceList.add("300");
        distanceList.add("400");
        distanceList.add("500");
        distanceList.add("600");
        distanceList.add("700");
        distanceList.add("800");
        distanceList.add("900");
        distanceList.add("1000");
        distanceList.add("1500");
        distanceList.add("2000");
        distanceList.add("2500");
        distanceList.add("3000");

    }

    /**
     * Three entries at positions 0, 1 and 2, in insertion order; a position chosen from this list
     * maps back to one of these strings.
     */
    public static final ArrayList<String> wmsQtyAutocompleteStrategies = new ArrayList<>();
    static {

        //barcode props
        wmsQtyAutocompleteStrategies.add("Barcode μόνο");
        wmsQtyAutocompleteStrategies.add("Barcode, ζητούμενη ποσότητα");
        wmsQtyAutocompleteStrategies.add("Ζητούμενη ποσότητα");

    }

    /**
     * Each inner list is a pair of a field path and its label. Position 0 holds an empty pair, so
     * real fields start at position 1. The inner lists are anonymous ArrayList subclasses created
     * with double-brace initialization.
     */
    public static final List<List<String>> itemCartViewList = new ArrayList<>();
    static {

        itemCartViewList.add(new ArrayList<String>(){{
            add("");
            add("");
        }});

        itemCartViewList.add(new ArrayList<String>(){{
            add("mtrl.name");
            add("Όνομα");
        }});

        itemCartViewList.add(new ArrayList<String>(){{
            add("mtrl.code");
            add("Κωδικός");
        }});

        itemCartViewList.add(new ArrayList<String>(){{
            add("mtrl.mtrlotCode");
            add("Παρτίδα");
        }});

        itemCartViewList.add(new ArrayList<String>(){{
            add("mtrlines.mtrunit");
            add("Μονάδα μέτρησης");
        }});

        itemCartViewList.add(new ArrayList<String>(){{
            add("mtrlines.compStockQty");
            add("Ποσότητα απογραφής");
        }});
    }

    /**
     * The same pair layout as itemCartViewList, with an empty pair at position 0; the paths are
     * prefixed with x_mtrl except the substitute code.
     */
    public static final List<List<String>> mtrlSearchFldList = new ArrayList<>();
    static {

        mtrlSearchFldList.add(new ArrayList<String>(){{
            add("");
            add("");
        }});

        mtrlSearchFldList.add(new ArrayList<String>(){{
            add("x_mtrl.name");
            add("Περιγραφή");
        }});

        mtrlSearchFldList.add(new ArrayList<String>(){{
            add("x_mtrl.code");
            add("Κωδικός είδους");
        }});

        mtrlSearchFldList.add(new ArrayList<String>(){{
            add("x_mtrl.barcode");
            add("Κωδικός barcode");
        }});

        mtrlSearchFldList.add(new ArrayList<String>(){{
            add("mtrsubstitute.code");
            add("Εναλλακτικός κωδικός");
        }});
    }

    /**
     * Arrays.asList gives a fixed-size list, where add and remove throw
     * UnsupportedOperationException, and each singletonMap is immutable with exactly one entry, so
     * readers take its single key and value.
     */
    public static final List<Map<String, String>> mtrlotSortFldList = Arrays.asList(

        Collections.singletonMap("code", "Κωδικός"),
        Collections.singletonMap("mtrlotExpDate", "Ημερομηνία λήξης"),
        Collections.singletonMap("tpdUse", "TPD"),
        Collections.singletonMap("displayFld1", "Πεδίο 1"),
        Collections.singletonMap("displayFld2", "Πεδίο 2")
    );

    /**
     * Two pairs, each a stored key followed by its label, for the start and the end of an action.
     */
    public static final List<List<String>> questionnaireShow = new ArrayList<>();
    static {

        questionnaireShow.add(new ArrayList<String>(){{
            add("soactionStart");
            add("Στην έναρξη της ενέργειας");
        }});

        questionnaireShow.add(new ArrayList<String>(){{
            add("soactionEnd");
            add("Στην λήξη της ενέργειας");
        }});
    }
}

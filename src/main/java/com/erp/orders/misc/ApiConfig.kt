/*
 * Central configuration for the order app's server addresses and fixed lookup data. Server URLs
 * are resolved on each read: when the orders.baseUrl system property is non-empty, the admin, sync
 * and portal addresses come from it; otherwise they come from fixed hosts, and the portal picks
 * one of two hosts by the sync mode in SettingsManager. syncQuestions is an ordered registry of
 * named sync requests: the entries written in the map literal come first, then the "send" entries
 * that the first init block appends. The remaining tables are filled by the second init block.
 * Kotlin runs object property initializers and init blocks top to bottom, so that block must stay
 * below the fields it fills, and OrdersApplication.appContext must be ready before ApiConfig is
 * first touched, because its resource strings are read during initialization.
 */
package com.erp.orders.misc

import android.util.SparseArray
import com.erp.orders.OrdersApplication
import com.erp.orders.R
import com.erp.orders.controller.SettingsManager
import com.erp.orders.model.SyncQuestion

@Suppress("ClassName")
object ApiConfig {
    /**
     * The system property "orders.baseUrl" (e.g. "http://127.0.0.1:8089/", the local sync server
     * stand-in), when set, takes the place of the admin, sync and portal hosts below; they stay as
     * they are otherwise. Read at each use, so tests and the start command can set it any time.
     */
    @JvmStatic
    fun localBaseUrl(): String? = System.getProperty("orders.baseUrl")?.takeIf { it.isNotEmpty() }

    /** The connection specs of the app's HTTP clients: plain HTTP is allowed only for the local base URL. */
    @JvmStatic
    fun connectionSpecs(spec: okhttp3.ConnectionSpec): List<okhttp3.ConnectionSpec> =
        if (localBaseUrl() == null) listOf(spec) else listOf(spec, okhttp3.ConnectionSpec.CLEARTEXT)

    var adminBaseUrl = "https://admin.vendor.example/"
        get() = localBaseUrl()?.let { if (it.endsWith("/")) it else "$it/" } ?: field
    var syncUrl = "${adminBaseUrl}sync/"
        get() = if (localBaseUrl() != null) "${adminBaseUrl}sync/" else field
    /**
     * Unlike syncUrl, this has no getter that follows the local base URL. The value is fixed from
     * adminBaseUrl at object initialization and changes only by assignment.
     */
    var mtrlImagesUrl = "${adminBaseUrl}files/mtrlimages/"
    /**
     * getPortalBaseUrl creates this on first need if it is still null. Code that assigns its own
     * SettingsManager beforehand decides which instance supplies syncMode.
     */
    var syncSettings: SettingsManager? = null
    @JvmStatic
    fun getPortalBaseUrl(): String{
        localBaseUrl()?.let { return it.trimEnd('/') }
        if (syncSettings == null)
            syncSettings = SettingsManager()
        // syncMode is compared on every call rather than cached. Exactly "normal" selects the
        // first host, and any other value selects the second.
        return if (syncSettings!!.syncMode == "normal") "https://portal.vendor.example"
        else "https://portaldev.vendor.example"
    }
    /**
     * Like mtrlImagesUrl, this is computed once from adminBaseUrl at initialization and does not
     * follow later changes to the local base URL.
     */
    var versionsUrl = "${adminBaseUrl}files/versions/cloudSales/"
    /**
     * These relative paths begin with a slash, while getPortalBaseUrl returns its base without a
     * trailing one, so joining the two gives a single slash between them.
     */
    const val crmImagesPath = "/crmImages"
    const val signaturesPath = "/signatures"
    const val itemImagesPath = "/cloudSales/itemImages"

    // Sync questions by name
    @JvmField val syncQuestions = linkedMapOf(
        "check" to SyncQuestion("", "post", "", "", false, 2),
        "trdr" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.live_customers), "get", "trdr", "", true, 2),
        "trdbranch" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.live_customers_branch), "get", "trdbranch", "", true, 2),
        "mtrl" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.items_item), "get", "mtrl", "", true, 2),
        "stats" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.items_stats), "get", "stats", "", true, 2),
        "prcrdata" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.items_price), "get", "prcrdata", "", true, 2),
        "prcrdatalns" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.items_price_ln), "get", "prcrdatalns", "", true, 2),
        "spclines" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.customer_special_prices), "get", "spclines", "", true, 2),
        "mtrsubstitute" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.items_substitute), "get", "mtrsubstitute", "", true, 2),
        "mtrbail" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.items_bail), "get", "mtrbail", "", true, 2),
        "routecust" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.customer_route), "get", "ccccbtabletroute", "model.mapper.CcccbtabletrouteResponse", true, 2),
        "trdgroup" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.live_customers_group), "get", "trdgroup", "", true, 2),
        "socarrier" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.customer_carrier), "get", "socarrier", "", true, 2),
        "mtrgroup" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.items_group), "get", "itemgroup", "", true, 2),
        "mtrunit" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.items_unit), "get", "mtrunit", "", true, 2),
        "vat" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.vat), "get", "vat", "", true, 2),
        "payment" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.customer_payment_method), "get", "payment", "", true, 2),
        "shipment" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.customer_shipping_method), "get", "shipment", "", true, 2),
        "busunit" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.customer_bus_unit), "get", "busunits", "", true, 2),
        "bank" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.customer_bank), "get", "bank", "", true, 2),
        "bankaccount" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.customer_bank_account), "get", "bankaccount", "", true, 2),
        "whouse" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.store), "get", "whouse", "", true, 2),
        "crmqstnans" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.settings_questions_answers), "get", "crmqstnans", "", true, 2),
        "questionnaire" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.settings_questions), "get", "questions", "", true, 2),
        "settings" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.settings), "get", "", "model.mapper.SettingsResponse", true, 2),
        "ccccbsmashrule" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.settings_rules), "get", "ccccbsmashrule", "model.mapper.CcccbSmashRuleResponse", true, 2),
        "ccccbmtrplace" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.settings_items_place), "get", "ccccbmtrplace", "", true, 2),
        "getwmsfindoclist" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.get_wms_findoc_list), "get", "wmsFindocsForPick", "", true, 2),
        "imagenames" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.sync_image_names), "get", "images", "model.mapper.ImagesResponse", true, 2),
        "trdtrn" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.sales_history), "get", "trdtrn", "model.mapper.TrdtrnResponse", false, 2),
        "login" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.login), "get", "", "controller.LoginController", false, 1),
        "salesmanAuth" to SyncQuestion("User authentication", "get", "", "controller.SalesmanAuthController", false, 1),
        "getwmsfindoc" to SyncQuestion("Αναζήτηση παραστατικού", "get","", "model.mapper.GetWmsFindocResponse", false, 2),
        "getPendingSales" to SyncQuestion("Λήψη ανοιχτών πωλήσεων πελάτη", "get","", "model.mapper.PendingSalesResponse", false, 2),
        "onlyCheck" to SyncQuestion("", "get","", "", false, 1),
        "container" to SyncQuestion("Ανάκτηση τρέχουσας θέσης SSCC", "get","", "model.mapper.GetSsccMtrplace", false, 2),
        "getMtrPlaceList" to SyncQuestion("Ανάκτηση θέσεων", "get","", "model.mapper.GetMtrPlaceList", false, 2),
        "getwmsTransloadList" to SyncQuestion("Ανάκτηση ανατροφοδοσιών", "get","", "model.mapper.GetWmsTransloadList", false, 2),
        "getwmsBalanceAnalysis" to SyncQuestion("Ανάλυση αποθεμάτων", "get","", "model.mapper.GetWmsBalanceAnalysis", false, 2),
        "getMtrlPlaceBalance" to SyncQuestion("Ανάκτηση υπολοίπου θέσης", "get","", "model.mapper.GetMtrPlaceBalance", false, 2),
        "secure-utils" to SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.secure_utils), "get","", "model.mapper.GetSecureUtils", true, 2)
    )
    /**
     * Runs right after syncQuestions is built. Because the map is a LinkedHashMap, these entries
     * iterate after every entry declared above, in the order written here. Reusing an existing key
     * would replace its value but keep the key's original position.
     */
    init{
        // Add POST questions
        syncQuestions["addorder"] = SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.post_order), "send", "", "controller.post.SalesController", true, 2)
        syncQuestions["addreceipt"] = SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.post_receipt), "send", "", "controller.post.ReceiptsController", true, 2)
        syncQuestions["addsoaction"] = SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.post_soaction), "send", "", "controller.SoactionController", true, 2)
        syncQuestions["addanswers"] = SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.post_answers), "send", "", "controller.post.AnswerController", true, 2)
        syncQuestions["addcosts"] = SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.post_costs), "send", "", "controller.post.LinController", true, 2)
        // This label is a fixed Greek literal rather than a string resource, so it does not follow
        // the device locale; the same holds for the other literal labels.
        syncQuestions["addwmsfindoc"] = SyncQuestion("Αποστολή παραστατικού WMS", "send", "", "controller.post.WmsController", true, 2)
        syncQuestions["addcustomer"] = SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.post_new_customer), "send", "", "controller.NewCustomerController", false, 2)
        syncQuestions["sendTrdtrnEmail"] = SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.post_trdtrn_pdf), "send", "", "controller.SendTrdtrnEmailController", false, 2)
        syncQuestions["updateTrdbranchLoc"] = SyncQuestion(OrdersApplication.appContext.resources.getString(R.string.post_trdbranch_loc), "send", "", "controller.post.UpdateTrdbranchLocController", false, 2)
        syncQuestions["addmtrlbarcode"] = SyncQuestion("Αποστολή barcode είδους", "send", "", "controller.post.WmsMtrlBarcodeController", false, 2)
        // addwmsfindoc and addtpdmsg name the same controller, as do addtransload and
        // addcontainertransload below; only the key and the fifth argument tell each pair apart.
        syncQuestions["addtpdmsg"] = SyncQuestion("Αποθήκευση μηνύματος T&T", "send", "", "controller.post.WmsController", false, 2)
        syncQuestions["addtransload"] = SyncQuestion("Αποστολή ανατροφοδοσίας", "send", "", "controller.post.WmsTransloadController", false, 2)
        syncQuestions["addcontainertransload"] = SyncQuestion("Αποστολή ανατροφοδοσίας SSCC", "send", "", "controller.post.WmsTransloadController", false, 2)
    }
    /**
     * Static Variables
     */
    @JvmField val movementTypes: SparseArray<String> = SparseArray()
    val paymentMethods: SparseArray<String> = SparseArray()
    /**
     * Kept in insertion order, not sorted, so 101 ends up last; checks such as contains are
     * unaffected by the order.
     */
    @JvmField val documentTypes = ArrayList<Int>()
    /**
     * The itemQueries types of the main screen pages ("1") and the item search query ("3"),
     * held as strings, not Int values.
     */
    @JvmField val mainScreenQueryType = 1.toString(); @JvmField val itemSearchQueryType = 3.toString()
    /**
     * Keyed by state number; SparseArray.get returns null for any key that was never put.
     */
    val stateMessages: SparseArray<String> = SparseArray()
    /**
     * The limits are stored as strings, so ordering by value needs parsing; as text, "1000" would
     * sort before "200".
     */
    @JvmField val amountLimits = ArrayList<String>()  // Amount Limits
    // Barcode
    @JvmField val barcodeLabels = ArrayList<String>()
    // Mtrl
    @JvmField val mtrlFieldLabels = ArrayList<ItemArrayList>()
    // Substitute
    @JvmField val substituteFieldLabels = ArrayList<ItemArrayList>()
    // MtrPlace
    @JvmField val placeFieldMaps = listOf(
        mapOf("code" to "Κωδικός"),
        mapOf("mtrlotExpDate" to "Ημερομηνία λήξης"),
        mapOf("tpdUse" to "TPD"),
        mapOf("displayFld1" to "Πεδίο 1"),
        mapOf("displayFld2" to "Πεδίο 2")
    )
    // SoAction
    @JvmField val soactionFieldLabels = ArrayList<ItemArrayList>()

    /**
     * Must stay below every field it fills. Kotlin initializes object members top to bottom, so
     * moving this block above a declaration would make it touch a field that is still null.
     */
    init{
        // SparseArray keeps its keys sorted, so iteration order is 11, 12, 13 whatever the
        // insertion order.
        movementTypes.put(11, "Αποθήκη")
        movementTypes.put(12, "Αγορά")
        movementTypes.put(13, "Πώληση")

        // Payment methods
        paymentMethods.put(31, "cash")
        // Only keys 31 to 33 exist; a lookup with any other key yields null.
        paymentMethods.put(32, "exchange")
        paymentMethods.put(33, "card")

        // Document types
        documentTypes.add(102)
        documentTypes.add(103)
        documentTypes.add(131)
        documentTypes.add(1031)
        documentTypes.add(151)
        documentTypes.add(1511)
        documentTypes.add(1512)
        documentTypes.add(152)
        documentTypes.add(101)

        // State Messages
        stateMessages.put(1, "Το παραστατικό βρίσκεται σε διαδικασία picking.")
        // Only states 1 and 2 have messages; a caller using another state gets null from get.
        stateMessages.put(2, "Το παραστατικό έχει ολοκληρωθεί.")

        // Amount Limits
        amountLimits.add("100")
        // Added in ascending order, so list position follows value; a spinner built from this list
        // shows the limits smallest first.
        amountLimits.add("200")
        amountLimits.add("300")
        amountLimits.add("400")
        amountLimits.add("500")
        amountLimits.add("600")
        amountLimits.add("700")
        amountLimits.add("800")
        amountLimits.add("900")
        amountLimits.add("1000")
        amountLimits.add("1500")
        amountLimits.add("2000")
        amountLimits.add("2500")
        amountLimits.add("3000")

        // Barcode
        barcodeLabels.add("Barcode μόνο")
        // Positions 0 to 2 are fixed by insertion order, so code that refers to an option by its
        // index depends on this order.
        barcodeLabels.add("Barcode, ζητούμενη ποσότητα")
        barcodeLabels.add("Ζητούμενη ποσότητα")

        // Mtrl: each entry holds field key, then label
        mtrlFieldLabels.add(ItemArrayList().apply { add(""); add("") })
        // Each entry holds the field key first and the label second; for example, index 1 pairs
        // "mtrl.name" with "Όνομα". The empty pair added just before occupies index 0, so real
        // fields start at index 1.
        mtrlFieldLabels.add(ItemArrayList().apply { add("mtrl.name"); add("Όνομα") })
        mtrlFieldLabels.add(ItemArrayList().apply { add("mtrl.code"); add("Κωδικός") })
        mtrlFieldLabels.add(ItemArrayList().apply { add("mtrl.mtrlotCode"); add("Παρτίδα") })
        mtrlFieldLabels.add(ItemArrayList().apply { add("mtrlines.mtrunit"); add("Μονάδα μέτρησης") })
        mtrlFieldLabels.add(ItemArrayList().apply { add("mtrlines.compStockQty"); add("Ποσότητα απογραφής") })

        // Substitute
        substituteFieldLabels.add(ItemArrayList().apply { add(""); add("") })
        // Uses the same layout as mtrlFieldLabels, with an empty pair at index 0; the keys carry
        // an x_mtrl or mtrsubstitute prefix.
        substituteFieldLabels.add(ItemArrayList().apply { add("x_mtrl.name"); add("Περιγραφή") })
        substituteFieldLabels.add(ItemArrayList().apply { add("x_mtrl.code"); add("Κωδικός είδους") })
        substituteFieldLabels.add(ItemArrayList().apply { add("x_mtrl.barcode"); add("Κωδικός barcode") })
        substituteFieldLabels.add(ItemArrayList().apply { add("mtrsubstitute.code"); add("Εναλλακτικός κωδικός") })

        // SoAction
        soactionFieldLabels.add(ItemArrayList().apply { add("soactionStart"); add("Στην έναρξη της ενέργειας") })
        // This list has no empty leading pair, so index 0 is already "soactionStart" and index 1
        // is "soactionEnd".
        soactionFieldLabels.add(ItemArrayList().apply { add("soactionEnd"); add("Στην λήξη της ενέργειας") })
    }
}

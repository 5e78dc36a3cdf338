/*
 * Hosts a web page in a WebView and exposes this activity to its JavaScript as the object x.
 * Through it the page can read the current customer, branch, series and license, and hand back
 * offers as XML. The page comes from the intent's data, from a url extra, or else a fixed offer
 * page under the admin base URL. save parses the XML into Offer entries and rejects an offer code
 * already on the sale. It then turns each entry into sale lines through OrderLineDialog, splitting
 * quantities across lots for set items when the series forbids zero balances, and collects
 * failures into one dialog.
 */
package com.erp.orders.activities

import androidx.appcompat.app.AlertDialog
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import android.webkit.WebViewClient
import com.erp.orders.R
import com.erp.orders.controller.SoactionController
import com.erp.orders.entity.Mtrl
import com.erp.orders.entity.Offer
import com.erp.orders.entity.Offers
import com.erp.orders.entity.SaleMtrlines
import com.erp.orders.misc.ApiConfig
import com.erp.orders.misc.DeviceIdProvider
import com.erp.orders.misc.OrderLineDialog
import com.erp.orders.viewmodels.JobsViewModel
import com.google.gson.Gson
import database.OrdersDatabase
import kotlin.math.min
import org.simpleframework.xml.core.Persister

/** The branch the price rules are applied for: the customer's branch, or 0 without one. */
private fun offerBranch(controller: SoactionController): Int =
    if (controller.isTrdbranch) controller.customer.trdbranch.trdbranch else 0

/**
 * The lifecycle code and the JavaScript bridge share no fields. Each bridge method builds its own
 * SoactionController, so every call reads the sale and customer as they stand at that moment.
 */
class MyWebBrowser : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_web_browser)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        this.setSupportActionBar(toolbar)
        var url: String? = null

        // URL sources are tried in order: intent data first, then extras, then the default offer
        // page. Only the default path also fixes the screen orientation.
        val data = intent.data
        if (data != null) {
            // The part after the scheme's colon, up to any fragment, is used as the URL to load.
            val host = data.schemeSpecificPart
            if (host != null) {
                url = host
            }
        } else if (intent.extras != null) {
            // A missing url key yields an empty string rather than null.
            url = intent.extras!!.getString("url", "")
        } else {
            // 1 is the portrait orientation constant.
            requestedOrientation = 1
            url = ApiConfig.adminBaseUrl + "custom/offer.php"
        }
        val progressBar = findViewById<ProgressBar>(R.id.progressBar1)!!
        // The bar runs from 0 to 100 and starts empty; the chrome client set below receives it.
        progressBar.max = 100
        progressBar.progress = 0
        val browser = findViewById<WebView>(R.id.webkit)!!

        browser.webChromeClient = WebChromeClient()
        browser.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        // Enable the javascript
        WebView.setWebContentsDebuggingEnabled(true)
        val webSettings = browser.settings
        webSettings.allowUniversalAccessFromFileURLs = false
        // JavaScript must be on, because the page reaches the bridge methods through the x object
        // added below.
        webSettings.javaScriptEnabled = true
        // Every load goes to the network and ignores cached copies, so the page is always fetched
        // fresh.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.domStorageEnabled = true
        webSettings.builtInZoomControls = true
        webSettings.setSupportZoom(true)
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true

        browser.webViewClient = WebViewClient()
        // This replaces the plain WebChromeClient assigned earlier, so only this client receives
        // progress callbacks.
        browser.webChromeClient = ProgressChromeClient(this,progressBar);
        // Only methods marked @JavascriptInterface are callable from the page as x.name(...). They
        // run on a WebView background thread, not the UI thread, which is why showMessage posts to
        // the UI thread.
        browser.addJavascriptInterface(this, "x")
        // The screen's JobsViewModel, which save's OrderLineDialog reads, starts loading its rule series
        // (filterItems) now, while the page loads, not at the first save.
        ViewModelProvider(this).get(JobsViewModel::class.java)

        // Load the initial URL
        browser.loadUrl(url!!)
    }

     /**
      * Returns true to the page only when every offer entry became sale lines. In that case the
      * activity also finishes with RESULT_OK. Otherwise it returns false after a message, and any
      * lines already committed for earlier entries stay on the sale.
      */
     @JavascriptInterface
    fun save(xml: String): Boolean {
        val serializer = Persister()
        val offers: Offers =
            try {
                // A parse error falls back to a new Offers object, so malformed XML reaches the
                // same emptiness check as a document with no offers.
                serializer.read(Offers::class.java, xml)
            } catch (e1: Exception) {
                Offers()
            }

        if (offers.offers.isEmpty()) {
            showMessage("Παρουσιάστηκε κάποιο πρόβλημα.")

            return false
        }
        // Only the first entry's code is checked against existing sale lines. Codes below 1 skip
        // the duplicate check entirely.
        val offercode = (offers.offers[0] as Offer).offerCode

        if (offercode >= 1) {
            for (ml in SoactionController(this).sale.mtrlines) {
                if (ml.offerCode == offercode) {
                    showMessage("Η προσφορά έχει ξανακαταχωρηθεί στο παραστατικό")

                    return false
                }
            }
        }

        val soaction = SoactionController(this)
        // Each failure is a two-item list of a kind and a text. Kind "0" means the item was not
        // found, "1" means the stock check failed, and "2" means the lots had too little balance.
        // The report at the end groups failures by this kind.
        val failedOfferItems = ArrayList<List<String>>()
        val database = OrdersDatabase.getInstance().awaitInstance()
        for (offer in offers.offers) {
            // A positive mtrlot names a specific lot, so that lot is priced and added directly.
            if (offer.mtrlot > 0) {
                val mtrl: Mtrl = database.getMtrl2(offer.mtrl, offer.mtrlot)
                // A non-positive mtrl id means the lookup found nothing. The entry is then
                // recorded as kind "0" with the offer's own code.
                if (mtrl.mtrl > 0) {
                    database.applyPriceRules(
                        mtrl,
                        soaction.customer.trdr,
                        offerBranch(soaction),
                        offer.qty.toFloat(), soaction.sale.orderSeries.prcpolicymode,
                        soaction.sale.payment.payment,
                        false,
                        false
                    )

                    val ml = SaleMtrlines()
                    ml.mtrl = mtrl
                    // A negative discount in the offer means "use the computed one". The value is
                    // then taken from the mtrl's prc fields, which are read after applyPriceRules
                    // has been called on that mtrl.
                    ml.discount =
                        if (offer.discount1 < 0) mtrl.prcDiscount1 else offer.discount1
                    ml.discount2 =
                        if (offer.discount2 < 0) mtrl.prcDiscount2 else offer.discount2
                    ml.discount3 =
                        if (offer.discount3 < 0) mtrl.prcDiscount3 else offer.discount3
                    ml.netDiscount =
                        if (offer.netDiscount < 0) mtrl.prcNetDiscount else offer.netDiscount
                    ml.qty = offer.qty.toString()
                    // The line value always comes from the offer's pricer, not from the price
                    // rules.
                    ml.value = offer.pricer
                    ml.prcruleData = offer.prcruleData
                    ml.offerCode = offer.offerCode

                    val orderLine = OrderLineDialog(this@MyWebBrowser, ml)
                    // On failure the line is restored and nothing is committed. On success the
                    // line is committed before its bail lines are added.
                    if (!orderLine.validateStock()) {
                        orderLine.restoreOriginalLine()

                        val failureDetails = ArrayList<String>()
                        failureDetails.add("1")
                        failureDetails.add(mtrl.code + " - " + mtrl.name)

                        failedOfferItems.add(failureDetails)
                    } else {
                        orderLine.commitLines()

                        orderLine.addBailLines()
                    }
                } else {
                    val failureDetails = ArrayList<String>()
                    failureDetails.add("0")
                    failureDetails.add(offer.code)

                    failedOfferItems.add(failureDetails)
                }
            } else {
                // Without a lot, the entry counts as a set when any row of the same mtrl has a
                // positive mtrlot.
                var isSet = false
                val setquery =
                    "select count(mtrlot) as total from mtrl where mtrl = " + offer.mtrl + " and mtrlot > 0"
                val curSet = database.db.rawQuery(setquery, null)

                if (curSet != null) {
                    curSet.moveToFirst()
                    while (!curSet.isAfterLast) {
                        if (curSet.getInt(0) > 0) isSet = true
                        curSet.moveToNext()
                    }
                    curSet.close()
                }

                val allowZeroBalances = soaction.sale.orderSeries.allowZeroBalances()
                // Lot splitting applies only to sets in series that disallow zero balances. Every
                // other case uses the single-line path in the final else.
                if (isSet && !allowZeroBalances) {
                    val mtrlots = ArrayList<Mtrl>()

                    // Only lots with positive balance are loaded, in ascending mtrlot order, which
                    // is the order they are drawn from.
                    val query =
                        "select * from mtrl where mtrl = " + offer.mtrl + " and balance > 0 order by mtrlot"
                    val mc = database.db.rawQuery(query, null)

                    if (mc != null) {
                        mc.moveToFirst()
                        while (!mc.isAfterLast) {
                            val mt = Mtrl()
                            mt.mtrl = mc.getInt(mc.getColumnIndex("mtrl"))
                            mt.mtrlot = mc.getInt(mc.getColumnIndex("mtrlot"))
                            mt.balance = mc.getDouble(mc.getColumnIndex("balance"))
                            mtrlots.add(mt)
                            mc.moveToNext()
                        }
                        mc.close()
                    }

                    var isOk = false

                    // This sums the balance of every row of the item, with no mtrlot or balance
                    // filter, and compares it with the offer quantity.
                    val sumquery =
                        "select sum(balance) as totalBalance from mtrl where mtrl = " + offer.mtrl

                    val cnt = database.db.rawQuery(sumquery, null)

                    if (cnt != null) {
                        cnt.moveToFirst()
                        while (!cnt.isAfterLast) {
                            if (cnt.getDouble(0) >= offer.qty) isOk = true
                            cnt.moveToNext()
                        }
                        cnt.close()
                    }

                    // Kind "2" is recorded when the total falls short of the quantity or no lot
                    // has a positive balance.
                    if (isOk && !mtrlots.isEmpty()) {
                        var remainingQty = offer.qty.toDouble()
                        var firstLineChecked = false // Γίνεται true μετά τον επιτυχή έλεγχο του πρώτου item

                        for (s in mtrlots) {
                            // Each lot gives up to its balance. For qty 10 and lots with balances
                            // 4, 3 and 5, the lines get 4, 3 and 3, and remainingQty ends at 0.
                            val itemQty = min(s.balance.toDouble(), remainingQty)
                            remainingQty -= itemQty

                            val mtrl: Mtrl = database.getMtrl2(s.mtrl, s.mtrlot)
                            database.applyPriceRules(
                                mtrl,
                                soaction.customer.trdr,
                                offerBranch(soaction),
                                itemQty.toFloat(), soaction.sale.orderSeries.prcpolicymode,
                                soaction.sale.payment.payment,
                                false,
                                false
                            )

                            // Only the first lot is stock-checked, and it uses the whole offer
                            // quantity rather than that lot's share.
                            if (!firstLineChecked) {
                                // Έλεγχος στο πρώτο item (αποθήκευση bail line)
                                val firstLine = SaleMtrlines().apply {
                                    this.mtrl = mtrl
                                    discount =
                                        if (offer.discount1 < 0) mtrl.prcDiscount1 else offer.discount1
                                    discount2 =
                                        if (offer.discount2 < 0) mtrl.prcDiscount2 else offer.discount2
                                    discount3 =
                                        if (offer.discount3 < 0) mtrl.prcDiscount3 else offer.discount3
                                    netDiscount =
                                        if (offer.netDiscount < 0) mtrl.prcNetDiscount else offer.netDiscount
                                    qty =
                                        offer.qty.toString() // Κρατάμε την ολική ποσότητα στον έλεγχο
                                    value = offer.pricer
                                    prcruleData = offer.prcruleData
                                    offerCode = offer.offerCode
                                }

                                val orderLine = OrderLineDialog(this@MyWebBrowser, firstLine)
                                if (!orderLine.validateStock()) {
                                    orderLine.restoreOriginalLine()

                                    // Προσθήκη στη λίστα αποτυχίας
                                    val failureDetails = arrayListOf("1", "${mtrl.code} - ${mtrl.name}")
                                    failedOfferItems.add(failureDetails)
                                    // This stops only the lot loop for this entry; the outer loop
                                    // goes on to the next offer. Because the check runs on the
                                    // first lot, no line of this entry has been committed yet.
                                    break // Διακόπτει μόνο τη λούπα για το συγκεκριμένο item
                                } else {
                                    // The bail lines are added for the full quantity. The check
                                    // line itself is then restored rather than committed, so only
                                    // the per-lot lines below reach the sale.
                                    orderLine.addBailLines()
                                    orderLine.restoreOriginalLine()
                                    firstLineChecked = true
                                }
                            }

                            // Αποθήκευση γραμμών για κάθε παρτίδα (ανεξάρτητα αν είναι η πρώτη)
                            val line = SaleMtrlines().apply {
                                this.mtrl = mtrl
                                discount =
                                    if (offer.discount1 < 0) mtrl.prcDiscount1 else offer.discount1
                                discount2 =
                                    if (offer.discount2 < 0) mtrl.prcDiscount2 else offer.discount2
                                discount3 =
                                    if (offer.discount3 < 0) mtrl.prcDiscount3 else offer.discount3
                                netDiscount =
                                    if (offer.netDiscount < 0) mtrl.prcNetDiscount else offer.netDiscount
                                // Each lot's line carries its own share, itemQty, while the
                                // discounts and value are taken from the offer as in the check
                                // line.
                                qty = itemQty.toString() // Βάζουμε την ποσότητα της κάθε παρτίδας
                                value = offer.pricer
                                prcruleData = offer.prcruleData
                                offerCode = offer.offerCode
                            }
                            // The per-lot lines are committed without a stock check of their own.
                            OrderLineDialog(this@MyWebBrowser, line).commitLines()

                            // Stops once the quantity is covered, so any later lots stay
                            // untouched.
                            if (remainingQty <= 0) break
                        }
                    } else {
                        val failureDetails = ArrayList<String>()
                        failureDetails.add("2")
                        failureDetails.add(offer.code)

                        failedOfferItems.add(failureDetails)
                    }
                } else {
                    // Neither a lot nor the set split applies here, so the item is fetched with -3
                    // as its lot argument and added as one line.
                    val mtrl: Mtrl = database.getMtrl2(offer.mtrl, -3)
                    database.applyPriceRules(
                        mtrl,
                        soaction.customer.trdr,
                        offerBranch(soaction),
                        offer.qty.toFloat(), soaction.sale.orderSeries.prcpolicymode,
                        soaction.sale.payment.payment,
                        false,
                        false
                    )

                    val ml = SaleMtrlines()
                    ml.mtrl = mtrl
                    ml.discount =
                        if (offer.discount1 < 0) mtrl.prcDiscount1 else offer.discount1
                    ml.discount2 =
                        if (offer.discount2 < 0) mtrl.prcDiscount2 else offer.discount2
                    ml.discount3 =
                        if (offer.discount3 < 0) mtrl.prcDiscount3 else offer.discount3
                    ml.netDiscount =
                        if (offer.netDiscount < 0) mtrl.prcNetDiscount else offer.netDiscount
                    ml.qty = offer.qty.toString()
                    ml.value = offer.pricer
                    ml.prcruleData = offer.prcruleData
                    ml.offerCode = offer.offerCode

                    val orderLine = OrderLineDialog(this@MyWebBrowser, ml)
                    if (!orderLine.validateStock()) {
                        orderLine.restoreOriginalLine()

                        val failureDetails = ArrayList<String>()
                        failureDetails.add("1")
                        failureDetails.add(mtrl.code + " - " + mtrl.name)

                        failedOfferItems.add(failureDetails)
                    } else {
                        orderLine.commitLines()

                        orderLine.addBailLines()
                    }
                }
            }
        }

        // The database is closed once after all entries, whether or not any failed, and before the
        // result is reported.
        OrdersDatabase.getInstance().close()

        if (!failedOfferItems.isEmpty()) {
            val badcode = StringBuilder()
            val neworder = StringBuilder()
            val discontinued = StringBuilder()
            // Texts are grouped by kind so that each group appears under one heading in the
            // dialog.
            for (i in failedOfferItems.indices) {
                if (failedOfferItems.get(i).get(0) == "0") {
                    badcode.append(failedOfferItems.get(i).get(1)).append("\n")
                } else if (failedOfferItems.get(i).get(0) == "1") {
                    neworder.append(failedOfferItems.get(i).get(1)).append("\n")
                } else {
                    // Any kind other than "0" or "1" lands here, which in this method means kind
                    // "2".
                    discontinued.append(failedOfferItems.get(i).get(1)).append("\n")
                }
            }

            val message = StringBuilder()

            // Only non-empty groups get a heading. A message therefore has one to three sections,
            // each followed by a blank line.
            if (badcode.length > 0) {
                message.append("Δεν βρέθηκαν τα ειδη με κωδικό \n").append(badcode).append("\n")
            }

            if (neworder.length > 0) {
                message.append("Τα είδη της εγγυοδοσίας των παρακάτω ειδών περιέχει παρτίδες ή είναι set \n")
                    .append(neworder).append("\n")
            }

            if (discontinued.length > 0) {
                message.append("Δεν βρέθηκαν παρτίδες με υπόλοιπο για τα είδη με κωδικό \n")
                    .append(discontinued).append("\n")
            }

            showMessage(message.toString())

            // The activity stays open, so the page can correct and resubmit.
            return false
        } else {
            // The result must be set before finish so that the caller receives RESULT_OK.
            this.setResult(Activity.RESULT_OK)
            finish()

            return true
        }
    }

    @JavascriptInterface
    fun getCustomer(): String {
        val s = Gson()
        try {
            val sc = SoactionController(this)
            return s.toJson(sc.crm.customer)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    @JavascriptInterface
    fun getSalesFindocSeries(): Int {
        val sc = SoactionController(this)
        if (sc.sale != null) {
            if (sc.sale.orderSeries != null) return sc.sale.orderSeries.series
        }

        return 0
    }

    @JavascriptInterface
    fun getTrdr(): Int {
        // Reads the trdr id from crm.customer.
        val sc = SoactionController(this)
        return sc.crm.customer.trdr.trdr
    }

    @JavascriptInterface
    fun getTrdbranch(): Int {
        // Returns 0 when isTrdbranch is false. This reads the branch from crm.customer, whereas
        // the price rules in save take it from customer through offerBranch.
        val sc = SoactionController(this)
        if (sc.isTrdbranch) return sc.crm.customer.trdbranch.trdbranch
        return 0
    }

    @JavascriptInterface
    fun getLicense(): String {
        // Passes through whatever DeviceIdProvider reports for this activity.
        val idp = DeviceIdProvider(this)
        return idp.license()
    }

    /**
     * Bridge calls arrive off the UI thread, so the dialog is built and shown inside
     * runOnUiThread. It cannot be cancelled by back or an outside tap; only its single button,
     * whose handler is empty, dismisses it.
     */
    fun showMessage(msg: String?) = runOnUiThread {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(msg)
        builder.setCancelable(false)
        builder.setPositiveButton("\u039f\u039a") { _, _ -> }

        builder.show()
    }
}

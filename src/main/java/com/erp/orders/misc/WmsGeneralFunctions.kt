/*
 * Helpers for the warehouse (WMS) screens, kept in one stateless-looking object that still holds
 * two pieces of shared state: encryptedPrefs, which must be assigned before credentials are
 * stored, and toneBuffer, which generateAndPlayTone fills before playTone reads it. Barcode
 * handling runs in two steps: matchesRule decides whether a rule fits the scanned text (by prefix,
 * length and a fixed-position value), and parseBarcode then writes the extracted code, quantity,
 * serial, lot and expiry into that same rule object. Stock and lot data are changed through raw
 * SQL on OrdersDatabase, opening the instance and closing it again in each call. The rest converts
 * quantities between units, checks scan lines against the lot's tpdUse flag, builds and plays scan
 * beeps, and wires the storage-place search list and small UI state helpers.
 */
package com.erp.orders.misc

import androidx.appcompat.app.AlertDialog
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.net.Uri
import android.os.AsyncTask
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.orders.ui.BarcodeRuleAdapter
import app.orders.ui.MtrplaceAdapter
import databinding.ActivityWmsTransloadLargeBinding
import com.erp.orders.OrdersApplication
import com.erp.orders.R
import com.erp.orders.controller.SettingsManager
import com.erp.orders.controller.post.WmsMtrlBarcodeController
import com.erp.orders.entity.BarcodeRule
import com.erp.orders.entity.Mtrl
import com.erp.orders.entity.Mtrplace
import com.erp.orders.entity.MtrplaceToRow
import com.erp.orders.entity.Sale
import com.erp.orders.entity.SaleMtrlines
import com.erp.orders.entity.WmsFindoc
import com.erp.orders.model.mapper.GetMtrPlaceList
import com.erp.orders.network.SyncTask
import com.erp.orders.misc.exceptions.ScanLineException
import com.erp.orders.restsync.model.SecureUtilsResponse
import androidx.core.content.ContextCompat
import database.OrdersDatabase
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.protocol.Message
import io.sentry.android.core.SentryLogcatAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import kotlin.math.abs
import kotlin.math.sin

object WmsGeneralFunctions {

    /**
     * Must be assigned before storeSecureCredentials runs; reading it unassigned throws
     * UninitializedPropertyAccessException, which that method catches and logs.
     */
    lateinit var encryptedPrefs: SharedPreferences
    // Ήχος σάρωσης προϊόντος
    private const val SAMPLE_RATE = 8000
    private const val SOUND_DURATION_MS = 1000
    /**
     * Despite its name this is a byte count: 8000 samples × 2 bytes × (1000 / 1000) = 16000 bytes,
     * one second of 16-bit mono audio.
     */
    private val DATA_LENGTH_BITS = (SAMPLE_RATE * 2) /* 2 bytes in a 16bit sample */ * (SOUND_DURATION_MS / 1000)

    private const val BEEP_SUCCESS = 2600.0
    private const val BEEP_QTY = 1100.0

    @JvmField
    val toneBuffer = ByteArray(DATA_LENGTH_BITS)

    @JvmStatic
    fun updateStockBalances(sale: Sale) {
        // itetprms scales each quantity into the balance change, so with 0 no line can move the
        // stock and nothing is written.
        if (sale.orderSeries.itetprms == 0)
            return
        // Each Measurement here uses count for the mtrl id, index for the mtrlot and ratio for the
        // new balance, so there is one entry per (mtrl, mtrlot) pair.
        val tempUpdateStocks = ArrayList<Measurement>()
        for (mtrLine in sale.mtrlines) {
            var found = false
            for (upd in tempUpdateStocks) {
                // A repeated pair adds only its own change to the balance already computed, rather
                // than starting again from mtrl.balance.
                if (mtrLine.mtrl.mtrl == upd.count && mtrLine.mtrl.mtrlot == upd.index) {
                    // το mtrl υπήρχε ήδη στον πίνακα των ενημερώσεων προϋπάρχοντος του
                    upd.ratio = upd.ratio - mtrLine
                        .savedQty.toDouble() * sale.orderSeries.itetprms + mtrLine
                        .qty.toDouble() * sale.orderSeries.itetprms
                    found = true
                }
            }
            if (!found) {
                // το mtrl υπάρχει πρώτη φορά στον πίνακα ενημέρωσης
                val stock = Measurement()
                stock.count = 0
                stock.index = 0
                stock.ratio = 0.0
                stock.count = mtrLine.mtrl.mtrl
                stock.index = mtrLine.mtrl.mtrlot
                // New balance = stored balance − savedQty·itetprms + qty·itetprms, which undoes
                // what was saved before and applies the current quantity; e.g. balance 10,
                // savedQty 2, qty 5, itetprms −1 gives 10 + 2 − 5 = 7.
                stock.ratio = mtrLine
                    .mtrl.balance - mtrLine.savedQty.toDouble() * sale.orderSeries.itetprms + mtrLine
                    .qty.toDouble() * sale.orderSeries.itetprms
                tempUpdateStocks.add(stock)
            }
        }
        val updateStocks = StringBuilder()
        val updateStockWhere = StringBuilder()
        for (upd in tempUpdateStocks) {
            // Each pair becomes a "when mtrl = X and mtrlot = Y then balance" branch of a single
            // CASE, so all lines are updated with one statement.
            updateStocks.append(" when mtrl = ").append(upd.count).append(" and mtrlot = ").append(upd.index).append(" then ")
                .append(upd.ratio)
            updateStockWhere.append("(mtrl = ").append(upd.count).append(" and mtrlot = ").append(upd.index).append(") or ")

        }
        if (updateStocks.isNotEmpty()) {
            // The substring drops the last three characters ("or ") of the final " or ", which
            // leaves a trailing space and a valid WHERE list that limits the update to the listed
            // pairs.
            val stm = ("update mtrl set balance = case " + updateStocks.toString() + " end"
                    + " where " + updateStockWhere.substring(0, updateStockWhere.length - 3))
            OrdersDatabase.getInstance().awaitInstance().executeRawQuery(stm)
            OrdersDatabase.getInstance().close()
        }
    }

    /**
     * Εφαρμογή μεταβολής ποσοτήτων στα αρχεία των γραμμών, με έλεγχο για διαχείριση μονάδων. Η εισαγωγή της ποσότητας από
     * τον χρήστη ελέγχεται για μη αποδεκτές τιμές. η ποσότητα πρώτης μονάδας λαμβάνεται σε τοπική παράμετρο, χωρίς να χρειάζεται η πρόσβαση
     * στον viewholder. η ποσότητα δεύτερης μονάδας λαμβάνεται από τη σχετική παράμετρο, μόνο αν δεν χρειάζεται να υπολογίσουμε την ποσότητα
     * πρώτης μονάδας απ' αυτήν.
     */
    @JvmStatic
    fun applyQuantityInput(mtrl: SaleMtrlines, fieldType: Int, sQty: String, sQty2: String): SaleMtrlines {
        // Works on a copy, so the caller's line is unchanged until it uses the returned object.
        val result = SaleMtrlines(mtrl)
        val settings = SettingsManager()
        settings.decimal
        val mtrmd = settings.mtrmd
        // Only one unit field drives the other; fieldType says which one the user edited when the
        // item manages two units (mu12mode > 0).
        if (result.mtrl.mu12mode > 0 && fieldType == 1) { // το πεδίο είπσδου είναι η α' μονάδα
            if (sQty != "" && sQty != ".") { // η ποσότητα είναι έγκυρη
                result.qty = sQty.replace(",", ".")
                val dQty = result.qty.toDouble()
                val dRatio = result.mtrl.ratio.toFloat()
                // συνυπολογίζομε τον τρόπο αναγωγής της β' μονάδας στην α'
                result.qty2 = (if (mtrmd == 0) dQty * dRatio else dQty / dRatio).toString()
            }
        } else if (result.mtrl.mu12mode > 0 && fieldType == 2) { // το πεδίο είναι η β' μονάδα
            if (sQty2 != "" && sQty2 != ".") { // είναι έγκυρη
                result.qty2 = sQty2.replace(",", ".")
                val dQty = result.qty2.toDouble()
                val dRatio = result.mtrl.ratio.toFloat()
                // συνυπολογίζομε τον τρόπο αναγωγής της β' μονάδας στην α'
                result.qty = (if (mtrmd == 0) dQty / dRatio else dQty * dRatio).toString()
            }
        } else {
            // το mtrl δεν διαχειρίζεται μονάδες
            if (sQty != "" && sQty != ".") result.qty = sQty.replace(",", ".") // η ποσότητα πρώτης μονάδας
            if (sQty2 != "" && sQty2 != ".") result.qty2 = sQty2.replace(",", ".") // η ποσότητα δεύτερης μονάδας
        }
        return result
    }

    /**
     * αναδημιουργία του πίνακα παρτίδων από τα προϊόντα
     *
     * @param serialNumbers διαχείριση σειριακιών των προιόντων
     * @return false αν απέτυχε η ενημέρωση
     */
    @JvmStatic
    fun rebuildMtrlotTable(serialNumbers: Int): Boolean {
        // Any other serialNumbers value leaves the database untouched and still reports success.
        if (serialNumbers == 2 || serialNumbers == 1) {
            val db = OrdersDatabase.getInstance().awaitInstance()
            try {
                // All steps share one transaction: if any statement throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back the whole
                // rebuild.
                db.db.beginTransactionNonExclusive()
                db.executeRawQuery("DELETE FROM MTRLOT")
                // Copies the lot rows from mtrl, taking only items with lot use on and a real lot
                // (mtrlot ≠ −1); tpdUse = 1 also sets displayFld1 to 'TPD'.
                db.executeRawQuery("""
    INSERT INTO mtrlot (mtrlot, mtrl, code, mtrlotExpDate, displayFld1, displayFld2, tpdUse)
    SELECT mtrlot,
           mtrl,
           mtrlotCode,
           mtrlotExpDate,
           CASE
               WHEN tpdUse=1 THEN 'TPD'
               ELSE ''
           END,
           mtrlFld8,
           tpdUse
    FROM mtrl
    WHERE mtrlotuse=1
      AND mtrlot!=-1
""")
                // In mode 2 the per-lot mtrl rows are collapsed to one row per item (the highest
                // mtrlot), and the lot id is then reset to −1 on every remaining row.
                if (serialNumbers == 2) {
                    db.executeRawQuery("""
    DELETE
    FROM mtrl
    WHERE mtrlot NOT IN
        (SELECT MAX(MTRLOT) AS mtrlot
         FROM MTRL
         GROUP BY MTRL)
""")
                    db.executeRawQuery("UPDATE MTRL SET MTRLOT = '-1'")
                }
                db.db.setTransactionSuccessful()
            } catch (e: Exception) {
                SentryLogcatAdapter.e("ON_DOWNLOAD_FINISH", Log.getStackTraceString(e))
                return false
            } finally {
                // The nested finally makes sure the database is closed even if ending the
                // transaction itself throws.
                try {
                    db.db.endTransaction()
                } finally {
                    db.close()
                }
            }
        }
        return true
    }

    @JvmStatic
    fun validateScanLine(tpdUse: Int, mtrl: SaleMtrlines, application: OrdersApplication?) {
        val snCode = mtrl.snCode
        val barcode = mtrl.scannedText
        // A tpdUse = 1 lot requires a serial from a QR or Dot Code, and a tpdUse = 0 lot must be
        // scanned without one.
        if (tpdUse == 1 && TextUtils.isEmpty(snCode)) {
            DialogUtils.showToast(
                1, application,
                "Πρέπει να κάνεις scan το QR ή το Dot Code"
            )
            throw ScanLineException("Error on scanline post")
        } else if (tpdUse == 0 && !TextUtils.isEmpty(snCode)) {
            DialogUtils.showToast(
                1, application,
                "Πρέπει να κάνεις scan, barcode χωρίς SN (δεν είναι Track & Trace) sn $snCode"
            )
            throw ScanLineException("Error on scanline post")
        } else if (tpdUse == 1 && mtrl.qty.toDouble() == 1.0 && barcode.length > 32) {
            // εάν τα qr είναι μεγαλύτερα από 32 χαρακτήρες εμφανίζεται το παρακάτω μήνυμα
            DialogUtils.showToast(
                1, application,
                "Τα barcodes είναι πολύ κοντά. Σκανάρετε ξανά"
            )
            throw ScanLineException("Error on scanline post")
        }
    }

    @JvmStatic
    // provide custom information to Sentry, without generating an error in it.
    fun reportInfo(diagnosis: String?, message: String) {
        // The event carries diagnosis as its logger name and the text as its message, at INFO
        // level rather than as an error.
        val theError = SentryEvent()
        theError.logger = diagnosis
        theError.message = Message().apply { this.message = message }
        theError.level = SentryLevel.INFO
        Sentry.captureEvent(theError)
    }

    @JvmStatic
    // Dialog επιλογής mtrl μέσα από barcode rules
    fun showBarcodeRulesDialog(activity: Activity, barcodeEditText: EditText, barcodeRules: List<BarcodeRule>, mtrl: Mtrl) {
        var barcodeText = barcodeEditText.text.toString()
        // The leading group separator is removed before matching, parsing and the emptiness check.
        if (barcodeText.startsWith("\u001D")) barcodeText = barcodeText.replaceFirst("\u001D".toRegex(), "")
        if (TextUtils.isEmpty(barcodeText)) {
            DialogUtils.showToast(0, activity, "Δεν έχετε εισαγεί barcode")
            return
        }
        // λίστα κανόνων που ταιριάζουν στο barcode
        val matchingRules = ArrayList<BarcodeRule>()
        for (rule in barcodeRules) {
            // Every matching rule is kept, not only the first, so the user can choose among them.
            if (matchesRule(rule, barcodeText)) {
                matchingRules.add(rule)
            }
        }
        if (matchingRules.isEmpty()) {
            DialogUtils.showToast(1, activity, "Δεν βρέθηκαν κανόνες που να ταιριάζουν σε αυτό το barcode.")
            return
        }
        // parsing και εμπλουτισμός των κανόνων, ώστε να περιέχουν τα πεδία barcode.
        for (rule in matchingRules) {
            // parseBarcode changes these rule objects in place, so the caller's barcodeRules
            // entries carry the parsed fields afterwards.
            parseBarcode(rule, barcodeText)
        }

        val mAlertDialogBuilder = AlertDialog.Builder(activity)
        // The title shows the field text exactly as typed, including any leading separator that
        // was removed for matching.
        mAlertDialogBuilder.setTitle(barcodeEditText.text.toString())
        mAlertDialogBuilder.setNegativeButton(R.string.cancelCps, null)
        mAlertDialogBuilder.setAdapter(
            BarcodeRuleAdapter(activity, matchingRules, mtrl)
        ) { _, which -> barcodeEditText.setText(matchingRules[which].barcodeMtrlCode) }
        val alertDialog = mAlertDialogBuilder.create()
        val listView = alertDialog.listView
        listView.divider = ColorDrawable(activity.resources.getColor(R.color.greyLighter))
        listView.dividerHeight = 2
        alertDialog.show()
        val lp2 = WindowManager.LayoutParams()
        lp2.copyFrom(Objects.requireNonNull(alertDialog.window)?.attributes)
        lp2.width = WindowManager.LayoutParams.MATCH_PARENT
        lp2.height = WindowManager.LayoutParams.WRAP_CONTENT
        alertDialog.window!!.attributes = lp2
        alertDialog.window!!.setGravity(Gravity.CENTER)
    }


    @JvmStatic
    fun getPermissionRequestCode(activity: AppCompatActivity, permission: String): Int {
        val requestId: Int
        val permissionCheck: Int = ContextCompat.checkSelfPermission(activity, permission)
        // Returns 1000 when the permission is already granted, 1001 when it should be requested,
        // and 1002 when it was asked before and no rationale is due.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                requestId = 1001
            } else {
                SettingsManager()
                var isFirstTimeAskingPermission =
                    OrdersApplication.instance.getSharedPreferences("Permissions", Context.MODE_PRIVATE).getBoolean(permission, true)

                if (isFirstTimeAskingPermission) {
                    requestId = 1001
                    // The first request is recorded as false, so a later denial that has no
                    // rationale ends in 1002.
                    isFirstTimeAskingPermission = false
                    SettingsManager()
                    val editor: SharedPreferences.Editor =
                        OrdersApplication.instance.getSharedPreferences("Permissions", Context.MODE_PRIVATE).edit()
                    editor.putBoolean(permission, isFirstTimeAskingPermission)
                    editor.apply()
                } else {
                    requestId = 1002
                }
            }
        } else {
            requestId = 1000
        }
        return requestId
    }

    @JvmStatic
    fun parseBarcode(rule: BarcodeRule?, barcode: String): BarcodeRule {
        // A null rule gives a new empty BarcodeRule, so callers never receive null.
        if (rule === null) return BarcodeRule()
        val isGS1 = rule.type == "gs1"
        if (isGS1) {
            val set: HashMap<String, String?> = HashMap()
            try {
                // GS1Parser fills set with values keyed by identifier; a parse failure is only
                // logged, and whatever entries were already filled are still used.
                GS1Parser.parse(barcode, set)
            } catch (e: Exception) {
                SentryLogcatAdapter.e("GS1_PARSE_ERROR=>", e.toString())
            }

            rule.barcodeMtrlCode = if (set[rule.mtrlCode.identifier] != null) set[rule.mtrlCode.identifier]!! else ""
            rule.barcodeQty = if (set[rule.weightQty.identifier] != null) set[rule.weightQty.identifier]!!.toDouble() else 0.00
            // An item count that is present and non-zero replaces the weight quantity taken on the
            // line above; otherwise the weight value, or 0, stays.
            rule.barcodeQty = if (set[rule.itemQty.identifier] != null && set[rule.itemQty.identifier]!!.toDouble() != 0.00) set[rule.itemQty.identifier]!!.toDouble() else rule.barcodeQty
            rule.barcodeSnCode = if (set[rule.snCode.identifier] != null) set[rule.snCode.identifier]!! else ""
            rule.barcodeMtrlotCode = if (set[rule.mtrlotCode.identifier] != null) set[rule.mtrlotCode.identifier]!! else ""
            val tmp = if (set[rule.mtrlotExpDate.identifier] != null) set[rule.mtrlotExpDate.identifier] else ""
            rule.barcodeMtrlotExpDate = formatExpiryDate(tmp.orEmpty())

        } else {
            // Parsing μη-gs1 barcode
            // 1. Από τον κωδικό του mtrl
            rule.barcodeMtrlCode = barcode.subSequence( /* start */rule.mtrlCode.start - 1, /* end */rule.mtrlCode.end - 1).toString()

            // 2. Αν το rule διαθέτει ποσότητα
            if (rule.weightQty.size > 0) {
                val sResult = barcode.subSequence( /* start */rule.weightQty.start - 1, /* end */rule.weightQty.end - 1).toString()
                var fResult = 0.0
                try {
                    // Digits that fail to parse leave the value at 0.
                    fResult = sResult.toDouble()
                } catch (ignored: NumberFormatException) {
                }
                // χωρίς γνωστό τελεστή η ποσότητα μένει 0
                var dQty = 0.0
                when (rule.operator.type) {
                    "*" -> dQty = fResult * rule.operator.value.toDouble()
                    "/" -> dQty = fResult / rule.operator.value.toDouble()
                    else -> {}
                }
                rule.barcodeQty = dQty
            }

            // 3. Αν το rule διαθέτει serial number (σειριακός αριθμός, όπως barcode, QR code, Dot Code)
            if (rule.snCode.size > 0 && (rule.snCode.end - 1 <= barcode.length || rule.snCode.isVariable)) {
                rule.barcodeSnCode = if (rule.snCode.isVariable) { // εάν είναι μεταβλητό τμήμα, παίρνουμε μέχρι την οριοθέτηση \u001D ή μέχρι την άκρη, αν δεν υπάρχει
                    // A variable serial is read up to its field end, or to the end of the barcode
                    // if that is shorter, and then cut before the first group separator found
                    // after its first character.
                    val barcodeSN = if (rule.snCode.end - 1 <= barcode.length) barcode.subSequence(
                        rule.snCode.start - 1,
                        rule.snCode.end - 1
                    ).toString() else barcode.subSequence(rule.snCode.start - 1, barcode.length).toString()
                    val separatorIndex = barcodeSN.indexOf("\u001D")
                    if (separatorIndex > 0) barcodeSN.substring(0, separatorIndex) else barcodeSN
                } else { // αν είναι σταθμερό μήκος χαρακτήρων
                    barcode.subSequence(rule.snCode.start - 1, rule.snCode.end - 1).toString()
                }
            }

            // 4. Αν το rule διαθέτει κωδικό παρτίδας
            if (rule.mtrlotCode.size > 0 && rule.mtrlotCode.end - 1 <= barcode.length) {
                rule.barcodeMtrlotCode = barcode.subSequence( /* start */rule.mtrlotCode.start - 1, /* end */rule.mtrlotCode.end - 1).toString()
            }

            // 5. Αν το rule διαθέτει ημερομηνία λήξης παρτίδας
            if (rule.mtrlotExpDate.size > 0 && rule.mtrlotExpDate.end - 1 <= barcode.length) {
                val sExpDate = barcode.subSequence( /* start */rule.mtrlotExpDate.start - 1, /* end */rule.mtrlotExpDate.end - 1).toString()
                rule.barcodeMtrlotExpDate = formatExpiryDate(sExpDate)
            }
        }
        return rule
    }

    @JvmStatic
    // Διαβάζω μια λίσα με κανόνες barcode, και βρίσκω τον πρώτο που ταιριάζει στο δοθέν barcode.
    fun findMatchingRule(barcode: String, rules: List<BarcodeRule>): BarcodeRule? {
        // Rules are tried in list order, so the first match wins when several would fit.
        for (rule in rules) {
            if (matchesRule(rule, barcode)) return rule
        }
        return null
    }

    /**
     * Αναλύει ενα barcode με κριτήριο έναν κανόνα, και επιστρέφει true/false ανάλογα με το αν το barcode ταιριάζει ή δεν ταιριάζει στον κανόνα. Θεωρούμε ότι
     * έχει προηγηθεί μονάδα προεπεξεργασίας του barcode ώστε να αφαιρεθεί το αρχικό πρόθεμα που οριοθετεί ένα barcode.
     * Ελέγχουμε αν το prefix του barcode ταυτίζεται με το πρόθεμα του κανόνα, αν το μήκος του barcode είναι τουλάχιστον το μήκος που προσδιορίζει ο κανόνας
     * ώστε να μπορέσει να ισχύσει, και σε ενδιάμεση θέση του barcode, ελέγχουμε το πεδίο αντιστοίχισης τιμής (αν υπάρχει) ώστε να αποφασίσουμε ότι
     * το barcode ταιριάζει στο συγκεκριμένο κανόνα.
     */
    @JvmStatic
    fun matchesRule(rule: BarcodeRule, barcode: String): Boolean {
        // ο ταίριασμα του barcode με το πρόθεμα του κανόνα αποτελεί προϋπόθεση και έπειτα έρχονται τα πρόσθετα κριτήρια ταιριάσματος
        val parsedPrefix = barcode.startsWith(rule.prefix)
        // For a non-GS1 rule, a barcode shorter than lastCheckIndex fails; a GS1 barcode may be
        // shorter because its fields are found by identifier, not by position.
        val parsedLength = if (barcode.length < rule.lastCheckIndex) rule.type == "gs1" else true // μόνο για τα gs1 barcodes, το μήκος μπορεί να είναι λιγότερο από το lastCheckIndex του κανόνα
        if (!(parsedPrefix && parsedLength)) /* έλεγχος 1ος */ return false
        // A weightCode value of "0" means the rule has no fixed value to compare.
        if (rule.weightCode.value != "0") { // υπάρχει πεδίο αντιστοίχισης;
            val barcodeWeightCode = barcode.subSequence(rule.weightCode.start - 1, rule.weightCode.end - 1).toString()
            return barcodeWeightCode == rule.weightCode.value // ταιριάσματα χαρακτήρα - χαρακτήρα
        } else if (!TextUtils.isEmpty(rule.snCode.prefix)) {
            // The serial's prefix must sit just before the serial field; e.g. start 10 and prefix
            // "21" give 10 − 2 − 1 = 7, so characters at indices 7–8 (positions 8–9) must read
            // "21".
            val prefixEndIndex = rule.snCode.start - rule.snCode.prefix.length - 1
            return barcode.subSequence(prefixEndIndex, rule.snCode.start - 1).toString() == rule.snCode.prefix
        }
        return true // το barcode ταιριάζει στον κανόνα
    }


    @JvmStatic
    fun updateMtrlotQty(serialNumbers: Int, mtrl: Int, mtrlotCode: Int) {
        // With serialNumbers 0 no balances are refreshed.
        if (serialNumbers == 0) return
        val db = OrdersDatabase.getInstance().awaitInstance()
        // The kind-0 refresh for the item always runs; the kind-1 refresh with the lot code runs
        // only for a positive lot code.
        db.updateBalances(0, mtrl, 0, false, false)
        if (mtrlotCode > 0) {
            db.updateBalances(1, mtrl, mtrlotCode, false, false)
        }
        OrdersDatabase.getInstance().close()
    }

    @JvmStatic
    fun formatExpiryDate(sExpDate: String?): String {
        // Only a six-character yyMMdd value is accepted; null, empty, any other length or a value
        // starting with "0000" gives "".
        if (sExpDate.isNullOrEmpty() || sExpDate.length != 6 || sExpDate.startsWith("0000")) return ""
        val dateFormat = SimpleDateFormat("yyMMdd", Locale.ROOT)
        val displayFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ROOT)
        return try {
            // Ειδική μεταχείριση στις ημερομηνίες λήξης που καταλήγουν σε 00 πχ 240800 (για να μη καταλήξει η ημερομηνία λήξης στην ημερομηνία 31/07/2024)
            var tempExpDate = sExpDate
            if (tempExpDate.endsWith("00")) {
                // Day 00 is read as the last day of that month: "240800" is parsed as 1 Aug 2024,
                // August has 31 days, so the text becomes "240831" and the result is "31/08/2024".
                tempExpDate = tempExpDate.substring(0, 4) + "01"
                val date = dateFormat.parse(tempExpDate)
                val calendar = Calendar.getInstance()
                calendar.time = date
                calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                val lastDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                // The last day of a month is always 28 to 31, so the appended number always has
                // two digits and the string stays six characters long.
                tempExpDate = tempExpDate.substring(0, 4) + lastDayOfMonth
            }
            val date = dateFormat.parse(tempExpDate)
            displayFormat.format(date)
        } catch (e: Exception) {
            // Any parse failure is printed and gives "", the same result as rejected input.
            e.printStackTrace()
            ""
        }
    }

    @JvmStatic
    fun splitQuantityUnits(master: Int, case: Int, balance: Int): HashMap<String, Int> {
        val result = HashMap<String, Int>()
        var unit = 0
        var eCase = 0
        var masterCase = 0
        // A zero or negative balance gives 0 for all three counts.
        if (balance > 0) {
            masterCase = if (master == 0) 0 else balance / master
            eCase = if (case == 0) 0 else if (master == 0) balance / case else balance % master / case
            // With master 24, case 6 and balance 55: 55 / 24 = 2 master cases, (55 % 24) / 6 = 1
            // case, and 55 % 24 % 6 = 1 unit; a size of 0 skips that level.
            unit = if (case == 0 && master == 0) balance else if (master == 0) balance % case else if (case == 0) balance % master else balance % master % case
        }
        result["MASTER_CASE"] = masterCase
        result["CASE"] = eCase
        result["UNIT"] = unit
        return result
    }

    @JvmStatic
    fun formatQty(dQty: Double, mtrl: Mtrl?): String {

        // A null item or one with an id ≤ 0 gives "".
        if (mtrl != null && mtrl.mtrl > 0) {
            var sQty = dQty.toString() // η ποσότητα πρώτης μονάδας
            // Whole numbers keep Double.toString form (5.0 gives "5.0"); only numbers with a
            // fraction are formatted to the item's decimalPlaces, e.g. 2.5 with 2 gives "2.50".
            if (abs(dQty) % 1.0 > 0.0) {
                val dec = mtrl.decimalPlaces // Τα δεκαδικά ψηφία
                // String.format uses the default locale here, so the decimal separator depends on
                // the device language.
                val strFormat: String = java.lang.String.format(
                    "%." + dec + "f",
                    dQty
                )
                sQty = strFormat
            }
            return sQty
        } else {
            return ""
        }
    }

    @JvmStatic
    fun buildSalesmanImageName(salesmanId: Int, username: String): String {
        val settings = SettingsManager()
        // Builds "<settings.salesman>_<salesmanId>_<username>.jpg".
        return "${settings.salesman}_${salesmanId}_$username.jpg"
    }

    @JvmStatic
    fun isBlankOrBPrefix(autoSearch: EditText): Boolean {
        // Trimming removes every character up to and including space, control characters as well,
        // before the empty or "B"/"b" test.
        val updatingBarcode = autoSearch.text.toString().trim { it <= ' ' }
        return TextUtils.isEmpty(updatingBarcode) || updatingBarcode.uppercase().startsWith("B")
    }

    @JvmStatic
    fun isPickingList(wmsFindoc: WmsFindoc): Boolean {
        return wmsFindoc.listType == "pickinglist"
    }

    @JvmStatic
    fun hasUnits(mtrl: Mtrl?): Boolean {
        return mtrl != null && mtrl.mtrl > 0 && mtrl.mtrunit1 != null && mtrl.mtrunit2 != null
    }

    @JvmStatic
    fun isNotInPlace(mtrl: Int, mtrPlace: Mtrplace): Boolean {
        // mtrPlace.mtrl is read as a comma-separated id list, and an empty list or "0" places no
        // limit; e.g. "12,34" allows 34 (",12,34," contains ",34,") but rejects 3.
        return !TextUtils.isEmpty(mtrPlace.mtrl) &&
                (mtrPlace.mtrl != "0" && mtrPlace.mtrl != mtrl.toString() &&
                        !("," + mtrPlace.mtrl + ",").contains("," + mtrl + ","))
    }

    @JvmStatic
    fun checkCurrentMtrlineScan(): Boolean {
        val application = OrdersApplication.instance as OrdersApplication
        val wmsFindoc = application.crm.wmsFindoc
        val currentMtrline = wmsFindoc.currentMtrline
        // Lines of series with sosource 1151 skip the check and always pass.
        if (wmsFindoc.orderSeries.sosource != 1151) {
            val mtrl = currentMtrline.mtrl.mtrl
            val mtrlotCode = currentMtrline.mtrlotCode
            val query = """SELECT
    IFNULL(
        (SELECT
            IFNULL(tpdUse, '0') AS tpduse
        FROM
            mtrlot
        WHERE
            mtrl = @mtrl@
        AND code = '@mtrlotCode@'
        ), 0
    ) AS tpduse
""".replace("@mtrl@", mtrl.toString()).replace("@mtrlotCode@", mtrlotCode.replace("'", "''"))
            val db = OrdersDatabase.getInstance().awaitInstance()
            // When no mtrlot row matches, the outer IFNULL gives 0, so the line is checked as a
            // non-tpdUse lot.
            var tpdUse = 0
            try {
                val result = db.rawQuery(query)
                if (result != null && result.moveToFirst()) {
                    tpdUse = result.getInt(result.getColumnIndex("tpduse"))
                }
                result?.close()
            } finally {
                db.close()
            }

            try {
                // The toast has already been shown by validateScanLine, so here the exception only
                // becomes a false result.
                validateScanLine(tpdUse, currentMtrline, application)
            } catch (se: ScanLineException) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun openAppSettings(context: Context) {
        val myAppSettings = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT)
        myAppSettings.data = Uri.parse("package:" + context.packageName)
        // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a Context that is
        // not an Activity.
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        context.startActivity(myAppSettings)
    }

    /**
     *
     * @param duration διάρκεια αναπαραγωγής (το 1 θα το διαιρέσουν το audtrack duration ώστε πχ 1/4=250ms)
     */
    @JvmStatic
    fun playTone(duration: Int) {
        var audioTrack: AudioTrack? = null
        try {
            audioTrack = AudioTrack(AudioManager.STREAM_RING, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, DATA_LENGTH_BITS, AudioTrack.MODE_STATIC)
            // duration divides one second: 4 writes 16000 / 4 = 4000 bytes, which is 2000 frames
            // or 250 ms at 8000 Hz.
            audioTrack.write(toneBuffer, 0, DATA_LENGTH_BITS / duration) // το 1/duration χρόνος αναπαραγωγής
            audioTrack.play()
            // Busy-waits on the calling thread until that many frames have played, so the track is
            // released only after the sound ends.
            while (audioTrack.playbackHeadPosition < SAMPLE_RATE / duration) { /* wait */
            }
            audioTrack.release()
        } catch (e: Exception) {
            e.printStackTrace()
            // `audioTrack` being null when `release()`d will throw an exception
            if (audioTrack != null) {
                try {
                    audioTrack.release()
                } catch (ioException_ignored: Exception) {
                }
            }
        }
    }

    @JvmStatic
    fun generateAndPlayTone(frequence: Double) {
        // When the custom-sound setting is off, toneBuffer is left unchanged and nothing plays.
        if (!SettingsManager().isPlayCustomSoundOnWmsScan) return
        // 16-bit PCM, 8000 δείγματα το δευτερόλεπτο: δημιουργία 1sec μονοφωνικού ήχου στη δοθείσα συχνότητα.
        val generatedSnd16bit = ShortArray(SAMPLE_RATE) /* Fill out the array */
        for (i in 0 until SAMPLE_RATE) {
            // sin(2π·i / (8000 / f)) equals sin(2π·f·i / 8000), one second of a sine at frequence
            // Hz scaled to full 16-bit amplitude.
            generatedSnd16bit[i] = (sin(2 * Math.PI * i / (SAMPLE_RATE.toDouble() / frequence)) * Short.MAX_VALUE).toInt().toShort() /* Scale to max volume */
        } /* Convert to 16 bit pcm sound array
         * Assumes the sample buffer is normalised. */
        var idx = 0
        var i = 0
        while (i < SAMPLE_RATE) {
            val sample = generatedSnd16bit[i]
            // in 16 bit wav PCM, first byte is the low order byte
            toneBuffer[idx++] = (sample.toInt() and 0x00ff).toByte()
            toneBuffer[idx++] = (sample.toInt() and 0xff00).ushr(8).toByte()
            i++
        }
        // Exact equality with the constants picks the length: BEEP_SUCCESS waits 8000 / 12 = 666
        // frames (about 83 ms), BEEP_QTY 100 ms, any other frequency 250 ms.
        when (frequence) {
            BEEP_SUCCESS -> {
                playTone(12)
            }

            BEEP_QTY -> {
                playTone(10)
            }

            else -> {
                playTone(4)
            }
        }
    }

    @JvmStatic
    fun stripBarcodeSeparators(barcode: String?): String {
        // Null or empty input gives "".
        if (TextUtils.isEmpty(barcode)) return ""
        // αφαιρούνται ο Group Separator (ASCII 29) και οι αλλαγές γραμμής
        return barcode!!.replace("\u001D".toRegex(), "").replace("\n".toRegex(), "").replace("\\n".toRegex(), "")
    }

    @JvmStatic
    fun loadMtrPlaces(context: Context, layoutListener: MessageCallback, mtrl: Int, mtrlot: Int, itemHolder: ActivityWmsTransloadLargeBinding?) {
        val mtrPlacesController = GetMtrPlaceList()
        val syncTaskCallback = MtrPlacesCallback(context, layoutListener, mtrPlacesController, itemHolder)
        // The context must be an Activity or the cast throws; the request sends "mtrl" and
        // "mtrlot" as name/value argument pairs and runs on the thread-pool executor.
        SyncTask(context as Activity, "getMtrPlaceList", false, false, true,
            syncTaskCallback, mtrPlacesController).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "mtrl", "$mtrl", "mtrlot", "$mtrlot")
    }

    @JvmStatic
    fun addMtrlBarcode(mtrl: Mtrl, barcodeDesc: String, quantity: Double, activity: Activity, dialog: AlertDialog) {
        val wmsMtrlBarcodeController = WmsMtrlBarcodeController(activity)
        wmsMtrlBarcodeController.setData(mtrl, barcodeDesc, quantity)
        // The callback gets the same item, description, quantity and dialog, so it can work on
        // them once the request ends.
        val syncTaskCallback = BarcodeAddCallback(mtrl, barcodeDesc, quantity, activity, dialog)
        SyncTask(activity, "addmtrlbarcode", false, false, true,
            syncTaskCallback, wmsMtrlBarcodeController).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Προβολή παραθύρου διαλόγου αναζήτησης θέσεων, για την τρέχουσα γραμμή του παραστατικού
     */
    @JvmStatic
    fun showSearchDialog(
        context: Context,
        messageCallback: MessageCallback,
        listRows: List<MtrplaceToRow>,
        show2Columns: Boolean,
        itemHolder: ActivityWmsTransloadLargeBinding?
    ) {
        val dialog: AlertDialog
        val placesRecycler: RecyclerView
        val searchView: SearchView
        val etSearchBox: EditText
        val adapter: MtrplaceAdapter
        // With a binding, the list opens in that screen's own list area and the keyboard stays
        // hidden; without one, a full-screen dialog is shown and the keyboard is brought up.
        if (itemHolder != null) {
            // να αποκρύπτεται πάντα το κουτί του πληκτρολογίου οθόνης
            (context as Activity).window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputManager?.hideSoftInputFromWindow(itemHolder.root.windowToken, 0)
            placesRecycler = itemHolder.recyclerView
            // show2Columns gives 3 to the adapter, otherwise 2.
            val mtrPlaceRows = if (!show2Columns) 2 else 3
            adapter = MtrplaceAdapter(mtrPlaceRows)
            adapter.rowBinder = placeSelection(messageCallback, null, itemHolder)
            itemHolder.listLayout.visibility = View.VISIBLE
            itemHolder.imageButton.setOnClickListener { itemHolder.listLayout.visibility = View.GONE }
            searchView = itemHolder.searchView
            searchView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?) = false
                override fun onQueryTextChange(newText: String?): Boolean {
                    // Each text change filters the adapter's rows, and the search box's Enter key
                    // is handled by EnterKeyListener with the full row list.
                    adapter.filter.filter(newText)
                    return true
                }
            })
            etSearchBox = itemHolder.searchInput
            val finalEtSearchBox = etSearchBox
            etSearchBox.setOnKeyListener(EnterKeyListener(adapter, finalEtSearchBox, messageCallback, listRows))
            etSearchBox.requestFocus()
        } else {
            val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputManager?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
            // show popup
            val inflater = View.inflate(context, R.layout.dialog_products_search, null)
            // create the dialog builder object
            val mAlertDialogBuilder = AlertDialog.Builder(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
            mAlertDialogBuilder.setView(inflater)
            mAlertDialogBuilder.setCancelable(false)
            dialog = mAlertDialogBuilder.create()
            dialog.show()
            val lp2 = WindowManager.LayoutParams()
            lp2.copyFrom(Objects.requireNonNull(dialog.window)?.attributes)
            lp2.width = WindowManager.LayoutParams.MATCH_PARENT
            lp2.height = WindowManager.LayoutParams.MATCH_PARENT
            dialog.window!!.attributes = lp2
            dialog.window!!.setGravity(Gravity.CENTER)
            // DismissListener receives the callback, so closing the dialog can also be reported to
            // the caller.
            dialog.setOnDismissListener(DismissListener(messageCallback))
            placesRecycler = dialog.findViewById(R.id.lvResults)!!
            val mtrPlaceRows = if (!show2Columns) 2 else 3
            adapter = MtrplaceAdapter(mtrPlaceRows)
            adapter.rowBinder = placeSelection(messageCallback, dialog, null)
            val searchDialogClose = dialog.findViewById<Button>(R.id.search_dialog_close)!!
            searchDialogClose.setOnClickListener { dialog.dismiss() }
            searchView = dialog.findViewById(R.id.svSearch)!!
            searchView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?) = false
                override fun onQueryTextChange(newText: String?): Boolean {
                    adapter.filter.filter(newText)
                    return true
                }
            })
            etSearchBox = dialog.findViewById(R.id.etQuery)!!
            val finalEtSearchBox = etSearchBox
            etSearchBox.setOnKeyListener(EnterKeyListener(adapter, finalEtSearchBox, messageCallback, listRows))
            etSearchBox.requestFocus()
        }
        placesRecycler.layoutManager = GridLayoutManager(context, 1)
        // The recycler may be reused across calls, so the divider is added only if none is
        // present, which avoids stacking dividers.
        if ((0 until placesRecycler.itemDecorationCount).none { placesRecycler.getItemDecorationAt(it) is ListDividerDecoration })
            placesRecycler.addItemDecoration(ListDividerDecoration(context))
        placesRecycler.adapter = adapter
        // Both row fields are set to the same list before the refresh.
        adapter.allPlaceRows = listRows
        adapter.placeRows = listRows
        adapter.notifyDataSetChanged()
    }

    /**
     * A picked place row: one with no id or code is refused and the list stays open; otherwise its
     * code goes to the caller and the list closes.
     */
    private fun placeSelection(messageCallback: MessageCallback, dialog: AlertDialog?, itemHolder: ActivityWmsTransloadLargeBinding?) =
        java.util.function.Consumer<MtrplaceToRow> { row ->
            if (row.ccccbmtrplace < 1 || TextUtils.isEmpty(row.mtrplaceCode)) {
                messageCallback.showError("Δεν υπάρχει η θέση αποθήκευσης.")
            } else {
                messageCallback.showInfo(row.mtrplaceCode)
                if (dialog != null) dialog.dismiss() else itemHolder?.listLayout?.visibility = View.GONE
            }
        }

    @JvmStatic
    fun storeSecureCredentials(secureUtilsResult: SecureUtilsResponse) {
        try {
            // apply() writes asynchronously; any exception, including one from an unassigned
            // encryptedPrefs, is logged and not passed on.
            val editor = encryptedPrefs.edit()
            editor.putString("email_user", secureUtilsResult.emailUser)
            editor.putString("email_pass", secureUtilsResult.emailPass)
            editor.putString("gsis_username", secureUtilsResult.gsisUsername)
            editor.putString("gsis_password", secureUtilsResult.gsisPassword)
            editor.apply()
        } catch (e: java.lang.Exception) {
            SentryLogcatAdapter.e("ENCRYPTED_SHARED_PREF", "Error while storing data in EncryptedSharedPreferences: ", e)
        }
    }


    @JvmStatic
    fun isTabletDevice(context: Context): Boolean {
        val screenSize = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        // Both LARGE and XLARGE screen-size classes count as tablets.
        return screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    @JvmStatic
    fun setIconEnabled(context: Activity, iconView: ImageView, isEnabled: Boolean) {
        // Enabled icons are tinted whitePure and disabled ones greyLightLabels, so the state can
        // be seen as well as being set.
        if (isEnabled) {
            iconView.isEnabled = true
            iconView.setColorFilter(context.getColor(R.color.whitePure))
        } else {
            iconView.isEnabled = false
            iconView.setColorFilter(context.getColor(R.color.greyLightLabels))
        }
    }

    @JvmStatic
    fun setTextEnabled(context: Activity, textView: TextView, isEnabled: Boolean) {
        // Matches setIconEnabled, using text color in place of a tint.
        if (isEnabled) {
            textView.isEnabled = true
            textView.setTextColor(context.getColor(R.color.whitePure))
        } else {
            textView.isEnabled = false
            textView.setTextColor(context.getColor(R.color.greyLightLabels))
        }
    }

}

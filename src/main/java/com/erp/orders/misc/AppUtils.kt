/*
 * Collects the app's shared helpers: persisting screen and CRM state into the "SavedObjects"
 * preferences, and building dialogs for order lines, item images and logout checks. It also
 * decides whether unsent documents block syncing, builds item-search SQL from settings, formats
 * numbers, dates and balances, and turns brace-link markup into HTML links. Almost everything is a
 * static companion function that reads SettingsManager afresh on each call. The database helpers
 * take OrdersDatabase through awaitInstance and close it when done. Several helpers chain
 * together: buildSearchQuery uses buildSubstituteQtyColumn, buildSubstituteJoin and
 * buildSearchWhereClause, and buildErrorSummary uses isSyncUnlocked (through minDate) and
 * buildErrorHtml (through appendSection).
 */
package com.erp.orders.misc

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.erp.orders.OrdersApplication
import com.erp.orders.R
import com.erp.orders.activities.CustomerMainActivity
import com.erp.orders.activities.ExtractorFunction
import com.erp.orders.activities.FindocMerger
import com.erp.orders.controller.SettingsManager
import com.erp.orders.controller.SoactionController
import com.erp.orders.entity.Crm
import com.erp.orders.entity.JobsActivityBundle
import com.erp.orders.entity.Mtrl
import com.erp.orders.entity.SaleMtrlines
import com.erp.orders.entity.ScreenQuery
import com.erp.orders.entity.SearchField
import com.erp.orders.pojos.MemoryDetailsPojo
import com.erp.orders.presenter.ActionCallback
import com.erp.orders.viewmodels.SalesmanAuthViewModel
import com.google.gson.Gson
import database.OrdersDatabase
import errors.DateParseException
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.backpress.DialogClickListener
import java.io.File
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.function.Function
import java.util.regex.Matcher
import java.util.regex.Pattern
import java.util.stream.Collectors
import kotlin.math.pow

/**
 * Instances of this class own at most one order-line dialog at a time; all other helpers live in
 * the companion object and need no instance.
 */
class OrdersHelper {

    /**
     * Holds the last dialog built by showSoactionDialog, so that a second call while it is still
     * showing returns at once instead of stacking another dialog.
     */
    @JvmField
    var dialog : Dialog?=null

    /**
     * Builds a full-width, top-aligned dialog with no outside-touch cancel, then hands it to
     * OrderLineDialog to fill in the line's views. A cancel is routed to MtrlineCancelListener,
     * which gets the same SoactionController created here.
     */
    fun showSoactionDialog(activity: FragmentActivity, mtrlines: SaleMtrlines) {

        if(dialog?.isShowing== true) return

        val soactionController=SoactionController(activity)

        // The dialog is themed through a ContextThemeWrapper with CustomTheme, so the layout
        // resolves styles from that theme rather than from the activity's own.
        dialog= Dialog(ContextThemeWrapper(activity, R.style.CustomTheme))
        dialog!!.requestWindowFeature(1)
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setContentView(R.layout.cloudsales_mtrline_dialog)

        // The width and height are copied from the window's current attributes before show(), but
        // the modified copy is only assigned after show().
        val layoutParams=WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog!!.window!!.attributes)
        layoutParams.width= WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height= WindowManager.LayoutParams.WRAP_CONTENT

        dialog!!.show()
        dialog!!.window!!.attributes=layoutParams
        dialog!!.window!!.setGravity(Gravity.TOP)



        dialog!!.setOnCancelListener(MtrlineCancelListener(soactionController)) //handles dialog cancel


        // A failure while binding the line is only printed; the dialog stays on screen in whatever
        // state binding reached.
        try {
            //bind mtrline to views
            val orderLineDialog=OrderLineDialog(activity, dialog!!, mtrlines)
            orderLineDialog.bindLineToViews()

        } catch (e : Exception) { e.printStackTrace()}

    }

    companion object {

        /**
         * Both shared formats use Locale.ROOT so that parsing and formatting do not depend on the
         * device language. Each is a single SimpleDateFormat instance holding mutable state, so it
         * must be used from one thread at a time. dayMonthYearFormat turns "05/03/2024" into 5
         * March, whereas isoDateFormat expects "2024-03-05".
         */
        @JvmField
        val dayMonthYearFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ROOT)

        @JvmField
        val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)


        /**
         * Serialises the four screen values from the bundle into JSON and hands the text to an
         * asynchronous save chain. A null bundle or a Gson failure yields an empty string, which
         * is passed on and saved the same way.
         */
        @JvmStatic
        fun saveBundleState(context : Context, bundle: Bundle?) {

            var bundleObj=""
            if (bundle!=null){

                // Missing keys fall back to defaults: 0 for trdr, trdbranch and dialogChoice, and
                // 2 for flag. The bundle key "dialogChoice" is stored in the field soactionChoice,
                // and loadBundle maps it back under the same key.
                val jobsActivityBundle=JobsActivityBundle()
                jobsActivityBundle.trdr=bundle.getInt("trdr", 0)
                jobsActivityBundle.trdbranch=bundle.getInt("trdbranch", 0)
                jobsActivityBundle.soactionChoice=bundle.getInt("dialogChoice", 0)
                jobsActivityBundle.flag=bundle.getInt("flag", 2)

                bundleObj = try {
                    val gson = Gson()
                    gson.toJson(jobsActivityBundle)
                } catch (e : Exception){
                    ""
                }
            }

            Log.d("CLOUDSALES bundle save", bundleObj)

            // SavedObjectsSupplier runs on the common fork-join pool and its result is passed to
            // BundleValueSaver. The method returns before the save has finished, and no failure
            // reaches the caller.
            CompletableFuture.supplyAsync(SavedObjectsSupplier(context, 2)).thenAccept(
                BundleValueSaver(
                    bundleObj
                )
            )
        }

        /**
         * Stores the CRM state as JSON under "crmObj" in "SavedObjects". A null crm or a
         * serialisation error stores an empty string, which clears any earlier value instead of
         * keeping it. apply() writes asynchronously, but the value is readable from the same
         * preferences object at once.
         */
        @JvmStatic
        fun saveCrm(context: Context, crm: Crm?) {

            val gson = Gson()

            var crmObj = ""
            if (crm != null) {
                crmObj = try {
                    gson.toJson(crm)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }
            Log.d("CLOUDSALES===> crm save", crmObj )
            val prefs = context.getSharedPreferences("SavedObjects", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putString("crmObj", crmObj)
            editor.apply()
        }

        //runs the task for the given map asynchronously
        @JvmStatic
        fun runMapTaskAsync(context : Context, taskbundle : Map<*, *>?) {

            // Serialisation and the preference write both happen on the common pool, so the caller
            // must not change the map until this has run. A null map stores an empty string under
            // "quickInsertProgress".
            CompletableFuture.runAsync {
                val json = if (taskbundle == null) "" else Gson().toJson(taskbundle)
                context.getSharedPreferences("SavedObjects", Context.MODE_PRIVATE).edit().putString("quickInsertProgress", json).apply()
            }
        }

        /**
         * Counts unsent records and either blocks logout with a list of what is still pending, or
         * asks the user to confirm logout. The confirm button delegates to DialogClickListener
         * with the activity, the view model and the value 2.
         */
        @JvmStatic
        fun showPendingSendDialog(activity: AppCompatActivity, model: SalesmanAuthViewModel) {

            val errorList : MutableList<String> = ArrayList()

            // This single aggregate query returns one row. It counts unsent findoc rows by type
            // under the aliases sales (type 1), receipts (type 3) and costs (type 4). Unsent
            // soaction rows count only when both finalDate and soactionCode differ from '0'.
            // Unsent answers are counted as well.
            val cursor: Cursor? = OrdersDatabase.getInstance().awaitInstance().rawQuery(
                "SELECT sum((CASE\n" +
                        "                WHEN findoc.type = 1 THEN 1\n" +
                        "                ELSE 0\n" +
                        "            END)) AS sales,\n" +
                        "       sum((CASE\n" +
                        "                WHEN findoc.type = 3 THEN 1\n" +
                        "                ELSE 0\n" +
                        "            END)) AS receipts,\n" +
                        "       sum((CASE\n" +
                        "                WHEN findoc.type = 4 THEN 1\n" +
                        "                ELSE 0\n" +
                        "            END)) AS costs,\n" +
                        "  (SELECT count(soaction)\n" +
                        "   FROM soaction\n" +
                        "   WHERE soaction.sended = 0\n" +
                        "     AND soaction.finalDate <> '0'\n" +
                        "     AND soaction.soactionCode <> '0') AS soaction,\n" +
                        "  (SELECT count(answers)\n" +
                        "   FROM answers\n" +
                        "   WHERE answers.sended = 0) AS answers\n" +
                        "FROM findoc\n" +
                        "WHERE findoc.sended = 0\n"
            )

            // Each alias whose count is above zero adds its key to errorList. For example, counts
            // 2, 0, 0, 1, 0 give ["sales", "soaction"].
            if (cursor != null) {

                cursor.moveToFirst()
                while (!cursor.isAfterLast) {

                    if (cursor.getInt(cursor.getColumnIndex("sales"))>0){
                        errorList.add("sales")
                    }

                    if (cursor.getInt(cursor.getColumnIndex("receipts"))>0){
                        errorList.add("receipts")
                    }

                    if (cursor.getInt(cursor.getColumnIndex("costs"))>0){
                        errorList.add("costs")
                    }

                    if (cursor.getInt(cursor.getColumnIndex("soaction"))>0){
                        errorList.add("soaction")
                    }

                    if (cursor.getInt(cursor.getColumnIndex("answers"))>0){
                        errorList.add("answers")
                    }

                    cursor.moveToNext()
                }
                cursor.close()
            }
            // The database instance is closed once the counts are read and before any dialog is
            // shown, even when the cursor was null.
            OrdersDatabase.getInstance()!!.close()

            //build the dialog message
            val htmlMsg = StringBuilder()
            // Each pending key becomes one HTML list item with a Greek label. The message stays
            // empty only when nothing is pending, and that empty text is what selects the
            // logout-confirmation branch below.
            if (!errorList.isEmpty()) {
                htmlMsg.append("<h5>Δεν μπορεί να γίνει αποσύνδεση</h5>")
                htmlMsg.append("Πρέπει πρώτα να γίνει επιτυχής αποστολή των παρακάτω:")
                htmlMsg.append("<br/><ul>")
                for (err in errorList) {
                    when(err) {
                        "answers" -> htmlMsg.append("<li>&nbsp; Απαντήσεις ερωτηματολογίων </li>")
                        "receipts" -> htmlMsg.append("<li>&nbsp; Παραστατικά εισπράξεων </li>")
                        "costs" -> htmlMsg.append("<li>&nbsp; Εξοδολόγια </li>")
                        "sales" -> htmlMsg.append("<li>&nbsp; Παραστατικά πωλήσεων </li>")
                        "soaction" -> htmlMsg.append("<li>&nbsp; Ενέργειες CRM </li>")

                    }
                }
                htmlMsg.append("</ul>")
            }

            val msg = htmlMsg.toString()


            // The HTML is rendered in legacy mode, so the <h5>, <ul> and <li> tags display as
            // formatted text in a dialog whose only button is OK.
            if (!TextUtils.isEmpty(msg)) {
                val builder = AlertDialog.Builder(activity)
                val spanned = Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY)
                builder.setMessage(spanned)
                builder.setPositiveButton(activity.getString(R.string.ok), null)
                builder.show()
            } else {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle("Είστε σίγουροι;")
                builder.setMessage("Μετά την αποσύνδεση του χρήστη για να δουλέψει η εφαρμογή χωρίς απώλεια των δεδομένων σας απαιτείται σύνδεση χρήστη με στοιχεία πρόσβασης που βρίσκονται στο πρόγραμμα μηχανογράφησής σας.")
                builder.setPositiveButton(activity.getString(R.string.logout), DialogClickListener(activity, model, 2))
                builder.setNegativeButton(activity.getString(R.string.cancel), null)
                builder.show()
            }
        }

        //open image on big dialog
        @JvmStatic
        fun showMtrlImageDialog(activity: Activity, mtrl : Mtrl) {

            // Shows only the item's image in a full-screen dialog; the code, name, extra fields
            // and other detail views of the shared layout are hidden.
            val wrapper = ContextThemeWrapper(
                activity,
                R.style.CustomTheme
            )
            // As in showSoactionDialog, the MATCH_PARENT size is copied from the window and then
            // assigned only after show().
            val dialog = AlertDialog.Builder(wrapper).create()
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialog.window!!.attributes)
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.setView(View.inflate(activity, R.layout.cloudsales_mtrl_details_dialog, null))
            dialog.show()
            dialog.window!!.attributes = layoutParams

            // Bind views
            val appTheme1MtrlIntrastat = dialog.findViewById<TextView>(R.id.appTheme1MtrlIntrastat)!!
            val mtrlInspectCode = dialog.findViewById<TextView>(R.id.mtrlInspectCode)!!
            val mtrlInspectName = dialog.findViewById<TextView>(R.id.mtrlInspectName)!!
            val mtrlImages = dialog.findViewById<TextView>(R.id.mtrlImages)!!
            val mtrlLmtrls = dialog.findViewById<LinearLayout>(R.id.mtrlLmtrls)!!
            val mtrlAdditionalFields = dialog.findViewById<LinearLayout>(R.id.mtrlAdditionalFields)!!
            val mtrlsImage = dialog.findViewById<ImageView>(R.id.mtrlsImage)!!

            // Hide details
            appTheme1MtrlIntrastat.visibility = View.GONE
            // These views are looked up with !!, so the layout must contain every one of them, or
            // a NullPointerException is thrown after the dialog is already visible.
            mtrlInspectCode.visibility = View.GONE
            mtrlInspectName.visibility = View.GONE
            mtrlImages.visibility = View.GONE
            mtrlLmtrls.visibility = View.GONE
            mtrlAdditionalFields.visibility = View.GONE

            // RESOURCE caching stores the decoded image on disk, so reopening the same item does
            // not need to download it again.
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter()

            // When downloadImages is 2, the item's uriLocation is treated as relative to
            // ApiConfig.mtrlImagesUrl: "a/b.jpg" becomes mtrlImagesUrl + "/a/b.jpg". Any other
            // value loads uriLocation as it stands.
            var isMtrlImagesSet = false
            if (SettingsManager().downloadImages == 2) isMtrlImagesSet = true

            Glide
                .with(activity)
                .load(Uri.parse((if (isMtrlImagesSet) ApiConfig.mtrlImagesUrl + "/" else "") + mtrl.getUriLocation()))
                .apply(options)
                .into(mtrlsImage)

        }

        /**
         * Compares the saved date of the last send sync with the oldest pending date in each list
         * and returns false only when that saved date is not after any of them. Each list uses its
         * own extractor index and date format.
         */
        @JvmStatic
        fun isSyncUnlocked(findocsToSend : ArrayList<*>, soactionsToSend : ArrayList<*>, answersToSend : ArrayList<*>): Boolean {

            //sync is unlocked if any of the pending findocs, soactions or answers lists is empty
            if (findocsToSend.isEmpty() || soactionsToSend.isEmpty() || answersToSend.isEmpty()) return true

            // Reaching this point means every list has at least one item, so minDate does not take
            // its empty-list branch here.
            try {
                //there are pending findocs, soactions or answers

                val settingsManager = SettingsManager()
                //get saved date of last send sync
                val dayOfSaveUnlockDate = dayMonthYearFormat.parse(settingsManager.dayOfLastSendSync)

                //find the oldest pending date
                val oldestFindocDate = minDate (
                    findocsToSend, ExtractorFunction(11),
                    dayMonthYearFormat
                )

                // Soaction dates are parsed as yyyy-MM-dd, while findoc and answer dates use
                // dd/MM/yyyy; a mismatched text raises a parse exception.
                val oldestSoactionDate = minDate (
                    soactionsToSend, ExtractorFunction(13),
                    isoDateFormat
                )

                val oldestAnswerDate = minDate (
                    answersToSend, ExtractorFunction(9),
                    dayMonthYearFormat
                )


                //unlocked if the saved date is after the oldest pending findoc, soaction or answer
                return ((dayOfSaveUnlockDate.after(oldestFindocDate)
                        || dayOfSaveUnlockDate.after(oldestSoactionDate)
                        || dayOfSaveUnlockDate.after(oldestAnswerDate)))

            } catch (e: ParseException) {
                // A date that fails to parse does not lock syncing: both parse failures fall
                // through to the final return of true.
                Log.d("CHECK_SEND_ERRORS_FOR_LOCKING", Log.getStackTraceString(e))
            } catch (e: DateParseException) {
                Log.d("CHECK_SEND_ERRORS_FOR_LOCKING", Log.getStackTraceString(e))
            }

            // For example, a saved date of 10/03 with oldest dates 12/03, 15/03 and 11/03 is after
            // none of them, so the check above returns false (locked). A saved date of 13/03 is
            // after 12/03, so it returns true.
            return true
        }

        //set visibility at balance textViews
        @JvmStatic
        fun applyBalanceVisibility(generalBalance: TextView, branchBalance: TextView, demandBalance: TextView, demandBalanceBranch: TextView) {
            // generalBal, branchBal and demandBal are converted with toBoolean() before use, while
            // demandBalBranch is used directly as a Boolean. A false value uses GONE, so the view
            // gives up its space in the layout.
            val settingsManager = SettingsManager()
            val generalBal = settingsManager.generalBal.toBoolean()
            val branchBal = settingsManager.branchBal.toBoolean()
            val demandBal = settingsManager.demandBal.toBoolean()
            val demandBalBranch = settingsManager.demandBalBranch

            generalBalance.visibility = if (generalBal) View.VISIBLE else View.GONE
            branchBalance.visibility = if (branchBal) View.VISIBLE else View.GONE
            demandBalance.visibility = if (demandBal) View.VISIBLE else View.GONE
            demandBalanceBranch.visibility = if (demandBalBranch) View.VISIBLE else View.GONE
        }

        /**
         * Maps every element to a Date with DelegatingFunction, which is given the format, 0 and
         * the token getter, and returns the earliest date. An element that does not map to a Date
         * fails the cast with ClassCastException.
         */
        @JvmStatic
        fun minDate(lists: ArrayList<*>, tokenGetter: Function<Any?, Any?>, format: SimpleDateFormat) : Date {
            return lists.stream()
                .map(DelegatingFunction(format, 0, tokenGetter))
                .min { a, b -> (a as Date).compareTo(b as Date) } //finds the minimum date
                .orElseThrow {
                    // An empty list has no minimum, so the object from
                    // BarcodeRulesSupplier(0).get() is cast to Throwable and thrown.
                    BarcodeRulesSupplier(
                        0
                    ).get() as Throwable
                } as Date
        }

        /**
         * Builds the HTML body used when unsent items are older than daysWithErrorFindocs days. It
         * has a header, a findoc section, a soaction section and a questionnaire list, and empty
         * lists produce no section.
         */
        @JvmStatic
        fun buildErrorHtml(daysWithErrorFindocs: Int, findocsToSend: ArrayList<*>, soactionsToSend: ArrayList<*>, answersToSend: ArrayList<*>): String {

            val msg = StringBuilder()
            msg.append("<html><body><p>")
            msg.append("Δεν έχουν αποσταλεί τα παρακάτω για περισσότερες από <b>"+daysWithErrorFindocs+"</b> μέρες:")
            msg.append("</p>")

            appendSection(msg, "Παραστατικά", findocsToSend,
                ExtractorFunction(10),
                ExtractorFunction(11) )

            // peek runs SoactionDateNormalizer on each soaction while the stream is collected into
            // a new list. Whatever that function changes on the items is therefore already in
            // place when appendSection reads them.
            appendSection(msg, "Ενέργειες", soactionsToSend.stream().peek(SoactionDateNormalizer()).collect(Collectors.toList()),
                ExtractorFunction(12),
                ExtractorFunction(13) )

            if (!answersToSend.isEmpty()) {
                // Answers are keyed by extractor 8 with extractor 9 as the value. FindocMerger(2)
                // resolves duplicate keys, so several answers sharing a key give a single list
                // item; without a merge function, toMap would throw IllegalStateException on
                // duplicate keys. Collectors.toMap does not promise any order, so items need not
                // appear in input order.
                val uniqueList = answersToSend.stream().collect(Collectors.toMap(ExtractorFunction(8),
                    ExtractorFunction(9),
                    FindocMerger(2)))

                msg.append("<ul>")
                for ( (key, value) in uniqueList) {
                    msg
                        .append("<li>")
                        .append(key )
                        .append(" - ")
                        .append(value)
                        .append(" (Ερωτηματολόγιο)")
                        .append("</li>")
                }
                msg.append("</ul>")
            }
            msg.append("</body></html>")

            return msg.toString()
        }

        /**
         * Returns an empty string when there is nothing old and unsent, a short formatted notice
         * when syncing is locked, and the detailed HTML list when it is unlocked.
         */
        @JvmStatic
        fun buildErrorSummary(context: Context): String {
            //show error list for sending findocs, soactions, questionaires

            val db = OrdersDatabase.getInstance().awaitInstance()
            try {
                val daysWithErrorFindocs = SettingsManager().daysWithErrorFindocs
                val readyToSendMsg = StringBuilder()

                val findocsToSend = db.getOldUnsentFindocs(daysWithErrorFindocs)
                val soactionsToSend = db.getOldUnsentSoactions(daysWithErrorFindocs)
                val answersToSend = db.getOldUnsentAnswers(daysWithErrorFindocs)

                // All three lists use the same age threshold from settings. Only when all are
                // empty does the method stop here, returning the still-empty builder as "".
                if (findocsToSend.isEmpty() && soactionsToSend.isEmpty() && answersToSend.isEmpty()) return readyToSendMsg.toString()

                // The locked message fills R.string.notif_sync_failed through String.format with
                // the day count, so that resource must hold one matching format argument.
                if (!isSyncUnlocked(findocsToSend, soactionsToSend, answersToSend)) { //locked
                    readyToSendMsg.append(String.format(context.getString(R.string.notif_sync_failed), daysWithErrorFindocs))
                } else { //unlocked

                    readyToSendMsg.append(buildErrorHtml(daysWithErrorFindocs, findocsToSend, soactionsToSend, answersToSend))

                }

                return readyToSendMsg.toString()

            } finally {
                // The finally block closes the database on every path, including the early empty
                // return and any exception from the queries.
                db.close()
            }
        }

        /**
         * Reverses the mapping of saveBundleState: it reads "bundleObj" from "SavedObjects",
         * parses it as a JobsActivityBundle and rebuilds a four-key Bundle. It returns null when
         * the stored text is empty, missing or not valid JSON.
         */
        @JvmStatic
        fun loadBundle(context: Context): Bundle? {

            val prefs = context.getSharedPreferences("SavedObjects", Context.MODE_PRIVATE)
            val bundleObj = prefs.getString("bundleObj", "")

            var bundle: JobsActivityBundle? = null
            if (!TextUtils.isEmpty(bundleObj)) {
                bundle = try {
                    val gson = Gson()
                    gson.fromJson(bundleObj, JobsActivityBundle::class.java)
                } catch (e: Exception) {
                    null
                }
            }

            // The Bundle is sized for exactly the four keys that the screen state writes.
            if (bundle!=null) {
                val outBundle=Bundle(4)

                outBundle.putInt("dialogChoice", bundle.soactionChoice)
                outBundle.putInt("trdbranch", bundle.trdbranch)
                outBundle.putInt("trdr", bundle.trdr)
                outBundle.putInt("flag", bundle.flag)

                return outBundle
            }

            return null
        }


        /**
         * Adds nothing for an empty list; otherwise it writes a bold title and one item per entry
         * as "token - date". For example, "A-12" and "05/03/2024" give "<li>A-12 -
         * 05/03/2024</li>". Values are appended as they are, without HTML escaping.
         */
        @JvmStatic
        fun appendSection(msg : StringBuilder, title : String, lists : List<*>,
                                  tokenGetter: Function<Any?, Any?>, datePosGetter: Function<Any?, Any?>) {

            if (!lists.isEmpty()) {
                msg.append("<p><b>")
                    .append(title)
                    .append(":</b></p><ul>")

                for (item in lists) {
                    msg.append("<li>")
                        .append(tokenGetter.apply(item))
                        .append(" - ")
                        .append(datePosGetter.apply(item))
                        .append("</li>")
                }
                msg.append("</ul>")
            }
        }

        /**
         * Reports sizes in MiB (1048576 bytes). Device RAM comes from ActivityManager, and the
         * app's heap from Runtime, where used is total minus free. For example, availMem
         * 2147483648 gives 2048.0. A failure in either block leaves its values at 0.0.
         */
        @JvmStatic
        fun getMemoryDetails(context: Context): MemoryDetailsPojo {
            var maxSize = 0.0
            var freeSize = 0.0
            var totalSize = 0.0

            try {
                val info = ActivityManager.MemoryInfo()
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                activityManager.getMemoryInfo(info)
                freeSize = info.availMem / 1048576.0
                totalSize = info.totalMem / 1048576.0
            } catch (e: Exception) {
                totalSize = 0.0
            }

            var usedSize = 0.0
            try {
                val runtime = Runtime.getRuntime()
                usedSize = (runtime.totalMemory() - runtime.freeMemory()) / 1048576.0
                maxSize = runtime.maxMemory() / 1048576.0
            } catch (e: Exception) {
            }

            return MemoryDetailsPojo(totalSize, freeSize, maxSize, usedSize)
        }


        /**
         * Turns the four configured search field/operator pairs into an "x_mtrl.mtrl in (select
         * ...)" filter. The pairs are OR-ed together, and the #search, #searchLikeUpper,
         * #searchLikeLower and #extraWhereFields placeholders are returned unreplaced.
         */
        @JvmStatic
        fun buildSearchWhereClause(): String {
            val downloadImages = SettingsManager()
            val settings = ArrayList<String>()
            settings.add(downloadImages.mtrlSearchFld1)
            settings.add(downloadImages.mtrlSearchFld1Op)
            settings.add(downloadImages.mtrlSearchFld2)
            settings.add(downloadImages.mtrlSearchFld2Op)
            settings.add(downloadImages.mtrlSearchFld3)
            settings.add(downloadImages.mtrlSearchFld3Op)
            settings.add(downloadImages.mtrlSearchFld4)
            settings.add(downloadImages.mtrlSearchFld4Op)

            val sqlWhere = StringBuilder()
            var sqlJoin = ""

            //building the where query
            var i = 0
            // The list always holds four pairs (eight entries), so settings[i + 1] is always in
            // range as i steps by 2.
            while (i < settings.size) {

                val fld = settings[i]
                val fldOp = settings[i + 1]

                //building the query snippet
                val clausesList = arrayOf("", "")
                // A "like" operator emits two comparisons, one for each case placeholder. For
                // example, "mtrl.code" with "like" gives "mtrl.code like '#searchLikeUpper' or
                // mtrl.code like '#searchLikeLower' or ".
                if (fld != "") {
                    if (fld == "mtrsubstitute.code") clausesList[1] = "left join mtrsubstitute on x_mtrl.mtrl = mtrsubstitute.mtrl "
                    if (fldOp == "like") {
                        clausesList[0] = clausesList[0] + fld + " " + fldOp + " '#searchLikeUpper' or " + fld + " " + fldOp + " '#searchLikeLower' or "
                    } else {
                        clausesList[0] = clausesList[0] + fld + " " + fldOp + " '#search' or "
                    }
                } else {
                    // An empty field contributes the always-false "1 = 2" so that the OR chain
                    // keeps its shape. With all four fields empty, the filter becomes "1 = 2 or 1
                    // = 2 or 1 = 2 or 1 = 2" and matches no rows.
                    clausesList[0] = clausesList[0] + "1 = 2 or "
                }
                sqlWhere.append(clausesList[0])
                if (clausesList[1] != "") {
                    // Only the join for mtrsubstitute.code is ever set, and a later pair
                    // overwrites an earlier one, so the join appears at most once.
                    sqlJoin = clausesList[1]
                }

                i += 2
            }

            // $sqlWhere here is Kotlin string interpolation, so the query text already holds every
            // clause followed by " 1 = 2".
            val sqlQuery = "x_mtrl.mtrl in (select distinct(x_mtrl.mtrl) from mtrl as x_mtrl " + sqlJoin +
                    "where ($sqlWhere 1 = 2) #extraWhereFields)"

            // The replace target is built by the same interpolation, so it finds that exact text
            // and swaps in the clauses minus their last four characters. This drops the trailing "
            // or " together with " 1 = 2". For example, "a = '#search' or  1 = 2" becomes "a =
            // '#search'".
            return sqlQuery.replace("$sqlWhere 1 = 2", sqlWhere.substring(0, sqlWhere.length - 4))
        }

        //build the where joined part for substitutes
        @JvmStatic
        fun buildSubstituteJoin(): String {
            // Unlike buildSearchWhereClause, this puts the substitute-code condition in the ON
            // clause of the left join, so items without a matching substitute still keep their
            // row.
            val downloadImages = SettingsManager()
            val settings = ArrayList<String>()
            settings.add(downloadImages.mtrlSearchFld1)
            settings.add(downloadImages.mtrlSearchFld1Op)
            settings.add(downloadImages.mtrlSearchFld2)
            settings.add(downloadImages.mtrlSearchFld2Op)
            settings.add(downloadImages.mtrlSearchFld3)
            settings.add(downloadImages.mtrlSearchFld3Op)
            settings.add(downloadImages.mtrlSearchFld4)
            settings.add(downloadImages.mtrlSearchFld4Op)

            var sqlJoin = ""
            var i = 0
            while (i < settings.size) {

                val fld = settings[i]
                val fldOp = settings[i + 1]

                //building the query snippet
                if (fld == "mtrsubstitute.code") {
                    // The "like" case again compares against both case placeholders, wrapped in
                    // parentheses so that the OR does not escape the join condition.
                    sqlJoin = if (fldOp == "like") {
                        " left join mtrsubstitute on x_mtrl.mtrl = mtrsubstitute.mtrl and (" + fld + " " + fldOp + " '#searchLikeUpper' or " + fld + " " + fldOp + " '#searchLikeLower') "
                    } else {
                        " left join mtrsubstitute on x_mtrl.mtrl = mtrsubstitute.mtrl and $fld $fldOp '#search' "
                    }
                    // Setting i to the list size ends the loop after the first mtrsubstitute.code
                    // pair; any later pair with the same field is ignored. With no such field, the
                    // result is "".
                    i = settings.size
                }
                i += 2
            }

            return sqlJoin
        }

        /**
         * Adds a mtrsubQty1 column to a select list. It is the substitute's quantity, or 0 when
         * the left join found nothing, if any search field is mtrsubstitute.code; otherwise it is
         * the constant 0.
         */
        @JvmStatic
        fun buildSubstituteQtyColumn(): String {
            val downloadImages = SettingsManager()
            val fields = ArrayList<String>()
            fields.add(downloadImages.mtrlSearchFld1)
            fields.add(downloadImages.mtrlSearchFld1Op)
            fields.add(downloadImages.mtrlSearchFld2)
            fields.add(downloadImages.mtrlSearchFld2Op)
            fields.add(downloadImages.mtrlSearchFld3)
            fields.add(downloadImages.mtrlSearchFld3Op)
            fields.add(downloadImages.mtrlSearchFld4)
            fields.add(downloadImages.mtrlSearchFld4Op)

            var i = 0
            while (i < fields.size) {
                val fld = fields[i]

                // Only even indexes are checked, so only field names are compared and operator
                // entries are never matched.
                if (fld == "mtrsubstitute.code") return ", ifnull(mtrsubstitute.qty1, 0) as mtrsubQty1 "

                i += 2
            }
            return ", 0 as mtrsubQty1 "
        }


        /**
         * Builds the SQL for one ScreenQuery from its configured select, from, where and other
         * parts, plus the user's search text. It then fills the #customer, #trdr, #trdbranch,
         * #series and #userText placeholders. screenQuery must be non-null because of the !!, and
         * a query with itemQueries 0 yields "".
         */
        @JvmStatic
        fun buildSearchQuery(screenQuery: ScreenQuery?, sqlGroupsWhere: String?, userText: String?, isRetailer: Boolean) : String {

            if (screenQuery!!.itemQueries == 0) return ""

            val isUserTextEmpty = TextUtils.isEmpty(userText)

            val numberFormatter = MyFormatter()
            val balanceX1M2Query = numberFormatter.findUnitBalance(104, "mtrl")
            val balanceX2M2Query = numberFormatter.findUnitBalance(105, "mtrl")

            val selectedCustomer = SettingsManager().customer

            var sqlQuery: String

            // Every type except 2 is an item list: the configured fields are extended with unit
            // balances, the first image, a favourite flag and the VAT, business-unit and unit
            // columns. Type 2 keeps only its own select fields.
            if (screenQuery.type != 2) {
                sqlQuery = "select mtrl.*, " + screenQuery.selectFields + "," +
                        balanceX1M2Query + " as balanceX1M2, " +
                        balanceX2M2Query + " as balanceX2M2," +
                        "ifnull((select uriLocation from images where images.mtrl = x_mtrl.mtrl limit 0,1), '') as uriLocation, " +
                        "ifnull(favorites.mtrl, 0) > 0 as isFavorite, " +
                        "vat.vat as vat, vat.name as vatName, vat.percnt as vatPercnt, vat.vats1 as vats1, " +
                        "busunits.busunits as busunits, busunits.code as busunitsCode, busunits.name as busunitsName, " +
                        "mtrunit1.mtrunit as mtrunit1, mtrunit1.shortcut as mtrunit1Shortcut, mtrunit1.name as mtrunit1Name, mtrunit1.qdecimals as mtrunit1Qdecimals, " +
                        "mtrunit2.mtrunit as mtrunit2, mtrunit2.shortcut as mtrunit2Shortcut, mtrunit2.name as mtrunit2Name, mtrunit2.qdecimals as mtrunit2Qdecimals, " +
                        "mtrl.name as originalName "

                if (isUserTextEmpty) sqlQuery+=" , '0' as mtrsubQty1 "

            } else {
                sqlQuery = "select " + screenQuery.selectFields
            }

            if (!isUserTextEmpty) sqlQuery += buildSubstituteQtyColumn()

            sqlQuery += " from " + screenQuery.fromFields

            if (screenQuery.type != 2) {
                // These joins expect fromFields to expose the alias x_mtrl. The favorites join
                // filters on the #trdr and #trdbranch placeholders, which are filled near the end.
                sqlQuery += " left join mtrl on x_mtrl.mtrl = mtrl.mtrl and x_mtrl.mtrlot = mtrl.mtrlot " +
                        "left join vat on mtrl.vat = vat.vat " +
                        "left join busunits on mtrl.busunits = busunits.busunits " +
                        "left join mtrunit as mtrunit1 on mtrl.mtrunit1 = mtrunit1.mtrunit " +
                        "left join mtrunit as mtrunit2 on mtrl.mtrunit2 = mtrunit2.mtrunit " +
                        "left join favorites on mtrl.mtrl = favorites.mtrl and favorites.trdr = #trdr and favorites.trdbranch = #trdbranch "
            }
            if (!isUserTextEmpty) sqlQuery += buildSubstituteJoin()

            // Type 3 limits items to the groups in sqlGroupsWhere, which is inserted raw inside
            // "in (...)". Type 2 for non-retailers starts a where clause that keeps only codes
            // without a dot.
            if (screenQuery.type == 3) {
                sqlQuery += " where mtrl.itemgroup in (" + sqlGroupsWhere + ") "
            } else if (screenQuery.type == 2) {
                if (!isRetailer) { //not retailer
                    sqlQuery += " where x_itemgroup.sohcode not like '%.%' " //show only root categories
                }
            }


            // Types 0 and 1 open the where clause with the configured filter; other types join it
            // with " and ", which relies on a where clause already existing.
            if (!TextUtils.isEmpty(screenQuery.whereFields)) {
                if (screenQuery.type < 2) {
                    sqlQuery += " where "

                } else {
                    sqlQuery += " and "

                }
                sqlQuery += screenQuery.whereFields
            }

            if (!isUserTextEmpty) {
                // Search text joins with " and " when a where clause may already exist (configured
                // filter, or type 2 or above), except for retailer type 2, which never opened one.
                // Types 0 and 1 with no filter open " where " instead. Retailer type 2 with no
                // filter gets neither.
                if ((!TextUtils.isEmpty(screenQuery.whereFields) || screenQuery.type >= 2) && (!isRetailer /*is not retailer*/ || screenQuery.type != 2)) {
                    sqlQuery += " and "
                } else if (screenQuery.type < 2) {
                    sqlQuery += " where "
                }
                sqlQuery += buildSearchWhereClause().replace("#extraWhereFields", "")
                // Single quotes in the text are doubled for SQL: "O'Brien" becomes "O''Brien".
                // This replaces only "#userText"; the #search placeholders from
                // buildSearchWhereClause are left as they are.
                sqlQuery = sqlQuery.replace("#userText",  userText!!.replace("'", "''"))
            }

            if (!TextUtils.isEmpty(screenQuery.otherFields)) sqlQuery += " " + screenQuery.otherFields

            // Customer and branch ids default to 0 unless the current CRM has a positive id. For
            // example, a missing trdbranch gives "favorites.trdbranch = 0".
            val app=OrdersApplication.instance as OrdersApplication
            var trdrId=0
            var trdbranchId=0
            if (app.crm.customer != null) {

                if (app.crm.customer.trdr != null && app.crm.customer.trdr.trdr > 0) {
                    trdrId= app.crm.customer.trdr.trdr
                }

                if (app.crm.customer.trdbranch != null && app.crm.customer.trdbranch.trdbranch > 0) {
                    trdbranchId= app.crm.customer.trdbranch.trdbranch
                }
            }

            // The series placeholder becomes the sale's order series id, or "0" when there is no
            // sale or no order series.
            val seriesId : String=if (app.crm.sale != null && app.crm.sale.orderSeries!=null) app.crm.sale.orderSeries.series.toString() else "0"

            // #customer comes from settings, which can differ from the CRM customer used for
            // #trdr.
            sqlQuery = sqlQuery.replace("#customer", selectedCustomer.toString())
            sqlQuery = sqlQuery.replace("#trdr", trdrId.toString())
            sqlQuery = sqlQuery.replace("#trdbranch", trdbranchId.toString())
            sqlQuery = sqlQuery.replace("#series", seriesId)

            // Any "#userText" left over is removed, which happens when userText is empty. The
            // "&#xA0;" entity text is also removed from the query.
            return sqlQuery.replace("&#xA0;", "").replace("#userText", "")
        }



        /**
         * Returns the four customer search options in fixed order: customer code, customer name,
         * branch code and branch name. Each pairs a Greek title with the column it searches.
         */
        @JvmStatic
        fun buildSearchFields() : ArrayList<SearchField> {
            var searchFld : SearchField =SearchField()
            searchFld.title="Κωδικός Πελάτη"
            searchFld.setDbName("trdr.code")
            val searchFlds = ArrayList<SearchField>()
            searchFlds.add(searchFld)

            searchFld=SearchField()
            searchFld.title="Επωνυμία Πελάτη"
            searchFld.setDbName("trdr.name")
            searchFlds.add(searchFld)

            searchFld=SearchField()
            searchFld.title="Κωδικός υπ/τος"
            searchFld.setDbName("trdbranch.code")
            searchFlds.add(searchFld)

            searchFld=SearchField()
            searchFld.title="Επωνυμία υπ/τος"
            searchFld.setDbName("trdbranch.name")
            searchFlds.add(searchFld)

            return searchFlds
        }

        /**
         * Recursively adds every .png, .jpg or .jpeg file under the folder to fileList as a
         * two-item list of [yyyyMMdd modification date, absolute path].
         */
        @JvmStatic
        fun collectImageFiles(folder: File, fileList: ArrayList<Any?>) {
            // listFiles() returns null when the folder does not exist, is not a directory or
            // cannot be read; all of these simply add nothing.
            val fileEntries: Array<File?> = folder.listFiles() ?: return
            if (fileEntries.isEmpty()) return

            val sdf: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.ROOT)

            for (file in fileEntries) {
                if (file != null) {
                    if (file.isDirectory) {
                        collectImageFiles(file, fileList)
                    } else {
                        // The extension check is case-sensitive, so "IMG.JPG" is skipped. For
                        // example, "/x/a.jpg" changed on 5 March 2024 is added as ["20240305",
                        // "/x/a.jpg"].
                        if (file.absolutePath.endsWith(".png") || file.absolutePath.endsWith(".jpg") || file.absolutePath.endsWith(".jpeg")) {
                            val modifiedDate: String = sdf.format(Date(file.lastModified()))
                            val imgProperties: MutableList<String?> = ArrayList()
                            imgProperties.add(modifiedDate)
                            imgProperties.add(file.absolutePath)
                            fileList.add(imgProperties)
                        }
                    }
                }
            }
        }

        /**
         * Packs title, publicReport and orderName into one row and starts a ReceiptPrinter task
         * with the print type and listener. Any exception while creating or starting it shows a
         * Greek error toast instead.
         */
        @JvmStatic
        fun sendOrderData(activity: Activity, title: String, publicReport: Int, orderName: String, printType: Int, listener: ActionCallback?) {
            try {
                val printData = ArrayList<List<String>>()

                val pathPartsAsStr = ArrayList<String>()
                pathPartsAsStr.add(title)
                pathPartsAsStr.add(publicReport.toString())
                pathPartsAsStr.add(orderName)
                printData.add(pathPartsAsStr)

                val printer = ReceiptPrinter(activity, printData, printType, listener, "")
                printer.startPrintTask()

            } catch (e: Exception) {
                DialogUtils.showToast(0, activity, "Παρουσιάστηκε κάποιο πρόβλημα στην εκτύπωση!!!")
            }
        }

        /**
         * Replaces each "{text|id}" token in msg with a bold link whose href uses the
         * "cloudSales-url:" scheme, the admin base URL, the id as findocId and the device license
         * id. Text between tokens is copied unchanged.
         */
        @JvmStatic
        fun buildLinks(context: Context, msg: String): String {

            // The pattern matches a brace pair with no closing brace inside, so "{a|1}" is one
            // token while nested braces are not handled as one.
            val p: Pattern = Pattern.compile("\\{([^\\}])*\\}")
            val m: Matcher = p.matcher(msg)
            val newMsg: StringBuilder = StringBuilder()

            // Splitting on the same pattern yields the text around the tokens. dropLastWhile
            // removes only trailing empty pieces, so "x {a|1}" splits to ["x "] and "{a|1} y" to
            // ["", " y"]. That is why each index is range-checked before use.
            val textParts: Array<String> = msg.split(p.toString().toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            var i = 0

            while (m.find()) {
                val linkText: String = m.group(0).trim()
                val cleanText: String = linkText.substring(1, linkText.length - 1)
                // Each token must contain a '|' followed by a non-empty id, because indexing [1]
                // on a token without one throws ArrayIndexOutOfBoundsException.
                val textAndLinkParts: Array<String> = cleanText.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                // The text piece at index i is the text before the i-th token, so pieces and links
                // interleave in their original order.
                if (i < textParts.size) newMsg.append(textParts[i])

                // The license id is fetched again for every token in the message.
                val licenseId = DeviceIdProvider(context).getLicenseId()


                val link: StringBuilder = StringBuilder()
                link.append("<b>")
                link.append("<a href=\"")
                link.append("cloudSales-url:") //cloudSales-url protocol

                link.append(ApiConfig.adminBaseUrl)
                link.append("webview.php?question=webview")
                link.append("&findocId=")
                link.append(textAndLinkParts[1])
                link.append("&license=")
                link.append(licenseId)
                link.append("&syncType=get")
                link.append("\">")
                link.append(textAndLinkParts[0])
                link.append("</a>")
                link.append("</b>")

                newMsg.append(m.group(0).replace(p.toString().toRegex(), link.toString()))

                i++
            }
            // After the loop, i points at the text after the last token, or at the whole text when
            // there were no tokens.
            if (i < textParts.size) newMsg.append(textParts[i])

            return newMsg.toString()
        }

        //show html text at editTexts
        @JvmStatic
        fun setHtmlText(view: EditText, context: Context) {

            // The field's own text is converted, so it is taken as brace-link markup and shown as
            // HTML. LinkMovementMethod makes the links respond to taps.
            view.setText(Html.fromHtml(buildLinks(context, view.text.toString())))
            view.setLinkTextColor(context.resources.getColor(R.color.orders_blue))
            view.movementMethod = LinkMovementMethod.getInstance()

        }

        //show html text at textViews
        @JvmStatic
        fun setLinkText(view: TextView, msg: String, activity: FragmentActivity) {

            // An empty msg means the text already in the view is converted instead.
            var st = msg
            if (msg!=""){
                st = msg
            } else {
                st = view.text.toString()
            }

            view.setText(Html.fromHtml(buildLinks(activity, st)))
            view.setLinkTextColor(activity.resources.getColor(R.color.orders_blue))
            view.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * Formats a value by code: codes 0, 1, 6 and 7 are quantities clamped to a display range
         * and rounded with currency as the second argument to round. Codes 2 and 5 round with the
         * decimals setting, and any other code returns the text unchanged.
         */
        @JvmStatic
        fun formatValue(decimals: Int, currency: Int, value: String): String {
            val settingsManager = SettingsManager()
            val decimals1 = settingsManager.decimal
            settingsManager.mtrmd
            var formattedValue: String

            when (decimals) {
                // quantity with the given decimals
                0, 1, 6, 7 -> {
                    // The value must parse with toFloat() or a NumberFormatException is thrown.
                    // Values above 9999 show ">9999" and values below -10000 show "<-9999"; -10000
                    // itself is still rounded normally.
                    val fValue = value.toFloat()
                    if (fValue > 9999.0f) return ">9999"
                    if (fValue < -10000.0f) return "<-9999"

                    formattedValue = MyFormatter().round(fValue.toString().replace(",", "."), currency, 0)
                }
                // value with the settings decimals
                2, 5 -> {
                    formattedValue = MyFormatter().round(value.replace(",", "."), decimals1, 0)
                }
                else -> {
                    formattedValue = value
                }

            }

            return formattedValue
        }

        /**
         * Returns true only when the script engine throws an exception whose message is exactly
         * "MY_JS_EXCEPTION". Normal completion and any other exception both return false.
         */
        @JvmStatic
        fun evaluateScript(script: String): Boolean {

            try {
                val engine = MyJavascriptEngine.getInstance()
                engine.runJavascript(script)
            } catch (e: Exception) {
                e.printStackTrace()
                if (e.message == "MY_JS_EXCEPTION") return true

            }
            return false
        }

        /**
         * Runs evaluateScript on a fresh single-thread executor and blocks the caller until it
         * finishes. An interrupt or an execution failure yields false.
         */
        @JvmStatic
        fun evaluateScriptInThread(script: String): Boolean {

            var limitExceeded = false

            val evalExec = Executors.newSingleThreadExecutor()
            val future = evalExec.submit(Callable<Boolean> {
                evaluateScript(
                    script
                )
            } as Callable<*>)
            try {
                limitExceeded = future.get() as Boolean
            } catch (e: InterruptedException) {
                e.printStackTrace()
                // The interrupt flag is restored so that code above this call can still see the
                // interruption.
                Thread.currentThread().interrupt()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } finally {
                // Each call creates its own executor, and shutdown() lets its thread end once the
                // task is done.
                evalExec.shutdown()
            }

            return limitExceeded
        }

        /**
         * Codes 0 to 3 pick a balance prefix string resource and any other code returns "". For
         * example, code 2 with "1234.5" gives the demand-balance prefix, the formatted number and
         * " €".
         */
        @JvmStatic
        fun formatBalanceLabel(balance: Int, context: Context, balanceValue: String): String {

            var balancePrefix = ""
            var value : String

            when (balance) {
                0 -> balancePrefix = context.resources.getString(R.string.balance_x1m2_prefix)
                1 -> balancePrefix = context.resources.getString(R.string.balance_x2m2_prefix)
                2 -> balancePrefix = context.resources.getString(R.string.demand_bal_prefix)
                3 -> balancePrefix = context.resources.getString(R.string.demand_bal_prefix_branch)
                else -> return ""
            }

            value = formatDecimal(balanceValue)

            return "$balancePrefix$value €"
        }

        /**
         * Formats a numeric string, including lowercase exponent forms such as "1.5e3", through
         * MyFormatter with the "value" format. Commas are treated as decimal points on input and
         * output.
         */
        @JvmStatic
        fun formatDecimal(value : String) : String {

            var round = "0.00"
            val numberFormatter = MyFormatter()
            // round starts as the formatter's rendering of zero, which is later used to detect
            // results that round to zero.
            round = numberFormatter.round(round, "value", 0)

            // The split is on a lowercase "e" only. For example, "1.5e3" gives [1.5, 3] and
            // becomes 10^3 × 1.5 = 1500.
            val valueParts = value.replace(",", ".").split("e").dropLastWhile { it.isEmpty() }.toTypedArray()
            val dValue1 = valueParts[0].toFloat().toDouble()

            if (valueParts.size == 2 /*if has e in value*/) {
                val dDecimal = valueParts[1].toFloat().toDouble()
                // If the exponent form rounds to zero or to negative zero (for example "-1e-5"),
                // the plain zero text is kept, so "-0.00" is never returned on this path.
                val m = numberFormatter.round(10.0.pow(dDecimal) * dValue1, "value", 0)

                //if value round to 0.00 then return round. Check positie and negative values.
                if (m.compareTo(round, ignoreCase = true) != 0 && m.compareTo("-$round", ignoreCase = true) != 0) round = m
            } else {
                val m: String = numberFormatter.round(dValue1, "value", 0)

                round = m
            }

            return round.replace(",", ".")
        }

        //locks the orientation to portrait when orientation change is not allowed
        @JvmStatic
        fun lockOrientationIfNeeded(activity: FragmentActivity?): Boolean {


            // Returns true only when orientation changes are disabled and portrait was forced. A
            // null or finishing activity, or allowed rotation, returns false.
            if (activity != null && !activity.isFinishing) {
                if (!SettingsManager().isAllowOrientationChange) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    // When rotation is allowed, only CustomerMainActivity is switched to
                    // sensor-driven orientation; other activities keep their current setting.
                    return true
                } else { //orientation change is allowed

                    if (activity is CustomerMainActivity) {
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    }
                }
            }
            return false
        }


        /**
         * Formats the current time with the given SimpleDateFormat pattern in Locale.ROOT, for
         * example "yyyyMMdd". An invalid pattern throws IllegalArgumentException.
         */
        @JvmStatic
        fun formatCurrentDate(s: String): String {
            val date = Date()
            val format = SimpleDateFormat(s, Locale.ROOT)
            return format.format(date)
        }

        //converts dp to pixels
        @JvmStatic
        fun dpToPx(context: Context, dp: Int): Int {
            // toInt() truncates, so 10 dp at density 2.625 gives 26.25 and returns 26 px.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
            ).toInt()
        }

        //checks if current crm state is complete
        @JvmStatic
        fun isCrmComplete(crm: Crm?): Boolean {
            // Complete means a customer whose trdr id is positive and a non-null sale; the branch
            // is not checked.
            return (crm != null && crm.customer != null && crm.customer.trdr != null && crm.customer.trdr.trdr > 0 && crm.sale != null)
        }

        /**
         * Estimates the diagonal in inches from pixel size and the physical x/y dpi, rounded to
         * two decimals. For example, 1080×2340 px at 400 dpi gives 2.7 and 5.85 inches, and
         * sqrt(41.5125) ≈ 6.44.
         */
        @JvmStatic
        fun getScreenDiagonalInches(activity: Activity): Double {

            val display = activity.windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            var widthPixels: Int
            var heightPixels: Int
            var widthDpi: Float
            var heightDpi: Float
            widthPixels = outMetrics.widthPixels
            heightPixels = outMetrics.heightPixels

            try {
                val realSize = Point()
                // getRealSize is called through reflection to include the system bars. If the call
                // fails, the size from getMetrics is kept.
                Display::class.java.getMethod("getRealSize", Point::class.java).invoke(display, realSize)
                widthPixels = realSize.x
                heightPixels = realSize.y
            } catch (ignored: Exception) {
            }

            //screen density
            val dm = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(dm)
            widthDpi = dm.xdpi
            heightDpi = dm.ydpi
            val widthInches = widthPixels / widthDpi
            val heightInches = heightPixels / heightDpi
            var diagonalInches = Math.sqrt(widthInches.toDouble().pow(2.0) + heightInches.toDouble().pow(2.0))

            //round inches size
            val settingsManager = SettingsManager()
            settingsManager.decimal
            settingsManager.mtrmd
            diagonalInches = MyFormatter().round(diagonalInches, 2, 0).toDouble()

            return diagonalInches
        }
    }
}

/*
 * Runs one synchronization pass with the server on an AsyncTask: a check request first, then the
 * download ("get") or upload ("send") questions described in ApiConfig.syncQuestions. onPreExecute
 * raises app.syncInProgress and, unless silent, shows a progress dialog. doInBackground posts the
 * check with the device payload from buildSyncPayload and turns the answer into a status. Only
 * status 1000 goes on to fetchQuestion or sendQuestion, for "getAll", "sendAll" or a single
 * question key, inside a non-exclusive database transaction when not silent. onPostExecute or
 * onCancelled then closes the dialog and calls the callback, with DefaultSyncCallback as the
 * fallback. Fields such as rowsPerPage, correctCount, sendEnabled and mapper carry state between
 * the check, the per-question methods and the UI-thread callbacks.
 */
package com.erp.orders.network

import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okhttp3.TlsVersion
import app.sales.SaleRepository
import app.dbloader.RuleSeriesLoader
import database.OrdersDatabase
import com.erp.orders.interfaces.SyncInterface
import androidx.appcompat.app.AlertDialog
import app.network.ApiClientFactory
import app.db.JsonTreeReader

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.JsonReader
import android.view.View
import android.widget.TextView

import com.erp.orders.OrdersApplication
import com.erp.orders.R
import com.erp.orders.controller.SettingsManager
import com.erp.orders.entity.OrderSeries
import com.erp.orders.entity.SoactionSeries
import com.erp.orders.fragments.OptionDialogListener
import com.erp.orders.misc.ApiConfig
import com.erp.orders.misc.DeviceIdProvider
import com.erp.orders.misc.DialogUtils
import com.erp.orders.misc.OrdersHelper
import com.erp.orders.model.PostResponse
import com.erp.orders.model.SyncResult
import com.erp.orders.restsync.http.DynamicApiService
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.sentry.android.core.SentryLogcatAdapter

import java.io.File
import java.io.InputStreamReader
import java.lang.reflect.InvocationTargetException
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * AsyncTask που ελέγχει τη σύνδεση με τον server και εκτελεί τον συγχρονισμό
 * των ερωτημάτων λήψης (`get`) και αποστολής (`send`).
 * Το [activity] και το [SyncInterface] ορίζονται στον constructor του [SyncTask].
 */

@Suppress("DEPRECATION")
class SyncTask(
    @JvmField val activity: Activity,
    @JvmField val syncType: String,
    @JvmField val cancelable: Boolean,
    @JvmField val silent: Boolean,
    @JvmField val clearDatabase: Boolean,
    @JvmField var callback: SyncInterface?,
    @JvmField var mapper: Any?
) : AsyncTask<Any?, Any?, Any?>() {
    /**
     * Built from the activity in the constructor; it supplies the license before any request is
     * made.
     */
    @JvmField val deviceHelper: DeviceIdProvider
    /**
     * Created only in onPreExecute and only when not silent, so it stays null in silent runs;
     * onPostExecute and onCancelled dismiss it if it is showing.
     */
    @JvmField var progressDialog: AlertDialog? = null
    /**
     * The dialog's message line, looked up after show(); onProgressUpdate repeats the lookup when
     * this is still null.
     */
    @JvmField var messageView: TextView? = null

    /**
     * Read once at construction and sent in the check body, in v1 query parameters and form
     * fields, and as the "license" header of every DynamicApiService call.
     */
    @JvmField val license: String
    /**
     * Stays 0 until a successful check stores "rowsPerRequest" (100 when the key is absent).
     * fetchQuestion's v1 paging asks for another page while a page returns at least this many
     * items.
     */
    @JvmField var rowsPerPage = 0
    /**
     * Counts fetchQuestion calls that end with status 1000. It is reset at the start of "getAll"
     * and saved to settings in onPostExecute.
     */
    @JvmField var correctCount = 0
    /**
     * Starts true. sendQuestion clears it as soon as any send question reports at least one
     * record, and doInBackground changes the status to 1008 while it is still true.
     */
    @JvmField var sendEnabled = true
    /**
     * Set when doInBackground starts; only the demo-mode toast in onPostExecute reads it.
     */
    @JvmField var startTime: Long = 0L
    /**
     * Carries the TLS spec and timeouts built in the constructor (15 s connect, 180 s read). Only
     * the v1 request paths use it; the check call and the v2 paths go through ApiClientFactory.
     */
    @JvmField val httpClient: OkHttpClient
    /**
     * Shared with the UI callbacks and with DefaultSyncCallback, which reset syncInProgress and
     * silentMode on it.
     */
    @JvmField val app: OrdersApplication

    init {
        // The helper must exist before the next line asks it for the license.
        deviceHelper = DeviceIdProvider(activity)
        license = deviceHelper.getLicense()

        // Επιτρεπόμενες εκδόσεις TLS και cipher suites
        val spec: ConnectionSpec = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
            .supportsTlsExtensions(true)
            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
            .cipherSuites(
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA, CipherSuite.TLS_ECDHE_ECDSA_WITH_RC4_128_SHA,
                CipherSuite.TLS_ECDHE_RSA_WITH_RC4_128_SHA, CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA, CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA
            )
            .build()

        // Ορισμός χρονικών ορίων (ms) και των connection specs για τα HTTP requests
        httpClient = OkHttpClient.Builder()
            .connectTimeout(15000L, TimeUnit.MILLISECONDS)
            .readTimeout(180000L, TimeUnit.MILLISECONDS)
            .connectionSpecs(ApiConfig.connectionSpecs(spec))
            .build()
        this.mapper = mapper

        // Picks a default callback when none is given. Its send flag is true for "sendAll" or for
        // a key whose question type is "send". For example, "getAll" gives send = false, and so
        // does a key that is missing from syncQuestions, because its type is then null.
        if (this.callback == null) {
            this.callback =
                if (syncType == "sendAll" || ApiConfig.syncQuestions[syncType]?.type == "send") DefaultSyncCallback(
                    this,
                    silent, true
                ) else DefaultSyncCallback(this, silent, false)
        }

        // The cast requires the application class to be OrdersApplication; otherwise construction
        // fails with a ClassCastException.
        app = this.activity.applicationContext as OrdersApplication

        // Ενεργοποίηση Silent Mode στην εφαρμογή αν το [SyncTask] βρίσκεται σε αυτήν την κατάσταση
        try {
            // Silent mode is switched on here, but only DefaultSyncCallback turns it off again,
            // and only for send runs. Any exception from the setter is ignored.
            if (silent) app.silentMode = true
        } catch (ignored: Exception) {
        }
    }

    /**
     * Εκτελείται στο Background Thread.
     * Ελέγχει τη σύνδεση με τον server και εκτελεί την αποστολή/λήψη των δεδομένων.
     *
     * @param thrown Τα ορίσματα του συγχρονισμού σε ζεύγη όνομα/τιμή
     * @return Επιστρέφει ένα αντικείμενο [SyncResult]
     */
    public override fun doInBackground(vararg thrown: Any?): Any {
        // Java callers pass their strings in an Object[]
        val args = Array(thrown.size) { thrown[it] as String? }
        // Taken before the network check, so the demo timing covers the whole pass, including the
        // check.
        startTime = System.currentTimeMillis()
        // Every branch of the check below assigns this before it is read.
        var status: Int
        val result = SyncResult()
        val license = this.license
        // The deprecated activeNetworkInfo API is allowed by the class-level suppression. A null
        // network means there is no connection at all.
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        val syncType = this.syncType
        // Reused twice: first for the server's cloneVersion, then for updateVersion.
        var cloneVersion: String
        // 1. ΕΛΕΓΧΟΣ ΣΥΝΔΕΣΗΣ ΔΙΚΤΥΟΥ ΚΑΙ ΕΛΕΓΧΟΣ ΣΤΟΝ SERVER
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) {
            // Stays 0 if reading the SDK level throws.
            var sdkVersion = 0
            try {
                sdkVersion = Build.VERSION.SDK_INT
            } catch (ignored: Exception) {
            }
            // The reported database version is the SDK level plus 1000; for example, SDK 34 gives
            // 1034, which is sent as the string "1034".
            val dbVersion = sdkVersion + 1000
            // Falls back to "0" when the package lookup fails; versionName itself may also be
            // null.
            var appVersion: String? = "0"
            try {
                val pInfo = activity.packageManager.getPackageInfo(
                    activity.packageName,
                    0
                )
                appVersion = pInfo.versionName
            } catch (ignored: Exception) {
            }
            // Any exception while building, sending or parsing the check ends in status 1002
            // through the catch below.
            try {
                val mediaType = "application/json; charset=utf-8".toMediaType()
                // The body includes deviceInfo from buildSyncPayload. That call opens the database
                // and reads preferences on this background thread, and any JSONException or parse
                // error it raises lands in the catch below.
                val requestBody = (
                    JSONObject()
                        .put("question", "check")
                        .put("license", license)
                        .put("dbVersion", dbVersion.toString())
                        .put("appVersion", appVersion)
                        .put("syncType", syncType)
                        .put("deviceInfo", buildSyncPayload())
                        .toString()).toRequestBody(
                    mediaType
                )

                // BASE + /api/sync/check
                val syncCheckURL = ApiConfig.getPortalBaseUrl() + "/api/sync/check"

                // A new service proxy is created for each check; the service takes the absolute
                // URL, so the base URL of the client is not used for the path.
                val apiService = ApiClientFactory.getClient()
                    .create(DynamicApiService::class.java)

                // A synchronous call on the background thread, with an empty query map and the
                // license header.
                val response = apiService.executePost(
                    syncCheckURL,
                    requestBody,
                    Collections.emptyMap(),
                    licenseHeaders(license)
                ).execute()
                // The body is parsed only for HTTP 200 and while the task is not cancelled;
                // cancellation between the call and this point gives 1004 instead of 1002.
                if (!isCancelled && response.code() == 200) {
                    if (!isCancelled) {
                        val responseBody = response.body()
                        // A null body makes the `!!` below throw, and the catch then maps it to
                        // 1002.
                        val responseString = responseBody?.string()

                        // The server answers with a JSON array, and only its first element holds
                        // the check fields.
                        val jsonArray = JSONArray(responseString!!)
                        val jsonObject = jsonArray.getJSONObject(0)

                        // Newlines, carriage returns and spaces are stripped and case is ignored,
                        // so " OK\r\n" counts as "ok"; any other value gives 1002.
                        if (jsonObject.optString("response", "")
                                .replace("\n", "")
                                .replace("\r", "")
                                .replace(" ", "")
                                .equals("ok", ignoreCase = true)
                        ) {
                            // When the server asks for it, the current license is stored as the
                            // UID.
                            if (jsonObject.optBoolean("updateUID", false)) {
                                SettingsManager().setUID(license)
                            }
                            cloneVersion = jsonObject.optString("cloneVersion", "")
                            val settings = SettingsManager()
                            settings.setCloneVersion(cloneVersion)
                            // Sets the page size that fetchQuestion compares against when it
                            // decides whether to request the next page.
                            rowsPerPage = jsonObject.optInt(
                                "rowsPerRequest",
                                100
                            )

                            // The encoding setting is only overwritten when the server sends a
                            // non-empty value.
                            val encoding = jsonObject.optString("encoding", "")
                            if (!TextUtils.isEmpty(encoding)) {
                                settings.setEncoding(encoding)
                            }

                            val updateSettings = SettingsManager()
                            // Cleared so that every run other than "getAll" stores an empty update
                            // version, which removes any earlier one. It is also stored empty when
                            // updateSettings.customer is 55.
                            cloneVersion = ""
                            if (updateSettings.customer != 55 && syncType == "getAll") cloneVersion =
                                jsonObject.optString("updateVersion", "")
                            updateSettings.setUpdateVersion(cloneVersion)

                            // 1000: επιτυχία, 1005: υπάρχει νέα έκδοση της εφαρμογής
                            if (cloneVersion == "") {
                                status = 1000
                            } else {
                                status = 1005
                            }
                        } else {
                            // The server answered but not with "ok".
                            app.syncInProgress = false
                            status = 1002
                        }
                    } else {
                        // Reached only if the task was cancelled between the two isCancelled
                        // checks.
                        app.syncInProgress = false
                        status = 1004
                    }
                } else if (!isCancelled) {
                    // A response code other than 200 while not cancelled.
                    app.syncInProgress = false
                    status = 1002
                } else {
                    app.syncInProgress = false
                    status = 1004
                }
            } catch (e: Exception) {
                // The failure is logged through Sentry's Logcat adapter and the task goes on with
                // status 1002.
                SentryLogcatAdapter.e("CHECK_CONNECTION", e.message)
                app.syncInProgress = false
                status = 1002
            }
        } else {
            // Δεν υπάρχει σύνδεση στο διαδίκτυο
            app.syncInProgress = false
            // Without an active or connecting network no request is made at all.
            status = 1001
        }
        // Cancellation takes priority over whatever status the check produced.
        if (isCancelled) {
            app.syncInProgress = false
            status = 1004
        }
        // Only a clean check continues. Every other status, including 1005, calls finishCancelled,
        // so AsyncTask hands the result to onCancelled instead of onPostExecute.
        if (!isCancelled && status == 1000) {
            // Blocks until the database is open; the close after the question loops pairs with
            // this call.
            val database = OrdersDatabase.getInstance().awaitInstance()
            if (!silent) {
                // Non-silent runs wrap all question writes in one non-exclusive transaction,
                // committed after the loops; silent runs write outside any transaction opened
                // here.
                database.db.beginTransactionNonExclusive()
            }
            if (syncType == "getAll") {
                // Indexes are switched off before the bulk download of "getAll".
                database.setIndexes(false)
                val dmyFormat = OrdersHelper.dayMonthYearFormat
                // The stored count and the field both start from 0, so onPostExecute saves only
                // this run's successes.
                SettingsManager().setCorrectQuestionsNum(0)
                correctCount = 0
                // Questions run in the key order of ApiConfig.syncQuestions, and a cancellation
                // skips the remaining ones.
                for (type in ApiConfig.syncQuestions.keys) {
                    // Εκτελούμε μόνο τα ερωτήματα λήψης που συμμετέχουν στο γενικό συγχρονισμό
                    if (!isCancelled && ApiConfig.syncQuestions[type]!!.isInGeneralSync && ApiConfig.syncQuestions[type]!!.type == "get") {
                        // Clearing the shared mapper makes fetchQuestion build a fresh instance of
                        // each question's own mapper class instead of reusing the one passed to
                        // the constructor.
                        mapper = null
                        val fetchResult = fetchQuestion(type, *args)
                        // Each fetch overwrites the status, so the final status is the last
                        // question's. For example, 1003 then 1000 ends as 1000, but the first
                        // question's message text stays in the result.
                        status = fetchResult.status
                        // Προσθήκη τυχόν μηνύματος λάθους στο συνολικό αποτέλεσμα
                        if (fetchResult.message != "") {
                            // Messages from every question are joined in order with no separator
                            // added here.
                            result.setMessage(result.message + fetchResult.message)
                        }
                    }
                }
            } else if (syncType == "sendAll") {
                // Starts at 1000; any send result other than 1000 replaces it, so the last failing
                // question decides the final status.
                status = 1000
                for (type in ApiConfig.syncQuestions.keys) {
                    // Εκτελούμε μόνο τα ερωτήματα αποστολής που συμμετέχουν στο γενικό συγχρονισμό
                    if (!isCancelled && ApiConfig.syncQuestions[type]!!.isInGeneralSync && ApiConfig.syncQuestions[type]!!.type == "send") {
                        // As with "getAll", each send question creates its own mapper through
                        // reflection.
                        mapper = null
                        // The task's constructor arguments are passed on; sendQuestion joins them
                        // with commas for the mapper's getData.
                        val sendResult = sendQuestion(type, *args)
                        if (sendResult.status != 1000) status =
                            sendResult.status
                        // Προσθήκη τυχόν μηνύματος λάθους στο συνολικό αποτέλεσμα
                        if (sendResult.message != "") {
                            result.setMessage(result.message + sendResult.message)
                        }
                    }
                }
                // Αν δεν βρέθηκε τίποτα για αποστολή επιστρέφεται 1008
                if (sendEnabled) status = 1008
            } else if (syncType != "onlyCheck") {
                // A single key runs one fetch or one send depending on the question's type;
                // "onlyCheck" skips both and keeps status 1000.
                if (ApiConfig.syncQuestions[syncType]!!.type == "get") {
                    val fetchResult = fetchQuestion(syncType, *args)
                    status = fetchResult.status
                    // Προσθήκη τυχόν μηνύματος λάθους στο συνολικό αποτέλεσμα
                    if (fetchResult.message != "") {
                        result.setMessage(result.message + fetchResult.message)
                    }
                } else if (ApiConfig.syncQuestions[syncType]!!.type == "send") {
                    // A single send question also clears sendEnabled when it has records, which
                    // decides the 1008 check right below.
                    val sendResult = sendQuestion(syncType, *args)
                    status = sendResult.status
                    // Αν δεν βρέθηκε τίποτα για αποστολή επιστρέφεται 1008
                    if (sendEnabled) status = 1008
                    // Προσθήκη τυχόν μηνύματος λάθους στο συνολικό αποτέλεσμα
                    if (sendResult.message != "") {
                        result.setMessage(result.message + sendResult.message)
                    }
                }
            }
            if (!silent) {
                // Commits the transaction opened above for non-silent runs; it is not reached if a
                // question throws.
                database.db.setTransactionSuccessful()
                database.db.endTransaction()
            }
            // Releases the instance obtained by awaitInstance before the loops.
            OrdersDatabase.getInstance().close()
        } else {
            // Requests cancellation so that the result goes to onCancelled.
            finishCancelled(result)
        }
        // The status is written last, so it replaces any status set earlier on this result, for
        // example by finishCancelled callers.
        result.setStatus(status)
        return result
    }

    /**
     * Μέθοδος που ενεργοποιείται αν το [SyncTask] ακυρωθεί.
     * Κλείνει τον διάλογο και ενημερώνει τον χρήστη.
     * @param a Το αποτέλεσμα του sync
     */
    public override fun onCancelled(a: Any?) {
        // AsyncTask passes the SyncResult returned by doInBackground here.
        val result = a as SyncResult
        val context = activity
        super.onCancelled(result)

        try {
            // Dismissal errors are ignored, for example when the activity's window has already
            // gone.
            if (progressDialog != null && progressDialog!!.isShowing) progressDialog!!.dismiss()
        } catch (ignored: Exception) {
        }

        // Εμφάνιση μηνύματος για το πρόβλημα, εφ' όσον δεν είναι silent και η κατάσταση
        // δεν είναι κάποια απο τις παρακάτω
        if (!silent) {
            // Statuses 1000, 1004 and 1005 show nothing; 1001 gets the no-internet text; every
            // other status gets the generic server-problem text. Example: 1003 from two failed
            // page attempts shows the server-problem message.
            val syncAlertDescription = when (result.status) {
                1000, 1004, 1005 -> ""
                1001 -> "Δεν υπάρχει σύνδεση στο ίντερνετ."
                else -> "Παρουσιάστηκε κάποιο πρόβλημα στην σύνδεση με τον server."
            }

            // Εμφάνιση του μηνύματος στο UI thread
            if (syncAlertDescription != "") {
                try {
                    // The snackbar is posted to the UI thread.
                    context.runOnUiThread {
                        DialogUtils(activity).showSnackbarOnContent(1, syncAlertDescription)
                    }
                } catch (e: Exception) {
                    // A toast is the fallback if posting the snackbar throws.
                    DialogUtils.showToast(0, context, syncAlertDescription)
                }
            }
        }

        // Ενημέρωση του callback
        callback?.onAsyncCancel(result)
    }

    /**
     * Εκτελείται στο UI Thread αφού ολοκληρωθεί το background work.
     * Κλείνει τον διάλογο προόδου, αποθηκεύει το πλήθος των επιτυχημένων ερωτημάτων και ενημερώνει το Callback.
     * @param a Το αποτέλεσμα (SyncResult)
     */
    public override fun onPostExecute(a: Any?) {
        // Always the SyncResult built by doInBackground.
        val result = a as SyncResult
        try {
            if (progressDialog != null && progressDialog!!.isShowing) progressDialog!!.dismiss()
        } catch (ignored: Exception) {
        } finally {
            // The flag is cleared in finally, so it is reset even when dismissing the dialog
            // throws.
            app.syncInProgress = false
        }

        // Ενημέρωση του πλήθους των επιτυχημένων ερωτημάτων
        if (syncType == "getAll") {
            val correctQuestions = correctCount
            val dmyFormat = OrdersHelper.dayMonthYearFormat
            // Saves the number of get questions that finished with 1000 during this run.
            SettingsManager().setCorrectQuestionsNum(correctQuestions)
            // Η ημέρα της επιτυχημένης λήψης και αποστολής, για τον έλεγχο της εκκίνησης
            if (result.status == 1000) SettingsManager().setDayOfLastSync(dmyFormat.format(Date()))
        } else if (syncType == "sendAll" && (result.status == 1000 || result.status == 1008)) {
            // A send run that finished cleanly, or found nothing to send (1008), records today as
            // the last send day.
            SettingsManager().setDayOfLastSendSync(OrdersHelper.dayMonthYearFormat.format(Date()))
        }

        // Ενημέρωση του callback
        callback?.onAsyncSuccess(result)

        // Σε λειτουργία demo εμφανίζεται η διάρκεια του συγχρονισμού
        val settings = SettingsManager()
        // Demo mode shows the elapsed time after the callback has run.
        if (settings.syncMode == "demo") {
            val totalMillis = System.currentTimeMillis() - startTime
            // Whole seconds by integer division. For example, 125400 ms gives 125 s, which shows
            // as "2:05 - milis = 125400".
            val totalSeconds = (totalMillis / 1000).toInt()
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            val logValue = String.format(
                Locale.ROOT,
                "%d:%02d",
                minutes,
                seconds
            ) + " - milis = " + totalMillis
            DialogUtils.showToast(1, activity, logValue)
        }
        // Called last, after the callback and the toast.
        super.onPostExecute(result)
    }

    /**
     * Αρχικοποιεί και εμφανίζει το [AlertDialog] του [SyncTask].
     */
    public override fun onPreExecute() {
        super.onPreExecute()
        // The flag is raised on the UI thread before the background work starts.
        app.syncInProgress = true
        // Αν δεν είναι silent δημιουργείται και εμφανίζεται το AlertDialog του [SyncTask]
        if (!silent) {
            val context = activity

            // The dialog exists only in non-silent runs, which is why the other callbacks check it
            // for null.
            progressDialog = AlertDialog.Builder(context).create()

            progressDialog!!.apply {
                // Touching outside or pressing back cannot close it; the only way out is the
                // optional cancel button.
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                val mView = View.inflate(activity, R.layout.progress_dialog, null)
                setTitle(R.string.title_sync)
                setView(mView)
                // The cancel button is added only for cancelable tasks and is handled by
                // OptionDialogListener with this task.
                if (cancelable) setButton(
                    DialogInterface.BUTTON_NEGATIVE,
                    "Ακύρωση",
                    OptionDialogListener(this@SyncTask, 6)
                )
                try {
                    // show() errors are ignored, for example when the activity is finishing, and
                    // the view lookup then may stay null.
                    show()
                } catch (ignored: Exception) {
                }
                // Looked up only after show(); onProgressUpdate retries if this returns null.
                messageView = findViewById(R.id.diagShowMessage)
                messageView?.setText(R.string.sync_started)
            }
        }
    }

    /**
     * Ενημερώνει το μήνυμα του progress dialog ανάλογα με το ερώτημα που εκτελείται.
     * @param a Το κλειδί του τρέχοντος ερωτήματος
     */
    public override fun onProgressUpdate(vararg a: Any?) {
        // publishProgress is only ever called with a question key, so each value is cast to
        // String.
        val args = Array(a.size) { a[it] as String }
        super.onProgressUpdate(*args)
        if (!silent) {
            if (progressDialog != null && progressDialog!!.isShowing) {
                // The cancel button is hidden as soon as the first question reports progress, so
                // the user can cancel only during the check.
                if (cancelable) {
                    val cancelButton = progressDialog!!.getButton(DialogInterface.BUTTON_NEGATIVE)
                    cancelButton?.visibility = View.GONE
                }
                // The lookup is retried in case it failed in onPreExecute.
                if (messageView == null) messageView =
                    progressDialog!!.findViewById<TextView>(R.id.diagShowMessage)
                // The message comes from the question's syncMessage; an empty key leaves the text
                // unchanged.
                if (args.isNotEmpty() && args[0] != "") messageView?.text =
                    ApiConfig.syncQuestions[args[0]]!!.syncMessage
            }
        }
    }

    /**
     * Ακυρώνει τη διαδικασία στο υπόβαθρο και ενημερώνει το αποτέλεσμα.
     */
    fun finishCancelled(result: SyncResult) {
        // cancel(true) marks the task as cancelled. AsyncTask then delivers the result to
        // onCancelled instead of onPostExecute, and doInBackground's and fetchQuestion's
        // isCancelled checks stop further work.
        try {
            if (!isCancelled) this.cancel(true)
            // Runs only when cancel did not take effect, for example when the task had already
            // finished. It calls AsyncTask's base handler, not the override above.
            if (!isCancelled) super.onCancelled(result)
        } catch (e: Exception) {
            // The same base handler is used if cancel throws.
            super.onCancelled(result)
        }
    }

    /**
     * Builds the deviceInfo part of the check body: device specs plus the next number of each
     * document series.
     */
    @Throws(JSONException::class)
    fun buildSyncPayload(): JSONObject {
        // The outer payload is an org.json object, while the sections inside it are Gson objects.
        val payload = JSONObject()
        val activity = this.activity
        val specs = JsonObject()
        //==========================================================================================
        // Android
        //==========================================================================================
        val android = JsonObject()
        // The Android section holds the release string, the SDK level and the build display id.
        android.addProperty(
            "version",
            Build.VERSION.RELEASE
        )
        android.addProperty("sdk", Build.VERSION.SDK_INT)
        android.addProperty("build", Build.DISPLAY)

        //==========================================================================================
        // Screen
        //==========================================================================================
        val metrics = DisplayMetrics()
        // The deprecated display API fills the metrics used for pixels, dpi and density.
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        val screen = JsonObject()
        screen.addProperty("inches", OrdersHelper.getScreenDiagonalInches(activity))
        // Written as height first, for example "2400 x 1080".
        screen.addProperty(
            "pixels",
            metrics.heightPixels.toString() + " x " + metrics.widthPixels
        )
        screen.addProperty("dpi", metrics.densityDpi)
        screen.addProperty("density", metrics.density)
        // The dimension in pixels divided by density, truncated to an int. For example, 720 px at
        // density 2.0 gives 360.
        screen.addProperty(
            "pref_sw_dp",
            (activity.resources.getDimension(R.dimen.sw_dp_smartphone) / metrics.density).toInt()
        )

        //==========================================================================================
        // Memory
        //==========================================================================================
        val memoryDetailsPojo = OrdersHelper.getMemoryDetails(activity)

        // Memory figures are sent as text with an " mb" suffix, not as numbers.
        val ram = JsonObject()
        ram.addProperty(
            "total",
            memoryDetailsPojo.totalRam().toString() + " mb"
        )
        ram.addProperty(
            "available",
            memoryDetailsPojo.availableRam().toString() + " mb"
        )

        val heapRam = JsonObject()
        heapRam.addProperty(
            "max",
            memoryDetailsPojo.maxHeap().toString() + " mb"
        )
        heapRam.addProperty(
            "used",
            memoryDetailsPojo.usedHeap().toString() + " mb"
        )

        // Used here only for the count of fake-location detections.
        val settings = SettingsManager()

        //==========================================================================================
        // Specs
        //==========================================================================================
        specs.addProperty(
            "manufacturer",
            Build.MANUFACTURER
        )
        // Manufacturer, model and the nested sections make up "specs".
        specs.addProperty("model", Build.MODEL)
        specs.add("android", android)
        specs.add("screen", screen)
        specs.add("ram", ram)
        specs.add("heapRam", heapRam)
        val tags = Build.TAGS
        // The three checks are joined with ||, so later ones run only when earlier ones are false.
        // They are the "test-keys" build tag, the presence of that file, and whether starting "su"
        // succeeds; an exception counts as false.
        val isRooted: Boolean = tags != null && tags.contains("test-keys") ||
                try {
                    File("/system/app/Superuser.apk").exists()
                } catch (e: Exception) {
                    false
                } ||
                try {
                    Runtime.getRuntime().exec("su").destroy()
                    true
                } catch (ignore: Exception) {
                    false
                }
        specs.addProperty("isRooted", isRooted)
        // A counter kept by SettingsManager, reported as it stands.
        specs.addProperty(
            "fakeLocationUsedCount",
            settings.mockLocationCount
        )
        OrdersDatabase.getInstance().awaitInstance()
        // A fixed value, separate from the SDK-based dbVersion in the check body.
        specs.addProperty("dbVersion", 155)
        OrdersDatabase.getInstance().close()

        // 1. Attach device info
        payload.put("specs", specs)

        // Supplies the receipt series name.
        val settingsManager = SettingsManager()
        // Private preferences holding the "linseries:<n>" counters read below.
        val settingsActivity = OrdersApplication.appContext.getSharedPreferences("SettingsActivity", Context.MODE_PRIVATE)
        //==========================================================================================
        // saleSeries
        //==========================================================================================
        val saleSeriesResults = SaleRepository.loadOrderSeries(
            0, ""
        ) as ArrayList<*>
        // For each order series, the next number is the stored sales count plus one. For example,
        // a count of 41 gives seriesNum 42.
        val saleSeriesJSON = JsonArray()
        for (saleSerie in saleSeriesResults) {
            // The loader's list is cast item by item to OrderSeries.
            val series = (saleSerie as OrderSeries).series
            val nextSeries = SettingsManager.getSalesCount(series) + 1
            val obj = JsonObject()
            obj.addProperty("series", series)
            obj.addProperty("seriesNum", nextSeries)
            saleSeriesJSON.add(obj)
        }
        //==========================================================================================
        // soactionSeries
        //==========================================================================================
        val db = OrdersDatabase.getInstance().awaitInstance()
        // The RuleSeriesLoader supplier runs in the common pool while this thread blocks on
        // join(); a failure inside it surfaces as a CompletionException.
        @Suppress("UNCHECKED_CAST")
        val soactionSeriesResults = CompletableFuture.supplyAsync(
            RuleSeriesLoader(
                db, 1, ""
            ) as java.util.function.Supplier<Any?>
        )
            .join() as List<*>
        // Read from the same open instance before the close below.
        val linSeriesResults = db.getLinSeries() as List<*>
        // Pairs with the awaitInstance above.
        OrdersDatabase.getInstance().close()
        val soactionSeriesJSON = JsonArray()
        for (soactionSerie in soactionSeriesResults) {
            val series = (soactionSerie as SoactionSeries).series
            // The soaction counter is stored as text and parsed. A non-numeric value throws
            // NumberFormatException out of this method, and doInBackground's check then ends in
            // 1002.
            val nextSeries = Integer.parseInt(SettingsManager.getSoAction(series)) + 1
            val obj = JsonObject()
            obj.addProperty("series", series)
            obj.addProperty("seriesNum", nextSeries)
            soactionSeriesJSON.add(obj)
        }
        //==========================================================================================
        // linSeries
        //==========================================================================================
        val linSeriesJSON = JsonArray()
        for (linSerie in linSeriesResults) {
            // Each row's first column is the series number as text. For example, "7" reads the
            // preference "linseries:7", and a missing key gives "0", so seriesNum is 1.
            val series = Integer.parseInt((linSerie as List<*>)[0] as String)
            val nextSeries = Integer.parseInt(
                settingsActivity.getString(
                    "linseries:$series", "0"
                )
            ) + 1
            val obj = JsonObject()
            obj.addProperty("series", series)
            obj.addProperty("seriesNum", nextSeries)
            linSeriesJSON.add(obj)
        }
        //==========================================================================================
        // receiptSeries
        //==========================================================================================
        var receiptNumber = 0
        // The receipt number is the stored "receiptAA" plus one; if reading it throws, 0 is sent
        // instead of 1.
        try {
            receiptNumber = OrdersApplication.appContext.getSharedPreferences(
                "ReceiptsActivity",
                Context.MODE_PRIVATE
            ).getInt("receiptAA", 0) + 1
        } catch (ignore: Exception) {
        }
        val receiptSeriesJSON = JsonArray()
        // Receipts have one series, so the array holds exactly one entry.
        run {
            val obj = JsonObject()
            obj.addProperty(
                "series",
                settingsManager.seriesRec
            )
            obj.addProperty("seriesNum", receiptNumber)
            receiptSeriesJSON.add(obj)
        }
        //==========================================================================================
        // series
        //==========================================================================================
        val series = JsonObject()
        // The four series arrays go under fixed names inside "series".
        series.add("orderSeries", saleSeriesJSON)
        series.add("soactionSeries", soactionSeriesJSON)
        series.add("receiptSeries", receiptSeriesJSON)
        series.add("linSeries", linSeriesJSON)

        // Added after "specs", so the payload has exactly these two keys.
        payload.put("series", series)

        // A failure in any section propagates to the caller instead of giving a partial payload.
        return payload
    }

    /**
     * Αποστέλλει στον server τις εγγραφές ενός ερωτήματος μέσω της κλάσης mapper του
     * και ενημερώνει την κατάσταση κάθε εγγραφής ανάλογα με την απάντηση.
     *
     * @param type Το κλειδί του ερωτήματος
     * @param args Τα ορίσματα που δίνονται στη μέθοδο getData της κλάσης mapper
     * @return Το αποτέλεσμα της αποστολής
     */
    fun sendQuestion(type: String, vararg args: String?): SyncResult {
        // The result starts as 1000 with no message; any record that fails turns it into 1007 and
        // adds a message.
        val result = SyncResult(1000, "")

        val q: SyncPost
        val context = activity
        //==========================================================================================
        // parseMapper
        //==========================================================================================
        var tax: Class<*>?
        val sm = mapper

        // q carries the mapper, the question key, the license and the client through all
        // per-record calls below.
        q = SyncPost()
        q.mapper = sm
        q.question = type
        q.license = license
        q.httpClient = httpClient
        // Reset for each record before reading that record's code.
        q.currentCode = ""
        // The mapper class is loaded by name under com.erp.orders and built with a Context. Any
        // failure is ignored, which leaves mapperClass unset; getData then fails, count stays 0,
        // nothing is sent and sendEnabled stays unchanged.
        try {
            tax = Class.forName("com.erp.orders." + ApiConfig.syncQuestions[type]!!.mapperClass)
            q.mapperClass = tax
            // A mapper passed to the task is kept; only a null one is replaced by a new instance.
            if (sm == null) q.mapper =
                tax.getConstructor(Context::class.java).newInstance(context)
        } catch (ignore: Exception) {
        }

        //==========================================================================================
        // xmlArgs
        //==========================================================================================
        var builder: StringBuilder = StringBuilder()
        // The arguments are joined with commas and the trailing comma is removed. For example,
        // ("a", "b") gives "a,b", a null argument is written as "null", and no arguments give "".
        if (args != null) {
            for (arg in args) {
                builder.append(arg)
                builder.append(",")
            }
            if (builder.length > 1) {
                builder = StringBuilder(builder.substring(0, builder.length - 1))
            }
        }
        //==========================================================================================
        // getData
        //==========================================================================================
        var count = 0
        // getData(String) prepares the records and returns how many there are. getDeclaredMethod
        // finds only methods declared on the mapper class itself.
        try {
            val getDataM = (q.mapperClass as Class<*>).getDeclaredMethod(
                "getData",
                String::class.java
            )
            // Any reflection or mapper error leaves count at 0.
            count = getDataM.invoke(q.mapper, builder.toString()) as Int
        } catch (ignored: Exception) {
        }

        // With no records the method returns 1000 and leaves sendEnabled untouched, which lets
        // doInBackground report 1008.
        if (count != 0) {
            // Any question with records stops the 1008 "nothing to send" status.
            sendEnabled = false
            // Updates the dialog text and hides the cancel button.
            publishProgress(*arrayOf(type))
            var i = 0

            // Walks the records from index 0 to count - 1. After the last record, or on
            // cancellation, it leaves through the updateSendedFindocsToDB call and the return
            // below.
            while (true) {
                if (i < count) {
                    // Records the mapper already reports as sent are skipped; if the check throws,
                    // the record is treated as unsent.
                    var isFindocAlreadySend = false
                    try {
                        val isFindocSendedM = (q.mapperClass as Class<*>).getDeclaredMethod(
                            "isFindocSended",
                            Int::class.javaPrimitiveType
                        )
                        isFindocAlreadySend = isFindocSendedM.invoke(q.mapper, i) as Boolean
                    } catch (ignored: Exception) {
                    }

                    if (!isFindocAlreadySend) {
                        var postResponse: PostResponse?
                        if (ApiConfig.syncQuestions[type]!!.apiVersion == 1) {
                            // In the v1 path the license and key go into form fields, not headers.
                            val uid = q.license as String
                            val question = q.question as String

                            // The record's payload text for index i becomes the "xml" form field.
                            val jsonObject = q.getPayload(i)
                            try {
                                q.currentCode = ""
                                // The record code is kept on q; if reading it throws, it stays "".
                                q.currentCode = q.getFindocCode(i)
                            } catch (ignored: Exception) {
                                q.currentCode = ""
                            }

                            //==================================================================
                            // syncType
                            //==================================================================
                            var syncType = ""
                            // The question's type is sent as the "syncType" field; a lookup
                            // failure leaves "".
                            try {
                                syncType = ApiConfig.syncQuestions[question]!!.type
                            } catch (ignore: Exception) {
                            }

                            //==================================================================
                            // request
                            //==================================================================
                            val request: Request? = if (jsonObject != null) {
                                // An optional extra part from the mapper is appended after the
                                // four standard form fields.
                                val params = q.getExtraPart(i)
                                val requestBody = if (params == null) {
                                    val multipart = MultipartBody.Builder().apply {
                                        setType(MultipartBody.FORM)
                                        addFormDataPart("question", question)
                                        addFormDataPart("syncType", syncType)
                                        addFormDataPart("license", uid)
                                        addFormDataPart("xml", jsonObject)
                                    }

                                    multipart.build()
                                } else {
                                    val multipart = MultipartBody.Builder().apply {
                                        setType(MultipartBody.FORM)
                                        addFormDataPart("question", question)
                                        addFormDataPart("syncType", syncType)
                                        addFormDataPart("license", uid)
                                        addFormDataPart("xml", jsonObject)
                                        addPart(params)
                                    }

                                    multipart.build()
                                }
                                // The request goes to ApiConfig.syncUrl as a POST with the
                                // multipart body.
                                val requestBuilder = Request.Builder()
                                var url: HttpUrl? = null
                                try {
                                    url = ApiConfig.syncUrl.toHttpUrl()
                                } catch (ignored: IllegalArgumentException) {
                                }
                                requestBuilder.url(url!!)
                                requestBuilder.method("POST", requestBody)
                                requestBuilder.addHeader(
                                    "Content-type",
                                    "application/json; charset=utf-8"
                                )
                                requestBuilder.addHeader("Accept", "multipart/form-data")

                                requestBuilder.build()
                            } else null

                            //==================================================================
                            // response
                            //==================================================================
                            var response: JSONObject? = null
                            // A non-empty pre-check error means the record fails locally: no
                            // request is sent and the response is built from that text.
                            val previousResponse = q.getPreCheckError(i)

                            if (TextUtils.isEmpty(previousResponse) && request != null) {
                                try {
                                    // A synchronous call through the task's own OkHttp client.
                                    val call = (q.httpClient as OkHttpClient).newCall(request).execute()
                                    val body = call.body
                                    val code = call.code
                                    // Γίνεται δεκτή και απάντηση με κωδικό 500 εφ' όσον έχει σώμα
                                    response = if (code != 200 && (code != 500 || body == null)) {
                                        null
                                    } else {
                                        val d = body!!.string()
                                        JSONObject(d)
                                    }
                                    call.close()
                                } catch (e: Exception) {
                                    // Network or parse errors only print a stack trace and leave
                                    // the response null.
                                    e.printStackTrace()
                                }
                            }

                            //==================================================================
                            // Parse
                            //==================================================================
                            postResponse = if (!TextUtils.isEmpty(previousResponse)) {
                                // The pre-check text takes priority over any server response.
                                q.buildPreCheckResponse(i, previousResponse)
                            } else if (response != null) {
                                // The JSON "success" flag, false when absent, is passed to
                                // parseResponse.
                                q.parseResponse(response, i, response.optBoolean("success", false))
                            } else {
                                null
                            }
                        } else {
                            // The v2 path sends the same per-record payload, but as JSON or as a
                            // "json" form field.
                            val jsonObject = q.getPayload(i)
                            try {
                                q.currentCode = ""
                                q.currentCode = q.getFindocCode(i)
                            } catch (ignored: Exception) {
                                q.currentCode = ""
                            }
                            //==================================================================
                            // request
                            //==================================================================
                            val request: Request? = if (jsonObject != null) {
                                // Without an extra part the body is plain JSON; with one it
                                // becomes a multipart form carrying "json" plus that part.
                                val params = q.getExtraPart(i)
                                val requestBody: RequestBody = if (params == null) {
                                    jsonObject.toRequestBody("application/json; charset=utf-8".toMediaType())
                                } else {
                                    val multiPart = MultipartBody.Builder().apply {
                                        setType(MultipartBody.FORM)
                                        addFormDataPart("json", jsonObject)
                                        addPart(params)
                                    }
                                    multiPart.build()
                                }
                                val requestBuilder = Request.Builder()
                                // Each question has its own endpoint under the portal base URL,
                                // for example "/api/sync/" + key.
                                val endpoint = ApiConfig.getPortalBaseUrl() + "/api/sync/" + type
                                var url: HttpUrl? = null
                                try {
                                    url = endpoint.toHttpUrl()
                                } catch (ignored: IllegalArgumentException) {
                                }
                                requestBuilder.url(url!!)
                                requestBuilder.method("POST", requestBody)
                                requestBuilder.addHeader(
                                    "Content-type",
                                    "application/json; charset=utf-8"
                                )
                                requestBuilder.addHeader(
                                    "Accept",
                                    "application/json; charset=utf-8"
                                )
                                requestBuilder.build()
                            } else null
                            val license = this.license
                            // Without a payload nothing is sent, and the record ends up in the
                            // failure branch below.
                            if (request == null) {
                                SentryLogcatAdapter.e(
                                    "POST_REQUEST V2",
                                    "Request is null"
                                )
                                postResponse = null
                            } else {
                                // In v2 a pre-check error is only logged and leaves postResponse
                                // null, unlike the v1 path, which builds a response from it.
                                val previousResponse = q.getPreCheckError(i)

                                if (TextUtils.isEmpty(previousResponse)) {
                                    postResponse = null
                                    try {
                                        // Only the built request's URL and body are passed to
                                        // DynamicApiService; the license goes in the header map.
                                        val v2Response = ApiClientFactory.getClient()
                                            .create(DynamicApiService::class.java)
                                            .executePost(
                                                request.url.toString(),
                                                request.body!!,
                                                Collections.emptyMap(),
                                                licenseHeaders(license)
                                            )
                                            .execute()

                                        // The HTTP success flag, not a JSON field, becomes
                                        // parseResponse's success argument here.
                                        val isSuccessful = v2Response.isSuccessful
                                        val resBody = v2Response.body()

                                        // The nested use blocks close both the body and the error
                                        // body after SyncPost.readResponseJson has been given
                                        // them.
                                        postResponse = resBody.use {
                                            v2Response.errorBody().use { err ->
                                                val json = SyncPost.readResponseJson(resBody, err)
                                                when {
                                                    !TextUtils.isEmpty(previousResponse) -> {
                                                        q.buildPreCheckResponse(
                                                            i,
                                                            previousResponse
                                                        )
                                                    }
                                                    json != null -> {
                                                        q.parseResponse(
                                                            json,
                                                            i,
                                                            isSuccessful
                                                        )
                                                    }
                                                    else -> null
                                                }
                                            }
                                        }
                                    } catch (e: Exception) {
                                        // Failures are logged with the exception, and postResponse
                                        // stays null.
                                        SentryLogcatAdapter.e(
                                            "POST_REQUEST V2",
                                            "execRequestV2: ",
                                            e
                                        )
                                    }
                                } else {
                                    SentryLogcatAdapter.e(
                                        "POST_REQUEST V2",
                                        "Pre-check failed: " + previousResponse
                                    )
                                    postResponse = null
                                }
                            }
                        }
                        //------------------------------------------------------------------
                        // check server response
                        //------------------------------------------------------------------
                        var status2 = false
                        // Only a successful response is confirmed by the mapper's
                        // checkServerResponse(i, fincode); a false answer or any reflection error
                        // marks the record as failed.
                        if (postResponse != null && postResponse.isSuccess) {
                            val fincode = postResponse.fincode
                            status2 = try {
                                (q.mapperClass as Class<*>).getDeclaredMethod(
                                    "checkServerResponse",
                                    Int::class.javaPrimitiveType,
                                    String::class.java
                                ).invoke(
                                    q.mapper,
                                    i,
                                    fincode
                                ) as Boolean
                            } catch (e: Exception) {
                                false
                            }
                        }

                        if (!status2) {
                            // The failure text names the record by its code. For example, a null
                            // response gives "<syncMessage> : 123", two empty lines and a blank
                            // line.
                            val code = q.getFindocCode(i)
                            var resMessage: String? = ""
                            var name: String? = ""
                            // Name and message come from the response when there is one; otherwise
                            // they stay empty.
                            if (postResponse != null) {
                                resMessage = postResponse.message
                                name = postResponse.trdrName
                            }
                            result.setMessage(
                                result.message + ApiConfig.syncQuestions[type]!!.syncMessage + " : " + code + "\n" + name + "\n" + resMessage + "\n\n"
                            )

                            // One failed record is enough to make the whole question 1007, while
                            // the loop goes on to the next record.
                            result.setStatus(1007)
                        } else {
                            //----------------------------------------------------------
                            // setCurrentFindocSended
                            //----------------------------------------------------------
                            try {
                                (q.mapperClass as Class<*>).getDeclaredMethod(
                                    "setCurrentFindocSended",
                                    Int::class.javaPrimitiveType
                                )
                                    .invoke(q.mapper, i)
                            } catch (ignored: Exception) {
                            }

                            //----------------------------------------------------------
                            // Αποθήκευση του S1ID που επιστρέφει ο server
                            //----------------------------------------------------------
                            val s1Findoc = postResponse!!.s1Findoc
                            // The S1ID returned by the server is stored on the record; each setter
                            // below has its own try, so a missing method does not stop the others.
                            try {
                                (q.mapperClass as Class<*>).getDeclaredMethod(
                                    "setCurrentFindocS1Id",
                                    Int::class.javaPrimitiveType,
                                    String::class.java
                                ).invoke(q.mapper, i, s1Findoc)
                            } catch (ignored: Exception) {
                            }
                            //----------------------------------------------------------
                            // setCurrentFindocSosignQr
                            //----------------------------------------------------------
                            val sosignqr = postResponse.sosignqr
                            // The QR value from the response is passed to the mapper as it
                            // arrives, even when null.
                            try {
                                (q.mapperClass as Class<*>).getDeclaredMethod(
                                    "setCurrentFindocSosignQr",
                                    Int::class.javaPrimitiveType,
                                    String::class.java
                                )
                                    .invoke(q.mapper, i, sosignqr)
                            } catch (ignored: Exception) {
                            }
                            //----------------------------------------------------------
                            // setCurrentFindocSosignB
                            //----------------------------------------------------------
                            val sosignb = postResponse.sosignb
                            // Stored in the same way as the QR value.
                            try {
                                (q.mapperClass as Class<*>).getDeclaredMethod(
                                    "setCurrentFindocSosignB",
                                    Int::class.javaPrimitiveType,
                                    String::class.java
                                )
                                    .invoke(q.mapper, i, sosignb)
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                    // Moves to the next record while not cancelled.
                    if (!isCancelled) {
                        ++i
                        continue
                    }
                    // A cancellation marks the question as 1007, and the mapper's database update
                    // below still runs.
                    result.setStatus(1007)
                }

                //==================================================================================
                // updateSendedFindocsToDB
                //==================================================================================
                try {
                    (q.mapperClass as Class<*>).getDeclaredMethod("updateSendedFindocsToDB")
                        .invoke(q.mapper)
                } catch (ignored: Exception) {
                }
                // updateSendedFindocsToDB runs once per question, after the loop, and its errors
                // are ignored.
                return result
            }
        }

        // Reached only when count is 0.
        return result
    }

    /**
     * Κατεβάζει σελίδα προς σελίδα τα δεδομένα ενός ερωτήματος και τα αποθηκεύει στη βάση
     * ή μέσω της κλάσης mapper του ερωτήματος.
     *
     * @param type Το κλειδί του ερωτήματος
     * @param a    Ζεύγη ονόματος/τιμής που προστίθενται ως παράμετροι στο αίτημα
     * @return Το αποτέλεσμα του συγχρονισμού του ερωτήματος
     */
    fun fetchQuestion(type: String, vararg a: String?): SyncResult {
        // Starts at 1000; any page or storage failure sets 1003 on it.
        val syncResult = SyncResult(1000, "")

        //==========================================================================================
        // apiVersion: 1 = αίτημα μέσω OkHttp ανά σελίδα, 2 = αίτημα μέσω DynamicApiService
        //==========================================================================================
        val apiVersion = ApiConfig.syncQuestions[type]!!.apiVersion

        // Shows this question's message in the dialog and hides the cancel button.
        publishProgress(*arrayOf(type))

        val c = activity
        var jsonObject: JSONObject? = null
        var jsonArray: JSONArray? = null
        // A flat name/value list, built from the arguments and the first extra parameters, that is
        // passed to customDownload.
        val queryParams: MutableList<String?> = ArrayList()
        var syncType = ""
        try {
            // A failed lookup leaves "", which is still sent as the syncType parameter.
            syncType = ApiConfig.syncQuestions[type]!!.type
        } catch (ignore: Exception) {
        }
        //==========================================================================================
        // url
        //==========================================================================================
        val requestUrl = ApiConfig.syncUrl
        var url: HttpUrl? = null

        try {
            url = requestUrl.toHttpUrl()
        } catch (ignored: IllegalArgumentException) {
        }
        // One builder is reused for every page and every retry, so any parameters added to it stay
        // for later requests.
        val urlBuilder = url!!.newBuilder()
        //==========================================================================================
        // questionVersion
        //==========================================================================================
        val questionVersion = ApiConfig.syncQuestions[type]!!.apiVersion
        // v1 questions carry the key, type, a placeholder page of 1 and the license in the query
        // string.
        if (questionVersion == 1) {
            urlBuilder.addQueryParameter("question", type)
            urlBuilder.addQueryParameter("syncType", syncType)
            urlBuilder.addQueryParameter("page", "1")
            urlBuilder.addQueryParameter("license", license)
        }
        //==========================================================================================
        // parameters
        //==========================================================================================
        if (a != null && a.size % 2 == 0) {
            // Arguments are read as name/value pairs, and an odd count ignores them all. For
            // example, ("trdr", "5", "active", "1") adds trdr=5&active=1.
            var index = 0
            while (index < a.size) {
                queryParams.add(a[index])
                queryParams.add(a[index + 1])

                urlBuilder.addQueryParameter(a[index]!!, a[index + 1]!!)

                index += 2
            }
        }
        //==========================================================================================
        // parseMapper
        //==========================================================================================
        var sm: Class<*>? = null
        // A mapper passed to the task is kept; otherwise a new one is built below.
        var o = mapper

        // An empty mapperClass means no mapper at all. A loading failure is ignored and leaves sm
        // null.
        if (ApiConfig.syncQuestions[type]!!.mapperClass != "") {
            try {
                sm =
                    Class.forName("com.erp.orders." + ApiConfig.syncQuestions[type]!!.mapperClass)

                if (o == null)
                    o = sm.getConstructor(Context::class.java)
                        .newInstance(c)
            } catch (ignore: Exception) {
            }
        } else {
            o = null
        }
        //==========================================================================================
        // Διαγραφή δεδομένων στην βάση
        //==========================================================================================
        if (clearDatabase) {
            // With clearDatabase, the question's table is emptied before the first page arrives.
            val database = OrdersDatabase.getInstance().awaitInstance()
            database.clearTable(ApiConfig.syncQuestions[type]!!.dbName)
            OrdersDatabase.getInstance().close()
        }
        //==========================================================================================
        // Λήψη των σελίδων
        //==========================================================================================
        var page = 0
        // Starts true so that at least one page is requested unless the task is already cancelled.
        var hasNext = true
        while (!isCancelled && hasNext) {
            // Incremented first, so the first request is page 1.
            page++
            // Μέχρι δύο προσπάθειες για κάθε σελίδα
            var i1 = 0
            // Each page gets at most two attempts; a success breaks out early with i1 still below
            // 2.
            while (!isCancelled && (i1 < 2)) {
                var exception: Boolean
                if (apiVersion == 1) {
                    val pageString = page.toString()
                    //--------------------------------------------------------------------------
                    // Αφαίρεση της προηγούμενης παραμέτρου page από το URL
                    //--------------------------------------------------------------------------
                    urlBuilder.removeAllQueryParameters("page")

                    // Any earlier page value is removed first, so exactly one page parameter is
                    // sent.
                    urlBuilder.addQueryParameter("page", pageString)
                    //--------------------------------------------------------------------------
                    // getExtraPostParams
                    //--------------------------------------------------------------------------
                    if (sm != null && o != null) {
                        try {
                            @Suppress("UNCHECKED_CAST")
                            val extraParams: List<String>? = sm.getDeclaredMethod(
                                "getExtraPostParams"
                            ).invoke(o) as List<String>?
                            if (extraParams != null) {
                                var size = extraParams.size % 2
                                if (size < 0) size += 2
                                // Only the first attempt of page 1 adds the pairs, so they appear
                                // once in both the URL and queryParams.
                                if (size == 0 && page == 1 && i1 == 0) {
                                    for (i2 in extraParams.indices step 2) {
                                        queryParams.add(extraParams[i2])
                                        queryParams.add(extraParams[i2 + 1])

                                        urlBuilder.addQueryParameter(
                                            extraParams[i2],
                                            extraParams[i2 + 1]
                                        )
                                    }
                                }
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                    // No method is set, so OkHttp sends a GET to the built URL.
                    val dataRequestBuilder = Request.Builder()
                    dataRequestBuilder.url(urlBuilder.build())
                    val dataRequest = dataRequestBuilder.build()

                    // Cleared so that the previous page's object cannot be taken for this
                    // attempt's result.
                    jsonObject = null
                    try {
                        val response = httpClient.newCall(dataRequest).execute()
                        response.use {
                            // Με κωδικό διαφορετικό από 200 η σελίδα θεωρείται αποτυχημένη
                            if (response.code == 200) {
                                // The body is read as a stream into a JSON tree by JsonTreeReader
                                // instead of being loaded as one string.
                                JsonReader(
                                    InputStreamReader(
                                        response.body!!.byteStream(),
                                        StandardCharsets.UTF_8
                                    )
                                ).use { reader ->
                                    jsonObject = JsonTreeReader.readObject(reader)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Network and parse errors count as a failed attempt.
                        jsonObject = null
                    }
                    val current = jsonObject
                    // The attempt succeeds only when the object has "success" set to true. For
                    // example, {"success":false} or a missing key triggers a retry.
                    exception = if (current == null) {
                        true
                    } else {
                        try {
                            current.getBoolean("success")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            false
                        }.not()
                    }
                } else {
                    var errorCount: Int

                    // v2 questions make one GET through DynamicApiService with the question key
                    // and a query map.
                    val apiService =
                        ApiClientFactory.getClient()
                            .create(DynamicApiService::class.java)
                    // Rebuilt on every attempt from the same argument pairs.
                    val queryMap = HashMap<String, String>()
                    if (a != null && a.size % 2 == 0) {
                        var i = 0
                        while (i < a.size) {
                            queryMap[a[i]!!] = a[i + 1]!!
                            i += 2
                        }
                    }

                    // Extra parameters are added in v2 on every attempt; NoSuchMethodException
                    // simply means the mapper has none.
                    if (sm != null && o != null) {
                        try {
                            val m = sm.getDeclaredMethod("getExtraPostParams")
                            @Suppress("UNCHECKED_CAST")
                            val extra: List<String>? = m.invoke(o) as List<String>?
                            if (extra != null && extra.size % 2 == 0) {
                                var i = 0
                                while (i < extra.size) {
                                    queryMap[extra[i]] = extra[i + 1]
                                    i += 2
                                }
                            }
                        } catch (e: NoSuchMethodException) {
                            // Ok: no extra params
                        } catch (e: IllegalAccessException) {
                            SentryLogcatAdapter.e("getQueryParams", "Error retrieving query parameters", e)
                        } catch (e: InvocationTargetException) {
                            SentryLogcatAdapter.e("getQueryParams", "Error retrieving query parameters", e)
                        }
                    }

                    try {
                        // A synchronous call carrying the license header.
                        val v2Response = apiService.executeGet(
                            type,
                            queryMap,
                            licenseHeaders(license)
                        ).execute()
                        // A non-2xx response counts as a failed attempt.
                        if (!v2Response.isSuccessful) {
                            errorCount = 1
                        } else {
                            // A null body throws inside the try and counts as a failed attempt.
                            val dataRequest =
                                v2Response.body()!!

                            dataRequest.use { resBody ->
                                val reader = JsonReader(
                                    InputStreamReader(
                                        resBody.byteStream(),
                                        StandardCharsets.UTF_8
                                    )
                                )
                                // v2 answers with a bare JSON array, read directly into jsonArray.
                                jsonArray = reader.use {
                                    JsonTreeReader.readArray(it)
                                }
                            }
                            errorCount = 0
                        }
                    } catch (e: Exception) {
                        jsonArray = null
                        errorCount = 1
                    }

                    exception = errorCount != 0
                }

                // A successful attempt leaves i1 below 2, which skips the failure handling below.
                if (!exception) break
                i1++
            }
            // Both attempts failed: the question becomes 1003 and the whole task is cancelled, so
            // doInBackground's later questions are skipped and onCancelled shows the
            // server-problem message.
            if (i1 == 2) {
                try {
                    syncResult.setStatus(1003)
                    finishCancelled(syncResult)
                } catch (ignored: Exception) {
                } finally {
                    // Cleared even if finishCancelled throws.
                    app.syncInProgress = false
                }
            }
            // Stops before storing anything when the task is cancelled, whether by the user or by
            // the failure above.
            if (isCancelled) break
            var noItems = 0
            try {
                // v1 takes the "data" array from the page object; v2 takes the whole array.
                val items: JSONArray? = if (apiVersion == 1) {
                    jsonObject!!.getJSONArray("data")
                } else {
                    jsonArray
                }
                // A missing array throws into the outer catch, which sets 1003 and leaves noItems
                // at 0, so paging stops.
                noItems = items!!.length()

                // Περίπτωση 1: τα δεδομένα αποθηκεύονται απευθείας στον πίνακα της βάσης
                if (TextUtils.isEmpty(
                        ApiConfig.syncQuestions[type]!!.dbName
                    ).not() && TextUtils.isEmpty(
                        ApiConfig.syncQuestions[type]!!.mapperClass
                    )
                ) {
                    // Case 1 opens the database for each page and closes it in finally, even when
                    // an insert throws.
                    val database = OrdersDatabase.getInstance().awaitInstance()
                    try {
                        // Each array element is inserted as one row into the question's table.
                        for (j in 0 until noItems) {
                            database.insertJsonRows(
                                items.getJSONObject(j),
                                ApiConfig.syncQuestions[type]!!.dbName
                            )
                        }
                    } finally {
                        OrdersDatabase.getInstance().close()
                    }
                    // Περίπτωση 2: τα δεδομένα αποθηκεύονται από την κλάση mapper
                } else if (!TextUtils.isEmpty(
                        ApiConfig.syncQuestions[type]!!.mapperClass
                    )
                ) {
                    // customDownload returns its own count, which replaces noItems for the paging
                    // decision. If sm is null or the call fails, the page is marked 1003 and
                    // noItems keeps the array length.
                    try {
                        noItems = sm!!.getDeclaredMethod(
                            "customDownload",
                            JSONArray::class.java,
                            List::class.java,
                            Int::class.javaPrimitiveType
                        )
                            .invoke(o, items, queryParams, page) as Int
                    } catch (e: Exception) {
                        SentryLogcatAdapter.e(
                            "SAVE_DATA",
                            e.message
                        )
                        syncResult.setStatus(1003)
                    }
                }
            } catch (e: Exception) {
                // Any storage or array error marks the question 1003 without stopping the paging
                // loop by itself.
                e.printStackTrace()
                syncResult.setStatus(1003)
            }

            // Συνεχίζουμε στην επόμενη σελίδα όσο η σελίδα είναι γεμάτη και δεν είναι cache
            hasNext = if (apiVersion == 2) {
                // v2 fetches all of its data in one request.
                false
            } else {
                // v1 asks for the next page only when the page is not flagged "cache" and is full.
                // With rowsPerPage 100, a page of 100 items fetches the next page and a page of 37
                // stops.
                !(jsonObject?.optBoolean("cache", false) ?: false) && noItems >= rowsPerPage
            }
        }
        // Only questions that finished without any page or storage failure add to the success
        // count.
        if (syncResult.status == 1000)
            correctCount++
        return syncResult
    }
}

/** Οι κεφαλίδες των κλήσεων του [DynamicApiService]: η άδεια της συσκευής. */
private fun licenseHeaders(license: String): Map<String, String> = Collections.singletonMap("license", license)

/**
 * Το προεπιλεγμένο callback όταν δεν δίνεται κάποιο: ενημερώνει τον χρήστη για το αποτέλεσμα της
 * λήψης ([send] = false) ή της αποστολής ([send] = true). Σε silent λειτουργία με toast.
 */
private class DefaultSyncCallback(val task: SyncTask, val silent: Boolean, val send: Boolean) : SyncInterface {
    // Called from onPostExecute, on the UI thread.
    override fun onAsyncSuccess(result: SyncResult) {
        val activity = task.activity
        // Silent send runs turn silent mode off again; get runs leave it as it is.
        if (send && silent) task.app.silentMode = false
        // Get runs report only status 1000; any other status shows nothing here.
        val message = if (!send) {
            if (result.status == 1000) "Η λήψη δεδομένων ολοκληρώθηκε επιτυχώς." else ""
        } else when (result.status) {
            // For 1007, the collected per-record failures are shown in a dialog, and a short
            // summary follows as a toast or snackbar.
            1007 -> {
                AlertDialog.Builder(android.view.ContextThemeWrapper(activity, R.style.CustomTheme))
                    .setTitle(R.string.errorMessages)
                    .setMessage(result.message)
                    .show()
                "Κάποια δεδομένα δεν εστάλησαν επιτυχώς"
            }
            // 1008 comes from doInBackground when no send question had records.
            1008 -> "Δεν υπάρχουν δεδομένα για αποστολή."
            else -> "Η αποστολή δεδομένων ολοκληρώθηκε επιτυχώς"
        }
        // An empty message ends the callback without showing anything.
        if (message == "") return
        // Silent runs use a toast prefixed with the automatic send or download label; other runs
        // use a snackbar.
        if (silent) DialogUtils.showToast(0, activity, (if (send) "Αυτόματη αποστολή:\n" else "Αυτόματη λήψη:\n") + message)
        else DialogUtils(activity).showSnackbarOnContent(1, message)
    }

    // Called from onCancelled after it has shown its own message for non-silent runs.
    override fun onAsyncCancel(result: SyncResult) {
        val activity = task.activity
        // Get runs ignore 1004 and 1005, and show the server-problem text for every other status,
        // including 1001.
        if (!send) {
            if (result.status == 1004 || result.status == 1005) return
            if (silent) DialogUtils.showToast(0, activity, "Αυτόματη λήψη:\nΠαρουσιάστηκε κάποιο πρόβλημα στην σύνδεση με τον server.")
            else DialogUtils(activity).showSnackbarOnContent(1, "Παρουσιάστηκε κάποιο πρόβλημα στην σύνδεση με τον server.")
        } else if (silent) {
            // Non-silent send runs skip this branch because onCancelled has already shown a
            // message. Silent send runs turn silent mode off and choose the text by status, as
            // onCancelled does.
            task.app.silentMode = false
            val message = when (result.status) {
                1000, 1004, 1005 -> ""
                1001 -> "Δεν υπάρχει σύνδεση στο ίντερνετ."
                else -> "Παρουσιάστηκε κάποιο πρόβλημα στην σύνδεση με τον server."
            }
            // Empty messages, for 1000, 1004 and 1005, show no toast.
            if (message != "") DialogUtils.showToast(1, activity, "Αυτόματη αποστολή:\n$message")
        }
    }
}

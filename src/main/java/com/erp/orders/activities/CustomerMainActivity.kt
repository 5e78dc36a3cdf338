/*
 * The main screen of the app: a ViewPager of CustomerListFragment pages fed by a
 * CustomerMainPresenter, a navigation drawer that opens other activities or starts sync work, and
 * a search menu that can load a document into the current page. onCreate checks permissions, then
 * builds the encrypted preferences, the SoactionController, the auth observers and the presenter
 * before it sets the layout. onResume checks permissions and the saved app-open flag again, then
 * re-inits the presenter, refreshes the pages and updates the menu. Child activities are started
 * with request codes 993 to 998, and onActivityResult branches on those codes after it has
 * scheduled a refresh and re-initialised the presenter. The two main-looper handlers in the
 * companion object are shared: closeSession clears uiHandler and customerClick clears mainHandler.
 */
package com.erp.orders.activities

import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.CalendarView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import app.net.MultiDelegate
import app.checks.CleanupTask
import com.erp.orders.OrdersApplication
import com.erp.orders.R
import com.erp.orders.controller.SettingsManager
import com.erp.orders.controller.SoactionCallback
import com.erp.orders.controller.SoactionController
import com.erp.orders.entity.Crm
import com.erp.orders.entity.SsccRow
import com.erp.orders.entity.WmsFindoc
import com.erp.orders.entity.WmsLine
import com.erp.orders.fragments.CustomerListFragment
import com.erp.orders.fragments.ListHost
import com.erp.orders.misc.ApiConfig
import com.erp.orders.misc.CameraConfigTask
import com.erp.orders.misc.DialogUtils
import com.erp.orders.misc.GpsLocator
import com.erp.orders.misc.OrdersHelper
import com.erp.orders.misc.SavedObjectsSupplier
import com.erp.orders.misc.WmsGeneralFunctions
import com.erp.orders.network.Egkatastasi
import com.erp.orders.network.SyncTask
import com.erp.orders.presenter.CustomerMainPresenter
import com.erp.orders.presenter.MenuUpdateConsumer
import com.erp.orders.presenter.ResourceCloser
import com.erp.orders.viewmodels.SalesmanAuthViewModel
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.viewpagerindicator.UnderlinePageIndicator
import com.erp.orders.dao.DaoCustomer
import database.OrdersDatabase
import app.dbloader.RuleSeriesLoader
import listener.DeferredTask
import app.task.TaskRunner
import java.util.Calendar
import java.util.concurrent.CompletableFuture
import java.util.stream.Collectors
import kotlin.system.exitProcess

class CustomerMainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener, ListHost, SoactionCallback {
    lateinit var viewPager: ViewPager
    lateinit var fab: FloatingActionButton
    lateinit var soactionController: SoactionController
    lateinit var navigationView: NavigationView
    /**
     * Becomes true when request 996 returns RESULT_OK, and is set back to false at the end of a
     * full onResume pass.
     */
    @JvmField var resultReceived: Boolean = false
    @JvmField var presenter: CustomerMainPresenter? = null
    @JvmField var progressDialog: AlertDialog? = null

    lateinit var app: OrdersApplication
    /**
     * When true, back press skips the exit dialog and the 996 result never opens RoutesActivity.
     */
    @JvmField var finishing: Boolean = false
    /**
     * The current page. It is passed to presenter.loadFindoc and used as an index into
     * presenter.selectedFlags in updateFabVisibility.
     */
    @JvmField var pageIndex: Int = 0
    /**
     * Starts at 0, so the first toggle in onOptionsItemSelected takes the else branch and sets 3.
     * Each later tap flips between 3 and 4097.
     */
    @JvmField var inputType: Int = 0
    @JvmField var previousPageIndex: Int = 0
    /**
     * Re-read from settings on each full onResume. Value 2 makes customerClick open a WMS document
     * instead of an action, and it makes onResume clear the saved CRM and bundle.
     */
    @JvmField var licenseType: Int = 0

    lateinit var searchEditText: EditText
    @JvmField var cameraTask: CameraConfigTask? = null
    /**
     * Set in onCreate, or to the day picked from the drawer, and passed to every presenter init,
     * so re-inits keep that start time.
     */
    @JvmField var startTimeMillis: Long = 0
    /**
     * Re-read on each full onResume; when true, onResume starts locationTracker updates.
     */
    @JvmField var hasGps: Boolean = false
    /**
     * Incremented once for each SSCC prompt that openWmsFindoc opens; the shown code only adds to
     * it.
     */
    @JvmField var sscc_count: Int = 0
    lateinit var authViewModel: SalesmanAuthViewModel
    @JvmField var messages: DialogUtils? = null
    lateinit var locationTracker: GpsLocator
    lateinit var toolbar: Toolbar
    lateinit var pageIndicator: UnderlinePageIndicator
    lateinit var searchMenuItem: MenuItem
    /**
     * Nullable because onCreateOptionsMenu may not have run yet. updateSoftKeyboard null-checks
     * it, while onOptionsItemSelected assumes the menu exists.
     */
    @JvmField var inputToggleItem: MenuItem? = null

    lateinit var submitItem: MenuItem

    lateinit var searchView: SearchView
    /**
     * Reset to 0 whenever a custom demo subdomain is saved from showSubdomainDialog.
     */
    @JvmField var retryCount: Int = 0
    /**
     * Maps each SSCC to the trimmed text typed for it, filled by saveSsccInput. A second entry for
     * the same SSCC replaces the first.
     */
    @JvmField val texts: HashMap<String?, String?> = HashMap<String?, String?>()
    @JvmField var lastResumeTime: Long = 0
    @JvmField val syncListener: SoactionLocationCallback = SoactionLocationCallback(this, 0)

    /**
     * Every branch, including unknown ids, falls through to closing the drawer and returning true.
     * Items that change local data (purchases, routes, receive, send) are refused with a snackbar
     * while app.inVisit is set. The flags value -999 tells startActivityWithFlags to leave the
     * intent flags alone.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            R.id.nav_salesman_logout -> OrdersHelper.showPendingSendDialog(this, authViewModel)
            R.id.nav_purchases -> {
                if (this.app.inVisit) {
                    showMessage(getString(R.string.cant_update_during_visit))
                } else {
                    startActivityWithFlags(this, LinActivity::class.java, null, -999)
                }
            }
            R.id.nav_soactions_list -> {
                // ActivityFindocsList picks its list from listType; this drawer uses 2000, 2001
                // and 2002 for its three list entries.
                val args = Bundle()
                args.putInt("listType", 2002)
                startActivityWithFlags(this, ActivityFindocsList::class.java, args, -999)
            }
            R.id.nav_restart -> {
                // NEW_TASK plus CLEAR_TASK starts a fresh instance as the only activity of a new
                // task. finish() then ends this instance too.
                startActivityWithFlags(this, CustomerMainActivity::class.java, null, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                finish()
            }
            R.id.nav_route_date -> {
                // The date listener only stores startTimeMillis. The OK button's
                // CustomerMainDialogClickListener (code 2) is what acts on the chosen day.
                val builder = AlertDialog.Builder(this)
                val dialogView = getLayoutInflater().inflate(R.layout.layout_calendar, null)
                val calendarView = dialogView.findViewById<CalendarView>(R.id.calendar)!!
                builder.setView(dialogView)
                builder.setTitle("Επιλέξτε Ημερομηνία")
                calendarView.setOnDateChangeListener { _, year, month, day ->
                    val picked = Calendar.getInstance()
                    // Calendar.set changes only year, month and day, so the current time of day is
                    // kept. Picking 3 March at 14:20 stores 3 March 14:20. CalendarView and
                    // Calendar both count months from 0, so month passes through unchanged.
                    picked.set(year, month, day)
                    startTimeMillis = picked.timeInMillis
                }
                builder.setPositiveButton(
                    "OK",
                    CustomerMainDialogClickListener(
                        this,
                        2
                    )
                )
                builder.setNegativeButton("Ακύρωση", null)
                builder.show()
            }
            R.id.nav_send_inventory -> {
                // Sends the order data and then also opens the WMS inventory
                OrdersHelper.sendOrderData(
                    this,
                    "0",
                    SettingsManager().getWhouseForm(),
                    "",
                    1,
                    null
                )
                startActivityWithFlags(this, ActivityWmsInventory::class.java, null, -999)
            }
            R.id.nav_wms_inventory -> startActivityWithFlags(this, ActivityWmsInventory::class.java, null, -999)
            R.id.nav_receipts_list -> {
                val args = Bundle()
                args.putBoolean("fromRoutes", false)
                args.putInt("listType", 2001)
                startActivityWithFlags(this, ActivityFindocsList::class.java, args, -999)
            }
            R.id.nav_routes -> {
                if (this.app.inVisit) {
                    showMessage(getString(R.string.cant_update_during_visit))
                } else {
                    startActivityWithFlags(this, RoutesActivity::class.java, null, -999)
                }
            }
            R.id.nav_sales_list -> {
                val args = Bundle()
                args.putInt("listType", 2000)
                startActivityWithFlags(this, ActivityFindocsList::class.java, args, -999)
            }
            R.id.nav_settings -> startActivityWithFlags(this, SettingsActivity::class.java, null, -999)
            R.id.nav_socarrier -> {
                // Lets the user pick the carrier; entry 0 of the list means none
                val presenter = this.presenter!!
                // The database is opened here and closed after the cursor is read, before the
                // dialog is built.
                val db = OrdersDatabase.getInstance().awaitInstance()
                val carriers = ArrayList<List<String?>>()
                val cursor = db.rawQuery("select socarrier, name from  socarrier")
                // Each row becomes a two-item list of [socarrier id, name]. A null cursor leaves
                // the list empty, so the dialog offers only the no-carrier entry.
                if (cursor != null) {
                    cursor.moveToFirst()
                    while (!cursor.isAfterLast) {
                        val carrier = ArrayList<String?>()
                        carrier.add(cursor.getString(cursor.getColumnIndex("socarrier")))
                        carrier.add(cursor.getString(cursor.getColumnIndex("name")))
                        carriers.add(carrier)
                        cursor.moveToNext()
                    }
                    cursor.close()
                }
                OrdersDatabase.getInstance().close()
                val socarrier = SettingsManager().getSocarrier()
                val context = presenter.parentActivity
                // The dialog uses the presenter's parentActivity as its context; when that is
                // null, no dialog appears.
                if (context != null) {
                    val adapter = ArrayAdapter<String?>(context, android.R.layout.select_dialog_singlechoice)
                    adapter.add(context.getString(R.string.no_carrier))
                    // The saved carrier's position is shifted by one because of the no-carrier
                    // entry. If the saved id equals carriers[1][0], checkedItem is 2; if nothing
                    // matches, entry 0 stays checked.
                    var checkedItem = 0
                    for (i in carriers.indices) {
                        adapter.add(carriers[i][1])
                        if (carriers[i][0] == socarrier) {
                            checkedItem = i + 1
                        }
                    }
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(R.string.select_carrier)
                    builder.setCancelable(false)
                    // Entry 0 clears the carrier, entry i + 1 saves carrier i.
                    val listener = DialogInterface.OnClickListener { dialog, which ->
                        SettingsManager().setSocarrier(if (which == 0) "" else carriers[which - 1][0])
                        dialog.dismiss()
                    }
                    builder.setSingleChoiceItems(adapter, checkedItem, listener)
                    builder.setNegativeButton(R.string.cancelCps, null)
                    builder.show()
                }
            }
            R.id.nav_receive_data -> {
                val app = this.app
                if (app.inVisit) {
                    showMessage(getString(R.string.cant_update_during_visit))
                } else {
                    presenter!!.loadAll(app)
                }
            }
            R.id.nav_send_data -> {
                if (this.app.inVisit) {
                    showMessage(getString(R.string.cant_update_during_visit))
                } else {
                    presenter!!.sendAll()
                }
            }
            R.id.nav_check_data -> {
                // Kept in progressDialog so that handleSyncResult method 7 can dismiss it when the
                // task reports back.
                val dialog = AlertDialog.Builder(this).create()
                progressDialog = dialog
                dialog.requestWindowFeature(1)
                dialog.setCanceledOnTouchOutside(false)
                val dialogView = View.inflate(this, R.layout.progress_dialog, null)
                dialog.setTitle(R.string.pleaseWait)
                dialog.setView(dialogView)
                dialog.show()
                dialogView.findViewById<TextView>(R.id.diagShowMessage)!!.setText(R.string.sending_email)
                val presenter = this.presenter!!
                val callback = MultiDelegate(presenter, 21)
                // The TaskRunner runs on its own thread, so this handler returns at once while the
                // dialog stays up.
                Thread(TaskRunner(25, presenter, callback, false)).start()
            }
            R.id.nav_wms_list -> {
                val args = Bundle()
                args.putInt("listType", 2100)
                startActivityWithFlags(this, ActivityWmsFindocList::class.java, args, -999)
            }
            R.id.nav_wms_transfer -> {
                val args = Bundle()
                args.putInt("listType", 2101)
                val startTransfer = Intent(this, ActivityWmsFindocList::class.java)
                startTransfer.putExtras(args)
                // Started for result 994, so onActivityResult loads the returned findocId into the
                // current page.
                startActivityForResult(startTransfer, 994)
            }
            R.id.nav_wms_transload -> {
                val args = Bundle()
                args.putInt("listType", 2102)
                startActivityWithFlags(this, ActivityWmsFindocList::class.java, args, -999)
            }
            else -> {}
        }
        (findViewById<View>(R.id.drawer_layout) as DrawerLayout).closeDrawers()
        return true
    }

    public override fun onStart() {
        super.onStart()
    }

    /**
     * Row click handler. It refuses while errors exist, reads trdr and branch from the row, and
     * looks up the customer. A found customer then goes through the CRM checks, the
     * JobsMainActivity bundle, the WMS license path, sodtype 11, or the normal action chooser, in
     * that order; an unknown customer gets a toast.
     */
    fun customerClick(view: View) {
        val errors = OrdersHelper.buildErrorSummary(this)
        if (!TextUtils.isEmpty(errors)) {
            val mErrTitle = getString(R.string.Errors_main)
            // The error text is shown through a DeferredTask posted to DialogUtils.mainHandler,
            // and the click is dropped.
            DialogUtils.mainHandler.post(
                DeferredTask(
                    this,
                    mErrTitle,
                    errors,
                    9
                )
            )
            return
        }
        // The clicked view is either a child of the row or, when it has no parent, the row itself.
        // Child 0 holds trdr and child 2 holds trdbranch, and a parent that is not a LinearLayout
        // makes the cast throw.
        var parent = view.getParent() as LinearLayout?
        if (parent == null) {
            parent = view as LinearLayout
        }
        val et0 = parent.getChildAt(0) as EditText
        val et2 = parent.getChildAt(2) as EditText

        var res0 = et0.getText().toString()
        var res2 = et2.getText().toString()
        // Empty fields become "0" so toInt succeeds. Any other non-numeric text still throws
        // NumberFormatException.
        if (res2 == "") {
            res2 = "0"
        }
        if (res0 == "") {
            res0 = "0"
        }

        val rules = DaoCustomer()
        val customer = rules.getCustomerById(res0.toInt(), res2.toInt())
        // A trdr of 1 or more counts as found; anything lower falls through to the not-found
        // toast.
        if (customer.getTrdr().getTrdr() >= 1) {
            if (this.app.inVisit) {
                showMessage(getString(R.string.cant_update_during_visit))
                return
            }
            // Each supplyAsync(...).join() runs on the common pool but blocks the UI thread until
            // it finishes. The first call maps the saved object through CustomerCrmMapper into a
            // Boolean.
            val crm = CompletableFuture.supplyAsync(
                SavedObjectsSupplier(
                    this,
                    1
                )
            )
                .thenApply(CustomerCrmMapper(customer, 0))
                .join()

            // When the check is true, the saved object is read again and handed to
            // CrmResultConsumer, and nothing else happens for this click.
            if (crm as Boolean) {
                CompletableFuture.supplyAsync(
                    SavedObjectsSupplier(
                        this,
                        1
                    )
                )
                    .thenAccept(CrmResultConsumer(this, 0))
                    .join()
                return
            }
            // The saved object is read a third time, cast to Crm?, and checked with isCrmComplete.
            val pel =
                OrdersHelper.isCrmComplete(
                    CompletableFuture.supplyAsync(
                        SavedObjectsSupplier(
                            this,
                            1
                        )
                    ).join() as Crm?
                )

            // loadBundle is called twice; both calls must return a bundle for JobsMainActivity to
            // open. The 995 result then triggers the online-send logic.
            if (pel && OrdersHelper.loadBundle(this) != null) {
                val jobsIntent = Intent(this, JobsMainActivity::class.java)
                jobsIntent.putExtras(OrdersHelper.loadBundle(this)!!)
                startActivityForResult(jobsIntent, 995)
                return
            }
            // Drops every pending mainHandler post, including a delayed online send that the 995
            // result branch may have scheduled.
            mainHandler.removeCallbacksAndMessages(null)
            // License 2 does not start an action. It stores a new WmsFindoc for the typed trdr and
            // branch on the controller's CRM and opens it as new.
            if (licenseType == 2) {
                val findoc = WmsFindoc()
                findoc.setTrdr(res0.toInt())
                findoc.setTrdbranch(res2.toInt())
                soactionController.getCrm().setWmsFindoc(findoc)
                openWmsFindoc(true)
                return
            }
            if (customer.getTrdr().getSodtype() == 11) {
                // Customers with sodtype 11 go straight to onItemClick with dialogChoice -2 and
                // skip the action chooser.
                onItemClick(view, -2)
                return
            }
            soactionController.initCustomer(res0.toInt(), res2.toInt())   // the action is saved with its customer
            soactionController.dialogChooseAndStartAction(view, 0)
            return
        }
        DialogUtils.showToast(0, this, "Ο πελάτης δεν βρέθηκε.")
    }

    override fun onDone() {}

    /**
     * Opens JobsMainActivity for the row's customer. flag is 2 by default; the customer-first-view
     * setting changes it to 6 for 1 and 7 for 2, so a setting of 2 sends flag 7. The result comes
     * back as request 995.
     */
    override fun onItemClick(view: View?, dialogChoice: Int) {
        var parent = view!!.getParent() as LinearLayout?
        if (parent == null) {
            parent = view as LinearLayout
        }
        val et0 = parent.getChildAt(0) as EditText
        var mode = 2
        val et2 = parent.getChildAt(2) as EditText

        var trdr = et0.getText().toString()
        var trdbranch = et2.getText().toString()

        // Waits for the database's deferred cleanup to finish and closes the database before the
        // next screen starts.
        OrdersDatabase.getInstance().awaitInstance().runDeferredCleanup().join()
        OrdersDatabase.getInstance().close()
        val b = Bundle(4)

        if (trdbranch == "") {
            trdbranch = "0"
        }

        if (trdr == "") {
            trdr = "0"
        }

        val custAfterSettings = SettingsManager().getCustomerFirstView()
        if (custAfterSettings == 1) {
            mode = 6
        } else if (custAfterSettings == 2) {
            mode = 7
        }

        b.putInt("flag", mode)
        b.putInt("dialogChoice", dialogChoice)
        b.putInt("trdbranch", trdbranch.toInt())
        b.putInt("trdr", trdr.toInt())
        val customer = Intent(this, JobsMainActivity::class.java)
        customer.putExtras(b)

        startActivityForResult(customer, 995)
    }

    override fun onCancel() {}

    /**
     * The list depends on the SDK level. Below TIRAMISU it adds storage write; from S up it adds
     * Bluetooth scan and connect. An API 32 device therefore needs five permissions, API 34 needs
     * four and API 30 needs three, and all of them must be granted for true.
     */
    fun hasRequiredPermissions(): Boolean {
        val required: ArrayList<String?> = ArrayList<String?>()
        val sdkInt = Build.VERSION.SDK_INT

        if (sdkInt < Build.VERSION_CODES.TIRAMISU) {
            required.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        required.add(Manifest.permission.READ_PHONE_STATE)
        required.add(Manifest.permission.ACCESS_FINE_LOCATION)

        if (sdkInt >= Build.VERSION_CODES.S) {
            required.add(Manifest.permission.BLUETOOTH_SCAN)
            required.add(Manifest.permission.BLUETOOTH_CONNECT)
        }

        return required.all {
            ContextCompat.checkSelfPermission(
                this,
                it!!
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * The presenter is created only once, but init runs on every call with the current
     * startTimeMillis. onCreate, onResume and onActivityResult all call this.
     */
    fun initPresenter() {
        if (presenter == null) {
            val newPresenter = CustomerMainPresenter()
            newPresenter.init(this, this, startTimeMillis)
            presenter = newPresenter
        } else {
            presenter!!.init(this, this, startTimeMillis)
        }
    }

    fun scheduleDelayedRefresh() {
        // Handler() binds to the calling thread's looper, which is the main thread from onCreate
        // and onActivityResult. CustomerMainRunnable code 0 runs 150 ms later.
        Handler().postDelayed(CustomerMainRunnable(this, 0), 150L)
    }

    fun getPageFragment(position: Int): CustomerListFragment? {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>". The
        // lookup returns null for pages not created yet, and the cast throws if the tag holds
        // another fragment type.
        return supportFragmentManager.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position) as CustomerListFragment?
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // These two steps run for every request code, including 993 from AuthActivity, which has
        // no branch of its own.
        scheduleDelayedRefresh()
        initPresenter()
        if (requestCode == 997) {
            refreshFragments()
        } else if (requestCode == 996 && resultCode == Activity.RESULT_OK) {
            resultReceived = true
            val startDownload = data != null && data.getBooleanExtra("startDownload", false)
            val startSend = data != null && data.getBooleanExtra("startSend", false)
            val db = OrdersDatabase.getInstance().awaitInstance()
            // The rule lookup blocks through join. ResourceCloser runs in whenComplete, so the
            // database is closed whether the lookup succeeds or fails.
            val shouldOpenRoutes = CompletableFuture.supplyAsync(RuleSeriesLoader(db, 1, "3"))
                .thenApply(ExtractorFunction(15))
                .whenComplete(ResourceCloser(db, 0)).join() as Boolean
            if (shouldOpenRoutes && !finishing) {
                val bundle = Bundle()
                bundle.putBoolean("startDownload", startDownload)
                startActivityWithFlags(this, RoutesActivity::class.java, bundle, -999)
            } else if (startDownload) {
                presenter!!.loadAll(app)
            } else if (startSend) {
                presenter!!.sendAll()
            } else {
                refreshFragments()
            }
        } else if (requestCode == 998) {
            if (resultCode == Activity.RESULT_OK) {
                finish()
                startActivity(Intent(this, javaClass))
            } else {
                SettingsManager().setAppIsOpen(false)
                finishAndRemoveTask()
                finish()
                exitProcess(0)
            }
        } else if (requestCode == 995) {
            val manager = SettingsManager()
            // Online mode needs the setting to be exactly the string "true", and no visit may be
            // in progress.
            if (manager.getOnline() == "true" && !this.app.inVisit) {
                val afterSeconds = manager.getSendOnlineAfterSeconds()
                // A delay of 0 starts the sendAll SyncTask at once on the thread pool. Otherwise
                // CustomerMainTask code 6 is posted on mainHandler after afterSeconds * 1000L
                // milliseconds, computed as a Long, so 30 gives 30000 ms. customerClick cancels
                // that pending post.
                if (afterSeconds == 0) {
                    SyncTask(
                        this,
                        "sendAll",
                        false,
                        true,
                        true,
                        null,
                        null
                    ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOfNulls<String>(0))
                } else {
                    val task = CustomerMainTask(
                        this,
                        6
                    )
                    mainHandler.postDelayed(
                        task,
                        afterSeconds * 1000L
                    )
                }
            }
        } else if (requestCode == 994) {
            if (data != null) {
                val docId = data.getStringExtra("findocId")
                // A missing or empty id becomes "0" before it is passed to loadFindoc for the
                // current page.
                val findocId = if (docId.isNullOrEmpty()) "0" else docId
                presenter!!.loadFindoc(pageIndex, findocId)
            }
        }
    }

    /**
     * When finishing is false, back press asks first; the exit button's
     * CustomerMainDialogClickListener (code 0) handles the exit, and Cancel just closes the
     * dialog.
     */
    override fun onBackPressed() {
        if (finishing) {
            SettingsManager().setAppIsOpen(false)
            super.onBackPressed()
        } else {
            val builder = AlertDialog.Builder(this)
            val mess = getString(R.string.exit_confirmation_q)
            builder.setTitle(mess)
            builder.setMessage(getString(R.string.exit_message))
            builder.setPositiveButton(
                getString(R.string.exit_from_authorized),
                CustomerMainDialogClickListener(
                    this,
                    0
                )
            )
            builder.setNegativeButton(
                getString(R.string.ee_Cancel_button),
                null
            )
            builder.show()
        }
    }

    /**
     * Without the required permissions nothing after super runs and no layout is set. onResume
     * then sends the user to SplashPermissionsActivity through request 998.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (hasRequiredPermissions()) {
            scheduleDelayedRefresh()
            // When the launcher reopens an app whose task already has other activities above its
            // root, this extra instance finishes and the existing task comes to the front.
            if (!this.isTaskRoot &&
                intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                Intent.ACTION_MAIN.equals(intent.action)
            ) {
                finish()
            } else {
                this.app = getApplicationContext() as OrdersApplication
                this.authViewModel =
                    ViewModelProvider(this).get(SalesmanAuthViewModel::class.java)

                // A failure is only logged; WmsGeneralFunctions.encryptedPrefs is left with
                // whatever value it had.
                try {
                    WmsGeneralFunctions.encryptedPrefs = EncryptedSharedPreferences.create(
                        "encrypted_prefs",
                        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                        this,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    )
                } catch (ex: Exception) {
                    io.sentry.android.core.SentryLogcatAdapter.e(
                        "ENCRYPTED_SHARED_PREF",
                        "Error while initializing EncryptedSharedPreferences: ",
                        ex
                    )
                }

                soactionController = SoactionController(this, this, 0)

                // The same observer class watches both LiveData streams, told apart by codes 0 and
                // 1.
                this.authViewModel.errorState.observe(this, CustomerLoginObserver(this, 0))
                this.authViewModel.loadingState.observe(this, CustomerLoginObserver(this, 1))

                // The start time is set before initPresenter because init reads it. setContentView
                // comes after, so the presenter is initialised before the views exist.
                startTimeMillis = Calendar.getInstance().timeInMillis
                initPresenter()
                setContentView(R.layout.activity_customer_main)

                this.toolbar = findViewById(R.id.toolbar)!!
                setSupportActionBar(toolbar)
                if (supportActionBar != null) {
                    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                }

                val format = OrdersHelper.dayMonthYearFormat
                // CleanupTask runs on the common pool, then CustomerMainTask code 7 runs, and join
                // makes onCreate wait for both.
                val cleanupFuture = CompletableFuture.runAsync(CleanupTask(4))
                cleanupFuture.thenRun(CustomerMainTask(this, 7)).join()
            }
        }
    }

    /**
     * The input toggle and submit items start hidden. The search query is cleared with submit=true
     * and the action view is collapsed, so each new menu starts from an empty search.
     */
    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_customer_main_actions, menu)

        inputToggleItem = menu.findItem(R.id.wms_edit)
        inputToggleItem!!.setVisible(false)
        submitItem = menu.findItem(R.id.action_submit)
        submitItem.setVisible(false)

        searchMenuItem = menu.findItem(R.id.action_search)
        searchView = searchMenuItem.getActionView() as SearchView
        searchView.setOnQueryTextListener(CustomerSearchListener(this))
        searchMenuItem.setOnActionExpandListener(SearchActionListener(this))
        searchView.setQuery(null, true)
        searchView.clearFocus()
        searchMenuItem.collapseActionView()
        return true
    }

    /**
     * Returns false for every item, including the two it handles.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == R.id.wms_edit) {
            // Toggles the search input between phone digits (3) and upper-case text (4097)
            if (inputType == 3) {
                // The new input type goes to the SearchView when it is expanded, and to
                // searchEditText otherwise.
                if (searchMenuItem.isActionViewExpanded()) {
                    searchView.setInputType(4097)
                } else {
                    searchEditText.setInputType(4097)
                }
                inputToggleItem!!.setIcon(R.drawable.ic_baseline_visibility_off_24)
                inputType = 4097
            } else {
                if (searchMenuItem.isActionViewExpanded()) {
                    searchView.setInputType(3)
                } else {
                    searchEditText.setInputType(3)
                }
                inputToggleItem!!.setIcon(R.drawable.ic_baseline_visibility_24)
                inputType = 3
            }
            inputToggleItem!!.setVisible(true)
        } else if (item.getItemId() == R.id.action_submit) {
            // Submit loads the typed query as a document id into the current page, then collapses
            // the search.
            val query = searchView.getQuery().toString()
            presenter!!.loadFindoc(pageIndex, query)
            searchMenuItem.collapseActionView()
        }
        return false
    }

    public override fun onPause() {
        super.onPause()
        val format = OrdersHelper.dayMonthYearFormat
        // The future is not joined, so onPause does not wait for the saved state to be read or
        // passed to CrmResultConsumer.
        CompletableFuture.supplyAsync(
            SavedObjectsSupplier(
                this,
                3
            )
        ).thenAccept(CrmResultConsumer(this, 1))
    }

    /**
     * Checks run in order: missing permissions start SplashPermissionsActivity (998), a closed app
     * starts AuthActivity (993), and app.skipResume skips the rest. Only when all pass does the
     * full refresh below run.
     */
    override fun onResume() {
        super.onResume()
        val format = OrdersHelper.dayMonthYearFormat
        // The saved app-open state is read synchronously and cast to Boolean before any branch is
        // chosen.
        val appIsOpen = CompletableFuture.supplyAsync(
            SavedObjectsSupplier(
                this,
                3
            )
        ).join() as Boolean

        if (!hasRequiredPermissions()) {
            val pinActivity = Intent(this, SplashPermissionsActivity::class.java)
            startActivityForResult(pinActivity, 998)
        } else if (!appIsOpen) {
            val authActivity = Intent(this, AuthActivity::class.java)
            startActivityForResult(authActivity, 993)
        } else if (!app.skipResume) {
            val settingsManager = SettingsManager()
            // A camera task is started only when a telnet camera IP is configured. Its results go
            // to the same CustomerSearchListener that the search view uses.
            if (!TextUtils.isEmpty(settingsManager.getTelnetCameraIp())) {
                this.cameraTask =
                    CameraConfigTask(CustomerSearchListener(this))
                cameraTask!!.execute(*arrayOfNulls<String>(0))
            }

            OrdersHelper.lockOrientationIfNeeded(this)
            initPresenter()
            refreshFragments()
            this.hasGps = settingsManager.isHasGpsInCustomers()
            this.licenseType = settingsManager.getLicenseType()
            if (this.hasGps) {
                // locationTracker is lateinit, so it must already be assigned when GPS is enabled.
                locationTracker.startUpdates(false)
            }

            if (this.licenseType == 2) {
                // With license 2, the saved CRM and bundle are cleared with null on each full
                // resume.
                OrdersHelper.saveCrm(this, null)
                OrdersHelper.saveBundleState(this, null)
            }

            val presenter = this.presenter
            if (presenter != null) {
                // With no parentActivity, an already-completed future takes the place of the menu
                // update, so CustomerMainTask code 2 still runs. Otherwise the rules are loaded,
                // passed to MenuUpdateConsumer and the database is closed, and join blocks until
                // then.
                val future: CompletableFuture<*> = if (presenter.parentActivity == null) {
                    CompletableFuture.completedFuture<Any?>(null)
                } else {
                    val db = OrdersDatabase.getInstance().awaitInstance()
                    CompletableFuture.supplyAsync(
                        RuleSeriesLoader(
                            db,
                            1,
                            "3"
                        )
                    )
                        .thenAccept(MenuUpdateConsumer(presenter))
                        .whenComplete(ResourceCloser(db, 1))
                }
                future.thenRun(CustomerMainTask(this, 2)).join()
            }

            val refreshTask = CustomerMainTask(this, 5)
            // Posted on uiHandler, so closeSession drops it if it has not run yet.
            uiHandler.post(refreshTask)
            val errors = OrdersHelper.buildErrorSummary(this)
            if (!TextUtils.isEmpty(errors)) {
                val mErrTitle = getString(R.string.Errors_main)
                DialogUtils.mainHandler.post(
                    DeferredTask(
                        this,
                        mErrTitle,
                        errors,
                        9
                    )
                )
            }

            resultReceived = false
        }
    }

    /**
     * Shows demo or production styling and sets ApiConfig's base URL. In demo mode, an empty
     * custom subdomain uses the devops host and the label "DevOps". A subdomain such as abc
     * becomes the first part of the host and is shown as the label. The three derived URLs are
     * rebuilt from the new base at the end, so syncUrl for abc is that base plus sync/.
     */
    fun updateHeaderForMode() {
        val toolbartitle = findViewById<TextView>(R.id.username_tv)!!
        val headerView = navigationView.getHeaderView(0)
        val demoServerTV = headerView.findViewById<TextView>(R.id.username_tv)!!
        val mainImage = headerView.findViewById<ImageView>(R.id.menu_header_img)!!
        val settingsManager = SettingsManager()
        if (settingsManager.getSyncMode() == "demo") {
            if (TextUtils.isEmpty(settingsManager.getCustomDemoSyncSubdomain())) {
                ApiConfig.adminBaseUrl = "https://devops.syncserver.example/"
            } else {
                ApiConfig.adminBaseUrl =
                    "https://" + settingsManager.getCustomDemoSyncSubdomain() + ".syncserver.example/"
            }
            headerView.setBackgroundColor(getResources().getColor(R.color.color_primary_dev))
            toolbar.setBackgroundColor(getResources().getColor(R.color.color_primary_dev))
            pageIndicator.setBackgroundColor(getResources().getColor(R.color.color_primary_dev))
            mainImage.setVisibility(View.GONE)
            demoServerTV.setVisibility(View.VISIBLE)
            toolbartitle.setVisibility(View.VISIBLE)
            val modeStr =
                if (TextUtils.isEmpty(settingsManager.getCustomDemoSyncSubdomain())) "DevOps" else settingsManager.getCustomDemoSyncSubdomain()
            demoServerTV.setText(modeStr)
            toolbartitle.setText(modeStr)
            // Only the demo label gets the long-click listener.
            demoServerTV.setOnLongClickListener(CustomerLongClickListener(this))
        } else {
            ApiConfig.adminBaseUrl = "https://admin.syncserver.example/"
            headerView.setBackgroundResource(R.drawable.nav_header_sn4)
            toolbar.setBackgroundColor(getResources().getColor(R.color.color_primary))
            pageIndicator.setBackgroundColor(getResources().getColor(R.color.color_primary))
            mainImage.setVisibility(View.VISIBLE)
            demoServerTV.setVisibility(View.GONE)
            toolbartitle.setVisibility(View.GONE)
        }
        ApiConfig.syncUrl = ApiConfig.adminBaseUrl + "sync/"
        ApiConfig.mtrlImagesUrl = ApiConfig.adminBaseUrl + "files/mtrlimages/"
        ApiConfig.versionsUrl = ApiConfig.adminBaseUrl + "files/versions/client/"
    }

    /**
     * method 5 restarts this screen in a new, cleared task, adding syncMessage "ok" only when
     * statusFlag is 1. Methods 6 and 9 show the message, 7 also dismisses the check-data progress
     * dialog, 8 opens Egkatastasi, and any other value is ignored.
     */
    fun handleSyncResult(method: Int, statusFlag: Int, message: String?) {
        when (method) {
            5 -> {
                if (statusFlag == 1) {
                    val intent = Intent(this, CustomerMainActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    val bundle = Bundle()
                    bundle.putString("syncMessage", "ok")
                    intent.putExtras(bundle)
                    startActivity(intent)
                    finish()
                } else {
                    val intent = Intent(this, CustomerMainActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                    finish()
                }
            }

            6, 9 -> showMessage(message)

            7 -> {
                showMessage(message)
                val dialog: Dialog? = progressDialog
                if (dialog != null && dialog.isShowing()) {
                    progressDialog!!.dismiss()
                }
            }

            8 -> startActivity(Intent(this, Egkatastasi::class.java))
            else -> {}
        }
    }

    /**
     * Three checks run in order on the document held by a new SoactionController's CRM: a picking
     * list with a line matching predicate 4 is refused, lines with expiry-date problems are listed
     * and refused, and a picking list in bin mode asks for each SSCC. Every other document opens
     * ActivityWms with newFindoc set to isNew.
     */
    fun openWmsFindoc(isNew: Boolean) {
        val bundle = Bundle(1)
        bundle.putBoolean("newFindoc", isNew)
        val findoc = SoactionController(this).getCrm().getWmsFindoc()
        if (findoc.getWmsLines().stream().anyMatch(FilterPredicate(4))
            && findoc.getListType() == "pickinglist"
        ) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Προβλημά Παραγγελίας")
            builder.setMessage(Html.fromHtml(
                "Η παραγγελία δεν μπορεί να εκτελεστεί. Σκανάρετε όλα τα SSCC και προσπαθήστε ξανά",
                0
            ))
            builder.setPositiveButton("OK", null)
            builder.show()
            return
        }

        // Lines pass predicate 1, are mapped by CustomerCrmMapper, then pass predicates 2 and 3;
        // ResultConsumer writes each remaining item into the HTML list.
        val expiredItemsList = findoc.getWmsLines().stream()
            .filter(FilterPredicate(1)).map(
                CustomerCrmMapper(this, 1)
            ).filter(FilterPredicate(2)).filter(
                FilterPredicate(
                    3
                )
            ).collect(Collectors.toList())
        if (!expiredItemsList.isEmpty()) {
            val errorMsg = StringBuilder("Βρέθηκαν ημερομηνίες λήξης για τα παρακάτω είδη, ενώ δεν έχει οριστεί ccccbtrackexpdate:<br/><ul>")
            expiredItemsList.forEach(ResultConsumer(errorMsg, 1))

            val problemMsg = errorMsg.append("</ul>").toString()
            val builder2 = AlertDialog.Builder(this)
            builder2.setTitle("Προβλημά Παραγγελίας")
            builder2.setMessage(Html.fromHtml(problemMsg, 0))
            builder2.setPositiveButton("OK", null)
            builder2.show()
            return
        }

        if (findoc.getListType() == "pickinglist") {
            if (SettingsManager().isBinMode()) {
                val ssccRowHashSet = findoc.getWmsLines()
                // The set removes duplicate container rows only as far as SsccRow's equals and
                // hashCode treat them as equal.
                val uniqueSsccRows = HashSet<SsccRow>()
                for (line in ssccRowHashSet) {
                    val row = SsccRow()
                    row.setSscc((line as WmsLine).getCurrentContainer())
                    row.setMtrplace(line.getContainerPlace())
                    row.setContainerType(line.getContainerType())
                    row.setIsBin(line.isBin())
                    uniqueSsccRows.add(row)
                }
                for (finalRow in uniqueSsccRows) {
                    // Rows with an empty SSCC get no prompt. If every row is empty, this branch
                    // shows nothing and does not start ActivityWms.
                    if (!TextUtils.isEmpty(finalRow.getSscc())) {
                        sscc_count++
                        val builder = AlertDialog.Builder(this)
                        builder.setPositiveButton("Υποβολή", null)
                        builder.setNegativeButton("Παράλειψη", null)
                        val mtrplace = finalRow.getMtrplace()
                        builder.setTitle(finalRow.getContainerType() + " --> " + mtrplace + " | SSCC: " + finalRow.getSscc())

                        builder.setCancelable(false)
                        builder.setOnDismissListener(FindocDismissListener(this, findoc, isNew))
                        val et = EditText(this)
                        builder.setView(et)
                        et.setSelectAllOnFocus(true)
                        et.setFocusable(true)
                        et.requestFocus()

                        if (!finalRow.isBin()) {
                            val warning =
                                ContextCompat.getDrawable(this, android.R.drawable.ic_dialog_alert)
                            if (warning != null) {
                                DrawableCompat.setTint(
                                    warning,
                                    ContextCompat.getColor(this, android.R.color.holo_red_dark)
                                )
                                warning.setBounds(
                                    0,
                                    0,
                                    warning.getIntrinsicWidth(),
                                    warning.getIntrinsicHeight()
                                )
                            }

                            // Three spaces come first and the warning icon replaces the first one;
                            // a fourth space makes the length 4, so the text starts at index 4.
                            // The 10-character warning brings the length to 14, so the colour,
                            // bold and 20dp spans cover 4 to 14.
                            val dialogMessage = SpannableStringBuilder()
                            dialogMessage.append("   ")
                            dialogMessage.setSpan(
                                ImageSpan(warning!!),
                                0,
                                1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            dialogMessage.append(" ")

                            dialogMessage.append("ΧΩΡΙΣ BIN!")
                            dialogMessage.setSpan(
                                ForegroundColorSpan(-0x10000),
                                4,
                                dialogMessage.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            dialogMessage.setSpan(
                                StyleSpan(Typeface.BOLD),
                                4,
                                dialogMessage.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            dialogMessage.setSpan(
                                AbsoluteSizeSpan(20, true),
                                4,
                                dialogMessage.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            builder.setMessage(dialogMessage)
                        }

                        // getButton returns the buttons only after show(). Putting click listeners
                        // on them directly replaces AlertDialog's automatic dismiss, so each
                        // dialog stays open until DialogClickListener or EnterKeyListener acts on
                        // it.
                        val dialog = builder.create()
                        dialog.show()
                        et.setOnKeyListener(
                            EnterKeyListener(
                                this,
                                et,
                                dialog,
                                finalRow,
                                1
                            )
                        )
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                            DialogClickListener(
                                this,
                                et,
                                finalRow,
                                dialog,
                                0
                            )
                        )
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(
                            DialogClickListener(
                                this,
                                et,
                                finalRow,
                                dialog,
                                1
                            )
                        )
                    }
                }
            } else {
                startActivityWithFlags(this, ActivityWms::class.java, bundle, 537001984)
            }
        } else {
            startActivityWithFlags(this, ActivityWms::class.java, bundle, 537001984)
        }
    }

    /**
     * Only child indices 0 up to the pager's current child count are looked up as positions, and
     * positions without a created fragment are skipped.
     */
    fun refreshFragments() {
        for (i in 0..<viewPager.getChildCount()) {
            val fragment = getPageFragment(i)
            if (fragment != null) {
                fragment.refreshList()
            }
        }
    }

    /**
     * If the page's fragment does not exist yet, the future is not delivered.
     */
    fun passFutureToPage(future: CompletableFuture<*>?, page: Int, append: Boolean) {
        val fragment = getPageFragment(page)
        if (fragment != null) {
            fragment.populateList(future, append)
        }
    }

    fun showMessage(message: String?) {
        val rootView = findViewById<View?>(R.id.main_content)
        DialogUtils.showSnackbar(rootView, message, 0)
    }

    /**
     * -999 leaves the intent's flags untouched. Any other value replaces them all through
     * setFlags, and null extras are skipped.
     */
    fun startActivityWithFlags(context: Context?, target: Class<*>?, extras: Bundle?, flags: Int) {
        val intent = Intent(context, target)
        if (extras != null) {
            intent.putExtras(extras)
        }
        if (flags != -999) {
            intent.setFlags(flags)
        }
        startActivity(intent)
    }

    fun saveSsccInput(text: EditText, row: SsccRow) {
        val input = text.getText().toString().trim()
        texts.put(row.getSscc(), input)
    }

    /**
     * Boolean.valueOf gives true only for the text "true" in any case, so a null or other setting
     * hides the keyboard. The follow-up task runs 10 ms later on uiHandler, and the method returns
     * true only when the keyboard is forced visible.
     */
    fun updateSoftKeyboard(): Boolean {
        val presenter = this.presenter
        val handler = uiHandler
        if (presenter != null && java.lang.Boolean.valueOf(SettingsManager().getAlwaysShowCustomerKeyboard())) {
            if (inputToggleItem != null) {
                inputToggleItem!!.setVisible(true)
            }
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            if (this.presenter != null && java.lang.Boolean.valueOf(SettingsManager().getAlwaysShowCustomerKeyboard())) {
                handler.postDelayed(CustomerMainTask(this, 1), 10L)
            }
            return true
        }
        if (inputToggleItem != null) {
            inputToggleItem!!.setVisible(false)
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        handler.postDelayed(CustomerMainRunnable(this, 2), 10L)
        return false
    }

    /** The screen goes to the background: its pending uiHandler posts are dropped; mainHandler posts still run. */
    fun closeSession() {
        uiHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Hides the FAB unless the current page's flag is set. With three screen queries, the first
     * call creates [false, false, false], so the FAB stays hidden. Any exception, such as a null
     * presenter or a pageIndex past the array, is swallowed and leaves the FAB unchanged.
     */
    fun updateFabVisibility() {
        try {
            val button = fab
            val presenter = this.presenter!!
            val page = pageIndex
            val flags = presenter.selectedFlags
            // The per-page flags are created lazily, one per page
            if (flags == null || flags.isEmpty()) {
                presenter.selectedFlags = BooleanArray(presenter.screenQueries.size)
                val newFlags = presenter.selectedFlags
                for (i in newFlags.indices) {
                    newFlags[i] = false
                }
            }
            button.setVisibility(if (!presenter.selectedFlags[page]) View.GONE else View.VISIBLE)
        } catch (e: Exception) {
        }
    }

    /**
     * Both handlers use the main looper but are separate objects, so clearing one leaves the
     * other's posts in place.
     */
    companion object {
        @JvmField
        val mainHandler: Handler = Handler(Looper.getMainLooper())

        @JvmField
        val uiHandler: Handler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun showSubdomainDialog(activity: CustomerMainActivity) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("Εισάγετε custom subdomain")
            val textInputLayout = TextInputLayout(activity, null)
            textInputLayout.setSuffixText(".syncserver.example")
            textInputLayout.setSuffixTextAppearance(R.style.login_inputlayout_horiz)

            val p = LinearLayout.LayoutParams(-2, -1)
            p.setMargins(
                12, 12, 12, 12
            )
            textInputLayout.setLayoutParams(p)
            textInputLayout.setGravity(17)

            val textInput = TextInputEditText(textInputLayout.getContext(), null)
            textInput.setLines(1)
            textInput.setMaxLines(1)
            textInput.setGravity(8388629)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            p.setMargins(
                12, 12, 12, 12
            )
            textInput.setLayoutParams(params)
            // The text size is taken in pixels from a dimension resource and applied in pixels, so
            // it follows that resource.
            val textSize = activity.getResources()
                .getDimensionPixelSize(R.dimen.abc_search_view_text_min_width)
            textInput.setTextSize(0, textSize.toFloat())
            textInputLayout.addView(textInput)

            builder.setView(textInputLayout)

            builder.setPositiveButton(
                "OK",
                DialogInterface.OnClickListener { _, _ ->
                    val settingsManager = SettingsManager()
                    settingsManager.setCustomDemoSyncSubdomain(textInput.text.toString())
                    // The custom subdomain is a demo host, so the app goes to demo mode on it.
                    activity.retryCount = 0
                    settingsManager.setSyncMode("demo")
                    // Called after the settings are written, so the header and ApiConfig URLs are
                    // rebuilt from the new subdomain at once.
                    activity.updateHeaderForMode()
                }
            )
            builder.setNegativeButton(
                "Cancel",
                null
            )
            builder.show()
        }
    }
}

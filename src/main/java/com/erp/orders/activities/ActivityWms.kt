/*
 * Drives one warehouse picking or scanning session for a single document. onCreate builds the view
 * bindings, reads the settings and either starts a new document or rebuilds a saved one, including
 * its scan history. Scans arrive through handleBarcodeScan, which resolves materials and hands
 * them to addMtrlToLines. From there a scan is added straight to a line or routed through the lot
 * picker or the line-edit dialog. The document object on controller.crm.wmsFindoc is shared by
 * every step and must be set before the activity starts. Completion runs completeLines, then
 * submitFindoc or submitGroupedFindocs, then sendTpdMessage and/or uploadFindoc.
 */
package com.erp.orders.activities

import com.erp.orders.databinding.ToolbarBinding
import androidx.viewbinding.ViewBindings
import androidx.appcompat.app.AlertDialog
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.ActivityWmsBinding
import androidx.appcompat.app.ActionBarDrawerToggle
import app.db.WmsQueries
import app.sales.SaleRepository
import com.erp.orders.dao.DaoSale
import com.erp.orders.misc.DeviceIdProvider
import com.erp.orders.misc.DialogUtils
import com.erp.orders.misc.MyDialog
import com.erp.orders.misc.MyFormatter
import com.erp.orders.misc.OrdersHelper
import com.erp.orders.misc.WmsGeneralFunctions
import com.erp.orders.network.SyncTask
import com.erp.orders.controller.RouterResponseUtils
import com.google.gson.stream.JsonWriter
import database.OrdersDatabase
import com.erp.orders.R
import com.erp.orders.controller.SettingsManager
import com.erp.orders.controller.SoactionController
import com.erp.orders.controller.post.WmsController
import com.erp.orders.entity.BarcodeRule
import com.erp.orders.entity.Mtrl
import com.erp.orders.entity.Mtrlot
import com.erp.orders.entity.Mtrplace
import com.erp.orders.entity.OrderSeries
import com.erp.orders.entity.SaleMtrlines
import com.erp.orders.entity.SymbolConf
import com.erp.orders.entity.Tpd
import com.erp.orders.entity.Whouse
import com.erp.orders.entity.WmsFindoc
import com.erp.orders.entity.WmsLine
import com.erp.orders.misc.CameraConfigTask
import com.erp.orders.misc.SocketWriteThread
import com.erp.orders.misc.Constants
import com.erp.orders.network.TpdSendTask
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import databinding.AppBarWmsBinding
import databinding.ContentWmsBinding
import java.io.StringWriter
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.CompletableFuture
import java.util.function.Predicate
import java.util.stream.Collectors
import com.erp.orders.misc.WmsLineMatcher
import app.orders.ui.ActionClickListener
import app.orders.ui.ActionClickListener2
import app.orders.ui.MenuListAdapter
import app.orders.ui.OrderClickListener
import com.erp.orders.adapters.WmsListRecyclerViewAdapter
import app.orders.ui.QuantityWatcher
import com.erp.orders.adapters.WmsTotalBarcodeAdapter

/**
 * The activity locks itself to portrait in onCreate, onResume and onConfigurationChanged, which is
 * why the orientation lint check is suppressed.
 */
@SuppressLint("SourceLockedOrientationActivity")
class ActivityWms : AppCompatActivity() {
    @JvmField var searchMenuItem: MenuItem? = null
    @JvmField var saveMenuItem: MenuItem? = null
    @JvmField var completeMenuItem: MenuItem? = null
    @JvmField var skipMenuItem: MenuItem? = null
    @JvmField var inputTypeMenuItem: MenuItem? = null
    /**
     * Accumulates one "(x_mtrl.mtrl = N [and x_mtrl.mtrlot = L]) or " clause per rebuilt line of a
     * saved document. loadMtrlsByCode strips the trailing " or " before using it as an extra
     * search filter.
     */
    @JvmField var sqlFilter: StringBuilder? = StringBuilder()
    @JvmField var binding: ActivityWmsBinding? = null
    @JvmField var mainBinding: AppBarWmsBinding? = null
    @JvmField var contentBinding: ContentWmsBinding? = null
    /**
     * Assigned in onCreate before any line is built; buildSaleMtrline and showLineEditDialog use
     * it to derive the second-unit quantity.
     */
    lateinit var quantityFormatter: MyFormatter
    /**
     * Read from the "fromSales" intent extra (default false); when true, the save menu entry is
     * hidden.
     */
    @JvmField var fromSales = false
    /**
     * Set when the "numericKeyb" setting is the text "true"; it switches the lot-code field in the
     * edit dialog to a phone keypad.
     */
    @JvmField var numericKeyboard = false
    @JvmField var licenseType = 0
    @JvmField var barcodeInput: EditText? = null
    @JvmField var scanHandler: WmsTotalBarcodeAdapter? = null
    @JvmField var scanPending = false
    @JvmField var editPending = false
    @JvmField var focusUnitFirst = false
    @JvmField var focusCaseFirst = false
    @JvmField var focusMasterCaseFirst = false
    /**
     * Holds 0 for the vertical list screen, otherwise 1 or 2. onCreate forces 2 for picking lists,
     * and addMtrlToLines then restricts scans to the line on screen.
     */
    @JvmField var wmsScreenType = DEFAULT_STATE
    /**
     * True only when a telnet camera IP is configured; it gates symbolConfigTask, so that task is
     * non-null exactly when this flag is set.
     */
    @JvmField var cameraEnabled = false
    @JvmField var playCustomSound = false
    @JvmField var salesmanId = 0
    /**
     * The mirror value of the first unfinished line whose place has a mirror; when non-zero,
     * onCreate asks for the mirror with a dialog.
     */
    @JvmField var mirrorMtrplace = 0
    @JvmField var windowFocused = false
    /**
     * Place code of the line that was current just before scrollToLine moved away from it.
     */
    @JvmField var lastMtrPlaceCode: String? = null
    /**
     * Set by the skip menu entry so that the next scrollToLine moves without asking for a
     * container place; reset once a scroll target falls outside the list.
     */
    @JvmField var skipPending = false
    /**
     * Rebuilt on every showLineEditDialog call, so it always refers to the dialog opened most
     * recently; buildSearchText reads its inputs.
     */
    @JvmField var lineEditViews: LineEditViews? = null
    @JvmField var lineAdapter: WmsListRecyclerViewAdapter? = null
    @JvmField var lineSelector: MenuListAdapter? = null
    @JvmField var controller: SoactionController? = null
    @JvmField var symbolConfigTask: CameraConfigTask? = null

    /**
     * Startup runs in a fixed order. Views are bound first, then settings, customer and screen
     * type are read, then the document is created or rebuilt. After that come warehouse selection,
     * list setup and the optional mirror prompt. Finally the "ON_TRDR" script runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated by hand and split into app-bar and content bindings; every lookup
        // goes through findRequiredView.
        val root = layoutInflater.inflate(R.layout.activity_wms, null, false)
        // Bind the layout; a missing view fails the same way the generated binding does
        val appBarView = findRequiredView(root, R.id.activity_wms_appbar)
        val previousButton = findRequiredView(appBarView, R.id.btWmsLineNext) as ImageButton
        val nextButton = findRequiredView(appBarView, R.id.btWmsLinePrevious) as ImageButton
        val barcodeText = findRequiredView(appBarView, R.id.etOnlyForKeyboard) as EditText
        val toolbarBinding = ToolbarBinding.bind(findRequiredView(appBarView, R.id.include))
        val progressIndicator = findRequiredView(appBarView, R.id.progressBar) as LinearProgressIndicator
        val recyclerView = findRequiredView(appBarView, R.id.recyclerView) as RecyclerView
        val progressText = findRequiredView(appBarView, R.id.tvProgressNum) as TextView
        val totalsText = findRequiredView(appBarView, R.id.tvProgressQty) as TextView
        // Packs the eight app-bar views into their binding in the order its constructor expects.
        val appBar = AppBarWmsBinding(
            previousButton, nextButton, barcodeText, toolbarBinding, progressIndicator,
            recyclerView, progressText, totalsText
        )
        val contentView = findRequiredView(root, R.id.drawer)
        val primaryButton = findRequiredView(contentView, R.id.btWmsDeleteFindoc) as Button
        val secondaryButton = findRequiredView(contentView, R.id.bt_00ca) as Button
        val tertiaryButton = findRequiredView(contentView, R.id.tertiaryButton) as Button
        val commentsInput = findRequiredView(contentView, R.id.etFindocComments) as EditText
        val containerNumberInput = findRequiredView(contentView, R.id.etWmsContainerNum) as EditText
        val caseIcon = findRequiredView(contentView, R.id.caseIcon) as ImageView
        val masterCaseIcon = findRequiredView(contentView, R.id.masterCaseIcon) as ImageView
        val piecesIcon = findRequiredView(contentView, R.id.piecesIcon) as ImageView
        // These lookups keep no reference, but they still fail fast with a NullPointerException
        // when the layout lacks one of these ids.
        findRequiredView(contentView, R.id.view_02d0)
        findRequiredView(contentView, R.id.view_02e9)
        findRequiredView(contentView, R.id.view_02eb)
        findRequiredView(contentView, R.id.view_02f1)
        findRequiredView(contentView, R.id.view_02f8)
        findRequiredView(contentView, R.id.view_02fc)
        val packagingTotalsLayout = findRequiredView(contentView, R.id.packagingTotalsLayout) as LinearLayout
        val seriesSpinner = findRequiredView(contentView, R.id.spWmsSeries) as Spinner
        val whouseSpinner = findRequiredView(contentView, R.id.spWmsWhouse1) as Spinner
        val targetWhouseSpinner = findRequiredView(contentView, R.id.spWmsWhouse2) as Spinner
        val manualQtySwitch = findRequiredView(contentView, R.id.swAlwaysOpenQtyDialog) as SwitchMaterial
        findRequiredView(contentView, R.id.view_04ca)
        findRequiredView(contentView, R.id.view_04d5)
        val caseCountText = findRequiredView(contentView, R.id.tvProdMtrlName) as TextView
        findRequiredView(contentView, R.id.view_0536)
        val masterCaseCountText = findRequiredView(contentView, R.id.tvWhouse1Text) as TextView
        val pieceCountText = findRequiredView(contentView, R.id.tvWhouse2Text) as TextView
        val extraText = findRequiredView(contentView, R.id.tvWmsBranchCode) as TextView
        val linkText = findRequiredView(contentView, R.id.tvWmsCustomerCode) as TextView
        val whouseLabel = findRequiredView(contentView, R.id.tvWmsCustomerName) as TextView
        val targetWhouseLabel = findRequiredView(contentView, R.id.tvWmsFincodeWord) as TextView
        val branchCodeText = findRequiredView(contentView, R.id.tvWmsSeriesWord) as TextView
        val branchNameText = findRequiredView(contentView, R.id.tvWmsTotalPickedQty) as TextView
        val customerCodeText = findRequiredView(contentView, R.id.customerCodeText) as TextView
        val customerNameText = findRequiredView(contentView, R.id.customerNameText_05cd) as TextView
        val fincodeText = findRequiredView(contentView, R.id.fincodeText) as TextView
        val fincodeLabel = findRequiredView(contentView, R.id.fincodeLabel) as TextView
        val seriesLabel = findRequiredView(contentView, R.id.seriesLabel_05eb) as TextView
        val totalQtyText = findRequiredView(contentView, R.id.totalQtyText) as TextView
        // The content binding takes its 28 views positionally, so the argument order must match
        // its constructor.
        val content = ContentWmsBinding(
            primaryButton, secondaryButton, tertiaryButton, commentsInput, containerNumberInput,
            caseIcon, masterCaseIcon, piecesIcon, packagingTotalsLayout, seriesSpinner, whouseSpinner,
            targetWhouseSpinner, manualQtySwitch, caseCountText, masterCaseCountText, pieceCountText,
            extraText, linkText, whouseLabel, targetWhouseLabel, branchCodeText, branchNameText,
            customerCodeText, customerNameText, fincodeText, fincodeLabel, seriesLabel, totalQtyText
        )
        // The layout root is itself the DrawerLayout; it is passed both as the binding root and as
        // the drawer.
        val drawer = root as DrawerLayout
        binding = ActivityWmsBinding(drawer, appBar, content, drawer)
        mainBinding = appBar
        contentBinding = content
        setContentView(drawer)
        // The toolbar must be set as action bar before ActionBarDrawerToggle is built from it
        // below.
        setSupportActionBar(mainBinding!!.toolbarBinding.toolbar)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Missing extras leave newFindoc at true and fromSales at false, so an intent without
        // extras starts a fresh document.
        fromSales = false
        var newFindoc = true
        if (intent.extras != null) {
            newFindoc = intent.extras!!.getBoolean("newFindoc", true)
            fromSales = intent.extras!!.getBoolean("fromSales", false)
        }
        mirrorMtrplace = 0
        val settings = SettingsManager()
        // An empty or null IP keeps the camera path off; with an IP set, the configuration task
        // starts immediately with a WmsScanCallback.
        cameraEnabled = !TextUtils.isEmpty(settings.telnetCameraIp)
        if (cameraEnabled) {
            val listener = WmsScanCallback(this)
            symbolConfigTask = CameraConfigTask(listener)
            symbolConfigTask!!.execute()
        }
        // At most one of these three flags can be true, since each compares the same setting with
        // a different value; if none matches, the edit dialog falls back to its own default focus.
        focusUnitFirst = settings.qtyFocusOnNewItem == "UNIT"
        focusCaseFirst = settings.qtyFocusOnNewItem == "CASE"
        focusMasterCaseFirst = settings.qtyFocusOnNewItem == "MASTER_CASE"
        numericKeyboard = settings.numericKeyb == "true"
        val showCode = settings.isWmsShowLineMtrlCode
        licenseType = settings.licenseType
        playCustomSound = settings.isPlayCustomSoundOnWmsScan
        salesmanId = settings.salesman
        val toggle = ActionBarDrawerToggle(
            this,
            binding!!.drawerLayout,
            mainBinding!!.toolbarBinding.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        binding!!.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        quantityFormatter = MyFormatter()
        // The controller's crm.wmsFindoc is dereferenced right away, so the caller must have
        // placed a document there before the activity starts, even for a new document.
        controller = SoactionController(this)
        controller!!.initCustomer(
            controller!!.crm!!.wmsFindoc!!.trdr,
            controller!!.crm!!.wmsFindoc!!.trdbranch
        )
        var type = controller!!.crm!!.wmsFindoc!!.itemwmsScreenType
        // Only -1 to 2 are accepted, and anything else counts as -1, meaning "use the setting".
        // For example, a stored 5 becomes -1, so wmsScreenType comes from settings.wmsScreenType.
        if (type < -1 || type > 2) type = -1
        wmsScreenType = if (type == -1) settings.wmsScreenType else type
        // Picking lists always use screen type 2, whatever the document or the settings say.
        if (WmsGeneralFunctions.isPickingList(controller!!.crm!!.wmsFindoc!!)) {
            wmsScreenType = 2
        }
        // The previous and next buttons only make sense in the one-line-at-a-time layout, so they
        // are hidden on the default list screen.
        mainBinding!!.nextButton.visibility = if (wmsScreenType == DEFAULT_STATE) View.GONE else View.VISIBLE
        mainBinding!!.previousButton.visibility = if (wmsScreenType == DEFAULT_STATE) View.GONE else View.VISIBLE
        contentBinding!!.customerNameText.text = controller!!.customer!!.trdr!!.name
        contentBinding!!.customerCodeText.text = controller!!.customer!!.trdr!!.code
        // A branch id of 0 or less means no branch; its code and name views are hidden.
        if (controller!!.customer!!.trdbranch!!.trdbranch > 0) {
            contentBinding!!.branchNameText.text = controller!!.customer!!.trdbranch!!.name
            contentBinding!!.branchCodeText.text = controller!!.customer!!.trdbranch!!.code
        } else {
            contentBinding!!.branchCodeText.visibility = View.GONE
            contentBinding!!.branchNameText.visibility = View.GONE
        }
        // Loading a place with id -1 tells whether the database has any place at all; the
        // resulting flag switches place handling on throughout the screen.
        controller!!.crm!!.isHasMtrplaces =
            WmsQueries.loadPlace(-1, "").ccccbmtrplace > 0
        // The filter is reset here; only the saved-document branch below fills it.
        sqlFilter = StringBuilder()
        // The screen type above was read from the document already on the controller, before a new
        // document replaces it here.
        if (newFindoc) {
            controller!!.crm!!.wmsFindoc = WmsFindoc()
            controller!!.crm!!.wmsFindoc!!.trdr = controller!!.customer!!.trdr!!.trdr
            controller!!.crm!!.wmsFindoc!!.trdbranch = controller!!.customer!!.trdbranch!!.trdbranch
            val sodtype = controller!!.customer!!.trdr!!.sodtype
            // The source code is derived from the customer's document type. For example, sodtype
            // 13 gives 13 * 100 + 51 = 1351.
            controller!!.crm!!.wmsFindoc!!.sosource = sodtype * 100 + 51
            val orderSeriesList = SaleRepository.loadOrderSeries(
                controller!!.crm!!.customer!!.trdr!!.sodtype,
                ""
            )
            // An empty series list only raises a warning; the spinner is still built with no
            // entries.
            if (orderSeriesList!!.size == 0) {
                DialogUtils.showToast(1, this,
                    "Προσοχή!!! Δεν υπάρχουν διαθέσιμες σειρές."
                )
            }
            val listBoxOptions = ArrayList<String>()
            for (i in 0 until orderSeriesList.size) listBoxOptions.add(
                (orderSeriesList[i] as OrderSeries).name
            )
            val arrayAdapter =
                ArrayAdapter(this, R.layout.simple_textview, listBoxOptions)
            // The listener gets the raw series list and mode 2, so spinner positions map one to
            // one onto orderSeriesList indexes.
            contentBinding!!.seriesSpinner.onItemSelectedListener = WarehouseSelectListener(
                this,
                orderSeriesList, 2
            )
            contentBinding!!.seriesSpinner.adapter = arrayAdapter
            contentBinding!!.fincodeText.visibility = View.GONE
            contentBinding!!.fincodeLabel.visibility = View.GONE
            contentBinding!!.secondaryButton.visibility = View.GONE
        } else {
            // A saved document keeps its series fixed, so the series spinner is hidden and the
            // series value is copied into orderSeries, where nextFincode and saving read it.
            controller!!.crm!!.wmsFindoc!!.orderSeries.series =
                controller!!.crm!!.wmsFindoc!!.series
            contentBinding!!.seriesSpinner.visibility = View.GONE
            contentBinding!!.seriesLabel.visibility = View.GONE
            contentBinding!!.fincodeText.text = controller!!.crm!!.wmsFindoc!!.fincode
            // The database is opened once for the whole line loop and closed after it.
            val dao = OrdersDatabase.getInstance().awaitInstance()
            for (line in controller!!.crm!!.wmsFindoc!!.wmsLines) {
                // Lines added during an earlier session have no mtrlId (below 1), so their
                // material is reloaded from newLineSavedMtrlId.
                line!!.mtrl = dao!!.getMtrl(
                    if (line.mtrlId < 1) line.newLineSavedMtrlId else line.mtrlId, -2
                )
                // Lot and symbol configuration are only needed when the camera feeds the one-line
                // screens.
                if (cameraEnabled && wmsScreenType != DEFAULT_STATE) {
                    // Takes the first lot returned, if any; the mtrlot access that follows assumes
                    // the line ends up with one.
                    val mtrlots =
                        WmsQueries.queryLots(line.mtrl!!.mtrl, line.mtrlotId, null)
                    if (mtrlots!!.size > 0) {
                        line.mtrlot = mtrlots[0] as Mtrlot
                    }
                    if (line.mtrlot!!.isTpdUse) {
                        var config: SymbolConf? = null
                        try {
                            // The material remarks hold JSON for the camera symbol setup. The
                            // regex strips literal backslash-r and backslash-n sequences before
                            // Gson parses it, and any parse error leaves config null.
                            val jsonText = line.mtrl!!.remarks
                                .replace("[\\\\][r]".toRegex(), "")
                                .replace("[\\\\][n]".toRegex(), "")
                            config = Gson().fromJson(
                                jsonText,
                                SymbolConf::class.java
                            )
                        } catch (e1: Exception) {
                        }
                        // A missing or typeless configuration falls back to
                        // CameraConfigTask.defaultConfig.
                        if (config == null || TextUtils.isEmpty(config.type)) {
                            config = CameraConfigTask.defaultConfig()
                        }
                        line.symbolConf = config
                    }
                }
                // Places are resolved only when the database has them. The line's own place code
                // comes first, then the suggested code if the first lookup finds no place (id
                // below 1).
                if (controller!!.crm!!.isHasMtrplaces) {
                    line.mtrplace =
                        WmsQueries.loadPlace(0, line.mtrPlaceCode)
                    if (line.mtrplace!!.ccccbmtrplace < 1
                        && !TextUtils.isEmpty(line.suggestedMtrplaceCode)
                    ) {
                        line.mtrplace =
                            WmsQueries.loadPlace(0, line.suggestedMtrplaceCode)
                    }
                }
                // previousScans is serialised scan history: entries are separated by "+++++" and
                // fields within an entry by "~~~~~". Each entry is turned back into a SaleMtrlines
                // row and added to addedQty.
                if (!TextUtils.isEmpty(line.previousScans)) {
                    val scans = line.previousScans!!.split("\\+\\+\\+\\+\\+".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                    for (scan in scans) {
                        // Field order is qty, serial, scanned text, picker, timestamp, expiry
                        // date, place id and container. For example, "2~~~~~SN1" gives qty 2.0 and
                        // serial SN1, with every later field empty.
                        val scanParams = scan.split("~~~~~".toRegex())
                            .dropLastWhile { it.isEmpty() }.toTypedArray()
                        // A quantity that fails to parse counts as 0.0, so a bad entry adds
                        // nothing to addedQty.
                        val qty = if (scanParams.size > 0) {
                            try {
                                scanParams[0].toDouble()
                            } catch (e1: Exception) {
                                0.0
                            }
                        } else 0.0
                        val additional1 =
                            if (scanParams.size > 1) scanParams[1] else ""
                        val additional2 =
                            if (scanParams.size > 2) scanParams[2] else ""
                        val additional3 =
                            if (scanParams.size > 3) scanParams[3] else ""
                        // An expiry date of "0" is stored as empty when the row is built below.
                        val date = if (scanParams.size > 4) scanParams[4] else ""
                        val date2 = if (scanParams.size > 5) scanParams[5] else ""
                        // A place id is only read from the seventh field; an empty id loads place
                        // 0.
                        var mtrplace = Mtrplace()
                        if (scanParams.size > 6) {
                            val intStr = scanParams[6]
                            val intPK =
                                (if (TextUtils.isEmpty(intStr)) 0 else intStr.toInt())
                            mtrplace = WmsQueries.loadPlace(intPK, "")
                        }
                        val container =
                            if (scanParams.size > 7) scanParams[7] else ""
                        // The second field serves as both snCode and barcodeSnCode. The container
                        // passed here is the line's current one, and the stored container field
                        // overrides it just below.
                        val mtrline = buildSaleMtrline(
                            line.currentContainer, line.mtrl!!, qty, additional1,
                            line.mtrlotCode, additional2, "", additional1, if (date2 == "0") "" else date2, mtrplace,
                            line.binSerialNumber, line.containerPlace
                        )
                        // Picker and container fields must be empty or integer text, since toInt
                        // throws on anything else.
                        mtrline.picker = if (TextUtils.isEmpty(additional3)) 0 else additional3.toInt()
                        mtrline.timeStamp = date
                        mtrline.container = if (TextUtils.isEmpty(container)) 0 else container.toInt()
                        // Row numbers are 1-based positions within the line;
                        // isSerialAlreadyScanned uses them to skip a row's own serial.
                        mtrline.mtrlines = line.mtrlines!!.size + 1
                        line.mtrlines!!.add(mtrline)
                        line.addedQty = mtrline.qty!!.toDouble() + line.addedQty
                    }
                    // The history is cleared once its entries live in mtrlines.
                    line.previousScans = ""
                }
                // Every row is pointed at the line's freshly loaded material object.
                for (saleMtrlines in line.mtrlines!!) {
                    saleMtrlines!!.mtrl = line.mtrl
                }
                // For example, lines with material 5, and material 7 with lot 3, produce
                // "(x_mtrl.mtrl = 5) or (x_mtrl.mtrl = 7 and x_mtrl.mtrlot = 3) or ".
                sqlFilter!!.append("(x_mtrl.mtrl = ").append(line.mtrl!!.mtrl)
                if (line.mtrl!!.mtrlot > 0) {
                    sqlFilter!!.append(" and x_mtrl.mtrlot = ").append(line.mtrl!!.mtrlot)
                }
                sqlFilter!!.append(") or ")
                // Only the first unfinished line whose place has a mirror sets the value; once it
                // is non-zero, later lines are ignored.
                if (mirrorMtrplace == 0 && line.addedQty < line.qty
                        && line.mtrplace!!.ccccbmtrplace > 0 && line.mtrplace!!.mirror > 0) {
                    mirrorMtrplace = line.mtrplace!!.mirror
                }
                // Sums the required quantity of every line; updateTotals shows it as the pick
                // target for saved documents.
                controller!!.crm!!.wmsFindoc!!.totalQtyForPick = line.qty +
                        controller!!.crm!!.wmsFindoc!!.totalQtyForPick
            }
            OrdersDatabase.getInstance().close()
        }
        // The session start is stamped with the current time for both new and saved documents;
        // buildWmsFindoc stamps the stop time.
        controller!!.crm!!.wmsFindoc!!.start = OrdersHelper.formatCurrentDate("dd/MM/yyyy HH:mm:ss")
        // A document that already has a server id keeps its warehouses, so both spinners and their
        // labels are hidden.
        if (controller!!.crm!!.wmsFindoc!!.findoc > 0) {
            contentBinding!!.whouseLabel.visibility = View.GONE
            contentBinding!!.targetWhouseLabel.visibility = View.GONE
            contentBinding!!.whouseSpinner.visibility = View.GONE
            contentBinding!!.targetWhouseSpinner.visibility = View.GONE
        } else {
            // Position 0 is a "select" placeholder, so each warehouse sits one position after its
            // list index. For example, a match at list index 2 selects spinner position 3.
            val allWhouses = ArrayList<Any?>()
            @Suppress("UNCHECKED_CAST")
            val list = DaoSale().whouses.join() as List<Any?>
            val whouse1 = controller!!.crm!!.wmsFindoc!!.whouse1.whouse
            val whouse2 = controller!!.crm!!.wmsFindoc!!.whouse2.whouse
            val listBoxOptions = ArrayList<String>()
            listBoxOptions.add("Επιλογή...")
            var w1Position = 0
            var w2Position = 0
            // The loop records the positions of the document's current source and target
            // warehouses so the spinners open on them.
            for (i in list.indices) {
                val whouse = list[i] as Whouse
                listBoxOptions.add(whouse.shortcut + " - " + whouse.name)
                if (whouse.whouse == whouse1) {
                    w1Position = i + 1
                } else if (whouse.whouse == whouse2) {
                    w2Position = i + 1
                }
            }
            // Both spinners share this adapter; the listener mode (0 for source, 1 for target)
            // tells their selections apart.
            val arrayAdapter = ArrayAdapter(
                this,
                R.layout.simple_textview,
                listBoxOptions
            )
            contentBinding!!.whouseSpinner.onItemSelectedListener = WarehouseSelectListener(this, list, 0)
            contentBinding!!.whouseSpinner.adapter = arrayAdapter
            // Position 0 leaves the spinner on the placeholder, meaning no warehouse was chosen
            // yet.
            if (w1Position > 0) {
                contentBinding!!.whouseSpinner.setSelection(w1Position)
                contentBinding!!.whouseSpinner.isSelected = true
            }
            contentBinding!!.targetWhouseSpinner.onItemSelectedListener = WarehouseSelectListener(this, list, 1)
            contentBinding!!.targetWhouseSpinner.adapter = arrayAdapter
            if (w2Position > 0) {
                contentBinding!!.targetWhouseSpinner.setSelection(w2Position)
                contentBinding!!.targetWhouseSpinner.isSelected = true
            }
        }
        // New documents are titled from the customer's document type name; rebuilt ones are titled
        // "Picking".
        if (newFindoc) title = Constants.SODTYPE_NAMES[controller!!.customer!!.trdr!!.sodtype] as CharSequence
        else title = "Picking"
        contentBinding!!.commentsInput.setText(controller!!.crm!!.wmsFindoc!!.comments)
        contentBinding!!.containerNumberInput.setText(controller!!.crm!!.wmsFindoc!!.containerNumber.toString())
        // Orientation 1 is LinearLayoutManager.VERTICAL and 0 is HORIZONTAL. The default screen
        // lists lines vertically, and the other screens page sideways one line at a time.
        mainBinding!!.recyclerView.layoutManager = LinearLayoutManager(this, if (wmsScreenType == DEFAULT_STATE) 1 else 0, false)
        // Touch and scroll listeners exist only for the paged screens; the default screen hides
        // the progress bar and both counters instead.
        if (wmsScreenType != DEFAULT_STATE) {
            mainBinding!!.recyclerView.addOnItemTouchListener(RecyclerTouchListener())
            mainBinding!!.recyclerView.addOnScrollListener(
                ScrollWatcher(this, settings)
            )
        } else {
            mainBinding!!.progressIndicator.visibility = View.GONE
            mainBinding!!.progressText.visibility = View.GONE
            mainBinding!!.totalsText.visibility = View.GONE
        }
        // Line rendering depends on whether material codes are shown, whether this is a picking
        // list, and the screen type.
        lineAdapter = WmsListRecyclerViewAdapter(
            this, showCode,
            WmsGeneralFunctions.isPickingList(controller!!.crm!!.wmsFindoc!!), wmsScreenType
        )
        mainBinding!!.recyclerView.adapter = lineAdapter
        // The adapter is given the document's line list; completion and saving later write
        // adapter.data back into the document.
        lineAdapter!!.swapData(controller!!.crm!!.wmsFindoc!!.wmsLines)
        lineAdapter!!.notifyDataSetChanged()
        lineAdapter!!.setOnItemClickListener(WmsScanCallback(this))
        // The hidden edit text receives keyboard-wedge scanner input through the Enter key
        // handler, so it is focused at start.
        mainBinding!!.barcodeInput.setOnKeyListener(EnterKeyHandler(this, DEFAULT_STATE))
        mainBinding!!.barcodeInput.requestFocus()
        binding!!.drawerLayout.addDrawerListener(WmsFocusListener(this))
        // The same WmsScanCallback type serves as item click, query and checked-item listener in
        // several places.
        lineSelector = MenuListAdapter(showCode)
        lineSelector!!.checkedItem = WmsScanCallback(this)
        // Colours the toolbar, and plays the notification sound, if the rebuilt document is
        // already fully picked.
        setStatusColor(isAllPicked)
        updateTotals()
        // With a mirror to resolve, a non-cancelable numeric prompt opens before picking begins.
        if (mirrorMtrplace != 0) {
            val builder1 = AlertDialog.Builder(this)
            builder1.setTitle("Εισάγετε το mirror από το οποίο θα βγει η παραγγελία")
            builder1.setCancelable(false)
            val input = EditText(this)
            input.inputType = InputType.TYPE_CLASS_NUMBER
            input.setSelectAllOnFocus(true)
            input.imeOptions = EditorInfo.IME_ACTION_DONE
            builder1.setView(input)
            // The positive button is created without a listener; a listener is attached after show
            // through getButton(-1), so a click does not dismiss the dialog by itself.
            builder1.setPositiveButton(getString(R.string.ok), null)
            val dialog = builder1.create()
            dialog.show()
            dialog.getButton(-1).setOnClickListener(
                ActionClickListener2(this, input, dialog, 2)
            )
            input.onFocusChangeListener = SoftInputFocusListener(
                dialog, 3
            )
            input.requestFocus()
        }
        mainBinding!!.progressIndicator.max = controller!!.crm!!.wmsFindoc!!.wmsLines.size
        updateProgress(1)
        // Mode codes 0 to 5 select the action of the shared click listener for each button.
        mainBinding!!.previousButton.setOnClickListener(WmsDialogClickListener(this, 1))
        mainBinding!!.nextButton.setOnClickListener(WmsDialogClickListener(this, 2))
        contentBinding!!.linkText.setOnClickListener(WmsDialogClickListener(this, 3))
        contentBinding!!.secondaryButton.setOnClickListener(WmsDialogClickListener(this, 4))
        contentBinding!!.tertiaryButton.setOnClickListener(WmsDialogClickListener(this, 5))
        contentBinding!!.primaryButton.setOnClickListener(WmsDialogClickListener(this, 0))
        // Runs the "ON_TRDR" script once setup is complete.
        OrdersHelper.evaluateScriptInThread("ON_TRDR")
    }

    /**
     * Returns the child view with the given id, or throws a NullPointerException naming the
     * missing resource, the same way generated view bindings fail.
     */
    private fun findRequiredView(parent: View, id: Int): View {
        return ViewBindings.findChildViewById<View>(parent, id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + parent.resources.getResourceName(id)
            )
    }

    /**
     * Green means finished. The default notification ringtone plays then, and any error while
     * playing it is only printed.
     */
    fun setStatusColor(picked: Boolean) {
        if (picked) {
            mainBinding!!.toolbarBinding.toolbar.setBackgroundColor(this.resources.getColor(R.color.green_A700))
            try {
                val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val r = RingtoneManager.getRingtone(applicationContext, notification)
                r.play()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else mainBinding!!.toolbarBinding.toolbar.setBackgroundColor(this.resources.getColor(R.color.primary_color))
    }

    /**
     * Restricted means a positive tfprms other than 100, 201 or 202. For example, 150 is
     * restricted while 0 and 201 are not. Restriction disables search, blocks new materials,
     * enables quantity limits and turns on the material filter.
     */
    fun isRestrictedTfprms(): Boolean {
        return controller!!.crm!!.wmsFindoc!!.tfprms > 0
                && controller!!.crm!!.wmsFindoc!!.tfprms != 100
                && controller!!.crm!!.wmsFindoc!!.tfprms != 201
                && controller!!.crm!!.wmsFindoc!!.tfprms != 202
    }

    /**
     * New documents that are not picking lists never count as fully picked. Otherwise every line
     * with a material id must have addedQty of at least qty, and lines added during picking
     * (mtrlId 0 or less) are ignored. An empty list counts as picked.
     */
    val isAllPicked: Boolean
        get() {
            if (controller!!.crm!!.wmsFindoc!!.findoc < 1 && controller!!.crm!!.wmsFindoc!!.listType != "pickinglist") return false
            for (line in lineAdapter!!.data) {
                if (line.mtrlId > 0 && line.addedQty < line.qty) return false
            }
            return true
        }

    /**
     * Keeps references to the menu items for later use. The input-type toggle starts hidden, skip
     * exists only on the default screen, and save is hidden for sales-started documents and
     * picking lists.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.wms_menu, menu)
        inputTypeMenuItem = menu.findItem(R.id.btnSearch)
        inputTypeMenuItem!!.isVisible = false
        saveMenuItem = menu.findItem(R.id.menuSaveDoc)
        completeMenuItem = menu.findItem(R.id.menuWmsComplete)
        skipMenuItem = menu.findItem(R.id.mi_skip)
        val settings = SettingsManager()
        skipMenuItem!!.isVisible = wmsScreenType == DEFAULT_STATE
        searchMenuItem = menu.findItem(R.id.btn_itemsSearch)
        val sv = searchMenuItem!!.actionView as SearchView
        // With "search with Enter", only the editor action on the search text field triggers a
        // search; otherwise every query change goes through WmsScanCallback.
        if (settings.isSearchItemsWithEnter) {
            val et = sv.findViewById<View>(androidx.appcompat.R.id.search_src_text) as EditText
            et.setOnEditorActionListener(SearchEditorActionListener(this, lineSelector))
        } else sv.setOnQueryTextListener(WmsScanCallback(this))
        // Restricted documents cannot take new materials, so the search entry is disabled.
        searchMenuItem!!.isEnabled = !isRestrictedTfprms()
        val query = DEFAULT_STATE
        searchMenuItem!!.setOnActionExpandListener(
            SearchExpandListener(this, query, sv)
        )
        menu.findItem(R.id.menuSaveDoc).isVisible = !fromSales && !WmsGeneralFunctions.isPickingList(
            controller!!.crm!!.wmsFindoc!!
        )
        return true
    }

    /**
     * Back first closes an open drawer. With lines present, it asks to cancel the open document
     * instead of leaving straight away.
     */
    override fun onBackPressed() {
        if (binding!!.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding!!.drawerLayout.closeDrawers()
            return
        }
        if (lineAdapter!!.data.isEmpty()) super.onBackPressed() else {
            val builder = AlertDialog.Builder(this)
            builder.setMessage("Υπάρχει ανοιχτό παραστατικό.\nΘέλετε να ακυρωθεί;")
            builder.setPositiveButton(R.string.yes, DialogClickListener2(this, 2))
            builder.setNegativeButton(R.string.no, null)
            builder.show()
        }
    }

    /**
     * Reasserts portrait after any configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * The bindings are nulled after super.onDestroy; any callback that fires later and uses them
     * with !! will throw.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
        mainBinding = null
        contentBinding = null
    }

    /**
     * Stops the camera configuration task when the screen leaves the foreground; symbolConfigTask
     * is non-null whenever cameraEnabled is true.
     */
    override fun onPause() {
        super.onPause()
        if (cameraEnabled) symbolConfigTask!!.cancel(true)
    }

    /**
     * Handles the complete, save, input-type and skip entries, then always returns the superclass
     * result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuWmsComplete -> completeLines(0)
            // Saving stores the document locally as JSON and closes the screen. Picking lists are
            // refused with a toast.
            R.id.menuSaveDoc -> {
                val findoc2 = controller!!.crm!!.wmsFindoc
                if (WmsGeneralFunctions.isPickingList(findoc2!!)) {
                    DialogUtils.showToast(1, this,
                        "Δεν μπορεί να γίνει αποθήκευση παραγγελίας picking cart"
                    )
                } else {
                    findoc2.wmsLines = lineAdapter!!.data
                    findoc2.series = findoc2.orderSeries.series
                    findoc2.comments = contentBinding!!.commentsInput.text.toString()
                    // Only an unsaved document with no code gets one; nextFincode also advances
                    // the stored counter for the series.
                    if (findoc2.findoc < 1 && TextUtils.isEmpty(findoc2.fincode)) {
                        findoc2.fincode = nextFincode()
                    }
                    findoc2.customer = controller!!.customer
                    // Only fields annotated with @Expose are serialised; a serialisation error
                    // leaves findocData empty and the row is still written.
                    val gsonBuilder = GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation().create()
                    var findocData = ""
                    try {
                        findocData = gsonBuilder.toJson(findoc2)
                    } catch (e: Exception) {
                    }
                    // The current time is formatted as "dd/MM/yyyy HH:mm" and split on the space
                    // into a date part and a time part.
                    val dateTime = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ROOT)
                        .format(Date()).split(" ")
                    val dao = OrdersDatabase.getInstance().awaitInstance()
                    // Deleting by uid before inserting keeps at most one stored row per document;
                    // single quotes in the uid are doubled for the SQL literal.
                    dao!!.delete("wmsFindoc", "uid = '" + java.lang.String.valueOf(findoc2.uid).replace("'", "''") + "'")
                    val values = ContentValues()
                    values.put("date", dateTime[0])
                    values.put("time", dateTime[1])
                    values.put("uid", findoc2.uid)
                    values.put("data", findocData)
                    values.put("s1Findoc", findoc2.findoc)
                    dao.insert(values, "wmsFindoc")
                    OrdersDatabase.getInstance().close()
                    DialogUtils.showToast(0, this,
                        "Το παραστατικό αποθηκεύτηκε επιτυχώς."
                    )
                    finish()
                }
            }
            // Switches the search keyboard between a phone keypad and uppercase text, and shows
            // the icon for the other mode.
            R.id.btnSearch -> {
                val searchView =
                    searchMenuItem!!.actionView as SearchView
                if (searchView.inputType == InputType.TYPE_CLASS_PHONE) {
                    searchView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                    inputTypeMenuItem!!.setIcon(R.drawable.ic_dialpad_white_24dp)
                } else {
                    searchView.inputType = InputType.TYPE_CLASS_PHONE
                    inputTypeMenuItem!!.setIcon(R.drawable.ic_keyboard_white_24dp)
                }
            }
            // Skip moves to the line after the first visible one; skipPending makes scrollToLine
            // skip the container-place prompt for this move.
            R.id.mi_skip -> {
                val linearLayoutManager =
                    mainBinding!!.recyclerView.layoutManager as LinearLayoutManager?
                skipPending = true
                scrollToLine(linearLayoutManager!!.findFirstVisibleItemPosition() + 1)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reasserts portrait whenever the screen comes back.
     */
    public override fun onResume() {
        super.onResume()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Records whether the window has focus in windowFocused.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        windowFocused = hasFocus
    }

    /**
     * Completion walks the lines recursively from startIndex. Lines with expiry details get their
     * scanned rows redistributed across those details, and a line may pause the walk with a date
     * dialog. Past the last line, the method checks what was picked and then submits.
     */
    fun completeLines(startIndex: Int) {
        val findoc = controller!!.crm!!.wmsFindoc
        // Reached once every line has been processed; the adapter is refreshed before the checks.
        if (startIndex >= findoc!!.wmsLines.size) {
            lineAdapter!!.notifyDataSetChanged()
            val findoc2 = controller!!.crm!!.wmsFindoc
            if (lineAdapter!!.data.isEmpty()) {
                DialogUtils.showToast(1, this,
                    "Δεν υπάρχουν δεδομένα στο παραστατικό."
                )
                return
            }
            // Only saved documents and picking lists are compared against required quantities;
            // other new documents go straight to submission.
            if (findoc2!!.findoc >= 1 || findoc2.listType == "pickinglist") {
                var count = 0
                // Collects every line whose picked quantity differs from the requirement, and
                // counts lines with no scanned rows at all.
                val sorted: MutableList<WmsLine> =
                    ArrayList()
                for (line in lineAdapter!!.data) {
                    if (line.addedQty != line.qty) {
                        sorted.add(line)
                    }
                    if (line.mtrlines!!.isEmpty()) {
                        count++
                    }
                }
                // If no line has any scanned row, nothing is submitted.
                if (count == lineAdapter!!.data.size) {
                    DialogUtils.showToast(1, this,
                        "Δεν υπάρχουν γραμμές σκαναρίσματος στο παραστατικό"
                    )
                    return
                }
                // Any mismatch opens a full-screen summary instead of submitting; its yes button
                // takes over from here.
                if (sorted.isNotEmpty()) {
                    // Lines are ordered with AddedQtyComparator before they are grouped.
                    sorted.sortWith(AddedQtyComparator())
                    val missing = StringBuilder()
                    val problems = StringBuilder()
                    val completed = StringBuilder()
                    val others = StringBuilder()
                    val locked = StringBuilder()
                    // Each differing line lands in one group: nothing picked, short, or over the
                    // requirement (the "completed" group). Lines without a material id go to a
                    // separate group. Quantity-locked lines are also listed in locked.
                    for (line in sorted) {
                        if (line.mtrlId > 0) {
                            val lineText = line.mtrl.name + "\n" + line.addedQty +
                                    "/" + line.qty
                            if (line.addedQty == 0.0) {
                                missing.append(lineText).append("\n\n")
                            } else if (line.addedQty < line.qty) {
                                problems.append(lineText).append("\n\n")
                            } else {
                                completed.append(lineText).append("\n\n")
                            }
                            if (line.mtrl!!.isLockQty) {
                                locked.append(lineText).append("\n\n")
                            }
                        } else {
                            // Lines added during picking show only the picked quantity, since they
                            // have no requirement.
                            others.append(line.mtrl.name + "\n" + line.addedQty)
                                .append("\n\n")
                        }
                    }
                    // The summary uses a full-screen, non-cancelable dialog anchored to the top.
                    val view = View.inflate(
                        this,
                        R.layout.wms_lines_dialog, null
                    )
                    val builder = AlertDialog.Builder(this, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
                    builder.setView(view)
                    builder.setCancelable(false)
                    val dialog = builder.create()
                    dialog.show()
                    val wlp = WindowManager.LayoutParams()
                    wlp.copyFrom(dialog.window!!.attributes)
                    wlp.width = WindowManager.LayoutParams.MATCH_PARENT
                    wlp.height = WindowManager.LayoutParams.MATCH_PARENT
                    dialog.window!!.attributes = wlp
                    dialog.window!!.setGravity(Gravity.TOP)
                    val tvMissing =
                        dialog.findViewById<TextView>(R.id.tv_05d0)!!
                    val tvProblems =
                        dialog.findViewById<TextView>(R.id.tv_05cf)!!
                    val tvCompleted =
                        dialog.findViewById<TextView>(R.id.tv_05ce)!!
                    val tvPickingCart =
                        dialog.findViewById<TextView>(R.id.tv_05e6)!!
                    val layoutMissing =
                        dialog.findViewById<CardView>(R.id.cv_0153)!!
                    val layoutProblems =
                        dialog.findViewById<CardView>(R.id.cv_0152)!!
                    val layoutCompleted =
                        dialog.findViewById<CardView>(R.id.cv_0151)!!
                    val layoutPickingCart =
                        dialog.findViewById<CardView>(R.id.cv_0154)!!
                    val yesButton = dialog.findViewById<Button>(R.id.yesButton)!!
                    val noButton = dialog.findViewById<Button>(R.id.noButton)!!
                    // An empty group hides its whole card.
                    if (!TextUtils.isEmpty(missing.toString())) {
                        tvMissing.text = missing.toString().trim()
                    } else {
                        layoutMissing.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(problems.toString())) {
                        tvProblems.text = problems.toString().trim()
                    } else {
                        layoutProblems.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(completed.toString())) {
                        tvCompleted.text = completed.toString().trim()
                    } else {
                        layoutCompleted.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(others.toString())) {
                        tvPickingCart.text = others.toString().trim()
                    } else {
                        layoutPickingCart.visibility = View.GONE
                    }
                    // The locked list is passed to the yes handler; no only closes the summary.
                    yesButton.setOnClickListener(OrderClickListener(this, 6, locked))
                    noButton.setOnClickListener(View.OnClickListener { dialog.dismiss() })
                    return
                }
            }
            // Picking lists are split into one document per group before sending; other documents
            // are sent as a whole.
            if (WmsGeneralFunctions.isPickingList(controller!!.crm!!.wmsFindoc!!)) {
                submitGroupedFindocs()
            } else {
                submitFindoc(buildWmsFindoc())
            }
        } else {
            // A line without expiry details needs no redistribution and the walk moves to the next
            // index.
            val wmsLine = findoc.wmsLines[startIndex]
            if (wmsLine!!.details!!.isEmpty()) {
                completeLines(startIndex + 1)
                return
            }
            // remaining starts as the sum of all savedQty values of the line's scanned rows, which
            // are replaced below.
            var remaining =
                wmsLine.mtrlines!!.stream().mapToDouble { it!!.savedQty!!.toDouble() }.sum()
            // The old rows are kept as placeholders and handed to the dialog's cancel handler.
            val placeholders =
                ArrayList(wmsLine.mtrlines)
            wmsLine.mtrlines = ArrayList()
            val dateFormat =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
            // Details are ordered by expiry date, earliest first; the dates must follow
            // "yyyy-MM-dd HH:mm:ss", or parse throws.
            wmsLine.details!!.sortWith { a, b -> dateFormat.parse(a.finalDate)!!.compareTo(dateFormat.parse(b.finalDate)) }
            for (detail in wmsLine.details!!) {
                if (remaining > 0) {
                    // Each detail takes up to its own quantity. For example, 10 picked against
                    // details of 4 (earlier) and 8 gives rows of 4 and 6, and remaining ends at 0.
                    val assignedQty = Math.min(remaining, detail.qty)
                    val mtrline = buildSaleMtrline(
                        wmsLine.currentContainer, wmsLine.mtrl, assignedQty,
                        "", wmsLine.mtrlotCode, "", "", "", detail.finalDate, wmsLine.mtrplace, wmsLine.binSerialNumber,
                        wmsLine.containerPlace
                    )
                    // The new row's timestamp uses the same pattern as the detail dates.
                    mtrline.timeStamp = OrdersHelper.formatCurrentDate(dateFormat.toPattern())
                    mtrline.mtrlines = wmsLine.mtrlines!!.size + 1
                    wmsLine.mtrlines!!.add(mtrline)
                    // remaining never goes below zero; the last detail used absorbs what is left.
                    if (remaining > detail.qty) {
                        remaining -= detail.qty
                    } else {
                        remaining = 0.0
                    }
                }
            }
            // Picked quantity beyond all details needs a new expiry date, so a non-cancelable date
            // picker opens. The walk does not continue here; it is left to the dialog's buttons.
            if (remaining > 0) {
                val linePosition = controller!!.crm!!.wmsFindoc!!.wmsLines[startIndex]
                val dialogView = LayoutInflater.from(this).inflate(
                    R.layout.date_picker_dialog, null
                )
                val datePicker = dialogView.findViewById<DatePicker>(R.id.datePicker_0173)!!
                val buttonYes = dialogView.findViewById<Button>(R.id.buttonYes)!!
                val buttonNo = dialogView.findViewById<Button>(R.id.buttonNo)!!
                val today = Calendar.getInstance()
                datePicker.updateDate(
                    today[Calendar.YEAR], today[Calendar.MONTH],
                    today[Calendar.DAY_OF_MONTH]
                )
                // Dates before today cannot be picked.
                datePicker.minDate = today.timeInMillis
                val builder = AlertDialog.Builder(this)
                builder.setView(dialogView)
                builder.setCancelable(false)
                val dialog = builder.create()
                // The confirm listener receives the leftover quantity and the index so the walk
                // can continue at this line.
                buttonYes.setOnClickListener(
                    DatePickerConfirmListener(this, datePicker, remaining, startIndex, dialog)
                )
                buttonNo.setOnClickListener(
                    ActionClickListener(this, linePosition, placeholders, dialog, 1)
                )
                dialog.show()
            } else completeLines(startIndex + 1)
        }
    }

    /**
     * Documents without a message type whose series has a positive itetprms are sent as "ERP". If
     * any line matches, a tracking message goes first; otherwise the document is uploaded
     * directly.
     */
    fun submitFindoc(findoc: WmsFindoc?) {
        if (TextUtils.isEmpty(findoc!!.message_type) && findoc.orderSeries != null &&
            findoc.orderSeries!!.itetprms > 0
        ) {
            findoc.message_type = "ERP"
        }
        if (RouterResponseUtils().hasMatchingLine(findoc)) {
            sendTpdMessage(findoc, null)
        } else {
            uploadFindoc(findoc, null, null)
        }
    }

    /**
     * Splits the picking list into separate documents with Collectors.toMap. ExtractorFunction
     * gives the group key, FindocBuilder builds a document for a line, and FindocMerger combines
     * documents that share a key.
     */
    fun submitGroupedFindocs() {
        val start = OrdersHelper.formatCurrentDate("dd/MM/yyyy HH:mm:ss")
        val salesmanCode = SettingsManager().salesman.toString()
        // Every grouped document gets the same base code, the salesman id, a hyphen and the
        // current epoch milliseconds; for example, salesman 12 gives "12-" followed by the
        // milliseconds.
        val fincode = salesmanCode + "-" + System.currentTimeMillis()
        val source = controller!!.crm!!.wmsFindoc
        val groupedByFincode = source!!.wmsLines.stream().collect(
            Collectors.toMap(
                ExtractorFunction(0),
                FindocBuilder(this, fincode, source, start),
                FindocMerger(0)
            )
        )
        // Collectors.toMap returns a HashMap, so the documents are sent in the map's iteration
        // order, not in line order.
        @Suppress("UNCHECKED_CAST")
        sendNextFindoc(ArrayList(groupedByFincode.values as Collection<WmsFindoc?>), 0)
    }

    /**
     * Sends the document at index. Each send is given a WmsIncrementTask carrying the list and the
     * index. Once the index passes the end, the screen returns RESULT_OK and closes.
     */
    fun sendNextFindoc(findocList: ArrayList<WmsFindoc?>, index: Int) {
        if (index < findocList.size) {
            val findoc = findocList[index]
            // The last constructor argument differs by path: 0 after a tracking message, 1 after a
            // direct upload.
            if (RouterResponseUtils().hasMatchingLine(findoc)) {
                sendTpdMessage(findoc, WmsIncrementTask(this, findocList, index, 0))
            } else {
                uploadFindoc(findoc, null, WmsIncrementTask(this, findocList, index, 1))
            }
        } else {
            val findoc2 = controller!!.crm!!.wmsFindoc
            val settings = SettingsManager()
            // In bin mode, a picking list schedules ActivityActionRunnable on the main looper 1500
            // ms later, even though the activity finishes right away.
            if (WmsGeneralFunctions.isPickingList(findoc2!!) && settings.isBinMode) {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(ActivityActionRunnable(this, 1), 1500)
            }
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Builds the tracking JSON for findoc according to message_type. "EDP" gives a dispatch
     * message with destinations, "ERP" an arrival message, and any other non-null type a delivery
     * message. The message is sent with TpdSendTask on the thread pool while a progress dialog
     * shows.
     */
    fun sendTpdMessage(findoc: WmsFindoc?, m: ResultCallback?) {
        var message: JsonObject? = null
        val eventTime = RouterResponseUtils.getUtcTimestamp()
        val eventTimeLong = RouterResponseUtils.getExpiryHour()
        // A null message type produces no message; the error toast below handles that case.
        if (findoc!!.message_type == null) {
            message = null
        } else if (findoc.message_type == "EDP") {
            val zero = 0
            message = JsonObject()
            val destinationId4 = JsonArray()
            // The first character of destination_id4 is dropped and the rest is split on hyphens.
            // For example, "-A-B" gives the array ["A","B"], and an empty value gives an empty
            // array.
            if (!TextUtils.isEmpty(findoc.destination_id4)) {
                val split: Array<String> = findoc.destination_id4.substring(1).split(
                    "-".toRegex()
                ).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (foo in split) {
                    destinationId4.add(foo)
                }
            }
            message.addProperty("EO_ID", findoc.ownEOID)
            message.addProperty("F_ID", findoc.ownFID)
            message.addProperty("Event_Time", eventTime)
            message.addProperty("Message_Time_Long", eventTimeLong)
            message.addProperty("Destination_ID1", findoc.destination_id1)
            message.addProperty("Destination_ID2", findoc.customer!!.trdbranch!!.ccccbfid)
            message.addProperty("Destination_ID3", "")
            message.add("Destination_ID4", destinationId4)
            message.addProperty("Destination_ID5", "")
            message.addProperty("Transport_mode", "3")
            message.addProperty("Transport_vehicle", findoc.transport_vehicle)
            message.addProperty("Transport_cont1", "0")
            message.addProperty("Transport_s1", zero)
            message.addProperty("EMCS", zero)
            message.addProperty("SAAD", zero)
            message.addProperty("Exp_Declaration", zero)
            message.addProperty("Dispatch_comment", "Comments")
            message.addProperty("Message_Type", findoc.message_type)
            RouterResponseUtils.addUiData(message, findoc)
        } else if (findoc.message_type == "ERP") {
            message = JsonObject()
            message.addProperty(
                "EO_ID",
                if (TextUtils.isEmpty(findoc.ownEOID)) findoc.orderSeries!!.ccccbeoid else findoc.ownEOID
            )
            message.addProperty(
                "F_ID",
                if (TextUtils.isEmpty(findoc.ownFID)) findoc.orderSeries!!.ccccbfid else findoc.ownFID
            )
            message.addProperty("Event_Time", eventTime)
            message.addProperty("Message_Time_Long", eventTimeLong)
            // An explicit positive product_return wins; otherwise a series source of 1351 marks a
            // return (1) and any other source gives 0.
            message.addProperty(
                "Product_Return",
                if (findoc.product_return > 0) findoc.product_return else if (findoc.orderSeries!!.sosource == 1351) 1 else 0
            )
            message.addProperty("Arrival_Comment", "Comments")
            message.addProperty("Message_Type", findoc.message_type)
            RouterResponseUtils.addUiData(message, findoc)
        } else {
            // This fallback message addresses the customer branch's F id.
            message = JsonObject()
            message.addProperty("EO_ID", findoc.ownEOID)
            message.addProperty("F_ID", findoc.customer!!.trdbranch!!.ccccbfid)
            message.addProperty("Event_Time", eventTime)
            message.addProperty("Message_Time_Long", eventTimeLong)
            message.addProperty("Delivery_comment", "Comments")
            message.addProperty("Message_Type", findoc.message_type)
            RouterResponseUtils.addUiData(message, findoc)
        }
        // Only a null message type reaches this check; the toast reports it and nothing is sent.
        if (message == null) {
            DialogUtils.showToast(1, this,
                "Παρουσιάστηκε κάποιο πρόβλημα --> Message was empty or incorrect message type."
            )
            return
        }
        // The JSON text is written through a JsonWriter; an error leaves tpdJson empty, and the
        // task still runs with it.
        val gson = GsonBuilder().create()
        var tpdJson = ""
        try {
            val stringWriter = StringWriter()
            val builder = JsonWriter(stringWriter)
            gson.toJson(message, builder)
            tpdJson = stringWriter.toString()
        } catch (e: Exception) {
        }
        // The Tpd object carries the message object and the server document id alongside the JSON
        // text.
        val tpd = Tpd()
        tpd.setTpdMessage(message)
        tpd.setFindoc(findoc.findoc)
        // The wait dialog cannot be closed by an outside touch; it is handed to TpdSendTask along
        // with the callback.
        val dialog = AlertDialog.Builder(this).create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setTitle(R.string.pleaseWait)
        dialog.setView(View.inflate(this, R.layout.progress_dialog, null))
        dialog.show()
        val msgView = dialog.findViewById<TextView>(R.id.diagShowMessage)
        msgView!!.text = "Αποστολή μηνύματος Τ&Τ"
        TpdSendTask(this, findoc, tpd, dialog, m).executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR, tpdJson, DeviceIdProvider(this).license
        )
    }

    /**
     * Uploads through SyncTask on the thread pool. A null findoc selects the "addtpdmsg" action
     * and sets the fourth flag; otherwise the action is "addwmsfindoc". WmsPostSaveSyncCallback
     * receives the document, tpd and callback.
     */
    fun uploadFindoc(
        findoc: WmsFindoc?, tpd: Tpd?,
        m: ResultCallback?
    ) {
        val wmsController = WmsController()
        wmsController.setWmsData(findoc)
        wmsController.setTpdData(tpd)
        val listener = WmsPostSaveSyncCallback(this, findoc, tpd, m)
        SyncTask(
            this,
            if (findoc == null) "addtpdmsg" else "addwmsfindoc",
            true, findoc == null, true,
            listener, wmsController
        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Searches materials by code, narrowed to the document's own materials only for restricted
     * documents on a license type other than 2.
     */
    fun loadMtrlsByCode(code: String?): ArrayList<Mtrl> {
        val filter: String
        // Longer than 4 characters means at least one clause exists; cutting the last 4 characters
        // removes the trailing " or ".
        if (!TextUtils.isEmpty(sqlFilter) && sqlFilter!!.length > 4 && licenseType != 2 && isRestrictedTfprms()) {
            val builder = sqlFilter!!
            filter = " and (" + builder.substring(0, builder.length - 4) + ") "
        } else {
            filter = ""
        }
        // The database is opened for one search and closed again; code must be non-null.
        val list = OrdersDatabase.getInstance().awaitInstance().searchMtrl(code!!, null, "0", "", "", filter)
        OrdersDatabase.getInstance().close()
        return list
    }

    /**
     * Applies a resolved material and its parsed barcode to the document lines. It checks the
     * serial, the screen restriction and whether lines exist, then adds directly, opens the edit
     * dialog or asks which line to use.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addMtrlToLines(mtrl: Mtrl, details: BarcodeRule) {
        // Candidate lines share the material and, when the barcode has one, the barcode's lot
        // code.
        var lines = filterLinesByMtrl(mtrl, details.barcodeMtrlotCode)
        // A serial that already appears on any candidate row is rejected (plmId 0 checks every
        // row).
        if (isSerialAlreadyScanned(
                details.barcodeSnCode, 0, lines
            )
        ) {
            DialogUtils.showToast(1, this,
                "Ο σειριακός υπάρχει ήδη."
            )
            return
        }
        val position = getCurrentLinePosition()
        if (position != -1) {
            val line = lineAdapter!!.data[position]
            // On screen type 2 only the material currently on screen may be scanned.
            if (wmsScreenType == 2 && mtrl.mtrl != line.mtrlId) {
                MyDialog.showAlert(
                    this, "",
                    "Μπορείτε να προσθέσετε μόνο το τρέχον είδος που εμφανίζεται στην οθόνη σας."
                )
                return
            }
        }
        // No matching line: restricted documents refuse, saved documents ask first, and new
        // documents add a line at once.
        if (lines.isEmpty()) {
            if (isRestrictedTfprms()) {
                val builder0 = AlertDialog.Builder(this)
                val message = mtrl.name +
                        "\n\nΔεν μπορεί να γίνει προσθήκη νέου είδους διότι το παραστατικό είναι κλειδωμένο"
                builder0.setMessage(message)
                builder0.setNegativeButton(R.string.closeSt, null)
                builder0.show()
                return
            }
            // A saved document with an empty line list is treated as broken and nothing is added.
            if (controller!!.crm!!.wmsFindoc!!.findoc > 0) {
                if (controller!!.crm!!.wmsFindoc != null && (controller!!.crm!!.wmsFindoc!!.wmsLines == null
                                || controller!!.crm!!.wmsFindoc!!.wmsLines.isEmpty())) {
                    MyDialog.showAlert(
                        this, "",
                        "Παρουσιάστηκε κάποιο πρόβλημα με το παραστατικό"
                    )
                    return
                }
                // The yes handler receives the material and barcode data with mode 0 to add the
                // unplanned material.
                val builder0 = AlertDialog.Builder(this)
                builder0.setMessage("Το είδος\n" + mtrl.name +
                        "\nδεν βρέθηκε στην αρχική παραγγελία.\nΘέλετε να προστεθεί στο παραστατικό;")
                builder0.setPositiveButton(R.string.yes, DialogActionClick(this, mtrl, details, 0))
                builder0.setNegativeButton(R.string.no, null)
                builder0.show()
                return
            }
            // createNewLine adds the line and calls this method again.
            createNewLine(mtrl, details)
            return
        }
        // One candidate, or several on screen type 2, is handled directly. On screen type 2 the
        // candidates are narrowed with WmsLineMatcher against the line on screen, and the first
        // remaining candidate is used.
        if (lines.size == 1 || lines.size > 1 && wmsScreenType == 2) {
            if (wmsScreenType == 2 && lines.size > 1) {
                val line = lineAdapter!!.data[
                    getCurrentLinePosition()]
                lines = if (line == null) emptyList() else lines.stream().filter(
                    WmsLineMatcher(line)
                ).collect(Collectors.toList())
            }
            // qty1 is the quantity in the main unit; qty2 starts as the packaging count from
            // resolveUnitQty.
            val qty1 = resolveQty(mtrl, details, lines[0])
            var qty2 = resolveUnitQty(mtrl, details, lines[0])
            if (canAddDirectly(mtrl, details, lines[0])) {
                // For non-weighed materials the over-quantity check uses the main quantity;
                // weighed materials keep the unit count.
                if (mtrl.ccccbWeighed != 1) {
                    qty2 = qty1
                }
                // For example, a locked line at 8 of 10 with a scan of 3 would reach 11, so the
                // exceed dialog appears and nothing is added.
                if (exceedsQty(lines[0], qty2, 0.0)) {
                    showExceedDialog(lines[0], qty2, 0.0)
                } else {
                    addScannedLine(mtrl, details, lines[0], true)
                }
            } else {
                // When the scan cannot be added directly, a draft row is built and opened in the
                // edit dialog, with a 700 Hz tone.
                val mtrline = buildSaleMtrline(
                    lines[0].currentContainer, mtrl, qty1, details.barcodeSnCode, resolveMtrlotCode(lines[0], details), details.scannedText, details.barcodeMtrlotCode,
                    details.barcodeSnCode, details.barcodeMtrlotExpDate, resolveMtrplace(lines[0]),
                    lines[0].binSerialNumber, lines[0].containerPlace
                )
                // Weighed materials store the unit count as both unitQty and savedQty; others keep
                // qty1 as their unit quantity.
                if (mtrl.ccccbWeighed == 1) {
                    mtrline.unitQty = qty2.toString()
                    mtrline.savedQty = qty2.toString()
                } else {
                    mtrline.unitQty = qty1.toString()
                }
                // With the manual-quantity switch on, case-based lines open with zero quantities
                // so the user types them.
                zeroQtyIfChecked(lines[0], mtrline)
                showLineEditDialog(mtrline, lines[0], lines)
                WmsGeneralFunctions.generateAndPlayTone(700.0)
            }
        } else {
            // Several candidate lines on screens other than type 2 let the user choose a line or a
            // new one.
            showLotPicker(lines, details, mtrl)
        }
    }

    /**
     * Builds the row for a direct add, exposes it as the document's current row and line, and adds
     * it through the adapter. The add only happens when the "ON_SCANLINE_POST" script returns
     * false and checkCurrentMtrlineScan returns true.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addScannedLine(mtrl: Mtrl, details: BarcodeRule, line: WmsLine, scrollTo: Boolean) {
        val qty = resolveQty(mtrl, details, line)
        val unitQty = resolveUnitQty(mtrl, details, line)
        val mtrline = buildSaleMtrline(
            line.currentContainer, mtrl, qty, details.barcodeSnCode, resolveMtrlotCode(line, details), details.scannedText, details.barcodeMtrlotCode,
            details.barcodeSnCode, details.barcodeMtrlotExpDate, resolveMtrplace(line), line.binSerialNumber, line.containerPlace
        )
        // Direct adds are stamped with the current time; the edit-dialog path is not stamped here.
        mtrline.timeStamp = OrdersHelper.formatCurrentDate("dd/MM/yyyy HH:mm:ss")
        if (mtrl.ccccbWeighed == 1) {
            mtrline.unitQty = unitQty.toString()
            mtrline.savedQty = unitQty.toString()
        } else {
            mtrline.unitQty = qty.toString()
        }
        // These are set before the check and the script below are evaluated.
        controller!!.crm!!.wmsFindoc!!.currentMtrline = mtrline
        controller!!.crm!!.wmsFindoc!!.currentWmsline = line
        val autoPost = WmsGeneralFunctions.checkCurrentMtrlineScan()
        if (!OrdersHelper.evaluateScriptInThread("ON_SCANLINE_POST") && autoPost) {
            val position = lineAdapter!!.addItem(
                mtrline,
                line.findoc
            )
            // A negative position from addItem means the lot was not found in the original
            // document, and a toast reports the barcode lot instead.
            if (position >= 0) {
                if (scrollTo) WmsGeneralFunctions.generateAndPlayTone(2600.0)
                scrollToLine(position)
            } else DialogUtils.showToast(1, this,
                "Η παρτίδα " + details.barcodeMtrlotCode + " δεν βρέθηκε στο αρχικό παραστατικό"
            )
        }
    }

    /**
     * Compares the trimmed entry with the expected place and shows a "wrong place" dialog only on
     * mismatch; a match does nothing here.
     */
    fun verifyPlaceText(placeEditText: EditText, placeText: String?) {
        // Trimming drops every character up to and including the space, control characters
        // included.
        val enteredText = placeEditText.text.toString().trim { it <= ' ' }
        if (enteredText != placeText) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Λάθος Θέση")
            builder.setMessage("Δόθηκε: $enteredText\nΣωστή Θέση: $placeText")
            builder.setCancelable(false)
            builder.setPositiveButton("Κλείσιμο", DialogButtonClickListener(this, 0))
            builder.show()
        }
    }

    /**
     * A matching container place scrolls to position and updates progress (position 0 shows as
     * step 1). A mismatch opens a non-cancelable error whose button gets the position.
     */
    fun checkPlaceCode(position: Int, containerPlace: String?, placeEditText: EditText) {
        val enteredText =
            placeEditText.text.toString().trim { it <= ' ' }
        if (enteredText == containerPlace) {
            val llm = mainBinding!!.recyclerView.layoutManager as LinearLayoutManager?
            llm!!.scrollToPositionWithOffset(position, 0)
            updateProgress(position + 1)
            return
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Λάθος Θέση")
        builder.setMessage("Δόθηκε: $enteredText \nΣωστή Θέση: $containerPlace")
        builder.setCancelable(false)
        builder.setPositiveButton("Κλείσιμο", ContainerSelectClickListener(this, position, 0))
        builder.show()
    }

    /**
     * Lists "new line" first, then each candidate as lot code and place, with a placeholder text
     * when the place is empty. The dialog title uses the first candidate's material name, so
     * possibleLines must not be empty.
     */
    fun showLotPicker(possibleLines: List<WmsLine>, barcodeDetails: BarcodeRule, mtrl: Mtrl) {
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        adapter.add("Νέα γραμμή")
        for (line in possibleLines) {
            val place = if (TextUtils.isEmpty(line.mtrPlaceCode)) "ΧΩΡΙΣ ΘΕΣΗ" else line.mtrPlaceCode
            adapter.add(line.mtrlotCode + " - " + place)
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Επιλογή γραμμής\n" + possibleLines[0].mtrl.name)
        builder.setNegativeButton(R.string.cancelCps, null)
        builder.setAdapter(adapter) { _, which ->
            // Entry 0 starts a new line; the others take the line they stand for.
            if (which == 0) createNewLine(mtrl, barcodeDetails)
            else {
                // For example, tapping entry 2 selects possibleLines[1]; the scan is added
                // directly when possible, otherwise a draft opens in the edit dialog.
                val line = possibleLines[which - 1]
                if (canAddDirectly(mtrl, barcodeDetails, line)) addScannedLine(mtrl, barcodeDetails, line, true)
                else showLineEditDialog(
                    buildSaleMtrline(
                        line.currentContainer, mtrl, resolveQty(mtrl, barcodeDetails, line), barcodeDetails.barcodeSnCode,
                        resolveMtrlotCode(line, barcodeDetails), barcodeDetails.scannedText, barcodeDetails.barcodeMtrlotCode,
                        barcodeDetails.barcodeSnCode, barcodeDetails.barcodeMtrlotExpDate, resolveMtrplace(line),
                        line.binSerialNumber, line.containerPlace
                    ), line, possibleLines
                )
            }
        }
        builder.show()
    }

    /**
     * Appends an empty line for the material, carrying the barcode lot when present, and stores
     * the material id in newLineSavedMtrlId so a rebuilt session can reload it.
     */
    fun createNewLine(mtrl: Mtrl, details: BarcodeRule) {
        val wmsline = WmsLine()
        wmsline.mtrl = mtrl
        wmsline.newLineSavedMtrlId = mtrl.mtrl
        if (!TextUtils.isEmpty(details.barcodeMtrlotCode)) wmsline.mtrlotCode = details.barcodeMtrlotCode
        val adapter = lineAdapter
        // The line goes into the adapter's list, which completion and saving later use as the
        // document's lines.
        adapter!!.data.add(wmsline)
        adapter.notifyDataSetChanged()
        val mtrline = SaleMtrlines()
        mtrline.mtrl = mtrl
        // Current row and line are published before the "ON_NEW_WMSLINE" script runs.
        controller!!.crm!!.wmsFindoc!!.currentMtrline = mtrline
        controller!!.crm!!.wmsFindoc!!.currentWmsline = wmsline
        OrdersHelper.evaluateScriptInThread("ON_NEW_WMSLINE")
        // Re-running the scan lets it be applied against the line list that now includes the new
        // line.
        addMtrlToLines(mtrl, details)
    }

    /**
     * Enabled controls use the primary text colour and disabled ones a grey tint.
     */
    fun setImageEnabled(imageview: ImageView, enabled: Boolean) {
        if (enabled) {
            imageview.isEnabled = true
            imageview.setColorFilter(getColor(R.color.primary_text))
        } else {
            imageview.isEnabled = false
            imageview.setColorFilter(getColor(R.color.gray_A400))
        }
    }

    fun setTextEnabled(textview: TextView, enabled: Boolean) {
        if (enabled) {
            textview.isEnabled = true
            textview.setTextColor(getColor(R.color.primary_text))
        } else {
            textview.isEnabled = false
            textview.setTextColor(getColor(R.color.gray_A400))
        }
    }

    /**
     * Shows "item step of total". Steps outside 1 to the line count, and all calls on the default
     * screen, are ignored. For example, step 3 of 10 lines sets the bar to 3 with max 10.
     */
    fun updateProgress(step: Int) {
        if (step < 1 || step > controller!!.crm!!.wmsFindoc!!.wmsLines.size
                || wmsScreenType == DEFAULT_STATE
        ) return
        mainBinding!!.progressIndicator.max = controller!!.crm!!.wmsFindoc!!.wmsLines.size
        mainBinding!!.progressIndicator.progress = step
        mainBinding!!.progressText.text = "Είδος $step από ${controller!!.crm!!.wmsFindoc!!.wmsLines.size}"
    }

    /**
     * Totals are recomputed from every line on each call. The picked quantity is rounded to 2
     * decimals half-up, and a saved document also shows its pick target. Packaging counts appear
     * only when non-zero.
     */
    fun updateTotals() {
        var totalQty = 0.0
        for (line in controller!!.crm!!.wmsFindoc!!.wmsLines) {
            totalQty += line.addedQty
        }
        val totalStr = MyFormatter().round(totalQty, 2, MyFormatter.HALF_UP)
        contentBinding!!.totalQtyText.text = "Συνολική ποσότητα: $totalStr"
        var pickQty = "Συν.Ποσ: $totalStr"
        // Only saved documents have a target, since totalQtyForPick is summed while rebuilding
        // their lines.
        if (controller!!.crm!!.wmsFindoc!!.findoc > 0) {
            pickQty =
                "$pickQty από ${MyFormatter().round(controller!!.crm!!.wmsFindoc!!.totalQtyForPick, 2, MyFormatter.HALF_UP)}"
        }
        mainBinding!!.totalsText.text = pickQty
        var totalCases = 0
        var totalCase = 0
        var totalPieces = 0
        for (line in controller!!.crm!!.wmsFindoc!!.wmsLines) {
            totalCases += line.totalMasterCases
            totalCase += line.totalCases
            totalPieces += line.totalPieces
        }
        // With all three packaging counts at zero the whole row is hidden; otherwise each count
        // hides its own icon and text when it is zero.
        if (totalCases == 0 && totalCase == 0 && totalPieces == 0) {
            contentBinding!!.packagingTotalsLayout.visibility = View.GONE
            return
        }
        contentBinding!!.packagingTotalsLayout.visibility = View.VISIBLE
        if (totalCases == 0) {
            contentBinding!!.masterCaseIcon.visibility = View.GONE
            contentBinding!!.masterCaseCountText.visibility = View.GONE
        } else {
            contentBinding!!.masterCaseIcon.visibility = View.VISIBLE
            contentBinding!!.masterCaseCountText.visibility = View.VISIBLE
            contentBinding!!.masterCaseCountText.text = totalCases.toString()
        }
        if (totalCase == 0) {
            contentBinding!!.caseIcon.visibility = View.GONE
            contentBinding!!.caseCountText.visibility = View.GONE
        } else {
            contentBinding!!.caseIcon.visibility = View.VISIBLE
            contentBinding!!.caseCountText.visibility = View.VISIBLE
            contentBinding!!.caseCountText.text = totalCase.toString()
        }
        if (totalPieces == 0) {
            contentBinding!!.piecesIcon.visibility = View.GONE
            contentBinding!!.pieceCountText.visibility = View.GONE
        } else {
            contentBinding!!.piecesIcon.visibility = View.VISIBLE
            contentBinding!!.pieceCountText.visibility = View.VISIBLE
            contentBinding!!.pieceCountText.text = totalPieces.toString()
        }
    }

    /**
     * Asks for the source place of the line on screen; the dialog cannot be cancelled. Enter and
     * the submit button both receive the expected place code.
     */
    fun showMtrPlaceDialog() {
        // getCurrentLinePosition must not be -1 here, or the list lookup fails.
        val expectedPlace = lineAdapter!!.data[getCurrentLinePosition()].mtrPlaceCode
        val dialog = AlertDialog.Builder(this).create()
        dialog.setCancelable(false)
        dialog.setTitle("ΑΠΟ: $expectedPlace")
        val input = EditText(this)
        dialog.setView(input)
        input.isFocusableInTouchMode = true
        input.requestFocus()
        input.setOnKeyListener(EnterKeyListener(this, input, dialog, expectedPlace, 0))
        dialog.setButton(
            -1,
            "Υποβολή",
            LicenseCustomerPickerListener(this, expectedPlace, input, 2)
        )
        dialog.show()
    }

    /**
     * Asks for the destination container place before moving to line scrollTo; both Enter and
     * submit receive the target position and the expected place.
     */
    fun showContainerPlaceDialog(scrollTo: Int) {
        val containerPlace = lineAdapter!!.data[getCurrentLinePosition()].containerPlace
        val dialog = AlertDialog.Builder(this).create()
        dialog.setTitle("ΠΡΟΣ: $containerPlace")
        val input = EditText(this)
        dialog.setView(input)
        input.isFocusableInTouchMode = true
        input.requestFocus()
        input.setOnKeyListener(
            DialogEnterListener(this, input, dialog, scrollTo, containerPlace)
        )
        dialog.setButton(
            -1,
            "Υποβολή",
            WmsInputConfirmListener(this, scrollTo, containerPlace, input)
        )
        dialog.setButton(
            -2,
            "Ακύρωση", null as android.content.DialogInterface.OnClickListener?
        )
        dialog.show()
    }

    /**
     * Opens the barcode edit dialog; a barcode is pre-filled only for a non-empty value and a
     * position of 0 or more.
     */
    fun showEditCodeDialog(
        listener: WmsScanCallback,
        position: Int,
        barcode: String?
    ) {
        val editBarcode = View.inflate(this, R.layout.wms_mtrl_barcode_dialog, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(editBarcode)
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.show()
        val listener1 = SoftInputFocusListener(dialog, 1)
        val etBarcode = dialog.findViewById<EditText>(R.id.etBarcode)
        etBarcode!!.onFocusChangeListener = listener1
        if (!TextUtils.isEmpty(barcode) && position >= 0) etBarcode.setText(barcode)
        // The confirm button gets the text field, position, scan callback and dialog; cancel only
        // dismisses.
        dialog.findViewById<Button>(R.id.bt_00d0)!!
            .setOnClickListener(BarcodeConfirmClickListener(this, etBarcode, position, listener, dialog))
        dialog.findViewById<Button>(R.id.noButton)!!.setOnClickListener(View.OnClickListener { dialog.dismiss() })
    }

    /**
     * Moves the pager to position. A picking list with the "scan container place after pickup"
     * setting, a real move and no pending skip asks for the container place first instead of
     * scrolling.
     */
    fun scrollToLine(position: Int) {
        val linearLayoutManager =
            mainBinding!!.recyclerView.layoutManager as LinearLayoutManager?
        val checkContainerPlace = SettingsManager().isMustScanContainerPlaceAfterPickup
        // The line being left is remembered in lastMtrPlaceCode before anything moves.
        val currentPos = getCurrentLinePosition()
        if (currentPos != -1) lastMtrPlaceCode =
            lineAdapter!!.data[
                getCurrentLinePosition()].mtrPlaceCode
        if (WmsGeneralFunctions.isPickingList(controller!!.crm!!.wmsFindoc!!) && checkContainerPlace && position != currentPos
                && !skipPending
        ) showContainerPlaceDialog(
            position
        ) else {
            linearLayoutManager!!.scrollToPositionWithOffset(position, 0)
            updateProgress(position + 1)
        }
        // skipPending is cleared only when the target lies outside the list, below 0 or at or past
        // the item count.
        if (position < 0) skipPending = false else if (position >= linearLayoutManager!!.itemCount) skipPending = false
    }

    /**
     * Returns the first visible adapter position, or -1 (RecyclerView.NO_POSITION) when nothing is
     * shown.
     */
    fun getCurrentLinePosition(): Int {
        return (mainBinding!!.recyclerView.layoutManager as LinearLayoutManager?)!!.findFirstVisibleItemPosition()
    }

    /**
     * Builds the quantity, lot, serial and place editor for a draft row. It fills fields from the
     * draft and the line and wires the cross-updating quantity watchers, leaving acceptance to
     * ScanConfirmListener.
     */
    @SuppressLint("SetTextI18n")
    fun showLineEditDialog(
        draft: SaleMtrlines, line: WmsLine, allLines: List<WmsLine>
    ) {
        val view = View.inflate(this, R.layout.wms_line_edit_dialog, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(view)
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.show()
        // Field references are refreshed for this dialog; buildSearchText reads them later.
        lineEditViews = LineEditViews(dialog)
        // The dialog spans the full width at the top of the screen.
        val wlp = WindowManager.LayoutParams()
        wlp.copyFrom(dialog.window!!.attributes)
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window!!.attributes = wlp
        dialog.window!!.setGravity(Gravity.TOP)
        val settings = SettingsManager()
        // Unless the first autocomplete strategy is chosen, an empty or zero draft on a
        // non-weighed material is pre-filled with the full line quantity and its second-unit
        // equivalent.
        if (settings.qtyCompletionStrategy != Constants.wmsQtyAutocompleteStrategies[0] &&
            (TextUtils.isEmpty(draft.qty) || draft.qty!!.toDouble() == 0.0)
            && draft.mtrl!!.ccccbWeighed == 0
        ) {
            draft.qty = line.qty.toString()
            draft.qty2 = quantityFormatter.findUnit(
                draft.qty!!.toDouble(), draft.mtrl.ratio.toFloat(),
                100
            ).toString()
        }
        val tvItemName = dialog.findViewById<TextView>(R.id.tvItemName_05d3)!!
        val tvUnitName = dialog.findViewById<TextView>(R.id.tvUnitName)!!
        val tvCaseName = dialog.findViewById<TextView>(R.id.tvCaseName)!!
        val tvQtySoFar = dialog.findViewById<TextView>(R.id.tvQtySoFar)!!
        val tvMtrlStock = dialog.findViewById<TextView>(R.id.tvMtrlStock)!!
        val etQty1 = dialog.findViewById<EditText>(R.id.etQty1)!!
        val etQty2 = dialog.findViewById<EditText>(R.id.etQty2_0227)!!
        val etWeightQty = dialog.findViewById<EditText>(R.id.etWeightQty)!!
        val etSerialNumber = dialog.findViewById<EditText>(R.id.etSerialNumber)!!
        val etMtrLotCode = dialog.findViewById<EditText>(R.id.etMtrLotCode)!!
        val etMtrPlaceCode = dialog.findViewById<EditText>(R.id.etMtrPlaceCode)!!
        val etBinSerial = dialog.findViewById<EditText>(R.id.etBinSerial)!!
        val tvComments = dialog.findViewById<TextView>(R.id.tvComments)!!
        val btnShowSerials = dialog.findViewById<TextView>(R.id.btnShowSerials)!!
        val btnRefresh = dialog.findViewById<TextView>(R.id.btnRefresh)!!
        val tvMtrPlace = dialog.findViewById<TextView>(R.id.tvMtrPlace)!!
        val tvContainerPlace = dialog.findViewById<TextView>(R.id.tvContainerPlace)!!
        val containerPlaceLayout = dialog.findViewById<RelativeLayout>(R.id.containerPlaceLayout)!!
        val mtrPlaceLayout = dialog.findViewById<RelativeLayout>(R.id.mtrPlaceLayout)!!
        val binLayout = dialog.findViewById<RelativeLayout>(R.id.binLayout)!!
        val weightLayout = dialog.findViewById<RelativeLayout>(R.id.weightLayout)!!
        val btnAccept = dialog.findViewById<Button>(R.id.btnAccept)!!
        val btnCancelDialog = dialog.findViewById<Button>(R.id.noButton)!!
        val tvFinalDate = dialog.findViewById<EditText>(R.id.tvFinalDate)!!
        tvFinalDate.isCursorVisible = true
        tvFinalDate.setText(draft.finalDate)
        // The expiry field appears when the settings ask for it or the database has places.
        tvFinalDate.visibility =
            if (settings.isShowWmsMtrlotExpDate || controller!!.crm!!.isHasMtrplaces) View.VISIBLE else View.GONE
        // Bin, source place and container place rows appear only for picking lists.
        binLayout.visibility =
            if (WmsGeneralFunctions.isPickingList(controller!!.crm!!.wmsFindoc!!)) View.VISIBLE else View.GONE
        mtrPlaceLayout.visibility = binLayout.visibility
        containerPlaceLayout.visibility = binLayout.visibility
        if (WmsGeneralFunctions.isPickingList(
                controller!!.crm!!.wmsFindoc!!
            )
        ) {
            tvMtrPlace.text = line.mtrPlaceCode
            tvContainerPlace.text = line.containerPlace
        }
        etBinSerial.setText(draft.binSerialNumber)
        etBinSerial.setSelectAllOnFocus(true)
        dialog.findViewById<View>(R.id.view_055d)!!.visibility = tvFinalDate.visibility
        dialog.findViewById<View>(R.id.view_055e)!!.visibility = etMtrPlaceCode.visibility
        tvItemName.text = draft.mtrl!!.name
        // Missing unit definitions fall back to placeholder labels.
        tvUnitName.text = if (draft.mtrl!!.mtrunit1 == null) "Μον.1" else draft.mtrl!!.mtrunit1.shortcut
        tvCaseName.text = if (draft.mtrl!!.mtrunit2 == null) "Μον.2" else draft.mtrl!!.mtrunit2.shortcut
        val listener = SoftInputFocusListener(dialog, 0)
        // Materials with case or master-case sizes use the three packaging fields instead of the
        // two-unit quantity fields.
        val isMasterCase = hasCaseQuantities(line)
        val isScale = line.mtrl!!.ccccbWeighed == 1
        val caseVisibility = if (isMasterCase) View.VISIBLE else View.GONE
        val qtyVisibility = if (isMasterCase) View.GONE else View.VISIBLE
        lineEditViews!!.unitLayout.visibility = caseVisibility
        lineEditViews!!.caseLayout.visibility = caseVisibility
        lineEditViews!!.masterCaseLayout.visibility = caseVisibility
        lineEditViews!!.weightLayout.visibility = caseVisibility
        lineEditViews!!.qtyLayout.visibility = qtyVisibility
        lineEditViews!!.qty2Layout.visibility = qtyVisibility
        lineEditViews!!.qtyHeaderLayout.visibility = qtyVisibility
        lineEditViews!!.unitQtyInput.setRawInputType(InputType.TYPE_CLASS_PHONE)
        lineEditViews!!.unitQtyInput.onFocusChangeListener = listener
        lineEditViews!!.unitQtyInput.setSelectAllOnFocus(true)
        lineEditViews!!.caseQtyInput.setRawInputType(InputType.TYPE_CLASS_PHONE)
        lineEditViews!!.caseQtyInput.onFocusChangeListener = listener
        lineEditViews!!.caseQtyInput.setSelectAllOnFocus(true)
        lineEditViews!!.masterCaseQtyInput.setRawInputType(InputType.TYPE_CLASS_PHONE)
        lineEditViews!!.masterCaseQtyInput.onFocusChangeListener = listener
        lineEditViews!!.masterCaseQtyInput.setSelectAllOnFocus(true)
        lineEditViews!!.weightQtyInput.setRawInputType(InputType.TYPE_CLASS_PHONE)
        lineEditViews!!.weightQtyInput.onFocusChangeListener = listener
        lineEditViews!!.weightQtyInput.setSelectAllOnFocus(true)
        val unitField = lineEditViews!!.unitQtyInput
        val totalField = lineEditViews!!.caseQtyInput
        val totalUnitsField = lineEditViews!!.masterCaseQtyInput
        // The three packaging fields each watch their own text and update the other two through
        // QuantityWatcher.
        unitField.addTextChangedListener(
            QuantityWatcher(unitField, totalField, totalUnitsField)
        )
        totalField.addTextChangedListener(
            QuantityWatcher(totalField, unitField, totalUnitsField)
        )
        totalUnitsField.addTextChangedListener(
            QuantityWatcher(totalUnitsField, unitField, totalField)
        )
        // Remaining quantity is the requirement minus every saved row. For example, 24 required
        // with rows of 6 and 6 leaves 12, which is split into units, cases and master cases.
        var prevQty = line.qty
        for (mtrline in line.mtrlines!!) prevQty -= mtrline!!.savedQty!!.toDouble()
        // Cases and master cases are enabled only when the material defines a positive size for
        // them.
        if (isMasterCase) {
            val quantityObj = WmsGeneralFunctions.splitQuantityUnits(
                line.mtrl.ccccbMasterCase,
                line.mtrl.ccccbCase, prevQty.toInt()
            )
            val hasCase = line.mtrl.ccccbCase > 0
            val hasMasterCase = line.mtrl.ccccbMasterCase > 0
            setTextEnabled(lineEditViews!!.unitRemainingText, true)
            setTextEnabled(lineEditViews!!.unitQtyInput, true)
            lineEditViews!!.unitQtyInput.setText(draft.qty)
            setImageEnabled(lineEditViews!!.unitIcon, true)
            setTextEnabled(lineEditViews!!.caseRemainingText, hasCase)
            setTextEnabled(lineEditViews!!.caseQtyInput, hasCase)
            setImageEnabled(lineEditViews!!.caseIcon, hasCase)
            setTextEnabled(lineEditViews!!.masterCaseRemainingText, hasMasterCase)
            setTextEnabled(lineEditViews!!.masterCaseQtyInput, hasMasterCase)
            setImageEnabled(lineEditViews!!.masterCaseIcon, hasMasterCase)
            lineEditViews!!.unitRemainingText.text = quantityObj["UNIT"].toString()
            lineEditViews!!.caseRemainingText.text = quantityObj["CASE"].toString()
            lineEditViews!!.masterCaseRemainingText.text = quantityObj["MASTER_CASE"].toString()

            // Weighed case materials show a weight field in the main unit, rounded to that unit's
            // decimals; the unit field then shows the draft's unit count.
            val scaleVisibility = if (isScale) View.VISIBLE else View.INVISIBLE
            lineEditViews!!.weightLayout.visibility = scaleVisibility
            if (isScale) {
                lineEditViews!!.weightUnitText.text = line.mtrl.mtrunit1.name
                lineEditViews!!.unitQtyInput.setText(draft.unitQty)
                lineEditViews!!.weightQtyInput.setText(
                    MyFormatter().round(draft.qty, draft.mtrl.mtrunit1.qdecimals, MyFormatter.HALF_UP)
                )
            }
        }
        // Weighed materials without cases show the weight input rounded to 1 decimal.
        if (draft.mtrl!!.ccccbWeighed == 1 && !isMasterCase) {
            etWeightQty.setText(MyFormatter().round(draft.unitQty, 1, MyFormatter.HALF_UP))
            etWeightQty.setRawInputType(InputType.TYPE_CLASS_PHONE)
            etWeightQty.onFocusChangeListener = listener
            etWeightQty.setSelectAllOnFocus(true)
            weightLayout.visibility = View.VISIBLE
        } else {
            weightLayout.visibility = View.GONE
        }
        etSerialNumber.setText(draft.snCode)
        etMtrLotCode.setText(draft.mtrlotCode)
        // The line's place code wins; the suggested code is only shown when the line has none. A
        // fixed place cannot be edited.
        etMtrPlaceCode.setText(
            if (TextUtils.isEmpty(line.mtrPlaceCode)) line.suggestedMtrplaceCode else line.mtrPlaceCode
        )
        if (!TextUtils.isEmpty(line.mtrPlaceCode)) {
            etMtrPlaceCode.isEnabled = false
            etMtrPlaceCode.setBackgroundColor(resources.getColor(R.color.gray_A400))
        }
        dialog.findViewById<View>(R.id.view_0417)!!.visibility =
            if (controller!!.crm!!.isHasMtrplaces) View.VISIBLE else View.GONE
        etMtrLotCode.inputType =
            if (!numericKeyboard) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            else InputType.TYPE_CLASS_PHONE
        btnShowSerials.setOnClickListener(WmsClickHandler(this, line, etMtrLotCode, tvFinalDate, 0))
        btnRefresh.setOnClickListener(WmsLotSearchClickListener(this, line, etMtrLotCode, etMtrPlaceCode))
        tvMtrlStock.text =
            "Υπ: " + OrdersHelper.formatValue(
                1,
                if (line.mtrl!!.mtrunit1 == null) 2 else line.mtrl!!.mtrunit1.qdecimals,
                line.mtrl!!.balance.toString()
            )
        if (TextUtils.isEmpty(line.comments1)) {
            tvComments.visibility = View.GONE
        } else {
            tvComments.text = line.comments1
        }
        // A lot already known from the line or the barcode locks the lot field and hides the
        // serial lookup.
        if (!TextUtils.isEmpty(line.mtrlotCode) || !TextUtils.isEmpty(
                draft.barcodeMtrlotCode
            )
        ) {
            etMtrLotCode.isEnabled = false
            btnShowSerials.visibility = View.GONE
        }
        // A serial read from the barcode cannot be changed.
        if (!TextUtils.isEmpty(draft.barcodeSnCode)) etSerialNumber.isEnabled = false
        // Lines with a material id show picked against required, for example "8.0/10.0"; added
        // lines show only the picked quantity.
        var displayText = "Ποσ.Παρ/κου: ${line.addedQty}"
        if (line.mtrlId > 0) displayText = "$displayText/${line.qty}"
        tvQtySoFar.text = displayText
        val btnReprint = dialog.findViewById<TextView>(R.id.btnReprint)!!
        // The lot and place lookup on this button is only wired when the line has no fixed place.
        if (TextUtils.isEmpty(line.mtrPlaceCode)) {
            val placeListener = WmsLotSearchClickListener(this, etMtrLotCode, line, etMtrPlaceCode)
            btnReprint.setOnClickListener(placeListener)
        }
        dialog.findViewById<TextView>(R.id.rowClickView)!!.setOnClickListener(
            OrderClickListener(
                this,
                5, line
            )
        )
        // This one-element array is shared by both quantity watchers, so each one sees a value the
        // other writes.
        val busyFlags = intArrayOf(0)
        val qty1Watcher = QuantityTextWatcher(
            this, busyFlags, etQty1,
            etQty2, draft, 0
        )
        val qty2Watcher = QuantityTextWatcher(
            this, busyFlags, etQty1, etQty2,
            draft, 1
        )
        etQty1.setRawInputType(InputType.TYPE_CLASS_PHONE)
        etQty1.onFocusChangeListener = listener
        etQty1.setSelectAllOnFocus(true)
        etQty2.setRawInputType(InputType.TYPE_CLASS_PHONE)
        etQty2.onFocusChangeListener = listener
        etQty2.setSelectAllOnFocus(true)
        // Without a unit definition, quantities are shown with 2 decimals.
        val q1decimals =
            if (draft.mtrl!!.mtrunit1 != null) draft.mtrl!!.mtrunit1!!.qdecimals else 2
        etQty1.setText(MyFormatter().round(draft.qty, q1decimals, MyFormatter.HALF_UP))
        val q2decimals =
            if (draft.mtrl!!.mtrunit2 != null) draft.mtrl!!.mtrunit2!!.qdecimals else 2
        etQty2.setText(MyFormatter().round(draft.qty2, q2decimals, MyFormatter.HALF_UP))
        // Focus goes to the field named by the quantity-focus setting, as long as that field is
        // enabled for the material; otherwise it goes to the units field.
        if (!isMasterCase) {
            if (focusUnitFirst) {
                etQty1.requestFocus()
            } else {
                etQty2.requestFocus()
            }
        } else {
            val hasCase = line.mtrl!!.ccccbCase > 0
            val hasMasterCase = line.mtrl!!.ccccbMasterCase > 0
            if (focusCaseFirst && hasCase) lineEditViews!!.caseQtyInput.requestFocus()
            else if (focusMasterCaseFirst && hasMasterCase) lineEditViews!!.masterCaseQtyInput.requestFocus()
            else lineEditViews!!.unitQtyInput.requestFocus()
        }
        // The watchers are attached after the fields are filled, so setting the initial text above
        // does not trigger them.
        etQty1.addTextChangedListener(qty1Watcher)
        etQty2.addTextChangedListener(qty2Watcher)
        // Acceptance receives the draft, every editable field, the candidate lines and the dialog.
        btnAccept.setOnClickListener(
            ScanConfirmListener(
                this, draft,
                etMtrLotCode, line, etMtrPlaceCode, etSerialNumber, etBinSerial, allLines, tvFinalDate, dialog
            )
        )
        // Cancel is handled by ActionClickListener2 in mode 1 with the line and dialog.
        btnCancelDialog.setOnClickListener(ActionClickListener2(this, line, dialog, 1))
    }

    /**
     * With manual quantity on, case-based lines and any strategy other than the third, the draft's
     * qty and unitQty become "0".
     */
    fun zeroQtyIfChecked(line: WmsLine, mtrline: SaleMtrlines) {
        val settings = SettingsManager()
        if (contentBinding!!.manualQtySwitch.isChecked && hasCaseQuantities(line)
                && settings.qtyCompletionStrategy != Constants.wmsQtyAutocompleteStrategies[2]
        ) {
            val zeroQty = 0L.toString()
            mtrline.qty = zeroQty
            mtrline.unitQty = zeroQty
        }
    }

    /**
     * Quantity limits apply only to restricted documents or quantity-locked materials, and never
     * to added lines (mtrlId below 1). For example, 8 picked, replacing 2 with 5 against 10
     * required gives 8 - 2 + 5 = 11, which exceeds.
     */
    fun exceedsQty(line: WmsLine, scannedQty: Double, selectedQty: Double): Boolean {
        if (!isRestrictedTfprms() &&
            !line.mtrl!!.isLockQty
        ) return false
        if (line.mtrlId < 1) return false
        return line.addedQty - selectedQty + scannedQty > line.qty
    }

    /**
     * Lines are kept if they pass FilterPredicate and their material equals mtrl; a non-empty lot
     * code also requires an equal line lot.
     */
    fun filterLinesByMtrl(mtrl: Mtrl, mtrLotCode: String?): List<WmsLine> {
        var lines = controller!!.crm!!.wmsFindoc!!.wmsLines.stream().filter(
            FilterPredicate(DEFAULT_STATE)
        ).filter(
            Predicate<WmsLine> { it.mtrl == mtrl }
        ).collect(Collectors.toList())
        if (!TextUtils.isEmpty(mtrLotCode)) {
            lines = lines.stream().filter(
                Predicate<WmsLine> { it.mtrlotCode == mtrLotCode }
            ).collect(Collectors.toList())
        }
        return lines
    }

    /**
     * The message shows the total after the change, computed the same way as in exceedsQty,
     * against the required quantity.
     */
    fun showExceedDialog(line: WmsLine, scannedQty: Double, selectedQty: Double) {
        val title = "Είδος: ${line.mtrl.name}"
        val message =
            (if (!TextUtils.isEmpty(line.mtrlotCode)) title + "\nΠαρτίδα: " + line.mtrlotCode else title) +
                    "\nΣύνολο ${line.addedQty - selectedQty + scannedQty}\nΑπαίτηση ${line.qty}"
        MyDialog.showAlert(
            this, "Υπέρβαση ποσότητας", message
        )
    }

    /**
     * A scan can skip the edit dialog only when every piece of data it needs is already known.
     * Manual quantity must be off or the material weighed. Serial and lot must be present when the
     * material uses them. The place must be set and valid when places exist. Weighed materials
     * need a non-zero unit count, and the main quantity must be non-zero.
     */
    fun canAddDirectly(mtrl: Mtrl, details: BarcodeRule, line: WmsLine): Boolean {
        val mtrlotCode = resolveMtrlotCode(line, details)
        val qty1 = resolveQty(mtrl, details, line)
        val unitQty = resolveUnitQty(mtrl, details, line)
        return (!contentBinding!!.manualQtySwitch.isChecked || mtrl.ccccbWeighed != 0)
                && (!mtrl.isMtrsnuse || !TextUtils.isEmpty(details.barcodeSnCode))
                && (!mtrl.isMtrlotuse || !TextUtils.isEmpty(mtrlotCode))
                && (!controller!!.crm!!.isHasMtrplaces || resolveMtrplace(
            line
        ).ccccbmtrplace >= 1 && !WmsGeneralFunctions.isNotInPlace(
            mtrl.mtrl,
            resolveMtrplace(line)
        )) && (mtrl.ccccbWeighed != 1 || unitQty != 0.0) && qty1 != 0.0
    }

    /**
     * Converts the packaging fields into one unit count. For example, 3 units, 2 cases of 12 and 1
     * master case of 48 give 3 + 24 + 48 = 75.0. Empty fields count as zero, and non-numeric text
     * throws.
     */
    fun buildSearchText(line: WmsLine): String {
        val units = lineEditViews!!.unitQtyInput.text.toString()
        var totalQty = if (!TextUtils.isEmpty(units)) units.toDouble() else 0.0
        val cases = lineEditViews!!.caseQtyInput.text.toString()
        val caseQty = if (!TextUtils.isEmpty(
                cases
            )
        ) cases.toDouble() else 0.0
        totalQty = caseQty * line.mtrl!!.ccccbCase + totalQty
        val masterCases = lineEditViews!!.masterCaseQtyInput.text.toString()
        val masterCaseQty = if (!TextUtils.isEmpty(
                masterCases
            )
        ) masterCases.toDouble() else 0.0
        totalQty = masterCaseQty * line.mtrl!!.ccccbMasterCase + totalQty
        return totalQty.toString()
    }

    /**
     * Copies the screen's lines, customer, comments and container number into the shared document
     * and stamps the stop time. A code is generated only for unsaved documents without one.
     */
    fun buildWmsFindoc(): WmsFindoc {
        val findoc = controller!!.crm!!.wmsFindoc
        findoc!!.wmsLines = lineAdapter!!.data
        findoc.customer = controller!!.customer
        findoc.comments = contentBinding!!.commentsInput.text.toString()
        // A blank container number becomes 0; other text must be an integer.
        findoc.containerNumber = if (TextUtils.isEmpty(contentBinding!!.containerNumberInput.text.toString())) 0
        else contentBinding!!.containerNumberInput.text.toString().toInt()
        findoc.stop = OrdersHelper.formatCurrentDate("dd/MM/yyyy HH:mm:ss")
        if (findoc.findoc < 1 && TextUtils.isEmpty(findoc.fincode)) findoc.fincode = nextFincode()
        return findoc
    }

    /**
     * Increments and stores the series counter, then pads the series code with zeros to 10
     * characters before the number. For example, code "A" and number 42 give "A000000042". The
     * counter advances even if the document is never sent.
     */
    fun nextFincode(): String {
        val series = controller!!.crm!!.wmsFindoc!!.orderSeries.series
        SettingsManager()
        val nextNumber = SettingsManager.getSalesCount(series) + 1
        SettingsManager()
        SettingsManager.setSalesCount(series, nextNumber)
        val fincodeNum = nextNumber.toString()
        val seriesCode = controller!!.crm!!.wmsFindoc!!.orderSeries.code
        val code = StringBuilder(
            seriesCode
        )
        // No zeros are added when the series code already reaches 10 minus the number's length.
        var i = seriesCode.length
        val zeroes = 10 - fincodeNum.length
        while (i < zeroes) {
            code.append("0")
            ++i
        }
        code.append(fincodeNum)
        return code.toString()
    }

    /**
     * Builds one scanned row from its parts. The second-unit quantity comes from the material
     * ratio, and the picker is the current salesman.
     */
    fun buildSaleMtrline(
        container: String?,
        mtrl: Mtrl,
        qty1: Double,
        snCode: String?,
        mtrlotCode: String?,
        scannedText: String?,
        barcodeMtrlotCode: String?,
        barcodeSnCode: String?,
        finalDate: String?,
        mtrplace: Mtrplace?,
        binSerial: String?,
        containerPlace: String?
    ): SaleMtrlines {
        val mtrline = SaleMtrlines()
        mtrline.mtrl = mtrl
        mtrline.qty = qty1.toString()
        // The second-unit quantity is derived from the main quantity and the material ratio
        // through quantityFormatter, which onCreate must have initialised.
        mtrline.qty2 = quantityFormatter.findUnit(qty1, mtrl.ratio.toFloat(), 100)
            .toString()
        // savedQty starts equal to qty; completeLines sums savedQty when it redistributes a line.
        mtrline.savedQty = mtrline.qty
        mtrline.snCode = snCode
        mtrline.mtrlotCode = mtrlotCode
        mtrline.scannedText = scannedText
        mtrline.barcodeMtrlotCode = barcodeMtrlotCode
        mtrline.barcodeSnCode = barcodeSnCode
        mtrline.finalDate = finalDate
        mtrline.mtrplace = mtrplace
        mtrline.picker = salesmanId
        // container must be decimal integer text, because Integer.parseInt throws on null or
        // anything else.
        mtrline.container = Integer.parseInt(container)
        mtrline.binSerialNumber = binSerial
        mtrline.containerPlace = containerPlace
        return mtrline
    }

    /**
     * Lets the companion's callSuperBackPressed reach the default back behaviour, bypassing this
     * class's override.
     */
    private fun superOnBackPressed() {
        super.onBackPressed()
    }

    companion object {
        /**
         * The default list screen type; it is also passed where a plain 0 code is expected.
         */
        const val DEFAULT_STATE = 0

        /**
         * True when the line's material has a case or master-case size, which selects the
         * packaging input mode.
         */
        @JvmStatic
        fun hasCaseQuantities(line: WmsLine?): Boolean {
            return line!!.mtrl.ccccbCase != 0 || line.mtrl.ccccbMasterCase != 0
        }

        /**
         * Sends a camera configuration for the line on screen to ip. Lines with tracking lots get
         * datamatrix or dotcode commands after the other symbologies are switched off; other lines
         * get the task's general command. Nothing is sent without the camera or on the default
         * screen.
         */
        @JvmStatic
        fun sendSymbolSetup(wms: ActivityWms, ip: String?) {
            if (!wms.cameraEnabled || wms.wmsScreenType == DEFAULT_STATE) return
            val llm = wms.mainBinding!!.recyclerView.layoutManager as LinearLayoutManager?
            var boxesNeeded = 0
            var pos = if (llm != null) llm.findFirstVisibleItemPosition() else 0
            if (pos < 0) pos = 0
            val line = wms.controller!!.crm!!.wmsFindoc!!.wmsLines[pos]
            val symbolConf: String
            if (line.mtrlId > 0 && line.mtrlot!!.isTpdUse) {
                try {
                    // Integer division of the remaining quantity by the ratio. For example, 24
                    // required, 6 picked and ratio 6 give 3 boxes. A ratio below 1 truncates to 0,
                    // the division throws, and the count stays 0.
                    boxesNeeded = (line.qty - line.addedQty).toFloat().toInt() / line.mtrl!!.ratio.toInt()
                } catch (e: Exception) {
                }
                // While boxes remain, the default datamatrix setup is used; otherwise the line's
                // own symbol configuration decides between datamatrix and dotcode.
                if (boxesNeeded > 0) {
                    symbolConf = "||>SET SYMBOL.DATAMATRIX OFF\r\n ||>SET SYMBOL.DOTCODE OFF" +
                            "\r\n ||>SET SYMBOL.C128 OFF\r\n ||>SET SYMBOL.C39 OFF\r\n ||>SET SYMBOL.QR OFF" +
                            "\r\n ||>SET SYMBOL.UPC-EAN OFF\r\n " +
                            CameraConfigTask.buildDatamatrixCommand(CameraConfigTask.defaultConfig())
                } else {
                    symbolConf =
                        "||>SET SYMBOL.DATAMATRIX OFF\r\n ||>SET SYMBOL.DOTCODE OFF" +
                                "\r\n ||>SET SYMBOL.C128 OFF\r\n ||>SET SYMBOL.C39 OFF\r\n ||>SET SYMBOL.QR OFF" +
                                "\r\n ||>SET SYMBOL.UPC-EAN OFF\r\n " +
                                if (line.symbolConf.type == "datamatrix") CameraConfigTask.buildDatamatrixCommand(
                                    line.symbolConf
                                ) else CameraConfigTask.buildDotcodeCommand(line.symbolConf)
                }
            } else symbolConf = wms.symbolConfigTask!!.buildSymbolsCommand()
            // The command is written on a new SocketWriteThread.
            SocketWriteThread(wms.symbolConfigTask, ip, symbolConf).start()
        }

        /**
         * Looks for serial among the rows of lines. A non-zero plmId skips the row with that row
         * number so a row does not match itself. An empty serial never matches.
         */
        @JvmStatic
        fun isSerialAlreadyScanned(serial: String?, plmId: Int, lines: List<WmsLine>): Boolean {
            if (TextUtils.isEmpty(serial)) return false
            var found = false
            for (line in lines) {
                for (mtrline in line.mtrlines!!) {
                    // The break leaves only the inner loop; the outer loop keeps running, but
                    // found stays true.
                    if (plmId != 0 && plmId == mtrline!!.mtrlines) continue
                    if (serial == mtrline!!.snCode) {
                        found = true
                        break
                    }
                }
            }
            return found
        }

        /**
         * Shows a non-cancelable list of problems that block saving; its only button retries
         * uploadFindoc with the same document, tpd and callback.
         */
        @JvmStatic
        fun confirmPendingSend(
            wms: ActivityWms, status: String,
            findoc: WmsFindoc?,
            tpd: Tpd?,
            listener: ResultCallback?
        ) {
            val message = "Παρακαλούμε επιλύστε τα παρακάτω προβλήματα για να μπορέσει " +
                    "να καταχωρηθεί το παραστατικό. Τυχόν κλείσιμο της εφαρμογής θα προκαλέσει " +
                    "απώλεια δεδομένων.\n\n$status"
            val builder = AlertDialog.Builder(wms)
            builder.setMessage(message)
            builder.setCancelable(false)
            builder.setPositiveButton(R.string.resend) { _, _ -> wms.uploadFindoc(findoc, tpd, listener) }
            builder.show()
        }

        /**
         * Used by other classes to run the default back behaviour on the activity.
         */
        @JvmStatic
        fun callSuperBackPressed(wms: ActivityWms) {
            wms.superOnBackPressed()
        }

        /**
         * The barcode lot wins. Otherwise the line lot is used, and the line's lot copy replaces
         * it only when the lot is empty and the copy is not.
         */
        @JvmStatic
        fun resolveMtrlotCode(line: WmsLine, details: BarcodeRule?): String? {
            if (details != null && !TextUtils.isEmpty(details.barcodeMtrlotCode)) {
                return details.barcodeMtrlotCode
            }
            return if (TextUtils.isEmpty(line.mtrlotCode)
                && !TextUtils.isEmpty(line.mtrlotCopy)
            ) {
                line.mtrlotCopy
            } else line.mtrlotCode
        }

        /**
         * The line's place is used unless it has no id (below 1) and the copy has one.
         */
        @JvmStatic
        fun resolveMtrplace(line: WmsLine): Mtrplace {
            return if (line.mtrplace!!.ccccbmtrplace < 1 && line.mtrplaceCopy.ccccbmtrplace > 0) {
                line.mtrplaceCopy
            } else line.mtrplace
        }

        /**
         * With the third strategy, weighed materials start at 0 and others at the full line
         * quantity. Otherwise a positive barcode quantity is used, then the material's mtrsubQty1.
         */
        @JvmStatic
        fun resolveQty(mtrl: Mtrl, details: BarcodeRule, line: WmsLine): Double {
            return if (SettingsManager().qtyCompletionStrategy == Constants.wmsQtyAutocompleteStrategies[2]) {
                if (mtrl.ccccbWeighed == 1) 0.0 else line.qty
            } else if (details.barcodeQty > 0) details.barcodeQty else mtrl.mtrsubQty1
        }

        /**
         * Returns the packaging count a scan represents, or falls back to the line quantity or
         * mtrsubQty1 depending on the strategy.
         */
        @JvmStatic
        fun resolveUnitQty(mtrl: Mtrl, details: BarcodeRule, line: WmsLine): Double {
            val settings = SettingsManager()
            val useRemainingQty =
                settings.qtyCompletionStrategy == Constants.wmsQtyAutocompleteStrategies[2]
            // Guessing from the barcode applies only outside the third strategy, with a non-zero
            // barcode quantity and a material whose mtrsubQty1 is 0.
            if (!useRemainingQty && details.barcodeQty != 0.0 && mtrl.mtrsubQty1 == 0.0) {
                val barcodeQty = details.barcodeQty
                val ratio = mtrl.ratio
                // A zero ratio gives 0, and a material without case sizes gives 1.
                if (ratio == 0.0) return 0.0
                val caseSize = mtrl.ccccbCase
                val masterCaseSize = mtrl.ccccbMasterCase
                if (caseSize == 0 && masterCaseSize == 0) return 1.0
                // Pick the packaging size (1, case or master case) closest to the scanned quantity
                val ratioDividedQty = barcodeQty / ratio
                // For example, barcode quantity 12, ratio 1, case 10 and master case 50 give
                // distances 11 to 1, 2 to 10 and 38 to 50, so the result is 10.0. Ties keep the
                // smaller size.
                var bestUnitQty = 1
                var bestDiff = Math.abs(ratioDividedQty - 1.0)
                if (caseSize > 0) {
                    val unitDiff = Math.abs(ratioDividedQty - caseSize)
                    if (unitDiff < bestDiff) {
                        bestUnitQty = caseSize
                        bestDiff = unitDiff
                    }
                }
                return if (masterCaseSize <= 0 || !(Math.abs(ratioDividedQty - masterCaseSize) < bestDiff))
                    bestUnitQty.toDouble() else masterCaseSize.toDouble()
            }
            // The third strategy, or the second with a material whose mtrsubQty1 is 0, gives the
            // full line quantity; otherwise mtrsubQty1.
            return if (settings.qtyCompletionStrategy == Constants.wmsQtyAutocompleteStrategies[2] ||
                settings.qtyCompletionStrategy == Constants.wmsQtyAutocompleteStrategies[1] &&
                mtrl.mtrsubQty1 == 0.0
            ) line.qty else mtrl.mtrsubQty1
        }

        /**
         * Entry point for every raw scan. It cleans the code, parses it with the barcode rules,
         * finds the matching materials and adds, asks or reports that nothing was found.
         */
        @JvmStatic
        fun handleBarcodeScan(wms: ActivityWms, _code: String) {
            var code = _code
            while (code.isNotEmpty() && code.substring(0, 1)
                    .matches("\\p{C}".toRegex())
            ) {
                code = code.replaceFirst("\\p{C}".toRegex(), "")
            }
            if (code.isNotEmpty()) {
                val barcodeRules =
                    wms.controller!!.crm!!.barcodeRules!!.barcodeRules
                // The first matching rule splits the code into material, lot, serial and quantity
                // parts; the full cleaned code is kept as scannedText.
                val rules = WmsGeneralFunctions.findMatchingRule(code, barcodeRules)
                val details =
                    WmsGeneralFunctions.parseBarcode(rules, code)
                details!!.scannedText = code
                var possibleMatches: List<Mtrl> = ArrayList()
                // The material code parsed from the barcode is tried first, and the whole scanned
                // code only if that finds nothing.
                if (!TextUtils.isEmpty(details.barcodeMtrlCode)) {
                    possibleMatches = wms.loadMtrlsByCode(details.barcodeMtrlCode)
                }
                if (possibleMatches.isEmpty()) {
                    possibleMatches = wms.loadMtrlsByCode(code)
                }
                val settings = SettingsManager()
                // With this setting, matches are kept only if they equal a material already on the
                // document's lines.
                if (settings.isKeepOnlyMtrlsOfFindoc) {
                    val mtrlInOriginal: MutableList<Mtrl> = ArrayList()
                    for (line in wms.controller!!.crm!!.wmsFindoc!!.wmsLines) {
                        mtrlInOriginal.add(line!!.mtrl)
                    }
                    possibleMatches = possibleMatches.stream().filter(
                        mtrlInOriginal::contains
                    ).collect(Collectors.toList())
                }
                // A single match is added directly; several matches open a chooser whose handler
                // receives the match list and barcode data with mode 1.
                if (possibleMatches.isNotEmpty()) {
                    if (possibleMatches.size == 1) wms.addMtrlToLines(possibleMatches[0], details)
                    else {
                        val adapter =
                            ArrayAdapter<String>(wms, android.R.layout.simple_list_item_1)
                        for (m in possibleMatches) adapter.add(m.code + " - " + m.name)
                        val builder = AlertDialog.Builder(wms)
                        builder.setTitle("Επιλογή είδους")
                        builder.setNegativeButton(R.string.cancelCps, null)
                        builder.setAdapter(
                            adapter,
                            DialogActionClick(wms, ArrayList(possibleMatches), details, 1)
                        )
                        builder.show()
                    }
                } else {
                    // The not-found message mentions the document only when the document filter is
                    // on.
                    var txtError = "Το είδος δεν βρέθηκε στην βάση."
                    if (settings.isKeepOnlyMtrlsOfFindoc) {
                        txtError = "Το είδος δεν βρέθηκε στην βάση ή δεν υπάρχει " +
                                "στο παραστατικό."
                    }
                    DialogUtils.showToast(0, wms, txtError)
                    // Not-found feedback is a toast, a 500 ms vibration and a short beep unless
                    // custom sounds are on; errors in the vibration or beep are caught.
                    try {
                        val v = wms.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
                        v?.vibrate(500L)
                    } catch (e: Exception) {
                        try {
                            e.printStackTrace()
                        } catch (e0: Exception) {
                            return
                        }
                    }
                    // The media player releases itself when playback completes.
                    try {
                        if (!wms.playCustomSound) {
                            val mp = MediaPlayer.create(wms, R.raw.beep_short)
                            mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
                            mp.setOnCompletionListener { it.release() }
                            mp.start()
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}

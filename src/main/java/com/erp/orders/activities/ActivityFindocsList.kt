/*
 * Hosts the paged lists of documents for one customer and branch (or for all), chosen by the list
 * type passed in the intent, plus a bottom sheet of bulk actions on the rows selected in them.
 * onCreate reads the intent, builds the presenter, the tab adapter and the sheet, and wires every
 * button to onClick. loadPageData fills one tab, through the view model or, for type 2003,
 * directly from the answers table. Selected rows live in presenter.selectedFindocs as lists of
 * strings read by column index. A document opened on top is added under the tag "openedFindoc",
 * and orientationLocked makes back press close it instead of leaving.
 */
package com.erp.orders.activities

import androidx.appcompat.app.AlertDialog
import app.orders.ui.FragmentTabsAdapter
import app.orders.ui.OrdersListAdapter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import listeners.FindocsListener
import com.erp.orders.OrdersApplication
import com.erp.orders.R
import com.erp.orders.controller.SettingsManager
import com.erp.orders.controller.SoactionController
import com.erp.orders.controller.post.SalesController
import com.erp.orders.entity.Receipt
import com.erp.orders.entity.Sale
import com.erp.orders.fragments.FindocListFragment
import com.erp.orders.fragments.OrdersCartFragment
import com.erp.orders.fragments.ReceiptDetailsFragment
import com.erp.orders.model.ListCustomerAnswer
import com.erp.orders.model.ReceiptsList
import com.erp.orders.model.SalesList
import com.erp.orders.misc.DialogUtils
import com.erp.orders.misc.MyFormatter
import com.erp.orders.presenter.FindocsListPresenter
import com.erp.orders.viewmodels.FindocListViewModel
import com.erp.orders.viewmodels.JobsViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import database.OrdersDatabase
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Serves as the presenter's FindocsListener and as the click listener for the fab and every sheet
 * button, so onClick dispatches on view id.
 */
class ActivityFindocsList : AppCompatActivity(),
    FindocsListener,
    View.OnClickListener {

    /**
     * Set from the intent extra "fromRoutes"; when true, an opened document takes its orientation
     * level from the current screen orientation.
     */
    @JvmField var fromRoutes = false
    /**
     * Customer id from the intent extra "trdr"; 0 means no customer, and the transform button and
     * the receipts print menu item depend on it.
     */
    @JvmField var traderId = 0
    @JvmField var branchId = 0
    /**
     * Index of the tab to select once the pager is laid out, and the index into pageEnabled that
     * back press uses to show or hide the page button.
     */
    @JvmField var currentPage = 0
    /**
     * List type from the intent; onCreate compares it with 2000, 2002 and 2003, and loadPageData
     * takes the answers path only for 2003.
     */
    @JvmField var listType = 0
    @JvmField var soactionChoice = 0
    lateinit var findocViewModel: FindocListViewModel
    lateinit var viewPager: ViewPager
    lateinit var pager: FragmentTabsAdapter
    lateinit var fab: FloatingActionButton
    lateinit var appBar: AppBarLayout
    lateinit var pageButton: Button
    lateinit var deleteButton: Button
    /**
     * One flag per tab, true where getFragmentAt found a FindocListFragment; back press uses the
     * entry for currentPage to show or hide the page button.
     */
    lateinit var pageEnabled: BooleanArray
    lateinit var bottomSheetView: View
    lateinit var bottomSheet: BottomSheetBehavior<View>
    lateinit var messenger: DialogUtils
    lateinit var soactionController: SoactionController
    /**
     * Copied from soactionController when a receipt or sale is opened, then handed to a new
     * SoactionController on back press.
     */
    @JvmField var receipt: Receipt? = null
    @JvmField var sale: Sale? = null
    /**
     * Bound as the only query parameter in the answers query, where strftime('%Y%m%d', ?) must
     * turn it into the same yyyyMMdd key built from answers.date.
     */
    @JvmField var searchKey: String? = null
    lateinit var jobsViewModel: JobsViewModel
    /**
     * True only while the action sheet is open from the fab; a hide by drag, refreshFragments or
     * onCreate sets it back to false.
     */
    @JvmField var sheetExpanded = false
    @JvmField var presenter: FindocsListPresenter? = null

    companion object{
        /**
         * Index handed to the presenter's constructor in onCreate.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Reads the extras, picks the title from the presenter's action, then builds the tab pager,
     * the action sheet and its buttons in that order. The pager must exist before pageEnabled is
     * sized from its fragments.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_findocs_list)

        // Set toolbar.
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        findocViewModel = ViewModelProvider(this)[FindocListViewModel::class.java]

        // Retrieve and validate intent.
        val intent = intent
        val values = intent.extras

        // With no extras every field falls back to 0 or false, which leads straight to the
        // finish() below.
        if (values != null) {
            traderId = values.getInt("trdr", 0)
            branchId = values.getInt("trdbranch", 0)
            listType = values.getInt("listType", 0)
            soactionChoice = values.getInt("soactionChoice", 0)
            fromRoutes = values.getBoolean("fromRoutes", false)
        } else {
            traderId = 0
            branchId = 0
            listType = 0
            soactionChoice = 0
            fromRoutes = false
        }

        // finish() only schedules the close; the rest of onCreate still runs in this call with
        // listType 0.
        if (listType == 0)
            finish()

        // Initialize presenter.
        presenter = presenter ?: FindocsListPresenter(this, this, traderId, branchId, DEFAULT_INDEX, listType)

        presenter?.let { pres ->
            // Set toolbar title.
            when (pres.action) {
                2000 -> if (pres.orderByEnabled) {
                    this.title = "Πωλήσεις (ανά ημερομηνία παράδοσης)"
                } else {
                    this.title = OrdersApplication.instance.resources.getString(R.string.title_sales_findocs)
                }
                2001 -> {
                    this.title = "Εισπράξεις"
                }
                else -> {
                    this.title = "Λίστα Ενεργειών"
                }
            }

            messenger = DialogUtils(this)

            //Tab List
            pager = FragmentTabsAdapter(
                supportFragmentManager,
                traderId,
                pres.showQty2,
                listType,
                branchId
            )
            pageButton = findViewById(R.id.buttonPypers)!!
            pageButton.setOnClickListener(FindocClickListener(this, 0))
            // Must run after pager is built, since its size comes from the adapter's fragment
            // list.
            pageEnabled = BooleanArray(pager.fragments.size)
            for (i in pageEnabled.indices)
                pageEnabled[i] = getFragmentAt(i) != null //Για να ελέγχει αν θα είναι ενεργό το πλήκτρο pages

            soactionController = SoactionController(this, -1)

            sheetExpanded = false


            viewPager = findViewById(R.id.pager)!!
            viewPager.adapter = pager
            // Keeping as many pages alive as there are tabs lets getFragmentAt, refreshFragments
            // and applyFilter reach every tab's fragment, not just the neighbours of the visible
            // one.
            viewPager.offscreenPageLimit = pager.fragments.size

            // Set up tabs.
            val tabs = findViewById<TabLayout>(R.id.tabs)!!
            tabs.setupWithViewPager(viewPager)
            // Posted so the tab is selected after the TabLayout has built its tabs from the pager.
            viewPager.post {
                tabs.getTabAt(currentPage)?.select()
            }
            // SelectionListener gets this activity to react to tab changes.
            tabs.addOnTabSelectedListener(SelectionListener(this))

            // Get views for later user.
            appBar = findViewById(R.id.appbar)!!
            bottomSheetView = findViewById(R.id.line_bottom_sheet)!!
            bottomSheet = BottomSheetBehavior.from(bottomSheetView)
            // Hideable is needed before the next line, since STATE_HIDDEN is rejected by a sheet
            // that cannot hide.
            bottomSheet.isHideable = true

            bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN

            fab = findViewById(R.id.fab)!!
            fab.setOnClickListener(this)
            // The pages keep their end free for the fab (the layout's paddingBottom) and for the
            // sheet as far as it is up, so that no button covers a row.
            val fabRoom = viewPager.paddingBottom
            val pages = listOf(viewPager, findViewById<View>(R.id.findocs_fragment_container)!!)
            // A sheet closed by hand ends the selection mode like refreshFragments does.
            bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(sheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) sheetExpanded = false
                }

                override fun onSlide(sheet: View, slideOffset: Float) {
                    // Visible height of the sheet plus the fab room; for example a parent 1000 px
                    // high, a sheet top at 700 and fabRoom 80 give 380 px of bottom padding.
                    val room = (sheet.parent as View).height - sheet.top + fabRoom
                    for (page in pages) page.setPadding(0, 0, 0, room)
                }
            })

            // Print selected.
            val report = findViewById<View>(R.id.buttonReport) as Button
            report.setOnClickListener(this)

            // Send selected.
            val send = findViewById<View>(R.id.buttonTransmit) as Button
            send.setOnClickListener(this)

            // Send e-mail
            val email = findViewById<View>(R.id.buttonEmail) as Button
            email.setOnClickListener(this)

            // Regroup.
            val regroup = findViewById<View>(R.id.buttonReGroup) as Button
            regroup.setOnClickListener(this)

            // Transform.
            val transform = findViewById<View>(R.id.buttonMaterials) as Button
            transform.setOnClickListener(this)

            // The transform button only appears for action 2000 opened for a specific customer
            // (traderId above 0).
            if (listType == 2000 && this.traderId > 0) {
                transform.visibility = View.VISIBLE
            } else {
                transform.visibility = View.GONE
            }

            // Clear selected.
            deleteButton = findViewById<View>(R.id.buttonDelete) as Button
            deleteButton.setOnClickListener(this)
            deleteButton.visibility = View.GONE

            // List type 2002 gets no print or e-mail button.
            if (listType == 2002) {
                report.visibility = View.GONE
                email.visibility = View.GONE
            }

            // Setup & observe job view model.
            jobsViewModel = ViewModelProvider(this)[JobsViewModel::class.java]

            // Each message posted on the jobs view model's messageHolder is shown as a snackbar
            // through showMessage while this activity is at least started.
            val messageHolderObserver = Observer { message: String ->
                showMessage(message)
            }
            jobsViewModel.messageHolder.observe(this, messageHolderObserver)
        }
    }

    /**
     * Only the first menu item is toggled; it is shown for the receipts list (2001) with a
     * positive receipt list form setting and no customer chosen (traderId below 1).
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_findocs_list, menu)
        val settingsManager = SettingsManager()

        menu.getItem(0).isVisible = listType == 2001 && settingsManager.getReceiptListForm() > 0 && traderId < 1

        return true
    }

    /**
     * Whatever item is chosen, the print-whole-list confirmation appears; its OK button is handled
     * by DialogClickListener2 with code 1.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle if clicked on this menu item.

        val dialog: AlertDialog.Builder = AlertDialog.Builder(this)
        dialog.setTitle("Εκτύπωση")
        dialog.setMessage("Θέλετε να γίνει εκτύπωση ολόκληρης της λίστα εισπράξεων;")
        dialog.setPositiveButton(
            this.getString(R.string.button_ok),
            DialogClickListener2(this, 1)
        )
        dialog.setNegativeButton(this.getString(R.string.button_cancel), null)
        dialog.show()

        return super.onOptionsItemSelected(item)
    }

    /**
     * Every sheet action except transmit starts from presenter.selectedFindocs, and each one ends
     * with refreshFragments, which hides the sheet and clears the selection.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // Opening the sheet starts a fresh selection, so rows picked before are dropped.
            R.id.fab -> {
                bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
                sheetExpanded = true
                presenter!!.selectedFindocs = ArrayList()
            }

            R.id.buttonReport -> {
                // Print the selected documents, or list the ones that cannot be printed.
                val presenter = presenter!!
                val activity = presenter.activity
                val printMode = presenter.printMode
                val action = presenter.action
                // For action 2001 with print mode 0, nothing is printed and only the warning is
                // shown.
                if (action == 2001 && printMode == 0) {
                    activity.showMessage("Δεν επιτρέπεται να εκτυπώσετε καταχωρημένες εισπράξεις!!!")
                } else {
                    val list = ArrayList<List<String?>>()
                    val builder = StringBuilder()
                    // Splits the selection into printable rows and a text list of refused ones:
                    // for 2000 a row prints when column 3 is "true"; in print mode 1 a row prints
                    // when column 3 is "false", and refused rows list columns 2 and 4; any other
                    // case prints every row.
                    for (i in 0 until presenter.selectedFindocs.size) {
                        if (action == 2000) {
                            if (presenter.selectedFindocs[i][3] == "true") {
                                list.add(presenter.selectedFindocs[i])
                            } else {
                                builder.append(presenter.selectedFindocs[i][2])
                                builder.append("\n")
                            }
                        } else if (printMode == 1) {
                            if (presenter.selectedFindocs[i][3] == "false") {
                                list.add(presenter.selectedFindocs[i])
                            } else {
                                builder.append(presenter.selectedFindocs[i][2])
                                builder.append(" - ")
                                builder.append(presenter.selectedFindocs[i][4])
                                builder.append("\n")
                            }
                        } else {
                            list.add(presenter.selectedFindocs[i])
                        }
                    }
                    // Only a selection with no refused row prints at once; otherwise the dialog
                    // below lists the refused ones and its continue button passes the printable
                    // list to PrintDialogListener.
                    if (builder.toString() == "") {
                        // With the double-print setting, addAll on itself appends a copy, so rows
                        // A, B become A, B, A, B and every document prints twice.
                        if (java.lang.Boolean.parseBoolean(SettingsManager().getDoublePrint())) {
                            list.addAll(list)
                        }
                        presenter.printFindocs(list)
                    } else {
                        val message = (if (action == 2000)
                            "Οι σειρές των παρακάτω παραστατικών δεν επιτρέπουν εκτύπωση"
                        else
                            "Οι παρακάτω εισπράξεις δεν επιτέπεται να εκτυπωθούν διότι είναι σταλμένες") +
                                "\n\n" + builder.toString()
                        val dialog = AlertDialog.Builder(activity)
                        dialog.setMessage(message)
                        dialog.setPositiveButton("Συνέχεια", PrintDialogListener(activity, 0, list))
                        dialog.setNegativeButton("Ακύρωση", null)
                        dialog.show()
                    }
                }
                // Refresh UI.
                refreshFragments()
            }

            // sendSelected(false) is the presenter's send; transform below calls it with true.
            R.id.buttonTransmit -> {
                // Send receipts for database to ERP.
                presenter!!.sendSelected(false)
                // Refresh UI.
                refreshFragments()
            }

            // Requires a non-empty selection; the answers rows are removed only when the action is
            // 2003, and in every case the success message is shown and back is pressed.
            R.id.buttonDelete -> {
                // Delete all selected find docs.
                val presenter = presenter!!
                val hostActivity = presenter.hostActivity
                val activity = presenter.activity
                if (presenter.selectedFindocs != null && presenter.selectedFindocs.size != 0) {
                    val builder = StringBuilder()
                    for (i in 0 until presenter.selectedFindocs.size) {
                        builder.append(presenter.selectedFindocs[i][0])
                        builder.append(",")
                    }
                    if (builder.toString() != "") {
                        val ordersDb = OrdersDatabase.getInstance().open()
                        if (presenter.action == 2003) {
                            // Bind each id instead of writing it into the statement.
                            val ids = ArrayList<String>()
                            for (i in 0 until presenter.selectedFindocs.size) {
                                presenter.selectedFindocs[i][0]?.let { ids.add(it) }
                            }
                            // One placeholder per id, for example three ids give "in (?,?,?)".
                            val query = "delete from answers where sendId in (" + ids.joinToString(",") { "?" } + ")"
                            val cursor = ordersDb.db.rawQuery(query, ids.toTypedArray())
                            if (cursor != null) {
                                // rawQuery only prepares the statement; moving the cursor is what
                                // runs the delete.
                                cursor.moveToFirst()
                                cursor.close()
                            }
                        }
                        OrdersDatabase.getInstance().close()
                        activity.showMessage(hostActivity.getString(R.string.delete_completed))
                        // Back press first closes an opened document if one is shown, or else
                        // leaves the activity.
                        hostActivity.onBackPressed()
                    }
                } else {
                    activity.showMessage("Δεν έχετε επιλέξει παραστατικά για διαγρφή!!!")
                }
                // Refresh UI.
                refreshFragments()
            }

            // Builds a plain-text body from the selected rows and, for action 2000, also an HTML
            // attachment from SalesController, then offers a chooser of e-mail apps.
            R.id.buttonEmail -> {
                // Send the selected documents by e-mail.
                val presenter = presenter!!
                val hostActivity = presenter.hostActivity
                val activity = presenter.activity
                if (presenter.selectedFindocs != null && presenter.selectedFindocs.size != 0) {
                    val paraSt = StringBuilder()
                    val range = MyFormatter()
                    for (i in 0 until presenter.selectedFindocs.size) {
                        var series: String?
                        var no: String?
                        if (presenter.selectedFindocs[i][10] != "" && presenter.selectedFindocs[i][10] != "0") {
                            series = presenter.selectedFindocs[i][5]
                            no = presenter.selectedFindocs[i][7]
                        } else {
                            series = presenter.selectedFindocs[i][4]
                            no = presenter.selectedFindocs[i][6]
                        }
                        val prs: String
                        // A sales row shows column 2 and the amount in column 8; a receipt row
                        // spreads the amounts over four lines instead.
                        if (presenter.action == 2000) {
                            prs =  presenter.selectedFindocs[i][2] + "   " + presenter.selectedFindocs[i][8]  +  " €"
                        } else {
                            val canc = presenter.selectedFindocs[i][12]
                            var cashAmount: String? = "0.0"
                            var checkAmount: String? = "0.0"
                            // Column 12 decides where column 8's amount goes: "1" puts it on the
                            // cash line and leaves the other at 0.0, anything else the reverse.
                            if(canc == "1") {
                                cashAmount = presenter.selectedFindocs[i][8]
                            } else {
                                checkAmount = presenter.selectedFindocs[i][8]
                            }
                            prs = presenter.selectedFindocs[i][2] + "\nΜετρητά     : " + range.round(cashAmount, "value", 0) + " €" +
                                    "\n'Οψεως         : " + range.round(checkAmount, "value", 0) + " €" +
                                    "\nΑξιόγραφα  : " + range.round(presenter.selectedFindocs[i][9], "value", 0) + " €" +
                                    "\nΚάρτες        : " + range.round(presenter.selectedFindocs[i][11], "value", 0) + " €"
                            // Appended before the series line of the same row, so each receipt's
                            // block starts with this heading.
                            paraSt.append("Απόδειξη είσπραξης\n")
                        }
                        paraSt.append(series).append("\n").append(no).append("\n")
                        paraSt.append(prs)
                        paraSt.append("\n\n")
                    }
                    val subj: String
                    subj = if (presenter.action == 2000) {
                        "Λίστα παραστατικών πωλήσεων"
                    } else {
                        "Λίστα παραστατικών εισπράξεων"
                    }
                    val email = Intent(Intent.ACTION_SEND)

                    val settings = SettingsManager()
                    // The recipient is prefilled from column 13 of the first selected row only,
                    // and only when that setting is on and the value is not empty.
                    if(settings.isPromptEmailReceiverFromFindocsList()) {
                        if(!presenter.selectedFindocs[0][13].isNullOrEmpty()) {
                            email.putExtra(Intent.EXTRA_EMAIL, arrayOf(presenter.selectedFindocs[0][13]))
                        }
                    }

                    email.type = "message/rfc822"
                    email.putExtra(Intent.EXTRA_SUBJECT, subj)
                    email.putExtra(Intent.EXTRA_TEXT, paraSt.toString())

                    // Only action 2000 gets an attachment: SalesController loads the selected ids,
                    // and the HTML of each row index is joined with line breaks.
                    if (presenter.action == 2000) {
                        val salesBuilder = StringBuilder()
                        salesBuilder.append(
                            "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\" />" +
                                    "<title>Orderly</title>" +
                                    "<style>" +
                                    "html, body, { position: absolute; twidth" +
                                    ":100%; height:100%; padding:0; ma" +
                                    "rgin:0; left: 0; top: 0; }" +
                                    "</style></head><body>"
                        )
                        val builder = StringBuilder()
                        for (i in 0 until presenter.selectedFindocs.size) {
                            builder.append(presenter.selectedFindocs[i][0])
                            builder.append(",")
                        }
                        // Drops the trailing comma, for example ids 12 and 15 give "12,15," and
                        // then "12,15".
                        var fids = builder.substring(0, builder.length - 1)
                        var htmlReceiptPrinter =
                            SalesController(hostActivity)
                        htmlReceiptPrinter.getData(fids)
                        for (i in 0 until presenter.selectedFindocs.size) {
                            salesBuilder.append(htmlReceiptPrinter.getHtmlData(i))
                            salesBuilder.append("</br></br></br></br></br>")
                        }
                        var uri: Uri? = null
                        try {
                            val file =
                                File(hostActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "sales.html")
                            // An older sales.html is removed so the new content does not follow
                            // stale text.
                            if (file.exists()) file.delete()
                            // The URI is built from the app's ".provider" authority, so the mail
                            // app can read the file in the app's external downloads folder.
                            FileOutputStream(file).use { out ->
                                uri = FileProvider.getUriForFile(
                                    hostActivity,
                                    hostActivity.applicationContext.packageName + ".provider",
                                    file.absoluteFile
                                )
                                out.write(salesBuilder.toString().toByteArray())
                                out.close()
                            }
                        } catch (e: Exception) {
                            activity.showMessage("Δεν ήταν δυνατή η δημιουργία του συνημμένου αρχείου")
                            refreshFragments()
                            return
                        }
                        // Reached only when writing succeeded; a failure above shows a message,
                        // clears the selection and returns before the chooser.
                        email.putExtra(Intent.EXTRA_STREAM, uri)
                    }
                    email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        hostActivity.startActivity(
                            Intent.createChooser(
                                email,
                                "Αποστολή e-mail..."
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        // With no app able to take the chooser, a short toast is shown instead and
                        // the selection is still cleared below.
                        DialogUtils.showToast(
                            Toast.LENGTH_SHORT,
                            hostActivity,
                            "Δεν υπάρχει εγκατεστημένο πρόγραμμα αποστολής email"
                        )
                    }
                } else {
                    activity.showMessage("Δεν έχετε επιλέξει παραστατικά για αποστολή!!!")
                }
                refreshFragments()
            }

            R.id.buttonReGroup -> {
                // Refresh UI.
                refreshFragments()
            }

            // Exactly one row must be selected and its columns 9 and 10 must equal the presenter's
            // trader and branch ids; any other case shows the matching message.
            R.id.buttonMaterials -> {
                // Open the single selected document of the current customer.
                val presenter = presenter!!
                val message: String
                if (presenter.selectedFindocs != null && presenter.selectedFindocs.size != 0) {
                    message = if (presenter.selectedFindocs.size > 1) {
                        "Δεν μπορείτε να ανοίξετε ταυτόχρονα πολλά παραστατικά."
                    } else if (presenter.selectedFindocs[0][9] == presenter.traderId.toString()
                        && presenter.selectedFindocs[0][10] == presenter.branchId.toString()) {
                        ""
                    } else {
                        "Δεν μπορείτε να ανοίξετε παραστατικό διαφορετικού πελάτη."
                    }
                } else {
                    message = "Δεν έχετε επιλέξει παραστατικό για picking"
                }
                if (!TextUtils.isEmpty(message)) {
                    presenter.activity.showMessage(message)
                } else if (presenter.selectedFindocs[0][11] == "false") {
                    presenter.sendSelected(true)
                } else {
                    presenter.openForPicking(presenter.selectedFindocs[0][0])
                }
                // Refresh UI.
                refreshFragments()
            }

            // Both page buttons reload every tab the same way, or only the opened list.
            R.id.buttonPagePrev -> {
                reloadPages()
            }

            R.id.buttonPageNext -> {
                reloadPages()
            }
        }
    }

    /**
     * Returns false only when there is no presenter. For list type 2003 it reads answers
     * synchronously and pushes them into the opened FindocListFragment; for any other type it asks
     * the view model to load the tab.
     */
    fun loadPageData(tab: Int)
    : Boolean {
        if (presenter == null) {
            return false
        }
        if (listType == 2003) {
            // Fetch customer answers.
            val list: MutableList<ListCustomerAnswer> =
                ArrayList()
            val ordersDb = OrdersDatabase.getInstance().open()
            // Filters by the presenter's trader, branch and source type, keeps authSession below
            // 1, and rebuilds answers.date from dd/MM/yyyy order into yyyyMMdd to compare with the
            // bound date.
            val query = "select answers, questions.name as questionName,  answers.answer as answerText, sended, sendId, questions.prjcName as prjcName, answers.qtype as questionType  from answers left join questions on answers.crmqstn = questions.crmqstn  where answers.trdr = " +
                    presenter!!.traderId + " and trdbranch = " + presenter!!.branchId +
                    " and authSession < 1 and soaction = " + presenter!!.sourceType +
                    " and  substr(answers.date, 7, 4)||substr(answers.date, 4, 2)||substr(answers.date, 1, 2)  = strftime('%Y%m%d', ?)  order by answers.time"
            val cursor = ordersDb.db.rawQuery(query, arrayOf(searchKey))
            if (cursor != null) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val la = ListCustomerAnswer()
                    la.setAnswers(cursor.getInt(cursor.getColumnIndex("answers")))
                    la.setQuestionName(cursor.getString(cursor.getColumnIndex("questionName")))
                    la.setAnswerText(cursor.getString(cursor.getColumnIndex("answerText")))
                    // sended is stored as text; only "1" counts as sent.
                    la.setSended(cursor.getString(cursor.getColumnIndex("sended")) == "1")
                    la.setSelected(false)
                    la.setSendId(cursor.getString(cursor.getColumnIndex("sendId")))
                    la.setPrjcName(cursor.getString(cursor.getColumnIndex("prjcName")))
                    la.setQuestionType(cursor.getInt(cursor.getColumnIndex("questionType")))
                    list.add(la)
                    cursor.moveToNext()
                }
                cursor.close()
            }
            OrdersDatabase.getInstance().close()

            // Notify the adapter about the answers and selected list.
            var adapter: OrdersListAdapter?
            val fragment =
                presenter!!.activity.supportFragmentManager
                    .findFragmentByTag("openedFindoc")
            // Answers only reach the screen when the opened fragment is a FindocListFragment;
            // otherwise the list is read and dropped, and true is still returned.
            if (fragment is FindocListFragment) {
                adapter = fragment.adapter
                val answers = adapter!!.answers
                answers.clear()

                val selected = adapter!!.stringRows
                selected.clear()

                answers.addAll(list)
                // Builds one selection row per distinct sendId, as [sendId, "false", sent flag];
                // two answers with the same sendId add only one row.
                for (la in answers) {
                    if (selected.size == 0) {
                        val newAnswer: MutableList<String> =
                            ArrayList()
                        newAnswer.add(la.getSendId())
                        newAnswer.add("false")
                        newAnswer.add(la.isSended().toString() + "")
                        selected.add(newAnswer)
                        continue
                    }
                    var tmpFnd = false
                    for (u in selected.indices) {
                        val findoc = selected[u]
                        if (findoc[0] == la.getSendId()) {
                            tmpFnd = true
                            break
                        }
                    }
                    if (!tmpFnd) {
                        val newAnswer: MutableList<String> =
                            ArrayList()
                        newAnswer.add(la.getSendId())
                        newAnswer.add("false")
                        newAnswer.add(la.isSended().toString() + "")
                        selected.add(newAnswer)
                    }
                }
                // Both the answers and the selection rows were replaced in place, so one notify
                // redraws the list.
                adapter!!.notifyDataSetChanged()
            }
            return true
        } else {
            // Each tab brings its own filter; when it has no fragment the default filter string is
            // used.
            val showQty2 = presenter!!.showQty2

            val tabF = getFragmentAt(tab)
            var filter: String? = "-1, 2, 1, 5"
            if (tabF != null) {
                filter = tabF.filter
            }

            // The first tab is not limited to the current customer.
            var trdr = traderId
            var branch = branchId
            if (tab == 0) {
                trdr = 0
                branch = 0
            }
            val ordersDb = OrdersDatabase.getInstance().open()
            // The same call gives the date bound when its last argument is true and the page count
            // when it is false.
            val extremeD = ordersDb.getMinMaxDate(listType, filter, trdr, branch, true)
            val pageCount = ordersDb.getMinMaxDate(listType, filter, trdr, branch, false)
            ordersDb.close()

            // With no stored date, today's date in yyyyMMdd is used, so the range always ends on a
            // real day.
            val currentStringDate =
                if (extremeD == null) SimpleDateFormat(
                    "yyyyMMdd",
                    Locale.ROOT
                ).format(
                    Date()
                ) else extremeD
            // The window loaded is the six months up to that date, as worked out by
            // shiftDateBackSixMonths.
            val startStringDate = FindocListViewModel.shiftDateBackSixMonths(currentStringDate)
            findocViewModel.pageCounts.put(tab, pageCount)

            // Marks the tab as loading and refreshed and clears its total before the load, so
            // observers of this tab wait for new counts.
            findocViewModel.setLoading(tab, true)
            findocViewModel.setRefreshed(tab, true)
            findocViewModel.totalCounts.put(tab, null)

            findocViewModel.loadFindocs(
                listType,
                startStringDate,
                currentStringDate,
                tab,
                true,
                showQty2,
                trdr,
                branch,
                filter
            )
            return true
        }
    }

    /**
     * Waits, blocking the main thread, for runDeferredCleanup to finish; a failure is retried once
     * and a second failure is ignored.
     */
    public override fun onResume() {
        super.onResume()

        // Retried once when the first attempt fails.
        try {
            OrdersDatabase.getInstance().open().runDeferredCleanup().join()
            OrdersDatabase.getInstance().close()
        } catch (e: Exception) {
            try {
                OrdersDatabase.getInstance().open().runDeferredCleanup().join()
                OrdersDatabase.getInstance().close()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * With orientationLocked set, back closes the opened document instead of the activity,
     * restores the orientation and shows the lists again.
     */
    public override fun onBackPressed() {
        if (findocViewModel.orientationLocked) {
            val originalIndex = findocViewModel.selectedIndex
            // -999 means no orientation is saved; 0 asks for portrait, 1 for landscape, and any
            // other value (such as the -1 from showSale) frees it to follow the sensor.
            if (originalIndex > -999) {
                when (originalIndex) {
                    0 -> {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
                    }
                    1 -> {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                    }
                    else -> {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
                    }

                }
                // Resetting to -999 keeps the next back press from changing orientation again.
                findocViewModel.selectedIndex = -999
            }
            findocViewModel.orientationLocked = false
            deleteButton.visibility = View.GONE
            val fragment =
                supportFragmentManager.findFragmentByTag("openedFindoc")
            // Removes the document opened under the shared tag; an opened list also makes the tabs
            // reload so they show changes made in it.
            fragment?.let { f ->
                supportFragmentManager.beginTransaction().remove(f).commit()
            }
            if (fragment is FindocListFragment) {
                reloadPages()
            }
            setContentVisible(viewCondition = true)
            // A new controller gets the sale and receipt saved when the document was opened.
            val controller = SoactionController(this)
            controller.setSale(sale)
            controller.setReceipt(receipt)
            // pageEnabled is indexed by currentPage, which must stay below the number of tabs.
            pageButton.visibility = if (pageEnabled[currentPage]) View.VISIBLE else View.GONE
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Hides the sheet and, only when rows are selected, clears selection either in the opened list
     * or in every tab.
     */
    fun refreshFragments() {
        // Close sliding panel.
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
        sheetExpanded = false
        // Check if any items currently selected.
        if (presenter!!.selectedFindocs.size != 0) {
            // If fragment view is currently being displayed.
            val fragment =
                supportFragmentManager.findFragmentByTag("openedFindoc")
            if (fragment is FindocListFragment) {
                fragment.clearSelection()
            } else {
                // Refresh all tab fragments.
                for (i in 0 until pager.fragments.size) {
                    val findocsFragment = getFragmentAt(i)
                    findocsFragment?.clearSelection()
                }
            }
        }
    }

    /**
     * An opened list is reloaded as tab 1; otherwise each tab that has a fragment reloads its
     * data.
     */
    fun reloadPages() {
        val fragment = supportFragmentManager.findFragmentByTag("openedFindoc")
        if (fragment is FindocListFragment) {
            loadPageData(1)
        } else {
            for (i in 0 until pager.fragments.size) {
                if (getFragmentAt(i) != null) {
                    loadPageData(i)
                }
            }
        }
    }


    /**
     * Returns null for an index at or past the number of tabs, so callers can loop over tabs
     * without a size check.
     */
    fun getFragmentAt(index: Int): FindocListFragment? {
        return if (index < pager.fragments.size) {
            pager.getItem(index) as FindocListFragment?
        } else null
    }

    /**
     * Returns 1 in landscape and 0 for any other orientation, the same values back press maps to a
     * requested orientation.
     */
    fun getOrientationMode(): Int {
        return if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            1
        } else {
            0
        }
    }

    /**
     * Sends the filter to the opened list when there is one, otherwise to every tab's fragment.
     */
    fun applyFilter(filter: String, show: Boolean) {
        val fragment = supportFragmentManager.findFragmentByTag("openedFindoc")
        if (fragment is FindocListFragment) {
            fragment.setItemSelected(filter, show)
        } else {
            // Refresh all tab fragments.
            for (i in 0 until pager.fragments.size) {
                val findocsFragment = getFragmentAt(i)
                findocsFragment?.setItemSelected(filter, show)
            }
        }
    }

    /**
     * Snackbar anchored on cart_container, the same container that opened documents fill.
     */
    fun showMessage(message: String) {
        DialogUtils.showSnackbar(findViewById<View>(R.id.cart_container), message, 0)
    }

    /**
     * Shows or hides the app bar, sheet, pager, fab and its caption together, so an opened
     * document fills the screen alone.
     */
    fun setContentVisible(viewCondition: Boolean) {
        if (viewCondition) {
            appBar.visibility = View.VISIBLE
            bottomSheetView.visibility = View.VISIBLE
            viewPager.visibility = View.VISIBLE
            fab.visibility = View.VISIBLE
            findViewById<View>(R.id.fab_caption)!!.visibility = View.VISIBLE
        } else {
            appBar.visibility = View.GONE
            bottomSheetView.visibility = View.GONE
            viewPager.visibility = View.GONE
            fab.visibility = View.GONE
            findViewById<View>(R.id.fab_caption)!!.visibility = View.GONE
        }
    }

    /**
     * Locks back press onto the overlay, saves the controller's sale and receipt, hides the lists
     * and adds a ReceiptDetailsFragment for the document under the shared tag.
     */
    fun showReceipt(invoice: ReceiptsList) {
        findocViewModel.orientationLocked = true
        // Create receipt from invoice.
        receipt = soactionController.getReceipt()
        sale = soactionController.getSale()
        // Create Cart Fragment and hide originals.
        setContentVisible(viewCondition = false)
        // Outside routes the fragment gets orientation level 0 and navigation level 3; from routes
        // it gets the current orientation mode and level 4.
        var orientationLevel = 0
        var navigationLevel = 3
        if (fromRoutes) {
            orientationLevel = getOrientationMode()
            navigationLevel = 4
        }
        // The navigation level is kept on the jobs view model's mode.
        jobsViewModel.mode = navigationLevel
        val fragment = ReceiptDetailsFragment.newInstance(
            orientationLevel,
            invoice.findoc, 0
        )
        supportFragmentManager.beginTransaction()
            .add(R.id.cart_container, fragment, "openedFindoc").commit()
    }

    /**
     * Like showReceipt but opens an OrdersCartFragment, tells the jobs view model the screen
     * changed to this document, and saves the orientation for back press.
     */
    fun showSale(invoice: SalesList) {
        findocViewModel.orientationLocked = true
        // Create Sale from invoice.
        sale = soactionController.getSale()
        receipt = soactionController.getReceipt()

        setContentVisible(viewCondition = false)
        // From routes the current orientation (0 or 1) is saved so back press restores it;
        // otherwise -1 makes back press free the orientation.
        findocViewModel.selectedIndex = if (fromRoutes) {
            getOrientationMode()
        } else {
            -1
        }
        // findoc is converted with toInt, so a value that is not a number throws here before the
        // fragment is added.
        jobsViewModel.onScreenChanged(invoice.findoc.toInt(), javaClass.name)

        supportFragmentManager.beginTransaction()
            .add(R.id.cart_container, OrdersCartFragment(), "openedFindoc").commit()
    }
}

/*
 * Edits one line of a SoactionController sale, either in a dialog built from ItemDialogBinding or,
 * through the two-argument constructor, with no dialog at all. Constructors pick the line, set
 * sale.current and keep a backup, then loadSettings and bindLineToViews fill the views and attach
 * listeners. readInputs copies the fields into currentLine, may reapply price rules and gifts, and
 * recomputes totals. fireRuleEvent stores currentLine at sale.current, runs a script event and
 * rebuilds currentLine from the list. validateAndSave runs the checks, then commitLines stores the
 * line or the items of a set and addBailLines appends linked bail lines; onClick routes the
 * buttons.
 */
package com.erp.orders.misc

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.database.Cursor
import android.graphics.Rect
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.appcompat.app.AlertDialog
import com.erp.orders.R
import com.erp.orders.activities.MyWebBrowser
import com.erp.orders.controller.SettingsManager
import com.erp.orders.controller.SoactionController
import com.erp.orders.entity.CcccbSmashRule
import com.erp.orders.entity.GiftMtrl
import com.erp.orders.entity.Mtrl
import com.erp.orders.entity.SaleMtrlines
import com.erp.orders.entity.Spclines
import com.erp.orders.fragments.FocusChangeListener
import com.erp.orders.fragments.OptionDialogListener
import com.erp.orders.viewmodels.ItemViewModel
import com.erp.orders.viewmodels.JobsViewModel
import androidx.core.content.ContextCompat
import database.OrdersDatabase
import app.backpress.DialogCancelClickListener
import com.erp.orders.databinding.ItemDialogBinding

/**
 * Gives the customer's trdbranch id when the controller marks the sale as branch-based, else 0.
 * Both SmashRule and applyPriceRules receive this value as the branch.
 */
private fun saleBranch(controller: SoactionController): Int =
    if (controller.isTrdbranch) controller.customer.trdbranch.trdbranch else 0


/**
 * State holder and click handler for one line being edited. currentLine is the working copy, and
 * orderController.sale.mtrlines is the list it is eventually written into.
 */
class OrderLineDialog : View.OnClickListener {

    /**
     * Set from jobsViewModel.isNewSale() by the two dialog constructors and never assigned by the
     * silent one, where it stays false. When false, bindLineToViews hides add, cancel and the
     * plus/minus buttons and makes the input fields non-focusable.
     */
    @JvmField var editAllowed: Boolean = false
    var showQty2Item = false
    /**
     * Read from SettingsManager.priceFromSpcs. commitLines and formatDiscount use it to choose
     * where each set item's price and discounts come from.
     */
    var priceSource: Int = 0
    var forceEditValues: Boolean = false
    var forceEditDiscounts: Boolean = false
    var discount2Enabled = false
    var discount3Enabled = false
    var alwaysShowOtherItemData = false
    /**
     * True when prcmtrUnit is 1. toBaseUnits and fromBaseUnits then scale by mu41 or mu31,
     * depending on sale.sosource.
     */
    var usesMuPricing = false

    /**
     * While true, validateStock shows no messages and loadSettings skips the case-field setup. The
     * silent constructor sets it, and addBailLines turns it on only while it appends bail lines.
     */
    var silentMode: Boolean = false

    /**
     * The line being edited. fireRuleEvent replaces it with a new SaleMtrlines after every script
     * run, so a reference saved before such a call no longer points at currentLine afterwards.
     */
    @JvmField var currentLine: SaleMtrlines? = null
    /**
     * Snapshot taken at construction. restoreOriginalLine writes it back into the sale list on
     * cancel, but only for lines that already have a mtrlines id.
     */
    var backupLine: SaleMtrlines? = null

    /**
     * Null only in the silent constructor. Most view code checks it and skips all binding work
     * when there is no dialog.
     */
    @JvmField val dialog: Dialog?
    @JvmField val activity: Activity
    /**
     * Null when the silent constructor runs inside MyWebBrowser. removeLine and commitLines then
     * skip updateMtrlFlags.
     */
    val itemViewModel: ItemViewModel?
    val jobsViewModel: JobsViewModel

    /**
     * Items of a set (mtrl.spcs). validateAndSave loads the list, and commitLines reuses it,
     * reloading only when it is null or empty.
     */
    var splinesList: ArrayList<Spclines>?

    val smashProcessor: SmashRule

    /**
     * Built fresh per instance from the activity. Its sale.mtrlines and sale.current are the list
     * and index that every save, delete and rule event works on.
     */
    @JvmField val orderController: SoactionController

    @JvmField var formatter: MyFormatter? = null

    @JvmField var binding: ItemDialogBinding? = null

    /**
     * Attached only to the qtyEditText and qty2EditText fields in bindLineToViews.
     */
    val focusListener = FocusChangeListener(this, 1)

    /**
     * Set in loadSettings when the item has a master case or case size. The quantity is then
     * entered in the master case, case and unit fields, and the plain unit label is hidden.
     */
    var hasCaseUnits: Boolean = false

    /**
     * readInputs reads these to tell which field drove the edit. Quantity mode 1 or 3 derives qty2
     * from qty, and mode 2 derives qty from qty2. Value mode 1 derives value2 from value, and mode
     * 2 the reverse. Value mode 0 combined with a quantity mode of 1 to 3 reapplies price rules.
     */
    @JvmField var qtyEditMode: Int = 0
    @JvmField var valueEditMode: Int = 0

    /**
     * inputField and expressionView are the running-sum calculator's target field and expression
     * display, both used by applyOperator. A non-null inputField also makes commitLines read the
     * set quantity from qtyEditText instead of currentLine.qty.
     */
    @JvmField var inputField: EditText? = null
    @JvmField var expressionView: TextView? = null
    /**
     * Running total for applyOperator. It starts at 0.0 and changes only when a positive number is
     * applied.
     */
    @JvmField var accumulatedAmount: Double = 0.0
    /**
     * The operator applied at the next applyOperator call: "+" adds, any other value subtracts.
     */
    var operator = "+"
    @JvmField var pendingDialog: AlertDialog? = null
    @JvmField var hasExpression: Boolean = false
    val new_line: Boolean


    /**
     * Each InputWatcher is told apart by its second argument. bindLineToViews attaches 5 to the
     * price, 6 to price2, 3 to qty, 4 to qty2, 0 to all four discount fields, and 1 to the three
     * case fields.
     */
    @JvmField val secondaryWatcher = InputWatcher(this, 2)
    val qtyWatcher = InputWatcher(this, 3)
    val qty2Watcher = InputWatcher(this, 4)
    val valueWatcher = InputWatcher(this, 5)
    val value2Watcher = InputWatcher(this, 6)
    val discountWatcher = InputWatcher(this, 0)
    val editorActionListener = EditorActionHandler(this, 0)
    val caseQtyWatcher = InputWatcher(this, 1)

    /**
     * When true, bindLineToViews requests focus for no quantity field, so no field is focused on
     * opening.
     */
    var closeKeyboardOnNewItem: Boolean = false


    /**
     * Opens the dialog for the entry at index in sale.mtrlines, or for a new line when index is at
     * or past the end. A new line leaves currentLine null here and gets an empty backupLine.
     */
    constructor(activity: FragmentActivity, dialog: Dialog, index: Int) {
        binding = ItemDialogBinding.inflate(activity.layoutInflater)
        dialog.setContentView(binding!!.root)

        // The view models must be set before editAllowed and smashProcessor, which read
        // jobsViewModel.
        this.itemViewModel = ViewModelProvider(activity).get(ItemViewModel::class.java) as ItemViewModel
        this.jobsViewModel = ViewModelProvider(activity).get(JobsViewModel::class.java) as JobsViewModel
        this.activity = activity
        this.dialog = dialog

        this.editAllowed = this.jobsViewModel.isNewSale()
        this.orderController = SoactionController(activity)
        this.silentMode = false
        this.new_line = true

        // new_line is true only for this constructor. It controls which stock check applies.
        if (index < this.orderController.sale.mtrlines.size) {
            // currentLine and backupLine are two separate new SaleMtrlines built from the list
            // entry. Edits therefore go to an object other than the one held in the list until
            // commitLines or fireRuleEvent writes it back.
            this.currentLine = SaleMtrlines(this.orderController.sale.mtrlines[index])
            this.backupLine = SaleMtrlines(this.orderController.sale.mtrlines[index])
        } else {
            // A new line gets an empty backup. restoreOriginalLine never uses it, because it only
            // restores lines whose mtrlines is above 0.
            this.backupLine = SaleMtrlines()
        }
        // sale.current is the index that fireRuleEvent writes to and restoreOriginalLine restores
        // or removes. For a new line it equals the list size.
        this.orderController.sale.current = index

        // The smash rule matcher is tied to this customer, branch and series, and to the filter
        // rules held by JobsViewModel.
        smashProcessor = SmashRule(orderController.customer.trdr, saleBranch(orderController),
            orderController.sale.orderSeries, jobsViewModel.filterItems as List<CcccbSmashRule>)

        // Starts empty. validateAndSave or commitLines fills it only for set items.
        splinesList = ArrayList()
        // loadSettings has to run before setupListeners, because setupListeners reads
        // hasCaseUnits, which loadSettings sets.
        loadSettings()
        setupListeners()
    }

    /**
     * Attaches DialogOpenListener codes 0 to 3 to the date, case unit, quantity-1 unit and item
     * info views.
     */
    fun setupListeners() {
        val b = binding!!
        b.dateText.setOnClickListener(DialogOpenListener(this, 0))
        b.caseUnitText.setOnClickListener(DialogOpenListener(this, 1))
        // When case units are on, loadSettings has hidden qty1UnitText, so it gets no click
        // listener.
        if (!this.hasCaseUnits) {
            b.qty1UnitText.setOnClickListener(DialogOpenListener(this, 2))
        }
        b.itemInfoText.setOnClickListener(DialogOpenListener(this, 3))
    }

    /**
     * Shows the excise value and the line total plus excise only when efkVal is above 0. For
     * example, efkVal 1.5 with lineval 10 shows 1.5 and 11.5, each passed through formatter.round
     * with the euro sign appended.
     */
    fun updateEfkTotal() {
        val b = binding!!
        if (currentLine!!.efkVal > 0) {
            // Both amounts use the "value" rounding.
            val efkFormatted = formatter!!.round(currentLine!!.efkVal, "value", 0) + " €"
            val totalFormatted = formatter!!.round(currentLine!!.efkVal + currentLine!!.lineval, "value", 0) + " €"
            b.efkValueText.text = efkFormatted
            b.totalWithEfkText.text = totalFormatted
            b.efkLayout.visibility = View.VISIBLE
        } else {
            b.efkLayout.visibility = View.GONE
        }
    }

    /**
     * Converts baseQty to whole base units with toBaseUnits, then splits them into master cases,
     * cases and units with WmsGeneralFunctions.splitQuantityUnits. With initialLoad the counts go
     * to the read-only balance texts; otherwise they go into the editable quantity fields. The
     * method ends by updating the layer and pallet labels.
     */
    fun updateCaseLabels(baseQty: Double, initialLoad: Boolean) {
        val masterCase = currentLine!!.mtrl.ccccbMasterCase
        val unitCase = currentLine!!.mtrl.ccccbCase

        val b = binding!!

        // An item with neither case size has nothing to split, so the breakdown is hidden and the
        // method stops.
        if (masterCase == 0 && unitCase == 0) {
            b.caseBreakdownLayout.visibility = View.GONE
            return
        }

        // toBaseUnits rounds, so a fractional quantity is split as a whole number of units.
        val caseQty = toBaseUnits(baseQty)
        val breakdown = WmsGeneralFunctions.splitQuantityUnits(masterCase, unitCase, caseQty)

        // The casts require splitQuantityUnits to return Int values under these three keys; any
        // other type throws ClassCastException.
        val masterDisplay = breakdown["MASTER_CASE"] as Int
        val unitDisplay = breakdown["CASE"] as Int
        val baseUnitDisplay = breakdown["UNIT"] as Int

        // Master case row
        if (masterCase == 0) {
            b.masterCaseRowLayout.visibility = View.GONE
        } else {
            b.masterCaseRowLayout.visibility = View.VISIBLE
            // On the first load the stock balance is shown. On later calls the line quantity is
            // written into the field, which fires caseQtyWatcher once bindLineToViews has attached
            // it.
            if (initialLoad) {
                b.masterCaseBalanceText.text = masterDisplay.toString()
            } else {
                b.masterCaseQtyEditText.setText(masterDisplay.toString())
            }
        }

        // Case row
        if (unitCase == 0) {
            b.caseRowLayout.visibility = View.GONE
        } else {
            b.caseRowLayout.visibility = View.VISIBLE
            if (initialLoad) {
                b.caseBalanceText.text = unitDisplay.toString()
            } else {
                b.caseQtyEditText.setText(unitDisplay.toString())
            }
        }

        // Base unit row
        if (initialLoad) {
            b.unitBalanceText.text = baseUnitDisplay.toString()
        } else {
            b.unitQtyEditText.setText(baseUnitDisplay.toString())
        }

        // The order suggestion is refreshed on every call, whichever way initialLoad goes.
        b.orderSuggestionText.text = currentLine!!.orderSuggestion.toString()

        // Pallet labels are computed from the base-unit count, not from the case breakdown.
        updatePalletLabels(caseQty)
    }

    /**
     * Reads the settings into fields and creates formatter. Every method that dereferences
     * formatter!! therefore needs this to have run first, and each constructor calls it before any
     * formatting. It then sets up the case quantity views when a dialog line exists.
     */
    fun loadSettings() {
        val mgr = SettingsManager()
        // These settings are stored as text, so only the exact string "true" switches them on.
        showQty2Item = mgr.showQty2Item == "true"
        priceSource = mgr.priceFromSpcs
        forceEditValues = mgr.isForceEditValues
        forceEditDiscounts = mgr.isForceEditDiscounts
        closeKeyboardOnNewItem = mgr.closedKeyboardOnNewItem == "true"
        discount2Enabled = mgr.disc2 == "true"
        discount3Enabled = mgr.disc3 == "true"
        alwaysShowOtherItemData = java.lang.Boolean.parseBoolean(mgr.alwaysShowOtherItemData)
        usesMuPricing = mgr.prcmtrUnit == 1
        // Each loadSettings call replaces formatter with a new MyFormatter.
        formatter = MyFormatter()

        // The silent constructor calls this before currentLine exists, and a new line from the
        // index constructor has a null currentLine. Both return here with only the settings
        // loaded.
        if (silentMode || currentLine == null) return

        val masterCase = currentLine!!.mtrl.ccccbMasterCase
        val unitCase = currentLine!!.mtrl.ccccbCase
        val b = binding!!

        // With neither case size, the plain quantity layout is used and every case-related view is
        // hidden.
        if (masterCase == 0 && unitCase == 0) {
            b.caseBalanceLayout.visibility = View.GONE
            b.caseQtyLayout.visibility = View.GONE
            b.casesIcon.visibility = View.GONE
            b.orderSuggestionText.visibility = View.GONE
            b.plainQtyLayout.visibility = View.VISIBLE
            return
        }

        // From here on hasCaseUnits is true, and readInputs, setupListeners and bindLineToViews
        // all follow the case path.
        hasCaseUnits = true
        b.qty1UnitText.visibility = View.GONE
        b.qty1Label.visibility = View.GONE
        b.balanceRowLayout.visibility = View.GONE

        // The first call fills the balance texts from the stock balance. The second fills the
        // editable case fields from the line quantity. The fields are written before
        // bindLineToViews attaches their watchers.
        updateCaseLabels(currentLine!!.mtrl.balance, true)
        updateCaseLabels(currentLine!!.qty.toDouble(), false)
    }

    /**
     * Fills the dialog from currentLine, attaches listeners, recomputes the line with
     * recalculatePrices and fires the ON_MTRL rule event. The silent constructor also calls it, so
     * the non-view steps still run when there is no dialog.
     */
    fun bindLineToViews() {
        if (currentLine == null) {
            // A missing line is replaced with an empty SaleMtrlines so the item check below has an
            // object to test.
            currentLine = SaleMtrlines()
        }
        val mtrl = currentLine!!.mtrl
        // A line without an item, or with an item id below 1, stops here with a toast reporting a
        // problem with the item, and nothing is bound.
        if (mtrl == null || currentLine!!.mtrl.mtrl < 1) {
            DialogUtils.showToast(0, activity, "Παρουσιάστηκε κάποιο πρόβλημα με το είδος")
            return
        }

        val settings = SettingsManager()

        // The qtyFocusOnNewItem setting picks which quantity field gets focus: "UNIT", "CASE" or
        // "MASTER_CASE".
        val firstQtyFocusUnit1: Boolean = settings.qtyFocusOnNewItem == "UNIT"
        val firstQtyFocusUnit2: Boolean = settings.qtyFocusOnNewItem == "CASE"
        val firstQtyFocusUnit3: Boolean = settings.qtyFocusOnNewItem == "MASTER_CASE"
        // A focus choice of CASE or MASTER_CASE is honoured only if the item has that size.
        val hasQtyCases = currentLine!!.mtrl.ccccbCase > 0
        val hasMasterCases = currentLine!!.mtrl.ccccbMasterCase > 0

        // Local copies keep this method working on the values present at entry.
        val editAllowed = editAllowed
        val dialog = dialog
        val b = binding

        // Everything in this block touches views, so it is skipped in silent mode.
        if (dialog != null) {
            val netDiscountLabel = b!!.netDiscountLabel
            val discount3Label = b.discount3Label
            val discount2Label = b.discount2Label
            val priceField = b.priceEditText
            val moreInfoButton = b.moreInfoButton
            val giftsButton = b.giftsButton
            val decreaseQtyButton = b.decreaseQtyButton
            val increaseQtyButton = b.increaseQtyButton
            val cancelButton = b.cancelButton
            val addButton = b.addButton
            val qtyField: EditText = b.qtyEditText
            val discount1: EditText = b.discount1EditText
            val deleteButton = b.deleteButton
            val qty2Field: EditText = b.qty2EditText
            val netDiscount: EditText = b.netDiscountEditText
            val discount3: EditText = b.discount3EditText
            val price2Field: EditText = b.price2EditText
            val compStockQty: EditText = b.compStockQtyEditText
            val discount2: EditText = b.discount2EditText

            // Numeric keyboard for the number fields
            priceField.setRawInputType(InputType.TYPE_CLASS_PHONE)
            price2Field.setRawInputType(InputType.TYPE_CLASS_PHONE)
            discount1.setRawInputType(InputType.TYPE_CLASS_PHONE)
            discount2.setRawInputType(InputType.TYPE_CLASS_PHONE)
            discount3.setRawInputType(InputType.TYPE_CLASS_PHONE)
            netDiscount.setRawInputType(InputType.TYPE_CLASS_PHONE)
            compStockQty.setRawInputType(InputType.TYPE_CLASS_PHONE)
            qtyField.setRawInputType(InputType.TYPE_CLASS_PHONE)
            // Only the two plain quantity fields get focusListener.
            qtyField.onFocusChangeListener = focusListener
            qty2Field.setRawInputType(InputType.TYPE_CLASS_PHONE)
            qty2Field.onFocusChangeListener = focusListener

            //Listeners
            addButton.setOnClickListener(this)
            cancelButton.setOnClickListener(this)
            deleteButton.setOnClickListener(this)
            giftsButton.setOnClickListener(this)
            // The gifts button starts invisible and is shown further down only when the line has
            // gifts.
            giftsButton.setVisibility(View.INVISIBLE)
            increaseQtyButton.setOnClickListener(this)
            decreaseQtyButton.setOnClickListener(this)
            moreInfoButton.setOnClickListener(this)
            // callOnClick runs this class's onClick with the more-info button's id, toggling the
            // extra item data to its other state when that setting is off.
            if (!alwaysShowOtherItemData) {
                moreInfoButton.callOnClick()
            }

            //Visibility
            if (editAllowed) {
                // Read-only sales hide the add, cancel and step buttons. The delete button is made
                // INVISIBLE rather than GONE, so its space is kept.
                addButton.setVisibility(View.VISIBLE)
                deleteButton.setVisibility(View.VISIBLE)
                cancelButton.setVisibility(View.VISIBLE)
                decreaseQtyButton.setVisibility(View.VISIBLE)
                increaseQtyButton.setVisibility(View.VISIBLE)
            } else {
                addButton.setVisibility(View.GONE)
                deleteButton.setVisibility(View.INVISIBLE)
                cancelButton.setVisibility(View.GONE)
                decreaseQtyButton.setVisibility(View.GONE)
                increaseQtyButton.setVisibility(View.GONE)
            }
            // Non-focusable fields cannot be typed into, which keeps a read-only sale from being
            // edited through the keyboard.
            qtyField.setFocusable(editAllowed)
            qty2Field.setFocusable(editAllowed)
            priceField.setFocusable(editAllowed)
            price2Field.setFocusable(editAllowed)
            discount1.setFocusable(editAllowed)
            discount2.setFocusable(editAllowed)
            compStockQty.setFocusable(editAllowed)
            b.commentsEditText.setFocusable(editAllowed)
            b.masterCaseQtyEditText.setFocusable(editAllowed)
            b.caseQtyEditText.setFocusable(editAllowed)
            b.unitQtyEditText.setFocusable(editAllowed)

            // With showQty2Item off, the second unit label, quantity and price are hidden.
            if (!showQty2Item) {
                b.qty2UnitText.setVisibility(View.GONE)
                qty2Field.setVisibility(View.GONE)
                price2Field.setVisibility(View.GONE)
            }

            //Change the behaviour according to the parameters.
            priceField.setEnabled(forceEditValues)
            price2Field.setEnabled(forceEditValues)
            discount1.setEnabled(forceEditDiscounts)
            discount2.setEnabled(forceEditDiscounts)
            discount3.setEnabled(forceEditDiscounts)
            netDiscount.setEnabled(false)

            if (discount2Enabled) {
                discount2.setVisibility(View.VISIBLE)
                discount2Label.setVisibility(View.VISIBLE)
            } else {
                discount2.setVisibility(View.GONE)
                discount2Label.setVisibility(View.GONE)
            }

            if (discount3Enabled) {
                discount3.setVisibility(View.VISIBLE)
                discount3Label.setVisibility(View.VISIBLE)
            } else {
                discount3.setVisibility(View.GONE)
                discount3Label.setVisibility(View.GONE)
            }

            // The net discount row appears only when the line already carries a net discount above
            // 0.
            if (currentLine!!.netDiscount > 0) {
                netDiscount.setVisibility(View.VISIBLE)
                netDiscountLabel.setVisibility(View.VISIBLE)
            } else {
                netDiscount.setVisibility(View.GONE)
                netDiscountLabel.setVisibility(View.GONE)
            }

            // Series that allow zero quantity show the compStockQty field.
            if (orderController.sale.orderSeries.zeroQty) {
                compStockQty.setVisibility(View.VISIBLE)
                b.compStockQtyLabel.setVisibility(View.VISIBLE)
            } else {
                compStockQty.setVisibility(View.GONE)
                b.compStockQtyLabel.setVisibility(View.GONE)
            }

            // compStockQty is editable only for items that are not sets (spcs below 1).
            compStockQty.setEnabled(currentLine!!.mtrl.spcs < 1)

            // A line with mtrlines 0 has no id in the sale yet, so there is nothing to delete.
            if (currentLine!!.mtrlines == 0) {
                deleteButton.setVisibility(View.INVISIBLE)
            }
        }

        // Totals are recomputed before the ON_MTRL event, so the script sees current values.
        recalculatePrices()

        // This value is true when the gift list is empty, so the button below turns visible only
        // for lines that have gifts.
        val hasGifts = currentLine!!.gifts.isEmpty()
        if (b != null) {
            b.giftsButton.setVisibility(if (!hasGifts) View.VISIBLE else View.INVISIBLE)
        }

        // fireRuleEvent replaces currentLine with the script's result, and every field below is
        // filled from that new object.
        fireRuleEvent("ON_MTRL")

        if (dialog != null) {
            val priceField: TextView = b!!.priceEditText
            val netDiscount: TextView = b.netDiscountEditText
            val discount3: TextView = b.discount3EditText
            val discount2: TextView = b.discount2EditText
            val discount1: TextView = b.discount1EditText
            val price2Field: TextView = b.price2EditText
            val single_qty: EditText = b.unitQtyEditText
            val field_qty2: EditText = b.qty2EditText
            val field_qty: EditText = b.qtyEditText
            val layers_qty: EditText = b.caseQtyEditText
            val heap_qty: EditText = b.masterCaseQtyEditText

            // The watchers are attached further down, so these setText calls do not trigger
            // recalculation.
            priceField.setText(formatter!!.round(currentLine!!.value, "price", 0))
            priceField.setSelectAllOnFocus(true)
            price2Field.setText(formatter!!.round(currentLine!!.value2, "price", 0))
            price2Field.setSelectAllOnFocus(true)

            // Quantity decimals come from the unit's qdecimals, or 2 when the unit is missing.
            val decimals1 = if (currentLine!!.mtrl.mtrunit1 != null)
                currentLine!!.mtrl.mtrunit1.qdecimals
            else
                2
            field_qty.setText(MyFormatter().round(currentLine!!.qty, decimals1, 0))
            field_qty.setSelectAllOnFocus(true)

            val decimals2 = if (currentLine!!.mtrl.mtrunit2 != null)
                currentLine!!.mtrl.mtrunit2.qdecimals
            else
                2
            field_qty2.setText(MyFormatter().round(currentLine!!.qty2, decimals2, 0))
            field_qty2.setSelectAllOnFocus(true)

            // Without case units the first quantity field gets focus for UNIT and the second
            // quantity field for any other setting. For case items the case block below asks for
            // focus again afterwards.
            if (editAllowed && !closeKeyboardOnNewItem) {
                if (firstQtyFocusUnit1) {
                    field_qty.requestFocus()
                } else {
                    field_qty2.requestFocus()
                }
            }

            // Discounts use "percent" rounding and net discount uses "value" rounding.
            discount1.setText(formatter!!.round(currentLine!!.discount, "percent", 0))
            discount1.setSelectAllOnFocus(true)
            discount2.setText(formatter!!.round(currentLine!!.discount2, "percent", 0))
            discount2.setSelectAllOnFocus(true)
            discount3.setText(formatter!!.round(currentLine!!.discount3, "percent", 0))
            discount3.setSelectAllOnFocus(true)
            netDiscount.setText(formatter!!.round(currentLine!!.netDiscount, "value", 0))
            netDiscount.setSelectAllOnFocus(true)

            // compStockQty is shown through toString, without formatter rounding.
            b.compStockQtyEditText.setText(currentLine!!.compStockQty.toString())
            b.compStockQtyEditText.setSelectAllOnFocus(true)
            b.commentsEditText.setText(currentLine!!.comments)
            b.dateText.text = currentLine!!.date

            // The line total is shown through "value" rounding with the euro sign.
            val netTotal = formatter!!.round(currentLine!!.lineval, "value", 0) + " €"
            b.linevalText.text = netTotal
            b.nameText.text = currentLine!!.mtrl.name
            val mtrlotCode = currentLine!!.mtrl.mtrlotCode
            // A lot code of "0" is shown as empty text.
            b.mtrlotCodeText.text = if (mtrlotCode == "0") "" else mtrlotCode
            b.codeText.text = currentLine!!.mtrl.code

            // The rule name is shown only when the line holds a matched rule with an id above 0.
            if (currentLine!!.ccccbsmashrule.ccccbsmashrule > 0) {
                b.smashRuleText.text = currentLine!!.ccccbsmashrule.name
            }

            // Shows or hides the excise row from the efkVal left by the ON_MTRL event.
            updateEfkTotal()

            // Mtrl mtrunit1  (Μον.1)
            var l1 = "Μον.1"
            // A unit shortcut is used unless it is null, empty, a single space or "0"; otherwise
            // the default label "Μον.1" (or "Μον.2" for the second unit) stays.
            if (currentLine!!.mtrl.mtrunit1.shortcut != null && !currentLine!!.mtrl.mtrunit1.shortcut.isEmpty() && currentLine!!.mtrl.mtrunit1.shortcut != " " && currentLine!!.mtrl.mtrunit1.shortcut != "0") {
                l1 = currentLine!!.mtrl.mtrunit1.shortcut
            }
            // Mtrl mtrunit2 (Μον.2)
            var l2 = "Μον.2"
            if (currentLine!!.mtrl.mtrunit2.shortcut != null && !currentLine!!.mtrl.mtrunit2.shortcut.isEmpty() && currentLine!!.mtrl.mtrunit2.shortcut != " " && currentLine!!.mtrl.mtrunit2.shortcut != "0") {
                l2 = currentLine!!.mtrl.mtrunit2.shortcut
            }
            // The line's own unit, when set, replaces the first unit of the item
            val mtrunit1_TextView = if (currentLine!!.mtrunit.mtrunit > 0) currentLine!!.mtrunit.shortcut else l1
            // Label format is "<unit> (Υπ.<balance>)", with the balance formatted at the unit's
            // decimals. The first unit label uses the line's own unit when one is set.
            var txtBail = "$mtrunit1_TextView (Υπ."
            txtBail += OrdersHelper.formatValue(0, currentLine!!.mtrl.mtrunit1.qdecimals, currentLine!!.mtrl.balance.toString()) + ")"
            var txtBailM2 = "$l2 (Υπ."
            txtBailM2 += OrdersHelper.formatValue(0, currentLine!!.mtrl.mtrunit2.qdecimals, currentLine!!.mtrl.balanceM2.toString()) + ")"

            b.qty1UnitText.text = txtBail
            b.qty2UnitText.text = txtBailM2
            // One EditorActionHandler serves every field, so the Done or Next action behaves the
            // same in each.
            priceField.setOnEditorActionListener(editorActionListener)
            price2Field.setOnEditorActionListener(editorActionListener)
            field_qty.setOnEditorActionListener(editorActionListener)
            field_qty2.setOnEditorActionListener(editorActionListener)
            discount1.setOnEditorActionListener(editorActionListener)
            discount2.setOnEditorActionListener(editorActionListener)
            discount3.setOnEditorActionListener(editorActionListener)
            netDiscount.setOnEditorActionListener(editorActionListener)

            // The watchers are added only after all the initial setText calls, so filling the
            // dialog does not fire them. Any setText made later, such as in refreshDiscountFields
            // or readInputs, does fire them.
            priceField.addTextChangedListener(this.valueWatcher)
            price2Field.addTextChangedListener(this.value2Watcher)
            field_qty.addTextChangedListener(this.qtyWatcher)
            field_qty2.addTextChangedListener(this.qty2Watcher)
            discount1.addTextChangedListener(this.discountWatcher)
            discount2.addTextChangedListener(this.discountWatcher)
            discount3.addTextChangedListener(this.discountWatcher)
            netDiscount.addTextChangedListener(this.discountWatcher)

            // Case items also get case-field watchers, filters and focus.
            if (hasCaseUnits) {
                b.caseUnitText.text = currentLine!!.mtrl.mtrunit1.shortcut

                // Weighed items show the case unit text in pink.
                if (currentLine!!.mtrl.ccccbWeighed == 1) {
                    b.caseUnitText.setTextColor(ContextCompat.getColor(activity, R.color.pink))
                }

                heap_qty.addTextChangedListener(this.caseQtyWatcher)
                heap_qty.setSelectAllOnFocus(true)
                heap_qty.setRawInputType(InputType.TYPE_CLASS_PHONE)
                heap_qty.setOnEditorActionListener(editorActionListener)
                // Each QtyInputFilter is given the item's size for that field: the master case
                // size here and the case size below. The unit field has no filter.
                heap_qty.setFilters(arrayOf<InputFilter>(QtyInputFilter(dialog.context, currentLine!!.mtrl.ccccbMasterCase)))

                layers_qty.addTextChangedListener(this.caseQtyWatcher)
                layers_qty.setSelectAllOnFocus(true)
                layers_qty.setRawInputType(InputType.TYPE_CLASS_PHONE)
                layers_qty.setOnEditorActionListener(editorActionListener)
                layers_qty.setFilters(arrayOf<InputFilter>(QtyInputFilter(dialog.context, currentLine!!.mtrl.ccccbCase)))

                // The base-unit field shares caseQtyWatcher with the two case fields.
                single_qty.addTextChangedListener(this.caseQtyWatcher)
                single_qty.setSelectAllOnFocus(true)
                single_qty.setRawInputType(InputType.TYPE_CLASS_PHONE)
                single_qty.setOnEditorActionListener(editorActionListener)

                b.orderSuggestionText.text = currentLine!!.orderSuggestion.toString()
                // Weighed items also show their total balance
                if (currentLine!!.mtrl.ccccbWeighed == 1) {
                    // Weighed items also show their total balance at the first unit's decimals.
                    val totalBalance = currentLine!!.mtrl.balance.toString()
                    val totalBalakce_formatted = OrdersHelper.formatValue(0, currentLine!!.mtrl.mtrunit1.qdecimals, totalBalance)

                    b.weighedBalanceLayout.visibility = View.VISIBLE
                    b.weighedBalanceLabel.append(":")
                    b.weighedBalanceText.text = totalBalakce_formatted
                }

                // Focus goes to the case field for CASE when the item has a case size, to the
                // master case field for MASTER_CASE when it has a master case size, and to the
                // unit field otherwise.
                if (editAllowed && !closeKeyboardOnNewItem) {
                    if (firstQtyFocusUnit2 && hasQtyCases) {
                        layers_qty.requestFocus()
                    } else if (firstQtyFocusUnit3 && hasMasterCases) {
                        heap_qty.requestFocus()
                    } else {
                        single_qty.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * Uses integer division for both labels. For example, 250 units at 24 per layer give 10
     * layers, and with 4 layers per pallet that gives 2 pallets. A label is hidden when its size
     * setting is 0 or the result is 0.
     */
    fun updatePalletLabels(baseQty: Int) {
        val unitsPerLayer = currentLine!!.mtrl.ccccbUnitsPerLayer
        val layersPerPallet = currentLine!!.mtrl.ccccbLayersPerPallet

        // Dividing only when unitsPerLayer is above 0 avoids division by zero.
        var layerLabel = if (unitsPerLayer > 0) baseQty / unitsPerLayer else 0
        val b = binding!!

        if (unitsPerLayer == 0 || layerLabel == 0) {
            b.layersImage.visibility = View.GONE
            b.layersText.visibility = View.GONE
        } else {
            // This repeats the division above and gives the same value.
            layerLabel = baseQty / unitsPerLayer
            b.layersImage.visibility = View.VISIBLE
            b.layersText.visibility = View.VISIBLE
            b.layersText.text = layerLabel.toString()
        }

        // Pallets are counted from whole layers, not from units, so leftover units never make up a
        // pallet.
        val palletLabel = if (layersPerPallet > 0)
            layerLabel / layersPerPallet
        else
            0

        if (layersPerPallet == 0 || palletLabel == 0) {
            b.palletsImage.visibility = View.GONE
            b.palletsText.visibility = View.GONE
        } else {
            b.palletsImage.visibility = View.VISIBLE
            b.palletsText.visibility = View.VISIBLE
            b.palletsText.text = palletLabel.toString()
        }
    }

    /**
     * Dismisses the dialog only when it exists and is showing, so the call is harmless in silent
     * mode or after an earlier dismiss.
     */
    fun dismissAndRefresh(action: String) {
        val openDialog = dialog
        if (openDialog != null && openDialog.isShowing) {
            openDialog.dismiss()
        }
        // The cart's rows are refreshed when a line is saved or deleted, never on cancel.
        if (action != "cancel") {
            jobsViewModel.refreshItems()
        }
    }

    /**
     * Gives back stock for a removed line, then drops it from the sale. Every line with the same
     * item and lot has its balance changed by savedQty times the series' itetprms. For example,
     * with balance 100, savedQty 5 and itetprms -1, the result is 105.
     */
    fun removeLine(mtrlines: SaleMtrlines) {
        val controller = orderController
        // update remaining qty
        for (mtrlines0 in controller.sale.mtrlines) {
            // The match uses item and lot, so other lines of the same item and lot are updated
            // too, including the line being removed.
            if (mtrlines0.mtrl.mtrl == mtrlines.mtrl.mtrl && mtrlines0.mtrl.mtrlot == mtrlines.mtrl.mtrlot) {
                mtrlines0.mtrl.balance =
                    mtrlines0.mtrl.balance - mtrlines.savedQty.toDouble() * controller.sale.orderSeries.itetprms
            }
        }
        // store the balance and drop the line
        for (mtrlines0 in controller.sale.mtrlines) {
            if (mtrlines0.mtrlines == mtrlines.mtrlines) {
                // The new balance of the removed line is written to the mtrl table, and the
                // database is closed right after the query.
                OrdersDatabase.getInstance().awaitInstance()
                    .executeRawQuery("update mtrl set balance = " + mtrlines0.mtrl.balance +
                            " where mtrl = " + mtrlines0.mtrl.mtrl +
                            " and mtrlot = " + mtrlines0.mtrl.mtrlot)
                OrdersDatabase.getInstance().close()
                // The loop breaks right after remove, so only the first line with this id is
                // dropped and the list is not iterated again after it changed, which would throw
                // ConcurrentModificationException.
                controller.sale.mtrlines.remove(mtrlines0)
                break
            }
        }
        // The item is marked as no longer in the cart, and the item list learns of it through
        // updateMtrlFlags when a view model exists.
        mtrlines.mtrl.setAddedToCart(false)
        if (itemViewModel != null) {
            itemViewModel.updateMtrlFlags(mtrlines.mtrl)
        }
    }

    /**
     * Removes every bail line (mtrtype 3) carrying the given mtrbail id. The matches are first
     * gathered in a separate list, because removeLine edits sale.mtrlines and that list cannot be
     * changed while it is being iterated.
     */
    fun removeBailLines(bailId: String?) {
        val toRemove = ArrayList<SaleMtrlines>()
        for (bail in orderController.sale.mtrlines) {
            if (bail.mtrtype == 3 && bail.mtrbail == bailId) {
                toRemove.add(bail)
            }
        }
        for (item in toRemove) {
            removeLine(item)
        }
        toRemove.isEmpty()
    }

    /**
     * Checks the line against the series and item rules and, if everything passes and the
     * ON_MTRLINES_POST event returns false, commits it and adds its bail lines. The order is:
     * blank fields, multiples, offer lines, set items, bail items, smash rule, zero quantity,
     * balances, zero price, line limit, discount limit. It returns false at the first failure,
     * after showing a message.
     */
    fun validateAndSave(): Boolean {
        val dialog = dialog
        val b = binding

        if (dialog != null) {
            val priceField: EditText = b!!.priceEditText
            val compStockQty: EditText = b.compStockQtyEditText
            val netDiscount: EditText = b.netDiscountEditText
            val discount3: EditText = b.discount3EditText
            val discount2: EditText = b.discount2EditText
            val discount1: EditText = b.discount1EditText
            val field_qty2: EditText = b.qty2EditText
            val field_qty: EditText = b.qtyEditText
            val price2Field: EditText = b.price2EditText

            if ((priceField.text.toString() == " ") || priceField.text.toString().isEmpty() || (priceField.text.toString() == ".") || (priceField.text.toString() == ",")) {
                priceField.setText(formatter!!.round("0.00", "price", 0))
            }
            if ((price2Field.text.toString() == " ") || price2Field.text.toString().isEmpty() || (price2Field.text.toString() == ".") || (price2Field.text.toString() == ",")) {
                price2Field.setText(formatter!!.round("0.00", "price", 0))
            }
            if ((field_qty.text.toString() == " ") || field_qty.text.toString().isEmpty() || (field_qty.text.toString() == ".") || (field_qty.text.toString() == ",")) {
                field_qty.setText(MyFormatter().round("0.00", currentLine!!.mtrl.mtrunit1.qdecimals, 0))
            }
            if ((field_qty2.text.toString() == " ") || field_qty2.text.toString().isEmpty() || (field_qty2.text.toString() == ".") || (field_qty2.text.toString() == ",")) {
                field_qty2.setText(MyFormatter().round("0.00", currentLine!!.mtrl.mtrunit2.qdecimals, 0))
            }
            if ((discount1.text.toString() == " ") || discount1.text.toString().isEmpty() || (discount1.text.toString() == ".") || (discount1.text.toString() == ",")) {
                discount1.setText(formatter!!.round("0.00", "percent", 0))
            }
            if ((discount2.text.toString() == " ") || discount2.text.toString().isEmpty() || (discount2.text.toString() == ".") || (discount2.text.toString() == ",")) {
                discount2.setText(formatter!!.round("0.00", "percent", 0))
            }
            if ((discount3.text.toString() == " ") || discount3.text.toString().isEmpty() || (discount3.text.toString() == ".") || (discount3.text.toString() == ",")) {
                discount3.setText(formatter!!.round("0.00", "percent", 0))
            }
            if ((netDiscount.text.toString() == " ") || netDiscount.text.toString().isEmpty() || (netDiscount.text.toString() == ".") || (netDiscount.text.toString() == ",")) {
                netDiscount.setText(formatter!!.round("0.00", "value", 0))
            }
            if ((compStockQty.text.toString() == " ") || compStockQty.text.toString().isEmpty() || (compStockQty.text.toString() == ".") || (compStockQty.text.toString() == ",")) {
                compStockQty.setText(formatter!!.round("0.00", "percent", 0))
            }
        }

        // When minMultiple is set, a quantity above lockFromMultiple must be a whole multiple of
        // it. For example, with minMultiple 6 and lockFromMultiple 0, a quantity of 10 gives 10 %
        // 6 = 4 and is refused, while 12 passes. Quantities up to lockFromMultiple are never
        // checked.
        val minMultiple = currentLine!!.mtrl.minMultiple
        val lockFromMultiple = currentLine!!.mtrl.lockFromMultiple
        val context: Context = this.activity
        if (minMultiple != 0) {
            // Without a dialog the quantity comes from currentLine.qty instead of the text field.
            val field_qty = if (this.dialog == null) currentLine!!.qty.trim() else binding!!.qtyEditText.text.toString().trim()
            if (!field_qty.isEmpty()) {
                // A comma is replaced with a dot, so both decimal separators parse, and the amount
                // is converted to base units before the modulo.
                val units = toBaseUnits(field_qty.replace(",", ".").toDouble())
                if (units > lockFromMultiple && units % minMultiple != 0) {
                    val message = context.getString(R.string.item_multiple_error, currentLine!!.mtrl.minMultiple)
                    DialogUtils.showMessage(context, context.getString(R.string.shared_message), message)
                    return false
                }
            }
        }

        // Lines that came from an offer cannot be changed; the message says the item comes from an
        // offer.
        if (currentLine!!.offerCode > 0) {
            DialogUtils.showMessage(
                context, "", "Δεν μπορεί να γίνει μεταβολή του είδους. Έχει προέλθει από προσφορά."
            )
            return false
        }
        // For a set, its item list is loaded, and any item with an id below 1 blocks the save with
        // a message about the set.
        if (currentLine!!.mtrl.spcs > 0) {
            splinesList = OrdersDatabase.getInstance().awaitInstance()
                .getSpclines(currentLine!!.mtrl.spcs)
            OrdersDatabase.getInstance().close()
            for (line in splinesList!!) {
                if (line.mtrl.mtrl < 1) {
                    DialogUtils.showMessage(
                        context, "", "Παρουσιάστηκε πρόβλημα με κάποιο είδος του SET"
                    )
                    return false
                }
            }
        }

        // validateStock checks only the items linked in mtrbail, and it shows its own messages.
        if (validateStock()) {
            val controller = this.orderController

            // A new line must match an active smash rule
            if (currentLine!!.mtrlines == 0) {
                var setRes: Int
                if (currentLine!!.mtrl.spcs > 0) {
                    // With more than one line in the sale, the first line's rule is passed as the
                    // rule to match; otherwise an empty CcccbSmashRule is passed. A set is matched
                    // using all its item lines.
                    val rule = if (controller.sale.mtrlines.size > 1) controller.sale.mtrlines[0].ccccbsmashrule else CcccbSmashRule()
                    setRes = smashProcessor.getSmashRuleStatus(splinesList!!, rule)
                } else {
                    val mtrl = currentLine!!.mtrl
                    val rule = if (controller.sale.mtrlines.size > 1) controller.sale.mtrlines[0].ccccbsmashrule else CcccbSmashRule()
                    setRes = smashProcessor.getSmashRuleStatus(mtrl, rule)
                }
                // Any status other than 1500 stops the save. 1501 reports that no active rule was
                // found, 1503 that the rule's series differs from the document's, and 1502 that
                // the rule's group differs. Any other status shows an empty message.
                if (setRes != 1500) {
                    val errorMessage = if (setRes == 1501) {
                        "Δεν βρέθηκε ενεργός κανόνας."
                    } else if (setRes == 1503) {
                        (smashProcessor.smashRuleMatch).name + "\n\nΗ σειρά του κανόνα δεν συμφωνεί με την σειρά του παραστατικού."
                    } else if (setRes == 1502) {
                        (smashProcessor.smashRuleMatch).name + "\n\nΟ όμιλος του κανόνα δεν συμφωνεί με τον όμιλο του παραστατικού"
                    } else {
                        ""
                    }

                    DialogUtils.showMessage(context, "", errorMessage)
                    return false
                }
                // On a match, the rule is stored on the line and its trdgroup on the sale.
                currentLine!!.ccccbsmashrule = smashProcessor.smashRuleMatch
                controller.sale.setTrdgroup((smashProcessor.smashRuleMatch).trdgroup)
            }

            // Unless the series allows zero quantities, an entered quantity of exactly 0 is
            // refused.
            if (!controller.sale.orderSeries.zeroQty && getEnteredQty() == 0.0) {
                DialogUtils.showMessage(
                    context, "", "Έχετε επιλέξει μηδενική ποσότητα!"
                )
                return false
            }
            // When zero balances are not allowed, a set line from the appending constructors is
            // checked against the balances of its items, and any other line is checked against its
            // own balance.
            if (!controller.sale.orderSeries.allowZeroBalances()) {
                if (!new_line && currentLine!!.mtrl.spcs >= 1) {
                    val `val` =
                        OrdersDatabase.getInstance().awaitInstance().hasEnoughBalance(
                            currentLine!!.mtrl.spcs, getEnteredQty().toFloat()
                        )
                    OrdersDatabase.getInstance().close()
                    if (!`val`) {
                        DialogUtils.showMessage(
                            context, "",
                            "Η ποσότητα που θέλετε είναι μεγαλύτερη από τα διαθέσιμα υπόλοιπα των ειδών του σετ!!!"
                        )
                        return false
                    }
                } else {
                    // The item's own balance is enforced only when remainMode is 1. For example,
                    // entering 12 with a balance of 10 is refused.
                    if (currentLine!!.mtrl.remainMode == 1 && getEnteredQty() > currentLine!!.mtrl.balance) {
                        DialogUtils.showMessage(
                            context, "",
                            "Η ποσότητα που θέλετε είναι μεγαλύτερη από το διαθέσιμο υπόλοιπου του είδους!!!"
                        )
                        return false
                    }
                }
            }
            // With zeroPrices set, a zero line value shows a message. Only the value 2 also stops
            // the save; any other non-zero value lets it go on.
            if (controller.sale.orderSeries.zeroPrices != 0 && currentLine!!.lineval == 0.0) {
                DialogUtils.showMessage(
                    context, "", "Η σειρά δεν επιτρέπει μηδενική τιμή στο είδος."
                )
                // Returning here leaves the line uncommitted.
                if (controller.sale.orderSeries.zeroPrices == 2) {
                    return false
                }
            }

            //Check if we have hit the limit of permitted items
            val mlimit: Int = SettingsManager().mtrlinesLimit
            // For a new line the count already includes the line being saved, so it is refused
            // once the list reaches mtrlinesLimit.
            if (currentLine!!.mtrlines == 0 && controller.sale.mtrlines.size >= mlimit) {
                DialogUtils.showMessage(
                    context, "",
                    "Δεν μπορείτε να προσθέσετε νέο είδος!!!.\nΈχετε φτάσει στον μέγιστο αριθμό ειδών ανα παραγγελία!!!"
                )
                return false
            }

            // The fields are copied into currentLine before the script runs, so the
            // ON_MTRLINES_POST event sees the user's values.
            readInputs()
            val result = fireRuleEvent("ON_MTRLINES_POST")
            // The save continues only when the script event returns false.
            if (!result) {
                refreshDiscountFields()
                // the three discounts together must not pass the item's maximum discount
                if (currentLine!!.mtrl.chkmaxprcdisc != 0) {

                    // For example, discounts of 10, 5 and 3 sum to 18, which is over a maxprcdisc
                    // of 15 and triggers the message below.
                    val sum_of_discounts = currentLine!!.discount + currentLine!!.discount2 + currentLine!!.discount3
                    if (sum_of_discounts > currentLine!!.mtrl.maxprcdisc) {
                        DialogUtils.showMessage(
                            context, "",
                            "Έχετε υπερβεί την μέγιστη έκτωση του είδους"
                        )
                        // with chkmaxprcdisc == 1 the message is only a warning
                        if (currentLine!!.mtrl.chkmaxprcdisc != 1) {
                            return false
                        }
                    }
                }
                // This second read picks up the discount and price fields that
                // refreshDiscountFields just rewrote, and recomputes the totals before commit.
                readInputs()
                // Here true is returned without committing when the series disallows zero
                // quantities and the entered quantity is not above 0, for example a negative
                // value.
                if (!controller.sale.orderSeries.zeroQty && !(getEnteredQty() > 0)) {
                    return true
                }
                // commitLines must run before addBailLines. Afterwards currentLine points at the
                // last bail line added, not at the saved line.
                commitLines()
                addBailLines()
                return true
            }
        }
        return false
    }

    /**
     * Reads the field in dialog mode and currentLine.qty otherwise. Text that is not a number
     * throws NumberFormatException; validateAndSave avoids this for blank input by zero-filling
     * first.
     */
    fun getEnteredQty(): Double {
        if (this.dialog == null) {
            return currentLine!!.qty.toDouble()
        } else {
            // The comma is replaced with a dot before parsing.
            val qtyValue = binding!!.qtyEditText.text.toString()
            return qtyValue.replace(",", ".").toDouble()
        }
    }

    /**
     * Writes the line's discounts, net discount and price back into their fields, so values
     * changed by a script or by price rules become visible. It does nothing without a dialog.
     */
    fun refreshDiscountFields() {
        if (this.dialog == null) return

        val b = binding!!
        val discount1: EditText = b.discount1EditText
        val discount2: EditText = b.discount2EditText
        val discount3: EditText = b.discount3EditText
        val netTotal: EditText = b.netDiscountEditText
        val value: EditText = b.priceEditText

        // These setText calls fire the watchers attached in bindLineToViews.
        discount1.setText(formatter!!.round(currentLine!!.discount, "percent", 0))
        discount2.setText(formatter!!.round(currentLine!!.discount2, "percent", 0))
        discount3.setText(formatter!!.round(currentLine!!.discount3, "percent", 0))
        netTotal.setText(formatter!!.round(currentLine!!.netDiscount, "value", 0))
        value.setText(formatter!!.round(currentLine!!.value, "price", 0))
    }

    /**
     * Copies the dialog fields into currentLine, converts between the two units where the item
     * allows it, may reapply price rules and rebuild the gift list, and recomputes the line. It
     * returns false only when there is no dialog, and true otherwise.
     */
    fun readInputs() : Boolean {

        val dialog = this.dialog

        if (dialog == null) {
            return false
        }

        val b = binding!!

        // The locals are bound as follows: netPrice is netDiscountEditText, discount_editTextField
        // is discount2EditText, totalTextView is price2EditText and comment_field is
        // priceEditText.
        val discount1: EditText = b.discount1EditText
        val netPrice: EditText = b.netDiscountEditText
        val discount3: EditText = b.discount3EditText
        val discount_editTextField: EditText = b.discount2EditText
        val totalTextView: EditText = b.price2EditText
        val comment_field: EditText = b.priceEditText
        val qty2: EditText = b.qty2EditText
        val qty: EditText = b.qtyEditText

        // Lets transfer the values from the visual controls to the internal object
        if (!discount1.text.toString().isEmpty()) {
            // An empty field leaves the current value as it is.
            currentLine!!.discount = discount1.text.toString().replace(",", ".").toDouble()
        }

        if (!discount_editTextField.text.toString().isEmpty()) {
            currentLine!!.discount2 = discount_editTextField.text.toString().replace(",", ".").toDouble()
        }

        if (!discount3.text.toString().isEmpty()) {
            currentLine!!.discount3 = discount3.text.toString().replace(",", ".").toDouble()
        }

        if (!netPrice.text.toString().isEmpty()) {
            currentLine!!.netDiscount = netPrice.text.toString().replace(",", ".").toDouble()
        }
        currentLine!!.comments = b.commentsEditText.text.toString()
        if (!b.compStockQtyEditText.text.toString().isEmpty()) {
            currentLine!!.compStockQty = b.compStockQtyEditText.text.toString().replace(",", ".").toDouble()
        }

        // For items with mu12mode set, the edited quantity field is parsed, the other quantity is
        // derived with formatter.findUnit and the item ratio, and the result is written back to
        // the other field. Text that is empty or just "." is skipped.
        if (currentLine!!.mtrl.mu12mode > 0 && (qtyEditMode == 1 || qtyEditMode == 3)) {
            if (!qty.text.toString().isEmpty() && !(qty.text.toString() == ".")) {
                currentLine!!.qty = qty.text.toString().replace(",", ".")
                // qty2 is stored as the string form of the findUnit result, and the text field
                // shows it rounded to the second unit's decimals.
                currentLine!!.qty2 = formatter!!.findUnit(currentLine!!.qty.toDouble(), currentLine!!.mtrl.ratio.toFloat(), 100).toString()
                val usedQty = MyFormatter().round(currentLine!!.qty2, currentLine!!.mtrl.mtrunit2.qdecimals, 0)
                qty2.setText(usedQty)
            }
        } else if (currentLine!!.mtrl.mu12mode > 0 && qtyEditMode == 2) {
            if (!qty2.text.toString().isEmpty() && !(qty2.text.toString() == ".")) {
                // The reverse direction: qty2 is typed and qty is derived from it.
                currentLine!!.qty2 = qty2.text.toString().replace(",", ".")
                currentLine!!.qty = formatter!!.findUnit(currentLine!!.qty2.toDouble(), currentLine!!.mtrl.ratio.toFloat(), 102).toString()

                val qtyOne = MyFormatter().round(currentLine!!.qty, currentLine!!.mtrl.mtrunit1.qdecimals, 0)
                qty.setText(qtyOne)
            }
        } else {
            // Without mu12mode, or with no quantity mode set, the two quantity fields are read
            // independently with no conversion.
            if (!qty.text.toString().isEmpty() && !(qty.text.toString() == ".")) {
                currentLine!!.qty = qty.text.toString().replace(",", ".")
            }
            if (!qty2.text.toString().isEmpty() && !(qty2.text.toString() == ".")) {
                currentLine!!.qty2 = qty2.text.toString().replace(",", ".")
            }
        }

        // Prices follow the same scheme: the edited price field drives the other through findUnit,
        // and otherwise both are read as typed.
        if (currentLine!!.mtrl.mu12mode > 0 && valueEditMode == 1) {
            if (!comment_field.text.toString().isEmpty() && !(comment_field.text.toString() == ".")) {
                currentLine!!.value = comment_field.text.toString().replace(",", ".").toDouble()
                currentLine!!.value2 = formatter!!.findUnit(currentLine!!.value, currentLine!!.mtrl.ratio.toFloat(), 101)
                totalTextView.setText(formatter!!.round((currentLine!!.value2), "price", 0))
            }
        } else if (currentLine!!.mtrl.mu12mode > 0 && valueEditMode == 2) {
            if (!totalTextView.text.toString().isEmpty() && !(totalTextView.text.toString() == ".")) {
                currentLine!!.value2 = totalTextView.text.toString().replace(",", ".").toDouble()
                currentLine!!.value = formatter!!.findUnit(currentLine!!.value2, currentLine!!.mtrl.ratio.toFloat(), 103)
                comment_field.setText(formatter!!.round((currentLine!!.value), "price", 0))
            }
        } else {
            if (!comment_field.text.toString().isEmpty() && !(comment_field.text.toString() == ".")) {
                currentLine!!.value = comment_field.text.toString().replace(",", ".").toDouble()
            }
            if (!totalTextView.text.toString().isEmpty() && !(totalTextView.text.toString() == ".")) {
                currentLine!!.value2 = totalTextView.text.toString().replace(",", ".").toDouble()
            }
        }

        // Price rules are reapplied only after a quantity change with no price field edited, so a
        // price typed by hand is not overwritten by the rule price.
        if (valueEditMode == 0) {
            if (qtyEditMode == 1 || qtyEditMode == 2 || qtyEditMode == 3) {
                if (currentLine!!.mtrtype == 0) { // not bail line
                    // The rules run on the quantity typed in qtyEditText, together with the
                    // series' price policy and the sale's payment.
                    val db = OrdersDatabase.getInstance().awaitInstance()
                    val line = currentLine!!
                    val mtrl = line.mtrl
                    db.applyPriceRules(mtrl,
                        orderController.customer.trdr, saleBranch(orderController),
                        qty.text.toString().replace(",", ".").toFloat(),
                        orderController.sale.orderSeries.prcpolicymode,
                        orderController.sale.payment.payment, false, false)
                    line.mtrl = mtrl
                    OrdersDatabase.getInstance().close()
                    // The rule results replace the line's price, three discounts and prcruleData.
                    currentLine!!.value = currentLine!!.mtrl.finalPriceAfterRules
                    currentLine!!.discount = currentLine!!.mtrl.prcDiscount1
                    currentLine!!.discount2 = currentLine!!.mtrl.prcDiscount2
                    currentLine!!.discount3 = currentLine!!.mtrl.prcDiscount3
                    currentLine!!.prcruleData = currentLine!!.mtrl.prcruleData

                    // gifts granted by the price rules of the line
                    val giftLine = currentLine!!
                    // The database is opened whether or not prcruleData holds anything, and the
                    // close further down pairs with this call.
                    val giftsDb = OrdersDatabase.getInstance().awaitInstance()
                    val prc_rule_data: String = currentLine!!.prcruleData
                    val mtrls = ArrayList<GiftMtrl>()
                    // prcruleData holds entries joined by "~", and each entry holds fields joined
                    // by "|". Only fields 0 and 2 are used, as prcrule and prcrdatalns. An empty
                    // string adds no gifts.
                    if (prc_rule_data != "") {
                        var prc_rule_data_query = java.lang.StringBuilder("select * from prcrdatalns where ")

                        val prc_r_data_split = prc_rule_data.split("~".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                        for (s: String in prc_r_data_split) {
                            // For example, "7|a|3~8|b|4" builds "select * from prcrdatalns where
                            // (prcrule = 7 and prcrdatalns = 3) or  (prcrule = 8 and prcrdatalns =
                            // 4)".
                            val lnk_prcr_ln = s.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            prc_rule_data_query.append(" (prcrule = ")
                            prc_rule_data_query.append(lnk_prcr_ln[0])
                            prc_rule_data_query.append(" and prcrdatalns = ")
                            prc_rule_data_query.append(lnk_prcr_ln[2])
                            prc_rule_data_query.append(") or ")
                        }

                        // Cutting the last four characters removes the trailing " or " and leaves
                        // the closing parenthesis.
                        prc_rule_data_query = java.lang.StringBuilder(prc_rule_data_query.substring(0, prc_rule_data_query.length - 4))

                        val prc_rule_data_cursor: Cursor? = giftsDb.db.rawQuery(prc_rule_data_query.toString(), null)
                        if (prc_rule_data_cursor != null) {
                            prc_rule_data_cursor.moveToFirst()
                            while (!prc_rule_data_cursor.isAfterLast) {
                                // Each row can name up to three gift items, in columns mtrl01 to
                                // mtrl03, with quantities in gfld01 to gfld03. Only pairs with an
                                // item id above 0 and a quantity above 0 become a GiftMtrl.
                                for (j in 1..3) {
                                    val gift = prc_rule_data_cursor.getInt(prc_rule_data_cursor.getColumnIndex("mtrl0$j"))
                                    val giftQty = prc_rule_data_cursor.getInt(prc_rule_data_cursor.getColumnIndex("gfld0$j")).toDouble()

                                    if (gift > 0 && giftQty > 0.0) {
                                        val g = GiftMtrl()
                                        // The gift's name and code are taken from the item record
                                        // loaded by getMtrl2.
                                        val m = giftsDb.getMtrl2(gift, -2)
                                        g.setMtrl(gift)
                                        g.setQty(giftQty)
                                        g.setName(m.name)
                                        g.setMtrlCode(m.code)
                                        mtrls.add(g)
                                    }
                                }
                                prc_rule_data_cursor.moveToNext()
                            }
                            prc_rule_data_cursor.close()
                        }
                    }
                    OrdersDatabase.getInstance().close()
                    // giftLine is the same object as currentLine here, so the line's gifts are
                    // replaced with the new list, which is empty when no rule gives gifts.
                    giftLine.setGifts(mtrls)
                }

                // The case fields are refreshed from the new quantity for every mode except 3.
                if (qtyEditMode != 3 && hasCaseUnits) {
                    updateCaseLabels(currentLine!!.qty.toDouble(), false)
                }

                // Quantity mode 1 or 3 fires ON_MTRLINES_QTY1 and mode 2 fires ON_MTRLINES_QTY2,
                // each replacing currentLine with the script's result.
                if (qtyEditMode == 1 || qtyEditMode == 3) {
                    fireRuleEvent("ON_MTRLINES_QTY1")
                } else if (qtyEditMode == 2) {
                    fireRuleEvent("ON_MTRLINES_QTY2")
                }

                // We consider that changes to quantity will affect the placement of discounts on the line.
                refreshDiscountFields()
            }
        }

        // Final Calculations
        recalcLine(currentLine!!)
        // The value is true when there are no gifts, so the button is hidden in that case.
        val showGiftsButton = currentLine!!.gifts.isEmpty()

        b.giftsButton.setVisibility(if (showGiftsButton) View.INVISIBLE else View.VISIBLE)
        updateEfkTotal()

        // Here lineval is shown through toString without rounding. For example, 12.5 shows as
        // "12.5 €".
        b.linevalText.text = currentLine!!.lineval.toString() + " €"

        return true
    }

    /**
     * Refuses the line when any item linked in mtrbail that the current quantity would bring in
     * has lots (mtrlot above 0) or is a set (spcs above 0). For example, with mu11 6, a quantity
     * of 10 includes the link because 10 / 6 ≥ 1, while 5 does not.
     */
    fun validateStock(): Boolean {
        var mtrlotCount = 0
        var spcsCount = 0
        val db = OrdersDatabase.getInstance().awaitInstance()
        val productId = currentLine!!.mtrl.mtrl
        // Uses currentLine.qty, the value set by the last readInputs, not the text field.
        val quantity = currentLine!!.qty.toDouble()
        // The inner query gives one row per linked item, with 1 or 0 flags for lots and sets, and
        // the outer query sums the flags, with 0 when nothing matches.
        val summarySql = "select " +
                "ifnull(sum(a.errorMtrlot), 0) as errorsMtrlot, " +
                "ifnull(sum(a.errorSpcs), 0) as errorsSpcs " +
                "from (select " +
                    "(case when mtrlot > 0 then 1 else 0 end) as errorMtrlot, " +
                    "(case when spcs > 0 then 1 else 0 end) as errorSpcs from mtrl where mtrl in (select mtrlbail from mtrbail where mtrl = " + productId + " and " + quantity + " / mu11 >= 1) group by mtrl ) as a"

        val summary: Cursor? = db.db.rawQuery(summarySql, null)
        if (summary != null) {
            summary.moveToFirst()
            while (!summary.isAfterLast) {
                // The sum query returns a single row, so the loop reads that row once.
                mtrlotCount = summary.getInt(summary.getColumnIndex("errorsMtrlot"))
                spcsCount = summary.getInt(summary.getColumnIndex("errorsSpcs"))
                summary.moveToNext()
            }
            summary.close()
        }
        db.close()

        // The lot check comes first, so an item with both problems reports the lots. The messages
        // say the item's linked items contain lots, or are sets.
        if (mtrlotCount > 0) {
            if (!silentMode)
                DialogUtils.showMessage(this.activity, "Δεν μπορεί να γίνει καταχώρηση", "Τα είδη της εγγυοδοσίας του είδους περιέχουν παρτίδες.")
            return false
        } else if (spcsCount > 0) {
            if (!silentMode)
                DialogUtils.showMessage(this.activity, "Δεν μπορεί να γίνει καταχώρηση", "Τα είδη της εγγυοδοσίας του είδους είναι set.")
            return false
        }

        return true
    }

    /**
     * Computes the line with cascading discounts: each discount applies to what is left after the
     * previous ones. For example, qty 10 at 5 gives 50; 10% removes 5; 5% of 45 removes 2.25; with
     * net discount 1 the line value is 41.75. Each discount amount is rounded and stored.
     */
    fun recalcLine(mtrlines: SaleMtrlines) {
        val totalValue = mtrlines.qty.toDouble() * mtrlines.value
        // Despite its name, cleanQty holds the gross amount, qty times price, after rounding.
        val cleanQty = formatter!!.round(totalValue, 0).toDouble()

        mtrlines.setPricepek(cleanQty)

        var disc1val = 0.0

        // A zero or negative discount percentage gives a discount amount of 0.
        if (mtrlines.discount > 0) disc1val = mtrlines.discount * cleanQty / 100

        disc1val = formatter!!.round(disc1val, "value", 1).toDouble()

        mtrlines.setDisc1val(disc1val)

        // Discount 2

        var disc2val =
            if (mtrlines.discount2 > 0) {
                // Discount 2 applies to the gross amount minus discount 1.
                mtrlines.discount2 * (cleanQty - disc1val) / 100
            } else {
                0.0
            }

        disc2val = formatter!!.round(disc2val, "value", 1).toDouble()

        mtrlines.setDisc2val(disc2val)

        // Discount 3

        var disc3val =
            if (mtrlines.discount3 > 0) mtrlines.discount3 * (cleanQty - disc1val - disc2val) / 100 else 0.0
        disc3val = formatter!!.round(disc3val, "value", 1).toDouble()
        mtrlines.setDisc3val(disc3val)

        // net total discount
        val netDiscount = formatter!!.round(if (mtrlines.netDiscount >= 0.0) mtrlines.netDiscount else 0.0, "value", 1).toDouble()
        // A negative net discount is stored as 0.
        mtrlines.netDiscount = netDiscount

        // calculate value of line
        val lineTotal = cleanQty - disc1val - disc2val - disc3val - netDiscount
        // lineval and netlineval receive the same rounded value.
        val totalValueFormatted = formatter!!.round(lineTotal, "value", 0).toDouble()

        mtrlines.lineval = totalValueFormatted
        mtrlines.setNetlineval(totalValueFormatted)

        // The excise value is the item's expval times the quantity, without rounding.
        mtrlines.efkVal = mtrlines.mtrl.expval * mtrlines.qty.toDouble()
    }

    /**
     * Stores currentLine in the sale list at sale.current, runs the named script event on the
     * sale, then replaces currentLine with a new line built from the list entry the script may
     * have changed. sale.current must point at an existing entry. The script's Boolean is
     * returned, and validateAndSave only goes on when it is false.
     */
    fun fireRuleEvent(param: String): Boolean {
        val controller = orderController
        controller.sale.mtrlines[controller.sale.current] = SaleMtrlines(currentLine)
        // The script works on the sale list, not on currentLine, which is why the line is written
        // in first and read back after.
        val result = OrdersHelper.evaluateScriptInThread(param)
        currentLine = SaleMtrlines(controller.sale.mtrlines[controller.sale.current])
        return result
    }

    /**
     * Derives value2 and qty2 from value and qty with the item ratio, then computes the line total
     * with the same cascading discounts as recalcLine. Unlike recalcLine, it does not round
     * between steps, does not store each discount amount and does not clamp a negative net
     * discount. The example in recalcLine gives 41.75 here too.
     */
    fun recalculatePrices() {
        currentLine!!.value2 = formatter!!.findUnit(currentLine!!.value, currentLine!!.mtrl.ratio.toFloat(), 101)

        // qty2 is always overwritten here from qty, even if qty2 was typed.
        val formatted = formatter!!.findUnit(currentLine!!.qty.toDouble(), currentLine!!.mtrl.ratio.toFloat(), 100)

        currentLine!!.qty2 = formatted.toString()

        // Line total = price * qty − Discount1 − Discount2 − Discount3 − net discount
        var itemPrice = currentLine!!.qty.toDouble() * currentLine!!.value

        // Each subtraction works on the already reduced amount, so the discounts compound.
        itemPrice -= currentLine!!.discount * itemPrice / 100.0

        itemPrice -= currentLine!!.discount2 * itemPrice / 100.0

        itemPrice -= currentLine!!.discount3 * itemPrice / 100.0

        // The net discount is taken off last, as a fixed amount.
        itemPrice -= currentLine!!.netDiscount

        val qtyValue = formatter!!.round(itemPrice, "value", 0).toDouble()

        currentLine!!.lineval = qtyValue
        currentLine!!.setNetlineval(formatter!!.round(currentLine!!.lineval, "value", 0).toDouble())
        // Excise is recomputed the same way as in recalcLine.
        currentLine!!.efkVal = currentLine!!.mtrl.expval * currentLine!!.qty.toDouble()
    }

    /**
     * Writes currentLine into the sale list. An existing line replaces every entry with the same
     * mtrlines id. A new set line is replaced by one line per set item, and a new plain line is
     * given an id and written into the last slot. This path needs the new line to be the last
     * element of sale.mtrlines. The item is then marked as in the cart and the CRM data is saved.
     */
    fun commitLines() {
        val controller = orderController
        // A mtrlines id above 0 means the line is already in the sale.
        if (currentLine!!.mtrlines > 0) {
            for (i in 0..<controller.sale.mtrlines.size) {
                if (controller.sale.mtrlines[i].mtrlines == currentLine!!.mtrlines) {
                    // Each matching slot gets the currentLine object itself, with setFinal(false)
                    // applied first.
                    currentLine!!.setFinal(false)
                    controller.sale.mtrlines[i] = currentLine!!
                }
            }
        } else {
            var setLinesAdded = false
            // Sets are expanded into their items instead of being stored as one line.
            if (currentLine!!.mtrl.spcs >= 1) {
                val loaded = splinesList
                // The list loaded by validateAndSave is reused, and it is reloaded only when
                // missing or empty.
                if (loaded == null || loaded.isEmpty()) {
                    splinesList = OrdersDatabase.getInstance().awaitInstance().getSpclines(currentLine!!.mtrl.spcs)
                    OrdersDatabase.getInstance().close()
                }
                val spcLines = splinesList!!

                // The set line is replaced by the lines of its items
                if (!spcLines.isEmpty()) {
                    // The last element is the set line itself, and it is removed only when there
                    // are items to replace it.
                    controller.sale.mtrlines.removeAt(controller.sale.mtrlines.size - 1)
                }

                for (i in spcLines.indices) {
                    val mtrl0 = SaleMtrlines()
                    mtrl0.mtrl = spcLines[i].mtrl
                    // Each item gets its own smash rule match.
                    smashProcessor.setMtrl(spcLines[i].mtrl)
                    mtrl0.ccccbsmashrule = smashProcessor.findSmashRuleMatch()

                    // The set quantity comes from qtyEditText when inputField is set, and from
                    // currentLine.qty otherwise.
                    val qty: Float = if (inputField != null)
                        binding!!.qtyEditText.text.toString().replace(",", ".").toFloat()
                    else
                        currentLine!!.qty.toFloat()
                    // A lot below 1 is set to -1 on the item before the price rules run.
                    if (spcLines[i].mtrl.mtrlot < 1) {
                        spcLines[i].mtrl.mtrlot = -1
                    }
                    val db = OrdersDatabase.getInstance().awaitInstance()
                    val spclines = spcLines[i]
                    val itemMtrl = spcLines[i].mtrl
                    val setQty = qty.toDouble()
                    // Rules run on the item quantity times the set quantity. For example, 2 per
                    // set with 3 sets gives 6.
                    db.applyPriceRules(
                        itemMtrl, controller.customer.trdr,
                        saleBranch(controller),
                        (spcLines[i].qty * setQty).toFloat(),
                        controller.sale.orderSeries.prcpolicymode,
                        controller.sale.payment.payment, false, true
                    )
                    spclines.mtrl = itemMtrl
                    OrdersDatabase.getInstance().close()

                    val spcLine = spcLines[i]
                    // With priceSource 0, the rule price is used first, then the set line's price,
                    // then the item's pricer. Mode 1 uses the same order but falls back to 0. Mode
                    // 2 uses only the set line's price, and any other mode gives 0.
                    val price: Double = if (priceSource == 0) {
                        if (spcLine.mtrl.prcPrice > 0.0) spcLine.mtrl.prcPrice
                        else if (spcLine.price > 0.0) spcLine.price
                        else spcLine.mtrl.pricer
                    } else if (priceSource == 1) {
                        if (spcLine.mtrl.prcPrice > 0.0) spcLine.mtrl.prcPrice
                        else if (spcLine.price > 0.0) spcLine.price
                        else 0.0
                    } else if (priceSource == 2) {
                        spcLine.price
                    } else {
                        0.0
                    }

                    val vprice = formatter!!.round(price, "price", 0)
                    // Discounts come from formatDiscount. With priceSource 0, a zero first
                    // discount falls back to the item's sodiscount.
                    var discount1s = formatDiscount(priceSource, spcLines[i].mtrl.prcDiscount1, spcLines[i].discount)

                    if (priceSource == 0 && discount1s.toDouble() == 0.0) {
                        discount1s = formatter!!.round(spcLines[i].mtrl.sodiscount, "percent", 0)
                    }

                    val discount2s = formatDiscount(priceSource, spcLines[i].mtrl.prcDiscount2, spcLines[i].discount2)
                    val discount3s = formatDiscount(priceSource, spcLines[i].mtrl.prcDiscount3, spcLines[i].discount3)

                    val totalQty = MyFormatter().round(spcLines[i].qty * setQty, spcLines[i].mtrl.mtrunit1.qdecimals, 0)

                    val totalQty2: String
                    val vprice2: String
                    // The second quantity is the set's qty2 times the set quantity when qty2 is
                    // above 0, and the first quantity otherwise. The second price is converted
                    // with findUnit only when the item uses two units with a positive ratio;
                    // otherwise it equals the first price.
                    if (spcLines[i].mtrl.mu12mode > 0 && spcLines[i].mtrl.ratio > 0.0) {
                        totalQty2 = if (spcLines[i].qty2 > 0.0) {
                            MyFormatter().round(spcLines[i].qty2 * setQty, spcLines[i].mtrl.mtrunit2.qdecimals, 0)
                        } else {
                            totalQty
                        }
                        val value = formatter!!.findUnit(vprice.toDouble(), spcLines[i].mtrl.ratio.toFloat(), 101).toString()
                        vprice2 = formatter!!.round(value, "price", 0)
                    } else {
                        totalQty2 = if (spcLines[i].qty2 > 0.0) {
                            MyFormatter().round(spcLines[i].qty2 * setQty, spcLines[i].mtrl.mtrunit2.qdecimals, 0)
                        } else {
                            totalQty
                        }
                        vprice2 = vprice
                    }

                    mtrl0.qty = totalQty
                    mtrl0.qty2 = totalQty2
                    mtrl0.value = vprice.toDouble()
                    mtrl0.value2 = vprice2.toDouble()
                    mtrl0.discount = discount1s.toDouble()
                    mtrl0.discount2 = discount2s.toDouble()
                    mtrl0.discount3 = discount3s.toDouble()
                    mtrl0.date = currentLine!!.date
                    mtrl0.comments = currentLine!!.comments
                    mtrl0.setSpcs(spcLines[i].spcs)
                    mtrl0.setWhouse(spcLines[i].whouse)
                    mtrl0.prcruleData = spcLines[i].mtrl.prcruleData
                    // Each new line takes the last line's id plus 1, or 1 when the list is empty,
                    // so ids increase along the list.
                    mtrl0.mtrlines = (if (controller.sale.mtrlines.size > 0) controller.sale.mtrlines[controller.sale.mtrlines.size - 1].mtrlines else 0) + 1
                    val mlines = controller.sale.mtrlines
                    // Totals are computed before the line is added.
                    recalcLine(mtrl0)
                    mlines.add(mtrl0)
                }

                // setLinesAdded stays false when the set has no items, and the line is then stored
                // as a plain line.
                if (spcLines.size != 0) {
                    setLinesAdded = true
                }
            }

            // Standard add for non-spcs
            if (!setLinesAdded) {
                val mlines = controller.sale.mtrlines

                // The last slot holds the line being saved, so its id is based on the one before
                // it. For example, ids [1, 2, new] give 3; a list holding only the new line gives
                // 1.
                val lastElem = if (mlines.size > 1) mlines[mlines.size - 2].mtrlines else 0

                currentLine!!.mtrlines = lastElem + 1

                // The new line takes the last slot, replacing whatever object was there.
                mlines[mlines.size - 1] = currentLine!!
            }
        }
        // The item is marked as in the cart and the item list is told through updateMtrlFlags.
        currentLine!!.mtrl.setAddedToCart(true)
        if (itemViewModel != null) {
            itemViewModel.updateMtrlFlags(currentLine!!.mtrl)
        }

        // The controller's CRM data is saved after every commit, including each bail line added by
        // addBailLines.
        OrdersHelper.saveCrm(activity, orderController.crm)
    }

    /**
     * Rebuilds the bail lines linked in mtrbail for the saved line. It removes the old ones with
     * the same mtrbail id, then appends and commits one line per linked item, with quantity
     * cast(quantity / mu11 as INT). For example, 25 with mu11 12 gives 2.
     */
    fun addBailLines() {
        // Bail lines themselves are skipped, so they never add bail lines of their own.
        if (currentLine!!.mtrtype == 3) {
            return
        }

        val db = OrdersDatabase.getInstance().awaitInstance()

        val productId = currentLine!!.mtrl.mtrl
        val quantity = currentLine!!.qty.toDouble()

        val warrantyItems = ArrayList<Mtrl>()
        // Only links where the quantity reaches at least one mu11 are returned.
        val sql = "select mtrlbail, cast((" + quantity + "/mu11) as INT) as mtrbailQty from mtrbail where mtrl = " + productId + " and " + quantity + " / mu11 >= 1"
        val detailRows: Cursor? = db.db.rawQuery(sql, null)

        if (detailRows != null) {
            detailRows.moveToFirst()
            while (!detailRows.isAfterLast) {
                val warrantyMtrl = detailRows.getInt(detailRows.getColumnIndex("mtrlbail"))
                val warrantyQty = detailRows.getInt(detailRows.getColumnIndex("mtrbailQty"))
                // Each linked item is loaded as a Mtrl and given its computed mtrbailQty.
                val warranty = db.getMtrl2(warrantyMtrl, -2)
                warranty.mtrbailQty = warrantyQty
                warrantyItems.add(warranty)
                detailRows.moveToNext()
            }
            detailRows.close()
        }
        OrdersDatabase.getInstance().close()

        // create a new bail id if there are warranty items but no bail id yet
        if (!warrantyItems.isEmpty() && currentLine!!.mtrbail.isEmpty()) {
            // The current time in milliseconds becomes the id shared by the line and its bail
            // lines. For a line that commitLines stored directly, this id also reaches the list
            // entry, since that entry is the same object.
            currentLine!!.mtrbail = System.currentTimeMillis().toString()
        }
        // Old bail lines with this id are removed before new ones are added, so saving again does
        // not duplicate them.
        removeBailLines(currentLine!!.mtrbail)
        // make it process in silent mode, so no messages are displayed
        silentMode = true
        if (warrantyItems.isEmpty()) {
            currentLine!!.mtrbail = ""
        }

        // The saved line is kept as bail, so each bail line can copy its smash rule, id and offer
        // code.
        val bail = SaleMtrlines(currentLine)

        for (warranty in warrantyItems) {
            // currentLine is switched to each new bail line, so after the loop it no longer holds
            // the saved line.
            currentLine = SaleMtrlines()
            currentLine!!.mtrl = warranty
            currentLine!!.qty = warranty.mtrbailQty.toString()
            currentLine!!.value = warranty.pricer
            currentLine!!.ccccbsmashrule = bail.ccccbsmashrule
            currentLine!!.mtrbail = bail.mtrbail
            currentLine!!.offerCode = bail.offerCode
            currentLine!!.mtrtype = 3

            // The line is appended first, because commitLines' new-line path writes into the last
            // slot and numbers the line from the slot before it.
            orderController.sale.mtrlines.add(currentLine!!)
            recalculatePrices()
            recalcLine(currentLine!!)
            // With mtrtype 3, commitLines stores the line but does not recurse into addBailLines.
            commitLines() // adds to dataset
        }
        // Silent mode is switched off after the loop, even if it was on before.
        silentMode = false
    }


    /**
     * Routes the button ids: add saves and closes, cancel restores and closes, delete removes the
     * line or asks first for offer lines, plus and minus step the quantity, toggle shows or hides
     * the extra item data, and the gift button lists the line's gifts.
     */
    override fun onClick(view: View) {
        val id = view.id

        val dialogContext = activity
        val b = binding

        if (id == R.id.btItemDialogAddToCart) {
            // Counts how many of the master case, case and unit fields hold a number above 0. More
            // than one opens a confirm dialog instead of saving.
            var filledFields = if (isPositiveNumber(b!!.masterCaseQtyEditText.text.toString())) 1 else 0
            if (isPositiveNumber(b.caseQtyEditText.text.toString())) {
                filledFields++
            }
            if (isPositiveNumber(b.unitQtyEditText.text.toString())) {
                filledFields++
            }
            if (filledFields > 1) {
                DialogUtils.showConfirmDialog(dialogContext, dialogContext.getString(R.string.order_item_temp_delete_request), DialogConfirmListener(this), DialogCancelClickListener(4))

                return
            }

            // The dialog closes only when the save succeeds; after a failed check it stays open
            // with the user's input.
            if (validateAndSave()) {
                dismissAndRefresh("add")
            }
            return
        } else if (id == R.id.btItemDialogCancel) {
            // Cancel puts back the backup or drops the new entry before the dialog closes without
            // refreshing the cart.
            restoreOriginalLine()
            dismissAndRefresh("cancel")
            return
        } else if (id == R.id.btItemDialogDelete) {
            // Deleting a line from an offer first asks for confirmation to delete all of the
            // offer's items; OptionDialogListener handles the answer.
            if (currentLine!!.offerCode > 0) {
                val builder = AlertDialog.Builder(dialogContext)

                builder.setMessage("Το είδος προέρχεται από προσφορά. Θα γίνει διαγραφή όλων των ειδών της προσφοράς.")
                builder.setCancelable(false)
                builder.setPositiveButton(
                    dialogContext.getString(R.string.shared_delete_all),
                    OptionDialogListener(this, 3)
                )
                builder.setNegativeButton(dialogContext.getString(R.string.shared_cancel), null)
                builder.show()
                return
            }
            // A plain line's bail lines are removed with it.
            removeLine(currentLine!!)
            if (currentLine!!.mtrtype == 0) {
                removeBailLines(currentLine!!.mtrbail)
            }

            dismissAndRefresh("delete")
            return
        } else if (id == R.id.btPlusQty) {
            val qtyField = b!!.qtyEditText
            var newQty: Double
            try {
                // Text that does not parse, including a comma decimal such as "1,5", counts as 0.
                newQty = qtyField.text.toString().toDouble()
            } catch (ignored: Exception) {
                newQty = 0.0
            }
            // The step is the item's recommendedQty. For example, 4 with a step of 6 becomes 10.
            newQty += currentLine!!.mtrl.recommendedQty

            qtyField.setText(MyFormatter().round(newQty, currentLine!!.mtrl.mtrunit1.qdecimals, 0))

            return
        } else if (id == R.id.btMinusQty) {
            val qtyField = b!!.qtyEditText
            var newQty: Double
            try {
                newQty = qtyField.text.toString().toDouble()
            } catch (ignored: Exception) {
                newQty = 0.0
            }

            // Stepping down never goes below 0. For example, 4 with a step of 6 gives -2, which is
            // clamped to 0.
            newQty -= currentLine!!.mtrl.recommendedQty

            if (newQty < 0.0) newQty = 0.0

            qtyField.setText(MyFormatter().round(newQty, currentLine!!.mtrl.mtrunit1.qdecimals, 0))

            return
        } else if (id == R.id.btToggleCard) {
            // The more-info layout toggles between visible and gone, and the button background
            // switches between the two warning drawables.
            val notesContainer: View = b!!.moreInfoLayout
            val stockWarningButton: View = b.moreInfoButton
            if (notesContainer.getVisibility() == View.VISIBLE) {
                notesContainer.setVisibility(View.GONE)
                stockWarningButton.setBackgroundResource(R.drawable.warning_yellow)
            } else {
                notesContainer.setVisibility(View.VISIBLE)
                stockWarningButton.setBackgroundResource(R.drawable.warning_yellow_hidden)
            }

            return
        } else if (id == R.id.btItemDialogGift) {
            // The gift list opens in its own dialog, full width and centred.
            val giftsDialog = AlertDialog.Builder(dialogContext).create()

            val displayRectangle = Rect()
            dialogContext.window.decorView.getWindowVisibleDisplayFrame(displayRectangle)

            val dialogLayout = View.inflate(dialogContext, R.layout.order_item_gifts, null)

            giftsDialog.setView(dialogLayout)
            giftsDialog.show()
            val params = WindowManager.LayoutParams()
            // The window attributes can only be changed after show(), once the window exists.
            params.copyFrom(giftsDialog.window!!.attributes)
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            giftsDialog.window!!.attributes = params
            giftsDialog.window!!.setGravity(Gravity.CENTER)

            val gifts_list = giftsDialog.findViewById<ListView>(R.id.gifts_list)
            val data = ArrayList<HashMap<String, String>>()
            // Each gift becomes one row of code, name and quantity for the SimpleAdapter.
            for (gifts: GiftMtrl in currentLine!!.gifts) {
                val item = HashMap<String, String>()
                item["giftMtrlCode"] = gifts.mtrlCode.toString()
                item["giftMtrlName"] = gifts.name.toString()
                item["giftMtrlQty"] = gifts.qty.toString()
                data.add(item)
            }

            val from = arrayOf("giftMtrlCode", "giftMtrlName", "giftMtrlQty")
            val to = intArrayOf(R.id.code, R.id.name, R.id.qty)

            val adapter = SimpleAdapter(activity, data, R.layout.gift_item_adapter, from, to)

            gifts_list!!.setAdapter(adapter)
        }
    }

    /**
     * Picks a set item's discount for commitLines. Modes 0 and 1 use the rule discount when it is
     * above 0, else the set line's discount. Mode 2 uses the set line's discount, and any other
     * mode gives 0. For example, mode 0 with a rule discount of 5 and a set discount of 10 gives
     * 5.
     */
    fun formatDiscount(
        perlineDisc: Int,
        prcrdatalnsDisc: Double,
        dialogDisc: Double
    ): String {
        var disc = 0.0
        when (perlineDisc) {
            0, 1 -> {
                disc = dialogDisc
                if (prcrdatalnsDisc > 0) {
                    disc = prcrdatalnsDisc
                }
            }

            2 -> disc = dialogDisc
        }

        return formatter!!.round(disc, "percent", 0)
    }

    /**
     * Undoes the edit on cancel. A line with an id gets backupLine back at sale.current; a new
     * line is removed from the list only when sale.current points inside it.
     */
    fun restoreOriginalLine() {
        val controller = orderController
        if (currentLine!!.mtrlines > 0) {
            controller.sale.mtrlines[controller.sale.current] = backupLine
        } else {
            // The index constructor sets current to the list size for a new line, so nothing is
            // removed in that case.
            if (controller.sale.current < controller.sale.mtrlines.size) {
                controller.sale.mtrlines.removeAt(controller.sale.current)
            }
        }
    }

    /**
     * Converts a quantity to whole base units and rounds the result. A weighed item with a
     * positive ratio is divided by the ratio; for example, 2.5 at ratio 0.5 gives 5. With mu
     * pricing, sosource 1351 multiplies by mu41 and 1251 by mu31; for example, 3 with mu31 12
     * gives 36.
     */
    fun toBaseUnits(qty: Double): Int {
        val isWeighedItem = (currentLine!!.mtrl.ccccbWeighed == 1)
        val conversionRatio: Double = currentLine!!.mtrl.ratio
        val orderType: Int = orderController.sale.sosource

        var result = qty

        // Weighed items take precedence over mu pricing.
        if (isWeighedItem && conversionRatio > 0) {
            result = qty / conversionRatio
        } else if (usesMuPricing) {
            if (orderType == 1351) {
                if (currentLine!!.mtrl.mu41 > 0) {
                    result = qty * currentLine!!.mtrl.mu41
                }
            } else if (orderType == 1251) {
                if (currentLine!!.mtrl.mu31 > 0) {
                    result = qty * currentLine!!.mtrl.mu31
                }
            }
        }

        // Math.round gives the nearest whole number of units.
        return Math.round(result).toInt()
    }

    /**
     * Works on the line without showing a dialog.
     */
    constructor(activity: Activity, dialog: Dialog, itemInCart: SaleMtrlines) {
        // Used for a line that is not yet in the sale: it is appended to the list and edited in
        // the given dialog, whose inflater builds the layout.
        binding = ItemDialogBinding.inflate(dialog.layoutInflater)
        dialog.setContentView(binding!!.root)

        // The activity must be a ViewModelStoreOwner, or this cast throws ClassCastException.
        val owner = activity as ViewModelStoreOwner

        this.itemViewModel = ViewModelProvider(owner).get(ItemViewModel::class.java) as ItemViewModel
        this.jobsViewModel = ViewModelProvider(owner).get(JobsViewModel::class.java) as JobsViewModel
        this.activity = activity
        this.dialog = dialog

        // new_line is false here, so validateAndSave uses the set balance check for set items.
        this.editAllowed = jobsViewModel.isNewSale()
        this.orderController = SoactionController(activity)
        this.silentMode = false
        this.new_line = false

        // The line is appended and becomes current, so the save path treats it as the last list
        // element. A copy of the line is kept for cancel.
        this.orderController.sale.mtrlines.add(itemInCart)
        val index = this.orderController.sale.mtrlines.size - 1
        this.orderController.sale.current = index
        this.currentLine = SaleMtrlines(this.orderController.sale.mtrlines[index])
        this.backupLine = SaleMtrlines(this.orderController.sale.mtrlines[index])

        smashProcessor = SmashRule(orderController.customer.trdr, saleBranch(orderController),
            orderController.sale.orderSeries, jobsViewModel.filterItems as List<CcccbSmashRule>)

        splinesList = ArrayList()
        loadSettings()
        setupListeners()
    }

    /**
     * Silent mode: no dialog box is shown.
     */
    constructor(activity: Activity, itemInCart: SaleMtrlines) {
        // Works on the line with no dialog: the settings are loaded, the line is appended to the
        // sale and made current, and the line is bound and computed without any views.
        this.activity = activity
        // Inside MyWebBrowser no ItemViewModel is obtained, and the cart flag updates are skipped.
        this.itemViewModel = if (activity is MyWebBrowser)
            null
        else
            ViewModelProvider(activity as ViewModelStoreOwner).get(ItemViewModel::class.java) as ItemViewModel

        this.jobsViewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(JobsViewModel::class.java) as JobsViewModel
        this.dialog = null
        this.silentMode = true
        // currentLine is still null here, so loadSettings only reads the settings and creates
        // formatter.
        loadSettings()
        this.orderController = SoactionController(activity)

        this.new_line = false

        // currentLine is a new object built from itemInCart, while the list holds itemInCart
        // itself, until fireRuleEvent or commitLines writes into that slot.
        this.currentLine = SaleMtrlines(itemInCart)
        orderController.sale.mtrlines.add(itemInCart)
        this.orderController.sale.current = this.orderController.sale.mtrlines.size - 1

        smashProcessor = SmashRule(orderController.customer.trdr, saleBranch(orderController),
            orderController.sale.orderSeries, jobsViewModel.filterItems as List<CcccbSmashRule>)

        splinesList = ArrayList<Spclines>()

        // With no dialog, bindLineToViews still recomputes prices, sets gifts and fires ON_MTRL.
        bindLineToViews()
        // The line is computed again with recalcLine, after the ON_MTRL event.
        recalcLine(currentLine!!)
    }

    companion object {

        /**
         * Adds or subtracts the number typed in the input field to the running amount
         * and keeps the typed expression visible.
         */
        @JvmStatic
        fun applyOperator(lineDialog: OrderLineDialog, nextOperator: String) {
            // Everything except digits and dots is stripped, so a minus sign or a comma is lost.
            // For example, "-3" becomes 3 and "1,5" becomes 15.
            val typed = lineDialog.inputField!!.text.toString().replace(Regex("[^0-9.]+"), "")
            var amount = 0.0
            try {
                amount = typed.toDouble()
            } catch (ignored: Exception) {
                // not a number: nothing is added
            }
            // Zero, negative and unparsable input leaves the amount, the operator and the
            // expression unchanged.
            if (amount > 0.0) {
                // The stored operator applies to this number, and nextOperator is kept for the
                // next call. For example, from 0 with "+", typing 5 and then "-" gives 5 and the
                // expression "5 - "; typing 2 next gives 3.
                if (lineDialog.operator == "+") {
                    lineDialog.accumulatedAmount += amount
                } else {
                    lineDialog.accumulatedAmount -= amount
                }
                lineDialog.operator = nextOperator
                // The field then shows the running total at the first unit's decimals.
                lineDialog.inputField!!.setText(
                    MyFormatter().round(lineDialog.accumulatedAmount, lineDialog.currentLine!!.mtrl.mtrunit1.qdecimals, 0)
                )
                val typedFormatted = MyFormatter().round(typed, lineDialog.currentLine!!.mtrl.mtrunit1.qdecimals, 0)
                lineDialog.expressionView!!.append("$typedFormatted $nextOperator ")
                lineDialog.hasExpression = true
            }
        }

        /** Converts base units back to the quantity of the line's unit. */
        @JvmStatic
        fun fromBaseUnits(lineDialog: OrderLineDialog, units: Int): Double {
            // Reverses toBaseUnits without rounding. A weighed item is multiplied by its ratio;
            // with mu pricing, sosource 1351 divides by mu41 and 1251 by mu31. For example, 36
            // units with mu31 12 give 3.0.
            val isWeighedItem = lineDialog.currentLine!!.mtrl.ccccbWeighed == 1
            val conversionRatio = lineDialog.currentLine!!.mtrl.ratio
            val orderType = lineDialog.orderController.sale.sosource
            var result = units.toDouble()
            // Weighed items return at once, before mu pricing is considered.
            if (isWeighedItem && conversionRatio > 0.0) {
                return result * conversionRatio
            }
            if (lineDialog.usesMuPricing) {
                if (orderType == 1351) {
                    val mu41 = lineDialog.currentLine!!.mtrl.mu41
                    if (mu41 > 0.0) {
                        return result / mu41
                    }
                } else if (orderType == 1251) {
                    val mu31 = lineDialog.currentLine!!.mtrl.mu31
                    if (mu31 > 0.0) {
                        result /= mu31
                    }
                }
            }
            // With no conversion, the unit count is returned unchanged as a Double.
            return result
        }

        @JvmStatic
        fun isPositiveNumber(text: String): Boolean {
            try {
                // Zero and negative numbers give false.
                if (text.trim().toDouble() > 0.0) {
                    return true
                }
            } catch (ignored: NumberFormatException) {
            }
            return false
        }

        /** Turns a case count such as "3" or "3.5" into units; ".5" stands for half a case. */
        @JvmStatic
        fun casesToUnits(unitsPerCase: Int, text: String?): Int {
            // Only a decimal part of exactly "5" adds half a case. With 12 per case, "3.5" gives
            // 42, "3.25" gives 36 and ".5" gives 6. Odd case sizes round the half down (5 → 2).
            // Other text that is not an integer before the dot throws NumberFormatException.
            if (text != null) {
                val trimmed = text.trim()
                if (!trimmed.isEmpty()) {
                    val dot = trimmed.indexOf('.')
                    val whole: Int
                    val half: Boolean
                    if (dot == -1) {
                        whole = trimmed.toInt()
                        half = false
                    } else {
                        // A leading dot means there is no whole part, so whole is 0.
                        whole = if (dot == 0) 0 else trimmed.substring(0, dot).toInt()
                        half = "5" == trimmed.substring(dot + 1)
                    }
                    // The half case uses integer division by 2.
                    return whole * unitsPerCase + (if (half) unitsPerCase / 2 else 0)
                }
            }
            // Null or blank text counts as no cases.
            return 0
        }
    }
}

/*
 * Lays out a form-driven receipt or statement and streams it row by row to whichever printer
 * driver the settings select. A form is XML kept in shared preferences under its form id; it holds
 * a FORMSIZE block and numbered HLINE, CASHLINE, CHEQUELINE, CARDLINE, ILINE and FLINE lines whose
 * items say what to print and at which column. printEntry turns the items of type field into SQL
 * queries and runs them. It then walks the rows in ascending order through printSection, which
 * uses fillFields to compose each row into pendingText and writeLine to send it. These methods
 * share mutable cursor state on the instance (rowNumber, linePos, pendingText, lineBuffer and the
 * per-section column counters), so rows must be produced strictly in order, and printEntry resets
 * part of that state at the start of each page.
 */
package com.erp.orders.misc

import android.app.Activity
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.database.DatabaseUtils
import android.os.AsyncTask
import android.text.TextUtils
import app.printer.BluetoothPrinter
import com.erp.orders.OrdersApplication
import com.erp.orders.activities.CustomerMove
import com.erp.orders.controller.SettingsManager
import database.OrdersDatabase
import com.datecs.api.printer.Printer
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Document
import org.w3c.dom.NodeList

/**
 * Holds both the data loaded for one form (query results, VAT rows, totals) and the cursor of the
 * row being composed; counters set by initDefaults at construction carry over between printEntry
 * calls unless printEntry resets them.
 */
class ReceiptPrinter {

    @JvmField val activity: Activity
    @JvmField val app: OrdersApplication
    /**
     * Chooses the driver for every write and close: "datecs", "dot", "star", "star2" and
     * "intermec" each have their own field, and any other value falls through to bixolonPrinter;
     * initDefaults reads it from SettingsManager.
     */
    @JvmField var printerType: String = ""
    /**
     * One driver object per supported printer family, all created in the constructors; only the
     * one matching printerType receives output.
     */
    @JvmField val bixolonPrinter: PrinterFunctionsDot
    @JvmField val intermecPrinter: PrinterFunctionsDot
    @JvmField val dotPrinter: PrinterFunctionsDot
    @JvmField val starPrinter: PrinterFunctionsStar
    @JvmField val star2Printer: PrinterFunctionsStar
    @JvmField val datecsPrinter: BluetoothPrinter
    /**
     * Escape entries gathered by fillFields for items of type esc, each a one-key map "pos<n>" to
     * the item value; they go to the driver with the row text and are cleared after every row, so
     * an escape applies only to the row that declares it.
     */
    @JvmField var lineBuffer: ArrayList<HashMap<String, String>> = ArrayList()
    /**
     * One map per VAT rate, filled only when docType is 0; the vat item type picks an entry by a
     * 1-based digit at the end of its value.
     */
    @JvmField var vatRows: ArrayList<HashMap<String, String>> = ArrayList()
    /**
     * subTotal is the document's net amount and vatTotal the sum of the rounded VAT amounts;
     * totalvat items print them.
     */
    @JvmField var subTotal: Float = 0f
    @JvmField var vatTotal: Float = 0f
    @JvmField var currentPage: Int = 1
    @JvmField var pageCount: Int = 1
    /**
     * Next row of itemLines to print; unlike the other counters it is not reset per page, so each
     * page continues where the previous one stopped.
     */
    @JvmField var itemIndex: Int = 0
    /**
     * 1-based number of the output row about to be written; writeLine increments it, and
     * printSection compares it against the section bounds to decide when to stop.
     */
    @JvmField var rowNumber: Int = 1
    /**
     * 1-based column where the next character appended to pendingText will land; fillFields pads
     * or cuts pendingText to keep the two in step.
     */
    @JvmField var linePos: Int = 1
    /**
     * Layout sizes read from FORMSIZE by readFormSize; bodyLines is what remains of totalLines
     * after the header, the footer and the three payment blocks.
     */
    @JvmField var totalLines: Int = 0
    @JvmField var headerHeight: Int = 0
    @JvmField var footerHeight: Int = 0
    @JvmField var lineWidth: Int = 0
    @JvmField var bodyLines: Int = 0
    @JvmField var formXml: String? = ""
    /**
     * Column counters per section: each field item read from a section advances its counter by
     * one, and fieldAt turns the counter into the key tpos<counter>, so the nth field of a section
     * reads key tpos(n-1).
     */
    @JvmField var headerIndex: Int = 0
    @JvmField var itemLineIndex: Int = 0
    /**
     * Rows reserved in the layout for the cash, card and cheque blocks, taken from FORMSIZE.
     */
    @JvmField var cashRows: Int = 0
    @JvmField var cardRows: Int = 0
    @JvmField var chequeRows: Int = 0
    @JvmField var cashIndex: Int = 0
    @JvmField var cardIndex: Int = 0
    @JvmField var chequeIndex: Int = 0
    /**
     * Selects the queries and the layout: 0 reads a findoc with its mtrlines and VAT analysis, 1
     * and 4 run a bare header SELECT and read items from mtrl or receiptsListDBView, 3 is the
     * customer form built from extraValues, and other values use the findoc header query with no
     * item rows.
     */
    @JvmField val docType: Int
    /**
     * Key of the document being printed, taken from rows; every findoc-bound query filters on it.
     */
    @JvmField var findocKey: String = "0"
    @JvmField var headerLines: ArrayList<HashMap<String, String>>? = null
    @JvmField var itemLines: ArrayList<HashMap<String, String>>? = null
    @JvmField var cashLines: ArrayList<HashMap<String, String>>? = null
    @JvmField var cardLines: ArrayList<HashMap<String, String>>? = null
    @JvmField var chequeLines: ArrayList<HashMap<String, String>>? = null
    /**
     * Text of the row being composed; fillFields appends to it and writeLine sends and clears it.
     */
    @JvmField var pendingText: String = ""
    /**
     * Rounds the VAT amounts that printEntry stores in vatRows and adds into vatTotal.
     */
    @JvmField val amountFormatter: MyFormatter
    @JvmField var formId: Int = 0
    /**
     * A run of lineWidth minus 16 spaces, put before the page label that dot and intermec printers
     * get on the last body row.
     */
    @JvmField var padding: String = ""
    @JvmField var orderBy: String = ""
    /**
     * Pieces cut from the form XML by regex for docType 3: everything up to the last HLINE, the
     * ILINE element, and everything from the first FLINE to the end.
     */
    @JvmField var formHeader: String = ""
    @JvmField var itemTemplate: String = ""
    @JvmField var formFooter: String = ""
    /**
     * Rows of values for the customer form; keys are the item value names of the ILINE template,
     * and the entry at index 0 is never printed.
     */
    @JvmField var extraValues: List<HashMap<String, String>>? = null
    @JvmField var customerCode: String? = null
    @JvmField var branchCode: String? = null
    @JvmField val listener: TaskCallback?
    @JvmField val rows: ArrayList<List<String>> = ArrayList()
    /**
     * Escaped into the docType 1 and 4 queries, both in place of #listPrintDate in the header
     * fields and as the date filter for items.
     */
    @JvmField var printDate: String? = null

    /**
     * Prepares a list of documents to print; each row holds the findoc key at index 0 and the form
     * id at index 1, and printEntry picks one row by index.
     */
    constructor(activity: Activity, rows: List<List<String>>, docType: Int, listener: TaskCallback?, printDate: String?) {
        this.activity = activity
        this.initDefaults()
        this.docType = docType
        this.rows.addAll(rows)
        this.listener = listener
        this.printDate = printDate
        amountFormatter = MyFormatter()
        dotPrinter = PrinterFunctionsDot(activity, null, "dot")
        bixolonPrinter = PrinterFunctionsDot(activity, null, "bixolon")
        intermecPrinter = PrinterFunctionsDot(activity, null, "intermec")
        starPrinter = PrinterFunctionsStar(activity, null, "star")
        star2Printer = PrinterFunctionsStar(activity, null, "star2")
        datecsPrinter = BluetoothPrinter(activity, null)
        app = activity.applicationContext as OrdersApplication
    }

    /**
     * Prepares a customer form (docType 3) with a single row holding key "0" and the given form
     * id; the customer and branch codes then drive the header query and the balance fields.
     */
    constructor(activity: CustomerMove, customerCode: String?, branchCode: String?, formId: Int, extraValues: ArrayList<HashMap<String, String>>?) {
        this.activity = activity
        this.initDefaults()
        this.docType = 3
        this.listener = null
        val fakeRow = ArrayList<String>()
        fakeRow.add("0")
        fakeRow.add(formId.toString())
        fakeRow.add("")
        this.rows.add(fakeRow)
        this.extraValues = extraValues
        this.customerCode = customerCode
        this.branchCode = branchCode
        amountFormatter = MyFormatter()
        dotPrinter = PrinterFunctionsDot(activity, null, "dot")
        bixolonPrinter = PrinterFunctionsDot(activity, null, "bixolon")
        intermecPrinter = PrinterFunctionsDot(activity, null, "intermec")
        starPrinter = PrinterFunctionsStar(activity, null, "star")
        star2Printer = PrinterFunctionsStar(activity, null, "star2")
        datecsPrinter = BluetoothPrinter(activity, null)
        app = activity.applicationContext as OrdersApplication
    }

    companion object {
        @JvmStatic
        @Throws(Exception::class)
        fun printEntry(printer: ReceiptPrinter, rowIndex: Int) {
            val docType = printer.docType
            val branchCode = printer.branchCode
            val printDate = printer.printDate
            val extraValues = printer.extraValues
            printer.findocKey = printer.rows[rowIndex][0]
            printer.formId = printer.rows[rowIndex][1].toInt()
            var cashQuery = ""
            // An empty key is treated as "0" so the queries below still receive a value.
            if (printer.findocKey == "") printer.findocKey = "0"
            if (docType == 0) {
                val selection = arrayOf(printer.findocKey)
                val formatter = printer.amountFormatter
                val database = OrdersDatabase.getInstance().awaitInstance()
                val vatSums = database.getVatAnalysis(printer.findocKey)
                val cursor = database.db.rawQuery("select netamnt from findoc where findoc = ?", selection)
                val netAmount: String
                if (cursor != null) {
                    cursor.moveToFirst()
                    netAmount = cursor.getString(0)
                    cursor.close()
                } else {
                    netAmount = "0"
                }
                printer.subTotal = netAmount.toFloat()
                OrdersDatabase.getInstance().close()
                printer.vatRows.clear()
                // Per VAT entry, index 0 goes to fpaPoso and into vatTotal, index 1 plus " %" goes
                // to pososto, and index 2 goes to ekpiptomenoPoso; e.g. VAT amounts 1.20 and 2.30
                // add 3.5 to vatTotal, which starts from its current value.
                for (i in 0 until vatSums.size) {
                    val map = HashMap<String, String>()
                    map["ekpiptomenoPoso"] = formatter.round(vatSums[i][2] as String, "value", 0)
                    map["pososto"] = (vatSums[i][1] as String) + " %"
                    map["fpaPoso"] = formatter.round(vatSums[i][0] as String, "value", 0)
                    printer.vatTotal = formatter.round(vatSums[i][0] as String, "value", 0).toFloat() + printer.vatTotal
                    printer.vatRows.add(map)
                }
            }
            SettingsManager()
            val preferences = OrdersApplication.appContext.getSharedPreferences("SettingsActivity", Context.MODE_PRIVATE)
            val defaults = HashSet<String>()
            defaults.add("")
            val stringSet = preferences.getStringSet(printer.formId.toString(), defaults)
            val forms = arrayOfNulls<String>(1)
            (stringSet!! as java.util.Collection<String>).toArray(forms)
            printer.formXml = forms[0]
            // parseForm returns null when the stored form is absent or is not valid XML, and then
            // the print stops here with an exception.
            var report: Document = printer.parseForm() ?: throw Exception("Empty/error print form xml")
            // Sets totalLines, headerHeight, footerHeight, the payment row counts, lineWidth,
            // bodyLines and orderBy before any query is built.
            printer.readFormSize(report.getElementsByTagName("FORMSIZE"))
            val headerQuery: String
            val cardQuery: String
            val chequeQuery: String
            val itemsQuery: String
            if (docType == 3) {
                // The three regexes run without DOTALL, so a piece is found only when it sits on
                // one line of the XML; a piece that is not found keeps its previous value.
                val tag = Pattern.compile("<FORMDATA>.*HLINE>").matcher(printer.formXml)
                if (tag.find()) {
                    printer.formHeader = tag.group(0)
                }
                val textCutoff = Pattern.compile("<ILINE.*ILINE>").matcher(printer.formXml)
                if (textCutoff.find()) {
                    printer.itemTemplate = textCutoff.group(0)
                }
                val legacyTag = Pattern.compile("<FLINE.*FORMDATA>").matcher(printer.formXml)
                if (legacyTag.find()) {
                    printer.formFooter = legacyTag.group(0)
                }
                // Parsing the ILINE element alone gives the template; its field names, split on
                // commas, set how many child items each generated line copies.
                printer.formXml = printer.itemTemplate
                val label: Document? = printer.parseForm()
                val displayName = Pattern.compile(",").split(collectFieldValues(label!!.getElementsByTagName("ILINE")))
                // Each extra value row after the first becomes a header line built from the item template
                val runnable = StringBuilder()
                for (i in 1 until extraValues!!.size) {
                    runnable.append("<HLINE num='")
                    // Generated lines are numbered after the header rows, e.g. headerHeight 4
                    // gives num 5 for extraValues[1], 6 for extraValues[2], and so on.
                    runnable.append(printer.headerHeight + i)
                    runnable.append("'>")
                    for (j in 0 until displayName.size) {
                        // Each generated item copies pos, size and the optional align from the
                        // template item at the same index, and the template's value is the key
                        // into the extra value row.
                        val position = label.getElementsByTagName("ILINE").item(0).childNodes.item(j).attributes.getNamedItem("pos").nodeValue
                        val fieldSize = label.getElementsByTagName("ILINE").item(0).childNodes.item(j).attributes.getNamedItem("size").nodeValue
                        val name = label.getElementsByTagName("ILINE").item(0).childNodes.item(j).attributes.getNamedItem("value").nodeValue
                        var alignment = ""
                        // A missing align attribute throws inside the try and leaves alignment
                        // empty, so fillFields later aligns that item left.
                        try {
                            alignment = label.getElementsByTagName("ILINE").item(0).childNodes.item(j).attributes
                                .getNamedItem("align").nodeValue
                        } catch (e: Exception) {
                        }
                        // A key absent from the row prints as empty text.
                        val fieldValue: String = extraValues[i][name] ?: ""
                        // Items are emitted as type text, so fillFields prints the value as given
                        // instead of reading a query column and skips decimal rounding; htmlEncode
                        // keeps quotes and ampersands from breaking the attribute.
                        runnable.append("<item type='text' value='")
                        runnable.append(TextUtils.htmlEncode(fieldValue))
                        runnable.append("' pos='")
                        runnable.append(position)
                        runnable.append("' size='")
                        runnable.append(fieldSize)
                        runnable.append("'")
                        if (alignment != "" && alignment != " ") {
                            runnable.append(" align='")
                            runnable.append(alignment)
                            runnable.append("' />")
                        } else {
                            runnable.append("/>")
                        }
                    }
                    runnable.append("</HLINE>")
                }
                // Header, generated lines and footer are joined and parsed again, so the generated
                // HLINEs are printed by the header section.
                printer.formXml = printer.formHeader + runnable + printer.formFooter
                report = printer.parseForm()!!
                var fields = collectFieldValues(report.getElementsByTagName("HLINE"))
                val endHour = collectFieldValues(report.getElementsByTagName("FLINE"))
                // A value of a single space counts as empty here.
                if (!TextUtils.isEmpty(endHour) && endHour != " ") {
                    fields = fields + " , " + endHour
                }
                if (!TextUtils.isEmpty(fields) && fields != " ") {
                    var condition = " trdr.trdr = " + sqlLiteral(printer.customerCode)
                    val tables: String
                    // branchCode must not be null here; "0" or empty means no branch, and every
                    // trdbranch. reference in the field list is then rewritten to trdr., e.g.
                    // trdbranch.name becomes trdr.name, since only trdr is queried.
                    if (branchCode!! != "0" && branchCode != "") {
                        condition = condition + " and trdbranch.trdbranch = " + sqlLiteral(branchCode)
                        tables = " trdr  left join trdbranch on trdr.trdr = trdbranch.trdr "
                    } else {
                        fields = fields.replace("trdbranch.".toRegex(), "trdr.")
                        tables = " trdr "
                    }
                    headerQuery = " select " + fields + " from " + tables + " where " + condition
                } else {
                    headerQuery = ""
                }
                // Sizes are read again from the rebuilt form and replace those read from the
                // stored one.
                printer.readFormSize(report.getElementsByTagName("FORMSIZE"))
                // The customer form has only header and footer data, so no payment or item queries
                // are built.
                cardQuery = ""
                chequeQuery = ""
                itemsQuery = ""
            } else {
                // Header and footer fields share one query, so footer columns follow the header
                // columns in each headerLines row and are read with the same counter.
                var fields = collectFieldValues(report.getElementsByTagName("HLINE"))
                val footerFields = collectFieldValues(report.getElementsByTagName("FLINE"))
                if (!TextUtils.isEmpty(footerFields)) {
                    fields = fields + " , " + footerFields
                }
                // Removes the separator left when the header has no fields but the footer does: "
                // , a" becomes "a".
                if (fields.startsWith(" , ")) fields = fields.substring(3)
                if (!TextUtils.isEmpty(fields) && fields != " ") {
                    // docType 1 and 4 get a SELECT with no FROM clause, so the form's field values
                    // must be complete expressions; #listPrintDate inside them is replaced by the
                    // escaped printDate.
                    if (docType != 4 && docType != 1) {
                        headerQuery = "SELECT " + fields + " FROM findoc left join trdr on findoc.trdr = trdr.trdr  left join trdbranch on findoc.trdbranch = trdbranch.trdbranch  left outer join payment on findoc.payment = payment.payment  left outer join orderseries on findoc.series = orderseries.series  WHERE findoc.findoc = " + sqlLiteral(printer.findocKey)
                    } else {
                        headerQuery = "SELECT " + fields.replace("#listPrintDate", DatabaseUtils.sqlEscapeString(printDate.toString()))
                    }
                } else {
                    headerQuery = ""
                }
                // Payment blocks read the current document's trdflines filtered by line type: 31
                // under the alias cash, 32 as cheque, 33 as card.
                val cashFields = collectFieldValues(report.getElementsByTagName("CASHLINE"))
                cashQuery = if (!TextUtils.isEmpty(cashFields)) {
                    "SELECT " + cashFields + " FROM trdflines as cash  left join findoc on cash.findoc = findoc.findoc left outer join bankaccount on bankaccount.trdr = cash.trdr WHERE cash.findoc = " + sqlLiteral(printer.findocKey) + " and cash.type = 31"
                } else {
                    ""
                }
                val chequeFields = collectFieldValues(report.getElementsByTagName("CHEQUELINE"))
                chequeQuery = if (!TextUtils.isEmpty(chequeFields)) {
                    "SELECT " + chequeFields + " FROM trdflines as cheque left join findoc on cheque.findoc = findoc.findoc left outer join bank on bank.code = cheque.bncode WHERE cheque.findoc = " + sqlLiteral(printer.findocKey) + " and cheque.type = 32"
                } else {
                    ""
                }
                val cardFields = collectFieldValues(report.getElementsByTagName("CARDLINE"))
                cardQuery = if (!TextUtils.isEmpty(cardFields)) {
                    "SELECT " + cardFields + " FROM trdflines as card WHERE card.findoc = " + sqlLiteral(printer.findocKey) + " and card.type = 33"
                } else {
                    ""
                }
                // Item queries are built for docType 0, 4 and 1; other types leave the query body
                // empty.
                val fine = collectFieldValues(report.getElementsByTagName("ILINE"))
                if (!TextUtils.isEmpty(fine)) {
                    var successCallback: String
                    if (docType == 0) {
                        successCallback = "select " + fine + " from mtrlines left join mtrl on mtrlines.mtrl = mtrl.mtrl and mtrlines.mtrlot = mtrl.mtrlot where findoc=" + sqlLiteral(printer.findocKey)
                    } else if (docType == 4) {
                        successCallback = "SELECT " + fine + " FROM receiptsListDBView WHERE date = " + DatabaseUtils.sqlEscapeString(printDate.toString()) + " "
                    } else if (docType == 1) {
                        successCallback = "select " + fine + " from mtrl where balance > 0 "
                    } else {
                        successCallback = ""
                    }
                    // An itemsOrderBy that is empty or "0" gives no form ordering, and docType 0
                    // then falls back to mtrlines order.
                    if (!TextUtils.isEmpty(printer.orderBy) && printer.orderBy != "0") {
                        successCallback = successCallback + " order by " + printer.orderBy
                    } else if (docType == 0) {
                        successCallback = successCallback + " order by mtrlines.mtrlines"
                    }
                    itemsQuery = successCallback
                } else {
                    itemsQuery = ""
                }
            }
            val database = OrdersDatabase.getInstance().awaitInstance()
            // Each non-empty query runs on one database instance; an empty query gives an empty
            // list, so the size checks below need no query.
            printer.headerLines = if (TextUtils.isEmpty(headerQuery)) ArrayList() else database.getRawRows(headerQuery) as ArrayList<HashMap<String, String>>
            printer.cashLines = if (TextUtils.isEmpty(cashQuery)) ArrayList() else database.getRawRows(cashQuery) as ArrayList<HashMap<String, String>>
            printer.cardLines = if (TextUtils.isEmpty(cardQuery)) ArrayList() else database.getRawRows(cardQuery) as ArrayList<HashMap<String, String>>
            printer.chequeLines = if (TextUtils.isEmpty(chequeQuery)) ArrayList() else database.getRawRows(chequeQuery) as ArrayList<HashMap<String, String>>
            printer.itemLines = if (TextUtils.isEmpty(itemsQuery)) ArrayList() else database.getRawRows(itemsQuery) as ArrayList<HashMap<String, String>>
            // The signature columns of the findoc are read whatever the docType; with several rows
            // the last one wins, and the map is non-empty once any row exists, even if both values
            // are null.
            val signatureQuery = "SELECT sosignqr, sosignb FROM findoc WHERE findoc.findoc = ?"
            val signatures = HashMap<String, String?>()
            val cursor = database.db.rawQuery(signatureQuery, arrayOf(printer.findocKey))
            if (cursor != null) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    signatures["sosignqr"] = cursor.getString(cursor.getColumnIndex("sosignqr"))
                    signatures["sosignb"] = cursor.getString(cursor.getColumnIndex("sosignb"))
                    cursor.moveToNext()
                }
                cursor.close()
            }
            OrdersDatabase.getInstance().close()
            if (docType != 3) {
                // pageCount is the item count divided by bodyLines - 1, rounded up, because one
                // body row per page holds the page label; e.g. 25 items with bodyLines 11 give
                // 25/10 = 2 plus one page for the 5 left over, 3 in all. bodyLines must not be 1,
                // or the modulo divides by zero.
                val size = printer.itemLines!!.size
                val divisor = printer.bodyLines - 1
                val remainder = size % divisor
                val lastPageRows = if (remainder < 0) remainder + divisor else remainder
                var pages = printer.itemLines!!.size / (printer.bodyLines - 1)
                printer.pageCount = pages
                if (lastPageRows > 0) {
                    pages++
                    printer.pageCount = pages
                }
                // No items still prints one page.
                if (printer.pageCount == 0) printer.pageCount = 1
                // Except on dot and intermec, and except for docType 2, the body is one continuous
                // strip: a single page whose body holds exactly the item rows, e.g. header 6,
                // footer 4, no payment rows and 17 items give totalLines 27.
                if (printer.printerType != "dot" && printer.printerType != "intermec" && docType != 2) {
                    printer.pageCount = 1
                    printer.bodyLines = printer.itemLines!!.size
                    printer.totalLines = printer.headerHeight + printer.cashRows + printer.chequeRows + printer.cardRows + printer.bodyLines + printer.footerHeight
                }
                // Each page restarts the row count and the header and payment column counters, but
                // itemIndex carries on, so every page repeats the header and prints the next slice
                // of items.
                for (page in 1..printer.pageCount) {
                    printer.rowNumber = 1
                    printer.currentPage = page
                    printer.headerIndex = 0
                    printer.cashIndex = 0
                    printer.chequeIndex = 0
                    printer.cardIndex = 0
                    // The header fills rows 1 to headerHeight; toRow 0 means HLINE num values are
                    // absolute row numbers.
                    printer.printSection(report.getElementsByTagName("HLINE"), "header", printer.headerHeight, 0)
                    val cash = printer.cashLines
                    if (cash != null && cash.isNotEmpty()) {
                        // Cash rows follow the header: with headerHeight 5, CASHLINE num 1 prints
                        // on row 6.
                        printer.printSection(
                            report.getElementsByTagName("CASHLINE"),
                            "cash",
                            printer.cashRows + printer.headerHeight,
                            printer.headerHeight
                        )
                    }
                    // On printers other than dot, an empty cash block gives up its reserved rows
                    // so cheques follow the header directly; on dot the rows stay and the cheque
                    // section's loop writes them blank. E.g. header 5, cash 3, cheque 2 and no
                    // cash lines put cheque rows on 6 to 7 instead of 9 to 10.
                    var amount = printer.headerHeight + printer.chequeRows + printer.cashRows
                    var subject = printer.headerHeight + printer.cashRows
                    if (printer.printerType != "dot") {
                        val cashLines = printer.cashLines
                        if (cashLines == null || cashLines.isEmpty()) {
                            amount -= printer.cashRows
                            subject -= printer.cashRows
                        }
                    }
                    val cheques = printer.chequeLines
                    if (cheques != null && cheques.isNotEmpty()) {
                        printer.printSection(report.getElementsByTagName("CHEQUELINE"), "cheque", amount, subject)
                    }
                    // Card bounds follow the same rule, dropping the rows of an empty cash or
                    // cheque block on non-dot printers.
                    amount = printer.headerHeight + printer.cardRows + printer.cashRows + printer.chequeRows
                    subject = printer.headerHeight + printer.cashRows + printer.chequeRows
                    if (printer.printerType != "dot") {
                        val cashLines = printer.cashLines
                        if (cashLines == null || cashLines.isEmpty()) {
                            amount -= printer.cashRows
                            subject -= printer.cashRows
                        }
                        val chequeLines = printer.chequeLines
                        if (chequeLines == null || chequeLines.isEmpty()) {
                            amount -= printer.chequeRows
                            subject -= printer.chequeRows
                        }
                    }
                    val cards = printer.cardLines
                    if (cards != null && cards.isNotEmpty()) {
                        printer.printSection(report.getElementsByTagName("CARDLINE"), "card", amount, subject)
                    }
                    val items = printer.itemLines
                    if (items != null && items.isNotEmpty()) {
                        // itemsEnd is both the last body row and the row that takes the page label
                        // on dot and intermec, e.g. header 5, no payment rows and bodyLines 11
                        // give item rows 6 to 15 and the label on row 16.
                        var itemsEnd = printer.headerHeight + printer.cashRows + printer.chequeRows + printer.cardRows + printer.bodyLines
                        if (printer.printerType != "dot") {
                            if (cash == null || cash.isEmpty()) itemsEnd -= printer.cashRows
                            if (cheques == null || cheques.isEmpty()) itemsEnd -= printer.chequeRows
                            if (cards == null || cards.isEmpty()) itemsEnd -= printer.cardRows
                        }
                        printer.printSection(report.getElementsByTagName("ILINE"), "items", itemsEnd, itemsEnd)
                    }
                    // Only between pages do the dot and intermec drivers receive command "12";
                    // after the last page it is sent once the footer is printed.
                    if (page != printer.pageCount) {
                        if (printer.printerType == "dot") {
                            printer.dotPrinter.printSignedBytesCommand("12")
                        } else if (printer.printerType == "intermec") {
                            printer.intermecPrinter.printSignedBytesCommand("12")
                        }
                    }
                }
                // The footer starts after the body: toRow is totalLines - footerHeight, so FLINE
                // num 1 prints on the first row after the body, with the same shifts for empty
                // payment blocks on non-dot printers. When there are no items, printSection writes
                // blank rows up to the footer.
                var footerEnd = printer.totalLines
                var footerStart = footerEnd - printer.footerHeight
                if (printer.printerType != "dot") {
                    val cashLines = printer.cashLines
                    if (cashLines == null || cashLines.isEmpty()) {
                        footerEnd -= printer.cashRows
                        footerStart -= printer.cashRows
                    }
                    val chequeLines = printer.chequeLines
                    if (chequeLines == null || chequeLines.isEmpty()) {
                        footerEnd -= printer.chequeRows
                        footerStart -= printer.chequeRows
                    }
                    val cardLines = printer.cardLines
                    if (cardLines == null || cardLines.isEmpty()) {
                        footerEnd -= printer.cardRows
                        footerStart -= printer.cardRows
                    }
                }
                printer.printSection(report.getElementsByTagName("FLINE"), "footer", footerEnd, footerStart)
                // On bixolon printers the signature text and QR code of the findoc print after the
                // footer, preceded by command "27,97,1"; each part is skipped when its value is
                // empty.
                if (printer.printerType == "bixolon" && !signatures.isEmpty()) {
                    val qrCode = signatures["sosignqr"]
                    val signature = signatures["sosignb"]
                    printer.bixolonPrinter.printSignedBytesCommand("27,97,1")
                    if (!TextUtils.isEmpty(signature)) {
                        printer.writeLine(signature!!, printer.lineBuffer)
                        printer.writeLine("\n\n", printer.lineBuffer)
                    }
                    if (!TextUtils.isEmpty(qrCode)) {
                        val newPath = printer.lineBuffer
                        printer.bixolonPrinter.printQr(qrCode!!, newPath)
                    }
                }
                if (printer.printerType == "dot") {
                    printer.dotPrinter.printSignedBytesCommand("12")
                } else if (printer.printerType == "intermec") {
                    printer.intermecPrinter.printSignedBytesCommand("12")
                }
            } else {
                // The customer form prints rows 1 through the number of HLINE elements plus one,
                // then the footer below them, e.g. 6 HLINE elements give header rows 1 to 7 and
                // put FLINE num 1 on row 8.
                printer.printSection(
                    report.getElementsByTagName("HLINE"),
                    "header",
                    report.getElementsByTagName("HLINE").length + 1,
                    0
                )
                val footerEnd = report.getElementsByTagName("HLINE").length + 1 + printer.footerHeight
                val footerStart = report.getElementsByTagName("HLINE").length + 1
                printer.printSection(report.getElementsByTagName("FLINE"), "footer", footerEnd, footerStart)
                if (printer.printerType == "dot") {
                    printer.dotPrinter.printSignedBytesCommand("12")
                } else if (printer.printerType == "intermec") {
                    printer.intermecPrinter.printSignedBytesCommand("12")
                }
            }
        }

        /**
         * Escapes and quotes a value for direct use in SQL, or gives the bare word null.
         */
        private fun sqlLiteral(value: String?): String =
            if (value == null) "null" else DatabaseUtils.sqlEscapeString(value)

        @JvmStatic
        fun collectFieldValues(list: NodeList): String {
            val builder = StringBuilder()
            for (i in 0 until list.length) {
                for (j in 0 until list.item(i).childNodes.length) {
                    if (list.item(i).childNodes.item(j).attributes.getNamedItem("type").nodeValue == "field") {
                        builder.append(list.item(i).childNodes.item(j).attributes.getNamedItem("value").nodeValue)
                        builder.append(", ")
                    }
                }
            }
            return (if (builder.length > 2) StringBuilder(builder.substring(0, builder.length - 2)) else builder)
                .toString()
        }

        @JvmStatic
        fun fieldAt(
            records: ArrayList<HashMap<String, String>>, index: Int, column: Int
        ): String {
            val key = "tpos$column"
            return records[index][key] ?: ""
        }
    }

    /**
     * Closes the connection of the selected driver; unknown types close bixolonPrinter, as
     * writeLine's dispatch also does.
     */
    fun closePrinter() {
        when (printerType) {
            "datecs" -> datecsPrinter.disconnect()
            "dot" -> dotPrinter.closeBT()
            "star" -> {
                this.starPrinter.closeConnection()
            }

            "star2" -> {
                this.star2Printer.closeConnection()
            }

            "intermec" -> intermecPrinter.closeBT()
            else -> bixolonPrinter.closeBT()
        }
    }

    /**
     * Prints rows from the current rowNumber through fromRow. For items, toRow is the row that
     * gets the page label on dot and intermec, and every other row takes the next item; for other
     * sections, toRow is added to each line's num to place it, and rows that no line definition
     * matches are written blank.
     */
    fun printSection(records: NodeList, section: String, fromRow: Int, toRow: Int) {
        if (section == "items") {
            while (true) {
                val row = rowNumber
                if (row > fromRow) {
                    return
                }
                if (row == toRow && (printerType == "dot" || printerType == "intermec")) {
                    lineBuffer.clear()
                    writeLine(
                        padding + "\u03a3\u03b5\u03bb\u03af\u03b4\u03b1 " + currentPage + " \u03b1\u03c0\u03cc " + pageCount,
                        lineBuffer
                    )
                } else {
                    // Once the items run out, the rows are still written blank so every page keeps
                    // its full body height; itemIndex keeps counting past the end.
                    if (itemIndex < itemLines!!.size) {
                        fillFields(records.item(0).childNodes, section, itemIndex)
                    }
                    writeLine(pendingText, lineBuffer)
                    itemIndex++
                }
                // Each item row restarts the item column counter at tpos0.
                itemLineIndex = 0
            }
        }
        val length = records.length
        var index = 0
        while (rowNumber <= fromRow) {
            // Line definitions are consumed in document order and index only moves forward, so a
            // section's lines must be sorted by num; several definitions with the same num fill
            // one row together.
            var next = index
            // Fill every line definition whose number (shifted by toRow) is the current row
            while (index < length &&
                Integer.parseInt(records.item(index).attributes.getNamedItem("num").nodeValue) + toRow == rowNumber
            ) {
                // Non-item sections always read row 0 of their query result, so several CASHLINEs,
                // for example, read successive columns of that one row.
                fillFields(records.item(index).childNodes, section, 0)
                next++
                index++
            }
            writeLine(pendingText, lineBuffer)
            index = next
        }
    }

    /**
     * Reads the FORMSIZE attributes from the first element; a missing or non-numeric attribute
     * falls back to 5 for total, 1 for width and 0 or empty for the rest. bodyLines is then
     * derived, e.g. total 40, header 10, footer 8, cash 3, cheque 2 and card 2 leave 15 body rows.
     */
    fun readFormSize(records: NodeList) {
        try {
            totalLines = Integer.valueOf(records.item(0).attributes.getNamedItem("total").nodeValue)
        } catch (e: Exception) {
            totalLines = 5
        }

        try {
            headerHeight = Integer.valueOf(records.item(0).attributes.getNamedItem("header").nodeValue)
        } catch (e: Exception) {
            headerHeight = 0
        }

        try {
            footerHeight = Integer.valueOf(records.item(0).attributes.getNamedItem("footer").nodeValue)
        } catch (e: Exception) {
            footerHeight = 0
        }

        try {
            cashRows = Integer.valueOf(records.item(0).attributes.getNamedItem("cash").nodeValue)
        } catch (e: Exception) {
            cashRows = 0
        }

        try {
            cardRows = Integer.valueOf(records.item(0).attributes.getNamedItem("card").nodeValue)
        } catch (e: Exception) {
            cardRows = 0
        }

        try {
            chequeRows = Integer.valueOf(records.item(0).attributes.getNamedItem("cheque").nodeValue)
        } catch (e: Exception) {
            chequeRows = 0
        }

        try {
            lineWidth = Integer.valueOf(records.item(0).attributes.getNamedItem("width").nodeValue)
        } catch (e: Exception) {
            lineWidth = 1
        }

        bodyLines = totalLines - headerHeight - footerHeight - cashRows - chequeRows - cardRows
        try {
            orderBy = records.item(0).attributes.getNamedItem("itemsOrderBy").nodeValue
        } catch (e: Exception) {
            orderBy = ""
        }

        // Appends lineWidth - 16 spaces to padding; widths of 16 or less add nothing.
        for (i in 0 until lineWidth - 16) {
            padding = padding + " "
        }
    }

    /**
     * Resets the printing state; the printer type setting must be non-null or this throws.
     */
    fun initDefaults() {
        printerType = SettingsManager().printerType!!
        lineBuffer = ArrayList()
        vatRows = ArrayList()
        subTotal = 0.0f
        vatTotal = 0.0f
        currentPage = 1
        pageCount = 1
        itemIndex = 0
        rowNumber = 1
        linePos = 1
        formXml = ""
        findocKey = "0"
        padding = ""
        headerIndex = 0
        itemLineIndex = 0
        cashIndex = 0
        cardIndex = 0
        chequeIndex = 0
    }

    /**
     * Parses formXml as UTF-8 XML; any failure, including a null formXml, is printed and gives
     * null. normalize merges adjacent text nodes before callers walk the child nodes.
     */
    fun parseForm(): Document? {
        var document: Document? = null
        return try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(ByteArrayInputStream(formXml!!.toByteArray(StandardCharsets.UTF_8)))
            document!!.documentElement.normalize()
            document
        } catch (e: Exception) {
            e.printStackTrace()
            document
        }
    }

    /**
     * Runs a PrinterConnectTask for this printer on AsyncTask's shared thread pool executor, off
     * the calling thread.
     */
    fun startPrintTask() {
        PrinterConnectTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Sends one row to the selected driver and advances the cursor. Empty content sends only a
     * newline; otherwise the text is cut to lineWidth, sent with buffer and followed by a separate
     * line end. Either way pendingText, linePos and lineBuffer are reset and rowNumber grows by
     * one, which is what moves printSection forward.
     */
    fun writeLine(content: String, buffer: ArrayList<HashMap<String, String>>) {
        var text = content
        if (text == "") {
            val line = text + "\n"
            when (printerType) {
                "datecs" -> datecsPrinter.print(line, buffer)
                "dot" -> dotPrinter.printReceipt(line, buffer)
                "star" -> starPrinter.printLine(line, buffer)
                "star2" -> star2Printer.printLine(line, buffer)
                "intermec" -> {
                    intermecPrinter.printReceipt(line, buffer)
                    // Intermec gets command "13" after every write, whether text or line end.
                    intermecPrinter.printSignedBytesCommand("13")
                }
                else -> bixolonPrinter.printReceipt(line, buffer)
            }
        } else {
            // Text longer than lineWidth is cut, e.g. width 32 keeps 32 of 40 characters; with no
            // width in FORMSIZE the width is 1 and only one character is kept.
            if (text.length > lineWidth) {
                text = text.substring(0, lineWidth)
            }
            if (printerType == "dot" || printerType == "intermec") {
                try {
                    // dot and intermec wait 350 ms before each non-empty row, pacing output to
                    // those drivers.
                    Thread.sleep(350L)
                } catch (e: Exception) {
                }
            }
            when (printerType) {
                "datecs" -> datecsPrinter.print(text, buffer)
                "dot" -> dotPrinter.printReceipt(text, buffer)
                "star" -> starPrinter.printLine(text, buffer)
                "star2" -> star2Printer.printLine(text, buffer)
                "intermec" -> {
                    intermecPrinter.printReceipt(text, buffer)
                    intermecPrinter.printSignedBytesCommand("13")
                }
                else -> bixolonPrinter.printReceipt(text, buffer)
            }
            // Clearing the buffer here sends the escapes only with the text, not again with the
            // line end.
            buffer.clear()
            when (printerType) {
                // Datecs: ESC J 35 feeds the paper instead of printing a newline
                "datecs" -> try {
                    val stream = datecsPrinter.printerStream as Printer
                    val feed = byteArrayOf(27, 74, 35)
                    // Holds the stream object's monitor while writing, so writes synchronized on
                    // that object do not interleave.
                    synchronized(stream) {
                        stream.write(feed)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                "dot" -> dotPrinter.printReceipt("\n", buffer)
                "star" -> starPrinter.printLine("\n", buffer)
                "star2" -> star2Printer.printLine("\n", buffer)
                "intermec" -> {
                    intermecPrinter.printReceipt("\n", buffer)
                    intermecPrinter.printSignedBytesCommand("13")
                }
                else -> bixolonPrinter.printReceipt("\n", buffer)
            }
        }

        pendingText = ""
        linePos = 1
        rowNumber++
        lineBuffer.clear()
    }

    /**
     * Composes one row into pendingText from a line's items. esc items only add a "pos<n>" entry
     * to lineBuffer; every other item resolves a value by its type, is rounded when it carries a
     * decimal attribute, and is written at column pos within size characters. itemNumber is the
     * query row to read.
     */
    fun fillFields(records: NodeList, section: String, itemNumber: Int) {
        for (index in 0 until records.length) {
            val type = records.item(index).attributes.getNamedItem("type").nodeValue
            val pos = Integer.parseInt(records.item(index).attributes.getNamedItem("pos").nodeValue)
            var value: String = records.item(index).attributes.getNamedItem("value").nodeValue
            if (type != "esc") {
                val size = Integer.parseInt(records.item(index).attributes.getNamedItem("size").nodeValue)
                when (type) {
                    "totalvat" -> value = try {
                        when (value) {
                            "totalsubval" -> subTotal.toString().replace(",", ".")
                            "totalvatval" -> vatTotal.toString().replace(",", ".")
                            else -> ""
                        }
                    } catch (e: Exception) {
                        ""
                    }

                    "vat" -> value = try {
                        // The last character is a 1-based VAT row number and the rest names the
                        // column, e.g. vatval2 reads fpaPoso of vatRows[1]; a bad digit or missing
                        // row prints empty, and only rows 1 to 9 can be addressed.
                        val vatIndex = Integer.parseInt(value.substring(value.length - 1))
                        val vatRow = vatRows[vatIndex - 1]
                        when (value.substring(0, value.length - 1)) {
                            "vat" -> vatRow["pososto"]!!
                            "vatval" -> vatRow["fpaPoso"]!!.replace(",", ".")
                            "subval" -> vatRow["ekpiptomenoPoso"]!!.replace(",", ".")
                            else -> ""
                        }
                    } catch (e: Exception) {
                        ""
                    }

                    "text" -> {
                    }

                    "extraField" -> {
                        // extraField computes values the queries do not give. result starts at
                        // "0.00" and each database lookup swallows its errors, so a failed lookup
                        // prints 0.00, while an unknown name prints empty.
                        val settings = SettingsManager()
                        value = try {
                            val docType = this.docType
                            val customerCode = this.customerCode
                            val branchCode = this.branchCode
                            var result = "0.00"
                            when (value) {
                                "printdate" -> result = try {
                                    // Current time in the dd/MM/yyyy HH:mm:ss pattern with the
                                    // root locale.
                                    SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ROOT).format(Date())
                                } catch (e: Exception) {
                                    ""
                                }

                                "totalbalance" -> try {
                                    // Sum of the positive mtrl balances; when the cursor has rows,
                                    // the value of the last one is used.
                                    val cursor = OrdersDatabase.getInstance().awaitInstance().db
                                        .rawQuery("select sum(balance) as sunolo from mtrl where balance > 0", null)
                                    var total: String
                                    if (cursor != null) {
                                        cursor.moveToFirst()
                                        total = "0.00"
                                        while (!cursor.isAfterLast) {
                                            total = cursor.getString(0)
                                            cursor.moveToNext()
                                        }
                                        cursor.close()
                                    } else {
                                        total = "0.00"
                                    }
                                    OrdersDatabase.getInstance().close()
                                    result = total.replace(",", ".")
                                } catch (e: Exception) {
                                }

                                "pbalancebranch" -> try {
                                    val database = OrdersDatabase.getInstance().awaitInstance()
                                    val cursor = database.db.rawQuery(
                                        "select cast(pbalancebranch as VARCHAR) as pbalancebranch from findoc where findoc = ?",
                                        arrayOf(findocKey)
                                    )
                                    val balance: String
                                    if (cursor != null) {
                                        cursor.moveToFirst()
                                        balance = if (cursor.count > 0) cursor.getString(0) else "0.00"
                                        cursor.close()
                                    } else {
                                        balance = "0.00"
                                    }
                                    OrdersDatabase.getInstance().close()
                                    result = balance.replace(",", ".")
                                } catch (e: Exception) {
                                }

                                "lbal" -> try {
                                    val database = OrdersDatabase.getInstance().awaitInstance()
                                    // A null branchCode throws inside the try, so the value stays
                                    // 0.00; "" or "0" reads the customer balance instead of the
                                    // branch one.
                                    val balance: String = if (branchCode!! != "" && branchCode != "0") {
                                        database.getBranchBalance(customerCode, branchCode)
                                    } else {
                                        database.getCustomerBalance(customerCode)
                                    }
                                    OrdersDatabase.getInstance().close()
                                    result = balance.replace(",", ".")
                                } catch (e: Exception) {
                                }

                                "pbal" -> try {
                                    val database = OrdersDatabase.getInstance().awaitInstance()
                                    val balance: String = if (branchCode!! != "" && branchCode != "0") {
                                        database.getBranchPbal(customerCode, branchCode)
                                    } else {
                                        database.getCustomerPbal(customerCode)
                                    }
                                    OrdersDatabase.getInstance().close()
                                    result = balance.replace(",", ".")
                                } catch (e: Exception) {
                                }

                                "cbalance" -> try {
                                    val database = OrdersDatabase.getInstance().awaitInstance()
                                    val balance: String
                                    if (docType == 0) {
                                        balance = database.getFindocBalance(findocKey)
                                    } else if (docType == 2) {
                                        val cursor = database.db.rawQuery(
                                            "select cast((pbalance - (select sum(lineval) as value from trdflines where trdflines.findoc = findoc.findoc)) as VARCHAR) as value from findoc where findoc.findoc = ?",
                                            arrayOf(findocKey)
                                        )
                                        if (cursor != null) {
                                            cursor.moveToFirst()
                                            balance = if (cursor.count > 0) cursor.getString(0) else "0.00"
                                            cursor.close()
                                        } else {
                                            balance = "0.00"
                                        }
                                    } else {
                                        balance = "0.00"
                                    }
                                    OrdersDatabase.getInstance().close()
                                    result = balance.replace(",", ".")
                                } catch (e: Exception) {
                                }

                                "findocsda" -> result = settings.findocsda
                                "devicename" -> result = settings.deviceName
                                "pbalance" -> try {
                                    val database = OrdersDatabase.getInstance().awaitInstance()
                                    val cursor = database.db.rawQuery(
                                        "select cast(pbalance as VARCHAR) as pbalance from findoc where findoc = ?",
                                        arrayOf(findocKey)
                                    )
                                    val balance: String
                                    if (cursor != null) {
                                        cursor.moveToFirst()
                                        balance = if (cursor.count > 0) cursor.getString(0) else "0.00"
                                        cursor.close()
                                    } else {
                                        balance = "0.00"
                                    }
                                    OrdersDatabase.getInstance().close()
                                    result = balance.replace(",", ".")
                                } catch (e: Exception) {
                                }

                                "cbalancebranch" -> try {
                                    val database = OrdersDatabase.getInstance().awaitInstance()
                                    val balance: String
                                    if (docType == 0) {
                                        balance = database.getFindocBranchBalance(findocKey)
                                    } else if (docType == 2) {
                                        // A document whose trdbranch is below 1 gives 0; otherwise
                                        // this is the same subtraction as cbalance, using
                                        // pbalancebranch.
                                        val cursor = database.db.rawQuery(
                                            "select case when findoc.trdbranch < 1 then 0 else cast((pbalancebranch - (select sum(lineval) as value from trdflines where trdflines.findoc = findoc.findoc)) as VARCHAR) end as value from findoc where findoc.findoc = ?",
                                            arrayOf(findocKey)
                                        )
                                        if (cursor != null) {
                                            cursor.moveToFirst()
                                            balance = if (cursor.count > 0) cursor.getString(0) else "0.00"
                                            cursor.close()
                                        } else {
                                            balance = "0.00"
                                        }
                                    } else {
                                        balance = "0.00"
                                    }
                                    OrdersDatabase.getInstance().close()
                                    result = balance.replace(",", ".")
                                } catch (e: Exception) {
                                }

                                "trucksno" -> result = settings.trucksno
                                "salesman" -> result = settings.prsnName
                                else -> result = ""
                            }
                            result
                        } catch (e: Exception) {
                            ""
                        }
                    }

                    else -> when (section) {
                        "cheque" -> {
                            value = fieldAt(chequeLines!!, itemNumber, chequeIndex)
                            chequeIndex++
                        }

                        "footer", "header" -> {
                            // Any type not handled above, such as field, reads the next column of
                            // the section's query row; header and footer share headerLines and
                            // headerIndex.
                            value = fieldAt(headerLines!!, itemNumber, headerIndex)
                            headerIndex++
                        }

                        "card" -> {
                            value = fieldAt(cardLines!!, itemNumber, cardIndex)
                            cardIndex++
                        }

                        "cash" -> {
                            value = fieldAt(cashLines!!, itemNumber, cashIndex)
                            cashIndex++
                        }

                        else -> {
                            // Item rows read row itemNumber of itemLines, which printSection sets
                            // from itemIndex.
                            value = fieldAt(itemLines!!, itemNumber, itemLineIndex)
                            itemLineIndex++
                        }
                    }
                }

                // Non-text values with a decimal attribute are rounded by MyFormatter to that many
                // places; any failure there leaves the value as it was.
                if (type != "text") {
                    try {
                        val decimals = records.item(index).attributes.getNamedItem("decimal").nodeValue
                        value = MyFormatter().round(value, Integer.parseInt(decimals), 0)
                    } catch (e: Exception) {
                    }
                }

                // An item that starts left of the cursor cuts pendingText back to pos - 1
                // characters so it overwrites what was there, e.g. linePos 20 and pos 10 keep the
                // first 9.
                if (pos < linePos) {
                    linePos = pos
                    pendingText = pendingText.substring(0, pos - 1)
                }

                // Pad with spaces up to the field's position, then write the field within its width
                while (true) {
                    val current = linePos
                    val end = pos + size
                    if (current >= end) {
                        break
                    }
                    // At pos the value is written in exactly size characters: cut when too long,
                    // otherwise padded on the right, or on the left when align is right; e.g.
                    // "12.5" right-aligned in size 6 becomes two spaces then "12.5", and linePos
                    // moves to pos + size.
                    if (current == pos) {
                        if (value.length >= size) {
                            pendingText = pendingText + value.substring(0, size)
                        } else {
                            var alignment = ""
                            try {
                                alignment = records.item(index).attributes.getNamedItem("align").nodeValue
                            } catch (e: Exception) {
                            }
                            if (alignment == "right") {
                                var spaces = ""
                                for (i in 0 until size - value.length) {
                                    spaces = spaces + " "
                                }
                                val aligned = spaces + value
                                pendingText = pendingText + aligned
                            } else {
                                pendingText = pendingText + value
                                for (i in 0 until size - value.length) {
                                    pendingText = pendingText + " "
                                }
                            }
                        }
                        linePos = end
                        continue
                    }
                    pendingText = pendingText + " "
                    linePos++
                }
            } else {
                // esc items add no text and leave linePos where it is; the driver receives them
                // keyed by their column.
                val escape = HashMap<String, String>()
                escape["pos$pos"] = value
                lineBuffer.add(escape)
            }
        }
    }
}

/*
 * Loads sales documents (findoc rows with type '1') from the local orders database into an
 * in-memory list, then serves each one by its list position for sending: a customer-facing HTML
 * preview, the JSON payload, and accessors for checking the server's reply. getData must run
 * first, because every other method indexes the list it fills, and positions stay valid only until
 * the next getData call. While sending, the caller stores the server id, the sosignqr and sosignb
 * values and the sent flag on each entry. updateSendedFindocsToDB then writes every entry marked
 * sent back in a single UPDATE. Each method that reads or writes the database takes the shared
 * OrdersDatabase instance and closes it before it returns.
 */
package com.erp.orders.controller.post

import okhttp3.MultipartBody
import com.erp.orders.misc.MyFormatter
import database.OrdersDatabase
import android.content.Context
import android.database.Cursor
import com.erp.orders.controller.SettingsManager
import com.erp.orders.entity.ExpAnalPost
import com.erp.orders.entity.GiftMtrl
import com.erp.orders.entity.VivaTransactionDetails
import com.erp.orders.misc.HexEscapingWriter
import com.erp.orders.model.FindocSales
import com.erp.orders.model.MtrlinesSales
import com.erp.orders.model.VatAnalSales
import com.google.gson.GsonBuilder
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SalesController(context: Context) {

    /**
     * Working set of loaded documents, indexed by position in every public method. getData
     * replaces it, and getJson and the setters change its entries in place.
     */
    private var findocSales : MutableList<FindocSales> = mutableListOf()


    /**
     * Load the unsent sales findocs, or the given findocs when a list of ids is passed
     * @return Int items size
     */
    fun getData(selectedFindocs: String): Int {
        val dataInstance = OrdersDatabase.getInstance().awaitInstance()
        // Starts a fresh list so that repeated getData calls do not pile up entries from an
        // earlier load.
        findocSales = mutableListOf()
        // The SUBSTR expressions swap the first two slash groups of the stored date text, so
        // 'ab/cd/efgh' becomes 'cd/ab/efgh'. The subqueries return the linked documents' aa and
        // series, or 0 when there is no link. isCancel is 1 when this series appears as a cseries
        // in orderseries. trdrName joins the customer and branch names with ' - ', even when
        // either is empty. The LEFT JOIN keeps documents that have no vivaTransactionAudit row;
        // their audit columns come back null.
        val query = StringBuilder(
            """
            SELECT
                findoc.findoc,
                trdr,
                trdbranch,
                sosource,
                SUBSTR(findoc.date, 4, 2) || '/' || SUBSTR(findoc.date, 1, 2) || '/' || SUBSTR(findoc.date, 7, 4) AS date,
                time,
                SUBSTR(findoc.deldate, 4, 2) || '/' || SUBSTR(findoc.deldate, 1, 2) || '/' || SUBSTR(findoc.deldate, 7, 4) AS deldate,
                comments,
                aa,
                series,
                payment,
                shipment,
                seriesNum,
                IFNULL((SELECT aa FROM findoc a WHERE a.findoc = findoc.transformedFrom), 0) AS transformedFrom,
                IFNULL((SELECT aa FROM findoc b WHERE b.findoc = findoc.transformedTo), 0) AS transformedTo,
                IFNULL((SELECT series FROM findoc ff WHERE ff.findoc = findoc.transformedFrom), 0) AS cancelSeries,
                IFNULL((SELECT 1 AS aaa FROM orderseries b WHERE findoc.series = b.cseries LIMIT 0, 1), 0) AS isCancel,
                pricepek,
                sumamnt,
                netamnt,
                disc1prc,
                disc1val,
                s1Findoc,
                expn,
                IFNULL((SELECT soactionCode FROM soaction WHERE soaction.soaction = findoc.soaction), '') AS soactionCode,
                findoc.ccccbtrdgroup AS ccccbtrdgroup,
                IFNULL((SELECT code FROM trdr WHERE trdr.trdr = findoc.trdr), '') AS trdrCode,
                IFNULL((SELECT name FROM trdr WHERE trdr.trdr = findoc.trdr), '') || ' - ' ||
                IFNULL((SELECT name FROM trdbranch WHERE trdbranch.trdr = findoc.trdr AND trdbranch.trdbranch = findoc.trdbranch), '') AS trdrName,
                IFNULL((SELECT code FROM trdbranch WHERE trdbranch.trdr = findoc.trdr AND trdbranch.trdbranch = findoc.trdbranch), '') AS trdbranchCode,
                IFNULL((SELECT code FROM orderSeries WHERE orderSeries.series = findoc.series), '') AS seriesCode,
                whousesec,
                docType,
                billTrdr,
                billTrdbranch,
                whouse,
                vivaTransactionAudit.transactionId,
                vivaTransactionAudit.referenceNumber,
                vivaTransactionAudit.orderCode,
                vivaTransactionAudit.shortOrderCode,
                vivaTransactionAudit."action"
            FROM
                findoc
            LEFT JOIN
                vivaTransactionAudit
            ON
                findoc.findoc = vivaTransactionAudit.findoc
            WHERE findoc.type = '1'
            """.replaceIndent()
        )

        // A non-empty selectedFindocs is pasted as-is inside IN (...), so it must be a
        // comma-separated id list such as "12,15". An empty string selects every document whose
        // sended flag is still '0'.
        if (selectedFindocs.isNotEmpty()) {
            query.append(" AND findoc.findoc IN (")
            query.append(selectedFindocs)
            query.append(")")
        } else {
            query.append(" AND sended = '0'")
        }
        // Ordering by id gives a stable position order that the later per-position calls depend
        // on.
        query.append(" ORDER BY findoc.findoc")


        val cursor = dataInstance.db.rawQuery(query.toString(), null)
        if (cursor != null) {
            // Cash and warehouse settings are read once and copied onto every record in the loop
            // below.
            val prefs = SettingsManager()
            val socash = prefs.socash
            val whouse = prefs.whouse1

            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and 0 is returned.
            cursor.moveToFirst()
            while (!(cursor.isAfterLast)) {
                val viva = VivaTransactionDetails()
                // A null transactionId means no audit row was joined. The viva object keeps its
                // defaults but is still attached to the record.
                if (cursor.getString(cursor.getColumnIndex("transactionId")) != null) {
                    viva.transactionId = cursor.getString(cursor.getColumnIndex("transactionId"))
                    viva.referenceNumber = cursor.getString(cursor.getColumnIndex("referenceNumber"))
                    viva.orderCode = cursor.getString(cursor.getColumnIndex("orderCode"))
                    viva.shortOrderCode = cursor.getString(cursor.getColumnIndex("shortOrderCode"))
                    // The column is quoted in the SQL because action is an SQLite keyword; the
                    // cursor still exposes it under the plain name.
                    viva.action = cursor.getString(cursor.getColumnIndex("action"))
                }
                val findocRecord = FindocSales()
                findocRecord.findoc = cursor.getInt(cursor.getColumnIndex("findoc"))
                findocRecord.trdr = cursor.getInt(cursor.getColumnIndex("trdr"))
                findocRecord.trdbranch = cursor.getInt(cursor.getColumnIndex("trdbranch"))
                // Holds the swapped date text built by the query. getHtmlData later parses it
                // back.
                findocRecord.date = cursor.getString(cursor.getColumnIndex("date"))
                findocRecord.payment = cursor.getInt(cursor.getColumnIndex("payment"))
                findocRecord.time = cursor.getString(cursor.getColumnIndex("time"))
                findocRecord.deldate = cursor.getString(cursor.getColumnIndex("deldate"))
                findocRecord.comments = cursor.getString(cursor.getColumnIndex("comments"))
                findocRecord.aa = cursor.getString(cursor.getColumnIndex("aa"))
                findocRecord.sumamnt = cursor.getDouble(cursor.getColumnIndex("sumamnt"))
                findocRecord.series = cursor.getInt(cursor.getColumnIndex("series"))
                findocRecord.sosource = cursor.getInt(cursor.getColumnIndex("sosource"))
                // Holds the linked document's aa as text, or "0" when there is no source document.
                findocRecord.transformedFrom = cursor.getString(cursor.getColumnIndex("transformedFrom"))
                findocRecord.transformedTo = cursor.getString(cursor.getColumnIndex("transformedTo"))
                findocRecord.seriesNum = cursor.getString(cursor.getColumnIndex("seriesNum"))
                findocRecord.pricepek = cursor.getDouble(cursor.getColumnIndex("pricepek"))
                findocRecord.netamnt = cursor.getDouble(cursor.getColumnIndex("netamnt"))
                findocRecord.shipment = cursor.getInt(cursor.getColumnIndex("shipment"))
                findocRecord.disc1prc = cursor.getDouble(cursor.getColumnIndex("disc1prc"))
                findocRecord.disc1val = cursor.getDouble(cursor.getColumnIndex("disc1val"))
                findocRecord.cancelSeries = cursor.getInt(cursor.getColumnIndex("cancelSeries"))
                findocRecord.expn = cursor.getDouble(cursor.getColumnIndex("expn"))
                findocRecord.soactionCode = cursor.getString(cursor.getColumnIndex("soactionCode"))
                findocRecord.isCancel = cursor.getInt(cursor.getColumnIndex("isCancel"))
                findocRecord.ccccbtrdgroup = cursor.getInt(cursor.getColumnIndex("ccccbtrdgroup"))
                findocRecord.trdrCode = cursor.getString(cursor.getColumnIndex("trdrCode"))
                findocRecord.trdbranchCode = cursor.getString(cursor.getColumnIndex("trdbranchCode"))
                findocRecord.seriesCode = cursor.getString(cursor.getColumnIndex("seriesCode"))
                findocRecord.trdrName = cursor.getString(cursor.getColumnIndex("trdrName"))
                findocRecord.whousesec = cursor.getInt(cursor.getColumnIndex("whousesec"))
                findocRecord.docType = cursor.getInt(cursor.getColumnIndex("docType"))
                findocRecord.billTrdr = cursor.getInt(cursor.getColumnIndex("billTrdr"))
                findocRecord.billTrdbranch = cursor.getInt(cursor.getColumnIndex("billTrdbranch"))
                findocRecord.whouse = cursor.getInt(cursor.getColumnIndex("whouse"))
                // Every load starts with no send state: the sent flag is false and s1Id is empty.
                // Only entries marked during this session are written by updateSendedFindocsToDB.
                findocRecord.isSended = false
                findocRecord.s1Id = ""
                findocRecord.socash = socash
                findocRecord.whouse1 = whouse
                findocRecord.vivaTransactionDetails = viva
                findocSales.add(findocRecord)
                cursor.moveToNext()
            }
            cursor.close()
        }
        // Closed only after the cursor is closed. The records are fully in memory from here on.
        OrdersDatabase.getInstance().close()
        // The caller iterates positions 0 until this count.
        return findocSales.size
    }

    fun checkFindocStatusBeforeSend(position: Int): String {

        // Returns an empty string for every position; the position is not read.
        return ""
    }

    /**
     * Check server response
     *
     * @param position
     * @param httpMessage
     * @return Boolean
     */
    fun checkServerResponse(position: Int, httpMessage: String): Boolean {
        // True only when the reply text equals this document's aa exactly, compared
        // case-sensitively and without trimming.
        return findocSales[position].aa==httpMessage
    }

    fun getCurrentCustomer(position: Int): String {
        // Returns the "customer - branch" text built by the getData query.
        return findocSales[position].trdrName
    }

    fun getCurrentFincode(position: Int): String {
        return findocSales[position].aa
    }

    /**
     * Get extra POST parameters for selected findoc if needed
     *
     * @param position
     * @return MultipartBody.Part | null if not needed extra parameters
     */
    fun getExtraPostParams(position: Int): MultipartBody.Part? {
        // Returns null for every position, so no extra multipart part is added.
        return null
    }

    /**
     * Get html data for current Findoc
     *
     * @param position
     * @return String, html formatted data
     */
    fun getHtmlData(position: Int): String {
        val dataInstance = OrdersDatabase.getInstance().awaitInstance()
        // Lines are read by findoc id; the loop below casts each one to MtrlinesSales.
        val mtrlines = dataInstance.getMtrlines(findocSales[position].findoc)
        val trdr = findocSales[position].trdr.toString()
        val trdrBranch = findocSales[position].trdbranch.toString()


        // customer and branch details
        var cursor : Cursor?
        val query = "select code, address, afm, name from trdr where trdr = " + trdr
        var cursorSelect = ""
        // Slots 0–3 hold the customer's afm, code, address and name. Slots 4–6 hold the branch
        // code, address and name. They are pre-filled with empty text so that a missing customer
        // or branch row leaves blank cells.
        var paymentShipment = arrayOfNulls<String>(7)

        paymentShipment[0] = ""
        paymentShipment[1] = ""
        paymentShipment[2] = ""
        paymentShipment[3] = ""
        paymentShipment[4] = ""
        paymentShipment[5] = ""
        paymentShipment[6] = ""


        cursor = dataInstance.db.rawQuery(query, null)
        if (cursor != null) {
            cursor.moveToFirst()

            // If several rows match, the values from the last row remain.
            while (!(cursor.isAfterLast)) {
                paymentShipment[0] = cursor.getString(2)
                paymentShipment[1] = cursor.getString(0)
                paymentShipment[2] = cursor.getString(1)
                paymentShipment[3] = cursor.getString(3)
                cursor.moveToNext()
            }
            cursor.close()
        }
        // This lookup binds trdr and trdbranch as query arguments instead of concatenating them.
        cursor = dataInstance.db.rawQuery(
            "select code, address, name from trdbranch where trdr = ? and trdbranch = ?",
            arrayOf(trdr, trdrBranch)
        )
        if (cursor != null) {
            cursor.moveToFirst()
            while (!(cursor.isAfterLast)) {
                paymentShipment[4] = cursor.getString(0)
                paymentShipment[5] = cursor.getString(1)
                paymentShipment[6] = cursor.getString(2)
                cursor.moveToNext()
            }
            cursor.close()
        }
        cursorSelect = "select name from payment where payment = " + findocSales[position].payment
        cursor = dataInstance.db.rawQuery(cursorSelect, null)
        // Stays empty when no payment row matches the document's payment id.
        var payment = ""
        if (cursor != null) {
            cursor.moveToFirst()
            while (!(cursor.isAfterLast)) {
                payment = cursor.getString(0)
                cursor.moveToNext()
            }
            cursor.close()
        }
        cursorSelect = "select name from shipment where shipment = " + findocSales[position].shipment
        cursor = dataInstance.db.rawQuery(cursorSelect, null)
        // Stays empty when no shipment row matches the document's shipment id.
        var shipment = ""
        if (cursor != null) {
            cursor.moveToFirst()
            while (!(cursor.isAfterLast)) {
                shipment = cursor.getString(0)
                cursor.moveToNext()
            }
            cursor.close()
        }
        // The connection can close here, because everything else the HTML needs is already in
        // memory.
        OrdersDatabase.getInstance().close()
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ROOT)
        // Date(String) reads slash-separated text as month/day/year. The dd/MM/yyyy pattern then
        // prints the groups back in their stored order: 'cd/ab/efgh' is read as month cd, day ab,
        // and printed as 'ab/cd/efgh'.
        val date = dateFormat.format(Date(findocSales[position].date))
        val delDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ROOT)
        val delDate = delDateFormat.format(Date(findocSales[position].deldate))
        // Outer table. Its header row shows aa. The following rows show customer code - name and
        // address, branch code - name and address, then date, delivery date, payment and shipment.
        // It then opens the nested line table with its column headers.
        val htmlIntro = ("<table id=\"table\" rules=\"all\" frame=\"box\" width=\"100%\" cellpadding=\"10\" cellspacing=\"1\">" +
                "<thead style=\"background-color:#A4A4A4\">" +
                "<tr><th colspan=\"4\" style=\"text-align:center;\">" + findocSales[position].aa + "</th></tr>" +
                "</thead>" +
                "<tr><td colspan=\"2\"> Πελάτης: " + paymentShipment[1] + " - " + paymentShipment[3] +
                "</td><td colspan=\"2\">" + paymentShipment[2] + "</td></tr>" +
                "<tr><td colspan=\"2\"> Υποκ/μα: " + paymentShipment[4] + " - " + paymentShipment[6] +
                "</td><td colspan=\"2\">" + paymentShipment[5] + "</td></tr>" +
                "<tr><td> Ημ/νία: " + date + "</td><td> Ημ. Παράδοσης: " + delDate + "</td><td> Τρ.Πληρωμής: " + payment +
                "</td><td> Τρ.Αποστολής: " + shipment + "</td></tr>" +
                "<tr><td colspan=\"4\">&nbsp;</td></tr>" +
                "<tr><td colspan=\"4\">" +
                "<table id=\"table\" rules=\"all\" frame=\"box\" width=\"100%\" cellpadding=\"10\" cellspacing=\"1\">" +
                "<thead style=\"background-color:#D3D3D3\"><tr>" +
                "<th width=\"10%\">Κωδικός</th>" +
                "<th width=\"10%\">Παρτίδα</th>" +
                "<th>Περιγραφή</th>" +
                "<th width=\"10%\">Ποσότητα</th>" +
                "<th width=\"10%\">Τιμή</th>" +
                "<th width=\"5%\">Εκτ.%1</th>" +
                "<th width=\"5%\">Εκτ.%2</th>" +
                "<th width=\"5%\">Εκτ.%3</th>" +
                "<th>Καθ.Έκπτωση</th>" +
                "<th width=\"10%\">Αξία</th>" +
                "</tr></thead>")
        val htmlBody = StringBuilder(htmlIntro)
        // Appends one row per line: code, lot, name, quantity, price, three discounts, net
        // discount and line value. The values are appended as-is, without formatting.
        for (i in 0 until mtrlines.size) {
            htmlBody.append("<tr><td>")
                .append((mtrlines[i] as MtrlinesSales).code).append("</td><td>")
                .append((mtrlines[i] as MtrlinesSales).mtrlotCode).append("</td><td>")
                .append((mtrlines[i] as MtrlinesSales).mtrlName).append("</td><td>")
                .append((mtrlines[i] as MtrlinesSales).qty).append("</td><td>")
                .append((mtrlines[i] as MtrlinesSales).value).append("</td><td>")
                .append((mtrlines[i] as MtrlinesSales).discount).append("</td><td>")
                .append((mtrlines[i] as MtrlinesSales).discount2).append("</td><td>")
                .append((mtrlines[i] as MtrlinesSales).discount3).append("</td><td>")
                .append((mtrlines[i] as MtrlinesSales).netDiscount).append("</td><td>")
                .append((mtrlines[i] as MtrlinesSales).lineval).append("</td></tr>")
        }
        // totals calculation and formatting
        val expn: Double =
            findocSales[position].sumamnt - findocSales[position].netamnt
        val settingsManager = SettingsManager()
        val decimalPositions: Int = settingsManager.decimal
        val mtrmd: Int = settingsManager.mtrmd
        // The middle column holds sumamnt minus netamnt, rounded by MyFormatter to 2 decimals. For
        // example, 124.0 − 100.0 = 24.0.
        val formattedNetValue = MyFormatter().round((expn).toString().replace(",","."), 2, 0)
        // Closes the line table and adds the totals table. Net and total are printed through
        // Double's default text, while the middle value uses the rounded form.
        htmlBody.append("</table>" +
                "</td></tr>" +
                "<tr><td colspan=\"4\">" +
                "<table id=\"table\" rules=\"all\" frame=\"box\" width=\"100%\" cellpadding=\"10\" cellspacing=\"1\">" +
                "<thead style=\"background-color:#D3D3D3\"><tr>" +
                "<th width=\"15%\">Καθαρή</th>" +
                "<th width=\"15%\">Φ.Π.Α</th>" +
                "<th width=\"15%\">Συνολική</th>" +
                "</tr></thead>" +
                "<tr><td style=\"text-align:right;\">" +
                findocSales[position].netamnt + "</td><td style=\"text-align:right;\">" + formattedNetValue + "</td><td style=\"text-align:right;\">" +
                findocSales[position].sumamnt + "</td></tr>" +
                "</table>" +
                "</table>" +
                "</body>" +
                "</html>")
        return htmlBody.toString()
    }

    /**
     * Build the JSON of the findoc at the given position, which is going to be sent
     *
     * @param position
     * @return String, JSON data
     */
    fun getJson(position: Int): String {
        val dataInstance = OrdersDatabase.getInstance().awaitInstance()
        // Get current items mtrlines
        val mtrlines = dataInstance.getMtrlines(findocSales[position].findoc)

        // Get current items vat analysis
        val findoc : Int = findocSales[position].findoc
        val findocsVatanal : MutableList<VatAnalSales> = mutableListOf()
        // Each row's columns 0–3 are copied, in order, to fpa, pososto, ekpiptomenoPoso and vat.
        // Each value goes through toString first, so a non-numeric value throws
        // NumberFormatException.
        val vats = dataInstance.getVatAnalysis(findoc.toString())
        for (i in 0 until vats.size) {
            val findoccurrentVatLine = VatAnalSales()

            findoccurrentVatLine.fpa = vats[i][0].toString().toDouble()
            findoccurrentVatLine.pososto = vats[i][1].toString().toDouble()
            findoccurrentVatLine.ekpiptomenoPoso = vats[i][2].toString().toDouble()
            findoccurrentVatLine.vat = vats[i][3].toString().toInt()

            findocsVatanal.add(findoccurrentVatLine)
        }


        // get current finDoc prom. lines
        var cursor : Cursor?
        val giftMtrl : MutableList<GiftMtrl> = mutableListOf()
        // Only the mtrl and qty columns of each gift row are kept.
        var selectFromGiftMtrl = "select * from giftMtrl where findoc = " + findocSales[position].findoc
        cursor = dataInstance.db.rawQuery(selectFromGiftMtrl,null)
        if(cursor != null) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val promLine = GiftMtrl()
                promLine.mtrl = cursor.getInt(cursor.getColumnIndex("mtrl"))
                promLine.qty = cursor.getDouble(cursor.getColumnIndex("qty"))

                giftMtrl.add(promLine)

                cursor.moveToNext()
            }
            cursor.close()
        }


        // get current finDoc expn analysis
        val findocExpAnal : MutableList<ExpAnalPost> = mutableListOf()
        // The left joins keep expanal rows that have no matching expn or vat row. Only the four
        // selected columns are read into each ExpAnalPost.
        var selectFromAnal = "select expn.expn as expn, expval, expvatval, vat.vat from expanal left join expn on expanal.expn = expn.expn left join vat on expn.vat = vat.vat where expanal.findoc = " + findocSales[position].findoc
        cursor = dataInstance.db.rawQuery(selectFromAnal,null)
        if(cursor != null) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val analline = ExpAnalPost()

                analline.expn = cursor.getInt(cursor.getColumnIndex("expn"))
                analline.expVal = cursor.getDouble(cursor.getColumnIndex("expval"))
                analline.expVatVal = cursor.getDouble(cursor.getColumnIndex("expvatval"))
                analline.vat = cursor.getInt(cursor.getColumnIndex("vat"))

                findocExpAnal.add(analline)

                cursor.moveToNext()
            }
            cursor.close()
        }
        // Closed before serialization, because the rest of the method works only on in-memory
        // data.
        OrdersDatabase.getInstance().close()
        // get trucksNo
        val trucksNo = SettingsManager().trucksno

        // The child lists are attached to the cached record itself, so Gson emits them nested in
        // one object. A repeated getJson call replaces them with fresh reads.
        findocSales[position].mtrlines = mtrlines
        findocSales[position].vatanal = findocsVatanal
        findocSales[position].gifts = giftMtrl
        findocSales[position].expAnals = findocExpAnal
        findocSales[position].trucksNo = trucksNo

        // Only fields marked with Gson's @Expose reach the JSON. Any other field stays out of the
        // payload, whatever its value.
        val gsonBuilder = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        var json : String
        try {
            // The document is written through HexEscapingWriter, and the text is taken from the
            // StringWriter it wraps, via out.
            val writer = HexEscapingWriter(StringWriter())
            gsonBuilder.toJson(findocSales[position], writer)
            json =  writer.out.toString()
        } catch (e: Exception){
            e.printStackTrace()
            json = ""
        }
        // Wraps the document under a single "findoc" key. For example, {"findoc":{...}}.
        json = "{\"findoc\":" + json + "}"
        return json
    }

    /**
     * Return if current findoc is sended or not
     *
     * @param position
     * @return Boolean
     */
    fun isFindocSended(position: Int): Boolean {
        // Reflects only setCurrentFindocSended calls made since the last getData, which resets the
        // flag to false.
        return findocSales[position].isSended
    }

    /**
     * Set the S1 id of the findoc at the given position
     *
     * @param position
     * @param finDoc
     */
    fun setCurrentFindocS1Id(position: Int, finDoc: String) {
        // This value is written to the s1Findoc column by updateSendedFindocsToDB.
        findocSales[position].s1Id = finDoc
    }

    /**
     * Set current findoc sended accepted
     *
     * @param position
     */
    fun setCurrentFindocSended(position: Int) {
        // Marks the entry so that the next updateSendedFindocsToDB includes it.
        findocSales[position].isSended = true
    }

    fun setCurrentFindocSosignB(position: Int, newB: String) {
        // Stored in memory only. It is written to the sosignb column when this entry is also
        // marked sent.
        findocSales[position].sosignb = newB
    }

    fun setCurrentFindocSosignQr(position: Int, sosignqr: String) {
        // Stored in memory only. It is written to the sosignqr column when this entry is also
        // marked sent.
        findocSales[position].sosignqr = sosignqr
    }

   /**
     * Update database with the items that have been sended
     */
    fun updateSendedFindocsToDB() {
        // Collects the sent ids and builds three CASE expressions keyed by findoc. For sent ids 12
        // and 15 with s1Id A and B, the ids read "12,15," and the s1 expression reads "(case when
        // findoc = 12 then 'A' when findoc = 15 then 'B' else 0 end)".
        val findocsToStringBuilder = StringBuilder()
        val s1Builder = StringBuilder("(case")
        val qrBuilder = StringBuilder("(case")
        val bBuilder = StringBuilder("(case")
        for (i in 0 until findocSales.size) {
            if (findocSales[i].isSended) {
                findocsToStringBuilder.append(findocSales[i].findoc).append(",")
                // quotes are doubled so the values stay inside the SQL literals
                s1Builder.append(" when findoc = ").append(findocSales[i].findoc)
                    .append(" then '").append(findocSales[i].s1Id.replace("'", "''")).append("'")
                qrBuilder.append(" when findoc = ").append(findocSales[i].findoc)
                    .append(" then '").append(findocSales[i].sosignqr?.replace("'", "''")).append("'")
                bBuilder.append(" when findoc = ").append(findocSales[i].findoc)
                    .append(" then '").append(findocSales[i].sosignb?.replace("'", "''")).append("'")
            }
        }
        // Every id in the IN list has its own when branch, so the else branch is never taken for
        // the rows being updated.
        s1Builder.append(" else 0 end)")
        qrBuilder.append(" else 0 end)")
        bBuilder.append(" else 0 end)")
        // Checks that at least one id was appended; the shortest entry, a one-digit id plus its
        // comma, is two characters long. If nothing was marked sent, the database is not opened at
        // all.
        if (findocsToStringBuilder.length > 1) {
            // Drops the trailing comma from the id list.
            val finToFindocsString =
                StringBuilder(findocsToStringBuilder.substring(0, findocsToStringBuilder.length - 1))
            val updateSendedFindocsQuery: String =
                "update findoc set sended = '1', s1Findoc = $s1Builder, sosignqr = $qrBuilder, sosignb = $bBuilder where type = '1' and findoc in ($finToFindocsString)"
            // Updates all sent documents in a single statement, then closes the shared instance.
            OrdersDatabase.getInstance().awaitInstance().executeRawQuery(updateSendedFindocsQuery)
            OrdersDatabase.getInstance().close()
        }
    }
}

/*
 * Wraps one SQLiteDatabase as a shared object that saves findoc, mtrlines and soaction rows,
 * prices mtrl items from the prcrule tables, reads balances, moves, receipts and questions, and
 * purges rows older than 60 days. Callers reach it through getInstance(). Every method goes
 * straight through the lateinit db field, so db must be assigned before any query method runs.
 * helper supplies the per-table TableConfig map that clearSettingsTables, clearTable and
 * insertJson consult, and close() shuts the helper down only when openCounter drops to exactly
 * zero. Pricing runs from searchMtrl or getMtrl into calculateMtrlPrice and then applyPriceRules,
 * which writes its results onto the Mtrl it is given instead of returning them. Balances are split
 * between lbal and tbal: updateTbal rebuilds tbal from unsent findoc rows, and the balance getters
 * add the two back together.
 */
package database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Log
import app.checks.CheckTask
import app.tasks.TaskRunner
import com.erp.orders.OrdersApplication
import com.erp.orders.controller.SettingsManager
import com.erp.orders.entity.Busunits
import com.erp.orders.entity.Crmqstnans
import com.erp.orders.entity.Mtrl
import com.erp.orders.entity.Mtrunit
import com.erp.orders.entity.Question
import com.erp.orders.entity.ScreenQuery
import com.erp.orders.entity.SoactionFindoc
import com.erp.orders.entity.Spclines
import com.erp.orders.entity.Trdr
import com.erp.orders.entity.Vat
import com.erp.orders.misc.ApiConfig
import com.erp.orders.misc.GeneralFunctions
import com.erp.orders.misc.MyFormatter
import com.erp.orders.misc.PaymentsParser
import com.erp.orders.model.Answer
import com.erp.orders.model.FindocSales
import com.erp.orders.model.MtrlinesSales
import com.erp.orders.model.ReceiptsList
import com.erp.orders.model.Soaction
import com.erp.orders.model.SyncQuestion
import com.erp.orders.pojos.ScannedDeliveredContainerPojo
import delivery.DeliveryScanType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

/**
 * Implements AutoCloseable, so a Kotlin use block or a Java try-with-resources ends by calling
 * close(), which lowers openCounter instead of closing at once.
 */
class OrdersDatabase(context: Context) : AutoCloseable {
    /**
     * The live connection behind every query here. It is lateinit and no method in this class
     * assigns it, so it must be set before the first call, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var db: SQLiteDatabase

    /**
     * Starts at 0 and is only decremented here, in close(); the helper is closed only when that
     * decrement lands on exactly zero.
     */
    @JvmField
    val openCounter = AtomicInteger()

    /**
     * Built once per OrdersDatabase from the given context. Its tables map, from table name to
     * TableConfig, drives clearSettingsTables, clearTable and insertJson, and close() shuts it
     * down.
     */
    @JvmField
    val helper: ErpOrdersDbHelper = ErpOrdersDbHelper(context)

    companion object {
        // Public and mutable through @JvmField, so Java code reads and writes it as a plain static
        // field. getInstance() fills it on first use and never replaces it afterwards.
        @JvmField
        var instance: OrdersDatabase? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): OrdersDatabase {
            if (instance == null) {
                // Reading appContext here means the application object must be initialised before
                // the first getInstance() call.
                val context: Context = OrdersApplication.appContext
                synchronized(OrdersDatabase::class.java) {
                    if (instance == null) {
                        instance = OrdersDatabase(context)
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Adds one mtrlines row with all five values bound as parameters, so quotes in comments need
     * no escaping. Columns not listed, such as QTY or lineval, get whatever defaults the table
     * defines.
     */
    fun insertMtrline(findoc: String?, mtrl: String?, value: String?, comments: String?, value2: String?) {
        val cursor = db.rawQuery(
            "insert into mtrlines (findoc, mtrl, value, comments, value2) values (?, ?, ?, ?, ?)",
            arrayOf(findoc, mtrl, value, comments, value2)
        )
        if (cursor != null) {
            // rawQuery only prepares the statement, and moving the cursor is what steps it, so
            // without moveToFirst the insert would never run. Closing right after releases the
            // statement. The same pattern recurs in the write helpers below.
            cursor.moveToFirst()
            cursor.close()
        }
    }

    /**
     * Stores a findoc with type "4" and sended "0" and returns the new row id as text, or "-1"
     * when insertWithOnConflict fails. With CONFLICT_REPLACE, a clash on a unique or primary key
     * deletes the old row and writes this one in its place.
     */
    fun insertFindoc(
        series: String?,
        findocFld1: String?,
        comments2: String?,
        date: String?,
        sumamnt: String?,
        vatValue: String?,
        comments: String?,
        aa: String?,
        findocFld2: String?,
        payment: String?
    ): String {
        val values = ContentValues()
        values.put("date", date)
        values.put("type", "4")
        values.put("comments", comments)
        values.put("aa", aa)
        values.put("sended", "0")
        values.put("sumamnt", sumamnt)
        // series.toString() turns a null series into the text null, while the other nullable
        // arguments are stored as SQL NULL.
        values.put("series", series.toString())
        values.put("vatValue", vatValue)
        values.put("comments2", comments2)
        values.put("findocFld1", findocFld1)
        values.put("findocFld2", findocFld2)
        values.put("payment", payment)
        return db.insertWithOnConflict("findoc", null, values, SQLiteDatabase.CONFLICT_REPLACE).toString()
    }

    /**
     * Builds the item search SQL, fills its # placeholders and hands the result to getMtrlList.
     * With no ScreenQuery it uses the built-in select plus the given where, other and extra
     * fragments; with one it asks GeneralFunctions.createItemQuery. Either way the result is
     * capped at 300 rows unless the relevant otherFields text already holds a limit.
     */
    fun searchMtrl(
        search: String,
        query: ScreenQuery?,
        itemGroups: String,
        whereFields: String,
        otherFields: String,
        extraFields: String
    ): ArrayList<Mtrl> {
        val formatter = MyFormatter()
        // These are SQL expressions from MyFormatter for the x_mtrl alias. They are selected as
        // balanceX1M2 and balanceX2M2, the column names getMtrlList reads back.
        val balanceX1M2 = formatter.findUnitBalance(104, "x_mtrl")
        val balanceX2M2 = formatter.findUnitBalance(105, "x_mtrl")
        // Single quotes are dropped because searchText is later pasted into the SQL text instead
        // of being bound as a parameter.
        val searchText = search.replace("'", "")
        // Spaces become % wildcards and a trailing % is added, so typing red wine yields RED%WINE%
        // for the upper placeholder and red%wine% for the lower one.
        val searchLikeUpper = searchText.uppercase(Locale.getDefault()).replace(" ", "%") + "%"
        val searchLikeLower = searchText.lowercase(Locale.getDefault()).replace(" ", "%") + "%"
        val sql: String
        if (query == null) {
            // The #extraWhereFields, #trdr and #trdbranch markers are filled later.
            // #extraWhereFields is not in this literal text, so it has to come from the
            // GeneralFunctions fragments; where it is absent, the group filter and the 300-row cap
            // are not applied. The mtrsubQty1 column that getMtrlList reads likewise has to come
            // from getMtrsubQtySqlSelect.
            val baseSql = StringBuilder("select x_mtrl.*, ").append(balanceX1M2).append(" as balanceX1M2, ").append(balanceX2M2)
                .append(" as balanceX2M2,ifnull((select uriLocation from images where images.mtrl = x_mtrl.mtrl limit 0,1), '') as uriLocation, ifnull(favorites.mtrl, 0) > 0 as isFavorite, vat.vat as vat, vat.name as vatName, vat.percnt as vatPercnt, vat.vats1 as vats1, busunits.busunits as busunits, busunits.code as busunitsCode, busunits.name as busunitsName, mtrunit1.mtrunit as mtrunit1, mtrunit1.shortcut as mtrunit1Shortcut, mtrunit1.name as mtrunit1Name, mtrunit1.qdecimals as mtrunit1Qdecimals, mtrunit2.mtrunit as mtrunit2, mtrunit2.shortcut as mtrunit2Shortcut, mtrunit2.name as mtrunit2Name, mtrunit2.qdecimals as mtrunit2Qdecimals, x_mtrl.name as originalName ")
                .append(GeneralFunctions.getMtrsubQtySqlSelect())
                .append("from  mtrl as x_mtrl left join vat on x_mtrl.vat = vat.vat left join busunits on x_mtrl.busunits = busunits.busunits left join mtrunit as mtrunit1 on x_mtrl.mtrunit1 = mtrunit1.mtrunit left join mtrunit as mtrunit2 on x_mtrl.mtrunit2 = mtrunit2.mtrunit left join favorites on x_mtrl.mtrl = favorites.mtrl and favorites.trdr = #trdr and favorites.trdbranch = #trdbranch ")
                .append(GeneralFunctions.getMtrsubQtySqlFrom()).append("where ").append(GeneralFunctions.getMtrlSearchWhereSql()).toString()
            // Both "0" and "" mean all groups. Any other value is pasted into an in list, so "3,7"
            // becomes and itemgroup in (3,7).
            val itemGroupFilter = if (itemGroups != "0" && itemGroups != "") " and itemgroup in ($itemGroups) " else ""
            val extraWhere = "$itemGroupFilter $whereFields order by x_mtrl.mtrl"
            // The 300-row cap is added only when otherFields, lowercased, has no " limit " with
            // spaces on both sides. For example, "order by code LIMIT 0, 50" keeps its own limit
            // and gets no cap. extraFields is appended after the substitution, outside the capped
            // fragment.
            val withWhere = baseSql.replace(
                "#extraWhereFields",
                if (!otherFields.lowercase(Locale.getDefault()).contains(" limit ")) "$extraWhere limit 0, 300" else extraWhere
            ) + extraFields
            // An empty otherFields falls back to sorting by x_mtrl.name; a non-empty one is
            // appended as given.
            sql = if (otherFields == "") "$withWhere order by x_mtrl.name" else "$withWhere $otherFields"
        } else {
            val screenSql = GeneralFunctions.createItemQuery(query, itemGroups, searchText)
            // Here the limit test looks at the ScreenQuery's own otherFields, not at the
            // otherFields argument.
            sql = if (!query.getOtherFields().lowercase(Locale.getDefault()).contains(" limit ")) "$screenSql limit 0, 300" else screenSql
        }
        // appContext must actually be an OrdersApplication, or the cast throws ClassCastException.
        // trdr and trdbranch stay 0 when there is no current customer, or when its ids are missing
        // or not positive, and 0 is then pasted into the favorites join.
        val app = OrdersApplication.appContext as OrdersApplication
        var trdr = 0
        var trdbranch = 0
        if (app.crm.getCustomer() != null) {
            trdr = if (app.crm.getCustomer().getTrdr() != null && app.crm.getCustomer().getTrdr().getTrdr() > 0)
                app.crm.getCustomer().getTrdr().getTrdr() else 0
            if (app.crm.getCustomer().getTrdbranch() != null && app.crm.getCustomer().getTrdbranch().getTrdbranch() > 0) {
                trdbranch = app.crm.getCustomer().getTrdbranch().getTrdbranch()
            }
        }
        // series falls back to "0" when there is no sale or order series. In the replace chain
        // below, #searchLikeUpper and #searchLikeLower are replaced before #search, because
        // #search is a prefix of both. Replacing #search first would turn them into text such as
        // red wineLikeUpper.
        val series = if (app.crm.getSale() != null && app.crm.getSale().getOrderSeries() != null)
            app.crm.getSale().getOrderSeries().getSeries().toString() else "0"
        // Placeholders are replaced literally so that '$' or '\' in the search text is kept as typed
        return getMtrlList(
            sql.replace("#searchLikeUpper", searchLikeUpper).replace("#searchLikeLower", searchLikeLower)
                .replace("#search", searchText)
                .replace("#trdr", trdr.toString()).replace("#trdbranch", trdbranch.toString())
                .replace("#series", series).replace("#userText", searchText)
        )
    }

    /**
     * With true, this runs 15 CREATE INDEX statements; with false, it drops the same 15 names. The
     * creates have no IF NOT EXISTS, so the first one that fails, for instance because that index
     * already exists, throws and the rest are not attempted; the catch swallows the error without
     * logging. The drops use IF EXISTS, so a missing index does not stop that batch.
     */
    fun setIndexes(create: Boolean) {
        try {
            if (create) {
                db.execSQL("CREATE INDEX prcrdata_index on prcrdata (prcrule, dim1, dim2, dim3)")
                db.execSQL("CREATE INDEX stats_index on stats (trdr, trdbranch, mtrl)")
                db.execSQL("CREATE INDEX trdbranch_index on trdbranch (trdr)")
                db.execSQL("CREATE INDEX prcrdatalns_index on prcrdatalns (prcrule, dim1, dim2, dim3)")
                db.execSQL("CREATE INDEX images_index on images (mtrl)")
                db.execSQL("CREATE INDEX favorites_index on favorites (trdr, trdbranch, mtrl)")
                db.execSQL("CREATE INDEX findoc_index on findoc (trdr, trdbranch, series, sended, type, payment, authSession)")
                db.execSQL("CREATE INDEX mtrlines_index on mtrlines (findoc, mtrl, mtrlot, isFinal)")
                db.execSQL("CREATE INDEX trdflines_index on trdflines (findoc)")
                db.execSQL("CREATE INDEX orderSeries_index on orderSeries (tprms, itetprms)")
                db.execSQL("CREATE INDEX prcrule_index on prcrule (prcrule, prjc)")
                db.execSQL("CREATE INDEX trdr_index on trdr (sodtype, socarrier)")
                db.execSQL("CREATE INDEX soaction_index on soaction (trdr, trdbranch, series, authSession)")
                db.execSQL("CREATE INDEX mtrl_index on mtrl (mtrgroup, itemgroup, spcs)")
                db.execSQL("CREATE INDEX mtrbail_index on mtrbail (mtrl)")
            } else {
                db.execSQL("DROP INDEX IF EXISTS prcrdata_index")
                db.execSQL("DROP INDEX IF EXISTS stats_index")
                db.execSQL("DROP INDEX IF EXISTS trdbranch_index")
                db.execSQL("DROP INDEX IF EXISTS prcrdatalns_index")
                db.execSQL("DROP INDEX IF EXISTS images_index")
                db.execSQL("DROP INDEX IF EXISTS favorites_index")
                db.execSQL("DROP INDEX IF EXISTS findoc_index")
                db.execSQL("DROP INDEX IF EXISTS mtrlines_index")
                db.execSQL("DROP INDEX IF EXISTS trdflines_index")
                db.execSQL("DROP INDEX IF EXISTS orderSeries_index")
                db.execSQL("DROP INDEX IF EXISTS prcrule_index")
                db.execSQL("DROP INDEX IF EXISTS trdr_index")
                db.execSQL("DROP INDEX IF EXISTS soaction_index")
                db.execSQL("DROP INDEX IF EXISTS mtrl_index")
                db.execSQL("DROP INDEX IF EXISTS mtrbail_index")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Purges findoc rows whose date is older than 60 days, then child rows left without a findoc,
     * then old answers, soaction and authSession rows, then old files. findoc.date and
     * answers.date are read as dd/mm/yyyy and rebuilt as yyyymmdd by substr. That text is compared
     * against strftime('%Y%m%d') of 60 days before SQLite's now, which is UTC. The findoc delete
     * ignores sended.
     */
    fun deleteOldData() {
        val cursor = db.rawQuery(
            "delete from findoc where  substr(findoc.date, 7, 4) ||substr(findoc.date, 4, 2) ||substr(findoc.date, 1, 2) < strftime('%Y%m%d', date('now', '-60 days'))",
            arrayOf()
        )
        if (cursor != null) {
            cursor.moveToFirst()
            cursor.close()
        }
        // These deletes run after the findoc delete, so that the lines of the documents just
        // removed count as orphans. Any row whose findoc has no parent is removed, whatever its
        // age.
        db.delete("mtrlines", "findoc not in (select findoc from findoc)", null)
        db.delete("trdflines", "findoc not in (select findoc from findoc)", null)
        db.delete("giftMtrl", "findoc not in (select findoc from findoc)", null)
        db.delete("expanal", "findoc not in (select findoc from findoc)", null)
        val cursor1 = db.rawQuery(
            "delete from answers where substr(date, 7, 4) ||substr(date, 4, 2) ||substr(date, 1, 2) <  strftime('%Y%m%d', date('now', '-60 days'))",
            arrayOf()
        )
        if (cursor1 != null) {
            cursor1.moveToFirst()
            cursor1.close()
        }
        // soaction.fromDate and authSession.loginDate start with yyyy-mm-dd, so taking the first
        // 10 characters and removing the dashes gives yyyymmdd for the same text comparison.
        val cursor2 = db.rawQuery(
            "delete from soaction where replace(substr(fromDate, 1, 10), '-', '') < strftime('%Y%m%d', date('now', '-60 days'))",
            arrayOf()
        )
        if (cursor2 != null) {
            cursor2.moveToFirst()
            cursor2.close()
        }
        val cursor3 = db.rawQuery(
            "delete from authSession where replace(substr(loginDate, 1, 10), '-', '') < strftime('%Y%m%d', date('now', '-60 days'))",
            arrayOf()
        )
        if (cursor3 != null) {
            cursor3.moveToFirst()
            cursor3.close()
        }
        GeneralFunctions.deleteOldFiles()
    }

    /**
     * A soaction of 0 means create: a new row is inserted with fromDate set to now, actstatus 1
     * and "0" placeholders, and its row id is returned, or -1 if the insert fails. Any other value
     * updates that row and returns 0. A seriesNum of "0" leaves soactionCode and seriesNum
     * untouched; any other seriesNum writes both.
     */
    fun saveSoaction(
        trdr: String?,
        trdbranch: String,
        series: String?,
        soaction: Int,
        soactionCode: String?,
        seriesNum: String,
        actstatus: String,
        comments: String?,
        mode: Int
    ): Int {
        // Formatted with Locale.ROOT so the digits stay ASCII and SQLite's JulianDay and DATETIME
        // can parse the text. The time comes from the device clock and time zone.
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Date())
        val insertedId: Long
        if (soaction == 0) {
            // An empty trdbranch is stored as "0", the same mapping isSoactionActiveToday applies
            // before it looks rows up.
            val branch = if (trdbranch == "") "0" else trdbranch
            val values = ContentValues()
            values.put("trdr", trdr)
            values.put("trdbranch", branch)
            values.put("series", series)
            values.put("seriesNum", "0")
            values.put("soactionCode", "0")
            values.put("fromDate", now)
            values.put("finalDate", "0")
            values.put("actstatus", 1)
            values.put("latitude", "0")
            values.put("longitude", "0")
            values.put("sended", "0")
            values.put("comments", "")
            insertedId = db.insertWithOnConflict("soaction", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            values.clear()
        } else {
            // Both update branches are followed by a finalDate correction that runs over the whole
            // table, not just this soaction. Every row whose finalDate is not '0' and lies less
            // than a whole second after fromDate is moved to fromDate plus one second. For
            // example, a row opened and closed within the same second ends one second after it
            // opened.
            if (seriesNum == "0") {
                val values = ContentValues()
                values.put("finalDate", now)
                // actstatus is stored as given; isSoactionActiveToday later treats "3" as active.
                values.put("actstatus", actstatus)
                values.put("comments", comments)
                // With mode 3 and actstatus "4", the entry and exit coordinates are also zeroed.
                if (mode == 3 && actstatus == "4") {
                    values.put("latitude", "0")
                    values.put("longitude", "0")
                    values.put("exitLatitude", "0")
                    values.put("exitLongitude", "0")
                }
                db.update("soaction", values, "soaction = $soaction", null)
            } else {
                val values = ContentValues()
                values.put("finalDate", now)
                values.put("soactionCode", soactionCode)
                values.put("seriesNum", seriesNum)
                values.put("actstatus", actstatus)
                values.put("comments", comments)
                if (mode == 3 && actstatus == "4") {
                    values.put("latitude", "0")
                    values.put("longitude", "0")
                    values.put("exitLatitude", "0")
                    values.put("exitLongitude", "0")
                }
                db.update("soaction", values, "soaction = $soaction", null)
            }
            // Make sure finalDate is at least one second after fromDate
            execute("update soaction set finalDate = DATETIME(fromDate, '+1 second') where Cast ((JulianDay(finalDate) - JulianDay(fromDate)) * 24 * 60 * 60 As Integer) < 1 and finalDate <> '0' ")
            insertedId = 0L
        }
        // toInt() keeps only the low 32 bits of the row id; the update path always yields 0.
        return insertedId.toInt()
    }

    /**
     * Updates using a where clause taken as raw SQL with no bound arguments. A null table fails at
     * table!! with a NullPointerException, and a null where updates every row.
     */
    fun update(values: ContentValues?, table: String?, where: String?) {
        db.update(table!!, values, where, null)
    }

    /**
     * Empties each table whose TableConfig.deleteMode is "settings". clearTable also honours
     * "always", but this method does not.
     */
    fun clearSettingsTables() {
        for (table in helper.tables.keys as Set<String>) {
            val tableConfig = helper.tables[table] as TableConfig?
            if (tableConfig != null && tableConfig.deleteMode == "settings") {
                db.delete(table, null, null)
            }
        }
    }

    /**
     * Updates then inserts, keyed on the mtrlines id. The update runs first, then SELECT changes()
     * reports how many rows that last statement changed on this connection. A count of "0" means
     * no row had that id, so a new row is added for findoc. changes() must be read right after the
     * update, because another write in between would change its answer. A null mtrlines matches
     * nothing, so a new row is always inserted.
     */
    fun updateOrInsertMtrline(mtrl: String?, value: String?, comments: String?, value2: String?, mtrlines: String?, findoc: String?) {
        val cursor = db.rawQuery(
            "update mtrlines set mtrl = ?, value = ?, comments = ?, value2 = ? where mtrlines=?",
            arrayOf(mtrl, value, comments, value2, mtrlines)
        )
        if (cursor != null) {
            cursor.moveToFirst()
            cursor.close()
        }
        val cursor1 = db.rawQuery("SELECT changes() AS affected_row_count", null)
        var rowCount: String = "0"
        if (cursor1 != null) {
            val rowCountColumnIndex = cursor1.getColumnIndex("affected_row_count")
            cursor1.moveToFirst()
            // changes() returns a single row, so the loop just keeps its one value.
            while (!cursor1.isAfterLast) {
                rowCount = cursor1.getString(rowCountColumnIndex)
                cursor1.moveToNext()
            }
            cursor1.close()
        }
        if (rowCount.equals("0", ignoreCase = true)) {
            insertMtrline(findoc, mtrl, value, comments, value2)
        }
    }

    /**
     * Runs applyPriceRules for a quantity of 1, passing isPurchaseDocument as skipRules and
     * allowing sodiscount. It then cascades the three prc discounts over getFinalPriceAfterRules()
     * and stores the result with setPrcLineVal. When isFindocExists is above 0, it is used as a
     * findoc id to flag whether this mtrl and mtrlot already has a line in that document.
     */
    fun calculateMtrlPrice(
        mtrl: Mtrl,
        trdr: Trdr,
        trdbranch: Int,
        saveLog: Boolean,
        trdrPayment: Int,
        isFindocExists: Int,
        isPurchaseDocument: Boolean
    ) {
        applyPriceRules(mtrl, trdr, trdbranch, 1.0f, saveLog, trdrPayment, isPurchaseDocument, false)
        val mDisc1: Double
        var mPrice: Double
        // Each discount applies to what the earlier ones leave. A final price of 100 with
        // discounts 10, 5 and 2 gives 100 − 10 = 90, then 90 − 4.5 = 85.5, then 85.5 − 1.71 =
        // 83.79. A discount of 0 or less is skipped.
        if (mtrl.getPrcDiscount1() > 0.0) {
            val finalPriceAfterRules = mtrl.getFinalPriceAfterRules()
            mDisc1 = mtrl.getPrcDiscount1() * finalPriceAfterRules / 100.0
            mPrice = mtrl.getFinalPriceAfterRules() - mDisc1
        } else {
            mPrice = mtrl.getFinalPriceAfterRules()
            mDisc1 = 0.0
        }
        val mDisc2: Double
        if (mtrl.getPrcDiscount2() > 0.0) {
            val base = mtrl.getFinalPriceAfterRules() - mDisc1
            mDisc2 = mtrl.getPrcDiscount2() * base / 100.0
            mPrice = base - mDisc2
        } else {
            mDisc2 = 0.0
        }
        if (mtrl.getPrcDiscount3() > 0.0) {
            val base = mtrl.getFinalPriceAfterRules() - mDisc1 - mDisc2
            mPrice = base - mtrl.getPrcDiscount3() * base / 100.0
        }
        mtrl.setPrcLineVal(mPrice)
        // When isFindocExists is 0 or below, addedToCart is left as the Mtrl already had it.
        if (isFindocExists > 0) {
            val sql = "select count(mtrl) as num from mtrlines where findoc = " + isFindocExists + " and mtrl = " + mtrl.getMtrl() +
                    " and mtrlot = " + mtrl.getMtrlot()
            val cursor = db.rawQuery(sql, null)
            var addedToCart = false
            if (cursor != null) {
                cursor.moveToFirst()
                if (cursor.count > 0 && cursor.getInt(0) > 0) {
                    addedToCart = true
                }
                cursor.close()
            }
            mtrl.setAddedToCart(addedToCart)
        }
    }

    /**
     * Deletes from the table that ApiConfig names for the trdtrn sync question. A non-empty trdr
     * removes rows whose trdr or fincode equals that value as pasted into the SQL. A null or ""
     * trdr gives a null where, which deletes every row.
     */
    fun deleteTrdtrn(trdr: String?) {
        val where = if (trdr != null && trdr != "") "trdr = $trdr or fincode = $trdr" else null
        db.delete((ApiConfig.syncQuestions["trdtrn"] as SyncQuestion).getDbName(), where, null)
    }

    /**
     * Returns lbal + tbal for one trdr as SQLite casts it to text, counting a missing part as 0;
     * lbal 100 and tbal 25.5 give the text form of 125.5. "0.00" is returned only when the trdr
     * row does not exist.
     */
    fun getCustomerBalance(trdr: String?): String {
        var money = "0.00"
        val cursor = db.rawQuery(
            "select cast((ifnull(lbal, 0) + ifnull(tbal, 0)) as VARCHAR) as lbal from trdr where trdr = ?",
            arrayOf(trdr)
        )
        if (cursor != null) {
            cursor.moveToFirst()
            if (cursor.count > 0) {
                money = cursor.getString(0)
            }
            cursor.close()
        }
        return money
    }

    /**
     * Computes the same sum as getCustomerBalance, read from the trdbranch row that matches both
     * trdr and trdbranch.
     */
    fun getBranchBalance(trdr: String?, trdbranch: String?): String {
        var money = "0.00"
        val cursor = db.rawQuery(
            "select cast((ifnull(lbal,0) + ifnull(tbal,0)) as VARCHAR) as lbal from trdbranch where trdr=? and trdbranch=?",
            arrayOf(trdr, trdbranch)
        )
        if (cursor != null) {
            cursor.moveToFirst()
            if (cursor.count > 0) {
                money = cursor.getString(0)
            }
            cursor.close()
        }
        return money
    }

    /**
     * Lists account moves for a trdr, or for one trdr and trdbranch when scope is not 0. Each row
     * is six strings in the order trndate, fincode, trnval, trnovr, trntime, s1Findoc. Stored
     * trdtrn rows are merged with unsent findoc rows, so documents not yet sent already show up.
     */
    fun getCustomerMoves(scope: Int, trdr: String?, trdbranch: String?): ArrayList<ArrayList<String?>> {
        val codes = PaymentsParser().getAllCodes()
        val returnArray = ArrayList<ArrayList<String?>>()
        val showMovesThatModifyBalance = SettingsManager().getShowMovesThatModifyBalance()
        val subSql = if (scope == 0) " trdr=$trdr" else " trdr=$trdr and trdbranch = $trdbranch"
        // For findoc rows, the dd/mm/yyyy date is rewritten as yyyy-mm-dd 00:00:00 so it sorts
        // alongside trdtrn dates. trnval is sumamnt times the series tprms, or 0 without a series.
        // trnovr is that same amount for type 1 with a payment code from PaymentsParser, the
        // trdflines total for type 3, and 0 otherwise. trdtrn rows get trntime '0'.
        var sql = "select a.* from (select trndate, fincode, trnval, trnovr , '0' as trntime, s1Findoc as s1Findoc from trdtrn where " + subSql +
                " union all  select (substr(findoc.date,7,4)||'-'||substr(findoc.date,4,2)||'-'||substr(findoc.date,1,2)||' 00:00:00') as trndate, findoc.aa as fincode,  ifnull((orderseries.tprms*findoc.sumamnt),0 ) as trnval,  (case when (findoc.type=1 and findoc.payment in (" + codes +
                ")) then (orderseries.tprms*findoc.sumamnt)  when findoc.type=3 then (select sum(trdflines.lineval) from trdflines where trdflines.findoc=findoc.findoc group by trdflines.findoc) else 0 end) as trnovr,  findoc.time as trntime, '0' as s1Findoc from findoc left join orderseries on findoc.series = orderseries.series  where sended = 0 and " +
                subSql + " order by trndate, trntime, trnovr) as a "
        // Taken together, the three OR'd cases keep any row where trnval or trnovr is non-zero; a
        // row with both at 0 is dropped.
        if (showMovesThatModifyBalance == "true") {
            sql += " where ((a.trnval!=0 and a.trnovr==0) or (a.trnval==0 and a.trnovr!=0) or (a.trnval!=0 and a.trnovr!=0)) "
        }
        val cursor = db.rawQuery(sql, null)
        if (cursor != null) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val row = ArrayList<String?>()
                row.add(cursor.getString(cursor.getColumnIndex("trndate")))
                row.add(cursor.getString(cursor.getColumnIndex("fincode")))
                row.add(cursor.getString(cursor.getColumnIndex("trnval")))
                row.add(cursor.getString(cursor.getColumnIndex("trnovr")))
                row.add(cursor.getString(cursor.getColumnIndex("trntime")))
                row.add(cursor.getString(cursor.getColumnIndex("s1Findoc")))
                returnArray.add(row)
                cursor.moveToNext()
            }
            cursor.close()
        }
        return returnArray
    }

    /**
     * Reads pbal from the matching trdbranch row as text, with no ifnull, unlike the balance
     * getters above. "0.00" is returned only when no row matches.
     */
    fun getBranchPbal(trdr: String?, trdbranch: String?): String {
        var money = "0.00"
        val cursor = db.rawQuery(
            "select cast(pbal as VARCHAR) as pbal from trdbranch where trdr=? and trdbranch=?",
            arrayOf(trdr, trdbranch)
        )
        if (cursor != null) {
            cursor.moveToFirst()
            if (cursor.count > 0) {
                money = cursor.getString(0)
            }
            cursor.close()
        }
        return money
    }

    /**
     * Works like getBranchPbal, but reads the trdr row.
     */
    fun getCustomerPbal(trdr: String?): String {
        var money = "0.00"
        val cursor = db.rawQuery("select cast(pbal as VARCHAR) as pbal from trdr where trdr=?", arrayOf(trdr))
        if (cursor != null) {
            cursor.moveToFirst()
            if (cursor.count > 0) {
                money = cursor.getString(0)
            }
            cursor.close()
        }
        return money
    }

    /**
     * Loads every mtrlines row of one findoc in id order, joined to mtrl on both mtrl and mtrlot.
     * When no mtrl row matches, the mtrl-side columns such as code, mtrlName and mtrlotCode are
     * NULL, and getString returns them as null.
     */
    fun getMtrlines(findoc: Int): ArrayList<MtrlinesSales> {
        val list = ArrayList<MtrlinesSales>()
        val sql = "select mtrlines, mtrlines.mtrl as mtrl, QTY, QTY2, value, value2, discount, discount2, discount3, netDiscount, netlineval, lineval, mtrl.code as code, comments, date, mtrlines.mtrlot as mtrlot, ifnull(mtrlines.spcs, 0) as spcs, mtrlines.vat as vat, mtrlines.mtrunit as mtrunit, mtrl.name as mtrlName, mtrlines.whouse as whouse, mtrlines.ccccbsmashrule as ccccbsmashrule, mtrl.mtrlotCode as mtrlotCode, prcruleData, mtrtype, offerCode, compStockQty, findocs, mtrliness from mtrlines left join mtrl on mtrlines.mtrl == mtrl.mtrl and mtrlines.mtrlot == mtrl.mtrlot where findoc = ? order by mtrlines.mtrlines"
        db.rawQuery(sql, arrayOf(findoc.toString())).use { cursor ->
            if (cursor != null) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val mtrlinesSales = MtrlinesSales()
                    mtrlinesSales.setMtrlines(cursor.getInt(cursor.getColumnIndex("mtrlines")))
                    mtrlinesSales.setMtrl(cursor.getInt(cursor.getColumnIndex("mtrl")))
                    mtrlinesSales.setMtrlot(cursor.getInt(cursor.getColumnIndex("mtrlot")))
                    mtrlinesSales.setQty(cursor.getDouble(cursor.getColumnIndex("QTY")))
                    mtrlinesSales.setValue(cursor.getDouble(cursor.getColumnIndex("value")))
                    mtrlinesSales.setDiscount(cursor.getDouble(cursor.getColumnIndex("discount")))
                    mtrlinesSales.setComments(cursor.getString(cursor.getColumnIndex("comments")))
                    mtrlinesSales.setDiscount2(cursor.getDouble(cursor.getColumnIndex("discount2")))
                    mtrlinesSales.setNetDiscount(cursor.getDouble(cursor.getColumnIndex("netDiscount")))
                    mtrlinesSales.setQty2(cursor.getDouble(cursor.getColumnIndex("QTY2")))
                    mtrlinesSales.setValue2(cursor.getDouble(cursor.getColumnIndex("value2")))
                    mtrlinesSales.setLineval(cursor.getDouble(cursor.getColumnIndex("lineval")))
                    mtrlinesSales.setDiscount3(cursor.getDouble(cursor.getColumnIndex("discount3")))
                    mtrlinesSales.setDelivdate(cursor.getString(cursor.getColumnIndex("date")))
                    mtrlinesSales.setSpcs(cursor.getInt(cursor.getColumnIndex("spcs")))
                    mtrlinesSales.setNetlineval(cursor.getDouble(cursor.getColumnIndex("netlineval")))
                    mtrlinesSales.setVat(cursor.getInt(cursor.getColumnIndex("vat")))
                    mtrlinesSales.setCode(cursor.getString(cursor.getColumnIndex("code")))
                    mtrlinesSales.setMtrunit(cursor.getString(cursor.getColumnIndex("mtrunit")))
                    mtrlinesSales.setMtrlName(cursor.getString(cursor.getColumnIndex("mtrlName")))
                    mtrlinesSales.setWhouse(cursor.getInt(cursor.getColumnIndex("whouse")))

                    mtrlinesSales.setCcccbsmashrule(cursor.getInt(cursor.getColumnIndex("ccccbsmashrule")))
                    mtrlinesSales.setMtrlotCode(cursor.getString(cursor.getColumnIndex("mtrlotCode")))
                    mtrlinesSales.setPrcruleData(cursor.getString(cursor.getColumnIndex("prcruleData")))
                    mtrlinesSales.setMtrtype(cursor.getInt(cursor.getColumnIndex("mtrtype")))
                    mtrlinesSales.setOfferCode(cursor.getInt(cursor.getColumnIndex("offerCode")))

                    mtrlinesSales.setCompStockQty(cursor.getDouble(cursor.getColumnIndex("compStockQty")))
                    mtrlinesSales.setFindocs(cursor.getInt(cursor.getColumnIndex("findocs")))
                    mtrlinesSales.setMtrliness(cursor.getInt(cursor.getColumnIndex("mtrliness")))

                    list.add(mtrlinesSales)
                    cursor.moveToNext()
                }
                cursor.close()
            }
        }
        return list
    }

    /**
     * Recomputes tbal from unsent findoc rows with a findoc id above 0. Type 1 adds sumamnt ×
     * tprms unless its payment is in PaymentsParser's codes; every other type subtracts its
     * trdflines total. Scope 0 works on trdr; any other scope works on trdbranch, matched by both
     * trdr and trdbranch.
     */
    fun updateTbal(scope: Int, trdr: Int, trdbranch: Int, withLbal: Boolean, tbalOnly: Boolean) {
        val codes = PaymentsParser().getAllCodes()
        val sqlTbal1 = "ifnull((select sum(ifnull(((case when a.type = 1 then (sumamnt * b.tprms*(case when a.payment in (" + codes +
                ") then 0 else 1 end))  else - (select sum(trdflines.lineval) from trdflines where trdflines.findoc = a.findoc group by trdflines.findoc) end)), 0)) as sumamnt  from findoc a left join orderseries b on a.series = b.series where sended = 0 and a.trdr = trdr.trdr and a.findoc > 0 group by a.trdr), 0) "
        val sqlTbal2 = "ifnull((select sum(ifnull(((case when a.type = 1  then (sumamnt * b.tprms * (case when a.payment in (" + codes +
                ") then 0 else 1 end))  else - (select sum(trdflines.lineval) from trdflines where trdflines.findoc = a.findoc group by trdflines.findoc) end)), 0)) as sumamnt  from findoc a left join orderseries b on a.series = b.series where sended = 0 and a.trdr = trdbranch.trdr and a.findoc > 0 and a.trdbranch = trdbranch.trdbranch group by a.trdr, a.trdbranch), 0)"
        // With withLbal, the statement has no where clause and rewrites every row of the table, so
        // the trdr and trdbranch arguments are not used. Unless tbalOnly, lbal is shifted by the
        // change in tbal; SQLite evaluates every SET expression against the old row, so tbal there
        // is the old value. For example, lbal 1000, old tbal 50 and new tbal 80 give lbal 970 and
        // tbal 80, keeping lbal + tbal at 1050. Without withLbal, only the one given row gets its
        // tbal updated.
        val sql = if (scope == 0) {
            if (withLbal) (if (!tbalOnly) "update trdr set  lbal = lbal - ($sqlTbal1 - tbal), " else "update trdr set ") + " tbal = " + sqlTbal1
            else "update trdr set tbal = $sqlTbal1 where trdr.trdr = $trdr"
        } else {
            if (withLbal) (if (!tbalOnly) "update trdbranch set  lbal = lbal - ($sqlTbal2 - tbal), " else "update trdbranch set ") + " tbal = " + sqlTbal2
            else "update trdbranch set tbal = $sqlTbal2 where trdbranch.trdr = $trdr and trdbranch.trdbranch = $trdbranch"
        }
        db.execSQL(sql)
    }

    /**
     * Works out the rule price and discounts for one mtrl, trdr and trdbranch and writes them onto
     * mtrl. It may first replace pricer with a price zone value. Then, when saveLog is true and
     * skipRules is false, it walks the trdr's prcrule groups and matches each rule's prcrdata rows
     * against dimension values read from trdr, mtrl and trdbranch. Without rules, price and
     * discounts 2 and 3 stay 0, and discount 1 falls back to sodiscount unless skipSodiscount is
     * set.
     */
    fun applyPriceRules(
        mtrl: Mtrl,
        trdr: Trdr,
        trdbranch: Int,
        qty: Float,
        saveLog: Boolean,
        trdrPayment: Int,
        skipRules: Boolean,
        skipSodiscount: Boolean
    ) {
        var price = 0.0
        var disc1 = 0.0
        var disc2 = 0.0
        var disc3 = 0.0
        var hasRules = false
        // getPriceZone() is pasted into the SQL as an expression, so it may be a number or a
        // column of mtrl. Where it evaluates above 0 it replaces pricer on the Mtrl object;
        // otherwise the stored pricer is copied back. A zone of "0" or an empty zone skips this
        // step.
        if (!TextUtils.isEmpty(trdr.getPriceZone()) && "0" != trdr.getPriceZone()) {
            val sqlu = "select (case when " + trdr.getPriceZone() + " > 0 then " + trdr.getPriceZone() +
                    " else pricer end) as pricer from mtrl where mtrl = " + mtrl.getMtrl() + " and mtrlot = " + mtrl.getMtrlot()
            db.rawQuery(sqlu, null).use { cursor ->
                if (cursor != null) {
                    cursor.moveToFirst()
                    while (!cursor.isAfterLast) {
                        mtrl.setPricer(cursor.getDouble(cursor.getColumnIndex("pricer")))
                        cursor.moveToNext()
                    }
                    cursor.close()
                }
            }
        }
        // Matched rules as "prcrule|prcrdata|prcrdatalns~"
        val mPrcruleData = StringBuilder()

        if (saveLog && !skipRules) {
            var prcruleArr: MutableList<String?> = ArrayList()
            // 0 price, 1 discount1, 3 discount2, 4 discount3, 5 priceConfigPrc, 6 priceConfig
            val prcruleVal = arrayOfNulls<String>(7)
            var matched = false
            // getPrcrules() is read as a list of groups, each a list of rule ids cast to String.
            // Within a group, rules are tried in order, the first match ends the group, and the
            // last three entries are never tried as rule ids. The groups are then folded one after
            // another into price and discounts.
            for (k2 in 0 until trdr.getPrcrules().size) {
                var j2 = 0
                while (j2 < (trdr.getPrcrules()[k2] as List<*>).size - 3) {
                    prcruleArr.clear()
                    val args = arrayOf((trdr.getPrcrules()[k2] as List<*>)[j2] as String)
                    val prcruleDim = ArrayList<String?>()
                    // prcruleDim gets 8 entries: the dim1 to dim3 expressions, the fld01 to fld03
                    // names of the mtrlines field each value feeds, then scalefld and iscascade.
                    db.rawQuery("select * from prcrule where prcrule = ?", args).use { cursor ->
                        if (cursor != null) {
                            cursor.moveToFirst()
                            while (!cursor.isAfterLast) {
                                prcruleDim.add(cursor.getString(cursor.getColumnIndex("dim1")))
                                prcruleDim.add(cursor.getString(cursor.getColumnIndex("dim2")))
                                prcruleDim.add(cursor.getString(cursor.getColumnIndex("dim3")))
                                prcruleDim.add(cursor.getString(cursor.getColumnIndex("fld01")))
                                prcruleDim.add(cursor.getString(cursor.getColumnIndex("fld02")))
                                prcruleDim.add(cursor.getString(cursor.getColumnIndex("fld03")))
                                prcruleDim.add(cursor.getString(cursor.getColumnIndex("scalefld")))
                                prcruleDim.add(cursor.getString(cursor.getColumnIndex("iscascade")))
                                cursor.moveToNext()
                            }
                            cursor.close()
                        }
                    }

                    // An unknown rule id ends this group's search with no match.
                    if (prcruleDim.isEmpty()) {
                        prcruleArr = prcruleDim
                        break
                    }

                    val custId = trdr.getTrdr()

                    // When a prcrdatalns row shares the rule and all three dims, each fld becomes
                    // a.fld + b.fld + 1; otherwise the prcrdata value is used as is. For a.fld01
                    // 10 and b.fld01 4 that gives 15; without a b row it gives 10.
                    var sqlPrice = "select ifnull((a.fld01 + b.fld01 + 1), a.fld01) as fld01, ifnull((a.fld02 + b.fld02 + 1), a.fld02) as fld02, ifnull((a.fld03 + b.fld03 + 1), a.fld03) as fld03, ifnull(b.scaleqty, 0) as scaleqty, b.prcrdatalns as prcrdatalns, a.prcrdata as prcrdata from ((prcrdata a left outer join prcrdatalns b on a.prcrule = b.prcrule and a.dim1 = b.dim1 and a.dim2 = b.dim2 and a.dim3 = b.dim3)) where a.prcrule = " +
                            ((trdr.getPrcrules()[k2] as List<*>)[j2] as String)
                    val fromTables = " trdr, mtrl left join trdbranch on trdbranch.trdbranch = $trdbranch"

                    // Each non-empty dim is evaluated as a subquery over trdr, mtrl and trdbranch
                    // for this mtrl, mtrlot and trdr, and prcrdata must hold that same value. An
                    // empty dim adds no condition, so it matches any prcrdata row.
                    if (prcruleDim[0] != null && !prcruleDim[0].equals("", ignoreCase = true)) {
                        sqlPrice = sqlPrice + " and a.dim1 = (select " + prcruleDim[0] + " from" + fromTables + " where mtrl.mtrl = " + mtrl.getMtrl() + " and ifnull(mtrl.mtrlot, -1) = " + mtrl.getMtrlot() + " and trdr.trdr = " + custId + " limit 1)"
                    }
                    if (prcruleDim[1] != null && !prcruleDim[1].equals("", ignoreCase = true)) {
                        sqlPrice = sqlPrice + " and a.dim2 = (select " + prcruleDim[1] + " from" + fromTables + " where mtrl.mtrl = " + mtrl.getMtrl() + " and ifnull(mtrl.mtrlot, -1) = " + mtrl.getMtrlot() + " and trdr.trdr = " + custId + " limit 1)"
                    }
                    if (prcruleDim[2] != null && !prcruleDim[2].equals("", ignoreCase = true)) {
                        sqlPrice = sqlPrice + " and a.dim3 = (select " + prcruleDim[2] + " from" + fromTables + " where mtrl.mtrl = " + mtrl.getMtrl() + " and ifnull(mtrl.mtrlot, -1) = " + mtrl.getMtrlot() + " and trdr.trdr = " + custId + " limit 1)"
                    }

                    // #trdrPayment may appear inside the dim expressions; it is replaced with the
                    // payment passed in.
                    sqlPrice = sqlPrice.replace("#trdrPayment", trdrPayment.toString())
                    // Each row: fld01, fld02, fld03, scaleqty, prcrdata, prcrdatalns
                    val values = ArrayList<List<String?>>()
                    db.rawQuery(sqlPrice, null).use { cursor2 ->
                        if (cursor2 != null) {
                            cursor2.moveToFirst()
                            while (!cursor2.isAfterLast) {
                                val mList = ArrayList<String?>()
                                mList.add(cursor2.getString(cursor2.getColumnIndex("fld01")))
                                mList.add(cursor2.getString(cursor2.getColumnIndex("fld02")))
                                mList.add(cursor2.getString(cursor2.getColumnIndex("fld03")))
                                mList.add(cursor2.getString(cursor2.getColumnIndex("scaleqty")))
                                mList.add(cursor2.getString(cursor2.getColumnIndex("prcrdata")))
                                mList.add(cursor2.getString(cursor2.getColumnIndex("prcrdatalns")))
                                values.add(mList)
                                cursor2.moveToNext()
                            }
                            cursor2.close()
                        }
                    }

                    if (values.size != 0) {
                        // A scalefld other than "0" means the rule has quantity bands, one row per
                        // band with its lower bound in scaleqty. A scalefld of "0" means only the
                        // first row is applied.
                        if (!prcruleDim[6].equals("0", ignoreCase = true)) {
                            // Scale rule: pick the row whose scaleqty range contains the scale value
                            val fldValues = floatArrayOf(0f, 0f, 0f)
                            val scaleValue: Double
                            // scalefld picks what the band is measured on. 1 uses the quantity, 2
                            // uses quantity × pricer and 3 uses pricer. 4 uses the quantity
                            // converted by ratio: multiplied when mtrmd is 0 and divided
                            // otherwise, with a ratio of 0 or less taken as 1. Any other value
                            // measures 0.
                            if (prcruleDim[6]!!.toInt() == 1) {
                                scaleValue = qty.toDouble()
                            } else if (prcruleDim[6]!!.toInt() == 2) {
                                scaleValue = qty * mtrl.getPricer()
                            } else if (prcruleDim[6]!!.toInt() == 3) {
                                scaleValue = mtrl.getPricer()
                            } else if (prcruleDim[6]!!.toInt() == 4) {
                                var ratio = mtrl.getRatio().toFloat()
                                if (mtrl.getRatio() <= 0.0) {
                                    ratio = 1f
                                }
                                val settingsManager = SettingsManager()
                                settingsManager.getDecimal()
                                val mtrmd = settingsManager.getMtrmd()
                                val qtyValue = qty.toDouble()
                                scaleValue = if (mtrmd == 0) qtyValue * ratio else qtyValue / ratio
                            } else {
                                scaleValue = 0.0
                            }

                            // Picks band k where scaleqty[k] ≤ value < scaleqty[k+1], or the last
                            // band once the value reaches its bound; this reads the rows as
                            // ascending in cursor order. With bounds 0, 10 and 50, a value of 12
                            // takes the 10 band, 60 takes the 50 band, and -1 takes none, leaving
                            // matched false.
                            var k = 0
                            while (true) {
                                if (k < values.size) {
                                    if (!((k == values.size - 1 && values[k][3]!!.replace(",", ".").toFloat() <= scaleValue) ||
                                                (values[k][3]!!.replace(",", ".").toFloat() <= scaleValue &&
                                                        scaleValue < values[k + 1][3]!!.replace(",", ".").toFloat()))
                                    ) {
                                        k++
                                        continue
                                    }
                                    // Within the chosen band, only values above 0 are kept. A fld
                                    // of 0 or less leaves that slot at 0, so it applies nothing.
                                    if (values[k][0] != null && values[k][0]!!.replace(",", ".").toFloat() > 0f) {
                                        fldValues[0] = values[k][0]!!.replace(",", ".").toFloat()
                                    }
                                    if (values[k][1] != null && values[k][1]!!.replace(",", ".").toFloat() > 0f) {
                                        fldValues[1] = values[k][1]!!.replace(",", ".").toFloat()
                                    }
                                    if (values[k][2] != null && values[k][2]!!.replace(",", ".").toFloat() > 0f) {
                                        fldValues[2] = values[k][2]!!.replace(",", ".").toFloat()
                                    }

                                    // Logs rule|prcrdata|prcrdatalns~ for the band used; the
                                    // non-scale branch below logs 0 in place of prcrdatalns.
                                    mPrcruleData.append((trdr.getPrcrules()[k2] as List<*>)[j2] as String)
                                    mPrcruleData.append("|")
                                    mPrcruleData.append(values[k][4])
                                    mPrcruleData.append("|")
                                    mPrcruleData.append(values[k][5])
                                    mPrcruleData.append("~")
                                    matched = true
                                } else {
                                    matched = false
                                }

                                // Routes each kept fld value to its prcruleVal slot by the
                                // mtrlines field named in fld01 to fld03, compared
                                // case-insensitively. An unknown name is ignored.
                                var l = 0
                                while (l < 3) {
                                    if (fldValues[l] > 0f) {
                                        if (!TextUtils.isEmpty(prcruleDim[l + 3])) {
                                            if (prcruleDim[l + 3].equals("mtrlines.price", ignoreCase = true)) {
                                                prcruleVal[0] = fldValues[l].toString()
                                            } else if (prcruleDim[l + 3].equals("mtrlines.discount1", ignoreCase = true)) {
                                                prcruleVal[1] = fldValues[l].toString()
                                            } else if (prcruleDim[l + 3].equals("mtrlines.discount2", ignoreCase = true)) {
                                                prcruleVal[3] = fldValues[l].toString()
                                            } else if (prcruleDim[l + 3].equals("mtrlines.discount3", ignoreCase = true)) {
                                                prcruleVal[4] = fldValues[l].toString()
                                            } else if (prcruleDim[l + 3].equals("mtrlines.priceConfigPrc", ignoreCase = true)) {
                                                prcruleVal[5] = fldValues[l].toString()
                                            } else if (prcruleDim[l + 3].equals("mtrlines.priceConfig", ignoreCase = true)) {
                                                prcruleVal[6] = fldValues[l].toString()
                                            }
                                        }
                                    }
                                    l++
                                }
                                break
                            }
                        } else {
                            // Without bands, only the first row counts. A value is taken when it
                            // is above 0 or below -1, so -0.5 is ignored but -5 is used. Only the
                            // price slot has its comma turned into a dot.
                            if (values[0][0] != null && (values[0][0]!!.toFloat() > 0f || values[0][0]!!.toFloat() < -1f)) {
                                if (prcruleDim[3].equals("mtrlines.price", ignoreCase = true)) {
                                    prcruleVal[0] = values[0][0]!!.replace(",", ".")
                                } else if (prcruleDim[3].equals("mtrlines.discount1", ignoreCase = true)) {
                                    prcruleVal[1] = values[0][0]
                                } else if (prcruleDim[3].equals("mtrlines.discount2", ignoreCase = true)) {
                                    prcruleVal[3] = values[0][0]
                                } else if (prcruleDim[3].equals("mtrlines.discount3", ignoreCase = true)) {
                                    prcruleVal[4] = values[0][0]
                                } else if (prcruleDim[3].equals("mtrlines.priceConfigPrc", ignoreCase = true)) {
                                    prcruleVal[5] = values[0][0]
                                } else if (prcruleDim[3].equals("mtrlines.priceConfig", ignoreCase = true)) {
                                    prcruleVal[6] = values[0][0]
                                }
                            }
                            if (values[0][1] != null && (values[0][1]!!.toFloat() > 0f || values[0][1]!!.toFloat() < -1f)) {
                                if (prcruleDim[4].equals("mtrlines.price", ignoreCase = true)) {
                                    prcruleVal[0] = values[0][1]!!.replace(",", ".")
                                } else if (prcruleDim[4].equals("mtrlines.discount1", ignoreCase = true)) {
                                    prcruleVal[1] = values[0][1]
                                } else if (prcruleDim[4].equals("mtrlines.discount2", ignoreCase = true)) {
                                    prcruleVal[3] = values[0][1]
                                } else if (prcruleDim[4].equals("mtrlines.discount3", ignoreCase = true)) {
                                    prcruleVal[4] = values[0][1]
                                } else if (prcruleDim[4].equals("mtrlines.priceConfigPrc", ignoreCase = true)) {
                                    prcruleVal[5] = values[0][1]
                                } else if (prcruleDim[4].equals("mtrlines.priceConfig", ignoreCase = true)) {
                                    prcruleVal[6] = values[0][1]
                                }
                            }
                            if (values[0][2] != null && (values[0][2]!!.toFloat() > 0f || values[0][2]!!.toFloat() < -1f)) {
                                if (prcruleDim[5].equals("mtrlines.price", ignoreCase = true)) {
                                    prcruleVal[0] = values[0][2]!!.replace(",", ".")
                                } else if (prcruleDim[5].equals("mtrlines.discount1", ignoreCase = true)) {
                                    prcruleVal[1] = values[0][2]
                                } else if (prcruleDim[5].equals("mtrlines.discount2", ignoreCase = true)) {
                                    prcruleVal[3] = values[0][2]
                                } else if (prcruleDim[5].equals("mtrlines.discount3", ignoreCase = true)) {
                                    prcruleVal[4] = values[0][2]
                                } else if (prcruleDim[5].equals("mtrlines.priceConfigPrc", ignoreCase = true)) {
                                    prcruleVal[5] = values[0][2]
                                } else if (prcruleDim[5].equals("mtrlines.priceConfig", ignoreCase = true)) {
                                    prcruleVal[6] = values[0][2]
                                }
                            }
                            mPrcruleData.append((trdr.getPrcrules()[k2] as List<*>)[j2] as String)
                            mPrcruleData.append("|")
                            mPrcruleData.append(values[0][4])
                            mPrcruleData.append("|0~")
                            // matched is set whenever a prcrdata row was found, even if no value
                            // passed the tests above, so that row still ends the group's search.
                            matched = true
                        }
                        // Setting j2 to the group size makes the j2++ below end the while loop, so
                        // the first matching rule in a group wins.
                        if (matched) {
                            j2 = (trdr.getPrcrules()[k2] as List<*>).size
                        }
                    }
                    // prcruleArr keeps the dims of the last rule tried; its iscascade flag decides
                    // below how this group's discounts combine.
                    j2++
                    prcruleArr = prcruleDim
                }
                // A group that sets a price overrides any price from earlier groups.
                if (prcruleVal[0] != null) {
                    price = prcruleVal[0]!!.toDouble()
                }
                // priceConfigPrc raises the base by a percentage and priceConfig subtracts an
                // amount. The base is the rule price if it is above 0, otherwise pricer. With a
                // base of 20, a priceConfigPrc of 10 gives 22, and a priceConfig of 3 then gives
                // 19.
                if (prcruleVal[5] != null) {
                    var base = price
                    if (!(base > 0.0)) {
                        base = mtrl.getPricer()
                    }
                    price = prcruleVal[5]!!.toDouble() * base / 100.0 + base
                }
                if (prcruleVal[6] != null) {
                    var base = price
                    if (!(base > 0.0)) {
                        base = mtrl.getPricer()
                    }
                    price = base - prcruleVal[6]!!.toDouble()
                }
                // With iscascade "1", the new discount is compounded with what earlier groups
                // gave, as d + x − d·x/100, so 10 then 5 gives 14.5. Any other flag adds them,
                // giving 15. The values pass through Float, so small rounding differences can
                // appear.
                if (prcruleVal[1] != null) {
                    if (prcruleArr[7] == "1") {
                        disc1 = disc1 + prcruleVal[1]!!.toFloat() - disc1 * (prcruleVal[1]!!.toFloat() / 100f)
                    } else {
                        disc1 += prcruleVal[1]!!.toFloat().toDouble()
                    }
                }
                if (prcruleVal[3] != null) {
                    if (prcruleArr[7] == "1") {
                        disc2 = disc2 + prcruleVal[3]!!.toFloat() - disc2 * (prcruleVal[3]!!.toFloat() / 100f)
                    } else {
                        disc2 += prcruleVal[3]!!.toFloat().toDouble()
                    }
                }
                if (prcruleVal[4] != null) {
                    if (prcruleArr[7] == "1") {
                        disc3 = disc3 + prcruleVal[4]!!.toFloat() - disc3 * (prcruleVal[4]!!.toFloat() / 100f)
                    } else {
                        disc3 += prcruleVal[4]!!.toFloat().toDouble()
                    }
                }
                // The slots are cleared after each group so that one group's values do not carry
                // into the next; slot 2 is never written.
                prcruleVal[0] = null
                prcruleVal[1] = null
                prcruleVal[3] = null
                prcruleVal[4] = null
                prcruleVal[5] = null
                prcruleVal[6] = null
                hasRules = hasRules || matched
            }
        }
        // Falls back to the item's sodiscount only when the rules left discount 1 at exactly 0.
        // calculateMtrlPrice always allows this fallback.
        if (disc1 == 0.0 && !skipSodiscount) {
            disc1 = mtrl.getSodiscount()
        }
        mtrl.setPrcPrice(price)
        mtrl.setPrcDiscount1(disc1)
        mtrl.setPrcDiscount2(disc2)
        mtrl.setPrcDiscount3(disc3)
        mtrl.setHasPrcruleMatch(hasRules)
        mtrl.setPrcruleData(mPrcruleData.toString())
        // Marks the item as checked even when the rules were skipped.
        mtrl.setHasCheckedPrcrules(true)
    }

    /**
     * Returns the document's pbalance as text. Unless the payment is one of PaymentsParser's
     * codes, it adds sumamnt × tprms of the series, so pbalance 200, sumamnt 50 and tprms 1 give
     * 250. Without an orderSeries row, tprms is NULL and so is the sum. "0.00" is returned only
     * when the findoc does not exist.
     */
    fun getFindocBalance(findocId: String?): String {
        val codes = PaymentsParser().getAllCodes()
        var balance = "0.00"
        val sql = "select case when findoc.payment in (" + codes +
                ") then cast(pbalance as VARCHAR) else cast((pbalance + (findoc.sumamnt * orderSeries.tprms)) as VARCHAR) end as balance from findoc left join orderSeries on findoc.series = orderSeries.series where findoc = ? "
        val cursor = db.rawQuery(sql, arrayOf(findocId))
        if (cursor != null) {
            cursor.moveToFirst()
            if (cursor.count > 0) {
                balance = cursor.getString(0)
            }
            cursor.close()
        }
        return balance
    }

    /**
     * Applies the same rule to pbalancebranch; a findoc with trdbranch below 1 yields 0.
     */
    fun getFindocBranchBalance(findocId: String?): String {
        val codes = PaymentsParser().getAllCodes()
        var balance = "0.00"
        val sql = "select case when findoc.trdbranch < 1 then 0 when findoc.payment in (" + codes +
                ") then cast(pbalancebranch as VARCHAR) else cast((pbalancebranch + (findoc.sumamnt * orderSeries.tprms)) as VARCHAR) end as balancebranch from findoc left join orderSeries on findoc.series = orderSeries.series where findoc = ? "
        val cursor = db.rawQuery(sql, arrayOf(findocId))
        if (cursor != null) {
            cursor.moveToFirst()
            if (cursor.count > 0) {
                balance = cursor.getString(0)
            }
            cursor.close()
        }
        return balance
    }

    /**
     * Returns true when any unsent soaction for this trdr, trdbranch and series, with a fromDate
     * on today's date, has actstatus "3". Date('now') is SQLite's UTC date, while saveSoaction
     * writes fromDate from the device clock.
     */
    fun isSoactionActiveToday(trdr: String?, trdbranch: String, series: String?): Boolean {
        val branch = if (trdbranch == "") "0" else trdbranch
        val sql = "select actstatus from soaction where trdr = ? and trdbranch = ? and sended = 0 and series = ? and Date(fromDate) = Date('now')"
        val cursor = db.rawQuery(sql, arrayOf(trdr, branch, series))
        if (cursor != null) {
            cursor.moveToFirst()
            var hasActive = false
            while (!cursor.isAfterLast) {
                if (cursor.getString(0) == "3") {
                    hasActive = true
                }
                cursor.moveToNext()
            }
            cursor.close()
            return hasActive
        }
        return false
    }

    /**
     * Returns the earliest date, or the latest when max is set, as yyyymmdd for one of three
     * kinds. Kind 2000 reads type 1 findoc rows with authSession below 1, using deldate when the
     * orderBy setting is "true" and date otherwise. Kind 2001 reads receiptsListDBView, optionally
     * limited to trdTypes. Kind 2002 reads closed soaction rows with authSession below 1. A trdr
     * or trdbranch of 0 or less is not filtered, and any other kind, or no matching rows, returns
     * null.
     */
    fun getMinMaxDate(kind: Int, trdTypes: String?, trdr: Int, trdbranch: Int, max: Boolean): String? {
        val deldate: Boolean = SettingsManager().getOrderBy() == "true"
        val minPrefix = if (max) "MAX" else "MIN"
        val sql: String
        if (kind == 2000) {
            val trdrWhere = if (trdr > 0) " and trdr.trdr = $trdr" else ""
            val trdbranchWhere = if (trdbranch > 0) " and trdbranch.trdbranch = $trdbranch" else ""
            val selectParams = if (deldate) "findoc.deldate" else "findoc.date"
            // %1s prints the MIN or MAX name, and %2$s repeats the column three times to rebuild
            // dd/mm/yyyy into sortable yyyymmdd.
            sql = String.format(
                Locale.ROOT,
                "SELECT %1s(substr(%2\$s, 7, 4) || substr(%2\$s, 4, 2) || substr(%2\$s, 1, 2)) FROM findoc LEFT JOIN trdr ON findoc.trdr = trdr.trdr LEFT JOIN trdbranch ON findoc.trdbranch = trdbranch.trdbranch LEFT JOIN orderseries ON findoc.series = orderseries.series WHERE findoc.type = 1 AND findoc.authSession < 1 %3\$s %4\$s",
                minPrefix, selectParams, trdrWhere, trdbranchWhere
            )
        } else if (kind == 2001) {
            val trdrWhere = if (trdr > 0) " and trdr = $trdr" else ""
            val trdbranchWhere = if (trdbranch > 0) " and trdbranch = $trdbranch" else ""
            val trdTypesSql = if (trdTypes != null && trdTypes.isNotEmpty()) " and trdtype in ($trdTypes)" else ""
            sql = "SELECT " + minPrefix + "(substr(date, 7, 4) || substr(date, 4, 2) || substr(date, 1, 2)) FROM receiptsListDBView WHERE 1=1 " +
                    trdrWhere + " " + trdbranchWhere + " " + trdTypesSql
        } else if (kind == 2002) {
            val trdrWhere = if (trdr > 0) " and soaction.trdr = $trdr" else ""
            val trdbranchWhere = if (trdbranch > 0) " and soaction.trdbranch = $trdbranch" else ""
            sql = "select " + minPrefix + "(fromDate) from soaction where authSession < 1 and finalDate <> '0'" + trdrWhere + trdbranchWhere
        } else {
            return null
        }
        var ret: String? = null
        db.rawQuery(sql, null).use { cursor ->
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    ret = cursor.getString(0)
                    // Only the soaction path yields text with dashes, yyyy-mm-dd hh:mm:ss; its
                    // first ten characters without the dashes give yyyymmdd.
                    if (ret != null && ret!!.contains("-")) {
                        ret = ret!!.substring(0, 10).replace("-", "")
                    }
                }
                cursor.close()
            }
        }
        return ret
    }

    /**
     * Synchronised on this object, so concurrent closes decrement one at a time. The helper is
     * closed only when the count reaches exactly zero while db is open. db is lateinit, so closing
     * before it is assigned throws.
     */
    @Synchronized
    override fun close() {
        if (openCounter.decrementAndGet() == 0 && db.isOpen) {
            helper.close()
        }
    }

    /**
     * Returns the ids of unsent type 3 findoc rows tied to one soaction. A failure is logged, and
     * whatever was read so far, possibly nothing, is returned.
     */
    fun getUnsentFindocsOfSoaction(soaction: Int): ArrayList<Int> {
        val mList = ArrayList<Int>()
        try {
            db.rawQuery(
                "SELECT findoc FROM findoc WHERE type = ? AND soaction = ? AND sended = ?",
                arrayOf(3.toString(), soaction.toString(), "0")
            ).use { cursor ->
                cursor?.run {
                    moveToFirst()
                    while (!isAfterLast) {
                        mList.add(getInt(getColumnIndex("findoc")))
                        moveToNext()
                    }
                }
            }
        } catch (ex: Exception) {
            Log.e("GET_FINDOCS_BY_TYPE_AND_SOACTION_AND_SENDED", "Failed to fetch findocs from db. Error: ${ex.message}")
        }
        return mList
    }

    /**
     * First rewrites mtrlines.vat for every line of the document, then returns one row per VAT
     * percentage: the rounded VAT amount, the percentage text, the rounded net amount and the vat
     * id.
     */
    fun getVatAnalysis(findocId: String?): ArrayList<ArrayList<Any?>> {
        val list = ArrayList<ArrayList<Any?>>()
        // vatsts comes from the trdbranch when the findoc has one (trdbranch 1 or more) and that
        // branch's vatsts is not negative; otherwise it comes from trdr. vatsts 1 keeps the item's
        // vat, 2 picks the vat whose percnt equals the item vat's vats1, and anything else picks
        // the vat with a percnt of 0. When nothing is found, 0 is stored.
        val cursor = db.rawQuery(
            "update mtrlines set vat = ifnull((select (case (case when findoc.trdbranch < 1 then trdr.vatsts else (case when trdbranch.vatsts < 0 then trdr.vatsts else trdbranch.vatsts end) end) when 1 then mtrl.vat when 2 then (select b.vat from vat a left join vat b on b.percnt = a. vats1 where a.vat = mtrl.vat) else (select vat from vat where cast(percnt as INTEGER) = 0) end) as bbb from findoc left join trdr on trdr.trdr = findoc.trdr left join trdbranch on trdbranch.trdbranch = findoc.trdbranch left join mtrl on mtrl.mtrl = mtrlines.mtrl and mtrl.mtrlot = mtrlines.mtrlot where findoc.findoc = mtrlines.findoc), 0)where mtrlines.findoc = ?",
            arrayOf(findocId)
        )
        if (cursor != null) {
            cursor.moveToFirst()
            cursor.close()
        }
        // Each line's net is QTY × mtrl.expval + netlineval, and expanal rows add their expval
        // under their expn's vat. Lines of 100 and 50 at 10% with expval 0 give one row with net
        // 150 and VAT 15. Rows are grouped on the percentage, so the vat id in a row comes from
        // one of the lines in that group.
        val cursor1 = db.rawQuery(
            "select sum(a.netlineval) as ekpiptomenoPoso, ifnull(sum(a.netlineval * a.percnt / 100), 0) as fpa, ifnull(a.percnt, 0) as pososto, ifnull(a.vat, 0) as vat from ( select ((mtrlines.QTY * mtrl.expval) + netlineval) as netlineval, vat.percnt as percnt, vat.vat as vat from mtrlines left join mtrl on mtrlines.mtrl = mtrl.mtrl and mtrlines.mtrlot = mtrl.mtrlot left join vat on mtrlines.vat = vat.vat left join findoc on mtrlines.findoc = findoc.findoc where findoc.findoc = ?  UNION ALL select expval as netlineval, vat.percnt as percnt, vat.vat as vat from expanal left join expn on expanal.expn = expn.expn left join vat on expn.vat = vat.vat where expanal.findoc = ? ) as a group by pososto order by pososto",
            arrayOf(findocId, findocId)
        )
        val formatter = MyFormatter()
        if (cursor1 != null) {
            cursor1.moveToFirst()
            while (!cursor1.isAfterLast) {
                val row = ArrayList<Any?>()
                row.add(formatter.round(cursor1.getDouble(cursor1.getColumnIndex("fpa")), "value", 0))
                row.add(cursor1.getString(cursor1.getColumnIndex("pososto")))
                row.add(formatter.round(cursor1.getDouble(cursor1.getColumnIndex("ekpiptomenoPoso")), "value", 0))
                row.add(cursor1.getInt(cursor1.getColumnIndex("vat")).toString())
                list.add(row)
                cursor1.moveToNext()
            }
            cursor1.close()
        }
        return list
    }

    /**
     * A type of "0,2" returns all type 2 queries plus type 0 queries, limited to codes when codes
     * is not empty; with empty codes the result is ordered by aa. Any other type string goes into
     * an in list and is ordered by type, then aa.
     */
    fun getItemQueries(type: String, codes: String): ArrayList<ScreenQuery> {
        val mList = ArrayList<ScreenQuery>()
        var builder: StringBuilder

        var sql: String
        if (type == "0,2") {
            sql = "select * from itemQueries where type = 2 or (type = 0"
            sql += if (codes != "") " and code in ($codes))" else ")"
            if (!TextUtils.isEmpty(codes)) {
                // Keep the order of the given codes
                builder = StringBuilder(" (case")
                // The position in codes becomes the sort key for matching type 0 rows, and every
                // other row sorts at 999; codes "12,7" gives code '12' the key 1 and code '7' the
                // key 2. Blank entries are skipped but still use up a position.
                val arr = codes.split(",").toTypedArray()
                for (i in arr.indices) {
                    if (arr[i] != "" && arr[i] != " ") {
                        builder.append(" when (code = '").append(arr[i])
                            .append("' and type = 0) then ").append(i + 1)
                    }
                }
                builder.append(" else 999 end)")
                sql += " order by $builder"
            } else {
                builder = StringBuilder(" aa")
                sql += " order by $builder"
            }
        } else {
            sql = "select * from itemQueries where type in ($type)"
            builder = StringBuilder(" order by type, aa ")
            sql += builder
        }
        val cursor = db.rawQuery(sql, null)
        if (cursor != null) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val screenQuery = ScreenQuery()
                screenQuery.setItemQueries(cursor.getInt(cursor.getColumnIndex("itemQueries")))
                screenQuery.setType(cursor.getInt(cursor.getColumnIndex("type")))
                screenQuery.setCode(cursor.getString(cursor.getColumnIndex("code")))
                screenQuery.setSelectFields(cursor.getString(cursor.getColumnIndex("selectFields")))
                screenQuery.setFromFields(cursor.getString(cursor.getColumnIndex("fromFields")))
                screenQuery.setWhereFields(cursor.getString(cursor.getColumnIndex("whereFields")))
                screenQuery.setOtherFields(cursor.getString(cursor.getColumnIndex("otherFields")))
                screenQuery.setTitle(cursor.getString(cursor.getColumnIndex("title")))
                screenQuery.setAa(cursor.getInt(cursor.getColumnIndex("aa")))
                // useFiltersInSearch is stored as the text "true"; anything else reads as false.
                screenQuery.setUseFiltersInSearch(cursor.getString(cursor.getColumnIndex("useFiltersInSearch")) == "true")
                screenQuery.setQuickInsertMode(cursor.getInt(cursor.getColumnIndex("quickInsertMode")))
                screenQuery.setImageViewType(cursor.getInt(cursor.getColumnIndex("isImageView")))
                mList.add(screenQuery)
                cursor.moveToNext()
            }
            cursor.close()
        }
        return mList
    }

    /**
     * Each row holds linSeries, code, name, afm, vat and vat1 in that order, all as text.
     */
    fun getLinSeries(): ArrayList<ArrayList<String?>> {
        val returnArray = ArrayList<ArrayList<String?>>()
        db.rawQuery("select * from linSeries", null).use {
            if (it != null) {
                it.moveToFirst()
                while (!it.isAfterLast) {
                    val row = ArrayList<String?>()
                    row.add(it.getString(it.getColumnIndex("linSeries")))
                    row.add(it.getString(it.getColumnIndex("code")))
                    row.add(it.getString(it.getColumnIndex("name")))
                    row.add(it.getString(it.getColumnIndex("afm")))
                    row.add(it.getString(it.getColumnIndex("vat")))
                    row.add(it.getString(it.getColumnIndex("vat1")))
                    returnArray.add(row)
                    it.moveToNext()
                }
                it.close()
            }
        }
        return returnArray
    }

    /**
     * Returns false as soon as a line of the spcs set is for an item with remainMode 1 whose
     * balance is below qty. An empty set, or items with any other remainMode, give true. The
     * balance compared is the mtrl.balance that getSpclines joins for the lot it settles on.
     */
    fun hasEnoughBalance(spcs: Int, qty: Float): Boolean {
        val arr = getSpclines(spcs)
        for (i in arr.indices) {
            if (arr[i].getMtrl().getRemainMode() == 1 && arr[i].getBalance() < qty) {
                return false
            }
        }
        return true
    }

    /**
     * An mtrlot above -2, including -1, asks for that exact lot, and -3 takes the lowest lot. -2,
     * or anything below -3, adds no lot filter, so the first row the query returns is used. When
     * no row is found, every field keeps its Mtrl default. Unlike getMtrlList, it does not fill
     * the favorite, balanceM2 or mtrsubQty1 values.
     */
    fun getMtrl(mtrl: Int, mtrlot: Int): Mtrl {
        var sql: String =
            "select mtrl.*, vat.vat as vat, vat.name as vatName, vat.percnt as vatPercnt, vat.vats1 as vats1, busunits.busunits as busunits, busunits.code as busunitsCode, busunits.name as busunitsName, mtrunit1.mtrunit as mtrunit1, mtrunit1.shortcut as mtrunit1Shortcut, mtrunit1.name as mtrunit1Name, mtrunit1.qdecimals as mtrunit1Qdecimals,mtrunit2.mtrunit as mtrunit2, mtrunit2.shortcut as mtrunit2Shortcut, mtrunit2.name as mtrunit2Name, mtrunit2.qdecimals as mtrunit2Qdecimals, ifnull((select uriLocation from images where images.mtrl = mtrl.mtrl limit 0,1), '') as uriLocation from mtrl left join vat on mtrl.vat = vat.vat left join busunits on mtrl.busunits = busunits.busunits left join mtrunit as mtrunit1 on mtrl.mtrunit1 = mtrunit1.mtrunit left join mtrunit as mtrunit2 on mtrl.mtrunit2 = mtrunit2.mtrunit where mtrl = $mtrl"

        if (mtrlot > -2) {
            sql += " and mtrlot = $mtrlot limit 0,1"
        } else if (mtrlot == -3) {
            sql += " order by mtrl.mtrlot limit 0,1"
        }

        db.rawQuery(sql, null).use { cursor ->
            val item = Mtrl()
            if (cursor.moveToFirst()) {
                item.setMtrl(cursor.getInt(cursor.getColumnIndex("mtrl")))
                item.setMtrlot(cursor.getInt(cursor.getColumnIndex("mtrlot")))
                item.setName(cursor.getString(cursor.getColumnIndex("name")))
                item.setMtrgroup(cursor.getInt(cursor.getColumnIndex("mtrgroup")))
                item.setItemgroup(cursor.getInt(cursor.getColumnIndex("itemgroup")))
                item.setPricer(cursor.getDouble(cursor.getColumnIndex("pricer")))
                item.setPurlprice(cursor.getDouble(cursor.getColumnIndex("purlprice")))
                item.setCode(cursor.getString(cursor.getColumnIndex("code")))
                item.setMtrlotCode(cursor.getString(cursor.getColumnIndex("mtrlotCode")))
                val isPromo: Int = cursor.getInt(cursor.getColumnIndex("promo"))
                item.setPromo(isPromo == 1)
                item.setBarcode(cursor.getString(cursor.getColumnIndex("barcode")))
                item.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")))
                item.setBalance(cursor.getDouble(cursor.getColumnIndex("balance")))
                item.setBalance2(cursor.getDouble(cursor.getColumnIndex("balance2")))
                item.setSodiscount(cursor.getDouble(cursor.getColumnIndex("sodiscount")))
                item.setRatio(cursor.getDouble(cursor.getColumnIndex("ratio")))
                item.setMu12mode(cursor.getInt(cursor.getColumnIndex("mu12mode")))
                item.setMu12mode(cursor.getInt(cursor.getColumnIndex("mu12mode")))
                item.setMtracn(cursor.getInt(cursor.getColumnIndex("mtracn")))
                item.setMtrcategory(cursor.getInt(cursor.getColumnIndex("mtrcategory")))
                item.setMtrmanfctr(cursor.getInt(cursor.getColumnIndex("mtrmanfctr")))
                item.setMtrseason(cursor.getInt(cursor.getColumnIndex("mtrseason")))
                item.setMtrpcategory(cursor.getInt(cursor.getColumnIndex("mtrpcategory")))
                item.setMtrmark(cursor.getInt(cursor.getColumnIndex("mtrmark")))
                item.setMtrmodel(cursor.getInt(cursor.getColumnIndex("mtrmodel")))
                item.setMtrsup(cursor.getInt(cursor.getColumnIndex("mtrsup")))
                item.setExpval(cursor.getDouble(cursor.getColumnIndex("expval")))
                item.setRemainMode(cursor.getInt(cursor.getColumnIndex("remainMode")))
                item.setMtrlotuse(cursor.getInt(cursor.getColumnIndex("mtrlotuse")) == 1)
                item.setMtrsnuse(cursor.getInt(cursor.getColumnIndex("mtrsnuse")) > 0)
                item.setLockQty(cursor.getInt(cursor.getColumnIndex("lockQty")) == 1)

                item.setPricew01(cursor.getDouble(cursor.getColumnIndex("pricew01")))
                item.setPricew02(cursor.getDouble(cursor.getColumnIndex("pricew02")))
                item.setPricew03(cursor.getDouble(cursor.getColumnIndex("pricew03")))
                item.setPricew04(cursor.getDouble(cursor.getColumnIndex("pricew04")))
                item.setPricew05(cursor.getDouble(cursor.getColumnIndex("pricew05")))
                item.setPricew06(cursor.getDouble(cursor.getColumnIndex("pricew06")))
                item.setPricew07(cursor.getDouble(cursor.getColumnIndex("pricew07")))
                item.setPricew08(cursor.getDouble(cursor.getColumnIndex("pricew08")))
                item.setPricew09(cursor.getDouble(cursor.getColumnIndex("pricew09")))
                item.setPricew10(cursor.getDouble(cursor.getColumnIndex("pricew10")))
                item.setPricew11(cursor.getDouble(cursor.getColumnIndex("pricew11")))
                item.setPricew12(cursor.getDouble(cursor.getColumnIndex("pricew12")))

                item.setRecommendedQty(cursor.getDouble(cursor.getColumnIndex("recommendedQty")))
                item.setSpcs(cursor.getInt(cursor.getColumnIndex("spcs")))
                item.setMaxprcdisc(cursor.getDouble(cursor.getColumnIndex("maxprcdisc")))
                item.setChkmaxprcdisc(cursor.getInt(cursor.getColumnIndex("chkmaxprcdisc")))
                item.setUtbl01(cursor.getInt(cursor.getColumnIndex("utbl01")))
                item.setUtbl02(cursor.getInt(cursor.getColumnIndex("utbl02")))
                item.setUtbl03(cursor.getInt(cursor.getColumnIndex("utbl03")))
                item.setUtbl04(cursor.getInt(cursor.getColumnIndex("utbl04")))
                item.setUtbl05(cursor.getInt(cursor.getColumnIndex("utbl05")))

                item.setUriLocation(cursor.getString(cursor.getColumnIndex("uriLocation")))
                // hasImages follows from uriLocation, which the select turns into '' when the item
                // has no images row.
                item.setHasImages(!TextUtils.isEmpty(item.getUriLocation()))

                item.setCcccbMasterCase(cursor.getInt(cursor.getColumnIndex("ccccbmastercase")))
                item.setCcccbCase(cursor.getInt(cursor.getColumnIndex("ccccbcase")))

                item.setMu31(cursor.getDouble(cursor.getColumnIndex("mu31")))
                item.setMu41(cursor.getDouble(cursor.getColumnIndex("mu41")))

                item.setCcccbUnitsPerLayer(cursor.getInt(cursor.getColumnIndex("ccccb_units_per_layer")))
                item.setCcccbLayersPerPallet(cursor.getInt(cursor.getColumnIndex("ccccb_layers_per_pallet")))
                item.setCcccbtrackExpDate(cursor.getInt(cursor.getColumnIndex("ccccbtrackexpdate")))
                item.setCcccbWeighed(cursor.getInt(cursor.getColumnIndex("ccccbweighed")))
                item.setLockFromMultiple(cursor.getInt(cursor.getColumnIndex("lock_from_multiple")))
                item.setMinMultiple(cursor.getInt(cursor.getColumnIndex("min_multiple")))

                val mtrunit1 = Mtrunit()
                mtrunit1.setMtrunit(cursor.getInt(cursor.getColumnIndex("mtrunit1")))
                mtrunit1.setShortcut(cursor.getString(cursor.getColumnIndex("mtrunit1Shortcut")))
                mtrunit1.setName(cursor.getString(cursor.getColumnIndex("mtrunit1Name")))
                mtrunit1.setQdecimals(cursor.getInt(cursor.getColumnIndex("mtrunit1Qdecimals")))
                item.setMtrunit1(mtrunit1)

                val mtrunit2 = Mtrunit()
                mtrunit2.setMtrunit(cursor.getInt(cursor.getColumnIndex("mtrunit2")))
                mtrunit2.setShortcut(cursor.getString(cursor.getColumnIndex("mtrunit2Shortcut")))
                mtrunit2.setName(cursor.getString(cursor.getColumnIndex("mtrunit2Name")))
                mtrunit2.setQdecimals(cursor.getInt(cursor.getColumnIndex("mtrunit2Qdecimals")))
                item.setMtrunit2(mtrunit2)

                val busunits = Busunits()
                busunits.setBusunits(cursor.getInt(cursor.getColumnIndex("busunits")))
                busunits.setCode(cursor.getString(cursor.getColumnIndex("busunitsCode")))
                busunits.setName(cursor.getString(cursor.getColumnIndex("busunitsName")))
                item.setBusunits(busunits)

                val vat = Vat()
                vat.setVat(cursor.getInt(cursor.getColumnIndex("vat")))
                vat.setName(cursor.getString(cursor.getColumnIndex("vatName")))
                vat.setPercnt(cursor.getDouble(cursor.getColumnIndex("vatPercnt")))
                vat.setVats1(cursor.getDouble(cursor.getColumnIndex("vats1")))
                item.setVat(vat)
            }

            cursor.close()
            return item
        }
    }

    /**
     * Returns each orderseries row as 22 strings in a fixed order; the list has no keys, so it can
     * only be read by position. visible is '0' when another series names this one as its cseries,
     * and 1 otherwise. Rows are sorted by aa.
     */
    fun getOrderSeries(): ArrayList<ArrayList<String?>> {
        val returnArray = ArrayList<ArrayList<String?>>()
        val isSeries = "select a.* , ifnull((select '0' as aaa from orderseries b where a.series = b.cseries limit 0, 1), 1) as visible from orderseries a " +
                " order by a.aa"
        db.rawQuery(isSeries, null).use { cursor ->
            if (cursor != null) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val row = ArrayList<String?>()
                    row.add(cursor.getString(cursor.getColumnIndex("series")))
                    row.add(cursor.getString(cursor.getColumnIndex("code")))
                    row.add(cursor.getString(cursor.getColumnIndex("name")))
                    row.add(cursor.getString(cursor.getColumnIndex("isEditable")))
                    row.add(cursor.getString(cursor.getColumnIndex("isPrintable")))
                    row.add(cursor.getString(cursor.getColumnIndex("tprms")))
                    row.add(cursor.getString(cursor.getColumnIndex("itetprms")))
                    row.add(cursor.getString(cursor.getColumnIndex("printForms")))
                    row.add(cursor.getString(cursor.getColumnIndex("cseries")))
                    row.add(cursor.getString(cursor.getColumnIndex("seriescnv1")))
                    row.add(cursor.getString(cursor.getColumnIndex("seriescnv2")))
                    row.add(cursor.getString(cursor.getColumnIndex("seriescnv3")))
                    row.add(cursor.getString(cursor.getColumnIndex("seriescnv4")))
                    row.add(cursor.getString(cursor.getColumnIndex("seriescnv5")))
                    row.add(cursor.getString(cursor.getColumnIndex("comments")))
                    row.add(cursor.getString(cursor.getColumnIndex("zeroBalance")))
                    row.add(cursor.getString(cursor.getColumnIndex("visible")))
                    row.add(cursor.getString(cursor.getColumnIndex("onlyCustomerWithAfm")))
                    row.add(cursor.getString(cursor.getColumnIndex("searchWhereFields")))
                    row.add(cursor.getString(cursor.getColumnIndex("searchOtherFields")))
                    row.add(cursor.getString(cursor.getColumnIndex("itemQueriesCode")))

                    row.add(cursor.getString(cursor.getColumnIndex("saleConfirmationType")))

                    returnArray.add(row)
                    cursor.moveToNext()
                }
                cursor.close()
            }
        }
        return returnArray
    }

    /**
     * Lists unsent answers whose dd/mm/yyyy date is more than daysWithErrorFindocs days old and
     * whose soaction has a trdr above 0. The day count is pasted into the date modifier, so 5
     * gives DATE('now', '-5 days').
     */
    fun getOldUnsentAnswers(daysWithErrorFindocs: Int): ArrayList<Answer> {
        val sql = "SELECT *\nFROM answers a\nJOIN soaction s ON a.soaction = s.soaction\nWHERE\n    a.sended = 0\n    AND s.trdr > 0\n    AND SUBSTR(a.date, 7, 4) || SUBSTR(a.date, 4, 2) || SUBSTR(a.date, 1, 2) < STRFTIME('%Y%m%d', DATE('now', '-@daysWithErrorFindocs@ days'))\n"
            .replace("@daysWithErrorFindocs@", daysWithErrorFindocs.toString())
        val list = ArrayList<Answer>()
        val cursor = db.rawQuery(sql, null)
        cursor?.use {
            it.moveToFirst()
            while (!it.isAfterLast) {
                val answer = Answer()
                answer.setSoactionCode(it.getString(it.getColumnIndex("soactionCode")))
                // Android's getColumnIndex drops everything up to the last dot, so this finds the
                // first column named date in the joined row.
                answer.setDate(it.getString(it.getColumnIndex("a.date")))
                list.add(answer)
                it.moveToNext()
            }
        }
        return list
    }

    /**
     * Returns unsent findoc rows older than the given number of days, with only findoc, aa and
     * date filled in.
     */
    fun getOldUnsentFindocs(daysWithErrorFindocs: Int): ArrayList<FindocSales> {
        val sql = "SELECT *\nFROM\n    findoc\nWHERE\n    sended = 0\n    AND SUBSTR(date, 7, 4) || SUBSTR(date, 4, 2) || SUBSTR(date, 1, 2) < STRFTIME('%Y%m%d', DATE('now', '-@daysWithErrorFindocs@ days'))\n"
            .replace("@daysWithErrorFindocs@", daysWithErrorFindocs.toString())
        val list = ArrayList<FindocSales>()
        val cursor = db.rawQuery(sql, null)
        cursor?.use {
            it.moveToFirst()
            while (!it.isAfterLast) {
                val findoc = FindocSales()
                findoc.setFindoc(it.getInt(it.getColumnIndex("findoc")))
                findoc.setAa(it.getString(it.getColumnIndex("aa")))
                findoc.setDate(it.getString(it.getColumnIndex("date")))
                list.add(findoc)
                it.moveToNext()
            }
        }
        return list
    }

    /**
     * Returns unsent soaction rows that are closed (finalDate not '0') and have a soactionCode,
     * and whose fromDate date part is older than the given number of days.
     */
    fun getOldUnsentSoactions(daysWithErrorFindocs: Int): ArrayList<Soaction> {
        val sql = "SELECT *\nFROM\n    soaction\nWHERE\n    sended = 0\n    AND finalDate <> '0'\n\t\t\t\tAND soactionCode <> '0'\n    AND REPLACE(SUBSTR(fromDate, 1, 10), '-', '') < STRFTIME('%Y%m%d', DATE('now', '-@daysWithErrorFindocs@ days'))\n"
            .replace("@daysWithErrorFindocs@", daysWithErrorFindocs.toString())
        val list = ArrayList<Soaction>()
        val cursor = db.rawQuery(sql, null)
        cursor?.use {
            it.moveToFirst()
            while (!it.isAfterLast) {
                val soaction = Soaction()
                soaction.setSoaction(it.getInt(it.getColumnIndex("soaction")))
                soaction.setSoactionCode(it.getString(it.getColumnIndex("soactionCode")))
                soaction.setFromDate(it.getString(it.getColumnIndex("fromDate")))
                list.add(soaction)
                it.moveToNext()
            }
        }
        return list
    }

    /**
     * Runs TaskRunner(this, 17) on the common ForkJoinPool and returns at once. The future
     * completes, normally or exceptionally, when the task ends.
     */
    fun runAsyncTask(): CompletableFuture<Void> {
        return CompletableFuture.runAsync(TaskRunner(this, 17))
    }

    /**
     * Maps every row of an item query to a Mtrl, so the SQL must return every column read here.
     * That includes aliases such as originalName, isFavorite, balanceX1M2 and mtrsubQty1, plus the
     * vat, busunits and mtrunit columns; getColumnIndex gives -1 for a missing one. The name
     * column goes to viewName, and originalName goes to name.
     */
    fun getMtrlList(sql: String?): ArrayList<Mtrl> {
        val list = ArrayList<Mtrl>()
        val cursor = db.rawQuery(sql!!, null)
        if (cursor != null) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val mtrl = Mtrl()
                mtrl.setMtrl(cursor.getInt(cursor.getColumnIndex("mtrl")))
                mtrl.setMtrlot(cursor.getInt(cursor.getColumnIndex("mtrlot")))
                mtrl.setName(cursor.getString(cursor.getColumnIndex("originalName")))
                mtrl.setViewName(cursor.getString(cursor.getColumnIndex("name")))
                mtrl.setMtrgroup(cursor.getInt(cursor.getColumnIndex("mtrgroup")))
                mtrl.setItemgroup(cursor.getInt(cursor.getColumnIndex("itemgroup")))
                mtrl.setPricer(cursor.getDouble(cursor.getColumnIndex("pricer")))
                mtrl.setPurlprice(cursor.getDouble(cursor.getColumnIndex("purlprice")))
                mtrl.setCode(cursor.getString(cursor.getColumnIndex("code")))
                mtrl.setMtrlotCode(cursor.getString(cursor.getColumnIndex("mtrlotCode")))
                mtrl.setPromo(cursor.getInt(cursor.getColumnIndex("promo")) == 1)
                mtrl.setBarcode(cursor.getString(cursor.getColumnIndex("barcode")))
                mtrl.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")))
                mtrl.setBalance(cursor.getDouble(cursor.getColumnIndex("balance")))
                mtrl.setBalance2(cursor.getDouble(cursor.getColumnIndex("balance2")))
                mtrl.setSodiscount(cursor.getDouble(cursor.getColumnIndex("sodiscount")))
                mtrl.setRatio(cursor.getDouble(cursor.getColumnIndex("ratio")))
                mtrl.setMu12mode(cursor.getInt(cursor.getColumnIndex("mu12mode")))
                mtrl.setMu12mode(cursor.getInt(cursor.getColumnIndex("mu12mode")))
                mtrl.setMtracn(cursor.getInt(cursor.getColumnIndex("mtracn")))
                mtrl.setMtrcategory(cursor.getInt(cursor.getColumnIndex("mtrcategory")))
                mtrl.setMtrmanfctr(cursor.getInt(cursor.getColumnIndex("mtrmanfctr")))
                mtrl.setMtrseason(cursor.getInt(cursor.getColumnIndex("mtrseason")))
                mtrl.setMtrpcategory(cursor.getInt(cursor.getColumnIndex("mtrpcategory")))
                mtrl.setMtrmark(cursor.getInt(cursor.getColumnIndex("mtrmark")))
                mtrl.setMtrmodel(cursor.getInt(cursor.getColumnIndex("mtrmodel")))
                mtrl.setMtrsup(cursor.getInt(cursor.getColumnIndex("mtrsup")))
                mtrl.setExpval(cursor.getDouble(cursor.getColumnIndex("expval")))
                mtrl.setRemainMode(cursor.getInt(cursor.getColumnIndex("remainMode")))
                mtrl.setPricew01(cursor.getDouble(cursor.getColumnIndex("pricew01")))
                mtrl.setPricew02(cursor.getDouble(cursor.getColumnIndex("pricew02")))
                mtrl.setPricew03(cursor.getDouble(cursor.getColumnIndex("pricew03")))
                mtrl.setPricew04(cursor.getDouble(cursor.getColumnIndex("pricew04")))
                mtrl.setPricew05(cursor.getDouble(cursor.getColumnIndex("pricew05")))
                mtrl.setPricew06(cursor.getDouble(cursor.getColumnIndex("pricew06")))
                mtrl.setPricew07(cursor.getDouble(cursor.getColumnIndex("pricew07")))
                mtrl.setPricew08(cursor.getDouble(cursor.getColumnIndex("pricew08")))
                mtrl.setPricew09(cursor.getDouble(cursor.getColumnIndex("pricew09")))
                mtrl.setPricew10(cursor.getDouble(cursor.getColumnIndex("pricew10")))
                mtrl.setPricew11(cursor.getDouble(cursor.getColumnIndex("pricew11")))
                mtrl.setPricew12(cursor.getDouble(cursor.getColumnIndex("pricew12")))
                mtrl.setRecommendedQty(cursor.getDouble(cursor.getColumnIndex("recommendedQty")))
                mtrl.setSpcs(cursor.getInt(cursor.getColumnIndex("spcs")))
                mtrl.setMtrlotuse(cursor.getInt(cursor.getColumnIndex("mtrlotuse")) == 1)
                mtrl.setMtrsnuse(cursor.getInt(cursor.getColumnIndex("mtrsnuse")) > 0)
                mtrl.setLockQty(cursor.getInt(cursor.getColumnIndex("lockQty")) == 1)
                mtrl.setMaxprcdisc(cursor.getDouble(cursor.getColumnIndex("maxprcdisc")))
                mtrl.setChkmaxprcdisc(cursor.getInt(cursor.getColumnIndex("chkmaxprcdisc")))
                mtrl.setUtbl01(cursor.getInt(cursor.getColumnIndex("utbl01")))
                mtrl.setUtbl02(cursor.getInt(cursor.getColumnIndex("utbl02")))
                mtrl.setUtbl03(cursor.getInt(cursor.getColumnIndex("utbl03")))
                mtrl.setUtbl04(cursor.getInt(cursor.getColumnIndex("utbl04")))
                mtrl.setUtbl05(cursor.getInt(cursor.getColumnIndex("utbl05")))
                mtrl.setBalanceM2(cursor.getDouble(cursor.getColumnIndex("balanceX1M2")))
                mtrl.setBalance2M2(cursor.getDouble(cursor.getColumnIndex("balanceX2M2")))
                mtrl.setMtrsubQty1(cursor.getDouble(cursor.getColumnIndex("mtrsubQty1")))
                mtrl.setCcccbWeighed(cursor.getInt(cursor.getColumnIndex("ccccbweighed")))
                mtrl.setCcccbMasterCase(cursor.getInt(cursor.getColumnIndex("ccccbmastercase")))
                mtrl.setCcccbCase(cursor.getInt(cursor.getColumnIndex("ccccbcase")))
                mtrl.setMu31(cursor.getDouble(cursor.getColumnIndex("mu31")))
                mtrl.setMu41(cursor.getDouble(cursor.getColumnIndex("mu41")))
                mtrl.setCcccbUnitsPerLayer(cursor.getInt(cursor.getColumnIndex("ccccb_units_per_layer")))
                mtrl.setCcccbLayersPerPallet(cursor.getInt(cursor.getColumnIndex("ccccb_layers_per_pallet")))
                mtrl.setLockFromMultiple(cursor.getInt(cursor.getColumnIndex("lock_from_multiple")))
                mtrl.setMinMultiple(cursor.getInt(cursor.getColumnIndex("min_multiple")))
                // isFavorite is the 0/1 result of the favorites join in searchMtrl.
                mtrl.setFavorite(cursor.getInt(cursor.getColumnIndex("isFavorite")) == 1)
                mtrl.setUriLocation(cursor.getString(cursor.getColumnIndex("uriLocation")))
                mtrl.setHasImages(!TextUtils.isEmpty(mtrl.getUriLocation()))

                val mtrunit1 = Mtrunit()
                mtrunit1.setMtrunit(cursor.getInt(cursor.getColumnIndex("mtrunit1")))
                mtrunit1.setShortcut(cursor.getString(cursor.getColumnIndex("mtrunit1Shortcut")))
                mtrunit1.setName(cursor.getString(cursor.getColumnIndex("mtrunit1Name")))
                mtrunit1.setQdecimals(cursor.getInt(cursor.getColumnIndex("mtrunit1Qdecimals")))
                mtrl.setMtrunit1(mtrunit1)

                val mtrunit2 = Mtrunit()
                mtrunit2.setMtrunit(cursor.getInt(cursor.getColumnIndex("mtrunit2")))
                mtrunit2.setShortcut(cursor.getString(cursor.getColumnIndex("mtrunit2Shortcut")))
                mtrunit2.setName(cursor.getString(cursor.getColumnIndex("mtrunit2Name")))
                mtrunit2.setQdecimals(cursor.getInt(cursor.getColumnIndex("mtrunit2Qdecimals")))
                mtrl.setMtrunit2(mtrunit2)

                val busunits = Busunits()
                busunits.setBusunits(cursor.getInt(cursor.getColumnIndex("busunits")))
                busunits.setCode(cursor.getString(cursor.getColumnIndex("busunitsCode")))
                busunits.setName(cursor.getString(cursor.getColumnIndex("busunitsName")))
                mtrl.setBusunits(busunits)

                val vat = Vat()
                vat.setVat(cursor.getInt(cursor.getColumnIndex("vat")))
                vat.setName(cursor.getString(cursor.getColumnIndex("vatName")))
                vat.setPercnt(cursor.getDouble(cursor.getColumnIndex("vatPercnt")))
                vat.setVats1(cursor.getDouble(cursor.getColumnIndex("vats1")))
                mtrl.setVat(vat)
                list.add(mtrl)
                cursor.moveToNext()
            }
            cursor.close()
        }
        return list
    }

    /**
     * where is raw SQL with no bound arguments; a null where deletes every row.
     */
    fun delete(table: String?, where: String?) {
        db.delete(table!!, where, null)
    }

    /**
     * Returns every row of an arbitrary query as a map keyed tpos0, tpos1 and so on by column
     * position. Type 2 is Cursor.FIELD_TYPE_FLOAT and is read as a double, so 10 stored as a real
     * becomes "10.0". Every other type goes through getString, giving "10" for an integer, null
     * for NULL, and "" when the read throws, as it does for a blob.
     */
    fun getRawRows(sql: String?): ArrayList<HashMap<String, String?>> {
        val list = ArrayList<HashMap<String, String?>>()
        val cursor = db.rawQuery(sql!!, null)
        if (cursor != null) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val item = HashMap<String, String?>()
                for (i in 0 until cursor.columnCount) {
                    if (cursor.getType(i) == 2) {
                        try {
                            item["tpos$i"] = cursor.getDouble(i).toString()
                        } catch (e: Exception) {
                            try {
                                item["tpos$i"] = cursor.getString(i)
                            } catch (e2: Exception) {
                                item["tpos$i"] = ""
                            }
                        }
                    } else {
                        try {
                            item["tpos$i"] = cursor.getString(i)
                        } catch (e: Exception) {
                            item["tpos$i"] = ""
                        }
                    }
                }
                list.add(item)
                cursor.moveToNext()
            }
            cursor.close()
        }
        return list
    }

    /**
     * Returns the questions still to ask for a trdr and trdbranch, each with its answer choices.
     * When any prcrule has prjc above 0, only questions whose prjc has a prcrdata row matching the
     * trdr's dimension values are kept; otherwise every question is considered. A question is kept
     * only while answerCount, the number of its answers that count against it, is below 1.
     */
    fun getQuestions(trdr: Int, trdbranch: Int, repeatedToday: Boolean): ArrayList<Question> {
        val mList = ArrayList<Question>()

        val ruleList = ArrayList<ArrayList<String?>>()

        val rules = "select * from prcrule where prjc > 0"

        db.rawQuery(rules, null).use { cursor ->
            if (cursor != null) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val rule = ArrayList<String?>()
                    rule.add(cursor.getString(cursor.getColumnIndex("prcrule")))
                    rule.add(cursor.getString(cursor.getColumnIndex("dim1")))
                    rule.add(cursor.getString(cursor.getColumnIndex("dim2")))
                    rule.add(cursor.getString(cursor.getColumnIndex("dim3")))
                    rule.add(cursor.getString(cursor.getColumnIndex("prjc")))
                    ruleList.add(rule)
                    cursor.moveToNext()
                }
                cursor.close()
            }
        }

        var mSql = StringBuilder("select * from (")

        mSql.append("select *, ( select count(answers) as t from answers where  prjc = questions.prjc and crmqstnnaire = questions.crmqstnnaire and crmqstn = questions.crmqstn and trdr = ")
            .append(trdr).append(" and trdbranch = ").append(trdbranch)

        // For non-repeated questions (isRepeated 0), repeatedToday makes any answer hide them;
        // without it, only answers from earlier days do. For repeated questions, repeatedToday
        // makes only an answer dated today hide them; without it, nothing does. Today is
        // strftime('%d/%m/%Y', 'now'), the UTC date in the same dd/mm/yyyy form.
        mSql.append(" and (case when (select isRepeated from questions as q where q.prjc = answers.prjc and q.crmqstnnaire = answers.crmqstnnaire and q.crmqstn = answers.crmqstn) = 0 then ")
        if (repeatedToday) {
            mSql.append("(1=1)  else (answers.date = strftime('%d/%m/%Y', 'now')) end)")
        } else {
            mSql.append("(case when answers.date = strftime('%d/%m/%Y', 'now') then (1=0) else (1=1) end) else (1 = 0) end)")
        }
        mSql.append(") as answerCount from questions ")

        // Each rule adds one OR branch: the rule's prjc, plus, for each non-empty dim,
        // prcrdata.dimN equal to that expression evaluated over trdr, and trdbranch when needed,
        // for this trdr. Once a dim starts with trdbranch, the FROM list stays trdr, trdbranch for
        // the later rules as well.
        if (ruleList.size > 0) {
            val custBranchPart: String
            var select: String
            if (trdbranch > 0) {
                custBranchPart = " and trdbranch.trdbranch = $trdbranch"
                select = " trdr, trdbranch "
            } else {
                select = " trdr "
                custBranchPart = ""
            }

            mSql.append("where questions.prjc in (select prjc as prjc from prcrdata left join prcrule on prcrdata.prcrule = prcrule.prcrule and prcrule.prjc > 0 where ")

            for (i in ruleList.indices) {
                mSql.append("(prcrule.prjc = ").append(ruleList[i][4])

                for (j in 1..3) {
                    if (ruleList[i][j] != null && ruleList[i][j] != "") {
                        if (ruleList[i][j]!!.startsWith("trdbranch")) {
                            select = " trdr, trdbranch "
                        }
                        mSql.append(" and prcrdata.dim").append(j).append(" = (select ")
                        mSql.append(ruleList[i][j]).append(" from").append(select).append(" where trdr.trdr = ").append(trdr)
                            .append(custBranchPart).append(" limit 1)")
                    }
                }
                mSql.append(") or ")
            }

            // Drop the trailing "or "
            mSql = StringBuilder(mSql.substring(0, mSql.length - 3))
            // Closes the questions.prjc in ( subquery opened above; the cut leaves a trailing
            // space before it.
            mSql.append(")")
        }
        mSql.append(") as a where a.answerCount < 1")

        db.rawQuery(mSql.toString(), null).use { cursor ->
            if (cursor != null) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val question = Question()
                    question.setQuestion(cursor.getInt(cursor.getColumnIndex("questions")))
                    question.setPrjc(cursor.getInt(cursor.getColumnIndex("prjc")))
                    question.setPrjcName(cursor.getString(cursor.getColumnIndex("prjcName")))
                    question.setCrmqstn(cursor.getInt(cursor.getColumnIndex("crmqstn")))
                    question.setCrmqstnnaire(cursor.getInt(cursor.getColumnIndex("crmqstnnaire")))
                    question.setName(cursor.getString(cursor.getColumnIndex("name")))
                    question.setQtype(cursor.getInt(cursor.getColumnIndex("qtype")))
                    question.setTrdr(cursor.getInt(cursor.getColumnIndex("trdr")))
                    question.setBusunits(cursor.getInt(cursor.getColumnIndex("busunits")))
                    question.setDepart(cursor.getInt(cursor.getColumnIndex("depart")))

                    val crmqstn = question.getCrmqstn()
                    val crmqstnans = ArrayList<Crmqstnans>()
                    // One extra query per question loads that question's answers in linenum order.
                    val answersCursor = db.rawQuery(
                        "select * from crmqstnans where crmqstn = ? order by linenum",
                        arrayOf(crmqstn.toString())
                    )
                    if (answersCursor != null) {
                        answersCursor.moveToFirst()
                        while (!answersCursor.isAfterLast) {
                            val answer = Crmqstnans()
                            answer.setCrmqstnans(answersCursor.getInt(answersCursor.getColumnIndex("crmqstnans")))
                            answer.setCrmanswer(answersCursor.getInt(answersCursor.getColumnIndex("crmanswer")))
                            answer.setName(answersCursor.getString(answersCursor.getColumnIndex("name")))
                            crmqstnans.add(answer)
                            answersCursor.moveToNext()
                        }
                        answersCursor.close()
                    }
                    question.setCrmqstnans(crmqstnans)
                    mList.add(question)
                    cursor.moveToNext()
                }
                cursor.close()
            }
        }

        return mList
    }

    /**
     * Reads receiptsListDBView, newest first, for either the same %W week as dateFrom or a date
     * range. sameWeek compares only the week-of-year number, and dateFrom must then be in a form
     * SQLite's strftime can parse. Otherwise dateFrom and dateTo must be yyyymmdd, because the
     * stored dd/mm/yyyy date is rebuilt that way for BETWEEN. A trdr or trdbranch of 0 or less is
     * not filtered, and trdTypes is pasted into an in list.
     */
    fun getReceipts(dateFrom: String?, dateTo: String?, trdr: Int, trdTypes: String?, trdbranch: Int, sameWeek: Boolean): ArrayList<ReceiptsList> {
        val customer = if (trdr > 0) " AND trdr = $trdr" else ""
        var branch = ""
        if (trdbranch > 0) {
            branch = " AND trdbranch = $trdbranch"
        }

        val params: Array<String?>
        val dateCondition: String
        if (sameWeek) {
            params = arrayOf(dateFrom)
            dateCondition = " strftime('%W', substr(date,7,4) || '-' || substr(date,4,2) || '-' || substr(date,1,2)) = strftime('%W', ?)"
        } else {
            params = arrayOf(dateFrom, dateTo)
            dateCondition = " substr(date,7,4) || substr(date,4,2) || substr(date,1,2) BETWEEN ? AND ? "
        }
        val mSql = "SELECT *  FROM receiptsListDBView WHERE" + dateCondition + customer + branch + " and trdtype in (" + trdTypes +
                ") order by (substr(date,7,4) || substr(date,4,2) || substr(date,1,2)) desc"

        val cursor = db.rawQuery(mSql, params)
        val localRecieptsList = ArrayList<ReceiptsList>()
        if (cursor != null) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val sd = ReceiptsList()
                sd.setTrdr(cursor.getInt(cursor.getColumnIndex("trdr")))
                sd.setTrdbranch(cursor.getInt(cursor.getColumnIndex("trdbranch")))
                sd.setCustomerName(cursor.getString(cursor.getColumnIndex("name")))
                sd.setBranchName(cursor.getString(cursor.getColumnIndex("branchName")))
                sd.setAfm(cursor.getString(cursor.getColumnIndex("afm")))
                sd.setFindoc(cursor.getInt(cursor.getColumnIndex("findoc")))
                sd.setFincode(cursor.getString(cursor.getColumnIndex("fincode")))
                sd.setMetrita(cursor.getDouble(cursor.getColumnIndex("cashValue")))
                sd.setAksiografa(cursor.getDouble(cursor.getColumnIndex("chequeValue")))
                sd.setTrdtype(cursor.getInt(cursor.getColumnIndex("trdtype")))
                // sended is true only for the text "1".
                sd.setSended(cursor.getString(cursor.getColumnIndex("sended")) == "1")
                sd.setCustomerCode(cursor.getString(cursor.getColumnIndex("trdrCode")))
                sd.setBranchCode(cursor.getString(cursor.getColumnIndex("trdbranchCode")))
                sd.setCustomerAddress(cursor.getString(cursor.getColumnIndex("trdrAddress")))
                sd.setBranchAddress(cursor.getString(cursor.getColumnIndex("trdbranchAddress")))
                sd.setCreditCards(cursor.getDouble(cursor.getColumnIndex("cardValue")))
                sd.setEmail(cursor.getString(cursor.getColumnIndex("email")))
                sd.setFindocType(cursor.getInt(cursor.getColumnIndex("findocType")))
                sd.setReceiptDate(cursor.getString(cursor.getColumnIndex("date")))
                localRecieptsList.add(sd)
                cursor.moveToNext()
            }
            cursor.close()
        }
        return localRecieptsList
    }

    /**
     * Returns containers from routeCustContainers joined to the ccccbtabletroute row for this trdr
     * and trdbranch, downloaded on the given day. With loaded true, it returns container strings
     * for rows with isScannedLoaded non-zero. With loaded false, it returns
     * ScannedDeliveredContainerPojo items for rows with scanDeliveryType non-zero. The caller must
     * cast the result according to the flag it passed.
     */
    fun getScannedContainers(trdr: Int, trdbranch: Int, date: String?, loaded: Boolean): ArrayList<*> {
        val containersList = ArrayList<String?>()
        val scannedDeliveredContainerPojos = ArrayList<ScannedDeliveredContainerPojo>()

        val args = arrayOf(trdr.toString(), trdbranch.toString(), date)

        val selectColumn = if (loaded) "isScannedLoaded" else "scanDeliveryType"
        // The word columnName is replaced by the chosen column before the query runs; date must be
        // in a form strftime can parse.
        val query = "SELECT container, scanDeliveryType, timestamp\nFROM routeCustContainers rcc, ccccbtabletroute ctr\nWHERE ctr.trdr = ?\nAND ctr.trdbranch = ?\nAND strftime('%Y-%m-%d', ?) = strftime('%Y-%m-%d', ctr.downloaddate)\nAND rcc.ccccbtabletroute = ctr.ccccbtabletroute\nAND rcc.columnName != 0;\n"
            .replace("columnName", selectColumn)

        db.rawQuery(query, args).use { cursor ->
            cursor?.let {
                if (loaded) {
                    it.moveToFirst()
                    while (!it.isAfterLast) {
                        containersList.add(it.getString(it.getColumnIndex("container")))
                        it.moveToNext()
                    }
                } else {
                    it.moveToFirst()
                    while (!it.isAfterLast) {
                        val container = it.getString(it.getColumnIndex("container"))
                        val scanDeliveryType = it.getInt(it.getColumnIndex("scanDeliveryType"))
                        // A non-zero scanDeliveryType with no matching DeliveryScanType value
                        // keeps this default label.
                        var scannedType = "NOT MARKED AS DELIVERED"
                        for (deliveryScanType in DeliveryScanType.values()) {
                            if (deliveryScanType.value == scanDeliveryType) {
                                scannedType = deliveryScanType.label
                                break
                            }
                        }

                        val deliveredTimestamp = it.getString(it.getColumnIndex("timestamp"))

                        scannedDeliveredContainerPojos.add(
                            ScannedDeliveredContainerPojo(container, scannedType, deliveredTimestamp)
                        )
                        it.moveToNext()
                    }
                }
            }
        }

        return if (loaded) containersList else scannedDeliveredContainerPojos
    }

    /**
     * Lists the findoc rows of one soaction with series, sosource and a one-letter label. Type 3
     * rows take their series from the getSeriesRec setting and a sosource of 1381. Other rows take
     * their own series and the sosource from orderSeries, with a label that depends on whether
     * that sosource is 1251. extraWhere is appended as text after the soaction test, so it needs
     * its own and; a null adds the word null.
     */
    fun getSoactionFindocs(soaction: Int, extraWhere: String?): ArrayList<SoactionFindoc> {
        val list = ArrayList<SoactionFindoc>()
        val rec = SettingsManager().getSeriesRec()

        val sql = "select x_findoc.aa as fincode, x_findoc.sended as sended, (case when x_findoc.type = 3 then " + rec +
                " else x_findoc.series end) as series, (case when x_findoc.type = 3 then 1381 else (select sosource from orderSeries where series = x_findoc.series) end) as sosource, (case when x_findoc.type = 3 then '\u0395' else (case when (select sosource from orderSeries where series = x_findoc.series) = 1251 then '\u0391' else '\u03a0' end) end) as lektiko, x_findoc.findoc as findoc from findoc as x_findoc where x_findoc.soaction =  " +
                soaction + " " + extraWhere

        db.rawQuery(sql, null).use {
            if (it != null) {
                it.moveToFirst()
                while (!it.isAfterLast) {
                    val findoc = SoactionFindoc()
                    findoc.setFindoc(it.getInt(it.getColumnIndex("findoc")))
                    findoc.setSeries(it.getInt(it.getColumnIndex("series")))
                    findoc.setFincode(it.getString(it.getColumnIndex("fincode")))
                    findoc.setSosource(it.getInt(it.getColumnIndex("sosource")))
                    findoc.setLektiko(it.getString(it.getColumnIndex("lektiko")))
                    findoc.setSended(it.getInt(it.getColumnIndex("sended")) == 1)
                    list.add(findoc)
                    it.moveToNext()
                }
                it.close()
            }
        }

        return list
    }

    /**
     * Loads the lines of one spcs, with a full Mtrl for each. A line whose mtrlot is -1 is
     * resolved to a lot of the same mtrl with balance above 0, otherwise to any lot of that mtrl,
     * otherwise it stays -1; with lots 5 (balance 0) and 8 (balance 3), it takes 8. getMtrl then
     * runs once per line for that lot.
     */
    fun getSpclines(spcs: Int): ArrayList<Spclines> {
        val list = ArrayList<Spclines>()
        val sql = "select sp.*, mtrl.ratio as ratio, mtrl.mu12mode as mu12mode, mtrl.balance as balance,  ifnull(unit1.qdecimals, '2') as qdecimals1, ifnull(unit2.qdecimals, '2') as qdecimals2, (case when sp.mtrlotFromSpcsOrWithBalance > 0 then sp.mtrlotFromSpcsOrWithBalance else sp.mtrlotFromSpcsOrOlder end) as mtrlotFinal,  mtrl.remainMode as remainMode from ( select spclines.*, ifnull((case when spclines.mtrlot = -1 then (select a.mtrlot from mtrl as a where a.mtrl = spclines.mtrl limit 1) else spclines.mtrlot end), -1) as mtrlotFromSpcsOrOlder, ifnull((case when spclines.mtrlot = -1 then (select a.mtrlot from mtrl as a where a.mtrl = spclines.mtrl and a.balance > 0 limit 1) else spclines.mtrlot end), -1) as mtrlotFromSpcsOrWithBalance from spclines where spclines.spcs = " +
                spcs +
                " ) as sp left join mtrl on sp.mtrl = mtrl.mtrl and  (case when sp.mtrlotFromSpcsOrWithBalance > 0 then sp.mtrlotFromSpcsOrWithBalance else sp.mtrlotFromSpcsOrOlder end) = mtrl.mtrlot left join mtrunit as unit1 on mtrl.mtrunit1 = unit1.mtrunit left join mtrunit as unit2 on mtrl.mtrunit2 = unit2.mtrunit"
        db.rawQuery(sql, null).use {
            if (it != null) {
                it.moveToFirst()
                while (!it.isAfterLast) {
                    val spcline = Spclines()
                    spcline.setSpcs(it.getInt(it.getColumnIndex("spcs")))
                    spcline.setSpclines(it.getInt(it.getColumnIndex("spclines")))
                    spcline.setQty(it.getDouble(it.getColumnIndex("QTY")))
                    spcline.setQty2(it.getDouble(it.getColumnIndex("QTY2")))
                    spcline.setPrice(it.getDouble(it.getColumnIndex("price")))
                    spcline.setDiscount(it.getDouble(it.getColumnIndex("discount")))
                    spcline.setDiscount2(it.getDouble(it.getColumnIndex("discount2")))
                    spcline.setDiscount3(it.getDouble(it.getColumnIndex("discount3")))
                    spcline.setBalance(it.getDouble(it.getColumnIndex("balance")))

                    spcline.setWhouse(it.getInt(it.getColumnIndex("whouse")))

                    spcline.setMtrl(
                        getMtrl(
                            it.getInt(it.getColumnIndex("mtrl")),
                            it.getInt(it.getColumnIndex("mtrlotFinal"))
                        )
                    )
                    list.add(spcline)
                    it.moveToNext()
                }
                it.close()
            }
        }
        return list
    }

    /**
     * Deletes all rows only for tables configured with deleteMode "always" or "settings"; a null,
     * empty or unconfigured name does nothing.
     */
    fun clearTable(table: String?) {
        if (!TextUtils.isEmpty(table)) {
            val tableConfig = helper.tables[table] as TableConfig?
            if (tableConfig != null) {
                val clearMode = tableConfig.deleteMode
                if (clearMode == "always" || clearMode == "settings") {
                    db.delete(table!!, null, null)
                }
            }
        }
    }

    /**
     * Returns the row id, or -1 when the insert fails; a key clash replaces the existing row.
     */
    fun insert(values: ContentValues?, table: String?): Long {
        return db.insertWithOnConflict(table!!, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Copies one JSON object into a row, using the table's ColumnConfig list to map JSON keys
     * (s1Name) to columns (dbName). A missing key makes getString throw, and the catch then skips
     * that column; a JSON null reads as "null" and is skipped too. Because CONFLICT_REPLACE
     * deletes the clashing row first, columns left out fall back to their defaults instead of
     * keeping their old values.
     */
    fun insertJson(json: JSONObject?, table: String?) {
        val tableConfig = helper.tables[table] as TableConfig?
        if (json != null && json.length() != 0 && tableConfig != null) {
            val values = ContentValues()
            for (columnConfig in tableConfig.columns as ArrayList<ColumnConfig>) {
                try {
                    if (!TextUtils.isEmpty(columnConfig.s1Name) && json.getString(columnConfig.s1Name) != "null") {
                        values.put(columnConfig.dbName, json.optString(columnConfig.s1Name, columnConfig.defaultValue))
                    }
                } catch (e: Exception) {
                }
            }

            // An object that yields no columns inserts nothing.
            if (values.size() > 0) {
                db.insertWithOnConflict(table!!, null, values, SQLiteDatabase.CONFLICT_REPLACE)
                values.clear()
            }
        }
    }

    /**
     * sqlite_sequence holds one row per AUTOINCREMENT table that has received a row, so a count of
     * 0 means none has. The query throws when no AUTOINCREMENT table exists, since SQLite only
     * creates sqlite_sequence with the first such table.
     */
    fun isDatabaseEmpty(): Boolean {
        val cursor = db.rawQuery("SELECT count(*) FROM sqlite_sequence;", null)
        var isEmpty = false
        if (cursor != null && cursor.count > 0) {
            cursor.moveToFirst()
            if (cursor.getInt(0) == 0) {
                isEmpty = true
            }
            cursor.close()
        }
        return isEmpty
    }

    // Callers name open() awaitInstance() as well.
    fun awaitInstance(): OrdersDatabase = open()

    /**
     * Runs CheckTask(this, 2) on the common ForkJoinPool and blocks the calling thread until it
     * finishes. A failure surfaces from join as a CompletionException, and a result that is not an
     * OrdersDatabase makes the cast throw.
     */
    fun open(): OrdersDatabase {
        return CompletableFuture.supplyAsync(CheckTask(this, 2)).join() as OrdersDatabase
    }

    /**
     * Runs one read or write statement through rawQuery; as in insertMtrline, moveToFirst is what
     * steps it. saveSoaction relies on this method for its finalDate correction.
     */
    fun execute(sql: String?) {
        val cursor = db.rawQuery(sql!!, null)
        if (cursor != null) {
            cursor.moveToFirst()
            cursor.close()
        }
    }

    /**
     * mtrl is pasted into the SQL, while path is bound; a null path binds the text null.
     */
    fun deleteImage(mtrl: String?, path: String?) {
        db.delete("images", "mtrl = $mtrl and path = ?", arrayOf(path.toString()))
    }

    /**
     * Returns an open cursor that the caller must close; args are bound in order to the ? marks.
     */
    fun rawQuery(sql: String?, vararg args: String?): Cursor? {
        return db.rawQuery(sql!!, args)
    }

    // Names that many callers use for the members above.
    fun executeRawQuery(sql: String?) = execute(sql)
    fun insertRow(values: ContentValues?, table: String?): Long = insert(values, table)
    fun deleteRows(table: String?, where: String?) = delete(table, where)
    fun insertJsonRows(json: JSONObject?, table: String?) = insertJson(json, table)
    /**
     * Uses the same lot rules as getMtrl: above -2 asks for the exact lot, -3 takes the lowest
     * lot, and anything else is unfiltered.
     */
    fun getMtrl2(mtrl: Int, mtrlot: Int): Mtrl = getMtrl(mtrl, mtrlot)
    /**
     * Hands back runAsyncTask's future; the work done is whatever TaskRunner does.
     */
    fun runDeferredCleanup(): CompletableFuture<Void> = runAsyncTask()
    /**
     * Behaves exactly like updateTbal, including the table-wide update when withLbal is true.
     */
    fun updateBalances(scope: Int, trdr: Int, trdbranch: Int, withLbal: Boolean, tbalOnly: Boolean) =
        updateTbal(scope, trdr, trdbranch, withLbal, tbalOnly)
}

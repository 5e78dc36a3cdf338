/*
 * Builds an SQLite schema from table definitions in an XML asset and keeps an on-device database
 * in step with it. The constructor parses the asset into the tables map, keyed by each table's
 * name attribute. onCreate, onUpgrade and addColumn then turn those TableConfig entries into SQL,
 * so every key they pass must be defined in the asset or the lookup's !! fails. readTable,
 * readText and skipElement walk the document with a pull parser, each leaving it on the end tag of
 * the element it consumed. Creation and one upgrade step also write sync state through
 * SettingsManager.
 */
package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Environment
import app.tasks.Helpers
import com.erp.orders.controller.SettingsManager
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.apache.commons.io.FileUtils
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * The database name and schema version 155 go to SQLiteOpenHelper, which calls onCreate for a new
 * file and onUpgrade when the stored version is lower.
 */
class ErpOrdersDbHelper(context: Context) : SQLiteOpenHelper(context, "erpOrders", null,155) {
    /**
     * Filled once in init and read by every SQL builder here. A repeated name attribute in the
     * asset replaces the earlier entry.
     */
    val tables: HashMap<String, TableConfig> = HashMap()

    // Loads the table definitions from the schema asset
    init {
        var ins : InputStream? = null
        try
        {
            // A failure to open is only printed, so parsing below still runs with ins left null.
            ins = context.assets.open("sximaVasisOrders.xml")
        }
        catch (e : IOException) {
            e.printStackTrace()
        }
        try{
            val parser: XmlPullParser = XmlPullParserFactory.newInstance().newPullParser()
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(ins, null)
            // Moves to the root element, which must be database. Otherwise XmlPullParserException
            // is thrown and caught below, and tables stays empty.
            parser.nextTag()
            parser.require(XmlPullParser.START_TAG, null, "database")

            // The loop ends at the root's end tag because readTable and skipElement each consume a
            // whole child element, including its end tag.
            while (parser.next()!= XmlPullParser.END_TAG) {
                if (parser.eventType != XmlPullParser.START_TAG) {
                    continue
                }
                if (parser.name == "table"){
                    val key = parser.getAttributeValue(null, "name")
                    // Each table element is read whole by readTable and stored under its name
                    // attribute.
                    tables[key] = readTable(parser)
                }
                else {
                    skipElement(parser)
                }
            }
        }catch (e: XmlPullParserException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                // Closed in finally, so the asset stream is released whether or not parsing
                // succeeded.
                ins?.close()
            } catch (e : Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Creates one table per map entry in HashMap key order, then the two indexes, which assume the
     * asset defines tables named prcrdata and stats. Today's date, formatted as
     * day/month/four-digit year, is then stored as both the last sync day and the last send sync
     * day.
     */
    override fun onCreate(db: SQLiteDatabase) {
        for (key in tables.keys){
            db.execSQL(createTableSql(key))
        }
        db.execSQL("CREATE INDEX prcrdata_index on prcrdata (dim1, dim2, dim3)")
        db.execSQL("CREATE INDEX stats_index on stats (trdr, trdbranch, mtrl)")
        val c = Calendar.getInstance()
        val todayDate = SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(c.time)
        val manager = SettingsManager()
        manager.setDayOfLastSync(todayDate)
        manager.setDayOfLastSendSync(todayDate)
    }

    /**
     * Writes each column with its type and a quoted default. The primary key clause that follows
     * also closes the list after the last column's trailing comma. For a table t with column a of
     * type TEXT, default x and primary key a, the result is Create table t(a TEXT default 'x',
     * PRIMARY KEY(a));. A key missing from tables throws at the !!.
     */
    fun createTableSql(key: String): String {
        val table = tables[key]
        val columns: ArrayList<ColumnConfig> = table!!.columns
        val idColumn = StringBuilder()
        idColumn.append("Create table ")
                .append(table.name)
                .append("(")
        for (column in columns) {
            idColumn.append(column.dbName)
                    .append(" ")
                    .append(column.type)
                    .append(" default '")
                    .append(column.defaultValue)
                    .append("', ")
        }
        idColumn.append("PRIMARY KEY(").append(table.primaryKey).append(")").append(");")
        return idColumn.toString()
    }

    // Migrates the schema one version step at a time
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Each block moves version to the next value, so later blocks run in turn, and a database
        // at 114 or below passes through every step. For example, oldVersion 150 runs the 150,
        // 151, 152 and 153 blocks and then the final mtrl step.
        var version = oldVersion
        if (version <= 114) {
            // Dropping and recreating a table discards its rows, unlike the addColumn steps, which
            // keep existing data.
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables["orderSeries"]!!.name, ";", db)
            Helpers.createTable(this, "orderSeries", db)
            version = 115
        }
        if (version == 115) {
            val key = "linCategories"
            db.execSQL(createTableSql(key))
            version = 116
        }
        if (version == 116) {
            var key = "trdr"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            db.execSQL(createTableSql(key))
            key = "trdbranch"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            Helpers.createTable(this, key, db)
            version = 117
        }
        if (version == 117) {
            var key = "ccccbsmashrule"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            db.execSQL(createTableSql(key))
            key = "findoc"
            // Each addColumn call does something only if the asset defines that column for findoc.
            // The update after them sets the same four columns to fixed values in every existing
            // row.
            addColumn(db, key, "whouse")
            addColumn(db, key, "docType")
            addColumn(db, key, "billTrdr")
            addColumn(db, key, "billTrdbranch")
            db.execSQL("update findoc set docType = 1, billTrdr = 0, billTrdbranch = 0, whouse = 0;")
            // Sets the valid sync setting to false after findoc gains its new columns.
            resetSync()
            version = 118
        }
        if (version == 118) {
            val key = "trdbranch"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            Helpers.createTable(this, key, db)
            version = 119
        }
        if (version == 119) {
            var key = "mtrl"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            db.execSQL(createTableSql(key))
            key = "mtrlot"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            Helpers.createTable(this, key, db)
            version = 120
        }
        if (version == 120) {
            var key = "mtrl"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            db.execSQL(createTableSql(key))
            key = "mtrlot"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            Helpers.createTable(this, key, db)
            version = 121
        }
        if (version == 121) {
            db.execSQL(createTableSql("ccccbmtrplace"))
            db.execSQL(createTableSql("wmsFindocsForPick"))
            version = 122
        }
        if (version == 122) {
            db.execSQL(createTableSql("wmsTransload"))
            version = 123
        }
        if (version == 123) {
            var key = "mtrsubstitute"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            Helpers.createTable(this, key, db)
            version = 124
        }
        if (version == 124) {
            val key = "ccccbmtrplace"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            Helpers.createTable(this, key, db)
            version = 125
        }
        if (version == 125) {
            val key = "images"
            addColumn(db, key, "uriLocation")
            try {
                // Removes a CloudSales folder on external storage together with its contents. Any
                // failure is only printed and the upgrade goes on.
                val path = File((Environment.getExternalStorageDirectory()).toString() + "/CloudSales")
                if (path.exists()) {
                    FileUtils.forceDelete(path)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            version = 126
        }
        if (version == 126) {
            db.execSQL(createTableSql("favorites"))
            version = 127
        }
        if (version == 127) {
            db.execSQL(createTableSql("expn"))
            db.execSQL(createTableSql("expanal"))
            addColumn(db, "findoc", "efkVal")
            version = 128
        }
        if (version == 128) {
            val key = "mtrlines"
            addColumn(db, key, "findocs")
            addColumn(db, key, "mtrliness")
            version = 129
        }
        if (version == 129) {
            val key = "ccccbtabletroute"
            addColumn(db, key, "containerNum")
            version = 130
        }
        if (version == 130) {
            val key = "mtrl"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            Helpers.createTable(this, key, db)
            version = 131
        }
        if (version == 131) {
            db.execSQL(createTableSql("routeCustContainers"))
            version = 132
        }
        if (version == 132) {
            val key = "wmsFindoc"
            addColumn(db, key, "s1Findoc")
            version = 133
        }
        if (version == 133) {
            val key = "ccccbtabletroute"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            Helpers.createTable(this, key, db)
            version = 134
        }
        if (version == 134) {
            db.execSQL(createTableSql("authSession"))
            addColumn(db, "findoc", "authSession")
            addColumn(db, "answers", "authSession")
            addColumn(db, "soaction", "authSession")
            version = 135
        }
        if (version == 135) {
            val key = "ccccbtabletroute"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            Helpers.createTable(this, key, db)
            version = 136
        }
        if (version == 136) {
            val key = "soactionSeries"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            Helpers.createTable(this, key, db)
            version = 137
        }
        if (version == 137) {
            val key = "prcrule"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            Helpers.createTable(this, key, db)
            version = 138
        }
        if (version == 138) {
            db.execSQL(createTableSql("signatureAuthorsCache"))
            version = 139
        }
        if (version == 139) {
            val key = "vivaTransactionAudit"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            db.execSQL(createTableSql(key))
            version = 140
        }
        // Versions 140 and 141 share one step, since no block stops at 141.
        if (version == 140 || version == 141) {
            val key = "mtrl"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            Helpers.createTable(this, key, db)
            version = 142
        }
        if (version == 142) {
            var key = "findoc"
            addColumn(db, key, "sosignqr")
            addColumn(db, key, "sosignb")
            version = 143
        }
        if (version == 143) {
            val key = "trdbranch"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            Helpers.createTable(this, key, db)
            version = 144
        }
        if (version == 144) {
            val key = "routeCustContainers"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            Helpers.createTable(this, key, db)
            version = 145
        }
        if (version == 145) {
            val key = "mtrl"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            Helpers.createTable(this, key, db)
            version = 146
        }
        if (version == 146) {
            val key = "routeCustContainers"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            Helpers.createTable(this, key, db)
            version = 147
        }
        if (version == 147) {
            val key = "busDistribution"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            Helpers.createTable(this, key, db)
            version = 148
        }
        if (version == 148) {
            val key = "mtrl"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            Helpers.createTable(this, key, db)
            version = 149
        }
        if (version == 149) {
            val key = "routeCustContainers"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            Helpers.createTable(this, key, db)
            version = 150
        }
        if (version == 150) {
            addColumn(db, "mtrlines", "netDiscount")
            version = 151
        }
        if (version == 151) {
            var key = "orderSeries"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            db.execSQL(createTableSql(key))
            key = "ccccbsmashrule"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            Helpers.createTable(this, key, db)
            version = 152
        }
        if (version == 152) {
            val key = "mtrl"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            Helpers.createTable(this, key, db)
            version = 153
        }
        // This last numbered block leaves version at 153, and nothing below checks it.
        if (version == 153) {
            val key = "orderSeries"
            Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
            Helpers.createTable(this, key, db)
        }

        // Runs after the chain on every upgrade, whatever oldVersion was. So mtrl is dropped,
        // losing its rows, and rebuilt each time onUpgrade is called, even for a database already
        // at 154.
        val key = "mtrl"
        Helpers.appendAndExecSql(StringBuilder("DROP TABLE IF EXISTS "), tables[key]!!.name, ";", db)
        Helpers.createTable(this, key, db)
    }

    /**
     * Looks up the column by dbName among the table's configured columns and does nothing if none
     * matches, so the asset must list the column before a step can add it. The ALTER statement
     * uses the table's name attribute, the column type and a quoted default. The update built
     * after it sets that column to the same default in every row and is passed, with the closing
     * quote, to Helpers.appendAndExecSql.
     */
    fun addColumn(db: SQLiteDatabase, tableName: String, columnName: String) {
        val columns: ArrayList<ColumnConfig> = tables[tableName]!!.columns
        var alterTableIndex = -1
        for ((index, column) in columns.withIndex()) {
            if (column.dbName == columnName) {
                alterTableIndex = index
                break
            }
        }
        if (alterTableIndex >= 0) {
            var alterTableSql = "alter table " + tables[tableName]!!.name + " add column " + columns[alterTableIndex].dbName +
                    " " + columns[alterTableIndex].type + " default '" + columns[alterTableIndex].defaultValue + "'"
            db.execSQL(alterTableSql)
            val updateTableSql = StringBuilder("update ")
                    .append(tables[tableName]!!.name)
                    .append(" set ")
                    .append(columns[alterTableIndex].dbName)
                    .append(" = '")
            Helpers.appendAndExecSql(updateTableSql, columns[alterTableIndex].defaultValue, "'", db)
        }
    }

    /**
     * Expects the parser on a table start tag and leaves it on the matching end tag. The table's
     * name, primaryKey and deleteMode come from attributes. Each field child becomes one
     * ColumnConfig from its dbname, s1name, type and default children. Columns keep their asset
     * order, which is the order createTableSql writes them in, and any other element is skipped
     * whole.
     */
    @Throws(XmlPullParserException::class, IOException::class)
    fun readTable(parser: XmlPullParser): TableConfig {
        parser.require(XmlPullParser.START_TAG, null, "table")
        val table = TableConfig()
        val columns: ArrayList<ColumnConfig> = ArrayList()
        table.name = parser.getAttributeValue(null, "name")
        table.primaryKey = parser.getAttributeValue(null, "primaryKey")
        table.deleteMode = parser.getAttributeValue(null, "deleteMode")

        while (parser.next()!= XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }

            if (parser.name == "field"){
                parser.require(XmlPullParser.START_TAG, null, "field")
                val column = ColumnConfig()
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.eventType != XmlPullParser.START_TAG) {
                        continue
                    }
                    when (parser.name) {
                        "dbname" ->
                            column.dbName = readText(parser, parser.name)
                        "s1name" ->
                            column.s1Name = readText(parser, parser.name)
                        "type" ->
                            column.type = readText(parser, parser.name)
                        "default" ->
                            column.defaultValue = readText(parser, parser.name)
                        else ->
                            skipElement(parser)
                    }
                }
                columns.add(column)
            }
            else {
                skipElement(parser)
            }
        }
        table.columns = columns
        return table
    }

    companion object {
        /**
         * Sets the valid sync setting to false through a new SettingsManager.
         */
        fun resetSync() {
            val manager = SettingsManager()
            manager.setValidSync(false)
        }

        @Throws(IOException::class, XmlPullParserException::class)
        fun readText(parser: XmlPullParser, parentTag: String): String {
            var result = ""
            parser.require(XmlPullParser.START_TAG, null, parentTag)
            if (parser.next() == XmlPullParser.TEXT) {
                result = parser.text
                parser.nextTag()
            }
            parser.require(XmlPullParser.END_TAG, null, parentTag)
            return result
        }

        // Skips the current element together with all of its children
        @Throws(XmlPullParserException::class, IOException::class)
        fun skipElement(parser: XmlPullParser) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                throw IllegalStateException()
            }
            // Counts nesting depth from the opening tag. For <a><b/></a> it goes 1, then 2 at b's
            // start, 1 at b's end and 0 at a's end tag, where the parser is left.
            var depth = 1
            while (depth != 0) {
                when (parser.next()) {
                    XmlPullParser.END_TAG ->
                        depth--
                    XmlPullParser.START_TAG ->
                        depth++
                }
            }
        }
    }
}

/*
 * Builds and migrates the app's SQLite schema from a table description read from an XML asset. The
 * constructor parses that asset into a map from table key to DatabaseTable. Every create, alter
 * and drop statement here takes its table name, column types, defaults and primary key from that
 * map. onCreate builds every table plus two indexes and stores today's date as the last sync
 * dates. onUpgrade walks a chain of version steps, and steps that drop a table also clear the
 * valid-sync flag so the data is downloaded again.
 */
package com.erp.orders.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.erp.orders.controller.SharedPref;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FileUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The helper class of database
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * Only parseXml reads it, to open the schema asset, so it must be assigned before parsing
     * starts.
     */
    private Context context;
    /* Database Name*/
    public static final String DATABASE_NAME = "erpOrders";

    /* Database Version (Increase one if want to also upgrade your database) */
    public static final int DATABASE_VERSION = 145;

    /**
     * Keyed by each table element's name attribute, which readTableEntry also stores as the table
     * name, so key and SQL name are equal. A repeated name in the XML replaces the earlier entry.
     */
    private final HashMap<String, DatabaseTable> databaseTables;

    /**
     * Constructor
     *
     * @param context The context of the application
     */
    public DBHelper(Context context) {
        // SQLiteOpenHelper compares this version with the one stored in the database file when it
        // opens it, and calls onCreate or onUpgrade from that comparison.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // Must follow the context assignment, because parseXml opens the asset through context;
        // onCreate and onUpgrade both depend on this map being filled.
        databaseTables = parseXml();
    }

    /**
     * Each block handles one stored version and then sets oldVersion to the next, so the blocks
     * run in sequence from the installed version to the last. For example, from 140 the mtrl
     * rebuild runs and sets 142, then two findoc columns are added and 143 is set, then trdbranch
     * is rebuilt, and the final routeCustContainers rebuild runs. From 144 only that final rebuild
     * runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Unlike the later equality checks, this test catches every version up to 114, so all
        // older schemas enter the chain here.
        if (oldVersion <= 114) {
            // get returns null for a key that is absent from the XML, and getName would then
            // throw, so every key used in this method must exist in the asset.
            db.execSQL("DROP TABLE IF EXISTS " + databaseTables.get("orderSeries").getName() + ";");
            db.execSQL(createTableSql("orderSeries"));
            // The table was dropped and recreated empty, so the sync flag is cleared to have its
            // rows downloaded again.
            forceDownloadData();
            oldVersion = 115;
        }

        if (oldVersion == 115) {
            db.execSQL(createTableSql("linCategories"));
            oldVersion = 116;
        }

        if (oldVersion == 116) {
            db.execSQL("DROP TABLE IF EXISTS " + databaseTables.get("trdr").getName() + ";");
            db.execSQL(createTableSql("trdr"));

            db.execSQL("DROP TABLE IF EXISTS " + databaseTables.get("trdbranch").getName() + ";");
            db.execSQL(createTableSql("trdbranch"));
            forceDownloadData();
            oldVersion = 117;
        }

        if (oldVersion == 117) {
            db.execSQL("DROP TABLE IF EXISTS " + databaseTables.get("ccccbsmashrule").getName() + ";");
            db.execSQL(createTableSql("ccccbsmashrule"));
            alterDbField(db, "findoc", "whouse");
            alterDbField(db, "findoc", "docType");
            alterDbField(db, "findoc", "billTrdr");
            alterDbField(db, "findoc", "billTrdbranch");

            // alterDbField has already filled these four columns with their XML defaults; this
            // overwrites every existing findoc row with fixed values instead.
            db.execSQL("update findoc set docType = 1, billTrdr = 0, billTrdbranch = 0, whouse = 0;");
            forceDownloadData();
            oldVersion = 118;
        }

        if (oldVersion == 118) {
            db.execSQL("DROP TABLE IF EXISTS " + databaseTables.get("trdbranch").getName() + ";");
            db.execSQL(createTableSql("trdbranch"));
            forceDownloadData();
            oldVersion = 119;
        }

        if (oldVersion == 119) {
            db.execSQL("DROP TABLE IF EXISTS " + databaseTables.get("mtrl").getName() + ";");
            db.execSQL(createTableSql("mtrl"));

            db.execSQL("DROP TABLE IF EXISTS " + databaseTables.get("mtrlot").getName() + ";");
            db.execSQL(createTableSql("mtrlot"));
            forceDownloadData();
            oldVersion = 120;
        }

        if (oldVersion == 120) {
            db.execSQL("DROP TABLE IF EXISTS " + databaseTables.get("mtrl").getName() + ";");
            db.execSQL(createTableSql("mtrl"));

            db.execSQL("DROP TABLE IF EXISTS " + databaseTables.get("mtrlot").getName() + ";");
            db.execSQL(createTableSql("mtrlot"));
            forceDownloadData();
            oldVersion = 121;
        }

        if (oldVersion == 121) {
            db.execSQL(createTableSql("ccccbmtrplace"));
            db.execSQL(createTableSql("wmsFindocsForPick"));
            oldVersion = 122;
        }

        if (oldVersion == 122) {
            db.execSQL(createTableSql("wmsTransload"));
            oldVersion = 123;
        }

        if (oldVersion == 123) {
            db.execSQL("DROP TABLE IF EXISTS " + databaseTables.get("mtrsubstitute").getName() + ";");
            db.execSQL(createTableSql("mtrsubstitute"));
            forceDownloadData();
            oldVersion = 124;
        }

        if (oldVersion == 124) {
            db.execSQL("DROP TABLE IF EXISTS " + databaseTables.get("ccccbmtrplace").getName() + ";");
            db.execSQL(createTableSql("ccccbmtrplace"));
            forceDownloadData();
            oldVersion = 125;
        }

        if (oldVersion == 125) {
            alterDbField(db, "images", "uriLocation");

            // removing sdcard/CloudSales folder
            try {
                // The folder path is built from the external storage root. Any failure to delete
                // it is printed and swallowed, so the upgrade carries on.
                File folder = new File(Environment.getExternalStorageDirectory() + "/CloudSales");
                if (folder.exists()) FileUtils.forceDelete(folder);
            } catch (Exception e) {
                e.printStackTrace();
            }

            oldVersion = 126;
        }

        if (oldVersion == 126) {
            db.execSQL(createTableSql("favorites"));
            oldVersion = 127;
        }

        if (oldVersion == 127) {
            db.execSQL(createTableSql("expn"));
            db.execSQL(createTableSql("expanal"));
            alterDbField(db, "findoc", "efkVal");

            oldVersion = 128;
        }

        if (oldVersion == 128) {
            alterDbField(db, "mtrlines", "findocs");
            alterDbField(db, "mtrlines", "mtrliness");
            oldVersion = 129;
        }

        if (oldVersion == 129) {
            alterDbField(db, "ccccbtabletroute", "containerNum");
            oldVersion = 130;
        }

        if (oldVersion == 130) {
            db.execSQL("DROP TABLE IF EXISTS " + databaseTables.get("mtrl").getName() + ";");
            db.execSQL(createTableSql("mtrl"));
            forceDownloadData();
            oldVersion = 131;
        }

        if (oldVersion == 131) {
            db.execSQL(createTableSql("routeCustContainers"));
            oldVersion = 132;
        }

        if (oldVersion == 132) {
            alterDbField(db, "wmsFindoc", "s1Findoc");
            oldVersion = 133;
        }

        if (oldVersion == 133) {
            db.execSQL("DROP TABLE IF EXISTS " + databaseTables.get("ccccbtabletroute").getName() + ";");
            db.execSQL(createTableSql("ccccbtabletroute"));
            forceDownloadData();
            oldVersion = 134;
        }

        if (oldVersion == 134) {
            db.execSQL(createTableSql("authSession"));
            alterDbField(db, "findoc", "authSession");
            alterDbField(db, "answers", "authSession");
            alterDbField(db, "soaction", "authSession");
            oldVersion = 135;
        }

        if (oldVersion == 135) {
            db.execSQL("DROP TABLE IF EXISTS " + databaseTables.get("ccccbtabletroute").getName() + ";");
            db.execSQL(createTableSql("ccccbtabletroute"));
            forceDownloadData();
            oldVersion = 136;
        }

        if (oldVersion == 136) {
            db.execSQL("DROP TABLE IF EXISTS " + databaseTables.get("soactionSeries").getName() + ";");
            db.execSQL(createTableSql("soactionSeries"));
            forceDownloadData();
            oldVersion = 137;
        }

        if (oldVersion == 137) {
            db.execSQL("DROP TABLE IF EXISTS " + databaseTables.get("prcrule").getName() + ";");
            db.execSQL(createTableSql("prcrule"));
            forceDownloadData();
            oldVersion = 138;
        }

        if (oldVersion == 138) {
            db.execSQL(createTableSql("signatureAuthorsCache"));
            oldVersion = 139;
        }

        if (oldVersion == 139) {
            db.execSQL("DROP TABLE IF EXISTS " + databaseTables.get("vivaTransactionAudit").getName() + ";");
            db.execSQL(createTableSql("vivaTransactionAudit"));
            oldVersion = 140;
        }

        // Versions 140 and 141 share the same step and both continue at 142.
        if (oldVersion == 140 || oldVersion == 141) {
            db.execSQL("DROP TABLE IF EXISTS " + databaseTables.get("mtrl").getName() + ";");
            db.execSQL(createTableSql("mtrl"));
            forceDownloadData();
            oldVersion = 142;
        }

        if (oldVersion == 142) {
            alterDbField(db, "findoc", "sosignqr");
            alterDbField(db, "findoc", "sosignb");
            oldVersion = 143;
        }

        // This is the last versioned step, so oldVersion is not advanced here.
        if (oldVersion == 143) {
            db.execSQL("DROP TABLE IF EXISTS " + databaseTables.get("trdbranch").getName() + ";");
            db.execSQL(createTableSql("trdbranch"));
            forceDownloadData();
        }

        // always re-created on every upgrade
        db.execSQL("DROP TABLE IF EXISTS " + databaseTables.get("routeCustContainers").getName() + ";");
        db.execSQL(createTableSql("routeCustContainers"));
        // Because this runs on every upgrade, any version change clears the sync flag at least
        // once.
        forceDownloadData();
    }

    /**
     * Alter a database table and adds a new field
     *
     * @param db        The database connection
     * @param tableName The database table name
     * @param dbName    The name of the field to add
     */
    private void alterDbField(SQLiteDatabase db, String tableName, String dbName) {
        // Throws if tableName is not a key of the map. The loop finds the first field whose dbName
        // matches, and key stays -1 when none does.
        List<DatabaseTableField> fields = databaseTables.get(tableName).getDatabaseFields();
        int key = -1;
        for (int i = 0; i < fields.size(); i++) {
            if (fields.get(i).getDbName().equals(dbName)) {
                key = i;
                break;
            }
        }
        // A column name missing from the XML is skipped silently rather than failing the upgrade.
        if (key >= 0) {
            // The type and quoted default come from the XML field. For example, a field with type
            // INTEGER and default 0 produces "add column x INTEGER default '0'".
            db.execSQL("alter table " + databaseTables.get(tableName).getName() + " add column " + fields.get(key).getDbName() +
                    " " + fields.get(key).getType() + " default '" + fields.get(key).getDefaultValue() + "'");
            // Sets the column on every existing row to the same default text, so old rows hold
            // that value explicitly.
            db.execSQL("update " + databaseTables.get(tableName).getName() + " set " + fields.get(key).getDbName() +
                    " = '" + fields.get(key).getDefaultValue() + "'");
        }
    }

    /**
     * Forces the download of data
     */
    private void forceDownloadData() {
        // force download data
        SharedPref sharedPref = new SharedPref();
        // Only the flag is cleared here; nothing is downloaded in this class.
        sharedPref.setValidSync(false);
    }

    /**
     * Runs only when no database file exists yet.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates one table per XML entry, in the map's iteration order, which HashMap does not
        // define.
        for (String tbName : databaseTables.keySet()) {
            db.execSQL(createTableSql(tbName));
        }

        // initialize indices on other fields
        db.execSQL("CREATE INDEX prcrdata_index on prcrdata (dim1, dim2, dim3)");
        // Both index statements name their tables and columns literally. The XML must therefore
        // define prcrdata and stats with these columns, or execSQL throws.
        db.execSQL("CREATE INDEX stats_index on stats (trdr, trdbranch, mtrl)");

        // initial date of sync
        Calendar cal = Calendar.getInstance();
        // Day, month and four-digit year separated by slashes. Locale.ROOT keeps the digits and
        // format the same on every device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
        String date = sdf.format(cal.getTime());
        // Both the last sync date and the last send date start as the creation day.
        SharedPref sharedPref = new SharedPref();
        sharedPref.setDayOfLastSync(date);
        sharedPref.setDayOfLastSendSync(date);
    }

    /**
     * Returns the helper's own map, not a copy, so changes made by a caller affect later SQL built
     * here.
     */
    public HashMap<String, DatabaseTable> getDatabaseTables() {
        return databaseTables;
    }

    /**
     * Every field becomes "name type default 'value', " followed by the primary key clause. For
     * example, a table favorites with one field id of type INTEGER, default 0 and primary key id
     * yields "Create table favorites(id INTEGER default '0', PRIMARY KEY(id));". The trailing
     * comma is valid because the key clause always follows.
     */
    private String createTableSql(String tbName) {
        DatabaseTable tab = databaseTables.get(tbName);
        List<DatabaseTableField> fields = tab.getDatabaseFields();
        StringBuilder sb = new StringBuilder("Create table "
                + tab.getName() + "(");

        for (int i = 0; i < fields.size(); i++) {
            sb.append(fields.get(i).getDbName()).append(" ").append(fields.get(i).getType())
                    .append(" default '").append(fields.get(i).getDefaultValue()).append("', ");
        }

        sb.append("PRIMARY KEY(").append(tab.getPrimaryKey()).append("));");
        return sb.toString();
    }

    /**
     * The root element must be database, and only its table children are kept; other children are
     * skipped whole. Parse errors are printed, and the tables read before the error are returned.
     */
    private HashMap<String, DatabaseTable> parseXml() {
        HashMap<String, DatabaseTable> databaseTables = new HashMap<>();

        InputStream is = null;
        try {
            is = context.getAssets().open("sximaVasisOrders.xml");
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(is, null);
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "database");
            // Nested elements are consumed entirely by readTableEntry or skip. The next END_TAG
            // seen here is therefore the closing database tag.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("table")) {
                    databaseTables.put(parser.getAttributeValue(null, "name"), readTableEntry(parser));
                } else {
                    skip(parser);
                }
            }
        } catch (XmlPullParserException | IOException e1) {
            e1.printStackTrace();
        } finally {
            try {
                // Runs on both success and failure so the asset stream is closed.
                is.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return databaseTables;
    }

    /**
     * The three attributes are read before parser.next, because attributes are only available
     * while the parser sits on the start tag. The method returns with the parser on the table's
     * end tag.
     */
    private DatabaseTable readTableEntry(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "table");
        DatabaseTable table = new DatabaseTable();
        List<DatabaseTableField> fields = new ArrayList<>();
        table.setName(parser.getAttributeValue(null, "name"));
        table.setPrimaryKey(parser.getAttributeValue(null, "primaryKey"));
        table.setDeleteMode(parser.getAttributeValue(null, "deleteMode"));
        // Children other than field elements are skipped with all their content.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (parser.getName().equals("field")) {
                fields.add(readFieldEntry(parser));
            } else {
                skip(parser);
            }
        }
        table.setDatabaseFields(fields);
        return table;
    }

    /**
     * Each recognised child sets one property. A property whose child element is absent stays
     * null, and unknown children are skipped.
     */
    private DatabaseTableField readFieldEntry(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "field");
        DatabaseTableField field = new DatabaseTableField();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            // Passing parser.getName lets readField check that the parser is still on this child's
            // start tag.
            switch (parser.getName()) {
                case "dbname":
                    field.setDbName(readField(parser, parser.getName()));
                    break;
                case "type":
                    field.setType(readField(parser, parser.getName()));
                    break;
                case "s1name":
                    field.setS1Name(readField(parser, parser.getName()));
                    break;
                case "default":
                    field.setDefaultValue(readField(parser, parser.getName()));
                    break;
                default:
                    skip(parser);
                    break;
            }
        }
        return field;
    }

    // Extracts text values for dbField
    private String readField(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
        // These two require calls check that the parser starts on the child's start tag and ends
        // on its matching end tag, which the caller's loop relies on.
        parser.require(XmlPullParser.START_TAG, null, tag);
        String id = readTextValue(parser);
        parser.require(XmlPullParser.END_TAG, null, tag);
        return id;
    }

    // Extracts text values for dbField
    private String readTextValue(XmlPullParser parser) throws IOException, XmlPullParserException {
        // For an empty element such as <default></default>, next returns END_TAG, so "" is
        // returned with the parser already on the end tag. For <default>0</default>, next returns
        // TEXT "0", and nextTag then moves to the end tag.
        String value = "";
        if (parser.next() == XmlPullParser.TEXT) {
            value = parser.getText();
            parser.nextTag();
        }
        return value;
    }

    /**
     * Consumes one element and everything inside it, stopping on that element's own end tag.
     */
    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Counts open elements. For <x><y/></x> starting on x, depth goes 1, 2 at y's start, 1 at
        // y's end and 0 at x's end, where the loop stops.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    /**
     * Holds one column from a field element: the SQL column name, its SQL type, the s1Name text
     * and the default text used in create and alter statements.
     */
    public class DatabaseTableField {
        String dbName;
        String type;
        String s1Name;
        String defaultValue;

        public String getDbName() {
            return dbName;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getS1Name() {
            return s1Name;
        }

        public void setS1Name(String s1Name) {
            this.s1Name = s1Name;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    /**
     * Holds one table element: its SQL name, the primary key text inserted verbatim into PRIMARY
     * KEY(...), the deleteMode attribute and its ordered fields. Field order sets column order in
     * createTableSql.
     */
    public class DatabaseTable {
        String name;
        String primaryKey;
        String deleteMode;

        List<DatabaseTableField> databaseFields;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrimaryKey() {
            return primaryKey;
        }

        public void setPrimaryKey(String primaryKey) {
            this.primaryKey = primaryKey;
        }

        public List<DatabaseTableField> getDatabaseFields() {
            return databaseFields;
        }

        public void setDatabaseFields(List<DatabaseTableField> databaseFields) {
            this.databaseFields = databaseFields;
        }

        public String getDeleteMode() {
            return deleteMode;
        }

        public void setDeleteMode(String deleteMode) {
            this.deleteMode = deleteMode;
        }
    }
}

/*
 * Loads warehouse data from the local orders database: material lots, storage places, documents
 * waiting to be picked, stored WMS documents and transload entries. Most methods build SQL from
 * their arguments, read the cursor into entity objects and then close the shared OrdersDatabase
 * instance. queryLots instead holds the database and cursor in try-with-resources. loadTransloads
 * builds on the others, calling queryLots and loadPlace for each row to fill in the lot and the
 * source and destination places.
 */
package app.db;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import app.tasks.Helpers;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.Customer;
import com.erp.orders.entity.Mtrlot;
import com.erp.orders.entity.Mtrplace;
import com.erp.orders.entity.Transload;
import com.erp.orders.entity.WmsFindoc;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import database.OrdersDatabase;

import java.util.ArrayList;

public abstract class WmsQueries {

    /**
     * Returns the lots of one material. It filters by lot id when mtrlot is positive, otherwise by
     * exact code when lotCode is non-empty, and otherwise returns every lot of the material.
     */
    public static ArrayList queryLots(int mtrl, int mtrlot, String lotCode) {
        SettingsManager settingsManager = new SettingsManager();
        ArrayList<Mtrlot> lots = new ArrayList<>();
        StringBuilder sb = new StringBuilder();

        sb.append("select * from mtrlot where mtrl = ").append(mtrl);
        // A positive mtrlot takes priority and lotCode is ignored.
        if (mtrlot > 0) {
            sb.append(" and mtrlot = ").append(mtrlot);
        } else {
            if (!TextUtils.isEmpty(lotCode)) {
                sb.append(" and code = ").append(DatabaseUtils.sqlEscapeString(lotCode)).append(" ");
            }
        }
        sb.append(" order by ");

        // Sorting on mtrlotExpDate rebuilds the stored dd/mm/yyyy text as yyyy-mm-dd, so rows
        // order by year, month and day rather than by day number first. Any other field name is
        // appended as is.
        if (settingsManager.getMtrlotSortFld().equals("mtrlotExpDate")) {
            sb.append("STRFTIME('%Y-%m-%d', SUBSTR(mtrlotExpDate, 7, 4) || '-' || SUBSTR(mtrlotExpDate, 4, 2) || '-' || SUBSTR(mtrlotExpDate, 1, 2))");
        } else {
            sb.append(settingsManager.getMtrlotSortFld());
        }
        // The direction from settings is appended without checks, so it has to be text SQLite
        // accepts after a sort column, such as ASC or DESC.
        sb.append(" ").append(settingsManager.getMtrlotSortFldOp());

        // Both resources are closed when the block ends, also on exceptions, which is why this
        // method has no separate close() call.
        try (OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
             Cursor cursor = db.rawQuery(sb.toString())) {

            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Mtrlot lot = new Mtrlot();
                    lot.setMtrlot(cursor.getInt(cursor.getColumnIndex("mtrlot")));
                    // mtrl is copied from the argument, not read from the row.
                    lot.setMtrl(mtrl);
                    lot.setCode(cursor.getString(cursor.getColumnIndex("code")));
                    lot.setMtrlotExpDate(cursor.getString(cursor.getColumnIndex("mtrlotExpDate")));
                    lot.setDisplayFld1(cursor.getString(cursor.getColumnIndex("displayFld1")));
                    lot.setDisplayFld2(cursor.getString(cursor.getColumnIndex("displayFld2")));
                    // tpdUse becomes true only for a stored 1; any other integer gives false.
                    lot.setTpdUse(cursor.getInt(cursor.getColumnIndex("tpdUse")) == 1);
                    lots.add(lot);
                    cursor.moveToNext();
                }
            }
        }
        return lots;
    }

    /**
     * Returns one place. A null code skips the query and returns an empty Mtrplace.
     */
    public static Mtrplace loadPlace(int ccccbmtrplace, String code) {
        if (code == null) {
            return new Mtrplace();
        }
        Mtrplace place = new Mtrplace();
        String queryStr = "select * from ccccbmtrplace ";
        // A non-empty code is trimmed and matched with LIKE, so % and _ inside it act as wildcards
        // and ASCII letter case is ignored. An empty code falls back to the id, and a negative id
        // applies no filter at all.
        if (!TextUtils.isEmpty(code)) {
            queryStr += " where code like " + DatabaseUtils.sqlEscapeString(code.trim());
        } else {
            if (ccccbmtrplace >= 0) {
                queryStr = queryStr + " where ccccbmtrplace = " + ccccbmtrplace;
            }
        }
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(queryStr);
        if (cursor != null) {
            cursor.moveToFirst();
            // Each row overwrites the same object, so with several matches the last one is
            // returned. With no match, the fields keep the values new Mtrplace() gave them.
            while (!cursor.isAfterLast()) {
                place.setCcccbmtrplace(cursor.getInt(cursor.getColumnIndex("ccccbmtrplace")));
                place.setCode(cursor.getString(cursor.getColumnIndex("code")));
                place.setMtrl(cursor.getString(cursor.getColumnIndex("mtrl")));
                place.setMirror(cursor.getInt(cursor.getColumnIndex("mirror")));
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return place;
    }

    /**
     * Returns the documents waiting to be picked, with their customer and branch details, newest
     * trndate first.
     */
    public static ArrayList<WmsFindoc> loadPickFindocs() {
        ArrayList<WmsFindoc> wmsFindocs = new ArrayList<>();
        // trdr and trdbranch are left-joined, so a document with no match still appears, with ''
        // for its codes, names and addresses. The ORDER BY rebuilds the dd/mm/yyyy trndate as
        // yyyymmdd text, so string order follows date order.
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery("SELECT\n"
                + "    wmsFindocsForPick.*,\n"
                + "    IFNULL(trdr.code, '') as trdrCode,\n"
                + "    IFNULL(trdbranch.code, '') as branchCode,\n"
                + "    IFNULL(trdr.name, '') as trdrName,\n"
                + "    IFNULL(trdbranch.name, '') as branchName,\n"
                + "    IFNULL(trdr.address, '') as trdrAddress,\n"
                + "    IFNULL(trdbranch.address, '') as branchAddress\n"
                + "FROM\n"
                + "    wmsFindocsForPick\n"
                + "LEFT JOIN\n"
                + "    trdr\n"
                + "ON\n"
                + "    wmsFindocsForPick.trdr = trdr.trdr\n"
                + "LEFT JOIN\n"
                + "    trdbranch\n"
                + "ON\n"
                + "    wmsFindocsForPick.trdbranch = trdbranch.trdbranch\n"
                + "ORDER BY\n"
                + "    SUBSTR(wmsFindocsForPick.trndate,7,4) ||\n"
                + "    SUBSTR(wmsFindocsForPick.trndate,4,2) ||\n"
                + "    SUBSTR(wmsFindocsForPick.trndate, 1, 2)\n"
                + "DESC\n");

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WmsFindoc pickFindoc = new WmsFindoc();
                pickFindoc.setFindoc(cursor.getInt(cursor.getColumnIndex("findoc")));
                pickFindoc.setFincode(cursor.getString(cursor.getColumnIndex("fincode")));
                pickFindoc.setTrndate(cursor.getString(cursor.getColumnIndex("trndate")));

                Customer customer = new Customer();
                // The ids come from wmsFindocsForPick itself, so they are set even when the join
                // found no trdr or trdbranch row.
                customer.getTrdr().setTrdr(cursor.getInt(cursor.getColumnIndex("trdr")));
                customer.getTrdr().setCode(cursor.getString(cursor.getColumnIndex("trdrCode")));
                customer.getTrdr().setName(cursor.getString(cursor.getColumnIndex("trdrName")));
                customer.getTrdr().setAddress(cursor.getString(cursor.getColumnIndex("trdrAddress")));
                customer.getTrdbranch().setTrdbranch(cursor.getInt(cursor.getColumnIndex("trdbranch")));
                customer.getTrdbranch().setCode(cursor.getString(cursor.getColumnIndex("branchCode")));
                customer.getTrdbranch().setName(cursor.getString(cursor.getColumnIndex("branchName")));
                customer.getTrdbranch().setAddress(cursor.getString(cursor.getColumnIndex("branchAddress")));
                pickFindoc.setCustomer(customer);

                wmsFindocs.add(pickFindoc);
                cursor.moveToNext();
            }
            cursor.close();
        }

        OrdersDatabase.getInstance().close();

        return wmsFindocs;
    }

    /**
     * Returns the stored documents, parsed from each row's JSON data column and optionally
     * narrowed to one s1Findoc.
     */
    public static ArrayList<WmsFindoc> loadWmsFindocs(int s1Findoc) {
        ArrayList<WmsFindoc> wmsFindocs = new ArrayList<>();
        String query = "select * from wmsFindoc";
        if (s1Findoc > 0) {
            // A value of 0 or below applies no filter and returns every row.
            query = query + " where s1Findoc = '" + s1Findoc + "' ";
        }
        SettingsManager sm = new SettingsManager();
        if (sm.isWmsOrderByTimeDesc()) {
            // When the setting is on, rows sort by date ascending and then by time descending
            // within one date; when it is off, no ORDER BY is added.
            query = Helpers.concatPair(query, " order by date, time desc");
        }
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(query);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String data = cursor.getString(cursor.getColumnIndex("data"));
                WmsFindoc wmsFindoc = new WmsFindoc();
                Gson gson = new GsonBuilder().create();
                try {
                    // Malformed JSON is swallowed and leaves the freshly built WmsFindoc in place.
                    // Gson returns null for null or empty data, and the next check drops that
                    // case.
                    wmsFindoc = gson.fromJson(data, WmsFindoc.class);
                } catch (Exception ignored) { }
                // A document is kept only when its customer's trdr id is above 0.
                if (wmsFindoc != null && wmsFindoc.getCustomer().getTrdr().getTrdr() > 0) {
                    wmsFindocs.add(wmsFindoc);
                }
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return wmsFindocs;
    }

    /**
     * Returns every transload when ccccbtransload is 0 or below, otherwise only the one with that
     * id.
     */
    public static ArrayList<Transload> loadTransloads(int ccccbtransload) {
        ArrayList<Transload> transloads = new ArrayList<>();
        String query = "select * from wmsTransload";
        if (ccccbtransload > 0) {
            query = query + " where ccccbtransload = " + ccccbtransload;
        }
        // db stays open for the whole loop, because getMtrl is called on it for each row.
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        Cursor cursor = db.rawQuery(query);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Transload transload = new Transload();
                transload.setCcccbtransload(cursor.getInt(cursor.getColumnIndex("ccccbtransload")));
                transload.setMtrl(db.getMtrl(cursor.getInt(cursor.getColumnIndex("mtrl")), -2));
                transload.getMtrl().setMtrlot(cursor.getInt(cursor.getColumnIndex("mtrlot")));
                // The row's lot id is passed with a null code. A positive id narrows the query to
                // that single lot, while 0 returns every lot of the material.
                ArrayList lots = queryLots(transload.getMtrl().getMtrl(), transload.getMtrl().getMtrlot(), null);
                // The first lot found is attached only when the lot id is positive; otherwise
                // setMtrlot and setMtrlotCode are not called.
                if (transload.getMtrl().getMtrlot() > 0 && lots.size() > 0) {
                    transload.getMtrl().setMtrlotCode(((Mtrlot) lots.get(0)).getCode());
                    transload.setMtrlot(((Mtrlot) lots.get(0)));
                }
                // The empty code makes loadPlace look up the stored source or destination id. Each
                // call runs its own query and then closes the shared instance.
                transload.setSource(loadPlace(cursor.getInt(cursor.getColumnIndex("source")), ""));
                transload.setDestination(loadPlace(cursor.getInt(cursor.getColumnIndex("destination")), ""));
                transloads.add(transload);
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return transloads;
    }

}

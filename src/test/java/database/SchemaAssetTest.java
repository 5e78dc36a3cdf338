/*
 * Opens OrdersDatabase on a fresh Robolectric install and checks that it reports empty. It then
 * lists every table in sqlite_master and asserts each expected table is present. Finally it
 * inserts one findoc row and checks that sqlite_sequence records 1 for findoc and that the
 * database no longer reports empty.
 */
package database;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/**
 * On a fresh install, opening OrdersDatabase builds every table the DAOs and OrdersDatabase query from
 * the schema asset, and findoc ids come from AUTOINCREMENT (isDatabaseEmpty reads sqlite_sequence).
 */
@RunWith(RobolectricTestRunner.class)
public class SchemaAssetTest {

    @Test
    public void assetCreatesTheTablesTheDaosQuery() {
        OrdersDatabase db = OrdersDatabase.getInstance().open();
        assertTrue(db.isDatabaseEmpty());
        Set<String> created = new HashSet<>();
        // lower(name) lets mixed-case names such as vivaTransactionAudit match the lower-case list
        // below.
        try (Cursor c = db.rawQuery("select lower(name) from sqlite_master where type = 'table'")) {
            while (c.moveToNext()) created.add(c.getString(0));
        }
        String[] used = {"trdr", "trdbranch", "mtrl", "mtrlines", "findoc", "prcrdata", "stats", "socarrier",
                "orderseries", "lincategories", "ccccbsmashrule", "ccccbmtrplace", "wmsfindocsforpick",
                "wmstransload", "mtrsubstitute", "trdflines", "soaction", "answers", "payment", "shipment",
                "whouse", "vat", "mtrunit", "expn", "expanal", "giftmtrl", "vivatransactionaudit", "bank",
                "bankaccount", "busunits", "trdgroup", "ccccbtabletroute", "routecustcontainers", "mtrlot",
                "soactionseries", "prcrule", "prcagg", "prcor", "itemqueries", "authsession"};
        for (String table : used) {
            assertTrue("missing table " + table, created.contains(table));
        }
        db.execute("insert into findoc (type, date) values (1, '01/01/2026')");
        try (Cursor c = db.rawQuery("select seq from sqlite_sequence where name = 'findoc'")) {
            // The first AUTOINCREMENT id is 1; without AUTOINCREMENT there is no sqlite_sequence
            // row for findoc and moveToFirst is false.
            assertTrue(c.moveToFirst() && c.getInt(0) == 1);
        }
        assertTrue(!db.isDatabaseEmpty());
        db.close();
    }
}

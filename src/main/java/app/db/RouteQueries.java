/*
 * Reads and updates route, branch, customer and container data in the local orders database for
 * the delivery route of the current day. Text arguments are escaped with
 * DatabaseUtils.sqlEscapeString, and the SQL string is run through open().rawQuery on
 * OrdersDatabase.getInstance(). Cursor rows are copied into arrays, lists or maps, and the cursor
 * is closed. The two container updates go through awaitInstance().update instead. Every method
 * ends by calling close() on the shared instance. Several queries compare stored dates with the
 * device's current date, so their results depend on the day they run.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import app.tasks.Helpers;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.RouteContainer;
import database.OrdersDatabase;
import delivery.DeliveryScanType;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class RouteQueries {

    /**
     * Returns 15 strings for one trdbranch row in a fixed index order that differs from the SQL
     * column order: 0 phone1, 1 phone2, 2 address, 3 lbal, 4 pbal, 5 irsdata, 6 payment name, 7
     * shipment name, 8 email, 9 city, 10 to 14 trdbranchFld1 to trdbranchFld5.
     */
    public static String[] loadBranchDetails(String trdbranchId) {
        // lbal is lbal plus tbal with nulls taken as 0, cast to text. Payment and shipment are
        // resolved to their names, or '' when no row matches.
        String sqlQuery = Helpers.concatTwo("select phone1, phone2, address , cast((ifnull(lbal,0)+ifnull(tbal,0)) as VARCHAR) as lbal, cast(pbal as VARCHAR) as pbal, " +
                "irsdata, email, city " +
                ", trdbranchFld1, trdbranchFld2, trdbranchFld3, trdbranchFld4, trdbranchFld5" +
                ", ifnull((select name from payment where payment.payment = trdbranch.payment), '') as payment" +
                ", ifnull((select name from shipment where shipment.shipment = trdbranch.shipment), '') as shipment" +
                " from trdbranch where trdbranch = ", DatabaseUtils.sqlEscapeString(trdbranchId));
        // If no row matches, every slot stays null. If several rows match, the last one wins,
        // because each pass overwrites the same slots.
        String[] result = new String[15];
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(sqlQuery);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                result[0] = cursor.getString(cursor.getColumnIndex("phone1"));
                result[1] = cursor.getString(cursor.getColumnIndex("phone2"));
                result[2] = cursor.getString(cursor.getColumnIndex("address"));
                result[3] = cursor.getString(cursor.getColumnIndex("lbal"));
                result[4] = cursor.getString(cursor.getColumnIndex("pbal"));
                result[5] = cursor.getString(cursor.getColumnIndex("irsdata"));
                result[6] = cursor.getString(cursor.getColumnIndex("payment"));
                result[7] = cursor.getString(cursor.getColumnIndex("shipment"));
                result[8] = cursor.getString(cursor.getColumnIndex("email"));
                result[9] = cursor.getString(cursor.getColumnIndex("city"));
                result[10] = cursor.getString(cursor.getColumnIndex("trdbranchFld1"));
                result[11] = cursor.getString(cursor.getColumnIndex("trdbranchFld2"));
                result[12] = cursor.getString(cursor.getColumnIndex("trdbranchFld3"));
                result[13] = cursor.getString(cursor.getColumnIndex("trdbranchFld4"));
                result[14] = cursor.getString(cursor.getColumnIndex("trdbranchFld5"));
                cursor.moveToNext();
            }
            cursor.close();
        }
        // Runs even when rawQuery returned null, so the instance is closed on every path that
        // reaches this point.
        OrdersDatabase.getInstance().close();
        return result;

    }

    /**
     * Returns a flat list of nine strings per matching route row: 0 price, 1 document count, 2
     * eisp, 3 listFindocs, 4 trdr lbal, 5 trdr dbal, 6 branch balance, 7 branch dbal, 8
     * containerNum. With two matching rows the list holds 18 entries, and the second block starts
     * at index 9. With no match it is empty.
     */
    public static ArrayList loadRouteBalances(String trdrId, String trdbranchId) {
        ArrayList routeBalances = new ArrayList();
        // eisp sums lineval over the trdflines of type 3 findoc rows for this trdr and branch that
        // have sended = 0. Each balance adds tbal to lbal or dbal, with nulls counted as 0. Only
        // route rows whose downloaddate is the current date qualify.
        String sqlQuery =
                new StringBuilder("select ifnull(totalPrice, 0) as price, ifnull(totalFindocs, 0) as number," +
                        " ifnull((select sum(trdflines.lineval) as sum from trdflines where findoc in " +
                        "(select findoc from findoc where findoc.type = 3 and trdr = ")
                        .append(DatabaseUtils.sqlEscapeString(trdrId)).append(" and trdbranch = ")
                        .append(DatabaseUtils.sqlEscapeString(trdbranchId)).append(" and sended = 0) ), 0 )" + " as eisp,"
                        + " ifnull(listFindocs, '') as listFindocs"
                        + ", cast((ifnull(trdr.lbal, 0) + ifnull(trdr.tbal, 0)) as VARCHAR) as lbal"
                        + ", cast((ifnull(trdr.dbal, 0) + ifnull(trdr.tbal, 0)) as VARCHAR) as dbal"
                        + ", cast((ifnull(trdbranch.lbal, 0) + ifnull(trdbranch.tbal, 0)) as VARCHAR) as branchBal"
                        + ", cast((ifnull(trdbranch.dbal, 0) + ifnull(trdbranch.tbal, 0)) as VARCHAR) as branchDbal"
                        + ", containerNum"
                        + " from ccccbtabletroute"
                        + " left join trdr on ccccbtabletroute.trdr = trdr.trdr"
                        + " left join trdbranch on ccccbtabletroute.trdbranch = trdbranch.trdbranch"
                        + " where (Date(downloaddate) = Date('now'))"
                        + " and ccccbtabletroute.trdr = ")
                        .append(DatabaseUtils.sqlEscapeString(trdrId)).append(" and ccccbtabletroute.trdbranch = ").append(DatabaseUtils.sqlEscapeString(trdbranchId)).toString();

        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(sqlQuery);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Numeric columns are read as doubles and turned into text, so a stored 12 becomes
                // "12.0". Columns 1, 3 and 8 are copied as stored text.
                routeBalances.add(String.valueOf(cursor.getDouble(0)));
                routeBalances.add(cursor.getString(1));
                routeBalances.add(String.valueOf(cursor.getDouble(2)));
                routeBalances.add(cursor.getString(3));
                routeBalances.add(String.valueOf(cursor.getDouble(4)));
                routeBalances.add(String.valueOf(cursor.getDouble(5)));
                routeBalances.add(String.valueOf(cursor.getDouble(6)));
                routeBalances.add(String.valueOf(cursor.getDouble(7)));
                routeBalances.add(cursor.getString(8));
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return routeBalances;
    }

    /**
     * Lists every container row for the given route id. Each RouteContainer's scannedLoaded is set
     * to false here rather than read from the row.
     */
    public static ArrayList<RouteContainer> loadRouteContainers(int ccccbtabletroute) {
        ArrayList<RouteContainer> containers = new ArrayList<>();

        // The id is an int, so it is concatenated directly without escaping.
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery("select * from routeCustContainers where ccccbtabletroute = " + ccccbtabletroute);

        if (cursor != null) {
            cursor.moveToFirst();
            RouteContainer route;
            while (!cursor.isAfterLast()) {
                route = new RouteContainer();
                route.setContainer(cursor.getString(cursor.getColumnIndex("container")));
                route.setParentContainer(cursor.getString(cursor.getColumnIndex("parentContainer")));
                route.setContainerPlace(cursor.getString(cursor.getColumnIndex("containerPlace")));
                route.setScannedLoaded(false);
                containers.add(route);
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return containers;
    }

    /**
     * Returns one map per branch on the current day's route, with keys TRDR, NAME, ACTSTATUS,
     * TRDBRANCH and CCCCBTABLETROUTE, all as strings.
     */
    public static ArrayList<HashMap<String, String>> loadRouteCustomers() {
        ArrayList<HashMap<String, String>> myList = new ArrayList<>();
        SettingsManager settings = new SettingsManager();

        // A missing soaction row counts as actstatus 1. The container condition keeps every branch
        // while no container on the day's routes has isscannedloaded = 1. Once at least one
        // container has it, only branches joined to a scanned-loaded container remain. GROUP BY
        // trdbranch collapses the container and soaction joins to one row per branch.
        String customerQuery = "SELECT trdr.trdr AS trdr,\n"
                + "        trdr.name AS name,\n"
                + "        IFNULL(ccccbtabletroute.trdbranch, 0) AS trdbranch,\n"
                + "        IFNULL(soaction.actstatus, 1) AS actstatus,\n"
                + "        IFNULL(ccccbtabletroute.ccccbtabletroute, 0) AS ccccbtabletroute\n"
                + " FROM trdr\n"
                + " LEFT JOIN ccccbtabletroute\n"
                + "        ON trdr.trdr = ccccbtabletroute.trdr\n"
                + " LEFT JOIN soaction\n"
                + "        ON trdr.trdr = soaction.trdr\n"
                + "        AND soaction.trdbranch = ccccbtabletroute.trdbranch\n"
                + "        AND soaction.sended = 0\n"
                + "        AND strftime('%Y-%m-%d', fromdate) = strftime('%Y-%m-%d', 'now', 'localtime')\n"
                + " LEFT JOIN routecustcontainers\n"
                + "        ON ccccbtabletroute.ccccbtabletroute = routecustcontainers.ccccbtabletroute\n"
                + " WHERE strftime('%Y-%m-%d', ccccbtabletroute.downloaddate) = strftime('%Y-%m-%d', 'now', 'localtime')\n"
                + "        AND ccccbtabletroute.trdbranch > 0\n"
                + "        AND IFNULL(soaction.actstatus, 1) IN ($customershowstatus)\n"
                + "        AND ( (SELECT COUNT(sc.routecustcontainers)\n"
                + "               FROM routecustcontainers AS sc\n"
                + "               WHERE isscannedloaded = 1\n"
                + "               AND ccccbtabletroute IN (SELECT ccccbtabletroute\n"
                + "                                        FROM ccccbtabletroute\n"
                + "                                        WHERE strftime('%Y-%m-%d', downloaddate) = strftime('%Y-%m-%d', 'now', 'localtime'))\n"
                + "             ) = 0\n"
                + "             OR routecustcontainers.isscannedloaded = 1 )\n"
                + " GROUP BY ccccbtabletroute.trdbranch\n"
                + " ORDER BY ccccbaa;\n";
        // The placeholder is replaced with the settings string without escaping, so that string
        // must already be a comma-separated value list, such as 1,2, that fits inside IN (...).
        customerQuery = customerQuery.replace("$customershowstatus", settings.getRouteCustomersStatus());

        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(customerQuery);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                HashMap<String, String> mapCustomer = new HashMap<>();
                mapCustomer.put("TRDR", cursor.getString(cursor.getColumnIndex("trdr")));
                mapCustomer.put("NAME", cursor.getString(cursor.getColumnIndex("name")));
                mapCustomer.put("ACTSTATUS", cursor.getString(cursor.getColumnIndex("actstatus")));
                mapCustomer.put("TRDBRANCH", cursor.getString(cursor.getColumnIndex("trdbranch")));
                mapCustomer.put("CCCCBTABLETROUTE", cursor.getString(cursor.getColumnIndex("ccccbtabletroute")));
                myList.add(mapCustomer);
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return myList;
    }

    /**
     * Returns latitude and then longitude as strings. They come from the branch when trdbranch
     * holds a real id, and from the customer otherwise.
     */
    public static ArrayList loadCoordinates(String trdrId, String trdbranch) {
        ArrayList myList = new ArrayList();
        String coordsQuery = "";

        // "0", "" and "-1" all mean no branch, so the trdr row is queried instead.
        if (!trdbranch.equals("0") && !trdbranch.equals("") && !trdbranch.equals("-1")) {
            coordsQuery = "select latitude, longitude from trdbranch where trdbranch = "
                    .concat(DatabaseUtils.sqlEscapeString(trdbranch));
        } else {
            coordsQuery = Helpers.concatTwo(
                    "select latitude, longitude from trdr where trdr = ", DatabaseUtils.sqlEscapeString(trdrId));
        }

        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(coordsQuery);
        // No matching row gives an empty list rather than two nulls. Several rows would append one
        // latitude/longitude pair each.
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                myList.add(cursor.getString(cursor.getColumnIndex("latitude")));
                myList.add(cursor.getString(cursor.getColumnIndex("longitude")));
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return myList;
    }

    /**
     * Counts the current day's type 3 findoc rows for the customer, optionally narrowed to one
     * branch.
     */
    public static int countTodayOrders(String trdrId, String trdbranchId) {
        int myCount = 0;
        // date is stored as dd/mm/yyyy. substr takes characters 7 to 10, 4 to 5 and 1 to 2 to
        // build yyyy-mm-dd, the form strftime parses. strftime then formats it back as dd/mm/yyyy
        // for comparison with the local date.
        String activitiesOrdersQuery =
                Helpers.concatTwo("select count(findoc) as totalEisp from findoc"
                        + " where type = 3"
                        + " and strftime('%d/%m/%Y', substr(date, 7, 4) || '-' || substr(date, 4, 2) || '-' || substr(date, 1, 2)) = strftime('%d/%m/%Y', 'now', 'localtime')"
                        + " and trdr = ", DatabaseUtils.sqlEscapeString(trdrId));
        // A null, empty or "0" branch id leaves the count spanning every branch of the customer.
        if (trdbranchId != null && !trdbranchId.equals("") && !trdbranchId.equals("0")) {
            activitiesOrdersQuery = Helpers
                    .concatTriple(activitiesOrdersQuery, " and trdbranch = ", DatabaseUtils.sqlEscapeString(trdbranchId));
        }
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(activitiesOrdersQuery);
        if (cursor != null) {
            cursor.moveToFirst();
            // count() always yields one row. The null check keeps myCount at 0 when that value is
            // null.
            if (cursor.getString(0) != null) myCount = cursor.getInt(0);
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return myCount;
    }

    /**
     * Writes the scan type's value into scanDeliveryType, and the given timestamp, on the route's
     * container rows.
     */
    public static void updateContainerScan(int routeCustomerId, String container,
                                           DeliveryScanType scanType, String timestamp) {
        ContentValues cv = new ContentValues();
        cv.put("scanDeliveryType", scanType.value);
        cv.put("timestamp", timestamp);

        String where = "ccccbtabletroute = " + routeCustomerId;
        // A null or empty container updates every container of the route id. Otherwise only the
        // matching container is updated.
        if (!TextUtils.isEmpty(container)) {
            where = where + " and container = " + DatabaseUtils.sqlEscapeString(container);
        }

        OrdersDatabase.getInstance().awaitInstance().update(cv, "routeCustContainers", where);
        OrdersDatabase.getInstance().close();
    }

    /**
     * Ενημέρωση του flag που σηματοδοτεί αν έχει φορτωθεί ο κωδικός της συσκευασίας στο όχημα
     *
     * @param routeCustomerId   ο κωδικός του πελάτη στον οποίο γίνεται η παράδοση
     * @param container         ο κωδικός της συσκευασίας
     * @param isScannedIsLoaded αν έχει σαρωθεί σαν φορτωθημένη (1), ή όχι (0)
     */
    public static void setContainerLoaded(int routeCustomerId, String container,
                                          boolean isScannedIsLoaded) {
        ContentValues values = new ContentValues();
        values.put("isScannedLoaded", isScannedIsLoaded ? 1 : 0);

        // Same filter as updateContainerScan: an empty container marks every container of the
        // route at once.
        String where = "ccccbtabletroute = " + routeCustomerId;
        if (!TextUtils.isEmpty(container)) {
            where = where + " and container = " + DatabaseUtils.sqlEscapeString(container);
        }

        OrdersDatabase.getInstance().awaitInstance()
                .update(values, "routeCustContainers", where);
        OrdersDatabase.getInstance().close();
    }

}

/*
 * Reads and updates the on-device routing data: today's downloaded route rows, their customers and
 * branches, logged visit actions, receipts and the containers on each route. Most methods build an
 * SQL string, bind the caller's ids as query arguments, copy each cursor row into lists, string
 * arrays or entity objects, then close the cursor and the database. Many queries keep only rows
 * downloaded today by comparing the day part of a stored timestamp with the current day. The
 * entity builders call DaoCustomer and getRouteCustomerContainers for each row, so one call can
 * run several nested queries. The status list kept in SharedPref filters both getRouteCustomers
 * and countCustVisited.
 */
package com.erp.orders.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.erp.orders.controller.SharedPref;
import database.OrdersDatabase;
import com.erp.orders.entity.Customer;
import com.erp.orders.entity.RouteContainer;
import com.erp.orders.entity.RouteCustomer;
import com.erp.orders.messages.CustomerIdPojo;
import com.erp.orders.misc.MyFormatter;
import com.erp.orders.pojos.PendingRouteCustPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Static queries over the routing tables. Each method opens the shared OrdersDatabase instance and closes it
 * before returning.
 */
public class DaoRouting {

    /**
     * Returns one entry per branch on today's route. Each entry is a four-item list in the order
     * trdr, name, actstatus, trdbranch, which differs from the SELECT order, so callers must index
     * by this list order. Rows come sorted by the ccccbaa column.
     */
    public static List<List<String>> getRouteCustomers() {
        List<List<String>> customers = new ArrayList<>();

        // Only route rows downloaded today with a branch above zero qualify. An unsent soaction
        // from today for the same customer and branch supplies the status; with none, IFNULL makes
        // it 1, so an unvisited customer counts as status 1. The container test is all-or-nothing:
        // while no container of today's routes is scanned as loaded, every route passes; once any
        // one is, only routes joined to a loaded container remain. GROUP BY trdbranch folds the
        // extra rows that the container join adds.
        String routeCustomersSql = "" +
                "SELECT trdr.trdr AS trdr,\n" +
                "        trdr.name AS name,\n" +
                "        IFNULL(ccccbtabletroute.trdbranch, 0) AS trdbranch,\n" +
                "        IFNULL(soaction.actstatus, 1) AS actstatus\n" +
                " FROM trdr\n" +
                " LEFT JOIN ccccbtabletroute\n" +
                "        ON trdr.trdr = ccccbtabletroute.trdr\n" +
                " LEFT JOIN soaction\n" +
                "        ON trdr.trdr = soaction.trdr\n" +
                "        AND soaction.trdbranch = ccccbtabletroute.trdbranch\n" +
                "        AND soaction.sended = 0\n" +
                "        AND strftime('%Y-%m-%d', fromdate) = strftime('%Y-%m-%d', 'now', 'localtime')\n" +
                " LEFT JOIN routecustcontainers\n" +
                "        ON ccccbtabletroute.ccccbtabletroute = routecustcontainers.ccccbtabletroute\n" +
                " WHERE strftime('%Y-%m-%d', ccccbtabletroute.downloaddate) = strftime('%Y-%m-%d', 'now', 'localtime')\n" +
                "        AND ccccbtabletroute.trdbranch > 0\n" +
                "        AND IFNULL(soaction.actstatus, 1) IN ($customershowstatus)\n" +
                "        AND ( (SELECT COUNT(sc.routecustcontainers)\n" +
                "               FROM routecustcontainers AS sc\n" +
                "               WHERE isscannedloaded = 1\n" +
                "               AND ccccbtabletroute IN (SELECT ccccbtabletroute\n" +
                "                                        FROM ccccbtabletroute\n" +
                "                                        WHERE strftime('%Y-%m-%d', downloaddate) = strftime('%Y-%m-%d', 'now', 'localtime'))\n" +
                "             ) = 0\n" +
                "             OR routecustcontainers.isscannedloaded = 1 )\n" +
                " GROUP BY ccccbtabletroute.trdbranch\n" +
                " ORDER BY ccccbaa;\n";


        //Set correct status that will be shown in routing
        routeCustomersSql = routeCustomersSql.replace("$customershowstatus", new SharedPref().getRouteCustomersStatus());

        // The status list is spliced in as raw SQL text, so it must be a comma-separated list
        // valid inside IN (...); a setting of 1,3, for example, keeps only customers whose
        // effective status is 1 or 3.
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(routeCustomersSql);
        if (cursor != null) {
            // On an empty result moveToFirst leaves isAfterLast true, so the loop body never runs
            // and an empty list is returned; the same holds for every loop of this form below.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                List<String> customer = new ArrayList<>();
                customer.add(cursor.getString(cursor.getColumnIndex("trdr")));
                customer.add(cursor.getString(cursor.getColumnIndex("name")));
                customer.add(cursor.getString(cursor.getColumnIndex("actstatus")));
                customer.add(cursor.getString(cursor.getColumnIndex("trdbranch")));
                customers.add(customer);
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return customers;
    }

    /**
     * Looks one customer branch up directly in trdbranch, not in the route table, and returns it
     * in the same four-item shape as getRouteCustomers with the status fixed at 1. The WHERE on
     * trdr.trdr drops branches with no matching customer row, so the result is either one entry or
     * empty.
     */
    public static List<List<String>> getRouteCustomer(String trdr, String trdbranch) {
        List<List<String>> customers = new ArrayList<>();
        String routeCustomersSql = "select trdr.trdr, trdr.name, 1 as ccccbstatus, trdbranch.trdbranch from trdbranch left outer join trdr on trdr.trdr = trdbranch.trdr where trdr.trdr = ? and trdbranch.trdbranch = ?";
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(routeCustomersSql, trdr, trdbranch);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                List<String> customer = new ArrayList<>();
                customer.add(cursor.getString(cursor.getColumnIndex("trdr")));
                customer.add(cursor.getString(cursor.getColumnIndex("name")));
                customer.add(cursor.getString(cursor.getColumnIndex("ccccbstatus")));
                customer.add(cursor.getString(cursor.getColumnIndex("trdbranch")));
                customers.add(customer);
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return customers;
    }

    /**
     * Builds a RouteCustomer for one customer branch: the Customer comes from DaoCustomer, while
     * the route id and price come from the route table. Both ids in the pojo must be numeric
     * strings, since Integer.parseInt throws NumberFormatException otherwise.
     */
    public static RouteCustomer getRouteCustomerEntity(CustomerIdPojo customer) {
        DaoCustomer daoCustomer = new DaoCustomer();
        Customer entity = daoCustomer.getCustomerById(Integer.parseInt(customer.trdr()), Integer.parseInt(customer.trdbranch()));

        // This query has no date filter, so a route row from an earlier download can match.
        // Grouping by trdbranch while also filtering on a single trdbranch yields at most one row.
        String routeCustomersSql = "SELECT\n" +
                "    ccccbtabletroute.trdr AS trdr,\n" +
                "    IFNULL(ccccbtabletroute.trdbranch, 0) AS trdbranch,\n" +
                "    ccccbtabletroute.totalPrice,\n" +
                "    ccccbtabletroute.ccccbtabletroute AS ccccbtabletroute\n" +
                "FROM\n" +
                "    ccccbtabletroute\n" +
                "LEFT JOIN\n" +
                "    routeCustContainers ON ccccbtabletroute.ccccbtabletroute = routeCustContainers.ccccbtabletroute\n" +
                "WHERE\n" +
                "    trdr = ?\n" +
                "    AND trdbranch = ?\n" +
                "    AND ccccbtabletroute.trdbranch > 0\n" +
                "GROUP BY\n" +
                "    ccccbtabletroute.trdbranch;\n";

        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(routeCustomersSql, customer.trdr(), customer.trdbranch());

        // Created before the query, so with no matching row the caller gets an empty RouteCustomer
        // rather than null, with its customer and containers left unset.
        RouteCustomer customer1 = new RouteCustomer();

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MyFormatter formatter = new MyFormatter();

                customer1.setCcccbtabletroute(cursor.getInt(cursor.getColumnIndex("ccccbtabletroute")));
                customer1.setCustomer(entity);
                customer1.setTotalPrice(formatter.round(cursor.getString(cursor.getColumnIndex("totalPrice")), "value", 0));
                // A second query keyed by the route row id loads this route's containers.
                List<RouteContainer> routeContainers = getRouteCustomerContainers(customer1.getCcccbtabletroute());
                customer1.setContainers(routeContainers);

                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return customer1;
    }

    /**
     * Returns a fixed 18-slot array whose order differs from the SELECT: 0 balance, 1 afm, 2 and 3
     * phones, 4 address, 5 pbal, 6 to 10 trdrfld1 to trdrfld5, 11 irsdata, 12 payment name, 13
     * shipment name, 14 email, 15 plafon, 16 dbal, 17 city. With no matching customer every slot
     * stays null.
     */
    public static String[] fetchCustomerData(String trdr) {
        String[] result = new String[18];
        // Both balances include tbal, as lbal plus tbal and dbal plus tbal, with a null counted as
        // 0 and the sum cast to text; lbal 120 with tbal null gives "120". The payment and
        // shipment ids become names through subqueries, falling back to an empty string.
        String customerDataSql = "select cast((ifnull(lbal, 0) + ifnull(tbal, 0)) as VARCHAR) as lbal " +
                ", afm, phone1, phone2, address" +
                ", cast(pbal as VARCHAR) as pbal " +
                ", cast((ifnull(dbal, 0) + ifnull(tbal, 0)) as VARCHAR) as dbal " +
                ", irsdata, trdrfld1, trdrfld2, trdrfld3 " +
                ", trdrfld4, trdrfld5, email, plafon, city " +
                ", ifnull((select name from payment where payment.payment = trdr.payment), '') as payment " +
                ", ifnull((select name from shipment where shipment.shipment = trdr.shipment), '') as shipment " +
                "from trdr where trdr = ?";

        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(customerDataSql, trdr);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                result[0] = cursor.getString(cursor.getColumnIndex("lbal"));
                result[1] = cursor.getString(cursor.getColumnIndex("afm"));
                result[2] = cursor.getString(cursor.getColumnIndex("phone1"));
                result[3] = cursor.getString(cursor.getColumnIndex("phone2"));
                result[4] = cursor.getString(cursor.getColumnIndex("address"));
                result[5] = cursor.getString(cursor.getColumnIndex("pbal"));
                result[6] = cursor.getString(cursor.getColumnIndex("trdrFld1"));
                result[7] = cursor.getString(cursor.getColumnIndex("trdrFld2"));
                result[8] = cursor.getString(cursor.getColumnIndex("trdrFld3"));
                result[9] = cursor.getString(cursor.getColumnIndex("trdrFld4"));
                result[10] = cursor.getString(cursor.getColumnIndex("trdrFld5"));
                result[11] = cursor.getString(cursor.getColumnIndex("irsdata"));
                result[12] = cursor.getString(cursor.getColumnIndex("payment"));
                result[13] = cursor.getString(cursor.getColumnIndex("shipment"));
                result[14] = cursor.getString(cursor.getColumnIndex("email"));
                result[15] = cursor.getString(cursor.getColumnIndex("plafon"));
                result[16] = cursor.getString(cursor.getColumnIndex("dbal"));
                result[17] = cursor.getString(cursor.getColumnIndex("city"));
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return result;
    }

    /**
     * Same pattern as fetchCustomerData for a branch, with 15 slots: 0 and 1 phones, 2 address, 3
     * lbal plus tbal, 4 pbal, 5 irsdata, 6 payment name, 7 shipment name, 8 email, 9 city, 10 to
     * 14 trdbranchFld1 to trdbranchFld5. Slots stay null when the branch id is unknown.
     */
    public static String[] fetchBranchData(String trdbranch) {
        String[] result = new String[15];
        String customerDataSql = "select phone1, phone2, address " +
                ", cast((ifnull(lbal,0)+ifnull(tbal,0)) as VARCHAR) as lbal, cast(pbal as VARCHAR) as pbal" +
                ", irsdata, email, city " +
                ", trdbranchFld1, trdbranchFld2, trdbranchFld3, trdbranchFld4, trdbranchFld5, " +
                "ifnull((select name from payment where payment.payment = trdbranch.payment), '') as payment, " +
                "ifnull((select name from shipment where shipment.shipment = trdbranch.shipment), '') as shipment " +
                "from trdbranch where trdbranch = ?";

        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(customerDataSql, trdbranch);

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
        OrdersDatabase.getInstance().close();
        return result;
    }

    /**
     * Returns latitude then longitude as strings, read from the branch when trdbranch names one
     * and from the customer otherwise. The list is empty when no row matches.
     */
    public static List<String> getRouteLocation(String trdr, String trdbranch) {
        List<String> location = new ArrayList<>();

        String routeLocationSql;

        // The values "0", "" and "-1" all mean no branch, so trdbranch "0" with trdr "15" reads
        // customer row 15. A null trdbranch throws NullPointerException here.
        boolean useBranch = !trdbranch.equals("0") && !trdbranch.equals("") && !trdbranch.equals("-1");
        routeLocationSql = useBranch ? "select latitude, longitude from trdbranch where trdbranch = ?" : "select latitude, longitude from trdr where trdr = ?";

        // The single placeholder is bound to whichever id belongs to the chosen table.
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(routeLocationSql, useBranch ? trdbranch : trdr);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                location.add(cursor.getString(cursor.getColumnIndex("latitude")));
                location.add(cursor.getString(cursor.getColumnIndex("longitude")));
                cursor.moveToNext();
            }
            cursor.close();
        }

        OrdersDatabase.getInstance().close();

        return location;
    }

    /**
     * Gives the position stored with the newest logged action for the customer branch, newest
     * meaning the highest soaction id. Coordinates of 1 or less are skipped as unset, so the list
     * holds two strings or is empty.
     */
    public static List<String> getSoactionLocation(String trdr, String trdbranch) {
        List<String> location = new ArrayList<>();
        String activityLocationSql = "select latitude, longitude from soaction where trdr = ? and trdbranch = ? and latitude > 1 and longitude > 1 order by soaction desc limit 1";
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(activityLocationSql, trdr, trdbranch);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                location.add(cursor.getString(cursor.getColumnIndex("latitude")));
                location.add(cursor.getString(cursor.getColumnIndex("longitude")));
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return location;
    }

    /**
     * Collects today's route figures for one customer branch as nine strings: route price,
     * document count, sum of unsent type 3 document lines, document list text, customer balance,
     * customer dbal, branch balance, branch dbal and container count. Numeric slots pass through
     * getDouble, so a zero reads as "0.0".
     */
    public static List<String> fetchRouteCustomerExtraData(String trdr, String trdbranch) {
        List<String> extraData = new ArrayList<>();
        // Date('now') here is the UTC date, while several other queries in this class compare
        // against the local date.
        String routeCustomerExtraDataSql = "select ifnull(totalPrice, 0) as price, ifnull(totalFindocs, 0) as number, " +
                "ifnull((select sum(trdflines.lineval) as sum from trdflines where findoc in (select findoc from findoc where findoc.type = 3 and trdr = ? and trdbranch = ? and sended = 0) ), 0 ) as eisp, " +
                "ifnull(listFindocs, '') as listFindocs, " +
                "cast((ifnull(trdr.lbal, 0) + ifnull(trdr.tbal, 0)) as VARCHAR) as lbal, " +
                "cast((ifnull(trdr.dbal, 0) + ifnull(trdr.tbal, 0)) as VARCHAR) as dbal, " +
                "cast((ifnull(trdbranch.lbal, 0) + ifnull(trdbranch.tbal, 0)) as VARCHAR) as branchBal, " +
                "cast((ifnull(trdbranch.dbal, 0) + ifnull(trdbranch.tbal, 0)) as VARCHAR) as branchDbal, " +
                "containerNum " +
                "from ccccbtabletroute left join trdr on ccccbtabletroute.trdr = trdr.trdr left join trdbranch on ccccbtabletroute.trdbranch = trdbranch.trdbranch " +
                "where (Date(downloaddate) = Date('now')) and ccccbtabletroute.trdr = ? and ccccbtabletroute.trdbranch = ?";
        // Arguments bind in placeholder order: the first pair fills the subquery and the second
        // the outer WHERE, so both refer to the same customer and branch.
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(routeCustomerExtraDataSql, trdr, trdbranch, trdr, trdbranch);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Columns are read by position 0 to 8 in SELECT order, so adding or reordering a
                // selected column shifts every slot.
                extraData.add(String.valueOf(cursor.getDouble(0)));
                extraData.add(cursor.getString(1));
                extraData.add(String.valueOf(cursor.getDouble(2)));
                extraData.add(cursor.getString(3));
                extraData.add(String.valueOf(cursor.getDouble(4)));
                extraData.add(String.valueOf(cursor.getDouble(5)));
                extraData.add(String.valueOf(cursor.getDouble(6)));
                extraData.add(String.valueOf(cursor.getDouble(7)));
                extraData.add(cursor.getString(8));
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return extraData;
    }

    /**
     * Lists each branch of the customer whose code, not numeric id, matches, as trdbranch, trdr,
     * name, address; an unknown code gives an empty list.
     */
    public static List<List<String>> getRouteCustomerBranches(String trdrCode) {

        List<List<String>> customers = new ArrayList<>();
        String routeCustomersSql = "select trdr.trdr, trdbranch.trdbranch, trdbranch.name, trdbranch.address from trdbranch left outer join trdr on trdr.trdr = trdbranch.trdr  where trdr.code = ?";
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(routeCustomersSql, String.valueOf(trdrCode));

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                List<String> customer = new ArrayList<>();
                customer.add(cursor.getString(cursor.getColumnIndex("trdbranch")));
                customer.add(cursor.getString(cursor.getColumnIndex("trdr")));
                customer.add(cursor.getString(cursor.getColumnIndex("name")));
                customer.add(cursor.getString(cursor.getColumnIndex("address")));
                customers.add(customer);
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return customers;
    }

    /**
     * Returns one label per distinct trucksno in the route table. An empty or null plate is shown
     * with a fixed placeholder label and given a large constant sort key, placing it after every
     * route row whose id is below that key; other plates sort by a route id from their group.
     */
    public static List<String> getAllTrucksNumbers() {
        List<String> trucksNumbers = new ArrayList<>();
        String trucksNumbersSql = "select (case when ifnull(trucksno, '') == '' then 'Χωρίς πινακίδα' else trucksno end) as trucksno, (case when ifnull(trucksno, '') == '' then 999999999999 else ccccbtabletroute end) as aa from ccccbtabletroute group by trucksno order by aa";

        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(trucksNumbersSql);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                trucksNumbers.add(cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return trucksNumbers;
    }

    /**
     * Keeps only the route rows for the given plate by deleting all others; the value is quoted
     * with sqlEscapeString. A row whose trucksno is NULL makes the comparison NULL rather than
     * true, so it is not deleted.
     */
    public static void deleteCustomersWithDifferentTrucksNo(String trucksNo) {
        OrdersDatabase.getInstance().open().delete("ccccbtabletroute", "trucksno != " + DatabaseUtils.sqlEscapeString(String.valueOf(trucksNo)));
        OrdersDatabase.getInstance().close();
    }

    /**
     * Counts unsent actions with status 3 for customers on today's route. The status must be 3 and
     * also be in the configured list, so a setting that leaves out 3 gives 0. COUNT(trdr) counts
     * actions, not distinct customers, so two actions for one customer add 2.
     */
    public static int countCustVisited() {
        int counter = 0;
        SharedPref sharedPref = new SharedPref();
        String countRouteCustVisitedSql = "select count(trdr) as total from soaction where actstatus = 3 and sended = 0 and actstatus in (" + sharedPref.getRouteCustomersStatus() + ") and trdr in (select trdr from ccccbtabletroute where trdbranch > 0 and Date(downloaddate) = Date('now'))";
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(countRouteCustVisitedSql);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                counter = cursor.getInt(0);
                cursor.moveToNext();
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        return counter;
    }

    /**
     * Counts today's type 3 documents for a customer, narrowed to one branch only when trdbranch
     * is non-null, non-empty and not "0".
     */
    public static int getTodayCustomerReceiptsNum(String trdr, String trdbranch) {
        int receiptsNum = 0;

        // findoc.date is stored as dd/mm/yyyy text; the substr calls rebuild it as yyyy-mm-dd,
        // which strftime can parse, and strftime formats it back to dd/mm/yyyy to compare with
        // today's local date. A date stored in another layout makes strftime return NULL, so that
        // row is not counted.
        String sql = "select count(findoc) as totalEisp from findoc where type = 3 and strftime('%d/%m/%Y', substr(date, 7, 4) || '-' || substr(date, 4, 2) || '-' || substr(date, 1, 2)) = strftime('%d/%m/%Y', 'now', 'localtime') and trdr = ?";

        boolean filterBranch = trdbranch != null && !trdbranch.equals("") && !trdbranch.equals("0");
        sql += filterBranch ? " and trdbranch = ?" : "";

        // The branch placeholder is appended only when filterBranch is true, so the number of
        // bound arguments must follow the same flag.
        Cursor cursor = filterBranch
                ? OrdersDatabase.getInstance().open().rawQuery(sql, trdr, trdbranch)
                : OrdersDatabase.getInstance().open().rawQuery(sql, trdr);

        if (cursor != null) {
            cursor.moveToFirst();
            // An aggregate query returns one row even when nothing matches, so moveToFirst lands
            // on a row holding 0 in that case.
            if (cursor.getString(0) != null) {
                receiptsNum = cursor.getInt(0);
            }
            cursor.close();
        }

        OrdersDatabase.getInstance().close();
        return receiptsNum;
    }

    /**
     * Builds full RouteCustomer objects for today's route branches that have at least one
     * container not yet scanned as loaded, in descending ccccbaa order. Testing isScannedLoaded =
     * 0 in WHERE also drops route rows that have no container rows, because the left join leaves
     * that column NULL.
     */
    public static List<RouteCustomer> getTodayNotScannedRoutes() {
        List<RouteCustomer> routeCustomers = new ArrayList<>();
        String notScannedRoutesSql = "select ccccbtabletroute.trdr as trdr, ifnull(ccccbtabletroute.trdbranch, 0) as trdbranch, ccccbtabletroute.totalPrice, ccccbtabletroute.ccccbtabletroute as ccccbtabletroute  from ccccbtabletroute left join routeCustContainers on ccccbtabletroute.ccccbtabletroute = routeCustContainers.ccccbtabletroute where Date(ccccbtabletroute.downloaddate) = Date('now') and ccccbtabletroute.trdbranch > 0 and routeCustContainers.isScannedLoaded = 0 group by ccccbtabletroute.trdbranch order by ccccbaa DESC";
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(notScannedRoutesSql);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // The helper reads whatever row the cursor is on, so it must run before
                // moveToNext.
                RouteCustomer routeCustomer = getRouteCustomerFromTrdrAndTrdBranch(cursor);
                routeCustomers.add(routeCustomer);
                cursor.moveToNext();
            }
            cursor.close();
        }

        OrdersDatabase.getInstance().close();
        return routeCustomers;
    }

    /**
     * Reads trdr, trdbranch, totalPrice and ccccbtabletroute from the current row without moving
     * the cursor, then loads the Customer through DaoCustomer and the containers through
     * getRouteCustomerContainers, so each call runs further queries.
     */
    private static RouteCustomer getRouteCustomerFromTrdrAndTrdBranch(Cursor cursor) {
        DaoCustomer daoCustomer = new DaoCustomer();
        MyFormatter formatter = new MyFormatter();
        Customer entity = daoCustomer.getCustomerById(cursor.getInt(cursor.getColumnIndex("trdr")), cursor.getInt(cursor.getColumnIndex("trdbranch")));

        RouteCustomer routeCustomer = new RouteCustomer();
        routeCustomer.setCcccbtabletroute(cursor.getInt(cursor.getColumnIndex("ccccbtabletroute")));
        routeCustomer.setCustomer(entity);
        routeCustomer.setTotalPrice(formatter.round(cursor.getString(cursor.getColumnIndex("totalPrice")), "value", 0));
        List<RouteContainer> routeContainers = getRouteCustomerContainers(routeCustomer.getCcccbtabletroute());
        routeCustomer.setContainers(routeContainers);

        return routeCustomer;
    }

    /**
     * Lists the container codes stored for one route row. Every returned container has its
     * scanned-loaded flag set to false, whatever isScannedLoaded holds in the table.
     */
    public static List<RouteContainer> getRouteCustomerContainers(int routeCustomerRouteId) {
        String routeCustomerContainersSql = "select * from routeCustContainers where ccccbtabletroute = " + routeCustomerRouteId;
        List<RouteContainer> containers = new ArrayList<>();
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(routeCustomerContainersSql);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                RouteContainer routeContainer = new RouteContainer();
                routeContainer.setContainer(cursor.getString(cursor.getColumnIndex("container")));
                routeContainer.setScannedLoaded(false);
                containers.add(routeContainer);
                cursor.moveToNext();
            }
            cursor.close();
        }

        OrdersDatabase.getInstance().close();

        return containers;
    }

    /**
     * Sets isScannedLoaded to 1 or 0 for containers of one route row. A null or empty container
     * updates every container of that row; otherwise only the matching code, quoted with
     * sqlEscapeString, is updated.
     */
    public static void updateRouteContainerScanLoadedStatus(int ccccbtabletroute, String container, boolean status) {

        ContentValues cv = new ContentValues();
        cv.put("isScannedLoaded", status ? 1 : 0);

        String whereClause = "ccccbtabletroute = " + ccccbtabletroute;

        if (!TextUtils.isEmpty(container)) {
            whereClause = whereClause + " and container = " + DatabaseUtils.sqlEscapeString(container);
        }

        OrdersDatabase.getInstance().open().update(cv, "routeCustContainers", whereClause);
        OrdersDatabase.getInstance().close();
    }

    /**
     * Same as the loaded update but writes isScannedDelivered, and an empty container likewise
     * applies the flag to every container of the route row.
     */
    public static void updateRouteContainerScanDeliveredStatus(int ccccbtabletroute, String container, boolean status) {

        ContentValues cv = new ContentValues();
        cv.put("isScannedDelivered", status ? 1 : 0);

        String whereClause = "ccccbtabletroute = " + ccccbtabletroute;

        if (!TextUtils.isEmpty(container)) {
            whereClause = whereClause + " and container = " + DatabaseUtils.sqlEscapeString(container);
        }

        OrdersDatabase.getInstance().open().update(cv, "routeCustContainers", whereClause);
        OrdersDatabase.getInstance().close();
    }

    /**
     * Counts containers scanned as loaded across all route rows downloaded on the current local
     * day. This matches the subquery count that switches on the container filter in
     * getRouteCustomers, so a non-zero result means that method lists only routes with a loaded
     * container.
     */
    public static int getScannedLoadedContainerNum() {
        int containers = 0;

        String eligableContainersSql = "SELECT COUNT(sc.routeCustContainers)\n" +
                "FROM routeCustContainers sc\n" +
                "JOIN ccccbtabletroute tr ON sc.ccccbtabletroute = tr.ccccbtabletroute\n" +
                "WHERE sc.isScannedLoaded = 1\n" +
                "AND strftime('%Y-%m-%d', tr.downloaddate) = strftime('%Y-%m-%d', 'now', 'localtime')\n";

        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(eligableContainersSql);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                containers = cursor.getInt(0);
                cursor.moveToNext();
            }
            cursor.close();
        }

        OrdersDatabase.getInstance().close();

        return containers;
    }

    /**
     * Lists today's route customer branches that have no logged action, sent or unsent, whose
     * finalDate falls on the same day as that route's download. The inner joins drop route rows
     * whose customer or branch is missing from trdr or trdbranch. Each remaining row becomes a
     * PendingRouteCustPojo holding the ids, code, name and branch address.
     */
    public static List<PendingRouteCustPojo> getPendingRouteCustomers() {
        String sql = """
                    SELECT t.trdr, tb.trdbranch, t.code, t.name, tb.address
                        FROM ccccbtabletroute tr
                        JOIN trdr t ON tr.trdr = t.trdr
                        JOIN trdbranch tb ON tr.trdbranch = tb.trdbranch
                        WHERE tr.ccccbtabletroute NOT IN
                            (SELECT ctr.ccccbtabletroute
                             FROM soaction s,
                                  ccccbtabletroute ctr
                             WHERE ctr.trdr = s.trdr
                               AND ctr.trdbranch = s.trdbranch
                               AND strftime('%Y-%m-%d', s.finalDate) = strftime('%Y-%m-%d', ctr.downloaddate) )
                        AND strftime('%Y-%m-%d', tr.downloaddate) = strftime('%Y-%m-%d', 'now', 'localtime');
                """;

        List<PendingRouteCustPojo> customers = new ArrayList<>();

        // Try-with-resources closes the cursor and then OrdersDatabase, even if reading throws.
        try (OrdersDatabase myDB = OrdersDatabase.getInstance().open()) {
            try (Cursor cursor = myDB.rawQuery(sql)) {
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        final int trdr = cursor.getInt(cursor.getColumnIndex("trdr"));
                        final int trdbranch = cursor.getInt(cursor.getColumnIndex("trdbranch"));
                        final String code = cursor.getString(cursor.getColumnIndex("code"));
                        final String name = cursor.getString(cursor.getColumnIndex("name"));
                        final String address = cursor.getString(cursor.getColumnIndex("address"));

                        customers.add(new PendingRouteCustPojo(trdr, trdbranch, code, name, address));

                        cursor.moveToNext();
                    }
                }
            }
        }
        return customers;
    }
}

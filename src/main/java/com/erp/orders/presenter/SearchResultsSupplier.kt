/*
 * Runs one configured customer search query as a Supplier. It fills in the presenter's screen
 * queries and map points if they are empty, then builds a WHERE clause from the query's own
 * filters and the configured search fields. It replaces the placeholders and returns each row's
 * trdr, name, trdbranch and branchName. When a "#position" filter is applied it also marks that
 * query's entry in selectedFlags. The result is capped at 300 rows unless the query gives its own
 * limit.
 */
package com.erp.orders.presenter

import android.database.Cursor
import android.text.TextUtils
import com.erp.orders.controller.SettingsManager
import com.erp.orders.entity.SearchField
import com.google.gson.GsonBuilder
import database.OrdersDatabase
import java.util.Arrays
import java.util.Locale
import java.util.function.Supplier

class SearchResultsSupplier(val searchState: CustomerMainPresenter, val queryIndex: Int, val searchText: String) :
    Supplier<Any> {
    /**
     * Queries are loaded before indexing by queryIndex, and points are reset before the position
     * filter reads entries 0 to 3.
     */
    override fun get(): Any {
        val db = OrdersDatabase.getInstance().awaitInstance()
        val queryList = searchState.screenQueries
        if (queryList == null || queryList.isEmpty()) {
            searchState.loadScreenQueries()
        }
        val query = searchState.screenQueries[queryIndex]
        // "#position" is a marker meaning "filter by the map area" rather than literal SQL.
        if (!TextUtils.isEmpty(query.whereFields) && query.whereFields.trim { it <= ' ' } == "#position") {
            val pointsList = searchState.pointsList
            if (pointsList == null || pointsList.isEmpty()) searchState.resetPoints()
        }
        // Spaces become wildcards and a trailing % is added: "ab cd" gives "AB%CD%", which matches
        // both words in that order at the start.
        val upperCase = searchText.uppercase(Locale.getDefault()).replace(" ", "%") + "%"
        val lowerCase = searchText.lowercase(Locale.getDefault()).replace(" ", "%") + "%"
        var c: Cursor? = null
        val sb = StringBuilder()
        sb.append("select ")
        sb.append(query.selectFields)
        sb.append(" from ")
        sb.append(query.fromFields)
        val tableNameStr = "trdbranch"
        val result = StringBuilder(sb.toString() + " where ")
        if (!TextUtils.isEmpty(searchText)) {
            // With search text, the query's filters are kept only when useFiltersInSearch allows
            // it; without text they always apply.
            if (query.useFiltersInSearch() && !TextUtils.isEmpty(query.whereFields)) {
                if (query.whereFields.trim { it <= ' ' } == "#position") {
                    searchState.selectedFlags[queryIndex] = true
                    // A box whose latitude lies between points 2 and 0 (x) and whose longitude
                    // lies between points 3 and 1 (y); the trailing "and" joins it to the search
                    // condition.
                    result.append("( ").append(tableNameStr).append(".latitude > ")
                        .append(searchState.pointsList[2].x.toString()).append(" AND ")
                        .append(tableNameStr).append(".latitude < ")
                        .append(searchState.pointsList[0].x.toString()).append(" AND ")
                        .append(tableNameStr).append(".longitude < ")
                        .append(searchState.pointsList[1].y.toString()).append(" AND ")
                        .append(tableNameStr).append(".longitude > ")
                        .append(searchState.pointsList[3].y.toString()).append(" )").append(" and ")
                } else result.append(query.whereFields).append(" and ")
            }
            // Builds the customer search condition from the configured search fields
            val gson = GsonBuilder().create()
            // If the setting can't be parsed the list stays empty and the condition becomes 1 = 1.
            var searchFields: List<SearchField> = ArrayList()
            try {
                searchFields = ArrayList(
                    Arrays.asList(
                        *gson.fromJson(
                            SettingsManager().getCustomerSearchFields(),
                            Array<SearchField>::class.java
                        )
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val fieldsBuilder = StringBuilder()
            for (searchField in searchFields) {
                // "like" fields are matched in both upper and lower case; other operators become
                // exact equality.
                if (searchField.operator == "like") {
                    fieldsBuilder.append(searchField.dbName).append(" like '#searchLikeUpper' or ")
                        .append(searchField.dbName).append(" like '#searchLikeLower' or ")
                } else {
                    fieldsBuilder.append(searchField.dbName).append(" = '#search' or ")
                }
            }
            // Cuts the last " or " (4 characters). A single like field "name" gives "(name like
            // '#searchLikeUpper' or name like '#searchLikeLower')".
            val customerSearchQuery = if (fieldsBuilder.length > 4) "(" + fieldsBuilder.substring(
                0,
                fieldsBuilder.length - 4
            ) + ")" else " 1 = 1 "
            result.append(customerSearchQuery)
        } else {
            if (!TextUtils.isEmpty(query.whereFields)) {
                if (query.whereFields.trim { it <= ' ' } == "#position") {
                    searchState.selectedFlags[queryIndex] = true
                    result.append("( ").append(tableNameStr).append(".latitude > ")
                        .append(searchState.pointsList[2].x.toString()).append(" AND ")
                        .append(tableNameStr).append(".latitude < ")
                        .append(searchState.pointsList[0].x.toString()).append(" AND ")
                        .append(tableNameStr).append(".longitude < ")
                        .append(searchState.pointsList[1].y.toString()).append(" AND ")
                        .append(tableNameStr).append(".longitude > ")
                        .append(searchState.pointsList[3].y.toString()).append(" )").append(" ")
                } else result.append(query.whereFields).append(" ")
            } else {
                // Keeps the already appended "where" valid when there is neither text nor filter.
                result.append(" 1 = 1 ")
            }
        }
        if (!TextUtils.isEmpty(query.otherFields)) {
            result.append(" ").append(query.otherFields)
        }
        // The 300-row cap is skipped only when otherFields contains " limit " (case-insensitive,
        // with spaces around it, or at its start followed by a space).
        if (TextUtils.isEmpty(query.otherFields) || !(" " + query.otherFields).lowercase(Locale.getDefault())
                .contains(" limit ")
        ) {
            result.append(" limit 0, 300")
        }
        // Matches branches whose visitDays contains the current week value.
        val salesVisitTodayRouteFilter =
            " " + tableNameStr + ".visitDays like '%" + searchState.currentWeek + "%' "
        // Longer placeholders must be replaced before their prefixes. "#searchLikeUpper" and
        // "#searchLikeLower" come before "#search", and the numbered route markers before
        // "#salesVisitTodayRoute".
        val settingsManager = SettingsManager()
        // Search text goes into quoted SQL literals, so single quotes are escaped
        val sqlQuery = result.toString().replace("#socarrier", settingsManager.getSocarrier())
            .replace("#searchLikeUpper", upperCase.replace("'", "''"))
            .replace("#searchLikeLower", lowerCase.replace("'", "''"))
            .replace("#search", searchText.replace("'", "''")).replace(
            "#salesVisitTodayRoute-3",
            searchState.visitDayFilters[0]
        )
            .replace("#salesVisitTodayRoute-2", searchState.visitDayFilters[1]).replace(
                "#salesVisitTodayRoute-1",
                searchState.visitDayFilters[2]
            )
            .replace("#salesVisitTodayRoute+1", searchState.visitDayFilters[3]).replace(
                "#salesVisitTodayRoute+2",
                searchState.visitDayFilters[4]
            )
            .replace("#salesVisitTodayRoute+3", searchState.visitDayFilters[5])
            .replace("#salesVisitTodayRoute", salesVisitTodayRouteFilter)
            .replace("#salesman", settingsManager.getSalesman().toString())
        // The select list must expose columns with these four names, otherwise getColumnIndex
        // returns -1 and reading the row fails.
        val rows = ArrayList<ArrayList<Any?>?>()
        try {
            c = db.db.rawQuery(sqlQuery, null)
            if (c != null) {

                // For an empty result, moveToFirst leaves the cursor after the last row, so the
                // loop is skipped and an empty list is returned.
                c.moveToFirst()
                while (!c.isAfterLast) {
                    val row = ArrayList<Any?>()
                    row.add(c.getString(c.getColumnIndex("trdr")))
                    row.add(c.getString(c.getColumnIndex("name")))
                    row.add(c.getString(c.getColumnIndex("trdbranch")))
                    row.add(c.getString(c.getColumnIndex("branchName")))
                    rows.add(row)
                    c.moveToNext()
                }
            }
        } finally {
            // Cursor and database are released even when the query throws; the exception still
            // reaches the caller.
            c?.close()
            OrdersDatabase.getInstance().close()
        }
        return rows
    }
}

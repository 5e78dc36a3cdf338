/*
 * Applies a settings download from the server to local storage. Scalar values from the response's
 * license object go into the SettingsActivity preferences, and named arrays go into database
 * tables through OrdersDatabase. One fixed list of SettingsDownload entries, built in the
 * constructor, drives both the save in customDownload and the removal in deleteSettings.
 * customDownload clears the settings tables, fills preferences and tables, stores extra queries,
 * print forms, error codes and license values, and finally rebuilds the receiptsListDBView view
 * from the current payment codes. Each helper opens the database with awaitInstance() and closes
 * it again before returning.
 */
package com.erp.orders.model.mapper;

import database.OrdersDatabase;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.TpdErrorCode;
import com.erp.orders.misc.PaymentsParser;
import com.erp.orders.model.SettingsDownload;
import com.google.gson.Gson;

import payment.PaymentEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsResponse {
    /**
     * Only used to open the SettingsActivity and ReceiptsActivity preference files.
     */
    private final Context context;
    /**
     * Read in list order by customDownload and deleteSettings; entries whose JSON array name is
     * empty are scalar license values, and the rest copy a response array into a table.
     */
    private final List<SettingsDownload> settingsDownloadForSave;

    /**
     * Each scalar entry's type string ("int", "string" or "boolean") and default are used by
     * saveSettingToPrefs: an int default must parse with Integer.parseInt, and a boolean default
     * of "1" means true. The queryLine and custQueryLine entries both name the itemQueries table.
     */
    public SettingsResponse(Context context) {
        this.context = context;
        settingsDownloadForSave = new ArrayList<>();
        settingsDownloadForSave.add(new SettingsDownload("seriesCheck", "cSeries", "int", "1", "", "")); //1
        settingsDownloadForSave.add(new SettingsDownload("seriesCheckThird", "thirdCSeries", "int", "2", "", ""));//2
        settingsDownloadForSave.add(new SettingsDownload("seriesExchangeOwn", "exOwnSeries", "int", "3", "", ""));//3
        settingsDownloadForSave.add(new SettingsDownload("seriesExchange", "exSeries", "int", "4", "", ""));//4
        settingsDownloadForSave.add(new SettingsDownload("seriesRec", "receiptSeries", "int", "5", "", ""));//5
        settingsDownloadForSave.add(new SettingsDownload("decimal", "decimal", "int", "2", "", ""));//6
        settingsDownloadForSave.add(new SettingsDownload("seriesCheckOwn", "ownCSeries", "int", "6", "", ""));//7
        settingsDownloadForSave.add(new SettingsDownload("seriesExchangeThird", "exThirdSeries", "int", "7", "", ""));//8
        settingsDownloadForSave.add(new SettingsDownload("trucksno", "trucksno", "string", "", "", ""));//9
        settingsDownloadForSave.add(new SettingsDownload("daysWithoutSync", "daysWithoutSync", "int", "30", "", ""));//10
        settingsDownloadForSave.add(new SettingsDownload("daysDataClear", "daysDataClear", "int", "30", "", ""));//11
        settingsDownloadForSave.add(new SettingsDownload("encoding", "encoding", "string", "csISOLatinGreek", "", ""));//12
        settingsDownloadForSave.add(new SettingsDownload("receiptsPrintTypeSelection", "receiptsPrintTypeSelection", "int", "0", "", ""));//13
        settingsDownloadForSave.add(new SettingsDownload("crmImageHeight", "crmImageHeight", "int", "1200", "", ""));//14
        settingsDownloadForSave.add(new SettingsDownload("customer", "customer", "int", "55", "", ""));//15
        settingsDownloadForSave.add(new SettingsDownload("salesman", "salesman", "int", "0", "", ""));//16
        settingsDownloadForSave.add(new SettingsDownload("newCustomerXml", "newCustomerXml", "string", "", "", ""));//17
        settingsDownloadForSave.add(new SettingsDownload("itemQueriesCode", "itemQueriesCode", "string", "", "", ""));//18
        settingsDownloadForSave.add(new SettingsDownload("hasCosts", "hasCosts", "boolean", "0", "", ""));//19
        settingsDownloadForSave.add(new SettingsDownload("hasMail", "hasMail", "boolean", "0", "", ""));//20
        settingsDownloadForSave.add(new SettingsDownload("whouseForm", "whouseForm", "int", "0", "", ""));//21
        settingsDownloadForSave.add(new SettingsDownload("receiptForm", "receiptForm", "int", "0", "", ""));//22
        settingsDownloadForSave.add(new SettingsDownload("receiptListForm", "receiptListForm", "int", "0", "", ""));//23
        settingsDownloadForSave.add(new SettingsDownload("plafonWarning", "plafonWarning", "int", "0", "", ""));//24
        settingsDownloadForSave.add(new SettingsDownload("mtrmd", "mtrmd", "int", "1", "", ""));//25
        settingsDownloadForSave.add(new SettingsDownload("routeCustomersStatus", "routeCustomersStatus", "string", "1", "", ""));//26
        settingsDownloadForSave.add(new SettingsDownload("receiptReprintMode", "receiptReprintMode", "int", "1", "", ""));//27
        settingsDownloadForSave.add(new SettingsDownload("trdtrnForm", "trdtrnForm", "int", "0", "", ""));//28
        settingsDownloadForSave.add(new SettingsDownload("totalSalesQuery", "totalSalesQuery", "string", "", "", ""));//29
        settingsDownloadForSave.add(new SettingsDownload("mtrlinesLimit", "mtrlinesLimit", "int", "100", "", ""));//30
        settingsDownloadForSave.add(new SettingsDownload("priceFromSpcs", "priceFromSpcs", "int", "0", "", ""));//31
        settingsDownloadForSave.add(new SettingsDownload("findocsda", "findocsda", "string", "", "", ""));//32
        settingsDownloadForSave.add(new SettingsDownload("metritoisCode", "metritoisCode", "string", "", "", ""));//33
        settingsDownloadForSave.add(new SettingsDownload("barcodeRules", "barcodeRules", "string", "", "", ""));//34
        settingsDownloadForSave.add(new SettingsDownload("deviceName", "name", "string", "", "", ""));//35
        settingsDownloadForSave.add(new SettingsDownload("prsnName", "prsnName", "string", "", "", ""));//36
        settingsDownloadForSave.add(new SettingsDownload("socash", "socash", "int", "0", "", ""));//37
        settingsDownloadForSave.add(new SettingsDownload("whouse1", "whouse", "int", "0", "", ""));//38
        settingsDownloadForSave.add(new SettingsDownload("creditControl", "creditControl", "int", "0", "", ""));//39
        settingsDownloadForSave.add(new SettingsDownload("creditCards", "creditCards", "int", "0", "", ""));//40
        settingsDownloadForSave.add(new SettingsDownload("gpsAccuracy", "gpsAccuracy", "int", "100", "", ""));//41
        settingsDownloadForSave.add(new SettingsDownload("licenseType", "licenseType", "int", "0", "", ""));//42
        settingsDownloadForSave.add(new SettingsDownload("daysWithErrorFindocs", "daysWithErrorFindocs", "int", "30", "", ""));//43
        settingsDownloadForSave.add(new SettingsDownload("wmsScreenType", "wmsScreenType", "int", "0", "", ""));//44
        settingsDownloadForSave.add(new SettingsDownload("salesVisitWeekNum", "salesVisitWeekNum", "int", "0", "", ""));//45
        settingsDownloadForSave.add(new SettingsDownload("forceReceiptEdit", "forceReceiptEdit", "boolean", "0", "", ""));//46
        settingsDownloadForSave.add(new SettingsDownload("forceRecDateEdit", "forceRecDateEdit", "boolean", "0", "", ""));//47
        settingsDownloadForSave.add(new SettingsDownload("forceEditValues", "forceEditValues", "boolean", "1", "", ""));//48
        settingsDownloadForSave.add(new SettingsDownload("forceEditDiscounts", "forceEditDiscounts", "boolean", "1", "", ""));//49
        settingsDownloadForSave.add(new SettingsDownload("forceEditFinalDis", "forceEditFinalDis", "boolean", "1", "", ""));//50
        settingsDownloadForSave.add(new SettingsDownload("", "", "", "", "prcRuleLine", "prcrule"));//51
        settingsDownloadForSave.add(new SettingsDownload("", "", "", "", "prcAggLine", "prcagg"));//52
        settingsDownloadForSave.add(new SettingsDownload("", "", "", "", "prcOrLine", "prcor"));//53
        settingsDownloadForSave.add(new SettingsDownload("", "", "", "", "queryLine", "itemQueries"));//54
        settingsDownloadForSave.add(new SettingsDownload("", "", "", "", "custQueryLine", "itemQueries"));//55
        settingsDownloadForSave.add(new SettingsDownload("", "", "", "", "orderSeriesLine", "orderSeries"));//56
        settingsDownloadForSave.add(new SettingsDownload("", "", "", "", "linSeriesLine", "linSeries"));//57
        settingsDownloadForSave.add(new SettingsDownload("", "", "", "", "soactionSeriesLine", "soactionSeries"));//58
        settingsDownloadForSave.add(new SettingsDownload("prcmtrUnit", "prcmtrunit", "int", "0", "", ""));//59
    }

    /**
     * Returns 0 on every path, so the result carries no count. Only the first element of the
     * response is read; its license object and named arrays carry all the settings.
     */
    public int customDownload(JSONArray response, List<String> params, int typeDownload) {
        // An empty or missing response leaves existing tables and preferences untouched, because
        // the clear below has not yet run.
        if (response == null || response.length() == 0) {
            return 0;
        }
        OrdersDatabase ordersDb = OrdersDatabase.getInstance().awaitInstance();
        // Clearing before any insert leaves each settings table with only this download's rows;
        // the connection is closed here because each saveSettingToDB call opens its own.
        ordersDb.clearSettingsTables();
        OrdersDatabase.getInstance().close();
        SharedPreferences prefs = this.context.getSharedPreferences("SettingsActivity", Context.MODE_PRIVATE);
        // One editor collects every SettingsActivity write below, and nothing reaches the
        // preferences until editor.apply() further down.
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < settingsDownloadForSave.size(); i++) {
            // Scalar entries read from the license object and array entries read their own array;
            // a missing array or license object makes the helper return without writing.
            if (settingsDownloadForSave.get(i).getJsonArrayName().equals("")) {
                this.saveSettingToPrefs(settingsDownloadForSave.get(i), response.optJSONObject(0).optJSONObject("license"), editor);
            } else {
                saveSettingToDB(response.optJSONObject(0).optJSONArray(settingsDownloadForSave.get(i).getJsonArrayName()), settingsDownloadForSave.get(i).getDbName(), editor);
            }
        }
        // A response without extraQueryLine ends the method here, so print forms, error codes,
        // license counters and the receipts view are not processed.
        JSONArray itemExtraQueriesArray = response.optJSONObject(0).optJSONArray("extraQueryLine");
        if (itemExtraQueriesArray == null) {
            return 0;
        }
        for (int j = 0; j < itemExtraQueriesArray.length(); j++) {
            // Every element writes the same key, so only the last element's query is kept; with
            // three elements the third one wins.
            editor.putString("itemExtraQuery", itemExtraQueriesArray.optJSONObject(j).optString("query", ""));
        }
        JSONArray formsArray = response.optJSONObject(0).optJSONArray("printForms");
        if (formsArray == null) {
            return 0;
        }
        // Each form is stored under its own "form" value as a one-element string set holding the
        // body; a repeated form value keeps the last body, and a missing form value uses the key
        // "0".
        for (int j = 0; j < formsArray.length(); j++) {
            Set<String> formsSet = new HashSet<>();
            formsSet.add(formsArray.optJSONObject(j).optString("body", ""));
            editor.putStringSet(formsArray.optJSONObject(j).optString("form", "0"), formsSet);
        }
        // Optional: when the array is absent, the previously stored tpdErrorCodes value is left as
        // it was.
        JSONArray tpdErrorCodesArray = response.optJSONObject(0).optJSONArray("tpdErrorCodes");
        if (tpdErrorCodesArray != null) {
            List<TpdErrorCode> tpdErrorCodesList = new ArrayList<>();
            for (int j = 0; j < tpdErrorCodesArray.length(); j++) {
                TpdErrorCode tpdErrorCodes = new TpdErrorCode();
                tpdErrorCodes.setCode(tpdErrorCodesArray.optJSONObject(j).optString("code", ""));
                tpdErrorCodes.setCode2(tpdErrorCodesArray.optJSONObject(j).optString("code2", ""));
                tpdErrorCodes.setHttpRequestCode(tpdErrorCodesArray.optJSONObject(j).optInt("httprequestcode", 0));
                tpdErrorCodes.setType(tpdErrorCodesArray.optJSONObject(j).optString("type", ""));
                tpdErrorCodes.setDescription(tpdErrorCodesArray.optJSONObject(j).optString("desc", ""));
                tpdErrorCodes.setReturnType(tpdErrorCodesArray.optJSONObject(j).optString("return", ""));
                tpdErrorCodes.setExtraSearch(tpdErrorCodesArray.optJSONObject(j).optString("extraSearch", ""));
                tpdErrorCodesList.add(tpdErrorCodes);
            }
            Gson gson = new Gson();
            String json = "";
            try {
                // The whole list is stored as one Gson JSON string; if serialization throws, an
                // empty string is stored instead.
                json = gson.toJson(tpdErrorCodesList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            editor.putString("tpdErrorCodes", json);

        }
        JSONObject liscenceObject = response.optJSONObject(0).optJSONObject("license");
        if (liscenceObject == null) {
            return 0;
        }
        // A positive receiptAA is stored minus one in the separate ReceiptsActivity file and
        // applied at once, independent of the main editor; for example 120 becomes 119. Zero or a
        // missing value leaves the stored counter unchanged.
        int rAA = liscenceObject.optInt("receiptAA", 0);
        if (rAA > 0) {
            prefs = this.context.getSharedPreferences("ReceiptsActivity", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            int value = rAA - 1;
            prefsEditor.putInt("receiptAA", value);
            prefsEditor.apply();
        }

        // check if we need to save or not images to DB
        SettingsManager settingsManager = new SettingsManager();
        settingsManager.loadSettings();
        ordersDb = OrdersDatabase.getInstance().awaitInstance();
        // Defaults to 1 when the license omits it. The first loadSettings call happens before
        // editor.apply(), so whatever it reads cannot yet include this download's staged values;
        // any difference empties the images table.
        int imagesDownload = liscenceObject.optInt("downloadImages", 1);
        if (settingsManager.getDownloadImages() != imagesDownload) {
            // wipe images from previous setting
            ordersDb.executeRawQuery("delete from images");
        }
        editor.putInt("downloadImages", imagesDownload);

        // Commits every staged SettingsActivity value; apply updates the in-memory preferences at
        // once, which is why it must come before the final loadSettings.
        editor.apply();
        // The whole license object is also passed to insertJsonRows for the jsScript table.
        ordersDb.insertJsonRows(liscenceObject, "jsScript");
        OrdersDatabase.getInstance().close();
        // create view for receipts if not exists

        createReceiptsListDBView();
        // update variables and finish
        settingsManager.loadSettings();
        return 0;
    }

    /**
     * Rebuilds a SQLite view that lists receipts and paid sales documents together, with payment
     * codes from PaymentsParser spliced into its IN lists as plain text.
     */
    private void createReceiptsListDBView() {
        PaymentsParser paymentsParser = new PaymentsParser();
        String paymentsCodes = paymentsParser.getAllCodes();
        String cashCodes = "";
        if (paymentsParser.payments.size() > 0) {
            StringBuilder cash = new StringBuilder();
            // Collects the codes of entries typed "cash" into a comma list; with codes 1 and 5 of
            // type cash and 2 of type card, the result is "1,5".
            for (PaymentEntry p : (ArrayList<PaymentEntry>) paymentsParser.payments) {
                if (p.type.equals("cash")) {
                    cash.append(p.code).append(",");
                }
            }
            // if there are cash Codes remove last comma
            if (cash.length() > 1) {
                // Drops the trailing comma left by the loop.
                cashCodes = cash.substring(0, cash.length() - 1);
            }
        }
        String cardTypePayments = paymentsParser.getCardList();
        // The first branch takes type '3' documents and spreads their trdflines into cash (type 31
        // or a null type), cheque (32) and card (33) columns, so a document with two lines of one
        // type yields two rows. The second branch takes type '1' documents whose payment, with
        // null counted as 0, is among the known codes and whose series tprms is non-zero. It books
        // sumamnt times tprms as cash or card by payment code, with trdtype 2 for card codes and 1
        // otherwise. Both branches skip documents whose authSession is 1 or more.
        String viewQuery = "SELECT " +
                " ifnull(trdr.trdr, 0) as trdr, " +
                "ifnull(trdbranch.trdbranch, 0) as trdbranch, " +
                "ifnull(trdr.afm, '') as afm, " +
                " ifnull(trdr.code, '') as trdrCode, " +
                "ifnull(trdr.address, '') as trdrAddress, " +
                " ifnull(trdbranch.code, '') as trdbranchCode, " +
                "ifnull(trdbranch.address, '') as trdbranchAddress, " +
                "ifnull(trdr.email, '') as email, " +
                "ifnull(trdr.name, 'Άγνωστος πελάτης') as name, " +
                " ifnull(trdbranch.name, '') as branchName, " +
                "a.sended as sended, a.trdtype as trdtype, a.findoc as findoc, a.fincode as fincode, a.cashValue, a.cardValue, a.chequeValue, a.date as date, a.type as findocType " +
                "FROM ( " +
                " SELECT receiptFindoc.findoc, receiptFindoc.trdr, receiptFindoc.trdbranch, receiptFindoc.aa as fincode, receiptFindoc.sended as sended, ifnull((select trdtype1 from bankaccount where bankaccount.trdr = cash.trdr), -1) as trdtype, ifnull(cash.lineval, 0) as cashValue, ifnull(cheque.lineval, 0) as chequeValue, ifnull(card.lineval, 0) as cardValue," +
                "receiptFindoc.date as date, receiptFindoc.type as type FROM findoc as receiptFindoc " +
                " LEFT JOIN trdflines as cash on (receiptFindoc.findoc = cash.findoc and ifnull(cash.type, 31) = 31) " +
                "LEFT JOIN trdflines as cheque on (receiptFindoc.findoc = cheque.findoc and ifnull(cheque.type, 31) = 32) " +
                "LEFT JOIN trdflines as card on (receiptFindoc.findoc = card.findoc and ifnull(card.type, 31) = 33 ) " +
                "WHERE receiptFindoc.type = '3' and receiptFindoc.authSession < 1 " +
                " UNION ALL " +
                "SELECT salesFindoc.findoc as findoc, salesFindoc.trdr, salesFindoc.trdbranch, salesFindoc.aa as fincode, salesFindoc.sended as sended, (case when salesFindoc.payment in (" + cardTypePayments + ") then 2 else 1 end) as trdtype, (case when salesFindoc.payment in (" + cashCodes + ") then (salesFindoc.sumamnt * orderseries.tprms) else 0 end) as cashValue, '0' as chequeValue, (case when salesFindoc.payment in (" + cardTypePayments + ") then (salesFindoc.sumamnt * orderseries.tprms) else 0 end) as cardValue, salesFindoc.date as date, salesFindoc.type as type FROM findoc as salesFindoc " +
                "LEFT JOIN orderseries on salesFindoc.series = orderseries.series " +
                "WHERE salesFindoc.type = '1' and salesFindoc.authSession < 1  and ifnull(salesFindoc.payment, 0) in (" + paymentsCodes + ") and orderseries.tprms <> 0 ) as a " +
                "LEFT JOIN trdr on a.trdr = trdr.trdr " +
                "LEFT JOIN trdbranch on a.trdbranch = trdbranch.trdbranch " +
                "ORDER BY a.date";

        OrdersDatabase ordersDb = OrdersDatabase.getInstance().awaitInstance();
        // Dropping first is needed because CREATE VIEW IF NOT EXISTS would otherwise keep an older
        // definition built from earlier payment codes.
        ordersDb.executeRawQuery("DROP VIEW IF EXISTS receiptsListDBView");
        ordersDb.executeRawQuery("CREATE VIEW IF NOT EXISTS receiptsListDBView AS " + viewQuery);
        OrdersDatabase.getInstance().close();
    }

    /**
     * Inserts every object of one response array into the table dbName and records series counters
     * and a GPS flag in the caller's editor, which the caller applies later.
     */
    private void saveSettingToDB(JSONArray data, String dbName, SharedPreferences.Editor prefsEditor) {
        // A missing or empty array returns before the database is opened, so the table stays as
        // customDownload cleared it.
        if (data == null || data.length() == 0) {
            return;
        }
        OrdersDatabase ordersDb = OrdersDatabase.getInstance().awaitInstance();

        for (int i = 0; i < data.length(); i++) {
            JSONObject obj = data.optJSONObject(i);
            // insert json into its own table based on dbName
            ordersDb.insertJsonRows(obj, dbName);
            // if db is itemQueries, save hasGps variable
            switch (dbName) {
                case "itemQueries":
                    // Rewritten for each row, so the last row decides; because custQueryLine is
                    // processed after queryLine, its rows win when present.
                    prefsEditor.putBoolean("hasGpsInCustomers", obj.optString("whereFields", "").equals("#position"));
                    break;
                case "orderSeries":
                    int orderSeries = obj.optInt("seriesNum", 0);
                    if (orderSeries > 0) {
                        // Stored as an int minus one; for example, series 7001 with seriesNum 15
                        // gives "sales:7001" = 14, and a seriesNum of 0 or less writes nothing.
                        // The linseries and soaction keys below are stored as strings, so readers
                        // must use getInt here and getString there, or SharedPreferences throws
                        // ClassCastException.
                        prefsEditor.putInt("sales:" + obj.optString("series", "0"), orderSeries - 1);
                    }
                    break;
                case "linSeries":
                    int linSeries = obj.optInt("seriesNum", 0);
                    if (linSeries > 0) {
                        // The key takes the row's linSeries field, not series.
                        prefsEditor.putString("linseries:" + obj.optString("linSeries", "0"), String.valueOf(linSeries - 1));
                    }
                    break;
                case "soactionSeries":
                    int soActionSeries = obj.optInt("seriesNum", 0);
                    if (soActionSeries > 0) {
                        prefsEditor.putString("soaction:" + obj.optString("series", "0"), String.valueOf(soActionSeries - 1));
                    }
                    break;
            }
        }
        // close the database when all rows are inserted
        OrdersDatabase.getInstance().close();
    }


    /**
     * Writes one scalar setting under its local name, reading the server field from the license
     * object and falling back to the entry's default when the field is absent or of the wrong
     * kind.
     */
    private void saveSettingToPrefs(SettingsDownload settings, JSONObject settingsObj, SharedPreferences.Editor prefsEditor) {
        // A missing or empty license object writes nothing, so the previous value of the key
        // survives.
        if (settingsObj == null || settingsObj.length() == 0) {
            return;
        }
        // A type other than the three handled ones leaves the key unwritten.
        switch (settings.getType()) {
            case "string":
                String stringValue = settingsObj.optString(settings.getServerName(), settings.getDefValue());
                prefsEditor.putString(settings.getName(), stringValue);
                break;
            case "int":
                // Integer.parseInt on the default throws NumberFormatException for a non-numeric
                // default, so every "int" entry needs a numeric default.
                int intValue = settingsObj.optInt(settings.getServerName(), Integer.parseInt(settings.getDefValue()));
                prefsEditor.putInt(settings.getName(), intValue);
                break;
            case "boolean":
                boolean defBool = Integer.parseInt(settings.getDefValue()) == 1;
                // optBoolean accepts a JSON boolean or the strings "true"/"false"; a numeric 1 or
                // 0 from the server falls back to the default.
                boolean booleanValue = settingsObj.optBoolean(settings.getServerName(), defBool);
                prefsEditor.putBoolean(settings.getName(), booleanValue);
                break;
        }
    }

    /**
     * Removes every scalar setting named in the mapping list, plus remainingLimit, then clears the
     * settings tables. Keys written elsewhere in customDownload stay in place: downloadImages,
     * tpdErrorCodes, itemExtraQuery, the print forms, the series counters and hasGpsInCustomers.
     */
    public void deleteSettings() {
        SharedPreferences prefs = this.context.getSharedPreferences("SettingsActivity", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        prefs = this.context.getSharedPreferences("SettingsActivity", Context.MODE_PRIVATE);
        for (int i = 0; i < settingsDownloadForSave.size(); i++) {
            // TextUtils.isEmpty also treats a null array name as empty.
            if (TextUtils.isEmpty(settingsDownloadForSave.get(i).getJsonArrayName())) {
                if (prefs.contains(settingsDownloadForSave.get(i).getName())) {
                    editor.remove(settingsDownloadForSave.get(i).getName());
                }
            }
        }
        if (prefs.contains("remainingLimit")) {
            editor.remove("remainingLimit");
        }
        editor.apply();
        OrdersDatabase.getInstance().awaitInstance().clearSettingsTables();
        OrdersDatabase.getInstance().close();

    }

    /**
     * Always returns null, so no extra POST parameters are supplied.
     */
    public List getExtraPostParams() {
        return null;
    }

}

/*
 * Builds the JSON messages sent for a WMS document under TPD and turns a router response back into
 * texts for display. getTpdMessageJsonObject picks one of three message builders by message type.
 * Each builder adds its own header fields, then calls addUisToTpdMessageObject, which gathers unit
 * identifiers either from the document's barcode list or from its scanned lines.
 * getTpdStatusAnalysedMessages matches each response error against a code catalogue kept in
 * SharedPref and looks up material names in the local database for each listed item.
 */
package com.erp.orders.controller;

import android.database.Cursor;
import android.text.TextUtils;

import com.erp.orders.database.MyDB;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.TpdErrorCode;
import com.erp.orders.entity.TpdRouterResponse;
import com.erp.orders.entity.TpdRouterResponseError;
import com.erp.orders.entity.TpdUis;
import com.erp.orders.entity.WmsFindoc;
import com.erp.orders.entity.WmsLine;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TpdController {

    /**
     * Dispatch is by exact, case-sensitive match: "EDP" and "ERP" get their own builders, and any
     * other non-null type falls through to the EVR builder. A null document or null type returns
     * null.
     */
    public static JsonObject getTpdMessageJsonObject(WmsFindoc wmsFindoc) {
        if (wmsFindoc != null && wmsFindoc.getMessage_type() != null) {
            if (wmsFindoc.getMessage_type().equals("EDP"))
                return createTpdEDPMessageObj(wmsFindoc);
            else if (wmsFindoc.getMessage_type().equals("ERP"))
                return createTpdERPMessageObj(wmsFindoc);
            else return createTpdEVRMessageObj(wmsFindoc);
        } else
            return null;
    }

    public static JsonObject createTpdResponseMessageS1JsonObject(TpdRouterResponse tpdRouterResponse, int findocId) {
        // This date uses the device's default time zone, unlike the UTC stamps used in outgoing
        // messages.
        String date = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ROOT).format(new Date());
        JsonArray errorsJsonArray;

        // A null error list still yields an empty "errors" array. Otherwise the errors go through
        // a Gson round trip so they become a JsonArray of plain objects.
        if (tpdRouterResponse.getErrors() == null)
            errorsJsonArray = new JsonArray();
        else
            errorsJsonArray = JsonParser.parseString(new Gson().toJson(tpdRouterResponse.getErrors()))
                    .getAsJsonArray();

        JsonObject messageJsonObject = new JsonObject();
        messageJsonObject.addProperty("findoc", findocId);
        messageJsonObject.addProperty("code", tpdRouterResponse.getCode());
        messageJsonObject.addProperty("messageType", tpdRouterResponse.getMessageType());
        messageJsonObject.addProperty("error", tpdRouterResponse.hasError() ? 1 : 0);
        messageJsonObject.add("errors", errorsJsonArray);
        messageJsonObject.addProperty("httpRequestCode", tpdRouterResponse.getHttpCode());
        messageJsonObject.addProperty("date", date);
        messageJsonObject.addProperty("ccccbtpdmsg", 0);
        // The result is wrapped as {"findoc": {...}}, so the same key appears at both levels: the
        // outer one holds the object and the inner one holds the numeric document id.
        JsonObject ret = new JsonObject();
        ret.add("findoc", messageJsonObject);

        return ret;
    }

    /**
     * Returns {success text, error text, items to correct}. The third entry holds taxis numbers
     * joined by "~~~~". When the response has no errors, all three entries are empty strings.
     */
    public static String[] getTpdStatusAnalysedMessages(TpdRouterResponse tpdRouterResponse) {

        StringBuilder sbSuccess = new StringBuilder();
        StringBuilder sbErrors = new StringBuilder();
        StringBuilder sbItemsToCorrect = new StringBuilder();
        String itemsToCorrectText = "";

        SharedPref sharedPref = new SharedPref();
        // The catalogue is parsed from preferences on every call, before the null check below.
        List<TpdErrorCode> tpdErrorCodes = new Gson().fromJson(sharedPref.getTpdErrorCodes(),
                new TypeToken<List<TpdErrorCode>>() {
                }.getType());

        if (tpdRouterResponse.getErrors() == null)
            return new String[]{"", "", ""};

        for (TpdRouterResponseError tpdRouterResponseError : tpdRouterResponse.getErrors()) {
            String code = "";
            String iconCode = "";

            // The code match ignores case, and the first catalogue entry that matches wins. With
            // no match, both code and iconCode stay empty, so the error cannot take the "UI"
            // branch below.
            for (TpdErrorCode tpdErrorCode : tpdErrorCodes) {
                if (!TextUtils.isEmpty(tpdRouterResponseError.getCode())
                        && tpdRouterResponseError.getCode().equalsIgnoreCase(tpdErrorCode.getCode())) {
                    code = tpdErrorCode.getDescription();
                    iconCode = tpdErrorCode.getReturnType();
                    break;
                }
            }

            String desc = TextUtils.isEmpty(tpdRouterResponseError.getDescription()) ? "" :
                    tpdRouterResponseError.getDescription();

            // An error goes to the error text when its description is empty or starts with
            // "ERROR:". Every other error goes to the success text.
            if (desc.startsWith("ERROR:") || desc.equals("")) {
                sbErrors.append("\n");
                sbErrors.append(code).append("\n"); //code
                sbErrors.append(desc).append("\n"); //description
            } else {
                sbSuccess.append("\n");
                sbSuccess.append(code).append("\n"); //code
                sbSuccess.append(desc).append("\n"); //description
            }

            //data description and codes to correct
            StringBuilder sbData = new StringBuilder();
            if (iconCode.equalsIgnoreCase("UI")) {
                // The data string lists items separated by '#'. Empty data skips the whole
                // per-item block, so nothing from this error's data is appended.
                String[] arrayOfData = tpdRouterResponseError.getData().length() > 0 ? tpdRouterResponseError.getData().split("#") : null;
                if (arrayOfData != null) {
                    for (String data : arrayOfData) {
                        String itemCode = "", taxisNumber = "";
                        try {
                            // For each known prefix, the taxis number comes right after the prefix
                            // and the item code comes right after the number. For example,
                            // "KPL1123456789ABCDxyz" gives taxisNumber "123456789" and itemCode
                            // "ABCD". LEGR1 uses 10 digits and a 6-character code, INX uses 9
                            // digits and 4 characters, and LEWL uses 9 digits and 5 characters.
                            // replaceAll strips every occurrence of the prefix, not just the
                            // leading one.
                            if (data.startsWith("KPL1")) {
                                itemCode = data.substring(13, 17);
                                taxisNumber = data.replaceAll("KPL1", "").substring(0, 9);
                            } else if (data.startsWith("LEGR1")) {
                                itemCode = data.substring(15, 21);
                                taxisNumber = data.replaceAll("LEGR1", "").substring(0, 10);
                            } else if (data.startsWith("INX")) {
                                itemCode = data.substring(12, 16);
                                taxisNumber = data.replaceAll("INX", "").substring(0, 9);
                            } else if (data.startsWith("LEWL")) {
                                itemCode = data.substring(13, 18);
                                taxisNumber = data.replaceAll("LEWL", "").substring(0, 9);
                            } else if (!data.substring(0, 4).matches("^[0-9].*$")) {
                                itemCode = "";
                                taxisNumber = "";
                            } else {
                                itemCode = data.substring(0, 14);
                                taxisNumber = data.replace(itemCode, "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //add to items to correct
                        if (desc.startsWith("ERROR:")
                                && !TextUtils.isEmpty(taxisNumber)) {
                            // Only items under an "ERROR:" description are collected for
                            // correction. The trailing separator is removed once the loop ends.
                            sbItemsToCorrect.append(taxisNumber).append("~~~~");
                        }

                        String mtrlName = "";
                        // quotes are doubled so the code stays a plain SQL literal
                        final String sql = "select name from mtrl where mtrl = (select distinct(mtrl) from mtrsubstitute " +
                                "where code = '" + itemCode.replace("'", "''") + "')";

                        // The database is opened and closed once per data entry. If several rows
                        // come back, the last row's name is kept.
                        Cursor cursor = MyDB.getInstance().open().runSqlCursor(sql);

                        if (cursor != null) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                mtrlName = cursor.getString(cursor.getColumnIndex("name"));
                                cursor.moveToNext();
                            }

                            cursor.close();
                        }

                        // The database is closed whether or not a cursor was returned.
                        MyDB.getInstance().close();

                        // The bullet and name are added only when a material name was found, but
                        // the raw data entry is always written.
                        if (!TextUtils.isEmpty(mtrlName))
                            sbData.append("\u2022").append(" ").append(mtrlName).append(" - ");

                        sbData.append(data).append("\n");
                    }

                    // The item lines go to the same text that received this error's heading and
                    // description.
                    if (desc.startsWith("ERROR:") || desc.equals(""))
                        sbErrors.append(sbData);
                    else
                        sbSuccess.append(sbData);
                }
            } else if (desc.startsWith("ERROR:") || desc.equals(""))
                sbErrors.append(tpdRouterResponseError.getData()).append("\n");
            else
                sbSuccess.append(tpdRouterResponseError.getData()).append("\n");
        }

        // This drops the final "~~~~". For example, "123~~~~456~~~~" becomes "123~~~~456". A
        // buffer no longer than one separator leaves the result empty.
        if (!TextUtils.isEmpty(sbItemsToCorrect) && sbItemsToCorrect.length() > "~~~~".length()) {
            itemsToCorrectText = sbItemsToCorrect.substring(0, (sbItemsToCorrect.length() -
                    "~~~~".length()));
        }

        return new String[]{sbSuccess.toString(), sbErrors.toString(), itemsToCorrectText};
    }

    /**
     * Unlike the other members this is an instance method. It returns true as soon as any line has
     * both a scanned text and an SN code, and the check at the end of the outer loop stops that
     * loop as well.
     */
    public boolean hasTpdItemsToSend(WmsFindoc wmsFindoc) {
        boolean hasItemsToSend = false;
        for (WmsLine wmsLine : wmsFindoc.getWmsLines()) {
            for (SaleMtrlines mtrLine : wmsLine.getMtrlines()) {
                if (!TextUtils.isEmpty(mtrLine.getScannedText()) && !TextUtils.isEmpty(mtrLine.getSnCode())) {
                    hasItemsToSend = true;
                    break;
                }
            }
            if (hasItemsToSend) break;
        }
        return hasItemsToSend;
    }

    private static JsonObject createTpdEDPMessageObj(WmsFindoc wmsFindoc) {

        JsonObject messageJsonObject = new JsonObject();
        JsonArray arrayJsonArray = new JsonArray();

        if (!TextUtils.isEmpty(wmsFindoc.getDestination_id4())) {
            // The first character of the stored value is dropped and the rest is split on '-'. For
            // example, "X12-34" gives ["12","34"].
            String[] destid4Array = wmsFindoc.getDestination_id4().substring(1).split("-");
            for (String s : destid4Array)
                arrayJsonArray.add(s);
        }

        messageJsonObject.addProperty("EO_ID", wmsFindoc.getOwnEOID());
        messageJsonObject.addProperty("F_ID", wmsFindoc.getOwnFID());
        messageJsonObject.addProperty("Event_Time", getEventTime());
        messageJsonObject.addProperty("Message_Time_Long", getMessageTimeLong());
        messageJsonObject.addProperty("Destination_ID1", wmsFindoc.getDestination_id1());
        // The customer branch's ccccbfid is used here as the second destination, while the EVR
        // message uses it as F_ID.
        messageJsonObject.addProperty("Destination_ID2", wmsFindoc.getCustomer().getTrdbranch().getCcccbfid());
        messageJsonObject.addProperty("Destination_ID3", "");
        messageJsonObject.add("Destination_ID4", arrayJsonArray);
        messageJsonObject.addProperty("Destination_ID5", "");
        // The transport, customs and comment fields are fixed constants, not values taken from the
        // document.
        messageJsonObject.addProperty("Transport_mode", "3");
        messageJsonObject.addProperty("Transport_vehicle", wmsFindoc.getTransport_vehicle());
        messageJsonObject.addProperty("Transport_cont1", "0");
        messageJsonObject.addProperty("Transport_s1", 0);
        messageJsonObject.addProperty("EMCS", 0);
        messageJsonObject.addProperty("SAAD", 0);
        messageJsonObject.addProperty("Exp_Declaration", 0);
        messageJsonObject.addProperty("Dispatch_comment", "Comments");
        messageJsonObject.addProperty("Message_Type", wmsFindoc.getMessage_type());

        addUisToTpdMessageObject(messageJsonObject, wmsFindoc);

        return messageJsonObject;
    }

    private static JsonObject createTpdERPMessageObj(WmsFindoc wmsFindoc) {
        JsonObject messageJsonObject = new JsonObject();
        messageJsonObject.addProperty("EO_ID", wmsFindoc.getOwnEOID());
        messageJsonObject.addProperty("F_ID", wmsFindoc.getOwnFID());
        messageJsonObject.addProperty("Event_Time", getEventTime());
        messageJsonObject.addProperty("Message_Time_Long", getMessageTimeLong());
        messageJsonObject.addProperty("Product_Return", wmsFindoc.getProduct_return());
        messageJsonObject.addProperty("Arrival_Comment", "Comments");
        messageJsonObject.addProperty("Message_Type", wmsFindoc.getMessage_type());

        addUisToTpdMessageObject(messageJsonObject, wmsFindoc);

        return messageJsonObject;
    }

    /**
     * Unlike EDP and ERP, F_ID here is taken from the customer branch rather than from the
     * document's own FID.
     */
    private static JsonObject createTpdEVRMessageObj(WmsFindoc wmsFindoc) {
        JsonObject messageJsonObject = new JsonObject();
        messageJsonObject.addProperty("EO_ID", wmsFindoc.getOwnEOID());
        messageJsonObject.addProperty("F_ID", wmsFindoc.getCustomer().getTrdbranch().getCcccbfid());
        messageJsonObject.addProperty("Event_Time", getEventTime());
        messageJsonObject.addProperty("Message_Time_Long", getMessageTimeLong());
        messageJsonObject.addProperty("Delivery_comment", "Comments");
        messageJsonObject.addProperty("Message_Type", wmsFindoc.getMessage_type());

        addUisToTpdMessageObject(messageJsonObject, wmsFindoc);

        return messageJsonObject;
    }

    /**
     * Only lines with both a scanned text and an SN code count. A quantity of exactly 1 makes the
     * line an upUI, with its "5R...:" prefix rewritten to the bare prefix. Any other quantity
     * makes an aUI: characters 2 to 15 of the scanned text (14 characters) followed by the SN
     * code, or the SN code alone if the text is shorter than 16 characters. A quantity that is not
     * numeric makes parseDouble throw.
     */
    private static TpdUis getTpdUIs(WmsFindoc wmsFindoc) {
        TpdUis tpdUis = new TpdUis();

        for (WmsLine wmsLine : wmsFindoc.getWmsLines()) {
            for (SaleMtrlines mtrLine : wmsLine.getMtrlines()) {
                if (!TextUtils.isEmpty(mtrLine.getScannedText()) && !TextUtils.isEmpty(mtrLine.getSnCode())) {
                    if (Double.parseDouble(mtrLine.getQty()) == 1.0) { //single code - upUI
                        String upUI = mtrLine.getScannedText().replace("5RLEGR1:", "LEGR1").replace("5RKPL1:", "KPL1")
                                .replace("5RINX:", "INX").replace("5RLEWL:", "LEWL");

                        tpdUis.getUpUIs().add(upUI);
                    } else { //aUIs
                        String uai = mtrLine.getScannedText().length() >= 16 ? mtrLine.getScannedText().substring(2, 16) : "";
                        tpdUis.getaUIs().add(uai + mtrLine.getSnCode());
                    }
                }
            }
        }

        // The UI type is 3 when both lists are filled and 1 for upUIs only. Type 2 covers aUIs
        // only and also the case where nothing was collected.
        if (tpdUis.getaUIs().size() > 0 && tpdUis.getUpUIs().size() > 0)
            tpdUis.setUiType(3); //both
        else if (tpdUis.getUpUIs().size() > 0)
            tpdUis.setUiType(1); //upUIs only
        else
            tpdUis.setUiType(2); //aUIs only

        return tpdUis;
    }

    private static TpdUis getTpdUIs(List<String> totalBarcodes) {
        TpdUis tpdUis = new TpdUis();

        for (String barcode : totalBarcodes) {
            // Each barcode loses its first two characters. A barcode shorter than two characters
            // makes substring throw.
            tpdUis.getaUIs().add(barcode.substring(2));
        }

        //when using this method, we only send aUIs
        tpdUis.setUiType(2);

        return tpdUis;
    }

    private static String getMessageTimeLong() {

        // The 'Z' is a quoted literal, so the value is correct only because the formatter is set
        // to UTC.
        SimpleDateFormat sdfTmp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        sdfTmp.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date now = new Date();

        return sdfTmp.format(now);
    }

    /**
     * Formats the current UTC time down to the hour, parses it back to drop minutes and seconds,
     * and adds one hour. For example, 14:35 UTC gives the "…15" hour. If parsing fails, the
     * untruncated current time is used, and the hour-only format gives the same result.
     */
    public static String getEventTime() {
        SimpleDateFormat sdfTmp = new SimpleDateFormat("yyMMddHH", Locale.ROOT);
        sdfTmp.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date currentDate;
        try {
            currentDate = sdfTmp.parse(sdfTmp.format(new Date()));
        } catch (Exception e) {
            currentDate = null;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate == null ? new Date() : currentDate);
        calendar.add(Calendar.HOUR, 1);

        return sdfTmp.format(calendar.getTime());
    }

    private static void addUisToTpdMessageObject(JsonObject messageJsonObject, WmsFindoc wmsFindoc) {
        TpdUis tpdUis;

        // A non-empty barcode list on the document takes priority over the scanned lines. The
        // results are written into the given message object in place.
        if (wmsFindoc.getTotalBarcodes().isEmpty())
            tpdUis = getTpdUIs(wmsFindoc);
        else
            tpdUis = getTpdUIs(wmsFindoc.getTotalBarcodes());

        JsonArray upuisJsonArray = new JsonArray();
        for (String upUI : tpdUis.getUpUIs()) {
            upuisJsonArray.add(upUI);
        }

        JsonArray auisJsonArray = new JsonArray();
        for (String aUI : tpdUis.getaUIs()) {
            auisJsonArray.add(aUI);
        }

        messageJsonObject.add("upUIs", upuisJsonArray);
        messageJsonObject.add("aUIs", auisJsonArray);
        messageJsonObject.addProperty("UI_Type", tpdUis.getUiType());
    }
}

/*
 * Stateless helpers that turn warehouse document data into JSON objects. addUiData gathers scanned
 * identifiers from a document's lines into two lists plus a type code. buildErrorResponse wraps a
 * router reply in a findoc object with a timestamp. The two time helpers format the current UTC
 * time. The methods do not depend on each other, and the only field is a Gson type for lists of
 * error codes.
 */
package com.erp.orders.controller;

import android.text.TextUtils;

import com.erp.orders.activities.ExtractorFunction;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.TpdRouterResponse;
import com.erp.orders.entity.TpdUis;
import com.erp.orders.entity.WmsFindoc;
import com.erp.orders.entity.WmsLine;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.orders.ui.SearchPredicate;

public final class RouterResponseUtils {

    /**
     * Runtime Type for List<TpdErrorCode>, for Gson calls that need the element type as well as
     * the list.
     */
    public static final Type errorCodeListType = new ErrorCodeListToken().getType();

    /**
     * Returns false when the document has no message type. Otherwise it flattens each line through
     * ExtractorFunction(7) and returns true as soon as any result passes SearchPredicate(this, 3).
     */
    public final boolean hasMatchingLine(WmsFindoc wmsFindoc) {
        if (TextUtils.isEmpty(wmsFindoc.getMessage_type())) {
            return false;
        }
        return wmsFindoc.getWmsLines().stream()
                .flatMap(new ExtractorFunction(7))
                .anyMatch(new SearchPredicate(this, 3));
    }

    /**
     * Adds upUIs, aUIs and UI_Type to findocJson. With no total barcodes, identifiers come from
     * line items that have both scanned text and a serial code. Otherwise every total barcode is
     * taken with its first two characters dropped, and the type is fixed at 2.
     */
    public static void addUiData(JsonObject findocJson, WmsFindoc wmsFindoc) {
        TpdUis tpdUis;

        if (wmsFindoc.getTotalBarcodes().isEmpty()) {
            tpdUis = new TpdUis();
            List<WmsLine> wmsLines = wmsFindoc.getWmsLines();
            Iterator<WmsLine> it = wmsLines.iterator();
            while (it.hasNext()) {
                WmsLine next = it.next();
                List<SaleMtrlines> mtrlines = next.getMtrlines();

                for (SaleMtrlines saleMtrlines : mtrlines) {
                    if (!TextUtils.isEmpty(saleMtrlines.getScannedText()) && !TextUtils.isEmpty(saleMtrlines.getSnCode())) {
                        // A quantity of exactly 1 puts the scanned text into upUIs with known
                        // prefixes rewritten, e.g. "5RKPL1:ABC" becomes "KPL1ABC". getQty must
                        // parse as a double or this throws NumberFormatException.
                        if (Double.parseDouble(saleMtrlines.getQty()) == 1.0) {
                            List<String> uUIs = tpdUis.getUpUIs();
                            String scannedText = saleMtrlines.getScannedText();
                            uUIs.add(scannedText.replace("5RLEGR1:", "LEGR1")
                                    .replace("5RKPL1:", "KPL1")
                                    .replace("5RINX:", "INX")
                                    .replace("5RLEWL:", "LEWL"));
                        } else {
                            String scannedText = saleMtrlines.getScannedText();
                            // Other quantities build an aUI from characters 2 to 15 of the scanned
                            // text (14 characters) followed by the serial code. Text shorter than
                            // 16 characters gives no prefix, so the aUI is the serial code alone.
                            String aiPrefix = scannedText.length() >= 16
                                    ? saleMtrlines.getScannedText().substring(2, 16)
                                    : "";

                            StringBuilder accumulator = new StringBuilder(aiPrefix)
                                    .append(saleMtrlines.getSnCode());
                            tpdUis.getaUIs().add(accumulator.toString());
                        }
                    }
                }
            }
            // The type is 3 when both lists have entries and 1 when only upUIs do. It is 2
            // otherwise, including when nothing qualified and both lists are empty.
            if (tpdUis.getaUIs().size() > 0 && tpdUis.getUpUIs().size() > 0) {
                tpdUis.setUiType(3);
            } else if (tpdUis.getUpUIs().size() > 0) {
                tpdUis.setUiType(1);
            } else {
                tpdUis.setUiType(2);
            }
        } else {
            List<String> barcodes = wmsFindoc.getTotalBarcodes();
            tpdUis = new TpdUis();
            Iterator<String> it2 = barcodes.iterator();
            while (it2.hasNext()) {
                String next2 = it2.next();
                // substring(2) throws StringIndexOutOfBoundsException for a barcode shorter than
                // two characters.
                tpdUis.getaUIs().add(next2.substring(2));
            }
            tpdUis.setUiType(2);
        }

        // Both lists are copied into JSON arrays even when empty, so findocJson always receives
        // all three keys.
        JsonArray upUisJson = new JsonArray();
        Iterator<String> it3 = tpdUis.getUpUIs().iterator();
        while (it3.hasNext()) {
            String next3 = it3.next();
            upUisJson.add(next3);
        }
        JsonArray aUisJson = new JsonArray();
        Iterator<String> it4 = tpdUis.getaUIs().iterator();
        while (it4.hasNext()) {
            String next4 = it4.next();
            aUisJson.add(next4);
        }

        // Append the values
        findocJson.add("upUIs", upUisJson);
        findocJson.add("aUIs", aUisJson);
        findocJson.addProperty("UI_Type", tpdUis.getUiType());
    }

    /**
     * Builds {"findoc": {...}} describing one router reply for the given document id. It is
     * stamped with the device's current local time as MM/dd/yyyy HH:mm:ss.
     */
    public static JsonObject buildErrorResponse(TpdRouterResponse tpdRouterResponse, int wmsFindocId) {
        String formattedTimestamp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ROOT).format(new Date());

        // Errors are serialized with Gson and reparsed into a JsonArray. A null list yields an
        // empty array, so "errors" is always present.
        JsonArray errorsJson = (tpdRouterResponse.getErrors() == null)
                ? new JsonArray()
                : JsonParser.parseString(new Gson().toJson(tpdRouterResponse.getErrors())).getAsJsonArray();

        JsonObject findocObject = new JsonObject();
        findocObject.addProperty("findoc", wmsFindocId);
        findocObject.addProperty("code", tpdRouterResponse.getCode());
        findocObject.addProperty("messageType", tpdRouterResponse.getMessageType());
        // hasError is written as the number 1 or 0 rather than as a JSON boolean.
        findocObject.addProperty("error", tpdRouterResponse.hasError() ? 1 : 0);
        findocObject.add("errors", errorsJson);
        findocObject.addProperty("httpRequestCode", tpdRouterResponse.getHttpCode());
        findocObject.addProperty("date", formattedTimestamp);
        findocObject.addProperty("ccccbtpdmsg", 0);

        JsonObject wrapperObject = new JsonObject();
        wrapperObject.add("findoc", findocObject);
        return wrapperObject;
    }

    /**
     * Returns the next UTC hour as yyMMddHH. Formatting and then parsing with the same hour-level
     * pattern drops minutes and seconds, so 14:47 UTC gives hour 15, and 23:10 rolls to 00 with
     * the day digits advanced.
     */
    public static String getExpiryHour() {
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyMMddHH", Locale.ROOT);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date parsedDate = null;
        try {
            // If parsing fails, the untruncated current time is used instead. The final format
            // still cuts it to the hour.
            parsedDate = utcFormat.parse(utcFormat.format(new Date()));
        } catch (Exception ignored) {
            // Fall back to current date if parsing fails
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsedDate != null ? parsedDate : new Date());
        // One hour is added to the truncated instant, so day, month and year roll over as needed.
        calendar.add(Calendar.HOUR, 1);

        return utcFormat.format(calendar.getTime());
    }

    /**
     * Current instant in UTC to the second, with a literal Z suffix.
     */
    public static String getUtcTimestamp() {
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utcFormat.format(new Date());
    }
}

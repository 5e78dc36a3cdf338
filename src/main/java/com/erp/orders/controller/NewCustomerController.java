/*
 * Builds a new-customer form from settings XML, turns the filled form into a JSON request and
 * stores the accepted customer locally. The constructor parses the XML into field descriptions.
 * The caller renders them and hands the layout to sendRootLayout, whose views must carry each
 * field's s1name as tag. getJson reads every view into JSON and gathers column values,
 * checkServerResponse keeps a positive server id, and updateSendedFindocsToDB writes the gathered
 * values under that id. That order matters, since the last two steps share the pending id and
 * values.
 */
package com.erp.orders.controller;

import okhttp3.MultipartBody;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import app.tasks.Helpers;

import com.erp.orders.misc.HexEscapingWriter;
import com.erp.orders.model.NewCustomerField;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import database.OrdersDatabase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class NewCustomerController {
    /**
     * Τα προς αποστολή στον Server πεδία της φόρμας περάνε στα πεδία του παρακάτω List
     */
    private List<NewCustomerField> fields = new ArrayList<>();
    private LinearLayout rootLayout;
    /**
     * Id returned by the server; empty means nothing is pending for updateSendedFindocsToDB.
     */
    private String newS1Id = "";
    /**
     * Column values gathered by getJson for fields that have a dbname, keyed by that dbname.
     */
    private ContentValues contentValues = new ContentValues();
    private String xml;

    public NewCustomerController(Context context) {
        xml = new SettingsManager().getNewCustomerXml();
        readFieldsFromXml();
    }

    /**
     * Returns a pair [id, text]; a missing or empty id becomes "0". For example <option
     * id="7">North</option> gives ["7", "North"], and <option>X</option> gives ["0", "X"].
     */
    private List<String> readDropdownField(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "option");
        List<String> list = new ArrayList<>();
        String id = parser.getAttributeValue(null, "id");
        list.add((id == null || id.equals("")) ? "0" : id);
        list.add(readTextValue(parser));
        parser.require(XmlPullParser.END_TAG, null, "option");
        return list;
    }

    /**
     * Reads children until this field's end tag. Each handler leaves the parser on its child's end
     * tag, so the loop's next call moves past it. Unknown children are skipped with their
     * subtrees.
     */
    private NewCustomerField readFieldEntry(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "field");
        NewCustomerField field = new NewCustomerField();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            switch (parser.getName()) {
                case "name":
                    field.setName(readTextField(parser, parser.getName()));
                    break;
                case "dbname":
                    field.setDbname(readTextField(parser, parser.getName()));
                    break;
                case "s1name":
                    field.setS1name(readTextField(parser, parser.getName()));
                    break;
                case "type":
                    field.setType(readTextField(parser, parser.getName()));
                    break;
                case "dropdown":
                    parser.require(XmlPullParser.START_TAG, null, "dropdown");
                    List<List<String>> dropdownList = new ArrayList<>();
                    // Only option children are kept, in document order, so a spinner position maps
                    // straight to an index in this list.
                    while (parser.next() != XmlPullParser.END_TAG) {
                        if (parser.getEventType() != XmlPullParser.START_TAG) {
                            continue;
                        }
                        String name = parser.getName();
                        if ("option".equals(name)) {
                            dropdownList.add(readDropdownField(parser));
                        } else {
                            skip(parser);
                        }
                    }
                    parser.require(XmlPullParser.END_TAG, null, "dropdown");
                    field.setDropdownValues(dropdownList);
                    break;
                default:
                    skip(parser);
            }
        }

        return field;
    }

    /**
     * The root element must be <customer>, and only <field> children are read; anything else is
     * skipped with its subtree. Any exception is logged and leaves fields empty, so a partly
     * parsed form is never built.
     */
    private void readFieldsFromXml() {
        InputStream inputStream = null;
        fields = new ArrayList<>();
        try {
            inputStream = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(inputStream, null);
            // Moves past the prolog and whitespace to the root start tag.
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "customer");
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if (name.equals("field")) {
                    fields.add(readFieldEntry(parser));
                } else {
                    skip(parser);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            fields = new ArrayList<>();
        } finally {
            try {
                inputStream.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns the controller's own list, not a copy.
     */
    public List<NewCustomerField> getFields() {
        return fields;
    }

    private String readTextField(XmlPullParser parser, String field) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, field);
        String title = "";
        title = readTextValue(parser);
        parser.require(XmlPullParser.END_TAG, null, field);
        return title;
    }

    /**
     * If the element holds text, that text is returned and the parser moves to the end tag. For an
     * empty element the next event is already the end tag, so "" comes back and the caller's
     * require still passes.
     */
    private String readTextValue(XmlPullParser parser) throws XmlPullParserException, IOException {
        String result = "";
        int next = parser.next();
        if (next == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }

        return result;
    }

    /**
     * Skips the current element and its subtree by counting depth: for <a><b/></a> the depth goes
     * 1, 2, 1, 0, and the loop stops on the end tag of a. Must be called on a start tag.
     */
    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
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
     * Each field's view is looked up by its s1name tag and read by type. Text and integer fields
     * give the text as typed, a checkbox gives "1" or "0", and a dropdown gives the id of the
     * selected option. Any other type gives "".
     */
    public String getJson(int trnTypeId) {
        JsonObject requestObject = new JsonObject();
        for (int i = 0; i < fields.size(); i++) {

            String value = "";
            int pos;
            String s1Name = fields.get(i).getS1name();

            switch (fields.get(i).getType()) {
                case "text":
                case "integer":
                    value = ((EditText)rootLayout.findViewWithTag(s1Name)).getText().toString();
                    break;
                case "checkbox":
                    CheckBox cb = rootLayout.findViewWithTag(s1Name);
                    if (cb.isChecked())
                        value = "1";
                    else
                        value = "0";
                    break;
                case "dropdown":
                    Spinner spinner = (Spinner) rootLayout.findViewWithTag(s1Name);
                    pos = spinner.getSelectedItemPosition();
                    // Relies on the spinner items being in the same order as the parsed options.
                    value = fields.get(i).getDropdownValues().get(pos).get(0);
                    break;
            }
            // Fields without a dbname are sent to the server but not stored locally.
            if (!fields.get(i).getDbname().equals(""))
                contentValues.put(fields.get(i).getDbname(), value);

            requestObject.addProperty(fields.get(i).getS1name(), value);
        }
        Gson gson = new GsonBuilder().create();
        String jsonObject = "";
        try {
            HexEscapingWriter writer = new HexEscapingWriter(new StringWriter());
            gson.toJson(requestObject, writer);
            jsonObject = writer.out.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The result looks like {"customer":{...}}; if serialization fails, the middle part stays
        // empty.
        return Helpers.concatThreeParts("{\"customer\":", jsonObject, "}");
    }

    /**
     * This and the later fixed-value methods, with getJson, checkServerResponse and
     * updateSendedFindocsToDB, give the same method set as SendTrdtrnEmailController.
     */
    public String checkFindocStatusBeforeSend(int findocId) {
        return "";
    }

    /**
     * Accepts only an integer id above zero and keeps it for updateSendedFindocsToDB. "123"
     * returns true, "0" or "-5" return false, and "abc" or null throw inside the try and return
     * false.
     */
    public boolean checkServerResponse(int trnTypeId, String responseId) {
        try {
            if (!responseId.equals("") && Integer.valueOf(responseId) > 0) {
                newS1Id = responseId;
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public void setCurrentFindocS1Id(int fin, String trdr) {

    }

    public int getData(String s) {
        return 1;
    }

    public boolean isFindocSended(int id) {
        return false;
    }

    public void setCurrentFindocSended(int id) {

    }

    public String getCurrentFincode(int id) {
        return "";
    }

    public String getCurrentCustomer(int id) {
        return "";
    }

    public MultipartBody.Part getExtraPostParams(int id) {
        return null;
    }

    public void sendRootLayout(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    /**
     * Inserts the gathered values, plus the server id as trdr, into the trdr table, replacing any
     * conflicting row. The id and the values are reset whether or not a row was written, so a
     * later send starts empty.
     */
    public void updateSendedFindocsToDB() {
        if (!newS1Id.equals("")) {
            contentValues.put("trdr", newS1Id);
            OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
            long newRowId = db.db.insertWithOnConflict("trdr", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            contentValues.clear();
            String.valueOf(newRowId);
            OrdersDatabase.getInstance().close();
        }
        newS1Id = "";
        contentValues.clear();
    }
}

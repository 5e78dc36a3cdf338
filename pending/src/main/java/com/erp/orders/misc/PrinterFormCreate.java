/*
 * Renders database records on one of several receipt or dot printer drivers, using a form layout
 * stored as XML in the preferences. A caller builds the object either for one transaction list or
 * for several selected documents, then calls printForm, which runs PostTask off the UI thread.
 * PostTask opens the connection for the configured printer type. For each selected entry,
 * createForm loads the layout, builds SQL from its field items, queries MyDB and walks the header,
 * payment, item and footer sections line by line. createAndPrintEntity, readXmlNode and printText
 * share mutable cursor state, so they must run in that order on one thread, and initialize resets
 * that state between documents.
 */
package com.erp.orders.misc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.erp.orders.OrdersApplication;
import com.erp.orders.R;
import com.erp.orders.controller.SharedPref;
import com.erp.orders.database.MyDB;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Holds the state of one print job: the selected entries, the loaded form, the query results for
 * each section and the cursor that tracks which line and column is being written.
 */
public class PrinterFormCreate {

    /**
     * Every driver is built up front, but only the one matching printerType is used by
     * openPrinterConnection, printText and closePrinterConnection; an unknown or empty type falls
     * through to bixPrinter.
     */
    private final PrinterFunctionsDot dotPrinter, bixPrinter, intermecPrinter;
    private final PrinterFunctionsStar starPrinter, starPrinter2;
    private final PrinterFunctionsDatecs printerFunctionsDatecsPrinter;
    private final Activity activity;
    private final MyFormatter formatter;
    private final OrdersApplication application;
    /**
     * Chooses layout and data source: 0 reads a document with its VAT rows and lines, 1 materials
     * with a positive balance, 2 receipt balances in the paged layout, 3 inserts trdtrnMap rows
     * into the header, 4 the receipts view for a date; only 0 resets state between documents.
     */
    private final int flagType;
    /**
     * Each entry holds three strings: the document id at index 0, the print form number at 1 and a
     * description at 2 shown in the progress dialog; createForm and doInBackground read them by
     * these indexes.
     */
    private final List<List<String>> selectedFindocs = new ArrayList<>();
    private final PrintInterface printInterface;

    /**
     * Substituted for #listPrintDate in header queries and used as the date filter of the items
     * query when flagType is 4; only the second constructor sets it.
     */
    private String listPrintDate;
    /**
     * Rows used only by flagType 3: each row from index 1 onward becomes an extra header line,
     * with cells looked up by the value attribute of the ILINE template items.
     */
    private List<HashMap<String, String>> trdtrnMap;
    private String currentTrdr, currentTrdbranch;
    /**
     * printLineText is the line that readXmlNode assembles and printText empties; itemsOrderBy
     * comes from the FORMSIZE attribute of the same name.
     */
    private String currentFindoc, printLineText = "", blankSpacesForPageNumber = "", itemsOrderBy = "";
    /**
     * Slices of the raw form XML that the flagType 3 path cuts out by regex and stitches back
     * together around the generated header lines.
     */
    private String printerType = "", hlinePart = "", ilinePart = "", flinePart = "";
    private String formXml = "";
    /**
     * Query results per section, one map per row; readFieldType reads values by the key tpos
     * followed by the field's index. escDataMap collects esc items for the line being built and is
     * emptied after each printed line.
     */
    private List<HashMap<String, String>> headerFooterDataMap, itemsDataMap, cashDataMap, cardDataMap, chequeDataMap, escDataMap;
    /**
     * Filled by findFpa with one map per row of getFpaAnalusi; readVatType picks a row by the
     * 1-based digit at the end of a vat item's value.
     */
    private List<HashMap<String, String>> fpaFillMaps = new ArrayList<>();
    /**
     * Line counts read from the FORMSIZE element; itemsSize is what the other sections leave of
     * total, and widthSize caps the characters per printed line.
     */
    private int headerSize, footerSize, total_size, itemsSize, cashSize, cardSize, chequeSize,
            widthSize, printForm;
    /**
     * netamnt is read once per document, while vatamnt is a running sum over findFpa rows, so it
     * only starts from zero after initialize.
     */
    private float netamnt, vatamnt;
    /**
     * currentLine is the 1-based line number that createAndPrintEntity compares with num plus
     * offset, currentCharPosition is the 1-based column of the next character in printLineText,
     * and currentItem is the next row of itemsDataMap, carried across pages.
     */
    private int currentPage, totalPages, currentItem, currentLine, currentCharPosition;
    /**
     * Per-section index of the next field item, used to build the tpos key; items reset it after
     * every line, other sections at the start of each page.
     */
    private int headerFooterDBTablePos, itemDBTablePos, cashDBTablePos, cardDBTablePos, chequeDBTablePos;

    /**
     * Prints a single job with no document id: selectedFindocs gets one entry of document "0", the
     * given form and an empty description, so the progress text shows no document name. trdtrnMap
     * and the customer and branch ids feed the flagType 3 layout and the balance extra fields.
     * initialize can run before the other fields are set because it only reads the printer type
     * and resets counters.
     */
    public PrinterFormCreate(Activity activity, int flagType, String currentTrdr, String currentTrdbranch, int printForm,
                             List<HashMap<String, String>> trdtrnMap) {
        this.activity = activity;
        initialize();
        this.flagType = flagType;
        printInterface = null;
        List<List<String>> temp = new ArrayList<>();
        List<String> temp2 = new ArrayList<>();
        temp2.add("0");
        temp2.add(String.valueOf(printForm));
        temp2.add("");
        temp.add(temp2);
        selectedFindocs.addAll(temp);
        this.trdtrnMap = trdtrnMap;
        this.currentTrdr = currentTrdr;
        this.currentTrdbranch = currentTrdbranch;
        formatter = new MyFormatter();
        dotPrinter = new PrinterFunctionsDot(activity, null, "dot");
        bixPrinter = new PrinterFunctionsDot(activity, null, "bixolon");
        intermecPrinter = new PrinterFunctionsDot(activity, null, "intermec");
        starPrinter = new PrinterFunctionsStar(activity, null, "star");
        starPrinter2 = new PrinterFunctionsStar(activity, null, "star2");
        printerFunctionsDatecsPrinter = new PrinterFunctionsDatecs(activity, null);
        // The application is used only for the debug-mode checks in PostTask.
        application = (OrdersApplication) activity.getApplicationContext();
    }

    /**
     * Prints each entry of selectedFindocs in order and reports the outcome through
     * printInterface, which may be null.
     */
    public PrinterFormCreate(Activity activity, List<List<String>> selectedFindocs,
                             int flagType, PrintInterface printInterface, String listPrintDate) {
        this.activity = activity;
        initialize();
        this.flagType = flagType;
        this.selectedFindocs.addAll(selectedFindocs);
        this.printInterface = printInterface;
        this.listPrintDate = listPrintDate;
        formatter = new MyFormatter();
        dotPrinter = new PrinterFunctionsDot(activity, null, "dot");
        bixPrinter = new PrinterFunctionsDot(activity, null, "bixolon");
        intermecPrinter = new PrinterFunctionsDot(activity, null, "intermec");
        starPrinter = new PrinterFunctionsStar(activity, null, "star");
        starPrinter2 = new PrinterFunctionsStar(activity, null, "star2");
        printerFunctionsDatecsPrinter = new PrinterFunctionsDatecs(activity, null);
        application = (OrdersApplication) activity.getApplicationContext();
    }

    /**
     * function to open connection with printer
     *
     * @return boolean of was successful
     */
    private boolean openPrinterConnection() {
        // For the Bluetooth-style drivers a paired-device lookup must succeed before openBT is
        // tried; the Star drivers connect directly, and any exception they throw counts as
        // failure.
        boolean result = false;
        switch (printerType) {
            case "dot":
                if (dotPrinter.findPairedPrinters())
                    result = dotPrinter.openBT();
                break;
            case "intermec":
                if (intermecPrinter.findPairedPrinters())
                    result = intermecPrinter.openBT();
                break;
            case "datecs":
                if (printerFunctionsDatecsPrinter.findPairedPrinters())
                    result = printerFunctionsDatecsPrinter.openBT();
                break;
            case "star":
                try {
                    result = starPrinter.connectToPrinter();
                } catch (Exception e) {
                    result = false;
                }
                break;
            case "star2":
                try {
                    result = starPrinter2.connectToPrinter();
                } catch (Exception e) {
                    result = false;
                }
                break;
            default:
                if (bixPrinter.findPairedPrinters())
                    result = bixPrinter.openBT();
                break;
        }
        // A failed attempt closes whatever was partly opened, so callers only need to close after
        // a successful open.
        if (!result)
            closePrinterConnection();
        return result;
    }

    /**
     * function to close connection of printer
     */
    private void closePrinterConnection() {
        // Uses the same printerType switch as openPrinterConnection, so the driver that was opened
        // is the one closed; printerType must not change between the two calls.
        switch (printerType) {
            case "dot":
                dotPrinter.closeBT();
                break;
            case "intermec":
                intermecPrinter.closeBT();
                break;
            case "datecs":
                printerFunctionsDatecsPrinter.closeBT();
                break;
            case "star":
                starPrinter.closeConnection();
                break;
            case "star2":
                starPrinter2.closeConnection();
                break;
            default:
                bixPrinter.closeBT();
                break;
        }
    }

    /**
     * function to initialize variables in the constructor and after every completed print
     */
    public void initialize() {
        // The printer type is read again on every reset, so a setting changed between documents
        // takes effect for the next one. Section sizes and query results are left alone because
        // createForm reloads them for every document.
        printerType = new SharedPref().getPrinterType();
        escDataMap = new ArrayList<>();
        fpaFillMaps = new ArrayList<>();
        netamnt = 0;
        vatamnt = 0;
        // Page and line counters start at 1 because createAndPrintEntity compares currentLine with
        // num attributes plus an offset, and num 1 means the first line of a section.
        currentPage = 1;
        totalPages = 1;
        currentItem = 0;
        currentLine = 1;
        currentCharPosition = 1;
        formXml = "";
        currentFindoc = "0";
        blankSpacesForPageNumber = "";
        headerFooterDBTablePos = 0;
        itemDBTablePos = 0;
        cashDBTablePos = 0;
        cardDBTablePos = 0;
        chequeDBTablePos = 0;
    }

    /**
     * function to start print with AsyncTask
     */
    public void printForm() {
        // Uses the thread pool executor so the job does not wait behind other AsyncTasks queued on
        // the default serial executor.
        new PostTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * function to find all the fpa data for the findoc in findoc analusi
     *
     * @param mastor findoc
     */
    @SuppressWarnings("unchecked")
    private void findFpa(String mastor) {
        // The database is opened only for the two reads and closed before the rows are turned into
        // maps for readVatType.
        MyDB db = MyDB.getInstance().open();
        List<List<String>> fpaAnalusi = db.getFpaAnalusi(mastor);
        netamnt = db.getFindocNetamnt(mastor);
        MyDB.getInstance().close();
        fpaFillMaps.clear();
        HashMap<String, String> keyMap;
        for (int i = 0; i < fpaAnalusi.size(); i++) {
            keyMap = new HashMap<>();
            // Column 2 is stored rounded under ekpiptomenoPoso, column 1 with a percent sign under
            // pososto, and column 0 rounded under fpaPoso; readVatType maps subval, vat and vatval
            // to these three keys.
            keyMap.put("ekpiptomenoPoso", formatter.round(fpaAnalusi.get(i).get(2), "value", 0));
            keyMap.put("pososto", fpaAnalusi.get(i).get(1) + " %");
            keyMap.put("fpaPoso", formatter.round(fpaAnalusi.get(i).get(0), "value", 0));

            // vatamnt adds the same rounded column 0 that is printed per row, so totalvatval
            // equals the sum of the printed row values rather than of the raw ones.
            vatamnt += Float.parseFloat(formatter.round(fpaAnalusi.get(i).get(0), "value", 0));

            fpaFillMaps.add(keyMap);
        }
    }

    /**
     * function to read the print form xml from the preferences and store it in global variable
     */
    private void getFormXml() {
        SharedPref sharedPref = new SharedPref();
        // printForm must already hold the form number of the current entry, which createForm sets
        // just before calling this.
        formXml = sharedPref.getPrintForm(printForm);
    }

    /**
     * function to parse the stored form xml
     *
     * @return the Document from the given xml
     */
    private Document parseXml() {
        // Parses whatever formXml holds at the moment; createForm swaps it between the full form,
        // the ILINE template and the rebuilt form. Any parse error is printed and null is
        // returned, and createForm turns a null from its first parse into an exception.
        Document doc = null;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            String xml = formXml;
            InputStream source = new ByteArrayInputStream(
                    xml.getBytes(StandardCharsets.UTF_8));
            doc = db.parse(source);
            // Child indexing elsewhere treats every child of a line element as an element with
            // attributes, so the form XML must contain no whitespace text between items.
            doc.getDocumentElement().normalize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doc;
    }

    /**
     * function to create the print based on given xml
     *
     * @param loopValue is for knowing to which selected findoc print
     * @throws Exception for printing errors
     */
    private void createForm(int loopValue) throws Exception {
        // The form number is taken per entry, so different documents in one job can use different
        // layouts; an empty id is treated as document 0.
        currentFindoc = selectedFindocs.get(loopValue).get(0);
        printForm = Integer.parseInt(selectedFindocs.get(loopValue).get(1));
        if (currentFindoc.equals(""))
            currentFindoc = String.valueOf(0);
        // Only flagType 0 loads VAT rows; for other types fpaFillMaps stays empty, so vat items
        // print blank.
        if (flagType == 0) {
            findFpa(currentFindoc);
        }
        getFormXml();
        Document doc = parseXml();
        if (doc == null)
            throw new Exception("Empty/error print form xml");
        // FORMSIZE gives the section heights that drive every later line range and the page count.
        NodeList formSizeNode = doc.getElementsByTagName("FORMSIZE");
        getFormSizes(formSizeNode);

        String headerFooterSelectData = "", cashSelectData = "", cardSelectData = "", chequeSelectData = "", itemsSelectData = "";
        // The form is cut into three raw parts so that rows of trdtrnMap can be inserted as extra
        // HLINE elements between header and footer. The patterns are greedy and lack DOTALL, so
        // each part runs from its opening tag to the last matching close on the same line; a part
        // that is not found keeps the value from an earlier call.
        if (flagType == 3) {
            Matcher hlineMatcher = Pattern.compile("<FORMDATA>.*HLINE>").matcher(formXml);
            if (hlineMatcher.find())
                hlinePart = hlineMatcher.group(0);
            Matcher ilineMatcher = Pattern.compile("<ILINE.*ILINE>").matcher(formXml);
            if (ilineMatcher.find())
                ilinePart = ilineMatcher.group(0);
            Matcher flineMatcher = Pattern.compile("<FLINE.*FORMDATA>").matcher(formXml);
            if (flineMatcher.find())
                flinePart = flineMatcher.group(0);

            // Parsing the ILINE slice alone gives a document whose root is the item template read
            // below.
            formXml = ilinePart;
            doc = parseXml();
            String codeSelectData = getFormFields(doc.getElementsByTagName("ILINE"));
            String[] codeSelectDataArray = codeSelectData.split(",");
            StringBuilder newHlinePart = new StringBuilder();
            // Row 0 of trdtrnMap is skipped, and row i becomes HLINE number headerSize + i: with
            // headerSize 10 and four rows, the new lines are numbered 11, 12 and 13 and print
            // directly under the header.
            for (int i = 1; i < trdtrnMap.size(); i++) {
                newHlinePart.append("<HLINE num='").append(headerSize + i).append("'>");
                // Runs once per field item named by getFormFields and reads the child at the same
                // index, copying its pos, size and optional align into a new item.
                for (int j = 0; j < codeSelectDataArray.length; j++) {
                    String pos = doc.getElementsByTagName("ILINE").item(0).getChildNodes().item(j).getAttributes().getNamedItem("pos").getNodeValue();
                    String size = doc.getElementsByTagName("ILINE").item(0).getChildNodes().item(j).getAttributes().getNamedItem("size").getNodeValue();
                    String value = doc.getElementsByTagName("ILINE").item(0).getChildNodes().item(j).getAttributes().getNamedItem("value").getNodeValue();
                    String align;
                    try {
                        align = doc.getElementsByTagName("ILINE").item(0).getChildNodes().item(j).getAttributes().getNamedItem("align").getNodeValue();
                    } catch (Exception e) {
                        align = "";
                    }
                    // A column the row lacks prints as an empty cell instead of the text null.
                    String rowResult = trdtrnMap.get(i).get(value);
                    if (rowResult == null)
                        rowResult = "";
                    // escape the value so it stays plain text inside the generated xml attribute
                    rowResult = rowResult.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&apos;");
                    // The row value goes in as a text item, so readXmlNode prints it as it is,
                    // with no rounding and no database lookup.
                    newHlinePart.append("<item type='text' value='").append(rowResult).append("' pos='").append(pos).append("' size='").append(size).append("'");
                    if (align.equals("") || align.equals(" "))
                        newHlinePart.append("/>");
                    else
                        newHlinePart.append(" align='").append(align).append("' />");
                }
                newHlinePart.append("</HLINE>");
            }
            // The rebuilt form keeps the original header part, then the generated lines, then the
            // footer part, whose FORMDATA close ends the document.
            formXml = hlinePart + newHlinePart + flinePart;

            doc = parseXml();

            // The generated lines hold only text items, so only fields from the original header
            // and footer reach the query.
            headerFooterSelectData = getFormFields(doc.getElementsByTagName("HLINE"));
            String headerSelectData = getFormFields(doc.getElementsByTagName("FLINE"));
            if (!TextUtils.isEmpty(headerSelectData) && !headerSelectData.equals(" "))
                headerFooterSelectData += " , " + headerSelectData;
            // Reads the customer, joined to the branch only when a branch id other than 0 or empty
            // was given; without a branch, every trdbranch column reference is redirected to trdr.
            if (!TextUtils.isEmpty(headerFooterSelectData) && !headerFooterSelectData.equals(" ")) {
                String condition = " trdr.trdr = " + currentTrdr;
                String headerFooterTable;
                if (currentTrdbranch.equals("0") || currentTrdbranch.equals("")) {
                    headerFooterSelectData = headerFooterSelectData.replaceAll("trdbranch.", "trdr.");
                    headerFooterTable = " trdr ";
                } else {
                    headerFooterTable = " trdr  left join trdbranch on trdr.trdr = trdbranch.trdr ";
                    condition += " and trdbranch.trdbranch = " + currentTrdbranch;
                }
                headerFooterSelectData = " select " + headerFooterSelectData + " from " + headerFooterTable +
                        " where " + condition;
            } else
                headerFooterSelectData = "";
            // Sizes are read again from the rebuilt form, but the header lines above were numbered
            // with headerSize from the first read.
            formSizeNode = doc.getElementsByTagName("FORMSIZE");
            getFormSizes(formSizeNode);

        } else {
            // Header and footer fields go into one SELECT, header first, so footer fields continue
            // the tpos numbering after the header ones, matching the shared headerFooterDBTablePos
            // counter.
            String headerSelectData = getFormFields(doc.getElementsByTagName("HLINE"));
            String footerSelectData = getFormFields(doc.getElementsByTagName("FLINE"));
            if (!TextUtils.isEmpty(footerSelectData))
                headerSelectData += " , " + footerSelectData;
            // When the header has no fields, the joined string begins with the separator, which is
            // cut off here.
            if (headerSelectData.startsWith(" , "))
                headerSelectData = headerSelectData.substring(3);
            if (!TextUtils.isEmpty(headerSelectData) && !headerSelectData.equals(" ")) {
                // flagType 4 and 1 select without a table, so their header fields must be plain
                // expressions; the #listPrintDate placeholder becomes the quoted list date.
                if (flagType == 4 || flagType == 1)
                    headerFooterSelectData = "SELECT " + headerSelectData.replaceAll("#listPrintDate",
                            "'" + listPrintDate + "'");
                else
                    headerFooterSelectData = "SELECT " + headerSelectData + " FROM findoc " +
                            "left join trdr on findoc.trdr = trdr.trdr " +
                            " left join trdbranch on findoc.trdbranch = trdbranch.trdbranch " +
                            " left outer join payment on findoc.payment = payment.payment " +
                            " left outer join orderseries on findoc.series = orderseries.series " +
                            " WHERE findoc.findoc = " + currentFindoc;
            }

            // Each payment section queries trdflines for the current document, filtered by its own
            // type code; an empty field list leaves the query empty, so no database call is made
            // for it.
            String cashSelectString = getFormFields(doc.getElementsByTagName("CASHLINE"));
            if (!TextUtils.isEmpty(cashSelectString))
                cashSelectData = "SELECT " + cashSelectString + " FROM trdflines as cash  left join findoc on cash.findoc = findoc.findoc left outer join bankaccount on bankaccount.trdr = cash.trdr " +
                        "WHERE cash.findoc = " + currentFindoc + " and cash.type = 31";

            String chequeSelectString = getFormFields(doc.getElementsByTagName("CHEQUELINE"));
            if (!TextUtils.isEmpty(chequeSelectString))
                chequeSelectData = "SELECT " + chequeSelectString + " FROM trdflines as cheque " +
                        "left join findoc on cheque.findoc = findoc.findoc " +
                        "left outer join bank on bank.code = cheque.bncode " +
                        "WHERE cheque.findoc = " + currentFindoc + " and cheque.type = 32";

            // Card lines use only the trdflines columns, with no joins, unlike cash and cheque.
            String cardSelectString = getFormFields(doc.getElementsByTagName("CARDLINE"));
            if (!TextUtils.isEmpty(cardSelectString))
                cardSelectData = "SELECT " + cardSelectString + " FROM trdflines as card " +
                        "WHERE card.findoc = " + currentFindoc + " and card.type = 33";

            // The items source depends on flagType: document lines for 0, the receipts view for
            // the list date for 4, and materials with a positive balance for 1.
            String itemsSelectString = getFormFields(doc.getElementsByTagName("ILINE"));
            if (!TextUtils.isEmpty(itemsSelectString)) {
                if (flagType == 0)
                    itemsSelectData = "select " + itemsSelectString + " from mtrlines left join mtrl on " +
                            "mtrlines.mtrl = mtrl.mtrl and mtrlines.mtrlot = mtrl.mtrlot where findoc=" + currentFindoc;
                else if (flagType == 4) {
                    itemsSelectData = "SELECT " + itemsSelectString + " FROM receiptsListDBView WHERE date = '" +
                            listPrintDate + "' ";
                } else if (flagType == 1)
                    itemsSelectData = "select " + itemsSelectString + " from mtrl where balance > 0 ";
                // An itemsOrderBy that is empty or 0 means no custom order; document lines then
                // fall back to their own line key.
                if (!TextUtils.isEmpty(itemsOrderBy) && !itemsOrderBy.equals("0"))
                    itemsSelectData += " order by " + itemsOrderBy;
                else if (flagType == 0)
                    itemsSelectData += " order by mtrlines.mtrlines";
            }
        }

        // All queries run while the database is open, and an empty query string gives an empty
        // list instead of a call.
        MyDB db = MyDB.getInstance().open();

        if (TextUtils.isEmpty(headerFooterSelectData))
            headerFooterDataMap = new ArrayList<>();
        else
            headerFooterDataMap = db.getPrintFormData(headerFooterSelectData);
        if (TextUtils.isEmpty(cashSelectData))
            cashDataMap = new ArrayList<>();
        else
            cashDataMap = db.getPrintFormData(cashSelectData);
        if (TextUtils.isEmpty(cardSelectData))
            cardDataMap = new ArrayList<>();
        else
            cardDataMap = db.getPrintFormData(cardSelectData);
        if (TextUtils.isEmpty(chequeSelectData))
            chequeDataMap = new ArrayList<>();
        else
            chequeDataMap = db.getPrintFormData(chequeSelectData);
        if (TextUtils.isEmpty(itemsSelectData))
            itemsDataMap = new ArrayList<>();
        else
            itemsDataMap = db.getPrintFormData(itemsSelectData);
        // QR data is fetched for every flag type but printed only on the bixolon path after the
        // footer.
        HashMap<String, String> qrData = db.getFindocQrData(currentFindoc);
        MyDB.getInstance().close();
        if (flagType != 3) {
            // Each page holds itemsSize - 1 item rows because the last items line carries the page
            // label. With 25 rows and itemsSize 11, 25 / 10 gives 2 and the remainder 5 adds a
            // third page; zero rows still give one page. An itemsSize of 1 makes the divisor 0 and
            // throws ArithmeticException, which ends the job through doInBackground.
            int mode = mod(itemsDataMap.size(), itemsSize - 1);
            totalPages = (itemsDataMap.size() / (itemsSize - 1));
            if (mode > 0)
                totalPages++;
            if (totalPages == 0)
                totalPages = 1;
            // Printers other than dot and intermec print everything on one page with no page
            // label, so the items area grows to the row count and total_size follows; flagType 2
            // keeps the paged layout.
            if (isThermalPrinter() && flagType != 2){
                totalPages = 1;
                int netItemSize = itemsDataMap.size();
                itemsSize = netItemSize;
                total_size = headerSize + netItemSize + footerSize;
            }
            int startLine, endLine;
            // For each page, line counting and the header and payment column counters restart,
            // while currentItem keeps going so the next page resumes at the following row.
            for (int i = 1; i <= totalPages; i++) {
                currentLine = 1;
                currentPage = i;
                headerFooterDBTablePos = 0;
                cashDBTablePos = 0;
                chequeDBTablePos = 0;
                cardDBTablePos = 0;
                //////////////////header//////////////////
                startLine = 0;
                endLine = headerSize ;
                createAndPrintEntity(doc.getElementsByTagName("HLINE"), "header", endLine, startLine);
                ////////////////////////////////////////
                //////////////////cash//////////////////
                if (cashDataMap != null && !cashDataMap.isEmpty()) {
                    // Cash lines sit right after the header: CASHLINE num 1 prints on line
                    // headerSize + 1.
                    startLine = headerSize;
                    endLine = startLine + cashSize;
                    createAndPrintEntity(doc.getElementsByTagName("CASHLINE"), "cash", endLine, startLine);
                }
                ////////////////////////////////////////
                //////////////////cheque//////////////////
                startLine = headerSize + cashSize;
                endLine = startLine + chequeSize;
                if (!printerType.equals("dot") && (cashDataMap == null || cashDataMap.isEmpty())) {
                    startLine -= cashSize;
                    endLine -= cashSize;
                }
                if (chequeDataMap != null && !chequeDataMap.isEmpty()) {
                    createAndPrintEntity(doc.getElementsByTagName("CHEQUELINE"), "cheque", endLine, startLine);
                }
                ////////////////////////////////////////
                //////////////////card//////////////////
                startLine = headerSize + cashSize + chequeSize;
                endLine = startLine + cardSize;
                // Card moves up past an empty cash section and an empty cheque section, again only
                // off the dot printer, where every section keeps its fixed position.
                if (!printerType.equals("dot")) {
                    if ((cashDataMap == null || cashDataMap.isEmpty())) {
                        startLine -= cashSize;
                        endLine -= cashSize;
                    }
                    if ((chequeDataMap == null || chequeDataMap.isEmpty())) {
                        startLine -= chequeSize;
                        endLine -= chequeSize;
                    }
                }
                if (cardDataMap != null && !cardDataMap.isEmpty()) {
                    createAndPrintEntity(doc.getElementsByTagName("CARDLINE"), "card", endLine, startLine);
                }
                ////////////////////////////////////////
                //////////////////items//////////////////
                if (itemsDataMap != null && !itemsDataMap.isEmpty()) {
                    // Items run from the current line to headerSize + itemsSize, and passing
                    // endLine as the offset marks that last line for the page label.
                    endLine = headerSize + itemsSize;
                    // the page number is printed on the last items line
                    createAndPrintEntity(doc.getElementsByTagName("ILINE"), "items", endLine, endLine);
                }
                ////////////////////////////////////////
                if (i != totalPages) {
                    if (printerType.equals("dot"))
                        dotPrinter.printSignedBytesCommand("12");
                    else if (printerType.equals("intermec"))
                        intermecPrinter.printSignedBytesCommand("12");
                }
            }
            endLine = total_size;
            startLine = endLine - footerSize;
            if (!printerType.equals("dot")) {
                if (cashDataMap == null || cashDataMap.isEmpty()) {
                    startLine -= cashSize;
                    endLine -= cashSize;
                }
                if (chequeDataMap == null || chequeDataMap.isEmpty()) {
                    startLine -= chequeSize;
                    endLine -= chequeSize;
                }
                if (cardDataMap == null || cardDataMap.isEmpty()) {
                    startLine -= cardSize;
                    endLine -= cardSize;
                }
            }
            createAndPrintEntity(doc.getElementsByTagName("FLINE"), "footer", endLine, startLine);
            // Only the bixolon type prints the signature text and QR code below the footer,
            // centred by the command sent first.
            if (printerType.equals("bixolon") && qrData != null && !qrData.isEmpty()) {
                String urlQrEncoded = qrData.get("sosignqr");
                String soSignature = qrData.get("sosignb");
                //center qr
                bixPrinter.printSignedBytesCommand("27,97,1");
                if (!TextUtils.isEmpty(soSignature)) {
                    // The signature is printed as its own line and followed by a blank gap before
                    // the QR code.
                    printText(soSignature, escDataMap);
                    printText("\n\n", escDataMap);
                }
                if (!TextUtils.isEmpty(urlQrEncoded))
                    bixPrinter.printQr(urlQrEncoded, escDataMap);
            }
            //formfeed
            if (printerType.equals("dot"))
                dotPrinter.printSignedBytesCommand("12");
            else if (printerType.equals("intermec"))
                intermecPrinter.printSignedBytesCommand("12");
        } else {
            // The header block ends one line past the number of HLINE elements, generated ones
            // included, and the footer follows directly, so this layout has no items or payment
            // sections and only one page.
            int startLine, endLine;
            //////////////////header//////////////////
            startLine = 0;
            endLine = doc.getElementsByTagName("HLINE").getLength() + 1;
            createAndPrintEntity(doc.getElementsByTagName("HLINE"), "header", endLine, startLine);
            ////////////////////////////////////////
            //////////////////footer//////////////////
            startLine = doc.getElementsByTagName("HLINE").getLength() + 1;
            endLine = startLine + footerSize;
            createAndPrintEntity(doc.getElementsByTagName("FLINE"), "footer", endLine, startLine);
            ////////////////////////////////////////
            //formfeed
            if (printerType.equals("dot"))
                dotPrinter.printSignedBytesCommand("12");
            else if (printerType.equals("intermec"))
                intermecPrinter.printSignedBytesCommand("12");
        }
    }

    /**
     * Returns a non-negative remainder: mod(7, 4) is 3 and mod(-3, 5) is 2, where % alone would
     * give -3; a y of 0 throws ArithmeticException.
     */
    private int mod(int x, int y) {
        int result = x % y;
        return result < 0 ? result + y : result;
    }

    /**
     * Get the values of all the field type nodes in a given nodeList separated by comma
     *
     * @param nodeList the node list to get the node
     * @return the string of tags separated by comma
     */
    private String getFormFields(NodeList nodeList) {
        // Builds a SELECT list from every child whose type is field, in document order, which is
        // the same order in which readXmlNode advances the column counters, so the nth field lines
        // up with key tposN. For fields a.x and b.y the result is "a.x, b.y", and no fields gives
        // an empty string. A child without a type attribute, or a field without a value, throws
        // NullPointerException.
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < nodeList.getLength(); i++) {
            for (int j = 0; j < nodeList.item(i)
                    .getChildNodes().getLength(); j++) {
                if (nodeList.item(i).getChildNodes()
                        .item(j)
                        .getAttributes()
                        .getNamedItem("type")
                        .getNodeValue().equals("field")) {
                    result.append(nodeList.item(i).getChildNodes()
                            .item(j)
                            .getAttributes()
                            .getNamedItem("value")
                            .getNodeValue()).append(", ");
                }
            }
        }
        // Removes the separator left after the last field.
        if (result.length() > 2)
            result = new StringBuilder(result.substring(0, result.length() - 2));
        return result.toString();
    }

    /**
     * Get all the sizes inside a given node
     *
     * @param nodeList the node list to get the sizes
     */
    private void getFormSizes(NodeList nodeList) {
        // Every attribute is optional: a missing FORMSIZE element or attribute falls back to total
        // 5, width 1 and zero for the other section sizes.
        int defaultSize = 5;
        try {
            total_size = Integer.parseInt(nodeList.item(0).getAttributes()
                    .getNamedItem("total").getNodeValue());
        } catch (Exception e) {
            total_size = defaultSize;
        }
        try {
            headerSize = Integer.parseInt(nodeList.item(0).getAttributes()
                    .getNamedItem("header").getNodeValue());
        } catch (Exception e) {
            headerSize = 0;
        }
        try {
            footerSize = Integer.parseInt(nodeList.item(0).getAttributes()
                    .getNamedItem("footer").getNodeValue());
        } catch (Exception e) {
            footerSize = 0;
        }
        try {
            cashSize = Integer.parseInt(nodeList.item(0).getAttributes()
                    .getNamedItem("cash").getNodeValue());
        } catch (Exception e) {
            cashSize = 0;
        }
        try {
            cardSize = Integer.parseInt(nodeList.item(0).getAttributes()
                    .getNamedItem("card").getNodeValue());
        } catch (Exception e) {
            cardSize = 0;
        }
        try {
            chequeSize = Integer.parseInt(nodeList.item(0).getAttributes()
                    .getNamedItem("cheque").getNodeValue());
        } catch (Exception e) {
            chequeSize = 0;
        }
        try {
            widthSize = Integer.parseInt(nodeList.item(0).getAttributes()
                    .getNamedItem("width").getNodeValue());
        } catch (Exception e) {
            widthSize = 1;
        }
        // The items area is whatever the other sections leave: total 40, header 10, footer 8 and
        // three payment sections of 3 leave 13 lines.
        itemsSize = total_size - headerSize - footerSize - cashSize - chequeSize - cardSize;
        try {
            itemsOrderBy = nodeList.item(0).getAttributes()
                    .getNamedItem("itemsOrderBy").getNodeValue();
        } catch (Exception e) {
            itemsOrderBy = "";
        }
        // Leaves 16 columns at the right for the page label, so width 48 appends 32 spaces; the
        // spaces are added to the current value, which initialize clears.
        for (int i = 0; i < widthSize - 16; i++)
            blankSpacesForPageNumber += " ";
    }

    /**
     * Create and print entity from given form xml
     *
     * @param nodeList   the form xml
     * @param entityType header, footer, items, cash, card, cheque
     * @param last_line  the last line number to print
     * @param offset     the start position of the auto line number to scan nodes from xml
     */
    private void createAndPrintEntity(NodeList nodeList, String entityType,
                                      int last_line, int offset) {
        // Each pass prints one line: the page label when currentLine reaches offset on a dot or
        // intermec printer, otherwise the next item row, or a blank line once the rows run out.
        // currentItem advances on every non-label line, blank ones included.
        if (entityType.equals("items")) {
            while (true) {
                if (currentLine > last_line)
                    break;
                if (currentLine == offset && isThermalPrinter() == false) {
                    escDataMap.clear();
                    printText(blankSpacesForPageNumber + "Σελίδα " + (currentPage)
                            + " από " + totalPages, escDataMap);
                } else {
                    if (currentItem < itemsDataMap.size())
                        readXmlNode(nodeList.item(0).getChildNodes(), entityType, currentItem);
                    printText(printLineText, escDataMap);
                    currentItem++;
                }
                // Resetting the column counter after each line makes every item row start again
                // from tpos0.
                itemDBTablePos = 0;
            }
        } else {
            // Nodes must be sorted by num in ascending order: counter only moves forward, so a
            // node whose num plus offset is already below currentLine blocks every later node.
            // Several nodes with the same num are merged into one printed line.
            int counter = 0, iterations;
            iterations = nodeList.getLength();
            while (true) {
                if (currentLine > last_line)
                    break;
                while (counter < iterations && Integer.parseInt(nodeList.item(counter).getAttributes()
                        .getNamedItem("num").getNodeValue()) + offset == currentLine) {
                    readXmlNode(nodeList.item(counter).getChildNodes(), entityType, 0);
                    counter++;
                }
                // A line with no matching node prints empty; printText still advances currentLine,
                // which is what eventually ends the loop at last_line.
                printText(printLineText, escDataMap);
            }
        }
    }

    /**
     * Send the given line to print
     *
     * @param printLine the line to print
     */
    private void printText(String printLine, List<HashMap<String, String>> escLines) {
        // Empty text sends only a line break, together with any esc entries gathered for the line.
        if (printLine.equals("")) {
            printLine += "\n";
            switch (printerType) {
                case "dot":
                    dotPrinter.printReceipt(printLine, escLines);
                    break;
                case "intermec":
                    intermecPrinter.printReceipt(printLine, escLines);
                    intermecPrinter.printSignedBytesCommand("13");
                    break;
                case "datecs":
                    printerFunctionsDatecsPrinter.printLine(printLine, escLines);
                    break;
                case "star":
                    starPrinter.printLine(printLine, escLines);
                    break;
                case "star2":
                    starPrinter2.printLine(printLine, escLines);
                    break;
                default:
                    bixPrinter.printReceipt(printLine, escLines);
                    break;
            }
        } else {
            // Text longer than widthSize is cut, so at width 32 a 40-character line loses its last
            // 8 characters.
            if (printLine.length() > widthSize)
                printLine = printLine.substring(0, widthSize);
            // dot and intermec get a 350 ms pause before each non-empty line; an interrupt only
            // shortens the pause.
            if (printerType.equals("dot") || printerType.equals("intermec")) {
                try {
                    Thread.sleep(350);
                } catch (Exception ignoredSleep) {
                }
            }
            switch (printerType) {
                case "dot":
                    dotPrinter.printReceipt(printLine, escLines);
                    break;
                case "intermec":
                    intermecPrinter.printReceipt(printLine, escLines);
                    intermecPrinter.printSignedBytesCommand("13");
                    break;
                case "datecs":
                    printerFunctionsDatecsPrinter.printLine(printLine, escLines);
                    break;
                case "star":
                    starPrinter.printLine(printLine, escLines);
                    break;
                case "star2":
                    starPrinter2.printLine(printLine, escLines);
                    break;
                default:
                    bixPrinter.printReceipt(printLine, escLines);
                    break;
            }
            // The esc entries go only with the text, and the line break after it is sent with an
            // empty list. escLines is usually escDataMap itself, so this also empties the shared
            // list.
            escLines.clear();
            switch (printerType) {
                case "dot":
                    dotPrinter.printReceipt("\n", escLines);
                    break;
                case "intermec":
                    intermecPrinter.printReceipt("\n", escLines);
                    intermecPrinter.printSignedBytesCommand("13");
                    break;
                case "datecs":
                    printerFunctionsDatecsPrinter.changeLine();
                    break;
                case "star":
                    starPrinter.printLine("\n", escLines);
                    break;
                case "star2":
                    starPrinter2.printLine("\n", escLines);
                    break;
                default:
                    bixPrinter.printReceipt("\n", escLines);
                    break;
            }
        }
        // Every call, empty or not, clears the line buffer, returns the column to 1 and advances
        // currentLine, which the loops in createAndPrintEntity rely on to stop.
        printLineText = "";
        currentCharPosition = 1;
        currentLine++;
        escDataMap.clear();
    }

    /**
     * Find the node with given type and replace with corresponding value and connect
     * the returned value with printLineText global variable in order to get the written line
     *
     * @param rowItems each row node to evaluate
     * @param dbType   the table from which to read data
     */
    private void readXmlNode(NodeList rowItems, String dbType, int actualRow) {
        // Places each child of one line node into printLineText at its pos and size. esc items add
        // no text; they store their value under pos plus the position in escDataMap, which
        // printText passes to the driver with this line. Every other item needs a size attribute,
        // and field-type items take the next column of their section's query row.
        for (int j = 0; j < rowItems.getLength(); j++) {
            String type = rowItems.item(j).getAttributes()
                    .getNamedItem("type").getNodeValue();
            int pos = Integer.parseInt(rowItems.item(j).getAttributes()
                    .getNamedItem("pos").getNodeValue());
            String value = rowItems.item(j).getAttributes()
                    .getNamedItem("value").getNodeValue();
            if(type.equals("esc")){
                HashMap<String, String> tempMap = new HashMap<>();
                tempMap.put("pos"+pos, value);
                escDataMap.add(tempMap);
            }else {
                int size = Integer.parseInt(rowItems.item(j).getAttributes()
                        .getNamedItem("size").getNodeValue());
                // Any type not listed, field included, falls to the default and reads from the
                // query results, while text keeps its value attribute unchanged.
                switch (type) {
                    case "totalvat":
                        value = readTotalVatType(value);
                        break;
                    case "vat":
                        value = readVatType(value);
                        break;
                    case "extraField":
                        value = readExtraFieldType(value);
                        break;
                    case "text":
                        break;
                    default:
                        // Header and footer share one counter because their fields share one
                        // query. Only items pass a row other than 0, so cash, card and cheque
                        // lines always read the first row of their results.
                        switch (dbType) {
                            case "footer":
                            case "header":
                                value = readFieldType(headerFooterDataMap, actualRow, headerFooterDBTablePos);
                                headerFooterDBTablePos++;
                                break;
                            case "cash":
                                value = readFieldType(cashDataMap, actualRow, cashDBTablePos);
                                cashDBTablePos++;
                                break;
                            case "card":
                                value = readFieldType(cardDataMap, actualRow, cardDBTablePos);
                                cardDBTablePos++;
                                break;
                            case "cheque":
                                value = readFieldType(chequeDataMap, actualRow, chequeDBTablePos);
                                chequeDBTablePos++;
                                break;
                            default:
                                value = readFieldType(itemsDataMap, actualRow, itemDBTablePos);
                                itemDBTablePos++;
                                break;
                        }
                        break;
                }
                // A decimal attribute rounds every type except text; a missing attribute or an
                // unparsable value leaves the value unchanged.
                if (!type.equals("text")) {
                    try {
                        String decimalAttribute = rowItems.item(j).getAttributes()
                                .getNamedItem("decimal").getNodeValue();
                        value = formatter.round(value, Integer.parseInt(decimalAttribute), 0);
                    } catch (Exception ignored) {
                    }
                }
                // An item that starts left of the cursor cuts the line back to pos - 1 characters
                // so that it overwrites what was there: with 8 characters written and a new item
                // at pos 4, the line is cut to 3 and writing resumes at column 4. pos must be at
                // least 1.
                if (pos < currentCharPosition) {
                    //reset current position in printLineText and currentCharPosition
                    // to draw the pos parameter
                    currentCharPosition = pos;
                    printLineText = printLineText.substring(0, pos - 1);
                }
                // Pads with spaces up to pos, then writes the value cut or padded to exactly size
                // characters. For pos 5, size 6, value 12.50 and align right on an empty line, the
                // result is four spaces, then one space and 12.50, leaving the cursor at 11.
                while (true) {
                    if (currentCharPosition >= pos + size)
                        break;
                    if (currentCharPosition == pos) {
                        // A value at least size long is cut to size, so a 10-character name in a
                        // 6-wide cell prints its first 6 characters.
                        if (value.length() >= size) {
                            printLineText += value.substring(0, size);
                        } else {
                            String align = "";
                            try {
                                align = rowItems.item(j).getAttributes()
                                        .getNamedItem("align").getNodeValue();
                            } catch (Exception ignored) {
                            }
                            // Any align other than right, including none, is left-aligned with
                            // trailing spaces.
                            if (align.equals("right")) {
                                String spaces = "";
                                for (int i = 0; i < size - value.length(); i++) {
                                    spaces += " ";
                                }
                                value = spaces + value;
                                printLineText += value;
                            } else {
                                printLineText += value;
                                for (int i = 0; i < size - value.length(); i++) {
                                    printLineText += " ";
                                }
                            }
                        }
                        currentCharPosition = pos + size;
                    } else {
                        printLineText += " ";
                        currentCharPosition++;
                    }
                }
            }
        }
    }

    /**
     * Read the findoc analusi row corresponding with the given vat type from the xml tag
     *
     * @param value for which row to get data
     * @return the data of the row
     */
    private String readVatType(String value) {
        // The last character of value picks the row and the rest picks the column: subval2 reads
        // ekpiptomenoPoso of the second row and vat1 reads pososto of the first. Only one digit is
        // read, so rows 1 to 9 are reachable; a missing row or an unknown prefix yields an empty
        // string.
        int index;
        String result = "";
        try {
            index = Integer.parseInt(value.substring(value.length() - 1));
            HashMap<String, String> tempMap = fpaFillMaps.get(index - 1);
            switch (value.substring(0, value.length() - 1)) {
                case "subval":
                    result = tempMap.get("ekpiptomenoPoso").replaceAll(",", ".");
                    break;
                case "vat":
                    result = tempMap.get("pososto");
                    break;
                case "vatval":
                    result = tempMap.get("fpaPoso").replaceAll(",", ".");
                    break;
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Read the totals of findoc analusi
     *
     * @param value which total to read
     * @return the total
     */
    private String readTotalVatType(String value) {
        // totalsubval gives netamnt and totalvatval gives the summed vatamnt, both as Java float
        // text with dots; any other value gives an empty string.
        String result = "";
        try {
            if (value.equals("totalsubval")) {
                result = String.valueOf(netamnt).replaceAll(",", ".");
            } else if (value.equals("totalvatval")) {
                result = String.valueOf(vatamnt).replaceAll(",", ".");
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Read the extra value from the corresponding function
     *
     * @param value which function to get data
     * @return the data
     */
    private String readExtraFieldType(String value) {
        // Settings values come straight from SharedPref, and printdate is the device time as
        // day/month/year with a 24-hour clock.
        SharedPref sharedPref = new SharedPref();
        String result = "";
        try {
            switch (value) {
                case "salesman":
                    result = sharedPref.getPrsnName();
                    break;
                case "printdate":
                    result = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ROOT).format(new Date());
                    break;
                case "findocsda":
                    result = sharedPref.getFindocsda();
                    break;
                case "trucksno":
                    result = sharedPref.getTrucksno();
                    break;
                case "devicename":
                    result = sharedPref.getDeviceName();
                    break;
                // Balance fields open the database; any failure, a null result included, prints
                // 0.00, and comma decimals are turned into dots.
                case "pbal":
                case "pbalancebranch":
                case "pbalance":
                case "cbalance":
                case "cbalancebranch":
                case "lbal":
                case "totalbalance":
                    try {
                        MyDB db = MyDB.getInstance().open();
                        switch (value) {
                            case "totalbalance":
                                result = db.getTotalBalance();
                                break;
                            case "cbalance":
                                // The current balance depends on flagType: 0 reads the document, 2
                                // reads the receipt, and every other type prints 0.00;
                                // cbalancebranch follows the same rule.
                                if (flagType == 0)
                                    result = db.getCurrentBalance(currentFindoc);
                                else if (flagType == 2)
                                    result = db.getCurrentBalanceReceipt(currentFindoc);
                                else
                                    result = "0.00";
                                break;
                            case "cbalancebranch":
                                if (flagType == 0)
                                    result = db.getCurrentBalanceBranch(currentFindoc);
                                else if (flagType == 2)
                                    result = db.getCurrentBalanceBranchReceipt(currentFindoc);
                                else
                                    result = "0.00";
                                break;
                            case "pbalance":
                                result = db.getPreviousBalance(currentFindoc);
                                break;
                            case "pbalancebranch":
                                result = db.getPreviousBalanceBranch(currentFindoc);
                                break;
                            case "lbal":
                                // A branch id other than empty or 0 selects the branch-level
                                // figure, otherwise the customer-level one; pbal below makes the
                                // same choice.
                                if (!currentTrdbranch.equals("") && !currentTrdbranch.equals("0"))
                                    result = db.fetchBalanceBranch(currentTrdr, currentTrdbranch);
                                else
                                    result = db.fetchBalance(currentTrdr);
                                break;
                            case "pbal":
                                if (!currentTrdbranch.equals("") && !currentTrdbranch.equals("0"))
                                    result = db.fetchPbalBranch(currentTrdr, currentTrdbranch);
                                else
                                    result = db.fetchPbalTrdr(currentTrdr);
                                break;
                        }
                        MyDB.getInstance().close();
                        result = result.replaceAll(",", ".");
                    } catch (Exception e) {
                        result = "0.00";
                    }
                    break;
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Read the row of the list corresponding with the given dbTablePos
     *
     * @param list      which to read
     * @param dbTablePos  read the field from database table and found the table position
     * @param actualRow the actual position
     * @return the data of the row
     */
    private String readFieldType(List<HashMap<String, String>> list, int actualRow, int dbTablePos) {
        // Reads column tposN of the given row, where N is the number of field items already read
        // in the section, and prints a column the row lacks as empty. A row index past the list,
        // as when a query returned no rows, throws IndexOutOfBoundsException and ends the
        // document.
        String result = list.get(actualRow).get("tpos" + dbTablePos);
        if (result == null)
            result = "";
        return result;
    }

    /**
     * Every type other than dot and intermec counts, the default bixolon included; these get a
     * single page with no page label.
     */
    private boolean isThermalPrinter() {
        return !printerType.equals("dot") && !printerType.equals("intermec");
    }

    /**
     * PrintInterface to notify the caller when the print finishes or is cancelled
     */
    public interface PrintInterface {
        /**
         * For each job, onPrintFinished is called from onPostExecute after a normal finish;
         * onPrintCancelled is called from onCancelled instead.
         */
        void onPrintFinished();

        void onPrintCancelled();
    }

    /**
     * The print asyncTask
     */
    @SuppressLint("StaticFieldLeak")
    private class PostTask extends AsyncTask<Integer, String, Integer> {

        /**
         * The dialog and its progress text live for a single run; onProgressUpdate writes to
         * progressText, which onPreExecute looks up after showing the dialog.
         */
        AlertDialog dialog;
        TextView progressText;

        @Override
        protected void onPreExecute() {
            // The dialog cannot be dismissed by the back key or outside taps; only the negative
            // button stops the job.
            dialog = new AlertDialog.Builder(activity).create();
            dialog.setCancelable(false);
            View dialogView = View.inflate(activity,
                    R.layout.progress_dialog, null);
            dialog.setTitle("Παρακαλώ περιμένετε");
            dialog.setView(dialogView);
            // A button must be set here for getButton to return it in onShow; the handler attached
            // there replaces the default click behaviour, which would dismiss the dialog at once.
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Ακύρωση", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    Button button = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_NEGATIVE);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Hiding the button stops repeated taps; cancel(true) interrupts the
                            // worker, which also cuts a pending sleep short, and the loop in
                            // doInBackground stops at its next isCancelled check.
                            view.setVisibility(View.GONE);
                            cancel(true);
                        }
                    });
                }
            });
            dialog.show();
            // progressText is looked up only after show, and every later progress update writes to
            // it.
            progressText = dialogView.findViewById(R.id.progressText);
            progressText.setText("Γίνεται σύνδεση με τον εκτυπωτή...");
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // Debug mode skips connecting. A failed connection cancels the task, and the loop then
            // stops at its first isCancelled check before anything is printed.
            if (!application.getDebugMode() && !openPrinterConnection()) {
                showconnectionError();
                cancel(true);
            }
            for (int i = 0; i < selectedFindocs.size(); i++) {
                if (isCancelled()) {
                    cancel(true);
                    break;
                }
                // Sends the entry's description to onProgressUpdate on the UI thread.
                publishProgress(selectedFindocs.get(i).get(2));

                try {
                    createForm(i);
                } catch (Exception e) {
                    e.printStackTrace();

                    // Any exception from createForm, such as an unparsable form, is shown in an
                    // alert and ends the whole job, not just this document.
                    showAlertDialog(e.getMessage());
                    cancel(true);
                    break;
                }
                if (isCancelled()) {
                    cancel(true);
                    break;
                }
                try {
                    // Waits four seconds after each document before the next one.
                    Thread.sleep(4000);
                } catch (Exception ignored) {
                }
                // Totals, item counters and page state are reset per document only for flagType 0.
                if (flagType == 0)
                    initialize();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer page) {
            // Runs only when the task was not cancelled, and closes the connection unless debug
            // mode skipped opening it.
            if (!application.getDebugMode())
                closePrinterConnection();
            try {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            } catch (Exception ignored) {
            }
            // The success toast and the callback follow even when some entries printed no lines.
            showPrintSuccessMessage();
            if (printInterface != null)
                printInterface.onPrintFinished();
            super.onPostExecute(page);
        }

        @Override
        protected void onProgressUpdate(String... seriesDescription) {
            super.onProgressUpdate(seriesDescription);
            String string = "Γίνεται προσπάθεια εκτύπωσης";
            // The description is added only when it is non-empty, so the first constructor's
            // single entry shows the generic text.
            if (seriesDescription.length > 0 && !seriesDescription[0].equals(""))
                string += " του παραστατικού " + seriesDescription[0];
            progressText.setText(string);
        }

        @Override
        protected void onCancelled(Integer integer) {
            // After cancel, this runs on the UI thread in place of onPostExecute once
            // doInBackground returns.
            super.onCancelled(integer);
            cancelAsync();
        }

        private void cancelAsync() {
            // Closes the printer whether or not a connection was opened, then resets state,
            // dismisses the dialog and reports the failure to the user and to the caller.
            closePrinterConnection();
            removeAllSelectedFindocs();
            try {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            } catch (Exception ignored) {
            }
            showPrintErrorMessage();
            if (printInterface != null)
                printInterface.onPrintCancelled();
        }

        private void removeAllSelectedFindocs() {
            // Resets print state through initialize on the UI thread, only for flagType 0; the
            // selectedFindocs list itself is not changed.
            if (flagType == 0) {
                try {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            initialize();
                        }
                    };
                    activity.runOnUiThread(runnable);
                } catch (Exception ignored) {
                }

            }
        }

        private void showconnectionError() {
            showMessage("Παρουσιάστηκε κάποιο πρόβλημα στη σύνδεση με τον εκτυπωτή!!!");
        }

        private void showPrintErrorMessage() {
            showMessage("Αποτυχία εκτύπωσης!!!");
        }

        private void showPrintSuccessMessage() {
            showMessage("Η εκτύπωση ολοκληρώθηκε!!!");
        }

        /**
         * Posts the toast to the UI thread because doInBackground calls these helpers from the
         * worker thread.
         */
        private void showMessage(final String message) {
            try {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        MyDialog.showToast(activity, message, Toast.LENGTH_SHORT);
                    }
                };
                activity.runOnUiThread(runnable);
            } catch (Exception ignored) {
            }
        }

        /**
         * The alert runs on the UI thread and shows the exception message, which is null for
         * exceptions created without one.
         */
        private void showAlertDialog(final String message) {
            try {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(activity)
                                .setTitle("Σφάλμα εκτύπωσης")
                                .setMessage(message)
                                .setPositiveButton(R.string.ok, null)
                                .show();
                    }
                };
                activity.runOnUiThread(runnable);
            } catch (Exception ignored) {
            }

        }
    }

}

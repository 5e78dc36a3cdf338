/*
 * Runs the sale entry screen. It keeps one sale inside a SoactionController, built on by two
 * SalePoster sessions, and publishes button, visibility, item-row, total and dialog state through
 * the MutableLiveData fields that the screens observe. Lines reach the cart from a configured SQL
 * query or from pending ERP sales, through OrderLineDialog; refreshItems turns the sale's lines
 * into display rows and calls recalculateTotals, which writes every total back into the sale.
 * onSaveClicked either asks for a confirmation or extra data, or calls submitSale, which
 * validates, runs the JS hooks, posts the sale (split into several documents when smash rules
 * apply), queues print arguments and ends in finishSale. finishSale and clearForm lead to
 * loadSaleDefaults, which builds new sessions through initSaleSession, so a controller or poster
 * held from before no longer points at the current sale. dialogViewModel is only read here and
 * must be set before any method that reports a message.
 */
package com.erp.orders.viewmodels;

import com.google.common.collect.Lists;
import com.google.common.collect.Collections2;
import app.sales.SaleRepository;

import app.checks.MtrlInsertAction;

import com.erp.orders.misc.MyFormatter;
import com.erp.orders.misc.OrderLineDialog;

import app.dbloader.ListLoader;

import app.dbloader.RuleSeriesLoader;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.erp.orders.OrdersApplication;
import com.erp.orders.R;
import com.erp.orders.activities.ActivityFindocsList;
import com.erp.orders.activities.JobsMainActivity;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.ExpAnal;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.OrderSeries;
import com.erp.orders.entity.Payment;
import com.erp.orders.entity.Sale;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.PendingSalesRow;
import com.erp.orders.model.mapper.PendingSalesResponse;
import com.erp.orders.entity.SaleVat;
import com.erp.orders.entity.Shipment;
import com.erp.orders.entity.Trdr;
import com.erp.orders.entity.VivaTransactionDetails;
import com.erp.orders.entity.Whouse;
import com.erp.orders.entity.dialog.SaleExtraData;
import com.erp.orders.entity.dialog.SaleValuesAnal;
import com.erp.orders.entity.dialog.SaveSaleConfirmation;
import com.erp.orders.misc.PaymentsParser;
import com.erp.orders.misc.ApiConfig;
import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.fragments.MatchFilter;
import com.erp.orders.presenter.ActionCallback;

import database.OrdersDatabase;

import com.erp.orders.misc.SmashRule;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import app.sale.SalePoster;

import app.sale.DocTypeFilter;

import dorvolin.JobsResultsConsumer;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class JobsViewModel extends AndroidViewModel {

    /**
     * Application settings read during a save: the delivery date default, the double-print flag,
     * the print method, the clear-screen flag and the per-document line limit.
     */
    public final SettingsManager settings;
    /**
     * Copied onto the sale at the start of every submitSale that has lines, so it must hold the
     * transaction details before saving.
     */
    public VivaTransactionDetails vivaDetails;
    public final MyFormatter valueFormatter;
    public final SaleRepository repository;
    /**
     * Holds the current sale and customer. initSaleSession replaces it, so callers should read the
     * field again rather than keep a reference.
     */
    public SoactionController soactionController;
    /**
     * Poster that submitSale uses to post the sale; updateButtonStates and refreshItems also read
     * the sale through its controller.
     */
    public SalePoster saleSession;
    /**
     * Poster whose formatter and controller recalculateTotals uses for every rounding step and
     * total.
     */
    public SalePoster calcSession;
    /**
     * Posted false in the constructor; nothing else in this class changes it.
     */
    public final MutableLiveData loadingState = new MutableLiveData();
    public final MutableLiveData errorState = new MutableLiveData();
    public final MutableLiveData successState = new MutableLiveData();
    /**
     * Receives the "series - name" label list that loadSeriesLabels builds, in the same order as
     * seriesMatches.
     */
    public final MutableLiveData itemsCountState = new MutableLiveData();
    /**
     * Receives either visibleSeriesNames or allSeriesNames from selectSeries, depending on the
     * sign of the index it is given.
     */
    public final MutableLiveData seriesLabelsState = new MutableLiveData();
    public final MutableLiveData seriesNameState = new MutableLiveData();
    public final MutableLiveData saveEnabledState = new MutableLiveData();
    public final MutableLiveData refreshState = new MutableLiveData();
    public final MutableLiveData clearScreenState = new MutableLiveData();
    public final MutableLiveData navigationState = new MutableLiveData();
    /**
     * Filled by loadOrderSeries. Its positions match allSeriesNames one to one, and those
     * positions are the indexes passed to selectSeries. The smash split also looks series up here
     * by id and falls back to its first entry.
     */
    public ArrayList<OrderSeries> orderSeriesList = new ArrayList<>();
    /**
     * One name for each entry of orderSeriesList, in the same order, so an index into this list is
     * an index into orderSeriesList.
     */
    public ArrayList<String> allSeriesNames = new ArrayList<>();
    /**
     * Only the series whose isVisible is true, so its indexes do not line up with orderSeriesList.
     */
    public ArrayList<String> visibleSeriesNames = new ArrayList<>();
    /**
     * The series that the current sale's series may be converted to, as loaded by
     * loadSeriesLabels.
     */
    public ArrayList<OrderSeries> seriesMatches = new ArrayList<>();
    /**
     * Starts at -1; selectSeries clamps it to zero or more, so after the first selection it is
     * never negative.
     */
    public int selectedIndex;
    public final MutableLiveData resetState = new MutableLiveData();
    public final MutableLiveData printState = new MutableLiveData();
    /**
     * Print jobs gathered by submitSale, each a list of findoc id, print forms and fincode. It is
     * cleared at the start of each submit that has lines, and doubled when double printing is on.
     */
    public final ArrayList pendingList;
    /**
     * Buttons parsed from the total sales XML, plus the raw query text in metritoisCode;
     * updateButtonStates reads both to enable keys 3 to 5.
     */
    public final PaymentsParser totalSalesInfo;
    public final PaymentsParser emptySalesInfo;
    /**
     * Keys 1 to 8, all starting true. get returns null for any other key, so new keys must be
     * added in the constructor first.
     */
    public final SparseArray<MutableLiveData> enabledStates;
    /**
     * Keys 1 to 7, all starting false (hidden).
     */
    public final SparseArray<MutableLiveData> visibleStates;
    /**
     * Keys 1 to 7, all starting true. Key 4 is switched on and off by the cart and series logic,
     * and keys 2 and 5 by enableSaveButtons.
     */
    public final SparseArray<MutableLiveData> buttonStates;
    /**
     * When true, submitSale skips the JS credit check and the total recalculation; onSaveClicked
     * sets it back to false after each direct submit.
     */
    public boolean validated;
    public boolean pendingFlag;
    public final MutableLiveData panelState = new MutableLiveData();
    public final MutableLiveData refreshTotalsState = new MutableLiveData();
    public final MutableLiveData screenChangeState = new MutableLiveData();
    public final MutableLiveData saveClickState = new MutableLiveData();
    public final MutableLiveData handledState = new MutableLiveData();
    public final MutableLiveData validationState = new MutableLiveData();
    public final MutableLiveData creditState = new MutableLiveData();
    public final MutableLiveData<String> warningState = new MutableLiveData<>();
    public final MutableLiveData messageState = new MutableLiveData();
    public final MutableLiveData errorDialogState = new MutableLiveData();
    public final MutableLiveData messageHolder = new MutableLiveData();
    public final MutableLiveData confirmationState = new MutableLiveData();
    public final MutableLiveData extraDataState = new MutableLiveData();
    public final MutableLiveData valuesAnalState = new MutableLiveData();
    public final MutableLiveData itemsState = new MutableLiveData();
    public final MutableLiveData totalState = new MutableLiveData();
    public final MutableLiveData printChoiceState = new MutableLiveData();
    public final MutableLiveData dialogState = new MutableLiveData();
    public final MutableLiveData confirmState = new MutableLiveData();
    /**
     * Smash rule entries that submitSale filters by document type before it splits the cart; it
     * must be set before a split save.
     */
    public List filterItems;
    /**
     * Dialog state holder that this class only reads; setTitle, setMessage and setItems on it are
     * how errors and results reach the user.
     */
    public MyDialogViewModel dialogViewModel;
    /**
     * Screen mode. 2 after clearForm, 1 for a sale opened from ActivityFindocsList or an already
     * sent sale, 0 for any other loaded sale. updateButtonStates treats 6, 7 and 8 like 2, and
     * modes 4 and 5 also block resetSale and the series warning.
     */
    public int mode = 2;
    /**
     * Set only by updateButtonStates: 0 means editable, 1 means limited editing, 2 means the sale
     * is already converted. isNewSale and refreshItems-driven save state depend on it.
     */
    public int saleMode = 0;
    /**
     * Payment, shipment and warehouse choices handed to the extra data dialog by openExtraData.
     */
    public List payments = new ArrayList<>();
    /**
     * Set by a smash split that left lines behind; finishSale then keeps the form and re-enables
     * save instead of clearing.
     */
    public boolean pendingSave;
    public List shipments = new ArrayList<>();
    public List warehouses = new ArrayList<>();
    /**
     * Passed to SoactionController and used as the screen argument of updateButtonStates. At -1
     * the screen-2 branch there is never taken.
     */
    public int initialIndex = -1;
    /**
     * One-shot flag: finishSale keeps the screen once when it is set, then resets it.
     */
    public boolean suppressClear;
    public final MutableLiveData unusedState = new MutableLiveData();
    // Requested screen orientation for ActivityFindocsList (ObserverAdapter kind 0); -100 marks it consumed.
    public final MutableLiveData sheetExpanded = new MutableLiveData();

    /**
     * Construction order matters. initSaleSession runs first, because it only needs
     * getApplication, which super has already set. Then the total sales XML is parsed, the state
     * maps are filled, and the three list loaders are awaited before returning. The series rule
     * loader is left running in the background.
     */
    public JobsViewModel(Application application) {
        super(application);

        initSaleSession();

        this.valueFormatter = new MyFormatter();
        this.settings = new SettingsManager();
        this.repository = new SaleRepository();

        this.pendingList = new ArrayList();
        this.loadingState.postValue(false);
        this.selectedIndex = -1;

        // Reads the <button> entries of the total sales XML
        PaymentsParser salesInfo = new PaymentsParser(0);
        salesInfo.payments = new ArrayList<>();
        // The total sales setting is stored raw in metritoisCode and also parsed as XML whose root
        // must be <sales>. Only <button> children become payments entries; other children are
        // skipped. Text that is not such XML throws, and the exception is swallowed, leaving
        // payments empty or holding only the buttons read before the failure.
        String query = salesInfo.metritoisCode = new SettingsManager().getTotalSalesQuery();
        salesInfo.payments = new ArrayList<>();
        InputStream stream = null;
        try {
            stream = new ByteArrayInputStream(query.getBytes(StandardCharsets.UTF_8));
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(stream, null);
            // Moves to the root element, so require can reject a document whose root is not sales.
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "sales");
            // The loop stops at the next END_TAG at this level. parseButton and skipTag must
            // therefore consume each child element through its own end tag; otherwise the loop
            // would stop at that child's end tag.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("button")) {
                    salesInfo.payments.add(PaymentsParser.parseButton(parser));
                    continue;
                }
                PaymentsParser.skipTag(parser);
            }
        } catch (Exception ignored) {
        } finally {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
        // Assigned whatever the parse produced, so a malformed setting still yields a usable
        // parser with an empty or partial payments list.
        this.totalSalesInfo = salesInfo;
        this.emptySalesInfo = new PaymentsParser();
        this.enabledStates = new SparseArray<>();
        for (int i = 1; i <= 8; i++) {
            this.enabledStates.put(i, new MutableLiveData(true));
        }
        this.visibleStates = new SparseArray<>();
        this.buttonStates = new SparseArray<>();

        for (int j = 1; j <= 7; j++) {
            this.visibleStates.put(j, new MutableLiveData(false));
            this.buttonStates.put(j, new MutableLiveData(true));
        }

        this.validationState.postValue(false);
        // Three ListLoader suppliers, with kinds 1, 2 and 0, run in parallel on the common
        // fork-join pool, each filling its own new list.
        CompletableFuture mtrlsFuture =
                CompletableFuture.supplyAsync(new ListLoader(new ArrayList<>(), 1));
        CompletableFuture trdrsFuture =
                CompletableFuture.supplyAsync(new ListLoader(new ArrayList<>(), 2));
        CompletableFuture clientsFuture =
                CompletableFuture.supplyAsync(new ListLoader(new ArrayList<>(), 0));

        // allOf waits for all three loaders. join then blocks the constructor until
        // JobsResultsConsumer has finished with their results, so the view model is populated when
        // construction returns. A failure surfaces as a CompletionException from join.
        CompletableFuture.allOf(mtrlsFuture, trdrsFuture, clientsFuture)
                .thenAcceptAsync(new JobsResultsConsumer(this,
                        mtrlsFuture, trdrsFuture, clientsFuture)).join();

        // Not joined: MtrlInsertAction runs whenever the series rule load completes, which may be
        // after the constructor has returned.
        CompletableFuture.supplyAsync(new RuleSeriesLoader(this.repository, 0, new ArrayList<>()))
                .thenAccept(new MtrlInsertAction(this, 4));
    }

    /**
     * Accepts -1 to mean "show only visible series". The raw index picks the list: negative gives
     * visibleSeriesNames, otherwise allSeriesNames. selectedIndex is clamped, so selectSeries(-1)
     * leaves selectedIndex at 0 and shows the visible names.
     */
    public final void selectSeries(int index) {
        selectedIndex = Math.max(index, 0);
        // Determine which list to display depending on selection
        ArrayList<String> targetList = index < 0 ? visibleSeriesNames : allSeriesNames;
        seriesLabelsState.setValue(targetList);   // the cart's series spinner (CartObserver 11)
    }

    // Loads the series the current sale's series can be converted to
    public final void loadSeriesLabels() {
        String list = "";
        OrderSeries orderSeries = soactionController.getSale().getOrderSeries();
        String date = soactionController.getSale().getDate();
        String currentDate = OrdersHelper.formatCurrentDate("dd/MM/yyyy");
        // The cseries target is offered only when the sale's date string equals today's date in
        // dd/MM/yyyy form. A sale dated 01/03/2024 viewed on any other day omits it.
        if (orderSeries.getCseries() != 0 && date.equals(currentDate)) {
            list = orderSeries.getCseries() + ",";
        }
        if (orderSeries.getSeriescnv1() != 0) {
            list = list + orderSeries.getSeriescnv1() + ",";
        }
        if (orderSeries.getSeriescnv2() != 0) {
            list = list + orderSeries.getSeriescnv2() + ",";
        }
        if (orderSeries.getSeriescnv3() != 0) {
            list = list + orderSeries.getSeriescnv3() + ",";
        }
        if (orderSeries.getSeriescnv4() != 0) {
            list = list + orderSeries.getSeriescnv4() + ",";
        }
        if (orderSeries.getSeriescnv5() != 0) {
            list = list + orderSeries.getSeriescnv5() + ",";
        }
        // Drops the trailing comma. Cseries 12 on a sale dated today plus seriescnv1 15 give
        // "12,15," and then "12,15". With no target nothing matches (an empty list would load
        // every series).
        if (list.isEmpty()) {
            seriesMatches = new ArrayList<>();
        } else {
            list = list.substring(0, list.length() - 1);
            seriesMatches = SaleRepository.loadOrderSeries(0, list);
        }

        // Labels keep the order of seriesMatches, so the position of a chosen label is its index
        // into seriesMatches.
        ArrayList<String> labels = new ArrayList<>();
        for (OrderSeries series : seriesMatches) {
            labels.add(series.getSeries() + " - " + series.getName());
        }
        itemsCountState.setValue(labels);   // the transform choice (CartObserver 12)
    }

    @Override
    public final void onCleared() {
    }

    /**
     * Recomputes every total of the sale on calcSession from its lines: line discounts, the
     * discount total, the net amount, the expense value, the price-list total, the expenses, VAT
     * per rate and the grand total. Each intermediate value is rounded with the session formatter
     * and parsed back to double, so later steps work on rounded figures. It finally publishes the
     * formatted grand total on totalState.
     */
    public final void recalculateTotals() {
        MyFormatter netdecs = calcSession.sequencer;
        SoactionController controller = calcSession.controller;
        double disc1prc = Double.parseDouble(netdecs.round(controller.getSale().getDisc1prc(), "value", 1));
        // Each line's net value is lineval minus its rounded discount. For example, lineval 100
        // with disc1prc 10 gives a discount of 10 and a netlineval of 90.
        for (SaleMtrlines line : controller.getSale().getMtrlines()) {
            String amnt = netdecs.round(line.getLineval(), "value", 0);
            double val = Double.parseDouble(amnt) * disc1prc / 100;
            String finamnt = netdecs.round(val, "value", 0);
            line.setNetlineval(Double.parseDouble(netdecs.round(Double.parseDouble(amnt) - Double.parseDouble(finamnt), "value", 1)));
        }
        // Recomputes the same per-line discount amounts and adds the rounded ones, so disc1val
        // equals the sum of the line discounts. Lines of 100 and 50 at 10% give 10 + 5 = 15.
        double disc1prc1 = Double.parseDouble(netdecs.round(controller.getSale().getDisc1prc(), "value", 1));
        //final amounts
        double disc1Total = 0;
        for (SaleMtrlines line : controller.getSale().getMtrlines()) {
            String amnt1 = netdecs.round(line.getLineval(), "value", 0);
            double val = Double.parseDouble(amnt1) * disc1prc1 / 100;
            String finamnt = netdecs.round(val, "value", 0);
            disc1Total = disc1Total + Double.parseDouble(finamnt);
        }
        String disc1TotalR = netdecs.round(disc1Total, "value", 0);
        controller.getSale().setDisc1val(Double.parseDouble(disc1TotalR));
        //amountTotals (net)
        double amntTotal = 0;
        // The net amount is the sum of the netlineval values set in the first loop, so that loop
        // must run before this one.
        for (SaleMtrlines line : controller.getSale().getMtrlines()) {
            amntTotal += line.getNetlineval();
        }
        String amntTotal1 = netdecs.round(amntTotal, "value", 0);
        controller.getSale().setNetamnt(Double.parseDouble(amntTotal1));
        //expensesTotals
        double expensesTotal = 0;
        // Expense value per line is expval times quantity. One try covers the whole loop, so an
        // exception from any line (a missing item or a non-numeric quantity) stops the sum and
        // keeps only the lines added before it.
        try {
            for (SaleMtrlines line : controller.getSale().getMtrlines()) {
                expensesTotal += line.getMtrl().getExpval() * Double.parseDouble(line.getQty());
            }
        } catch (Exception ignored) {
        }
        String expensesTotal1 = netdecs.round(expensesTotal, "value", 0);
        controller.getSale().setEfkVal(Double.parseDouble(expensesTotal1));
        //Σύνολο τιμής τιμοκαταλόγου
        double pricepek = 0;
        for (SaleMtrlines line : controller.getSale().getMtrlines()) {
            pricepek += line.getPricepek();
        }
        String pricepek1 = netdecs.round(pricepek, "value", 0);
        controller.getSale().setPricePek(Double.parseDouble(pricepek1));
        // The expense total is stored before the ON_FINDOC_VALUES_CALC script runs, so the sale
        // carries a current figure while the script runs. It is then read and stored again
        // afterwards, because the script may change it.
        String exeExpn = netdecs.round(calcSession.getExpenseTotal(), "value", 0);
        controller.getSale().setExpn(Double.parseDouble(exeExpn));
        //  Evaluate the ON_FINDOC_VALUES_CALC script, then recalculate the expenses
        OrdersHelper.evaluateScriptInThread("ON_FINDOC_VALUES_CALC");
        String exeExpn1 = netdecs.round(calcSession.getExpenseTotal(), "value", 0);
        controller.getSale().setExpn(Double.parseDouble(exeExpn1));
        //  Απόκτηση φπα
        ArrayList<SaleVat> respvats = new ArrayList<>();

        //  ΓΡΑΜΜΕΣ
        for (SaleMtrlines line : controller.getSale().getMtrlines()) {
            // The VAT rate comes from the branch's vatsts when the sale uses a branch, otherwise
            // from the customer's. A vatsts of 2 takes vats1, 1 takes percnt, and any other value
            // leaves the rate at 0.
            double percnt = 0;
            if ((controller.isTrdbranch() && controller
                    .getCustomer().getTrdbranch().getVatsts() == 2) ||
                    (!controller.isTrdbranch() && controller
                            .getCustomer().getTrdr().getVatsts() == 2)) {
                percnt = line.getMtrl().getVat().getVats1();
            } else if ((controller.isTrdbranch() && controller
                    .getCustomer().getTrdbranch().getVatsts() == 1) ||
                    (!controller.isTrdbranch() && controller
                            .getCustomer().getTrdr().getVatsts() == 1)) {
                percnt = line.getMtrl().getVat().getPercnt();
            }

            // The VAT base is the net line value plus expval times quantity. Net 90, expval 0.5
            // and quantity 4 give a base of 92; at 24% the VAT is 22.08, still unrounded here.
            double epivorologitealikis = line.getMtrl().getExpval() *
                    Double.parseDouble(line.getQty());
            double amnt = line.getNetlineval() + epivorologitealikis;
            SaleVat tmpvat = new SaleVat();
            tmpvat.setEkpiptomenoPoso(amnt);
            tmpvat.setPercnt(percnt);
            tmpvat.setVatVal(amnt * percnt / 100);
            tmpvat.setVat(line.getMtrl().getVat().getVat());
            respvats.add(tmpvat);
        }

        //ΕΞΟΔΑ
        for (ExpAnal expAnal : controller.getSale().getExpAnals()) {
            // Expense entries whose VAT id is 0 get no VAT row. The others add their own stored
            // base and VAT value rather than recomputed ones.
            if (expAnal.getExpn().getVat().getVat() != 0) {
                SaleVat tmpvat = new SaleVat();
                tmpvat.setEkpiptomenoPoso(expAnal.getExpVal());
                tmpvat.setPercnt(expAnal.getExpn().getVat().getPercnt());
                tmpvat.setVatVal(expAnal.getExpVatVal());
                tmpvat.setVat(expAnal.getExpn().getVat().getVat());
                respvats.add(tmpvat);
            }
        }

        //Κατανομή φπα
        ArrayList<SaleVat> tmpvats = new ArrayList<>();
        // Merges rows by VAT id. The first row with an id becomes the bucket itself, and later
        // rows with the same id add their base and VAT to it; the last one's percent wins. Two
        // lines at one id with bases 90 and 50 end as one row with base 140.
        for (SaleVat saleVat : respvats) {
            boolean exists = false;
            for (SaleVat tmpvat : tmpvats) {
                if (tmpvat.getVat() == saleVat.getVat()) {
                    tmpvat.addEkpiptomenoPoso(saleVat.getEkpiptomenoPoso());
                    tmpvat.addVatVal(saleVat.getVatVal());
                    tmpvat.setPercnt(saleVat.getPercnt());
                    tmpvat.setVat(saleVat.getVat());
                    exists = true;
                }
            }
            if (!exists) {
                tmpvats.add(saleVat);
            }
        }
        // Each merged bucket's VAT is rounded before it is added, so the total VAT is the sum of
        // rounded per-rate amounts, not a rounding of the raw sum.
        double totalvat = 0;
        for (SaleVat tmpvat : tmpvats) {
            tmpvat.setVatVal(Double.parseDouble(
                    netdecs.round(tmpvat.getVatVal(), "value", 0)));
            totalvat += tmpvat.getVatVal();
        }
        controller.getSale().setSaleVats(tmpvats);
        //ΣΥΝΟΛΙΚΑ
        controller.getSale().setVatValue(totalvat);
        // The grand total is net + VAT + expense value + expenses, rounded once. For example, 140
        // + 33.60 + 2 + 5 gives 180.60.
        double sumamnt = controller.getSale().getNetamnt() +
                controller.getSale().getVatValue() +
                controller.getSale().getEfkVal() +
                controller.getSale().getExpn();
        sumamnt = Double.parseDouble(
                netdecs.round(sumamnt, "value", 0));
        controller.getSale().setSumamnt(sumamnt);
        // The stored sum is re-read from soactionController's sale and formatted with
        // valueFormatter for display.
        sumamnt = soactionController.getSale().getSumamnt();
        String totalString = valueFormatter.round(sumamnt, "value", 0);
        totalState.setValue(totalString);
    }

    /**
     * True only for a sale not converted from another document while updateButtonStates last
     * judged it fully editable.
     */
    public final boolean isNewSale() {
        return soactionController.getSale().getTransformedFrom() == 0 &&
                saleMode == 0;
    }

    /**
     * First derives saleMode from mode and the sale's conversion links, then sets enabled and
     * visible flags. Later blocks override earlier ones for the same keys, so the order of the
     * blocks decides the final state.
     */
    public final void updateButtonStates(int screen) {
        SoactionController controller = saleSession.controller;
        // A sale without a series counts as editable.
        boolean sern = controller.getSale().getOrderSeries() != null
                ? controller.getSale().getOrderSeries().isEditable() : true;
        String from = String.valueOf(controller.getSale().getTransformedFrom());
        String to = String.valueOf(controller.getSale().getTransformedTo());
        int i;

        // Modes 2, 6, 7 and 8 always give 0. Otherwise mode 1 starts at 1 and others at 0. A
        // non-zero transformedTo gives 2; if it is zero, a non-editable series or a non-zero
        // transformedFrom gives 1. For example, mode 0 with transformedFrom 55 and transformedTo 0
        // gives 1.
        if (mode == 2 || mode == 6 || mode == 7 || mode == 8) {
            i = 0;
        } else {
            if (mode == 1) {
                i = 1;
            } else {
                i = 0;
            }
            if (!to.equals("0")) {
                i = 2;
            } else {
                if (!sern) {
                    i = 1;
                }
                if (!from.equals("0")) {
                    i = 1;
                }
            }
        }

        saleMode = i;

        SparseArray<MutableLiveData> visibles = this.visibleStates;
        SparseArray<MutableLiveData> enables = this.enabledStates;

        // saleMode 1 keeps enabled 2 on, 2 turns off enabled 8, 2 and 1, and 0 turns on only
        // enabled 1. Visible 3 is hidden whenever saleMode is not 0.
        if (i != 0) {
            if (i == 1) {
                enables.get(8).setValue(false);
                enables.get(2).setValue(true);
                enables.get(1).setValue(false);
                visibles.get(3).setValue(false);
            } else {
                enables.get(8).setValue(false);
                enables.get(2).setValue(false);
                enables.get(1).setValue(false);
                visibles.get(3).setValue(false);
            }
        } else {
            enables.get(8).setValue(false);
            enables.get(2).setValue(false);
            enables.get(1).setValue(true);
        }

        // In modes 0 and 1 this branch recomputes enabled 2 and 8, so the values set above for
        // those keys remain only in the other modes.
        if (mode != 0 && mode != 1) {
            buttonStates.get(4).setValue(true);
            enables.get(7).setValue(false);
        } else {
            buttonStates.get(4).setValue(false);
            enables.get(7).setValue(true);
            MutableLiveData saveEnabled = enables.get(2);
            boolean hasSeries = false;
            if (saleMode != 2) {
                SoactionController ctrl = saleSession.controller;
                OrderSeries series = ctrl.getSale().getOrderSeries();
                // Enabled 2 is true only when the sale has a series with a cseries or any
                // seriescnv target above 0. It stays false when the sale is already converted.
                hasSeries = series != null && (series.getCseries() > 0
                        || ctrl.getSale().getOrderSeries().getSeriescnv1() > 0
                        || ctrl.getSale().getOrderSeries().getSeriescnv2() > 0
                        || ctrl.getSale().getOrderSeries().getSeriescnv3() > 0
                        || ctrl.getSale().getOrderSeries().getSeriescnv4() > 0
                        || ctrl.getSale().getOrderSeries().getSeriescnv5() > 0);
            }
            saveEnabled.setValue(hasSeries);
            enables.get(8).setValue(saleMode == 0);
        }


        PaymentsParser parser = totalSalesInfo;
        // With parsed buttons, enabled keys 3 to 5 follow which types the XML listed. With none,
        // key 3 depends only on whether the raw setting text is non-empty, and keys 4 and 5 are
        // off.
        int count = parser.payments != null ? parser.payments.size() : 0;


        if (count > 0) {
            enables.get(3).setValue(parser.hasType("totalSales"));
            enables.get(4).setValue(parser.hasType("sda"));
            enables.get(5).setValue(parser.hasType("sde"));

        } else {
            enables.get(3).setValue(!TextUtils.isEmpty(parser.metritoisCode));
            enables.get(4).setValue(false);
            enables.get(5).setValue(false);

        }
        // Screen 2 and modes 4 and 5 override all of the above: keys 2 to 8 are disabled and
        // visible 1 and 2 are hidden. Enabled 1 keeps whatever was set earlier.
        if (screen == 2 || mode == 4 || mode == 5) {
            enables.get(6).setValue(false);
            enables.get(7).setValue(false);
            enables.get(8).setValue(false);
            enables.get(2).setValue(false);
            enables.get(3).setValue(false);
            enables.get(4).setValue(false);
            enables.get(5).setValue(false);
            visibles.get(1).setValue(false);
            visibles.get(2).setValue(false);
        } else {
            visibles.get(1).setValue(true);
            visibles.get(2).setValue(true);
            enables.get(6).setValue(true);
        }
    }

    /**
     * If the series' tfprms is listed in ApiConfig.documentTypes, true is posted on confirmState;
     * postValue delivers it later on the main thread. Otherwise an ActionCallback is set on
     * dialogState at once.
     */
    public final void requestConfirmation() {
        boolean deleteOnTransform = false;
        if (ApiConfig.documentTypes.contains(soactionController.getSale().getOrderSeries().getTfprms())) {
            deleteOnTransform = true;
        }
        if (deleteOnTransform) {
            confirmState.postValue(true);
        } else {
            dialogState.setValue(new ActionCallback(this, true, 1));
        }
    }

    /**
     * The database used by SalePoster is closed first. The sale is emptied and re-initialised only
     * outside modes 4 and 5 and when a sale exists, but handledState is always signalled.
     */
    public final void resetSale() {
        SalePoster.closeDatabase();
        if (mode != 4 && mode != 5 && soactionController.getSale() != null) {
            soactionController.getSale().setFindoc(0);
            soactionController.getSale().getMtrlines().clear();
            soactionController.initSale();
            itemsState.setValue(new ArrayList<>());
        }
        handledState.setValue(true);
    }

    /**
     * mode is set to 2 before loadSaleDefaults, so the updateButtonStates call inside it sees mode
     * 2 and sets saleMode to 0. The new sessions are built by then, so refreshState reflects the
     * fresh sale.
     */
    public final void clearForm() {
        mode = 2;
        SparseArray<MutableLiveData> visibles = visibleStates;
        visibles.get(6).setValue(false);
        visibles.get(3).setValue(true);
        itemsState.setValue(new ArrayList<>());
        totalState.setValue("0.00");
        resetState.setValue(true);
        OrdersHelper.saveCrm(getApplication(), null);
        OrdersHelper.runMapTaskAsync(getApplication(), null);
        loadSaleDefaults();
        refreshState.setValue(true);
    }

    /**
     * Builds the cart from a configured SQL query. #customer, #trdr, #trdbranch and #series are
     * replaced with ids, and the &#xA0; entity is removed. Each line goes into the cart through
     * the silent line dialog, which computes its values.
     */
    public final void loadItemsFromQuery(String sqlSection, Activity activity) {
        String query;
        String message = "";
        // #customer takes the customer id from the settings, while #trdr and #trdbranch come from
        // the sale's customer. replaceAll reads each placeholder as a regular expression, so
        // placeholders must stay free of regex symbols.
        query = sqlSection.replaceAll("#customer", String.valueOf(new SettingsManager().getCustomer()));
        query = query
                .replaceAll("#trdr", String.valueOf(soactionController.getCustomer().getTrdr().getTrdr()));
        query = query
                .replaceAll("#trdbranch", String.valueOf(soactionController.getCustomer().getTrdbranch().getTrdbranch()));
        query = query
                .replaceAll("#series", String.valueOf(soactionController.getSale().getOrderSeries().getSeries()));
        // Removes the literal text &#xA0;, the XML form of a non-breaking space.
        query = query.replaceAll("&#xA0;", "");
        // A query that is empty after substitution gives the second message; a query that returns
        // no usable rows gives the first.
        if (!TextUtils.isEmpty(query)) {
            ArrayList<SaleMtrlines> mtrlines = new ArrayList<>();
            OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
            Cursor c = db.rawQuery(query);
            if (c != null) {
                // Only the mtrl column is required. getColumnIndex returns -1 for an absent
                // column, and each optional field is filled only when its column exists.
                int mtrl = c.getColumnIndex("mtrl");
                int mtrlot = -1;
                try {
                    mtrlot = c.getColumnIndex("mtrlot");
                } catch (Exception ignored) {
                }
                int qty = -1;
                try {
                    qty = c.getColumnIndex("QTY");
                } catch (Exception ignored) {
                }
                int qty2 = -1;
                try {
                    qty2 = c.getColumnIndex("QTY2");
                } catch (Exception ignored) {
                }

                int lineval = -1;
                try {
                    lineval = c.getColumnIndex("value");
                } catch (Exception ignored) {
                }
                int lineval2 = -1;
                try {
                    lineval2 = c.getColumnIndex("value2");
                } catch (Exception ignored) {
                }

                int disc = -1;
                try {
                    disc = c.getColumnIndex("discount");
                } catch (Exception ignored) {
                }
                int disc2 = -1;
                try {
                    disc2 = c.getColumnIndex("discount2");
                } catch (Exception ignored) {
                }
                int disc3 = -1;
                try {
                    disc3 = c.getColumnIndex("discount3");
                } catch (Exception ignored) {
                }

                int linecnt = 1;
                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                    int mal = -1;
                    if (mtrlot >= 0) {
                        mal = c.getInt(mtrlot);
                    }
                    // With no mtrlot column the lot is passed as -1.
                    Mtrl m = db.getMtrl2(c.getInt(mtrl), mal);
                    // Rows whose item is not found in the local database (id below 1) are skipped.
                    if (m.getMtrl() >= 1) {
                        SaleMtrlines sml = new SaleMtrlines();
                        sml.setMtrlines(linecnt);
                        sml.setMtrl(m);
                        if (qty >= 0) {
                            sml.setQty(c.getString(qty));
                        }
                        if (qty2 >= 0) {
                            sml.setQty2(c.getString(qty2));
                        }
                        if (lineval >= 0) {
                            sml.setValue(c.getDouble(lineval));
                        }
                        if (lineval2 >= 0) {
                            sml.setValue2(c.getDouble(lineval2));
                        }
                        if (disc >= 0) {
                            sml.setDiscount(c.getDouble(disc));
                        }
                        if (disc2 >= 0) {
                            sml.setDiscount2(c.getDouble(disc2));
                        }
                        if (disc3 >= 0) {
                            sml.setDiscount3(c.getDouble(disc3));
                        }
                        mtrlines.add(sml);
                        ++linecnt;
                    }
                }
                c.close();
            }
            // The database is closed before the lines are committed; commitAsCart does not need
            // the cursor.
            OrdersDatabase.getInstance().close();
            if (!mtrlines.isEmpty()) {
                soactionController.getSale().setComments("");
                commitAsCart(mtrlines, activity);
            } else {
                message = "Δεν υπάρχουν δεδομένα για τη δημιουργία του παραστατικού";
            }
        } else {
            message = "Δεν έχετε ενεργοποιήσει αυτή τη δυνατότητα";
        }

        // On either message, button 4 is enabled again and the first series is selected before the
        // message is shown.
        if (!TextUtils.isEmpty(message)) {
            buttonStates.get(4).setValue(true);
            selectSeries(0);
            dialogViewModel.setTitle(message);
        }
    }

    /**
     * Builds the cart from the customer's pending ERP sale lines, as loadItemsFromQuery does from
     * a query. Rows whose item is not in the local database are skipped; a row with calcPrcrules
     * takes its price and discounts from the price rules instead of the ERP values. Each line goes
     * into the cart through the silent line dialog, which computes its values.
     */
    public final void getPendingSales(PendingSalesResponse response, Activity activity) {
        ArrayList<SaleMtrlines> mtrlines = new ArrayList<>();
        for (PendingSalesRow row : response.getPendingSalesRows()) {
            Mtrl m = row.getMtrl();
            if (m == null || m.getMtrl() < 1) {
                continue;
            }
            SaleMtrlines sml = new SaleMtrlines();
            sml.setMtrl(m);
            // The ERP quantity becomes the line's quantity string; both the price rules and the
            // cart rows use it.
            sml.setQty(String.valueOf(row.getQty1()));
            // Branch id 0 is passed when the sale does not use a branch. Each awaitInstance is
            // closed right after the rules are applied, so one row's database use does not stay
            // open into the next row.
            if (row.getCalcPrcrules() == 1) {
                OrdersDatabase.getInstance().awaitInstance().applyPriceRules(m, soactionController.getCustomer().getTrdr(),
                        soactionController.isTrdbranch() ? soactionController.getCustomer().getTrdbranch().getTrdbranch() : 0, (float) row.getQty1(),
                        soactionController.getSale().getOrderSeries().getPrcpolicymode(),
                        soactionController.getSale().getPayment().getPayment(), false, false);
                OrdersDatabase.getInstance().close();
                sml.setValue(m.getFinalPriceAfterRules());
                sml.setDiscount(m.getPrcDiscount1());
                sml.setDiscount2(m.getPrcDiscount2());
                sml.setDiscount3(m.getPrcDiscount3());
                sml.setPrcruleData(m.getPrcruleData());
            } else {
                sml.setValue(row.getPrice());
                sml.setDiscount(row.getDisc1prc());
                sml.setDiscount2(row.getDisc2prc());
                sml.setDiscount3(row.getDisc3prc());
                sml.setPrcruleData(row.getPrcruleData());
            }
            mtrlines.add(sml);
        }
        if (!mtrlines.isEmpty()) {
            commitAsCart(mtrlines, activity);
            dialogViewModel.setMessage("Η λήψη ολοκληρώθηκε επιτυχώς.");
        } else {
            dialogViewModel.setMessage("Δεν βρέθηκαν εκκρεμείς πωλήσεις στον πελάτη.");
        }
    }

    /** The cart's lines become these, each through the silent line dialog, which computes its values. */
    private void commitAsCart(List<SaleMtrlines> mtrlines, Activity activity) {
        // The lines are replaced with an empty list first, so the committed lines replace the cart
        // rather than add to it.
        soactionController.getSale().setMtrlines(new ArrayList<>());
        for (SaleMtrlines sml : mtrlines) {
            new OrderLineDialog(activity, sml).commitLines();
        }
        refreshItems();
    }

    /**
     * Turns button states 2 and 5 back on; this is called after a failed or empty save so the user
     * can try again.
     */
    public final void enableSaveButtons() {
        SparseArray<MutableLiveData> states = buttonStates;
        states.get(2).setValue(true);
        states.get(5).setValue(true);
    }

    /**
     * Rebuilds the cart rows from the sale, then recalculates and publishes the totals. Button 4
     * stays available only while the cart is empty and the first line has no smash rule; enabled 8
     * follows whether any line exists.
     */
    public final void refreshItems() {
        enableSaveButtons();
        boolean noItems = soactionController.getSale().getMtrlines().isEmpty();
        SparseArray<MutableLiveData> states = buttonStates;
        states.get(4).setValue(!saleSession.hasSmashRuleOnFirstLine() && noItems);
        if (!soactionController.getSale().getMtrlines().isEmpty()) {
            states.get(4).setValue(false);
        }
        enabledStates.get(8)
                .setValue(soactionController.getSale().getMtrlines() != null && soactionController.getSale().getMtrlines().size() > 0);
        MyFormatter fmt = saleSession.sequencer;
        SoactionController controller = saleSession.controller;
        List<SaleMtrlines> items = controller.getSale().getMtrlines();

        ArrayList<Map<String, String>> entries = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Map<String, String> map = new HashMap<>();
            // The quantity decimals and unit default to 2 and the literal unit text when the item
            // has no unit.
            int qty1Dec = 2;
            String qty1Unit = "Τεμ.";
            if (items.get(i).getMtrl() != null && items.get(i).getMtrl().getMtrunit1() != null) {
                qty1Dec = items.get(i).getMtrl().getMtrunit1().getQdecimals();
                qty1Unit = items.get(i).getMtrl().getMtrunit1().getShortcut();
            }
            int qty2Dec = 2;
            String qty2Unit = "Τεμ.";
            if (items.get(i).getMtrl() != null && items.get(i).getMtrl().getMtrunit2() != null) {
                qty2Dec = items.get(i).getMtrl().getMtrunit2().getQdecimals();
                qty2Unit = items.get(i).getMtrl().getMtrunit2().getShortcut();
            }
            map.put("lineval", fmt.round(items.get(i).getLineval(), "value", 0));
            String mtrName = "";
            String mtrCode = "";
            String mtrMtrLotCode = "";
            if (items.get(i).getMtrl() != null) {
                mtrName = items.get(i).getMtrl().getName();
                mtrCode = items.get(i).getMtrl().getCode();
                mtrMtrLotCode = items.get(i).getMtrl().getMtrlotCode();
            }
            String mtrunit = items.get(i).getMtrunit().getShortcut();
            String compStockQty = fmt.round(items.get(i).getCompStockQty(), qty1Dec, 0);
            OrderSeries orderSeries = controller.getSale().getOrderSeries();
            StringBuilder showname = new StringBuilder();
            SettingsManager appSets = new SettingsManager();
            // Three settings choose, in order, which fields make up the displayed name, each
            // followed by " - ". An item with name and code gives "Widget - W1 - ", trimmed to
            // "Widget - W1". Unknown values add nothing.
            String[] palobjects = new String[]{appSets.getItemViewNameSelection(), appSets.getItemViewNameSelection2(), appSets.getItemViewNameSelection3()};
            for (String valObject : palobjects) {
                switch (valObject) {
                    case "mtrl.name":
                        showname.append(mtrName).append(" - ");
                        break;
                    case "mtrl.code":
                        showname.append(mtrCode).append(" - ");
                        break;
                    case "mtrl.mtrlotCode":
                        showname.append(mtrMtrLotCode).append(" - ");
                        break;
                    case "mtrlines.compStockQty":
                        if (orderSeries.getZeroQty()) {
                            showname.append("Απογρ:").append(compStockQty).append(" - ");
                        }
                        break;
                    // An empty line unit falls back to the second unit when the cart shows second
                    // quantities, otherwise to the first unit.
                    case "mtrlines.mtrunit":
                        if (!mtrunit.equals("")) {
                            showname.append(mtrunit).append(" - ");
                        } else {
                            if (appSets.getShowQty2Cart().equals("true")) {
                                showname.append(qty2Unit).append(" - ");
                            } else {
                                showname.append(qty1Unit).append(" - ");
                            }
                        }
                        break;
                }
            }
            // Drops the final " - " separator; with no parts the name is empty.
            map.put("itemName", showname.length() == 0 ? "" : showname.substring(0, showname.length() - 3));
            // The quantity is parsed as a float and printed back, for example "3" becomes "3.0",
            // and any comma is turned into a dot before it is rounded to the unit's decimals.
            String qty = String.valueOf(Float.parseFloat(items.get(i).getQty())).replace(",", ".");
            map.put("itemNumber",
                    fmt.round(qty, qty1Dec, 0));
            qty = String.valueOf(Float.parseFloat(items.get(i).getQty2())).replace(",", ".");
            map.put("itemNumber2",
                    fmt.round(qty, qty2Dec, 0));

            map.put("itemPriceR",
                    fmt.round(items.get(i).getValue(), "price", 0));
            map.put("itemPriceR2",
                    fmt.round(items.get(i).getValue2(), "price", 0));

            map.put("itemPricePek",
                    fmt.round(items.get(i).getPricepek(), "value", 0));
            map.put("itemDiscount",
                    fmt.round(items.get(i).getDiscount(), "percent", 0));
            map.put("itemDiscount2",
                    fmt.round(items.get(i).getDiscount2(), "percent", 0));
            map.put("itemDiscount3",
                    fmt.round(items.get(i).getDiscount3(), "percent", 0));
            map.put("itemDiscount4",
                    fmt.round(items.get(i).getNetDiscount(), "value", 0));
            entries.add(map);
        }

        // The rows are published before the totals are recomputed, so totalState is updated after
        // itemsState.
        itemsState.setValue(entries);
        recalculateTotals();
        double totalValue = soactionController.getSale().getSumamnt();
        String totalString = valueFormatter.round(totalValue, "value", 0);
        totalState.setValue(totalString);
    }

    /**
     * Returns false for an empty cart, for the first failed check, or when the credit and JS check
     * blocks the save; in each failed case dialogViewModel gets a title and message pair. The
     * checks run in order: a later-dated document, the line limit, zero quantities, zero prices, a
     * second warehouse for tfprms 301, the delivery date, then stock balance. Otherwise it posts,
     * queues print jobs and returns true.
     */
    public final boolean submitSale() {
        boolean confirmed = false;
        String dlog = "";
        List dlogItems = new ArrayList();
        if (!soactionController.getSale().getMtrlines().isEmpty()) {
            soactionController.getSale().setVivaTransactionDetails(vivaDetails);

            pendingSave = false;
            confirmed = true;
            pendingList.clear();
            // For tfprms 201 without a default delivery date, the date is cleared unless
            // validationState is true, so the delivery date check below rejects the sale.
            // validationState is reset right after, so each save needs it set again.
            if (soactionController.getSale().getOrderSeries().getTfprms() == 201) {
                if (!settings.getHasDefaultDeliveryDate() && Boolean.FALSE.equals(validationState.getValue())) {
                    soactionController.getSale().setDelDate(null);
                }
            }
            validationState.setValue(false);
            dlog = "";
            SoactionController ctrl = this.saleSession.controller;
            // Reads the date of the newest type '1' document by aa. If there is none, today's date
            // is used, and the later-date check then passes.
            String sql = "select date from findoc where type = '1' order by aa desc limit 1";
            Cursor cursor = OrdersDatabase.getInstance().awaitInstance().rawQuery(sql);
            String lastEntryDate;
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                lastEntryDate = cursor.getString(0);
                cursor.close();
            } else {
                lastEntryDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(new Date());
                if (cursor != null) {
                    cursor.close();
                }
            }
            OrdersDatabase.getInstance().close();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
            Date dbDate = new Date();
            // If parsing fails, dbDate keeps the earlier new Date(), which is never after now, so
            // the check passes.
            try {
                dbDate = sdf.parse(lastEntryDate);
            } catch (Exception ignored) {
            }
            Date now = new Date();
            SettingsManager appSets = null;
            // Settings are created only when the later checks will run; the first branch does not
            // use them.
            if (!now.before(dbDate)) {
                appSets = new SettingsManager();
            }
            // dbDate is midnight of the stored day, so a document dated today still passes; one
            // dated tomorrow blocks every new sale until that date.
            if (now.before(dbDate)) {
                String msg = "Δεν μπορεί να γίνει καταχώρηση νέου παραστατικού.\n"
                        + "'Εχει καταχωρηθεί παραστατικό πώλησης σε μεταγενέστερη ημερομηνία.\n\n"
                        + "Ημ/νια συστήματος: " + sdf.format(now)
                        + "\nΜεταγενέστερο παρ/κό: " + sdf.format(dbDate);
                dlogItems = Arrays.asList("Σφάλμα", msg);
                confirmed = false;
            } else if (ctrl.getSale().getMtrlines().size() > appSets.getMtrlinesLimit()) {
                dlogItems = Arrays.asList("ΥΠΕΡΒΑΣΗ ΑΡΙΘΜΟΥ ΓΡΑΜΜΩΝ",
                        "Έχετε υπερβεί τον μέγιστο αριθμό γραμμών ανά παραστατικό\n\n"
                                + "Μέγιστος αριθμός: " + appSets.getMtrlinesLimit()
                                + "\nΈχετε προσθέσει: " + ctrl.getSale().getMtrlines().size());
                confirmed = false;
            } else {
                boolean emptyQty = false;
                // The zero-quantity check applies only when the series does not allow zero
                // quantities; the first line with quantity 0 fails it.
                if (!ctrl.getSale().getOrderSeries().getZeroQty()) {
                    for (SaleMtrlines line : ctrl.getSale().getMtrlines()) {
                        if (Double.parseDouble(line.getQty()) == 0) {
                            emptyQty = true;
                            break;
                        }
                    }
                }
                if (emptyQty) {
                    dlogItems = Arrays.asList("ΜΗΔΕΝΙΚΕΣ ΠΟΣΟΤΗΤΕΣ",
                            "Η σειρά του παραστατικού δεν επιτρέπει γραμμές με μηδενική ποσότητα.");
                    confirmed = false;
                } else {
                    boolean emptyPrice = false;
                    // Zero prices are rejected only when the series' zero-prices setting is 2,
                    // judged by each line's lineval.
                    if (ctrl.getSale().getOrderSeries().getZeroPrices() == 2) {
                        for (SaleMtrlines line : ctrl.getSale().getMtrlines()) {
                            if (line.getLineval() == 0) {
                                emptyPrice = true;
                                break;
                            }
                        }
                    }
                    if (emptyPrice) {
                        dlogItems = Arrays.asList("ΜΗΔΕΝΙΚΕΣ ΤΙΜΕΣ",
                                "Η σειρά δεν επιτρέπει είδη με μηδενική τιμή.");
                        confirmed = false;
                    } else if (ctrl.getSale().getOrderSeries().getTfprms() == 301
                            && ctrl.getSale().getWhousesec()
                            .equals(new Whouse())) {
                        dlogItems = Arrays.asList("ΕΣΩΤΕΡΙΚΗ ΔΙΑΚΙΝΗΣΗ", "Δεν έχετε ορίσει 2ο αποθηκευτικό χώρο στο παραστατικό.");
                        confirmed = false;
                    } else if (ctrl.getSale().getDelDate() == null) {
                        dlogItems = Arrays.asList("ΗΜΕΡΟΜΗΝΙΑ ΠΑΡΑΔΟΣΗΣ", "Δεν έχετε ορίσει ημερομηνία παράδοσης για το παραστατικό");
                        confirmed = false;
                    } else {
                        double balance = 0;
                        StringBuilder zeroBal = new StringBuilder();
                        Sale sale = ctrl.getSale();
                        // Runs only when the series does not allow zero balances, and only for
                        // items whose remainMode is 1. Quantities are summed across every line of
                        // the same item and lot, so each such line repeats the same test and the
                        // same name can be listed more than once.
                        if (!sale.getOrderSeries().allowZeroBalances()) {
                            for (SaleMtrlines line : sale.getMtrlines()) {
                                if (line.getMtrl().getRemainMode() == 1) {
                                    double qty = 0;
                                    double savedQty = 0;
                                    for (SaleMtrlines mline : sale.getMtrlines()) {
                                        if (mline.getMtrl().getMtrl() == line.getMtrl().getMtrl() && mline.getMtrl().getMtrlot() == line.getMtrl().getMtrlot()) {
                                            savedQty += Double.parseDouble(mline.getSavedQty());
                                            qty = Double.parseDouble(mline.getQty()) + qty;
                                        }
                                    }
                                    // The projected balance is the item balance, minus the saved
                                    // quantity times itetprms, plus the new quantity times
                                    // itetprms. With balance 10, itetprms -1, quantity 12 and
                                    // saved 0, the result is 10 + 12 × (-1) = -2, which fails.
                                    balance = line.getMtrl().getBalance();
                                    balance -= savedQty * sale.getOrderSeries().getItetprms();
                                    balance += qty * sale.getOrderSeries().getItetprms();
                                    if (balance < 0) {
                                        zeroBal.append("\n\n").append(line.getMtrl().getName());
                                        if (line.getMtrl().getMtrlot() > 0) {
                                            zeroBal.append("\nΠαρτίδα: ").append(line.getMtrl().getMtrlotCode());
                                        }
                                    }
                                }
                            }
                            if (!zeroBal.toString().equals("")) {
                                dlog = "Τα είδη" + zeroBal + "\n\nυπερβαίνουν το διαθέσιμο υπόλοιπο!!!";
                            }
                        }
                        if (!dlog.equals("")) {
                            dlogItems = Arrays.asList("ΥΠΕΡΒΑΣΗ ΥΠΟΛΟΙΠΟΥ", dlog);
                            confirmed = false;
                        }
                    }
                }
            }

            // dlogItems holds the title and message of the failed check and becomes the dialog
            // content.
            if (!confirmed) {
                dialogViewModel.setItems(dlogItems);
                return false;
            } else {
                // The JS and credit check, and then the recalculation, run only when validated is
                // not already set.
                if (!validated && blockIfCreditExceeded()) return false;

                if (!validated) {
                    recalculateTotals();
                }
                // Without smash rules the sale is posted once. The findoc and fincode for printing
                // are read after post.
                if (!saleSession.usesSmashRules2()) {
                    saleSession.post();
                    if (soactionController.getSale().getOrderSeries().isPrintable()) {
                        ArrayList<String> printArgs = new ArrayList<>();
                        printArgs.add(String.valueOf(soactionController.getSale().getFindoc()));
                        printArgs.add(String.valueOf(soactionController.getSale().getOrderSeries().getPrintForms()));
                        printArgs.add(soactionController.getSale().getFincode());
                        pendingList.add(printArgs);
                    }

                } else {
                    // Splits the cart into one document per smash rule series
                    warningState.setValue("Γίνεται διάσπαση παραστατικών.");
                    boolean allOK = true;
                    ArrayList<SaleMtrlines> mtrlines = new ArrayList<>(soactionController.getSale().getMtrlines());
                    Trdr customer = soactionController.getCustomer().getTrdr();
                    int trdbranch = soactionController.isTrdbranch() ? soactionController.getCustomer().getTrdbranch().getTrdbranch() : 0;
                    OrderSeries ordSeries = soactionController.getSale().getOrderSeries();
                    List mrs = filterItems;
                    // tfprms 201, 1541 and 1542 map to document types 1, 2 and 3, and anything
                    // else to 0. The smash rules are then filtered to that type before matching.
                    int fprms = saleSession.controller.getSale().getOrderSeries().getTfprms();
                    int docType = 0;
                    switch (fprms) {
                        case 201:
                            docType = 1;
                            break;
                        case 1541:
                            docType = 2;
                            break;
                        case 1542:
                            docType = 3;
                            break;
                    }
                    ArrayList mrs1 = Lists.newArrayList(Collections2.filter(mrs, new DocTypeFilter(docType)));
                    SmashRule printer = new SmashRule(customer, trdbranch, ordSeries, mrs1);
                    HashSet<String> mtrlTrdgroups = new HashSet<>();
                    // Each line gets its matched rule, and the set collects distinct
                    // "series-trdgroup" keys, so lines sharing a key go into one document.
                    for (SaleMtrlines mtrlsln : mtrlines) {
                        printer.setMtrl(mtrlsln.getMtrl());
                        mtrlsln.setCcccbsmashrule(printer.findSmashRuleMatch());
                        mtrlTrdgroups.add(mtrlsln.getCcccbsmashrule().getSeries() + "-" + mtrlsln.getCcccbsmashrule().getTrdgroup().getTrdgroup());
                    }
                    ArrayList<SaleMtrlines> remaining = new ArrayList<>();
                    for (String trdgrStr : mtrlTrdgroups) {
                        // The key's first part, held in whouseid, and its second part become the
                        // MatchFilter arguments; an empty part becomes 0.
                        String[] trdgroup = trdgrStr.split("-");
                        int whouseid = 0, trdgroupid = 0;
                        if (!TextUtils.isEmpty(trdgroup[0])) {
                            whouseid = Integer.parseInt(trdgroup[0]);
                        }
                        if (!TextUtils.isEmpty(trdgroup[1])) {
                            trdgroupid = Integer.parseInt(trdgroup[1]);
                        }
                        ArrayList<SaleMtrlines> sublist = Lists.newArrayList(Collections2.filter(mtrlines, new MatchFilter(whouseid, trdgroupid, 1)));
                        OrderSeries os = new OrderSeries();
                        // The document series is looked up by the key's first part in
                        // orderSeriesList. If it is not found, os keeps series 0 and the group's
                        // lines stay in the cart.
                        for (int i = 0; i < (orderSeriesList == null ? 0 : orderSeriesList.size()); i++) {
                            if (Integer.parseInt(trdgroup[0]) == orderSeriesList.get(i).getSeries()) {
                                os = orderSeriesList.get(i);
                                break;
                            }
                        }
                        if (os.getSeries() < 1) {
                            remaining.addAll(sublist);
                        } else {
                            // The same sale object is reused for each group. Series, trdgroup, doc
                            // type, billing customer, branch and warehouse come from the first
                            // line's rule, and the lines are replaced by the group.
                            soactionController.getSale().setOrderSeries(os);
                            soactionController.getSale().setTrdgroup(sublist.get(0).getCcccbsmashrule().getTrdgroup());
                            soactionController.getSale().setDocType(sublist.get(0).getCcccbsmashrule().getDocType());
                            soactionController.getSale().setBillTrdr(sublist.get(0).getCcccbsmashrule().getBillTrdr());
                            soactionController.getSale().setBillTrdbranch(sublist.get(0).getCcccbsmashrule().getBillTrdbranch());
                            soactionController.getSale().setWhouse(sublist.get(0).getCcccbsmashrule().getWhouse());
                            soactionController.getSale().getMtrlines().clear();
                            soactionController.getSale().getMtrlines().addAll(sublist);

                            // Identifiers and conversion links are zeroed so each post makes a new
                            // document, and totals are recomputed for the group's lines before
                            // posting.
                            soactionController.getSale().setFindoc(0);
                            soactionController.getSale().setFincode("");
                            soactionController.getSale().setSeriesNum("0");
                            soactionController.getSale().setTransformedFrom(0);
                            soactionController.getSale().setTransformedTo(0);
                            recalculateTotals();

                            saleSession.post();
                            if (soactionController.getSale().getOrderSeries().isPrintable()) {
                                ArrayList<String> printArgs = new ArrayList<>();
                                printArgs.add(String.valueOf(soactionController.getSale().getFindoc()));
                                printArgs.add(String.valueOf(soactionController.getSale().getOrderSeries().getPrintForms()));
                                printArgs.add(soactionController.getSale().getFincode());
                                pendingList.add(printArgs);
                            }
                        }
                    }
                    // After all groups, the cart keeps only the lines that could not be placed,
                    // and refreshItems shows them and recalculates.
                    soactionController.getSale().getMtrlines().clear();
                    soactionController.getSale().getMtrlines().addAll(remaining);
                    refreshItems();

                    warningState.setValue("");
                    // Leftover lines reset the sale's identifiers, fall back to the first series
                    // in orderSeriesList and set pendingSave, so finishSale keeps the form. For
                    // example, five lines with three matched give one posted document and two
                    // lines left in the cart.
                    if (remaining.size() > 0) {
                        dialogViewModel.setItems(Arrays.asList("Προβλήματα", "Τα είδη που απέμειναν στο καλάθι περιέχουν προβλήματα και δεν είναι δυνατή η διάσπασή τους.\n\nΠιθανά προβλήματα:" + "\n" + Html.fromHtml("&#8226; Δεν βρέθηκε κανόνας διάσπασης - Λάθος στον κανόνα διάσπασης" + "<br/>") + Html.fromHtml("&#8226; Δεν βρέθηκε η σειρά του παραστατικού - Λάθος σειρά στον κανόνα διάσπασης")));
                        allOK = false;
                        soactionController.getSale().setFindoc(0);
                        soactionController.getSale().setFincode("");
                        soactionController.getSale().setSeriesNum("0");
                        soactionController.getSale().setTransformedFrom(0);
                        soactionController.getSale().setTransformedTo(0);
                        soactionController.getSale().setOrderSeries(orderSeriesList.get(0));
                        recalculateTotals();
                    }
                    if (allOK) {
                        dialogViewModel.setMessage("Η διάσπαση των παραστατικών ολοκληρώθηκε επιτυχώς.");
                    }
                    pendingSave = !allOK;
                }
                // With double printing on, the list is appended to itself, so jobs [A, B] become
                // [A, B, A, B].
                if (Boolean.parseBoolean(settings.getDoublePrint())) {
                    pendingList.addAll(pendingList);
                }
                if (soactionController.hasCrm()){
                    soactionController.updateSoactionCode();
                }
                // Print method 1 goes through requestConfirmation, and 2 publishes a question with
                // yes and no choices; neither calls finishSale here. Any other method, or nothing
                // to print, finishes at once, with the saved message only on the non-split path.
                if (!pendingList.isEmpty()) {
                    int method = settings.getSalesPrintTypeSelection();
                    switch (method) {
                        case 1 -> requestConfirmation();
                        case 2 -> {
                            List strlist = Arrays.asList("Θέλετε να εκτυπώσετε το παραστατικό;", "Ναί", "Όχι");
                            printChoiceState.setValue(strlist);
                        }
                        default -> finishSale(!saleSession.usesSmashRules2());
                    }
                } else {
                    finishSale(!saleSession.usesSmashRules2());
                }

                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Keys 1 to 8 exist; any other index returns null.
     */
    public final LiveData getEnabledState(int index) {
        return this.enabledStates.get(index);
    }

    /**
     * Returns "0" when there is no sale or no payment, otherwise the payment id as text.
     */
    public final String getPaymentId() {
        if (this.soactionController.getSale() == null ||
                this.soactionController.getSale().getPayment() == null) {
            return "0";
        } else {
            return String.valueOf(
                    this.soactionController.getSale().getPayment().getPayment());
        }
    }

    /**
     * saved adds the saved message. With pendingSave the form stays and save is re-enabled.
     * Otherwise the form is cleared, and the screen is kept for CRM sales, when clearScreen is not
     * "true", or once when suppressClear is set.
     */
    public final void finishSale(boolean saved) {
        if (saved) {
            dialogViewModel.setMessage(getApplication().getString(R.string.findoc_saved));
        }
        if (pendingSave) {
            saveEnabledState.setValue(true);
        } else {
            // clearForm rebuilds soactionController through loadSaleDefaults, so hasCrm below is
            // asked of the fresh controller, not the one just saved.
            clearForm();
            if (this.soactionController.hasCrm() || !this.settings.getClearScreen().equals("true") || suppressClear) {
                suppressClear = false;
                saveEnabledState.setValue(true);
            } else {
                clearScreenState.setValue(true);
            }
        }
    }

    /**
     * Both posters are built on the same new controller, with flags 1 and 0. All three fields are
     * replaced together, so any reference taken before this call still points at the previous
     * sale.
     */
    public final void initSaleSession() {
        this.soactionController = new SoactionController((OrdersApplication) getApplication(), initialIndex);
        this.saleSession = new SalePoster(this.soactionController, 1);
        this.calcSession = new SalePoster(this.soactionController, 0);
    }

    /**
     * Builds a fresh sale with the customer's or branch's payment and shipment, then refreshes
     * button states, loads expenses, warns when the VAT table is empty or the credit limit is
     * exceeded, and finally shows the visible series list.
     */
    public final void loadSaleDefaults() {
        Payment payment;
        Shipment shipment;
        initSaleSession();
        SoactionController controller = saleSession.controller;
        controller.initSale();
        if (controller.isTrdbranch()) {
            payment = controller.getCustomer().getTrdbranch().getPayment();
            shipment = controller.getCustomer().getTrdbranch().getShipment();
        } else {
            payment = controller.getCustomer().getTrdr().getPayment();
            shipment = controller.getCustomer().getTrdr().getShipment();
        }
        controller.getSale().setPayment(payment);
        controller.getSale().setShipment(shipment);
        // sosource is sodtype × 100 + 51; sodtype 13 gives 1351.
        controller.getSale().setSosource(controller.getCustomer().getTrdr().getSodtype() * 100 + 51);
        SalePoster.closeDatabase();
        // initialIndex is passed as the screen, so at its starting value of -1 the screen-2 lock
        // is not applied.
        updateButtonStates(initialIndex);
        soactionController.getCrm().setExpns(SaleRepository.loadExpns(-1));

        boolean vatExists = false;
        // Any row in the vat table counts; an empty or missing table shows the VAT warning title.
        Cursor c = OrdersDatabase.getInstance().awaitInstance().rawQuery("select * from vat");
        if (c != null) {
            c.moveToFirst();
            if (c.getCount() > 0) {
                vatExists = true;
            }
            c.close();
        }
        OrdersDatabase.getInstance().close();
        if (!vatExists) {
            dialogViewModel.setTitle(getApplication().getString(R.string.vat_not_exists2));
        }
        // The balance is tbal + lbal. A plafon of 0 disables the check. With plafon 1000, lbal 200
        // and tbal 900, 1100 exceeds it and the warning names the plafon; the title depends on
        // whether getPlafonWarning is 0.
        double plafon = soactionController.getCustomer().getTrdr().getPlafon();
        double balance = soactionController.getCustomer().getTrdr().getLbal();
        balance = soactionController.getCustomer().getTrdr().getTbal() + balance;
        if (plafon != 0 && balance > plafon) {
            String title = new SettingsManager().getPlafonWarning() == 0 ?
                    "ΠΡΟΣΟΧΗ!!!" : "ΠΡΟΕΙΔΟΠΟΙΗΣΗ!!!";
            List lines = Arrays.asList(title,
                    getApplication().getString(R.string.reach_plafon)
                            .replaceAll("#plafon", plafon + " €"));
            dialogViewModel.setItems(lines);
        }
        // -1 shows only the visible series and leaves selectedIndex at 0.
        selectSeries(-1);
    }

    /**
     * Reloads the series for the customer's sodtype and rebuilds both name lists from them.
     */
    public final void loadOrderSeries() {
        orderSeriesList = new ArrayList<>();
        int sodtype = soactionController.getCrm().getCustomer().getTrdr().getSodtype();
        orderSeriesList.addAll(SaleRepository.loadOrderSeries(sodtype, ""));
        visibleSeriesNames = new ArrayList<>();
        allSeriesNames = new ArrayList<>();
        // With no series outside modes 4 and 5, the method warns and returns with both name lists
        // empty. In modes 4 and 5 it also ends with them empty, without a warning.
        if (orderSeriesList.size() == 0 && mode != 4 && mode != 5) {
            dialogViewModel.setTitle("Προσοχή!!! Δεν υπάρχουν διαθέσιμες σειρές για παραγγελία!!!");
            return;
        }
        // allSeriesNames gets every series in order, while visibleSeriesNames skips hidden ones,
        // so only the former indexes match orderSeriesList.
        for (int i = 0; i < orderSeriesList.size(); i++) {
            if (orderSeriesList.get(i).isVisible()) {
                visibleSeriesNames.add(orderSeriesList.get(i).getName());
            }
            allSeriesNames.add(orderSeriesList.get(i).getName());
        }

    }

    /**
     * With an empty cart the save buttons are turned back on first. A series confirmation type of
     * 1 shows a summary and 2 opens the extra data dialog; neither submits here. Any other value
     * submits directly.
     */
    public final void onSaveClicked() {
        if (soactionController.getSale().getMtrlines().isEmpty()) {
            enableSaveButtons();
        }
        int confirmationType = 0;
        try {
            // A missing sale or series leaves confirmationType at 0, which means a direct submit.
            confirmationType = soactionController.getSale().getOrderSeries().getSaleConfirmationType();
        } catch (Exception ignored) {
        }
        if (confirmationType != 0) {
            switch (confirmationType) {
                case 1:
                    SaveSaleConfirmation confirmation = new SaveSaleConfirmation();
                    confirmation.setTrdrName(soactionController.getCustomer().getTrdr().getName());
                    SoactionController ctrl = saleSession.controller;
                    String trdbranchName = "";
                    // The branch name is shown only when the customer has a branch and the sale
                    // uses it; the payment and shipment names are shown only for ids above 0.
                    if (ctrl.getCustomer().getTrdbranch() != null) {
                        if (ctrl.isTrdbranch())
                            trdbranchName = ctrl.getCustomer().getTrdbranch().getName();
                    }
                    confirmation.setTrdbranchName(trdbranchName);
                    String paymentName = "";
                    if (ctrl.getSale().getPayment() != null)
                        if (ctrl.getSale().getPayment().getPayment() > 0)
                            paymentName = ctrl.getSale().getPayment().getName();
                    confirmation.setPaymentName(paymentName);
                    String shipmentName = "";
                    if (ctrl.getSale().getShipment() != null)
                        if (ctrl.getSale().getShipment().getShipemnt() > 0)
                            shipmentName = ctrl.getSale().getShipment().getName();
                    confirmation.setShipmentName(shipmentName);
                    confirmationState.setValue(confirmation);
                    break;
                case 2:
                    openExtraData(false);
                    break;
            }
        } else {
            // A failed or refused submit turns the save buttons back on.
            if (!submitSale()) {
                enableSaveButtons();
            }
            // validated covers one save attempt only.
            if (validated) {
                validated = false;
            }
        }
    }

    /**
     * A positive screen is the id passed to SaleRepository.loadSale, which replaces the sale; 0
     * keeps the current one. The series list is reloaded for screen 0 or the documents list, then
     * rows, totals, buttons and the selected series are refreshed.
     */
    public final void onScreenChanged(int screen, String className) {
        if (screen > 0) {

            // On the main jobs activity the defaults are applied before the loaded sale replaces
            // them; other screens switch to the read-only display flags instead.
            if (className.equals(JobsMainActivity.class.getName())) {
                loadSaleDefaults();
            } else {
                messageHolder.setValue(7);
                visibleStates.get(3).setValue(false);
                visibleStates.get(6).setValue(false);
                visibleStates.get(7).setValue(true);
            }
            buttonStates.get(4).setValue(false);
            // The loaded sale replaces the one loadSaleDefaults just built, but the payment,
            // shipment and button states set there stay until the refresh below.
            soactionController.setSale(SaleRepository.loadSale(screen));
            // Sales opened from the documents list and sales already sent get mode 1; any other
            // loaded sale gets mode 0.
            if (className.equals(ActivityFindocsList.class.getName())
                    || soactionController.getSale().isSended()) {
                mode = 1;
            } else {
                mode = 0;
            }
        }
        // Series are reloaded only for screen 0 or the documents list; a sale opened elsewhere
        // keeps the earlier orderSeriesList.
        if (screen == 0 || className.equals(ActivityFindocsList.class.getName())) {
            loadOrderSeries();
        }
        refreshItems();
        updateButtonStates(initialIndex);

        // Selects the index of the sale's series in orderSeriesList; if it is not listed, the
        // previous selection is kept.
        for (int i = 0; i < (orderSeriesList == null ? 0 :
                orderSeriesList.size()); i++) {
            if (soactionController.getSale().getOrderSeries().getSeries() ==
                    orderSeriesList.get(i).getSeries()) {
                selectSeries(i);
                break;
            }
        }
        // A sale saved before its series was chosen (a visit saved at its start) gets one as a new sale does.
        if (soactionController.getSale().getOrderSeries().getSeries() == 0) selectSeries(-1);
        screenChangeState.setValue(true);
    }

    /**
     * Copies the sale's totals as formatted strings, plus its VAT rows, into one object for the
     * values analysis dialog.
     */
    public final void prepareValuesAnalysis() {
        SaleValuesAnal saleValuesAnal = new SaleValuesAnal();
        saleValuesAnal.setOpenNewDialog(false);
        saleValuesAnal.setSumamnt(valueFormatter.round(soactionController.getSale().getSumamnt(), "value", 0));
        saleValuesAnal.setVatamnt(valueFormatter.round(soactionController.getSale().getVatValue(), "value", 0));
        saleValuesAnal.setNetamnt(valueFormatter.round(soactionController.getSale().getNetamnt(), "value", 0));
        saleValuesAnal.setDisc1val(valueFormatter.round(soactionController.getSale().getDisc1val(), "value", 0));
        saleValuesAnal.setExpnVal(valueFormatter.round(soactionController.getSale().getExpn(), "value", 0));
        saleValuesAnal.setSaleVats(soactionController.getSale().getSaleVats());
        valuesAnalState.setValue(saleValuesAnal);
    }

    /**
     * Returns true, re-enables save and shows an error title when ON_FINDOC_POST reports an error,
     * or, with credit control above 0, when CustomerCreditCheck does. The credit script runs only
     * after the first script succeeds.
     */
    public final boolean blockIfCreditExceeded() {
        boolean errorInJs = OrdersHelper.evaluateScriptInThread("ON_FINDOC_POST");
        if (!errorInJs) {
            //  Έλεγχος πίστωσης πελάτη
            int ccON = saleSession.controller.getCrm().getCreditControl();
            if (ccON > 0) {
                errorInJs = OrdersHelper.evaluateScriptInThread("CustomerCreditCheck");
            }
        }
        if (errorInJs) {
            enableSaveButtons();
            dialogViewModel.setTitle("Σφάλμα κατά την εκτέλεση " +
                    "κώδικα παραμετροποίησης (JS). Προσπαθήστε ξανά");
            return true;
        }
        return false;
    }

    /**
     * An id above 0 that is found sets that series on the sale and selects its index; an id above
     * 0 that is not found changes nothing. An id of 0 or less selects index 0 and turns button 4
     * back on.
     */
    public final void selectSeriesById(int seriesId) {
        SparseArray<MutableLiveData> states = this.buttonStates;
        if (seriesId > 0) {
            for (int i = 0; i < (this.orderSeriesList == null ? 0 :
                    this.orderSeriesList.size()); ++i) {
                if (seriesId == this.orderSeriesList.get(i).getSeries()) {
                    this.soactionController.getSale().setOrderSeries(this.orderSeriesList.get(i));
                    this.selectSeries(i);
                    states.get(4).setValue(false);
                    return;
                }
            }
        } else {
            states.get(4).setValue(true);
            this.selectSeries(0);
        }
    }

    /**
     * Only the exact text "true" counts as on.
     */
    public final boolean shouldShowQty2() {
        return settings.getShowQty2Cart().equals("true");
    }

    /**
     * Warehouses are offered only for internal movement (tfprms 301); other sales get an empty
     * list.
     */
    public final void openExtraData(boolean isMenuOpen) {
        SaleExtraData extraData = new SaleExtraData();
        extraData.setPayments(payments);
        extraData.setShipments(shipments);
        extraData.setWhouses(soactionController.getSale().getOrderSeries().getTfprms() == 301 ? warehouses : new ArrayList<>());
        extraData.setSale(soactionController.getSale());
        extraData.setOpenedFromMenu(isMenuOpen);
        extraDataState.setValue(extraData);
    }
}

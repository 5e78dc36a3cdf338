/*
 * Static helpers for the warehouse screens cover several jobs: picking a destination storage
 * place, matching and parsing scanned barcodes against configured rules, playing scan tones,
 * recalculating line quantities and splitting a quantity into master cases, cases and pieces.
 * Destination lookup starts either from a server query (searchMtrplaceTo) or from the local place
 * table (searchMtrPlaceToForSscc). Both feed showMtrplaceToList, which shows the rows in a panel
 * of the tablet layout when a binding is given, or otherwise in a full-screen dialog, and reports
 * back through MtrplaceToInterface. Barcode analysis runs analyzeBarcode, then findBarcodeRules
 * and isBarcodeRuleMatch, then findBarcodeMtrlData, which writes the parsed values into the
 * matched rule objects themselves. Tones always run genTone then playSound over one shared static
 * sample buffer.
 */
package com.erp.orders.misc;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.R;
import com.erp.orders.adapters.WmsAnalyzedBarcodeArrayAdapter;
import com.erp.orders.adapters.WmsTransloadMtrplaceAdapter;
import com.erp.orders.controller.SharedPref;
import com.erp.orders.controller.post.WmsMtrlBarcodeController;
import com.erp.orders.dao.DaoWms;
import com.erp.orders.database.MyDB;
import com.erp.orders.databinding.ActivityWmsTransloadTabletBinding;
import com.erp.orders.entity.BarcodeRule;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.Mtrplace;
import com.erp.orders.entity.MtrplaceToRow;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.WmsFindoc;
import com.erp.orders.interfaces.SyncInterface;
import com.erp.orders.model.SyncResult;
import com.erp.orders.model.mapper.TsqlResponse;
import com.erp.orders.network.Sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class WmsGeneralFunctions {

    private static final int duration = 1;
    private final static int sampleRate = 8000;
    private final static int numSamples = duration * sampleRate;
    /**
     * Shared by genTone and playSound: genTone overwrites it on every call, so a tone must be
     * generated right before it is played; 1 second × 8000 samples × 2 bytes per 16-bit sample =
     * 16000 bytes.
     */
    private final static byte[] generatedSnd = new byte[2 * numSamples];

    /**
     * Tone frequencies in Hz for playToneSound; passing exactly FREQ_SCAN_OK also selects the
     * shorter playback length.
     */
    public final static double FREQ_SCAN_OK = 2600.00;
    public final static double FREQ_SCAN_NEEDS_NOTICE = 700.00;

    /**
     * The query ranks every storage place for the given item and lot. rowType 1 holds places with
     * a nonzero balance of this item and lot. rowType 2 holds places assigned to the item in
     * CCCCBMTRPLACEMTRLS that hold no nonzero balance of any item. rowType 3 holds places with no
     * nonzero balance at all and no assignment to the item. The row number sorts by rowType, then
     * place type. mtrl and mtrlot are ints written straight into the text, and a lot of 0 matches
     * rows whose lot is null.
     */
    public static void searchMtrplaceTo(final Context context, final MtrplaceToInterface mtrplaceToInterface, int mtrl, int mtrlot, final ActivityWmsTransloadTabletBinding binding) {
        String sql = "select  k.*, isnull(CCCCBMTRPLACE.code, '') as mtrplaceCode, " +
                "isnull(ccccbmtrplace.type, 0) as mtrplaceType, " +
                "ISNULL(plm.MaxStorageCapacity, 0) AS maxStorageCapacity, " +
                "ROW_NUMBER() OVER (order by k.rowType, isnull(ccccbmtrplace.type, 0)) as row " +
                //----------------------υπάρχει μερικό ή πλήρες υπόλοιπο----------------------
                "from ( SELECT ccccbmtrplace, balance, 1 as rowType FROM CCCCBMTPLBAL A where balance != 0 and mtrl = " + mtrl + " and isnull(mtrlot, 0) = " + mtrlot +
                //----------------------δεν υπάρχει υπόλοιπο - αυτή η θέση μάλλον είναι για αυτό το είδος----------------------
                " union all select ccccbmtrplace, 0, 2 as rowType from CCCCBMTRPLACEMTRLS where mtrl = " + mtrl +
                " and CCCCBMTRPLACE not in (SELECT a.CCCCBMTRPLACE FROM CCCCBMTPLBAL A where balance != 0)" +
                //θέσεις χωρίς υπόλοιπο που δεν είναι ορισμένες για το είδος - μπαίνουν στο τέλος
                " union all SELECT p.ccccbmtrplace, 0, 3 AS rowType FROM CCCCBMTRPLACE p LEFT JOIN CCCCBMTPLBAL b ON p.CCCCBMTRPLACE = b.CCCCBMTRPLACE AND b.balance != 0 LEFT JOIN CCCCBMTRPLACEMTRLS m ON p.CCCCBMTRPLACE = m.CCCCBMTRPLACE AND m.mtrl = " + mtrl + " WHERE b.CCCCBMTRPLACE IS NULL AND m.CCCCBMTRPLACE IS NULL" +
                ") as k left join ccccbmtrplace on k.ccccbmtrplace = ccccbmtrplace.ccccbmtrplace" +
                " LEFT JOIN " +
                "    CCCCBMTRPLACEMTRLS plm " +
                "    ON k.ccccbmtrplace = plm.ccccbmtrplace " +
                "    AND plm.mtrl = " + mtrl +
                "    AND ISNULL(plm.mtrlot, 0) = " + mtrlot ;

        // The same response object carries the SQL out and, once the sync succeeds, hands back the
        // parsed rows through getMtrplaceToRows.
        final TsqlResponse tsqlResponse = new TsqlResponse(context, 1003);
        tsqlResponse.setSql(sql);

        // On success the rows go to the shared display path in balance mode (isSscc false); a null
        // binding there means the dialog is used instead of the tablet panel.
        SyncInterface syncInterface = new SyncInterface() {
            @Override
            public void onAsyncSuccess(SyncResult result) {
                List<MtrplaceToRow> mtrplaceToRowList = tsqlResponse.getMtrplaceToRows();
                showMtrplaceToList(context, mtrplaceToInterface, mtrplaceToRowList, false, binding);
            }

            @Override
            public void onAsyncCancel(SyncResult result) {
                mtrplaceToInterface.onMtrplaceSearchProblem("Παρουσιάστηκε κάποιο πρόβλημα στην σύνδεση με τον server.");
            }
        };

        // The context is cast to Activity, so callers must pass an Activity; the request runs on
        // the shared thread pool and the callbacks above handle its outcome.
        Sync async = new Sync((Activity) context, "tsql", false, false, true, syncInterface, tsqlResponse);
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Builds destination rows from the locally stored places, filling only the id and code, with
     * no balance or capacity. An empty table reports a problem and shows nothing. Otherwise the
     * list always opens in SSCC mode in the dialog, because no binding is passed.
     */
    public static void searchMtrPlaceToForSscc(Context context, MtrplaceToInterface mti) {
        List<MtrplaceToRow> mtrplaceToRowsForSscc = new ArrayList<>();
        List<Mtrplace> mtrplaceList = DaoWms.getAllCcccBMtrPlace();
        if (mtrplaceList.isEmpty()) {
            mti.onMtrplaceSearchProblem("Δεν βρέθηκαν διαθέσιμες θέσεις μεταφοράς SSCC.");
        } else {
            for (Mtrplace plc : mtrplaceList) {
                MtrplaceToRow mtrplaceToRowForSscc = new MtrplaceToRow();
                mtrplaceToRowForSscc.setCcccbmtrplace(plc.getCcccbmtrplace());
                mtrplaceToRowForSscc.setMtrplaceCode(plc.getCode());
                mtrplaceToRowsForSscc.add(mtrplaceToRowForSscc);
            }
            showMtrplaceToList(context, mti, mtrplaceToRowsForSscc, true, null);
        }
    }

    /**
     * The binding decides the container. With a binding, the tablet panel is used and the adapter
     * gets no dialog. Without one, a dialog is created and shown first, and its reference goes to
     * the adapter so a selection can close it. The rows are loaded last, after all listeners are
     * in place.
     */
    private static void showMtrplaceToList(final Context context, final MtrplaceToInterface mti, List<MtrplaceToRow> mtrplaceToRows, boolean isSscc, ActivityWmsTransloadTabletBinding binding) {

        hideSoftInput(context, binding);

        RecyclerView rv;
        WmsTransloadMtrplaceAdapter mtrplaceAdapter;
        if (binding != null) {//tablet
            rv = binding.rvWmsTransloadMtrplace;
            mtrplaceAdapter = getWmsTransloadMtrplaceAdapter(context, mti, isSscc, null, binding);
            configureTabletUI(binding, mti, mtrplaceToRows, mtrplaceAdapter);
        } else {//dialog
            AlertDialog mtrPlaceToAlertDialog = getMtrPlaceToAlertDialog(context, mti);
            rv = mtrPlaceToAlertDialog.findViewById(R.id.rvWmsTransloadMtrplace);
            mtrplaceAdapter = getWmsTransloadMtrplaceAdapter(context, mti, isSscc, mtrPlaceToAlertDialog, null);
            configureAlertDialog(mtrPlaceToAlertDialog, mti, mtrplaceToRows, mtrplaceAdapter);
        }
        configureRecyclerView(context, mtrplaceToRows, rv, mtrplaceAdapter);
    }

    /**
     * On a tablet the keyboard is forced hidden for the window and for the root view. In the
     * dialog path toggleSoftInput is used instead, which flips the keyboard state rather than
     * hiding it.
     */
    private static void hideSoftInput(Context context, ActivityWmsTransloadTabletBinding binding) {
        if (binding != null) {//tablet
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
            }
        } else {//dialog
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);//μπορεί να ανοίξει το πληκτρολόγιο αν είναι κλειστό
            }
        }
    }

    /**
     * Cancel here only hides the panel, so onMtrplaceDialogDismiss is never called on the tablet
     * path; only the dialog's dismiss listener fires it.
     */
    private static void configureTabletUI(ActivityWmsTransloadTabletBinding binding, final MtrplaceToInterface mti, final List<MtrplaceToRow> mtrplaceToRows, WmsTransloadMtrplaceAdapter mtrplaceAdapter) {
        binding.rlMtrplaceToDialog.setVisibility(View.VISIBLE);

        binding.btWmsTransloadMtrplaceCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                binding.rlMtrplaceToDialog.setVisibility(View.GONE);
            }
        });

        configureSearchView(binding.svWmsTransloadMtrplace, mtrplaceAdapter);

        configureEtOnlyForKeyboard(mti, mtrplaceToRows, binding.etOnlyForKeyboard, mtrplaceAdapter);
    }

    /**
     * The views are looked up inside the dialog's own content. This works because
     * getMtrPlaceToAlertDialog has already called show(), which inflates the custom view.
     */
    private static void configureAlertDialog(AlertDialog alertDialog, final MtrplaceToInterface mti, final List<MtrplaceToRow> mtrplaceToRows, WmsTransloadMtrplaceAdapter mtrplaceAdapter) {
        Button bt = alertDialog.findViewById(R.id.btWmsTransloadMtrplaceCancel);
        bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        SearchView sv = alertDialog.findViewById(R.id.svWmsTransloadMtrplace);
        configureSearchView(sv, mtrplaceAdapter);

        EditText etOnlyForKeyboard = (EditText) alertDialog.findViewById(R.id.etOnlyForKeyboard);
        configureEtOnlyForKeyboard(mti, mtrplaceToRows, etOnlyForKeyboard, mtrplaceAdapter);
    }

    /**
     * The hidden EditText takes keyboard or scanner input. On Enter key-down its text is used as
     * an adapter filter. If nothing matches, the full list is restored and a problem is reported.
     * The filter text is captured as a String before the field is cleared, so clearing it at once
     * does not affect the search. Returning true consumes Enter; other keys pass through.
     */
    private static void configureEtOnlyForKeyboard(final MtrplaceToInterface mti, final List<MtrplaceToRow> mtrplaceToRows, final EditText et, final WmsTransloadMtrplaceAdapter mtrplaceAdapter) {
        et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Android filters run asynchronously, so the count arrives later in
                    // onFilterComplete, after the field has already been cleared below.
                    mtrplaceAdapter.getFilter().filter(et.getText().toString(), new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            if (count == 0) {//δεν βρέθηκε
                                mtrplaceAdapter.swapData(mtrplaceToRows);
                                mti.onMtrplaceSearchProblem("Η θέση αποθήκευσης δεν βρέθηκε στην λίστα.");
                            }
                            et.requestFocus();
                        }
                    });
                    et.getEditableText().clear();
                    et.requestFocus();
                    return true;
                }
                return false;
            }
        });



        // Focus goes to this field at setup so a scan lands here without the user tapping
        // anything.
        et.requestFocus();
    }

    /**
     * The search box asks for capital letters and refilters on every keystroke. Submit is not
     * handled, because returning false leaves it to the default behaviour.
     */
    private static void configureSearchView(SearchView sv, final WmsTransloadMtrplaceAdapter mtrplaceAdapter) {
        sv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                mtrplaceAdapter.getFilter().filter(text);
                return false;
            }
        });
    }

    /**
     * On the tablet the same RecyclerView is reused on each search, so the divider is added only
     * when none exists; otherwise dividers would pile up. swapData runs after setAdapter so the
     * new rows replace any earlier list.
     */
    private static void configureRecyclerView(Context context, List<MtrplaceToRow> mtrplaceToRows, RecyclerView rv, WmsTransloadMtrplaceAdapter mtrplaceAdapter) {
        rv.setLayoutManager(new GridLayoutManager(context, 1));
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(new RecyclerViewDivider(context, DividerItemDecoration.VERTICAL));
        }
        rv.setAdapter(mtrplaceAdapter);
        mtrplaceAdapter.swapData(mtrplaceToRows);
    }

    /**
     * Mode 3 is passed for SSCC transfer and mode 2 for balance transfer. On a click, a row with
     * an id below 1 or an empty code is rejected as a problem. Otherwise the code goes to
     * onMtrplaceSelected, and then whichever container is in use is closed: the dialog is
     * dismissed, or the tablet panel is hidden.
     */
    private static WmsTransloadMtrplaceAdapter getWmsTransloadMtrplaceAdapter(final Context context, final MtrplaceToInterface mti, boolean isSscc, final AlertDialog alertDialog, final ActivityWmsTransloadTabletBinding binding) {
        int mode;
        if (isSscc) {// λειτουργία μεταφοράς sscc
            mode = 3;
        } else {// λειτουργία μεταφοράς υπολοίπου
            mode = 2;
        }
        WmsTransloadMtrplaceAdapter wmsTransloadMtrplaceAdapter = new WmsTransloadMtrplaceAdapter(context, mode);
        wmsTransloadMtrplaceAdapter.setOnClickListener(new WmsTransloadMtrplaceAdapter.TransloadMtrplaceToClickListener() {
            @Override
            public void onClick(MtrplaceToRow mtrplaceToRow) {
                if (mtrplaceToRow.getCcccbmtrplace() < 1 || TextUtils.isEmpty(mtrplaceToRow.getMtrplaceCode())) {
                    mti.onMtrplaceSearchProblem("Δεν υπάρχει η θέση αποθήκευσης.");
                } else {// επέλεξε την θέση
                    mti.onMtrplaceSelected(mtrplaceToRow.getMtrplaceCode());
                    if (alertDialog != null) {// είναι dialog
                        alertDialog.dismiss();
                    } else {// ειναι tablet
                        if (binding != null) {
                            binding.rlMtrplaceToDialog.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        return wmsTransloadMtrplaceAdapter;
    }


    /**
     * The dialog uses a full-screen theme and cannot be cancelled, so back or outside touches do
     * not close it; only Cancel or a selection does. Its window attributes are copied after show()
     * and widened to match the parent. The dismiss listener fires onMtrplaceDialogDismiss on every
     * dismissal, including the one that follows a successful selection.
     */
    private static AlertDialog getMtrPlaceToAlertDialog(Context context, final MtrplaceToInterface mti) {
        View customView = View.inflate(context, R.layout.wms_transload_mtrplace_dialog, null);

        AlertDialog alertDialog = new AlertDialog.Builder(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
                .setView(customView)
                .setCancelable(false)
                .create();
        alertDialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(Objects.requireNonNull(alertDialog.getWindow()).getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.getWindow().setGravity(Gravity.CENTER);

        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mti.onMtrplaceDialogDismiss();
            }
        });
        return alertDialog;
    }

    /**
     * Callbacks from the destination picker: a chosen place code, a message to show for any
     * failure or miss, and the dialog closing.
     */
    public interface MtrplaceToInterface {

        void onMtrplaceSelected(String mtrplaceCode);

        void onMtrplaceSearchProblem(String message);

        void onMtrplaceDialogDismiss();
    }

    /**
     * mtrplace.getMtrl() holds a comma-separated list of item ids. An empty value or "0" means no
     * restriction, so the result is false. Entries are compared as exact strings without trimming.
     * Example: "12,15" with mtrl 15 gives false, while mtrl 20 gives true.
     */
    public static boolean isMtrplaceNotValidForThisMtrl(int mtrl, Mtrplace mtrplace) {
        boolean res = false;
        if (!TextUtils.isEmpty(mtrplace.getMtrl()) && !mtrplace.getMtrl().equals("0")) {
            if (!Arrays.asList(mtrplace.getMtrl().split(",")).contains(String.valueOf(mtrl))) {
                res = true;
            }
        }
        return res;
    }



    /**
     * Returns the first rule, in list order, that isBarcodeRuleMatch accepts, or null when none
     * does.
     */
    public static BarcodeRule findBarcodeRule(String barcode, List<BarcodeRule> barcodeRules) {
        for (BarcodeRule barcodeRule : barcodeRules) {
            if (WmsGeneralFunctions.isBarcodeRuleMatch(barcodeRule, barcode)) {
                return barcodeRule;
            }
        }
        return null;
    }

    /**
     * A rule matches when its prefix starts the barcode and either the barcode is at least
     * lastCheckIndex long or the rule type is gs1, which skips the length test. Positions are
     * 1-based with an exclusive end. If a weight code value other than "0" is set, that check
     * alone decides the match and the serial prefix check is skipped.
     */
    public static boolean isBarcodeRuleMatch(BarcodeRule barcodeRule, String barcode) {
        if (barcode.startsWith(barcodeRule.getPrefix()) && (barcode.length() >= barcodeRule.getLastCheckIndex() || barcodeRule.getType().equals("gs1"))) {
            if (!barcodeRule.getWeightCode().getValue().equals("0")) {//το barcode πρέπει να έχει συγκεκριμένη τιμή στο start - end
                // Example: start 3 and end 5 read substring(2,4), the two characters at 1-based
                // positions 3 and 4, which must equal the configured value.
                return barcode.subSequence(barcodeRule.getWeightCode().getStart() - 1, barcodeRule.getWeightCode().getEnd() -1).toString().equals(barcodeRule.getWeightCode().getValue());
            }
            if (!TextUtils.isEmpty(barcodeRule.getSnCode().getPrefix())) {//το barcode πρέπει να έχει πρόθεμα στην σειριακό
                int snPrefixLen = barcodeRule.getSnCode().getPrefix().length();
                // Checks the characters just before the serial number. Example: prefix "SN" and
                // start 10 read substring(7,9), positions 8 and 9.
                return barcode.subSequence((barcodeRule.getSnCode().getStart() - snPrefixLen - 1), barcodeRule.getSnCode().getStart() - 1).toString().equals(barcodeRule.getSnCode().getPrefix());
            }
            return true;
        }
        return false;
    }

    /**
     * Writes the parsed values into the given rule and returns that same object; for a null rule
     * it returns a fresh empty one. Fields not assigned below keep whatever the object already
     * held, including values from an earlier barcode.
     */
    public static BarcodeRule findBarcodeMtrlData(BarcodeRule barcodeRule, String barcode) {
        if (barcodeRule == null) {
            return new BarcodeRule();//απλά να μην είναι null το επιστρεφόμενο
        }

        // For gs1 rules the barcode is split into a map keyed by application identifier. A parse
        // error is only logged, so the map may be partial or empty, and missing text fields become
        // "" and a missing quantity 0.0. A nonzero item quantity overrides the weight quantity.
        if (barcodeRule.getType().equals("gs1")) {
            HashMap<String, String> mapGsParse = new HashMap<>();

            try {
                GS1_128.GS1_128_PARSE(barcode, mapGsParse);
            } catch (Exception e) {
                Log.e("GS1_PARSE_ERROR=>", e.toString());
            }

            String barcode_mtrl = mapGsParse.get(barcodeRule.getMtrlCode().getIdentifier());
            barcodeRule.setBarcodeMtrlCode(barcode_mtrl == null ? "" : barcode_mtrl);

            String barcode_qty = mapGsParse.get(barcodeRule.getWeightQty().getIdentifier());
            barcodeRule.setBarcodeQty(barcode_qty == null ? 0.0 : Double.parseDouble(barcode_qty));
            String barcode_qty_items = mapGsParse.get(barcodeRule.getItemQty().getIdentifier());
            if (barcode_qty_items != null && Double.parseDouble(barcode_qty_items) != 0.0) {
                barcodeRule.setBarcodeQty(Double.parseDouble(barcode_qty_items));
            }

            String barcode_sn = mapGsParse.get(barcodeRule.getSnCode().getIdentifier());
            barcodeRule.setBarcodeSnCode(barcode_sn == null ? "" : barcode_sn);

            String barcode_mtrlotCode = mapGsParse.get(barcodeRule.getMtrlotCode().getIdentifier());
            barcodeRule.setBarcodeMtrlotCode(barcode_mtrlotCode == null ? "" : barcode_mtrlotCode);

            String barcode_mtrlotExpDateString = mapGsParse.get(barcodeRule.getMtrlotExpDate().getIdentifier());
            barcodeRule.setBarcodeMtrlotExpDate(formatBarcodeMtrlotExpDate(barcode_mtrlotExpDateString));

            return barcodeRule;
        }

        // Fixed-position rules use 1-based start and exclusive end. Example: start 3 and end 8
        // give substring(2,7), five characters.
        barcodeRule.setBarcodeMtrlCode(barcode.subSequence(barcodeRule.getMtrlCode().getStart() - 1, barcodeRule.getMtrlCode().getEnd() - 1).toString());

        // An unparsable quantity counts as 0. It is then multiplied or divided by the operator
        // value; any other operator type leaves the result 0. Example: "01250" with "/" and 1000
        // gives 1.25.
        if (barcodeRule.getWeightQty().getSize() > 0) {
            String qtyString = barcode.subSequence(barcodeRule.getWeightQty().getStart() - 1, barcodeRule.getWeightQty().getEnd() - 1).toString();
            double qtyDouble = 0;
            try {
                qtyDouble = Double.parseDouble(qtyString);
            } catch (NullPointerException | NumberFormatException ignored) {
            }
            double barcodeQty = 0;
            switch (barcodeRule.getOperator().getType()) {
                case "*":
                    barcodeQty = qtyDouble * barcodeRule.getOperator().getValue();
                    break;
                case "/":
                    barcodeQty = qtyDouble / barcodeRule.getOperator().getValue();
                    break;
            }
            barcodeRule.setBarcodeQty(barcodeQty);
        }

        // A serial number is read only when its end fits inside the barcode or it is marked
        // variable. A variable one is read to its end, or to the barcode end if shorter, and then
        // cut at the first group-separator character found after index 0. A fixed one that does
        // not fit leaves the serial unchanged.
        if (barcodeRule.getSnCode().getSize() > 0) {
            String sn = "";
            if ((barcodeRule.getSnCode().getEnd() - 1 <= barcode.length()) || barcodeRule.getSnCode().isVariable()) {
                if (barcodeRule.getSnCode().isVariable()) {
                    if ((barcodeRule.getSnCode().getEnd() - 1) <= barcode.length()) {
                        sn = barcode.subSequence(barcodeRule.getSnCode().getStart() - 1, barcodeRule.getSnCode().getEnd() - 1).toString();
                    } else {
                        sn = barcode.subSequence(barcodeRule.getSnCode().getStart() - 1, barcode.length()).toString();
                    }
                    int asciiPosition = sn.indexOf("\u001D");
                    if (asciiPosition > 0) {
                        sn = sn.substring(0, asciiPosition);
                    }
                } else {
                    sn = barcode.subSequence(barcodeRule.getSnCode().getStart() - 1, barcodeRule.getSnCode().getEnd() - 1).toString();
                }
                barcodeRule.setBarcodeSnCode(sn);
            }
        }

        // The lot code and expiry date are read only when their end position fits inside the
        // barcode; otherwise the earlier values stay.
        if (barcodeRule.getMtrlotCode().getSize() > 0) {
            if (barcodeRule.getMtrlotCode().getEnd() - 1 <= barcode.length()) {
                barcodeRule.setBarcodeMtrlotCode(barcode.subSequence(barcodeRule.getMtrlotCode().getStart() - 1, barcodeRule.getMtrlotCode().getEnd() - 1).toString());
            }
        }

        if (barcodeRule.getMtrlotExpDate().getSize() > 0) {
            if (barcodeRule.getMtrlotExpDate().getEnd() - 1 <= barcode.length()) {
                barcodeRule.setBarcodeMtrlotExpDate(formatBarcodeMtrlotExpDate(barcode.subSequence(barcodeRule.getMtrlotExpDate().getStart() - 1, barcodeRule.getMtrlotExpDate().getEnd() - 1).toString()));
            }
        }

        return barcodeRule;
    }

    /**
     * Converts yyMMdd into dd/MM/yyyy. Input that is empty, not exactly six characters or starting
     * with "0000" gives "". A day of "00" is replaced by the month's last day: a 30-day month
     * turns yyMM00 into yyMM30 before formatting. Any parse error also gives "".
     */
    public static String formatBarcodeMtrlotExpDate(String barcode_mtrlotExpDateString) {
        String res = "";
        if (!TextUtils.isEmpty(barcode_mtrlotExpDateString) && barcode_mtrlotExpDateString.length() == 6 && !barcode_mtrlotExpDateString.startsWith("0000")) {

            SimpleDateFormat sdfIn = new SimpleDateFormat("yyMMdd", Locale.ROOT);
            SimpleDateFormat sdfOut = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);

            try {
                if (barcode_mtrlotExpDateString.endsWith("00")) {
                    // Day 01 is set only so the text parses and the calendar can report how many
                    // days that month has.
                    barcode_mtrlotExpDateString = barcode_mtrlotExpDateString.substring(0, 4) + "01";//ημέρα
                    java.util.Date date = sdfIn.parse(barcode_mtrlotExpDateString);

                    Calendar myCal = Calendar.getInstance();
                    myCal.setTime(date);
                    myCal.set(myCal.DAY_OF_MONTH, myCal.getActualMaximum(myCal.DAY_OF_MONTH));

                    int lastDayInCurrentMonth = myCal.getActualMaximum(myCal.DAY_OF_MONTH);

                    barcode_mtrlotExpDateString = barcode_mtrlotExpDateString.substring(0, 4) + lastDayInCurrentMonth;//περίπτωση barcode να μην έχει συμπληρωμένο το πεδίο ημέρα αλλά απλά 00
                }

                java.util.Date date = sdfIn.parse(barcode_mtrlotExpDateString);
                res = sdfOut.format(date);
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Plays nothing when the custom scan sound setting is off. Otherwise the tone is built into
     * the shared buffer and played for 1/12 of a second when freqOfTone is FREQ_SCAN_OK, or 1/4 of
     * a second for any other frequency.
     */
    public static void playToneSound(double freqOfTone) {
        if (!new SharedPref().isPlayCustomSoundOnWmsScan()) return;
        genTone(freqOfTone);
        playSound(freqOfTone == FREQ_SCAN_OK ? 12 : 4);//μεγαλύτερος ο denom τότε πιο μικρή διάρκεια στον ήχο
    }

    /**
     * Fills the shared buffer with a full-scale sine wave. Each cycle lasts sampleRate /
     * freqOfTone samples, so 700 Hz gives about 11.4 samples per cycle.
     */
    private static void genTone(double freqOfTone) {
        // δείγματα ημιτόνου
        double[] sample = new double[numSamples];

        for (int i = 0; i < numSamples; ++i) {
            sample[i] = Math.sin(2 * Math.PI * i / (sampleRate / freqOfTone));
        }

        // μετατροπή σε 16bit PCM (little endian)
        int idx = 0;
        for (int i = 0; i < numSamples; ++i) {
            short val = (short) ((sample[i] * Short.MAX_VALUE));

            // Each 16-bit sample is stored low byte first, which matches the little-endian PCM
            // that AudioTrack expects for ENCODING_PCM_16BIT.
            generatedSnd[idx++] = (byte) (val & 0x00ff);
            generatedSnd[idx++] = (byte) ((val & 0xff00) >>> 8);
        }
    }

    /**
     * A static track is sized for the whole buffer, but only 1/denom of it is written. The loop
     * then spins, blocking the calling thread, until the playback head reaches sampleRate / denom
     * frames, and the track is released. Example: denom 12 writes 16000 / 12 = 1333 bytes and
     * waits for 666 frames, since one mono 16-bit frame is two bytes. On any exception the track
     * is still released.
     */
    private static void playSound(int denom) {
        AudioTrack audioTrack = null;
        try {
            audioTrack = new AudioTrack(AudioManager.STREAM_RING,
                    sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, generatedSnd.length,
                    AudioTrack.MODE_STATIC);
            audioTrack.write(generatedSnd, 0, generatedSnd.length / denom);
            audioTrack.play();
            while (audioTrack.getPlaybackHeadPosition() < (sampleRate / denom)) {

            }
            audioTrack.release();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (audioTrack != null) {
                try {
                    audioTrack.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Returns a new SaleMtrlines built from orderMtrline with the typed quantities applied, after
     * replacing commas with dots so "1,5" becomes "1.5". When mu12mode is above 0, unitMode 1
     * takes the first quantity and derives the second through findUnit with 100, and unitMode 2
     * does the reverse with 102. Any other case copies each field on its own. An empty or "."
     * entry leaves its field unchanged.
     */
    public static SaleMtrlines updateLineQty(SaleMtrlines orderMtrline, int unitMode, String qtyFromET, String qty2FromET) {

        SaleMtrlines tempMtrline = new SaleMtrlines(orderMtrline);

        MyFormatter myFormatter = new MyFormatter();
        if (tempMtrline.getMtrl().getMu12mode() > 0 && unitMode == 1) {//Οταν απο την πρωτη ποσοτητα θελει να υπολογισει την δευτερη.
            if (!qtyFromET.equals("") && !qtyFromET.equals(".")) {
                tempMtrline.setQty(qtyFromET.replaceAll(",", "."));
                tempMtrline.setQty2(String.valueOf(myFormatter.findUnit(Double.parseDouble(tempMtrline.getQty()), (float) tempMtrline.getMtrl().getRatio(), 100)));
            }
        } else if (tempMtrline.getMtrl().getMu12mode() > 0 && unitMode == 2) {//Οταν απο την δευτερη ποσοτητα θελει να υπολογισει την πρωτη.
            if (!qty2FromET.equals("") && !qty2FromET.equals(".")) {
                tempMtrline.setQty2(qty2FromET.replaceAll(",", "."));
                tempMtrline.setQty(String.valueOf(myFormatter.findUnit(Double.parseDouble(tempMtrline.getQty2()), (float) tempMtrline.getMtrl().getRatio(), 102)));
            }
        } else {//Οταν δεν εχει οριστει παραγοντας.
            if (!qtyFromET.equals("") && !qtyFromET.equals(".")) {
                tempMtrline.setQty(qtyFromET.replaceAll(",", "."));
            }
            if (!qty2FromET.equals("") && !qty2FromET.equals(".")) {
                tempMtrline.setQty2(qty2FromET.replaceAll(",", "."));
            }
        }

        return tempMtrline;
    }

    /**
     * Needs a non-null item with a positive id and both units present.
     */
    public static boolean isMtrlDataForTranslondOK(Mtrl mtrl) {
        return mtrl != null && mtrl.getMtrl() > 0 && mtrl.getMtrunit1() != null && mtrl.getMtrunit2() != null;
    }

    /**
     * Null or empty text gives ""; otherwise group-separator and newline characters are removed.
     */
    public static String removeSpecialChars(String text) {
        if (TextUtils.isEmpty(text)) return "";
        return text.replaceAll("\u001D", "").replaceAll("\n", "").replaceAll("\\n", "");
    }

    /**
     * Collects every rule that matches, in list order; the list is empty when none match.
     */
    public static List<BarcodeRule> findBarcodeRules(String barcode, List<BarcodeRule> barcodeRules) {
        List<BarcodeRule> barcodeRulesForAnalyze = new ArrayList<>();
        for (BarcodeRule barcodeRule : barcodeRules) {
            if (WmsGeneralFunctions.isBarcodeRuleMatch(barcodeRule, barcode)) {
                barcodeRulesForAnalyze.add(barcodeRule);
            }
        }
        return barcodeRulesForAnalyze;
    }

    /**
     * Sends an item–barcode pair to the server. Only status 1000 counts as success: the pair is
     * then stored locally in mtrsubstitute with trdr -1, a toast is shown and the dialog is closed
     * if it is showing. Any other status, or a cancelled request, shows a snackbar plus an alert
     * with the server message.
     */
    public static void sendMtrlBarcode(Activity activity, Mtrl mtrl, String barcode, double qty, AlertDialog alertDialog) {
        WmsMtrlBarcodeController wmsMtrlBarcodeController = new WmsMtrlBarcodeController(activity);
        wmsMtrlBarcodeController.setData(mtrl, barcode, qty);

        SyncInterface messageSentInterface = new SyncInterface() {
            @Override
            public void onAsyncSuccess(SyncResult result) {
                if (result.getStatus() == 1000) {
                    ContentValues cv = new ContentValues();
                    cv.put("mtrl", mtrl.getMtrl());
                    cv.put("code", barcode);
                    cv.put("qty1", qty);
                    cv.put("trdr", -1);
                    MyDB.getInstance().open().insert(cv, "mtrsubstitute");
                    MyDB.getInstance().close();
                    MyDialog.showToast(activity, activity.getString(R.string.dataSendSuccessful), Toast.LENGTH_LONG);
                    if (alertDialog != null) {
                        if (alertDialog.isShowing()) alertDialog.dismiss();
                    }
                } else {
                    MyDialog myDialog = new MyDialog(activity);
                    myDialog.showSnackbar(activity.getString(R.string.someDataSendProblem), 1);
                    MyDialog.showAlert(activity, "Μυνήματα λάθους", result.getMessage());
                }
            }

            @Override
            public void onAsyncCancel(SyncResult result) {
                MyDialog myDialog = new MyDialog(activity);
                myDialog.showSnackbar("Παρουσιάστηκε κάποιο πρόβλημα στην αποστολή του barcode", Toast.LENGTH_LONG);
                MyDialog.showAlert(activity, "Μυνήματα λάθους", result.getMessage());
            }
        };

        Sync async = new Sync(activity, "addmtrlbarcode", false, false, true, messageSentInterface, wmsMtrlBarcodeController);
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Every matching rule is filled from the field's current text, then listed in a dialog titled
     * with that text. Picking a row replaces the field's text with that rule's parsed item code.
     * The dialog is widened to full width after show().
     */
    private static void showAnalyzedBarcodeDialog(final Activity activity, final List<BarcodeRule> barcodeRules, final EditText etWmsMtrlBarcode, Mtrl mtrl) {
        for (BarcodeRule br : barcodeRules) {
            WmsGeneralFunctions.findBarcodeMtrlData(br, etWmsMtrlBarcode.getText().toString());
        }
        AlertDialog.Builder highBuilder = new AlertDialog.Builder(activity);
        highBuilder.setTitle(etWmsMtrlBarcode.getText().toString());

        highBuilder.setNegativeButton(R.string.cancelCps, null);

        highBuilder.setAdapter(new WmsAnalyzedBarcodeArrayAdapter(activity, barcodeRules, mtrl), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position of the selected item
                etWmsMtrlBarcode.setText(barcodeRules.get(which).getBarcodeMtrlCode());
            }
        });

        AlertDialog alertDialog = highBuilder.create();
        ListView lv = alertDialog.getListView();
        lv.setDivider(new ColorDrawable(activity.getResources().getColor(R.color.divider))); //Divider between list items
        lv.setDividerHeight(2);                      //Height of the divider;
        alertDialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(Objects.requireNonNull(alertDialog.getWindow()).getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * One leading group-separator character is stripped before the checks. An empty barcode or a
     * barcode that no rule matches stops here with a toast, so the dialog opens only when at least
     * one rule matches.
     */
    public static void analyzeBarcode(Activity activity, EditText etWmsMtrlBarcode, List<BarcodeRule> barcodeRules, Mtrl mtrl) {
        String barcode = etWmsMtrlBarcode.getText().toString();

        if (barcode.startsWith("\u001D")) {
                barcode = barcode.replaceFirst("\u001D", "");
        }

        if (TextUtils.isEmpty(barcode)) {
            MyDialog.showToast(activity, "Δεν έχετε εισάγει barcode", Toast.LENGTH_SHORT);
            return;
        }

        List<BarcodeRule> barcodeRulesForAnalyze = WmsGeneralFunctions.findBarcodeRules(barcode, barcodeRules);
        if (barcodeRulesForAnalyze.isEmpty()) {
            MyDialog.showToast(activity, "Δεν βρέθηκαν κανόνες που να ταιριάζουν σε αυτό το barcode.", Toast.LENGTH_LONG);
            return;
        }

        showAnalyzedBarcodeDialog(activity, barcodeRulesForAnalyze, etWmsMtrlBarcode, mtrl);
    }

    public static boolean isCurrentFindocCartType(WmsFindoc wmsFindoc) {
        return wmsFindoc.getListType().equals("pickinglist");//είναι καλάθι συλλογής
    }

    /**
     * Splits a piece count into master cases, the cases left over and the pieces left over.
     * Example: master case 24, case 6 and quantity 55 give 2 master cases, (55 % 24) / 6 = 1 case
     * and 7 % 6 = 1 piece. A quantity of zero or less gives all zeros.
     */
    public static Map<String, Integer> getItemCaseDistribution(int masterCaseCapacity, int caseCapacity, int quantity) {
        Map<String, Integer> map = new HashMap<>();
        int masterCaseQty = 0, caseQty = 0, pieceQty = 0;
        if (quantity > 0) {
            masterCaseQty = getMasterCaseQty(masterCaseCapacity, quantity);
            caseQty = getCaseQty(masterCaseCapacity, caseCapacity, quantity);
            pieceQty = getPieceQty(masterCaseCapacity, caseCapacity, quantity);
        }
        map.put("masterCase", masterCaseQty);
        map.put("case", caseQty);
        map.put("piece", pieceQty);
        return map;
    }

    /**
     * A capacity of 0 means master cases are not used, so the count is 0 and no division by zero
     * happens.
     */
    private static int getMasterCaseQty(int masterCaseCapacity, int quantity) {
        return masterCaseCapacity == 0 ? 0 : quantity / masterCaseCapacity;
    }

    /**
     * Without a master case size, the whole quantity is split into cases; otherwise only the
     * remainder after full master cases is.
     */
    private static int getCaseQty(int masterCaseCapacity, int caseCapacity, int quantity) {
        if (caseCapacity == 0) return 0;//λάθος ρυθμίσεις
        return masterCaseCapacity == 0 ? quantity / caseCapacity : (quantity % masterCaseCapacity) / caseCapacity;
    }

    /**
     * Whatever is not packed into the levels with a nonzero capacity stays as pieces; with both
     * capacities at 0 the whole quantity is pieces.
     */
    private static int getPieceQty(int masterCaseCapacity, int caseCapacity, int quantity) {
        return caseCapacity == 0 && masterCaseCapacity == 0 ? quantity : masterCaseCapacity == 0 ? quantity % caseCapacity : caseCapacity == 0 ? quantity % masterCaseCapacity : (quantity % masterCaseCapacity) % caseCapacity;
    }

    /**
     * Valid when the trimmed text is empty or starts with "B" in either case.
     */
    public static boolean isBinInputValid(EditText etWmsMtrlBarcode) {
        boolean res;
        String binInput = etWmsMtrlBarcode.getText().toString().trim();
        if (TextUtils.isEmpty(binInput)) res = true;
        else if (binInput.toUpperCase().startsWith("B")) res = true;
        else res = false;
        return res;
    }

    /**
     * Treats large and xlarge screen layouts as tablets.
     */
    public static boolean isTabletDevice(@NonNull Context context) {

        final int screenSize = context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;

        return screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE
                ||screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE ;
    }


}

/*
 * Edits one sale line of an order in a form: a constructor places the line at the sale's current
 * index, and fillDialog fills the fields and attaches the listeners. From then on, each edit
 * reaches updateDialog through a text watcher. updateDialog reads the fields back into mtrline,
 * converts between the two units, can reprice from the database on a quantity edit, and recomputes
 * the money values in updateRowValues. The add button runs dialogAddItem, a chain of checks that
 * stops at the first failure, then saveItem and saveLineMtrbails write the line and its type-3
 * child lines into the sale's list. The diegersiQty and diegersiPrice fields are shared state that
 * keeps the watchers from feeding back into each other. With a null dialog (the quick-insert
 * constructor), the model steps run but the form steps return early.
 */
package com.erp.orders.misc;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.erp.orders.OrdersApplication;
import com.erp.orders.R;
import com.erp.orders.activities.MyWebBrowser;
import com.erp.orders.controller.SharedPref;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.database.MyDB;
import com.erp.orders.databinding.ItemDialogBinding;
import com.erp.orders.entity.CcccbSmashRule;
import com.erp.orders.entity.GiftMtrl;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.Mtrunit;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.Spclines;
import com.erp.orders.viewmodels.ItemViewModel;
import com.erp.orders.viewmodels.JobsViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the click listener for the form's own buttons, which onClick routes by view id.
 */
public class ItemDialog implements View.OnClickListener {

    private final Activity activity;
    /**
     * Null only in the quick-insert constructor; most form methods test it first and return false.
     */
    private final Dialog dialog;
    /**
     * Calculator popup opened by tapping the quantity label; its four buttons share
     * calcClickListener.
     */
    private AlertDialog dialogCalc;

    public static final int TYPE_XWRIS_ELEGXO            = 0;
    public static final int TYPE_ME_PROEIDOPOIISI        = 1;
    public static final int TYPE_ME_APAGOREYSI           = 2;

    /**
     * Read from JobsViewModel when constructed. When false, the date picker does not open, and
     * disableComponents hides the action buttons and makes the fields non-focusable.
     */
    private boolean canEditOrder;
    private final SoactionController soactionController;
    /**
     * True only for the index constructor. It makes areBalancesOk skip the set-component check,
     * and lets closeDialog refresh the cart.
     */
    private final boolean isFromCart;
    /**
     * Working line being edited. setMtrlineAndCallRhino replaces this reference with a new object
     * built from the sale's current entry, so an older reference does not see later changes.
     */
    private SaleMtrlines mtrline;
    /**
     * Built from the sale's entry when the index constructor runs; dialogCancelItem puts it back
     * for an existing line.
     */
    private SaleMtrlines previousMtrline;

    /**
     * Null until the calculator has been opened once; saveSpcs tests it to choose where the set
     * quantity comes from.
     */
    private EditText etCalcQty;

    /**
     * Built by every constructor from the customer, the branch, the order series and the rules
     * held by JobsViewModel.
     */
    private final SmashRule smashRule;
    /**
     * Component lines of a set item, loaded by areSpclinesOk or, if still empty, by saveSpcs.
     */
    private List<Spclines> spclines;
    private ItemDialogBinding binding;
    private final JobsViewModel jobsViewModel;
    private final ItemViewModel itemViewModel;

    private MyFormatter mf;

    /**
     * Read only by areMtrlbailsOk, which shows no alerts while it is true. The quick-insert
     * constructor sets it, and saveLineMtrbails raises it during its loop.
     */
    private boolean quickInsert;
    /**
     * Set after each accepted calculator operation. The next edit of the entry then first empties
     * it, and OK does not apply the shown total a second time.
     */
    private boolean clearQty;
    /**
     * Running calculator total; reset to 0 each time the calculator opens.
     */
    private double calcResult;
    private TextView tvInput;
    /**
     * Operator to apply to the next operand, not the one just pressed. calculate applies prev_op
     * first, then stores the new sign.
     */
    private String prev_op = "+";
    /**
     * Taken from preferences; they decide whether the second and third discount fields are shown.
     */
    private boolean has2disc, has3disc;
    /**
     * 0, 1 or 2 from preferences; selects the price and discount source for set components in
     * getSpclinePriceR and getSpclineDiscount.
     */
    private int priceFromSpcs;
    /**
     * When true, fillDialog does not put focus on a quantity field.
     */
    private boolean closedKeyboardOnNewItem;
    /**
     * Preference flags that enable the price fields and the discount fields respectively.
     */
    private boolean forceEditValues, forceEditDiscounts;
    private boolean showQty2Item;
    private boolean alwaysShowOtherItemData;
    /**
     * Re-entrancy flags. 0 means idle, 1 means the unit-1 field is being handled, and 2 means the
     * unit-2 field is. While a flag is nonzero, the matching watcher ignores the text written into
     * the other field, and updateQty and updatePriceR read the flags to pick which field drives
     * the other.
     */
    private int diegersiQty = 0,
            diegersiPrice = 0;// μεθοδολογια loop στα price events

    /**
     * Opens the window for the line at index of the sale's list. An index at or past the end
     * leaves mtrline null for fillDialog to create. It does not fill the form; the caller must
     * call fillDialog afterwards.
     */
    public ItemDialog(Activity activity, Dialog dialog, int index) {
        binding = ItemDialogBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        // The activity must implement ViewModelStoreOwner, or this cast throws ClassCastException.
        itemViewModel = new ViewModelProvider((ViewModelStoreOwner) activity).get(ItemViewModel.class);
        this.jobsViewModel = new ViewModelProvider((ViewModelStoreOwner) activity).get(JobsViewModel.class);

        this.activity = activity;
        this.dialog = dialog;

        canEditOrder = jobsViewModel.canEditOrder();


        this.soactionController = new SoactionController(activity);
        quickInsert = false;
        isFromCart = true;
        // mtrline and previousMtrline are two separate objects built from the same entry, so
        // editing one does not change the other reference.
        if (index < soactionController.getSale().getMtrlines().size()) {
            this.mtrline = new SaleMtrlines(soactionController.getSale().getMtrlines().get(index));
            this.previousMtrline = new SaleMtrlines(soactionController.getSale().getMtrlines().get(index));
        } else
            this.previousMtrline = new SaleMtrlines();

        // setMtrlineAndCallRhino and dialogCancelItem both work on this index, so it has to name
        // the edited line.
        soactionController.getSale().setCurrent(index);

        // The rule matcher is built before the form is filled, so isSmashRuleOk and saveSpcs can
        // use it later.
        smashRule = new SmashRule(soactionController.getCustomer().getTrdr(), soactionController.getCustomer().getTrdbranch().getTrdbranch(), soactionController.getSale().getOrderSeries(), this.jobsViewModel.smashRules);
        spclines = new ArrayList<>();
        // initialize reads the preferences and creates mf, which fillDialog and every formatting
        // call below need, so it runs before any field is filled.
        initialize();
        setOnClickListeners();
    }

    /**
     * Attaches the listeners for the delivery date, the quantity calculator, the billing unit and
     * the price-rule label; only the two window constructors call it.
     */
    private void setOnClickListeners() {
        //Click listener για την αλλαγή ημερομηνίας παράδοσης
        binding.tvItemDelDate.setOnClickListener(view -> {
            // Orders that cannot be edited get no picker.
            if (!canEditOrder) return;
            View dview = View.inflate(activity, R.layout.receipt_date_dialog, null);
            AlertDialog datedialog = new AlertDialog.Builder(activity)
                    .setView(dview)
                    .setCancelable(true)
                    .create();
            datedialog.show();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(datedialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Apply the updated layout parameters to the dialog
            datedialog.getWindow().setAttributes(lp);
            ((TextView) datedialog.findViewById(R.id.dateTitle)).setText(OrdersApplication.getContext().getResources().getString(R.string.deldateSt));
            CalendarView dp = datedialog.findViewById(R.id.dpDate);
            // Writes the picked date straight into mtrline and the label as dd/MM/yyyy.
            // CalendarView months are zero-based, so day 5 with month index 2 becomes 05/03/
            // followed by the year.
            dp.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                @Override
                public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                    String selectedDate = (dayOfMonth < 10 ? "0" : "") + dayOfMonth + "/";
                    month =  month+1;
                    selectedDate += (month < 10 ? "0" : "") + month + "/" + year;
                    mtrline.setDate(selectedDate);
                    binding.tvItemDelDate.setText(selectedDate);
                }
            });

            // The picker opens on the label's date; a label that does not split into three slash
            // parts falls back to today. Locale.ROOT keeps the formatted digits plain so that
            // parseInt can read them.
            SimpleDateFormat dateFormatLocal = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
            String currentDate = dateFormatLocal.format(new Date());
            String[] s = binding.tvItemDelDate.getText().toString().split("/");
            if (s.length < 3) s = currentDate.split("/");
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, hence the minus one on the parsed month.
            calendar.set(Integer.parseInt(s[2]), Integer.parseInt(s[1])-1, Integer.parseInt(s[0]), 0, 0, 0);
            dp.setDate(calendar.getTimeInMillis());
        });

        //Click listener για την αριθμομηχανή ποσότητας
        binding.tvQnt.setOnClickListener(view -> {
            // Each opening resets the total, the pending operator and the clear flag, so nothing
            // carries over from an earlier calculation.
            calcResult = 0;
            prev_op = "+";
            clearQty = false;

            ContextThemeWrapper themeWrapper = new ContextThemeWrapper(activity, R.style.CustomTheme);
            View calcView = View.inflate(activity, R.layout.item_calculator, null);
            // The popup is not cancelable, so only its OK and Cancel buttons close it.
            dialogCalc = new AlertDialog.Builder(themeWrapper)
                    .setView(calcView)
                    .setCancelable(false)
                    .create();
            dialogCalc.show();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialogCalc.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Apply the updated layout parameters to the dialog
            dialogCalc.getWindow().setAttributes(lp);
            dialogCalc.getWindow().setGravity(Gravity.CENTER);
            // Keeps the soft keyboard up while the calculator is shown.
            dialogCalc.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            etCalcQty = dialogCalc.findViewById(R.id.etQty);
            // Requests a numeric 12-key style keyboard for the operand entry.
            etCalcQty.setRawInputType(Configuration.KEYBOARD_12KEY);
            tvInput = dialogCalc.findViewById(R.id.tvInput);

            Button btAdd = dialogCalc.findViewById(R.id.btAdd);
            Button btMinus = dialogCalc.findViewById(R.id.btMinus);
            Button btOk = dialogCalc.findViewById(R.id.btOk);
            Button btCancel = dialogCalc.findViewById(R.id.btCancel);

            btAdd.setOnClickListener(calcClickListener);
            btMinus.setOnClickListener(calcClickListener);
            btOk.setOnClickListener(calcClickListener);
            btCancel.setOnClickListener(calcClickListener);

            // twCalcQty is what clears the entry after an operation; see calculate.
            etCalcQty.addTextChangedListener(twCalcQty);
        });

        //Click Listener για αλλαγή μονάδας τιμολόγησης
        binding.tvPPU1.setOnClickListener(v -> {
            //Μόνο η μονάδα τιμολόγησης 1 είναι editable a.k.a. μόνο αυτή μπορεί να αλλάξει
            List mtrunits = MyDB.getInstance().open().fetchMtrunits(); //Τραβάει όλες τις μονάδες
            MyDB.getInstance().close();
            ArrayAdapter<String> muNamesAdapter = new ArrayAdapter<>(activity, android.R.layout.select_dialog_singlechoice);

            // Each row is a list of strings. Index 2 is the name shown here, and the click handler
            // reads index 0 as the numeric unit id and index 1 as the shortcut. Adapter positions
            // match row positions, so which indexes mtrunits directly.
            for (int i = 0; i < mtrunits.size(); i++) {
                muNamesAdapter.add((String) ((List) mtrunits.get(i)).get(2));
            }
            AlertDialog.Builder muTiliNamesBuilder = new AlertDialog.Builder(activity);
            muTiliNamesBuilder.setTitle("Επιλογή Μονάδας Τιμολόγησης");
            muTiliNamesBuilder.setAdapter(muNamesAdapter,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Mtrunit mu = new Mtrunit();
                            mu.setMtrunit(Integer.parseInt((String) ((List) mtrunits.get(which)).get(0)));
                            mu.setShortcut((String) ((List) mtrunits.get(which)).get(1));
                            mu.setName((String) ((List) mtrunits.get(which)).get(2));

                            // Only the line's billing unit changes. The balance in brackets is
                            // still the unit-1 balance with unit-1 decimals.
                            mtrline.setMtrunit(mu);
                            String puText = mu.getShortcut() + "  (Υπ."+ GeneralFunctions.formatText(String.valueOf(mtrline.getMtrl().getBalance()), 0, mtrline.getMtrl().getMtrunit1().getQdecimals())+")";
                            binding.tvPPU1.setText(puText);
                        }
                    });
            muTiliNamesBuilder.create().show();
        });

        //Click listener για την ένδειξη σχετικά με ύπαρξη συμφωνίας εκπτώσεων
        binding.tvAggr.setOnClickListener(v -> {
            // Resolves the line's PrcruleData into display lines, shown one per row in the
            // message.
            List<String> PrcRuleData = MyDB.getInstance().open().getPrcruleDataAnal(mtrline.getPrcruleData());
            MyDB.getInstance().close();
            // An empty result shows a plain alert instead of the details dialog.
            if (PrcRuleData.isEmpty()) {
                MyDialog.showAlert(activity, "", "Δεν υπάρχει συμφωνία είδους.");
            } else {
                StringBuilder builder = new StringBuilder();
                for (String s : PrcRuleData) {
                    builder.append(s).append("\n");
                }
                new AlertDialog.Builder(activity)
                        .setTitle("Συμφωνία είδους")
                        .setMessage(builder.toString())
                        .setCancelable(true)
                        .setNegativeButton(activity.getString(R.string.ok), null)
                        .show();
            }
        });

    }

    /**
     * Prepares mtrline and the form. It returns false when the line has no material with an id of
     * at least 1, or when there is no window; in the latter case initializeMtrline and the ON_MTRL
     * call have already run. Otherwise it returns true. Listeners are attached only after all
     * fields are filled, so these setText calls do not fire the watchers.
     */
    public boolean fillDialog() {
        //Αρχικοποίηση mtrline
        if (mtrline == null) mtrline = new SaleMtrlines();
        // A line without a material, or with a material id below 1, cannot be edited.
        if (mtrline.getMtrl() == null || mtrline.getMtrl().getMtrl() < 1) {
            MyDialog.showToast(activity, "Παρουσιάστηκε κάποιο πρόβλημα με το είδος", Toast.LENGTH_SHORT);
            return false;
        }
        // A stored "true" moves the initial focus to the second quantity field instead of the
        // first.
        boolean katotoQty2 = Boolean.parseBoolean(new SharedPref().getQty2Focus());
        // Returns at once without a window, so the quick-insert path sets no listeners.
        initializeView(); // Fill my Dialog
        // Derives the unit-2 values and a first line value before callRhino sees the line.
        initializeMtrline();
        // The gift button shows only when the line already carries gifts.
        toggleGiftButton(!mtrline.getGifts().isEmpty());
        // After this call, mtrline is the object built from the sale's entry, so any changes made
        // by the ON_MTRL action appear in the fields filled below.
        setMtrlineAndCallRhino("ON_MTRL");
        if (dialog == null) return false; // Εδώ φτάνει μόνο για const+ quick insert και επιστρεφει λαθος που είναι ok για να σταματήσει εκεί η διαδικασία

        binding.etItemDialogPriceR.setText(mf.round(mtrline.getValue(), "price", 0));
        binding.etItemDialogPriceR.setSelectAllOnFocus(true);
        binding.etItemDialogPriceR2.setText(mf.round(mtrline.getValue2(), "price", 0));
        binding.etItemDialogPriceR2.setSelectAllOnFocus(true);

        // Falls back to 2 decimals when the material has no unit 1.
        int qdecimals = mtrline.getMtrl().getMtrunit1() != null ? mtrline.getMtrl().getMtrunit1().getQdecimals() : 2;
        binding.etItemDialogQty.setText(mf.round(mtrline.getQty(), qdecimals, 0));
        binding.etItemDialogQty.setSelectAllOnFocus(true);

        qdecimals = mtrline.getMtrl().getMtrunit1() != null ? mtrline.getMtrl().getMtrunit2().getQdecimals() : 2;
        binding.etItemDialogQty2.setText(mf.round(mtrline.getQty2(), qdecimals, 0));
        binding.etItemDialogQty2.setSelectAllOnFocus(true);
        // Focus goes to a quantity field only when the order can be edited and the preference does
        // not ask for a closed keyboard.
        if (canEditOrder && !closedKeyboardOnNewItem) {
            if (!katotoQty2)
                binding.etItemDialogQty.requestFocus();
            else
                binding.etItemDialogQty2.requestFocus();
        }


        binding.etItemDialogDiscount.setText(mf.round(mtrline.getDiscount(), "percent", 0));
        binding.etItemDialogDiscount.setSelectAllOnFocus(true);

        binding.etItemDialogDiscount2.setText(mf.round(mtrline.getDiscount2(), "percent", 0));
        binding.etItemDialogDiscount2.setSelectAllOnFocus(true);
        binding.etItemDialogDiscount3.setText(mf.round(mtrline.getDiscount3(), "percent", 0));
        binding.etItemDialogDiscount3.setSelectAllOnFocus(true);

        binding.etItemDialogCompStockQty.setText(String.valueOf(mtrline.getCompStockQty()));
        binding.etItemDialogCompStockQty.setSelectAllOnFocus(true);

        binding.etItemDialogComments.setText(mtrline.getComments());
        binding.tvItemDelDate.setText(mtrline.getDate()); // Set delivery date

        // Line value with the euro sign; updateDialog later replaces this label with the
        // unformatted value.
        String value_txt = mf.round(mtrline.getLineval(), "value", 0) + " €";
        binding.tvItemDialogTotalPrice.setText(value_txt);

        binding.tvItemDialogName.setText(mtrline.getMtrl().getName());
        // Sums Netlineval over every line in the sale, the working line included.
        String finalVal = OrdersApplication.getContext().getResources().getString(R.string.totalNetamnt) + " " + mf.round(getCurrentNetamnt(), "value", 0) + " €";
        binding.tvCurrentNetamnt.setText(finalVal);

        String mtrlotCode = mtrline.getMtrl().getMtrlotCode();
        // A lot code of "0" is shown as blank.
        mtrlotCode = mtrlotCode.equals("0") ? "" : mtrlotCode;
        binding.tvMtrlotCode.setText(mtrlotCode);

        binding.tvMtrlCode.setText(mtrline.getMtrl().getCode());

        // The rule name is shown only when the line has a rule with an id above 0.
        if (mtrline.getCcccbsmashrule().getCcccbsmashrule() > 0)
            binding.tvSmashRule.setText(mtrline.getCcccbsmashrule().getName());

        // Shows or hides the EfkVal block to match the values computed by initializeMtrline.
        toggleEfkVal();

        // A shortcut that is null, empty, a single space or "0" counts as missing, and the fixed
        // label is used instead.
        String unit1_name = (mtrline.getMtrl().getMtrunit1().getShortcut() != null && !mtrline.getMtrl().getMtrunit1().getShortcut().isEmpty()
                && !mtrline.getMtrl().getMtrunit1().getShortcut().equals(" ") && !mtrline.getMtrl().getMtrunit1().getShortcut().equals("0")) ? mtrline.getMtrl().getMtrunit1().getShortcut() : "Μον.1";
        String unit2_name = (mtrline.getMtrl().getMtrunit2().getShortcut() != null && !mtrline.getMtrl().getMtrunit2().getShortcut().isEmpty()
                && !mtrline.getMtrl().getMtrunit2().getShortcut().equals(" ") && !mtrline.getMtrl().getMtrunit2().getShortcut().equals("0")) ? mtrline.getMtrl().getMtrunit2().getShortcut() : "Μον.2";

        // A billing unit with an id above 0 replaces the unit-1 label; the unit-2 label is not
        // affected.
        String puText = mtrline.getMtrunit().getMtrunit() > 0 ? mtrline.getMtrunit().getShortcut() : unit1_name;

        // Each label gets the matching balance in brackets, formatted with that unit's decimals.
        unit1_name = puText+" (Υπ."+ GeneralFunctions.formatText(String.valueOf(mtrline.getMtrl().getBalance()), 0, mtrline.getMtrl().getMtrunit1().getQdecimals())+")";
        unit2_name += " (Υπ."+ GeneralFunctions.formatText(String.valueOf(mtrline.getMtrl().getBalanceM2()), 0, mtrline.getMtrl().getMtrunit2().getQdecimals())+")";

        binding.tvPPU1.setText(unit1_name);
        binding.tvPPU2.setText(unit2_name);

        //Προσθήκη listener στο enter για τα edittext
        binding.etItemDialogPriceR.setOnEditorActionListener(editorActionListener);
        // With editorActionListener, an Enter key in any of these fields acts as a press of the
        // add button.
        binding.etItemDialogPriceR2.setOnEditorActionListener(editorActionListener);
        binding.etItemDialogQty.setOnEditorActionListener(editorActionListener);
        binding.etItemDialogQty2.setOnEditorActionListener(editorActionListener);
        binding.etItemDialogDiscount.setOnEditorActionListener(editorActionListener);
        binding.etItemDialogDiscount2.setOnEditorActionListener(editorActionListener);
        binding.etItemDialogDiscount3.setOnEditorActionListener(editorActionListener);

        //Προσθήκη Listener για την αυτόματη ενημέρωση του παραστατικού οταν γράψει ο χρήστης στα editext
        binding.etItemDialogPriceR.addTextChangedListener(twPrice1);
        binding.etItemDialogPriceR2.addTextChangedListener(twPrice2);
        binding.etItemDialogQty.addTextChangedListener(twQty1);
        binding.etItemDialogQty2.addTextChangedListener(twQty2);
        binding.etItemDialogDiscount.addTextChangedListener(tw);
        binding.etItemDialogDiscount2.addTextChangedListener(tw);
        binding.etItemDialogDiscount3.addTextChangedListener(tw);

        return true;
    }//fill dialog

    /**
     * Pushes the discounts and the unit-1 price from mtrline back into the fields after a
     * callRhino call. During a quantity edit, the discount watcher skips because diegersiQty is
     * set, but the price watcher still runs a nested updateDialog with diegersiPrice 1, which
     * skips the database step.
     */
    private boolean updateDialogFromJS() {
        if (dialog == null) return false;
        // Returns false without a window, so the quick-insert path only changes mtrline.
        binding.etItemDialogDiscount.setText(mf.round(mtrline.getDiscount(), "percent", 0));
        binding.etItemDialogDiscount2.setText(mf.round(mtrline.getDiscount2(), "percent", 0));
        binding.etItemDialogDiscount3.setText(mf.round(mtrline.getDiscount3(), "percent", 0));

        binding.etItemDialogPriceR.setText(mf.round(mtrline.getValue(), "price", 0));
        return true;
    }

    //Ενημερώνει το mtrline από τα πεδία της φόρμας και υπολογίζει ξανά τις αξίες της γραμμής
    private boolean updateDialog() {
        if (dialog == null)
            return false;
        //Σταδιο0: Για ευκολια των υπολοιπων μεθοδων κανω update τα editable values απο τη φορμα στο mtrline
        if (!binding.etItemDialogDiscount.getText().toString().isEmpty())
            mtrline.setDiscount(Double.parseDouble(binding.etItemDialogDiscount.getText().toString().replace(",", ".")));
        // An empty discount or stock field keeps the line's earlier value. Commas are turned into
        // dots, so "12,5" is read as 12.5.
        if (!binding.etItemDialogDiscount2.getText().toString().isEmpty())
            mtrline.setDiscount2(Double.parseDouble(binding.etItemDialogDiscount2.getText().toString().replace(",", ".")));
        if (!binding.etItemDialogDiscount3.getText().toString().isEmpty())
            mtrline.setDiscount3(Double.parseDouble(binding.etItemDialogDiscount3.getText().toString().replace(",", ".")));
        mtrline.setComments(binding.etItemDialogComments.getText().toString());
        if (!binding.etItemDialogCompStockQty.getText().toString().isEmpty())
            mtrline.setCompStockQty(Double.parseDouble(binding.etItemDialogCompStockQty.getText().toString().replace(",", ".")));

        // Quantity is read before price, so the repricing below sees the new quantity. Each method
        // reads the flags to decide which unit drives the other.
        updateQty();
        updatePriceR();

        // Repricing runs only for a quantity edit that is not nested inside a price edit. The
        // database lookup at the new quantity gives the price, three discounts, rule data and
        // gifts, which overwrite what the user typed. Then the callRhino action for that quantity
        // field runs, and the fields are refreshed.
        if (diegersiPrice == 0 && (diegersiQty == 1 || diegersiQty == 2)){
            if (mtrline.getMtrtype() == 0) {
                // Only lines of mtrtype 0 are repriced; the type-3 lines added by saveLineMtrbails
                // keep their prices.
                mtrline.setMtrl(MyDB.getInstance().open().getCartItemData(mtrline.getMtrl(), soactionController.getCustomer().getTrdr(),
                        soactionController.getCustomer().getTrdbranch().getTrdbranch(), Float.parseFloat(binding.etItemDialogQty.getText().toString().replace(",", ".")),
                        soactionController.getSale().getOrderSeries().getPrcpolicymode(), soactionController.getSale().getPayment().getPayment(), false, false));
                MyDB.getInstance().close();
                mtrline.setValue(mtrline.getMtrl().getFinalPriceAfterRules());
                mtrline.setDiscount(mtrline.getMtrl().getPrcDiscount1());
                mtrline.setDiscount2(mtrline.getMtrl().getPrcDiscount2());
                mtrline.setDiscount3(mtrline.getMtrl().getPrcDiscount3());
                mtrline.setPrcruleData(mtrline.getMtrl().getPrcruleData());
                mtrline.setGifts(getMtrlineGifts());
            }

            if (diegersiQty == 1)
                setMtrlineAndCallRhino("ON_MTRLINES_QTY1");
            else if (diegersiQty == 2)
                setMtrlineAndCallRhino("ON_MTRLINES_QTY2");
            updateDialogFromJS();
        }

        // Recomputes the discount amounts and the line value from the values just read, so the
        // gift button and the EfkVal block below see the current numbers.
        mtrline = updateRowValues(mtrline);

        toggleGiftButton(!mtrline.getGifts().isEmpty());
        toggleEfkVal();

        String sl = mtrline.getLineval() + " €";
        binding.tvItemDialogTotalPrice.setText(sl);
        return true;
    }

    /**
     * When the material links its two units (Mu12mode above 0), the edited price field drives the
     * other. findUnit runs with mode 101 for unit 1 to unit 2 and mode 103 for the reverse.
     * Otherwise each field is read on its own. Empty text or a lone dot leaves the value
     * unchanged.
     */
    private void updatePriceR() {
        if (mtrline.getMtrl().getMu12mode() > 0 && diegersiPrice == 1) {
            if (!binding.etItemDialogPriceR.getText().toString().isEmpty() && !binding.etItemDialogPriceR.getText().toString().equals(".")) {
                mtrline.setValue(Double.parseDouble(binding.etItemDialogPriceR.getText().toString().replace(",", ".")));
                mtrline.setValue2(mf.findUnit(mtrline.getValue(), (float) mtrline.getMtrl().getRatio(), 101));
                // Writing the other field fires its watcher, which returns at once because
                // diegersiPrice is nonzero.
                binding.etItemDialogPriceR2.setText(mf.round(mtrline.getValue2(), "price", 0));
            }
        } else if (mtrline.getMtrl().getMu12mode() > 0 && diegersiPrice == 2) {
            if (!binding.etItemDialogPriceR2.getText().toString().isEmpty() && !binding.etItemDialogPriceR2.getText().toString().equals(".")) {
                mtrline.setValue2(Double.parseDouble(binding.etItemDialogPriceR2.getText().toString().replace(",", ".")));
                mtrline.setValue(mf.findUnit(mtrline.getValue2(), (float) mtrline.getMtrl().getRatio(), 103));
                binding.etItemDialogPriceR.setText(mf.round(mtrline.getValue(), "price", 0));
            }
        } else {
            if (!binding.etItemDialogPriceR.getText().toString().isEmpty() && !binding.etItemDialogPriceR.getText().toString().equals("."))
                mtrline.setValue(Double.parseDouble(binding.etItemDialogPriceR.getText().toString().replace(",", ".")));
            if (!binding.etItemDialogPriceR2.getText().toString().isEmpty() && !binding.etItemDialogPriceR2.getText().toString().equals("."))
                mtrline.setValue2(Double.parseDouble(binding.etItemDialogPriceR2.getText().toString().replace(",", ".")));
        }
    }

    /**
     * Same pattern as updatePriceR for quantities, with findUnit modes 100 and 102. The derived
     * quantity is written with the other unit's decimals, and its watcher returns because
     * diegersiQty is set.
     */
    private void updateQty() {
        if (mtrline.getMtrl().getMu12mode() > 0 && diegersiQty == 1) {
            if (!binding.etItemDialogQty.getText().toString().isEmpty() && !binding.etItemDialogQty.getText().toString().equals(".")) {
                mtrline.setQty(binding.etItemDialogQty.getText().toString().replace(",", "."));
                mtrline.setQty2(String.valueOf(mf.findUnit(Double.parseDouble(mtrline.getQty()), (float) mtrline.getMtrl().getRatio(), 100)));
                binding.etItemDialogQty2.setText(mf.round(mtrline.getQty2(), mtrline.getMtrl().getMtrunit2().getQdecimals(), 0));
            }
        } else if (mtrline.getMtrl().getMu12mode() > 0 && diegersiQty == 2) {
            if (!binding.etItemDialogQty2.getText().toString().isEmpty() && !binding.etItemDialogQty2.getText().toString().equals(".")) {
                mtrline.setQty2(binding.etItemDialogQty2.getText().toString().replace(",", "."));
                mtrline.setQty(String.valueOf(mf.findUnit(Double.parseDouble(mtrline.getQty2()), (float) mtrline.getMtrl().getRatio(), 102)));
                binding.etItemDialogQty.setText(mf.round(mtrline.getQty(), mtrline.getMtrl().getMtrunit1().getQdecimals(), 0));
            }
        } else {
            if (!binding.etItemDialogQty.getText().toString().isEmpty() && !binding.etItemDialogQty.getText().toString().equals("."))
                mtrline.setQty(binding.etItemDialogQty.getText().toString().replace(",", "."));
            if (!binding.etItemDialogQty2.getText().toString().isEmpty() && !binding.etItemDialogQty2.getText().toString().equals("."))
                mtrline.setQty2(binding.etItemDialogQty2.getText().toString().replace(",", "."));
        }
    }


    //TextWatchers
    private final TextWatcher twQty1 = new TextWatcher() { // Για την ποσότητα MU1
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Sets the flag before parsing, so nested text changes see it. Text that does not
            // parse (empty, a dot, letters) throws, and the flag is reset without touching the
            // line. Any exception from updateDialog is caught the same way.
            try{
                if (diegersiQty != 0) return;
                diegersiQty = 1;
                Float.parseFloat(s.toString().replace(",", "."));// προκληση εξαιρεσης αμα το input δεν ειναι αριθμος
                updateDialog();
                diegersiQty = 0;
            } catch (Exception e) {diegersiQty = 0;}
        }
    };
    private final TextWatcher twQty2 = new TextWatcher() { //Για την ποσότητα MU2
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void afterTextChanged(Editable s) {
            // Parses before checking the flag. Unlike the price watchers, a quantity that does not
            // parse is left in the field and only the flag is reset.
            try{
                Float.parseFloat(s.toString().replace(",", "."));// προκληση εξαιρεσης αμα το input δεν ειναι αριθμος
                if (diegersiQty != 0) return;
                diegersiQty = 2;
                updateDialog();
                diegersiQty = 0;
            } catch (Exception e) {diegersiQty = 0;}
        }
    };
    private final TextWatcher twPrice1 = new TextWatcher() {      //Για την τιμή r
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Text that does not parse is removed from the field. Because Float.parseFloat rejects
            // ".", typing a dot first empties the field, while "0.5" typed in order is kept.
            try{
                Float.parseFloat(s.toString().replace(",", "."));// προκληση εξαιρεσης αμα το input δεν ειναι αριθμος
                if (diegersiPrice != 0) return;
                diegersiPrice = 1;
                updateDialog();
                diegersiPrice = 0;
            } catch (Exception e) {
                // The flag is reset even if updateDialog threw partway, so later edits are still
                // processed.
                s.clear();
                diegersiPrice = 0;
            }
        }
    };
    private final TextWatcher twPrice2 = new TextWatcher() {     //Για την τιμή mu2
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same as twPrice1 for the unit-2 price, with flag value 2 so that updatePriceR
            // converts from unit 2 to unit 1.
            try{
                Float.parseFloat(s.toString().replace(",", "."));// προκληση εξαιρεσης αμα το input δεν ειναι αριθμος
                if (diegersiPrice != 0) return;
                diegersiPrice = 2;
                updateDialog();
                diegersiPrice = 0;
            } catch (Exception e) {
                s.clear();
                diegersiPrice = 0;
            }
        }
    };
    /**
     * Shared by all three discount fields. Invalid text is cleared, and no flag is set, so a
     * discount edit can itself trigger the nested price path.
     */
    private final TextWatcher tw = new TextWatcher() {//για τις μεταβολές των εκπτώσεων
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Inside a quantity edit, the repricing already recomputes the line, and the discount
            // texts written by updateDialogFromJS would otherwise start a second pass.
            try {
                Float.parseFloat(s.toString().replace(",", "."));// προκληση εξαιρεσης αμα το input δεν ειναι αριθμος
                if (diegersiQty != 1 && diegersiQty != 2)// για να μην εκτελεστει δυο φορες αυτη η διαδικασια αμα ειναι ηδη σε loop
                    updateDialog();
            } catch (Exception e) {
                s.clear();
            }
        }
    };
    //Enter σε κάποιο πεδίο = προσθήκη στο καλάθι
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // Only a real Enter key event presses the add button. Returning true consumes every
            // editor action, including IME actions with no key event.
            if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                binding.btItemDialogAddToCart.performClick();
            return true;
        }
    };
    //Calculator************************************
    private final TextWatcher twCalcQty = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // calculate sets clearQty only after writing the total into this field. The user's
            // next edit then empties the entry, which was showing the running total, so the next
            // operand starts from scratch.
            if (clearQty) {
                clearQty = false;
                etCalcQty.getText().clear();
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * Attached to both quantity fields in initializeView; asks for the keyboard on the item window
     * whenever either field gains focus.
     */
    private final View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {// Εμφάνιση πληκτρολογίου
        @Override
        public void onFocusChange(View view, boolean b) {
            if (b)
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    };
    private final View.OnClickListener calcClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btAdd) {
                calculate("+");
            } else if (view.getId() == R.id.btMinus) {
                calculate("-");
            } else if (view.getId() == R.id.btOk) {
                // If an operand was typed after the last operator (clearQty false), it is applied
                // first: 5, then +, then 3, then OK gives 8. Pressing OK right after an operator
                // keeps the total as it is.
                if (!clearQty) calculate("+");
                // Writing the total into the quantity field fires twQty1, which recomputes the
                // line.
                binding.etItemDialogQty.setText(mf.round(calcResult, mtrline.getMtrl().getMtrunit1().getQdecimals(), 0));
                if (dialogCalc.isShowing())
                    dialogCalc.dismiss();
            } else if (view.getId() == R.id.btCancel) {
                if (dialogCalc.isShowing())
                    dialogCalc.dismiss();
            }
        }
    };
    ////Calculator*************************************


    ///////////////////////////////////////////////////   ΕΛΕΓΧΟΙ ΚΑΙ ΑΠΟΘΗΚΕΥΣΗ ΓΙΑ ΤΟ ADD ITEM ///////////////
    //////////////////////////////////////////////
    public boolean dialogAddItem() {
        // Returns false at the first failed check, each with its own alert, and true otherwise.
        // validateFields runs first and replaces blank fields with a formatted zero, so the later
        // checks that parse the fields do not meet empty text.
        validateFields();

        // Lines that came from an offer cannot be changed here; they can only be deleted together
        // with the rest of the offer.
        if (isMtrlFromOffer()) {
            MyDialog.showAlert(activity, "", "Δεν μπορεί να γίνει μεταβολή του είδους. Έχει προέλθει από προσφορά.");
            return false;
        }

        if (!areSpclinesOk())
            return false;

        if (!areMtrlbailsOk())
            return false;

        // Ο έλεγχος κανόνα γίνεται μόνο για νέες γραμμές
        if (mtrline.getMtrlines() == 0) {
            if(!isSmashRuleOk())
                return false;
            mtrline.setCcccbsmashrule(smashRule.getSmashRuleMatch());// Αποδέχεται τον κανόνα συνεπώς γίνεται set ο κανόνας στο mtrline
            soactionController.getSale().setTrdgroup(smashRule.getSmashRuleMatch().getTrdgroup()); //Το trdgroup ανήκει στο header οποτε θελει και ειδικο χειρισμο
        }

        if (hasZeroQty()) return false;

        // Balances are checked only when the series does not allow zero balances.
        if (!soactionController.getSale().getOrderSeries().allowZeroBalances())// Αν δεν επιτρέπονται μηδενικά υπόλοιπα
            if (!areBalancesOk())
                return false;

        if (hasZeroPrices()) return false;

        if (hasReachMtrlinesLimit()) return false;

        // Syncs the line from the form before the POST action, so that action sees the current
        // values.
        updateDialog();

        // A true result from callRhino stops the add and leaves the dialog open.
        if (setMtrlineAndCallRhino("ON_MTRLINES_POST")) return false;

        // The fields are refreshed from the action's result, so the second updateDialog, which
        // reads the fields back, does not undo changes made by the action.
        updateDialogFromJS();

        // Checked on the line as returned by the action, so discounts set there count too.
        if (hasMaxPrcDisc(this.mtrline)) return false;
        //Save mtrline
        updateDialog();
        // A line is saved when the series allows zero quantity or the quantity is positive. The
        // bail children are rebuilt right after, using the saved line.
        if (soactionController.getSale().getOrderSeries().getZeroQty() == 1 || getLineQty() > 0) {
            saveItem();
            saveLineMtrbails();
        }

        return true;
    }///////////////////////////////////////////////////////////    ENDS HERE   //////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private boolean hasMaxPrcDisc(SaleMtrlines mtrlines) {
        if (mtrlines.getMtrl().getChkmaxprcdisc() == 0) return false; // Δεν υπάρχει μέγιστο ποσοστό

        // The three discount percentages are added, not compounded: 10, 10 and 5 are compared as
        // 25 against Maxprcdisc. A Chkmaxprcdisc of 1 only warns; any other nonzero value also
        // blocks the add.
        boolean messageVisibility = false;
        //Έλεγχος εάν το σύνολο των εκπτώσεων ξεπερνά το μέγιστο ποσοστό
        double totalPrcDisc = mtrlines.getDiscount() + mtrlines.getDiscount2() + mtrlines.getDiscount3();

        if (totalPrcDisc > mtrlines.getMtrl().getMaxprcdisc()) {
            MyDialog.showAlert(activity, "", "Έχετε υπερβεί την μέγιστη έκτωση του είδους");
            messageVisibility = mtrlines.getMtrl().getChkmaxprcdisc() != 1;
        }
        return messageVisibility;
    }

    /**
     * Shows the block only when EfkVal is positive. EfkVal is quantity times the material's
     * Expval, set in initializeMtrline and updateRowValues. The second label adds it to the line
     * value, so 10.00 and 1.50 show 11.50.
     */
    private boolean toggleEfkVal() { // Εμφάνιση ΕΦΚ και αξίας γραμμής με ΕΦΚ
        boolean result;
        if (mtrline.getEfkVal() > 0) {
            result = true;
            String efk_text = mf.round(mtrline.getEfkVal(), "value", 0) + " €";
            String lineval_with_efk_test = mf.round(mtrline.getLineval()+mtrline.getEfkVal(), "value", 0) + " €";
            binding.tvEfkval.setText(efk_text);
            binding.tvLineValWithEfk.setText(lineval_with_efk_test);
            binding.lEfk.setVisibility(View.VISIBLE);
        } else {
            result = false;
            binding.lEfk.setVisibility(View.GONE);
        }
        return result;
    }


    /**
     * Replaces a field holding only a space, nothing, a dot or a comma with a formatted zero;
     * other invalid text is left alone. Each setText fires the field's watcher, which can run
     * updateDialog.
     */
    private boolean validateFields() {
        if (dialog == null) return false;
        // Τα κενά πεδία παίρνουν μηδενική τιμή
        if (binding.etItemDialogPriceR.getText().toString().equals(" ") || binding.etItemDialogPriceR.getText().toString().isEmpty() || binding.etItemDialogPriceR.getText().toString().equals(".") || binding.etItemDialogPriceR.getText().toString().equals(","))
            binding.etItemDialogPriceR.setText(mf.round("0.00", "price", 0));

        if (binding.etItemDialogPriceR2.getText().toString().equals(" ") || binding.etItemDialogPriceR2.getText().toString().isEmpty() || binding.etItemDialogPriceR2.getText().toString().equals(".") || binding.etItemDialogPriceR2.getText().toString().equals(","))
            binding.etItemDialogPriceR2.setText(mf.round("0.00", "price", 0));

        if (binding.etItemDialogQty.getText().toString().equals(" ") || binding.etItemDialogQty.getText().toString().isEmpty() || binding.etItemDialogQty.getText().toString().equals(".") || binding.etItemDialogQty.getText().toString().equals(","))
            binding.etItemDialogQty.setText(mf.round("0.00", mtrline.getMtrl().getMtrunit1().getQdecimals(), 0));

        if (binding.etItemDialogQty2.getText().toString().equals(" ") || binding.etItemDialogQty2.getText().toString().isEmpty() || binding.etItemDialogQty2.getText().toString().equals(".") || binding.etItemDialogQty2.getText().toString().equals(","))
            binding.etItemDialogQty2.setText(mf.round("0.00", mtrline.getMtrl().getMtrunit2().getQdecimals(), 0));

        if (binding.etItemDialogDiscount.getText().toString().equals(" ") || binding.etItemDialogDiscount.getText().toString().isEmpty() || binding.etItemDialogDiscount.getText().toString().equals(".") || binding.etItemDialogDiscount.getText().toString().equals(","))
            binding.etItemDialogDiscount.setText(mf.round("0.00", "percent", 0));

        if (binding.etItemDialogDiscount2.getText().toString().equals(" ") || binding.etItemDialogDiscount2.getText().toString().isEmpty() || binding.etItemDialogDiscount2.getText().toString().equals(".") || binding.etItemDialogDiscount2.getText().toString().equals(","))
            binding.etItemDialogDiscount2.setText(mf.round("0.00", "percent", 0));

        if (binding.etItemDialogDiscount3.getText().toString().equals(" ") || binding.etItemDialogDiscount3.getText().toString().isEmpty() || binding.etItemDialogDiscount3.getText().toString().equals(".") || binding.etItemDialogDiscount3.getText().toString().equals(","))
            binding.etItemDialogDiscount3.setText(mf.round("0.00", "percent", 0));

        if (binding.etItemDialogCompStockQty.getText().toString().equals(" ") || binding.etItemDialogCompStockQty.getText().toString().isEmpty() || binding.etItemDialogCompStockQty.getText().toString().equals(".") || binding.etItemDialogCompStockQty.getText().toString().equals(","))
            binding.etItemDialogCompStockQty.setText(mf.round("0.00", "percent", 0));

        return true;
    }

    /**
     * Rebuilds the type-3 child lines of the line just saved. All children share the parent's
     * Mtrbail key, which is set to the current time in milliseconds the first time the parent gets
     * children. Old children with that key are removed, then one line per item from getMtrbails is
     * appended and saved. mtrline serves as the loop variable, so after the loop it holds the last
     * child, not the parent.
     */
    public void saveLineMtrbails() {
        // A type-3 line gets no children of its own.
        if (mtrline.getMtrtype() == 3) return;// Τα είδη εγγυοδοσίας δεν έχουν δικά τους είδη εγγυοδοσίας
        // The child items and their quantities are looked up for the parent's material at the
        // parent's quantity.
        List<Mtrl> mtrbails = MyDB.getInstance().open().getMtrbails(mtrline.getMtrl().getMtrl(), Double.parseDouble(mtrline.getQty()));
        MyDB.getInstance().close();

        // A parent that has children but no key yet gets one.
        if (!mtrbails.isEmpty() && mtrline.getMtrbail().isEmpty()) {//case γονειο
            mtrline.setMtrbail(String.valueOf(System.currentTimeMillis()));
        }

        deleteLineMtrbails(mtrline.getMtrbail()); // Για να σβήσει κάθε πιθανή "ομάδα παιδιών" που ενδέχεται να είχαν δημιουργηθεί από πριν

        // Raised for the loop and lowered afterwards.
        quickInsert = true;

        if (mtrbails.isEmpty()) mtrline.setMtrbail(""); // Αποτροπή μετάλλαξης σε γονέα

        SaleMtrlines mtrline_temp = new SaleMtrlines(mtrline); //Αντίγραφο του γονέα, αφού το mtrline θα γίνει κάθε παιδί

        // Each child is appended to the end of the list and then saved. Because it sits last,
        // saveItem numbers it one above the entry before it and stores it in that last slot.
        for (Mtrl b : mtrbails) {
            mtrline = null;
            mtrline = new SaleMtrlines();
            mtrline.setMtrl(b);
            mtrline.setQty(String.valueOf(b.getMtrbailQty()));
            mtrline.setValue(b.getPricer());
            mtrline.setCcccbsmashrule(mtrline_temp.getCcccbsmashrule());
            mtrline.setMtrbail(mtrline_temp.getMtrbail());
            mtrline.setOfferCode(mtrline_temp.getOfferCode());
            mtrline.setMtrtype(3);//Ορίζεται ως είδος εγγυοδοσίας
            soactionController.getSale().getMtrlines().add(mtrline);
            // Derives the child's unit-2 values and first line value before the money values are
            // computed.
            initializeMtrline();
            mtrline = updateRowValues(mtrline);

            saveItem();
        }
        quickInsert = false;// Επαναφορά
    }

    /**
     * Collects first and deletes afterwards, because deleteItem removes from the same list that is
     * being walked. Returns whether any child was removed.
     */
    private boolean deleteLineMtrbails(String mtrbail) {
        List<SaleMtrlines> deleting = new ArrayList<>();

        for (SaleMtrlines m : soactionController.getSale().getMtrlines()) { // Συλλογή πρώτα, διαγραφή μετά
            if (m.getMtrtype() == 3 && m.getMtrbail().equals(mtrbail))
                deleting.add(m);
        }
        for (SaleMtrlines m : deleting)
            deleteItem(m);
        return !deleting.isEmpty();
    }

    /**
     * The database gives counters for the material's mtrbails at the line's quantity. A positive
     * first counter blocks because the children have lots; otherwise a positive second counter
     * blocks because they are sets.
     */
    public boolean areMtrlbailsOk() {
        boolean result = true;

        MyDB.getInstance().open();
        final int[] mtrbailsErrors = MyDB.getInstance().getMtrbailsErrors(mtrline.getMtrl().getMtrl(), Double.parseDouble(mtrline.getQty()));
        MyDB.getInstance().close();

        if (mtrbailsErrors[0] > 0) {// Τα είδη εγγυοδοσίας έχουν παρτίδες
            if (!quickInsert) MyDialog.showAlert(activity, "Δεν μπορεί να γίνει καταχώρηση", "Τα είδη της εγγυοδοσίας του είδους περιέχουν παρτίδες.");
            result = false;
        } else if (mtrbailsErrors[1] > 0) {
            if (!quickInsert) MyDialog.showAlert(activity, "Δεν μπορεί να γίνει καταχώρηση", "Τα είδη της εγγυοδοσίας του είδους είναι set.");
            result = false;
        }

        return result;
    }

    /**
     * A positive OfferCode marks a line that came from an offer.
     */
    private boolean isMtrlFromOffer() {
        return mtrline.getOfferCode() > 0;
    }

    /**
     * Asks for confirmation; the positive button removes every line with the same OfferCode and
     * closes with mode "delete", so the cart is refreshed.
     */
    private void showDeleteOfferDialog() {
        new AlertDialog.Builder(activity).setMessage("Το είδος προέρχεται από προσφορά. Θα γίνει διαγραφή όλων των ειδών της προσφοράς."
        ).setCancelable(false).setPositiveButton(activity.getString(R.string.deleteAll), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteOfferLines();
                closeDialog("delete");
            }
        }).setNegativeButton(activity.getString(R.string.cancelSt), null)
                .show();
    }

    /**
     * Loads the set's components into the spclines field, which getSmashRuleStatus and saveSpcs
     * reuse later. Any component whose material id is below 1 blocks the add.
     */
    private boolean areSpclinesOk() {
        if (mtrline.getMtrl().getSpcs() > 0) {
            spclines = MyDB.getInstance().open().getSpclines(mtrline.getMtrl().getSpcs());
            MyDB.getInstance().close();

            for (Spclines s : spclines) {// Elegxos pragmatismou
                if (s.getMtrl().getMtrl() < 1) {
                    MyDialog.showAlert(activity, "", "Παρουσιάστηκε πρόβλημα με κάποιο είδος του SET");
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Only status 1500 passes; any other status is turned into the alert text by SmashRule.
     */
    private boolean isSmashRuleOk() {
        int status = getSmashRuleStatus();

        if (status == 1500)
            return true;
        MyDialog.showAlert(activity, "", smashRule.getSmashRuleErrorMessage(status));
        return false;
    }

    /**
     * The check is skipped when the series allows zero quantity (ZeroQty 1).
     */
    private boolean hasZeroQty() {
        if (soactionController.getSale().getOrderSeries().getZeroQty() == 1) return false;
        // Check Εαν επιτρέπεται η κατοχύρωση γραμμής με μηδενική ποσότητα
        double qdouble = getLineQty();

        if (qdouble == 0) {
            MyDialog.showAlert(activity, "", "Έχετε επιλέξει μηδενική ποσότητα!");
            return true;
        }
        return false;
    }

    /**
     * For a line not opened from the cart, a set item checks its components' balances at this
     * quantity. Every other line falls through to the material's own check, which applies only
     * when RemainMode is 1.
     */
    private boolean areBalancesOk() {
        if (!isFromCart && mtrline.getMtrl().getSpcs() >= 1) {

            boolean hasBalance = MyDB.getInstance().open().checkIfSpcsHasBalance(mtrline.getMtrl().getSpcs(), (float) getLineQty());
            MyDB.getInstance().close();

            if (!hasBalance) {
                MyDialog.showAlert(activity, "", "Η ποσότητα που θέλετε είναι μεγαλύτερη από τα διαθέσιμα υπόλοιπα των ειδών του σετ!!!");
                return false;
            }
        } else if (mtrline.getMtrl().getRemainMode() == 1) {
            // Example: with RemainMode 1, a balance of 4 and a quantity of 5, the add is blocked.
            if (getLineQty() > mtrline.getMtrl().getBalance()) {
                MyDialog.showAlert(activity, "", "Η ποσότητα που θέλετε είναι μεγαλύτερη από το διαθέσιμο υπόλοιπου του είδους!!!");
                return false;
            }
        }
        return true;
    }

    /**
     * Any nonzero ZeroPrices shows the alert for a zero line value; only the value 2 also blocks
     * the add.
     */
    private boolean hasZeroPrices() {
        boolean message = false;
        if (soactionController.getSale().getOrderSeries().getZeroPrices() != 0 && mtrline.getLineval() == 0) {
            MyDialog.showAlert(activity, "", "Η σειρά δεν επιτρέπει μηδενική τιμή στο είδος.");
            message = soactionController.getSale().getOrderSeries().getZeroPrices() == 2;
        }
        return message;
    }

    /**
     * Applies only to new lines (Mtrlines 0). The count includes the working line itself, which
     * the appending constructors have already added to the list.
     */
    private boolean hasReachMtrlinesLimit() {
        //Εάν το παραστατικό έχει φτάσει το όριο εισαγωγής εγγραφών δεν επιτράπεται να εκτελεστεί προσθήκη.
        int maxmtrlines = new SharedPref().getMtrlinesLimit();
        if (mtrline.getMtrlines() == 0 && soactionController.getSale().getMtrlines().size() >= maxmtrlines) {
            MyDialog.showAlert(activity, "",
                    "Δεν μπορείτε να προσθέσετε νέο είδος!!!.\n" +
                            "Έχετε φτάσει στον μέγιστο αριθμό ειδών ανα παραγγελία!!!");
            return true;
        }
        return false;
    }

    /**
     * The callRhino action works on the sale's list, so the line is stored at the current index
     * first. mtrline is then rebuilt from that entry to pick up the action's changes. The returned
     * boolean is the action's result, which dialogAddItem treats as a reason to stop.
     */
    private boolean setMtrlineAndCallRhino(String action) {     // Βάζει το mtrline στην τρέχουσα θέση της πώλησης και καλεί το rhino
        soactionController.getSale().getMtrlines().set(soactionController.getSale().getCurrent(), new SaleMtrlines(mtrline));
        boolean callRhinoResults = GeneralFunctions.callRhino(action);
        mtrline = new SaleMtrlines(soactionController.getSale().getMtrlines().get(soactionController.getSale().getCurrent()));
        return callRhinoResults; // Το επιστρέφει για έλεγχο
    }


    public void saveItem() {
        // An existing line replaces every list entry with the same Mtrlines number and is marked
        // not final.
        if (mtrline.getMtrlines() > 0) {// Υπάρχουσα γραμμή: αντικατάσταση
            for (int i = 0; i < soactionController.getSale().getMtrlines().size(); i++) {
                if (soactionController.getSale().getMtrlines().get(i).getMtrlines() == mtrline.getMtrlines()) {
                    mtrline.setFinal(false);
                    soactionController.getSale().getMtrlines().set(i, mtrline);
                }
            }
        } else if (mtrline.getMtrl().getSpcs() <= 0 || saveSpcs() == 0) { //diadikasia νεου mtrline χωρις νεο spc
            // A new plain line takes the number of the entry before the last, plus one, and
            // overwrites the last entry, which is the working line the constructor appended.
            // Example: numbers 1 and 2 followed by the working line give 3; a list holding only
            // the working line gives 1. A set item goes through saveSpcs instead, and this plain
            // path runs only if saveSpcs returns 0.
            int mtrlines = soactionController.getSale().getMtrlines().size() > 1 ? soactionController.getSale().getMtrlines().get(soactionController.getSale().getMtrlines().size() - 2).getMtrlines() : 0;
            mtrline.setMtrlines(mtrlines + 1);
            soactionController.getSale().getMtrlines().set(soactionController.getSale().getMtrlines().size() - 1, mtrline);
        }

        // Marks the material as added and refreshes the screens, unless itemViewModel is null
        // (quick insert from MyWebBrowser). Then it saves the CRM object through GeneralFunctions.
        mtrline.getMtrl().setAddedToCart(true);
        if (itemViewModel != null)
            itemViewModel.updateScreensAfterMtrlChange(mtrline.getMtrl());
        GeneralFunctions.saveCrmObject(activity, soactionController.getCrm());
    }

    /**
     * Looks up the gifts linked to the line's PrcruleData; updateDialog stores them on the line
     * when it reprices.
     */
    private List<GiftMtrl> getMtrlineGifts() {
        MyDB.getInstance().open();
        List<GiftMtrl> giftMtrls = MyDB.getInstance().getPrcruleMtrlGifts(mtrline.getPrcruleData());
        MyDB.getInstance().close();
        return giftMtrls;
    }

    /**
     * Lists the line's gifts, with code, name and quantity, in a full-width popup built from
     * gift_mtrl and gift_mtrl_grid.
     */
    private void showGifts() {
        androidx.appcompat.app.AlertDialog dialogg = new AlertDialog.Builder(activity).create();
        Rect displayRectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        View viewDialog = View.inflate(activity, R.layout.gift_mtrl, null);
        dialogg.setView(viewDialog);
        dialogg.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogg.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Apply the updated layout parameters to the dialog
        dialogg.getWindow().setAttributes(lp);
        dialogg.getWindow().setGravity(Gravity.CENTER);

        ListView lvGifts = dialogg.findViewById(R.id.lvGifts);
        List<HashMap<String, String>> giftList = new ArrayList<>();

        for (GiftMtrl giftMtrl : mtrline.getGifts()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("giftMtrlCode", String.valueOf(giftMtrl.getMtrlCode()));
            map.put("giftMtrlName", String.valueOf(giftMtrl.getName()));
            map.put("giftMtrlQty", String.valueOf(giftMtrl.getQty()));
            giftList.add(map);
        }

        ListAdapter listAdapter = new SimpleAdapter(activity, giftList,
                R.layout.gift_mtrl_grid,
                new String[]{"giftMtrlCode", "giftMtrlName", "giftMtrlQty"},
                new int[]{R.id.giftMtrlCode, R.id.giftMtrlName, R.id.giftMtrlQty});
        lvGifts.setAdapter(listAdapter);
    }

    /**
     * binding is null in the quick-insert path, hence the check. INVISIBLE keeps the button's
     * space in the layout.
     */
    private void toggleGiftButton(boolean b) {
        if (binding != null)
            binding.btItemDialogGift.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Compares against the rule on the sale's first entry when the list holds more than one entry
     * (the working line counts), and against an empty rule otherwise. A set item is checked
     * through its components.
     */
    private int getSmashRuleStatus() {
        //ελεγχος κανόνα για είδος ή σύνθετο είδος
        int status;
        if (mtrline.getMtrl().getSpcs() > 0) {
            status = smashRule.getSmashRuleStatus(spclines, soactionController.getSale().getMtrlines().size() > 1 ? soactionController.getSale().getMtrlines().get(0).getCcccbsmashrule() : new CcccbSmashRule());
        } else {
            status = smashRule.getSmashRuleStatus(mtrline.getMtrl(), soactionController.getSale().getMtrlines().size() > 1 ? soactionController.getSale().getMtrlines().get(0).getCcccbsmashrule() : new CcccbSmashRule());
        }
        return status;
    }

    /**
     * Replaces the set line, which is the last list entry, with one line per component and returns
     * the number of components. A return of 0 makes saveItem store the set as a single plain line.
     */
    private int saveSpcs() {
        // Check γιατί ίσως να τραβήχτηκαν τα spcl στο έλεγχο των γραμμών του σύνθετου είδους
        if (spclines == null || spclines.isEmpty()) {
            spclines = MyDB.getInstance().open().getSpclines(mtrline.getMtrl().getSpcs());
            MyDB.getInstance().close();
        }
        //Να σβηστεί το σύνθετο ειδος
        if (!spclines.isEmpty())
            soactionController.getSale().getMtrlines().remove(soactionController.getSale().getMtrlines().size() - 1);
        SaleMtrlines mtrlines;
        float qnt;
        //Να προστεθούν τα spcs
        for (int i = 0; i < spclines.size(); i++) {
            mtrlines = new SaleMtrlines();
            mtrlines.setMtrl(spclines.get(i).getMtrl());

            // Each component gets its own rule match instead of the set's.
            smashRule.setMtrl(spclines.get(i).getMtrl());
            smashRule.findSmashRuleMatch();
            mtrlines.setCcccbsmashrule(smashRule.getSmashRuleMatch());
            qnt = etCalcQty != null ? Float.parseFloat(binding.etItemDialogQty.getText().toString().replace(",", ".")) : Float.parseFloat(mtrline.getQty());
            // A lot id below 1 is set to -1 before the database lookup.
            if (spclines.get(i).getMtrl().getMtrlot() < 1)
                spclines.get(i).getMtrl().setMtrlot(-1);
            MyDB.getInstance().open();
            spclines.get(i).setMtrl(MyDB.getInstance().getCartItemData(spclines.get(i).getMtrl(), soactionController.getCustomer().getTrdr(),
                    soactionController.getCustomer().getTrdbranch().getTrdbranch(),
                    (float) (qnt * spclines.get(i).getQty()), soactionController.getSale().getOrderSeries().getPrcpolicymode(), soactionController.getSale().getPayment().getPayment(), false, true));
            MyDB.getInstance().close();
            String tpvalueR = getSpclinePriceR(spclines.get(i), priceFromSpcs);
            String tdiscount1 = getSpclineDiscount(spclines.get(i).getMtrl().getPrcDiscount1(), spclines.get(i).getDiscount(), priceFromSpcs);
            // Αν η έκπτωση είναι μηδενική, χρησιμοποιείται η sodiscount του είδους
            if (priceFromSpcs == 0 && Double.parseDouble(tdiscount1) == 0.0)
                tdiscount1 = mf.round(spclines.get(i).getMtrl().getSodiscount(), "percent", 0);

            String tdiscount2 = getSpclineDiscount(spclines.get(i).getMtrl().getPrcDiscount2(), spclines.get(i).getDiscount2(), priceFromSpcs);
            String tdiscount3 = getSpclineDiscount(spclines.get(i).getMtrl().getPrcDiscount3(), spclines.get(i).getDiscount3(), priceFromSpcs);
            // Component quantity is the set quantity times the component quantity: a set quantity
            // of 3 and a component quantity of 2 give 6, with the component's unit-1 decimals.
            String tqnt = mf.round((qnt * spclines.get(i).getQty()), spclines.get(i).getMtrl().getMtrunit1().getQdecimals(), 0);
            String tqnt2 = tqnt;
            String tvalueR2 = tpvalueR;
            // Without a unit link (Mu12mode or Ratio at or below 0), the unit-2 price equals the
            // unit-1 price. With a link, it comes from findUnit with mode 101. In both cases qty2
            // equals qty, unless the component has its own positive qty2, which is then multiplied
            // by the set quantity.
            if (spclines.get(i).getMtrl().getMu12mode() <= 0 || spclines.get(i).getMtrl().getRatio() <= 0) {
                if (spclines.get(i).getQty2() > 0)
                    tqnt2 = mf.round((spclines.get(i).getQty2() * qnt), spclines.get(i).getMtrl().getMtrunit2().getQdecimals(), 0);
                tvalueR2 = tpvalueR;
            } else { // αλλιως αν υπάρχει relation της mu1 προς mu2
                if (spclines.get(i).getQty2() > 0)
                    tqnt2 = mf.round((spclines.get(i).getQty2() * qnt), spclines.get(i).getMtrl().getMtrunit2().getQdecimals(), 0);

                tvalueR2 = String.valueOf(mf.findUnit(tpvalueR, (float) spclines.get(i).getMtrl().getRatio(), 101));
                tvalueR2 = mf.round(tvalueR2, "price", 0);
            }
            mtrlines.setQty(tqnt);
            mtrlines.setQty2(tqnt2);
            mtrlines.setValue(Double.parseDouble(tpvalueR));
            mtrlines.setValue2(Double.parseDouble(tvalueR2));
            mtrlines.setDiscount(Double.parseDouble(tdiscount1));
            mtrlines.setDiscount2(Double.parseDouble(tdiscount2));
            mtrlines.setDiscount3(Double.parseDouble(tdiscount3));
            mtrlines.setDate(mtrline.getDate());
            mtrlines.setComments(mtrline.getComments());
            mtrlines.setSpcs(spclines.get(i).getSpcs());
            mtrlines.setWhouse(spclines.get(i).getWhouse());
            mtrlines.setPrcruleData(spclines.get(i).getMtrl().getPrcruleData());
            // Numbered one above the current last entry, so the components get consecutive numbers
            // after the line that preceded the set.
            int mtrlineNumber = soactionController.getSale().getMtrlines().size() > 0 ? soactionController.getSale().getMtrlines().get(soactionController.getSale().getMtrlines().size() - 1).getMtrlines() : 0;
            mtrlines.setMtrlines(mtrlineNumber + 1);//0, 1, 2, 3..
            soactionController.getSale().getMtrlines().add(updateRowValues(mtrlines));
        }
        return spclines.size();
    }

    /**
     * Mode 0 uses the material's PrcPrice if positive, else the component's price if positive,
     * else the material's Pricer. Mode 1 is the same without the Pricer fallback, so it can give
     * 0. Mode 2 uses the component's price only, and any other mode gives 0.
     */
    private String getSpclinePriceR(Spclines sp, int defaultPrice) {
        double tpvalueR = 0.0;

        switch (defaultPrice) {
            case 0:
                if (sp.getMtrl().getPrcPrice() > 0)
                    tpvalueR = sp.getMtrl().getPrcPrice();
                else if (sp.getPrice() > 0)
                    tpvalueR = sp.getPrice();
                else
                    tpvalueR = sp.getMtrl().getPricer();
                break;
            case 1:
                if (sp.getMtrl().getPrcPrice() > 0)
                    tpvalueR = sp.getMtrl().getPrcPrice();
                else if (sp.getPrice() > 0)
                    tpvalueR = sp.getPrice();
                break;
            case 2:
                tpvalueR = sp.getPrice();
                break;
            default:
                break;
        }
        return mf.round(tpvalueR, "price", 0);
    }

    /**
     * Modes 0 and 1 use a positive rule discount, else the component's discount. Mode 2 uses the
     * component's discount, and other modes give 0. Example: a rule discount of 0 and a component
     * discount of 5 give 5 in mode 0.
     */
    private String getSpclineDiscount(double prcDisc, double spcDisc, int defaultPrice) {
        double tdiscount1;

        switch (defaultPrice) {
            case 0:
            case 1:
                tdiscount1 = prcDisc > 0 ? prcDisc : spcDisc;
                break;
            case 2:
                tdiscount1 = spcDisc;
                break;
            default:
                tdiscount1 = 0.0;
                break;
        }
        return mf.round(tdiscount1, "percent", 0);
    }

    private void deleteItem(SaleMtrlines m_line) {
        //ενημέρωση υπολοίπου των γραμμών του ίδιου είδους και παρτίδας
        for (SaleMtrlines mtrl_master : soactionController.getSale().getMtrlines()) {
            // Every line with the same material and lot has its in-memory balance adjusted, not
            // only the line being removed.
            if (mtrl_master.getMtrl().getMtrl() == m_line.getMtrl().getMtrl() && mtrl_master.getMtrl().getMtrlot() == m_line.getMtrl().getMtrlot()) {
                // New balance is the old balance minus the removed line's SavedQty times the
                // series' Itetprms. Example: a balance of 10, a saved quantity of 2 and a factor
                // of -1 give 12.
                double balance = mtrl_master.getMtrl().getBalance() - Double.parseDouble(m_line.getSavedQty()) * soactionController.getSale().getOrderSeries().getItetprms();
                mtrl_master.getMtrl().setBalance(balance);
            }
        }

        //Ενημέρωση υπολοίπου στη βάση και αφαίρεση της γραμμής
        for (int i=0; i < soactionController.getSale().getMtrlines().size(); i++) {
            if (soactionController.getSale().getMtrlines().get(i).getMtrlines() == m_line.getMtrlines()) {
                MyDB.getInstance().open();
                // The adjusted balance of the matched line is written to the mtrl row with the
                // same material and lot id.
                String update_balance = "update mtrl set balance = " + soactionController.getSale().getMtrlines().get(i).getMtrl().getBalance() + " where mtrl = " + soactionController.getSale().getMtrlines().get(i).getMtrl().getMtrl() +" and mtrlot = "+ soactionController.getSale().getMtrlines().get(i).getMtrl().getMtrlot();
                MyDB.getInstance().runSql(update_balance);
                MyDB.getInstance().close();

                // Removes one entry by Mtrlines number; the break stops after the first match.
                soactionController.getSale().getMtrlines().remove(soactionController.getSale().getMtrlines().get(i));
                break;
            }
        }
        m_line.getMtrl().setAddedToCart(false);
        if (itemViewModel != null)
            itemViewModel.updateScreensAfterMtrlChange(m_line.getMtrl());
    }

    /**
     * A true argument shows the action buttons and makes the edit fields focusable. A false
     * argument hides them, with delete set to INVISIBLE rather than GONE.
     */
    private void disableComponents(boolean b) {
        if (b) {
            binding.btItemDialogAddToCart.setVisibility(View.VISIBLE);
            binding.btItemDialogDelete.setVisibility(View.VISIBLE);
            binding.btItemDialogCancel.setVisibility(View.VISIBLE);
            binding.btMinusQty.setVisibility(View.VISIBLE);
            binding.btPlusQty.setVisibility(View.VISIBLE);
        } else {
            binding.btItemDialogAddToCart.setVisibility(View.GONE);
            binding.btItemDialogDelete.setVisibility(View.INVISIBLE);
            binding.btItemDialogCancel.setVisibility(View.GONE);
            binding.btMinusQty.setVisibility(View.GONE);
            binding.btPlusQty.setVisibility(View.GONE);
        }
        binding.etItemDialogQty.setFocusable(b);
        binding.etItemDialogQty2.setFocusable(b);
        binding.etItemDialogPriceR.setFocusable(b);
        binding.etItemDialogPriceR2.setFocusable(b);
        binding.etItemDialogDiscount.setFocusable(b);
        binding.etItemDialogDiscount2.setFocusable(b);
        binding.etItemDialogCompStockQty.setFocusable(b);
        binding.etItemDialogComments.setFocusable(b);
    }

    /**
     * Reads every preference flag once and creates mf. The constructors call it before fillDialog,
     * which needs both.
     */
    private void initialize() {
        SharedPref sp = new SharedPref();
        showQty2Item = sp.getShowQty2Item().equals("true");
        priceFromSpcs = sp.getPriceFromSpcs();
        forceEditValues = sp.isForceEditValues();
        forceEditDiscounts = sp.isForceEditDiscounts();
        closedKeyboardOnNewItem = sp.getClosedKeyboardOnNewItem().equals("true");
        has3disc = sp.getDisc3().equals("true");
        has2disc = sp.getDisc2().equals("true");
        alwaysShowOtherItemData = Boolean.parseBoolean(sp.getAlwaysShowOtherItemData());
        mf = new MyFormatter();
    }

    /**
     * Sets input types, listeners and visibility from the preferences and the order series;
     * returns false at once without a window.
     */
    private boolean initializeView() {
        if(dialog == null)
            return false;

        binding.etItemDialogPriceR.setRawInputType(Configuration.KEYBOARD_12KEY);
        binding.etItemDialogPriceR2.setRawInputType(Configuration.KEYBOARD_12KEY);
        binding.etItemDialogDiscount.setRawInputType(Configuration.KEYBOARD_12KEY);
        binding.etItemDialogDiscount2.setRawInputType(Configuration.KEYBOARD_12KEY);
        binding.etItemDialogDiscount3.setRawInputType(Configuration.KEYBOARD_12KEY);
        binding.etItemDialogCompStockQty.setRawInputType(Configuration.KEYBOARD_12KEY);

        binding.etItemDialogQty.setRawInputType(Configuration.KEYBOARD_12KEY);
        binding.etItemDialogQty.setOnFocusChangeListener(onFocusChangeListener);

        binding.etItemDialogQty2.setRawInputType(Configuration.KEYBOARD_12KEY);
        binding.etItemDialogQty2.setOnFocusChangeListener(onFocusChangeListener);

        binding.btItemDialogAddToCart.setOnClickListener(this);

        binding.btItemDialogCancel.setOnClickListener(this);
        binding.btItemDialogDelete.setOnClickListener(this);
        binding.btItemDialogGift.setOnClickListener(this);
        binding.btItemDialogGift.setVisibility(View.INVISIBLE);
        binding.btPlusQty.setOnClickListener(this);
        binding.btMinusQty.setOnClickListener(this);
        binding.btToggleCard.setOnClickListener(this);//Toggle της καρτελης για πρόσθετα στοιχεία ειδους
        // With alwaysShowOtherItemData off, the card is flipped once through the same click path
        // the user takes.
        if (!alwaysShowOtherItemData) binding.btToggleCard.callOnClick();

        // Runs before the later visibility settings, so those settings can still hide the delete
        // button for new lines.
        disableComponents(canEditOrder);

        if (!showQty2Item) {
            binding.tvPPU2.setVisibility(View.GONE);
            binding.etItemDialogQty2.setVisibility(View.GONE);
            binding.etItemDialogPriceR2.setVisibility(View.GONE);
        }

        // Price fields are editable only with forceEditValues, and discount fields only with
        // forceEditDiscounts, regardless of canEditOrder.
        binding.etItemDialogPriceR.setEnabled(forceEditValues);
        binding.etItemDialogPriceR2.setEnabled(forceEditValues);
        binding.etItemDialogDiscount.setEnabled(forceEditDiscounts);
        binding.etItemDialogDiscount2.setEnabled(forceEditDiscounts);
        binding.etItemDialogDiscount3.setEnabled(forceEditDiscounts);

        if (has2disc) {
            binding.etItemDialogDiscount2.setVisibility(View.VISIBLE);
            binding.tv3.setVisibility(View.VISIBLE);
        } else {
            binding.etItemDialogDiscount2.setVisibility(View.GONE);
            binding.tv3.setVisibility(View.GONE);
        }
        if (has3disc) {
            binding.etItemDialogDiscount3.setVisibility(View.VISIBLE);
            binding.tv4.setVisibility(View.VISIBLE);
        } else {
            binding.etItemDialogDiscount3.setVisibility(View.GONE);
            binding.tv4.setVisibility(View.GONE);
        }
        // Εμφάνιση του πεδίου ανάλογα με τη ρύθμιση μηδενικής ποσότητας της σειράς
        if (soactionController.getSale().getOrderSeries().getZeroQty() > 0) {
            binding.etItemDialogCompStockQty.setVisibility(View.VISIBLE);
            binding.tv5.setVisibility(View.VISIBLE);
        } else {
            binding.etItemDialogCompStockQty.setVisibility(View.GONE);
            binding.tv5.setVisibility(View.GONE);
        }

        // The stock quantity field is read-only for set items.
        binding.etItemDialogCompStockQty.setEnabled(!(mtrline.getMtrl().getSpcs() >= 1));

        // A new line (Mtrlines 0) has nothing to delete yet.
        if (mtrline.getMtrlines() == 0)
            binding.btItemDialogDelete.setVisibility(View.INVISIBLE);

        return true;
    }

    /**
     * Derives the unit-2 price and quantity through findUnit, then a first line value with the
     * discounts applied in turn.
     */
    private void initializeMtrline() {// Αρχικοποίηση τιμών του mtrline
        mtrline.setValue2(mf.findUnit(mtrline.getValue(), (float) mtrline.getMtrl().getRatio(), 101));
        mtrline.setQty2(String.valueOf(mf.findUnit(mtrline.getQty(), (float) mtrline.getMtrl().getRatio(), 100)));

        // Example: price 10 and quantity 3 give 30; a 10% discount leaves 27 and then 5% leaves
        // 25.65. Netlineval is set to the same rounded amount.
        double value = mtrline.getValue() * Double.parseDouble(mtrline.getQty());
        value = value - (mtrline.getDiscount() * value / 100);
        value = value - (mtrline.getDiscount2() * value / 100);
        value = value - (mtrline.getDiscount3() * value / 100);

        mtrline.setLineval(Double.parseDouble(mf.round(value, "value", 0)));
        mtrline.setNetlineval(Double.parseDouble(mf.round(mtrline.getLineval(), "value", 0)));
        mtrline.setEfkVal(Double.parseDouble(mtrline.getQty()) * mtrline.getMtrl().getExpval());
    }

    private void toggleCardView() {
        if (binding.cardView.getVisibility() == View.VISIBLE) {
            binding.cardView.setVisibility(View.GONE);
            binding.btToggleCard.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_white_24px);
        } else {
            binding.cardView.setVisibility(View.VISIBLE);
            binding.btToggleCard.setBackgroundResource(R.drawable.ic_keyboard_arrow_up_white_24px);
        }
    }

    ///////////////////////////  Ενημέρωση σε πραγματικούς χρόνους  //////////////////////////////////////////
    private double getCurrentNetamnt() {
        // Used for the running order total shown under the item, so the line's value before
        // editing is counted.
        double currentNetAmount = 0;

        for (SaleMtrlines m : soactionController.getSale().getMtrlines()) {
            currentNetAmount += m.getNetlineval();
        }
        return currentNetAmount;
    }

    //Μείωση ποσότητας κατά την προτεινόμενη ποσότητα, όχι κάτω από το μηδέν
    private void minusQty() {
        // Steps down by the material's recommended quantity, clamped at zero: 5 with a step of 2
        // gives 3, and 1 with a step of 2 gives 0. Text that does not parse, including a comma
        // decimal, counts as 0. The setText fires twQty1.
        double currentQty = 0;
        try {
            currentQty = Double.parseDouble(binding.etItemDialogQty.getText().toString());
        } catch (Exception ignored) {}
        currentQty -= mtrline.getMtrl().getRecommendedQty();
        if (!(currentQty < 0))
            binding.etItemDialogQty.setText(mf.round(currentQty, mtrline.getMtrl().getMtrunit1().getQdecimals(), 0));
        else
            binding.etItemDialogQty.setText(mf.round(0, mtrline.getMtrl().getMtrunit1().getQdecimals(), 0));
    }
    //Αύξηση ποσότητας κατά την προτεινόμενη ποσότητα
    private void plusQty() {
        // Same as minusQty without the clamp; 5 with a step of 2 gives 7.
        double currentQty = 0;
        try {
            currentQty = Double.parseDouble(binding.etItemDialogQty.getText().toString());
        } catch (Exception ignored) { }
        currentQty += mtrline.getMtrl().getRecommendedQty();
        binding.etItemDialogQty.setText(mf.round(currentQty, mtrline.getMtrl().getMtrunit1().getQdecimals(), 0));
    }

    /**
     * Returns the same object it was given, updated in place.
     */
    private SaleMtrlines updateRowValues(SaleMtrlines m_line) {//Υπολογισμός των χρηματικών αξιών της γραμμής
        double pricer = m_line.getValue();
        double qty = Double.parseDouble(m_line.getQty());

        // Pricepek is price times quantity before discounts.
        double pricepek = Double.parseDouble(mf.round(pricer * qty, 0));
        m_line.setPricepek(pricepek);

        // Each discount applies to what the earlier ones left. Pricepek 100 with 10%, 5% and 2%
        // gives 10, then 4.5 of 90, then 1.71 of 85.5, for a line value of 83.79.
        double disc1val = m_line.getDiscount() > 0 ? m_line.getDiscount() * pricepek / 100 : 0.0;
        disc1val = Double.parseDouble(mf.round(disc1val, "value", 1));
        m_line.setDisc1val(disc1val);
        double disc2val = m_line.getDiscount2() > 0 ? ((pricepek - disc1val) * m_line.getDiscount2() / 100) : 0.0;
        disc2val = Double.parseDouble(mf.round(disc2val, "value", 1));
        m_line.setDisc2val(disc2val);
        double disc3val = m_line.getDiscount3() > 0 ? ((pricepek - disc1val - disc2val) * m_line.getDiscount3() / 100) : 0.0;
        disc3val = Double.parseDouble(mf.round(disc3val, "value", 1));
        m_line.setDisc3val(disc3val);
        double lineVal = Double.parseDouble(mf.round(pricepek - disc1val - disc2val - disc3val, "value", 0));
        m_line.setLineval(lineVal);
        m_line.setNetlineval(lineVal);
        // EfkVal is quantity times the material's Expval, independent of discounts.
        m_line.setEfkVal(qty * m_line.getMtrl().getExpval());
        return m_line;
    }

    /**
     * With a window the quantity comes from the field, otherwise from mtrline. The field text must
     * be numeric, or parseDouble throws NumberFormatException.
     */
    private double getLineQty() {
        double qty;
        if (dialog != null) {
            qty = Double.parseDouble(binding.etItemDialogQty.getText().toString().replace(",", "."));
        } else {
            qty = Double.parseDouble(mtrline.getQty());
        }
        return qty;
    }

    /**
     * Only a mtrtype 0 line takes its type-3 children with it.
     */
    private void dialogDeleteItem() {
        deleteItem(mtrline);
        if (mtrline.getMtrtype() == 0) deleteLineMtrbails(mtrline.getMtrbail());
    }

    /**
     * Gathers the matching lines first, then deletes each one. deleteItem matches by Mtrlines
     * number, so the new object built from each entry finds it in the list. Afterwards mtrline
     * holds the last deleted line.
     */
    private void deleteOfferLines() {
        List<SaleMtrlines> items = new ArrayList<>();
        int offerCode = mtrline.getOfferCode();

        for (SaleMtrlines m : soactionController.getSale().getMtrlines()) {
            if (m.getOfferCode() == offerCode)
                items.add(m);
        }
        for (SaleMtrlines m : items) {
            mtrline = new SaleMtrlines(m);
            dialogDeleteItem();
        }
    }

    public void dialogCancelItem() { // Επαναφορά της προηγούμενης γραμμής ή αφαίρεση της νέας
        // An existing line gets its entry back from previousMtrline. A new line has the working
        // entry at the current index removed; if the current index is past the end, nothing is
        // removed.
        if (mtrline.getMtrlines() > 0) {
            soactionController.getSale().getMtrlines().set(soactionController.getSale().getCurrent(), previousMtrline);
        } else if (soactionController.getSale().getCurrent() < soactionController.getSale().getMtrlines().size()) {
            soactionController.getSale().getMtrlines().remove(soactionController.getSale().getCurrent());
        }
    }

    /**
     * Dismisses the window when one is showing.
     */
    private void closeDialog(String mode) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // The cart is refreshed only for dialogs opened from the cart, and not after a cancel.
        if (isFromCart && !mode.equals("cancel") && jobsViewModel != null)
            jobsViewModel.fillCart();
    }

    /**
     * Applies the pending operator to the typed operand, then records this operator for the next
     * operand.
     */
    private void calculate(String sign) {//Calculator Operations
        double qty;
        // Removes every character except digits and dots, so "-3" becomes 3 and "1,5" becomes 15.
        String tempQty = etCalcQty.getText().toString().replaceAll("[^0-9.]+", "");

        try {
            qty = Double.parseDouble(tempQty);
        } catch (Exception e1) {
            qty = 0;
        }

        // Zero or unparsable operands are ignored entirely, leaving the total and the operator
        // unchanged.
        if (qty > 0) {
            if (prev_op.equals("+")) calcResult += qty;
            else calcResult -= qty;

            // Example: 10, then +, then 4, then -, then 3, then OK gives 10 + 4 - 3 = 11, because
            // each sign applies to the operand typed after it.
            prev_op = sign;

            etCalcQty.setText(mf.round(calcResult, mtrline.getMtrl().getMtrunit1().getQdecimals(), 0));

            String tempTempQty = mf.round(tempQty, mtrline.getMtrl().getMtrunit1().getQdecimals(), 0);

            // tvInput keeps a running trace of the operands and signs entered.
            tvInput.append(tempTempQty +" "+ sign +" ");
            clearQty = true;
        }
    }

    /**
     * Add closes the window only when dialogAddItem returns true. Delete of an offer line first
     * asks for confirmation, and that dialog closes the window itself.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btItemDialogAddToCart) {
            if (dialogAddItem())
                closeDialog("add");
        } else if (view.getId() == R.id.btItemDialogCancel) {
            dialogCancelItem();
            closeDialog("cancel");
        } else if (view.getId() == R.id.btItemDialogDelete) {
            if (isMtrlFromOffer()){
                showDeleteOfferDialog();
            } else {
                dialogDeleteItem();
                closeDialog("delete");
            }
        } else if (view.getId() == R.id.btPlusQty) {
            plusQty();
        } else if (view.getId() == R.id.btMinusQty) {
            minusQty();
        } else if (view.getId() == R.id.btToggleCard) {
            toggleCardView();
        } else if (view.getId() == R.id.btItemDialogGift) {
            showGifts();
        }
    }

    /**
     * Builds the line without a window, so binding stays null. The given line is appended and made
     * current, and fillDialog runs initializeMtrline and the ON_MTRL call before returning false
     * at its window check.
     */
    public ItemDialog(Activity context, SaleMtrlines mtrline) {// Γρήγορη εισαγωγή χωρίς παράθυρο
        this.activity = context;

        // itemViewModel is null for MyWebBrowser, so saveItem and deleteItem skip the screen
        // refresh there.
        itemViewModel = context instanceof MyWebBrowser ? null : new ViewModelProvider((ViewModelStoreOwner) context).get(ItemViewModel.class);
        jobsViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(JobsViewModel.class);

        dialog = null; // Χωρίς παράθυρο
        initialize();

        this.soactionController = new SoactionController(activity);
        quickInsert = true;

        isFromCart = false;

        // this.mtrline is a new object built from the argument, while the argument object itself
        // is the one appended to the list.
        this.mtrline = new SaleMtrlines(mtrline);

        soactionController.getSale().getMtrlines().add(mtrline);// Η νέα γραμμή μπαίνει στο τέλος και γίνεται η τρέχουσα
        soactionController.getSale().setCurrent(soactionController.getSale().getMtrlines().size() - 1);
        smashRule = new SmashRule(soactionController.getCustomer().getTrdr(), soactionController.getCustomer().getTrdbranch().getTrdbranch(), soactionController.getSale().getOrderSeries(), this.jobsViewModel.smashRules);
        spclines = new ArrayList<>();

        fillDialog();

        // Recomputes the money values on the line as returned by the ON_MTRL action, which
        // fillDialog did not do.
        this.mtrline = updateRowValues(this.mtrline);
    }

    /**
     * Opens a window for a new line: the given line is appended and made current. Like the index
     * constructor, it does not fill the form, so the caller must call fillDialog.
     */
    public ItemDialog(Activity activity, Dialog dialog, SaleMtrlines mtrline) {// Fill window for mtrlines addition
        binding = ItemDialogBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        itemViewModel = new ViewModelProvider((ViewModelStoreOwner) activity).get(ItemViewModel.class);
        this.jobsViewModel = new ViewModelProvider((ViewModelStoreOwner) activity).get(JobsViewModel.class);

        this.activity = activity;
        this.dialog = dialog;

        this.canEditOrder = jobsViewModel.canEditOrder();

        this.soactionController = new SoactionController(activity);
        this.quickInsert = false;

        isFromCart = false;

        //εισαγωγη του προχειρου mtrline στο mtrlines με τις καταλληλες ρυθμισεις για να μπορει να κανει update τα rows real time

        soactionController.getSale().getMtrlines().add(mtrline);// Η νέα γραμμή μπαίνει στο τέλος και γίνεται η τρέχουσα
        soactionController.getSale().setCurrent(soactionController.getSale().getMtrlines().size() - 1);
        // mtrline is built from the list entry, so edits to it reach the sale only through
        // setMtrlineAndCallRhino or saveItem.
        this.mtrline = new SaleMtrlines(soactionController.getSale().getMtrlines().get(soactionController.getSale().getCurrent()));

        smashRule = new SmashRule(soactionController.getCustomer().getTrdr(), soactionController.getCustomer().getTrdbranch().getTrdbranch(), soactionController.getSale().getOrderSeries(), this.jobsViewModel.smashRules);
        spclines = new ArrayList<>();

        initialize();
        setOnClickListeners();
    }
}

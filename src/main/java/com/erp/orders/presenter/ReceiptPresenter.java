/*
 * Backs a receipt-entry screen. The constructor reads the settings once and loads the bank,
 * bank-account and business-unit lookup lists. fillForm copies a stored receipt's payment lines
 * into the fragment's widgets, and saveReceipt reads them back into up to three payment lines,
 * validates them and writes the findoc row, its trdflines rows and any vivaTransactionAudit rows.
 * Every method reaches the receipt and customer being edited through the SoactionController, via
 * controller.getReceipt() and controller.getCustomer(). prepareNewReceipt assigns the fincode and
 * series number that saveReceipt later stores as the last used "receiptAA" preference; after a
 * save, loadBalances refreshes the shown balances and printType chooses between printing, asking,
 * or finishOrExit.
 */
package com.erp.orders.presenter;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.sales.SaleRepository;

import com.erp.orders.OrdersApplication;
import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.entity.Bank;
import com.erp.orders.entity.BankAccount;
import com.erp.orders.entity.Busunits;
import com.erp.orders.entity.Customer;
import com.erp.orders.entity.Receipt;
import com.erp.orders.entity.Trdflines;
import com.erp.orders.fragments.DialogClickListener;
import com.erp.orders.fragments.ReceiptDetailsFragment;
import com.erp.orders.misc.GeneralFunctions;
import com.erp.orders.misc.OrdersHelper;

import database.OrdersDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every configuration field is final and set in the constructor, so a settings change only reaches
 * presenters built afterwards.
 */
public final class ReceiptPresenter {

    public final SoactionController controller;
    /**
     * Raw lists whose elements are Bank, Busunits and BankAccount objects, cast at each use.
     * saveReceipt uses spinner positions directly as indexes into businessUnits and bankAccounts,
     * and position minus one as the index into banks.
     */
    public final ArrayList banks, businessUnits, bankAccounts;
    public final ReceiptDetailsFragment fragment;
    public final Activity activity;
    public final boolean clearScreen, showLbalance, doublePrint, forceReceiptEdit, forceDateEdit;
    public final int printType, reprintMode, receiptForm;
    public final String lbalanceType;
    public final int seriesCheckThird;
    public final int seriesExchangeThird;
    public final int seriesCheck;
    public final int seriesCheckOwn;
    public final int seriesExchange;
    public final int seriesExchangeOwn;
    public final int creditCards;
    /**
     * Formatted strings set by loadBalances; the two branch values become empty strings when the
     * customer has no branch.
     */
    public String generalBalance, customerDebt, branchBalance, branchDebt;

    public ReceiptPresenter(ReceiptDetailsFragment f, FragmentActivity activity){
        this.activity = activity;
        this.fragment = f;
        // The controller built here owns the receipt and customer that every other method reads
        // and changes.
        controller = new SoactionController(activity);

        SettingsManager s = new SettingsManager();
        // These flags compare the setting text with "true" case-sensitively, so "TRUE" or an empty
        // value gives false.
        showLbalance = s.getShowLbal().equals("true");
        forceDateEdit = s.isForceRecDateEdit();
        printType = s.getReceiptsPrintTypeSelection();
        reprintMode = s.getReceiptReprintMode();
        forceReceiptEdit = s.isForceReceiptEdit();
        clearScreen = s.getClearScreen().equals("true");
        doublePrint = s.getDoublePrint().equals("true");
        lbalanceType = s.getLbalType();

        // Series codes that saveReceipt writes into tprms and cseries and that fillForm compares
        // against to restore the radio buttons; the Own and Third variants separate the two
        // directionGroup choices.
        seriesCheckThird = s.getSeriesCheckThird();
        seriesExchangeThird = s.getSeriesExchangeThird();
        seriesCheck = s.getSeriesCheck();
        seriesCheckOwn = s.getSeriesCheckOwn();
        seriesExchange = s.getSeriesExchange();
        seriesExchangeOwn = s.getSeriesExchangeOwn();

        receiptForm = s.getReceiptForm();
        creditCards = s.getCreditCards();

        // Each lookup opens the shared database, reads every row into a list, closes the cursor
        // and then closes the database; a null cursor leaves the list empty.
        ArrayList<Bank> bArrayList = new ArrayList<>();
        Cursor bCursor = OrdersDatabase.getInstance().open().rawQuery("select * from bank");
        if (bCursor != null) {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            bCursor.moveToFirst();
            while (!bCursor.isAfterLast()) {
                Bank bank = new Bank();

                bank.setBank(bCursor.getInt(bCursor.getColumnIndex("bank")));
                bank.setName(bCursor.getString(bCursor.getColumnIndex("name")));
                bank.setCode(bCursor.getString(bCursor.getColumnIndex("code")));

                bArrayList.add(bank);
                bCursor.moveToNext();
            } bCursor.close();
        }
        OrdersDatabase.getInstance().close();
        banks = bArrayList;

        ArrayList<BankAccount> baArrayList = new ArrayList<>();
        // Bank accounts are ordered by their id, and fillForm and saveReceipt index this list by
        // spinner position.
        Cursor baCursor = OrdersDatabase.getInstance().open().rawQuery("select * from bankaccount order by bankaccount");
        if (baCursor != null) {
            baCursor.moveToFirst();
            while (!baCursor.isAfterLast()) {
                BankAccount bankAccount = new BankAccount();

                bankAccount.setBankAccount(baCursor.getInt(baCursor.getColumnIndex("bankaccount")));
                bankAccount.setTrdr(baCursor.getInt(baCursor.getColumnIndex("trdr")));
                bankAccount.setName(baCursor.getString(baCursor.getColumnIndex("name")));
                bankAccount.setCode(baCursor.getString(baCursor.getColumnIndex("code")));
                bankAccount.setTrdtype1(baCursor.getInt(baCursor.getColumnIndex("trdtype1")));

                baArrayList.add(bankAccount);
                baCursor.moveToNext();
            } baCursor.close();
        }
        OrdersDatabase.getInstance().close();
        bankAccounts = baArrayList;

        ArrayList<Busunits> busunitsArrayList = new ArrayList<>();
        Cursor busunitsCursor = OrdersDatabase.getInstance().open().rawQuery("select * from busunits");
        if (busunitsCursor != null) {
            busunitsCursor.moveToFirst();
            while (!busunitsCursor.isAfterLast()) {
                Busunits busunits = new Busunits();

                busunits.setBusunits(busunitsCursor.getInt(busunitsCursor.getColumnIndex("busunits")));
                busunits.setCode(busunitsCursor.getString(busunitsCursor.getColumnIndex("code")));
                busunits.setName(busunitsCursor.getString(busunitsCursor.getColumnIndex("name")));

                busunitsArrayList.add(busunits);
                busunitsCursor.moveToNext();
            } busunitsCursor.close();
        }
        OrdersDatabase.getInstance().close();
        businessUnits = busunitsArrayList;

    }

    /**
     * Returns true as soon as one line carries Viva details with a non-null transaction id. Lines
     * whose details have a null id are ignored, and an empty line list gives false.
     */
    public static boolean hasVivaTransaction(Receipt receipt){
        for(Trdflines trdflines : receipt.getTrdflines()){
            if(trdflines.getVivaTransactionDetails() != null){
                if(trdflines.getVivaTransactionDetails().getTransactionId() != null){
                    return true;
                }
            }
        } return false;
    }

    /**
     * Each line type fills its own group of widgets, so if two lines share a type the later one
     * overwrites the widgets, while total still adds every line's value.
     */
    public final void fillForm(){

        int defaultRadio = 0, selectedBac, selectedBus = -1, selectedBank;
        double total = 0;

        for(Trdflines trdflines : controller.getReceipt().getTrdflines()){
            if(trdflines.getType() == 31){
                // The match uses the account's trdr, which is the value saveReceipt stores through
                // setBankAccount; selectedBac stays -1 when no account matches.
                selectedBac = -1;
                for(int i = 0; i < bankAccounts.size(); i++){
                    if(((BankAccount)bankAccounts.get(i)).getTrdr() == trdflines.getBankAccount()){
                        selectedBac = i;
                        break;
                    }
                }

                fragment.amountEdit.setText(String.valueOf(trdflines.getLineval()));
                fragment.bankAccountSpinner.setSelection(selectedBac);
                fragment.bankAccountSpinner.setSelected(true);
                // Records that a cash-account line exists so that tab 0 is opened at the end.
                defaultRadio = 1;
            } else if(trdflines.getType() == 32) {

                selectedBank = 0;
                // Counts the banks whose id is at most that of the bank with this code, giving a
                // 1-based rank; with three such banks the spinner goes to position 3, and
                // saveReceipt reads it back by subtracting one. An unknown code makes the subquery
                // null, the count 0 and the position 0, which saves as code "0".
                Cursor cursor = OrdersDatabase.getInstance().awaitInstance().db.rawQuery
                        ("select count(bank) from bank where bank<=(select bank from bank where code=?)",
                                new String[] {trdflines.getBncode()});
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    selectedBank = cursor.getInt(0);
                    cursor.close();
                }
                OrdersDatabase.getInstance().close();

                fragment.bankSpinner.setSelection(selectedBank);
                fragment.bankSpinner.setSelected(true);
                fragment.referenceEdit.setText(String.valueOf(trdflines.getLineval()));
                fragment.codeEdit.setText(trdflines.getCchequeNumber());

                // Mirrors saveReceipt: a tprms equal to seriesCheck checks cashRadio, and any
                // other value checks cardRadio.
                String type = trdflines.getTprms() == seriesCheck ? "cheque" : "exchange";
                if(type.equals("cheque")) {
                    fragment.cashRadio.setChecked(true);
                } else {
                    fragment.cardRadio.setChecked(true);
                }

                // An own series checks transferRadio. A third-party series checks chequeRadio and
                // restores the creator name and publisher AFM, since validation requires the
                // creator name for third-party series.
                if (trdflines.getCseries() == seriesCheckOwn ||
                        trdflines.getCseries() == seriesExchangeOwn) {
                    fragment.transferRadio.setChecked(true);
                } else {
                    fragment.chequeRadio.setChecked(true);
                    fragment.noteEdit.setText(trdflines.getCreatorName());
                    fragment.numberEdit.setText(trdflines.getPublisherAfm());
                }

                // saveReceipt stores cfinalDate as day/month/year, so index 2 is the year, and the
                // month drops by one because DatePicker months start at zero. A value without
                // three slash-separated numbers throws here.
                String[] date = trdflines.getCfinalDate().split("/");
                fragment.datePicker.init(Integer.parseInt(date[2]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[0]), null);
            } else {
                // Any other type fills descriptionEdit, which is where saveReceipt reads the type
                // 33 amount from.
                fragment.descriptionEdit.setText(String.valueOf(trdflines.getLineval()));
            }
            total += trdflines.getLineval();
        }
        // Opens tab 0 when a type 31 line was seen, otherwise tab 1.
        fragment.tabHost.setCurrentTab(defaultRadio == 0 ? 1 : 0);
        // The sum is appended as a raw double: lines of 12.5 and 7.5 show "20.0 €".
        fragment.totalText.setText(activity.getString(R.string.analysis) + total + " €");
        fragment.fincodeText.setText(controller.getReceipt().getFincode());
        fragment.dateText.setText(controller.getReceipt().getDate());

        // selectedBus stays -1 when the receipt's business unit is not in the loaded list.
        for(int i = 0; i < businessUnits.size(); i++){
            if(((Busunits)businessUnits.get(i)).getBusunits() == controller.getReceipt().getBusunits().getBusunits()){
                selectedBus = i;
                break;
            }
        }
        fragment.busunitSpinner.setSelection(selectedBus);
        fragment.busunitSpinner.setSelected(true);

        fragment.valueEdit.setText(controller.getReceipt().getComments());
    }

    /**
     * Runs after a save or print and decides whether to keep the screen open for another receipt
     * or leave it.
     */
    public final void finishOrExit(){
        // The screen stays open when a CRM job parent is attached or clearScreen is off.
        if((fragment.jobsParent != null && fragment.jobsParent.soactionController != null && fragment.jobsParent.soactionController.hasCrm()) || !clearScreen) {
            // Fields are unlocked only when forceReceiptEdit is off; otherwise they keep their
            // current lock state.
            if(!forceReceiptEdit) {
                fragment.lockFields(false);
            }
            fragment.resetForm();
            fragment.jobsViewModel.saveEnabledState.setValue(true);
        } else {
            // A fresh receipt is set in the controller before leaving, so the saved receipt does
            // not carry over to the next screen.
            controller.initReceipt();
            if(fragment.getActivity() != null){
                fragment.getActivity().onBackPressed();
            }
        }
    }

    /**
     * The receipt is replaced only when there is none, it has no fincode, or newFragment is set,
     * so an existing receipt that is reopened keeps its fields.
     */
    public final void prepareNewReceipt(boolean newFragment){

        if(controller.getReceipt() == null || TextUtils.isEmpty(controller.getReceipt().getFincode()) || newFragment) {

            controller.initReceipt();
            new SettingsManager();

            SharedPreferences receiptsPreferences = OrdersApplication.instance.getSharedPreferences("ReceiptsActivity", Context.MODE_PRIVATE);
            // The next number is the last saved one plus one. It is written back only in
            // saveReceipt, so an abandoned receipt does not use up a number; with 41 stored the
            // new fincode is "0000000042".
            int lastOrderAA = receiptsPreferences.getInt("receiptAA", 0) + 1;

            // fincode is the sequence number left-padded with zeros to 10 characters
            String aa = String.valueOf(lastOrderAA);
            StringBuilder fincode = new StringBuilder();
            for (int i = 0; i < 10 - aa.length(); i++) {
                fincode.append("0");
            }
            controller.getReceipt().setFincode(fincode.append(aa).toString());
            controller.getReceipt().setSeriesNum(lastOrderAA);

            // Uses the same dd/MM/yyyy pattern that saveReceipt parses when it checks dates.
            controller.getReceipt().setDate(OrdersHelper.formatCurrentDate("dd/MM/yyyy"));
        }
    }

    /**
     * Sends the stored findoc, the configured receipt form and the fincode. The draft flag goes
     * only to the ActionCallback that handles the result, so this is meant to run after the
     * receipt has a findoc.
     */
    public final void printReceipt(boolean draft){
        ActionCallback listener = new ActionCallback(this, draft, 0);
        String findoc = String.valueOf(controller.getReceipt().getFindoc());
        String fincode = controller.getReceipt().getFincode();
        OrdersHelper.sendOrderData(activity, findoc, receiptForm, fincode, 2, listener);
    }

    /**
     * Reads the customer's and, if present, the branch's balances from the local database, stores
     * them in the balance fields and writes them into the fragment's labels.
     */
    public final void loadBalances(){

        String trdr = String.valueOf(controller.getCustomer().getTrdr().getTrdr());
        String trdbranch = String.valueOf(controller.getCustomer().getTrdbranch().getTrdbranch());
        OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
        generalBalance = OrdersHelper.formatDecimal(database.getCustomerBalance(trdr));

        // Adds dbal and tbal, treating null as 0, and returns the sum as text; "0.00" is kept when
        // the customer has no row.
        Cursor cursor1 = database.db.rawQuery
                ("select cast((ifnull(dbal, 0) + ifnull(tbal, 0)) as VARCHAR) as dbal from trdr where trdr = ?", new String[] {trdr});
        String dbal = "0.00";
        if(cursor1 != null) {
            cursor1.moveToFirst();
            if (cursor1.getCount() > 0) {
                dbal = cursor1.getString(0);
            }
            cursor1.close();
        }
        customerDebt = OrdersHelper.formatDecimal(dbal);

        // Branch figures are computed only when the controller reports a branch; otherwise both
        // become empty strings.
        if(controller.isTrdbranch()){
           branchBalance = OrdersHelper.formatDecimal(database.getBranchBalance(trdr, trdbranch));

            Cursor cursor2 = database.db.rawQuery
                    ("select cast((ifnull(dbal, 0) + ifnull(tbal, 0)) as VARCHAR) as dbal from trdbranch where trdr = ? and trdbranch = ?",
                            new String[] {trdr, trdbranch});
            String dbal2 = "0.00";
            if(cursor2 != null) {
                cursor2.moveToFirst();
                if (cursor2.getCount() > 0) {
                    dbal2 = cursor2.getString(0);
                }
                cursor2.close();
            }
            branchDebt =  OrdersHelper.formatDecimal(dbal2);

        } else {
            branchBalance = "";
            branchDebt = "";
        }
        OrdersDatabase.getInstance().close();

        // Local copies shadow the fields for the label calls below.
        String customerDebt = this.customerDebt;
        String branchBalance = this.branchBalance;
        String generalBalance = this.generalBalance;

        String branchDebt = this.branchDebt;

        fragment.balanceText.setText(OrdersHelper.formatBalanceLabel(0, fragment.getContext(), generalBalance));
        fragment.dueText.setText(OrdersHelper.formatBalanceLabel(2, fragment.getContext(), customerDebt));

        // Visibility comes from the settings first, and the branch labels are then forced hidden
        // below when there is no branch.
        fragment.balanceText.setVisibility(new SettingsManager().getGeneralBal().equals("true") ? View.VISIBLE : View.GONE);
        fragment.subtitleText.setVisibility(new SettingsManager().getBranchBal().equals("true") ? View.VISIBLE : View.GONE);
        fragment.dueText.setVisibility(new SettingsManager().getDemandBal().equals("true") ? View.VISIBLE : View.GONE);
        fragment.branchDueText.setVisibility(new SettingsManager().getDemandBalBranch() ? View.VISIBLE : View.GONE);

        // Without a branch the two branch labels are hidden whatever the settings say, and the
        // early return leaves their text unchanged.
        if(!fragment.presenter.controller.isTrdbranch()){
            fragment.subtitleText.setVisibility(View.GONE);
            fragment.branchDueText.setVisibility(View.GONE);
            return;
        }

        fragment.subtitleText.setText(OrdersHelper.formatBalanceLabel(1, fragment.getContext(), branchBalance));
        fragment.branchDueText.setText(OrdersHelper.formatBalanceLabel(3, fragment.getContext(), branchDebt));

    }

    /**
     * Steps run in order: date guard, building the lines from the widgets, validation, the
     * ON_RECEIPT_POST hook, deleting and reinserting rows, the balance update, and then print or
     * finish.
     */
    public final void saveReceipt(){

        boolean lastInsert = false;
        // With forceDateEdit off, a new receipt is refused when the type 3 document with the
        // highest aa carries a later date than today.
        if(!forceDateEdit) {
            String lastDate;
            Cursor cursor3 = OrdersDatabase.getInstance().awaitInstance().db.rawQuery
                    ("select findoc.date from findoc where findoc.type='3' order by aa desc limit 1", null);
            if (cursor3 != null && cursor3.getCount() > 0) {
                cursor3.moveToFirst();
                lastDate = cursor3.getString(0);
                cursor3.close();
            } else {
                if (cursor3 != null) {
                    cursor3.close();
                }
                // With no earlier receipt today's date is used, which never blocks.
                lastDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(new Date());
            }
            OrdersDatabase.getInstance().close();

            Date currentDate = new Date();
            SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
            Date lastDateParsed;

            try {
                lastDateParsed = fmt.parse(lastDate);
            } catch (ParseException pe) {
                lastDateParsed = currentDate;
            }
            // The stored date parses to midnight, so a receipt dated today never blocks because
            // now is later than midnight; only a later calendar date does, for example a last
            // receipt dated tomorrow. A parse failure falls back to now, which is not before
            // itself, so it is allowed.
            lastInsert = currentDate.before(lastDateParsed);
        }

        if(lastInsert){
            fragment.showMessage("Δεν μπορεί να γίνει καταχώρηση νέας εγγραφής!!!\n" +
                    "'Εχει καταχωρηθεί εισπραξη σε μεταγενέστερη ημερομηνία!!!");
            return;
        }

        double valueAmount = 0;
        try {
            // amountEdit is parsed as is: text that does not parse, such as "12,5", or a value
            // that is not positive leaves out the cash line.
            valueAmount = Double.parseDouble(fragment.amountEdit.getText().toString());
        } catch (Exception ignored) {}

        ArrayList<Trdflines> trdflines = new ArrayList<>();

        if(valueAmount > 0){
            Trdflines cashTrdflines = new Trdflines();
            cashTrdflines.setLineval(valueAmount);
            cashTrdflines.setType(31);
            int selectedBeoIndex = fragment.bankAccountSpinner.getSelectedItemPosition();
            int selectedBeo;

            // The spinner position indexes bankAccounts directly, and the account's trdr is
            // stored, which is what fillForm matches on; with no selection or no accounts it
            // stores 0.
            if(selectedBeoIndex >= 0 && bankAccounts.size() > 0){
                selectedBeo = ((BankAccount) bankAccounts.get(selectedBeoIndex)).getTrdr();
            } else {
                selectedBeo = 0;
            }
            cashTrdflines.setBankAccount(selectedBeo);
            trdflines.add(cashTrdflines);
        }

        valueAmount = 0;
        try {
            valueAmount = Double.parseDouble(fragment.referenceEdit.getText().toString());
        } catch (Exception ignored) {}

        if(valueAmount > 0){
            Trdflines bankTrdflines = new Trdflines();
            bankTrdflines.setLineval(valueAmount);
            bankTrdflines.setType(32);
            bankTrdflines.setCchequeNumber(fragment.codeEdit.getText().toString());
            String cfinalDate;
            // Written as day/month/year without zero padding, with the month shifted back to
            // 1-based; fillForm splits on the slashes to restore it.
            cfinalDate = fragment.datePicker.getDayOfMonth() + "/" +
                    (fragment.datePicker.getMonth() + 1) + "/" +
                    fragment.datePicker.getYear();
            bankTrdflines.setCfinalDate(cfinalDate);
            // cashRadio selects the cheque series family, and any other choice selects the
            // exchange family.
            String seriesType = fragment.paymentTypeGroup.getCheckedRadioButtonId() ==
                    fragment.cashRadio.getId() ? "cheque" : "exchange";

            int selectedSeries;
            if(seriesType.equals("cheque")) {
                String seriesOwnerType = fragment.directionGroup.getCheckedRadioButtonId() ==
                        fragment.transferRadio.getId() ? "seriesChequeOwn" : "seriesChequeThird";
                // transferRadio selects the own series, otherwise the third-party series, which
                // validation later requires a creator name for.
                selectedSeries = seriesOwnerType.equals("seriesChequeOwn") ? seriesCheckOwn : seriesCheckThird;

                bankTrdflines.setTprms(seriesCheck);
            } else {
                String seriesOwnerType = fragment.directionGroup.getCheckedRadioButtonId() ==
                        fragment.transferRadio.getId() ? "seriesExchangeOwn" : "seriesExchangeThird";
                selectedSeries = seriesOwnerType.equals("seriesExchangeOwn") ? seriesExchangeOwn : seriesExchangeThird;

                bankTrdflines.setTprms(seriesExchange);
            }

            bankTrdflines.setCseries(selectedSeries);
            bankTrdflines.setCreatorName(fragment.noteEdit.getText().toString());
            bankTrdflines.setPublisherAfm(fragment.numberEdit.getText().toString());
            int selectedBank = fragment.bankSpinner.getSelectedItemPosition();
            String bankCode;
            // Position 0 or an empty bank list gives code "0", which the validation below rejects.
            if(selectedBank > 0 && banks.size() > 0){
                bankCode = ((Bank)banks.get(selectedBank - 1)).getCode();
            }  else {
                bankCode = "0";
            }
            bankTrdflines.setBncode(bankCode);
            trdflines.add(bankTrdflines);
        }

        valueAmount = 0;
        try {
            // Unlike the other two amounts, a comma is replaced first, so "12,5" becomes 12.5.
            valueAmount = Double.parseDouble(fragment.descriptionEdit.getText().toString().replace(",", "."));
        } catch (Exception ignored) {}

        if(valueAmount > 0){
            Trdflines pointsTrdflines = new Trdflines();
            // fragment.vivaDetails may be null; an audit row is written at save time only when it
            // is not.
            pointsTrdflines.setVivaTransactionDetails(fragment.vivaDetails);
            pointsTrdflines.setType(33);
            pointsTrdflines.setLineval(valueAmount);
            pointsTrdflines.setCreditCards(creditCards);
            trdflines.add(pointsTrdflines);
        }

        controller.getReceipt().setTrdflines(trdflines);
        controller.getReceipt().setComments(fragment.valueEdit.getText().toString());

        // The time is always the save time, while the date keeps the value set in
        // prepareNewReceipt or loaded with the receipt.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.ROOT);
        String formattedTime = df.format(c.getTime());
        controller.getReceipt().setTime(formattedTime);
        int selectedBus = fragment.busunitSpinner.getSelectedItemPosition();
        Busunits busunit;
        // Without a selection or loaded units an empty Busunits is stored, and its id is written
        // to the findoc row.
        if(selectedBus >= 0 && businessUnits.size() > 0){
            busunit = (Busunits)businessUnits.get(selectedBus);
        } else {
            busunit = new Busunits();
        }
        controller.getReceipt().setBusunits(busunit);

        // an incomplete cheque line clears the flag and ends the check, any other line sets it
        boolean canInsert = false;
        for(Trdflines tl : controller.getReceipt().getTrdflines()){
            // Any incomplete cheque line blocks the save, whatever lines come before or after
            // it. An empty list leaves the flag false, so a receipt with no positive amount is
            // refused.
            if(tl.getType() == 32 && (tl.getLineval() == 0 || tl.getCchequeNumber().equals("") ||
                    ((tl.getCseries() == seriesCheckThird || tl.getCseries() == seriesExchangeThird) && tl.getCreatorName().equals("")) ||
                    tl.getBncode().equals("0"))) {
                canInsert = false;
                break;
            }   canInsert = true;
        }

        if(!canInsert){
            fragment.showMessage(activity.getString(R.string.missingFields));
            return;
        }

        // When the hook returns true, nothing below runs: no rows are written, balances are not
        // updated and nothing is printed.
        boolean onReceiptPost = GeneralFunctions.callRhinoAsync("ON_RECEIPT_POST");

        if(!onReceiptPost){
            // For a new receipt, findoc 0, its series number is saved as the last used one, so the
            // next prepareNewReceipt hands out the following number; editing leaves the counter
            // alone.
            if(controller.getReceipt().getFindoc() == 0){
                new SettingsManager();
                SharedPreferences receiptsPreferences = OrdersApplication.instance.getSharedPreferences("ReceiptsActivity", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = receiptsPreferences.edit();
                editor.putInt("receiptAA", controller.getReceipt().getSeriesNum());
                editor.apply();
            }

            int dbFindoc = controller.getReceipt().getFindoc();

            OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
            // Existing rows for this findoc are deleted before the insert, so saving an edited
            // receipt replaces its header and lines instead of duplicating them.
            database.delete("trdflines", "findoc = " + dbFindoc);
            database.delete("findoc", "findoc = " + dbFindoc);
            OrdersDatabase.getInstance().close();

            // Balances are read before the new rows and updateBalances, so pbalance and
            // pbalancebranch hold the balance from before this receipt.
            double trdrBalance = SaleRepository.getTrdrBalance(controller.getCustomer().getTrdr().getTrdr());
            controller.getReceipt().setPbalance(trdrBalance);
            double trdbranchBalance = SaleRepository.getTrdbranchBalance(controller.getCustomer().getTrdr().getTrdr(), controller.getCustomer().getTrdbranch().getTrdbranch());
            controller.getReceipt().setPbalancebranch(trdbranchBalance);

            Receipt receipt = controller.getReceipt();
            Customer customer = controller.getCustomer();
            int soaction = controller.getSoaction();
            ContentValues values = new ContentValues();
            // findoc is set only for an edited receipt so it keeps its id; a new receipt lets the
            // database assign one, and the returned row id is stored back on the receipt.
            if(receipt.getFindoc() > 0){
                values.put("findoc", receipt.getFindoc());
            }
            values.put("trdr", customer.getTrdr().getTrdr());
            values.put("trdbranch", customer.getTrdbranch().getTrdbranch());
            values.put("date", receipt.getDate());
            values.put("time", receipt.getTime());
            values.put("type", "3");
            values.put("comments", receipt.getComments());
            values.put("sended", "0");
            values.put("aa", receipt.getFincode());
            values.put("seriesNum", receipt.getSeriesNum());
            values.put("soaction", soaction);
            values.put("busunits", receipt.getBusunits().getBusunits());
            values.put("pbalance", receipt.getPbalance());
            values.put("pbalancebranch", receipt.getPbalancebranch());
            long findoc = OrdersDatabase.getInstance().awaitInstance().insert(values, "findoc");
            OrdersDatabase.getInstance().close();
            receipt.setFindoc((int) findoc);

            List<Trdflines> lines = receipt.getTrdflines();
            int lineFindoc = receipt.getFindoc();
            OrdersDatabase linesDatabase = OrdersDatabase.getInstance().awaitInstance();
            for(Trdflines line : lines){
                ContentValues lineValues = new ContentValues();
                lineValues.put("findoc", lineFindoc);
                lineValues.put("type", line.getType());
                // The trdr column of a line holds the selected bank account's trdr, and it is 0
                // for lines without one.
                lineValues.put("trdr", line.getBankAccount());
                lineValues.put("lineval", line.getLineval());
                lineValues.put("tprms", line.getTprms());
                lineValues.put("cseries", line.getCseries());
                lineValues.put("cchequeNumber", line.getCchequeNumber());
                lineValues.put("cfinalDate", line.getCfinalDate());
                lineValues.put("bncode", line.getBncode());
                lineValues.put("creatorName", line.getCreatorName());
                lineValues.put("publisherAfm", line.getPublisherAfm());
                lineValues.put("creditCards", line.getCreditCards());
                // The returned row id links the audit row to this trdflines row.
                long trdfline = linesDatabase.insert(lineValues, "trdflines");
                if(line.getVivaTransactionDetails() != null){
                    ContentValues auditValues = new ContentValues();
                    auditValues.put("trdfline", trdfline);
                    auditValues.put("transactionId", line.getVivaTransactionDetails().getTransactionId());
                    auditValues.put("referenceNumber", line.getVivaTransactionDetails().getReferenceNumber());
                    auditValues.put("orderCode", line.getVivaTransactionDetails().getOrderCode());
                    auditValues.put("shortOrderCode", line.getVivaTransactionDetails().getShortOrderCode());
                    auditValues.put("action", line.getVivaTransactionDetails().getAction());
                    linesDatabase.insert(auditValues, "vivaTransactionAudit");
                }
            }
            OrdersDatabase.getInstance().close();

            OrdersDatabase balancesDatabase = OrdersDatabase.getInstance().awaitInstance();
            // Recomputes the customer's balances with mode 0 and, when a branch exists, the
            // branch's with mode 1, then loadBalances shows the new figures.
            balancesDatabase.updateBalances(0, controller.getCustomer().getTrdr().getTrdr(),
                    0, false, false);
            if(controller.isTrdbranch()) {
                balancesDatabase.updateBalances(1, controller.getCustomer().getTrdr().getTrdr(),
                        controller.getCustomer().getTrdbranch().getTrdbranch(), false, false);
            }   OrdersDatabase.getInstance().close();
            loadBalances();

            // Type 1 prints straight away, type 2 asks first with DialogClickListener codes 1 and
            // 0, and any other value, 0 included, goes straight to finishOrExit.
            switch(printType){
                default:
                    finishOrExit();
                    break;

                case 1:
                    printReceipt(false);
                    break;

                case 2:
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getActivity(), R.style.MyAlertDialogStyle));
                    builder.setMessage("Θέλετε να εκτυπώσετε το παραστατικό;");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Ναί", new DialogClickListener(fragment, 1));
                    builder.setNegativeButton("Όχι", new DialogClickListener(fragment, 0));
                    builder.show();

                    break;
            }
        }
    }
}

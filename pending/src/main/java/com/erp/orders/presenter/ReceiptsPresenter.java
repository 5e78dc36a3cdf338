/*
 * Presenter for a receipt-entry screen: it turns the view's cash, cheque/exchange and card inputs
 * into receipt lines, checks them, and saves them through the DAOs. It then updates customer
 * balances and prints or leaves the screen, depending on stored settings. It can also load a saved
 * receipt back into the view and lock it. The receipt itself lives in the shared
 * SoactionController, so initFindocObj must run before a new receipt is filled or saved. Settings
 * and the bank, bank-account and business-unit lists are read once in the constructor; the lists
 * serve both to turn spinner positions into codes and to find positions again when a receipt is
 * shown.
 */
package com.erp.orders.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.erp.orders.R;
import com.erp.orders.controller.SharedPref;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.dao.DaoReceipt;
import com.erp.orders.dao.DaoSale;
import com.erp.orders.database.MyDB;
import com.erp.orders.entity.Bank;
import com.erp.orders.entity.BankAccount;
import com.erp.orders.entity.Busunits;
import com.erp.orders.entity.Receipt;
import com.erp.orders.entity.Trdflines;
import com.erp.orders.interfaces.ReceiptsInterface;
import com.erp.orders.misc.GeneralFunctions;
import com.erp.orders.misc.PrinterFormCreate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReceiptsPresenter implements ReceiptsInterface.Presenter {

    /**
     * The SERIES_ and TPRMS_ constants are compared with strings the view returns; TYPE_OWN and
     * TYPE_THIRD are strings sent to the view when a saved line is shown.
     */
    public static final String SERIES_CHEQUE_OWN = "seriesChequeOwn";
    public final static String TYPE_OWN = "own";
    public final static String TYPE_THIRD = "third";
    public final static String SERIES_CHEQUE_THIRD = "seriesChequeThird";
    public final static String TPRMS_CHEQUE = "cheque";
    public final static String TPRMS_EXCHANGE = "exchange";
    public final static String SERIES_EXCHANGE_OWN = "seriesExchangeOwn";
    public final static String SERIES_EXCHANGE_THIRD = "seriesExchangeThird";
    /**
     * Chooses the post-save action in saveReceipt: 1 prints at once, 2 asks through a dialog, any
     * other value skips printing.
     */
    private  int printTypeMode;
    /**
     * Used only in the locking rule: 0 always disables fully, and 1 disables fully only once the
     * receipt has been sent.
     */
    private int reprintMode;
    private  boolean canEditReceipt;
    private  boolean goBackAfterSave;
    private  boolean doublePrint;
    private  String lbalType;
    /**
     * The six series fields hold configured codes; getReceiptValues writes them into lines, and
     * displayExchange and isReceiptValid compare saved lines against them.
     */
    private int seriesCheckThird;
    private int seriesExchangeThird;
    private int seriesCheck;
    private int seriesCheckOwn;
    private int seriesExchange;
    private int seriesExchangeOwn;
    private int receiptPrintForm;
    private boolean showLbal;
    private boolean canEditReceiptDate;
    private int creditCards;

    private final Activity activity;


    /**
     * The four balance strings are filled by getCustomerBalances; they stay null until
     * refreshCustomerBalances has run, and the branch pair becomes "" for customers without a
     * branch.
     */
    private String trdrBalance;
    private String branchBalance;
    private String demandBalanceBranch;
    private String demandBalance;


    private final List<Bank> banks;
    private final List<BankAccount> bankAccounts;
    private final List<Busunits> busunits;
    private final SoactionController soactionController;
    private final ReceiptsInterface.View view;

    public ReceiptsPresenter(ReceiptsInterface.View view,Activity activity){
        this.activity = activity;
        this.view = view;
        this.soactionController = new SoactionController(activity);
        // Settings are loaded before anything reads them, and the three lists are fetched once;
        // they are not reloaded later in this class.
        loadSettings();
        this.banks = DaoReceipt.fetchBanks();
        this.bankAccounts = DaoReceipt.fetchBankAccounts();
        this.busunits = DaoReceipt.fetchBusinessUnits();
    }


    public void initFindocObj(boolean isInit) {
        // A fresh receipt is built when asked, or when there is none or it has no number yet, so
        // an open receipt is not overwritten when the screen is only recreated.
        if (isInit || soactionController.getReceipt() == null || TextUtils.isEmpty(soactionController.getReceipt().getFincode())) {
            soactionController.initReceipt();
            // The next number is the stored counter plus one, for example stored 41 gives 42 and
            // fincode "0000000042"; the counter itself only moves in increaseAA after a successful
            // save.
            int fincode = new SharedPref().getReceiptSeriesAA() + 1;
            soactionController.getReceipt().setFincode(fixAA(String.valueOf(fincode)));
            soactionController.getReceipt().setSeriesNum(fincode);
            soactionController.getReceipt().setDate(GeneralFunctions.getNow("dd/MM/yyyy"));
        }
    }

    public boolean showLbal() {
        return showLbal;
    }



    public List<Bank>getBanks(){
        if (banks == null){
            return new ArrayList<>();
        }
        return banks;
    }

    public List<BankAccount> getBankAccounts() {
        if (bankAccounts == null){
            return new ArrayList<>();
        }
        return bankAccounts;
    }

    public List<Busunits> getBusinessUnits() {
        if (busunits == null){
            return new ArrayList<>();
        }
        return busunits;
    }

    public String getSelectedBank(int bankPos) {
        // Position 0 of the bank spinner is not a bank, so the list index is one less; "0" means
        // no bank and makes a cheque line fail isReceiptValid.
        if (bankPos > 0 && banks.size() > 0) {
            return banks.get(bankPos - 1).getCode();
        }
        return "0";
    }

    public int getSelectedBankAccount(int bankAccountPos) {
        // Unlike banks, bank-account positions map directly to list indexes; with no selection or
        // no accounts the line gets account 0.
        if (bankAccountPos < 0 || bankAccounts.size() <= 0) {
            return 0;
        }
        return bankAccounts.get(bankAccountPos).getTrdr();
    }


    public Busunits getSelectedBusUnits(int busUnitsPos) {
        // An empty Busunits is returned rather than null, so the receipt always gets a business
        // unit object.
        if (busUnitsPos < 0 || busunits.size() <= 0) {
            return new Busunits();
        }
        return busunits.get(busUnitsPos);
    }

    public void saveReceipt(){
        // When the date is fixed to today, saving is refused if any receipt is stored with a later
        // date. If parsing fails, last keeps the time taken just before, and a Date created
        // afterwards is never before it, so the check passes.
        if(!canEditReceiptDate) {
            MyDB db = MyDB.getInstance().open();
            String lastSavedDate = db.getLastSavedDate();
            MyDB.getInstance().close();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
            Date last = new Date();
            try {
                last = sdf.parse(lastSavedDate);
            } catch (ParseException ignored) {}
            if (new Date().before(last)) {
                view.showSnackBar("Δεν μπορεί να γίνει καταχώρηση νέας εγγραφής!!!\n'Εχει καταχωρηθεί είσπραξη σε μεταγενέστερη ημερομηνία!!!");
                return;
            }
        }

        // Lines are rebuilt from the view before validation; validating without this would check
        // the previous contents.
        getReceiptValues();
        if (!isReceiptValid()) {
            view.showSnackBar(activity.getString(R.string.receiptsSavedError));
            return;
        }
        // A true result from the ON_RECEIPT_POST script call stops the save before any number is
        // used or anything is written.
        boolean intervalOff = GeneralFunctions.callRhinoAsync("ON_RECEIPT_POST");

        if (intervalOff) {
            return;
        }

        // The counter is stored before writing, and any existing record with this findoc is
        // deleted first, so an edited receipt replaces its old rows instead of adding to them.
        increaseAA();
        DaoReceipt.deleteSale(soactionController.getReceipt().getFindoc());
        DaoSale daoSale = new DaoSale();
        // Previous balances are read before the new receipt is saved, so they do not yet include
        // it.
        soactionController.getReceipt().setPbalance(daoSale.getTrdrBalance(soactionController.getCustomer().getTrdr().getTrdr()));
        soactionController.getReceipt().setPbalancebranch(daoSale.getTrdbranchBalance(soactionController.getCustomer().getTrdr().getTrdr(), soactionController.getCustomer().getTrdbranch().getTrdbranch()));
        DaoReceipt.saveReceipt(soactionController.getReceipt(),soactionController.getCustomer(), soactionController.getSoaction());
        MyDB mdb = MyDB.getInstance().open();

            // The customer-level balance is recalculated with mode 0, and the branch-level one
            // with mode 1 only when the customer has a branch.
            mdb.findTabletBal(false, 0, soactionController.getCustomer().getTrdr().getTrdr(), 0, false);

        if (soactionController.isTrdbranch()){
            mdb.findTabletBal(false, 1, soactionController.getCustomer().getTrdr().getTrdr(),soactionController.getCustomer().getTrdbranch().getTrdbranch(), false);
        }
        MyDB.getInstance().close();
        refreshCustomerBalances();


        switch(printTypeMode){
            case 1:
                printReceipt(false);
                break;
            case 2:
                this.view.showPrintDialog();
                break;
            default:
                this.goBackOrClearScreen();
                break;
        }
    }

    public void printReceipt(boolean isDouble){
        PrinterFormCreate.PrintInterface printInterface = new PrinterFormCreate.PrintInterface() {
            @Override
            public void onPrintFinished() {
                // Finishing is immediate when this was already the second copy or double printing
                // is off; otherwise the view is asked to show its wait dialog for a second print.
                // A cancelled print always finishes.
                if (isDouble || !doublePrint) {
                    ReceiptsPresenter.this.goBackOrClearScreen();
                } else {
                    if (view != null){
                        ReceiptsPresenter.this.view.showDoublePrintingWaitDialog();
                    }
                }

            }

            @Override
            public void onPrintCancelled() {
                ReceiptsPresenter.this.goBackOrClearScreen();
            }
        };

        GeneralFunctions.printSingleForm(activity, String.valueOf(soactionController.getReceipt().getFindoc()), receiptPrintForm, soactionController.getReceipt().getFincode(), 2, printInterface);
    }

    public void goBackOrClearScreen(){
        if (this.view == null){
            return;
        }
        // The screen stays open when the view has CRM or clearing is off; the components are
        // disabled only when receipts may not be edited. Otherwise the receipt is reset before
        // leaving so the next visit starts empty.
        if(view.hasCrm() || !goBackAfterSave) {
            if(!canEditReceipt){
                view.disableComponents(false);
            }
            view.refreshCustomerScreen();
        } else {
            this.soactionController.initReceipt();
            view.goBack();
        }
    }

    public void showBalanceAsValue(){
        if(this.view == null){
            return;
        }
        // Prefilling applies only to new receipts (findoc 0) and needs refreshCustomerBalances to
        // have run. Minus signs are stripped, so "-150.00" becomes "150.00". Any lbalType other
        // than the three named ones uses the branch demand balance.
        if (showLbal() && soactionController.getReceipt().getFindoc() == 0) {
            String val = "";
            if(lbalType.equalsIgnoreCase("trdrLbal")){
                val = trdrBalance.replace("-","");
            }else if(lbalType.equalsIgnoreCase("branchLbal")){
                // Customers without a branch fall back to the customer balance, because
                // branchBalance is "" for them.
                val = !soactionController.isTrdbranch() ? trdrBalance.replace("-",""): branchBalance.replace("-","");
            }else if(lbalType.equalsIgnoreCase("demandBal")){
                val = demandBalance.replace("-","");
            }else{
                val = demandBalanceBranch.replace("-","");

            }
            view.setCachValue(val);
            view.setCashFocusListener();
        }
    }

    public void refreshCustomerBalances(){
            getCustomerBalances(String.valueOf(soactionController.getCustomer().getTrdr().getTrdr()),String.valueOf(soactionController.getCustomer().getTrdbranch().getTrdbranch()));
            view.refreshBalance(trdrBalance,demandBalance,branchBalance,demandBalanceBranch);
    }

    public boolean hasTrdbranch(){
        return soactionController.isTrdbranch();
    }
    public boolean showGeneralBal(){
        return new SharedPref().getGeneralBal().equals("true");
    }

    public boolean showBranchBal(){
        return new SharedPref().getBranchBal().equals("true");
    }

    public boolean showDemandBal(){
        return new SharedPref().getDemandBal().equals("true");
    }

    public boolean showDemandBalBranch(){
        return new SharedPref().getDemandBalBranch();
    }

    public void openReceiptFindoc(int Findoc){
        // The view is warned before display when the receipt holds a card transaction, because
        // such a receipt is locked below. Display errors are only printed, so the lock rule still
        // runs.
        soactionController.setReceipt(DaoReceipt.getReceiptById(Findoc));
        boolean hasViva = containsVivaTransaction(soactionController.getReceipt());
        if(hasViva) view.showSnackBar("Αυτή η είσπραξη δεν είναι επεξεργάσιμη γιατί περιέχει συναλλαγή μέσω Viva Wallet");
        try{
            displayReceipt();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (!canEditReceipt || soactionController.getReceipt().isSended() || hasViva) {
            // Example: reprintMode 1 and an unsent receipt give disable false, so the view gets
            // the lesser lock.
            boolean disable = (reprintMode == 0 || (reprintMode == 1 && soactionController.getReceipt().isSended()));
            view.disableComponents(disable);
        }
    }

    private boolean containsVivaTransaction(Receipt receipt) {
        // A line counts only when it has transaction details that carry a non-null transaction id.
        for (Trdflines line : receipt.getTrdflines()) {
            if (line.getVivaTransactionDetails() != null
                    && line.getVivaTransactionDetails().getTransactionId() != null) return true;
        }
        return false;
    }

    public boolean canEditReceiptDate(){
        return canEditReceiptDate;
    }

    public void setDate(String date){
        soactionController.getReceipt().setDate(date);
    }

    public boolean hasCreditCards(){
        return creditCards > 0;
    }

    public String getFincode(){
        return soactionController.getReceipt().getFincode();
    }

    public void checkLockingType(){
        // Applies the same lock rule as openReceiptFindoc to a receipt already loaded, and only to
        // saved ones (findoc above 0).
        if(soactionController.getReceipt() != null && soactionController.getReceipt().getFindoc() > 0){
            boolean hasViva = containsVivaTransaction(soactionController.getReceipt());
            if(!canEditReceipt || soactionController.getReceipt().isSended() || hasViva){
                boolean disable = (reprintMode ==  0 || (reprintMode == 1 && soactionController.getReceipt().isSended()));
                view.disableComponents(disable);
            }
        }
    }





    /* PRIVATE METHODS */





    private void getReceiptValues(){
        //cash values
        double cash = 0L;
        try{
            // An unparsable or empty cash field leaves cash at 0, and then no cash line is added.
            // Type 31 marks the cash line, 32 the cheque/exchange line and 33 the card line,
            // matching the checks in displayReceipt.
            cash = Double.parseDouble(view.getCashValue());
        }catch (Exception e) {

        }
        List<Trdflines> lines = new ArrayList<>();
        if (cash > 0L) {
            Trdflines line = new Trdflines();
            line.setLineval(cash);
            line.setType(31);
            line.setBankAccount(getSelectedBankAccount(view.getBankAccountSpinnerPos()));
            lines.add(line);
        }

        //exchange values
        double exchange = 0L;
        try{
            exchange = Double.parseDouble(view.getExchangeValue());
        }catch (Exception ignored){}
        if(exchange > 0L) {
            Trdflines line = new Trdflines();
            line.setLineval(exchange);
            line.setType(32);
            line.setCchequeNumber(view.getExchangeNumber());
            line.setCfinalDate(view.getExpDate());
            int series = 0;
            int tprms = 0;
            // For cheques the movement code is seriesCheck and the series is own or third per the
            // cheque choice; otherwise seriesExchange is used with the exchange choice.
            // displayExchange reverses this by comparing the saved codes.
            if(view.getMoveType().equals(TPRMS_CHEQUE)){
                tprms = seriesCheck;
                if (view.getChequeSeriesType().equals(SERIES_CHEQUE_OWN)){
                    series = seriesCheckOwn;
                }else{
                    series = seriesCheckThird;
                }
            }else{
                tprms = seriesExchange;
                if(view.getExchangeSeriesType().equals(SERIES_EXCHANGE_OWN)){
                    series = seriesExchangeOwn;
                }else{
                    series = seriesExchangeThird;
                }
            }
            line.setTprms(tprms);
            line.setCseries(series);
            line.setCreatorName(view.getThirdsName());
            line.setPublisherAfm(view.getPublisherAfm());
            line.setBncode(getSelectedBank(view.getBankSpinnerPos()));
            lines.add(line);
        }
        double card = 0L;
        try{
            // Commas are turned into dots, so a card value of "12,50" parses as 12.5.
            card = Double.parseDouble(view.getCardValue().replace(",", "."));
        }catch (Exception ignored){}
        if(card > 0){
            Trdflines line = new Trdflines();
            line.setVivaTransactionDetails(view.getVivaTransactionDetails());
            line.setType(33);
            line.setLineval(card);
            line.setCreditCards(creditCards);
            lines.add(line);
        }

        // The new list replaces all earlier lines, so fields cleared in the view drop their lines.
        this.soactionController.getReceipt().setTrdflines(lines);

        soactionController.getReceipt().setComments(view.getComments());
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm",Locale.ROOT);
        // The time is always the moment of saving in HH:mm, even when the date was edited.
        soactionController.getReceipt().setTime(sdf.format(cal.getTime()));
        soactionController.getReceipt().setBusunits(getSelectedBusUnits(view.getBusUnitsSpinnerPos()));
    }

    private void displayReceipt(){
        // Lines that are neither cash nor cheque/exchange are shown as card values. Every line's
        // value is added to the total, so cash 10.0 and card 5.5 show the sum string with 15.5.
        Double total = 0D;
        int typeCurrent = 0;
        for (Trdflines mTrdflines : soactionController.getReceipt().getTrdflines()) {
            if (mTrdflines.getType() == 31) {
                displayCash(mTrdflines);
                typeCurrent = 1;
            } else if (mTrdflines.getType() == 32) {
                displayExchange(mTrdflines);
            } else {
                displayCard(mTrdflines);
            }
            total += mTrdflines.getLineval();
        }
        // XOR picks tab 0 when any cash line exists and tab 1 otherwise.
        view.setCurrentTab(typeCurrent ^ 1);
        String sum = activity.getString(R.string.sumSt) + total + " €";
        view.setTotalPrice(sum);
        view.setFincode(soactionController.getReceipt().getFincode());
        view.setDate(soactionController.getReceipt().getDate());
        // Stays -1 when the saved business unit is not in the list, and -1 is passed to the view
        // as is.
        int busUnitPos = -1;
        for(int i = 0 ; i < busunits.size(); ++i){
            if(busunits.get(i).getBusunits() == soactionController.getReceipt().getBusunits().getBusunits()){
                busUnitPos = i;
                break;
            }
        }
        view.setSelectedBusUnit(busUnitPos);
        view.setComments(soactionController.getReceipt().getComments());
    }

    private void displayCash(Trdflines mTrdflines){
        int bankAccountPos = -1;
        // The account is matched by trdr code; -1 is sent to the view when no account matches.
        for(int i = 0 ; i < bankAccounts.size(); ++i){
            if(bankAccounts.get(i).getTrdr() == mTrdflines.getBankAccount()){
                bankAccountPos = i;
                break;
            }
        }
        view.setCachValue(String.valueOf(mTrdflines.getLineval()));
        view.setSelecedBankAccount(bankAccountPos);
    }

    private void displayCard(Trdflines mTrdflines) {
        view.setCardValue(String.valueOf(mTrdflines.getLineval()));
    }

    private void displayExchange(Trdflines mTrdflines){
        String bncode = mTrdflines.getBncode();
        MyDB mdb = MyDB.getInstance().open();
        // The bank position comes from the database lookup of the saved code, not from the banks
        // list used by getSelectedBank.
        int selBank = mdb.getBank(bncode);
        MyDB.getInstance().close();
        view.setSelectedBank(selBank);
        view.setExchangeValue(String.valueOf(mTrdflines.getLineval()));
        view.setExchangeNumber(mTrdflines.getCchequeNumber());
        String movType = mTrdflines.getTprms() == seriesCheck ? TPRMS_CHEQUE : TPRMS_EXCHANGE;
        view.setTprms(movType);
        String type;
        // Any series that matches neither own code is treated as third-party, and only then are
        // the drawer name and AFM shown.
        if (mTrdflines.getCseries() != seriesCheckOwn
                && mTrdflines.getCseries() != seriesExchangeOwn){
            type = TYPE_THIRD;
            view.setSeriesType(type);
            view.setThirdsName(mTrdflines.getCreatorName());
            view.setPublisherAfm(mTrdflines.getPublisherAfm());
        }else {
            type = TYPE_OWN;
            view.setSeriesType(type);
        }

        view.setExpDate(mTrdflines.getCfinalDate());
    }

    // pads the number with leading zeros to 10 characters
    private String fixAA(String str) {
        StringBuilder mstr = new StringBuilder();
        int len = str.length();
        // Strings of ten or more characters get no padding and are returned unchanged.
        for (int i = 0; i < 10 - len; ++i) {
            mstr.append("0");
        }
        mstr.append(str);
        return mstr.toString();
    }

    private void increaseAA(){
        // Only new receipts (findoc 0) advance the stored counter; resaving an existing one keeps
        // its number.
        if (soactionController.getReceipt().getFindoc() == 0) {
            new SharedPref().saveReceiptSeries(soactionController.getReceipt().getSeriesNum());
        }
    }

    private void getCustomerBalances(String mTrdr, String mBranch){
        MyDB mdb = MyDB.getInstance().open();
        // The raw database values are formatted by GeneralFunctions.findbalance before being
        // stored in the fields the view and showBalanceAsValue read.
        trdrBalance = GeneralFunctions.findbalance(mdb.fetchBalance(mTrdr));
        demandBalance = GeneralFunctions.findbalance(mdb.fetchDemandBalance(mTrdr));
            if (soactionController.isTrdbranch()){
                branchBalance = GeneralFunctions.findbalance(mdb.fetchBalanceBranch(mTrdr, mBranch));
                demandBalanceBranch = GeneralFunctions.findbalance(mdb.fetchDemandBalanceBranch(mTrdr, mBranch));
            }else {
                branchBalance = "";
                demandBalanceBranch = "";
            }
        MyDB.getInstance().close();
    }

    // an incomplete cheque/exchange line makes the whole receipt invalid
    private boolean isReceiptValid() {
        // With no lines the loop never runs and the receipt is invalid; any line that passes sets
        // canBeSaved.
        boolean canBeSaved = false;
        for (Trdflines line : soactionController.getReceipt().getTrdflines()) {
            if (line.getType() == 32) {
                // Since && binds tighter than ||, a missing drawer name only fails a line whose
                // series is one of the third-party series. A zero value, an empty number or bank
                // code "0" fail any cheque/exchange line.
                if (line.getLineval() == 0D
                        || line.getCchequeNumber().equals("")
                        || (line.getCseries() == seriesCheckThird
                        || line.getCseries() == seriesExchangeThird)
                        && line.getCreatorName().equals("")
                        || line.getBncode().equals("0")) {
                    return false;
                }
            }
            canBeSaved = true;
        }
        return canBeSaved;
    }

    private void loadSettings(){
        SharedPref pref = new SharedPref();
        // Several flags are stored as text and are true only for the exact string "true"; others
        // come back already typed.
        showLbal = pref.getShowLbal().equals("true");
        canEditReceiptDate = pref.isForceRecDateEdit();
        printTypeMode = pref.getReceiptsPrintTypeSelection();
        reprintMode = pref.getReceiptReprintMode();
        canEditReceipt = pref.isForceReceiptEdit();
        goBackAfterSave = pref.getClearScreen().equals("true");
        doublePrint = pref.getDoublePrint().equals("true");
        lbalType = pref.getLbalType();
        seriesCheckThird = pref.getSeriesCheckThird();
        seriesExchangeThird = pref.getSeriesExchangeThird();
        seriesCheck = pref.getSeriesCheck();
        seriesCheckOwn = pref.getSeriesCheckOwn();
        seriesExchange = pref.getSeriesExchange();
        seriesExchangeOwn = pref.getSeriesExchangeOwn();
        receiptPrintForm = pref.getReceiptForm();
        creditCards = pref.getCreditCards();
    }

}

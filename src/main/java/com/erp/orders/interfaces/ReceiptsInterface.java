/*
 * Defines the View and Presenter contract for the receipt entry screen. The view owns the form
 * fields, with a getter and setter for each of the cash, card and exchange amounts, cheque
 * details, comments and dates. It also reports spinner positions for business unit and bank. The
 * presenter builds and saves the receipt document, prints it, with or without email, and supplies
 * the lists behind the spinners. It also decides which balances are shown. Viva card payments
 * reach the form through the VivaTransactionDetails that getVivaTransactionDetails returns.
 */
package com.erp.orders.interfaces;

import com.erp.orders.entity.Bank;
import com.erp.orders.entity.BankAccount;
import com.erp.orders.entity.Busunits;
import com.erp.orders.entity.VivaTransactionDetails;

import java.util.List;

public class ReceiptsInterface {

    public interface View {

        void initializeView();
        void setDate(String date);
        String getComments();
        /**
         * This position and getBankSpinnerPos are indexes into the presenter's getBusinessUnits
         * and getBanks lists.
         */
        int getBusUnitsSpinnerPos();
        int getBankSpinnerPos();
        String getMoveType();
        String getCashValue();
        /**
         * Setter for the value read back by getCashValue.
         */
        void setCachValue(String cachValue);
        String getCardValue();
        void setCardValue(String cardValue);
        String getExchangeValue();
        void setExchangeValue(String exchangeValue);
        /**
         * Takes an int that fits the getSelectedBankAccount result.
         */
        void setSelecedBankAccount(int selectedBankAccount);
        void setSelectedBank(int selectedBank);
        void setSelectedBusUnit(int selectedBusUnit);
        void refreshCustomerScreen();
        void setThirdsName(String thirdsName);
        String getThirdsName();
        void setFincode(String fincode);
        void showToast(String message);
        void setSeriesType(String seriesType);
        void setTotalPrice(String totalPrice);
        void setTprms(String publisherTaxId);
        void setExchangeNumber(String exchangeNumber);
        String getExchangeNumber();
        void setPublisherAfm(String publisherAfm);
        String getPublisherAfm();
        String getExpDate();
        void setExpDate(String expDate);
        String getChequeSeriesType();
        String getExchangeSeriesType();
        void showPrintDialog();
        void showDoublePrintingWaitDialog();
        void setCashFocusListener();
        /**
         * Takes four balance strings, one for each of the showGeneralBal, showBranchBal,
         * showDemandBal and showDemandBalBranch flags.
         */
        void refreshBalance(String generalBalance, String balanceBranch, String demandBalance, String demandBalanceBranch);
        void setComments(String comments);
        boolean hasCrm();
        void setCurrentTab(int selectedTabPosition);
        void goBack();
        VivaTransactionDetails getVivaTransactionDetails();
        void disableComponents(boolean disableComponents);

        void showSnackBar(String message);
    }

    public interface Presenter {
        /**
         * The boolean chooses between starting a new transaction and not.
         */
        void initFindocObj(boolean isNewTransaction);
        void saveReceipt();
        void printReceipt(boolean withEmail);
        void checkLockingType();
        void goBackOrClearScreen();
        void setDate(String selectedDate);
        boolean showGeneralBal();
        boolean showBranchBal();
        boolean showDemandBal();
        boolean showDemandBalBranch();
        void refreshCustomerBalances();
        boolean hasCreditCards();
        /**
         * Opens a receipt document by an int id returned to the screen.
         */
        void openReceiptFindoc(int returnedFindocId);
        boolean hasTrdbranch();
        List<Busunits> getBusinessUnits();
        List<Bank> getBanks();
        List<BankAccount> getBankAccounts();
        /**
         * Maps a spinner position to an entry; the bank and bank account lookups below do the
         * same, returning a String and an int instead.
         */
        Busunits getSelectedBusUnits(int position);
        String getSelectedBank(int position);
        int getSelectedBankAccount(int position);
        boolean showLbal();
        void showBalanceAsValue();
        String getFincode();
        /**
         * Decides whether the view may change the receipt date set through setDate.
         */
        boolean canEditReceiptDate();
    }
}

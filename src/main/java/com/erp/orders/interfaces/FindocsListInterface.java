/*
 * Defines the View and Presenter contract for a screen listing documents. It covers receipts,
 * tasks, answers and sales, each shown from its own list model. The presenter loads lists, tracks
 * which items are selected, and runs print, send, email and delete actions. The view fills each
 * list and shows alerts and snackbars. An int refreshWhich is passed from loadFindocsList through
 * to the receipts and sales fill methods.
 */
package com.erp.orders.interfaces;

import com.erp.orders.model.ListCustomerAnswer;
import com.erp.orders.model.ListSoaction;
import com.erp.orders.model.ReceiptsList;
import com.erp.orders.model.SalesList;

import java.util.List;

public class FindocsListInterface {

    public interface View {

        void refreshRecyclerViews(String findocType, boolean clearSelectedItems);

        void showSnackBar(String message);

        void showAlertDialog(String message);

        /**
         * Gets the full data and the currently selected subset, so the view can mark selected
         * rows.
         */
        void fillReceiptsList(List<ReceiptsList> data, List<ReceiptsList> selected, int refreshWhich);

        void fillSoactionList(List<ListSoaction> data);

        void fillAnswersList(List<ListCustomerAnswer> data);

        void fillSalesList(List<SalesList> data, int refreshWhich);

        /**
         * Lets the presenter ask the view for a payment code by document id.
         */
        String getPaymentCode(int findocId);

        void loadList();

        void clearSelectedFindocs();

        /**
         * Gets a message list of string rows and a fin code, as printFindocs also takes a list of
         * string rows.
         */
        void showNotPrintableFindocsAlert(String accountingQty2, List<List<String>> msgList, String finCode);

        void setDate(String date);
    }

    public interface Presenter {

        /**
         * Each toggle method takes the clicked item of one list type.
         */
        void toggleReceiptsSelection(ReceiptsList selectedReceipt);

        void checkFindocsForPrint();

        void togglePrjcSelection(String prjcCode);

        void loadFindocsList(int refreshWhich, int finstates);

        void printList();

        void openWms();

        void initializeSelectedFindocsList();

        /**
         * Reports how many documents are selected, as kept after initializeSelectedFindocsList.
         */
        int getSelectedFindocsListSize();

        boolean showQty2();

        void deleteFindocs();

        void printFindocs(List<List<String>> parseMessage);

        void clearFindocs();

        String getActivityTitle();

        void toggleSoactionSelection(ListSoaction selectedTask);

        String getNavigationType();

        void sendFindocs(boolean advancedPrinting);

        void toggleSalesSelection(SalesList selectedSale);

        void sendFindocsWithEmail();
    }
}

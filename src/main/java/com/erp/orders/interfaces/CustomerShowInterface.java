/*
 * View and Presenter contract for one customer's screen: the presenter refreshes data and builds
 * the moves intent, and the view fills itself from a Trdr and Trdbranch.
 */
package com.erp.orders.interfaces;

import android.content.Intent;

import com.erp.orders.entity.Trdbranch;
import com.erp.orders.entity.Trdr;

public class CustomerShowInterface {

    public interface View {

        void showSnackBar(String message);
        /**
         * canProceed is passed both here and to toggleNavStartCrmItem.
         */
        void fillCustomerScreen(Trdr mTrdr, Trdbranch mTrdBranch, boolean canProceed);
        void toggleNavStartCrmItem(boolean canProceed);
    }

    public interface Presenter {
        Intent getCustomerMovesIntent();
        void refreshPrcrdata();
        void refreshCustomerScreen();
    }
}

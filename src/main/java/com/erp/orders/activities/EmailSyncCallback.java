/*
 * Reports the result of sending an email as a snackbar on a CustomerMove. Only status 1000 counts
 * as success; any other status, and any cancellation, shows the failure message.
 */
package com.erp.orders.activities;

import com.erp.orders.model.SyncResult;

import com.erp.orders.interfaces.SyncInterface;

// Callback που εμφανίζει το αποτέλεσμα της αποστολής email.
class EmailSyncCallback implements SyncInterface {

    /**
     * Activity whose messageHelper shows the snackbar.
     */
    final CustomerMove move;

    public EmailSyncCallback(CustomerMove customerMove) {
        move = customerMove;
    }

    @Override
    public void onAsyncSuccess(SyncResult result)
    {
        String message;

        if (result.getStatus() == 1000) {
            message = "Η αποστολή ολοκληρώθηκε.";
        } else {
            message = "Παρουσιάστηκε κάποιο πρόβλημα στην αποστολή του email";
        }
        move.messageHelper.showSnackbarOnContent(1, message);
    }

    @Override
    public void onAsyncCancel(SyncResult result)
    {
        move.messageHelper.showSnackbarOnContent(1, "Παρουσιάστηκε κάποιο πρόβλημα στην αποστολή του email");
    }

}

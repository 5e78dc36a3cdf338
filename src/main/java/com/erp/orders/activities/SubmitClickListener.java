/*
 * Click handler for two submit actions, selected by mode. Mode 0 takes the text from a
 * ScanDialogShowListener's input and, if it is not blank, closes that dialog and sends a document
 * email in the background through SyncTask. Any other mode fills the current WMS document from
 * ActivityWms with its lines, customer, scanned barcodes, stop time, comments and container
 * number, and completes short lines. It then sends a TPD message or uploads the document. Nothing
 * is submitted when no barcode has been scanned.
 */
package com.erp.orders.activities;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;


import app.db.WmsQueries;

import com.erp.orders.controller.SendTrdtrnEmailController;
import com.erp.orders.controller.post.WmsController;
import com.erp.orders.entity.Mtrplace;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.WmsFindoc;
import com.erp.orders.entity.WmsLine;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.network.SyncTask;

import java.util.ArrayList;
import java.util.List;

public final class SubmitClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public SubmitClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override public void onClick(View v) {
        switch (mode) {
            case 0:

                ScanDialogShowListener binding = (ScanDialogShowListener) this.target;
                // Only empty text or a single space counts as missing; in that case the dialog
                // stays open and a toast is shown.
                if (binding.barcodeInput.getText().toString().equals("") || binding.barcodeInput.getText().toString().equals(" ")) {
                    DialogUtils.showToast(0, binding.customerMove,
                            "Δεν έχετε συμπληρώσει το email του πελάτη");
                } else {
                    // The dialog is cancelled before the background send starts.
                    binding.dialog.cancel();
                    CustomerMove customerMove = binding.customerMove;
                    String barcode = binding.barcodeInput.getText().toString();
                    String string = "sendTrdtrnEmail";
                    // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead
                    // of queuing on the serial default executor. EmailSyncCallback receives the
                    // outcome.
                    new SyncTask(
                            customerMove,
                            string,
                            false,
                            false,
                            true,
                            new EmailSyncCallback(customerMove),
                            new SendTrdtrnEmailController(customerMove.customerId, customerMove.branchId, barcode)
                    ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                break;
            default:
                ActivityWms activityWms = (ActivityWms) this.target;
                List<String> list = activityWms.scanHandler.getData();
                // A null list from scanHandler is treated as empty, so it ends in the
                // missing-barcode toast.
                if (list == null) {
                    list = new ArrayList<String>();
                }
                if (list.size() > 0) {
                    // The findoc returned by the controller's crm is filled in place through its
                    // setters.
                    WmsFindoc findoc = activityWms.controller.getCrm().getWmsFindoc();
                    findoc.setWmsLines(activityWms.lineAdapter.getData());
                    findoc.setCustomer(activityWms.controller.getCustomer());
                    findoc.setTotalBarcodes(list);
                    findoc.setStop(OrdersHelper.formatCurrentDate("dd/MM/yyyy HH:mm:ss"));
                    findoc.setComments(activityWms.contentBinding.commentsInput.getText().toString());
                    int ccccfindocr = 0;

                    // The container number defaults to 0. Blank or non-numeric text such as "12a"
                    // leaves it at 0, while "12" gives 12.
                    if (!TextUtils.isEmpty(activityWms.contentBinding.containerNumberInput.getText().toString())) {

                        String x = activityWms.contentBinding.containerNumberInput.getText().toString();
                        try {
                            ccccfindocr = Integer.parseInt(x);
                        } catch (Exception ignore) {
                        }
                    }
                    findoc.setContainerNumber(ccccfindocr);

                    // Only a new document, with a findoc id below 1 and no fincode, gets the next
                    // fincode from ActivityWms; other documents keep theirs.
                    if (findoc.getFindoc() < 1) {
                        if (TextUtils.isEmpty(findoc.getFincode())) {
                            findoc.setFincode(activityWms.nextFincode());
                        }
                    }
                    // Lines not fully picked are completed with their remaining quantity
                    for (WmsLine line : findoc.getWmsLines()) {
                        // For qty 10 with 7 added, a SaleMtrlines for the remaining 3 is appended
                        // and added becomes 10. Lines already at or above qty are left unchanged.
                        if (line.getAddedQty() < line.getQty()) {
                            Mtrplace mtrplace = null;
                            // The place is the line's own place if its id is positive, otherwise
                            // the place loaded by the suggested code, otherwise an empty Mtrplace.
                            int cccbmtrplace = line.getMtrplace().getCcccbmtrplace();
                            if (cccbmtrplace > 0) {
                                mtrplace = line.getMtrplace();
                            } else if (!TextUtils.isEmpty(line.getSuggestedMtrplaceCode())) {
                                mtrplace = WmsQueries.loadPlace(-1, line.getSuggestedMtrplaceCode());
                            } else {
                                mtrplace = new Mtrplace();
                            }
                            SaleMtrlines s = activityWms.buildSaleMtrline

                                    (line.getCurrentContainer(),
                                            line.getMtrl(),
                                            line.getQty() - line.getAddedQty(),
                                            "",
                                            line.getMtrlotCode(),
                                            "", "", "", "",
                                            mtrplace,
                                            line.getBinSerialNumber(),
                                            line.getContainerPlace()
                                    );
                            // The time stamp uses the same format as the document's stop time.
                            s.setTimeStamp(OrdersHelper.formatCurrentDate("dd/MM/yyyy HH:mm:ss"));
                            line.getMtrlines().add(s);
                            line.setAddedQty(line.getQty());
                        }
                    }
                    // Hands the completed findoc to a new WmsController.
                    WmsController wmsController = new WmsController();
                    wmsController.setWmsData(findoc);

                    // A non-empty message type routes to sendTpdMessage. Otherwise uploadFindoc
                    // runs with no Tpd and no callback.
                    if (!TextUtils.isEmpty(findoc.getMessage_type())) {
                        activityWms.sendTpdMessage(findoc, null);
                    } else {
                        activityWms.uploadFindoc(findoc, null, null);
                    }
                } else {
                    // Reached when no barcode was scanned; the document is left untouched.
                    DialogUtils.showToast(1, activityWms, "Δεν έχετε συμπληρώσει barcode");
                }
                break;
        }
    }
}

/*
 * Dispatches clicks from three different lists by action code. Action 0, on a sales row, does one
 * of four things. If the bottom sheet is expanded, it toggles the row's document in the
 * presenter's selection. Otherwise it shows a pending error summary, returns the document to a
 * calling activity, opens it through the CRM flow, or starts JobsMainActivity with the document's
 * ids. Action 1 passes a bus distribution id to the inventory adapter's owner, action 2 passes the
 * tapped Mtrl to the menu adapter's selection listener, and any other code does nothing.
 */
package app.orders.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.erp.orders.R;
import com.erp.orders.activities.ActivityFindocsList;
import com.erp.orders.activities.JobsMainActivity;
import com.erp.orders.activities.RoutesResultConsumer;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.fragments.FindocListFragment;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.model.BusDistribution;
import com.erp.orders.model.SalesList;
import com.erp.orders.presenter.FindocsListPresenter;
import listener.DeferredTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared click listener. The action decides how host and item are cast: 0 is
 * OrdersListAdapter/SalesList, 1 is InventoryAdapter/BusDistribution, and 2 is MenuListAdapter/Mtrl. A mismatched pair throws ClassCastException.
 */
public final class ListClickListener implements View.OnClickListener {
    // Selects which of the click actions below this listener performs
    public final int action;
    public final Object host;
    public final Object item;

    /**
     * Arguments come as owner, action code, clicked item; the pairing of owner and item with the
     * code is set out in the class comment.
     */
    public ListClickListener(Object owner, int i, Object clicked) {
        this.action = i;
        host = owner;
        item = clicked;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        boolean selected = true;
        Object clicked = this.item;
        Object owner = this.host;
        switch (i) {
            case 0:
                OrdersListAdapter ordersListAdapter = (OrdersListAdapter) owner;
                SalesList salesList = (SalesList) clicked;
                // A trader id of "0" or empty means no customer, and the row is not opened.
                if (salesList.getTrdr().equals("0") || salesList.getTrdr().isEmpty()) {
                    DialogUtils.showToast(1, ordersListAdapter.context, "Δεν μπορεί να γίνει άνοιγμα. Ο πελάτης δεν βρέθηκε");
                } else {
                    ActivityFindocsList activityFindocsList = (ActivityFindocsList) ordersListAdapter.listHelper.listener;
                    // With the sheet expanded, a click selects or deselects instead of opening.
                    if (activityFindocsList.sheetExpanded) {
                        FindocsListPresenter findocsListPresenter = activityFindocsList.presenter;
                        findocsListPresenter.getClass();
                        int indexOfFindoc = findocsListPresenter.indexOfFindoc(salesList.getFindoc());
                        if (indexOfFindoc >= 0) {
                            findocsListPresenter.selectedFindocs.remove(indexOfFindoc);
                            selected = false;
                        } else {
                            // Each selected row holds fourteen entries in a fixed order. The
                            // document id comes first, the two booleans are stored as "true" or
                            // "false", and the thirteenth entry is left empty.
                            ArrayList row = new ArrayList();
                            row.add(salesList.getFindoc());
                            row.add(salesList.getPrintForm());
                            row.add(salesList.getFincode());
                            row.add(String.valueOf(salesList.isPrintable()));
                            row.add(salesList.getCustomerName());
                            row.add(salesList.getBranchName());
                            row.add(salesList.getCustomerAddress());
                            row.add(salesList.getBranchAddress());
                            row.add(salesList.getSumamnt());
                            row.add(salesList.getTrdr());
                            row.add(salesList.getTrdbranch());
                            row.add(String.valueOf(salesList.isSended()));
                            row.add("");
                            row.add(salesList.getEmail());
                            findocsListPresenter.selectedFindocs.add(row);
                        }
                        findocsListPresenter.activity.applyFilter(salesList.getFindoc(), selected);
                    } else {
                        // A non-empty error summary stops the document from opening. The summary
                        // is shown in a dialog posted to the main handler as a DeferredTask with
                        // code 9.
                        String buildErrorSummary = OrdersHelper.buildErrorSummary(activityFindocsList);
                        if (!TextUtils.isEmpty(buildErrorSummary)) {
                            String errorTitle = activityFindocsList.getString(R.string.error_title);
                            DialogUtils.mainHandler.post(new DeferredTask(activityFindocsList, errorTitle, buildErrorSummary, 9));
                        } else {
                            // getCallingActivity is non-null only when this activity was started
                            // for a result, so that case decides whether to hand the document
                            // back.
                            ComponentName callingActivity = activityFindocsList.getCallingActivity();
                            int noFlag = -1;
                            if (callingActivity != null) {
                                // If the row belongs to a different trader or branch than the
                                // screen's, the sale is shown in place. For the same customer, the
                                // document id and type "sales" are returned with RESULT_OK (-1)
                                // and the activity closes.
                                if (activityFindocsList.traderId != Integer.parseInt(salesList.getTrdr()) || activityFindocsList.branchId != Integer.parseInt(salesList.getTrdbranch())) {
                                    activityFindocsList.showSale(salesList);
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("findocForOpen", Integer.parseInt(salesList.getFindoc()));
                                    intent.putExtra("type", "sales");
                                    activityFindocsList.setResult(-1, intent);
                                    activityFindocsList.finish();
                                }
                            } else if (activityFindocsList.soactionController.hasCrm()) {
                                activityFindocsList.soactionController.initCustomer(Integer.parseInt(salesList.getTrdr()), Integer.parseInt(salesList.getTrdbranch()));
                                activityFindocsList.showSale(salesList);
                            } else {
                                // The selected index is set to the orientation mode when the
                                // screen came from routes, and to -1 otherwise.
                                activityFindocsList.findocViewModel.selectedIndex = activityFindocsList.fromRoutes ? activityFindocsList.getOrientationMode() : noFlag;
                                Bundle bundle = new Bundle();
                                // flag is 1 for a document already sent and 0 otherwise;
                                // findocType 1 and dialogChoice 0 are fixed for sales opened from
                                // here.
                                bundle.putInt("flag", salesList.isSended() ? 1 : 0);
                                bundle.putInt("dialogChoice", 0);
                                bundle.putInt("trdr", Integer.parseInt(salesList.getTrdr()));
                                bundle.putInt("trdbranch", Integer.parseInt(salesList.getTrdbranch()));
                                bundle.putInt("findoc", Integer.parseInt(salesList.getFindoc()));
                                bundle.putInt("findocType", 1);
                                Intent intent2 = new Intent(activityFindocsList, JobsMainActivity.class);
                                intent2.putExtras(bundle);
                                activityFindocsList.startActivity(intent2);
                            }
                        }
                    }
                }
                return;
            case 1:
                InventoryAdapter inventoryAdapter = (InventoryAdapter) owner;
                List list = inventoryAdapter.rows;
                // A click is ignored while the adapter's rows are null or empty, so the consumer
                // only ever receives an id from a populated list.
                if (list != null && !list.isEmpty()) {
                    ((RoutesResultConsumer) inventoryAdapter.owner).accept(((BusDistribution) clicked).getBusDistributionId());
                }
                return;
            case 2:
                MenuListAdapter menuListAdapter = (MenuListAdapter) owner;
                Mtrl mtrl = (Mtrl) clicked;
                // The menu adapter's checkedItem is cast to the selection listener, and nothing
                // happens while it is null.
                MtrlSelectionListener mtrlSelectionListener = (MtrlSelectionListener) menuListAdapter.checkedItem;
                if (mtrlSelectionListener != null) {
                    mtrlSelectionListener.onMtrlSelected(mtrl);
                }
                return;
        }
    }
}

package app.checks;

import com.erp.orders.OrdersApplication;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.MtrplaceBalanceRow;
import com.erp.orders.restsync.model.SalesmanLoginResponse;
import com.erp.orders.viewmodels.JobsViewModel;
import com.erp.orders.viewmodels.SalesmanAuthViewModel;

import database.OrdersDatabase;

import java.util.List;
import java.util.function.Consumer;

/**
 * kind picks the work: 0 takes the root check result for the application, 1 copies the quick-insert
 * quantities of the found item into target, 3 fills a balance row's item from the database, 4 keeps
 * the loaded smash rules, 5 takes a successful salesman login.
 */
public final class MtrlInsertAction implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public MtrlInsertAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                // A rooted device gets the same handling as an emulator or a debugger.
                if (Boolean.TRUE.equals(value)) {
                    OrdersApplication.mainHandler.post(new CleanupTask(target));
                }
                return;
            case 1: {
                Mtrl mtrl = (Mtrl) target;
                Mtrl existingMtrl = (Mtrl) value;
                mtrl.setQuickInsertedQty(existingMtrl.getQuickInsertedQty());
                mtrl.setQuickInsertedQty2(existingMtrl.getQuickInsertedQty2());
                mtrl.setQuickInsertedCompStockQty(existingMtrl.getQuickInsertedCompStockQty());
                return;
            }
            case 3: {
                MtrplaceBalanceRow row = (MtrplaceBalanceRow) value;
                row.setMtrlObj(((OrdersDatabase) target).getMtrl(row.getMtrl(), -2));
                return;
            }
            case 4:
                ((JobsViewModel) target).filterItems = (List) value;
                return;
            default: {
                SalesmanAuthViewModel viewModel = (SalesmanAuthViewModel) target;
                SalesmanLoginResponse response = (SalesmanLoginResponse) value;
                viewModel.settings.setSalesman(response.prsn());
                viewModel.settings.setPrsnName(response.prsnName());
                viewModel.salesmanState.postValue(response.prsnName());
            }
        }
    }
}

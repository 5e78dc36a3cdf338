package app.orders.ui;

import com.erp.orders.entity.Mtrl;

/**
 * Single-method callback that is handed one Mtrl object.
 */
public interface MtrlSelectionListener {
    void onMtrlSelected(Mtrl mtrl);
}

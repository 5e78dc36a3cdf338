/*
 * Fills allBalanceRows of an MtrplaceAdapter, then calls its ListFilter's performFiltering and
 * publishResults directly, one after the other, so the test stays on one thread. It checks
 * balanceRows after each pass.
 */
package app.orders.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.erp.orders.entity.MtrplaceBalanceRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The balance-row filter of the transload place dialog matches name, code or lot, any case. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListFilterTest {

    private static MtrplaceBalanceRow row(String name, String code, String lot) {
        MtrplaceBalanceRow row = new MtrplaceBalanceRow();
        row.setMtrlName(name);
        row.setMtrlCode(code);
        row.setMtrlotCode(lot);
        return row;
    }

    @Test
    public void filtersBalanceRowsAndEmptyTextRestoresAll() {
        MtrplaceAdapter adapter = new MtrplaceAdapter(1);
        adapter.allBalanceRows.add(row("Γάλα", "A100", "L1"));
        // Only this row contains "ab", and only in its lowercase lot code. So a single match for
        // "AB" shows both that lots are searched and that case is ignored.
        adapter.allBalanceRows.add(row("Τυρί", "B200", "xab9"));
        adapter.allBalanceRows.add(row("Νερό", "C300", "L3"));
        ListFilter filter = (ListFilter) adapter.getFilter();

        filter.publishResults("AB", filter.performFiltering("AB"));
        assertEquals(1, adapter.balanceRows.size());
        assertEquals("B200", ((MtrplaceBalanceRow) ((List) adapter.balanceRows).get(0)).getMtrlCode());

        // Empty text must give all three rows back, not none.
        filter.publishResults("", filter.performFiltering(""));
        assertEquals(3, adapter.balanceRows.size());
    }
}

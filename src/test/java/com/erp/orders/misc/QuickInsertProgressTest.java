/*
 * Saves a progress map of page 2 to one item (mtrl 42 with quick-inserted quantity 3.0) through
 * GeneralFunctions.saveQuickInsertProgressAsync, reads it back with getQuickInsertProgressAsync,
 * and checks that the page, the item id and the quantity survive. Saving null afterwards must
 * leave an empty map on the next read. Each async call is awaited with get(), so every read
 * follows a finished write.
 */
package com.erp.orders.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.erp.orders.entity.Mtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The quick insert progress the items pager reads back (MainLiveDataObserver kind 7 hands it to
 * ItemViewModel.loadResult) is what was saved: page number to the items with their typed quantities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickInsertProgressTest {

    @Test
    public void savedProgressReadsBackPerPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Mtrl mtrl = new Mtrl();
        mtrl.setMtrl(42);
        mtrl.setQuickInsertedQty(3.0);
        List<Mtrl> page = new ArrayList<>();
        page.add(mtrl);
        Map<Integer, List<Mtrl>> progress = new HashMap<>();
        // Page 2 is the key the read must return the item under.
        progress.put(2, page);

        GeneralFunctions.saveQuickInsertProgressAsync(context, progress).get();
        Map<Integer, List<Mtrl>> read = GeneralFunctions.getQuickInsertProgressAsync(context).get();

        // Exactly one page comes back, the one saved.
        assertEquals(1, read.size());
        assertEquals(42, read.get(2).get(0).getMtrl());
        // Delta 0.0: the quantity must come back as exactly 3.0.
        assertEquals(3.0, read.get(2).get(0).getQuickInsertedQty(), 0.0);

        // Saving null clears the stored progress; the read then gives an empty map, not null,
        // since isEmpty is called on it.
        GeneralFunctions.saveQuickInsertProgressAsync(context, null).get();
        assertTrue(GeneralFunctions.getQuickInsertProgressAsync(context).get().isEmpty());
    }
}

package com.erp.orders.activities;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.erp.orders.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import database.OrdersDatabase;

/** The customer's ledger lists its moves from the local database with a running balance. */
@RunWith(RobolectricTestRunner.class)
public class CustomerMoveTest {

    @Test
    public void ledgerShowsTheCustomersMoves() {
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ContentValues trdr = new ContentValues();
        trdr.put("trdr", 12);
        trdr.put("name", "ΠΑΝΤΟΠΩΛΕΙΟ ΝΙΚΟΥ");
        trdr.put("pbal", 100.0);
        db.insertRow(trdr, "trdr");
        for (String[] move : new String[][]{{"2026-03-01 00:00:00", "ΤΔΑ-1", "50", "0"}, {"2026-03-05 00:00:00", "ΑΠ-7", "0", "30"}}) {
            ContentValues v = new ContentValues();
            v.put("trdr", 12);
            v.put("trndate", move[0]);
            v.put("fincode", move[1]);
            v.put("trnval", move[2]);
            v.put("trnovr", move[3]);
            v.put("s1Findoc", "0");
            db.insertRow(v, "trdtrn");
        }
        OrdersDatabase.getInstance().close();

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CustomerMove.class);
        intent.putExtra("trdr", 12);
        intent.putExtra("customerName", "ΠΑΝΤΟΠΩΛΕΙΟ ΝΙΚΟΥ");
        CustomerMove screen = Robolectric.buildActivity(CustomerMove.class, intent).setup().get();

        ListView list = screen.findViewById(R.id.lv_customer_move);
        // previous balance, the two moves, the totals
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("ΤΔΑ-1", ((Map<?, ?>) list.getAdapter().getItem(1)).get("type"));
        assertEquals("01/03/2026", ((Map<?, ?>) list.getAdapter().getItem(1)).get("date"));
        assertEquals("ΣΥΝΟΛΑ", ((Map<?, ?>) list.getAdapter().getItem(3)).get("type"));
        // 100 + 50 - 30
        assertEquals(120.0, Double.parseDouble(((String) ((Map<?, ?>) list.getAdapter().getItem(2)).get("pbal")).replace(",", ".")), 0.001);
    }
}

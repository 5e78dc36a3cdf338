package com.erp.orders.activities;

import static com.erp.orders.activities.WmsPickOrderTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import app.orders.ui.RowViewHolder;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.databinding.BalanceRowBinding;
import com.erp.orders.interfaces.SyncInterface;
import com.erp.orders.model.SyncResult;
import com.erp.orders.network.SyncTask;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.syncserver.SyncServer;

/**
 * From the start (drawer inventory): the count of a place: its balance comes from the sync-server stand-in, a counted quantity is
 * entered and the inventory is saved to addinventory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = PlayServicesShadow.class)
public class WmsInventoryTest {
    /**
     * Set by start and read both by stop and by the test that checks what the server received.
     */
    private SyncServer server;

    @Before
    public void start() throws Exception {
        // The place's balance rows are served as the getMtrlPlaceBalance table.
        server = WmsPickOrderTest.serve("{\"getMtrlPlaceBalance\":"
                + "[{\"ccccbmtrplace\":7,\"mtrl\":101,\"mtrlot\":0,\"balance\":5,\"mtrlCode\":\"ITEM1\",\"mtrlName\":\"ΚΑΦΕΣ 250g\"},"
                + "{\"ccccbmtrplace\":8,\"mtrl\":101,\"mtrlot\":1,\"balance\":2,\"mtrlCode\":\"ITEM1\",\"mtrlName\":\"ΚΑΦΕΣ 250g\",\"mtrlotCode\":\"L7\"},"
                + "{\"ccccbmtrplace\":8,\"mtrl\":101,\"mtrlot\":2,\"balance\":3,\"mtrlCode\":\"ITEM1\",\"mtrlName\":\"ΚΑΦΕΣ 250g\",\"mtrlotCode\":\"L8\"}],"
                + "\"ccccbmtrplace\":[{\"ccccbmtrplace\":7,\"code\":\"A-01\"},{\"ccccbmtrplace\":8,\"code\":\"B-02\"}]}");
    }

    @After
    public void stop() {
        // Besides stopping the server, this clears the base-URL property and the cached API
        // client, so the next test's server is used.
        WmsPickOrderTest.stop(server);
    }

    @Test
    public void countOfAPlaceIsSaved() {
        // Place A-01 is place 7, which has a single balance row (item 101, no lot, balance 5),
        // hence one adapter item.
        ActivityWmsInventory screen = open("A-01");
        assertEquals(1, screen.adapter.getItemCount());

        // 4 units counted in the row, then saved and confirmed.
        row(screen, 0).unitEdit.setText("4");
        screen.helper.secondButton.performClick();
        ShadowLooper.idleMainLooper();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // waitFor idles the main looper and sleeps 50 ms between up to 100 checks, about five
        // seconds, before the assertions below run.
        waitFor(() -> !server.received("addinventory").isEmpty());

        List<JsonObject> sent = server.received("addinventory");
        assertEquals(1, sent.size());
        JsonObject record = sent.get(0).getAsJsonObject("payload");
        assertEquals(7, record.get("ccccbmtrplace").getAsInt());
        // qtyInitial is the served balance of 5 for place 7; qtyFinal is the 4 typed into the row.
        assertEquals(5.0, record.get("qtyInitial").getAsDouble(), 0.0);
        assertEquals(4.0, record.get("qtyFinal").getAsDouble(), 0.0);
    }

    @Test
    public void eachRowNamesItsItemAndLot() {
        // Two lots of an item that the device's item list does not hold.
        ActivityWmsInventory screen = open("B-02");
        // Place B-02 (8) has two rows, lots L7 and L8; each label joins item code, item name and
        // lot code with dashes.
        assertEquals("ITEM1-ΚΑΦΕΣ 250g-L7", row(screen, 0).nameView.getText().toString());
        assertEquals("ITEM1-ΚΑΦΕΣ 250g-L8", row(screen, 1).nameView.getText().toString());
    }

    /** Drawer inventory; the place's code is typed into the search dialog the screen opens, and searched. */
    private static ActivityWmsInventory open(String place) {
        CustomerMainActivity main = FromTheStart.mainScreen();
        // The places come with the full receive.
        new SyncTask(main, "getAll", false, true, true, new SyncInterface() {
            // Both callbacks are empty because only the stored data matters; calling
            // doInBackground directly means the receive has finished before the drawer is opened.
            @Override public void onAsyncCancel(SyncResult result) { }
            @Override public void onAsyncSuccess(SyncResult result) { }
        }, null).doInBackground();
        FromTheStart.drawer(main, 2131231623);
        ActivityWmsInventory screen = FromTheStart.next(main, ActivityWmsInventory.class);
        screen.searchInput.setText(place);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
        // The adapter stays null until the search answer arrives, so this is the sign that the
        // rows exist.
        waitFor(() -> screen.adapter != null);
        RecyclerView list = screen.helper.list;
        // Measuring and laying out with a fixed size makes the RecyclerView bind its holders;
        // without it findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return screen;
    }

    private static BalanceRowBinding row(ActivityWmsInventory screen, int position) {
        // Works only for positions bound by the layout in open, and assumes the holder is a
        // RowViewHolder.
        return ((RowViewHolder) screen.helper.list.findViewHolderForAdapterPosition(position)).binding;
    }
}

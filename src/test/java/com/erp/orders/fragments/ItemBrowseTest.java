/*
 * Three Robolectric tests of the item screens in a visit's sale. The first seeds a type-3 query
 * and two items in groups 3 and 4, filters by a checked group tree, and puts the single result in
 * the cart through the line dialog. The second serves an item's image from the stub sync server
 * and waits for the row's image dialog to show it. The third binds one MtrlAdapter row to two
 * items in turn and checks the quick-insert field after recycling, including a comma decimal. The
 * @Before step gives each test a view-model factory bound to its own Application.
 */
package com.erp.orders.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.RealTabHost;
import com.erp.orders.R;
import com.erp.orders.activities.CustomerBrowseTest;
import com.erp.orders.activities.FindocsListTest;
import com.erp.orders.activities.JobsMainActivity;
import com.erp.orders.activities.WmsPickOrderTest;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.ItemGroup;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.misc.CartOrderTest;
import com.erp.orders.misc.ItemGroupNode;
import com.erp.orders.misc.OrderLineDialog;
import com.erp.orders.misc.OrderLineDialogTest;
import com.erp.orders.viewmodels.ItemViewModel;
import com.erp.orders.viewmodels.JobsViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.orders.ui.FieldRowHolder;
import app.orders.ui.MtrlAdapter;
import app.orders.ui.SelectableTreeAdapter;
import database.OrdersDatabase;
import stubs.syncserver.SyncServer;

/**
 * Items in a visit: picking group 3 in the group tree lists the group's items from the database
 * (a type-3 item query), and picking one of them from the list puts it in the cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class ItemBrowseTest {

    /** lifecycle's AndroidViewModelFactory keeps the first test's Application in a static: each test has its own. */
    @Before
    public void freshViewModelFactory() throws Exception {
        // Without this, view models would be created against the first test's Application.
        FromTheStart.freshViewModelFactory();
    }

    @Test
    public void groupShowsItsItemsAndAPickedItemGoesToTheCart() throws Exception {
        JobsMainActivity activity = CartOrderTest.startSale();
        JobsViewModel jobs = activity.jobsViewModel;   // visit sale, item 5 in no group
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ContentValues query = new ContentValues();
        // Query 9 is of type 3, and its select list exposes each item's itemgroup as groupOfItem.
        query.put("itemQueries", 9);
        query.put("type", 3);
        query.put("code", "GRP");
        query.put("title", "Ομάδες");
        query.put("selectFields", "x_mtrl.itemgroup as groupOfItem");
        query.put("fromFields", "mtrl as x_mtrl");
        db.insertRow(query, "itemQueries");
        // Each pair is {mtrl, itemgroup}: item 6 is in group 3 and item 7 in group 4, so group 3
        // should match only item 6.
        for (int[] item : new int[][]{{6, 3}, {7, 4}}) {
            ContentValues mtrl = new ContentValues();
            mtrl.put("mtrl", item[0]);
            mtrl.put("mtrlot", 0);
            mtrl.put("code", "A-" + item[0]);
            mtrl.put("name", item[0] == 6 ? "Ζάχαρη 1kg" : "Αλάτι 500g");
            mtrl.put("itemgroup", item[1]);
            mtrl.put("pricer", 1.50);
            mtrl.put("recommendedQty", 1);   // the quantity a pick starts with
            db.insertRow(mtrl, "mtrl");
        }
        OrdersDatabase.getInstance().close();

        ItemViewModel items = new ViewModelProvider(activity).get(ItemViewModel.class);
        items.reloadScreens();
        // Group 3 checked in the group tree: the tree asks the page's screen for its items.
        ItemGroup group = new ItemGroup();
        group.setItemGroup(3);
        group.setName("Τρόφιμα");
        group.setSubItemgroups(new ArrayList<>());
        // A group with no subgroups gives a single node at depth 0 with no parent; with that node
        // checked, checkedGroups yields "3".
        ItemGroupNode node = ItemGroupFragment.buildGroupTree(group, 0, null);
        node.checked = true;
        SelectableTreeAdapter tree = new SelectableTreeAdapter();
        tree.entries = Collections.singletonList(node);
        assertEquals("3", tree.checkedGroups());
        items.searchInScreen(0, tree.checkedGroups());
        // This waits for the background task. Idling the main looper afterwards delivers its
        // results, so getScreenResults holds the list.
        items.currentTask.get(10, TimeUnit.SECONDS);   // the price-rule pass over the shown items
        shadowOf(Looper.getMainLooper()).idle();

        List<Mtrl> shown = (List<Mtrl>) items.getScreenResults(0).getValue();
        assertEquals(1, shown.size());
        assertEquals(6, shown.get(0).getMtrl());
        assertEquals("Ζάχαρη 1kg", shown.get(0).getName());

        ItemListFragment page = new ItemListFragment();
        page.viewModel = items;
        page.pageNum = 0;
        // The pick fills cartState with a SaleMtrlines whose quantity starts at the item's
        // recommendedQty of 1. validateAndSave then adds that line to the visit's sale.
        page.onMtrlSelected(shown.get(0));   // the row's click
        SaleMtrlines line = (SaleMtrlines) items.cartState.getValue();
        assertEquals(1.0, Double.parseDouble(line.getQty()), 0.001);
        assertTrue(new OrderLineDialog(activity, line).validateAndSave());

        assertEquals(1, jobs.soactionController.getSale().getMtrlines().size());
        assertEquals(6, jobs.soactionController.getSale().getMtrlines().get(0).getMtrl().getMtrl());
        // Page 0's added flag turns true once the line is in the sale.
        assertEquals(Boolean.TRUE, items.addedFlags.get(0).getValue());
    }

    @Test
    public void anItemsImageComesFromTheServer() throws Exception {
        SyncServer server = CustomerBrowseTest.server(Paths.get("stubs/data/sync-data.json"));
        try {
            // A grid page (its rows carry the image button); item 301 with the image the server's data names for it,
            // as the image download keeps it when images are loaded from the server (setting 2).
            OrderLineDialogTest.row("itemQueries", "itemQueries", 4, "type", 0, "code", "ALL", "title", "Είδη",
                    "selectFields", "x_mtrl.mtrl", "fromFields", "mtrl as x_mtrl", "isImageView", 2);
            OrderLineDialogTest.item(301, "Ε0001", "Ελαιόλαδο παρθένο 1L", 8.90);
            // An images row for mtrl 301 names the file 301.png, as the image download stores it.
            OrderLineDialogTest.row("images", "mtrl", 301, "path", "301.png", "uriLocation", "301.png");
            // Setting 2 makes images load from the server, so the dialog's picture comes from the
            // stub.
            new SettingsManager().setDownloadImages(2);
            JobsMainActivity activity = OrderLineDialogTest.startSale();
            OrderLineDialogTest.pickInItemsScreen(activity);
            ItemListFragment list = OrderLineDialogTest.find(activity.getSupportFragmentManager(), ItemListFragment.class);
            list.binding.searchField.setText("Ελαιόλαδο");
            new ViewModelProvider(activity).get(ItemViewModel.class).currentTask.get(10, TimeUnit.SECONDS);
            OrderLineDialogTest.idle();
            RecyclerView rows = list.binding.recyclerView;
            RecyclerView.Adapter adapter = rows.getAdapter();
            // The search "Ελαιόλαδο" matches only item 301.
            assertEquals(1, adapter.getItemCount());
            // The row is created and bound by hand so the test can reach the holder and its image
            // button.
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(rows, adapter.getItemViewType(0));
            adapter.onBindViewHolder(row, 0);
            assertEquals(301, ((FieldRowHolder) row).mtrl.getMtrl());
            row.itemView.findViewById(R.id.icon).performClick();   // the row's image button
            ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.mtrlsImage);
            // Without the server's image the drawable stays null and this wait fails.
            FindocsListTest.waitFor(() -> image.getDrawable() != null);   // the server's picture (without one the dialog stays blank)
        } finally {
            // Runs even when an assertion fails, so the stub server never outlives the test.
            WmsPickOrderTest.stop(server);
        }
    }

    @Test
    public void quickInsertRowTakesTheStockOfAnItemWithoutSpecification() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // One holder is bound first to an item with a specification and then to a plain one.
        MtrlAdapter adapter = new MtrlAdapter(context, 0, 1, true, null, 0);
        Mtrl withSpecification = new Mtrl();
        withSpecification.setSpcs(1);
        Mtrl plain = new Mtrl();
        adapter.items = Arrays.asList(withSpecification, plain);
        FieldRowHolder row = (FieldRowHolder) adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);   // the same row, recycled
        // Rebinding to the plain item must leave the field enabled, whatever the first bind set.
        assertTrue(row.hintEdit().isEnabled());
        row.hintEdit().setText("2,5");
        // The comma decimal "2,5" is parsed to 2.5 and stored on the plain item, not on the one
        // bound first.
        assertEquals(2.5, plain.getQuickInsertedCompStockQty(), 0.0);
    }
}

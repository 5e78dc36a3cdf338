package com.erp.orders.fragments;

import static com.erp.orders.activities.FindocsListTest.waitFor;
import static com.erp.orders.misc.OrderLineDialogTest.item;
import static com.erp.orders.misc.OrderLineDialogTest.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import androidx.lifecycle.ViewModelProvider;

import com.erp.orders.*;
import com.erp.orders.activities.JobsMainActivity;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.*;
import com.erp.orders.misc.OrderLineDialogTest;
import com.erp.orders.viewmodels.ItemViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.*;

/**
 * The items page of a visit's sale: typed text lists the matching items; a scanned weight barcode read by the
 * barcode rules (prefix, item code, weight) puts its item in the cart with the weighed quantity, which the cart shows
 * after "Τέλος"; a cleared search brings the page's list back and the next search finds its item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class ItemSearchTest {

    /** lifecycle's AndroidViewModelFactory keeps the first test's Application in a static: each test has its own. */
    @Before
    public void freshViewModelFactory() throws Exception {
        FromTheStart.freshViewModelFactory();
    }

    /** The item query that lists all items, and two items. */
    private static void twoItems() {
        row("itemQueries", "itemQueries", 4, "type", 0, "code", "ALL", "title", "Είδη", "selectFields", "x_mtrl.mtrl",
                "fromFields", "mtrl as x_mtrl");
        item(9, "00009", "Κεφαλοτύρι", 12.00);
        item(10, "E-10", "Espresso 250g", 4.50);
    }

    @Test
    public void textAndScannedBarcodeFindTheItem() throws Exception {
        twoItems();
        // Weight barcodes: "21", the item code in characters 3-7, the weight in grams in 8-12.
        new SettingsManager().setBarcodeRules("<barcodeRules><rule><aa>1</aa><prefix>21</prefix>"
                + "<mtrlCode><start>3</start><size>5</size></mtrlCode><weightQty><start>8</start><size>5</size></weightQty>"
                + "<snCode/><operator><type>/</type><value>1000</value></operator></rule></barcodeRules>");
        JobsMainActivity activity = OrderLineDialogTest.startSale();
        ForkJoinPool.commonPool().awaitQuiescence(10, TimeUnit.SECONDS);   // the barcode rules load
        OrderLineDialogTest.pickInItemsScreen(activity);
        ItemListFragment list = OrderLineDialogTest.find(activity.getSupportFragmentManager(), ItemListFragment.class);
        ItemViewModel items = new ViewModelProvider(activity).get(ItemViewModel.class);

        list.binding.searchField.setText("espr");
        items.currentTask.get(10, TimeUnit.SECONDS);
        OrderLineDialogTest.idle();
        List<Mtrl> shown = (List<Mtrl>) items.getScreenResults(list.pageNum).getValue();
        assertEquals(1, shown.size());
        assertEquals(10, shown.get(0).getMtrl());
        // The "discount 1" option tab: the list shows each item's first discount.
        OrderLineDialogTest.find(activity.getSupportFragmentManager(), FragmentMtrlsViewPager.class)
                .binding.viewPager.tvItemDisc1.performClick();
        OrderLineDialogTest.idle();
        assertEquals(4, list.adapter.labelMode);

        list.binding.secondButton.performClick();   // the scanner mode
        list.binding.searchField.setText("2100009 1,25");   // typed text, not a weight: the item is listed, not added
        list.binding.searchField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        OrderLineDialogTest.idle();
        assertTrue(activity.jobsViewModel.soactionController.getSale().getMtrlines().isEmpty());

        list.binding.searchField.setText("210000901250");
        list.binding.searchField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        OrderLineDialogTest.idle();

        SaleMtrlines line = activity.jobsViewModel.soactionController.getSale().getMtrlines().get(0);
        assertEquals(9, line.getMtrl().getMtrl());
        assertEquals(1.25, Double.parseDouble(line.getQty()), 0.0);
        assertEquals(15.00, line.getLineval(), 0.001);   // 1.25 kg x 12.00
        assertEquals("", list.binding.searchField.getText().toString());

        shadowOf(activity).clickMenuItem(R.id.menu_done);   // "Τέλος": the cart shows the scanned line and its total
        OrderLineDialogTest.idle();
        OrdersCartFragment cart = OrderLineDialogTest.find(activity.getSupportFragmentManager(), OrdersCartFragment.class);
        assertEquals(1, cart.binding.cartList.getAdapter().getCount());
        assertEquals("15.00", cart.binding.price.getText().toString());
    }

    @Test
    public void aClearedSearchBringsBackTheListAndTheNextSearchFindsItsItem() throws Exception {
        twoItems();
        JobsMainActivity activity = OrderLineDialogTest.startSale();
        OrderLineDialogTest.pickInItemsScreen(activity);
        ItemListFragment list = OrderLineDialogTest.find(activity.getSupportFragmentManager(), ItemListFragment.class);
        ItemViewModel items = new ViewModelProvider(activity).get(ItemViewModel.class);
        // The page's list, priced: items 5, 9 and 10.
        waitFor(() -> items.screenLoaded.get(list.pageNum) && list.adapter.getItemCount() == 3);

        list.binding.searchField.setText("espr");
        items.currentTask.get(10, TimeUnit.SECONDS);
        OrderLineDialogTest.idle();
        assertEquals(1, list.adapter.getItemCount());
        list.binding.searchField.setText("");
        OrderLineDialogTest.idle();
        assertEquals(3, list.adapter.getItemCount());

        list.binding.searchField.setText("Κεφαλ");
        items.currentTask.get(10, TimeUnit.SECONDS);
        OrderLineDialogTest.idle();
        assertEquals(1, list.adapter.getItemCount());
        assertEquals(9, list.adapter.items.get(0).getMtrl());
    }
}

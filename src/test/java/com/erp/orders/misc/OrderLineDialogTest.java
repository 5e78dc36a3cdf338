/*
 * Helpers and Robolectric tests for the item line dialog, opened from the cart as a user would
 * open it. row, series and item write sync-shaped rows, each opening and then releasing the
 * database. startSale stores and selects series 7001 on top of CartOrderTest.startSale.
 * pickInItems opens the items screen through the cart's new-item button if it is not open yet. It
 * then hands an item read from the database to an off-screen ItemListFragment and returns the
 * dialog that follows. Tests fill the dialog's fields and press add, cancel, delete or the rule
 * field. They check the message dialog through lastMessage, the sale's lines, the cart's views or
 * the saved sale. find and idle are shared with the other two cart test classes.
 */
package com.erp.orders.misc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.erp.orders.FromTheStart;
import com.erp.orders.*;
import com.erp.orders.activities.JobsMainActivity;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.dao.DaoSale;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.fragments.*;
import com.erp.orders.viewmodels.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

import database.OrdersDatabase;

/**
 * The line dialog, opened as a user does (the cart's new item button opens the items, a picked item its dialog):
 * a zero quantity, or a zero price where the series forbids it, is refused with the app's message; a discount and
 * a price rule's gift are saved with the order; a picked line shows in the cart when the user comes back to it, and
 * a row's edit its new quantity; a cart row's dialog removes its line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class OrderLineDialogTest {

    /** lifecycle's AndroidViewModelFactory keeps the first test's Application in a static: each test has its own. */
    @Before
    public void freshViewModelFactory() throws Exception {
        FromTheStart.freshViewModelFactory();
    }

    /** A table row as the sync stores it, from column/value pairs. */
    public static void row(String table, Object... kv) {
        ContentValues v = new ContentValues();
        // Keys sit at even positions and values at odd ones, and each value is stored as its
        // string: row("mtrl", "mtrl", 5, "pricer", 6.2) puts "5" and "6.2". An odd count throws
        // ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
        for (int i = 0; i < kv.length; i += 2) v.put((String) kv[i], String.valueOf(kv[i + 1]));
        OrdersDatabase.getInstance().awaitInstance().insertRow(v, table);
        // Each call takes and releases its own handle, so rows can be added between app steps.
        OrdersDatabase.getInstance().close();
    }

    /** An order series of the ERP; {@code cnv} is the series it transforms to. */
    public static void series(int series, String name, boolean split, int cnv) {
        // The code is "S" plus the id and aa is the id itself; split goes to usesSmashRules and
        // cnv to seriescnv1, so 0 leaves no conversion target. zeroPrices is stored as 0, and one
        // test sets 2 on the in-memory series instead.
        row("orderSeries", "series", series, "code", "S" + series, "name", name, "aa", series, "isEditable", true,
                "isPrintable", false, "zeroBalance", true, "zeroPrices", 0, "zeroQty", false, "prcpolicymode", false,
                "usesSmashRules", split, "seriescnv1", cnv);
    }

    public static void item(int mtrl, String code, String name, double price) {
        // Items always get lot 0, matching the getMtrl2(mtrl, 0) reads.
        row("mtrl", "mtrl", mtrl, "mtrlot", 0, "code", code, "name", name, "pricer", price);
    }

    /** The visit's sale in series 7001, one of the customer's order series (the new item button needs one). */
    public static JobsMainActivity startSale() {
        // The row is written before the visit opens, and it is selected by its id once the visit's
        // sale exists.
        series(7001, "Παραγγελία", false, 0);
        JobsMainActivity activity = CartOrderTest.startSale();
        activity.jobsViewModel.selectSeriesById(7001);
        return activity;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Depth-first: a fragment is tested before its children, and the first match in
        // getFragments order wins.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return (T) f;
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        // Returns null only after the whole tree under this manager has been searched.
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The cart's new item button: the items screen opens. */
    public static void pickInItemsScreen(JobsMainActivity activity) {
        // The cart's btnCredit is the new-item button, and the assertion fails with "items screen"
        // if the pager did not open.
        find(activity.getSupportFragmentManager(), OrdersCartFragment.class).binding.btnCredit.performClick();
        idle();
        assertNotNull("items screen", find(activity.getSupportFragmentManager(), FragmentMtrlsViewPager.class));
    }

    /** On the items, a pick of {@code mtrl} opens its line dialog. */
    static Dialog pickInItems(JobsMainActivity activity, int mtrl) {
        // The items screen is opened only on the first pick, and later picks in the same activity
        // reuse it.
        if (find(activity.getSupportFragmentManager(), FragmentMtrlsViewPager.class) == null) pickInItemsScreen(activity);
        // The page is never attached; it gets the activity's shared ItemViewModel and page 0,
        // which is enough for onMtrlSelected.
        ItemListFragment page = new ItemListFragment();
        page.viewModel = new ViewModelProvider(activity).get(ItemViewModel.class);
        page.pageNum = 0;
        // The item is read from the database as a tap would supply it, so it carries the stored
        // price and VAT.
        page.onMtrlSelected(OrdersDatabase.getInstance().awaitInstance().getMtrl2(mtrl, 0));
        OrdersDatabase.getInstance().close();
        idle();
        // The latest dialog is the line dialog that the pick opened.
        return ShadowDialog.getLatestDialog();
    }

    public static String lastMessage() {
        // Drains the looper first so a pending message dialog is shown, then reads the standard
        // android.R.id.message view of the newest dialog.
        idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void zeroQuantityAndZeroPriceAreRefused() {
        JobsMainActivity activity = startSale();
        JobsViewModel jobs = activity.jobsViewModel;
        // Item 8 is priced 0 for the zero-price case that follows.
        item(8, "Δ-8", "Δείγμα", 0);

        Dialog line = pickInItems(activity, 5);
        ((EditText) line.findViewById(R.id.etItemDialogQty)).setText("0");
        // Add is pressed with quantity 0, which should be refused with a message.
        line.findViewById(R.id.btItemDialogAddToCart).performClick();
        assertEquals("Έχετε επιλέξει μηδενική ποσότητα!", lastMessage());
        line.findViewById(R.id.btItemDialogCancel).performClick();
        // Cancelling after the refusal leaves the sale without lines.
        assertTrue(jobs.soactionController.getSale().getMtrlines().isEmpty());

        // The change is made on the in-memory series the sale holds, after the first pick.
        jobs.soactionController.getSale().getOrderSeries().setZeroPrices(2);   // the series forbids zero prices
        line = pickInItems(activity, 8);
        ((EditText) line.findViewById(R.id.etItemDialogQty)).setText("2");
        line.findViewById(R.id.btItemDialogAddToCart).performClick();
        assertEquals("Η σειρά δεν επιτρέπει μηδενική τιμή στο είδος.", lastMessage());
        // The cancelled first line left the list empty, so get(0) is item 8's refused line.
        assertEquals(0, jobs.soactionController.getSale().getMtrlines().get(0).getMtrlines());   // not committed
    }

    @Test
    public void discountAndGiftOfThePriceRuleAreSaved() {
        JobsMainActivity activity = startSale();
        JobsViewModel jobs = activity.jobsViewModel;
        // Rule 2 by item, scaled on quantity: from 3 pieces of item 5 on, one item 6 is given.
        item(6, "Κ-6", "Κούπα", 0);
        // Rule 2 has mtrl.mtrl as its only dimension, and scalefld 1 scales it on quantity.
        row("prcrule", "prcrule", 2, "name", "Δώρο κούπα", "dim1", "mtrl.mtrl", "dim2", "", "dim3", "", "fld01", "",
                "fld02", "", "fld03", "", "scalefld", 1, "iscascade", 0);
        // The rule's data row applies it to item 5.
        row("prcrdata", "prcrdata", 2, "prcrule", 2, "dim1", 5, "dim2", "", "dim3", "");
        // From scaleqty 3 on, gift item 6 (mtrl01) is given with quantity 1 (gfld01).
        row("prcrdatalns", "prcrdatalns", 1, "prcrule", 2, "dim1", 5, "dim2", "", "dim3", "", "scaleqty", 3,
                "mtrl01", 6, "gfld01", 1);
        // The customer holds one rule entry: id "2" and three empty dimensions.
        jobs.soactionController.getCustomer().getTrdr().setPrcrules(Collections.singletonList(Arrays.asList("2", "", "", "")));
        // prcpolicymode is turned on in the sale's in-memory series.
        jobs.soactionController.getSale().getOrderSeries().setPrcpolicymode(true);
        new SettingsManager().setForceEditDiscounts(true);   // discounts typed in the dialog

        // A quantity of 4 is at least the rule's scaleqty of 3, so the gift applies.
        Dialog line = pickInItems(activity, 5);
        ((EditText) line.findViewById(R.id.etItemDialogQty)).setText("4");
        ((EditText) line.findViewById(R.id.etItemDialogDiscount)).setText("10");
        line.findViewById(R.id.btItemDialogAddToCart).performClick();
        idle();
        jobs.recalculateTotals();
        jobs.saleSession.post();

        SaleMtrlines back = new DaoSale().getSaleById(jobs.soactionController.getSale().getFindoc()).getMtrlines().get(0);
        assertEquals(10.0, back.getDiscount(), 0.001);
        assertEquals(22.32, back.getLineval(), 0.001);   // 4 x 6.20 less 10%
        assertEquals(1, back.getGifts().size());
        assertEquals("Κούπα", back.getGifts().get(0).getName());
        // The gift is item 6 with quantity 1, the mtrl01 and gfld01 of the rule line.
        assertEquals(1.0, back.getGifts().get(0).getQty(), 0.0);
    }

    @Test
    public void linesPickedInTheItemsShowInTheCartAndAnEditShowsItsQuantity() {
        JobsMainActivity activity = startSale();
        Dialog line = pickInItems(activity, 5);
        ((EditText) line.findViewById(R.id.etItemDialogQty)).setText("3");
        line.findViewById(R.id.btItemDialogAddToCart).performClick();
        idle();
        activity.onBackPressed();   // back to the cart
        idle();
        OrdersCartFragment cart = find(activity.getSupportFragmentManager(), OrdersCartFragment.class);
        // The cart shows one row for the one line picked.
        assertEquals(1, cart.binding.cartList.getAdapter().getCount());
        assertEquals("18.60", cart.binding.price.getText().toString());   // 3 x 6.20

        // A row view is built from the adapter, and a click on its quantity opens that line's edit
        // dialog.
        cart.binding.cartList.getAdapter().getView(0, null, cart.binding.cartList).findViewById(R.id.cart_item_quantity).performClick();
        idle();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.etItemDialogQty)).setText("5");
        edit.findViewById(R.id.btItemDialogAddToCart).performClick();
        idle();
        TextView qty = cart.binding.cartList.getAdapter().getView(0, null, cart.binding.cartList).findViewById(R.id.quantity_edit);
        assertEquals(5.0, Double.parseDouble(qty.getText().toString()), 0.0);
        // The new quantity replaces the old one: 5 x 6.20 = 31.00, not 8 x 6.20 = 49.60.
        assertEquals("31.00", cart.binding.price.getText().toString());
    }

    @Test
    public void theDialogOfACartRowRemovesTheLine() {
        JobsMainActivity activity = CartOrderTest.startSale();
        JobsViewModel jobs = activity.jobsViewModel;
        assertTrue(new OrderLineDialog(activity, CartOrderTest.line(2, 6.20, 0)).validateAndSave());
        jobs.refreshItems();
        idle();
        OrdersCartFragment cart = find(activity.getSupportFragmentManager(), OrdersCartFragment.class);
        // removeItem opens the row's line dialog, and its delete button then removes the line.
        cart.binding.cartList.getAdapter().getView(0, null, cart.binding.cartList).findViewById(R.id.removeItem).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btItemDialogDelete).performClick();
        idle();
        assertTrue(jobs.soactionController.getSale().getMtrlines().isEmpty());
    }

    @Test
    public void aQuantityTypedWithACommaIsSaved() {
        JobsMainActivity activity = startSale();
        Dialog line = pickInItems(activity, 5);
        ((EditText) line.findViewById(R.id.etItemDialogQty)).setText("2,5");
        line.findViewById(R.id.btItemDialogAddToCart).performClick();
        idle();
        // "2,5" is read as 2.5, and the stored quantity parses back to 2.5.
        assertEquals(2.5, Double.parseDouble(activity.jobsViewModel.soactionController.getSale().getMtrlines().get(0).getQty()), 0.0);
    }

    /** A cart row's dialog for a line saved without the dialog. */
    private static Dialog cartRowDialog(JobsMainActivity activity, SaleMtrlines saved) {
        // The line is saved through the silent dialog, the cart is refreshed, and the row's
        // quantity is clicked to get its edit dialog.
        assertTrue(new OrderLineDialog(activity, saved).validateAndSave());
        activity.jobsViewModel.refreshItems();
        idle();
        OrdersCartFragment cart = find(activity.getSupportFragmentManager(), OrdersCartFragment.class);
        cart.binding.cartList.getAdapter().getView(0, null, cart.binding.cartList).findViewById(R.id.cart_item_quantity).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aLineIsEditedWhenTheOrderHoldsItsMostLines() {
        JobsMainActivity activity = CartOrderTest.startSale();
        Dialog edit = cartRowDialog(activity, CartOrderTest.line(2, 6.20, 0));
        // The limit of 1 is set after the line is already in, so the order already holds its most
        // lines when the edit is saved.
        new SettingsManager().setMtrlinesLimit(1);
        ((EditText) edit.findViewById(R.id.etItemDialogQty)).setText("5");
        edit.findViewById(R.id.btItemDialogAddToCart).performClick();
        idle();
        // A closed dialog means the edit of an existing line was not counted as a new line.
        assertFalse(edit.isShowing());   // saved, not refused
    }

    @Test
    public void priceRulesWithoutTheirNamesShowTheNoRulesMessage() {
        SaleMtrlines saved = CartOrderTest.line(2, 6.20, 0);
        // The line carries price-rule data while no prcrule rows are stored.
        saved.setPrcruleData("2|Δώρο");
        Dialog edit = cartRowDialog(CartOrderTest.startSale(), saved);
        // Clicking tvAggr asks for the line's rules, and a message dialog follows.
        edit.findViewById(R.id.tvAggr).performClick();
        assertEquals("Δεν υπάρχει συμφωνία είδους.", lastMessage());
    }
}

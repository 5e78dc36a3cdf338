/*
 * Opens the settings screen from the drawer and checks that what is changed on its tabs is stored
 * when the screen is left, read back by a new SettingsManager and shown again. It also checks that
 * an option changes the customer search once the application's settings are dropped and reloaded,
 * and that the screen's button empties the images table. Leaving is done as onBackPressed followed
 * by a pause called through the instrumentation, and the stored values are read only after both.
 * Tabs come from the pager adapter by position: 0 is general, 1 is printer and 2 is the print
 * summary, as the casts require.
 */
package com.erp.orders.activities;

import static com.erp.orders.FromTheStart.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.fragments.OrdersSettingsFragment;
import com.erp.orders.fragments.OrdersSummaryFragment;
import com.erp.orders.fragments.PrinterSettingsFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import database.OrdersDatabase;

/**
 * From the start: options changed on the settings screen (drawer) are stored when it is left, read back afterwards and
 * change what the app does after a restart; the screen deletes the cached item images.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = PlayServicesShadow.class)
public class SettingsActivityTest {

    @org.junit.Before
    public void freshDatabase() {
        Thread.setDefaultUncaughtExceptionHandler(null);
        FromTheStart.freshDatabase();
    }

    @Test
    public void changedOptionsPersist() {
        CustomerMainActivity main = FromTheStart.mainScreen();
        // Stored as "false" before the screen opens, so checking the box below is a real change.
        new SettingsManager().setDoublePrint("false");
        FromTheStart.drawer(main, 2131231613);
        SettingsActivity activity = FromTheStart.next(main, SettingsActivity.class);

        OrdersSettingsFragment general = (OrdersSettingsFragment) activity.pagerAdapter.getItem(0);
        // The current state is flipped, whatever it is, so the test does not depend on the default
        // value.
        boolean showQty2 = !general.binding.showQty2Check.isChecked();
        general.binding.showQty2Check.setChecked(showQty2);
        OrdersSummaryFragment print = (OrdersSummaryFragment) activity.pagerAdapter.getItem(2);
        print.summaryBinding.cbDoublePrint.setChecked(true);
        activity.onBackPressed();   // the user leaves the screen: it finishes and pauses
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);

        SettingsManager settings = new SettingsManager();
        settings.loadSettings();
        // Settings come back as strings, so the boolean is compared as "true" or "false".
        assertEquals(String.valueOf(showQty2), settings.getShowQty2());
        assertEquals("true", settings.getDoublePrint());
        // A new screen shows what was stored.
        FromTheStart.drawer(main, 2131231613);
        SettingsActivity again = FromTheStart.next(main, SettingsActivity.class);
        // A second screen opened from the drawer reads the stored value into its checkbox.
        assertEquals(showQty2, ((OrdersSettingsFragment) again.pagerAdapter.getItem(0)).binding.showQty2Check.isChecked());
    }

    @Test
    public void printerTypePickedOnThePrinterTabIsStored() {
        CustomerMainActivity main = FromTheStart.mainScreen();
        FromTheStart.drawer(main, 2131231613);
        SettingsActivity activity = FromTheStart.next(main, SettingsActivity.class);
        PrinterSettingsFragment printer = (PrinterSettingsFragment) activity.pagerAdapter.getItem(1);

        // The Bluetooth (dot) printer shows its code page choice; another type hides it again.
        printer.binding.radioBluetooth.performClick();
        // Picking the Bluetooth type shows its settings layout, and picking Datecs hides it.
        assertEquals(View.VISIBLE, printer.binding.bluetoothSettingsLayout.getVisibility());
        printer.binding.radioDatecs.performClick();
        assertEquals(View.GONE, printer.binding.bluetoothSettingsLayout.getVisibility());
        activity.onBackPressed();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);

        SettingsManager settings = new SettingsManager();
        settings.loadSettings();
        // The last radio picked is the one stored.
        assertEquals("datecs", settings.getPrinterType());
    }

    @Test
    public void printerPortTypedOnThePrinterTabIsStored() {
        CustomerMainActivity main = FromTheStart.mainScreen();
        FromTheStart.drawer(main, 2131231613);
        SettingsActivity activity = FromTheStart.next(main, SettingsActivity.class);
        ((PrinterSettingsFragment) activity.pagerAdapter.getItem(1)).binding.editPrinterPort.setText("00:11:22:33:44:55");
        activity.onBackPressed();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);

        SettingsManager settings = new SettingsManager();
        settings.loadSettings();
        // The port is stored exactly as it was typed.
        assertEquals("00:11:22:33:44:55", settings.getPrinterPort());
    }

    @Test
    public void optionChangedOnTheScreenTakesEffectAfterRestart() {
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        // Worked example: codes A100 and B200, so the query "A10" matches only customer 101, a
        // single result.
        for (Object[] c : new Object[][]{{101, "A100", "Πελάτης Α"}, {102, "B200", "Πελάτης Β"}}) {
            ContentValues trdr = new ContentValues();
            trdr.put("trdr", (Integer) c[0]);
            trdr.put("code", (String) c[1]);
            trdr.put("name", (String) c[2]);
            db.insertRow(trdr, "trdr");
        }
        // selectFields returns trdbranch and branchName as empty strings, and the left join keeps
        // customers that have no branch.
        ContentValues page = new ContentValues();   // the customer page, searchable by customer and branch fields
        page.put("itemQueries", 1);
        page.put("type", 1);
        page.put("title", "Πελάτες");
        page.put("selectFields", "trdr.trdr, trdr.name, '' as trdbranch, '' as branchName");
        page.put("fromFields", "trdr left join trdbranch on trdbranch.trdr = trdr.trdr");
        db.insertRow(page, "itemQueries");
        OrdersDatabase.getInstance().close();

        // Option off: a search with one result only lists it.
        CustomerMainActivity main = FromTheStart.mainScreen();
        // The latest dialog is noted before the search, so "no dialog opened" can be checked as
        // the same object being returned.
        Dialog before = ShadowDialog.getLatestDialog();
        main.searchView.setQuery("A10", false);
        shadowOf(Looper.getMainLooper()).idle();
        // With the option off, the single result opens no dialog.
        assertSame(before, ShadowDialog.getLatestDialog());

        FromTheStart.drawer(main, 2131231613);
        SettingsActivity activity = FromTheStart.next(main, SettingsActivity.class);
        ((OrdersSettingsFragment) activity.pagerAdapter.getItem(0)).binding.openCustomerIfOneResultCheck.setChecked(true);
        activity.onBackPressed();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);

        // A restart: the settings come back from storage only; the single result now opens the customer's action choice.
        ((OrdersApplication) RuntimeEnvironment.getApplication()).settings = null;
        new SettingsManager().loadSettings();
        // A new main screen is started after the reload, so it reads the reloaded settings.
        CustomerMainActivity restarted = FromTheStart.mainScreen();
        restarted.searchView.setQuery("A10", false);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog choice = ShadowDialog.getLatestDialog();
        // A new dialog opened, and it has the visit button of the customer's action choice.
        assertNotSame(before, choice);
        assertNotNull(choice.findViewById(R.id.btnEpiskepsi));
    }

    @Test
    public void deleteCachedImagesEmptiesTheImagesTable() {
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ContentValues image = new ContentValues();
        image.put("mtrl", 301);
        image.put("path", "301_1.jpg");
        image.put("uriLocation", "file:///images/301_1.jpg");
        db.insertRow(image, "images");
        OrdersDatabase.getInstance().close();
        CustomerMainActivity main = FromTheStart.mainScreen();
        FromTheStart.drawer(main, 2131231613);
        SettingsActivity activity = FromTheStart.next(main, SettingsActivity.class);

        ((OrdersSettingsFragment) activity.pagerAdapter.getItem(0)).binding.secondButton.performClick();
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the deletion and the message posted by the confirm button before the table is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        db = OrdersDatabase.getInstance().awaitInstance();
        try (Cursor c = db.rawQuery("select count(*) from images")) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        } finally {
            OrdersDatabase.getInstance().close();
        }
        // The confirmation text is searched for anywhere in the screen's view tree.
        assertTrue(shows(activity.getWindow().getDecorView(), "Ο πίνακας διαγράφτηκε."));
    }
}

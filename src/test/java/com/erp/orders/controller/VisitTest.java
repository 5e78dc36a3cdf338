package com.erp.orders.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.SavedStateHandle;

import com.erp.orders.OrdersApplication;
import com.erp.orders.activities.QuestionsActivity;
import com.erp.orders.viewmodels.ChronometerViewModel;

import java.time.Duration;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import database.OrdersDatabase;

/**
 * A visit: the action type is chosen, the GPS point is taken (its fix is fed to the locator's
 * receiver, as the device would), the timer runs, and the end closes the soaction row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class)
public class VisitTest {
    int chosen = -1;
    boolean closed;

    @Test
    public void startVisitWithGpsPointAndTimerThenEndIt() throws Exception {
        OrdersApplication app = (OrdersApplication) RuntimeEnvironment.getApplication();
        new SettingsManager().loadSettings();
        ForkJoinPool.commonPool().awaitQuiescence(10, TimeUnit.SECONDS);
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ContentValues trdr = new ContentValues();
        trdr.put("trdr", 7);
        trdr.put("code", "C7");
        trdr.put("name", "Πελάτης Α");
        db.insertRow(trdr, "trdr");
        ContentValues series = new ContentValues();
        series.put("series", 10);
        series.put("code", "EP");
        series.put("name", "Επίσκεψη");
        series.put("type", "0");
        series.put("aa", 1);
        series.put("defaultAction", "true");
        series.put("forceGps", 1);
        db.insertRow(series, "soactionSeries");
        OrdersDatabase.getInstance().close();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SoactionController controller = new SoactionController(activity, new SoactionCallback() {
            public void onStart() {}
            public void onCancel() { closed = true; }
            public void onItemClick(View clickView, int position) { chosen = position; }
            public void onDone() {}
        }, 0);
        controller.initCustomer(7, 0);

        // Action type 0 (visit): its series asks for a GPS point first.
        SoactionController.onOptionSelected(controller, new View(activity), 0);
        assertTrue(controller.isSoactionStarting());
        Location fix = new Location("gps");
        fix.setLatitude(37.98);
        fix.setLongitude(23.72);
        SoactionController.getLocationReceiver(controller).onLocationChanged(fix);
        assertEquals(0, chosen);
        int soaction = controller.getSoaction();
        assertTrue(soaction > 0);

        // The timer runs while the visit is open.
        SavedStateHandle state = new SavedStateHandle();
        ChronometerViewModel timer = new ChronometerViewModel(state);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));   // the device clock moves on
        Thread.sleep(1500);                                     // the timer thread ticks
        assertTrue((Long) state.get("elapsedMilis") >= 1000);
        timer.onCleared();

        // End: the row gets its final date and status; the questionnaires of the end open.
        new SettingsManager().setQuestionnaireShowSelection("soactionEnd");
        controller.finishAction("3").join();
        shadowOf(Looper.getMainLooper()).idle();
        db = OrdersDatabase.getInstance().awaitInstance();
        Cursor c = db.rawQuery("select actstatus, finalDate, latitude, longitude, trdr from soaction where soaction = ?", String.valueOf(soaction));
        assertTrue(c.moveToFirst());
        assertEquals("3", c.getString(0));
        assertNotEquals("0", c.getString(1));
        assertEquals("37.98", c.getString(2));
        assertEquals("23.72", c.getString(3));
        assertEquals(7, c.getInt(4));
        c.close();
        OrdersDatabase.getInstance().close();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("end", next.getStringExtra("action"));
        assertFalse(closed);
    }
}

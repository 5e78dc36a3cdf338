/*
 * Two Robolectric checks of the device login flow, each on a freshly set-up activity with a
 * LoginController built on it. One runs TaskRunner kind 21 on a two-device JSON array and inspects
 * the latest dialog's list. The other feeds customDownload an "ok" answer and reads the latest
 * toast. The main looper is idled after each call so that posted UI work has run before the
 * asserts.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.erp.orders.controller.LoginController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Kind 21: the devices the login response lists are offered in a dialog that cannot be cancelled. */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

    @Test
    public void kind21OffersTheListedDevices() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // List items keep the array's order and show each device's name, so item 1 reads "Tablet
        // 2".
        JSONArray devices = new JSONArray()
                .put(new JSONObject().put("name", "Tablet 1").put("license", "L-1"))
                .put(new JSONObject().put("name", "Tablet 2").put("license", "L-2"));
        new TaskRunner(21, new LoginController(activity, null), devices, false).run();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Tablet 2", list.getAdapter().getItem(1).toString());
        // The dialog still showing after Back means the user cannot leave without picking a
        // device.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    /** The device login answered "ok" names the registered device. */
    @Test
    public void loginOkNamesTheDevice() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        JSONArray answer = new JSONArray().put(new JSONObject().put("status", "ok").put("deviceName", "Tablet 1"));
        // The toast is expected to end with the answer's deviceName value.
        new LoginController(activity, null).customDownload(answer, new ArrayList<>(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Είστε εγγεγραμμένος στην συσκευή με όνομα Tablet 1", ShadowToast.getTextOfLatestToast());
    }
}

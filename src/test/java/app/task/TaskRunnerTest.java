package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.erp.orders.controller.LoginController;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Kind 21: the devices the login response lists are offered in a dialog that cannot be cancelled. */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

    @Test
    public void kind21OffersTheListedDevices() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        JSONArray devices = new JSONArray()
                .put(new JSONObject().put("name", "Tablet 1").put("license", "L-1"))
                .put(new JSONObject().put("name", "Tablet 2").put("license", "L-2"));
        new TaskRunner(21, new LoginController(activity, null), devices, false).run();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Tablet 2", list.getAdapter().getItem(1).toString());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}

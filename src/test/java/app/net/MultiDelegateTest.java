/*
 * Builds a resumed activity under Robolectric and has MultiDelegate viewType 20 show its progress
 * dialog there. It then reads the dialog back from target and checks three things: the dialog is
 * showing, progress_message holds the given text, and Back leaves it open.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.erp.orders.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The WMS inventory presenter (MultiDelegate viewType 20) keeps the progress dialog it shows as its target. */
@RunWith(RobolectricTestRunner.class)
public class MultiDelegateTest {

    @Test
    public void progressDialogShowsTheMessageAndStaysOpen() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MultiDelegate presenter = new MultiDelegate(20, false);
        presenter.showProgressDialog(activity, "Θέση A-01");
        AlertDialog dialog = (AlertDialog) presenter.target;
        assertTrue(dialog.isShowing());
        assertEquals("Θέση A-01", ((TextView) dialog.findViewById(R.id.progress_message)).getText().toString());
        // The dialog still showing after onBackPressed means Back cannot cancel it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}

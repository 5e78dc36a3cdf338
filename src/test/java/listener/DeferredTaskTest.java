/*
 * Builds a bare AppCompatActivity and runs a DeferredTask with a title, a message with HTML tags
 * and a kind. It idles the main looper so the posted dialog is shown, then reads the latest dialog
 * through ShadowDialog. For kind 9 it expects the tags stripped and the negative button labelled
 * with a string resource. For kind 10 it expects the markup shown as written.
 */
package listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The error dialogs DeferredTask posts: kind 9 renders the message as HTML, kind 10 shows it as plain text. */
@RunWith(RobolectricTestRunner.class)
public class DeferredTaskTest {

    private AlertDialog runAndGetDialog(Object receiver, int kind) {
        // run() is called straight on the test thread; the dialog appears only after the main
        // looper is idled.
        new DeferredTask(receiver, "Σφάλματα", "<b>Δεν βρέθηκε GPS</b>", kind).run();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void kind9ShowsTheErrorsAsHtml() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AlertDialog dialog = runAndGetDialog(activity, 9);
        assertTrue(dialog.isShowing());
        // The text has no b tags, because kind 9 rendered the message as HTML.
        assertEquals("Δεν βρέθηκε GPS", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(activity.getString(2131820693), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void kind10ShowsTheMessageAsPlainText() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AlertDialog dialog = runAndGetDialog(activity, 10);
        assertEquals("<b>Δεν βρέθηκε GPS</b>", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}

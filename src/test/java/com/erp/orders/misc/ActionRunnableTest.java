/*
 * Runs a kind-0 ActionRunnable directly and uses ShadowToast to check the latest toast's text and
 * its Toast.LENGTH_LONG duration.
 */
package com.erp.orders.misc;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Kind 0 is DialogUtils.showToast's deferred toast: the text with the duration passed as position. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionRunnableTest {

    @Test
    public void kindZeroShowsTheToast() {
        // The third argument becomes the toast's duration; the fourth selects kind 0.
        new ActionRunnable(RuntimeEnvironment.getApplication(), "Αποθηκεύτηκε", Toast.LENGTH_LONG, 0).run();
        assertEquals("Αποθηκεύτηκε", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}

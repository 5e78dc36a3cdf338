/*
 * Runs the data-check mail end to end. Before each test the mail host, port and recipient are set
 * as system properties that point at a local SMTP server, and after each test they are cleared and
 * the server stopped, so no test sees another's settings. One test starts from the main screen's
 * drawer and waits for a delivered message. The other builds MailSend directly and checks that a
 * missing host reaches the error callback.
 */
package com.erp.orders.network;

import static com.erp.orders.activities.FindocsListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.mail.MailCallback;

import com.erp.orders.FromTheStart;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.activities.CustomerMainActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.smtp.SmtpServer;

/** The drawer's data mail reaches the SMTP stand-in, with the database attached. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class MailSendTest {
    private SmtpServer smtp;

    @Before
    public void startSmtp() throws Exception {
        // Port 0 is passed, so the port the mail code must use is read back through smtp.port()
        // rather than fixed.
        smtp = SmtpServer.start(0);
        System.setProperty("orders.mailHost", "127.0.0.1");
        System.setProperty("orders.mailPort", String.valueOf(smtp.port()));
        System.setProperty("orders.mailTo", "support@localhost");
    }

    @After
    public void stopSmtp() {
        System.clearProperty("orders.mailHost");
        System.clearProperty("orders.mailPort");
        System.clearProperty("orders.mailTo");
        smtp.stop();
    }

    @Test
    public void mailIsDeliveredToTheSmtpStandIn() throws Exception {
        CustomerMainActivity main = FromTheStart.mainScreen();
        FromTheStart.drawer(main, 2131231618);      // "Έλεγχος δεδομένων": TaskRunner 25 on its own thread
        // Waiting on both conditions keeps the assertions from running while the send is still
        // finishing its UI work.
        waitFor(() -> !smtp.received().isEmpty() && !main.progressDialog.isShowing());
        assertEquals(1, smtp.received().size());
        SmtpServer.Message message = smtp.received().get(0);
        assertEquals("support@localhost", message.recipients.get(0));
        // The attachment is recognised by its filename header in the raw message data, without
        // decoding its content.
        assertTrue(message.data.contains("filename=\"erpOrders.db\""));
        assertFalse(main.progressDialog.isShowing());
    }

    @Test
    public void withoutAMailServerTheFailureIsTold() {
        // Only the host is removed; the port and recipient from startSmtp stay, so the failure
        // comes from the missing host alone.
        System.clearProperty("orders.mailHost");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback record which branch ran; it stays empty
        // if neither is called.
        String[] told = {""};
        new MailSend(activity, new MailCallback() {
            @Override
            public void showInfoMessage() {
                told[0] = "sent";
            }

            @Override
            public void showErrorMessage() {
                told[0] = "failed";
            }
        }).sendMail();
        // The result is checked right after sendMail with no waiting, so the callback is expected
        // to run before sendMail returns.
        assertEquals("failed", told[0]);
    }
}

package com.erp.orders.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.mail.MailCallback;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import database.OrdersDatabase;
import stubs.smtp.SmtpServer;

/** The drawer's data mail reaches the SMTP stand-in, with the database attached. */
@RunWith(RobolectricTestRunner.class)
public class MailSendTest {
    private SmtpServer smtp;

    @Before
    public void startSmtp() throws Exception {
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
    public void mailIsDeliveredToTheSmtpStandIn() {
        OrdersDatabase.getInstance().awaitInstance();   // the database file exists
        OrdersDatabase.getInstance().close();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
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

        assertEquals("sent", told[0]);
        assertEquals(1, smtp.received().size());
        SmtpServer.Message message = smtp.received().get(0);
        assertEquals("support@localhost", message.recipients.get(0));
        assertTrue(message.data.contains("filename=\"erpOrders.db\""));
    }

    @Test
    public void withoutAMailServerTheFailureIsTold() {
        System.clearProperty("orders.mailHost");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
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
        assertEquals("failed", told[0]);
    }
}

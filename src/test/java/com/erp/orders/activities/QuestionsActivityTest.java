/*
 * Drives questionnaires from a visit through to sending. The first test seeds two questions of one
 * questionnaire, a text question and one answered from a list of two choices. It also seeds a
 * customer, a visit series and the customer page, starts a visit from the main screen and opens
 * the questionnaires from the visit's drawer. It checks that an empty text answer is refused,
 * answers both questions, reads the saved rows, builds the JSON with AnswerController and sends it
 * with SyncTask to a local SyncServer. The second test stores answers under two send ids and marks
 * only the first questionnaire as accepted, checking the other stays unsent. The database is
 * opened with awaitInstance and closed again around each group of direct reads and writes.
 */
package com.erp.orders.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.RealTabHost;
import com.erp.orders.controller.VisitTest;
import com.google.android.material.navigation.NavigationView;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.controller.post.AnswerController;
import com.erp.orders.model.SyncResult;
import com.erp.orders.network.SyncTask;

import app.network.ApiClientFactory;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import database.OrdersDatabase;
import stubs.syncserver.SyncServer;

/**
 * A questionnaire, from the drawer of a visit started on the main screen: a required text answer left empty is refused; the answers are saved (sended 0,
 * one sendId) and addanswers sends them to the sync server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class QuestionsActivityTest {

    @Test
    public void answersAreSavedForSending() throws Exception {
        // Kept for the AnswerController built later, which takes the application.
        OrdersApplication app = (OrdersApplication) RuntimeEnvironment.getApplication();
        // Settings are loaded before the database instance is taken.
        new SettingsManager().loadSettings();
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        // Each row is {question id, crmqstn, text, qtype}; the first, qtype 0, is answered with
        // text, the second, qtype 1, from the choices below.
        Object[][] questions = {{1, 11, "Σχόλια για την εξυπηρέτηση;", 0}, {2, 12, "Είστε ικανοποιημένος;", 1}};
        for (Object[] q : questions) {
            ContentValues v = new ContentValues();
            v.put("questions", (Integer) q[0]);
            v.put("prjc", 5);
            v.put("prjcName", "Έρευνα ικανοποίησης");
            v.put("crmqstnnaire", 3);
            v.put("crmqstn", (Integer) q[1]);
            v.put("name", (String) q[2]);
            v.put("qtype", (Integer) q[3]);
            db.insertRow(v, "questions");
        }
        String[] choices = {"Ναι", "Όχι"};
        // Two choices for question 12, with crmanswer 100 and 101 and line numbers 1 and 2; the
        // first, 100, is the one picked later.
        for (int i = 0; i < choices.length; i++) {
            ContentValues v = new ContentValues();
            v.put("crmqstnans", i + 1);
            v.put("crmqstn", 12);
            v.put("crmanswer", 100 + i);
            v.put("name", choices[i]);
            v.put("linenum", i + 1);
            db.insertRow(v, "crmqstnans");
        }
        // Customer 7, whose id the sent JSON must carry.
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
        db.insertRow(series, "soactionSeries");
        VisitTest.customerPage(db);
        // Closed before the screens open, so the main screen's own database work starts from a
        // closed instance.
        OrdersDatabase.getInstance().close();

        // Main screen: a visit to customer 7; its drawer: the questionnaires.
        CustomerMainActivity main = FromTheStart.mainScreen();
        VisitTest.clickFirstCustomerForVisit(main);
        JobsMainActivity visit = FromTheStart.next(main, JobsMainActivity.class);
        // Kept to check that the saved answers are linked to this visit.
        int soaction = visit.soactionController.getSoaction();
        NavigationView drawer = visit.findViewById(R.id.navigationView);
        // Runs the drawer's questionnaires item as if it had been selected.
        drawer.getMenu().performIdentifierAction(R.id.nav_questions, 0);
        QuestionsActivity activity = FromTheStart.next(visit, QuestionsActivity.class);
        assertEquals("Σχόλια για την εξυπηρέτηση;", activity.binding.tvQuestion.getText().toString());

        // A required answer left empty is refused.
        activity.binding.btSaveAnswer.performClick();
        // Lets the save handler and its toast run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Still on the first question: the refused answer did not move it on.
        assertEquals(0, activity.current);
        assertEquals("Η απάντηση είναι υποχρεωτική", ShadowToast.getTextOfLatestToast());

        activity.binding.etAnswer.setText("Πολύ καλή");
        // A non-empty answer is accepted and the second question follows at once.
        activity.binding.btSaveAnswer.performClick();
        assertEquals("Είστε ικανοποιημένος;", activity.binding.tvQuestion.getText().toString());
        // The answers list shows under the question: a tap on the first answer picks it.
        ListView answerList = activity.binding.lvAnswers;
        // Lets the list be laid out, so its height and its first row's position are real.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answerList.getHeight() > 0);
        // Receives the first row's top-left corner in window coordinates.
        int[] at = new int[2];
        answerList.getChildAt(0).getLocationInWindow(at);
        // The list lives in the activity's dialog, so the touch goes to the dialog's window, not
        // the activity's.
        View window = activity.dialog.getWindow().getDecorView();
        // A down and an up 10 pixels inside the first row's corner, a tap that picks the first
        // choice, crmanswer 100.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 10, at[1] + 10, 0));
        // Advances the main looper's clock by one second so work posted with a delay runs, which
        // is where the activity finishes.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        db = OrdersDatabase.getInstance().awaitInstance();
        // Ordered by crmqstn, so the text answer to question 11 comes first and the choice answer
        // to 12 second.
        Cursor c = db.rawQuery("select crmqstn, crmanswer, answer, sended, soaction, trdr from answers order by crmqstn");
        assertTrue(c.moveToFirst());
        assertEquals(11, c.getInt(0));
        assertEquals("Πολύ καλή", c.getString(2));
        assertEquals(0, c.getInt(3));
        assertEquals(soaction, c.getInt(4));
        assertTrue(c.moveToNext());
        // The choice answer keeps both the choice's crmanswer and its name as the answer text.
        assertEquals(100, c.getInt(1));
        assertEquals("Ναι", c.getString(2));
        c.close();
        OrdersDatabase.getInstance().close();

        // addanswers sends one questionnaire holding both answers.
        AnswerController answers = new AnswerController(app);
        // One questionnaire to send, holding both answers, since both were saved under one sendId.
        assertEquals(1, answers.getData(""));
        String json = answers.getJson(0);
        // The JSON of questionnaire 0 must begin with the qstnnaire key and carry the choice's
        // crmanswer and the customer.
        assertTrue(json, json.startsWith("{\"qstnnaire\":"));
        assertTrue(json, json.contains("\"crmanswer\":100"));
        assertTrue(json, json.contains("\"trdr\":7"));

        // Sent with addanswers to the sync server: both answers are marked sent.
        SyncServer server = SyncServer.start(0, Paths.get("stubs/data/sync-data.json"));
        System.setProperty("orders.baseUrl", server.baseUrl());
        // A fixed ANDROID_ID is set before the send, so the request carries a known device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        // The cached client is cleared after orders.baseUrl is set, so the send is aimed at this
        // server.
        ApiClientFactory.client = null;
        try {
            // doInBackground is called directly, so the send runs on the test thread and is over
            // before the checks.
            SyncResult result = (SyncResult) new SyncTask(visit, "addanswers", false, true, false, null, null).doInBackground();
            // Status 1000 is required; on failure the result's message is printed.
            assertEquals(result.getMessage(), 1000, result.getStatus());
            assertEquals(1, server.received("addanswers").size());
            db = OrdersDatabase.getInstance().awaitInstance();
            c = db.rawQuery("select count(*) from answers where sended = 1");
            c.moveToFirst();
            // Both answers are marked sent once the server accepts the questionnaire.
            assertEquals(2, c.getInt(0));
            c.close();
            OrdersDatabase.getInstance().close();
        } finally {
            server.stop();
            System.clearProperty("orders.baseUrl");
            ApiClientFactory.client = null;
        }
    }

    @Test
    public void answersNotAcceptedStayUnsent() throws Exception {
        new SettingsManager().loadSettings();
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        // Two answers with different send ids, so getData counts two questionnaires.
        for (String sendId : new String[]{"A", "B"}) {
            ContentValues v = new ContentValues();
            v.put("sendId", sendId);
            v.put("trdr", 7);
            v.put("crmqstn", 11);
            v.put("answer", "Ναι");
            db.insertRow(v, "answers");
        }
        OrdersDatabase.getInstance().close();

        // Of two questionnaires the server accepts only the first: the second stays for the next send.
        AnswerController answers = new AnswerController(RuntimeEnvironment.getApplication());
        assertEquals(2, answers.getData(""));
        // Only questionnaire 0 is marked accepted before the sent flags are written to the
        // database.
        answers.setCurrentFindocSended(0);
        answers.updateSendedFindocsToDB();
        db = OrdersDatabase.getInstance().awaitInstance();
        Cursor c = db.rawQuery("select count(*) from answers where sended = 0");
        c.moveToFirst();
        // The answer of the unaccepted questionnaire, send id B, keeps sended 0 for the next send.
        assertEquals(1, c.getInt(0));
        c.close();
        OrdersDatabase.getInstance().close();
    }
}

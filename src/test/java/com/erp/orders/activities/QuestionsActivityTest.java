package com.erp.orders.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.erp.orders.OrdersApplication;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.controller.post.AnswerController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import database.OrdersDatabase;

/**
 * A questionnaire: a required text answer left empty is refused; the answers are saved (sended 0,
 * one sendId) and addanswers picks them up for sending.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class)
public class QuestionsActivityTest {

    @Test
    public void answersAreSavedForSending() {
        OrdersApplication app = (OrdersApplication) RuntimeEnvironment.getApplication();
        new SettingsManager().loadSettings();
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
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
        for (int i = 0; i < choices.length; i++) {
            ContentValues v = new ContentValues();
            v.put("crmqstnans", i + 1);
            v.put("crmqstn", 12);
            v.put("crmanswer", 100 + i);
            v.put("name", choices[i]);
            v.put("linenum", i + 1);
            db.insertRow(v, "crmqstnans");
        }
        OrdersDatabase.getInstance().close();

        Intent intent = new Intent(app, QuestionsActivity.class)
                .putExtra("trdr", 7).putExtra("trdbranch", 0).putExtra("soaction", 4)
                .putExtra("action", "show").putExtra("forceShow", true);
        QuestionsActivity activity = Robolectric.buildActivity(QuestionsActivity.class, intent).setup().get();
        assertEquals("Σχόλια για την εξυπηρέτηση;", activity.binding.tvQuestion.getText().toString());

        // A required answer left empty is refused.
        activity.binding.btSaveAnswer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.current);
        assertEquals("Η απάντηση είναι υποχρεωτική", ShadowToast.getTextOfLatestToast());

        activity.binding.etAnswer.setText("Πολύ καλή");
        activity.binding.btSaveAnswer.performClick();
        assertEquals("Είστε ικανοποιημένος;", activity.binding.tvQuestion.getText().toString());
        activity.binding.lvAnswers.performItemClick(null, 0, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        db = OrdersDatabase.getInstance().awaitInstance();
        Cursor c = db.rawQuery("select crmqstn, crmanswer, answer, sended, soaction, trdr from answers order by crmqstn");
        assertTrue(c.moveToFirst());
        assertEquals(11, c.getInt(0));
        assertEquals("Πολύ καλή", c.getString(2));
        assertEquals(0, c.getInt(3));
        assertEquals(4, c.getInt(4));
        assertTrue(c.moveToNext());
        assertEquals(100, c.getInt(1));
        assertEquals("Ναι", c.getString(2));
        c.close();
        OrdersDatabase.getInstance().close();

        // addanswers sends one questionnaire holding both answers.
        AnswerController answers = new AnswerController(app);
        assertEquals(1, answers.getData(""));
        String json = answers.getJson(0);
        assertTrue(json, json.startsWith("{\"qstnnaire\":"));
        assertTrue(json, json.contains("\"crmanswer\":100"));
        assertTrue(json, json.contains("\"trdr\":7"));
    }
}

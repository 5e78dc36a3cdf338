/*
 * Loads the customer's questions once in onCreate and then walks through them by the index
 * current. showQuestion displays the question at current. Each way of answering (a list pick,
 * onSaveClicked, or a photo returned to onActivityResult) stores the answer on that Question and
 * calls nextQuestion. nextQuestion shows the next question or, after the last one, writes every
 * answer and finishes. Ακύρωση finishes with RESULT_CANCELED and saves nothing. The database is
 * taken with awaitInstance and closed after each use.
 */
package com.erp.orders.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.erp.orders.databinding.QuestionsBinding;
import com.erp.orders.entity.Crmqstnans;
import com.erp.orders.entity.Question;
import com.erp.orders.misc.ApiConfig;
import com.erp.orders.misc.DialogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import database.OrdersDatabase;

/**
 * The customer's questionnaires (table questions, answer choices in crmqstnans), one question at a
 * time in a dialog (the "questions" layout). Opened from the visit drawer (nav_questions) and, by
 * the questionnaireShowSelection setting, at the start or the end of an action (request code 1).
 * Extras: trdr, trdbranch, soaction, soactionType, action, forceShow.
 * A question with answer choices is answered by picking one; type 9999 by a photo picked from a
 * file (stored under crmImages, its file name is the answer); any other by the text typed in
 * etAnswer, which may not be left empty. The answers are saved in table answers (sended 0), one
 * sendId per questionnaire, for the send of addanswers. Result RESULT_OK once all are answered.
 */
public class QuestionsActivity extends AppCompatActivity {
    /**
     * Request code of the photo picker, checked in onActivityResult so that other results are
     * ignored.
     */
    public static final int PHOTO_REQUEST = 7001;
    public static final int TYPE_PHOTO = 9999;

    public AlertDialog dialog;
    public QuestionsBinding binding;
    public final List<Question> questions = new ArrayList<>();
    /**
     * Index into questions of the question on screen; it only grows, and reaching questions.size()
     * ends the run.
     */
    public int current = 0;
    public int trdr, trdbranch, soaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras an empty Bundle is used, so every value falls back to 0 or false.
        Bundle b = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        trdr = b.getInt("trdr", 0);
        trdbranch = b.getInt("trdbranch", 0);
        soaction = b.getInt("soaction", 0);
        boolean forceShow = b.getBoolean("forceShow", false);

        OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
        questions.addAll(database.getQuestions(trdr, trdbranch, forceShow));
        OrdersDatabase.getInstance().close();
        // With nothing to ask, the activity still returns RESULT_OK; the toast appears only when
        // forceShow was set.
        if (questions.isEmpty()) {
            if (forceShow)
                DialogUtils.showToast(0, this, "Δεν υπάρχουν ερωτηματολόγια για τον πελάτη");
            setResult(RESULT_OK);
            finish();
            return;
        }

        binding = QuestionsBinding.inflate(getLayoutInflater());
        // Not cancelable, so back or a touch outside cannot dismiss it. The dialog is left only
        // through Ακύρωση or the last answer.
        dialog = new AlertDialog.Builder(this).setView(binding.getRoot()).setCancelable(false)
                .setNegativeButton("Ακύρωση", (d, which) -> {
                    setResult(RESULT_CANCELED);
                    finish();
                }).create();
        binding.etAnswer.setOnFocusChangeListener(new SoftInputFocusListener(this, 5));
        // Yes, No and the date view are hidden here, and showQuestion never turns them on.
        binding.btAnswerYes.setVisibility(View.GONE);
        binding.btAnswerNo.setVisibility(View.GONE);
        binding.date.setVisibility(View.GONE);
        binding.btSaveAnswer.setOnClickListener(v -> onSaveClicked());
        // Picking a choice stores both its crmanswer and its name and moves on at once, without
        // the save button.
        binding.lvAnswers.setOnItemClickListener((parent, view, position, id) -> {
            Crmqstnans choice = questions.get(current).getCrmqstnans().get(position);
            questions.get(current).getAnswer().setCrmAnswer(choice.getCrmanswer());
            questions.get(current).getAnswer().setAnswerText(choice.getName());
            nextQuestion();
        });
        showQuestion();
        dialog.show();
    }

    public void showQuestion() {
        Question question = questions.get(current);
        binding.tvPrjcName.setText(question.getPrjcName());
        binding.tvQuestion.setText(question.getName());
        // The text box is cleared for each question, so an earlier answer does not carry over.
        binding.etAnswer.setText("");
        boolean choices = question.getCrmqstnans() != null && !question.getCrmqstnans().isEmpty();
        List<String> names = new ArrayList<>();
        if (choices) for (Crmqstnans c : question.getCrmqstnans()) names.add(c.getName());
        binding.lvAnswers.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        binding.lvAnswers.setVisibility(choices ? View.VISIBLE : View.GONE);
        // The text box shows only for a question with no choices that is not a photo question. The
        // save button shows whenever there are no choices, labelled for a photo or for saving.
        binding.etAnswer.setVisibility(!choices && question.getQtype() != TYPE_PHOTO ? View.VISIBLE : View.GONE);
        binding.btSaveAnswer.setVisibility(choices ? View.GONE : View.VISIBLE);
        binding.btSaveAnswer.setText(question.getQtype() == TYPE_PHOTO ? "Επιλογή φωτογραφίας" : "Αποθήκευση");
    }

    public void onSaveClicked() {
        Question question = questions.get(current);
        if (question.getQtype() == TYPE_PHOTO) {
            // The picked image comes back to onActivityResult under PHOTO_REQUEST.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(pick, PHOTO_REQUEST);
            return;
        }
        // Trimmed before the empty check, so an answer of only spaces counts as empty.
        String text = binding.etAnswer.getText().toString().trim();
        if (text.isEmpty()) {
            DialogUtils.showToast(0, this, "Η απάντηση είναι υποχρεωτική");
            return;
        }
        question.getAnswer().setAnswerText(text);
        nextQuestion();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result with no Uri is ignored, and the same
        // question stays on screen.
        if (requestCode != PHOTO_REQUEST || resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        // Joins trdr and the current time in milliseconds: trdr 42 at 123456 gives
        // crm_42_123456.jpg. The .jpg suffix is added whatever format was picked.
        String fileName = "crm_" + trdr + "_" + System.currentTimeMillis() + ".jpg";
        if (copyPhoto(data.getData(), fileName)) {
            // Only the file name is stored as the answer, not the folder.
            questions.get(current).getAnswer().setAnswerText(fileName);
            nextQuestion();
        } else {
            DialogUtils.showToast(0, this, "Η φωτογραφία δεν αποθηκεύτηκε");
        }
    }

    public boolean copyPhoto(Uri uri, String fileName) {
        // The folder is crmImagesPath under the app's Pictures directory. The result of mkdirs is
        // not checked, so a folder that cannot be made shows up as a failed copy.
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + ApiConfig.crmImagesPath);
        dir.mkdirs();
        // Both streams are closed by try-with-resources. A null stream from openInputStream, or
        // any I/O error, makes the method return false.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void nextQuestion() {
        // current is advanced before the check, so after the last question it equals size and the
        // answers are saved.
        if (++current < questions.size()) {
            showQuestion();
            return;
        }
        // Answers are written before dismiss and finish, so they are already in the table when the
        // caller receives RESULT_OK.
        saveAnswers();
        dialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    /** One sendId per questionnaire (prjc, crmqstnnaire); sended 0 until addanswers sends them. */
    public void saveAnswers() {
        // One Date feeds both strings, so every row of one run shares the same date and time.
        Date now = new Date();
        String date = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(now);
        String time = new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(now);
        // Questions with the same prjc and crmqstnnaire share one random sendId: prjc 3 with
        // crmqstnnaire 7 uses the key 3_7.
        Map<String, String> sendIds = new HashMap<>();
        OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
        for (Question question : questions) {
            String key = question.getPrjc() + "_" + question.getCrmqstnnaire();
            if (!sendIds.containsKey(key)) sendIds.put(key, UUID.randomUUID().toString());
            ContentValues values = new ContentValues();
            values.put("soaction", soaction);
            values.put("prjc", question.getPrjc());
            values.put("crmqstnnaire", question.getCrmqstnnaire());
            values.put("crmqstn", question.getCrmqstn());
            values.put("crmanswer", question.getAnswer().getCrmAnswer());
            values.put("answer", question.getAnswer().getAnswerText());
            values.put("qtype", question.getQtype());
            values.put("trdr", trdr);
            values.put("trdbranch", trdbranch);
            values.put("date", date);
            values.put("time", time);
            values.put("sended", 0);
            values.put("sendId", sendIds.get(key));
            // One row is written per question, whatever the answer type.
            database.db.insert("answers", null, values);
        }
        // Closed only after the loop, so every insert uses the one instance.
        OrdersDatabase.getInstance().close();
    }
}

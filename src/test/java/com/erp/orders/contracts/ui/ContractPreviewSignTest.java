/*
 * Runs the contract screens against a SyncServer loaded from stubs/data/sync-data.json, started
 * fresh for each test with its base URL placed in the orders.baseUrl system property.
 * savedContractPreview walks a visit's form to a saved contract and opens its preview. The four
 * tests then read the preview's PDF, sign the contract, edit it from the drawer, or email it, and
 * check what the server recorded. ContractsTest helpers answer dialogs, find form fields by label
 * and await view-model results.
 */
package com.erp.orders.contracts.ui;

import static com.erp.orders.contracts.ui.ContractsTest.answerYes;
import static com.erp.orders.contracts.ui.ContractsTest.await;
import static com.erp.orders.contracts.ui.ContractsTest.field;
import static com.erp.orders.contracts.ui.ContractsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.network.ApiClientFactory;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.RealTabHost;
import com.erp.orders.activities.JobsMainActivity;
import com.google.gson.JsonObject;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.List;

import stubs.syncserver.SyncServer;

/**
 * A contract saved from the visit's form is previewed (the PDF the sync-server stand-in writes from it), signed on the
 * signature pad (the stand-in keeps the image; a signed contract can no longer be edited), edited from the drawer's
 * contract preview, and emailed (the stand-in records the address).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class ContractPreviewSignTest {

    private SyncServer sync;
    // Kept so that the drawer test can reopen the drawer of the same visit whose form saved the
    // contract.
    private JobsMainActivity visit;

    @Before
    public void start() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(null);
        FromTheStart.freshMessageBars();
        // Port 0 lets the system pick a free port; baseUrl reports the one chosen, which the next
        // line hands to the app.
        sync = SyncServer.start(0, Paths.get("stubs/data/sync-data.json"));
        System.setProperty("orders.baseUrl", sync.baseUrl());
        ApiClientFactory.client = null;
    }

    @After
    public void stop() {
        sync.stop();
        // Clearing the property in stop keeps one test's server URL from leaking into the next
        // test.
        System.clearProperty("orders.baseUrl");
        ApiClientFactory.client = null;
    }

    /** A new contract filled and saved in the visit's form; the success message's OK opens its preview. */
    private ActivityPreviewContract savedContractPreview() throws Exception {
        visit = ContractsTest.visit();
        ActivityFillContract form = ContractsTest.drawer(visit, R.id.nav_contract_start_point, ActivityFillContract.class);
        ContractsTest.pickType(form);
        ContractsTest.fill(form);
        // The company-name field is filled on top of what ContractsTest.fill enters.
        field(form, "Επωνυμία*").setText("ΔΟΚΙΜΑΣΤΙΚΗ ΕΜΠΟΡΙΚΗ Α.Ε.");
        form.binding.btSaveContract.performClick();
        // The first yes confirms the save; a non-null saveResult shows the save finished before
        // the success message is answered.
        answerYes();
        assertNotNull(await(form.viewModel.saveResult));
        answerYes();
        ActivityPreviewContract preview;
        // The stand-in (its requests wait on its lock) answers the download once the screen is up, its toolbar menu
        // built, as a network's delay would.
        synchronized (sync) {
            preview = FromTheStart.next(form, ActivityPreviewContract.class);
        }
        // A non-null downloadState means the contract's PDF has reached the preview, which the PDF
        // helpers below read.
        assertNotNull(await(preview.viewModel.downloadState));
        return preview;
    }

    /** The contract chooser of a preview opened without a contract: its first row's text, after picking it. */
    private static String pickFirstContract(ActivityPreviewContract preview) throws Exception {
        // A preview opened without a contract first loads the customer's contracts
        // (downloadState2) and shows them in a chooser dialog.
        assertNotNull(await(preview.viewModel.downloadState2));
        ListView rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row text is read before the click, since picking it starts the download of that
        // contract's PDF.
        String row = rows.getAdapter().getItem(0).toString();
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertNotNull(await(preview.viewModel.downloadState));
        return row;
    }

    private static String message() {
        // Text of the message view in the latest dialog, used to compare with the app's own
        // strings.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static String pdfText(ActivityPreviewContract preview) throws Exception {
        // The PDF is loaded from what the preview's pdfView holds; try-with-resources closes the
        // PDDocument.
        try (PDDocument pdf = Loader.loadPDF(preview.binding.pdfView.getDocument())) {
            return new PDFTextStripper().getText(pdf);
        }
    }

    /** Whether the preview's PDF page draws an image (the signature). */
    private static boolean pdfHasImage(ActivityPreviewContract preview) throws Exception {
        try (PDDocument pdf = Loader.loadPDF(preview.binding.pdfView.getDocument())) {
            PDResources page = pdf.getPage(0).getResources();
            // Any image XObject among the first page's resources counts as the signature.
            for (COSName name : page.getXObjectNames()) if (page.isImageXObject(name)) return true;
            return false;
        }
    }

    @Test
    public void savedContractIsPreviewedAsThePdfOfTheStoredContract() throws Exception {
        ActivityPreviewContract preview = savedContractPreview();
        String pdf = pdfText(preview);
        // The line separator after the id checks that the number ends the line: with id 12, a text
        // reading " αρ. 123" would not match.
        assertTrue(pdf.contains(" αρ. " + preview.contractId + System.lineSeparator()));
        assertTrue(pdf.contains("ΑΦΜ: 094014201"));
        assertTrue(pdf.contains("Email: pelatis@example.com"));
        assertTrue(pdf.contains("01-02-2027  300"));
        // The edit buttons show for a contract that is not yet signed.
        assertEquals(View.VISIBLE, preview.binding.clEditContractButtons.getVisibility());
    }

    @Test
    public void signedContractIsStoredListedAsSignedAndCannotBeEdited() throws Exception {
        ActivityPreviewContract preview = savedContractPreview();
        preview.binding.btSignContract.performClick();
        ActivitySignContract sign = FromTheStart.next(preview, ActivitySignContract.class);
        assertEquals(preview.contractId, sign.contractId);
        // The down, move and up events share one down time t and draw a single stroke, so the pad
        // holds a signature when sign is tapped.
        long t = SystemClock.uptimeMillis();
        sign.signaturePad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sign.signaturePad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        sign.signaturePad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 30, 0));
        sign.binding.btSignContract.performClick();
        // signState yields the id of the signed contract.
        assertEquals(preview.contractId, await(sign.viewModel.signState));
        List<JsonObject> signatures = sync.received("contractSignature");
        assertEquals(1, signatures.size());
        // The contractSignature request uploads one file named signature.png with a non-zero size.
        assertEquals("signature.png", signatures.get(0).getAsJsonArray("files").get(0).getAsJsonObject().get("filename").getAsString());
        assertTrue(signatures.get(0).getAsJsonArray("files").get(0).getAsJsonObject().get("size").getAsInt() > 0);

        answerYes();   // the success message's OK returns to the preview, which lists the customer's contracts
        ActivityPreviewContract again = FromTheStart.next(sign, ActivityPreviewContract.class);
        // After signing, the first row of the chooser ends with the contract id and (Signed).
        assertTrue(pickFirstContract(again).endsWith(" " + preview.contractId + " (Signed)"));
        assertTrue(pdfHasImage(again));   // the signature's image on the page
        // Drains every activity started so far, so the final assertNull sees only what the edit
        // menu would start.
        while (shadowOf(again).getNextStartedActivity() != null) { }
        FromTheStart.messagesGone();
        shadowOf(again).clickMenuItem(R.id.menu_edit);
        // Editing a signed contract shows the already-signed message instead of opening the form.
        assertTrue(shows(again, again.getString(R.string.contract_already_signed)));
        assertNull(shadowOf(again).getNextStartedActivity());   // no form opens
    }

    @Test
    public void contractPreviewedFromTheDrawerIsEdited() throws Exception {
        int id = savedContractPreview().contractId;
        // The duplicate drawer item opens the preview without a contract, so the chooser appears
        // first.
        ActivityPreviewContract preview = ContractsTest.drawer(visit, R.id.nav_contract_duplicate, ActivityPreviewContract.class);
        assertTrue(pickFirstContract(preview).endsWith(" " + id + " (Draft)"));
        shadowOf(preview).clickMenuItem(R.id.menu_edit);
        ActivityFillContract form = FromTheStart.next(preview, ActivityFillContract.class);
        assertNotNull(await(form.viewModel.contractDetailsState));
        assertEquals("Παπαδόπουλος", field(form, "Επώνυμο*").getText().toString());
        assertEquals("094014201", field(form, "ΑΦΜ*").getText().toString());   // the contract's, not the customer's (none)
        field(form, "Επώνυμο*").setText("Παπαδοπούλου");
        form.binding.btSaveContract.performClick();
        answerYes();
        // updateResult returns the same id, so the edit updated the stored contract and did not
        // create a new one.
        assertEquals(id, await(form.viewModel.updateResult));
        assertEquals(form.getString(R.string.contract_updated), message());
        List<JsonObject> saved = sync.received("contract");
        // The last contract request carries the same id and the new surname in its payload.
        assertEquals(id, saved.get(saved.size() - 1).get("id").getAsInt());
        assertEquals("Παπαδοπούλου", saved.get(saved.size() - 1).getAsJsonObject("payload").get("last_name").getAsString());
    }

    @Test
    public void contractIsEmailedFromThePreview() throws Exception {
        ActivityPreviewContract preview = savedContractPreview();
        shadowOf(preview).clickMenuItem(R.id.menu_email);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText address = null;
        // The loop keeps the last EditText found in the dialog's view tree, which is used as the
        // address field.
        for (View v : ContractsTest.views(ask.getWindow().getDecorView())) if (v instanceof EditText) address = (EditText) v;
        address.setText("pelatis@example.com");
        answerYes();
        // The emailState value is the text that the message dialog then shows.
        String told = (String) await(preview.viewModel.emailState);
        List<JsonObject> emails = sync.received("contractEmail");
        assertEquals(1, emails.size());
        assertEquals("pelatis@example.com", emails.get(0).getAsJsonObject("payload").get("email").getAsString());
        assertEquals(told, message());
    }
}

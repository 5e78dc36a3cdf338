package app.backpress;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.erp.orders.contracts.ui.ActivityPreviewContract;
import com.erp.orders.misc.ErrorDialogs;
import com.erp.orders.network.PdfLoadTask;
import com.erp.orders.restsync.model.AsyncError;
import com.github.barteksc.pdfviewer.PDFView;
import com.shockwave.pdfium.PdfiumCore;

import java.util.List;

import app.db.DialogUtils;
import colors.ColorResources;
import pdfsource.PdfSource;
import pdftouch.PdfTouchHandler;

/**
 * One observer type serves several preview streams. Kind fixes how the value is cast: 0 an
 * AsyncError, 1 a List of contracts, 2 the PDF bytes, any other a message String. A mismatched
 * kind throws ClassCastException.
 */
public final class PreviewResultObserver implements Observer {
    public final int kind;
    public final ActivityPreviewContract contract;

    public PreviewResultObserver(ActivityPreviewContract activityPreviewContract, int i) {
        this.kind = i;
        this.contract = activityPreviewContract;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        ActivityPreviewContract activityPreviewContract = this.contract;
        switch (i) {
            case 0:
                AsyncError asyncError = (AsyncError) obj;
                DialogUtils.dismissProgress();
                ErrorDialogs.showErrorDialog(asyncError, activityPreviewContract);
                return;
            case 1:
                List list = (List) obj;
                DialogUtils.dismissProgress();
                activityPreviewContract.showContractChooser(list);
                return;
            // The sign button and menu item are set from isSigned and isApproved here, so those
            // flags must be assigned before the download is requested.
            case 2:
                byte[] bytes = (byte[]) obj;
                DialogUtils.dismissProgress();
                Button button = (Button) activityPreviewContract.binding.signButton;
                // A signed contract gets another background and a listener that only shows a
                // message. An unsigned one opens the signing screen.
                if (activityPreviewContract.isSigned) {
                    button.setBackgroundColor(ColorResources.getColor(activityPreviewContract, 2131034175));
                    button.setOnClickListener(new PreviewClickListener(activityPreviewContract, 2));
                } else {
                    button.setOnClickListener(new PreviewClickListener(activityPreviewContract, 0));
                }
                View menuItem = (ActionMenuItemView) activityPreviewContract.toolbarBinding.root.findViewById(2131230906);
                // 8 is View.GONE and 0 is View.VISIBLE, so the item is hidden only for a signed
                // contract that is not yet approved.
                if (activityPreviewContract.isSigned && !activityPreviewContract.isApproved) {
                    menuItem.setVisibility(8);
                } else {
                    menuItem.setVisibility(0);
                }
                // Configure the viewer and load the contract PDF from memory
                PDFView pdfView = (PDFView) activityPreviewContract.binding.pdfView;
                PdfSource pdfSource = new PdfSource();
                pdfSource.bytes = bytes;
                pdfView.l();
                PDFView.a(pdfView);
                PDFView.b(pdfView);
                PDFView.c(pdfView);
                PdfTouchHandler pdfTouchHandler = pdfView.q;
                pdfTouchHandler.enabled = true;
                pdfTouchHandler.detector.setOnDoubleTapListener(pdfTouchHandler);
                PDFView.d(pdfView);
                pdfView.setSwipeVertical(true);
                PDFView.e(pdfView);
                pdfTouchHandler.scrollHandle = pdfView.l0;
                // Loading goes ahead only while f0 is set and clears it first, so a second byte
                // array on the same view without recycling reaches the throw below.
                if (pdfView.f0) {
                    pdfView.f0 = false;
                    PdfiumCore pdfiumCore = pdfView.m0;
                    PdfLoadTask pdfLoadTask = new PdfLoadTask();
                    pdfLoadTask.source = pdfSource;
                    pdfLoadTask.flag = false;
                    pdfLoadTask.pdfView = pdfView;
                    pdfLoadTask.pdfiumCore = pdfiumCore;
                    pdfView.getContext();
                    pdfView.g0 = pdfLoadTask;
                    pdfLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    ((ConstraintLayout) activityPreviewContract.binding.contentLayout).setVisibility(0);
                    return;
                }
                throw new IllegalStateException("Don't call load on a PDF View without recycling it first.");
            default:
                String str = (String) obj;
                DialogUtils.dismissProgress();
                DialogUtils.showMessageDialog(str, activityPreviewContract, null);
                return;
        }
    }
}

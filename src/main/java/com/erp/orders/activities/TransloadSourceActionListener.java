/*
 * Turns IME Next, or the key down of a hardware Enter, into a tone. For a transload with id below
 * 1, this is followed by a click on the source list button of the active layout: the SSCC layout
 * for SSCC transloads, otherwise the large layout when bound, or the default layout.
 */
package com.erp.orders.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.erp.orders.misc.WmsGeneralFunctions;
import com.erp.orders.model.TransloadType;

import databinding.ActivityWmsTransloadLargeBinding;

/**
 * Reacts to IME Next or an Enter key. Only a transload not yet stored (id 0 or below) submits;
 * others just play the tone.
 */
public final class TransloadSourceActionListener implements TextView.OnEditorActionListener {
    public final ActivityWmsTransload activity;
    public final int transloadId;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Passes for the Next action or for an Enter key event; for example, IME_ACTION_DONE with
        // a null event returns false here.
        if (actionId != EditorInfo.IME_ACTION_NEXT && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            return false;
        }
        // Next with a null event passes, while a key event passes only on ACTION_DOWN, so the key
        // up does not replay the tone.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        WmsGeneralFunctions.generateAndPlayTone(2600.0);
        ActivityWmsTransload wmsTransloadActivity = this.activity;
        if (this.transloadId < 1 && wmsTransloadActivity.transloadType != TransloadType.SSCC_TRANSLOAD) {
            ActivityWmsTransloadLargeBinding binding = wmsTransloadActivity.binding;
            (binding != null ? binding.sourceListButton : wmsTransloadActivity.layoutBinding.sourceListButton).performClick();
            return false;
        } else if (this.transloadId < 1 && wmsTransloadActivity.transloadType == TransloadType.SSCC_TRANSLOAD) {
            wmsTransloadActivity.ssccBinding.sourceListButton.performClick();
            return false;
        } else {
            // Every path returns false, so the editor still applies its default handling for the
            // action after the click.
            return false;
        }
    }

    public TransloadSourceActionListener(ActivityWmsTransload activity, int transloadId) {
        this.activity = activity;
        this.transloadId = transloadId;
    }
}

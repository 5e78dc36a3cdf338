package app.barcode;


import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * A dialog listener that posts a callback on the barcode input when the dialog is shown
 */
public final class FocusOnShowListener implements DialogInterface.OnShowListener {
	public final EditText focusInput;
	public final Activity activity;

	public FocusOnShowListener(final Activity activity, final EditText barcodeInput) {
		this.focusInput = barcodeInput;
		this.activity = activity;
	}

	@Override
	public void onShow(final DialogInterface dialogInterface) {
		// Posting runs the callback from the input's message queue after the dialog has been
		// shown, not inside onShow itself.
		this.focusInput.post(this.focusInput::requestFocus);
	}
}

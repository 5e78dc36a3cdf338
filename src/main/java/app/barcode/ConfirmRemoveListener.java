/*
 * Runs when the user confirms a row removal. It removes the row view from the dialog list,
 * subtracts the row's quantity from the shared total, and writes the new total into
 * listHolder.infoView. All state is captured at construction by AddBarcodeClickListener.
 */
package app.barcode;

import com.erp.orders.databinding.WmsInventoryAmountDialogBinding;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * Handles barcode scanned row removal
 */
public final class ConfirmRemoveListener implements DialogInterface.OnClickListener {
	/**
	 * The same one-element total array that BarcodeScanListener adds to.
	 */
	public final double[] quantityHolder;
	public final WmsInventoryAmountDialogBinding listHolder;
	public final LinearLayout rowView;
	public final double quantity;
	public final Activity activity;

	/**
	 * Constructor
	 */
	public ConfirmRemoveListener(final double quantity, final WmsInventoryAmountDialogBinding listHolder, final Activity activity,
	  final LinearLayout rowView, final double[] quantityHolder) {
		this.quantityHolder = quantityHolder;
		this.listHolder = listHolder;
		this.rowView = rowView;
		this.quantity = quantity;
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialogInterface, final int i) {
		// get and update total
		final double[] total = this.quantityHolder;

		// remove row from view
		this.listHolder.container.removeView(this.rowView);

		// The change is made in the shared array, so later scans continue from the reduced total.
		total[0] -= this.quantity;

		// The total is clamped at zero. Example: a total of 3.0 minus a row of 5.0 gives -2.0,
		// which is stored as 0.0.
		if(total[0] < 0d) {
			total[0] = 0d;
		}

		final String totalString = String.format(this.activity.getString(com.erp.orders.R.string.quantity_added), total[0]);

		this.listHolder.infoView.setText(totalString);
	}
}

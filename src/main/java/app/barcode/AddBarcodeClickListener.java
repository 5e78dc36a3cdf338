/*
 * Opens a confirmation dialog when a scanned row's remove button is tapped. It hands its whole
 * state to a ConfirmRemoveListener, which removes the row and lowers the total only if the user
 * confirms. No change happens on the click itself.
 */
package app.barcode;


import com.erp.orders.databinding.WmsInventoryAmountDialogBinding;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.erp.orders.misc.DialogUtils;

/**
 * Handles delete button on barcode scanned items
 */
public final class AddBarcodeClickListener implements View.OnClickListener {
	/**
	 * A one-element array holding the running total, shared by reference with BarcodeScanListener
	 * so that both see the same value.
	 */
	public final double[] quantityHolder;
	public final Activity activity;
	public final WmsInventoryAmountDialogBinding listHolder;
	public final LinearLayout rowView;
	/**
	 * The amount this row added to the total, which is subtracted again when removal is confirmed.
	 */
	public final double quantity;

	/**
	 * Constructor
	 */
	public AddBarcodeClickListener(final double quantity, final WmsInventoryAmountDialogBinding listHolder, final Activity activity,
	  final LinearLayout rowView, final double[] quantityHolder) {
		this.quantityHolder = quantityHolder;
		this.activity = activity;
		this.listHolder = listHolder;
		this.rowView = rowView;
		this.quantity = quantity;
	}

	// display confirmation to remove scanned item from list
	@Override
	public void onClick(final View view) {
		DialogUtils.showConfirmDialog(this.activity, "Θέλετε σίγουρα να διαγραφεί η γραμμή;",
		  new ConfirmRemoveListener(this.quantity, this.listHolder, this.activity, this.rowView, this.quantityHolder),
		  null);
	}
}

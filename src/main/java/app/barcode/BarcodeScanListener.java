/*
 * Reacts to the ENTER key on the barcode input. It cleans the scanned text, matches it to a
 * barcode rule and looks up materials, first by the material code taken from the rule and then by
 * the raw text. If any looked-up material passes SearchPredicate against balanceRow, it adds the
 * quantity to the shared total, appends a row with a remove button to the dialog list, and
 * refreshes the total text. In every handled case the input is cleared, except when it was empty
 * after trimming.
 */
package app.barcode;

import app.orders.ui.SearchPredicate;

import com.erp.orders.databinding.WmsInventoryAmountDialogBinding;

import database.OrdersDatabase;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.orders.entity.BarcodeRule;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.MtrplaceBalanceRow;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.misc.WmsGeneralFunctions;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Handles barcode scanning
 */
public final class BarcodeScanListener implements View.OnKeyListener {
	/**
	 * A one-element array holding the running total. The same array goes to every row's
	 * AddBarcodeClickListener, so confirmed removals subtract from this total.
	 */
	public final double[] quantityHolder;
	public final EditText barcodeInput;
	public final Activity activity;
	public final MtrplaceBalanceRow balanceRow;
	/**
	 * A raw list of barcode rules that findMatchingRule searches for the scanned text.
	 */
	public final List ruleList;
	public final WmsInventoryAmountDialogBinding listHolder;
	public final TextView totalView;

	/**
	 * Constructor
	 */
	public BarcodeScanListener(final double[] quantityHolder,
	  final EditText barcodeInput, final Activity activity, final MtrplaceBalanceRow balanceRow,
	  final List ruleList, final WmsInventoryAmountDialogBinding listHolder, final TextView totalView) {

		this.quantityHolder = quantityHolder;
		this.barcodeInput = barcodeInput;
		this.activity = activity;
		this.balanceRow = balanceRow;
		this.ruleList = ruleList;
		this.listHolder = listHolder;
		this.totalView = totalView;
	}

	// barcode input listener, waits ENTER from barcode reader
	@Override
	public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		final double[] quantity = this.quantityHolder;

		// Only the key-down of ENTER is handled and consumed. Every other event, including ENTER's
		// key-up, returns false so the EditText processes it normally.
		if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
			// get input
			final String barcodeStr = this.barcodeInput.getText().toString().trim();

			// When the trimmed input is empty, the event is still consumed, but nothing is cleared
			// or added.
			if(!barcodeStr.isEmpty()) {
				BarcodeRule rule;
				String tempBarcodeStr;

				tempBarcodeStr = barcodeStr;

				while(!tempBarcodeStr.isEmpty() && tempBarcodeStr.substring(0, 1).matches("\\p{C}")) {
					tempBarcodeStr = tempBarcodeStr.replaceFirst("\\p{C}", "");
				}

				// barcode is empty
				if(tempBarcodeStr.isEmpty()) {
					// No text is left after stripping, so no material lookup runs and nothing
					// is added.
					this.barcodeInput.getText().clear();
					return true;
				} else {
					// find matching rule
					rule = WmsGeneralFunctions.parseBarcode(WmsGeneralFunctions.findMatchingRule(tempBarcodeStr, this.ruleList), tempBarcodeStr);
					rule.setScannedText(tempBarcodeStr);

					List selectedMtrls = new ArrayList<>();

					// The first lookup runs only when the rule produced a material code. Each
					// search is followed by a close() on the database.
					if(!TextUtils.isEmpty(rule.getBarcodeMtrlCode())) {
						final String mtrlCode = rule.getBarcodeMtrlCode();
						selectedMtrls = OrdersDatabase.getInstance().awaitInstance().searchMtrl(mtrlCode, null, "0", "", "", "");
						OrdersDatabase.getInstance().close();
					}

					// if material not found try again with scanned input
					if(selectedMtrls.isEmpty()) {
						selectedMtrls = OrdersDatabase.getInstance().awaitInstance().searchMtrl(tempBarcodeStr, null, "0", "", "", "");
						OrdersDatabase.getInstance().close();
					}

					// display error message if no matching material is found
					if(((List) selectedMtrls.stream().filter(new SearchPredicate(this.balanceRow, 2)).collect(Collectors.toList())).isEmpty()) {
						DialogUtils.showToast(0, this.activity, "Το είδος δεν βρέθηκε ή δεν αντιστοιχεί στο είδος απογραφής");
						this.barcodeInput.getText().clear();
						return true;
					}
				}

				// The fallback quantity comes from balanceRow's material, not from the material
				// looked up. Example: rule quantity 0 and getMtrsubQty1 12 gives 12, while a rule
				// quantity of 5 gives 5.
				final Mtrl mtrl = this.balanceRow.getMtrlObj();
				double quantityVal = rule.getBarcodeQty() > 0 ? rule.getBarcodeQty() : mtrl.getMtrsubQty1();

				// The total is updated before the check below. A zero quantityVal leaves it
				// unchanged, and a negative one lowers it without adding a row.
				quantity[0] += quantityVal;

				if(quantityVal > 0) {
					// container for each list entry
					final LinearLayout rowLayout = new LinearLayout(this.activity);
					rowLayout.setOrientation(LinearLayout.HORIZONTAL);

					final LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

					rowLayout.setLayoutParams(rowLayoutParams);
					rowLayout.setPadding(0, 4, 0, 4);

					// list entry content
					final TextView entryText = new TextView(this.activity);
					// The row shows the original trimmed text, before control characters are
					// stripped, plus the quantity, for example "ABC → 5.0".
					entryText.setText(barcodeStr + " → " + quantityVal);
					// Width 0 with weight 0.6 lets the text share the row's width, while the
					// remove button keeps a fixed width of 30dp.
					entryText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.6f));
					entryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(com.erp.orders.R.dimen.sizeS));
					entryText.setGravity(Gravity.CENTER_VERTICAL);
					entryText.setTextColor(this.activity.getColor(com.erp.orders.R.color.textColorBlue));
					rowLayout.addView(entryText);

					// remove button
					final TextView removeButton = new TextView(this.activity);
					removeButton.setBackgroundResource(com.erp.orders.R.drawable.delete);
					removeButton.setLayoutParams(new LinearLayout.LayoutParams(OrdersHelper.dpToPx(this.activity, 30), LinearLayout.LayoutParams.WRAP_CONTENT));
					removeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(com.erp.orders.R.dimen.sizeS));
					removeButton.setGravity(Gravity.END);
					// The listener captures this row's quantityVal and rowLayout, so a confirmed
					// removal subtracts exactly this amount and removes only this row.
					removeButton.setOnClickListener(new AddBarcodeClickListener(quantityVal, this.listHolder, this.activity, rowLayout, this.quantityHolder));

					rowLayout.addView(removeButton);

					// add row into list
					this.listHolder.container.addView(rowLayout);
				} else {
					DialogUtils.showToast(1, this.activity, "Δεν βρέθηκε ποσότητα από το barcode που σκανάρατε");
				}

				// update total quantity
				String totalString = String.format(this.activity.getString(com.erp.orders.R.string.quantity_added), quantity[0]);

				this.totalView.setText(totalString);

				// clear input
				this.barcodeInput.getText().clear();
			}

			// Every ENTER key-down is consumed, whether or not anything was added.
			return true;
		}

		return false;
	}
}

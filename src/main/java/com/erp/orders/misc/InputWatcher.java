/*
 * Text watcher for OrderLineDialog's entry fields; mode picks which behaviour runs after each
 * edit. Most modes first check that the text parses as a number, accepting a comma as the decimal
 * point, and then call owner.readInputs(). Every mode except 0 and 2 sets owner.qtyEditMode or
 * owner.valueEditMode to a nonzero marker around that work and resets it to 0 afterwards, so
 * watchers on other fields rewritten meanwhile see the marker and skip their own recalculation.
 * Mode 2 acts in beforeTextChanged instead, on the calculator's input field.
 */
package com.erp.orders.misc;

import com.erp.orders.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.erp.orders.databinding.ItemDialogBinding;

import com.erp.orders.OrdersApplication;


public final class InputWatcher implements TextWatcher {
    /**
     * Modes 0 to 5 have their own branches in afterTextChanged; every larger value takes the
     * default branch.
     */
    public final int mode;
    public final OrderLineDialog owner;

    public InputWatcher(OrderLineDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    private final void skipEditable(Editable editable) {
    }

    private final void skipBeforeChange(int start, int before, int count, CharSequence text) {
    }

    private final void skipCountChange(int start, int before, int count, CharSequence text) {
    }

    private final void skipStartChange(int start, int before, int count, CharSequence text) {
    }

    private final void skipEndChange(int start, int before, int count, CharSequence text) {
    }

    private final void skipSpanChange(int start, int before, int count, CharSequence text) {
    }

    private final void skipReplaceChange(int start, int before, int count, CharSequence text) {
    }

    private final void skipInsertChange(int start, int before, int count, CharSequence text) {
    }

    private final void skipDeleteChange(int start, int before, int count, CharSequence text) {
    }

    private final void skipCursorChange(int start, int before, int count, CharSequence text) {
    }

    private final void skipLengthChange(int start, int before, int count, CharSequence text) {
    }

    private final void skipSelectionChange(int start, int before, int count, CharSequence text) {
    }

    private final void skipCompositionChange(int start, int before, int count, CharSequence text) {
    }

    private final void skipTextEdit(int start, int before, int count, CharSequence text) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                try {
                    // Only a validity check, the parsed value is discarded; e.g. "2,5" is read as
                    // 2.5.
                    Float.parseFloat(editable.toString().replace(",", "."));
                    OrderLineDialog owner = this.owner;
                    int editMode = owner.qtyEditMode;
                    // Markers 1, 2 and 3 are set by modes 3, 4 and 1, so while any of those is
                    // mid-update this watcher leaves recalculation to it.
                    if (editMode != 1 && editMode != 2 && editMode != 3) {
                        owner.readInputs();
                    }
                    return;
                } catch (Exception ex) {
                    // Unparseable text, including an empty field, is cleared.
                    editable.clear();
                    return;
                }
            case 1:
                {
                    OrderLineDialog owner = this.owner;
                    ItemDialogBinding binding = owner.binding;
                    // Another watcher is already updating, so this change is left alone; this also
                    // stops re-entry from the setText and clear() calls below.
                    if (owner.qtyEditMode != 0) return;

                    try {
                        // Marker 3 holds for the whole conversion, and the finally block restores
                        // 0 on success and failure alike.
                        owner.qtyEditMode = 3;
                        String bpckQtyStr = binding.masterCaseQtyEditText.getText().toString();
                        String bpakQtyStr = binding.caseQtyEditText.getText().toString();
                        String bctnQtyStr = binding.unitQtyEditText.getText().toString();

                        int bpckQty = 0;
                        int bpakQty = 0;
                        int bctnQty = 0;

                        // An empty unit field counts as 0; text that is not a whole number makes
                        // parseInt throw and lands in the catch.
                        if (bctnQtyStr != null && !bctnQtyStr.isEmpty()) {
                            bctnQty = Integer.parseInt(bctnQtyStr);
                        }

                        int bpck = owner.currentLine.getMtrl().getCcccbMasterCase();
                        int bpak = owner.currentLine.getMtrl().getCcccbCase();

                        // Case fields count only when the item's pack size is positive, and
                        // casesToUnits receives that size.
                        if (bpck > 0) {
                            bpckQty = OrderLineDialog.casesToUnits(bpck, bpckQtyStr);
                        }

                        if (bpak > 0) {
                            bpakQty = OrderLineDialog.casesToUnits(bpak, bpakQtyStr);
                        }

                        // The three counts are summed before fromBaseUnits turns them into the shown
                        // quantity.
                        int totalQty = bpckQty + bpakQty + bctnQty;
                        double convertedQty = OrderLineDialog.fromBaseUnits(owner, totalQty);

                        TextView qtyDisplay = binding.qtyEditText;
                        MyFormatter formatter = owner.formatter;
                        int decimals = owner.currentLine.getMtrl().getMtrunit1().getQdecimals();
                        // The shown quantity is rounded to the first unit's decimal count; writing
                        // it fires the quantity field's watchers while the marker is 3.
                        qtyDisplay.setText(formatter.round(convertedQty, decimals, 0));

                        owner.readInputs();
                        // Pallet labels get the summed base count, not the converted quantity.
                        owner.updatePalletLabels(totalQty);

                    } catch (Exception ex) {
                        // Only the field that changed is cleared; the others keep their text.
                        editable.clear();
                    } finally {
                        owner.qtyEditMode = 0;
                    }
                    return;
                }
            case 2:
                // Mode 2 has no after-change work; it acts in beforeTextChanged.
                break;
            case 3:
                {
                    OrderLineDialog owner = this.owner;
                    try {
                        if (owner.qtyEditMode == 0) {
                            // The marker is set before parsing, so the catch branch writes its
                            // placeholders while it is still 1.
                            owner.qtyEditMode = 1;
                            Float.parseFloat(editable.toString().replace(",", "."));
                            owner.readInputs();
                            owner.qtyEditMode = 0;
                        }
                        return;
                    } catch (Exception ex) {
                        // invalid quantity: show the placeholder text and hide the detail rows
                        String placeholder = OrdersApplication.appContext.getResources().getString(R.string.qty_placeholder);
                        ItemDialogBinding binding = owner.binding;
                        // These writes run with qtyEditMode at 1, so watchers that wait for 0
                        // ignore them.
                        binding.masterCaseQtyEditText.setText(placeholder);
                        binding.caseQtyEditText.setText(placeholder);
                        binding.unitQtyEditText.setText(placeholder);
                        TextView valueView = binding.linevalText;
                        StringBuilder valueText = new StringBuilder();
                        valueText.append(placeholder);
                        valueText.append(" \u20ac");
                        valueView.setText(valueText.toString());
                        binding.caseQtyLayout.setVisibility(View.GONE);
                        binding.efkLayout.setVisibility(View.GONE);
                        binding.caseBreakdownLayout.setVisibility(View.GONE);
                        binding.caseBalanceLayout.setVisibility(View.GONE);
                        // The marker goes back to 0 last, after every placeholder write.
                        owner.qtyEditMode = 0;
                        return;
                    }
                }
            case 4:
                {
                    OrderLineDialog owner = this.owner;

                    try {
                        Float.parseFloat(editable.toString().replace(",", "."));
                        // Unlike mode 3, parsing comes first, so invalid text is left as typed and
                        // readInputs is not called.
                        if (owner.qtyEditMode == 0) {
                            owner.qtyEditMode = 2;
                            owner.readInputs();
                            owner.qtyEditMode = 0;
                        }
                    } catch (Exception ex) {
                        owner.qtyEditMode = 0;
                    }

                    return;
                }
            case 5:
                {
                    OrderLineDialog owner = this.owner;

                    try {
                        Float.parseFloat(editable.toString().replace(",", "."));
                        // Value fields use their own flag, valueEditMode, so a value recalculation
                        // does not block quantity watchers.
                        if (owner.valueEditMode == 0) {
                            owner.valueEditMode = 1;
                            owner.readInputs();
                            owner.valueEditMode = 0;
                        }
                    } catch (Exception ex) {
                        editable.clear();
                        owner.valueEditMode = 0;
                    }

                    return;
                }
            default:
                {
                    OrderLineDialog owner = this.owner;

                    try {
                        Float.parseFloat(editable.toString().replace(",", "."));
                        if (owner.valueEditMode == 0) {
                            // The default branch uses marker 2 on valueEditMode, distinct from
                            // mode 5's 1.
                            owner.valueEditMode = 2;
                            owner.readInputs();
                            owner.valueEditMode = 0;
                        }
                    } catch (Exception ex) {
                        editable.clear();
                        owner.valueEditMode = 0;
                    }
                    return;
                }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        switch (mode) {
            case 0:
            case 1:
                return;
            case 2:
                OrderLineDialog owner = this.owner;
                // When owner.hasExpression is set, the first edit clears the calculator's input
                // field and drops the flag; later edits keep their text until something sets it
                // again.
                if (owner.hasExpression) {
                    owner.hasExpression = false;
                    Editable text = owner.inputField.getText();
                    text.clear();
                }
                return;
            default:
        }
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}

/*
 * Copies a row's edited numbers into the adapter's item at selectedIndex after each text change.
 * Mode 0 reads the first quantity field, mode 1 the second, and any other mode the component-stock
 * field. Modes 0 and 1 mirror each other: when the material's mu12mode is positive, a change in
 * one field is converted through numberFormatter.findUnit with the material's ratio and written
 * into the other. Both watchers read the holder's shared focusedIndex, so the mirrored setText
 * does not bounce back.
 */
package app.orders.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.erp.orders.entity.Mtrl;

public final class QuantityTextWatcher implements TextWatcher {

    public final int mode;

    public final FieldRowHolder presenter;


    public QuantityTextWatcher(FieldRowHolder holder, int predicate) {
        this.mode = predicate;
        this.presenter = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Every mode ignores this callback and onTextChanged; only afterTextChanged acts.
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        double y;
        switch (mode) {
            case 0:
                FieldRowHolder holder = presenter;
                MtrlAdapter mtrlAdapter = holder.config;
                try {
                    String x = holder.firstEdit().getText().toString();
                    // Any parse failure, such as an empty field, stores 0.0 instead of keeping the
                    // previous quantity.
                    y = Double.parseDouble(x.replaceAll(",", "."));
                } catch (Exception ex) {
                    y = 0.0;
                }
                // The value goes to the adapter item at selectedIndex, while the unit mode and
                // ratio below come from holder.mtrl.
                Mtrl selItem = ((Mtrl) mtrlAdapter.items.get(holder.selectedIndex));
                selItem.setQuickInsertedQty(y);
                // focusedIndex guards against the two quantity fields updating each other endlessly
                if (holder.focusedIndex == 0) {
                    // setText on the second field runs its mode 1 watcher synchronously. Seeing
                    // focusedIndex 1, that watcher stores the second quantity but does not write
                    // back, and then focusedIndex returns to 0.
                    holder.focusedIndex = 1;
                    // A mu12mode of 0 or below leaves the second field untouched.
                    if (holder.mtrl.getMu12mode() > 0) {
                        double x = mtrlAdapter.numberFormatter.findUnit(y, (float) holder.mtrl.getRatio(), 100);
                        if (holder.secondEdit() != null) {
                            holder.secondEdit().setText(String.valueOf(x));
                        }
                    }
                    holder.focusedIndex = 0;
                }
                return;
            case 1:
                FieldRowHolder holder2 = presenter;
                MtrlAdapter mtrlAdapter2 = holder2.config;
                try {
                    String y2 = holder2.secondEdit().getText().toString();
                    y = Double.parseDouble(y2.replaceAll(",", "."));
                } catch (Exception ex) {
                    y = 0.0;
                }

                ((Mtrl) mtrlAdapter2.items.get(holder2.selectedIndex)).setQuickInsertedQty2(y);
                if (holder2.focusedIndex == 0) {
                    // The same guard works in the other direction, where 2 marks the second field
                    // as the one driving the first.
                    holder2.focusedIndex = 2;
                    if (holder2.mtrl.getMu12mode() > 0) {
                        double x2 = mtrlAdapter2.numberFormatter.findUnit(y, (float) holder2.mtrl.getRatio(), 102);
                        if (holder2.firstEdit() != null) {
                            holder2.firstEdit().setText(String.valueOf(x2));
                        }
                    }
                    holder2.focusedIndex = 0;
                }
                return;
            default:
                FieldRowHolder holder3 = presenter;
                try {
                    String qty = holder3.hintEdit().getText().toString();
                    // Commas become dots so either decimal separator parses, e.g. "2,5" gives 2.5.
                    y = Double.parseDouble(qty.replaceAll(",", "."));
                } catch (Exception ex) {
                    // Unlike modes 0 and 1, this mode also prints the parse failure.
                    ex.printStackTrace();
                    y = 0.0;
                }
                Mtrl mtrl = ((Mtrl) holder3.config.items.get(holder3.selectedIndex));
                mtrl.setQuickInsertedCompStockQty(y);
                return;
        }
    }

    private void beforeQtyChanged(int start, int before, int count, CharSequence sequence) {
    }

    private void onQtyChanged(int start, int before, int count, CharSequence sequence) {
    }

    private void beforeQty2Changed(int start, int before, int count, CharSequence sequence) {
    }

    private void onQty2Changed(int start, int before, int count, CharSequence sequence) {
    }

    private void beforeStockChanged(int start, int before, int count, CharSequence sequence) {
    }

    private void onStockChanged(int start, int before, int count, CharSequence sequence) {
    }
}

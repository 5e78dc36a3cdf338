package filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter of the contract's total amount: digits with at most two decimals after a dot.
 */
public final class AmountInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
    }
}

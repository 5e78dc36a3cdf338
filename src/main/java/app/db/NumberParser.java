package app.db;

import android.text.TextUtils;

/**
 * Reads a typed quantity. Empty or non-numeric text yields 0.0 instead of throwing.
 */
public final class NumberParser {

    private NumberParser() {
    }

    public static double parse(String text) {
        double num = 0.00;
        if (!TextUtils.isEmpty(text)) {
            try {
                num = Double.parseDouble(text);
            } catch (NumberFormatException ignored) {
            }
        }
        return num;
    }
}

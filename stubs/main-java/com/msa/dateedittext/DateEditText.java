// Stand-in for com.github.salahamassi:android-mask-date-editText (com.msa.dateedittext.DateEditText),
// a library that is not served. Only the public members the app uses: listen() attaches the
// dd-MM-yyyy mask (the form the app's date fields use), setMinDate/setMaxDate bound what listen()
// accepts (a date outside shows an error).
package com.msa.dateedittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Strips typed text to at most eight digits and rewrites it as dd-MM-yyyy, with the editing flag
 * keeping the watcher's own replace from re-entering afterTextChanged. Once all eight digits are
 * present, it sets an error when the date fails strict parsing or falls outside the bounds from
 * setMinDate and setMaxDate. For example, 31022024 becomes 31-02-2024, which strict parsing
 * rejects.
 */
public class DateEditText extends AppCompatEditText {
    private Date minDate;
    private Date maxDate;
    private boolean listening;

    public DateEditText(Context context) {
        super(context);
    }

    public DateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    /** Starts formatting what the user types as dd-MM-yyyy (digits only, dividers added). */
    public void listen() {
        if (listening) return;
        listening = true;
        addTextChangedListener(new TextWatcher() {
            private boolean editing;

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                if (editing) return;
                String digits = s.toString().replaceAll("[^0-9]", "");
                if (digits.length() > 8) digits = digits.substring(0, 8);
                StringBuilder out = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i == 2 || i == 4) out.append('-');
                    out.append(digits.charAt(i));
                }
                editing = true;
                if (!out.toString().equals(s.toString())) s.replace(0, s.length(), out);
                editing = false;
                if (digits.length() == 8) {
                    SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                    f.setLenient(false);
                    try {
                        Date d = f.parse(out.toString());
                        if ((minDate != null && d.before(minDate)) || (maxDate != null && d.after(maxDate))) {
                            setError("Μη έγκυρη ημερομηνία");
                        }
                    } catch (ParseException e) {
                        setError("Μη έγκυρη ημερομηνία");
                    }
                }
            }
        });
    }
}

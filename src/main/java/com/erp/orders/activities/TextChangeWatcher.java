/*
 * Turns edits in text fields into follow-up actions chosen by mode. Modes 0 to 7 rerun a
 * LinActivity price calculation behind shared guard fields, and any other mode moves typed text
 * into CustomerMainActivity's search view. Only afterTextChanged does any work.
 */
package com.erp.orders.activities;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AppCompatActivity;

// Text watcher for LinActivity's price fields, recalculating linked values behind re-entry guards;
// other modes pass typed text to CustomerMainActivity's search.
public final class TextChangeWatcher implements android.text.TextWatcher {

    /**
     * Fixed at construction; it decides both the work done and the activity type the cast expects,
     * so a mismatched pair throws ClassCastException on the first edit.
     */
    public final int mode;
    public final AppCompatActivity activity;


    // Set the activity that owns the recalculation logic.
    public TextChangeWatcher(AppCompatActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    private void skipChangeA(int start, int before, int count, CharSequence s) {
    }

    private void skipChangeB(int start, int before, int count, CharSequence s) {
    }

    private void skipChangeC(int start, int before, int count, CharSequence s) {
    }

    private void skipChangeD(int start, int before, int count, CharSequence s) {
    }

    private void skipChangeE(int start, int before, int count, CharSequence s) {
    }

    private void skipChangeF(int start, int before, int count, CharSequence s) {
    }

    private void skipChangeG(int start, int before, int count, CharSequence s) {
    }

    private void skipChangeH(int start, int before, int count, CharSequence s) {
    }

    private void skipChangeI(int start, int before, int count, CharSequence s) {
    }

    private void skipChangeJ(int start, int before, int count, CharSequence s) {
    }

    private void skipChangeK(int start, int before, int count, CharSequence s) {
    }

    private void skipChangeL(int start, int before, int count, CharSequence s) {
    }

    private void skipChangeM(int start, int before, int count, CharSequence s) {
    }

    private void skipChangeN(int start, int before, int count, CharSequence s) {
    }

    private void skipChangeO(int start, int before, int count, CharSequence s) {
    }

    private void skipChangeP(int start, int before, int count, CharSequence s) {
    }

    private void skipChangeQ(int start, int before, int count, CharSequence s) {
    }

    private void skipChangeR(int start, int before, int count, CharSequence s) {
    }

    /**
     * Left empty, as are the other callbacks, so all work waits for afterTextChanged and sees the
     * finished text.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


    @Override
    public void afterTextChanged(Editable s) {
        // Each recalculation sets its guard to a nonzero value naming the source field and resets
        // it to 0 afterwards. Field edits made by the recalculation then find the guard set and
        // start nothing, which stops the watchers from triggering each other endlessly.
        // discountMode1 takes 1, 2, 3 in modes 3, 4, 5; discountMode2 takes 1, 2, 3 in modes 6,
        // 7, 0; defaultCounter takes 1, 2 in modes 1, 2.
        switch (mode) {
        // Mode 0 belongs with modes 6 and 7: all three rerun recalcFromNetPrice2 and share
        // discountMode2, so they block each other while one of them runs.
        case 0: {
            LinActivity lin = (LinActivity) activity;
            if (lin.discountMode2 == 0) {
                lin.discountMode2 = 3;
                lin.recalcFromNetPrice2();
                lin.discountMode2 = 0;
            }
            return;
        }
        case 1: {
            LinActivity lin = (LinActivity) activity;
            // A grand total recalculation also waits on both discount guards, so edits made while
            // a price recalculation runs never start it; the price modes check only their own
            // guard.
            if (lin.defaultCounter == 0 && lin.discountMode1 == 0 && lin.discountMode2 == 0) {
                lin.defaultCounter = 1;
                lin.recalcGrandTotal();
                lin.defaultCounter = 0;
            }
            return;
        }
        case 2: {
            LinActivity lin = (LinActivity) activity;
            if (lin.defaultCounter == 0 && lin.discountMode1 == 0 && lin.discountMode2 == 0) {
                lin.defaultCounter = 2;
                lin.recalcGrandTotal();
                lin.defaultCounter = 0;
            }
            return;
        }
        case 3: {
            LinActivity lin = (LinActivity) activity;
            // Example: typing in the mode 3 field sets discountMode1 to 1, and any field edits
            // made by recalcFromNetPrice1 reach watchers in modes 1 to 5, which see a nonzero
            // guard and return; the guard is back at 0 once the call returns.
            if (lin.discountMode1 == 0) {
                lin.discountMode1 = 1;
                lin.recalcFromNetPrice1();
                lin.discountMode1 = 0;
            }
            return;
        }
        // Modes 3, 4 and 5 differ only in the guard value held in discountMode1 while
        // recalcFromNetPrice1 runs.
        case 4: {
            LinActivity lin = (LinActivity) activity;
            if (lin.discountMode1 == 0) {
                lin.discountMode1 = 2;
                lin.recalcFromNetPrice1();
                lin.discountMode1 = 0;
            }
            return;
        }
        case 5: {
            LinActivity lin = (LinActivity) activity;
            if (lin.discountMode1 == 0) {
                lin.discountMode1 = 3;
                lin.recalcFromNetPrice1();
                lin.discountMode1 = 0;
            }
            return;
        }
        case 6: {
            LinActivity lin = (LinActivity) activity;
            if (lin.discountMode2 == 0) {
                lin.discountMode2 = 1;
                lin.recalcFromNetPrice2();
                lin.discountMode2 = 0;
            }
            return;
        }
        case 7: {
            LinActivity lin = (LinActivity) activity;
            if (lin.discountMode2 == 0) {
                lin.discountMode2 = 2;
                lin.recalcFromNetPrice2();
                lin.discountMode2 = 0;
            }
            return;
        }
        }

        // Other modes: pass typed text to CustomerMainActivity's search
        CustomerMainActivity helper = (CustomerMainActivity) activity;

        // A licenseType of 2 leaves the typed text in the field untouched.
        if (helper.licenseType != 2) {

            String barcode = s.toString();

            if (!barcode.equals("")) {

                // The text is copied into the search query without submitting it, because the
                // false argument does not submit, and the source field is then cleared.
                helper.searchMenuItem.expandActionView();
                helper.searchView.setQuery(barcode, false);
                // Clearing the Editable fires afterTextChanged again with empty text, which the
                // check above ignores, so the copy happens only once.
                s.clear();
            }

        }
    }

}

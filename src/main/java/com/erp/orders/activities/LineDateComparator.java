/*
 * Orders LineDetails by final date, parsed with the supplied formatter, and sorts entries with a
 * null date after all dated ones.
 */
package com.erp.orders.activities;

import com.erp.orders.entity.LineDetails;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

public final class LineDateComparator implements Comparator<Object> {

    /**
     * SimpleDateFormat is not thread-safe, so one comparator should not serve concurrent sorts.
     */
    public final SimpleDateFormat formatter;

    public LineDateComparator(SimpleDateFormat simpleDateFormat) {
        this.formatter = simpleDateFormat;
    }

    @Override
    public final int compare(Object object, Object other) {
        DateFormat dateFormat = this.formatter;
        LineDetails lineDetails = (LineDetails)object;
        LineDetails otherDetails = (LineDetails)other;
        try {
            if(lineDetails.getFinalDate() == null && otherDetails.getFinalDate() == null) {
                return 0;
            }
            // A null against a date returns 1 and a date against a null returns -1, which is what
            // places nulls last.
            if(lineDetails.getFinalDate() == null) {
                return 1;
            }
            if(otherDetails.getFinalDate() == null) {
                return -1;
            }
            int result = dateFormat.parse(lineDetails.getFinalDate()).compareTo(dateFormat.parse(otherDetails.getFinalDate()));
            return result;
        }
        catch(ParseException parseException) {
            // Text that fails to parse makes the pair compare as equal.
            return 0;
        }
    }
}

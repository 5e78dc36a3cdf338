package app.text;

import java.util.regex.Pattern;

/**
 * Date text patterns shared by the date fields (contract date fields, their validation).
 */
public final class DatePatterns {
    /** dd-MM-yyyy, the form the date fields ask for ("ηη-μμ-εεεε"). */
    public static final Pattern DATE_PATTERN = Pattern.compile("^(0[1-9]|[12][0-9]|3[01])-(0[1-9]|1[0-2])-[0-9]{4}$");

    private DatePatterns() {
    }
}

/*
 * Converts date strings between two SimpleDateFormat patterns in the US locale. It also keeps
 * label and code arrays whose indexes line up, so one spinner position picks both the text shown
 * and the code sent.
 */
package com.zaldatra;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Rewrites date texts from one pattern to another, and holds the choices of the report screens'
 * type and day spinners with the codes sent to the service.
 */
public class DateFormatter {

    /** The first choice of each spinner is its prompt, which the report screens refuse. */
    public static String[] typeLabels = {"Select Type", "Receiver", "Transfer"};
    public static String[] typeCodes = {"", "R", "T"};
    /**
     * Another name for the same array, not a copy, so writing an element through either name
     * changes both.
     */
    public static String[] typeValues = typeCodes;

    public static String[] dayLabels = {"Select Days", "Today", "Last 7 days", "Last 30 days"};
    public static String[] dayCodes = {"", "1", "7", "30"};

    /**
     * Returns text, read with fromPattern, written with toPattern; a text that does not match
     * fromPattern is returned as it is.
     */
    public static String format(String text, String fromPattern, String toPattern) {
        try {
            // Parsing is lenient by default, so an out-of-range day rolls into the next month
            // instead of failing. It also reads only from the start, so trailing text after a
            // match is ignored.
            return new SimpleDateFormat(toPattern, Locale.US)
                    .format(new SimpleDateFormat(fromPattern, Locale.US).parse(text));
        } catch (ParseException e) {
            return text;
        }
    }

    public static String formatDate(String text, String fromPattern, String toPattern) {
        return format(text, fromPattern, toPattern);
    }
}

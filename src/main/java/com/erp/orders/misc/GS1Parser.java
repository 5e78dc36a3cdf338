/*
 * Reads the string once from left to right. For each element it takes an AI, which the first two
 * digits size, then takes its value and puts the pair into the caller's map, so a repeated AI
 * keeps its last value. Bad input throws IllegalArgumentException, and the map keeps any pairs put
 * before the failure.
 */
package com.erp.orders.misc;

import java.util.Map;

/**
 * Splits a GS1-128 / GS1 DataMatrix element string into its application identifiers (AI -> value).
 * Fixed-length AIs are cut by their predefined length, the others end at a group separator (ASCII 29)
 * or at the end of the text. Measures (31nn-36nn, 392n, 393n) get the decimal point that n gives.
 */
public final class GS1Parser {

    private static final char GS = '\u001D';

    private GS1Parser() {
    }

    public static void parse(String barcode, Map<String, String> result) {
        String s = barcode;
        // A leading symbology identifier is removed so that the read starts at the first AI.
        if (s.startsWith("]C1") || s.startsWith("]d2") || s.startsWith("]Q3")) s = s.substring(3);
        int i = 0;
        while (i < s.length()) {
            // Separators are skipped wherever they appear, including one that follows a
            // fixed-length value.
            if (s.charAt(i) == GS) {
                i++;
                continue;
            }
            int aiLength = aiLength(s, i);
            // For example, AI "3103" with only "310" left in the text fails here.
            if (i + aiLength > s.length()) throw new IllegalArgumentException("Incomplete AI at " + i);
            String ai = s.substring(i, i + aiLength);
            i += aiLength;
            // 0 means a variable-length value that runs to the next separator or to the end.
            int dataLength = fixedDataLength(ai);
            String value;
            if (dataLength > 0) {
                if (i + dataLength > s.length()) throw new IllegalArgumentException("Short value for AI " + ai);
                value = s.substring(i, i + dataLength);
                i += dataLength;
            } else {
                // For example, in "10ABC<GS>17..." AI "10" has no fixed length, so its value is
                // "ABC" and reading resumes at the separator.
                int end = s.indexOf(GS, i);
                if (end < 0) end = s.length();
                value = s.substring(i, end);
                i = end;
            }
            result.put(ai, withDecimals(ai, value));
        }
    }

    private static int aiLength(String s, int i) {
        String two = s.substring(i, Math.min(i + 2, s.length()));
        if (two.length() < 2 || !Character.isDigit(two.charAt(0)) || !Character.isDigit(two.charAt(1)))
            throw new IllegalArgumentException("No AI at " + i);
        int p = Integer.parseInt(two);
        // Worked cases: "01" gives 2 digits; "31" gives 4 (e.g. "3103"); "40" gives 3 (e.g.
        // "400"); "71" gives 3. Any prefix from 90 up is caught here first, so the rule below
        // applies to 70-89 only.
        if (p <= 22 || p == 30 || p == 37 || p >= 90) return 2;
        if ((p >= 31 && p <= 36) || p == 39 || (p >= 70 && p != 71)) return 4;
        return 3;
    }

    private static int fixedDataLength(String ai) {
        switch (ai.substring(0, 2)) {
            case "00": return 18;
            case "01": case "02": case "03": return 14;
            case "04": return 16;
            case "11": case "12": case "13": case "14": case "15": case "16": case "17": case "18": case "19": return 6;
            case "20": return 2;
            case "31": case "32": case "33": case "34": case "35": case "36": return 6;
            case "41": return 13;
            default: return 0;
        }
    }

    private static String withDecimals(String ai, String value) {
        int p = Integer.parseInt(ai.substring(0, 2));
        boolean measure = ai.length() == 4 && ((p >= 31 && p <= 36) || ai.startsWith("392") || ai.startsWith("393"));
        if (!measure) return value;
        // For 393n the first three digits are dropped before the point is placed, and only when
        // the value is longer than three.
        String digits = ai.startsWith("393") && value.length() > 3 ? value.substring(3) : value;
        int decimals = ai.charAt(3) - '0';
        // An n of 0, or one larger than the digit count, returns the digits without a point; e.g.
        // AI 3102 with "001250" gives "0012.50".
        if (decimals <= 0 || decimals > digits.length()) return digits;
        return digits.substring(0, digits.length() - decimals) + "." + digits.substring(digits.length() - decimals);
    }
}

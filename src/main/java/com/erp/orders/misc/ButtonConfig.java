/*
 * Holds one parsed button entry's type, series and query, as PaymentsParser.parseButton fills
 * them.
 */
package com.erp.orders.misc;

public final class ButtonConfig {
    public String type;
    public int series;
    public String query;
}

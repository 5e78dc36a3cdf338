package com.erp.orders.misc;

import java.util.HashMap;
import java.util.Map;

/**
 * The map is keyed by Integer and nests instances of this same class.
 */
public class QuickInsertProgressLog {

    Map<Integer, QuickInsertProgressLog> items = new HashMap<>();

    public Map<Integer, QuickInsertProgressLog> getItems() {
        return items;
    }

    public void setItems(Map<Integer, QuickInsertProgressLog> items) {
        this.items = items;
    }
}

package com.erp.orders.misc;

import java.util.HashMap;
import java.util.Map;

/**
 * The map is keyed by Integer and holds one QuickInsertItemLog per key.
 */
public class QuickInsertProgressLog {

    Map<Integer, QuickInsertItemLog> items = new HashMap<>();

    public Map<Integer, QuickInsertItemLog> getItems() {
        return items;
    }

    public void setItems(Map<Integer, QuickInsertItemLog> items) {
        this.items = items;
    }
}

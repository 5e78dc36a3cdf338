package app.db;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ConcurrentMaps {
    // Copies the entries with non-null key and value; a null map gives null.
    public static ConcurrentHashMap copyNonNull(Map input) {
        if (input != null) {
            ConcurrentHashMap out = new ConcurrentHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) input.entrySet()) {
                // ConcurrentHashMap rejects null keys and values, so those entries are dropped
                // here instead of making put throw.
                if (entry.getKey() != null && entry.getValue() != null) {
                    out.put(entry.getKey(), entry.getValue());
                }
            }
            return out;
        }
        return null;
    }
}

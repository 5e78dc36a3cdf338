/*
 * Adds the java.util.Map views and bulk key operations on top of ArrayBackedMap, reusing its
 * index-based keyAt, removeAt, containsKey and size. entrySet, keySet and values each build their
 * view on the first call and cache it in a field, so later calls return the same live object. Each
 * view holds only a reference to this map and reads through to it, so changes show on both sides.
 * containsAllKeys, removeAllKeys and retainAllKeys back the bulk methods of MapKeySet.
 */
package app.iterators;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ArrayMap2 extends ArrayBackedMap implements Map {
    /**
     * Built on the first call to its getter and reused after that; the same applies to the two
     * fields below.
     */
    public MapEntrySet entrySetView;
    public MapKeySet keySetView;
    public MapValues valuesView;

    public ArrayMap2(int i) {
        super(i);
    }

    public ArrayMap2(ArrayMap2 arrayMap2) {
        // Starts with zero capacity and then hands the source map to copyFrom.
        super(0);
        this.copyFrom(arrayMap2);
    }

    @Override // java.util.Map
    public final Set entrySet() {
        MapEntrySet mapEntrySet = this.entrySetView;
        if (mapEntrySet != null) {
            return mapEntrySet;
        }
        MapEntrySet mapEntrySet2 = new MapEntrySet(this, 0);
        this.entrySetView = mapEntrySet2;
        return mapEntrySet2;
    }

    /**
     * Stops at the first key that is absent; an empty collection yields true.
     */
    public final boolean containsAllKeys(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!super.containsKey(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.Map
    public final Set keySet() {
        MapKeySet mapKeySet = this.keySetView;
        if (mapKeySet != null) {
            return mapKeySet;
        }
        MapKeySet mapKeySet2 = new MapKeySet(this);
        this.keySetView = mapKeySet2;
        return mapKeySet2;
    }

    public final boolean removeAllKeys(Collection collection) {
        // A change is reported by comparing the size before and after, so keys that are absent or
        // repeated in the collection add nothing.
        int i = this.size;
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            super.remove(it.next());
        }
        return i != this.size;
    }

    public final boolean retainAllKeys(Collection collection) {
        int i = this.size;
        // Walks from the last index down, so each removeAt shifts only entries that were already
        // checked.
        for (int i2 = i - 1; i2 >= 0; i2--) {
            if (!collection.contains(keyAt(i2))) {
                removeAt(i2);
            }
        }
        return i != this.size;
    }

    @Override // java.util.Map
    public final void putAll(Map map) {
        // Asks for room for the sum of both sizes before inserting. This is an upper bound, and
        // keys the maps share only make it looser.
        ensureCapacity(map.size() + this.size);
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override // java.util.Map
    public final Collection values() {
        MapValues mapValues = this.valuesView;
        if (mapValues != null) {
            return mapValues;
        }
        MapValues mapValues2 = new MapValues(this);
        this.valuesView = mapValues2;
        return mapValues2;
    }
}

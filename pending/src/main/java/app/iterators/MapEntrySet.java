/*
 * Entry-set view whose behaviour depends on kind: kind 0 wraps an ArrayMap2, as built by
 * ArrayMap2.entrySet, and kind 1 wraps a J0_2. For kind 0 only iterator and size are specialised,
 * so add, remove, contains and clear fall back to AbstractSet behaviour. That behaviour works
 * through the iterator and rejects add with UnsupportedOperationException. For kind 1 each mutator
 * first checks membership with contains, which matches an entry when the map's value for that key
 * is the same object or an equal one.
 */
package app.iterators;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.J0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.L0_2;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapEntrySet extends AbstractSet {
    public final int kind;
    public final Map source;

    public MapEntrySet(Map map, int i) {
        kind = i;
        source = map;
    }

    @Override // java.util.AbstractCollection
    public final boolean add(Object obj) {
        int kind = this.kind;
        boolean z = true;
        Map map2 = source;
        switch (kind) {
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                // Returns false without touching the map when an equal entry is already present,
                // as Set.add requires.
                if (contains(entry)) {
                    z = false;
                } else {
                    ((J0_2) map2).b((Comparable) entry.getKey(), entry.getValue());
                }
                return z;
            default:
                return super.add(obj);
        }
    }

    @Override // java.util.AbstractCollection, java.util.AbstractSet, java.util.Collection, java.util.Set
    public final void clear() {
        switch (kind) {
            case 1:
                ((J0_2) source).clear();
                break;
            default:
                super.clear();
                break;
        }
    }

    @Override // java.util.AbstractCollection, java.util.AbstractSet, java.util.Collection, java.util.Set
    public final boolean contains(Object obj) {
        int kind = this.kind;
        Map map2 = source;
        switch (kind) {
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                Object key = entry.getKey();
                Object obj2 = ((J0_2) map2).get(key);
                Object value = entry.getValue();
                // The identity check comes first, so two nulls or the same instance match without
                // calling equals.
                if (obj2 != value) {
                    return obj2 != null && obj2.equals(value);
                }
                return true;
            default:
                return super.contains(obj);
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.lang.Iterable, java.util.Set
    public final Iterator iterator() {
        int kind = this.kind;
        Map map2 = source;
        switch (kind) {
            case 0:
                return new MapEntryIterator((ArrayMap2) map2);
            // Every kind other than 0 gets the J0_2 iterator.
            default:
                return new L0_2((J0_2) map2);
        }
    }

    @Override // java.util.AbstractCollection
    public final boolean remove(Object obj) {
        int kind = this.kind;
        boolean z = true;
        Map map2 = source;
        switch (kind) {
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                // The key is removed only when its current value matches the entry's value, so a
                // stale entry leaves the map unchanged.
                if (contains(entry)) {
                    ((J0_2) map2).remove(entry.getKey());
                } else {
                    z = false;
                }
                return z;
            default:
                return super.remove(obj);
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final int size() {
        switch (kind) {
            case 0:
                return ((ArrayMap2) source).size;
            default:
                return ((J0_2) source).size();
        }
    }
}

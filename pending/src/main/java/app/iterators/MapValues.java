/*
 * Live Collection view of an ArrayMap2's values that reads and changes the backing map by index;
 * removing a value removes its whole entry. Lookups go through indexOfValue and iteration through
 * ArrayMapIterator in value mode. Adding is rejected because a value needs a key. Unlike keys,
 * values may repeat, so remove deletes only the entry at the index that indexOfValue returns, and
 * equals and hashCode stay those of Object.
 */
package app.iterators;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class MapValues implements Collection {
    public final ArrayMap2 map;

    public MapValues(ArrayMap2 arrayMap2) {
        this.map = arrayMap2;
    }

    @Override // java.util.Collection
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public final void clear() {
        this.map.clear();
    }

    @Override // java.util.Collection
    public final boolean contains(Object obj) {
        return this.map.indexOfValue(obj) >= 0;
    }

    @Override // java.util.Collection
    public final boolean containsAll(Collection collection) {
        // An empty argument yields true; the scan stops at the first value that is missing.
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.Collection
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // java.lang.Iterable, java.util.Collection
    public final Iterator iterator() {
        return new ArrayMapIterator(this.map, 1);
    }

    @Override // java.util.Collection
    public final boolean remove(Object obj) {
        ArrayBackedMap arrayBackedMap = this.map;
        int index = arrayBackedMap.indexOfValue(obj);
        if (index < 0) {
            return false;
        }
        arrayBackedMap.removeAt(index);
        return true;
    }

    @Override // java.util.Collection
    public final boolean removeAll(Collection collection) {
        ArrayBackedMap arrayBackedMap = this.map;
        int i = arrayBackedMap.size;
        boolean z = false;
        // After a removal both the index and the bound step back, so the entry that shifted into
        // slot i2 is checked next. Example: for values a, b, c and collection {a, b}, a is removed
        // from slot 0, b shifts into slot 0 and is removed, and c stays.
        for (int i2 = 0; i2 < i; i2++) {
            if (collection.contains(arrayBackedMap.valueAt(i2))) {
                arrayBackedMap.removeAt(i2);
                i2--;
                i--;
                z = true;
            }
        }
        return z;
    }

    @Override // java.util.Collection
    public final boolean retainAll(Collection collection) {
        ArrayBackedMap arrayBackedMap = this.map;
        int i = arrayBackedMap.size;
        boolean z = false;
        // Uses the same index rewind as removeAll, with the test inverted so that only values the
        // collection contains are kept.
        for (int i2 = 0; i2 < i; i2++) {
            if (!collection.contains(arrayBackedMap.valueAt(i2))) {
                arrayBackedMap.removeAt(i2);
                i2--;
                i--;
                z = true;
            }
        }
        return z;
    }

    @Override // java.util.Collection
    public final int size() {
        return this.map.size;
    }

    @Override // java.util.Collection
    public final Object[] toArray() {
        ArrayBackedMap arrayBackedMap = this.map;
        int i = arrayBackedMap.size;
        Object[] objArr = new Object[i];
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = arrayBackedMap.valueAt(i2);
        }
        return objArr;
    }

    @Override // java.util.Collection
    public final Object[] toArray(Object[] objArr) {
        ArrayBackedMap arrayBackedMap = this.map;
        int i = arrayBackedMap.size;
        // Mirrors MapKeySet.toArray: a short array is replaced, and a longer one gets null just
        // after the last value.
        if (objArr.length < i) {
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), i);
        }
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = arrayBackedMap.valueAt(i2);
        }
        if (objArr.length > i) {
            objArr[i] = null;
        }
        return objArr;
    }
}

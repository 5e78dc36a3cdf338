/*
 * Live Set view of an ArrayMap2's keys that stores no keys of its own. Every query, removal and
 * iteration reads or changes the backing map. Adding is rejected because a key cannot enter the
 * map without a value. Bulk containment, removal and retention go to the map's own key helpers,
 * and iteration uses ArrayMapIterator in key mode.
 */
package app.iterators;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySet implements Set {
    public final ArrayMap2 map;

    public MapKeySet(ArrayMap2 arrayMap2) {
        this.map = arrayMap2;
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Set, java.util.Collection
    public final void clear() {
        this.map.clear();
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean containsAll(Collection collection) {
        return this.map.containsAllKeys(collection);
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean equals(Object obj) {
        ArrayMap2 map = this.map;
        // Equal to any Set of the same size that holds every key. A NullPointerException or
        // ClassCastException thrown while looking up the other set's elements counts as not equal.
        if (this != obj) {
            if (obj instanceof Set) {
                Set set = (Set) obj;
                try {
                    if (map.size == set.size() && map.containsAllKeys(set)) {
                        return true;
                    }
                } catch (NullPointerException | ClassCastException unused) {
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.util.Set, java.util.Collection
    public final int hashCode() {
        ArrayBackedMap arrayBackedMap = this.map;
        int i = 0;
        // Sums the key hash codes, counting null as 0, which is the Set contract's formula, so
        // equal key sets from different implementations hash alike.
        for (int i2 = arrayBackedMap.size - 1; i2 >= 0; i2--) {
            Object key = arrayBackedMap.keyAt(i2);
            i += key == null ? 0 : key.hashCode();
        }
        return i;
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // java.util.Set, java.lang.Iterable, java.util.Collection
    public final Iterator iterator() {
        return new ArrayMapIterator(this.map, 0);
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean remove(Object obj) {
        ArrayBackedMap arrayBackedMap = this.map;
        int index = arrayBackedMap.indexOfKey(obj);
        // A negative index means the key is absent.
        if (index < 0) {
            return false;
        }
        arrayBackedMap.removeAt(index);
        return true;
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean removeAll(Collection collection) {
        return this.map.removeAllKeys(collection);
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean retainAll(Collection collection) {
        return this.map.retainAllKeys(collection);
    }

    @Override // java.util.Set, java.util.Collection
    public final int size() {
        return this.map.size;
    }

    @Override // java.util.Set, java.util.Collection
    public final Object[] toArray() {
        ArrayBackedMap arrayBackedMap = this.map;
        int i = arrayBackedMap.size;
        Object[] objArr = new Object[i];
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = arrayBackedMap.keyAt(i2);
        }
        return objArr;
    }

    @Override // java.util.Set, java.util.Collection
    public final Object[] toArray(Object[] objArr) {
        ArrayBackedMap arrayBackedMap = this.map;
        int i = arrayBackedMap.size;
        // An array that is too small is replaced by a new one of the same component type with
        // exactly size slots.
        if (objArr.length < i) {
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), i);
        }
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = arrayBackedMap.keyAt(i2);
        }
        // Example: two keys written into a length-5 array fill slots 0 and 1, set slot 2 to null
        // as an end marker, and leave slots 3 and 4 as they were.
        if (objArr.length > i) {
            objArr[i] = null;
        }
        return objArr;
    }
}

/*
 * Exposes the keys of a backing t11 map as a Serializable set: lookups, size, clear and iteration
 * go straight to the map, so changes made through the set or through the map show up in both.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public final class MapKeySet extends b0 implements Serializable {
    /**
     * Shared instance wrapping t11.q rather than a fresh map.
     */
    public static final MapKeySet EMPTY = new MapKeySet(t11.q);
    public final t11 map;

    public MapKeySet() {
        super(0);
        this.map = new t11();
    }

    public MapKeySet(t11 map) {
        super(0);
        this.map = map;
    }

    public final int a() {
        return this.map.l;
    }

    public final boolean add(Object obj) {
        return this.map.a(obj) >= 0;
    }

    public final boolean addAll(Collection collection) {
        // getClass() forces a NullPointerException for a null collection before map.c() runs and
        // before the inherited bulk operation loops over elements; removeAll and retainAll follow
        // the same order.
        collection.getClass();
        this.map.c();
        return super.addAll(collection);
    }

    public final void clear() {
        this.map.clear();
    }

    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    public final Iterator iterator() {
        return new q11(this.map, 1);
    }

    public final boolean remove(Object obj) {
        t11 map = this.map;
        map.c();
        int g = map.g(obj);
        if (g < 0) {
            return false;
        }
        map.k(g);
        return true;
    }

    public final boolean removeAll(Collection collection) {
        collection.getClass();
        this.map.c();
        return super.removeAll(collection);
    }

    public final boolean retainAll(Collection collection) {
        collection.getClass();
        this.map.c();
        return super.retainAll(collection);
    }
}

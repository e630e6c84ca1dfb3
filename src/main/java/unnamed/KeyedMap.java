package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects map entries in insertion order; map is the result. */
public final class KeyedMap {
    public final Map map;

    public KeyedMap(int expectedSize) {
        this.map = new LinkedHashMap(expectedSize);
    }

    public KeyedMap putEntry(Object value, Object key) {
        this.map.put(key, value);
        return this;
    }
}

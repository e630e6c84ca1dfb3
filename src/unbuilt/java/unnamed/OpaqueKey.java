/*
 * Wraps a string key. Equality and hashing delegate to the string, so the key must be non-null for
 * both, and toString formats it through vc1.m.
 */
package unnamed;

public final class OpaqueKey {

    public final String key;

    public OpaqueKey(String key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof OpaqueKey) && key.equals(((OpaqueKey) obj).key);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Matches equals: keys with equal strings produce the same hash.
        return key.hashCode();
    }

    @Override
    public final String toString() {
        return vc1.m("OpaqueKey(key=", key, ")");
    }
}

/*
 * A map type whose builder() returns a Builder map that build() turns into a PersistentMap.
 */
package persistent;

import java.util.Map;

public interface PersistentMap<K, V> extends Map, zq0.a_2 {

    Builder<K, V> builder();

    public interface Builder<K, V> extends Map<K, V>, zq0.d_2 {
        PersistentMap<K, V> build();
    }
}

// A key-value cache in memory.
package cn.zensaro.support.cache;

import java.util.Collection;

public interface Cache<K, V> {

    V get(K key);

    void put(K key, V value);

    /**
     * An implementation may return a live view rather than a copy.
     */
    Collection<V> values();

    void clear();
}

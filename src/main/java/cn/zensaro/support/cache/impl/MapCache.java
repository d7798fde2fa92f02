// A Cache kept in a concurrent map.
package cn.zensaro.support.cache.impl;

import cn.zensaro.support.cache.Cache;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MapCache<K, V> implements Cache<K, V> {

    /**
     * ConcurrentHashMap rejects null keys and values, so get or put with null throws. values() is
     * a live view that reflects later puts and clear.
     */
    private final Map<K, V> map = new ConcurrentHashMap<>();

    @Override
    public V get(K key) {
        return map.get(key);
    }

    @Override
    public void put(K key, V value) {
        map.put(key, value);
    }

    @Override
    public Collection<V> values() {
        return map.values();
    }

    @Override
    public void clear() {
        map.clear();
    }
}

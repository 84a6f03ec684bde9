// Stands in for the outside image loader's size-limited memory cache: a small working
// replacement written from its callers. It is the served loader's LRU cache of maxBytes bytes.
package com.a.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class b extends LruMemoryCache {

    public b(int maxBytes) {
        super(maxBytes);
    }
}

// Stands in for the outside image loader's unbounded memory cache: a small working replacement
// written from its callers. It is the served loader's weak-reference cache.
package com.a.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

public class d extends WeakMemoryCache {
}

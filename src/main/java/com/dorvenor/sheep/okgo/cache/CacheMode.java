package com.dorvenor.sheep.okgo.cache;

/**
 * How responses are cached. NO_CACHE: every request goes to the network and nothing is stored.
 */
public enum CacheMode {
    NO_CACHE
}

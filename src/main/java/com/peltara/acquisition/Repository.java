package com.peltara.acquisition;

/**
 * A repository of items that can be acquired.
 */
public interface Repository<T> {
}

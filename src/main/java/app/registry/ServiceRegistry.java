/*
 * Bundles a k_2 config and an f_2 loader with a concurrent map from b_2 to i_2 that starts empty.
 * ConcurrentHashMap allows concurrent access but rejects null keys and values.
 */
package app.registry;

import gs0.k_2;

import java.util.concurrent.ConcurrentHashMap;

import ns0.b_2;
import app.registry.f_2;
import xs0.i_2;

public final class ServiceRegistry {
    public final k_2 config;
    public final f_2 loader;
    public final ConcurrentHashMap<b_2, i_2> instances;

    public ServiceRegistry(k_2 config, f_2 loader) {
        this.config = config;
        this.loader = loader;
        this.instances = new ConcurrentHashMap<>();
    }
}

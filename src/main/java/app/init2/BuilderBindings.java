/*
 * Looks up a builder by its class in a map of factories and returns the factory's product, cast to
 * the requested type.
 */
package app.init2;

import java.util.Map;

import app.inject.Factory;

public final class BuilderBindings {
    public final Map<Class<?>, Factory<Provider<?>>> bindings;

    public BuilderBindings(Map<Class<?>, Factory<Provider<?>>> map) {
        this.bindings = map;
    }

    /**
     * The key must match exactly, so a subclass is not found under its parent's key. A missing key
     * throws IllegalArgumentException, and a factory yielding the wrong type makes cast throw
     * ClassCastException.
     */
    public final <T extends Provider<?>> T getBuilder(Class<? extends T> cls) {
        Factory<Provider<?>> factory = this.bindings.get(cls);
        if (factory != null) {
            return cls.cast(factory.get());
        }
        throw new IllegalArgumentException("Specified builder type is not present in the bindings map. Have you provided it? builderType: " + cls);
    }
}

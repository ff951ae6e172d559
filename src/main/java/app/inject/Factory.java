package app.inject;

import util.provider.Provider;

/**
 * A provider that the graph's bindings hold; each get() supplies the bound value.
 */
public interface Factory<T> extends Provider<T> {
}

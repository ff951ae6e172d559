package injection;

import app.init2.Provider;

/**
 * Builder of a screen's component: the module setters of its subtypes return the builder, and
 * build (or get) makes the component from them.
 */
public interface ComponentBuilder<T> extends Provider<T> {
    T build();

    @Override
    default T get() {
        return build();
    }
}

/*
 * Binding factory that returns a new default Gson on every get(), shared through INSTANCE.
 */
package app.provider2;

import com.google.gson.Gson;

public final class GsonProvider implements inject.BindingFactory {

    public static final GsonProvider INSTANCE = new GsonProvider();

    @Override
    public final Object get() {
        return new Gson();
    }
}

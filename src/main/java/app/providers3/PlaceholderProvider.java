/*
 * A shared INSTANCE provider that returns a new Placeholder on each get call.
 */
package app.providers3;

import javax.inject.Provider;

public final class PlaceholderProvider implements Provider<Placeholder> {

    public static final PlaceholderProvider INSTANCE = new PlaceholderProvider();

    @Override
    public final Placeholder get() {
        return new Placeholder();
    }
}

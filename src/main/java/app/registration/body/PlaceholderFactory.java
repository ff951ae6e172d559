/*
 * Dagger factory whose shared INSTANCE returns a new Placeholder on each get call.
 */
package app.registration.body;

public final class PlaceholderFactory implements dagger.internal.Factory {
    public static final PlaceholderFactory INSTANCE = new PlaceholderFactory();

    @Override
    public final Object get() {
        return new Placeholder();
    }
}

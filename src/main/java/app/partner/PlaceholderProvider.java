package app.partner;

import ro0.d_2;

public final class PlaceholderProvider implements d_2 {
    public static final PlaceholderProvider INSTANCE;

    static {
        INSTANCE = new PlaceholderProvider();
    }

    @Override
    public final Object get() {
        // Returns a fresh Placeholder on every call; only the provider itself is shared.
        return new Placeholder();
    }
}

package app.registration.body;

public final class PlaceholderFactory implements ro0.d_2 {
    public static final PlaceholderFactory INSTANCE = new PlaceholderFactory();

    @Override
    public final Object get() {
        return new Placeholder();
    }
}

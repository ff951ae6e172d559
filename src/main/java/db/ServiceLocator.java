package db;

/**
 * Module instance that AttOneAppApplication.createComponent() hands to AppComponent2. It is made
 * three ways: with a number, with a reference (passed as null there) or with nothing; the fields
 * keep what it was made with.
 */
public final class ServiceLocator {
    public final int kind;
    public final Object source;

    public ServiceLocator(int kind) {
        this.kind = kind;
        this.source = null;
    }

    public ServiceLocator(Object source) {
        this.kind = 0;
        this.source = source;
    }

    public ServiceLocator() {
        this(0);
    }
}

package app.module;

/** Empty holder class. */
public final class BreachStateHolder {
    /**
     * No fields and no behaviour; instances differ only by identity.
     */
    public BreachStateHolder() {
    }
}

/*
 * javax.inject Provider whose get() returns a new Placeholder on every call; instance is one
 * shared factory.
 */
package app.cashier;

import javax.inject.Provider;

public final class PlaceholderFactory implements Provider
{
    public static final PlaceholderFactory instance = new PlaceholderFactory();

    @Override
    public final Object get() {
        return new Placeholder();
    }
}

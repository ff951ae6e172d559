/*
 * Shared factory whose get builds a new BreachDataSource on each call and never reuses one.
 */
package breach.adapter;

import ro0.d_2;

public final class BreachInteractorFactory implements d_2 {
    public static final BreachInteractorFactory instance = new BreachInteractorFactory();

    @Override
    public final Object get() {
        return new BreachDataSource();
    }
}

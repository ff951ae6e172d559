/*
 * Provider whose get() builds a new DefaultFlagEvaluator on every call; the static instance is the
 * shared factory.
 */
package app.calllog5;

import javax.inject.Provider;

public final class DefaultFlagEvaluatorFactory implements Provider {
    public static final DefaultFlagEvaluatorFactory instance = new DefaultFlagEvaluatorFactory();

    @Override
    public final Object get() {
        return new DefaultFlagEvaluator();
    }
}

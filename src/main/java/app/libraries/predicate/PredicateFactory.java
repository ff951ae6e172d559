/*
 * Singleton provider that creates a new NotificationIntentHandler on every get call, so callers
 * never share a handler instance.
 */
package app.libraries.predicate;

import javax.inject.Provider;

public final class PredicateFactory implements Provider<NotificationIntentHandler> {
    public static final PredicateFactory INSTANCE = new PredicateFactory();

    @Override // inject.InstanceProvider
    public final NotificationIntentHandler get() {
        return new NotificationIntentHandler();
    }
}

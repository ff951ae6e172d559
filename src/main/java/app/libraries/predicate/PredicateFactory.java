package app.libraries.predicate;

import inject.InstanceProvider;

public final class PredicateFactory implements InstanceProvider<NotificationIntentHandler> {
    public static final PredicateFactory INSTANCE = new PredicateFactory();

    @Override // inject.InstanceProvider
    public final NotificationIntentHandler get() {
        return new NotificationIntentHandler();
    }
}

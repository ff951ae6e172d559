package sms.spamfilter;

/**
 * Singleton factory whose get() builds a new ContactFilterHandler on every call.
 */
public final class SpamTextSchedulerFactory implements dagger.internal.Factory {

    public static final SpamTextSchedulerFactory INSTANCE = new SpamTextSchedulerFactory();

    @Override
    public final Object get() {
        return new ContactFilterHandler();
    }
}

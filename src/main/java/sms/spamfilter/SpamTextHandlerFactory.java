package sms.spamfilter;

/**
 * Singleton factory whose get() builds a new MmsRcsTextReader on every call.
 */
public final class SpamTextHandlerFactory implements dagger.internal.Factory {

    public static final SpamTextHandlerFactory INSTANCE = new SpamTextHandlerFactory();

    @Override
    public final Object get() {
        return new MmsRcsTextReader();
    }
}

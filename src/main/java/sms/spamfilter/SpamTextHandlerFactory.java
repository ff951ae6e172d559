package sms.spamfilter;

/**
 * Stateless singleton; each get() returns a new MmsRcsTextReader.
 */
public final class SpamTextHandlerFactory implements ro0.d_2 {

    public static final SpamTextHandlerFactory INSTANCE = new SpamTextHandlerFactory();

    @Override
    public final Object get() {
        return new MmsRcsTextReader();
    }
}

/*
 * Declares a marker interface whose nested implementation exposes one shared instance.
 */
package addcreditcard;

public interface DefaultHolder {
    public final static class DefaultImpl implements DefaultHolder {
        public static final DefaultHolder.DefaultImpl INSTANCE = new DefaultHolder.DefaultImpl();
    }
}

/*
 * Declares an empty interface whose nested implementation exposes one shared instance.
 */
package app.driverlicense;

public interface Defaults {
    final class DefaultsImpl implements Defaults {
        public static final DefaultsImpl INSTANCE = new DefaultsImpl();
    }
}

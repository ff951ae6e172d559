package passport;

/**
 * Two distinct singletons, each reached through its own INSTANCE, so callers can tell the variants
 * apart.
 */
public interface PassportSingletons {

    final class DefaultSingleton implements PassportSingletons {
        public static final DefaultSingleton INSTANCE = new DefaultSingleton();
    }

    final class PassportSingleton implements PassportSingletons {
        public static final PassportSingleton INSTANCE = new PassportSingleton();
    }
}

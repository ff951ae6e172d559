/*
 * Marker interface whose three nested final classes each expose one INSTANCE created when the
 * class loads; with no declared methods, they differ only by type.
 */
package alerts;

public interface SingletonSource {
    final class FirstImpl implements SingletonSource {
        public static final SingletonSource.FirstImpl INSTANCE = new SingletonSource.FirstImpl();
    }

    final class SecondImpl implements SingletonSource {
        public static final SingletonSource.SecondImpl INSTANCE = new SingletonSource.SecondImpl();
    }

    final class ThirdImpl implements SingletonSource {
        public static final SingletonSource.ThirdImpl INSTANCE = new SingletonSource.ThirdImpl();
    }
}

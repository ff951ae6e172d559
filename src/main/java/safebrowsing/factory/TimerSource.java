package safebrowsing.factory;

/**
 * Exposes one timer. The implementation decides which timer is returned.
 */
public interface TimerSource {
    i11.a_2 getTimer();
}

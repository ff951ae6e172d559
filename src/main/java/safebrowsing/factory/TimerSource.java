/*
 * Supplies a BehaviorSubject that acts as the timer.
 */
package safebrowsing.factory;

public interface TimerSource {
    rx.subjects.BehaviorSubject getTimer();
}

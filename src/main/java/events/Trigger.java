/*
 * A single no-argument action that callers can run whenever they choose.
 */
package events;

public interface Trigger {
    void run();
}

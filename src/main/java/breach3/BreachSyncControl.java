/*
 * Start and stop lifecycle contract with no arguments or results.
 */
package breach3;

public interface BreachSyncControl {
    void start();
    void stop();
}

/*
 * A single no-argument action with no result, invoked through run().
 */
package callbacks;

public interface Callback {
    void run();
}

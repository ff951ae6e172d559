/*
 * Declares a single action with no arguments and no result, run through execute.
 */
package app.callbacks3;

public interface Callback {
    void execute();
}

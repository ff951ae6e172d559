/*
 * Declares a single action without arguments that callers trigger through execute.
 */
package app.dashboard3;

public interface ActionRunner {
    void execute();
}

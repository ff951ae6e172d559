/*
 * Single-action handler whose default invokeAction simply forwards to execute.
 */
package app.rating;

public interface ActionHandler {
    default void invokeAction() {
        execute();
    }

    void execute();
}

/*
 * Callback interface with one method, execute, that takes and returns nothing.
 */
package app.devicemetadata;

public interface Refreshable {
    void execute();
}

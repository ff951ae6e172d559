/*
 * Notifies a caller of success or failure; neither method takes an argument.
 */
package app.error.hosted;

public interface Callback<T> {
    void onSuccess();
    void onFailure();
}

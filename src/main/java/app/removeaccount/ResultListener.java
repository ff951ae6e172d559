/*
 * A callback that receives a boolean saying whether an operation succeeded.
 */
package app.removeaccount;

public interface ResultListener {
    void onResult(boolean success);
}

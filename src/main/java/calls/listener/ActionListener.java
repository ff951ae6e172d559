/*
 * Single callback with no arguments and no result, so it can be given as a lambda.
 */
package calls.listener;

public interface ActionListener {
    void onAction();
}

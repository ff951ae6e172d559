/*
 * Callback contract for three outcomes: a failure with a reason, an id-value update, and an id
 * cancellation.
 */
package app.events4;

public interface EventNotifier {

    void notifyFailure(String reason);

    void notifyUpdate(String id, String value);

    void notifyCancel(String id);
}

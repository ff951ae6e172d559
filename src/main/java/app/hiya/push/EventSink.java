/*
 * A single callback that receives a request id string when an event is reported.
 */
package app.hiya.push;

public interface EventSink {
    void onEvent(String requestId);
}

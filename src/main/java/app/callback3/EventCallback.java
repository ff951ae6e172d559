/*
 * Declares a generic callback that receives a telemetry event together with a payload of type P.
 */
package app.callback3;

import app.telemetry4.TelemetryEvent;

public interface EventCallback<P> {
    void accept(TelemetryEvent event, P payload);
}

/*
 * Event callback that publishes nothing: each telemetry event is only logged by name at info
 * level.
 */
package app.telemetry6;

import com.peltara.shaded.slf4j.Logger;

import app.callback3.EventCallback;
import app.telemetry4.TelemetryEvent;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class NoneTelemetryPublisher<P>
implements EventCallback<P> {
    public static final Logger logger;

    static {
        int version = LoggerFactory.INIT;
        logger = LoggerFactory.getLogger(NoneTelemetryPublisher.class.getName());
    }

    /**
     * telemetryEvent must not be null, since name() is called on it; the object argument is never
     * read.
     */
    @Override
    public void accept(TelemetryEvent telemetryEvent, P object) {
        String message = "Telemetry published to none publisher for : " + telemetryEvent.name();
        logger.info(message);
    }
}

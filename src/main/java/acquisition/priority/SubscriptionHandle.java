package acquisition.priority;

import app.events.AppEventBus;

import java.io.Closeable;

/**
 * Pairs a FlightRiskHandler with the event bus it was subscribed to. Closing the handle passes the
 * handler to the bus's f method, and AcquisitionManager closes it along with its other components.
 */
public final class SubscriptionHandle implements Closeable {
    public final FlightRiskHandler handle;
    public final oo0.b_2 registry;

    public SubscriptionHandle(AppEventBus.Bus subscriber, FlightRiskHandler handler) {
        this.registry = subscriber;
        this.handle = handler;
    }

    @Override
    public final void close() {
        this.registry.f(this.handle);
    }
}

/*
 * Flow collector that, for each emitted list, sets the manager's alertCounter to that list's size
 * and returns at once.
 */
package app.monitoring.alerts;

import app.flow.FlowCollector;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AlertCountCollector<T> implements FlowCollector {
    public final SocialMediaAlertMonitoringManager manager;

    public AlertCountCollector(SocialMediaAlertMonitoringManager socialMediaAlertMonitoringManager) {
        this.manager = socialMediaAlertMonitoringManager;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The value must be a List, or the cast throws; an empty list sets the count to 0.
        this.manager.alertCounter.setAlertCount(((List) value).size());

        return Unit.INSTANCE;
    }
}

/*
 * Supplies the ACRON scheduler backend, returning the same enum constant on every call.
 */
package app.di.providers;

import scheduler.api.BackendProvider;
import scheduler.api.SchedulerBackend;

public final class AcronymProvider implements BackendProvider {
    @Override
    public final SchedulerBackend getBackend() {
        return SchedulerBackend.ACRON;
    }
}

/*
 * Starts a lookup by key and observes lookup events as resource states that carry a monitoring
 * error type.
 */
package app.error;

import app.result.ResourceState;

import app.subscription4.MonitoringError;

import kotlinx.coroutines.flow.Flow;



public interface MivonixLookup {
    Flow<ResourceState<String, MonitoringError>> observeLookupEvents();

    Flow<?> requestLookup(String key);
}

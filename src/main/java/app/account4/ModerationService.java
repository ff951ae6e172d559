package app.account4;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The SDK's activation service: settings tells whether the SDK is activated, and activate runs an
 * activation with the given activation id, emitting its states until it is no longer loading.
 */
public interface ModerationService {

    StateFlow<Boolean> getSettings();

    Flow<Resource<Object, ActivationResult>> activate(String activationId);
}

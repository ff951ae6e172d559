/*
 * Client contract: initialize(Application) returns Unit or InitError in a Resource; reset returns
 * a Flow, so results arrive over time.
 */
package app.account4;

import android.app.Application;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

public interface ContentSafetyClient {

    boolean isInitialized();

    SdkConfig getConfig();

    Resource<Unit, InitError> initialize(Application application);

    Flow<Resource<String, ResetStatus>> reset();

    ModerationService getService();
}

/*
 * Implements SdkConfig with no working backend. The account-related calls and the alert-related
 * calls each return a flow holding exactly one Resource.Error, so a collector gets that error and
 * then completion and never waits for data. getState exposes a state flow that stays at
 * NotLicensed.
 */
package app.mapper

import app.account4.ActivationError
import app.account4.AddAccountResult
import app.account4.Resource
import app.account4.SdkConfig
import app.account4.SocialMediaMonitoringAccount
import app.account4.SocialMediaMonitoringAlert
import app.account4.SocialMediaMonitoringAlertId
import app.account4.SocialPlatform
import app.account4.StateProvider.InitializationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

// Stand-in used when the feature is not part of the build: every call yields a single error.
class UnavailableFeatureRepository  :SdkConfig {
    /**
     * Private and never written anywhere in this class, so the state it holds stays NotLicensed;
     * keeping it in a field means every getState call returns the same instance.
     */
    private val stateFlow= MutableStateFlow<InitializationState<Any>>(InitializationState.NotLicensed)
    /**
     * observeFeatures, observeFeature, observeCategories, refreshFeature and enableFeature all
     * fail with AddAccountResult.NotActive, matching their declared error type.
     */
    override fun observeFeatures(): Flow<Resource<List<SocialMediaMonitoringAccount>, AddAccountResult>> {
        // flowOf builds a cold flow, so every new collection emits the same single error again.
        return flowOf(Resource.Error(AddAccountResult.NotActive("Not included in build")))
    }

    override fun observeFeature(feature: SocialMediaMonitoringAccount): Flow<Resource<Unit, AddAccountResult>> {
        return flowOf(Resource.Error(AddAccountResult.NotActive("Not included in build")))
    }

    override fun observeCategories(): Flow<Resource<List<SocialPlatform>, AddAccountResult>> {
        return flowOf(Resource.Error(AddAccountResult.NotActive("Not included in build")))
    }

    /**
     * loadItems, observeItem and observeSettings fail with ActivationError.NotActive instead,
     * because their signatures declare ActivationError as the error type.
     */
    override fun loadItems(feature: SocialPlatform): Flow<Resource<List<SocialMediaMonitoringAlert>, ActivationError>> {
        return flowOf(Resource.Error(ActivationError.NotActive("Not included in build")))
    }

    override fun observeItem(item: SocialMediaMonitoringAlert): Flow<Resource<Unit, ActivationError>> {
        return flowOf(Resource.Error(ActivationError.NotActive("Not included in build")))
    }

    /**
     * The mutable flow is returned through the read-only StateFlow type, so callers can observe it
     * but cannot change it through this signature.
     */
    override fun getState(): StateFlow<InitializationState<Any>> {
        return stateFlow
    }

    override fun refreshFeature(feature: SocialPlatform): Flow<Resource<Unit, AddAccountResult>> {
        return flowOf(Resource.Error(AddAccountResult.NotActive("Not included in build")))
    }

    override fun enableFeature(account: SocialMediaMonitoringAccount): Flow<Resource<Unit, AddAccountResult>> {
        return flowOf(Resource.Error(AddAccountResult.NotActive("Not included in build")))
    }

    override fun observeSettings(item: SocialMediaMonitoringAlertId): Flow<Resource<SocialMediaMonitoringAlert, ActivationError>> {
        return flowOf(Resource.Error(ActivationError.NotActive("Not included in build")))
    }

}

/*
 * Suspends while both flows run, logging and refreshing the settings store whenever settings are
 * true and the config state is Active.
 */
package telteno.activation

import app.account4.StateProvider
import kotlinx.coroutines.flow.combine

class ActivationStateCollector(private val sdk: TelteNoSdkInitializer) {

  suspend fun observe() {
    val serviceFlow = sdk.sdkClient.service.settings
    val initFlow = sdk.sdkClient.config.observeState()
    // combine runs the block only after both flows have emitted once, then again on each later
    // emission from either.
    serviceFlow.combine(initFlow) { isActive, currentStat ->
      if (isActive && currentStat == StateProvider.InitializationState.Active) {
        sdk.logger.info("ALRAVIO-SMM  smm feature is active now")
        sdk.settingsStore.refresh()
      }
    }
      .collect { /*do nothing*/ }
  }
}

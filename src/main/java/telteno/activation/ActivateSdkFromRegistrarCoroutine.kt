/*
 * Fetches an activation id for the given ids and, if one comes back, collects the SDK's activation
 * flow with an ActivationResultCollector.
 */
package telteno.activation

import app.account4.TelteNoSdkManager

internal suspend fun activateSdkFromRegistrarCoroutine(
    initializer: TelteNoSdkInitializer,
    accountIdValue: String,
    enterpriseIdValue: String,
    deviceIdValue: String,
) {
    val activationId =
        initializer.activationService.fetchFSActivationId(accountIdValue, enterpriseIdValue, deviceIdValue)

    // This check only logs. Activation still goes ahead when the SDK already reports itself
    // activated.
    if (TelteNoSdkManager.getService().settings.value == true) {
        initializer.logger.info("ALRAVIO-SMM SDK is already activated")
    }

    // A null or empty id ends the call without activating.
    if (activationId.isNullOrEmpty()) {
        initializer.logger.info("ALRAVIO-SMM Activation ID is null or empty")
        return
    }
    TelteNoSdkManager.getService().activate(activationId).collect(ActivationResultCollector(initializer))
}

/*
 * Validates a master key by first marking the state as validating with the invalid flag cleared,
 * then asking exportDataRepository whether the vault is unlocked. On Success, it launches
 * VaultUnlockResultAction with the result and key on viewModelScope and tracks 200. On Error, it
 * logs the error code name and detail and tracks 404.
 */
package quaretor

import androidx.lifecycle.viewModelScope
import com.peltara.shaded.slf4j.Logger
import app.evrato.VaultUnlockedResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ValidateMasterKeyCoroutine(private val viewModel: QuareTorDataViewModel, private val masterKey: String) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        var stateFlow = viewModel.state
        // Atomically mark the validation as running before the vault is checked.
        while (true) {
            val currentState = stateFlow.value
            val updatedState = currentState.copy(isMasterKeyInvalid = false, isValidatingMasterKey = true)
            if (stateFlow.compareAndSet(currentState, updatedState)) {
                break
            }
        }
        val isVaultUnlockedResponse: VaultUnlockedResult = viewModel.exportDataRepository.checkVaultUnlocked()
        if (isVaultUnlockedResponse is VaultUnlockedResult.Success) {
            val viewModelScope: CoroutineScope = viewModel.viewModelScope
            val coroutine: VaultUnlockResultAction = VaultUnlockResultAction(isVaultUnlockedResponse, viewModel, masterKey)
            // launch returns at once, so tracking 200 does not wait for the follow-up work to
            // finish.
            viewModelScope.launch(viewModel.dispatcher, block = coroutine)
            viewModel.trackExportData(200)
        } else if (isVaultUnlockedResponse is VaultUnlockedResult.Error) {
            val logger: Logger = viewModel.logger
            val logMessage: String = "DV-Export: Failed to get isVaultUnlocked : ${isVaultUnlockedResponse.errorCode?.name}; ${isVaultUnlockedResponse.detail}"
            logger.error(logMessage)
            viewModel.trackExportData(404)
        }
    }
}

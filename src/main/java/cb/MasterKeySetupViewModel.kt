/*
 * Drives the master-key screens: creating a master key and checking its rules, unlocking the vault
 * with the key or with biometrics, changing the key, showing the recovery key, and deleting the
 * vault. Each screen collects a read-only StateFlow backed by a MutableStateFlow that the methods
 * here replace with copies. Navigation goes out through sendEvent as NavigationResult values.
 * Repository and helper calls run in viewModelScope, mostly on ioDispatcher, and their success and
 * error results become form fields, log lines and analytics events. Several methods write the same
 * unlock and change-form states, so the latest write is the one a screen sees.
 */
package app.masterkey.setup

import android.annotation.SuppressLint
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.viewModelScope
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.account.AppScreen
import app.analytics8.ElementAnalyticsLogger
import app.analytics8.IdentityAnalyticsListener
import app.analytics8.ProviderHolder
import analytics.PasswordResetDispatcher
import app.evrato.AlteFenHelper
import app.evrato.DeleteVaultResult
import app.evrato.VaultSdkClient
import app.errors3.ErrorCode
import app.flow2.VaultUnlockRetryMessages
import app.velmerio.VelmeRioUiState
import com.peltara.shaded.slf4j.LoggerFactory as LogFactory
import app.masterkey.changepassword.ChangeMasterPasswordUiState
import app.masterkey.login.LoginWithMasterKeyUiState
import app.masterkey.progress.ChangeProgressUiState
import app.recoverykey.RecoveryKeyDestination
import app.recoverykey.RecoveryKeyUiState
import app.util.ResourceProvider
import app.settings4.SettingsStore
import app.util.NetworkMonitor
import app.vault4.VaultLifecycleManager
import app.pelnolio.PelnoLioGate
import app.biometric.BiometricAuthenticationUiState
import app.biometric.SetupStep
import app.network.viewmodel.BaseViewModel
import analytics.events.MasterPasswordEvents
import analytics.events.VaultUnlockEvents
import selsabex.biometric.BiometricAlteFenHelper
import selsabex.biometric.AlteFenResult
import selsabex.biometric.VaultErrorCode
import vault.export.ExportRepository
import vault.export.MasterKeyCheckResult
import vault.export.ResetPasswordResult

/**
 * The lint suppression covers the Application held as a field. That object is the application
 * context, which lives as long as the process does. networkConnectivityObserver is handed on to
 * BaseViewModel as well as kept here.
 */
@SuppressLint("StaticFieldLeak")
class MasterKeySetupViewModel(
    private val application: Application,
    val kpiEventMasterPassword: MasterPasswordEvents,
    val passwordRepository: AlteFenHelper,
    val unlockResultHolder: BiometricAlteFenHelper,
    val featureFlags: ResourceProvider,
    val settingsManager: ExportRepository,
    val sharedPreferences: SettingsStore,
    private val kpiEventVaultUnlock: VaultUnlockEvents,
    screenFlowTracker: PelnoLioGate,
    val biometricEnableEvent: ProviderHolder,
    val idAndPasswordAnalyticsEvent: ElementAnalyticsLogger,
    private val forgotMasterPasswordDrawerScreenEvent: PasswordResetDispatcher,
    private val identityAnalyticsProperties: IdentityAnalyticsListener,
    val networkConnectivityObserver: NetworkMonitor,
    val vaultUnlockRetryManager: VaultSdkClient,
    private val lockoutFormatter: VaultUnlockRetryMessages,
    ioDispatcher: CoroutineDispatcher,
) : BaseViewModel<NavigationResult>(networkConnectivityObserver) {

    /**
     * The constructor parameters without val are stored again as public properties, so other code
     * can read them from the instance.
     */
    val screenFlowTracker: PelnoLioGate = screenFlowTracker

    /**
     * Every coroutine launched with ioDispatcher runs on this dispatcher, so whoever builds the
     * view model chooses the thread pool. checkRules uses Dispatchers.Default and launchBiometric
     * uses the scope's own dispatcher instead.
     */
    val ioDispatcher: CoroutineDispatcher = ioDispatcher

    /**
     * Each state below pairs a MutableStateFlow, which only changes when value is replaced or
     * update is called, with an asStateFlow view for the screen. This one holds the create
     * screen's rule flags, written by checkRules and setPasswordRulesVisible.
     */
    val passwordRulesState = MutableStateFlow(MasterKeySetupUiState())
    val passwordRulesFlow: StateFlow<MasterKeySetupUiState> = passwordRulesState.asStateFlow()

    /**
     * Receives the recovery key when changeMasterPassword succeeds, and copyRecoveryKey reads it
     * from here. showRecoveryKeyScreen and onDownloadAndPrintClicked switch its screenType.
     */
    val recoveryKeyState = MutableStateFlow(RecoveryKeyUiState())
    val recoveryKeyFlow: StateFlow<RecoveryKeyUiState> = recoveryKeyState.asStateFlow()

    /**
     * Written by onMasterKeyEntered, which also copies the typed master key in, and by
     * navigateAfterSetup, which picks the step.
     */
    val biometricSetupState = MutableStateFlow(BiometricAuthenticationUiState())
    val biometricSetupFlow: StateFlow<BiometricAuthenticationUiState> = biometricSetupState.asStateFlow()

    /**
     * The unlock form. onVaultError, isLockoutPeriod, onResume, resetMasterPassword and the
     * toggles below all write it.
     */
    val masterKeyFormState = MutableStateFlow(LoginWithMasterKeyUiState())
    val masterKeyFormFlow: StateFlow<LoginWithMasterKeyUiState> = masterKeyFormState.asStateFlow()

    /**
     * Receives the same six rule flags as passwordRulesState from checkRules, plus the two
     * recovery-key bottom-sheet flags.
     */
    val recoveryKeyOptionsState = MutableStateFlow(VelmeRioUiState())
    val recoveryKeyOptionsFlow: StateFlow<VelmeRioUiState> =
        recoveryKeyOptionsState.asStateFlow()

    /**
     * The change-password form. changeMasterPassword and verifyCurrentPassword read its
     * masterPassword and newMasterPassword fields at the moment their coroutine runs.
     */
    val confirmFormState = MutableStateFlow(ChangeMasterPasswordUiState())
    val confirmFormFlow: StateFlow<ChangeMasterPasswordUiState> = confirmFormState.asStateFlow()

    /**
     * Only changeMasterPassword writes this state, and it sets the title before the progress
     * screen opens.
     */
    val changeProgressState = MutableStateFlow(ChangeProgressUiState())
    val changeProgressFlow: StateFlow<ChangeProgressUiState> = changeProgressState.asStateFlow()

    init {
        viewModelScope.launch(ioDispatcher) {
        }
    }

    fun logDrawerAction(screenName: String, text: String) {
        idAndPasswordAnalyticsEvent.logDrawerClick(screenName, text)
    }

    /**
     * Passes null as the extra-properties argument, whereas setUnlockWithBiometricsVisible passes
     * a one-entry map in that position.
     */
    fun logScreenView(screenName: String) {
        idAndPasswordAnalyticsEvent.logScreenView(screenName, null)
    }

    fun logSimpleEvent(
        screenName: String,
        objectType: String,
        userId: String?,
    ) {
        // The interaction argument is the four-letter text "null", not a null reference, so the
        // logger receives a string.
        idAndPasswordAnalyticsEvent.logUiInteraction(screenName, objectType, "null", null, userId)
    }

    /**
     * Maps a vault unlock error onto both the unlock form and the change form. UNAUTHORIZED reads
     * the attempts and message from lockoutFormatter.retryStatus. Any other code shows an error
     * sheet instead.
     */
    suspend fun onVaultError(error: AlteFenResult.Error) {
        when (error.errorCode) {
            VaultErrorCode.UNAUTHORIZED -> {
                // Both buttons follow attemptsLeft < 6. For example, 2 enables them and 6 disables
                // them.
                val (attemptsLeft, message) = lockoutFormatter.retryStatus()
                // The biometric call-to-action also needs areBiometricsRegistered, which onResume
                // sets earlier. The master key field is hidden again after every failure.
                masterKeyFormState.update {
                    it.copy(
                        masterKeyError = message,
                        isButtonEnabled = attemptsLeft < 6,
                        isBiometricsButtonEnabled = attemptsLeft < 6,
                        isMasterKeyVisible = false,
                        isUnlockWithBiometricCtaVisible = attemptsLeft < 6 && it.areBiometricsRegistered
                    )
                }
                // Stops the change form's progress spinner so the user can see the message and
                // retry.
                confirmFormState.update {
                    it.copy(
                        errorMessage = message,
                        isProgress = false,
                        isButtonEnabled = attemptsLeft < 6
                    )
                }
            }
            else -> {
                // Built from the code's string form, a colon, then the detail. A null detail shows
                // up as the text "null", because that is how string templates render null.
                val message = "${error.errorCode}:${error.detail}"
                // The inline error is cleared and the button stays enabled. The text goes to the
                // error sheet through toastErrorMessage instead.
                masterKeyFormState.update {
                    it.copy(
                        masterKeyError = "",
                        isButtonEnabled = true,
                        isMasterKeyVisible = false,
                        showErrorBottomSheet = true,
                        toastErrorMessage = message
                    )
                }
                confirmFormState.update {
                    it.copy(errorMessage = message, isProgress = false)
                }
            }
        }
    }

    /**
     * Shows or hides the unlock form's error sheet. Every call clears the toast text, so the next
     * sheet does not show an old message.
     */
    fun setBiometricToggleShown(enabled: Boolean) {
        masterKeyFormState.value = masterKeyFormFlow.value.copy(
            showErrorBottomSheet = enabled,
            toastErrorMessage = ""
        )
    }

    /**
     * Shows or hides the change form's error sheet without touching its error message.
     */
    fun setBiometricToggleEnabled(enabled: Boolean) {
        confirmFormState.value = confirmFormFlow.value.copy(showErrorBottomSheet = enabled)
    }

    fun setKeyFormFlag(enabled: Boolean) {
        confirmFormState.update {
            it.copy(showInfoBottomSheet = enabled)
        }
    }

    /**
     * Besides setting the flag, it logs a screen view carrying the visibility as the string "true"
     * or "false".
     */
    fun setUnlockWithBiometricsVisible(enabled: Boolean) {
        masterKeyFormState.update {
            it.copy(isUnlockWithBiometricCtaVisible = enabled)
        }
        idAndPasswordAnalyticsEvent.logScreenView(
            AppScreen.UNLOCK_VAULT_SIGN_IN.value,
            mapOf("unlock_with_biometrics_button_visible" to enabled.toString())
        )
    }

    override fun onCleared() {
        super.onCleared()
        // The flag lives on VaultLifecycleManager, not on this instance, so clearing it here stops
        // a lock that changeMasterPassword marked pending from staying set once this view model is
        // gone.
        VaultLifecycleManager.vaultLockPending = false
    }

    fun changeMasterPassword() {
        // The title is written before Retry is sent, so the progress screen has it as soon as it
        // opens.
        changeProgressState.update {
            it.copy(titleRes = R.string.master_key_progress_change_title)
        }
        sendEvent(NavigationResult.Retry.INSTANCE)
        viewModelScope.launch(ioDispatcher) {
            // Sends the current and the new password from the change form to deleteBackup. Both
            // values are read when the coroutine runs, not when the button was pressed.
            val result = settingsManager.deleteBackup(
                confirmFormFlow.value.masterPassword,
                confirmFormFlow.value.newMasterPassword
            )
            // A result that is neither Success nor Error changes no state and sends no event.
            if (result is ResetPasswordResult.Success) {
                // The recovery key is stored before Skip goes out, so the screen it opens can read
                // the key at once.
                recoveryKeyState.value = recoveryKeyFlow.value.copy(recoveryKey = result.recoveryKey)
                VaultLifecycleManager.vaultLockPending = true
                sendEvent(NavigationResult.Skip.INSTANCE)
                kpiEventMasterPassword.logMasterPasswordChanged(true)
            } else if (result is ResetPasswordResult.Error) {
                // If errorCode is null, concatenation appends the text "null" to the message.
                kpiEventMasterPassword.logMasterPasswordChanged(
                    false,
                    "error occurred during Master Password reset." + result.errorCode?.name,
                    "Error occurred during changing master password with old master password"
                )
                LOG.error(
                    "Unable to change master password. code: " + result.errorCode?.name + ", detail: " + result.detail
                )
                // Unlike the INSTANCE singletons, a new NavigateBackOnResult is built for each
                // failure.
                sendEvent(NavigationResult.NavigateBackOnResult())
            }
        }
    }

    /**
     * Each call starts its own coroutine and does not cancel earlier ones. So every keystroke
     * produces its own write half a second later, and the last call's values normally end up on
     * screen.
     */
    fun checkRules(masterKey: String, confirmMasterKey: String) {
        viewModelScope.launch(Dispatchers.Default) {
            delay(500L)
            // isLowerCase, isUpperCase and isDigit follow Unicode categories, so letters and
            // digits outside ASCII count too.
            val isLowercasePresent = masterKey.any { it.isLowerCase() }
            val isUppercasePresent = masterKey.any { it.isUpperCase() }
            // `in` on a String tests whether the character occurs in it. The backslashes written
            // as regex-style escapes therefore count as special characters themselves. A space
            // does not.
            val isSpecialCharPresent = masterKey.any { it in "!@#\$%^&*()_+\\-=[\\]{};':\"\\\\|,.<>/?`~" }
            val isDigitPresent = masterKey.any { it.isDigit() }
            // length counts UTF-16 units. For example, "abcdefg" (7) fails, "abcdefgh" (8) passes,
            // and a character outside the Basic Multilingual Plane counts as two.
            val isKeyMinLength = masterKey.length >= 8
            // Blank input never matches, so two empty fields (or two fields of spaces) leave the
            // rule unticked.
            val isMasterKeyMatch = masterKey == confirmMasterKey && masterKey.isNotBlank()
            // Only this state also keeps the typed key and its confirmation alongside the flags.
            passwordRulesState.value = passwordRulesState.value.copy(
                isLowercasePresent = isLowercasePresent,
                isUppercasePresent = isUppercasePresent,
                isSpecialCharPresent = isSpecialCharPresent,
                isDigitPresent = isDigitPresent,
                isKeyMinLength = isKeyMinLength,
                isMasterKeyMatch = isMasterKeyMatch,
                masterKey = masterKey,
                confirmMasterKey = confirmMasterKey,
            )

            // The same flags are copied into the recovery-key options and change forms, so
            // whichever screen is open shows them.
            recoveryKeyOptionsState.value = recoveryKeyOptionsFlow.value.copy(
                isLowercasePresent = isLowercasePresent,
                isUppercasePresent = isUppercasePresent,
                isSpecialCharPresent = isSpecialCharPresent,
                isDigitPresent = isDigitPresent,
                isKeyMinLength = isKeyMinLength,
                isMasterKeyMatch = isMasterKeyMatch
            )
            confirmFormState.value = confirmFormFlow.value.copy(
                isLowercasePresent = isLowercasePresent,
                isUppercasePresent = isUppercasePresent,
                isSpecialCharPresent = isSpecialCharPresent,
                isDigitPresent = isDigitPresent,
                isKeyMinLength = isKeyMinLength,
                isMasterKeyMatch = isMasterKeyMatch
            )
        }
    }

    /**
     * Sends Retry, which opens the progress screen, and then creates the vault from the entered
     * master key off the main thread.
     */
    fun continueToSetupButtonClicked() {
        // Retry goes out before the coroutine starts, so navigation does not wait for vault
        // creation.
        sendEvent(NavigationResult.Retry.INSTANCE)
        // CreateVaultContinuation is built with this view model and invoked at once inside the
        // launched coroutine.
        viewModelScope.launch(ioDispatcher) { CreateVaultContinuation(this@MasterKeySetupViewModel)() }
    }

    fun setMasterKeyHidden(hidden: Boolean) {
        masterKeyFormState.update {
            // The parameter says hidden while the state stores visible, hence the negation.
            it.copy(isMasterKeyVisible = !hidden)
        }
    }

    /**
     * Returns true only while a lockout timestamp is set, and in that case writes the lockout text
     * and disables both unlock buttons. onResume and resetMasterPassword call it so they can stop
     * there.
     */
    suspend fun isLockoutPeriod(): Boolean {
        val lockoutTimestamp = vaultUnlockRetryManager.getNetworkTime()
        // Zero or a negative value means no lockout. The form is left untouched and the caller
        // goes on.
        if (lockoutTimestamp <= 0L) {
            return false
        }
        // lockoutFormatter turns the timestamp into the message shown under the field.
        val msg = lockoutFormatter.lockoutMessage(lockoutTimestamp)
        masterKeyFormState.update {
            it.copy(
                masterKeyError = msg,
                isButtonEnabled = false,
                isBiometricsButtonEnabled = false,
                isMasterKeyVisible = false
            )
        }
        return true
    }

    fun navigateAfterSetup(isBiometricSupported: Boolean) {
        // A supported device goes to BIOMETRY_AUTH and any other device to MASTER_KEY_SETUP_DONE.
        val mode =
            if (isBiometricSupported) SetupStep.BIOMETRY_AUTH else SetupStep.MASTER_KEY_SETUP_DONE
        biometricSetupState.value = biometricSetupState.value.copy(screenType = mode)
        // The step is written before Dismiss is sent, so the next screen reads the chosen step.
        sendEvent(NavigationResult.Dismiss.INSTANCE)
    }

    fun setRecoveryKeyInfoVisible(enabled: Boolean) {
        // Only opening the sheet dispatches the analytics event. Closing it just updates the
        // state.
        if (enabled) {
            forgotMasterPasswordDrawerScreenEvent.dispatchReset("what is a recovery key explanation")
        }
        recoveryKeyOptionsState.value = recoveryKeyOptionsFlow.value.copy(showRecoveryKeyInfoBottomSheet = enabled)
    }

    fun setForgotRecoveryKeyVisible(enabled: Boolean) {
        // As with the recovery key explanation, only opening the sheet is reported.
        if (enabled) {
            forgotMasterPasswordDrawerScreenEvent.dispatchReset("forgot recovery key")
        }
        recoveryKeyOptionsState.value =
            recoveryKeyOptionsFlow.value.copy(showForgotRecoveryKeyBottomSheet = enabled)
    }

    fun showRecoveryKeyScreen() {
        // Returns the recovery-key flow to its first screen with the title set and Continue
        // enabled, whatever step it was on.
        recoveryKeyState.value = recoveryKeyFlow.value.copy(
            screenType = RecoveryKeyDestination.MAIN,
            isContinueButtonEnabled = true,
            titleText = R.string.recovery_key_title
        )
    }

    fun onMasterKeyEntered(masterKey: String) {
        // The button uses the same minimum of 8 characters as the create rule, so 7 characters
        // keep it disabled.
        masterKeyFormState.value = masterKeyFormFlow.value.copy(
            masterKey = masterKey,
            isButtonEnabled = masterKey.length >= 8
        )
        // The typed key is also copied into the biometric state, together with its title and step,
        // so the biometric screen has it available.
        biometricSetupState.value = biometricSetupFlow.value.copy(
            titleResId = R.string.enable_biometric_login_title,
            screenType = SetupStep.BIOMETRY_AUTH,
            masterKey = masterKey
        )
    }

    /** Shows the step that saves the recovery key as a PDF. */
    fun onDownloadAndPrintClicked() {
        recoveryKeyState.update { it.copy(screenType = RecoveryKeyDestination.SAVE_PDF) }
    }

    /** Puts the recovery key on the clipboard. */
    fun copyRecoveryKey() {
        // If the clipboard service is unavailable, the method returns and nothing is copied.
        val clipboard = application.getSystemService(ClipboardManager::class.java) ?: return
        // The label "recovery key" describes the clip. Its content is whatever recoveryKeyFlow
        // holds now, which changeMasterPassword fills in.
        clipboard.setPrimaryClip(ClipData.newPlainText("recovery key", recoveryKeyFlow.value.recoveryKey))
    }

    /** Leaves the recovery key for the biometric step, or for the end of setup without biometrics. */
    fun navigateToBiometricAuth() {
        // Only the fingerprint system feature decides between the biometric step and the end of
        // setup.
        navigateAfterSetup(application.packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT))
    }

    /**
     * Unlocks the vault with the registered biometrics (the prompt that the unlock screen shows):
     * an unlocked vault ends the login (Done), a failure shows on the form.
     */
    fun launchBiometric(activity: AppCompatActivity, promptInfo: BiometricPrompt.PromptInfo) {
        // Runs on viewModelScope's main dispatcher rather than ioDispatcher, so the prompt is
        // shown from the main thread with the given activity.
        viewModelScope.launch {
            // Errors go through onVaultError, so a biometric failure shows on the form the same
            // way as other unlock errors.
            when (val result = unlockResultHolder.unlockWithIsBiometricRegisteredCheck(activity, promptInfo)) {
                is AlteFenResult.Success -> sendEvent(NavigationResult.Done.INSTANCE)
                is AlteFenResult.Error -> onVaultError(result)
            }
        }
    }

    /** The unlock screen's biometric button: the screen shows the biometric prompt (Back). */
    fun onUnlockWithBiometricsClick() {
        sendEvent(NavigationResult.Back.INSTANCE)
    }

    /** The unlock screen's "continue without master password" button, reported as a tap. */
    fun onUnlockWithoutMasterKeyClick() {
        // Reported through the companion helper with the sign-in screen's name and the element
        // type "button".
        trackIdAndPasswordScreen(this, AppScreen.UNLOCK_VAULT_SIGN_IN.value, "button", "use app with locked vault")
    }

    /**
     * Each time the unlock screen resumes: whether biometrics are registered (their button shows
     * then), and a lockout that is running.
     */
    fun onResume() {
        // The two checks run in order on ioDispatcher, so isLockoutPeriod writes last.
        viewModelScope.launch(ioDispatcher) {
            val registered = unlockResultHolder.checkBiometricRegistered()
            masterKeyFormState.update {
                // Registration sets both the flag and the visible call-to-action. isLockoutPeriod
                // later disables the buttons but leaves this visibility as it is.
                it.copy(areBiometricsRegistered = registered, isUnlockWithBiometricCtaVisible = registered)
            }
            // The Boolean result is not needed here, because the lockout state is written into the
            // form by the call itself.
            isLockoutPeriod()
        }
    }

    /**
     * The forgot screen's "Reset anyway", for a user who lost the recovery key as well: the vault
     * and its local data are deleted, and the progress screen then opens the dashboard (Done),
     * where a new vault can be set up; a failure returns to the forgot screen (NavigateBack).
     */
    suspend fun resetVault() {
        when (val result = passwordRepository.deleteVault()) {
            is DeleteVaultResult.Success -> sendEvent(NavigationResult.Done.INSTANCE)
            is DeleteVaultResult.Error -> {
                // A null errorCode makes the template print "null" for the code.
                LOG.error("Unable to reset the vault. code: ${result.errorCode?.name}, detail: ${result.detail}")
                sendEvent(NavigationResult.NavigateBack.INSTANCE)
            }
        }
    }

    /**
     * The change screen's first step: the typed current master password is checked against the
     * vault (the interactor's inspectBackup, which counts the attempt). The right one opens the new
     * password step; a wrong one shows the attempts left under the field; a failed check shows the
     * error sheet.
     */
    suspend fun verifyCurrentPassword() {
        // Reads the current password typed on the change form when the check runs.
        when (val result = settingsManager.inspectBackup(confirmFormFlow.value.masterPassword)) {
            is MasterKeyCheckResult.Success -> if (result.isMasterKeyValid) {
                confirmFormState.update {
                    // A correct password clears the inline error and stops the spinner. The button
                    // is switched off at the same moment.
                    it.copy(isMasterPasswordCheckSuccessful = true, masterPasswordError = "", isProgress = false, isButtonEnabled = false)
                }
            } else {
                // Uses the same retry status as onVaultError. The button stays enabled only while
                // attemptsLeft < 6.
                val (attemptsLeft, message) = lockoutFormatter.retryStatus()
                confirmFormState.update {
                    // orEmpty turns a missing message into an empty error text instead of null.
                    it.copy(masterPasswordError = message.orEmpty(), isProgress = false, isButtonEnabled = attemptsLeft < 6)
                }
            }
            is MasterKeyCheckResult.Error -> confirmFormState.update {
                // A failed check keeps the button enabled so the user can try again, and shows the
                // error sheet.
                it.copy(isProgress = false, isButtonEnabled = true, showErrorBottomSheet = true)
            }
        }
    }

    /** The change screen's step as a screen view: the current key, then the new key. */
    fun onStepChanged(isNewPasswordStep: Boolean) {
        logScreenView(
            if (isNewPasswordStep) AppScreen.CHANGE_MASTER_PASSWORD_NEW_KEY.value
            else AppScreen.CHANGE_MASTER_PASSWORD_CURRENT_KEY.value
        )
    }

    /** Shows or hides the change screen's no-network dialog. */
    fun setNoNetworkVisible(visible: Boolean) {
        confirmFormState.update { it.copy(showNoNetwork = visible) }
    }

    fun setPasswordRulesVisible(visible: Boolean) {
        // Shows or hides the create screen's rules sheet without touching the rule flags.
        passwordRulesState.value = passwordRulesState.value.copy(showBottomSheet = visible)
    }

    /**
     * newMasterKey picks the unimported analytics path, and confirmMasterKey turns a success into
     * a request to switch the unlock option. Failures are handled as a temporary lock, a wrong
     * key, or a generic error.
     */
    fun resetMasterPassword(masterKey: String, newMasterKey: Boolean, confirmMasterKey: Boolean) {
        // Runs before the coroutine, so the property is false even when the lockout check then
        // stops the attempt.
        identityAnalyticsProperties.setAlteFenUnlocked(false)
        viewModelScope.launch(ioDispatcher) {
            // Checking the lockout first means the repository is not called while a lockout runs.
            // The form already shows the lockout text.
            if (isLockoutPeriod()) {
                return@launch
            }

            // The Boolean newMasterKey is passed through as the repository's second argument.
            val result = passwordRepository.resetMasterPassword(masterKey, newMasterKey)
            if (result is ResetPasswordResult.Success) {
                // The form records the reset, the key used and the hint that the result returned,
                // before Confirm is sent.
                masterKeyFormState.update {
                    it.copy(
                        isMasterKeyReset = true,
                        masterKey = masterKey,
                        keyHint = result.keyHint
                    )
                }
                sendEvent(NavigationResult.Confirm.INSTANCE)
                // Only one of the three branches runs, and newMasterKey takes priority. When
                // newMasterKey is false and confirmMasterKey is true, no unlock success is logged.
                if (newMasterKey) {
                    kpiEventVaultUnlock.logVaultUnlockSuccess(
                        isPasswordUnlock = true,
                        enrolledBiometric = null,
                        authenticationTypeUsed = null,
                        errorCodePeriod = null,
                        errorCodeCSystem = null,
                        errorCodeType = null,
                        errorCodeValue = null,
                        errorCodeDetail = null,
                        vaultType = "unimported"
                    )
                } else if (confirmMasterKey) {
                    masterKeyFormState.update {
                        it.copy(switchUnlockOption = true)
                    }
                } else {
                    // This branch is the only success path that queries biometric registration,
                    // and it does so for the analytics value.
                    kpiEventVaultUnlock.logVaultUnlockSuccess(
                        isPasswordUnlock = true,
                        enrolledBiometric = unlockResultHolder.checkBiometricRegistered(),
                        authenticationTypeUsed = null,
                        errorCodePeriod = null,
                        errorCodeCSystem = null,
                        errorCodeType = null,
                        errorCodeValue = null,
                        errorCodeDetail = null,
                        vaultType = "imported"
                    )
                }
            } else {
                // Failure results other than Error skip this block and go straight to the generic
                // handling below.
                if (result is ResetPasswordResult.Error) {
                    val errorCode = result.errorCode
                    // These two codes clear the progress and the error and send Retry, without
                    // logging a failure.
                    if (errorCode == ErrorCode.LOCKED_OPERATION ||
                        errorCode == ErrorCode.ACTIVE_SYNC_OPERATION
                    ) {
                        masterKeyFormState.update {
                            it.copy(isProgress = false, masterKeyError = null)
                        }
                        sendEvent(NavigationResult.Retry.INSTANCE)
                        return@launch
                    }
                    // A wrong key logs an unlock failure, imported or unimported as newMasterKey
                    // says, then an invalid-input event, then shows the error on the form.
                    if (errorCode == ErrorCode.WRONG_KEY) {
                        LOG.error("Incorrect Master Password, no attempts left")
                        if (newMasterKey) {
                            kpiEventVaultUnlock.logVaultUnlockFailure(
                                isPasswordUnlock = true,
                                enrolledBiometric = null,
                                authenticationTypeUsed = null,
                                errorCodePeriod = null,
                                errorCodeCSystem = null,
                                errorCodeType = null,
                                errorCodeValue = null,
                                errorCodeDetail = null,
                                vaultType = "unimported"
                            )
                        } else {
                            kpiEventVaultUnlock.logVaultUnlockFailure(
                                isPasswordUnlock = true,
                                enrolledBiometric = unlockResultHolder.checkBiometricRegistered(),
                                authenticationTypeUsed = null,
                                errorCodePeriod = null,
                                errorCodeCSystem = null,
                                errorCodeType = null,
                                errorCodeValue = null,
                                errorCodeDetail = null,
                                vaultType = "imported"
                            )
                        }
                        kpiEventMasterPassword.logInvalidInputWithError(
                            objectType = ObjectTypes.PASSWORD_FIELD.value,
                            objectName = ObjectNames.MASTER_PASSWORD_FIELD.value,
                            couldNotDueToMsg = "The input could not validate due to limited attempts left",
                            appErrorCode = errorCode?.name.toString(),
                            appErrorMessage = "Incorrect Master Password, no attempts left"
                        )
                        // The wrong-key path hides the email call-to-action, unlike the biometric
                        // branch below.
                        masterKeyFormState.update {
                            it.copy(
                                isUnlockWithEmailCtaVisible = false,
                                masterKeyError = "Unable to verify Master Password.",
                                toastErrorMessage = "Unable to verify Master Password.",
                                showErrorBottomSheet = true
                            )
                        }
                        return@launch
                    }
                }
                // Registration is read before Retry and the second lockout check, and it chooses
                // between the two branches below.
                val isBiometricsUsed = unlockResultHolder.checkBiometricRegistered()
                // The analytics below always report IO_ERROR and this fixed detail, whatever the
                // result carried.
                val errorCode = ErrorCode.IO_ERROR
                val errorDetail = "Error occurred during changing master password with old master password"
                LOG.error(errorDetail)
                sendEvent(NavigationResult.Retry.INSTANCE)
                // If a lockout began in the meantime, the lockout text set by isLockoutPeriod
                // stays on the form and nothing else is logged.
                if (isLockoutPeriod()) {
                    return@launch
                }
                if (isBiometricsUsed) {
                    LOG.error("Incorrect Master Password, no attempts left. Password reset after biometrics failure")
                    // With biometrics registered, the email call-to-action shows and the error
                    // appears only in the sheet, not under the field.
                    masterKeyFormState.update {
                        it.copy(
                            isUnlockWithEmailCtaVisible = true,
                            masterKeyError = null,
                            toastErrorMessage = "Unable to verify Master Password.",
                            showErrorBottomSheet = true
                        )
                    }
                    kpiEventVaultUnlock.logVaultUnlockFailure(
                        isPasswordUnlock = true,
                        enrolledBiometric = null,
                        authenticationTypeUsed = null,
                        errorCodePeriod = null,
                        errorCodeCSystem = null,
                        errorCodeType = null,
                        errorCodeValue = null,
                        errorCodeDetail = null,
                        vaultType = "imported"
                    )
                    kpiEventMasterPassword.logInvalidInputWithError(
                        objectType = ObjectTypes.PASSWORD_FIELD.value,
                        objectName = ObjectNames.MASTER_PASSWORD_FIELD.value,
                        couldNotDueToMsg = "The input could not validate due to limited attempts left",
                        appErrorCode = errorCode.name,
                        appErrorMessage = "Incorrect Master Password, no attempts left. Password reset after biometrics failure"
                    )
                    return@launch
                }
                LOG.error("Incorrect Master Password, no attempts left")
                // Without biometrics, the fixed detail text is shown under the field as well as
                // the sheet message.
                masterKeyFormState.update {
                    it.copy(
                        isUnlockWithEmailCtaVisible = errorDetail.contains("reset your password"),
                        masterKeyError = errorDetail,
                        toastErrorMessage = "Unable to verify Master Password.",
                        showErrorBottomSheet = true
                    )
                }
                kpiEventVaultUnlock.logVaultUnlockFailure(
                    isPasswordUnlock = true,
                    enrolledBiometric = null,
                    authenticationTypeUsed = null,
                    errorCodePeriod = null,
                    errorCodeCSystem = null,
                    errorCodeType = null,
                    errorCodeValue = null,
                    errorCodeDetail = null,
                    vaultType = "imported"
                )
                val couldNotDueToMsg = "The input could not validate due to limited attempts left"
                kpiEventMasterPassword.logInvalidInputWithError(
                    objectType = ObjectTypes.PASSWORD_FIELD.value,
                    objectName = ObjectNames.MASTER_PASSWORD_FIELD.value,
                    couldNotDueToMsg = couldNotDueToMsg,
                    appErrorCode = errorCode.name,
                    appErrorMessage = "Incorrect Master Password, no attempts left"
                )
            }
        }
    }

    companion object {
        /**
         * Named after the companion class, so the logger name ends in $Companion rather than the
         * view model's own name.
         */
        val LOG: Logger = LogFactory.getLogger(Companion::class.java.name)

        /** Logs a tap on an identity-and-password screen's element with the action it takes. */
        fun trackIdAndPasswordScreen(viewModel: MasterKeySetupViewModel, screenName: String, objectType: String, interaction: String) {
            // Passing interaction by name leaves the logger's other optional parameters at their
            // defaults, unlike logSimpleEvent, which passes all five.
            viewModel.idAndPasswordAnalyticsEvent.logUiInteraction(screenName, objectType, interaction = interaction)
        }
    }
}

/*
 * Holds the biometric setup screen state: the title resource, the current setup step and the
 * master key, starting at the setup-done step.
 */
package app.biometric

import com.att.mobilesecurity.R

data class BiometricAuthenticationUiState(
    val titleResId: Int = R.string.master_key_setup_done_title,
    val screenType: SetupStep = SetupStep.MASTER_KEY_SETUP_DONE,
    val masterKey: String = "",
)

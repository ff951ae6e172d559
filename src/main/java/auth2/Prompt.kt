/*
 * Describes a biometric prompt shown from either a Fragment or a FragmentActivity host, each
 * paired with its PromptInfo; onDismiss does nothing in either case.
 */
package auth2

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

sealed class Prompt {
    open fun onDismiss() {}

    data class FragmentPrompt(
        val fragment: Fragment,
        val promptInfo: BiometricPrompt.PromptInfo
    ) : Prompt() {
        override fun onDismiss() {}
    }

    data class ActivityPrompt(
        val activity: FragmentActivity,
        val promptInfo: BiometricPrompt.PromptInfo
    ) : Prompt() {
        override fun onDismiss() {}
    }
}

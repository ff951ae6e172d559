package com.peltara.sdkdatavaultsecurity.models

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * What a biometric prompt needs: the activity or fragment that shows it and its texts.
 */
class SdkDVSecurityBiometricInfo(
    val activity: FragmentActivity?,
    val fragment: Fragment?,
    val promptInfo: BiometricPrompt.PromptInfo,
) {
    constructor(activity: FragmentActivity, promptInfo: BiometricPrompt.PromptInfo) : this(activity, null, promptInfo)

    val context: Context
        get() = activity ?: fragment!!.requireContext()
}

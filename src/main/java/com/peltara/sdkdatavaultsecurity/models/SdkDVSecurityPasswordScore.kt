package com.peltara.sdkdatavaultsecurity.models

/**
 * How strong the vault rates a password, from the score its password service gives (0 to 5).
 */
enum class SdkDVSecurityPasswordScore(val value: Int) {
    NONE(0),
    POOR(1),
    WEAK(2),
    STRONG(3),
    VERY_STRONG(4),
    EXCELLENT(5);

    companion object {
        fun fromValue(value: Int): SdkDVSecurityPasswordScore? = entries.firstOrNull { it.value == value }
    }
}

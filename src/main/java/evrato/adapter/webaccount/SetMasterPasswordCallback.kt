package evrato.adapter.webaccount

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPasswordScore

/**
 * Hears how strong the vault rates a proposed master password (null when it could not rate it).
 */
interface SetMasterPasswordCallback {
    fun onPasswordScoreCalculated(score: SdkDVSecurityPasswordScore?)
}

/*
 * Derives counts and true-or-false summaries from the wifi, VPN, sf and security ProtectionState
 * values of a NetworkFeatureCategoryState, each one a pure function of the state passed in.
 * Alongside these are small helpers: finding the ComponentActivity behind a Context, logging
 * password-manager and install-referrer issues, mapping a vault web account profile to an
 * AccountListItem, and mixing the bits of a hash code. No function keeps state between calls, so
 * they may be called in any order.
 */
package app.profile2

import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import androidx.activity.ComponentActivity
import app.dashboard.segment.ProtectionState
import app.status4.NetworkFeatureCategoryState
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityWebAccountAndPasswordProfile
import com.elrilio.shared.exceptions.PasswordManagerException
import evrato.adapter.webaccount.AccountListItem
import logging.Logger2

/**
 * Counts the wifi, VPN and sf states that are anything but NOT_ENTITLED, so the result runs from 0
 * to 3 and securityStatus never counts. For example, ENABLED_SAFE, NOT_ENTITLED and DISABLED give
 * 2.
 */
fun countActive(status: NetworkFeatureCategoryState): Int {
    val states = status.let { listOf(it.wifiStatus, it.vpnStatus, it.sfStatus) }
    val activeStates = states.filter { it != ProtectionState.NOT_ENTITLED }
    return activeStates.size
}


/**
 * Returns how many of wifi, VPN and sf are SETUP_NEEDED, from 0 to 3; securityStatus is not looked
 * at.
 */
fun countSetupNeeded(status: NetworkFeatureCategoryState): Int {
    val states = status.let { listOf(it.wifiStatus, it.vpnStatus, it.sfStatus) }
    return states.count { it == ProtectionState.SETUP_NEEDED }
}

/**
 * True only when wifi, VPN and sf are all DISABLED; securityStatus plays no part.
 */
fun allDisabled(status: NetworkFeatureCategoryState): Boolean {
    return listOf(status.wifiStatus, status.vpnStatus, status.sfStatus).all { it == ProtectionState.DISABLED }
}


/**
 * Wifi must be ENABLED_SAFE, while VPN and sf may each be ENABLED_SAFE or DISABLED. For example,
 * safe, disabled, safe passes, but safe, SETUP_NEEDED, safe fails. securityStatus is ignored.
 */
fun isEnabledSafeMixed(status: NetworkFeatureCategoryState): Boolean {
    return status.wifiStatus == ProtectionState.ENABLED_SAFE && status.vpnStatus in listOf(
        ProtectionState.ENABLED_SAFE,
        ProtectionState.DISABLED
    ) && status.sfStatus in listOf(ProtectionState.ENABLED_SAFE, ProtectionState.DISABLED)
}

/**
 * Needs VPN in ENABLED_ALERT and wifi either DISABLED or ENABLED_SAFE; sf and securityStatus are
 * not checked.
 */
fun isAlertEnabled(status: NetworkFeatureCategoryState): Boolean {
    return status.wifiStatus in listOf(
        ProtectionState.DISABLED,
        ProtectionState.ENABLED_SAFE
    ) && status.vpnStatus == ProtectionState.ENABLED_ALERT
}

/**
 * Unlike the three-field checks above, this one also requires securityStatus to be NOT_ENTITLED,
 * so all four fields must match.
 */
fun allNotEntitled(status: NetworkFeatureCategoryState): Boolean {
    return listOf(status.wifiStatus, status.vpnStatus, status.sfStatus, status.securityStatus).all {
        it == ProtectionState.NOT_ENTITLED
    }
}

/**
 * Matches one exact combination, wifi ENABLED_SAFE with VPN and sf both SETUP_NEEDED, whatever
 * securityStatus is.
 */
fun isSafeAfterSetup(status: NetworkFeatureCategoryState): Boolean {
    return status.vpnStatus == ProtectionState.SETUP_NEEDED &&
            status.sfStatus == ProtectionState.SETUP_NEEDED &&
            status.wifiStatus == ProtectionState.ENABLED_SAFE
}

/**
 * Matches one exact combination of all four fields; any other value in any field, including VPN or
 * sf being DISABLED, yields false.
 */
fun isFullyDisabled(status: NetworkFeatureCategoryState): Boolean {
    return status.wifiStatus == ProtectionState.DISABLED &&
            status.vpnStatus == ProtectionState.SETUP_NEEDED &&
            status.sfStatus == ProtectionState.SETUP_NEEDED &&
            status.securityStatus == ProtectionState.NOT_ENTITLED
}

fun isPartiallyEnabled(status: NetworkFeatureCategoryState): Boolean {
    // The three cases are disjoint, so at most one holds. Case 1 needs wifi NOT_ENTITLED while the
    // others need it DISABLED, and cases 2 and 3 differ in sf. Only case 1 reads securityStatus.
    return (
            // Case 1: All features not entitled but security safe
            (listOf(
                status.wifiStatus,
                status.vpnStatus,
                status.sfStatus
            ).all { it == ProtectionState.NOT_ENTITLED } &&
                    status.securityStatus == ProtectionState.ENABLED_SAFE) ||

                    // Case 2: Wifi disabled, VPN not entitled or safe, SF safe
                    (status.wifiStatus == ProtectionState.DISABLED &&
                            status.vpnStatus in listOf(
                        ProtectionState.NOT_ENTITLED,
                        ProtectionState.ENABLED_SAFE
                    ) &&
                            status.sfStatus == ProtectionState.ENABLED_SAFE) ||

                    // Case 3: Wifi disabled, VPN safe, SF not entitled
                    (status.wifiStatus == ProtectionState.DISABLED &&
                            status.vpnStatus == ProtectionState.ENABLED_SAFE &&
                            status.sfStatus == ProtectionState.NOT_ENTITLED)
            )
}

// Walks up the wrapper chain until a ComponentActivity is found.
fun Context.findActivity(): ComponentActivity {
    // Each ContextWrapper step recurses on its baseContext. A chain that ends in a context that is
    // neither kind throws IllegalStateException naming that context.
    return when (this) {
        is ComponentActivity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> throw IllegalStateException("Cannot get Activity - Provided context is invalid: $this")
    }
}

fun logVaultError(e: Throwable) {
    // Only a PasswordManagerException is logged, with its class name, message, code, additional
    // data and stack joined into one debug line; any other Throwable produces no output.
    if (e is PasswordManagerException) {
        val message = "SPSDK exception occurred. Exception: ${e.javaClass.canonicalName}" +
                ", Message: ${e.message}" +
                ", Code: ${e.code}" +
                ", Additional data: ${e.additionalData}" +
                ", Stack: ${e.stack}"
        Logger2.d("D", "VaultError", message)
    }
}

fun logInstallReferrerWarning(message: String) {
    // The warning is written only when the InstallReferrerClient tag is loggable at WARN level.
    if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
        Log.w("InstallReferrerClient", message)
    }
}

/**
 * The id and favorite flag pass straight through to the list item.
 */
fun toAccountListItem(webAccountDetail: SdkDVSecurityWebAccountAndPasswordProfile): AccountListItem {
    // A null label, url, username or password becomes an empty string.
    return AccountListItem(
        accountId = webAccountDetail.mId,
        accountWebsiteName = webAccountDetail.mLabel ?: "",
        accountWebsiteUrl = webAccountDetail.mUrl ?: "",
        accountUsername = webAccountDetail.mUsername ?: "",
        accountPassword = webAccountDetail.mPassword ?: "",
        isFavorite = webAccountDetail.mFavorite
    )
}

// Murmur3-style mixing of a hash code.
fun smear(hashCode: Int): Int {
    // Multiplies in Long arithmetic and truncates back to Int before and after a 15-bit left
    // rotation, so the result wraps like 32-bit overflow. An input of 0 yields 0.
    return (Integer.rotateLeft((hashCode * -862048943L).toInt(), 15) * 461845907L).toInt()
}

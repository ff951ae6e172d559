package app.profile2

import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import androidx.activity.ComponentActivity
import app.dashboard.segment.ProtectionState
import app.status4.NetworkFeatureCategoryState
import com.google.android.gms.internal.measurement.g_2
import com.google.android.gms.internal.measurement.j_2
import com.google.android.gms.internal.measurement.k_2
import com.google.android.gms.internal.measurement.l_2
import com.google.android.gms.internal.measurement.m_2
import com.google.android.gms.internal.measurement.o5_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.r_2
import com.google.android.gms.internal.measurement.s_2
import com.google.android.gms.internal.measurement.v4_2
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityWebAccountAndPasswordProfile
import com.elrilio.shared.exceptions.PasswordManagerException
import evrato.adapter.webaccount.AccountListItem
import logging.Logger2
import java.util.Arrays

/**
 * Counts wifi, VPN and SF states other than NOT_ENTITLED; security is ignored. For example,
 * ENABLED_SAFE, NOT_ENTITLED, SETUP_NEEDED gives 2.
 */
fun countActive(status: NetworkFeatureCategoryState): Int {
    val states = status.let { listOf(it.wifiStatus, it.vpnStatus, it.sfStatus) }
    val activeStates = states.filter { it != ProtectionState.NOT_ENTITLED }
    return activeStates.size
}


fun countSetupNeeded(status: NetworkFeatureCategoryState): Int {
    val states = status.let { listOf(it.wifiStatus, it.vpnStatus, it.sfStatus) }
    return states.count { it == ProtectionState.SETUP_NEEDED }
}

/**
 * Security status is not checked here, unlike allNotEntitled.
 */
fun allDisabled(status: NetworkFeatureCategoryState): Boolean {
    return listOf(status.wifiStatus, status.vpnStatus, status.sfStatus).all { it == ProtectionState.DISABLED }
}


/**
 * Wifi must be safe; VPN and SF may each be safe or disabled.
 */
fun isEnabledSafeMixed(status: NetworkFeatureCategoryState): Boolean {
    return status.wifiStatus == ProtectionState.ENABLED_SAFE && status.vpnStatus in listOf(
        ProtectionState.ENABLED_SAFE,
        ProtectionState.DISABLED
    ) && status.sfStatus in listOf(ProtectionState.ENABLED_SAFE, ProtectionState.DISABLED)
}

fun isAlertEnabled(status: NetworkFeatureCategoryState): Boolean {
    return status.wifiStatus in listOf(
        ProtectionState.DISABLED,
        ProtectionState.ENABLED_SAFE
    ) && status.vpnStatus == ProtectionState.ENABLED_ALERT
}

/**
 * This is the only check that also requires securityStatus, so all four must be NOT_ENTITLED.
 */
fun allNotEntitled(status: NetworkFeatureCategoryState): Boolean {
    return listOf(status.wifiStatus, status.vpnStatus, status.sfStatus, status.securityStatus).all {
        it == ProtectionState.NOT_ENTITLED
    }
}

fun isSafeAfterSetup(status: NetworkFeatureCategoryState): Boolean {
    return status.vpnStatus == ProtectionState.SETUP_NEEDED &&
            status.sfStatus == ProtectionState.SETUP_NEEDED &&
            status.wifiStatus == ProtectionState.ENABLED_SAFE
}

fun isFullyDisabled(status: NetworkFeatureCategoryState): Boolean {
    // This needs an exact match on all four states; any other combination returns false.
    return status.wifiStatus == ProtectionState.DISABLED &&
            status.vpnStatus == ProtectionState.SETUP_NEEDED &&
            status.sfStatus == ProtectionState.SETUP_NEEDED &&
            status.securityStatus == ProtectionState.NOT_ENTITLED
}

/**
 * The three cases cannot overlap because SF must be ENABLED_SAFE in case 2 and NOT_ENTITLED in
 * case 3.
 */
fun isPartiallyEnabled(status: NetworkFeatureCategoryState): Boolean {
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
    // A context that is neither an activity nor a wrapper ends the recursion with an exception.
    return when (this) {
        is ComponentActivity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> throw IllegalStateException("Cannot get Activity - Provided context is invalid: $this")
    }
}

fun logVaultError(e: Throwable) {
    // Other throwables are dropped without being logged.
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
    // Nothing is logged unless WARN is loggable for this tag.
    if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
        Log.w("InstallReferrerClient", message)
    }
}

fun toAccountListItem(webAccountDetail: SdkDVSecurityWebAccountAndPasswordProfile): AccountListItem {
    // A null label or password becomes an empty string, while url and username are passed through
    // unchanged.
    return AccountListItem(
        id = webAccountDetail.mId,
        label = webAccountDetail.mLabel ?: "",
        url = webAccountDetail.mUrl,
        username = webAccountDetail.mUsername,
        password = webAccountDetail.mPassword ?: "",
        isFavorite = webAccountDetail.mFavorite
    )
}

// Murmur3-style mixing of a hash code.
fun smear(hashCode: Int): Int {
    // The product is computed as a Long and then truncated with toInt, which keeps the same low 32
    // bits that Int overflow would give.
    return (Integer.rotateLeft((hashCode * -862048943L).toInt(), 15) * 461845907L).toInt()
}

/**
 * When A() of a callback result equals stopOn, the elements kept so far are returned at once. A
 * null keepOn keeps every result.
 */
fun filterArray(array: g_2, scope: o5_2, callback: r_2, stopOn: Boolean?, keepOn: Boolean?): g_2 {
    val result = g_2()
    val iterator = array.t()
    while (iterator.hasNext()) {
        val index: Int = iterator.next()
        if (array.s(index)) {
            // The callback receives the element, its index and the whole array.
            val value = callback.a(scope, Arrays.asList<q_2>(array.k(index), j_2(index.toDouble()), array))
            if (value.A() == stopOn) {
                return result
            }
            if (keepOn != null && value.A() != keepOn) {
                continue
            }
            // Kept results are stored under their original indices.
            result.r(index, value)
        }
    }
    return result
}

// Folds the array from the left or, when leftToRight is false, from the right.
fun reduceArray(array: g_2, scope: o5_2, args: ArrayList<q_2>, leftToRight: Boolean): q_2 {
    v4_2.k("reduce", 1, args)
    v4_2.m("reduce", 2, args)
    val callback = scope.b.h(scope, args[0])
    if (callback !is m_2) {
        throw IllegalArgumentException("Callback should be a method")
    }
    val initialValue: q_2?
    if (args.size == 2) {
        initialValue = scope.b.h(scope, args[1])
        if (initialValue is k_2) {
            throw IllegalArgumentException("Failed to parse initial value")
        }
    } else {
        // With no initial value and an empty array, there is nothing to seed the fold, so it
        // throws.
        if (array.o() == 0) {
            throw IllegalStateException("Empty array with no initial value error")
        }
        initialValue = null
    }
    val length = array.o()
    var index = if (leftToRight) 0 else length - 1
    val end = if (leftToRight) length - 1 else 0
    val step = if (leftToRight) 1 else -1
    var accumulator: q_2
    // Without an initial value, the first element visited seeds the accumulator and is skipped by
    // the loop.
    if (initialValue == null) {
        accumulator = array.k(index)
        index += step
    } else {
        accumulator = initialValue
    }
    // Multiplying by step lets one test serve both directions. For length 3, left-to-right visits
    // 0, 1, 2 and right-to-left visits 2, 1, 0.
    while ((end - index) * step >= 0) {
        // Indices for which s() is false are skipped without calling the callback.
        if (array.s(index)) {
            accumulator = callback.a(
                scope,
                Arrays.asList<q_2>(accumulator, array.k(index), j_2(index.toDouble()), array)
            )
            if (accumulator is k_2) {
                throw IllegalStateException("Reduce operation failed")
            }
        }
        index += step
    }
    return accumulator
}

fun callObjectMethod(target: l_2, call: s_2, scope: o5_2, args: ArrayList<q_2>): q_2 {
    val name = call.b
    // A member with this name on the target takes precedence over the built-in hasOwnProperty.
    if (target.f(name)) {
        val member = target.b(name)
        if (member !is m_2) {
            throw IllegalArgumentException(String.format("%s is not a function", name))
        }
        return member.a(scope, args)
    }
    // Any other missing name throws, so only hasOwnProperty has a fallback.
    if ("hasOwnProperty" != name) {
        throw IllegalArgumentException(String.format("Object has no function %s", name))
    }
    v4_2.g("hasOwnProperty", 1, args)
    val property = args[0]
    if (target.f(scope.b.h(scope, property).C())) {
        return q_2.s0
    }
    return q_2.t0
}

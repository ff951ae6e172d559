/*
 * Navigation events for the call log screen, sealed so that an exhaustive when over them needs no
 * else branch.
 */
package app.calllog4

import app.network.viewmodel.NetworkStateCallback
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber

sealed class CallLogNavigationEvent : NetworkStateCallback {
    object NavigateBack : CallLogNavigationEvent()

    /**
     * It will navigate to Call Details screen
     */
    data class NavigateToCallDetailsScreen(val phoneNumber: HiyaPhoneNumber, val callLogId: String) :
        CallLogNavigationEvent()
}

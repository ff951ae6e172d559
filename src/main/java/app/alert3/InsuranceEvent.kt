/*
 * Events the insurance screen hands to navigate; each is also a NetworkStateCallback.
 */
package app.alert3

import app.network.viewmodel.NetworkStateCallback

sealed class InsuranceEvent : NetworkStateCallback {
    object Cancel : InsuranceEvent()
    /**
     * isFailed defaults to false, so only a failed save has to set it.
     */
    data class NavigateBackOnSaved(val key: String, val isFailed: Boolean = false) : InsuranceEvent()
}

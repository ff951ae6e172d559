package com.att.mobilesecurity.ui.settings.remove_subscription

/**
 * Failures the removal flow ends with. The interactor passes these on unchanged and turns any
 * other error into NoNetwork or GeneralError.
 */
sealed class RemoveSubscriptionException : RuntimeException() {
    /**
     * When there's no network
     */
    class NoNetwork : RemoveSubscriptionException()

    /**
     * Provision pending
     */
    class ProvisionPending : RemoveSubscriptionException()

    /**
     * General error
     */
    class GeneralError : RemoveSubscriptionException()

    /**
     * Zero rated
     */
    class ZeroRated : RemoveSubscriptionException()

    /**
     * Not eligible for the removal
     */
    class RemoveNotEligible : RemoveSubscriptionException()


    /**
     * Remove not allowed
     */
    class RemoveNotAllowed : RemoveSubscriptionException()

    /**
     * No eligible plans for the removal
     */
    class NoEligiblePlans : RemoveSubscriptionException()
}

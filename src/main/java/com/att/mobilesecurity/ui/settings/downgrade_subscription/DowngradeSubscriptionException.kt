package com.att.mobilesecurity.ui.settings.downgrade_subscription

/**
 * Failures the downgrade flow ends with. The interactor passes these on unchanged and turns any
 * other error into NoNetwork or GeneralError.
 */
sealed class DowngradeSubscriptionException : RuntimeException() {
    /**
     * When there's no network
     */
    class NoNetwork : DowngradeSubscriptionException()

    /**
     * Provision pending
     */
    class ProvisionPending : DowngradeSubscriptionException()

    /**
     * General error
     */
    class GeneralError : DowngradeSubscriptionException()

    /**
     * Sku value none
     */
    class SkuValueNone : DowngradeSubscriptionException()

    /**
     * Not eligible for the downgrade
     */
    class DowngradeNotEligible : DowngradeSubscriptionException()

    /**
     * No eligible plans for the downgrade
     */
    class NoEligiblePlans : DowngradeSubscriptionException()
}

/*
 * Acts as a predicate over a provisioning snapshot. It picks the completion check for the
 * snapshot's desired account type and passes it the entitlement state's target category and sku,
 * returning whether that provisioning is done.
 */
package app.account3

import account2.AccountSettings
import com.att.mobilesecurity.account.entitler_account.EntitlerAccountStateChecker
import entitlement2.EntitlementState
import premium.provisioning.ProvisioningSnapshot

/**
 * Decides whether provisioning has completed for the snapshot's desired
 * account type, using the entitlement state's category and sku.
 */
class ProvisioningStateEvaluator(
    val checker: EntitlerAccountStateChecker,
    val state: EntitlementState,
) : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        val snapshot = p1 as ProvisioningSnapshot
        val desired = snapshot.getDesiredPremiumState()
        // A null accountState makes both category and sku null, and they are passed on to the
        // account utilities as they are.
        val category = state.accountState?.targetCategory
        val sku = state.accountState?.sku
        val logger = checker.logger
        val accountUtils = checker.accountUtils
        // Any desired type not listed, including null, yields false.
        return when (desired) {
            AccountSettings.AccountType.FREE -> accountUtils.isFreeProvisioningCompleted(category, sku)
            AccountSettings.AccountType.PREMIUM -> accountUtils.isPremiumProvisioningCompleted(category, sku)
            // Only the PREMIUM_PLUS check reads state.features. An Exception from it is logged and
            // counted as not completed.
            AccountSettings.AccountType.PREMIUM_PLUS -> try {
                accountUtils.isPremiumPlusProvisioningCompleted(category, sku, state.features)
            } catch (e: Exception) {
                logger.error("Prov-Entitler isProvisioningStateCompleted Error while parsing Json : $e")
                false
            }
            else -> false
        }
    }
}

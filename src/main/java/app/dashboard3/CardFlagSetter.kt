/*
 * Callback that, when passed true, records dashboard card flags in preferences according to the
 * account's paid setting; a false argument does nothing.
 */
package app.dashboard3

class CardFlagSetter(private val owner: DashboardUpgradeChecker) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            // The paid setting is read once, so both checks below see the same value.
            val paid = owner.account.settings().paid()
            if (!paid) {
                owner.dashboardUpgradeStoreUtil.preferencesManager.putBoolean(
                    "show_card_existing_free_user_from_att_1_app2",
                    true
                )
            } else {
                owner.dashboardUpgradeStoreUtil.preferencesManager.putBoolean(
                    "show_card_existing_advanced_user_from_att_1_app2",
                    true
                )
            }
            // Only paid accounts store whether legacy assets exist; free accounts leave that
            // preference untouched.
            if (paid) {
                val hasLegacy = owner.idProToPelnoLioManager.hasLegacyAssets()
                owner.dashboardUpgradeStoreUtil.preferencesManager.putBoolean(
                    "show_intro_screen.legacy_assets",
                    hasLegacy
                )
            }
        }
    }
}

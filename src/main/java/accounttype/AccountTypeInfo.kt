package accounttype

/**
 * What the account type screen shows for the account's plan: its name and monthly rate, and which
 * of the upgrade offer, the change and remove subscription links and the zero-rated notes show.
 */
data class AccountTypeInfo(
    val name: String,
    val rate: String,
    val showRemoveSubscriptionText: Boolean,
    val showBasicDescription: Boolean,
    val showAdvancedDescription: Boolean,
    val showZeroRateBasicDescription: Boolean,
    val showZeroRateAdvancedDescription: Boolean,
)

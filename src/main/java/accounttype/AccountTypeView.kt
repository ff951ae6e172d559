package accounttype

import touch.CurrentViewWasTouchedListener

/**
 * The account type screen as its presenter sees it: the plan's name and rate, the upgrade offer
 * with its price and features, the progress screen and the subscription removal question.
 * The screen keeps its views enabled while the upgrade button is held, so it answers the button's
 * touches with nothing.
 */
interface AccountTypeView : CurrentViewWasTouchedListener {
    fun showAccountType(name: String?, rate: String, showUpgradeToPremiumMessage: Boolean)

    fun showUpgradeFeatures(features: List<String>)

    fun showPrice(rate: String)

    fun showAccountTypeInfo(accountTypeInfo: AccountTypeInfo)

    fun showProgress()

    fun showContent()

    fun showSubscriptionRemoval()

    override fun onViewTouched() = Unit

    override fun onViewReleased() = Unit
}

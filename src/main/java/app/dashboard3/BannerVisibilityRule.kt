/*
 * Combines banner and restore conditions into one Boolean through a single shared rule instance.
 */
package app.dashboard3

import app.functions2.SixArgFunction

internal class BannerVisibilityRule private constructor() : SixArgFunction<Boolean?, Boolean?, MutableList<Any?>?, MutableList<Any?>?, MutableList<Any?>?, Boolean?, Boolean?> {
    public override fun invoke2(
        isVmsBannerDismissed: Boolean?,
        shouldIgnoreCollisionRestorePrefs: Boolean?,
        isRequestingEnableAccess: MutableList<Any?>?,
        shouldShowLeakFeature: MutableList<Any?>?,
        shouldShowLeakFeature2: MutableList<Any?>?,
        isRestoreInProgress: Boolean?,
    ): Boolean {
        // True when either of the first two flags is true, when the first list is non-empty while
        // a restore is in progress, or when either of the last two lists is non-empty. Any null
        // operand that gets evaluated throws NullPointerException; short-circuiting can leave
        // later ones unchecked.
        return (isVmsBannerDismissed!! || shouldIgnoreCollisionRestorePrefs!!
                || (isRequestingEnableAccess!!.isNotEmpty() && isRestoreInProgress!!)
                || !(shouldShowLeakFeature!!.isEmpty() && shouldShowLeakFeature2!!.isEmpty()))
    }

    companion object {
        val VISIBILITY_RULE: BannerVisibilityRule = BannerVisibilityRule()
    }
}

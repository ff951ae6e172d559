/*
 * Passes a boolean through unchanged, first refreshing the coordinator's user attributes when it
 * is true.
 */
package app.provisioning3

import kotlin.jvm.functions.Function1

class CheckedFlagFunction(private val owner: UpgradeRegistrationCoordinator) :
        Function1<Boolean, Boolean> {

    override fun invoke(flag: Boolean) =
        flag.also {
            if (it)
                owner.userAttributeHelper.refresh()
        }
}

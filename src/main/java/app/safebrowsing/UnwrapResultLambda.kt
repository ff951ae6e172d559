/*
 * Maps account settings to the Boolean returned by isPaid().
 */
package app.safebrowsing

import account2.AccountSettings

object UnwrapResultLambda : kotlin.jvm.functions.Function1<account2.AccountSettings, kotlin.Boolean> {
    override fun invoke(settings: AccountSettings): kotlin.Boolean = settings.isPaid()
}

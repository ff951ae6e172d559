/*
 * Navigation option that pops the back stack up to and including the add/edit route pattern.
 */
package app.passwords

import androidx.navigation.NavOptionsBuilder

internal object NavigateAddEditBuilder : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo("password_account_add_edit/{DOCUMENT_ID}", PopUpToInclusiveConfig)
    }
}

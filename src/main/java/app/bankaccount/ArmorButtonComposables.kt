/*
 * Supplies button content that shows the localized save label, with an accessibility description
 * that joins that label with the bank account string.
 */
package app.bankaccount

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.att.mobilesecurity.R

object ArmorButtonComposables {

    /**
     * The RowScope receiver matches the content slot of Material3 buttons, and screen readers hear
     * the save text followed by the bank account name.
     */
    val mivaLorButtonContent: @Composable RowScope.() -> Unit = {
        val localizedName = stringResource(R.string.bank_account)
        val localizedString = stringResource(R.string.save)
        Text(text = localizedString,
            modifier = Modifier.semantics { contentDescription = "$localizedString $localizedName" })
    }

}

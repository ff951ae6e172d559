/*
 * Shows the card holder, the expiry date and an optional security code as compact rows, each
 * preceded by field spacing. Holder and expiry always appear in plain text. The expiry string is
 * passed in by the caller and is not read from the state. The security code can be masked, and its
 * visibility is switched through the caller's toggle.
 */
package app.creditcard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.att.mobilesecurity.R
import app.resources.AppUtils
import app.ui2.Dimens
import app.ui2.SecretFieldCompactRow

@Composable
internal fun ColumnScope.CardHolderSection(
    state: CreditCardDetailsUiState,
    toggleSecurityCodeVisibility: () -> Unit,
    expiryDate: String,
) {
    Spacer(modifier = Modifier.height(Dimens.fieldSpacing))
    SecretFieldCompactRow(
        tag = "CreditCardDetailsScreenCardHolder",
        title = AppUtils.getString2(R.string.card_holder),
        text = state.cardHolder,
        isError = false,
        isSecretField = false,
    )

    Spacer(modifier = Modifier.height(Dimens.fieldSpacing))
    SecretFieldCompactRow(
        tag = "CreditCardDetailsScreenCardExpiryDate",
        title = AppUtils.getString2(R.string.date_of_expiry),
        text = expiryDate,
        isError = false,
        isSecretField = false,
    )

    Spacer(modifier = Modifier.height(Dimens.fieldSpacing))

    // The security code row is shown only when a code has been stored
    if (state.securityCode.isNotEmpty()) {
        // Shows maskedSecurityCode while hideSecurityCode is true and the stored code otherwise.
        // The row keeps no visibility state of its own, so toggling depends on the caller updating
        // hideSecurityCode.
        SecretFieldCompactRow(
            tag = "CreditCardDetailsScreenSecurityCode",
            title = AppUtils.getString2(R.string.security_code),
            text = if (state.hideSecurityCode) state.maskedSecurityCode else state.securityCode,
            isError = false,
            isHidden = state.hideSecurityCode,
            isSecretField = true,
            onToggleHidden = toggleSecurityCodeVisibility
        )

        // This trailing spacer sits inside the if, so an empty code adds no extra gap.
        Spacer(modifier = Modifier.height(Dimens.fieldSpacing))
    }
}

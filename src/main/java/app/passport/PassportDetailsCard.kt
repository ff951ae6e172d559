/*
 * Lays out the passport card body inside the caller's column. It shows the number label, a row
 * holding the number text and its visibility toggle, optional date label and value rows, and the
 * country label and value. Small spacers separate the sections and large spacers separate each
 * label from its value. What is shown depends only on the passed state. The toggle routes taps
 * through VisibilityToggleHandler to one of two callbacks, so the number changes only when the
 * caller supplies a state with a different isPassportNumberVisible.
 */
package app.passport

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.resources.AppUtils
import app.ui2.CardSpacerLarge
import app.ui2.CardSpacerSmall
import app.ui2.Dimens
import app.ui2.PasswordVisibilityToggle
import app.ui2.cardHorizontalPadding
import com.att.mobilesecurity.R
import melvario.maskText

/**
 * Displays the passport detail card content for the details screen.
 *
 * Renders the passport number label, the masked or revealed passport number with a visibility
 * toggle, the date of issue/expiry labels and values when present, and the country.
 * The passport number is shown in plaintext or masked depending on [isPassportNumberVisible].
 *
 * @param state                  The current [PassportDetailsState] with passport number, dates, and country.
 * @param onShowPassportDeclared Callback invoked on a toggle when [PassportDetailsState.skippedValidation] is true.
 * @param onHidePassportDeclared Callback invoked on a toggle otherwise.
 */
@Composable
internal fun ColumnScope.PassportDetailsCard(
    state: PassportDetailsState,
    onShowPassportDeclared: () -> Unit,
    onHidePassportDeclared: () -> Unit
) {
    CardSpacerSmall()

    Text(
        text = AppUtils.getString(R.string.passport_number),
        modifier = Modifier
            .fillMaxWidth()
            .cardHorizontalPadding()
            .testTag("PassportDetailsScreenPassportNumberLabel"),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )

    CardSpacerLarge()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .cardHorizontalPadding(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f makes the number take the width left after the fixed 30dp spacer and the
        // toggle, which keeps the toggle at the row's end.
        Text(
            text = if (state.isPassportNumberVisible) {
                state.passportNumber
            } else {
                // When the flag is false, the text is the result of maskText with 4 rather than
                // the raw number.
                maskText(4, state.passportNumber)
            },
            modifier = Modifier
                .weight(1f)
                .testTag("PassportDetailsScreenPassportNumber")
        )

        Spacer(
            modifier = Modifier.width(Dimens.Dp30)
        )

        // The toggle does not update the state itself. The handler picks a callback from
        // state.skippedValidation.
        PasswordVisibilityToggle(
            visibilityState = state.isPassportNumberVisible,
            onVisibilityChange = VisibilityToggleHandler(
                state = state,
                onVisible = onShowPassportDeclared,
                onHidden = onHidePassportDeclared
            ),
            testTag = "PassportDetailsScreenPassportNumberVisibility",
        )
    }

    CardSpacerSmall()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .cardHorizontalPadding()
    ) {
        // An empty string is treated like null, so no label or spacer is drawn. For example, if
        // dateOfIssue is "" and dateOfExpiry is set, the expiry label is the only weighted child
        // and spans the whole row.
        if (!state.dateOfIssue.isNullOrEmpty()) {
            Text(
                text = AppUtils.getString(R.string.date_of_issue),
                modifier = Modifier
                    .weight(1f)
                    .testTag("PassportDetailsScreenDateOfIssueLabel"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The 25dp gap follows only the issue column. If expiry is absent, the gap stays at
            // the row's end.
            Spacer(Modifier.width(Dimens.Dp25))
        }

        if (!state.dateOfExpiry.isNullOrEmpty()) {
            Text(
                text = AppUtils.getString(R.string.expired_date),
                modifier = Modifier
                    .weight(1f)
                    .testTag("PassportDetailsScreenDateOfExpiryLabel"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

    // If both dates are missing, both rows are empty and this spacer and the one after the values
    // are skipped. Only the small spacer before the rows then separates the number row from the
    // country label.
    if (!state.dateOfIssue.isNullOrEmpty() || !state.dateOfExpiry.isNullOrEmpty()) {
        CardSpacerLarge()
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .cardHorizontalPadding()
    ) {
        // The value conditions match the label row, so each date falls under its own label in a
        // matching weighted column.
        if (!state.dateOfIssue.isNullOrEmpty()) {
            Text(
                text = state.dateOfIssue,
                modifier = Modifier
                    .weight(1f)
                    .testTag("PassportDetailsScreenDateOfIssue")
            )
            // A matching 25dp gap keeps the value columns aligned with the labels above them.
            Spacer(Modifier.width(Dimens.Dp25))
        }

        if (!state.dateOfExpiry.isNullOrEmpty()) {
            Text(
                text = state.dateOfExpiry,
                modifier = Modifier
                    .weight(1f)
                    .testTag("PassportDetailsScreenDateOfExpiry")
            )
        }
    }

    if (!state.dateOfIssue.isNullOrEmpty() || !state.dateOfExpiry.isNullOrEmpty()) {
        CardSpacerSmall()
    }

    Text(
        text = AppUtils.getString(R.string.country_hint),
        modifier = Modifier
            .fillMaxWidth()
            .cardHorizontalPadding()
            .testTag("PassportDetailsScreenCountryLabel"),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )

    CardSpacerLarge()

    // The country is shown exactly as given. Unlike the number, it has no masking path.
    Text(
        text = state.country,
        modifier = Modifier
            .fillMaxWidth()
            .cardHorizontalPadding()
            .testTag("PassportDetailsScreenCountry")
    )

    CardSpacerSmall()
}

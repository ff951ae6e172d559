/*
 * Lays out a read-only address as stacked label and value texts, added straight into the caller's
 * column. Every value is read from the given State, so a change to that state redraws this block.
 * The first line and the country always show. The second line, city, state and postal code show
 * only when non-empty. City and state are split into a label row and a value row, both guarded by
 * the same checks, so each label sits above its own value.
 */
package addressdetails

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.p
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import com.att.mobilesecurity.R
import app.ui2.Dimens
import app.ui2.cardHorizontalPadding
import resources.AppUtils

@Composable
public fun ColumnScope.AddressDetailsContent(uiState: State<AddressDetailsUiState>) {
    Spacer(Modifier.e(Dimens.Dp24))

    // Labels are fetched by resource id through AppUtils, while values come from state. Each Text
    // carries a test tag so UI tests can find it.
    Text(
        text = AppUtils.getString(R.string.address_details_first_line_title),
        modifier = cardHorizontalPadding(Modifier.d(1f)).testTag("AddressDetailsScreenFirstLineTitle"),
        color = MaterialTheme.colorScheme.surfaceVariant,
        style = MaterialTheme.typography.bodyMedium
    )

    Spacer(Modifier.e(Dimens.Dp8))

    Text(
        text = uiState.value.firstLine,
        modifier = cardHorizontalPadding(Modifier.d(1f)).testTag("AddressDetailsScreenFirstLine"),
        color = MaterialTheme.colorScheme.onBackground,
        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.i)
    )

    // A null second line becomes an empty string, so null and empty both skip the whole
    // second-line block, its spacers included.
    val secondLine: String = uiState.value.secondLine ?: ""
    if (secondLine.length > 0) {
        Spacer(Modifier.e(Dimens.Dp24))

        Text(
            text = AppUtils.getString(R.string.address_details_second_line_title),
            modifier = cardHorizontalPadding(Modifier.d(1f)).testTag("AddressDetailsScreenSecondLineTitle"),
            color = MaterialTheme.colorScheme.surfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )

        Spacer(Modifier.e(Dimens.Dp8))

        Text(
            text = secondLine,
            modifier = cardHorizontalPadding(Modifier.d(1f)).testTag("AddressDetailsScreenSecondLine"),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.i)
        )
    }

    Spacer(Modifier.e(Dimens.Dp24))

    // Label row for city and state. Each label takes weight 1 with fill, so with both present they
    // share the width equally. With only one present, that label spans the whole row, and with
    // neither the row is empty.
    Row(
        horizontalArrangement = Arrangement.b,
        verticalAlignment = Alignment.a_2.k,
        modifier = cardHorizontalPadding(Modifier.d(1f))
    ) {
        if (uiState.value.city.length > 0) {
            Text(
                text = AppUtils.getString(R.string.address_details_city_title),
                modifier = Modifier.weight(1f, true).testTag("AddressDetailsScreenCityTitle"),
                color = MaterialTheme.colorScheme.surfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )

            // This spacer follows the city label whether or not a state label comes after it, and
            // the value row below repeats the same spacing.
            Spacer(Modifier.p(Dimens.Dp24))
        }

        if (uiState.value.state.length > 0) {
            Text(
                text = AppUtils.getString(R.string.address_details_state_title),
                modifier = Modifier.weight(1f, true).testTag("AddressDetailsScreenStateTitle"),
                color = MaterialTheme.colorScheme.surfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )

            Spacer(Modifier.e(Dimens.Dp8))
        }
    }

    // Value row, which must keep the same conditions and order as the label row above, or labels
    // end up over the wrong values.
    Row(
        horizontalArrangement = Arrangement.b,
        verticalAlignment = Alignment.a_2.k,
        modifier = cardHorizontalPadding(Modifier.d(1f))
    ) {
        if (uiState.value.city.length > 0) {
            Text(
                text = uiState.value.city,
                modifier = Modifier.weight(1f, true).testTag("AddressDetailsScreenCity"),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.i)
            )

            Spacer(Modifier.p(Dimens.Dp24))
        }

        if (uiState.value.state.length > 0) {
            Text(
                text = uiState.value.state,
                modifier = Modifier.weight(1f, true).testTag("AddressDetailsScreenState"),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.i)
            )

            Spacer(Modifier.e(Dimens.Dp24))
        }
    }

    Spacer(Modifier.e(Dimens.Dp24))

    // Country has no emptiness check, so an empty country still shows its label and a blank value.
    Text(
        text = AppUtils.getString(R.string.country_hint),
        modifier = cardHorizontalPadding(Modifier.d(1f)).testTag("AddressDetailsScreenCountryTitle"),
        color = MaterialTheme.colorScheme.surfaceVariant,
        style = MaterialTheme.typography.bodyMedium
    )

    Spacer(Modifier.e(Dimens.Dp8))

    Text(
        text = uiState.value.country,
        modifier = cardHorizontalPadding(Modifier.d(1f)).testTag("AddressDetailsScreenCountry"),
        color = MaterialTheme.colorScheme.onBackground,
        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.i)
    )

    // This spacer comes before the optional postal code block, so it is present even when that
    // block is skipped.
    Spacer(Modifier.e(Dimens.Dp24))

    // The postal code label and value appear only for a non-empty code. The closing spacer belongs
    // to this block, so without a postal code the content ends on the spacer after the country.
    if (uiState.value.postalCode.length > 0) {
        Text(
            text = AppUtils.getString(R.string.address_details_postal_code_title),
            modifier = cardHorizontalPadding(Modifier.d(1f)).testTag("AddressDetailsScreenPostalCodeTitle"),
            color = MaterialTheme.colorScheme.surfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )

        Spacer(Modifier.e(Dimens.Dp8))

        Text(
            text = uiState.value.postalCode,
            modifier = cardHorizontalPadding(Modifier.d(1f)).testTag("AddressDetailsScreenPostalCode"),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.i)
        )

        Spacer(Modifier.e(Dimens.Dp48))
    }
}

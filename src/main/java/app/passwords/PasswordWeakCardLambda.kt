/*
 * Builds the body of a warning card for an account whose password is weak, duplicated or both. The
 * two state flags pick one of three headers, each formatted with itemName, and one of two risk
 * descriptions. A tinted header row with an icon and title sits above a "what is at risk" section.
 * A close button in the top-end corner calls onClose, and test tags let UI tests find each
 * element.
 */
package app.passwords

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.att.mobilesecurity.R
import strings.formattedString
import strings.localizedString
import app.ui2.Dimens
import theme.LocalAppColors

/**
 * Returns a ColumnScope lambda. The strings are resolved each time the lambda composes, not when
 * this function is called.
 */
internal fun passwordWeakCardContent(
    state: DetailPasswordAccountState,
    itemName: String,
    onClose: () -> Unit
): @Composable ColumnScope.() -> Unit = {
    val isWeak = state.isPasswordWeak
    val isDuplicate = state.isPasswordDuplicate
    val header = if (isWeak && isDuplicate) {
        formattedString(R.string.password_is_weak_and_duplicated, itemName)
    } else if (isWeak) {
        formattedString(R.string.password_is_weak, itemName)
    } else {
        formattedString(R.string.password_is_duplicated, itemName)
    }
    val body = if (state.isPasswordWeak && isDuplicate) {
        localizedString(R.string.password_weak_duplicate_risk_description)
    } else {
        localizedString(R.string.password_weak_risk_description)
    }
    Box {
        // This Column holds the card body. The IconButton below is a later Box child, so it draws
        // on top of the header's end.
        Column {
            // A full-width header strip with vertical centering, so the icon and the title line
            // up.
            Row(
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .background(LocalAppColors.current.cardHeaderBackground, RectangleShape)
                    .padding(horizontal = Dimens.cardPadding, vertical = Dimens.headerVerticalPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.root_access_detection_status),
                    contentDescription = localizedString(R.string.password_weak_icon_content_description),
                    modifier = Modifier.testTag("AccountDetailsScreenPasswordIsWeakIcon")
                )
                Spacer(Modifier.width(Dimens.smallSpacing))
                Text(
                    text = header,
                    modifier = Modifier.testTag("AccountDetailsScreenPasswordIsWeakTitle"),
                    color = LocalAppColors.current.cardHeaderText,
                    style = MaterialTheme.typography.titleMedium.copy(lineHeight = Dimens.headerLineHeight)
                )
            }
            Spacer(Modifier.height(Dimens.sectionSpacing))
            Column(modifier = Modifier.padding(horizontal = Dimens.cardPadding)) {
                Text(
                    text = localizedString(R.string.what_is_at_risk_title),
                    modifier = Modifier.testTag("AccountDetailsScreenWhatIsAtRiskTitle"),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleSmall
                )
                Spacer(Modifier.height(Dimens.smallSpacing))
                Text(
                    text = body,
                    modifier = Modifier
                        .testTag("AccountDetailsScreenWhatIsAtRiskDescription")
                        .padding(end = Dimens.descriptionEndPadding),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Spacer(Modifier.height(Dimens.cardPadding))
        }
        // Aligned to the top end of the Box, so it overlaps the header row. Its icon comes from
        // closeIconContent.
        IconButton(
            onClick = { onClose() },
            modifier = Modifier
                .align(Alignment.TopEnd)
                .testTag("AccountDetailsScreenPasswordIsWeakCloseAlertIcon"),
            content = PasswordCardLambdas.closeIconContent
        )
    }
}

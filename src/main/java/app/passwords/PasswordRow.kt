/*
 * Draws one clickable account row: a bordered logo box with a status badge in its top-end corner,
 * then a bold label and a subtitle, then a trailing arrow icon. All text comes from the
 * AccountListItem, and every inner element gets a test tag built by appending a suffix such as
 * "Label" or "ArrowIcon" to the caller's testTag.
 */
package app.passwords

import alerts.displayLabel
import alerts.logoText
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.resources.AppUtils
import app.ui2.Dimens
import app.ui2.withInset
import com.att.mobilesecurity.R
import evrato.adapter.webaccount.AccountListItem

@Composable
fun PasswordRow(
    state: AccountListItem,
    onClick: () -> Unit,
    testTag: String,
    modifier: Modifier = Modifier,
) {

    // Choose the status icon: favorite first, then breached, else a transparent placeholder
    val accountIcon =
        when {
            // Favorite is checked first, so an account that is both favorite and breached shows
            // only the favorite badge.
            state.isFavorite -> painterResource(R.drawable.ic_favorite)
            state.isBreached -> painterResource(id = R.drawable.ic_status_breached)
            else -> painterResource(id = R.drawable.ic_account_list_status_transparent)
        }

    // The Surface receives onClick, so a tap anywhere in the row triggers it, not only a tap on
    // the arrow; the caller's modifier applies here, not to the inner Row.
    Surface(onClick = onClick, modifier = modifier) {

        Row(
            modifier =
                Modifier.withInset(Dimens.rowInset, 1)
                    .padding(vertical = Dimens.rowVerticalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box {
                Box(
                    modifier =
                        Modifier.size(Dimens.logoSize)
                            .border(
                                Dimens.logoBorderWidth,
                                MaterialTheme.colorScheme.primary,
                                j0.g_2.a(Dimens.logoCornerRadius),
                            ),
                    contentAlignment = Alignment.Center,
                ) {
                    // The logo initials come from the website URL and fall back to the website
                    // name only when the URL is an empty string; a URL made of spaces still wins.
                    Text(
                        text =
                            if (state.accountWebsiteUrl.isNotEmpty()) {
                                state.accountWebsiteUrl.logoText()
                            } else {
                                state.accountWebsiteName.logoText()
                            },
                        modifier = Modifier.testTag(testTag + "LogoLabel"),
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = (Dimens.logoTextSize.value / LocalDensity.current.X0()).sp,
                    )
                }
                // The badge is aligned to the top-end of the outer Box and shifted right and up by
                // the same offset, so it overhangs the logo's corner.
                Image(
                    painter = accountIcon,
                    contentDescription = AppUtils.getString(R.string.password_manage_item_favorite),
                    modifier =
                        Modifier.align(Alignment.TopEnd)
                            .offset(Dimens.favoriteIconOffset, -Dimens.favoriteIconOffset)
                            .testTag(testTag + "Favorite"),
                )
            }

            Spacer(Modifier.width(Dimens.logoSpacing))

            // Weight 1f gives the text column all the width left after the logo, spacer and arrow,
            // which keeps the arrow at the row's end.
            Column(Modifier.weight(1f)) {
                Text(
                    text = state.accountWebsiteUrl.displayLabel(),
                    modifier = Modifier.fillMaxWidth().testTag(testTag + "Label"),
                    fontWeight = FontWeight.Bold,
                )
                // A non-blank name gives the formatted title with name and username as its two
                // arguments; a blank or space-only name shows the username alone, so name "  "
                // with username "user1" shows "user1".
                Text(
                    text =
                        if (state.accountWebsiteName.isNotBlank()) {
                            AppUtils.getFormattedString(
                                R.string.password_manage_item_title,
                                state.accountWebsiteName,
                                state.accountUsername,
                            )
                        } else {
                            state.accountUsername
                        },
                    modifier = Modifier.fillMaxWidth().testTag(testTag + "Username"),
                    color = MaterialTheme.colorScheme.surfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            // A null contentDescription leaves the arrow out of accessibility descriptions.
            Icon(
                n0.b_2.a(),
                contentDescription = null,
                modifier = Modifier.testTag(testTag + "ArrowIcon"),
            )
        }
    }
}

/*
 * Draws one clickable row for a saved account: a bordered logo square with a short text label, an
 * optional favorite badge, the site host and a title line, and a trailing icon. The whole row is a
 * Surface that takes the click. Every inner element gets a test tag built from the caller's
 * testTag plus a fixed suffix, so tests can find each part of a given row.
 */
package autofill3

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.ui2.Dimens
import app.ui2.cardHorizontalPadding
import evrato.adapter.webaccount.AccountListItem
import alerts.abbreviation
import alerts.hostLabel
import com.att.mobilesecurity.R

@Composable
fun PasswordItem(
    state: AccountListItem,
    onClick: () -> Unit,
    testTag: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied to this outer Surface only; inner elements start from fresh
    // Modifiers, so caller sizing affects just the row's container.
    Surface(
        onClick = onClick,
        modifier = modifier
    ) {

        // Centers the logo, text column and icon vertically within the padded row.
        Row(
            modifier = Modifier
                .cardHorizontalPadding()
                .padding(vertical = Dimens.itemVerticalPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The Box layers its children, so the badge, drawn after the logo Surface, paints on
            // top of it.
            Box {
                Surface(
                    modifier = Modifier
                        .size(Dimens.logoSize)
                        .border(
                            Dimens.logoBorderWidth,
                            MaterialTheme.colorScheme.primary,
                            RoundedCornerShape(Dimens.logoCornerRadius)
                        ),
                    contentColor = MaterialTheme.colorScheme.primary
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // Uses the URL when it is non-empty, else the site name, then
                        // abbreviation(); for example, an empty URL with the name "Mail"
                        // abbreviates "Mail".
                        Text(
                            text = (state.accountWebsiteUrl.takeIf { it.isNotEmpty() }
                                ?: state.accountWebsiteName).abbreviation(),
                            modifier = Modifier
                                .align(Alignment.Center)
                                .testTag(testTag + "LogoLabel")
                        )
                    }
                }
                if (state.isFavorite) {
                    // Badge sits over the logo's top-end corner
                    Image(
                        painter = painterResource(id = R.drawable.ic_favorite),
                        contentDescription = stringResource(id = R.string.password_manage_item_favorite),
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset(Dimens.Dp1, -Dimens.Dp1)
                            .testTag(testTag + "Favorite")
                    )
                }
            }
            Spacer(modifier = Modifier.width(Dimens.logoSpacing))
            // weight(1f) gives the text column all the width left after the logo, spacer and icon,
            // which pushes the icon to the end.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // Shows the host label derived from the URL; unlike the logo, it has no fallback
                // to the site name.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(testTag + "Label"),
                    text = state.accountWebsiteUrl.hostLabel(),
                    fontWeight = FontWeight.j
                )

                // A blank name (empty or whitespace only) shows just the username; otherwise the
                // name and username fill the formatted title string.
                val title = if (state.accountWebsiteName.isBlank()) {
                    state.accountUsername
                } else {
                    stringResource(
                        id = R.string.password_manage_item_title,
                        state.accountWebsiteName,
                        state.accountUsername
                    )
                }

                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(testTag + "Username"),
                    text = title,
                    color = MaterialTheme.colorScheme.surfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // The trailing icon has a null content description, so accessibility services skip it;
            // the click itself is carried by the outer Surface.
            Icon(
                imageVector = n0.b_2.a(),
                contentDescription = null,
                modifier = Modifier.testTag(testTag + "ArrowIcon")
            )
        }
    }
}

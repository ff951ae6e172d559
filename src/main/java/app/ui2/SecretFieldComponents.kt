/*
 * Stateless Compose building blocks for five layouts: a label beside an icon, a title above a
 * secret value, a one-line title and value, a centred icon with a message, and an icon beside
 * plain or clickable text. None of these functions keeps state. Visibility and copying come only
 * from the caller's flags and lambdas, and the details text is always shown exactly as passed, so
 * the caller must supply masked or revealed text along with isVisible. Every child gets a test tag
 * made by appending a fixed suffix to the caller's testTag, so tests find parts by that prefix.
 */
package app.ui2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.att.mobilesecurity.R

/**
 * Puts the text and the icon on one line. The text has weight 1f, so it fills whatever width the
 * fixed-size icon leaves, and long text wraps instead of pushing the icon out of the row.
 */
@Composable
fun IconTextRow(
  modifier: Modifier = Modifier,
  testTag: String,
  @DrawableRes iconRes: Int,
  text: String
) {
  Row(
    modifier = modifier.fillMaxWidth().padding(Dimens.iconSize),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.Bottom
  ) {
    Text(
      text = text,
      modifier = Modifier
        .weight(1f)
        .testTag(testTag + "TextTitle"),
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodyMedium
    )
    // The icon has a null contentDescription, so accessibility services treat it as decorative.
    // Because background comes before padding, the rounded surface fills the whole container size
    // and the drawable sits inset inside it.
    Image(
      painter = painterResource(id = iconRes),
      contentDescription = null,
      modifier = Modifier
        .size(Dimens.iconContainerSize)
        .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(Dimens.rowSpacing))
        .padding(Dimens.iconContainerPadding)
        .testTag(testTag + "Icon")
    )
  }
}

/**
 * Stacks the title above a line that holds the value and its action icons. The copy icon appears
 * only when isSecureField is true, and the eye icon only when maskingRequired is true; with both
 * false the trailing Row is empty. isVisible only picks the eye drawable and its description.
 */
@Composable
fun SecretFieldRow(
  testTag: String,
  modifier: Modifier = Modifier,
  title: String,
  details: String,
  isSecureField: Boolean = false,
  onCopyClick: () -> Unit = {},
  maskingRequired: Boolean,
  isVisible: Boolean = true,
  onVisibilityClick: () -> Unit = {}
) {
  Column(
    modifier = modifier.padding(start = Dimens.contentPadding),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Text(
      text = title,
      modifier = Modifier.testTag(testTag + "TextTitle"),
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodyMedium
    )
    Spacer(modifier = Modifier.height(Dimens.itemSpacing))
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically
    ) {
      Text(
        text = details,
        modifier = Modifier.testTag(testTag + "SubTitle"),
        color = MaterialTheme.colorScheme.onBackground,
        style = MaterialTheme.typography.bodyLarge
      )
      Row(
        modifier = Modifier.padding(end = Dimens.iconSize),
        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Bottom
      ) {
        // The copy button tag includes the title. For example, testTag "card" with title "PIN"
        // gives "cardPINCopyButton", so rows that share one testTag still get distinct copy tags.
        // The visibility tag does not include the title.
        if (isSecureField) {
          Image(
            painter = painterResource(id = R.drawable.ic_copy),
            contentDescription = null,
            modifier = Modifier
              .size(Dimens.iconSize)
              .clickable { onCopyClick() }
              .testTag(testTag + title + "CopyButton")
          )
        }
        if (maskingRequired) {
          Image(
            painter = if (isVisible)
              painterResource(id = R.drawable.ic_password_visible)
            else
              painterResource(id = R.drawable.ic_password_invisible),
            contentDescription = stringResource(
              id = if (isVisible) R.string.eye_icon_content_description_show
                    else R.string.eye_icon_content_description_hide) + " $title",
            modifier = Modifier
              .testTag(testTag + "VisibilityButton")
              .clickable { onVisibilityClick() },
            alignment = Alignment.BottomStart
          )
        }
      }
    }
  }
}

/**
 * Puts the title and the value on a single line, with the value and its icons grouped at the end.
 * Unlike SecretFieldRow, isSecureField has no default here and the copy tag leaves out the title.
 * The eye icon has no contentDescription and a fixed iconSize.
 */
@Composable
fun SecretFieldCompactRow(
  testTag: String,
  modifier: Modifier = Modifier,
  title: String,
  details: String,
  isSecureField: Boolean,
  onCopyClick: () -> Unit = {},
  isVisible: Boolean = true,
  maskingRequired: Boolean,
  onVisibilityClick: () -> Unit = {}
) {
  Row(
    modifier = modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
  ) {
    Text(
      text = title,
      modifier = Modifier
        .padding(horizontal = Dimens.contentPadding)
        .testTag(testTag + "TextTitle"),
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodyMedium
    )
    Row(
      modifier = Modifier.padding(horizontal = Dimens.contentPadding),
      horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing, Alignment.CenterHorizontally),
      verticalAlignment = Alignment.Bottom
    ) {
      Text(
        text = details,
        modifier = Modifier.testTag(testTag + "SubTitle"),
        color = MaterialTheme.colorScheme.onBackground,
        style = MaterialTheme.typography.bodyMedium
      )
      if (isSecureField) {
        Image(
          painter = painterResource(id = R.drawable.ic_copy),
          contentDescription = null,
          modifier = Modifier
            .size(Dimens.iconSize)
            .clickable { onCopyClick() }
            .testTag(testTag + "CopyButton")
        )
      }
      if (maskingRequired) {
        Image(
          painter = if (isVisible)
            painterResource(id = R.drawable.ic_password_visible)
          else
            painterResource(id = R.drawable.ic_password_invisible),
          contentDescription = null,
          modifier = Modifier
            .size(Dimens.iconSize)
            .testTag(testTag + "VisibilityButton")
            .clickable { onVisibilityClick() },
          alignment = Alignment.BottomStart
        )
      }
    }
  }
}

/**
 * Resolves messageRes twice, once for the icon's contentDescription and once for the visible text,
 * so both always carry the same message. The children align to the column's end edge, while the
 * text is centred within its own bounds.
 */
@Composable
fun IconTitleMessage(
  modifier: Modifier = Modifier,
  testTag: String,
  @DrawableRes iconRes: Int,
  @StringRes messageRes: Int
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.SpaceEvenly,
    horizontalAlignment = Alignment.End
  ) {
    Image(
      painter = painterResource(id = iconRes),
      contentDescription = stringResource(id = messageRes),
      modifier = Modifier
        .size(Dimens.largeIconSize)
        .testTag(testTag + "Icon")
    )

    Spacer(modifier = Modifier.height(Dimens.contentPadding))

    Text(
      text = stringResource(id = messageRes),
      modifier = Modifier
        .padding(horizontal = Dimens.contentPadding)
        .testTag(testTag + "TextTitle"),
      color = MaterialTheme.colorScheme.background,
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Medium)
    )
  }
}

/**
 * When annotatedText is non-null it is shown through ClickableText and text is ignored. Otherwise
 * text is shown as plain Text, which cannot be clicked, and onHandleClickCallback is never called.
 */
@Composable
fun SelectableTextRow(
  modifier: Modifier = Modifier,
  testTag: String,
  @DrawableRes iconRes: Int,
  text: String,
  annotatedText: AnnotatedString? = null,
  onHandleClickCallback: (Int) -> Unit = {}
) {
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.spacedBy(Dimens.rowSpacing, Alignment.CenterHorizontally),
    verticalAlignment = Alignment.Bottom
  ) {
    Image(
      painter = painterResource(id = iconRes),
      contentDescription = null,
      modifier = Modifier
        .padding(Dimens.iconPadding)
        .size(Dimens.iconSize)
        .testTag(testTag + "Icon")
    )
    if (annotatedText != null)
    // ClickableText passes the character offset under the tap to the callback. The caller can look
    // up string annotations at that offset to decide which span was tapped.
    ClickableText(
      text = annotatedText,
      modifier = Modifier.testTag(testTag + "TextTitle"),
      style = MaterialTheme.typography.bodyMedium.copy(
        color = MaterialTheme.colorScheme.onBackground
      ),
      onClick = { onHandleClickCallback(it) }
    )
    else
    Text(
      text = text,
      modifier = Modifier.testTag(testTag + "TextTitle"),
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodyMedium
    )
  }
}

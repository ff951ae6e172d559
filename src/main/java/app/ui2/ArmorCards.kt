/*
 * Builds card-style Compose pieces: an icon tile, an icon with a centred caption and optional
 * trailing actions, an app version card, a checkmark line and an edit/delete button pair.
 * NamedIconCard and IconCard take raw values and turn them into an IconSource. IconNameCard or
 * BaseCard then draws the tile inside MivaLorBaseCard by matching on that source. Test tags come
 * from one caller-given prefix plus suffixes such as Icon, Name, EditButton or DeleteButton, so UI
 * tests can find each child. Apart from the image painters Coil remembers, nothing here holds
 * state; each composable draws only from its parameters.
 */
package app.ui2

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import coil.compose.rememberAsyncImagePainter
import com.att.mobilesecurity.R
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import app.util.getInitials

/**
 * Emits two outlined buttons into the caller's row, edit first and then delete. The title is
 * appended to each button's spoken description, so a screen reader can tell apart the buttons of
 * several cards; a title of "Home" gives the edit label followed by " Home".
 */
@Composable
fun RowScope.EditDeleteButtons(
    title: String,
    testTag: String,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
    deleteSelected: Boolean = false,
    editEnabled: Boolean = true
) {
    // Only the edit button can be disabled, through editEnabled; the delete button has no enabled
    // flag and instead reflects deleteSelected as its selected state.
    MivaLorOutlinedButton(
        onClick = onEditClick,
        modifier = Modifier.testTag("${testTag}EditButton"),
        enabled = editEnabled
    ) {
        // The label is read once so the visible text and the spoken description use the same
        // localized string.
        val label = stringResource(R.string.edit)
        Text(
            modifier = Modifier.semantics(mergeDescendants = false) {
                contentDescription = "$label $title"
            },
            text = label,
            style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Medium)
        )
    }

    MivaLorOutlinedButton(
        onClick = onDeleteClick,
        modifier = Modifier.testTag("${testTag}DeleteButton"),
        selected = deleteSelected,
    ) {
        val label = stringResource(R.string.delete)
        Text(
            modifier = Modifier.semantics(mergeDescendants = false) {
                contentDescription = "$label $title"
            },
            text = label,
            style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Medium)
        )
    }
}

/**
 * Shows a decorative checkmark before the text; the icon has a null content description, so only
 * the text is announced. The tags are the prefix itself, prefix+"Icon" and prefix+"Text".
 */
@Composable
fun CheckmarkText(
    text: String,
    testTag: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.testTag(testTag),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_checkmark),
            contentDescription = null,
            modifier = Modifier.testTag("${testTag}Icon")
        )
        Spacer(modifier = Modifier.width(Dimens.Dp10))
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .testTag("${testTag}Text"),
            style = MaterialTheme.typography.labelLarge
        )
    }
}

/**
 * Picks the icon source by precedence: a non-null iconUri wins, then a non-null name shown as
 * initials, and iconId is drawn only when both are null. iconId must still be passed when it goes
 * unused.
 */
@Composable
fun IconCard(
    testTag: String,
    modifier: Modifier = Modifier,
    iconId: Int,
    iconUri: String? = null,
    name: String? = null
) {
    BaseCard(
        testTag = testTag, modifier = modifier, iconType = when {
            iconUri != null -> IconSource.Uri(iconUri)
            name != null -> IconSource.Name(name)
            else -> IconSource.Drawable(iconId)
        }
    )
}

/**
 * Draws one tile for whichever IconSource case is given; the testTag lands on the inner image or
 * text, not on the card.
 */
@Composable
fun BaseCard(
    testTag: String, modifier: Modifier = Modifier, iconType: IconSource
) {
    MivaLorBaseCard(
        modifier = modifier
    ) {
        // Icon layout
        when (iconType) {
            is IconSource.Drawable -> Image(
                painter = painterResource(id = iconType.iconId),
                contentDescription = null,
                modifier = Modifier
                    .padding(Dimens.Dp16)
                    .size(Dimens.Dp44)
                    .testTag(testTag),
            )

            is IconSource.Uri -> {
                val painter =
                    rememberAsyncImagePainter(iconType.iconUri) // Use rememberAsyncImagePainter to load the image
                // Crop fills the square and trims the overflow, and clip then rounds its corners.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .size(Dimens.Dp76)
                        .clip(RoundedCornerShape(Dimens.Dp18))
                        .testTag(testTag),
                    contentScale = ContentScale.Crop
                )
            }

            is IconSource.Name -> {
                // The initials are centred in a box the same size as the Uri image, so both kinds
                // of tile line up in a grid.
                val initials = getInitials(iconType.name)
                Box(
                    modifier = Modifier.size(Dimens.Dp76),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = initials,
                        modifier = Modifier.testTag(testTag),
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
        }
    }
}


/**
 * Unlike IconCard, this prefers the drawable over the name: a non-null iconUri wins, otherwise any
 * iconId other than 0 is drawn, and iconId 0 falls back to initials of name. For example, a null
 * iconUri with iconId 0 and name "Ann Lee" gives an initials tile.
 */
@Composable
fun NamedIconCard(
    iconId: Int,
    name: String,
    testTag: String,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.bodyMedium,
    iconUri:String? = null,
    trailing: (@Composable RowScope.() -> Unit)? = null
) {
    IconNameCard(
        iconType = when{
            iconUri != null -> IconSource.Uri(iconUri)
            iconId != 0 -> IconSource.Drawable(iconId)
            else -> IconSource.Name(name)
        },
        name = name,
        testTag = testTag,
        modifier = modifier,
        style = style,
        trailing = trailing
    )
}




/**
 * Stacks the tile, a centred caption and optional trailing content in a column; the tile is tagged
 * prefix+"Icon" and the caption prefix+"Name".
 */
@Composable
fun IconNameCard(
    iconType: IconSource,
    name: String,
    testTag: String,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.bodyMedium,
    trailing: (@Composable RowScope.() -> Unit)? = null
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        BaseCard(
            testTag = "${testTag}Icon",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            iconType = iconType
        )
        Spacer(modifier = Modifier.height(Dimens.Dp12))
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("${testTag}Name"),
            text = name,
            style = style,
            textAlign = TextAlign.Center
        )
        // The spacer and row are emitted only when trailing is given, so a card without actions
        // ends after the name and the final spacer.
        trailing?.let {
            Spacer(modifier = Modifier.height(Dimens.Dp12))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Dimens.Dp14, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
                content = trailing
            )
        }
        Spacer(modifier = Modifier.height(Dimens.Dp12))
    }
}


/**
 * Shows an app icon Drawable in the base card, with the name and version centred below it.
 * onHeightChanged runs from onGloballyPositioned each time the icon is positioned, which can be
 * many times. It receives the height in pixels; because the callback follows padding in the chain,
 * the padding is not included.
 */
@Composable
fun AppVersionCard(
    testTag: String,
    name: String,
    version: String,
    modifier: Modifier = Modifier,
    icon: Drawable,
    onHeightChanged: (Float) -> Unit = NoOpFloatHandler
) {
    Column(
        modifier = modifier, horizontalAlignment = Alignment.Start
    ) {
        MivaLorBaseCard(
            modifier = modifier) {
            // The Drawable itself is handed to Coil as the model to paint.
            val painter = rememberAsyncImagePainter(icon)
            // Icon layout
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .padding(Dimens.Dp23)
                    .size(Dimens.Dp30)
                    .align(Alignment.CenterHorizontally)
                    .testTag(testTag)
                    .onGloballyPositioned { coordinates ->
                        onHeightChanged(coordinates.size.height.toFloat())
                    }
            )
        }

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Dimens.Dp16, top = Dimens.Dp14, end = Dimens.Dp16)
                .testTag("${testTag}Name"),
            text = name,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
            textAlign = TextAlign.Center
        )
        // The version gets the onSurfaceVariant colour and a smaller top gap, which sets it apart
        // from the name above.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Dimens.Dp16, top = Dimens.Dp4, end = Dimens.Dp16)
                .testTag("${testTag}Name"),
            text = version,
            style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Medium),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * A single shared no-op instance serves as the default, so callers that ignore heights pass
 * nothing and the default stays the same object across recompositions.
 */
private object NoOpFloatHandler : (Float) -> Unit {
    override fun invoke(p1: Float) {}
}

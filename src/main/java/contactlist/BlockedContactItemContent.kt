package contactlist

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.layout.Spacer
import app.effects.MutableStateHolder
import app.theme.sectionTitleStyle
import app.ui2.Dimens

/**
 * Content builder for rendering items in the contact list.
 * Renders ContactItem for Contact items and header text for ContactSection items,
 * each followed by a spacer.
 */
fun BlockedContactItemContent(
    items: List<ContactListItem>,
    actions: MutableStateHolder,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    when (item) {
        is ContactListItem.Contact -> ContactItem(item, actions)
        is ContactListItem.ContactSection ->
            Text(
                modifier = Modifier
                    .padding(
                        start = Dimens.Dp24,
                    )
                    .testTag("ContactListScreenHeaderSection_${item.title}"),
                color = MaterialTheme.colorScheme.onBackground,
                text = item.title,
                style = MaterialTheme.sectionTitleStyle(),
            )
        else -> {}
    }
    Spacer(Modifier.height(Dimens.Dp12))
}

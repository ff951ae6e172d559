/*
 * Holds reusable composable lambdas for the manage-password screen. They cover the title, search
 * and add icons, section headers and an empty-search message. Each is a fixed value created once,
 * so callers pass the same lambda on every recomposition. All text comes from string resources.
 * Every element carries a test tag except the no-match message.
 */
package app.passwords

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.platform.testTag
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.graphics.RectangleShape
import app.compose.backgroundColor
import app.resources.string
import app.ui2.LocalExtendedColors
import com.att.mobilesecurity.R

object ManagePasswordScreenContent {
    /**
     * Only the title text, with no layout of its own, so the caller decides where it sits.
     */
    val screenTitle: @Composable () -> Unit = {
        Text(
            text = string(R.string.password_manage_title),
            modifier = Modifier.testTag("ManagePasswordScreenTitle")
        )
    }

    /**
     * Draws only the icon and has no click handling, so whoever hosts it must supply the onClick.
     * Its content description names it for accessibility services.
     */
    val searchButton: @Composable () -> Unit = {
        Icon(
            modifier = Modifier.testTag("ManagePasswordScreenSearchButton"),
            painter = painterResource(id = R.drawable.ic_search),
            contentDescription = string(R.string.password_manage_search_button),
        )
    }

    /**
     * Follows the same pattern as searchButton, so it acts only inside a clickable host.
     */
    val addButton: @Composable () -> Unit = {
        Icon(
            modifier = Modifier.testTag("ManagePasswordScreenAddButton"),
            painter = painterResource(id = R.drawable.ic_add),
            contentDescription = string(R.string.password_manage_add_button),
        )
    }

    /**
     * The LazyItemScope receiver lets this be passed directly as a lazy list item's content.
     * fillMaxWidth makes the header span the list width.
     */
    val favoritesTitle: @Composable LazyItemScope.() -> Unit = {
        ManagePasswordContentTitle(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("ManagePasswordScreenFavoritesTitle"),
            title = string(R.string.password_manage_favorites_title),
        )
    }

    /**
     * Differs from favoritesTitle only in its string resource and test tag.
     */
    val allTitle: @Composable LazyItemScope.() -> Unit = {
        ManagePasswordContentTitle(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("ManagePasswordScreenAllTitle"),
            title = string(R.string.password_manage_all_title),
        )
    }

    /**
     * Follows the same header layout, with the search-result string and its own test tag.
     */
    val searchResultTitle: @Composable LazyItemScope.() -> Unit = {
        ManagePasswordContentTitle(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("ManagePasswordScreenSearchTitle"),
            title = string(R.string.password_manage_item_search_result),
        )
    }

    /**
     * Drawn on a rectangle filled with the theme background colour across the full row, in small
     * body text. Unlike the headers, it has no test tag.
     */
    val noMatchFound: @Composable LazyItemScope.() -> Unit = {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    shape = RectangleShape,
                    color = MaterialTheme.backgroundColor,
                ),
            text = string(R.string.password_manage_item_search_no_match_found),
            style = MaterialTheme.typography.bodySmall,
            color = LocalExtendedColors.current.textColor,
            textAlign = TextAlign.e,
        )
    }
}

/*
 * Shows the search drawable as a decorative icon, tagged with the caller's prefix plus
 * "SearchIcon".
 */
package app.ui2

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.att.mobilesecurity.R

/**
 * Search icon tagged with the given prefix.
 */
@Composable
fun SearchIcon(
    searchIconLabel: String,
) {
    // A null contentDescription makes accessibility services skip the icon.
    Icon(
        painter = painterResource(R.drawable.ic_search),
        contentDescription = null,
        modifier = Modifier.testTag(searchIconLabel + "SearchIcon"),
    )
}

/*
 * Top-bar icon buttons built on Material3 IconButton. Each one adds a fixed test tag to the
 * caller's modifier and passes the caller's onClick straight through.
 */
package app.ui2

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R

/**
 * Back arrow of the top bars; [onClick] navigates up.
 */
@Composable
fun UpIconButton(
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick, modifier = modifier.testTag("UpIconButton")) {
        // The description is a string resource, so accessibility services read the up label. The
        // tint defaults to the surrounding LocalContentColor.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = stringResource(R.string.navigate_up_button),
            tint = color,
        )
    }
}

@Composable
fun CloseIconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The content is the shared closeIconContent value, so this button takes no colour parameter.
    IconButton(onClick = onClick, modifier = modifier.testTag("CloseIconButton"), content = closeIconContent)
}

@Composable
fun MoreIconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick, modifier = modifier.testTag("MoreIconButton"), content = moreIconContent)
}

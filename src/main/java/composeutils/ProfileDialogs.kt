package composeutils

import androidx.annotation.StringRes
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * An error dialog with one confirm button; dismissing it either way calls [onDismiss].
 */
@Composable
fun GenericErrorDialog(
    @StringRes title: Int,
    message: String,
    tag: String,
    @StringRes confirmButtonTextId: Int,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        modifier = Modifier.testTag(tag),
        onDismissRequest = onDismiss,
        title = { Text(stringResource(title)) },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(confirmButtonTextId)) } },
    )
}

/**
 * A warning dialog with a primary and a secondary button; dismissing it counts as the secondary
 * button.
 */
@Composable
fun WarningDialog(
    @StringRes title: Int,
    message: String,
    tag: String,
    @StringRes primaryBtnTextId: Int,
    primaryBtnClick: () -> Unit,
    @StringRes secondaryBtnTextId: Int,
    secondaryBtnClick: () -> Unit,
) {
    AlertDialog(
        modifier = Modifier.testTag(tag),
        onDismissRequest = secondaryBtnClick,
        title = { Text(stringResource(title)) },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = primaryBtnClick) { Text(stringResource(primaryBtnTextId)) } },
        dismissButton = { TextButton(onClick = secondaryBtnClick) { Text(stringResource(secondaryBtnTextId)) } },
    )
}

/**
 * Hands each lifecycle event of the page's owner to [onEvent] while the page is composed.
 */
@Composable
fun MonitorPageLifecycle(onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit) {
    val owner = LocalLifecycleOwner.current
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { source, event -> onEvent(source, event) }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}

/*
 * Wraps Material3 Scaffold in three variants and adds small layout helpers. CollapsingTopAppBar
 * and PinnedTopAppBar run inside ThemedContent, attach a nested scroll connection to the scaffold
 * and compose no snackbar host. AppBarWithOptionalSpacer can compose SnackbarHostScaffold, which
 * shows events from UiEventBus as snackbars. The spacer and padding helpers share the two inset
 * values below, so changing them moves every caller.
 */
package app.ui2

import alerts.ObserveAsEvents
import alerts.UiEventBus
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import kotlinx.coroutines.launch

/**
 * Read from Dimens once, when top-level properties initialise.
 */
val horizontalInset = Dimens.horizontalPadding
val verticalInset = Dimens.spacerHeight

@Composable
fun CollapsingTopAppBar(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    containerColor: Color = Color.Transparent,
    contentColor: Color = Color.Transparent,
    insets: WindowInsets = ScaffoldDefaults.contentWindowInsets,
    scrollBehavior: TopAppBarScrollBehavior,
    content: @Composable (PaddingValues) -> Unit,
) {
    ThemedContent {
        // Attaching the behaviour's connection lets the content's scroll deltas reach
        // scrollBehavior before and after the content consumes them.
        val nestedScrollConnection = scrollBehavior.nestedScrollConnection
        val scrollModifier = modifier.nestedScroll(nestedScrollConnection)

        // With an empty snackbar host this scaffold shows no snackbars.
        Scaffold(
            modifier = scrollModifier.background(Color.Transparent, RectangleShape),
            topBar = topBar,
            bottomBar = bottomBar,
            snackbarHost = {},
            containerColor = containerColor,
            contentColor = contentColor,
            contentWindowInsets = insets,
            content = content
        )
    }
}

/**
 * Same scaffold as CollapsingTopAppBar, but the caller passes any NestedScrollConnection directly
 * rather than a TopAppBarScrollBehavior.
 */
@Composable
fun PinnedTopAppBar(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    containerColor: Color = Color.Transparent,
    contentColor: Color = Color.Transparent,
    insets: WindowInsets = ScaffoldDefaults.contentWindowInsets,
    scrollBehavior: NestedScrollConnection,
    content: @Composable (PaddingValues) -> Unit,
) {
    ThemedContent {
        val scrollModifier = modifier.nestedScroll(scrollBehavior)
        Scaffold(
            modifier = scrollModifier.background(Color.Transparent, RectangleShape),
            topBar = topBar,
            bottomBar = bottomBar,
            snackbarHost = {},
            containerColor = containerColor,
            contentColor = contentColor,
            contentWindowInsets = insets,
            content = content
        )
    }
}

/**
 * Not wrapped in ThemedContent, supports a floating action button, and its contentColor defaults
 * to the theme's onBackground.
 */
@Composable
fun AppBarWithOptionalSpacer(
    modifier: Modifier = Modifier,
    showSnackbarHost: Boolean = true,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    containerColor: Color = Color.Transparent,
    contentColor: Color = MaterialTheme.colorScheme.onBackground,
    insets: WindowInsets = ScaffoldDefaults.contentWindowInsets,
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        modifier = modifier,
        topBar = topBar,
        bottomBar = bottomBar,
        snackbarHost = {
            // The snackbar host is only composed when requested
            if (showSnackbarHost) {
                SnackbarHostScaffold(Modifier.fillMaxWidth(1.0f))
            }
        },
        floatingActionButton = floatingActionButton,
        floatingActionButtonPosition = floatingActionButtonPosition,
        containerColor = containerColor,
        contentColor = contentColor,
        contentWindowInsets = insets,
        content = content
    )
}

@Composable
fun SnackbarHostScaffold(modifier: Modifier) {
    // One remembered SnackbarHostState keeps its queue across recompositions; as key1 it restarts
    // observation if the state object changes.
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    // Every event from the bus is shown as a snackbar
    ObserveAsEvents(
        UiEventBus.eventFlow,
        key1 = snackbarHostState
    ) { event ->
        coroutineScope.launch {
            // showSnackbar suspends until dismissal, so each event gets its own coroutine instead
            // of blocking the callback; the scope is cancelled when this leaves composition.
            snackbarHostState.showSnackbar(event)
        }
    }
    SnackbarComposables.SnackbarHost(snackbarHostState, modifier)
}

@Composable
fun ColumnScope.AppBarSpacer() {
    // Fixed vertical gap of verticalInset, callable only in a ColumnScope.
    Spacer(Modifier.height(verticalInset))
}

fun Modifier.painterResourceModifier(
    @DrawableRes resId: Int, contentScale: ContentScale = ContentScale.Crop
): Modifier = composed {
    // painterResource is composable, so it must run inside composed; Crop fills the bounds and
    // trims overflow.
    paint(painterResource(id = resId), contentScale = contentScale)
}

fun Modifier.withHorizontalPadding(): Modifier = this.padding(horizontal = horizontalInset)

/**
 * Pads only the start edge, unlike withHorizontalPadding above.
 */
fun Modifier.withStartPadding(): Modifier = this.padding(start = horizontalInset)

/*
 * Compose UI for progress screens, offered both as a modal bottom sheet and as a full-screen
 * drawer. Either one can show ProgressDrawerBody, a column with a subtitle, a message, an
 * indeterminate spinner and a progress title. ProgressDrawer puts a title band over a cropped
 * background image and anchors a rounded panel at the bottom, whose height animates with the
 * keyboard state. Every test tag is the caller's testTag plus a fixed suffix, so two drawers on
 * one screen need different tags.
 */
package app.ui2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import alerts.DrawerState
import app.keyboard.keyboardAsState
import com.att.mobilesecurity.R

/**
 * Shows the sheet's close button only when isDismissible is true, but always passes
 * onDismissRequest through. Empty default strings still lay out their Text rows and spacers, so
 * the sheet keeps its height.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProgressModalBottomSheet(
    onDismissRequest: () -> Unit,
    state: SheetState = rememberModalBottomSheetState(),
    message: String = "",
    messageTitle: String = "",
    progressTitle: String = "",
    isDismissible: Boolean = false,
    testTag: String,
    ) {
    MivaLorModalBottomSheet(
        onDismissRequest = onDismissRequest,
        testTag = testTag,
        sheetState = state,
        showCloseButton = isDismissible) {
        // ProgressDrawerBody is a BoxScope extension, so it needs this Box as its receiver to
        // align itself to TopStart.
        Box {
            ProgressDrawerBody(
                message = message,
                messageTitle = messageTitle,
                progressTitle = progressTitle,
                testTag = testTag,
            )
        }
        // Adds fixed space below the body inside the sheet.
        Spacer(Modifier.height(Dimens.Dp168))
    }
}

/**
 * useDefaultBody picks one of two layouts. When true, the title is centred in the top band, the
 * panel shows ProgressDrawerBody with no progress title, and there is no bottom bar. When false,
 * the title sits at the top with padding and the panel shows content. The modifier parameter
 * applies only to the inner Box, not to the outer bar layout.
 */
@Composable
fun ProgressDrawer(
    testTag: String,
    modifier: Modifier = Modifier,
    title: String = "",
    message: String = "",
    messageTitle: String = "",
    useDefaultBody: Boolean = false,
    painter: Painter = painterResource(R.drawable.active_armor_app_background_three),
    color: Color = MaterialTheme.colorScheme.onSurface,
    onClick: (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit = {}
) {
    // Only DrawerState.Opened gives 0.78, and any other value gives 0.65. With an inner height of
    // 1000 px the panel grows from 650 to 780 px. Since the top band takes 0.35, at 0.65 the two
    // meet exactly, and at 0.78 the panel covers the bottom 130 px of the band.
    val keyboardState = keyboardAsState()
    // The drawer grows while the keyboard is open
    val heightFraction by animateFloatAsState(
        targetValue = if (keyboardState.value == DrawerState.Opened) 0.78f else 0.65f,
        animationSpec = tween(durationMillis = 300),
    )
    // imePadding shrinks the whole layout while the keyboard is up. The painter is drawn cropped
    // behind all of its content.
    AppBarWithOptionalSpacer(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
            .paint(painter, contentScale = ContentScale.Crop),
        bottomBar = {
            if (!useDefaultBody) {
                // The bottom bar has content only when the default body is off and onClick is
                // given. Otherwise the lambda emits nothing.
                if (onClick != null) {
                    DrawerBottomBar {
                        UpIconButton(color = MaterialTheme.colorScheme.background, onClick = onClick)
                    }
                }
            }
        },
    ) { innerPadding ->
        Box(
            modifier = modifier
                .fillMaxSize()
                .consumeWindowInsets(innerPadding)
                .padding(innerPadding)
        ) {
            // Top band holding the title, sized as a fraction of the space left after
            // innerPadding.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.35f)
                    .align(Alignment.TopStart)
            ) {
                val titleModifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.Dp40)
                    .testTag(testTag + "ProgressDrawerTitle")
                // With the default body the title is centred in the band. Otherwise it is pinned
                // to the top-left with extra top padding.
                Text(
                    text = title,
                    modifier = if (useDefaultBody) {
                        titleModifier.align(Alignment.Center)
                    } else {
                        titleModifier
                            .align(Alignment.TopStart)
                            .padding(top = Dimens.Dp24)
                    },
                    color = color,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
            // Declared after the title band, so it draws over the band wherever the two overlap
            // while the keyboard is open.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(heightFraction)
                    .clip(
                        RoundedCornerShape(
                            topStart = Dimens.Sizes.CornerRadius,
                            topEnd = Dimens.Sizes.CornerRadius,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp,
                        )
                    )
                    .background(MaterialTheme.colorScheme.onSurface)
                    .align(Alignment.BottomStart)
            ) {
                if (useDefaultBody) {
                    ProgressDrawerBody(
                        message = message,
                        messageTitle = messageTitle,
                        testTag = testTag,
                    )
                } else {
                    content()
                }
            }
        }
    }
}


/**
 * The BoxScope receiver lets the column align itself to the top of whatever Box holds it. Children
 * stack as: spacer, subtitle, spacer, message, spacer, spinner, spacer, progress title.
 */
@Composable
fun BoxScope.ProgressDrawerBody(
    message: String,
    messageTitle: String,
    progressTitle: String = "",
    testTag: String,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = Dimens.Dp20)
            .align(Alignment.TopStart),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(Dimens.SubtitleTopSpacing))
        Text(
            text = messageTitle,
            modifier = Modifier
                .fillMaxWidth()
                .testTag(testTag + "ProgressDrawerSubtitle"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )

        Spacer(Modifier.height(Dimens.Dp40))
        Text(
            text = message,
            modifier = Modifier
                .fillMaxWidth()
                .testTag(testTag + "ProgressDrawerMessage"),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )

        Spacer(
            modifier = Modifier
                .height(Dimens.Dp20)
        )

        // No progress value is passed, so the indicator spins indeterminately instead of showing a
        // fraction.
        DrawerProgressIndicator(
            modifier = Modifier
                .size(Dimens.Sizes.Indicator)
                .testTag(testTag + "ProgressDrawerIndicator")
        )
        Spacer(Modifier.height(Dimens.ProgressTitleSpacing))

        // Start-aligned across the full width, unlike the centred texts above it, even though the
        // column centres its children horizontally.
        Text(
            text = progressTitle,
            modifier = Modifier
                .fillMaxWidth()
                .testTag(testTag + "ProgressDrawerProgressTitle"),
            color = MaterialTheme.colorScheme.primary,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

/**
 * Bar along the bottom of the drawer screen holding its navigation button.
 */
@Composable
private fun DrawerBottomBar(content: @Composable () -> Unit) {
    // CenterStart keeps the single button at the leading edge, vertically centred in the padded
    // bar.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.Dp8, vertical = Dimens.Dp8),
        contentAlignment = Alignment.CenterStart,
    ) {
        content()
    }
}

@Composable
private fun DrawerProgressIndicator(modifier: Modifier = Modifier) {
    // Uses the primary theme colour, so the spinner matches the progress title below it.
    CircularProgressIndicator(
        modifier = modifier,
        color = MaterialTheme.colorScheme.primary,
        strokeWidth = Dimens.Progress.Dp3,
    )
}

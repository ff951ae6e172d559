/*
 * Shows a modal bottom sheet announcing a calls feature update, with a title, a description and
 * one button. On entering composition it sends a drawer analytics event through the given
 * CarouselAnalytics. The button and a dismiss gesture both call onDismissRequest. Each element's
 * test tag starts with the tag parameter. The function keeps Compose's changed/default flag
 * protocol by hand: it marks which parameters changed, skips when none did, works out the default
 * sheet state, and registers itself to be re-run with the same arguments on recomposition.
 */
package app.dashboard3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.e5_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import analytics.DrawerEventData
import app.analytics5.CarouselAnalytics
import app.animation.appendModifierTextDirect
import app.animation.bottomSheetTitleStyle
import app.animation.paddedFillMaxWidth
import app.animation.testTagModifier
import app.composelambda.ComposableLambdas
import app.composeutil.ComposeUtils
import app.effects.launchedEffect
import app.resources.AppUtils
import app.spacing.Spacers
import app.ui2.bottomSheetHorizontalPadding
import app.ui2.MivaLorModalBottomSheet
import app.ui2.Dimens
import app.ui2.StyledButton
import com.att.mobilesecurity.R

/**
 * Bits 1, 2, 4 and 8 of default mark sheetState, existingUserMigrationEvent, onDismissRequest and
 * tag as using their default values; changed carries the caller's per-parameter change bits.
 */
fun CallSettingsFeatureUpdateBottomSheet(
    sheetState: SheetState?,
    existingUserMigrationEvent: CarouselAnalytics,
    onDismissRequest: () -> Unit,
    tag: String,
    composer: Composer,
    changed: Int,
    default: Int
) {
    // dirty collects one three-bit slot per parameter: 0xe, 0x70, 0x380 and 0x1c00 in argument
    // order.
    var dirty = changed
    val restartComposer = composer.startRestartGroup(1037513423)
    // May be replaced by a computed default below; the final value is also what the restart lambda
    // passes back.
    var currentSheetState = sheetState
    if (changed and 0xe == 0) {
        // A defaulted sheetState counts as unchanged (2), so a default is not compared against a
        // caller value.
        val sheetStateFlag = if (default and 1 == 0) {
            if (restartComposer.changed(sheetState)) 4 else 2
        } else {
            2
        }
        dirty = sheetStateFlag or changed
    }
    // Defaulted parameters get both low bits of their slot set instead of being compared.
    if (default and 2 != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or (if (restartComposer.changed(existingUserMigrationEvent)) 32 else 16)
    }
    if (default and 4 != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x380 == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onDismissRequest)) 256 else 128)
    }
    if (default and 8 != 0) {
        dirty = dirty or 0xc00
    } else if (changed and 0x1c00 == 0) {
        dirty = dirty or (if (restartComposer.changed(tag)) 2048 else 1024)
    }
    // 1170 is 2+16+128+1024, meaning all four slots are unchanged; only then, with skipping
    // allowed, is the body skipped.
    if (dirty and 0x16db == 1170 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        restartComposer.startDefaults()
        // Bit 1 of changed marks a recomposition started from the restart scope; if the stored
        // defaults are still valid they are reused and the sheetState slot is cleared when it was
        // defaulted.
        if (changed and 1 != 0 && !restartComposer.defaultsInvalid) {
            restartComposer.skipToGroupEnd()
            if (default and 1 != 0) {
                dirty = dirty and 0xe.inv()
            }
        } else if (default and 1 != 0) {
            // Computes the default sheet state only on the first pass or when defaults are
            // invalid, and clears its change slot.
            currentSheetState = e5_2.d(false, null, restartComposer, 0, 3)
            dirty = dirty and 0xe.inv()
        }
        restartComposer.endDefaults()
        // The key is the constant Unit, so a key change never restarts this effect during
        // recomposition.
        launchedEffect(Unit, {
            val screen = AppScreen.HOME_DASHBOARD.value
            val type = UiElementType.DRAWER.type
            val flowStep = FlowStep.HOME_DASHBOARD.value
            val properties = mapOf(
                "title_text" to "Feature update!",
                "body_text" to "The Callers not in your contacts ..."
            )
            // Builds a drawer event from the home-dashboard screen and flow step, the drawer
            // element type, a fixed notice name and the title and body texts.
            val event = DrawerEventData(screen, flowStep, type, "feature update notice", properties).toMap()
            existingUserMigrationEvent.analytics.track(event)
        }, restartComposer)
        // Copied so the inner content lambda can read the flags as they were when the sheet was
        // called.
        val contentDirty = dirty
        // Flag arithmetic moves slots into the sheet's parameter order: dirty shr 6 and 0xe places
        // onDismissRequest into the first slot, and dirty shl 9 and 0x1c00 places sheetState into
        // the fourth slot.
        MivaLorModalBottomSheet(
            onDismissRequest,
            tag + "_feature_update_bottom_sheet",
            Modifier,
            currentSheetState,
            null,
            false,
            false,
            ComposableLambdas.create(restartComposer, -1898758035) { _: ColumnScope, contentComposer: Composer, contentChanged: Int ->
                if (contentChanged and 0x51 == 16 && contentComposer.skipping) {
                    // Skips the sheet content when the masked flags equal 16 and the content
                    // composer allows skipping.
                    contentComposer.skipToGroupEnd()
                } else {
                    // The title's test tag is tag followed by
                    // "_feature_update_bottom_sheet_title", with the sheet's horizontal padding
                    // applied.
                    val titleModifier = appendModifierTextDirect(
                        StringBuilder(),
                        tag,
                        "_feature_update_bottom_sheet_title",
                        bottomSheetHorizontalPadding(Modifier, 0.0f, 3)
                    )
                    // The title text comes from resources and uses the shared bottom-sheet title
                    // style.
                    Text(text = AppUtils.getString(R.string.call_feature_update_title, contentComposer), modifier = titleModifier, style = bottomSheetTitleStyle(MaterialTheme, contentComposer))
                    Spacers.verticalSpace(Modifier.height(Dimens.SpacingMedium), contentComposer)
                    val descriptionModifier = testTagModifier(
                        tag,
                        "_feature_update_bottom_sheet_description",
                        bottomSheetHorizontalPadding(Modifier, 0.0f, 3)
                    )
                    // The description uses the surfaceVariant color and the bodyLarge style.
                    Text(text = AppUtils.getString(R.string.call_feature_update_desc, contentComposer), modifier = descriptionModifier, color = MaterialTheme.colorScheme.surfaceVariant, style = MaterialTheme.typography.bodyLarge)
                    // The button fills the width inside SpacingLarge padding and has a fixed
                    // ButtonHeight.
                    val buttonModifier = testTagModifier(
                        tag,
                        "_feature_update_bottom_sheet_button_first",
                        bottomSheetHorizontalPadding(
                                paddedFillMaxWidth(Modifier, Dimens.SpacingLarge, contentComposer, Modifier, 1.0f),
                                0.0f,
                                3
                            ).height(Dimens.ButtonHeight)
                    )
                    // onDismissRequest doubles as the button's click handler, so pressing it
                    // closes the sheet; contentDirty shr 6 and 0xe passes that callback's change
                    // slot to the button.
                    StyledButton.MivaLorButton(
                        onDismissRequest, buttonModifier, false, false, null, null, null,
                        ComposableLambdas.create(contentComposer, 1988830492, MivaLorButtonContent(tag)),
                        contentComposer, contentDirty shr 6 and 0xe or 0xc00000, 124
                    )
                    Spacers.verticalSpace(Modifier.height(Dimens.SpacingSmall), contentComposer)
                }
            },
            restartComposer,
            dirty shr 6 and 0xe or 0xc00180 or (dirty shl 9 and 0x1c00),
            112
        )
    }
    // Captures the state actually used, including a computed default, so the restart reuses it
    // instead of computing a new one.
    val finalSheetState = currentSheetState
    // On recomposition the function is called again with bit 1 set in changed, which sends it down
    // the reuse-defaults branch.
    restartComposer.endRestartGroup()?.updateScope { nextComposer, _ ->
        CallSettingsFeatureUpdateBottomSheet(
            finalSheetState,
            existingUserMigrationEvent,
            onDismissRequest,
            tag,
            nextComposer,
            ComposeUtils.updateChangedFlags(changed or 1),
            default
        )
    }
}

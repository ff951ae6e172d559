/*
 * Column content for the summary card: a padded column holding a localized title, a spacer, the
 * summary list of import details and, when logs are present, the expandable log item. The column
 * node is emitted by hand, like the other layout blocks, and closed by endColumnGroups. Only
 * importDetailsList and importLogs are read from the UI state, while onCopy and onExpandChange
 * pass straight through to the log item.
 */
package app.importcomplete

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.d_2
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.testTag
import app.animation.ContentHelpers
import app.animation.FormatHelpers
import app.animation.IdentityTextTransformation
import app.animation.StringHelpers
import app.effects.ComposeSlot
import app.effects.ComposerSetter
import app.errors.ComposeErrorHandler
import app.nodes.LayoutModifierHelper
import app.resources.AppUtils
import app.spacing.Spacers
import app.ui2.Dimens
import com.att.mobilesecurity.R

internal class ImportSummaryCardContent(
    val uiState: ImportCompleteUiState,
    val onCopy: Function2<String, String, Unit>,
    val onExpandChange: Function1<Boolean, Unit>,
    val changedFlags: Int
): Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        boxScope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val baseModifier = Modifier
            val horizontalPadding = Dimens.Dp8
            val spacing = Dimens.Dp24
            // Horizontal padding on both sides and spacing on top, with no bottom padding.
            val modifier: Modifier = baseModifier.padding(start = horizontalPadding, top = spacing, end = horizontalPadding)
            composer.startReplaceableGroup(-483455358)
            val measurePolicy = i_2.a(Arrangement.Top, Alignment.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            val currentCompositeKeyHash: Int = composer.compoundKeyHash
            val currentComposition = composer.currentCompositionLocalMap
            val init: Function0<ComposeUiNode> = ComposeUiNode.Constructor
            val c = LayoutModifierHelper.materializerOf(modifier)
            if (composer.applier !is Applier<*>) {
                ComposeErrorHandler.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                // A new node is created on insertion; otherwise the existing node is reused.
                composer.createNode(init)
            } else {
                composer.useNode()
            }
            ComposerSetter.set(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            ComposerSetter.set(composer, currentComposition, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                // d_2.i runs only on insertion or when the remembered key hash differs from the
                // current one.
                d_2.i(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
            }
            ContentHelpers.invokeContent(0, c, ComposeSlot<ComposeUiNode>(composer), composer, 2058660585)
            val modifier2: Modifier = baseModifier.padding(start = Dimens.Dp16).testTag("ImportCompeteScreenImportSummaryTitle")
            val s: String = AppUtils.getString2(R.string.import_complete_summary_title, composer)
            val style = FormatHelpers.textStyle(MaterialTheme, composer)
            Text(text = s, modifier = modifier2, style = style)
            // The spacer height reuses the same spacing value as the top padding.
            Spacers.spacer(baseModifier.height(spacing), composer)
            ImportSummaryList(uiState.importDetailsList, composer, 8)
            // spacerThenGroup gets the same base modifier and spacing plus a group key, ahead of
            // the optional log item.
            StringHelpers.spacerThenGroup(baseModifier, spacing, composer, -198180764)
            val importLogs: String = uiState.importLogs
            // An empty log string leaves out the log item entirely, so only the title, spacer and
            // list show.
            if (importLogs.length > 0) {
                // Bits 16 to 18 of changedFlags move down to bits 7 to 9, bits 4 to 6 stay in
                // place, and all other bits are dropped. For example, 0x30020 shifted right by 9
                // is 0x180, masking keeps 0x180, and or-ing 0x20 gives 0x1A0.
                ImportLogItem(
                    title = importLogs,
                    onCopy = onCopy,
                    onExpandChange = onExpandChange,
                    composer = composer,
                    changed = changedFlags shr 9 and 0x380 or (changedFlags and 0x70),
                )
            }
            // This is the only closing step after the starts above, so it has to balance them.
            IdentityTextTransformation.endColumnGroups(composer)
        }
    }
}

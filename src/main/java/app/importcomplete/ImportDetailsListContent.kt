/*
 * Column content that draws a full-width, padded column on the theme background, with one
 * ImportSummaryItem per detail. It builds the modifier and gets a measure policy, then emits a
 * reusable layout node by hand. It creates or reuses the node, sets the measure policy and
 * composition locals, and updates the key hash only when needed. Then it runs the materialized
 * modifier and the item loop, and ends with endColumnGroups, which has to balance every start made
 * here.
 */
package app.importcomplete

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.d_2
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.animation.ComposeHelpers
import app.animation.ContentHelpers
import app.animation.IdentityTextTransformation
import app.effects.ComposeSlot
import app.effects.ComposerSetter
import app.errors.ComposeErrorHandler
import app.nodes.LayoutModifierHelper
import app.ui2.Dimens
import graphics.compat.RectangleShapeHolder

internal class ImportDetailsListContent(
    val details: List<ImportDetailsModel>
    )
    : Function3<ColumnScope, Composer, Int, Unit> {

    override operator fun invoke(
        p1 : ColumnScope, composer : Composer, changedFlags : Int
    ) {
        // Skip when nothing changed and the composer allows skipping
        if ((changedFlags and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Background comes before padding, so the colour also fills the padded margins around
            // the items.
            val searchModifier : Modifier = Modifier.background(ComposeHelpers.backgroundColor(MaterialTheme, composer), RectangleShapeHolder.RECTANGLE).fillMaxWidth(1.0f).padding(horizontal = Dimens.Dp16, vertical = Dimens.Dp24)

            composer.startReplaceableGroup(-483455358)
            val columModifier = i2Measure(composer)

            composer.startReplaceableGroup(-1323940314)
            val currentCompositeKeyHash : Int = composer.compoundKeyHash
            val currentComposition = composer.currentCompositionLocalMap
            val init : Function0<ComposeUiNode> = ComposeUiNode.Constructor
            val c = LayoutModifierHelper.materializerOf(searchModifier)

            if (composer.applier !is Applier<*>) {
                ComposeErrorHandler.invalidApplier()
            }
            composer.startReusableNode()
            // On the first composition a node is built from ComposeUiNode.Constructor; on later
            // recompositions the node already in place is reused.
            if (composer.inserting) {
                composer.createNode(init)
            } else {
                composer.useNode()
            }
            ComposerSetter.set(composer, columModifier, ComposeUiNode.SetMeasurePolicy)
            ComposerSetter.set(composer, currentComposition, ComposeUiNode.SetResolvedCompositionLocals)

            val setDensity = ComposeUiNode.SetCompositeKeyHash
            // d_2.i runs only when inserting or when the remembered value no longer equals the
            // current key hash, so a recomposition with the same hash skips it.
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                d_2.i(currentCompositeKeyHash, composer, currentCompositeKeyHash, setDensity)
            }

            ContentHelpers.invokeContent(0, c, ComposeSlot<ComposeUiNode>(composer), composer, 2058660585)
            composer.startReplaceableGroup(1450067093)
            // An empty list still emits the padded column, just without children.
            details.forEach {
                ImportSummaryItem(
                    detail = it, composer = composer, changed = 0
                )
            }
            // This is the only closing step after the group starts and the node start above,
            // including the loop group keyed 1450067093, so it has to balance all of them.
            IdentityTextTransformation.endColumnGroups(composer)
        }
    }

    /**
     * Measure policy built from top arrangement and start alignment; the result is set on the node
     * through SetMeasurePolicy.
     */
    private fun i2Measure(composer: Composer) =
        i_2.a(Arrangement.Top, Alignment.Start, composer)

}

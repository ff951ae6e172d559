/*
 * Column content that lays out a plain column node holding a MivaLorCard whose body is
 * ImportLogCardContent. It emits the node by hand, like the other layout blocks. It then wraps the
 * card body in a composable lambda keyed -1175302090, so the composer can track it across
 * recompositions, and closes with endLayoutGroups. The stored title is handed to the card body as
 * its log text.
 */
package app.importcomplete

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.text.d_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.animation.ComposeHelpers
import app.effects.ComposeSlot
import app.effects.ComposerSetter
import app.errors.ComposeErrorHandler
import app.lambdas.ComposableLambdas
import app.nodes.LayoutModifierHelper
import app.ui2.MivaLorCard

internal class ImportLogExpandableCard(
    val onCopy: Function2<String, String, Unit>,
    val title: String,
    val changedFlags: Int
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        boxScope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceableGroup(-483455358)
            // The bare Modifier gives the column no size, padding or background of its own.
            val modifier = Modifier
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
            // A new node is created on insertion; otherwise the existing node is reused.
            if (composer.inserting) {
                composer.createNode(init)
            } else {
                composer.useNode()
            }
            ComposerSetter.set(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            ComposerSetter.set(composer, currentComposition, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                d_2.i(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
            }
            // The materializer is invoked directly with changed 0, and the group keyed 2058660585
            // is started explicitly right after it.
            c.invoke(ComposeSlot<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // title and changedFlags pass through unchanged, so the card body treats title as its
            // logText and copies that same string.
            MivaLorCard(
                null,
                null,
                0L,
                0L,
                ComposableLambdas.composableLambda(composer, -1175302090, ImportLogCardContent(onCopy, title, changedFlags)),
                composer,
                24576,
                15
            )
            // This is the only closing step for the groups and node opened above, so it has to
            // balance them.
            ComposeHelpers.endLayoutGroups(composer)
        }
    }
}

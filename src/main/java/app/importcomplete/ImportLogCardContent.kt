/*
 * Card body that shows the log text in a padded, full-width column, with a full-width copy button
 * below it. The column is emitted as a reusable layout node by hand with the Text inside, then
 * closed by explicit end calls. The button's click action is remembered in its own group, so it is
 * rebuilt only when onCopy or the log text changes. A click passes the log text to onCopy through
 * CopyLabelAction.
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.testTag
import app.animation.ComposeHelpers
import app.animation.ContentHelpers
import app.effects.ComposeSlot
import app.effects.ComposerSetter
import app.errors.ComposeErrorHandler
import app.nodes.LayoutModifierHelper
import app.ui2.Dimens
import app.ui2.Sentiment
import app.ui2.ToneButton
import graphics.compat.RectangleShapeHolder

internal class ImportLogCardContent(
    val onCopy: Function2<String, String, Unit>,
    val logText: String,
    val changedFlags: Int,
): Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            // modifier stays the bare Modifier and is reused as the base for the Text and button
            // modifiers, so the column's padding and background do not carry over to them.
            val fullWidth: Modifier = modifier.fillMaxWidth(1.0f)
            val color: Long = ComposeHelpers.backgroundColor(MaterialTheme, composer)
            val shape = RectangleShapeHolder.RECTANGLE
            // Padding follows background, so the theme colour also covers the margins around the
            // text, including the wider end margin.
            val modifier2: Modifier = fullWidth.background(color, shape).padding(start = Dimens.Dp16, top = Dimens.Dp24, end = Dimens.Dp40Alt, bottom = Dimens.Dp8)
            val str2: String = logText
            composer.startReplaceableGroup(-483455358)
            val measurePolicy = i_2.a(Arrangement.Top, Alignment.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            val currentCompositeKeyHash: Int = composer.compoundKeyHash
            val currentComposition = composer.currentCompositionLocalMap
            val init: Function0<ComposeUiNode> = ComposeUiNode.Constructor
            val c = LayoutModifierHelper.materializerOf(modifier2)
            if (composer.applier !is Applier<*>) {
                ComposeErrorHandler.invalidApplier()
            }
            composer.startReusableNode()
            // A first composition creates the node; a recomposition reuses the existing one.
            if (composer.inserting) {
                composer.createNode(init)
            } else {
                composer.useNode()
            }
            ComposerSetter.set(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            ComposerSetter.set(composer, currentComposition, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // d_2.i runs only when inserting or when the remembered value differs from the current
            // key hash.
            if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
                d_2.i(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
            }
            ContentHelpers.invokeContent(0, c, ComposeSlot<ComposeUiNode>(composer), composer, 2058660585)
            val modifier4: Modifier = modifier.background(MaterialTheme.colorScheme.surface, shape)
            // The Text is drawn on the colour scheme's surface colour, inside the column that uses
            // the theme background colour.
            val modifier5: Modifier = modifier4.testTag("ImportCompeteScreenImportLog")
            Text(text = str2, modifier = modifier5)
            // These four end calls unwind, innermost first, what was opened above; their count and
            // order must match the starts or the composer's groups fall out of balance.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            val modifier6: Modifier = modifier.fillMaxWidth(1.0f)
            val sentiment: Sentiment = Sentiment.NEUTRAL
            composer.startReplaceableGroup(511388516)
            // The two changed checks are joined with or rather than ||, so both always run and the
            // composer records both current values, even when the first one already differs.
            val onCopy = this.onCopy
            val str3: String = logText
            // Rebuild the copy action only when the callback or the text changed
            val changedInputs: Boolean = composer.changed(onCopy) or composer.changed(str3)
            var memoizeObj: Any? = composer.rememberedValue()
            // Composer.Empty marks the first composition, when nothing is stored yet; later, for
            // example, a new log string makes changedInputs true and a fresh action replaces the
            // old one.
            if (changedInputs || memoizeObj === Composer.Empty) {
                memoizeObj = CopyLabelAction(str3, onCopy)
                composer.updateRememberedValue(memoizeObj)
            }
            composer.endReplaceableGroup()
            // The cast holds because this group only ever stores a CopyLabelAction.
            @Suppress("UNCHECKED_CAST")
            ToneButton(
                memoizeObj as Function0<Unit>,
                modifier6,
                false,
                null,
                sentiment,
                ImportCompleteLambdas.copyButtonContent,
                composer,
                221232,
                12
            )
        }
    }
}

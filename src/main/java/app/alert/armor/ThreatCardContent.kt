package app.alert.armor

import app.animation.LayoutContent
import app.animation.LayoutEnd
import app.animation.ThemeStyles
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.d_2
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R
import app.ui2.Dimens
import app.util.DateFormatter

/**
 * Card body: an optional banner row with icon, detection date and close button, then a details
 * column with a title and an explanation.
 */
internal class ThreatCardContent(
    changedFlags: Int,
    private val detectedTime: Long,
    private val onClose: () -> Unit,
    private val showClose: Boolean
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // The whole body is skipped only when the flags masked with 0x51 equal 16 and the composer
        // allows skipping.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Every group and node opened in this method must be closed by a matching end call at the
        // bottom, innermost first. An unbalanced pair breaks composition.
        composer.startReplaceableGroup(-483455358)
        val modifier = Modifier
        val verticalArrangement = Arrangement.Top
        val horizontalAlignment = Alignment.Start
        val columnPolicy = columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer)
        composer.startReplaceableGroup(-1323940314)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val nodeFactory = ComposeUiNode.Constructor
        val columnContent = materializerOf(modifier)
        // Nodes can only be emitted through an applier. Otherwise invalidApplier fails
        // composition.
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        // On first composition a new layout node is created. Later passes reuse the existing node.
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(localMap, setLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is passed on only for a new node or when the stored value differs, so
        // unchanged recompositions skip it.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            d_2.i(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        LayoutContent.start(0, columnContent, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
        // This group opens and closes whether or not showClose is set, so the slot layout stays
        // the same shape either way.
        composer.startReplaceableGroup(516694438)
        if (showClose) {
            val bannerModifier = modifier.background(MaterialTheme.getColorScheme(composer).c(), RectangleShape)
            val iconSize = Dimens.iconSize
            val endPadding = Dimens.bannerEndPadding
            // Top and bottom padding reuse iconSize, so the banner's vertical padding grows with
            // the icon.
            val rowModifier = bannerModifier
                .padding(start = Dimens.horizontalPadding, top = iconSize, end = endPadding, bottom = iconSize)
                .fillMaxWidth(1.0f)
            val rowArrangement = Arrangement.SpaceBetween
            composer.startReplaceableGroup(693286680)
            val rowPolicy = rowMeasurePolicy(rowArrangement, Alignment.Top, composer)
            composer.startReplaceableGroup(-1323940314)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocalMap = composer.currentCompositionLocalMap
            val rowContent = materializerOf(rowModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocalMap, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                d_2.i(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
            }
            LayoutContent.start(0, rowContent, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
            val rowScope = RowScopeInstance
            val threatIcon = painterResource(R.drawable.ic_threat_status_icon, composer)
            val iconModifier = modifier.size(iconSize)
            val centerVertically = Alignment.CenterVertically
            // ThreatIconTag is used both as the content description and as the test tag.
            Image(
                threatIcon, "ThreatIconTag",
                with(rowScope) { iconModifier.align(centerVertically) }.testTag("ThreatIconTag"),
                null, null, 0.0f, null, composer, 56, 120
            )
            // weight(1f, fill = true) lets the date text take the space left between the icon and
            // the close button.
            val textModifier = with(rowScope) {
                modifier.padding(start = Dimens.textStartPadding).weight(1.0f, true).align(centerVertically)
            }.testTag("PotentialHarmfulTextTag")
            // The detection time is formatted as MMM dd, yyyy and inserted into the localized
            // sentence.
            val detectedOnDate = stringResource(
                R.string.this_potential_harmful_text_was_detected_on,
                arrayOf<Any>(DateFormatter.format(detectedTime, "MMM dd, yyyy")),
                composer
            )
            val textColor = MaterialTheme.getColorScheme(composer).z()
            val textStyle = MaterialTheme.getTypography(composer).b()
            Text(
                detectedOnDate, textModifier, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, textStyle, composer, 0, 0, 65528
            )
            val closeIcon = painterResource(R.drawable.ic_close, composer)
            val closePage = stringResource(R.string.close_page, composer)
            // A negative x offset moves the close icon left by closeIconOffset.
            val closeModifier = modifier.size(Dimens.closeIconSize).offset(x = -Dimens.closeIconOffset)
            // Reuses the close handler until the callback changes.
            composer.startReplaceableGroup(1157296644)
            val onCloseClick = onClose
            val callbackChanged = composer.changed(onCloseClick)
            var clickHandler = composer.rememberedValue()
            if (callbackChanged || clickHandler === Composer.Empty) {
                clickHandler = ClickCallbackLambda(onCloseClick)
                composer.updateRememberedValue(clickHandler)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            Image(
                closeIcon, closePage,
                closeModifier.clickable(onClick = clickHandler as () -> Unit).testTag("CloseIconTag"),
                null, null, 0.0f, null, composer, 8, 120
            )
            // Paired with the row's LayoutContent.start. Both calls sit inside the showClose
            // branch, so they must move together.
            LayoutEnd.end(composer)
        }
        composer.endReplaceableGroup()
        val verticalPadding = Dimens.verticalPadding
        val horizontalPadding = Dimens.horizontalPadding
        val detailsModifier = modifier
            .padding(start = horizontalPadding, top = verticalPadding, end = horizontalPadding, bottom = verticalPadding)
            .fillMaxWidth(1.0f)
        composer.startReplaceableGroup(-483455358)
        val detailsPolicy = columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer)
        composer.startReplaceableGroup(-1323940314)
        val detailsKeyHash = composer.compoundKeyHash
        val detailsLocalMap = composer.currentCompositionLocalMap
        val detailsContent = materializerOf(detailsModifier)
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(detailsPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(detailsLocalMap, setLocals)
        if (composer.inserting || composer.rememberedValue() != detailsKeyHash) {
            d_2.i(detailsKeyHash, composer, detailsKeyHash, setCompositeKeyHash)
        }
        LayoutContent.start(0, detailsContent, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
        // The details column is always shown, regardless of showClose.
        val threatTitleText = stringResource(R.string.why_is_this_a_threat, composer)
        val titleStyle = ThemeStyles.titleStyle(MaterialTheme, composer)
        val titleColor = MaterialTheme.getColorScheme(composer).l()
        Text(
            threatTitleText, modifier.testTag("WhyIsThisAThreatTag"), titleColor, 0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, titleStyle, composer, 48, 0, 65528
        )
        val detailModifier = modifier.padding(top = Dimens.detailTopPadding).testTag("WhyIsThisAThreatDetailTag")
        val detailColor = MaterialTheme.getColorScheme(composer).s()
        Text(
            stringResource(R.string.what_is_a_threat_details, composer), detailModifier, detailColor, 0L, null, null,
            null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.getTypography(composer).d(), composer, 48,
            0, 65528
        )
        // Closes the details column's content group, node and two groups, then the outer column's
        // content group, node and two groups. The count must match the opens above.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}

package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.t4_2
import androidx.compose.material3.z9_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import composenode.NodeUpdateScope
import composenode.NodeUpdater
import errors.ComposerErrors
import kotlin.jvm.internal.Lambda
import layoutnode.Materializers
import outlines.ContentOutlines
import outlines.GroupOutlines
import outlines.TagOutlines
import outlines.ThemeOutlines
import outlines.TypographyOutlines
import resources.StringResources
import rowlayout.DefaultRowScope

/**
 * Step row showing the icon and text of [item]. They are tagged with item.testTag plus "Icon" and
 * "Text".
 */
class IconTextRowContent(
    val item: ActionItemState
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        if ((flags and 0xb) == 2 && composer.h()) {
            composer.B()
        } else {
            val modifier = StepCardComposables.rowModifier(Modifier, 0.0f, 3)
            // Dimens.rowSpacing feeds both the padding call and the gap between icon and text, so
            // changing it moves both.
            val spacing = Dimens.rowSpacing
            val paddedModifier = androidx.compose.foundation.layout.q0_2.j(modifier, 0.0f, spacing, 1)
            val horizontalArrangement = Arrangement.g(spacing)
            val verticalAlignment = Alignment.a_2.l
            // Keys 693286680 and -1323940314 are the same as in PasswordInfoButtonContent; both
            // rows open with the same sequence.
            composer.t(693286680)
            val measurePolicy =
                androidx.compose.foundation.layout.u0_2.a(horizontalArrangement, verticalAlignment, composer)
            composer.t(-1323940314)
            val keyHash = composer.D()
            val localMap = composer.l()
            val factory = ComposeUiNode.a_2.b_4
            val content = Materializers.materializerOf(paddedModifier)
            if (composer.i() !is Applier<*>) {
                ComposerErrors.invalidApplier()
            }
            composer.z()
            if (composer.e()) {
                composer.A(factory)
            } else {
                composer.m()
            }
            NodeUpdater.set(composer, measurePolicy, ComposeUiNode.a_2.e_4)
            NodeUpdater.set(composer, localMap, ComposeUiNode.a_2.d_4)
            val setKeyHash = ComposeUiNode.a_2.f_5
            if (composer.e() || composer.u() != keyHash) {
                androidx.compose.foundation.text.d_2.i(keyHash, composer, keyHash, setKeyHash)
            }
            // The icon and text must be emitted after this call and before GroupOutlines.endRow to
            // belong to this row.
            ContentOutlines.invokeContent(0, content, NodeUpdateScope(composer), composer, 2058660585)
            val rowScope = DefaultRowScope.INSTANCE
            val painter = androidx.compose.ui.res.a_2.a(item.iconId, composer)
            val iconModifier = androidx.compose.foundation.layout.v0_2.m(Modifier, Dimens.iconSize)
            val builder = StringBuilder()
            val testTag = item.testTag
            androidx.compose.material3.j4_2.a(
                painter, null, ThemeOutlines.testTag(builder, testTag, "Icon", iconModifier), 0L, composer, 56, 8
            )
            // Weight 1 with fill true gives the text all the width left after the fixed-size icon
            // and the gap.
            z9_2.b(
                StringResources.load(item.textId, composer),
                TagOutlines.testTag(testTag, "Text", rowScope.weight(Modifier, 1.0f, true)), 0L, 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, TypographyOutlines.rowTextStyle(t4_2.a, composer),
                composer, 0, 0, 65532
            )
            GroupOutlines.endRow(composer)
        }
    }
}

/*
 * Builds the content of a password-info button as a row of three children: an icon loaded from
 * iconRes, a fixed-width spacer, then the label in onBackground colour. The row node is set up by
 * hand through the composer: a measure policy comes from the arrangement and vertical alignment,
 * the node is made or reused, its measure policy, locals and key hash are written, and then the
 * children are emitted. GroupOutlines.endRow comes last, after every child.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import composenode.NodeUpdateScope
import composenode.NodeUpdater
import errors.ComposerErrors
import kotlin.jvm.internal.Lambda
import layoutnode.Materializers
import outlines.ContentOutlines
import outlines.GroupOutlines
import outlines.ThemeOutlines
import resources.StringResources
import rowlayout.SpacerLayout

class PasswordInfoButtonContent(
    val iconRes: Int,
    val changedFlags: Int,
    val label: String
) : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // When the masked value equals 16 and composer.h() is true, only composer.B() runs and the
        // whole row is left out.
        if ((changed and 0x51) == 16 && composer.h()) {
            composer.B()
        } else {
            val arrangement = Arrangement.f
            val verticalAlignment = Alignment.a_2.l
            val text = label
            // The two composer.t keys opened here come before any node work; the children and
            // GroupOutlines.endRow follow them.
            composer.t(693286680)
            val modifier = Modifier
            // The measure policy depends only on the arrangement and vertical alignment, which are
            // both fixed above.
            val measurePolicy = androidx.compose.foundation.layout.u0_2.a(arrangement, verticalAlignment, composer)
            composer.t(-1323940314)
            val keyHash = composer.D()
            val localMap = composer.l()
            val factory = ComposeUiNode.a_2.b_4
            val content = Materializers.materializerOf(modifier)
            // ComposerErrors.invalidApplier is called when composer.i() is not an Applier.
            if (composer.i() !is Applier<*>) {
                ComposerErrors.invalidApplier()
            }
            composer.z()
            // composer.A builds the node from factory only when composer.e() is true; otherwise
            // composer.m() is called instead.
            if (composer.e()) {
                composer.A(factory)
            } else {
                composer.m()
            }
            // The measure policy and the local map are written through the ComposeUiNode setters
            // e_4 and d_4.
            NodeUpdater.set(composer, measurePolicy, ComposeUiNode.a_2.e_4)
            NodeUpdater.set(composer, localMap, ComposeUiNode.a_2.d_4)
            val setKeyHash = ComposeUiNode.a_2.f_5
            // d_2.i gets the hash and the setter f_5 only when composer.e() is true or
            // composer.u() differs from keyHash, so an unchanged hash is not rewritten.
            if (composer.e() || composer.u() != keyHash) {
                androidx.compose.foundation.text.d_2.i(keyHash, composer, keyHash, setKeyHash)
            }
            // The modifier's materialized content is emitted before the children.
            ContentOutlines.invokeContent(0, content, NodeUpdateScope(composer), composer, 2058660585)
            val painter = androidx.compose.ui.res.a_2.a(iconRes, composer)
            val description = StringResources.load(com.att.mobilesecurity.R.string.password_info_button, composer)
            // Draws the icon with the loaded description, no modifier and Color.Unspecified.
            androidx.compose.material3.j4_2.a(painter, description, null, Color.Unspecified, composer, 3080, 4)
            // Spacer width is Dimens.iconTextSpacing, the only gap between icon and label.
            SpacerLayout.spacer(modifier.width(Dimens.iconTextSpacing), composer)
            val style = ThemeOutlines.buttonTextStyle(MaterialTheme, composer)
            Text(text = text, color = MaterialTheme.colorScheme.onBackground, style = style)
            GroupOutlines.endRow(composer)
        }
    }
}

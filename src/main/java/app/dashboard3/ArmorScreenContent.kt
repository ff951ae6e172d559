/*
 * Provides two composable lambdas made by c1.a_2: contentLambda emits one layout node whose only
 * child is SnackbarHostScaffold at full width, and previewLambda wraps contentLambda in
 * AppTheme.ThemedContent, reading that field each time it runs. Each body calls only composer.B()
 * when its flag test passes and composer.h() returns true.
 */
package app.dashboard3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.h_2
import androidx.compose.foundation.layout.v0_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.ui2.SnackbarHostScaffold
import app.ui2.AppTheme
import app.effects.b2_2
import app.effects.y2_2

object ArmorScreenContent {
    @JvmField
    val contentLambda = c1.a_2(false, 2008627363, ArmorContentLambda)
    @JvmField
    val previewLambda = c1.a_2(false, -1655902738, ArmorPreviewLambda)

    object ArmorContentLambda : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, flags: Int) {
            // (flags and 0xb) equals 2 only when bit 0x2 is set and bits 0x1 and 0x8 are clear:
            // flags 2 gives 2, while 3 gives 3 and 0xa gives 0xa, so those always take the else
            // branch.
            if ((flags and 0xb) == 2 && composer.h()) {
                composer.B()
            } else {
                // Lays out a full-size node that holds the scaffold.
                val modifier = Modifier.a_6
                val fillModifier = v0_2.c
                modifier.n(fillModifier)
                composer.t(733328855)
                val measurePolicy = g0.e_2.c(Alignment.a_2.b, false, composer)
                composer.t(-1323940314)
                val compoundKeyHash = composer.D()
                val localMap = composer.l()
                val nodeFactory = ComposeUiNode.a_2.b_4
                val skippableUpdate = y1.n_2.b(fillModifier)
                if (composer.i() !is Applier<*>) {
                    // Throws for an unexpected applier.
                    xa.a_2.v()
                }
                composer.z()
                // When composer.e() is true the node is built from nodeFactory through composer.A;
                // otherwise composer.m() is called instead, so exactly one of the two runs.
                if (composer.e()) {
                    composer.A(nodeFactory)
                } else {
                    composer.m()
                }
                y2_2.b(composer, measurePolicy, ComposeUiNode.a_2.e_4)
                y2_2.b(composer, localMap, ComposeUiNode.a_2.d_4)
                val setCompoundKeyHash = ComposeUiNode.a_2.f_5
                // d_2.i receives the hash and setCompoundKeyHash only when composer.e() is true or
                // composer.u() differs from compoundKeyHash, so an unchanged hash leads to no
                // call.
                if (composer.e() || composer.u() != compoundKeyHash) {
                    androidx.compose.foundation.text.d_2.i(compoundKeyHash, composer, compoundKeyHash, setCompoundKeyHash)
                }
                a0.c0_2.j(0, skippableUpdate, b2_2(composer), composer, 2058660585)
                // fillMaxWidth(1.0f) stretches the scaffold to the whole width before h_2.a.e
                // applies Alignment.a_2.h.
                SnackbarHostScaffold(h_2.a.e(modifier.fillMaxWidth(1.0f), Alignment.a_2.h), composer, 0)
                composer.G()
                composer.o()
                composer.G()
                composer.G()
            }
        }
    }

    object ArmorPreviewLambda : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, flags: Int) {
            if ((flags and 0xb) == 2 && composer.h()) {
                composer.B()
            } else {
                AppTheme.ThemedContent(contentLambda, composer, 6)
            }
        }
    }
}

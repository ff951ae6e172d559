/*
 * Composes one layout node and places ContactPermissionRevokedSheetContent inside it. The node has
 * 24 dp vertical padding over the white colour resource and uses the policy returned by
 * androidx.compose.foundation.layout.i_2.a(Arrangement.d, Alignment.a_2.n). The content gets
 * NoOpUnitAction, so its callback does nothing. The steps run in a fixed order: build the policy,
 * create or reuse the node, set the policy, measureBlocks and key hash, emit the content, then
 * make the trailing calls.
 */
package app.welviro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.animation.LayoutContentHelpers
import app.ui2.Dimens
import app.ui2.painterResourceModifierDefault
import com.att.mobilesecurity.R

class OpenSettingsColumnContent : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Example: p2 = 2 gives 2 and 0xb = 2, so the body is skipped only when p1.h() is also
        // true. p2 = 10 gives 10, so the body always runs.
        if ((p2 and 0xb) != 2 || !p1.h()) {
            var padding: Modifier = Modifier.a_6.padding(vertical = Dimens.Dp24)
            padding = painterResourceModifierDefault(padding, R.color.white)
            p1.t(-483455358)
            val rowColumnMeasurePolicy: y1.s_2 = androidx.compose.foundation.layout.i_2.a(
                Arrangement.d,
                Alignment.a_2.n,
                p1
            )
            p1.t(-1323940314)
            val compositeKeyHash: Int = app.compose.vector.D()
            val measureBlocks: u0.h1_2 = p1.l()
            val factory: Function0<ComposeUiNode> = ComposeUiNode.a_2.b_4
            val composed: c1.a_2 = y1.n_2.b(padding)
            val dispatchRelay1: Any? = p1.i()
            // Any value from p1.i() that is not an Applier calls xa.a_2.v() and then throws a
            // NullPointerException.
            if (dispatchRelay1 !is Applier<*>) {
                xa.a_2.v()
                throw NullPointerException()
            }
            // Emit the layout node, then its content.
            p1.z()
            if (p1.e()) {
                app.compose.vector.A(factory)
            } else {
                p1.m()
            }
            u0.y2_2.b(p1, rowColumnMeasurePolicy, ComposeUiNode.a_2.e_4)
            u0.y2_2.b(p1, measureBlocks, ComposeUiNode.a_2.d_4)
            val setCompositeKeyHash: Function2<ComposeUiNode, Int, Unit> = ComposeUiNode.a_2.f_5
            // The key hash is written only when p1.e() is true or the stored value from p1.u()
            // differs.
            if (p1.e() || p1.u() != compositeKeyHash) {
                androidx.compose.foundation.text.d_2.i(compositeKeyHash, p1, compositeKeyHash, setCompositeKeyHash)
            }
            LayoutContentHelpers.invokeContent(0, composed, u0.b2_2(p1), p1, 2058660585)
            ContactPermissionRevokedSheetContent(NoOpUnitAction.INSTANCE, p1, 6)
            app.compose.vector.G()
            p1.o()
            app.compose.vector.G()
            app.compose.vector.G()
        } else {
            app.compose.vector.B()
        }
    }

    companion object {
        val INSTANCE: OpenSettingsColumnContent = OpenSettingsColumnContent()
    }
}

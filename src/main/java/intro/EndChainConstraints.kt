/*
 * Applied to a scope, pairs four of the scope's members with members of the scope's parent and of
 * anchorRef, then passes the scope one value built from t_2.h.
 */
package intro

import app.finances.SharedUtils
import androidx.browser.customtabs.a_2
import u2.g_2
import u2.h_2
import u2.t_2
import u2.x_2

class EndChainConstraints(private val anchorRef: h_2) : (g_2) -> Unit {
    override operator fun invoke(scope: g_2) {
        val parent = scope.c
        a_2.f(scope.d, parent.b)
        SharedUtils.layoutAtOrigin(scope.e, anchorRef.e)
        a_2.f(scope.f, parent.d)
        SharedUtils.layoutAtOrigin(scope.g, parent.e)
        scope.a(x_2(t_2.h))
    }
}

/*
 * Applied to a scope, pairs four of the scope's members with members of the parent, startRef and
 * endRef, adds one e_2 entry to scope.b, then passes one value built from t_2.h.
 */
package intro

import app.finances.SharedUtils
import androidx.browser.customtabs.a_2
import u2.e_2
import u2.g_2
import u2.h_2
import u2.t_2
import u2.u_2
import u2.x_2

class StartChainConstraints(private val startRef: h_2, private val endRef: h_2) : (g_2) -> Unit {
    override operator fun invoke(scope: g_2) {
        val parent = scope.c
        a_2.f(scope.d, parent.b)
        SharedUtils.layoutAtOrigin(scope.e, startRef.e)
        a_2.f(scope.f, parent.d)
        SharedUtils.layoutAtOrigin(scope.g, endRef.c)
        scope.b.add(e_2(scope, x_2(u_2())))
        scope.a(x_2(t_2.h))
    }
}

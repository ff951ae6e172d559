/*
 * Lambda that, given a constrain scope, links three of the scope's members to members of the
 * scope's parent and a fourth to a member of the captured anchor, then calls the scope's a with a
 * value built from u2 types.
 */
package intro

import constraints.AnchorLinks
import u2.g_2
import u2.h_2

class ConstrainedAnchorLambda(val anchor: h_2) :
    (g_2) -> Unit {
    override fun invoke(constrainScope: g_2) {
        val parent = constrainScope.c
        val parentStart = parent.b
        androidx.browser.customtabs.a_2.f(constrainScope.d, parentStart)
        AnchorLinks.linkTo(constrainScope.e, parent.c)
        androidx.browser.customtabs.a_2.f(constrainScope.f, parent.d)
        val anchorTop = anchor.c
        AnchorLinks.linkTo(constrainScope.g, anchorTop)
        constrainScope.a(u2.x_2(u2.t_2.h))
    }
}

/*
 * Constraint block that links four of the scope's anchors, one to the given anchor's b and three
 * to members of the scope's own c, then passes x_2(t_2.h) to scope.a.
 */
package app.ralvevex.permission

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import u2.t_2
import u2.x_2

internal class AnchorConstraintBlock(
    private val anchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        val height = scope.c

        scope.d.linkTo(height.b)
        scope.f.linkTo(anchor.b)

        scope.e.linkTo(height.c)
        scope.g.linkTo(height.e)

        scope.a(x_2(t_2.h))
    }
}

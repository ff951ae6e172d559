/*
 * Constraint block that links three of the scope's anchors: d and e go to members of parentAnchor,
 * and f goes to targetAnchor's b.
 */
package app.ralvevex.permission

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SecondaryAnchorConstraintBlock(
    private val parentAnchor: ConstrainedLayoutReference,
    private val targetAnchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.d.linkTo(parentAnchor.d)
        scope.f.linkTo(targetAnchor.b)

        scope.e.linkTo(parentAnchor.c)
    }
}

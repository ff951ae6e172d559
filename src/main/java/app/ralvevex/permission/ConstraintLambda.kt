/*
 * Supplies a ConstraintLayout constrain block for a wrap-content child. While visibleState is
 * true, the child starts right after anchorRef's end; otherwise it starts at the parent's start,
 * and in both cases it reaches the parent's end.
 */
package app.ralvevex.permission

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstraintLambda(
    private val anchorRef: ConstrainedLayoutReference,
    private val parentRef: ConstrainedLayoutReference,
    private val visibleState: MutableState<Boolean>
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        val isVisible = visibleState.value
        val parent = scope.parent
        scope.run {
            val startAnchor = if (isVisible) anchorRef.end else parent.start
            start.linkTo(startAnchor)
            end.linkTo(parent.end)
            // Only the top edge follows parentRef; the start, end and bottom links use the scope's
            // own parent.
            top.linkTo(parentRef.top)
            bottom.linkTo(parent.bottom)
            width = Dimension.wrapContent
        }
    }
}

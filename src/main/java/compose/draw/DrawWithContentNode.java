/*
 * Compose modifier node whose r override runs drawBlock on the scope and then calls q1 on that
 * same scope.
 */
package compose.draw;

import a2.l_2;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Modifier.Node that implements drawing with content
 */
public final class DrawWithContentNode extends Modifier.Node implements l_2 {
    public Function1<? super DrawScope, Unit> drawBlock;

    // Unusable; always throws.
    public DrawWithContentNode() {
        throw null;
    }

    @Override
    public final void r(ContentDrawScope scope) {
        // drawBlock goes first, so q1 always follows it; if drawBlock throws, q1 is skipped.
        drawBlock.invoke(scope);
        scope.q1();
    }

    public DrawWithContentNode(int ignored) {}
}

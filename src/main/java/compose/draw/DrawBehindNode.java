/*
 * Compose modifier node whose r override passes the incoming ContentDrawScope straight to
 * drawBlock.
 */
package compose.draw;

import a2.l_2;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Modifier.Node that implements drawing through a callback
 */
public final class DrawBehindNode extends Modifier.Node implements l_2 {
    public Function1<? super ContentDrawScope, Unit> drawBlock;

    // Unusable; always throws.
    public DrawBehindNode() {
        throw null;
    }

    @Override
    public final void r(ContentDrawScope contentDrawScope) {
        drawBlock.invoke(contentDrawScope);
    }

    /**
     * The usable constructor; the int is ignored and drawBlock stays null until assigned, so r
     * must not run before then.
     */
    public DrawBehindNode(int ignored) {}
}

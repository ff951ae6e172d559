/*
 * Adapts a ContentDrawer to i1.g_2: each call to r forwards the draw scope unchanged to the
 * wrapped drawer.
 */
package app.ui.effects;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

public final class ContentDrawerNode implements i1.g_2 {
    private final ContentDrawer drawer;

    public ContentDrawerNode(ContentDrawer contentDrawer) {
        this.drawer = contentDrawer;
    }

    @Override
    public final void r(ContentDrawScope contentDrawScope) {
        this.drawer.drawContent(contentDrawScope);
    }
}

/*
 * One-method callback that draws into a ContentDrawScope.
 */
package app.ui.effects;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

public interface ContentDrawer {
    void drawContent(ContentDrawScope contentDrawScope);
}

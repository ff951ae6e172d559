/*
 * Compose DrawScope with three added operations, each given a Rect: drawing a box, a line and
 * styled text.
 */
package app.ui2;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.text.TextStyle;

public interface TextDrawScope extends DrawScope {
    void drawBox(Rect rect, float width);

    void drawLine(Rect rect, float x, float y);

    void drawText(Rect rect, androidx.compose.ui.text.k_2 style, String text, TextStyle textStyle, float row, float column, float width);
}

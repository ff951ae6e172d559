/*
 * Declares the queries and drawing calls of a laid-out paragraph. These cover overall size and
 * last baseline, per-line bounds and offsets, and mapping between character offsets and positions.
 * They also cover text direction at an offset, cursor and bounding-box geometry, paths for ranges,
 * and painting. No method has a default, so every concrete implementer supplies all of them.
 */
package text;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.Shadow;
import androidx.compose.ui.text.style.ResolvedTextDirection;
import androidx.compose.ui.text.style.TextDecoration;

import java.util.List;

import drawing.DrawingStyle;
import paths.GlyphPath;

public interface ParagraphLayout {
   float getHeight();

   /**
    * Paints with a single color; paintWithBrush takes a Brush and an alpha in its place and shares
    * the remaining arguments.
    */
   void paint(Canvas canvas, long color, Shadow shadow, TextDecoration textDecoration, DrawingStyle drawStyle, int blurRadius);

   float getWidth();

   ResolvedTextDirection getParagraphDirection(int offset);

   float getLineLeft(int lineIndex);

   Rect getBoundingBox(int offset);

   long getWordBoundary(int offset);

   float getMaxIntrinsicWidth();

   int getOffsetForPosition(long position);

   boolean isLineEllipsized(int lineIndex);

   int getLineForOffset(int offset);

   int getLineEnd(int lineIndex, boolean visibleEnd);

   float getLineTop(int lineIndex);

   int getLineForVerticalPosition(float vertical);

   GlyphPath getPathForRange(int start, int end);

   float getHorizontalPosition(int offset, boolean usePrimaryDirection);

   float getLineBottom(int lineIndex);

   void paintWithBrush(Canvas canvas, Brush brush, float alpha, Shadow shadow, TextDecoration textDecoration, DrawingStyle drawStyle, int blurRadius);

   void fillCursorTransform(long position, float[] cursorTransformResult, int offset);

   float getLastBaseline();

   int getLineStart(int lineIndex);

   ResolvedTextDirection getBidiDirectionAt(int offset);

   float getLineRight(int lineIndex);

   Rect getCursorRect(int offset);

   List<Rect> getBoundingBoxes();
}

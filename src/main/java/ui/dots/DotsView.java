/*
 * Draws a horizontal row of dotCount circles centered in the view, with the width taken from the
 * measure spec and the height from padding in onMeasure; setDotsCount only stores the count, so a
 * redraw must be requested separately.
 */
package ui.dots;

import android.graphics.Canvas;
import android.view.View;

/**
 * Used to draw Dots (or points) on the screen.
 */
public final class DotsView extends View {

    public int dotCount;
    public int viewWidth;
    public int viewHeight;

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        final float radius = 0.0F;
        final float dotsOffset = 0;

        // Total row width is every dot's diameter plus the gaps between neighbours, of which there
        // are dotCount - 1.
        final float allDotsWithTheirSpaceWidth = (dotCount * radius * 2) +
                (dotsOffset * (dotCount - 1));

        // Half the spare width plus one radius gives the first dot's center; a view 100 wide with
        // a row 40 wide starts at 30 plus the radius.
        float xOffset = viewWidth - allDotsWithTheirSpaceWidth;
        xOffset /= 2;
        xOffset += radius;
        final int yOffset = (viewHeight / 2);

        for (int i = 0; i < dotCount; i++) {
            if (i == 0) {
                canvas.drawCircle(xOffset, yOffset, radius, null);
            } else {
                canvas.drawCircle(xOffset, yOffset, radius, null);
            }

            xOffset += (radius * 2) + dotsOffset;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = (int) (0.0F * 2);
        desiredHeight += getPaddingBottom();
        desiredHeight += getPaddingTop();
        viewHeight = desiredHeight;

        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * To Set number of points to be shown on screen
     *
     * @param num is the count of dots
     */
    public void setDotsCount(int num) {
        dotCount = num;
    }
}

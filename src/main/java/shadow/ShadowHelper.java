package shadow;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public final class ShadowHelper extends Drawable {

    /**
     * About 0.7071, so 1 - COS_45 is about 0.2929: the share of the corner radius added as
     * padding.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45));

    // Adds the part of the corner radius not covered along the 45-degree diagonal when requested.
    public static float computeOffset(float size, float cornerRadius, boolean addCornerPadding) {
        if (addCornerPadding) {
            // Example: size 4 and radius 10 give 4 + 0.2929 * 10, about 6.93.
            return (float) (size + ((1.0d - COS_45) * cornerRadius));
        }
        return size;
    }

    // Same as computeOffset, with the size scaled by 1.5.
    public static float computeOffsetScaled(float size, float cornerRadius, boolean addCornerPadding) {
        if (addCornerPadding) {
            // Example: size 4 and radius 10 give 6 + 2.93, about 8.93.
            return (float) ((size * 1.5f) + ((1.0d - COS_45) * cornerRadius));
        }
        return size * 1.5f;
    }

    /**
     * Paints nothing, and alpha and color filter are ignored, so drawing this has no visible
     * effect.
     */
    @Override
    public void draw(Canvas canvas) {
    }

    @Override 
    public int getOpacity() {
        return 0;
    }

    @Override 
    public void setAlpha(int alpha) {
    }

    @Override 
    public void setColorFilter(ColorFilter colorFilter) {
    }
}

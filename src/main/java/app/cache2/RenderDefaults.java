/*
 * One shared Paint created with flags 3, that is anti-aliasing plus bitmap filtering.
 */
package app.cache2;

import android.graphics.Paint;

public final class RenderDefaults {
    public static final Paint defaultPaint = new Paint(3);
}

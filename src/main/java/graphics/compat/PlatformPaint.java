/*
 * Describes paint state as paired getters and setters: color as a long, blend mode and filter
 * quality as ints, alpha as a float, plus the color filter, the shader and the underlying Android
 * Paint.
 */
package graphics.compat;

import android.graphics.Paint;
import android.graphics.Shader;

import androidx.compose.ui.graphics.ColorFilter;

public interface PlatformPaint {

    long getColor();
    void setColor(long color);
    ColorFilter getColorFilter();
    void setColorFilter(ColorFilter colorFilter);
    int getBlendMode();
    void setBlendMode(int blendMode);
    int getFilterQuality();
    void setFilterQuality(int filterQuality);
    void setShader(Shader shader);
    float getAlpha();
    void setAlpha(float alpha);
    Paint getNativePaint();
    Shader getShader();
}

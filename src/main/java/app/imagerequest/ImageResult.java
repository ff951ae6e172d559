package app.imagerequest;

import android.graphics.drawable.Drawable;

/**
 * The result value of an image request.
 */
public abstract class ImageResult {

    /**
     * Subclasses supply both the drawable and the request the result belongs to.
     */
    public abstract Drawable getDrawable();

    public abstract BitmapAllocator getRequest();
}

/*
 * Keeps one process-wide image loader, created by the first getImageLoader call using
 * double-checked locking on LOCK; once instance is set, later calls return it without taking the
 * lock.
 */
package image.loader;

import android.content.Context;

/**
 * Singleton implementation for Image Loader.
 */
public final class ImageLoaderHolder {
    public static final ImageLoaderHolder LOCK = new ImageLoaderHolder();
    public static ImageLoaderComponents instance;

    public static final ImageLoaderComponents getImageLoader(Context context) {
        ImageLoaderComponents components = instance;
        if (components == null) {
            synchronized (LOCK) {
                // Read again under the lock because another thread may have set instance after the
                // first check; without this, two loaders could be created and one overwritten.
                components = instance;
                // Prefer an image loader supplied by the application.
                if (components == null) {
                    Context context2 = context.getApplicationContext();
                    ImageLoaderProvider2 imageLoaderProvider2 = null;
                    if (context2 instanceof ImageLoaderProvider2) {
                        imageLoaderProvider2 = (ImageLoaderProvider2)context2;
                    }
                    if (imageLoaderProvider2 != null) {
                        components = imageLoaderProvider2.getImageLoaderComponents();
                    } else {
                        components = ImageLoaderFactory.create(context);
                    }
                    instance = components;
                }
            }
        }
        return components;
    }
}

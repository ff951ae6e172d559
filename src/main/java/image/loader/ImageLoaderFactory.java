/*
 * Builds the default ImageLoaderImpl from a context, with an empty ComponentRegistry and with the
 * application context, defaults and clock prepared by Arguments.
 */
package image.loader;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Creates the default image loader.
 */
public final class ImageLoaderFactory {

    public static final ImageLoaderImpl create(Context context) {
        ImageLoaderComponents.Arguments arguments = new ImageLoaderComponents.Arguments(context);
        Context applicationContext = arguments.applicationContext;
        app.imagerequest.RequestDefaults defaults = arguments.defaults;
        // The memory cache, disk cache and call factory are wrapped in Kotlin Lazy values, so
        // building the loader does not create them; each initializer runs on first access.
        Lazy memoryCache = LazyKt.lazy(new MemoryCacheInitializer(arguments));
        Lazy diskcache = LazyKt.lazy(new DiskCacheInitializer(arguments));
        Lazy callFactory = LazyKt.lazy(CallFactoryInitializer.INSTANCE);
        ImageLoaderImpl output = new ImageLoaderImpl(applicationContext,defaults,memoryCache,diskcache, callFactory,
                new ComponentRegistry(), arguments.clock);
        return output;
    }
}

package image.loader;

import android.content.Context;

import kotlin.coroutines.Continuation;

/**
 * A service that executes {@link app.imagerequest.ImageRequest}s.
 *
 */
public abstract interface ImageLoaderComponents {
    /**
     * The default {@link app.imagerequest.RequestDefaults} to use when executing {@link app.imagerequest.ImageRequest}s.
     */
    app.imagerequest.RequestDefaults getDefaults();

    /**
     * The memory cache used by this loader.
     */
    image.memory.MemoryCache getMemoryCache();

    /**
     * The disk cache used by this loader.
     */
    io.diskcache.DiskCache getDiskCache();

    /**
     * Executes the request and returns its result.
     */
    public abstract Object execute(app.imagerequest.ImageRequest request, Continuation<? super app.imagerequest.ImageResult> cont);

    /**
     * Creates the delegate for the request.
     */
    public abstract app.imagerequest.RequestDelegate newRequestDelegate(app.imagerequest.ImageRequest request);

    /**
     * The registered components: interceptors, mappers, fetchers, decoders and transformations.
     */
    ComponentRegistry getComponents();

    /**
     * Inputs gathered before a loader is built; ImageLoaderFactory reads them in one pass.
     */
    public final class Arguments {

        public final app.imagerequest.RequestDefaults defaults;

        public final image.util.Clock clock;
        public final Context applicationContext;

        public Arguments(Context context) {
            // Keeping the application context rather than the given one means a loader built from
            // an Activity does not hold that Activity.
            this.applicationContext = context.getApplicationContext();
            // Every Arguments shares the same REQUEST_DEFAULTS object but gets its own new Clock.
            this.defaults = image.util.DefaultValues.REQUEST_DEFAULTS;
            this.clock = new image.util.Clock();
        }
    }
}

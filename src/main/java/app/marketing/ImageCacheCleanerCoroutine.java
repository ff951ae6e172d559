/*
 * Coroutine body that evicts images of removed marketing cards from the image loader's disk cache.
 * For each URL it opens a snapshot to test whether the entry exists, closes it, and removes the
 * entry only if the snapshot was present. A failure for one URL is logged as a warning and the
 * loop moves on; a failure outside that per-URL handling ends the loop and is logged as an error.
 * The body never suspends, so one call to invokeSuspend does all the work and returns Unit.
 */
package app.marketing;

import android.content.Context;

import image.loader.ImageLoaderHolder;

import io.diskcache.DiskCache;
import io.diskcache.DiskCacheImpl;

import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.att.mobilesecurity.ui.dashboard.pagercards.marketing.ImageCacheCleaner$cleanRemovedCardImages$2", f = "ImageCacher.kt", l = {}, m = "invokeSuspend")
public final class ImageCacheCleanerCoroutine extends SuspendLambda implements Function2 {
    public final Set<String> removedImageUrls;
    public final Context context;

    public ImageCacheCleanerCoroutine(Context context, Set removedImageUrls, Continuation continuation) {
        // Arity 2 matches Function2, whose arguments are the coroutine scope and the continuation.
        super(2, continuation);
        this.removedImageUrls = removedImageUrls;
        this.context = context;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the captured context and URL set into a fresh instance bound to the new
        // continuation; the scope argument is ignored.
        return new ImageCacheCleanerCoroutine(this.context, this.removedImageUrls, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a new instance through create and runs its body at once, so each launch
        // gets its own state.
        return ((ImageCacheCleanerCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, before any cache work
        // starts.
        ResultKt.throwOnFailure(obj);
        try {
            for (String str : this.removedImageUrls) {
                try {
                    // The disk cache is looked up for each URL and may be null; in that case the
                    // snapshot is null and the URL is skipped.
                    DiskCache cache = ImageLoaderHolder.getImageLoader(this.context).getDiskCache();
                    DiskCacheImpl.Snapshot openSnapshot = cache != null ? cache.openSnapshot(str) : null;
                    if (openSnapshot != null) {
                        // The snapshot serves only as a presence check, so it is closed at once
                        // and not left open while the entry is removed.
                        openSnapshot.close();
                    }
                    if (openSnapshot != null) {
                        DiskCache cache2 = ImageLoaderHolder.getImageLoader(this.context).getDiskCache();
                        if (cache2 != null) {
                            // Removal happens only for URLs that had a snapshot, so URLs absent
                            // from the cache cause no remove call.
                            cache2.remove(str);
                        }
                    }
                } catch (Exception e) {
                    // This catch is per URL, so one bad entry does not stop cleanup of the rest.
                    MarketingLogHolder.logger.warn("MarketImageCacheCleaner Failed to remove cache for removed image: " + str, (Throwable) e);
                }
            }
        } catch (Exception e2) {
            // Reached only by failures outside a single URL's try, such as one thrown while
            // iterating the set itself.
            MarketingLogHolder.logger.error("MarketImageCacheCleaner Error cleaning removed card images from cache", (Throwable) e2);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Loads an app asset named by a URI as a byte stream for the image pipeline. AssetFactory accepts
 * only URIs that IoUtils.isAssetUri approves and returns null for the rest, so other factories can
 * try them. fetch opens the asset, buffers it, and wraps it with a MIME type looked up from the
 * asset path.
 */
package app.account.key;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import kotlin.coroutines.Continuation;

import app.util.iter.CollectionUtils2;

import app.cache2.CancelResult;

import streams.BufferedInput;
import streams.InputSources;

import app.imagerequest.FetchOptions;

import app.cache2.NetworkMetadata;
import app.cache2.FileCacheSnapshot;
import app.cache2.DataSource;

import imageutils.IoUtils;

public final class AssetFetcher implements Fetcher {

    public final Uri uri;
    public final FetchOptions options;

    public static final class AssetFactory implements Factory<Uri> {
        @Override
        public Fetcher create(Object data, FetchOptions options) {
            // The cast assumes the factory is only offered Uri data; any other type throws
            // ClassCastException here.
            Uri uri = (Uri) data;
            if (!IoUtils.isAssetUri(uri)) {
                return null;
            }
            return new AssetFetcher(uri, options);
        }
    }

    public AssetFetcher(Uri uri, FetchOptions options) {
        this.uri = uri;
        this.options = options;
    }

    @Override
    public final Object fetch(Continuation<? super FetchResult> continuation) {
        try {
            // Asset path without the first path segment
            String path = CollectionUtils2.join((Iterable) CollectionUtils2.drop((Iterable) this.uri.getPathSegments(), 1), "/", null, null, null, 62);
            FetchOptions fetchOptions = this.options;
            BufferedInput source = InputSources.buffer(InputSources.source(fetchOptions.context.getAssets().open(path)));
            Context context = fetchOptions.context;
            // The MIME type comes from the path through MimeTypeMap; DISK marks the bytes as read
            // from storage.
            return new SourceResult(new FileCacheSnapshot(source, new CancelResult(context), new NetworkMetadata()), IoUtils.getMimeType(MimeTypeMap.getSingleton(), path), DataSource.DISK);
        } catch (Throwable th) {
            // Failures such as the IOException from opening a missing asset propagate unchanged,
            // not wrapped.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

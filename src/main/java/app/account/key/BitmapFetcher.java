/*
 * Wraps an in-memory Bitmap as a drawable result; the factory accepts any data and casts it to
 * Bitmap.
 */
package app.account.key;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import kotlin.coroutines.Continuation;

import app.cache2.DataSource;
import app.imagerequest.FetchOptions;

public final class BitmapFetcher implements Fetcher {
    public final Bitmap bitmap;
    public final FetchOptions options;

    public static final class BitmapFactory2 implements Factory<Bitmap> {
        @Override
        public Fetcher create(Object data, FetchOptions options) {
            Bitmap bitmap = (Bitmap) data;
            return new BitmapFetcher(bitmap, options);
        }
    }

    public BitmapFetcher(Bitmap bitmap, FetchOptions options) {
        this.bitmap = bitmap;
        this.options = options;
    }

    @Override
    public final Object fetch(Continuation<? super FetchResult> continuation) {
        // The drawable is built with the context's Resources, which set its density; false matches
        // DrawableFetcher, which passes true only for bitmaps it rasterized itself.
        return new DrawableResult(new BitmapDrawable(this.options.context.getResources(), this.bitmap), false, DataSource.MEMORY);
    }
}

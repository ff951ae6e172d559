/*
 * Hands a Drawable to the pipeline, rasterizing vector drawables into a bitmap sized by the fetch
 * options and passing every other drawable through as the same instance. Results are always
 * flagged as memory-sourced, and the boolean in the result records whether rasterizing happened.
 */
package app.account.key;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import kotlin.coroutines.Continuation;

import app.cache2.DataSource;
import app.imagerequest.FetchOptions;

import imageutils.DrawableConverter;
import imageutils.IoUtils;

import drawables.CompatVectorDrawable;

public final class DrawableFetcher implements Fetcher {
    public final Drawable drawable;
    public final FetchOptions options;

    public static final class DrawableFactory implements Factory<Drawable> {
        @Override
        public Fetcher create(Object data, FetchOptions options) {
            Drawable drawable = (Drawable) data;
            return new DrawableFetcher(drawable, options);
        }
    }

    public DrawableFetcher(Drawable drawable, FetchOptions options) {
        this.drawable = drawable;
        this.options = options;
    }

    @Override
    public final Object fetch(Continuation<? super FetchResult> continuation) {
        Drawable result;
        Bitmap.Config[] configs = IoUtils.configs;
        // Vector drawables are rasterized to a bitmap
        boolean isVector = this.drawable instanceof VectorDrawable || this.drawable instanceof CompatVectorDrawable;
        if (isVector) {
            FetchOptions fetchOptions = this.options;
            // Config, width, height and scale from the options set the bitmap's format and size,
            // so the vector is drawn at the requested dimensions.
            result = new BitmapDrawable(fetchOptions.context.getResources(), DrawableConverter.convert(this.drawable, fetchOptions.config, fetchOptions.width, fetchOptions.height, fetchOptions.scale));
        } else {
            result = this.drawable;
        }
        // isVector doubles as the flag that the drawable was newly created here rather than being
        // the caller's object.
        return new DrawableResult(result, isVector, DataSource.MEMORY);
    }
}

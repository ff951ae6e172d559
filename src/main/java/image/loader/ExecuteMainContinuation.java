/*
 * Keeps the suspended state of ImageLoaderImpl.executeMain. Its fields hold the loader, request,
 * target, callbacks, bitmap and resume value between suspensions, and invokeSuspend resumes by
 * calling executeMain again with this object.
 */
package image.loader;

import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import app.imagerequest.ImageRequest;
import app.imagerequest.LifecycleTarget;

@DebugMetadata(c = "coil.RealImageLoader", f = "RealImageLoader.kt", l = {166, 178, 182}, m = "executeMain")
public final class ExecuteMainContinuation extends ContinuationImpl {

    // Not set by this class; it is distinct from the final imageLoader field that invokeSuspend
    // passes on.
    public ImageLoaderImpl loader;

    public LifecycleTarget target;

    public ImageRequest request;

    public ImageRequestCallbacks callbacks;

    public Object result;

    public int label;

    public Bitmap bitmap;

    public final ImageLoaderImpl imageLoader;

    public ExecuteMainContinuation(ImageLoaderImpl imageLoader, Continuation<? super ExecuteMainContinuation> cont) {
        super((Continuation) cont);
        this.imageLoader = imageLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label is the Kotlin continuation flag for a resumed call.
        // executeMain is then re-entered with this object as its continuation and with null and 0
        // as its other arguments.
        this.label |= Integer.MIN_VALUE;
        return ImageLoaderImpl.executeMain(imageLoader, null, 0, this);
    }
}

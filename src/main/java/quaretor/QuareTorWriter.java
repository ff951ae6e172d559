/*
 * Coroutine body that opens an output stream on a content Uri through the activity's
 * ContentResolver. If the stream opens, it calls the callback with that Uri and then closes the
 * stream. create copies the activity, Uri and callback into a new instance with a fresh
 * continuation. invoke builds that instance and runs it with Unit, and invokeSuspend finishes
 * without suspending. Any Throwable, checked or not, leaves unchanged through sneakyThrow.
 */
package quaretor;

import android.net.Uri;

import androidx.activity.ComponentActivity;

import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

@DebugMetadata(c = "com.att.mobilesecurity.compose.settings.exportdatavault.QuareTorDataScreenKt$QuareTorDataScreen$activityResult$1$1", f = "QuareTorDataScreen.kt", l = {}, m = "invokeSuspend")
public final class QuareTorWriter extends SuspendLambda implements Function2 {
    public final ComponentActivity activity1;
    public final Uri uri;
    public final Function1<Uri, Unit> callback;

    public QuareTorWriter(ComponentActivity componentActivity, Uri uri, Function1<? super Uri, Unit> function1, Continuation continuation) {
        super(2, continuation);

        this.activity1 = componentActivity;
        this.uri = uri;
        this.callback = (Function1<Uri, Unit>) function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return (Continuation) new QuareTorWriter(activity1, uri, this.callback, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((QuareTorWriter) create((CoroutineScope) p1, (Continuation) p2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(result);
            // openOutputStream can return null. In that case the callback is skipped and the
            // coroutine still returns Unit.
            OutputStream fos = activity1.getContentResolver().openOutputStream(uri);
            if (fos != null) {
                // The callback runs while the stream is still open. If it throws, close is not
                // reached.
                callback.invoke(uri);
                fos.close();
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so this throw statement never executes. It only lets the
            // method compile without declaring checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked I/O exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Coroutine body that keeps a persistable permission on a document URI, checks that the URI opens
 * for writing and, if it does, reports the URI to a callback. create copies the captured activity,
 * URI and callback into a new instance tied to a completion. invoke runs create and then
 * invokeSuspend, so each launch works on fresh state. The body never suspends and ends with Unit.
 */
package app.lorririx;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.activity.ComponentActivity;

import java.io.OutputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
        c = "com.att.mobilesecurity.compose.settings.lorririx.LorriRixScreenKt$LorriRixScreen$activityResult$1$1",
        f = "LorriRixScreen.kt",
        l = {},
        m = "invokeSuspend"
)
public final class LorriRixPermissionJob extends SuspendLambda implements Function2 {
    public final ComponentActivity activity;
    public final Uri uri;
    public final Function1<Uri, Unit> onImported;

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows when the coroutine is resumed with a failure, before any resolver work
            // runs.
            ResultKt.throwOnFailure($result);
            ContentResolver resolver = this.activity.getContentResolver();
            Uri uri = this.uri;
            // If the URI carries no persistable grant, the resolver throws SecurityException. That
            // exception leaves through the catch below, and the callback is never reached.
            resolver.takePersistableUriPermission(uri, 1);
            OutputStream stream = resolver.openOutputStream(uri);
            // A null stream means the provider could not open the URI, so the callback is skipped
            // and the job still completes with Unit.
            if (stream != null) {
                resolver.getType(uri);
                this.onImported.invoke(uri);
                stream.close();
            }

            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // checked I/O exceptions are passed on unchanged
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) (new LorriRixPermissionJob(this.activity, this.uri, this.onImported, (Continuation) completion));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LorriRixPermissionJob) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public LorriRixPermissionJob(ComponentActivity activity, Uri uri, Function1<? super Uri, Unit> onImported,
            Continuation<? super LorriRixPermissionJob> continuation) {
        // Arity 2 matches the scope and continuation arguments that invoke receives.
        super(2, (Continuation) continuation);
        this.activity = activity;
        this.uri = uri;
        this.onImported = (Function1<Uri, Unit>) onImported;
    }
}

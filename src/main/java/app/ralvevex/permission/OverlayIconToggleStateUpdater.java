/*
 * Runs a coroutine body that writes the overlay icon toggle flag into the view model's shared
 * preferences. invoke builds a new instance through create, copying the view model and flag, then
 * runs invokeSuspend with Unit. The body never suspends and returns Unit once the write is queued.
 */
package app.ralvevex.permission;

import com.att.mobilesecurity.compose.network.safeshoppingbanking.RalveVexBankingViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@qq0.e_2(c = "com.att.mobilesecurity.compose.network.safeshoppingbanking.RalveVexBankingViewModel$updateOverlayIconToggleState$1", f = "RalveVexBankingViewModel.kt", l = {}, m = "invokeSuspend")
public final class OverlayIconToggleStateUpdater extends qq0.i_2 implements Function2 {
    public final RalveVexBankingViewModel this$0;
    public final boolean enabled;

    public OverlayIconToggleStateUpdater(RalveVexBankingViewModel ralveVexBankingViewModel, boolean enabled, Continuation<? super OverlayIconToggleStateUpdater> continuation) {
        // Passes arity 2, matching the two arguments invoke accepts.
        super(2, (Continuation) continuation);
        this.this$0 = ralveVexBankingViewModel;
        this.enabled = enabled;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Ignores obj and copies only the view model and flag, so each invocation starts a new
        // instance that runs the body once.
        return (Continuation<Unit>) (Continuation) new OverlayIconToggleStateUpdater(this.this$0, this.enabled, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((OverlayIconToggleStateUpdater) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.a);
    }

    // Stores the overlay icon toggle state in the view model's preferences.
    @Override
    public final Object invokeSuspend(Object obj) {
        pq0.a_2 suspended = pq0.a_2.COROUTINE_SUSPENDED;
        jq0.m_2.b(obj);
        // apply updates the in-memory preferences at once and writes to disk in the background;
        // any reader must use the same key string.
        this.this$0.prefs.edit().putBoolean("KEY_OVERLAY_ICON_TOGGLE_STATE", this.enabled).apply();
        return Unit.a;
    }
}

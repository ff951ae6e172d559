/*
 * Handles one passport navigation event at a time, and only a NavigateBackOnSaved event has any
 * effect. invoke wraps each incoming event in a fresh handler and runs its body at once. For a
 * NavigateBackOnSaved event, the body writes a passport result into the SavedStateHandle of the
 * entry from u() under the event's key, then calls C() on the same NavController.
 */
package app.compose.screens;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import app.monitoring.items.UserInfoType;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

import passport.PassportNavEvent;

@qq0.e_2(c = "com.att.mobilesecurity.compose.idpassword.documents.IdDocumentsGraphKt$addEditPassportScreen$1$2", f = "IdDocumentsGraph.kt", l = {}, m = "invokeSuspend")
public final class PassportResultHandler2 extends qq0.i_2 implements Function3 {

    public final NavController $navController;
    public PassportNavEvent pendingResult;

    public PassportResultHandler2(NavController navController, Continuation<? super PassportResultHandler2> continuation) {
        super(3, continuation);
        this.$navController = navController;
    }

    @Override
    public final Object invoke(Object scope, Object event, Object continuation) {
        // A new instance per call keeps pendingResult tied to one event, so one call's event is
        // never seen by another. The cast throws ClassCastException if the event is not a
        // PassportNavEvent.
        PassportResultHandler2 handler = new PassportResultHandler2(this.$navController, (Continuation<? super PassportResultHandler2>) (Continuation) continuation);
        handler.pendingResult = (PassportNavEvent) event;
        return handler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        pq0.a_2 coroutineSingletons = pq0.a_2.COROUTINE_SUSPENDED;
        jq0.m_2.b(result);
        PassportNavEvent passportNavEvent = this.pendingResult;
        // Any other PassportNavEvent falls through, and the method returns Unit without touching
        // navigation.
        if (passportNavEvent instanceof PassportNavEvent.NavigateBackOnSaved) {
            NavController navController = this.$navController;
            NavBackStackEntry backStackEntry = navController.u();
            // When either the entry or its handle is null, the result is dropped, but C() below
            // still runs.
            if (backStackEntry != null) {
                SavedStateHandle savedStateHandle = backStackEntry.d();
                if (savedStateHandle != null) {
                    PassportNavEvent.NavigateBackOnSaved navigateBackOnSaved = (PassportNavEvent.NavigateBackOnSaved) passportNavEvent;
                    String key = navigateBackOnSaved.key;
                    // For an event with isFailed false, the stored value is
                    // IdDocumentsResult(PASSPORT, true, false), keyed by the event's own key
                    // string.
                    savedStateHandle.e(new IdDocumentsResult(UserInfoType.PASSPORT, true, navigateBackOnSaved.isFailed), key);
                }
            }
            navController.C();
        }
        return Unit.INSTANCE;
    }
}

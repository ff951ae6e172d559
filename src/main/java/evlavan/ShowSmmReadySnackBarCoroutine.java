/*
 * Coroutine body that shows the monitoring-ready snackbar. When run, it logs, sets the activating
 * flag in shared preferences to false, and then shows a custom snackbar on a view of the current
 * activity if there is one. The body never suspends, so each run completes in a single pass and
 * returns Unit.
 */
package evlavan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.att.mobilesecurity.R;
import com.peltara.shaded.slf4j.Logger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import app.lazy.ResultKt;
import app.util.UiExtensionsKt;
import coroutines.DebugMetadata;
import coroutines.SuspendLambda;

@DebugMetadata(c = "com.att.mobilesecurity.ui.my_identity.evlavan.EvlaVanNotificationInitializerImpl$observeSmmFeatureStatus$1$1", f = "EvlaVanNotificationInitializer.kt", l = {}, m = "invokeSuspend")
public final class ShowSmmReadySnackBarCoroutine extends SuspendLambda implements Function2 {
       public final EvlaVanInitializer initializer;

    // Arity 2 matches Function2, which takes a scope and a continuation.
    public ShowSmmReadySnackBarCoroutine(EvlaVanInitializer initializer, Continuation<? super ShowSmmReadySnackBarCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.initializer = initializer;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each call builds a fresh instance through create and runs its body at once, with Unit as
        // the resumed value.
        return ((ShowSmmReadySnackBarCoroutine) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ShowSmmReadySnackBarCoroutine(this.initializer, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        View view;
        ResultKt.throwOnFailure(obj);
        EvlaVanInitializer initializer = this.initializer;
        initializer.logger.info("SMW_INITIALIZER: showSmmActiveSnackBar called");
        // apply writes the false value in the background, so showing the snackbar does not wait on
        // storage.
        initializer.sharedPreferences.edit().putBoolean("TelteNoSdkActivating", false).apply();
        Activity currentActivity = initializer.activityManager.getCurrentActivity();
        // With no current activity nothing is shown, but the preference flag has already been set
        // to false.
        if (currentActivity != null) {
            ViewGroup viewGroup = (ViewGroup) currentActivity.findViewById(android.R.id.content);
            Logger logger = initializer.logger;
            View view2 = null;
            if (viewGroup != null) {
                logger.info("SMW_INITIALIZER: contentViewGroup not null");
                // The first child of the content frame is the preferred anchor for the snackbar.
                view = viewGroup.getChildAt(0);
            } else {
                view = null;
            }
            if (view == null) {
                logger.info("SMW_INITIALIZER: rootView null");
                // Falls back to the window's root view when the content frame or its first child
                // is missing.
                view2 = currentActivity.getWindow().getDecorView().getRootView();
            } else {
                view2 = view;
            }
            logger.info("SMW_INITIALIZER: showCustomSnackBar");
            if (view2 != null) {
                UiExtensionsKt.showCustomSnackbar(view2, (int) R.string.social_media_watch_monitoring_ready, R.color.active_armor_brand_blue_10, R.drawable.ic_checkmark_full);
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * Schedules a network security introduction only after the dashboard welcome is no longer pending
 * and the intro has not yet been recorded. execute checks two preference flags, then builds an rx
 * chain: introShown is flat-mapped through DispatchingFunc1, switch-mapped through
 * CardItemClickHandler opcode 0 onto the dashboard state, filtered by ResultMapper, cut to one
 * item and delivered on the scheduler to ActionDispatcher.
 */
package app.messaging;

import android.app.Application;
import android.content.SharedPreferences;

import app.animation.IdentityTextTransformation;
import app.bootstrap.DispatchingFunc1;
import app.init2.Callback;
import app.notifications.ActionDispatcher;
import app.notify.model.NotificationChannel2;
import notify.ResultStore;
import profile.ResultMapper;

import rx.Observable;
import rx.Scheduler;

import features.FeatureGroup;

public final class NetworkSecurityIntro implements Callback {
    public final FeatureGroup dashboardState;
    public final SharedPreferences preferences;
    public final FeatureGroup networkState;
    public final Scheduler scheduler;
    public final ResultStore resultStore;
    public final Application application;
    public final AppDependencies dependencies;
    public final Observable<Void> introShown;
    public final NotificationChannel2 notifier;

    public NetworkSecurityIntro(FeatureGroup dashboardState, SharedPreferences preferences, FeatureGroup networkState, Scheduler scheduler, ResultStore resultStore, Application application, AppDependencies dependencies, Observable<Void> introShown, NotificationChannel2 notifier) {
        this.dashboardState = dashboardState;
        this.preferences = preferences;
        this.networkState = networkState;
        this.scheduler = scheduler;
        this.resultStore = resultStore;
        this.application = application;
        this.dependencies = dependencies;
        this.introShown = introShown;
        this.notifier = notifier;
    }

    @Override // app.init2.Callback
    public final void execute() {
        SharedPreferences prefs = this.preferences;
        // The welcome flag defaults to true, so while it is absent or true the intro is marked
        // shown, and the check below then keeps it from being scheduled later.
        if (prefs.getBoolean("shouldShowDashboardWelcome", true)) {
            IdentityTextTransformation.putBooleanPreference(prefs, "NetworkSecurity.IntroductionNotificationShown", true);
            return;
        }
        // Stops repeat scheduling once the intro has been recorded as shown.
        if (prefs.getBoolean("NetworkSecurity.IntroductionNotificationShown", false)) {
            return;
        }
        DispatchingFunc1 action = new DispatchingFunc1(this, 4);
        // take(1) ends the chain after the first item that passes the filter, so the action runs
        // at most once per execute; observeOn moves delivery to the injected scheduler.
        introShown.flatMap(action).switchMap(new CardItemClickHandler(this, 0)).filter(new ResultMapper(this, 4)).take(1).observeOn(scheduler).subscribe(new ActionDispatcher(this, 3));
    }
}

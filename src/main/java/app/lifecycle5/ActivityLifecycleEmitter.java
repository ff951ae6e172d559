/*
 * Turns Android activity lifecycle callbacks into ActivityLifecycleEventValue objects pushed onto
 * a caller-supplied events subject. Nothing is emitted until execute() registers the instance with
 * the application. From then on the created, started, resumed, paused, stopped and destroyed
 * callbacks each build one value pairing the activity with the matching state and pass it to
 * events.onNext, in the order the framework delivers them. Saving instance state produces no
 * event.
 */
package app.lifecycle5;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.init2.Callback;
import lifecycle.ActivityLifecycleEvent;
import lifecycle.ActivityLifecycleEventValue;
import subjects.AuthDataSubject;

public final class ActivityLifecycleEmitter implements Callback, Application.ActivityLifecycleCallbacks {
    public final Application application;
    public final AuthDataSubject<ActivityLifecycleEvent> events;

    public ActivityLifecycleEmitter(Application application, AuthDataSubject<ActivityLifecycleEvent> events) {
        this.application = application;
        this.events = events;
    }

    @Override
    public final void execute() {
        // Each call adds this object to the application's callback list again, so calling execute
        // twice would make every lifecycle step emit two events.
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        ActivityLifecycleEventValue event = new ActivityLifecycleEventValue(activity, ActivityLifecycleEvent.ActivityLifecycleState.CREATED);
        // The framework calls activity lifecycle callbacks on the main thread, so onNext runs
        // there too.
        events.onNext(event);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        ActivityLifecycleEventValue event = new ActivityLifecycleEventValue(activity, ActivityLifecycleEvent.ActivityLifecycleState.DESTROYED);
        events.onNext(event);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        ActivityLifecycleEventValue event = new ActivityLifecycleEventValue(activity, ActivityLifecycleEvent.ActivityLifecycleState.PAUSED);
        events.onNext(event);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        ActivityLifecycleEventValue event = new ActivityLifecycleEventValue(activity, ActivityLifecycleEvent.ActivityLifecycleState.RESUMED);
        events.onNext(event);
    }

    /**
     * Emits nothing and ignores the bundle, so the event stream has no save-state step.
     */
    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        ActivityLifecycleEventValue event = new ActivityLifecycleEventValue(activity, ActivityLifecycleEvent.ActivityLifecycleState.STARTED);
        events.onNext(event);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        ActivityLifecycleEventValue event = new ActivityLifecycleEventValue(activity, ActivityLifecycleEvent.ActivityLifecycleState.STOPPED);
        events.onNext(event);
    }
}

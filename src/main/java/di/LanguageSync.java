package di;

import android.app.Application;

import app.di.AppComponent2;
import app.di.components.ServiceLocator;
import app.init2.Callback;
import app.init2.ListenerErrorHandler;
import app.init2.ListenerManager;
import rx.Completable;
import rx.Observable;
import rx.functions.Func1;

import java.util.Set;

/**
 * Base Application: builds the component graph once, when the process starts, and hands it to the
 * program's classes through app.di.components.ServiceLocator; then runs the start-up steps that the
 * graph's ListenerManager holds, as VpnApplication.onCreate runs them.
 */
public abstract class LanguageSync extends Application {
    private AppComponent2 component;

    public abstract AppComponent2 createComponent();

    public final AppComponent2 getComponent() {
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceLocator.application = this;
        component = createComponent();

        ListenerManager listenerManager = component.get(ListenerManager.class);
        // A second call on the same component throws instead of running the steps again.
        if (listenerManager.initialized) {
            throw new IllegalStateException("Already Initialized");
        }
        listenerManager.initialized = true;
        runListeners(listenerManager);
    }

    /**
     * Runs the manager's start-up steps one after another on its scheduler: the ordered ones first,
     * each made by its provider, then the unordered set. A step that fails goes to
     * logAndEmitError, which ends the run in a debuggable build and goes on with the next step
     * otherwise.
     */
    @SuppressWarnings("unchecked")
    static void runListeners(ListenerManager listenerManager) {
        Func1<Throwable, Observable<Callback>> orderedError = new ListenerErrorHandler(listenerManager, 1);
        Func1<Throwable, Observable<Set<Callback>>> unorderedError = new ListenerErrorHandler(listenerManager, 0);
        Observable.concat(
                        Observable.from(listenerManager.listenerProviders).concatMap(provider ->
                                Observable.fromCallable(provider::get).onErrorResumeNext(orderedError)),
                        Observable.fromCallable(listenerManager.listenerSetProvider::get)
                                .onErrorResumeNext(unorderedError)
                                .flatMap(Observable::from))
                .concatMap(callback -> Completable.fromAction(callback::execute)
                        .onErrorResumeNext(error -> Completable.fromObservable(listenerManager.logAndEmitError(
                                "Error while executing ApplicationOnCreateListener: " + callback, error)))
                        .toObservable())
                .subscribeOn(listenerManager.scheduler)
                .subscribe(next -> { }, error -> listenerManager.logger.warn(
                        "{} Failed to call ordered registered listeners: {}", "[ApplicationOnCreateDispatcher]", error));
    }
}

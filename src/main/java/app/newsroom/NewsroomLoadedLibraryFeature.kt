/*
 * Starts the Newsroom service and keeps a loaded-library observer switched on or off to follow a
 * feature group's enabled state. execute wires two subscriptions on the background scheduler. One
 * turns the observer stored in the shared ObserverHolder on or off. The other debounces signals
 * from enable() and then calls setName("libraries") on the telemetry controller.
 */
package app.newsroom

import android.content.Context

import com.peltara.newsroom.LoadedLibraryObserver

import java.util.concurrent.TimeUnit

import newsroom.NewsroomFactory

import app.bootstrap.ErrorLogAction
import app.init2.Callback
import app.packagecheck.TelemetryController
import app.uri.FeatureLifecycle
import features.FeatureGroup
import com.peltara.shaded.slf4j.LoggerFactory
import rx.Scheduler
import rx.internal.util.ScalarSynchronousObservable

/**
 * The NewsroomLoadedLibraryFeature class does housekeeping to the Newsroom loaded library collection.
 * On execution, it initializes the Newsroom service, then follows the Newsroom enablement to
 * register or unregister the loaded library callback in the LoadedLibraryObserver.
 *
 * Linker events initiate a Loaded Library collection.
 */
internal class NewsroomLoadedLibraryFeature(
        context: Context,
        private val enablementFeatureGroup: FeatureGroup,
        private val newsroomNativeLoadedLibraryWrapper: ObserverHolder,
        private val manifestSender: TelemetryController,
        private val backgroundScheduler: Scheduler,
        private val computationalScheduler: Scheduler
) : Callback, FeatureLifecycle {

    private val newsroomBridge = NewsroomFactory(context)

    /**
     * Emits into a PublishSubject, so only calls made after execute has subscribed reach the
     * debounce.
     */
    override fun enable() = enabledSubject.onNext(true)

    override fun execute() {
        newsroomBridge.createDefaultService()

        // Debounce window: a signal passes only after 5 seconds with no newer one, so three
        // enable() calls within 2 seconds yield a single setName call.
        val timesToFilter = 5L
        val allowedUnit = TimeUnit.SECONDS

        // Runs a one-item observable on the background scheduler, and its subscriber only touches
        // the logger.
        ScalarSynchronousObservable.create(Unit)
                .subscribeOn(backgroundScheduler)
                .subscribe(UnitIgnoringFunction)

        // distinctUntilChanged drops repeated values, so a sequence of true, true, false turns the
        // observer on once and off once.
        enablementFeatureGroup.observeEnabled()
                .distinctUntilChanged()
                .doOnNext(EventLoggingFunction)
                .subscribeOn(backgroundScheduler)
                .subscribe { event ->
                    with(newsroomNativeLoadedLibraryWrapper) {
                        if (event == true) {
                            // enable loaded library
                            if (observer == null) {
                                // Created lazily on the first enable and kept in the holder, so
                                // later enables reuse the same instance.
                                observer = LoadedLibraryObserver()
                            }

                            // Registers this feature instance, which is a Callback, to receive
                            // loaded-library events.
                            observer?.enableLoadedLibraryCallback(this@NewsroomLoadedLibraryFeature)

                            log.info("[newsroom-feature] Enabling loaded library event tracking.")
                        } else {
                            // disable loaded library
                            observer?.disableLoadedLibraryCallback()

                            log.info("[newsroom-feature] Disabling loaded library event tracking.")
                        }
                    }
                }

        // onBackpressureDrop discards values the downstream cannot take yet, before they reach the
        // debounce.
        enabledSubject.doOnNext(BooleanIgnoringFunction)
                .onBackpressureDrop()
                .debounce(timesToFilter, allowedUnit, computationalScheduler)
                .subscribeOn(backgroundScheduler)
                .subscribe({ event ->
                    try {
                        log.info("[newsroom-feature] Linker Event. Initiate Loaded Library collection.")
                        manifestSender.setName("libraries")
                    } catch (ise: IllegalStateException) {
                        // Catching here skips only this event, and other errors delivered to the
                        // stream go to ErrorLogAction.
                        log.warn("[newsroom-feature] Skipping this event. Reason: ${ise.message}")
                    }
                }, ErrorLogAction())
    }

    private object UnitIgnoringFunction : (Unit) -> Unit {
        override fun invoke(p1: Unit) {
            // Only references the logger; produces no output.
            log.javaClass
        }
    }
    /**
     * Logs each distinct enablement value before the toggle subscriber acts on it.
     */
    private object EventLoggingFunction : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {
            log.info("[newsroom-feature] Observed event in observable $p1")
        }
    }

    private object BooleanIgnoringFunction : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {
            // Only references the logger; produces no output.
            log.javaClass
        }
    }
    /**
     * Both the logger and enabledSubject live in the companion, so every instance shares them and
     * one enable() reaches all subscribed instances.
     */
    companion object {
        val log = LoggerFactory.getLogger(NewsroomLoadedLibraryFeature::class.simpleName)
        private val enabledSubject = rx.subjects.PublishSubject.create<Boolean>()
    }
}

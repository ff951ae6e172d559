/*
 * Turns scan engine callbacks into NotificationEvent objects and publishes each one on an RxJava
 * BehaviorSubject, which also replays the latest event to new subscribers. Every callback builds a
 * fresh event through AppEvent.newBuilder, sets a type plus the fields that callback supplies, and
 * calls onNext on the caller's thread. The progress callback also notifies the subscription
 * controller first. A safe app result is also persisted to the event store. setBits records which
 * of the optional progress, isAppUpdate and fromScan values were assigned.
 */
package app.jalrera;

import com.peltara.shaded.slf4j.LoggerFactory;
import app.resources.AppUtils;
import app.scan.callbacks.ScanEventCallbacks;
import app.scan3.SecurityEventSubscription;
import app.security.event.AppEvent;
import app.security.event.NotificationEvent;
import app.telemetry2.Event2;
import app.telemetry2.ResourceNameResolver;

import com.peltara.plugin.security.events.EventStore;
import com.peltara.shaded.slf4j.Logger;

import threat.model.ThreatRecord;

public final class ScanEventReporter2 implements ScanEventCallbacks {
    public final Logger logger = LoggerFactory.getLogger(ScanEventReporter2.class.getName());
    public final rx.subjects.BehaviorSubject<AppEvent> events;
    public final SecurityEventSubscription scanController;
    public final EventStore eventStore;
    public final ResourceNameResolver eventSerializer;

    public ScanEventReporter2(rx.subjects.BehaviorSubject<AppEvent> eventSubject, SecurityEventSubscription securityEventSubscription, EventStore eventStore, ResourceNameResolver resourceNameResolver) {
        this.events = eventSubject;
        this.scanController = securityEventSubscription;
        this.eventStore = eventStore;
        this.eventSerializer = resourceNameResolver;
    }

    @Override
    public final void progress(int progress) {
        // This runs on every progress tick, before the event is emitted. No other callback in this
        // class touches the subscription controller.
        this.scanController.notifySubscriber();
        NotificationEvent.NotificationEventBuilder builder = AppEvent.newBuilder();
        builder.setType(AppEvent.Type.PROGRESS);
        builder.progress = progress;
        // marks progress as set
        builder.setBits |= 1;
        NotificationEvent event = builder.build();
        this.events.onNext(event);
    }

    @Override
    public final void appStarted(String appName) {
        NotificationEvent.NotificationEventBuilder builder = AppEvent.newBuilder();
        builder.setType(AppEvent.Type.APP_STARTED);
        // No bit is set for appName. Only progress, isAppUpdate and fromScan get bits in this
        // class, and other fields are assigned directly.
        builder.appName = appName;
        NotificationEvent event = builder.build();
        this.events.onNext(event);
    }

    @Override
    public final void appFailed(String appName) {
        NotificationEvent.NotificationEventBuilder builder = AppEvent.newBuilder();
        // A failure is reported as APP_FINISHED with result FAILED. Only the app name is set, not
        // the package name.
        builder.setType(AppEvent.Type.APP_FINISHED);
        builder.appResult = AppEvent.AppScanResult.FAILED;
        builder.appName = appName;
        NotificationEvent event = builder.build();
        this.events.onNext(event);
    }

    @Override
    public final void appFinishedSafe(String packageName, String appName, boolean isAppUpdate) {
        NotificationEvent.NotificationEventBuilder builder = AppEvent.newBuilder();
        builder.setType(AppEvent.Type.APP_FINISHED);
        builder.appResult = AppEvent.AppScanResult.SAFE;
        builder.appName = appName;
        builder.packageName = packageName;
        builder.isAppUpdate = isAppUpdate;
        // marks isAppUpdate as set
        builder.setBits |= 2;
        NotificationEvent event = builder.build();
        // The event is emitted before persistence, so subscribers get the result even when the
        // save below fails.
        this.events.onNext(event);
        // Both branches store an Event2 built from the package's resource JSON. They differ only
        // in the code: 2 when isAppUpdate is true, 1 otherwise.
        if (isAppUpdate) {
            try {
                this.eventStore.save(new Event2(2, this.eventSerializer.toResourceJson(AppUtils.toPackageUri(packageName))));
            } catch (Exception e) {
                // An exception from building the resource JSON or saving is logged and not
                // rethrown, so the callback returns normally.
                this.logger.error("Unable to save scan event", e);
            }
        } else {
            try {
                this.eventStore.save(new Event2(1, this.eventSerializer.toResourceJson(AppUtils.toPackageUri(packageName))));
            } catch (Exception e) {
                this.logger.error("Unable to save scan event", e);
            }
        }
    }

    @Override
    public final void appFinishedNotSafe(String packageName, String appName, ThreatRecord threat) {
        NotificationEvent.NotificationEventBuilder builder = AppEvent.newBuilder();
        builder.setType(AppEvent.Type.APP_FINISHED);
        builder.appResult = AppEvent.AppScanResult.NOT_SAFE;
        builder.appName = appName;
        builder.packageName = packageName;
        // Only the NOT_SAFE result assigns the threat record; the other result callbacks do not
        // set assessment.
        builder.assessment = threat;
        NotificationEvent event = builder.build();
        this.events.onNext(event);
    }

    @Override
    public final void appFinishedAborted(String packageName) {
        NotificationEvent.NotificationEventBuilder builder = AppEvent.newBuilder();
        builder.setType(AppEvent.Type.APP_FINISHED);
        builder.appResult = AppEvent.AppScanResult.ABORTED;
        // An aborted result carries only the package name, with no app name.
        builder.packageName = packageName;
        NotificationEvent event = builder.build();
        this.events.onNext(event);
    }

    @Override
    public final void appRemoved(String packageName) {
        NotificationEvent.NotificationEventBuilder builder = AppEvent.newBuilder();
        builder.setType(AppEvent.Type.APP_REMOVED);
        builder.packageName = packageName;
        NotificationEvent event = builder.build();
        this.events.onNext(event);
    }

    @Override
    public final void threatDetected() {
        NotificationEvent.NotificationEventBuilder builder = AppEvent.newBuilder();
        builder.setType(AppEvent.Type.THREAT_DETECTED);
        NotificationEvent event = builder.build();
        this.events.onNext(event);
    }

    @Override
    public final void scanStarted() {
        NotificationEvent.NotificationEventBuilder builder = AppEvent.newBuilder();
        builder.setType(AppEvent.Type.START);
        NotificationEvent event = builder.build();
        this.events.onNext(event);
    }

    @Override
    public final void scanFinished() {
        NotificationEvent.NotificationEventBuilder builder = AppEvent.newBuilder();
        builder.setType(AppEvent.Type.FINISHED);
        NotificationEvent event = builder.build();
        this.events.onNext(event);
    }

    @Override
    public final void showWarningWithFlag() {
        NotificationEvent.NotificationEventBuilder builder = AppEvent.newBuilder();
        builder.setType(AppEvent.Type.SHOW_WARNING);
        // This differs from showWarning only in that fromScan is true and flagged.
        // scanFinishedWithFlag pairs with scanFinished the same way.
        builder.fromScan = true;
        // marks fromScan as set
        builder.setBits |= 4;
        NotificationEvent event = builder.build();
        this.events.onNext(event);
    }

    @Override
    public final void scanFinishedWithFlag() {
        NotificationEvent.NotificationEventBuilder builder = AppEvent.newBuilder();
        builder.setType(AppEvent.Type.FINISHED);
        builder.fromScan = true;
        // marks fromScan as set
        builder.setBits |= 4;
        NotificationEvent event = builder.build();
        this.events.onNext(event);
    }

    @Override
    public final void showWarning() {
        NotificationEvent.NotificationEventBuilder builder = AppEvent.newBuilder();
        builder.setType(AppEvent.Type.SHOW_WARNING);
        NotificationEvent event = builder.build();
        this.events.onNext(event);
    }
}

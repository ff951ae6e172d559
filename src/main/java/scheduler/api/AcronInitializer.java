/*
 * Starts the Acron scheduler singleton once. Under the scheduler's monitor it warns when called on
 * the main looper, refuses duplicate calls, and registers a debug receiver when debugging is on.
 * It then enables the Android component for the configured delegate type and starts the task
 * store. AcronOptions carries the application context, the debug flag and the delegate type; its
 * constructor sets ANDROID_SCHEDULER in every case, so LollipopJobService is the component that
 * gets enabled.
 */
package scheduler.api;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import app.device2.ComponentToggler;
import app.device2.ReceiverRegistry;
import com.peltara.acron.scheduler.internal.AcronScheduler;
import com.peltara.acron.scheduler.internal.AlarmReceiver;
import com.peltara.acron.scheduler.internal.DebugReceiver;
import com.peltara.acron.scheduler.internal.LollipopJobService;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class AcronInitializer {

    public static final Logger LOG = LoggerFactory.getLogger(AcronInitializer.class.getName());

    public static void initialize() {

        final AcronScheduler scheduler = AcronScheduler.getInstance();

        // Holding the scheduler's monitor makes the initialized check-and-set atomic against other
        // initialize calls.
        synchronized (scheduler) {

            // Running on the main looper only logs a warning; initialization continues.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                scheduler.logger.warn("Should not initialize Acron on the UI thread except in unit tests");
            }

            // A second call logs an error and returns without repeating registration or component
            // enabling.
            if (scheduler.initialized) {
                scheduler.logger.error("Duplicate Acron initialization");
                return;
            }
            scheduler.initialized = true;

            final AcronOptions config = scheduler.config;

            // The stopped flag is set right after registering, which keeps the debug receiver from
            // being registered a second time.
            if (config.debugEnabled && !scheduler.stopped) {
                final DebugReceiver receiver = new DebugReceiver();
                ReceiverRegistry.getInstance().registerReceiver(config.context, receiver, receiver.getIntentFilter());
                scheduler.stopped = true;
            }

            final Context context = config.context;
            final AcronOptions.DelegateType delegateType = config.delegateType;
            Class syncComponentClass = null;
            // AUTO has no case and falls to default, leaving the component class null.
            switch (delegateType) {
                case LOOKOUT_SCHEDULER:
                    syncComponentClass = AlarmReceiver.class;
                    break;
                case ANDROID_SCHEDULER:
                    syncComponentClass = LollipopJobService.class;
                    break;
                default:
                    syncComponentClass = null;
            }
            final ComponentToggler toggler = new ComponentToggler(context);
            toggler.setComponentEnabled(syncComponentClass, true);

            // The task store is started last, after the component for the delegate type has been
            // enabled.
            scheduler.getTaskStore().start();
        }
    }

    public static final class AcronOptions {

        public final Context context;
        public final boolean debugEnabled;
        public final DelegateType delegateType;

        public AcronOptions(final Application context, final boolean debugEnabled) {
            final DelegateType defaultType = DelegateType.AUTO;
            this.context = context;
            this.debugEnabled = debugEnabled;

            // the Android scheduler is always used
            delegateType = DelegateType.ANDROID_SCHEDULER;

            // Logs the chosen delegate type, which is ANDROID_SCHEDULER for every options object.
            LOG.info("---DELEGATE_TYPE is "+delegateType +"---");
        }

        @Override
        public String toString() {
            return "AcronOptions{" +
                    "mContext=" + context +
                    ", mDebugEnabled=" + debugEnabled +
                    ", mDelegateType=" + delegateType +
                    '}';
        }

        public enum DelegateType {
            AUTO,
            ANDROID_SCHEDULER,
            LOOKOUT_SCHEDULER
        }
    }
}

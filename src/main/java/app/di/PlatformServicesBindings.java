/*
 * Registers three services in the graph: a job store provider, whose task scheduler is built
 * lazily over the graph's clock, a WorkManager request mapper and three shared-preference stores;
 * a network-state notifier over the Android app settings; and the app settings, which are read
 * back out of that notifier rather than made anew. The task store serializes tasks with a Gson
 * that sends every Task2 type to TaskInfo's own adapter.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.peltara.workmanagercore.internal.WorkManagerTaskScheduler;
import com.peltara.workmanagercore.internal.WorkRequestMapper;

import app.AppContext;
import app.common.AppSettings;
import app.common.NetworkStateChangeNotifier;
import app.jobs.DefaultJobStoreProvider;
import app.task2.Task2;
import app.task2.TaskInfo;
import app.tasks.WorkManagerTaskStore;
import crypto2.Crypto;
import encryption.EncryptionParams;
import platform.AndroidAppSettings;
import platform.AndroidNetworkStateChangeNotifier;
import scheduler.api.JobStoreProvider;
import secureprefs.SecurePreferenceCache;
import store.IntervalStore;

/**
 * The background platform services' providers in the graph (part 17): the task scheduler, which
 * hands tasks to WorkManager and keeps them in its stores; the host's settings, kept current by the
 * network-change receiver that their notifier registers.
 */
final class PlatformServicesBindings {
    private PlatformServicesBindings() {
    }

    static void bind(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        // The scheduler is built inside the supplier given to DefaultJobStoreProvider, so no
        // preference file is opened and nothing is made until that provider calls the supplier.
        graph.bind(JobStoreProvider.class, () -> new DefaultJobStoreProvider(() -> {
            // The one task-info file backs both the task store and its encrypted preference cache,
            // so both read and write the same preferences.
            SharedPreferences taskInfo = application.getSharedPreferences("workmanager_task_info", 0);
            return new WorkManagerTaskScheduler(
                    graph.clock1,
                    new AppContext(application),
                    new WorkRequestMapper(new EncryptionParams()),
                    new IntervalStore(application.getSharedPreferences("workmanager_task_interval", 0)),
                    new WorkManagerTaskStore(taskInfo, taskGson(), new SecurePreferenceCache(taskInfo, Crypto.shared())));
        }));
        graph.bind(NetworkStateChangeNotifier.class,
                () -> new AndroidNetworkStateChangeNotifier(application, new AndroidAppSettings(application)));
        // The cast needs the NetworkStateChangeNotifier binding above to yield an
        // AndroidNetworkStateChangeNotifier; binding another notifier type there would make this
        // provider throw ClassCastException.
        graph.bind(AppSettings.class,
                () -> ((AndroidNetworkStateChangeNotifier) graph.get(NetworkStateChangeNotifier.class)).getStorage());
    }

    /**
     * Gson that writes and reads tasks with their own type adapter.
     */
    private static Gson taskGson() {
        return new GsonBuilder().registerTypeAdapterFactory(new TypeAdapterFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                // Task2 and any subtype get TaskInfo's adapter; returning null for every other
                // type lets Gson fall back to its built-in adapters.
                return Task2.class.isAssignableFrom(type.getRawType())
                        ? (TypeAdapter<T>) new TaskInfo.TaskInfoTypeAdapter(gson) : null;
            }
        }).create();
    }
}

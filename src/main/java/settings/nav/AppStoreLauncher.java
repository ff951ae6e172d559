/*
 * Plays three separate roles, chosen by what the constructors put in its two fields. With an
 * Activity in host, it opens an app's store listing. With a flag source in logger and a String key
 * in host, it reads one flag value through a shared, version-stamped cache. As a callback, it
 * forwards results to the object in host. The field names fit only the Activity case, so each
 * method casts the fields to the type it needs.
 */
package settings.nav;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.internal.measurement.e5_2;
import com.google.android.gms.internal.measurement.o4_2;
import com.google.android.gms.internal.measurement.s4_2;
import com.google.android.gms.internal.measurement.u4_2;
import com.google.android.gms.internal.measurement.w4_2;
import com.google.android.gms.internal.measurement.zzgb;
import com.google.android.gms.measurement.internal.e9_2;
import com.google.android.gms.measurement.internal.r4_2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class AppStoreLauncher implements r4_2 {

    public final Object logger;
    public final Object host;

    /**
     * Unlike the two-Object form, this one puts its first argument in host and its second in
     * logger.
     */
    public AppStoreLauncher(Object host, Serializable logger) {
        this.logger = logger;
        this.host = host;
    }

    public AppStoreLauncher(Object logger, Object host) {
        this.logger = logger;
        this.host = host;
    }

    public AppStoreLauncher(Activity activity) {
        this.logger = LoggerFactory.getLogger(AppStoreLauncher.class.getName());
        this.host = activity;
    }

    /**
     * Opens external app listing using [packageName] in the official store app
     */
    public final void openStoreListing(String packageName) {
        // host must be an Activity, which only the Activity constructor guarantees; otherwise this
        // cast throws ClassCastException.
        Activity activity = (Activity) host;

        try {
            activity.startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)
                    )
            );
        } catch (ActivityNotFoundException e) {
            // Falls back to the web listing page when no app handles the store scheme; a failure
            // of this second launch is not caught.
            activity.startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                    "https://play.google.com/store/apps/details?id=" +
                                            packageName
                            )
                    )
            );
        }
    }

    public final Object readGservicesFlag() {
        // In this role logger holds the flag source and host holds the String key to look up.
        e5_2 flagSource = (e5_2) this.logger;
        String key = (String) this.host;
        ContentResolver contentResolver = flagSource.a.getContentResolver();
        // The cache object is a static shared by all calls, and every read or write of it happens
        // under its lock.
        s4_2 gservices = (s4_2) o4_2.a;
        if (contentResolver == null) {
            throw new IllegalStateException("ContentResolver needed with GservicesDelegateSupplier.init()");
        }
        Object version;
        String result;
        synchronized (gservices) {
            // On first use, creates the value map and a version token and registers a content
            // observer built around the cache.
            if (gservices.b == null) {
                gservices.a.set(false);
                gservices.b = new HashMap<>(16, 1.0F);
                gservices.g = new Object();
                contentResolver.registerContentObserver(com.google.android.gms.internal.measurement.r4_2.a, true,
                        new u4_2(gservices));
            } else if (gservices.a.getAndSet(false)) {
                gservices.b.clear();
                gservices.c.clear();
                gservices.d.clear();
                gservices.e.clear();
                gservices.f.clear();
                gservices.g = new Object();
                gservices.h = false;
            }
            version = gservices.g;
            boolean cachedKey = gservices.b.containsKey(key);
            result = null;
            // A cached key answers at once, even when its cached value is null, so a key that was
            // not found is not looked up a second time.
            if (cachedKey) {
                String cached = gservices.b.get(key);
                if (cached != null) {
                    result = cached;
                }
                return result;
            }
            String[] prefixes = gservices.i;
            for (String prefix : prefixes) {
                // Keys under a known prefix are answered only from the prefetched map and never by
                // a single-key lookup; such a key that is missing after prefetching yields null.
                if (key.startsWith(prefix)) {
                    if (!gservices.h) {
                        String[] prefetchPrefixes = gservices.i;
                        // Prefetch all values under the known prefixes once, skipping keys already overridden.
                        prefetch: {
                            HashMap map;
                            try {
                                map = w4_2.b(contentResolver, prefetchPrefixes);
                            } catch (zzgb e) {
                                break prefetch;
                            }
                            if (!map.isEmpty()) {
                                Set keys = map.keySet();
                                // Keys present in any of the other four maps are dropped, so the
                                // prefetch does not add them to the value map.
                                keys.removeAll(gservices.c.keySet());
                                keys.removeAll(gservices.d.keySet());
                                keys.removeAll(gservices.e.keySet());
                                keys.removeAll(gservices.f.keySet());
                            }
                            if (!map.isEmpty()) {
                                if (gservices.b.isEmpty()) {
                                    gservices.b = map;
                                } else {
                                    gservices.b.putAll(map);
                                }
                            }
                            // Only a prefetch that did not throw marks the cache as prefetched, so
                            // after a zzgb failure the next prefixed read tries again.
                            gservices.h = true;
                        }
                        if (gservices.b.containsKey(key)) {
                            String prefetched = gservices.b.get(key);
                            if (prefetched != null) {
                                result = prefetched;
                            }
                            return result;
                        }
                    }
                    return result;
                }
            }
        }
        String value;
        try {
            // The single-key lookup runs without holding the lock; a zzgb failure yields null and
            // caches nothing.
            value = w4_2.a(contentResolver, key);
        } catch (zzgb e) {
            return result;
        }
        if (value != null && value.equals(null)) {
            value = null;
        }
        synchronized (gservices) {
            // Stores the value, null included, only if the token read under the first lock still
            // matches; if a reset replaced the token during the lookup, the value is still
            // returned but is not cached.
            if (version == gservices.g) {
                gservices.b.put(key, value);
            }
        }
        if (value != null) {
            result = value;
        }
        return result;
    }

    /**
     * Callback role: forwards code, error and data to host's s with true as the first argument,
     * and drops source and extras.
     */
    @Override
    public final void c(String source, int code, Throwable error, byte[] data, Map extras) {
        ((e9_2) host).s(true, code, error, data);
    }
}

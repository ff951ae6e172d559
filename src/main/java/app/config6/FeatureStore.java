/*
 * Keeps the set of enabled feature names, persisted under the preferences key values, and
 * publishes it to subscribers. The set is loaded lazily by ensureLoaded under the object's lock,
 * and contains, getValues and getFeatureComponent each trigger that load. updateValues replaces
 * the set and writes it back. It then emits the new set on valuesSubject and a map of added and
 * removed names on changesSubject, but only when something changed.
 */
package app.config6;

import android.content.SharedPreferences;

import account2.ComponentProvider;
import app.device2.PolicyFileExtractor;

import com.peltara.plugin.lmscommons.utils.SharedInstanceHolder;
import com.peltara.shaded.slf4j.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.peltara.shaded.slf4j.LoggerFactory;

import subjects.AuthDataSubject;
import rx.subjects.BehaviorSubject;

public final class FeatureStore implements ComponentProvider {

    public static final Logger LOG;

    /**
     * Null until the first ensureLoaded call; it is read and written only while this object's lock
     * is held.
     */
    public HashSet values;

    /**
     * Receives a copy of the set on first load and after each change, so subscribers never share
     * the live set.
     */
    public final BehaviorSubject<Set<String>> valuesSubject = BehaviorSubject.create();

    public final AuthDataSubject<Map<String, Boolean>> changesSubject = AuthDataSubject.create();

    public final SharedPreferences prefs;

    public final SharedInstanceHolder helper;

    static {
        int initFlag = LoggerFactory.INIT;
        LOG = LoggerFactory.getLogger(FeatureStore.class.getName());
    }

    public FeatureStore(SharedPreferences sharedPreferences, SharedInstanceHolder sharedInstanceHolder) {
        this.prefs = sharedPreferences;
        this.helper = sharedInstanceHolder;
    }

    /**
     * Maps names found only in the old set to false and names found only in the new set to true.
     * Old {a, b} and new {b, c} give {a=false, c=true}, and equal sets give an empty map.
     */
    public static HashMap computeDiff(HashSet hashSet, Set set) {
        HashMap hashMap = new HashMap();
        for (String next : (HashSet<String>) hashSet) {
            if (!set.contains(next)) {
                hashMap.put(next, Boolean.FALSE);
            }
        }
        for (String next : (Set<String>) set) {
            if (!hashSet.contains(next)) {
                hashMap.put(next, Boolean.TRUE);
            }
        }
        return hashMap;
    }

    @Override
    public final BehaviorSubject<Set<String>> getFeatureComponent() {
        synchronized (this) {
            ensureLoaded();
        }
        return this.valuesSubject;
    }

    public final boolean contains(String str) {
        boolean contains;
        synchronized (this) {
            ensureLoaded();
            contains = this.values.contains(str);
        }
        return contains;
    }

    @Deprecated
    public final HashSet getValues() {
        HashSet hashSet;
        synchronized (this) {
            ensureLoaded();
            hashSet = new HashSet(this.values);
        }
        return hashSet;
    }

    /**
     * Not synchronized itself; each caller in this class holds the lock before calling it.
     */
    public final void ensureLoaded() {
        if (this.values == null) {
            Set<String> defaultValues = Collections.emptySet();
            this.helper.getClass();
            PolicyFileExtractor.getInstance().getClass();
            this.values = new HashSet(this.prefs.getStringSet("values", defaultValues));
            HashSet hashSet = this.values;
            this.valuesSubject.onNext(new HashSet(hashSet));
        }
    }

    public final void updateValues(Set<String> set) {
        HashMap hashMap;
        Logger logger = LOG;
        logger.getClass();
        synchronized (this) {
            ensureLoaded();
            hashMap = computeDiff(this.values, set);
            this.values.clear();
            this.values.addAll(set);
            this.helper.getClass();
            PolicyFileExtractor.getInstance().getClass();
            this.prefs.edit().putStringSet("values", set).commit();
        }
        // Emissions happen after the lock is released, and an update that leaves the set unchanged
        // emits nothing.
        if (!hashMap.isEmpty()) {
            this.valuesSubject.onNext(new HashSet(set));
            this.changesSubject.onNext(hashMap);
        }
    }
}

package com.peltara.safebrowsingcore.internal;

import app.safebrowsing5.Listener;
import app.safebrowsing5.SafeBrowsingEnableListener;
import app.safebrowsing5.SafeBrowsingSetting;
import app.safebrowsing5.Sink;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The process's listeners for safe-browsing setting changes: onEvent adds a listener, register
 * takes it off again (as the pause aggregator and the manager pair them), and each accepted
 * setting goes to every listener then registered.
 */
public final class SafeBrowsingSettingsRegistry implements Listener<Sink<SafeBrowsingSetting>>, Sink<SafeBrowsingSetting> {
    private static SafeBrowsingSettingsRegistry instance;

    private final Set<Sink<SafeBrowsingSetting>> listeners = new LinkedHashSet<>();

    public static synchronized SafeBrowsingSettingsRegistry getInstance() {
        if (instance == null) {
            instance = new SafeBrowsingSettingsRegistry();
        }
        return instance;
    }

    @Override
    public synchronized void onEvent(Sink<SafeBrowsingSetting> listener) {
        listeners.add(listener);
    }

    @Override
    public synchronized void register(SafeBrowsingEnableListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void accept(SafeBrowsingSetting setting) {
        List<Sink<SafeBrowsingSetting>> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (Sink<SafeBrowsingSetting> listener : current) {
            listener.accept(setting);
        }
    }
}

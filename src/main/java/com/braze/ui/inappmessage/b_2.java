/*
 * Groups small callbacks that each use two captured objects: an insets handler forwarded to the
 * default in-app message view wrapper, a combiner that picks one rollout group's enabled stream by
 * name, a task that reports a count per key with reason INVALID_PAYLOD, a purchase listener that
 * stores the purchase matching a captured string, and a Firebase Remote Config fetch continuation
 * that records the fetch status. No method looks at the type of the captured objects before
 * casting, so an instance is only valid for the method its objects were built for.
 */
package com.braze.ui.inappmessage;

import android.view.View;

import ba.c_2;

import billing.InAppBillingPurchaseResult;

import com.android.billingclient.api.Purchase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;

import app.di.ComponentLocator;

import app.tasks.l_2;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import compat.view.i0_2;
import compat.view.q_2;

import app.tasks2.f;
import app.tasks2.g_2;

import re0.n_2;

import rollout.RolloutGroup;

import app.sources.SourceCache;

import text.TextConcat;

public final class b_2 implements q_2, ga.a_2.a_3, dc.a_2, g_2, n_2 {
    public final Object first;
    public final Object second;
    
    public b_2(final Object first, final Object second) {
        this.first = first;
        this.second = second;
    }
    
    @Override
    public final i0_2 b(final i0_2 insets, final View view) {
        return DefaultInAppMessageViewWrapper.a((View)this.first, (DefaultInAppMessageViewWrapper)this.second, view, insets);
    }
    
    @Override
    public final Object a(final Object[] array) {
        final SourceCache sourceCache = (SourceCache)this.first;
        final String s = (String)this.second;
        Object o = null;
        // Each array element is a map from name to rollout group; when several contain the name an
        // error is logged and the last match wins, so matches in elements 0 and 2 yield element
        // 2's stream.
        for (int i = 0; i < array.length; ++i) {
            final RolloutGroup rolloutGroup = (RolloutGroup)((Map)array[i]).get(s);
            if (rolloutGroup != null) {
                if (o != null) {
                    final String message = TextConcat.concat("Multiple remote rollout groups registered for the same name, name = ", s);
                    sourceCache.logger.error(message);
                }
                o = rolloutGroup.observeEnabled();
            }
        }
        // With no match in any map the default group's stream is returned instead.
        if (o == null) {
            o = SourceCache.DEFAULT_GROUP.observeEnabled();
        }
        return o;
    }
    
    @Override
    public final Object execute() {
        final l_2 syncScheduler = (l_2)this.first;
        final Map<String, Integer> map = (Map<String, Integer>)this.second;
        // Each Integer value is unboxed, so a null value throws, then widened to long and reported
        // with INVALID_PAYLOD under its key.
        for (final Map.Entry<String, Integer> entry : map.entrySet()) {
            syncScheduler.i.b((long)(int)entry.getValue(), c_2.a_2.INVALID_PAYLOD, (String)entry.getKey());
        }
        return null;
    }
    
    @Override
    public final void c(final f billingResult, final List list) {
        final String s = (String)this.first;
        final AtomicReference atomicReference = (AtomicReference)this.second;
        // Purchases are scanned only when billingResult.a is 0; otherwise the reference is left
        // untouched.
        if (billingResult.a == 0) {
            final byte b = 1;
            final Iterator<Purchase> iterator = ((List<Purchase>)list).iterator();
            byte b2 = b;
            while (iterator.hasNext()) {
                final Purchase purchase = iterator.next();
                // A purchase whose b() contains the captured string is stored, and a later match
                // overwrites an earlier one.
                if (purchase.b().contains((Object)s)) {
                    // b2 is always 1 here, so the missing-property check below never throws.
                    if (b2 == 1) {
                        atomicReference.set((Object)new InAppBillingPurchaseResult(0, purchase));
                        continue;
                    }
                    final StringBuilder sb = new StringBuilder();
                    if ((b2 & 0x1) == 0x0) {
                        sb.append(" responseCode");
                    }
                    throw new IllegalStateException(ComponentLocator.concat("Missing required properties:", sb));
                }
            }
        }
    }
    
    @Override
    public final Object then(final dc.g_2 task) {
        final com.google.firebase.remoteconfig.internal.a_2 fetchHandler = (com.google.firebase.remoteconfig.internal.a_2)this.first;
        final Date date = (Date)this.second;
        // When task.o() is true, status -1 and the fetch time are stored; a throttling exception
        // stores 2, any other exception stores 1 without touching the time, and no exception
        // stores nothing.
        if (task.o()) {
            final com.google.firebase.remoteconfig.internal.b_2 metadata = fetchHandler.g;
            // Each write holds metadata.b's lock so status updates made under that lock don't
            // interleave.
            synchronized (metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
        }
        else {
            final Exception exception = task.j();
            if (exception != null) {
                if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                    final com.google.firebase.remoteconfig.internal.b_2 metadata = fetchHandler.g;
                    synchronized (metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", 2).apply();
                    }
                }
                else {
                    final com.google.firebase.remoteconfig.internal.b_2 metadata = fetchHandler.g;
                    synchronized (metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        // The same task is returned unchanged so later steps in the chain see its outcome.
        return task;
    }
}

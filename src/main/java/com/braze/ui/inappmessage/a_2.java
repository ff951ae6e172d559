/*
 * Bundles several unrelated callbacks into one class: each instance captures three objects and a
 * type code, and the interface method that gets called decides how those objects are cast and
 * used. apply reads event-store cursors and, depending on type, groups dropped-event counts by log
 * source into a metrics result, runs an update then a select then a purge, or rebuilds stored
 * events with their payloads. call either tests a component against a name and class, starts a
 * subscription provisioning task, or updates synchronized contacts after a delete result arrives.
 * execute and onPageFinished ignore type and forward the captured objects. Each branch casts the
 * captured objects to fixed types, so an instance built for one branch throws ClassCastException
 * if a different branch runs.
 */
package com.braze.ui.inappmessage;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import b70.f0_2;

import ba.c_2;
import ba.d_2;
import ba.f;

import com.braze.ui.inappmessage.listeners.IWebViewClientStateListener;
import com.peltara.plugin.att.hiya.calls.internal.contact_sync.ContactsSyncManagerImpl;
import com.peltara.shaded.slf4j.Logger;

import components.Component;
import components.ComponentSpec;

import app.di.ResponseMapper;

import fa.e_2;
import fa.m_2;
import fa.p;
import fa.q_2;

import app.hiya.CyveRoResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import plans.ProvisionPlanType;

import re0.g_2;

import rx.internal.util.k_2;

import app.subscription.ProvisioningService;
import subscription.SubscriptionProvisioner;

import app.terms.Subscription;

import app.analytics4.ErrorLogCallback;
import app.analytics4.ServiceTask;

import y9.h_2;
import y9.n_2;
import y9.s_2;

public final class a_2 implements IWebViewClientStateListener, ga.a_2.a_3, q_2.a_2, g_2 {
    /**
     * Captured values whose meaning depends on type and on which interface method is invoked;
     * every branch casts them itself.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    // Selects which of the captured callbacks this instance runs.
    public final int type;
    
    public a_2(final int type, final Object firstArg, final Object secondArg, final Object thirdArg) {
        this.type = type;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }
    
    @Override
    public Object apply(final Object o) {
        // Only 2 and 3 have their own cases, so any other value, including 0 and 1, falls to
        // default and builds the metrics result.
        switch (this.type) {
            default: {
                final q_2 store = (q_2)this.firstArg;
                final Map map = (Map)this.secondArg;
                final ba.a_2.a_3 metricsBuilder = (ba.a_2.a_3)this.thirdArg;
                final Cursor cursor = (Cursor)o;
                // Each row holds the log source in column 0, the reason code in column 1 and the
                // dropped-event count in column 2.
                while (cursor.moveToNext()) {
                    final String logSource = cursor.getString(0);
                    final int reasonCode = cursor.getInt(1);
                    // REASON_UNKNOWN is tested first, so a code equal to its number keeps the
                    // initial value; the other reasons are then tried in order and the first match
                    // is used.
                    c_2.a_2 reason = c_2.a_2.REASON_UNKNOWN;
                    // Codes without a matching reason are logged and kept as REASON_UNKNOWN.
                    resolved: {
                        if (reasonCode == reason.getNumber()) {
                            break resolved;
                        }
                        c_2.a_2 reason2 = c_2.a_2.MESSAGE_TOO_OLD;
                        if (reasonCode == reason2.getNumber()) {
                            reason = reason2;
                            break resolved;
                        }
                        c_2.a_2 reason3 = c_2.a_2.CACHE_FULL;
                        if (reasonCode == reason3.getNumber()) {
                            reason = reason3;
                            break resolved;
                        }
                        c_2.a_2 reason4 = c_2.a_2.PAYLOAD_TOO_BIG;
                        if (reasonCode == reason4.getNumber()) {
                            reason = reason4;
                            break resolved;
                        }
                        final c_2.a_2 reason5 = c_2.a_2.MAX_RETRIES_REACHED;
                        if (reasonCode == reason5.getNumber()) {
                            reason = reason5;
                            break resolved;
                        }
                        reason3 = c_2.a_2.INVALID_PAYLOD;
                        if (reasonCode == reason3.getNumber()) {
                            reason = reason3;
                            break resolved;
                        }
                        reason4 = c_2.a_2.SERVER_ERROR;
                        if (reasonCode == reason4.getNumber()) {
                            reason = reason4;
                            break resolved;
                        }
                        ca.a_2.a("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonCode);
                    }
                    final long eventsDropped = cursor.getLong(2);
                    // Rows with the same source share one list, so two rows for one source give
                    // one map entry holding two dropped-event records.
                    if (!map.containsKey(logSource)) {
                        map.put(logSource, new ArrayList());
                    }
                    ((List)map.get(logSource)).add(new c_2(eventsDropped, reason));
                }
                // Each source becomes one element appended to the builder's list, with its records
                // wrapped in a read-only list.
                for (final Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
                    final String source = (String)entry.getKey();
                    final List droppedEvents = (List)entry.getValue();
                    final d_2 element = new d_2(source, Collections.unmodifiableList(droppedEvents));
                    metricsBuilder.b.add(element);
                }
                // The current time from store.c is handed to p, and q_2.n maps the single-row
                // query with it; the result becomes the builder's time window.
                final long now = store.c.a();
                final SQLiteDatabase database = store.f();
                database.beginTransaction();
                final f timeWindow;
                try {
                    timeWindow = (f)q_2.n(database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]), new p(now));
                    database.setTransactionSuccessful();
                }
                finally {
                    // endTransaction runs in finally so the transaction is closed even when the
                    // query or mapping throws, in which case setTransactionSuccessful was never
                    // reached.
                    database.endTransaction();
                }
                metricsBuilder.a = timeWindow;
                // Database size in bytes is page_size times page_count; for example 4096-byte
                // pages and 250 pages give 1,024,000 bytes.
                final long pageCount = store.f().compileStatement("PRAGMA page_count").simpleQueryForLong();
                final long databaseSize = store.f().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                final long maxSize = e_2.a.b;
                // The measured size is paired with maxSize in one storage metric and attached to
                // the builder.
                final ba.e_2 storageMetrics = new ba.e_2(databaseSize, maxSize);
                metricsBuilder.c = new ba.b_2(storageMetrics);
                metricsBuilder.d = store.f.get();
                // The result is built from the four builder fields set above, with the source list
                // wrapped read-only.
                return new ba.a_2(metricsBuilder.a, Collections.unmodifiableList(metricsBuilder.b), metricsBuilder.c, metricsBuilder.d);
            }
            case 2: {
                final q_2 store = (q_2)this.firstArg;
                final String updateSql = (String)this.secondArg;
                final String selectSql = (String)this.thirdArg;
                final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase)o;
                // The update runs first, then the select is read through m_2 with the store, and
                // only then are rows with 16 or more attempts deleted, so the delete sees whatever
                // the update changed.
                sqLiteDatabase.compileStatement(updateSql).execute();
                q_2.n(sqLiteDatabase.rawQuery(selectSql, null), new m_2(store, 1));
                sqLiteDatabase.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                return null;
            }
            case 3: {
                final q_2 store = (q_2)this.firstArg;
                final List events = (List)this.secondArg;
                final s_2 transportContext = (s_2)this.thirdArg;
                final Cursor cursor = (Cursor)o;
                // Column 0 is the event id, 1 goes to d(), 2 and 3 to the builder's d and e, 4 is
                // the encoding name, 5 the inline payload, 6 an optional int and 7 the inline
                // flag.
                while (cursor.moveToNext()) {
                    final long eventId = cursor.getLong(0);
                    final boolean inline = cursor.getInt(7) != 0;
                    final h_2.a_2 eventBuilder = new h_2.a_2();
                    // A fresh HashMap is set on every builder so events never share a map.
                    eventBuilder.f = new HashMap<String, String>();
                    eventBuilder.d(cursor.getString(1));
                    eventBuilder.d = cursor.getLong(2);
                    eventBuilder.e = cursor.getLong(3);
                    // A nonzero column 7 means the payload bytes are in column 5 of this row;
                    // otherwise they are queried from event_payloads by event id, ordered by
                    // sequence_num, and turned into bytes by the ResponseMapper.
                    if (inline) {
                        final String encodingName = cursor.getString(4);
                        v9.b_2 encoding = null;
                        // A null encoding name falls back to q_2.g instead of building an encoding
                        // from null.
                        if (encodingName == null) {
                            encoding = q_2.g;
                        }
                        else {
                            encoding = new v9.b_2(encodingName);
                        }
                        eventBuilder.c(new y9.m_2(encoding, cursor.getBlob(5)));
                    }
                    else {
                        final String encodingName = cursor.getString(4);
                        v9.b_2 encoding;
                        if (encodingName == null) {
                            encoding = q_2.g;
                        }
                        else {
                            encoding = new v9.b_2(encodingName);
                        }
                        eventBuilder.c(new y9.m_2(encoding, (byte[])q_2.n(store.f().query("event_payloads", new String[] { "bytes" }, "event_id = ?", new String[] { String.valueOf(eventId) }, null, null, "sequence_num"), new ResponseMapper(9))));
                    }
                    // Column 6 is copied only when not NULL, leaving the builder's b unset for
                    // NULL rows.
                    if (!cursor.isNull(6)) {
                        eventBuilder.b = cursor.getInt(6);
                    }
                    final h_2 event = eventBuilder.b();
                    // Each event is appended to the caller's list with its id and the captured
                    // transport context; the method returns null, so results reach the caller only
                    // through that list.
                    events.add(new fa.b_2(eventId, transportContext, event));
                }
                return null;
            }
        }
    }
    
    @Override
    public Object call(final Object o) {
        final int type = this.type;
        // Type 0 is a predicate: true only when the argument equals the captured name and the
        // component's class is exactly the spec's class, so a subclass does not match.
        if (type == 0) {
            final String name = (String)this.firstArg;
            final Component component = (Component)this.secondArg;
            final ComponentSpec spec = (ComponentSpec)this.thirdArg;
            return ((String)o).equals(name) && component.getClass().equals(spec.getComponentClass());
        }
        // Any type other than 0 and 1 wraps a ServiceTask for the captured subscription, plan type
        // and argument string in rx.p.j and chains an ErrorLogCallback onto it.
        if (type != 1) {
            final SubscriptionProvisioner provisioner = (SubscriptionProvisioner)this.firstArg;
            final Subscription subscription = (Subscription)this.secondArg;
            final ProvisionPlanType provisionPlanType = (ProvisionPlanType)this.thirdArg;
            final String s = (String)o;
            final ProvisioningService service = provisioner.provisioningService;
            return rx.p.j(new ServiceTask(service, subscription, provisionPlanType, s)).c(new ErrorLogCallback(13));
        }
        final ContactsSyncManagerImpl contactsSyncManagerImpl = (ContactsSyncManagerImpl)this.firstArg;
        final Set synchronizedContacts = (Set)this.secondArg;
        final Set set = (Set)this.thirdArg;
        final CyveRoResult cyveRoResult = (CyveRoResult)o;
        // These checks throw right away if the manager or the removal set is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object)contactsSyncManagerImpl, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Object)set, "$contactsToRemove");
        final Logger logger = contactsSyncManagerImpl.logger;
        final StringBuilder sb = new StringBuilder();
        sb.append("Cont-Del delete result: ");
        sb.append(cyveRoResult);
        logger.info(sb.toString());
        Object observable;
        // With an error the result is emitted through k_2 and the stored contacts are left as they
        // are; otherwise setSynchronizedContacts is called with the set f0_2.i0 builds from both
        // sets, and k_2 of the result follows it through a.
        if (cyveRoResult.error != null) {
            observable = new k_2(cyveRoResult);
        }
        else {
            o70.g_2.e((Object)synchronizedContacts, "synchronizedContacts");
            final Set remainingContacts = f0_2.i0(synchronizedContacts, set);
            observable = contactsSyncManagerImpl.contactsStore.setSynchronizedContacts(remainingContacts).a(new k_2(cyveRoResult));
        }
        return observable;
    }
    
    @Override
    public Object execute() {
        final da.b_2 scheduler = (da.b_2)this.firstArg;
        final s_2 transportContext = (s_2)this.secondArg;
        final n_2 event = (n_2)this.thirdArg;
        // Ignores type; the event is passed to scheduler.d.l0 before scheduler.a.b is called with
        // the same context and 1.
        scheduler.d.l0(transportContext, event);
        scheduler.a.b(transportContext, 1);
        return null;
    }
    
    @Override
    public void onPageFinished() {
        // Ignores type and passes the captured wrapper, manager and activity, in that order, to
        // BrazeInAppMessageManager.c.
        BrazeInAppMessageManager.c((IInAppMessageViewWrapper)this.firstArg, (BrazeInAppMessageManager)this.secondArg, (Activity)this.thirdArg);
    }
}

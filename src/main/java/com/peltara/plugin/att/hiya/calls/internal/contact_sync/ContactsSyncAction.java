/*
 * The manager passed in is the source of every input: its data source gives the bulk-upload state,
 * and its logger records the sync decision. Role 0 returns a Boolean; role 1 composes an
 * Observable from the data source's initial bulk-upload status stream and the given set; the
 * default role collects list items into a deduplicated set. The id must be fixed at construction,
 * since each call casts its argument to the type that role expects.
 */
package com.peltara.plugin.att.hiya.calls.internal.contact_sync;

import sequences.e_2;
import sequences.l_2;

import app.callbacks5.ActionDispatcher;
import app.calls.ui.CallsRxMapper;
import app.hiya.CyveRoResult;
import app.tasks.LambdaDispatcher;
import app.ui.pending.PremiumMapper;

import b70.t_2;

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaInitialBulkUploadStatus;

import o70.s_2;

import re0.g_2;

import rx.Observable;
import rx.internal.operators.n0_2;
import rx.internal.schedulers.m_2;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One callback serving three roles, picked by id. Role 0 turns a CyveRoResult into an allowed
 * flag, role 1 turns a Set into an Observable, and any other id turns a List into contacts.
 */
public final class ContactsSyncAction implements g_2 {
    public final int id;
    public final ContactsSyncManagerImpl manager;

    public ContactsSyncAction(ContactsSyncManagerImpl contactsSyncManagerImpl, int id) {
        this.id = id;
        this.manager = contactsSyncManagerImpl;
    }

    @Override // re0.g_2
    public final Object call(Object obj) {
        // Only role 0 can clear this flag.
        boolean allowed = true;
        switch (this.id) {
            case 0:
                ContactsSyncManagerImpl contactsSyncManagerImpl = this.manager;
                // A wrong argument type for the chosen id fails here with ClassCastException.
                CyveRoResult cyveRoResult = (CyveRoResult) obj;
                boolean bulkUploadComplete = contactsSyncManagerImpl.hiyaDataSource.getHiyaBulkUploadStatusComplete();
                contactsSyncManagerImpl.logger.info("Cont-Sync isSyncAllowed HiyaInitialBulkUploadStatus: {" + cyveRoResult.result + "}  getHiyaBulkUploadStatusComplete():  " + bulkUploadComplete);
                // Sync is refused only when both signals are negative: for example, a result other
                // than BULK_UPLOAD_COMPLETED with the data source reporting false gives false,
                // while either one being positive gives true.
                if (cyveRoResult.result != HiyaInitialBulkUploadStatus.BULK_UPLOAD_COMPLETED && !bulkUploadComplete) {
                    allowed = false;
                }
                return Boolean.valueOf(allowed);
            case 1:
                ContactsSyncManagerImpl contactsSyncManagerImpl2 = this.manager;
                Set set = (Set) obj;
                s_2 booleanRef = new s_2();
                // Its field b starts true and the same object is handed to CallsRxMapper, so the
                // mapping step can read or change it.
                booleanRef.b = true;
                Observable observable = contactsSyncManagerImpl2.hiyaDataSource.observeInitialBulkUploadStatus().i(new CallsRxMapper(5, set, contactsSyncManagerImpl2, booleanRef));
                m_2 scheduler = m_2.a;
                g_2 redoHandler = n0_2.g;
                // The set and manager are also passed to LambdaDispatcher, and the manager to
                // ActionDispatcher, in the chain's last two steps.
                return Observable.o0(new n0_2<>(observable, redoHandler, false, true, scheduler)).D(new PremiumMapper(24)).i0(1).n0().h(new LambdaDispatcher(contactsSyncManagerImpl2, set, 13)).c(new ActionDispatcher(contactsSyncManagerImpl2, 11));
            default:
                ContactsSyncManagerImpl contactsSyncManagerImpl3 = this.manager;
                List list = (List) obj;
                // The list is turned into a lazy sequence through several mapping steps, one of
                // which holds the manager; nothing runs until the sequence is drained below.
                e_2 sequence = aa0.t_2.l0(aa0.t_2.p0(aa0.t_2.p0(l_2.g0(aa0.t_2.p0(t_2.o0(list), ContactsSyncManagerImpl$getContacts$1$1.h), aa0.n_2.h), ContactsSyncManagerImpl$getContacts$1$2.h), new ContactsSyncManagerImpl$getContacts$1$3(contactsSyncManagerImpl3)), ContactsSyncManagerImpl$getContacts$1$4.h);
                // The LinkedHashSet drops duplicate results while keeping first-seen order; an
                // empty list gives an empty set.
                LinkedHashSet contacts = new LinkedHashSet<>();
                aa0.t_2.r0(contacts, sequence);
                return w7.a_2.T(contacts);
        }
    }
}

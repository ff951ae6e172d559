/*
 * Kotlin suspend lambda of two arguments that handles one WorkInfo per call. On a SUCCEEDED state
 * it reads the push_client_id string from the Data of b(), stores it under PUSH_CLIENT_ID in the
 * helper's settings and emits a Success outcome on the helper's subject; a missing id is reported
 * as a CLIENT_ID_MISSING failure. A FAILED state is reported with the Data from b(). Every
 * WorkInfo, null included, is then handed to workInfoState.setValue.
 */
package com.telteno.ucf.services.push;

import androidx.work.Data;
import androidx.work.WorkInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.result.Outcome;

import vt0.w0_2;

public final class PushWorkObserver extends SuspendLambda implements Function2 {

    /**
     * The WorkInfo set by create and read back in invokeSuspend; it may be null.
     */
    public Object input;

    public final PushHelper helper;

    public final w0_2<WorkInfo> workInfoState;

    public PushWorkObserver(PushHelper pushHelper, w0_2<WorkInfo> workInfoState, Continuation continuation) {
        super(2, continuation);
        this.helper = pushHelper;
        this.workInfoState = workInfoState;
    }

    /**
     * Each call yields a fresh instance that shares helper and workInfoState and holds its own
     * input.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PushWorkObserver pushWorkObserver = new PushWorkObserver(this.helper, this.workInfoState, continuation);
        pushWorkObserver.input = obj;
        return pushWorkObserver;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body is run at once with Unit, so nothing suspends here and the result is always
        // Unit.
        return ((PushWorkObserver) create((WorkInfo) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure, as the coroutine protocol requires.
        ResultKt.throwOnFailure(obj);
        WorkInfo workInfo = (WorkInfo) this.input;
        // A null WorkInfo gives a null state, which matches neither branch, so only setValue runs.
        WorkInfo.State state = workInfo != null ? workInfo.getState() : null;
        WorkInfo.State state2 = WorkInfo.State.SUCCEEDED;
        PushHelper pushHelper = this.helper;
        if (state == state2) {
            Data outputData = workInfo.b();
            String clientId = outputData.getString("push_client_id");
            String transactionId = workInfo.b().getString("key_transaction_id");
            if (clientId != null) {
                // The id is saved before the subject is told, so a subscriber reading settings
                // already sees it.
                pushHelper.settings.set(PushSettings.StateKey.PUSH_CLIENT_ID, clientId);
                cp0.b_2 subject = pushHelper.clientIdSubject;
                // With no subject, only the stored setting changes.
                if (subject != null) {
                    subject.onNext(new Outcome.Success<>(clientId));
                }
            } else {
                // A success without a client id counts as an error; the transaction id is passed
                // along and may itself be null.
                PushHelper.reportFailure(pushHelper, PushHelper.Companion.buildErrorData(PushHelper.PushError.CLIENT_ID_MISSING.ordinal(), null, null, transactionId));
            }
        } else if ((workInfo != null ? workInfo.getState() : null) == WorkInfo.State.FAILED) {
            PushHelper.reportFailure(pushHelper, workInfo.b());
        }
        // Runs for every state, including non-terminal ones such as RUNNING.
        this.workInfoState.setValue(workInfo);
        return Unit.INSTANCE;
    }
}

/*
 * Kotlin suspend lambda that handles one WorkInfo per call: SUCCEEDED clears PUSH_CLIENT_ID by
 * setting it to null, FAILED reports the Data from b() through PushHelper.reportFailure, and every
 * WorkInfo, null included, is then passed to workInfoState.setValue. It differs from
 * PushWorkObserver only in the success branch.
 */
package com.telteno.ucf.services.push;

import androidx.work.WorkInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import vt0.w0_2;

public final class PushWorkResetObserver extends SuspendLambda implements Function2 {

    public Object input;

    public final PushHelper helper;

    public final w0_2<WorkInfo> workInfoState;

    public PushWorkResetObserver(PushHelper pushHelper, w0_2<WorkInfo> workInfoState, Continuation continuation) {
        super(2, continuation);
        this.helper = pushHelper;
        this.workInfoState = workInfoState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each emission gets its own instance sharing helper and workInfoState, with the WorkInfo
        // kept in input.
        PushWorkResetObserver pushWorkResetObserver = new PushWorkResetObserver(this.helper, this.workInfoState, continuation);
        pushWorkResetObserver.input = obj;
        return pushWorkResetObserver;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body runs at once with Unit, so this call never suspends and returns Unit.
        return ((PushWorkResetObserver) create((WorkInfo) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        WorkInfo workInfo = (WorkInfo) this.input;
        // A null WorkInfo gives a null state, skipping both branches.
        WorkInfo.State state = workInfo != null ? workInfo.getState() : null;
        WorkInfo.State state2 = WorkInfo.State.SUCCEEDED;
        PushHelper pushHelper = this.helper;
        if (state == state2) {
            // Nothing is emitted on any subject here; only the stored id is cleared.
            pushHelper.settings.set(PushSettings.StateKey.PUSH_CLIENT_ID, null);
        } else if ((workInfo != null ? workInfo.getState() : null) == WorkInfo.State.FAILED) {
            PushHelper.reportFailure(pushHelper, workInfo.b());
        }
        // Runs for every state, not only terminal ones.
        this.workInfoState.setValue(workInfo);
        return Unit.INSTANCE;
    }
}

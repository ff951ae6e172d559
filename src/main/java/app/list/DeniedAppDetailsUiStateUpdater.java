/*
 * Coroutine body that replaces the denied permission groups in a view model's UI state flow and
 * leaves the regular groups as they are. create makes a fresh instance for each run from the
 * captured view model and list. invoke starts it, and invokeSuspend does a single
 * read-modify-write of groupsFlow with no suspension point.
 */
package app.list;

import android.content.pm.PermissionGroupInfo;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@qq0.e_2(c = "com.att.mobilesecurity.ui.oblevo.AppDetailsViewModel$updateDeniedAppDetailsUiState$1", f = "AppDetailsViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeniedAppDetailsUiStateUpdater extends qq0.i_2 implements Function2 {
    public final ArrayList<PermissionGroupInfo> $deniedPermissionGroups;
    public final AppPermissionsViewModel this$0;

    public DeniedAppDetailsUiStateUpdater(AppPermissionsViewModel appPermissionsViewModel, ArrayList<PermissionGroupInfo> arrayList, Continuation<? super DeniedAppDetailsUiStateUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = appPermissionsViewModel;
        this.$deniedPermissionGroups = arrayList;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets its own instance, so a run never shares its continuation with another
        // run.
        return (Continuation<Unit>) (Continuation) new DeniedAppDetailsUiStateUpdater(this.this$0, this.$deniedPermissionGroups, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeniedAppDetailsUiStateUpdater) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pq0.a_2 coroutineSingletons = pq0.a_2.COROUTINE_SUSPENDED;
        jq0.m_2.b(obj);
        kotlinx.coroutines.flow.MutableStateFlow access$getGroupsFlow$p = this.this$0.groupsFlow;
        // copy$default with mask 1 keeps the current first field and takes the given list as the
        // second. This mirrors AppDetailsUiStateUpdater, which uses mask 2, so each updater
        // changes only its own half of the state.
        access$getGroupsFlow$p.setValue(AppDetailsUiState.copy$default((AppDetailsUiState) access$getGroupsFlow$p.getValue(), null, this.$deniedPermissionGroups, 1));
        return Unit.a;
    }
}

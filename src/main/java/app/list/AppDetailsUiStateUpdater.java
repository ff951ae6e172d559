/*
 * Coroutine body that replaces the permission groups in a view model's UI state flow and leaves
 * the denied groups as they are. create makes a fresh instance for each run from the captured view
 * model and list. invoke starts that instance, and invokeSuspend does a single read-modify-write
 * of groupsFlow with no suspension point.
 */
package app.list;

import android.content.pm.PermissionGroupInfo;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@qq0.e_2(c = "com.att.mobilesecurity.ui.oblevo.AppDetailsViewModel$updateAppDetailsUiState$1", f = "AppDetailsViewModel.kt", l = {}, m = "invokeSuspend")
public final class AppDetailsUiStateUpdater extends qq0.i_2 implements Function2 {
    public final ArrayList<PermissionGroupInfo> $permissionGroups;
    public final AppPermissionsViewModel this$0;

    public AppDetailsUiStateUpdater(AppPermissionsViewModel appPermissionsViewModel, ArrayList<PermissionGroupInfo> arrayList, Continuation<? super AppDetailsUiStateUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = appPermissionsViewModel;
        this.$permissionGroups = arrayList;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets its own instance, so a run never shares its continuation with another
        // run.
        return (Continuation<Unit>) (Continuation) new AppDetailsUiStateUpdater(this.this$0, this.$permissionGroups, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AppDetailsUiStateUpdater) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pq0.a_2 coroutineSingletons = pq0.a_2.COROUTINE_SUSPENDED;
        jq0.m_2.b(obj);
        kotlinx.coroutines.flow.MutableStateFlow access$getGroupsFlow$p = this.this$0.groupsFlow;
        // copy$default with mask 2 takes the given list as the first field and keeps the current
        // second field. That second field is the slot DeniedAppDetailsUiStateUpdater fills, so
        // denied groups already in the state survive this update.
        access$getGroupsFlow$p.setValue(AppDetailsUiState.copy$default((AppDetailsUiState) access$getGroupsFlow$p.getValue(), this.$permissionGroups, null, 2));
        return Unit.a;
    }
}

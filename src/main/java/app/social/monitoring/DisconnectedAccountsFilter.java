/*
 * Coroutine body that turns a Resource of social media monitoring accounts into one value per
 * account that is unauthenticated and not yet marked in preferences. invoke creates a fresh
 * instance for each call, stores the Resource in result and runs invokeSuspend at once, which
 * returns a plain list without suspending. Filtering reads the manager's logger and
 * preferencesManager, so both must be ready before the lambda runs.
 */
package app.social.monitoring;

import com.google.android.gms.internal.measurement.q4_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

import app.account4.Resource;
import app.account4.SocialMediaMonitoringAccount;
import app.coroutines.DebugMetadata;
import app.coroutines.SuspendLambda;
import app.intrinsics.CoroutineSingletons;
import app.lazy.ResultKt;
import app.util.iter.CollectionsKt;
import app.util.iter.EmptyList;

@DebugMetadata(c = "com.telteno.sdk.alravio.adapter.internal.SocialMediaMonitoringManagerImpl$disconnectedAccounts$2", f = "SocialMediaMonitoringManagerImpl.kt", l = {}, m = "invokeSuspend")
public final class DisconnectedAccountsFilter extends SuspendLambda implements Function3 {

    public final SocialMediaMonitoringManagerImpl manager;

    // Set by invoke on the fresh instance before invokeSuspend reads it.
    public Resource result;

    public DisconnectedAccountsFilter(SocialMediaMonitoringManagerImpl socialMediaMonitoringManagerImpl, Continuation<? super DisconnectedAccountsFilter> continuation) {
        super(3, continuation);
        this.manager = socialMediaMonitoringManagerImpl;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object resourceValue, Object unitValue, Object continuationValue) {
        Resource resource = (Resource) resourceValue;
        Unit unit = (Unit) unitValue;
        Continuation continuation = (Continuation) continuationValue;
        DisconnectedAccountsFilter disconnectedAccountsFilter = new DisconnectedAccountsFilter(this.manager, continuation);
        disconnectedAccountsFilter.result = resource;
        return disconnectedAccountsFilter.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming value carries a failure.
        ResultKt.throwOnFailure(value);
        Resource resource = this.result;
        // Any Resource other than Success yields an empty list instead of an error.
        if (!(resource instanceof Resource.Success)) {
            return EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList();
        for (Object account : (List) ((Resource.Success) resource).data) {
            // Keeps accounts whose authenticated flag is false; for example, three accounts with
            // one authenticated leave two.
            if (!((SocialMediaMonitoringAccount) account).authenticated) {
                arrayList.add(account);
            }
        }
        this.manager.logger.info("ALRAVIO-SMM Disconnected accounts.size: " + arrayList.size());
        ArrayList arrayList2 = new ArrayList();
        for (Object account2 : arrayList) {
            String key = SocialMediaMonitoringManagerImpl.disconnectedAccountPreferenceKey(q4_2.m((SocialMediaMonitoringAccount) account2));
            // Drops accounts whose preference key is already true; a missing key defaults to
            // false, so unmarked accounts stay. Continuing the example, if one of the two is
            // marked, one remains.
            if (!this.manager.preferencesManager.getBoolean(key, false)) {
                arrayList2.add(account2);
            }
        }
        // Sized to the filtered list, since it receives one mapped value per remaining account.
        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
        for (Object social : arrayList2) {
            arrayList3.add(q4_2.m((SocialMediaMonitoringAccount) social));
        }
        return arrayList3;
    }
}

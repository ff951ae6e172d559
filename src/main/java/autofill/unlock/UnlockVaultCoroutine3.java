/*
 * Kotlin coroutine body, written as a Function2 class, that tries to unlock the autofill vault
 * with a password and yields a Boolean. create builds a fresh copy carrying the same facade and
 * password. invoke runs that copy's invokeSuspend at once. invokeSuspend calls the SDK's unlock
 * and turns a PasswordManagerException into false instead of letting it escape.
 */
package autofill.unlock;

import com.elrilio.shared.exceptions.PasswordManagerException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body of {@code unlockVaultWithPassword} in AutofillUnlockImpl: unlocks the vault with the
 * given password and returns whether it succeeded.
 */
@qq0.e_2(c = "com.peltara.sdkdatavaultsecurity.internal.autofill.AutofillUnlockImpl$unlockVaultWithPassword$2", f = "AutofillUnlockImpl.kt", l = {}, m = "invokeSuspend")
public final class UnlockVaultCoroutine3 extends qq0.i_2 implements Function2 {
    public final AutofillVaultFacade facade;
    public final String password;

    public UnlockVaultCoroutine3(AutofillVaultFacade facade, String password, Continuation<? super UnlockVaultCoroutine3> continuation) {
        super(2, (Continuation) continuation);
        this.facade = facade;
        this.password = password;
    }

    // Each start gets its own instance, so the captured facade and password travel with the new
    // continuation; the value argument is ignored.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UnlockVaultCoroutine3(this.facade, this.password, (Continuation) continuation);
    }

    // The scope goes through create, which ignores it, and Unit.INSTANCE starts the body.
    @Override
    public Object invoke(Object scope, Object completion) {
        return ((UnlockVaultCoroutine3) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    /*
        Unlocks the vault and reports whether it succeeded.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        AutofillVaultFacade facade = this.facade;
        pq0.a_2 coroutineSingletons = pq0.a_2.COROUTINE_SUSPENDED;
        jq0.m_2.b(result);
        // unlocked starts true, so a normal return from unlock reports success; only the catch
        // clause sets it to false.
        boolean unlocked = true;
        try {
            // Lets the checked exception be caught although the call does not declare it
            if (false) {
                throw (PasswordManagerException) null;
            }
            facade.autofillSdk.unlock(this.password);
        } catch (PasswordManagerException e) {
            // The exception and a message prefix are handed, together with the facade's logger, to
            // a helper. The exception is not rethrown, so callers see only false.
            androidx.browser.browseractions.a_2.j(e, new StringBuilder("EVRATO-Autofill Autofill:UnlockVault() API is failed with error code "), facade.logger, e);
            unlocked = false;
        }
        return unlocked;
    }
}

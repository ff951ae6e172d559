/*
 * Merges three initialization states into one by fixed precedence, in the form of a four-argument
 * function whose last argument is a continuation. invoke builds a fresh instance for each call,
 * stores the three states in its fields and runs invokeSuspend at once. invokeSuspend then scans
 * the three fields in up to three passes.
 */
package app.syraro.impl;

import java.util.Collection;
import java.util.Iterator;

import app.account4.StateProvider;

import app.lazy.m_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function4;

import app.util.iter.t_2;

public final class RatingMergeFunction extends qq0.i_2 implements Function4 {
    /**
     * Set only by invoke, on the copy it creates. Each call gets its own object, so calls never
     * share these fields.
     */
    public StateProvider.InitializationState firstRating;
    public StateProvider.InitializationState secondRating;
    public StateProvider.InitializationState thirdRating;

    public RatingMergeFunction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object initializationState, Object initializationState2, Object initializationState3, Object continuation) {
        // Arity 4 matches the three states plus the continuation.
        RatingMergeFunction obj = new RatingMergeFunction(4, (Continuation) continuation);
        obj.firstRating = (StateProvider.InitializationState) initializationState;
        obj.secondRating = (StateProvider.InitializationState) initializationState2;
        obj.thirdRating = (StateProvider.InitializationState) initializationState3;
        return obj.invokeSuspend(Unit.INSTANCE);
    }

    // Picks the first matching state by priority: Active, Initialized, NotInitialized, else NotLicensed.
    @Override
    public final Object invokeSuspend(Object obj) {
        pq0.a_2 suspended = pq0.a_2.COROUTINE_SUSPENDED;
        m_2.b(obj);
        // The three fields are scanned in this fixed order. A null field fails every instanceof
        // test, so it never decides the result.
        Iterable iterable = (Iterable) t_2.h(new StateProvider.InitializationState[]{this.firstRating, this.secondRating, this.thirdRating});
        // The isEmpty guard only skips a loop that would find nothing. With three elements it
        // falls through to the iteration.
        if (!(iterable instanceof java.util.Collection) || !((java.util.Collection) iterable).isEmpty()) {
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                if (((StateProvider.InitializationState) it.next()) instanceof StateProvider.InitializationState.Active) {
                    return StateProvider.InitializationState.Active.INSTANCE;
                }
            }
        }
        // This pass is reached only when no state is Active. For (NotInitialized, Initialized,
        // NotLicensed) it returns Initialized.
        if (!(iterable instanceof java.util.Collection) || !((java.util.Collection) iterable).isEmpty()) {
            Iterator it2 = iterable.iterator();
            while (it2.hasNext()) {
                if (((StateProvider.InitializationState) it2.next()) instanceof StateProvider.InitializationState.Initialized) {
                    return StateProvider.InitializationState.Initialized.INSTANCE;
                }
            }
        }
        if (!(iterable instanceof java.util.Collection) || !((java.util.Collection) iterable).isEmpty()) {
            Iterator it3 = iterable.iterator();
            while (it3.hasNext()) {
                if (((StateProvider.InitializationState) it3.next()) instanceof StateProvider.InitializationState.NotInitialized) {
                    return StateProvider.InitializationState.NotInitialized.INSTANCE;
                }
            }
        }
        // Reached when no field is Active, Initialized or NotInitialized, for example when all
        // three are null.
        return StateProvider.InitializationState.NotLicensed.INSTANCE;
    }
}

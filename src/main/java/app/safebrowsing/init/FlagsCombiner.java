/*
 * Kotlin suspend lambda that takes three Booleans and a Continuation and produces a
 * NotificationStates.EppNotificationState from them.
 */
package app.safebrowsing.init;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function4;

public final class FlagsCombiner extends qq0.i_2 implements Function4 {
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;

    public FlagsCombiner(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        boolean booleanValue2 = ((Boolean) obj2).booleanValue();
        boolean booleanValue3 = ((Boolean) obj3).booleanValue();
        // Each invoke makes a fresh instance to carry the flags, so the receiver's own fields are
        // not changed by a call.
        FlagsCombiner flagsCombiner = new FlagsCombiner(4, (Continuation) obj4);
        flagsCombiner.firstFlag = booleanValue;
        flagsCombiner.secondFlag = booleanValue2;
        flagsCombiner.thirdFlag = booleanValue3;
        return flagsCombiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pq0.a_2 coroutineSingletons = pq0.a_2.COROUTINE_SUSPENDED;
        jq0.m_2.b(obj);
        // The arguments are reversed: invoke's third Boolean becomes the first constructor
        // argument and its first Boolean the last, so (true, false, false) gives (false, false,
        // true).
        return new NotificationStates.EppNotificationState(this.thirdFlag, this.secondFlag, this.firstFlag);
    }
}

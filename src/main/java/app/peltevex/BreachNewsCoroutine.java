/*
 * Coroutine body that records an analytics event for the breach news list screen, with the action
 * label "add breach news monitored services", through the activity's view model. create makes a
 * new instance around the same activity, and invoke creates one and runs its body with Unit as the
 * resumed value; the body then returns Unit.
 */
package app.peltevex;

import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.account.AppScreen;

@qq0.e_2(c = "com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterActivity$initBreachNewsCenter$1$4$1", f = "BreachNewsCenterActivity.kt", l = {}, m = "invokeSuspend")
public final class BreachNewsCoroutine extends qq0.i_2 implements Function2 {
    public final BreachNewsCenterActivity this_run;

    public BreachNewsCoroutine(BreachNewsCenterActivity breachNewsCenterActivity, Continuation continuation) {
        super(2, continuation);
        this.this_run = breachNewsCenterActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BreachNewsCoroutine(this.this_run, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BreachNewsCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pq0.a_2 coroutineSingletons = pq0.a_2.COROUTINE_SUSPENDED;
        jq0.m_2.b(obj);
        BreachNewsCenterActivity breachNewsCenterActivity = this.this_run;
        int i = BreachNewsCenterActivity.defaultFlag;
        // The view model is fetched from the activity when the body runs rather than captured at
        // construction, so the activity's current view model receives the event.
        BreachNewsCenterViewModel viewModel = breachNewsCenterActivity.getViewModel();
        // The screen name comes from AppScreen.BREACH_NEWS_LIST and is passed first, with the
        // fixed action label second.
        String value = AppScreen.BREACH_NEWS_LIST.getValue();
        viewModel.idAndPasswordAnalyticsEvent.trackEvent(value, "add breach news monitored services");
        return Unit.INSTANCE;
    }
}

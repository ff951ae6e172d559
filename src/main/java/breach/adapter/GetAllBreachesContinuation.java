/*
 * Holds the suspended state of BreachDataSource.fetchAllBreachDetails, keeping the breach list and
 * its iterator so a loop over breaches can pause and then resume.
 */
package breach.adapter;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.personal.selsabex.data.breach.BreachInteractor", f = "BreachInteractor.kt", l = {139, 142}, m = "getAllBreaches")
public final class GetAllBreachesContinuation extends ContinuationImpl {
    public BreachDataSource interactorRef;
    // The breach list and the iterator over it live here so that, after a suspension, the loop
    // continues at the same element instead of starting over.
    public ArrayList breaches;
    public Iterator iterator;
    public Object result;
    public int label;
    public final BreachDataSource interactor;

    public GetAllBreachesContinuation(BreachDataSource interactor, Continuation<? super GetAllBreachesContinuation> continuation) {
        super((Continuation) continuation);
        this.interactor = interactor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label marks a resume, so fetchAllBreachDetails reuses this object and its
        // saved fields.
        label |= Integer.MIN_VALUE;
        return interactor.fetchAllBreachDetails(this);
    }
}

/*
 * Keeps the locals of a suspended breach update so it can be resumed: the saved manager, the
 * identity list and the personal documents survive across suspension alongside the last result and
 * a state number.
 */
package breach4;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentList;

import coroutinebase.BaseContinuation;
import coroutinebase.CoroutineMetadata;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

@CoroutineMetadata(c = "com.att.mobilesecurity.data.breach.BreachManagerImpl", f = "BreachManagerImpl.kt", l = {94, 118}, m = "updateBreachesForMyIdentities")
public final class UpdateBreachesContinuation extends BaseContinuation {
    public BreachManagerImpl savedManager;
    public ArrayList identities;
    public SdkDVSecurityPersonalDocumentList personalDocuments;
    public final BreachManagerImpl manager;
    public Object result;
    public int state;

    public UpdateBreachesContinuation(BreachManagerImpl breachManagerImpl, Continuation<? super UpdateBreachesContinuation> continuation) {
        super((Continuation) continuation);
        this.manager = breachManagerImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so a state of 1 becomes 0x80000001
        // and the lower 31 bits are kept. The method is then re-entered with this same
        // continuation.
        this.state |= Integer.MIN_VALUE;
        return BreachManagerImpl.buildBreachInfoList(this.manager, null, this);
    }
}

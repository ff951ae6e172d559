package identity.data;

import com.google.gson.Gson;
import com.personal.selsabex.data.manager.IdentityCacheManagerImpl;
import com.personal.selsabex.data.yourid.PersonalDocumentCache;

import java.util.List;

import app.animation.MiscUtils;

import app.lazy.m_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import qq0.e_2;
import qq0.i_2;

/**
 * Coroutine body that writes a captured list of cached documents into the preferences of a cache
 * manager. create builds a fresh instance holding the same list and manager, and invoke creates
 * one and runs invokeSuspend at once with Unit. The body never suspends: it serializes the whole
 * list to JSON with Gson and stores that string under the key "identity_all_documents", replacing
 * any earlier value.
 */
@e_2(c = "com.personal.selsabex.data.manager.IdentityCacheManagerImpl$updateAllDocumentsInCache$1", f = "IdentityCacheManagerImpl.kt", l = {}, m = "invokeSuspend")
public final class UpdateAllDocumentsCoroutine extends i_2 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final List<PersonalDocumentCache> $documents;
    public final IdentityCacheManagerImpl this$0;

    // The 2 matches the two parameters of Function2, the scope and the continuation.
    public UpdateAllDocumentsCoroutine(List<PersonalDocumentCache> list, IdentityCacheManagerImpl identityCacheManagerImpl, Continuation<? super UpdateAllDocumentsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$documents = list;
        this.this$0 = identityCacheManagerImpl;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each call builds a new instance, so a run never shares state with an earlier one.
        return (Continuation<Unit>) (Continuation) new UpdateAllDocumentsCoroutine(this.$documents, this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((UpdateAllDocumentsCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        m_2.b(obj);
        // Despite the variable name, this is the current list serialized now; an empty list is
        // stored as "[]".
        String oldJson = new Gson().toJson(this.$documents);
        IdentityCacheManagerImpl identityCacheManagerImpl = this.this$0;
        // Overwrites the whole stored value, so documents missing from the list drop out of the
        // cache.
        MiscUtils.putStringPreference(identityCacheManagerImpl.preferences, "identity_all_documents", oldJson);
        return Unit.INSTANCE;
    }
}

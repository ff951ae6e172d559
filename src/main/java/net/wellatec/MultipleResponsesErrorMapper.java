/*
 * Implements a three-argument suspending callback that turns a failure into an Apollo error:
 * invoke builds a fresh instance per call, stores the second argument as the error and runs
 * invokeSuspend at once, which never returns normally.
 */
package net.wellatec;

import com.apollographql.apollo3.exception.ApolloException;
import com.apollographql.apollo3.exception.ApolloParseException;

import app.lazy.ResultChecks;

import coroutines.CoroutineDebugInfo;
import coroutines.SuspendingLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

/** Rethrows Apollo errors as they are and wraps any other failure as a parse error. */
@CoroutineDebugInfo(c = "com.apollographql.apollo3.network.http.HttpNetworkTransport$multipleResponses$2", f = "HttpNetworkTransport.kt", l = {}, m = "invokeSuspend")
public final class MultipleResponsesErrorMapper extends SuspendingLambda implements Function3 {

    public Throwable error;

    public MultipleResponsesErrorMapper(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1, Object obj2) {
        int arity = 3;
        MultipleResponsesErrorMapper mapper = new MultipleResponsesErrorMapper(arity, (Continuation) obj2);
        mapper.error = (Throwable) obj1;
        return mapper.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed to invokeSuspend is thrown here, before the stored error is
        // looked at.
        ResultChecks.throwOnFailure(obj);
        Throwable th = this.error;
        // An ApolloException is rethrown unchanged; anything else, such as an IOException, is
        // wrapped in an ApolloParseException with the original as cause.
        throw th instanceof ApolloException ? (ApolloException) th : new ApolloParseException("Failed to parse GraphQL http network response", th);
    }
}

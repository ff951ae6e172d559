/*
 * Feature with one query by key, written in the Kotlin suspend calling form: an explicit
 * Continuation parameter and an Object return.
 */
package app.error;

import app.permissions.Feature;

import app.result.ResourceState;

import kotlin.coroutines.Continuation;

import urlscan.verdict.VerdictError;

public interface MivonixQuery extends Feature {
    Object query(String key, Continuation<? super ResourceState<VerdictError, ? extends QueryResult>> continuation);
}

/*
 * Marker subtype of an Apollo operation that sets mutations apart by type only and adds no
 * members.
 */
package graphql.adapter;

import com.apollographql.apollo3.api.Operation;

public interface MutationOperation<D extends Operation.Data> extends Operation<D> {}

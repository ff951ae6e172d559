/*
 * Marker subtype of an Apollo operation that sets queries apart by type only and adds no members.
 */
package graphql.adapter;

import com.apollographql.apollo3.api.Operation;

public interface QueryOperation<D extends Operation.Data> extends Operation<D> {}

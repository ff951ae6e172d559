/*
 * A single-method interface that maps a ResolveRequest to an Outcome.
 */
package app.resolve;

import results.Outcome;

import requests.ResolveRequest;

public interface Resolver {
  Outcome resolve(ResolveRequest request);
}

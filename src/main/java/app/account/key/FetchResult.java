/*
 * Empty base type for whatever a Fetcher's fetch produces.
 */
package app.account.key;

public abstract class FetchResult {
}

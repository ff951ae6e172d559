/*
 * Pairs an account type snapshot and optional label with its data source.
 */
package app.account.key

import app.cache2.DataSource
import app.cache2.Snapshot

data class AccountKey(
    val accountType: Snapshot,
    val label: String?,
    val source: DataSource,
) : FetchResult()

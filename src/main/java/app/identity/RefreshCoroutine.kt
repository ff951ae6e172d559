/*
 * Sends every settings snapshot to a RefreshCollector bound to the same manager.
 */
package app.identity

class RefreshCoroutine(val vs: PriteNoManager) {
    suspend fun run() {
        vs.settings.snapshotFlow()
            .c(RefreshCollector(vs))
    }
}

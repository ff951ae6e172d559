/*
 * Hands the repository's sync-by-id flow to callers unchanged for one id. The dispatcher, IO by
 * default, is passed to the base class.
 */
package app.usecase2

import app.cache3.PrefsCache
import app.errors4.SocialMediaRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class SyncByIdUseCase(private val repository: SocialMediaRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO)
    : PrefsCache<String, StringTriple>(dispatcher) {

    override fun createFlow(id: String) = repository.syncById(id)
}

package app.permissions

import app.state7.Snapshot
import kotlinx.coroutines.flow.Flow

/**
 * Hands out the service configuration that the SDK's config service last delivered; null until
 * one has arrived.
 */
interface Scheduler {
    fun observeConfig(): Flow<Snapshot?>
}

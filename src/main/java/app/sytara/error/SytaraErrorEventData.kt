package app.sytara.error

import mivalor.MivaLorErrorLog

/**
 * One Sytara error event: where it happened (stage, system), its type and id, and what was said
 * about it.
 */
data class SytaraErrorEventData(
    val errorStage: MivaLorErrorLog.AuthenticationError.ErrorStage,
    val errorSystem: MivaLorErrorLog.AuthenticationError.ErrorSystem,
    val errorType: Int,
    val errorId: Int,
    val description: String? = null
)

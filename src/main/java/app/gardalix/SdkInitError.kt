package app.gardalix

/**
 * Why [SdkInitUseCase] did not initialize the SDK: the stored version marker does not read back
 * ([Cancelled]), the stored version is newer than this build ([Ready]), a required resource is
 * absent ([ExpectedResourceMissing]), or the session is on and the counter not yet exhausted
 * ([Pending]).
 */
sealed class SdkInitError {
    data object Cancelled : SdkInitError()
    data object Ready : SdkInitError()
    data class ExpectedResourceMissing(val message: String) : SdkInitError()
    data object Pending : SdkInitError()
}

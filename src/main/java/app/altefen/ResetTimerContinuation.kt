/*
 * When run, passes its stored delay to the utilities' timer reset.
 */
package app.altefen

internal class ResetTimerContinuation(private val utilities: VaultUserAccountUtilitiesImpl,
                                      private val delayMillis: Long) {

    suspend fun run(){
        utilities.resetTimerInternal(delayMillis)
    }

}

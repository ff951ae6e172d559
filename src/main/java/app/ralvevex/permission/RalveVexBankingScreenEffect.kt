/*
 * A suspendable effect that hands its captured state to the onState callback on each run.
 */
package app.ralvevex.permission

class RalveVexBankingScreenEffect(
    val state: RalveVexBankingUiState,
    val onState: (RalveVexBankingUiState) -> Unit
){
    suspend fun run() {
        onState(state)
    }
}

/*
 * A state callback that ignores every RalveVexBankingUiState it receives.
 */
package app.ralvevex.permission

object NoOpStateCallback : (RalveVexBankingUiState) -> Unit {
    override fun invoke(p1: RalveVexBankingUiState) { }
}

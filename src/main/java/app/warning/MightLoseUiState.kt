/*
 * There are two states: Initial while loading, and Finished with a title text that defaults to
 * "0".
 */
package app.warning

sealed class MightLoseUiState {
    object Initial : MightLoseUiState()
    data class Finished(val title: String = "0") : MightLoseUiState()
}

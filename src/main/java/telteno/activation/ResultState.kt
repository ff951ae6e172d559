/*
 * Result type with three cases: Success carries data, Error carries an error, and Loading carries
 * an optional error that defaults to null.
 */
package telteno.activation

sealed class ResultState<out T, out E> {
  data class Success<out T>(val data: T) : ResultState<T, Nothing>()
  data class Error<out E>(val error: E) : ResultState<Nothing, E>()
  data class Loading<out E>(val error: E? = null) : ResultState<Nothing, E>()
}

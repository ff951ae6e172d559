/*
 * Holds an operation's state as success with data, error, or loading.
 */
package app.account4

sealed class Resource<out T, out E> {
    data class Success<out T>(val data: T) : Resource<T, Nothing>()
    data class Error<out E>(val error: E) : Resource<Nothing, E>()
    /**
     * The error defaults to null; it can be set to keep an error while loading.
     */
    data class Loading<out E>(val error: E? = null) : Resource<Nothing, E>()
}

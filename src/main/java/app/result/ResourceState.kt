/*
 * Represents a resource's state as success, error, loading or cancellation, with separate
 * covariant type parameters for the data and the error.
 */
package app.result

sealed class ResourceState<out T, out E> {
  data class SuccessState<out T>(val data: T) : ResourceState<T, Nothing>() {
    override fun toString(): String = "Success(data=$data)"
  }

  data class ErrorState<out E>(val error: E) : ResourceState<Nothing, E>() {
    override fun toString(): String = "Error(error=$error)"
  }

  /**
   * Loading may still carry an error alongside it; the error defaults to null.
   */
  data class LoadingState<out E>(val error: E? = null) : ResourceState<Nothing, E>() {
    override fun toString(): String = "getProgressForWorkSpecId(getProgressForWorkSpecId=$error)"
  }

  /**
   * Uses Nothing for both parameters, so a cancellation fits any `ResourceState<T, E>`.
   */
  data class Canceled(val reason: String) : ResourceState<Nothing, Nothing>()

  override fun toString(): String = when (this) {
    is SuccessState<T> -> "Success[data=$data]"
    is ErrorState<E> -> "Error[error=$error]"
    is LoadingState<E> -> "Loading[error=$error]"
    is Canceled -> "Canceled[reason=$reason]"
  }
}

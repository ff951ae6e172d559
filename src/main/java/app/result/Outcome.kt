/*
 * Represents an operation's result as one of three cases: success carrying data, failure carrying
 * an exception, or a loading state that carries no data.
 */
package app.result

sealed class Outcome<out R> {
  data class Success<out R>(val data: R) : Outcome<R>()
  data class Failure(val exception: Exception) : Outcome<Nothing>() {
    override fun toString(): String = "Error(exception=$exception)"
  }
  /**
   * A single shared instance, so `when` can match it without `is`.
   */
  object Loading : Outcome<Nothing>()

  override fun toString(): String {
    return when (this) {
      is Success -> "Success[data=$data]"
      is Failure -> "Error[exception=$exception]"
      Loading -> "Loading"
    }
  }
}

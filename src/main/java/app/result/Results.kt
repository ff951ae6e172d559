/*
 * Adds two helpers on Outcome: one returns success data or logs and returns null, the other maps
 * each case through a caller-supplied function.
 */
package app.result

import logging.Logger2

fun <T> Outcome<T>.getOrLogNull(): T? = when (this) {
  is Outcome.Success -> data
  else -> {
    Logger2.d("E", "Result", "Unexpected result, was expecting success: $this")
    null
  }
}

/**
 * Inline, so the lambdas may return from the enclosing function.
 */
inline fun <R, T> Outcome<T>.fold(
  onSuccess: (value: T) -> R,
  onFailure: (exception: Exception) -> R,
  onLoading: () -> R
): R {
  return when (val outcome = this) {
    is Outcome.Success -> onSuccess(outcome.data)
    is Outcome.Failure -> onFailure(outcome.exception)
    Outcome.Loading -> onLoading()
  }
}

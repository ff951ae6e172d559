/*
 * A shared (Float) -> Unit callback that ignores its value.
 */
package app.passwords

object NoOpFloatCallback : (Float) -> Unit {
  override fun invoke(value: Float) {
  }
}

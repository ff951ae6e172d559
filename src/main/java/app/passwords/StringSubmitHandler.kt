/*
 * Wraps each string in Titled.TitledPrimary and passes it to onEmailInput.
 */
package app.passwords

class StringSubmitHandler(
    val context: AccountDetailsViewModel,
) : (String) -> Unit {
  override fun invoke(it: String) {
    context.onEmailInput(Titled.TitledPrimary(it))
  }
}

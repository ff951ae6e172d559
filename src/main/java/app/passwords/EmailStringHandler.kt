/*
 * Wraps each string in Label.SecondaryLabel and passes it to applyFieldUpdate.
 */
package app.passwords

class EmailStringHandler(
    val context: AccountDetailsViewModel,
) : (String) -> Unit {
  override fun invoke(it: String) {
    context.applyFieldUpdate(Label.SecondaryLabel(it))
  }
}

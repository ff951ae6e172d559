package app.passwords

/**
 * Passes the entry's password to [onSelected].
 */
class PasswordSelectAction(private val onSelected: (String) -> Unit, private val entry: DetailPasswordAccountState): () -> Unit  {
    override fun invoke() { onSelected(entry.password) }
}

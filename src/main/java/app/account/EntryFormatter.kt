package app.account

/**
 * Formats one entry of an analytics metadata map as key=value, the form in which the entries are
 * joined with '&' into one attribute value.
 */
object EntryFormatter : (Map.Entry<String, String>) -> CharSequence {
    override fun invoke(entry: Map.Entry<String, String>): CharSequence = "${entry.key}=${entry.value}"
}

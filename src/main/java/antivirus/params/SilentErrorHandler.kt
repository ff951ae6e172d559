package antivirus.params

/**
 * Cancel callback for fold that drops cancelled count outcomes without posting anything.
 */
object SilentErrorHandler : (Exception) -> Unit {
    override fun invoke(p1: Exception) {
        // Ignored
    }
}

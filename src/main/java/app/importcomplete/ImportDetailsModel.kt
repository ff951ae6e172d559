/*
 * One summary row for an import result: whether those items succeeded, and the text shown for
 * them.
 */
package app.importcomplete

data class ImportDetailsModel(
    val isSuccess: Boolean,
    val title: String
)

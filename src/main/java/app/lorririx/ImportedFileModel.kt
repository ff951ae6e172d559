/*
 * Pairs an optional file path with whether that file is protected.
 */
package app.lorririx

data class ImportedFileModel(
    val filePath: String?,
    val isProtected: Boolean
)

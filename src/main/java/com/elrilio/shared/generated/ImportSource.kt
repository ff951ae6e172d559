/*
 * Holds one import source's display name, code and two format lists.
 */
package com.elrilio.shared.generated

class ImportSource (
    val name: String,
    val code: ImportSourceCode,
    val formats: List<ImportSourceFormats>,
    val passwordRequired: List<ImportSourceFormats>
)

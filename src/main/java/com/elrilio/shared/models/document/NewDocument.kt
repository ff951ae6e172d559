/*
 * Wraps document data of a generic type together with a list of namespace strings for
 * serialization.
 */
package com.elrilio.shared.models.document

import kotlinx.serialization.Serializable

@Serializable
data class NewDocument<DocData>(
    val namespaces: List<String>,
    val data: DocData
)

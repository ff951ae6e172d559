/*
 * Generic serializable document envelope, holding ownership, namespaces, an encryption key and a
 * typed payload, with JSON keys "_id" and "authorId" mapped to id and authorID.
 */
package com.elrilio.shared.models.document

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray

/**
 * Nullable fields default to null, so JSON without them still decodes; DocData needs its own
 * serializer.
 */
@Serializable
data class Document<DocData>(
    @SerialName("_id")
    val id: String,
    val owner: String,
    @SerialName("authorId")
    val authorID: String,
    val namespaces: List<String>,
    val encKey: EncKey,
    val monitoringGuid: String? = null,
    val seq: Seq? = null,

    val data: DocData,

//    Sharing properties
    val permissions: JsonArray? = null,
    val sharedBy: JsonArray? = null,

    val synced: Boolean? = null
)

/*
 * Result of a profile operation: a document id on success, or an optional error detail.
 */
package com.peltara.sdkdatavaultsecurity.models

sealed class ProfileResult {
    data class Success(val documentId: String) : ProfileResult()
    data class Error(val detail: String? = null) : ProfileResult()
}

/*
 * Holds an application id plus an optional domain and its source.
 */
package com.elrilio.shared.interfaces

data class DomainData(
    val applicationId: String,
    val domain: String? = null,
    val domainSource: DomainSource? = null,
)

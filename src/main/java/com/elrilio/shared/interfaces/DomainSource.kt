package com.elrilio.shared.interfaces

/**
 * Where the domain of an autofill request was taken from.
 */
enum class DomainSource {
    APPLICATION,
    DOMAIN_MAP;
}

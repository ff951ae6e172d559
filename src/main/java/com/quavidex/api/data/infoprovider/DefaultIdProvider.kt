/*
 * Supplies a LanguageSync with no identifiers: three ids are null and the installation id is an
 * empty string.
 */
package com.quavidex.api.data.infoprovider

import providers.LanguageSync

class DefaultIdProvider : LanguageSync {
    override val advertisementId: String? = null
    override val deviceUserId: String? = null
    override val firebaseAccountId: String? = null
    override val installationId: String = ""
}

/*
 * Supplies no phone numbers, and computes the language tag on each read from PhoneNumberMapper's
 * current locale, so a locale change shows in the next read.
 */
package com.quavidex.api.data.infoprovider

import providers.UserInfoProvider

import util.PhoneNumberMapper

class DefaultUserInfoProvider : UserInfoProvider {
    override val obfuscatedUserNumbers: String? = null
    override val userNumber: String? = null
    override val userLanguageTag: String
        get() = PhoneNumberMapper.currentLocale().toLanguageTag()
}

/*
 * Holds one stored login entry as a kotlinx.serialization data class whose properties map to fixed
 * JSON keys. The password and old-password fields use their own dedicated serializers, both dates
 * use LongDateSerializer, and the record extends PasswordManagerDocument.
 */
package com.elrilio.shared.models.document

import com.elrilio.shared.generated.SocialMediaType
import com.elrilio.shared.models.LongDateSerializer
import com.elrilio.shared.models.OldPasswordsDecryptedSerializer
import com.elrilio.shared.models.PasswordDecryptedSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only username, url, password and favorite must be given. The rest default to empty strings,
 * nulls, false, an OldPasswords built from true, an empty string and an empty list, and a Meta
 * tagged "Account".
 */
@Serializable
data class Account(
    @SerialName("username")
    var username: String,

    @SerialName("url")
    var url: String,

    @SerialName("title")
    var title: String = "",

    @Serializable(with = PasswordDecryptedSerializer::class)
    @SerialName("password")
    var password: Password,

    @SerialName("favorite")
    var favorite: Boolean,

    @SerialName("notes")
    var notes: String = "",

    @SerialName("totpKey")
    var totpKey: String = "",

    @Serializable(with = OldPasswordsDecryptedSerializer::class)
    @SerialName("oldPasswords")
    val oldPasswords: OldPasswords = OldPasswords(true, "", ArrayList()),

    @Serializable(with = LongDateSerializer::class)
    @SerialName("lastPasswordUpdate")
    var lastPasswordUpdate: Date? = null,

    @Serializable(with = LongDateSerializer::class)
    @SerialName("lastUsedAt")
    var lastUsedAt: Date? = null,

    @SerialName("autologin")
    var autologin: Boolean = false,

    @SerialName("socialMediaType")
    val socialMediaType: SocialMediaType? = null,

    @SerialName("customInfo")
    val customInfo: String? = null,

    @SerialName("_meta")
    val meta: Meta = Meta("Account", null, null, null)
): PasswordManagerDocument()

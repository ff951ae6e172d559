/*
 * Converts between stored document models and SessionState items, and between the generated
 * import-source types and ImportSourceInfo. Each kind has an apply function that overlays an
 * item's editable fields on an existing model with copy, keeping the id, meta and any fields the
 * item does not carry. Some kinds also have a FromDto function that builds a new model. Each ToDto
 * function reads a Document's id, data and meta timestamps into an item; the caller supplies its
 * valid flag, except for accounts, where valid is taken from the password. The enum mappings are
 * `when` expressions with no `else` branch, so the compiler rejects an unmapped constant.
 */
package app.mapping

import com.elrilio.shared.generated.ImportSource
import com.elrilio.shared.generated.ImportSourceCode
import com.elrilio.shared.generated.ImportSourceFormats
import com.elrilio.shared.models.document.Account
import com.elrilio.shared.models.document.BankAccount
import com.elrilio.shared.models.document.CreditCard
import com.elrilio.shared.models.document.Document
import com.elrilio.shared.models.document.DriverLicense
import com.elrilio.shared.models.document.Email
import com.elrilio.shared.models.document.HealthInsurance
import com.elrilio.shared.models.document.Identity
import com.elrilio.shared.models.document.NationalId
import com.elrilio.shared.models.document.Passport
import com.elrilio.shared.models.document.Password
import com.elrilio.shared.models.document.Phone
import com.elrilio.shared.models.document.SocialSecurityNumber
import com.elrilio.shared.models.document.Username

import java.time.Instant

import auth2.CardBrand
import auth2.IdentityType
import auth2.ImportSourceInfo
import auth2.SessionState

/**
 * Only title, username, favorite, notes and customInfo are taken from dto; its id, valid and
 * timestamps are ignored, so this can only update an existing record.
 */
internal fun applySimpleDto(username: Username, dto: SessionState.Simple): Username = username.copy(
    username = dto.username,
    title = dto.title,
    favorite = dto.favorite,
    notes = dto.notes,
    customInfo = dto.customInfo,
)

/**
 * valid is passed through unchanged rather than derived from doc. Each timestamp is converted only
 * when meta has one, so a missing createdAt or updatedAt becomes null rather than failing.
 */
internal fun usernameToDto(doc: Document<Username>, valid: Boolean): SessionState.Simple = SessionState.Simple(
    id = doc.id,
    valid = valid,
    title = doc.data.title,
    favorite = doc.data.favorite,
    notes = doc.data.notes,
    customInfo = doc.data.customInfo,
    createdAt = doc.data.meta.createdAt?.toInstant(),
    updatedAt = doc.data.meta.updatedAt?.toInstant(),
    username = doc.data.username,
)

/**
 * Besides the shared fields, this overwrites number and routingInfo; every other BankAccount field
 * keeps the value it had in acct.
 */
internal fun applyActiveDto(acct: BankAccount, dto: SessionState.Active): BankAccount = acct.copy(
    title = dto.title,
    number = dto.number,
    routingInfo = dto.routingInfo,
    favorite = dto.favorite,
    notes = dto.notes,
    customInfo = dto.customInfo,
)

/**
 * Mirrors applyActiveDto field for field, so applying an item produced here changes nothing but
 * those fields.
 */
internal fun bankAccountToDto(doc: Document<BankAccount>, valid: Boolean): SessionState.Active = SessionState.Active(
    id = doc.id,
    valid = valid,
    title = doc.data.title,
    favorite = doc.data.favorite,
    notes = doc.data.notes,
    customInfo = doc.data.customInfo,
    createdAt = doc.data.meta.createdAt?.toInstant(),
    updatedAt = doc.data.meta.updatedAt?.toInstant(),
    number = doc.data.number,
    routingInfo = doc.data.routingInfo,
)

/**
 * The item's providerName is stored as the model's provider. notes2, notes3 and notes4 are carried
 * here and in both other insurance mappers, so they survive a round trip.
 */
internal fun applyFlaggedDto(insurance: HealthInsurance, dto: SessionState.Flagged): HealthInsurance = insurance.copy(
    title = dto.title,
    number = dto.number,
    provider = dto.providerName,
    favorite = dto.favorite,
    notes = dto.notes,
    notes2 = dto.notes2,
    notes3 = dto.notes3,
    notes4 = dto.notes4,
    customInfo = dto.customInfo,
)

/**
 * Builds a new record with no id or meta from the item. Any constructor parameter not named here
 * must have a default, which the new record then takes.
 */
internal fun healthInsuranceFromDto(dto: SessionState.Flagged): HealthInsurance = HealthInsurance(
    number = dto.number,
    provider = dto.providerName,
    title = dto.title,
    favorite = dto.favorite,
    notes = dto.notes,
    notes2 = dto.notes2,
    notes3 = dto.notes3,
    notes4 = dto.notes4,
    customInfo = dto.customInfo,
)

/**
 * provider becomes providerName again, the inverse of the rename in applyFlaggedDto and
 * healthInsuranceFromDto.
 */
internal fun healthInsuranceToDto(doc: Document<HealthInsurance>, valid: Boolean): SessionState.Flagged = SessionState.Flagged(
    id = doc.id,
    valid = valid,
    title = doc.data.title,
    favorite = doc.data.favorite,
    notes = doc.data.notes,
    customInfo = doc.data.customInfo,
    createdAt = doc.data.meta.createdAt?.toInstant(),
    updatedAt = doc.data.meta.updatedAt?.toInstant(),
    number = doc.data.number,
    providerName = doc.data.provider,
    notes2 = doc.data.notes2,
    notes3 = doc.data.notes3,
    notes4 = doc.data.notes4,
)

/**
 * The item's phone field is written to phoneNumber; all other names match one to one. Every
 * address field is overwritten, so a null in dto clears the stored value if those fields are
 * nullable.
 */
internal fun applyIdentityDto(id: Identity, dto: SessionState.Full): Identity = id.copy(
    title = dto.title,
    firstName = dto.firstName,
    lastName = dto.lastName,
    company = dto.company,
    street = dto.street,
    street2 = dto.street2,
    city = dto.city,
    region = dto.region,
    country = dto.country,
    zip = dto.zip,
    county = dto.county,
    phoneNumber = dto.phone,
    email = dto.email,
    notes = dto.notes,
    favorite = dto.favorite,
    customInfo = dto.customInfo,
)

/**
 * Same field set as applyIdentityDto, but starts from a fresh Identity, so nothing of an earlier
 * record is kept.
 */
internal fun identityFromDto(dto: SessionState.Full): Identity = Identity(
    street = dto.street,
    title = dto.title,
    firstName = dto.firstName,
    lastName = dto.lastName,
    country = dto.country,
    zip = dto.zip,
    city = dto.city,
    street2 = dto.street2,
    company = dto.company,
    county = dto.county,
    region = dto.region,
    email = dto.email,
    phoneNumber = dto.phone,
    notes = dto.notes,
    favorite = dto.favorite,
    customInfo = dto.customInfo,
)

/**
 * phoneNumber is exposed as phone, the inverse of the rename in the two functions above.
 */
internal fun identityToDto(doc: Document<Identity>, valid: Boolean): SessionState.Full = SessionState.Full(
    id = doc.id,
    valid = valid,
    title = doc.data.title,
    favorite = doc.data.favorite,
    notes = doc.data.notes,
    customInfo = doc.data.customInfo,
    createdAt = doc.data.meta.createdAt?.toInstant(),
    updatedAt = doc.data.meta.updatedAt?.toInstant(),
    firstName = doc.data.firstName,
    lastName = doc.data.lastName,
    company = doc.data.company,
    street = doc.data.street,
    street2 = doc.data.street2,
    city = doc.data.city,
    region = doc.data.region,
    zip = doc.data.zip,
    county = doc.data.county,
    country = doc.data.country,
    phone = doc.data.phoneNumber,
    email = doc.data.email,
)

/**
 * The item's title becomes cardName, not a separate title field. type is taken from
 * dto.type.idprot, and creditCardToDto reads it back with CardBrand.fromCode, so those two
 * conversions must stay consistent for a card's brand to survive a round trip.
 */
internal fun applyExtendedDto(card: CreditCard, dto: SessionState.Extended): CreditCard = card.copy(
    cardName = dto.title,
    name = dto.name,
    number = dto.number,
    securityCode = dto.securityCode,
    pinCode = dto.pinCode,
    type = dto.type.idprot,
    expirationDateMonth = dto.expirationDateMonth,
    expirationDateYear = dto.expirationDateYear,
    notes = dto.notes,
    favorite = dto.favorite,
    customInfo = dto.customInfo,
)

/**
 * Same field set and title-to-cardName rename as applyExtendedDto, applied to a new CreditCard.
 */
internal fun creditCardFromDto(dto: SessionState.Extended): CreditCard = CreditCard(
    name = dto.name,
    cardName = dto.title,
    number = dto.number,
    securityCode = dto.securityCode,
    pinCode = dto.pinCode,
    type = dto.type.idprot,
    expirationDateMonth = dto.expirationDateMonth,
    expirationDateYear = dto.expirationDateYear,
    notes = dto.notes,
    favorite = dto.favorite,
    customInfo = dto.customInfo,
)

/**
 * cardName is shown as the item's title, and the stored type value is turned back into a CardBrand
 * with fromCode.
 */
internal fun creditCardToDto(doc: Document<CreditCard>, valid: Boolean): SessionState.Extended = SessionState.Extended(
    id = doc.id,
    valid = valid,
    title = doc.data.cardName,
    favorite = doc.data.favorite,
    notes = doc.data.notes,
    customInfo = doc.data.customInfo,
    createdAt = doc.data.meta.createdAt?.toInstant(),
    updatedAt = doc.data.meta.updatedAt?.toInstant(),
    name = doc.data.name,
    number = doc.data.number,
    securityCode = doc.data.securityCode,
    pinCode = doc.data.pinCode,
    type = CardBrand.fromCode(doc.data.type),
    expirationDateMonth = doc.data.expirationDateMonth,
    expirationDateYear = doc.data.expirationDateYear,
)

/**
 * The password is rebuilt from the item's plain string as Password(true, "", dto.password) rather
 * than copied, so the old Password object is replaced whole. oldPasswords is not named here, so
 * the history is kept from acct.
 */
internal fun applyGroupedDto(acct: Account, dto: SessionState.Grouped): Account = acct.copy(
    title = dto.title,
    username = dto.username,
    url = dto.url,
    notes = dto.notes,
    totpKey = dto.totpKey,
    password = Password(true, "", dto.password),
    favorite = dto.favorite,
    customInfo = dto.customInfo,
)

/**
 * Uses the same Password(true, "", …) construction as applyGroupedDto. oldPasswords is not passed,
 * so a new account's history is whatever the constructor gives it.
 */
internal fun accountFromDto(dto: SessionState.Grouped): Account = Account(
    username = dto.username,
    url = dto.url,
    title = dto.title,
    password = Password(true, "", dto.password),
    favorite = dto.favorite,
    notes = dto.notes,
    totpKey = dto.totpKey,
    customInfo = dto.customInfo,
)

/**
 * Takes no valid argument: valid is the negation of password.isDecrypted, so isDecrypted true
 * gives valid false and false gives true. Each history entry's changedAt is read as epoch
 * milliseconds, for example 1000 becomes 1970-01-01T00:00:01Z, and entries keep their order.
 */
internal fun accountToDto(doc: Document<Account>): SessionState.Grouped = SessionState.Grouped(
    id = doc.id,
    valid = !doc.data.password.isDecrypted,
    title = doc.data.title,
    favorite = doc.data.favorite,
    notes = doc.data.notes,
    customInfo = doc.data.customInfo,
    createdAt = doc.data.meta.createdAt?.toInstant(),
    updatedAt = doc.data.meta.updatedAt?.toInstant(),
    username = doc.data.username,
    url = doc.data.url,
    password = doc.data.password.value,
    totpKey = doc.data.totpKey,
    oldPasswords = doc.data.oldPasswords.value.map { old ->
        SessionState.Grouped.PasswordChange(old.password, Instant.ofEpochMilli(old.changedAt))
    },
)

// Same account item with the password and its history cleared.
internal fun withoutPasswords(dto: SessionState.Grouped): SessionState.Grouped = SessionState.Grouped(
    id = dto.id,
    valid = dto.valid,
    title = dto.title,
    favorite = dto.favorite,
    notes = dto.notes,
    customInfo = dto.customInfo,
    createdAt = dto.createdAt,
    updatedAt = dto.updatedAt,
    username = dto.username,
    url = dto.url,
    password = "",
    totpKey = dto.totpKey,
    oldPasswords = emptyList(),
)

/**
 * Overwrites the address along with the shared fields; the rest of the Email record is left as it
 * was.
 */
internal fun applyEmailDto(email: Email, dto: SessionState.Basic): Email = email.copy(
    title = dto.title,
    email = dto.email,
    favorite = dto.favorite,
    notes = dto.notes,
    customInfo = dto.customInfo,
)

/**
 * Only the email address is added to the shared fields.
 */
internal fun emailToDto(doc: Document<Email>, valid: Boolean): SessionState.Basic = SessionState.Basic(
    id = doc.id,
    valid = valid,
    title = doc.data.title,
    favorite = doc.data.favorite,
    notes = doc.data.notes,
    customInfo = doc.data.customInfo,
    createdAt = doc.data.meta.createdAt?.toInstant(),
    updatedAt = doc.data.meta.updatedAt?.toInstant(),
    email = doc.data.email,
)

/**
 * number, country, state and dateOfExpiry are replaced as a group together with the shared fields.
 */
internal fun applyLegacyDto(license: DriverLicense, dto: SessionState.Legacy): DriverLicense = license.copy(
    title = dto.title,
    number = dto.number,
    country = dto.country,
    state = dto.state,
    dateOfExpiry = dto.dateOfExpiry,
    favorite = dto.favorite,
    notes = dto.notes,
    customInfo = dto.customInfo,
)

/**
 * Builds a new licence from the same fields applyLegacyDto writes.
 */
internal fun driverLicenseFromDto(dto: SessionState.Legacy): DriverLicense = DriverLicense(
    number = dto.number,
    country = dto.country,
    state = dto.state,
    dateOfExpiry = dto.dateOfExpiry,
    favorite = dto.favorite,
    notes = dto.notes,
    title = dto.title,
    customInfo = dto.customInfo,
)

/**
 * Field names match the model directly, with no renames, unlike the passport mappers.
 */
internal fun driverLicenseToDto(doc: Document<DriverLicense>, valid: Boolean): SessionState.Legacy = SessionState.Legacy(
    id = doc.id,
    valid = valid,
    title = doc.data.title,
    favorite = doc.data.favorite,
    notes = doc.data.notes,
    customInfo = doc.data.customInfo,
    createdAt = doc.data.meta.createdAt?.toInstant(),
    updatedAt = doc.data.meta.updatedAt?.toInstant(),
    number = doc.data.number,
    country = doc.data.country,
    state = doc.data.state,
    dateOfExpiry = doc.data.dateOfExpiry,
)

/**
 * Replaces number and countryCode as separate fields, so the number is not combined with its
 * country code here.
 */
internal fun applyPendingDto(phone: Phone, dto: SessionState.Pending): Phone = phone.copy(
    title = dto.title,
    number = dto.number,
    countryCode = dto.countryCode,
    favorite = dto.favorite,
    notes = dto.notes,
    customInfo = dto.customInfo,
)

/**
 * Returns number and countryCode unchanged as two fields.
 */
internal fun phoneToDto(doc: Document<Phone>, valid: Boolean): SessionState.Pending = SessionState.Pending(
    id = doc.id,
    valid = valid,
    title = doc.data.title,
    favorite = doc.data.favorite,
    notes = doc.data.notes,
    customInfo = doc.data.customInfo,
    createdAt = doc.data.meta.createdAt?.toInstant(),
    updatedAt = doc.data.meta.updatedAt?.toInstant(),
    number = doc.data.number,
    countryCode = doc.data.countryCode,
)

/**
 * Three fields are renamed: issueDate goes to dateOfIssue, expiryDate to dateOfExpiry, and
 * issuingCountry to country.
 */
internal fun applyWindowDto(doc: Passport, dto: SessionState.Window): Passport = doc.copy(
    title = dto.title,
    number = dto.number,
    dateOfIssue = dto.issueDate,
    dateOfExpiry = dto.expiryDate,
    country = dto.issuingCountry,
    favorite = dto.favorite,
    notes = dto.notes,
    customInfo = dto.customInfo,
)

/**
 * Uses the same renames as applyWindowDto, but on a new Passport.
 */
internal fun passportFromDto(dto: SessionState.Window): Passport = Passport(
    number = dto.number,
    dateOfIssue = dto.issueDate,
    dateOfExpiry = dto.expiryDate,
    country = dto.issuingCountry,
    title = dto.title,
    favorite = dto.favorite,
    notes = dto.notes,
    customInfo = dto.customInfo,
)

/**
 * Reverses the three passport renames, so dateOfIssue is exposed as issueDate and so on.
 */
internal fun passportToDto(doc: Document<Passport>, valid: Boolean): SessionState.Window = SessionState.Window(
    id = doc.id,
    valid = valid,
    title = doc.data.title,
    favorite = doc.data.favorite,
    notes = doc.data.notes,
    customInfo = doc.data.customInfo,
    createdAt = doc.data.meta.createdAt?.toInstant(),
    updatedAt = doc.data.meta.updatedAt?.toInstant(),
    number = doc.data.number,
    issueDate = doc.data.dateOfIssue,
    expiryDate = doc.data.dateOfExpiry,
    issuingCountry = doc.data.country,
)

/**
 * Writes number and country together with the shared fields.
 */
internal fun applyScopedDto(id: NationalId, dto: SessionState.Scoped): NationalId = id.copy(
    title = dto.title,
    number = dto.number,
    country = dto.country,
    favorite = dto.favorite,
    notes = dto.notes,
    customInfo = dto.customInfo,
)

/**
 * Adds number and country to the shared item fields.
 */
internal fun nationalIdToDto(doc: Document<NationalId>, valid: Boolean): SessionState.Scoped = SessionState.Scoped(
    id = doc.id,
    valid = valid,
    title = doc.data.title,
    favorite = doc.data.favorite,
    notes = doc.data.notes,
    customInfo = doc.data.customInfo,
    createdAt = doc.data.meta.createdAt?.toInstant(),
    updatedAt = doc.data.meta.updatedAt?.toInstant(),
    number = doc.data.number,
    country = doc.data.country,
)

/**
 * The only field specific to this kind is number.
 */
internal fun applyMinimalDto(number: SocialSecurityNumber, dto: SessionState.Minimal): SocialSecurityNumber = number.copy(
    title = dto.title,
    number = dto.number,
    favorite = dto.favorite,
    notes = dto.notes,
    customInfo = dto.customInfo,
)

/**
 * Mirrors applyMinimalDto, so a round trip touches only number and the shared fields.
 */
internal fun socialSecurityNumberToDto(doc: Document<SocialSecurityNumber>, valid: Boolean): SessionState.Minimal = SessionState.Minimal(
    id = doc.id,
    valid = valid,
    title = doc.data.title,
    favorite = doc.data.favorite,
    notes = doc.data.notes,
    customInfo = doc.data.customInfo,
    createdAt = doc.data.meta.createdAt?.toInstant(),
    updatedAt = doc.data.meta.updatedAt?.toInstant(),
    number = doc.data.number,
)

/**
 * Gives each IdentityType a fixed snake_case key. The keys are literals, so renaming a constant
 * does not change its key. WebAccount maps to "web_account" and MedicalInsurance to
 * "medical_insurance", even though the models used in this file are Account and HealthInsurance.
 */
internal val IdentityType.documentTypeKey: String
    get() = when (this) {
        IdentityType.Username -> "username"
        IdentityType.Email -> "email"
        IdentityType.Phone -> "phone"
        IdentityType.WebAccount -> "web_account"
        IdentityType.CreditCard -> "credit_card"
        IdentityType.Identity -> "identity"
        IdentityType.NationalId -> "national_id"
        IdentityType.SocialSecurityNumber -> "social_security_number"
        IdentityType.Passport -> "passport"
        IdentityType.DriverLicense -> "driver_license"
        IdentityType.BankAccount -> "bank_account"
        IdentityType.MedicalInsurance -> "medical_insurance"
    }

/**
 * Maps each format by matching name; toImportSourceFormats is its exact inverse.
 */
internal fun ImportSourceFormats.toImportFormat(): ImportSourceInfo.Format = when (this) {
    ImportSourceFormats.CSV -> ImportSourceInfo.Format.CSV
    ImportSourceFormats.JSON -> ImportSourceInfo.Format.JSON
    ImportSourceFormats.XML -> ImportSourceInfo.Format.XML
    ImportSourceFormats.TXT -> ImportSourceInfo.Format.TXT
    ImportSourceFormats.FSK -> ImportSourceInfo.Format.FSK
}

/**
 * The inverse of toImportFormat, so converting a format there and back gives the value you started
 * with.
 */
internal fun ImportSourceInfo.Format.toImportSourceFormats(): ImportSourceFormats = when (this) {
    ImportSourceInfo.Format.CSV -> ImportSourceFormats.CSV
    ImportSourceInfo.Format.JSON -> ImportSourceFormats.JSON
    ImportSourceInfo.Format.XML -> ImportSourceFormats.XML
    ImportSourceInfo.Format.TXT -> ImportSourceFormats.TXT
    ImportSourceInfo.Format.FSK -> ImportSourceFormats.FSK
}

/**
 * A one-to-one mapping by identical constant names. The reverse direction is written inline in
 * toImportSourceInfo, so a new code has to be added in both places.
 */
internal fun ImportSourceInfo.Code.toImportSourceCode(): ImportSourceCode = when (this) {
    ImportSourceInfo.Code.ELRILIO -> ImportSourceCode.ELRILIO
    ImportSourceInfo.Code.STICKYPASSWORD -> ImportSourceCode.STICKYPASSWORD
    ImportSourceInfo.Code.LASTPASS -> ImportSourceCode.LASTPASS
    ImportSourceInfo.Code.ONEPASSWORD -> ImportSourceCode.ONEPASSWORD
    ImportSourceInfo.Code.DASHLANE -> ImportSourceCode.DASHLANE
    ImportSourceInfo.Code.CHROME -> ImportSourceCode.CHROME
    ImportSourceInfo.Code.FIREFOX -> ImportSourceCode.FIREFOX
    ImportSourceInfo.Code.EDGE -> ImportSourceCode.EDGE
    ImportSourceInfo.Code.BITWARDEN -> ImportSourceCode.BITWARDEN
    ImportSourceInfo.Code.KEEPASS -> ImportSourceCode.KEEPASS
    ImportSourceInfo.Code.TELTENO -> ImportSourceCode.TELTENO
    ImportSourceInfo.Code.KASPERSKY -> ImportSourceCode.KASPERSKY
    ImportSourceInfo.Code.ROBOFORM -> ImportSourceCode.ROBOFORM
    ImportSourceInfo.Code.SAFEINCLOUD -> ImportSourceCode.SAFEINCLOUD
    ImportSourceInfo.Code.ENPASS -> ImportSourceCode.ENPASS
    ImportSourceInfo.Code.APPLEKEYCHAIN -> ImportSourceCode.APPLEKEYCHAIN
    ImportSourceInfo.Code.KEEPER -> ImportSourceCode.KEEPER
}

/**
 * label comes from the source's name. formats keeps order and duplicates, but
 * passwordRequiredFormats is collected into a set, so for example [CSV, CSV] becomes {CSV}.
 */
internal fun ImportSource.toImportSourceInfo(): ImportSourceInfo = ImportSourceInfo(
    label = name,
    code = when (code) {
        // The inverse of toImportSourceCode, kept in the same constant order so the two lists can
        // be compared line by line.
        ImportSourceCode.ELRILIO -> ImportSourceInfo.Code.ELRILIO
        ImportSourceCode.STICKYPASSWORD -> ImportSourceInfo.Code.STICKYPASSWORD
        ImportSourceCode.LASTPASS -> ImportSourceInfo.Code.LASTPASS
        ImportSourceCode.ONEPASSWORD -> ImportSourceInfo.Code.ONEPASSWORD
        ImportSourceCode.DASHLANE -> ImportSourceInfo.Code.DASHLANE
        ImportSourceCode.CHROME -> ImportSourceInfo.Code.CHROME
        ImportSourceCode.FIREFOX -> ImportSourceInfo.Code.FIREFOX
        ImportSourceCode.EDGE -> ImportSourceInfo.Code.EDGE
        ImportSourceCode.BITWARDEN -> ImportSourceInfo.Code.BITWARDEN
        ImportSourceCode.KEEPASS -> ImportSourceInfo.Code.KEEPASS
        ImportSourceCode.TELTENO -> ImportSourceInfo.Code.TELTENO
        ImportSourceCode.KASPERSKY -> ImportSourceInfo.Code.KASPERSKY
        ImportSourceCode.ROBOFORM -> ImportSourceInfo.Code.ROBOFORM
        ImportSourceCode.SAFEINCLOUD -> ImportSourceInfo.Code.SAFEINCLOUD
        ImportSourceCode.ENPASS -> ImportSourceInfo.Code.ENPASS
        ImportSourceCode.APPLEKEYCHAIN -> ImportSourceInfo.Code.APPLEKEYCHAIN
        ImportSourceCode.KEEPER -> ImportSourceInfo.Code.KEEPER
    },
    formats = formats.map { it.toImportFormat() },
    passwordRequiredFormats = passwordRequired.map { it.toImportFormat() }.toSet(),
)

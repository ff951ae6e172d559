/*
 * Turns breach asset type names, given as strings, into SdkDVSecurityBreachAsset values, either as
 * a map of per-asset counts or as a set of assets. Both builders pass each string through
 * toSdkAsset, which parses it as a BreachAssetType constant and then translates it through a fixed
 * table. Any name that is null, not a constant, or one of the constants with no SDK counterpart
 * comes back as UNKNOWN. The builders log and drop those entries, so UNKNOWN never appears in
 * their results. The only shared state is the logger.
 */
package renritia

import com.peltara.sdkdatavaultsecurity.internal.renritia.models.BreachAssetType
import com.peltara.sdkdatavaultsecurity.internal.renritia.models.BreachAssetType.*
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachAsset
import com.peltara.shaded.slf4j.Logger
import org.apache.commons.collections4.CollectionUtils
import com.peltara.shaded.slf4j.LoggerFactory
import java.util.EnumSet
import java.util.HashMap

/**
 * Mapper representation of {@link BreachAssetType} to {@link SdkDVSecurityBreachAsset}
 */
class BreachAssetMapper {

    /**
     * Each mapper instance has its own logger, named after the class; it is used only to report
     * names that can't be mapped.
     */
    val logger: Logger = LoggerFactory.getLogger(BreachAssetMapper::class.java.name)

    /**
     * Returns a new mutable map on every call, keyed by SDK asset, with each count turned into a
     * Long; input entries that can't be mapped are left out rather than causing a failure.
     */
    fun buildBreachAssetsByCount(breachAssetsCount : Map<String?, Number>?) : HashMap<SdkDVSecurityBreachAsset, Long> {
        val breachAssetByCountMap = hashMapOf<SdkDVSecurityBreachAsset, Long>()

        // A null or empty input gives an empty map, never null.
        if(breachAssetsCount.isNullOrEmpty()) return breachAssetByCountMap

        for ((key, value) in breachAssetsCount) {
            // Number.toLong() drops any fraction, so a count of 3.9 is stored as 3.
            val longValue = value.toLong()
            val sdkDVSecurityBreachAsset = toSdkAsset(key)
            // A null key also ends up here, because toSdkAsset maps null to UNKNOWN.
            if(sdkDVSecurityBreachAsset == SdkDVSecurityBreachAsset.UNKNOWN) {
                logger.warn("EVRATO-Breach buildBreachAssetsByCount Unable to interpret BreachAssetType: {}", key)
                continue
            }

            breachAssetByCountMap[sdkDVSecurityBreachAsset] = longValue
        }

        return breachAssetByCountMap
    }

    /**
     * Builds the set of SDK assets named in the list; an EnumSet iterates in enum declaration
     * order, not input order, and duplicate names collapse into one member.
     */
    fun buildBreachUserAssets(breachAssetTypeList : List<String?>) : EnumSet<SdkDVSecurityBreachAsset> {
        val breachUserAssets = EnumSet.noneOf(SdkDVSecurityBreachAsset::class.java)

        // The double negative means: return the empty set when the list is empty.
        if(!CollectionUtils.isNotEmpty(breachAssetTypeList)) return breachUserAssets

        for(breachAssetType in breachAssetTypeList) {
            val sdkDVSecurityBreachAsset = toSdkAsset(breachAssetType)
            // For example, "BreachedAssetTypeDomain" parses but is an unsupported type, and
            // "emailaddress" doesn't parse at all; both are logged and skipped.
            if(sdkDVSecurityBreachAsset == SdkDVSecurityBreachAsset.UNKNOWN) {
                logger.warn("EVRATO-Breach buildBreachUserAssets Unable to interpret BreachAssetType: {}", breachAssetType)
                continue
            }

            breachUserAssets.add(sdkDVSecurityBreachAsset)
        }

        return breachUserAssets
    }

    companion object {

        /**
         * The annotation exposes toSdkAsset as a static method to Java callers, so no mapper
         * instance is needed there.
         */
        @JvmStatic
        fun toSdkAsset(breachAssetType: String?): SdkDVSecurityBreachAsset {
            if(breachAssetType == null) return SdkDVSecurityBreachAsset.UNKNOWN

            // Enum valueOf matches only the exact, case-sensitive constant name, so
            // "BreachedAssetTypeEmailAddress" parses, while " BreachedAssetTypeEmailAddress" with
            // a leading space or any other case variant throws.
            val stringValue = try {
                com.peltara.sdkdatavaultsecurity.internal.renritia.models.BreachAssetType.valueOf(
                    breachAssetType
                )
            } catch (exception: IllegalArgumentException) {
                // The parse failure is turned into UNKNOWN here, so no exception escapes this
                // method.
                return SdkDVSecurityBreachAsset.UNKNOWN
            }

            // This when is used as a value and has no else branch, so every BreachAssetType
            // constant must appear in it for the code to compile; a new constant has to be mapped
            // here or added to the unsupported group that yields UNKNOWN.
            return when(stringValue) {
                BreachedAssetTypeEmailAddress-> SdkDVSecurityBreachAsset.EMAIL_ADDRESS
                BreachedAssetTypePhoneNumber -> SdkDVSecurityBreachAsset.PHONE_NUMBER
                // Medical info maps to MEDICAL_ID, and a medical provider maps to HEALTH_PROVIDER.
                BreachedAssetTypeMedicalInfo -> SdkDVSecurityBreachAsset.MEDICAL_ID
                BreachedAssetTypeMedicalProvider -> SdkDVSecurityBreachAsset.HEALTH_PROVIDER
                // National info maps to NATIONAL_ID_NUMBER, the SDK's single national identifier
                // value.
                BreachedAssetTypeNationalInfo -> SdkDVSecurityBreachAsset.NATIONAL_ID_NUMBER
                BreachedAssetTypeCreditCardNumber -> SdkDVSecurityBreachAsset.CC_NUMBER
                BreachedAssetTypeDriversLicense -> SdkDVSecurityBreachAsset.DRIVERS_LICENSE
                // Bank info maps to BANK_ACCOUNT.
                BreachedAssetTypeBankInfo -> SdkDVSecurityBreachAsset.BANK_ACCOUNT
                BreachedAssetTypePassportCountry -> SdkDVSecurityBreachAsset.PASSPORT_COUNTRY
                BreachedAssetTypePassportInfo -> SdkDVSecurityBreachAsset.PASSPORT_NUMBER
                BreachedAssetTypeSocialMediaAim -> SdkDVSecurityBreachAsset.AIM
                BreachedAssetTypeSocialMediaAboutMe -> SdkDVSecurityBreachAsset.ABOUT_ME
                BreachedAssetTypeSocialMediaAngelList -> SdkDVSecurityBreachAsset.ANGEL_LIST
                BreachedAssetTypeSocialMediaBeHance -> SdkDVSecurityBreachAsset.BEHANCE
                BreachedAssetTypeSocialMediaCrunchbase -> SdkDVSecurityBreachAsset.CRUNCHBASE
                BreachedAssetTypeSocialMediaDribble -> SdkDVSecurityBreachAsset.DRIBBLE
                BreachedAssetTypeSocialMediaFacebook -> SdkDVSecurityBreachAsset.FACEBOOK
                BreachedAssetTypeSocialMediaFlickr -> SdkDVSecurityBreachAsset.FLICKR
                BreachedAssetTypeSocialMediaFourSquare -> SdkDVSecurityBreachAsset.FOUR_SQUARE
                BreachedAssetTypeSocialMediaGitHub -> SdkDVSecurityBreachAsset.GITHUB
                BreachedAssetTypeSocialMediaGitLab -> SdkDVSecurityBreachAsset.GITLAB
                BreachedAssetTypeSocialMediaGravatar -> SdkDVSecurityBreachAsset.GRAVATAR
                BreachedAssetTypeSocialMediaGoogle -> SdkDVSecurityBreachAsset.GOOGLE
                BreachedAssetTypeSocialMediaIcq -> SdkDVSecurityBreachAsset.ICQ
                BreachedAssetTypeSocialMediaIndeed -> SdkDVSecurityBreachAsset.INDEED
                BreachedAssetTypeSocialMediaInstagram -> SdkDVSecurityBreachAsset.INSTAGRAM
                BreachedAssetTypeSocialMediaKlout -> SdkDVSecurityBreachAsset.KLOUT
                BreachedAssetTypeSocialMediaLinkedin -> SdkDVSecurityBreachAsset.LINKEDIN
                BreachedAssetTypeSocialMediaMedium -> SdkDVSecurityBreachAsset.MEDIUM
                BreachedAssetTypeSocialMediaMsn -> SdkDVSecurityBreachAsset.MSN
                BreachedAssetTypeSocialMediaMyspace -> SdkDVSecurityBreachAsset.MYSPACE
                BreachedAssetTypeSocialMediaPinterest -> SdkDVSecurityBreachAsset.PINTEREST
                BreachedAssetTypeSocialMediaQuora -> SdkDVSecurityBreachAsset.QUORA
                BreachedAssetTypeSocialMediaReddit -> SdkDVSecurityBreachAsset.REDDIT
                BreachedAssetTypeSocialMediaSkype -> SdkDVSecurityBreachAsset.SKYPE
                BreachedAssetTypeSocialMediaSoundCloud -> SdkDVSecurityBreachAsset.SOUND_CLOUD
                BreachedAssetTypeSocialMediaStackOverflow -> SdkDVSecurityBreachAsset.STACK_OVERFLOW
                BreachedAssetTypeSocialMediaSteam -> SdkDVSecurityBreachAsset.STEAM
                BreachedAssetTypeSocialMediaTelegram -> SdkDVSecurityBreachAsset.TELEGRAM
                BreachedAssetTypeSocialMediaTwitter -> SdkDVSecurityBreachAsset.TWITTER
                BreachedAssetTypeSocialMediaVimeo -> SdkDVSecurityBreachAsset.VIMEO
                BreachedAssetTypeSocialMediaWordpress -> SdkDVSecurityBreachAsset.WORDPRESS
                BreachedAssetTypeSocialMediaXing -> SdkDVSecurityBreachAsset.XING
                BreachedAssetTypeSocialMediaYahoo -> SdkDVSecurityBreachAsset.YAHOO
                BreachedAssetTypeSocialMediaYouTube -> SdkDVSecurityBreachAsset.YOUTUBE
                // Username maps to USER_ACCOUNT_NAME.
                BreachedAssetTypeUsername -> SdkDVSecurityBreachAsset.USER_ACCOUNT_NAME
                BreachedAssetTypePassword -> SdkDVSecurityBreachAsset.PASSWORD
                // Plaintext passwords get their own SDK value, separate from PASSWORD, so callers
                // can tell the two apart.
                BreachedAssetTypePasswordPlaintext -> SdkDVSecurityBreachAsset.PASSWORD_PLAIN_TEXT
                // Only Address1 maps to ADDRESS; Address2 is in the unsupported group below and
                // yields UNKNOWN.
                BreachedAssetTypeAddress1 -> SdkDVSecurityBreachAsset.ADDRESS
                BreachedAssetTypeCity -> SdkDVSecurityBreachAsset.CITY
                BreachedAssetTypePostalCode -> SdkDVSecurityBreachAsset.POSTAL_CODE
                // The card BIN, security code and expiration each have their own SDK value, while
                // CreditCardLastFour is unsupported.
                BreachedAssetTypeCreditCardBin -> SdkDVSecurityBreachAsset.CREDIT_CARD_BIN
                BreachedAssetTypeCreditCardCode -> SdkDVSecurityBreachAsset.CREDIT_CARD_CODE
                BreachedAssetTypeCreditCardExpiration -> SdkDVSecurityBreachAsset.CREDIT_CARD_EXPIRATION
                BreachedAssetTypePassportExpDate -> SdkDVSecurityBreachAsset.PASSPORT_EXPIRATION_DATE
                BreachedAssetTypePassportIssueDate -> SdkDVSecurityBreachAsset.PASSPORT_ISSUE_DATE
                BreachedAssetTypeDateOfBirth -> SdkDVSecurityBreachAsset.DATE_OF_BIRTH
                BreachedAssetTypeState -> SdkDVSecurityBreachAsset.STATE
                BreachedAssetTypeFirstName -> SdkDVSecurityBreachAsset.FIRST_NAME
                BreachedAssetTypeLastName -> SdkDVSecurityBreachAsset.LAST_NAME
                // The entries after this one, including BreachedAssetUnknown, all produce UNKNOWN,
                // which both builders then drop.
                BreachedAssetTypeMiddleName -> SdkDVSecurityBreachAsset.MIDDLE_NAME

                // All unsupported fields
                BreachedAssetTypeCountryCode,
                BreachedAssetTypeAccountSecretQuestion,
                BreachedAssetTypeEmailDomain,
                BreachedAssetTypeDomain,
                BreachedAssetTypeSeverity,
                BreachedAssetTypePasswordType,
                BreachedAssetTypeAddress2,
                BreachedAssetTypeCreditCardLastFour,
                BreachedAssetTypeCompanyName,
                BreachedAssetTypeCompanyWebsite,
                BreachedAssetTypeAccountNickname,
                BreachedAssetTypeAccountSecret,
                BreachedAssetUnknown -> SdkDVSecurityBreachAsset.UNKNOWN
            }
        }
    }
}

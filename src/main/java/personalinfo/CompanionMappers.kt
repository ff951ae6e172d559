package personalinfo

import app.callfilter.toDto
import app.callfilter.toStatus
import app.callnumber.NumberType.E164
import app.callnumber.NumberType.PRIVATE_HASH
import com.quavidex.client.companion.api.data.dto.CategoryStatusDTO
import com.quavidex.client.companion.api.data.dto.CategoryStatusListDTO
import com.quavidex.client.companion.api.data.dto.TypedNumberDTO
import com.quavidex.client.companion.data.AllowNumber
import com.quavidex.client.companion.data.BlockNumber
import com.quavidex.client.companion.data.CallCategory
import com.quavidex.client.companion.data.CallCategoryId
import com.quavidex.client.companion.data.E164PhoneNumber
import com.quavidex.client.companion.data.PrivateNumber
import com.quavidex.client.companion.data.Tel
import com.quavidex.client.companion.exception.HiyaApiException

// The companion mappers of CallMappers, as the companion repositories call them.

fun parsePhoneNumber(phoneNumber: String, privateNumberHash: String): Tel =
    when {
        // A non-empty hash wins over any phone number passed with it.
        privateNumberHash.isNotEmpty() -> PrivateNumber(privateNumberHash)
        phoneNumber.startsWith("+") -> E164PhoneNumber(phoneNumber)
        // Every slash is removed, not only the first, and a plus is added in front. For
        // example "/15551234567" becomes "+15551234567". Any other input, including an
        // empty number with an empty hash, throws.
        phoneNumber.startsWith("/") -> E164PhoneNumber("+" + phoneNumber.replace("/", ""))
        else -> throw HiyaApiException("Unable to parse phone number: $phoneNumber")
    }

// A missing id, display or description becomes an empty string. A missing id still goes
// through CallCategoryId.from.
fun CategoryStatusDTO.toCallCategory(): CallCategory =
    CallCategory(
        id = CallCategoryId.from(this.id.orEmpty()),
        display = this.display.orEmpty(),
        description = this.description.orEmpty(),
        status = this.action.toStatus(),
    )

// A null list gives an empty set. Entries that are equal as CallCategory collapse into
// one.
fun CategoryStatusListDTO.toCallCategories(): Set<CallCategory> =
    dispositionCategories.orEmpty().map { it.toCallCategory() }.toSet()

// The list order follows the set's iteration order.
fun Set<CallCategory>.toCategoryStatusDtoList(): ArrayList<CategoryStatusDTO> =
    ArrayList(
        map {
            CategoryStatusDTO(
                id = it.id.category,
                action = it.status.toDto(),
                description = it.description,
                display = it.display,
            )
        },
    )

// Exactly one of phone and hash is non-null, and type names which one is set.
fun Tel.toTypedNumberDto(label: String?): TypedNumberDTO =
    when (this) {
        is E164PhoneNumber ->
            TypedNumberDTO(
                phone = e164,
                phoneType = E164.toString(),
                label = label,
                privateHash = null,
            )

        is PrivateNumber ->
            TypedNumberDTO(
                phone = null,
                privateHash = privateNumberHash,
                phoneType = PRIVATE_HASH.toString(),
                label = label,
            )
    }

private fun TypedNumberDTO.toTel(): Tel = parsePhoneNumber(phone.orEmpty(), privateHash.orEmpty())

// Rules kept by the server for the block list, as numbers with their labels.
fun toBlockNumbers(rules: Set<TypedNumberDTO>): ArrayList<BlockNumber> =
    ArrayList(rules.map { BlockNumber(it.toTel().toPhoneNumber(), it.label) })

// Rules kept by the server for the allow list, as numbers with their labels.
fun toAllowNumbers(rules: Set<TypedNumberDTO>): ArrayList<AllowNumber> =
    ArrayList(rules.map { AllowNumber(it.toTel().toPhoneNumber(), it.label) })

// A number as the app's call screens hold it, in the companion client's form.
fun toCompanionPhoneNumber(number: com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber): com.quavidex.client.companion.data.PhoneNumber =
    com.quavidex.client.companion.data.PhoneNumber(number.countryCode.orEmpty(), number.national.orEmpty(), number.privateNumberHash)

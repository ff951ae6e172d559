/*
 * Checks whether a Tel matches any allow-list entry, rebuilding each entry's number from its phone
 * and private hash and comparing by equality.
 */
package app.callfilter

import personalinfo.parsePhoneNumber
import com.quavidex.client.companion.api.data.dto.TypedNumberDTO
import com.quavidex.client.companion.data.Tel

class AllowListContainsTel(
    private val allowList: AllowListCategoryStore?,
    private val tel: Tel
) : () -> Boolean {

    override fun invoke(): Boolean {
        val cachedAllowList: Set<TypedNumberDTO>? = allowList?.load()
        // A missing store or cache yields false.
        return cachedAllowList?.any { dto ->
            val phone = parsePhoneNumber(dto.phone ?: "", dto.privateHash ?: "")
            tel == phone
        } ?: false
    }
}

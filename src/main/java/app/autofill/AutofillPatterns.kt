/*
 * Holds a BaseAction handler and takes one pattern string for each autofill field kind. Each
 * string defaults to the matching entry in the shared default inclusion list. Reading
 * inclusionList runs the handler's reset inside a with block before the getter throws.
 */
package app.autofill

import com.elrilio.shared.autofill.DefaultAutofillConfig
import com.elrilio.shared.interfaces.InclusionList

class AutofillPatterns(
    val baseHandler: BaseAction,
    username: String = DefaultAutofillConfig.inclusionList.username.pattern(),
    password: String = DefaultAutofillConfig.inclusionList.password.pattern(),
    name: String = DefaultAutofillConfig.inclusionList.name.pattern(),
    creditCardExpirationDate: String = DefaultAutofillConfig.inclusionList.creditCardExpirationDate.pattern(),
    creditCardExpirationYear: String = DefaultAutofillConfig.inclusionList.creditCardExpirationYear.pattern(),
    creditCardExpirationMonth: String = DefaultAutofillConfig.inclusionList.creditCardExpirationMonth.pattern(),
    creditCardNumber: String = DefaultAutofillConfig.inclusionList.creditCardNumber.pattern(),
    creditCardSecurityCode: String = DefaultAutofillConfig.inclusionList.creditCardSecurityCode.pattern(),
    email: String = DefaultAutofillConfig.inclusionList.email.pattern(),
    city: String = DefaultAutofillConfig.inclusionList.city.pattern(),
    companyName: String = DefaultAutofillConfig.inclusionList.companyName.pattern(),
    country: String = DefaultAutofillConfig.inclusionList.country.pattern(),
    phone: String = DefaultAutofillConfig.inclusionList.phone.pattern(),
    region: String = DefaultAutofillConfig.inclusionList.region.pattern(),
    streetAddress: String = DefaultAutofillConfig.inclusionList.streetAddress.pattern(),
    streetAddressExtended: String = DefaultAutofillConfig.inclusionList.streetAddressExtended.pattern(),
    zipCode: String = DefaultAutofillConfig.inclusionList.zipCode.pattern(),
    firstName: String = DefaultAutofillConfig.inclusionList.firstName.pattern(),
    lastName: String = DefaultAutofillConfig.inclusionList.lastName.pattern(),
) {
    // Starts as a StringLists with all three lists empty.
    private val patterns = StringLists()

    // Resets the handler and then always fails.
    val inclusionList: InclusionList
        get() = with(baseHandler) {
            // reset is dispatched on baseHandler, so a subclass override runs here, while the
            // BaseAction default does nothing.
            reset()

            throw NullPointerException()
        }
}

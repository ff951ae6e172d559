/*
 * Holds a number chosen for reporting or blocking, with its name and category. It is Serializable,
 * so Java serialization can write it.
 */
package app.obsanex

import calllog2.NumberCategory
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import java.io.Serializable

data class SelectedNumber(
        val name: String,
        val number: HiyaPhoneNumber,
        val callType: NumberCategory?
) : Serializable

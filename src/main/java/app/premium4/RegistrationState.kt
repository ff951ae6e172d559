/*
 * Maps stored registration-state names to constants, ignoring case, with UNKNOWN for anything
 * unmatched.
 */
package app.premium4

import android.annotation.SuppressLint
import java.util.Locale

@SuppressLint("DefaultLocale")
enum class RegistrationState {
    PRE_REGISTERED,
    REGISTERED_UNVERIFIED_EMAIL,
    REGISTERED,
    UNKNOWN;

    companion object {
        private val valuesByName = LinkedHashMap<String, RegistrationState>().apply {
            RegistrationState.values().forEach { put(it.toString().lowercase(Locale.getDefault()), it) }
        }

        @JvmStatic
        fun from(stateName: String?): RegistrationState {
            // Null gives a null key that no entry holds, so UNKNOWN; "Registered" lowercases to
            // "registered", giving REGISTERED.
            return valuesByName[stateName?.lowercase(Locale.getDefault())] ?: UNKNOWN
        }
    }
}

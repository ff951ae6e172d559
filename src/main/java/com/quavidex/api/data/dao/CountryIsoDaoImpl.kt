package com.quavidex.api.data.dao

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Reads the country from the network the phone is on, then from the SIM, then from the locale;
 * upper case, for example "US".
 */
class CountryIsoDaoImpl(private val context: Context) : CountryIsoDao {
    override fun getCountryIso(): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val iso = telephony?.networkCountryIso?.takeIf { it.isNotEmpty() }
            ?: telephony?.simCountryIso?.takeIf { it.isNotEmpty() }
            ?: Locale.getDefault().country
        return iso.uppercase(Locale.ROOT)
    }
}

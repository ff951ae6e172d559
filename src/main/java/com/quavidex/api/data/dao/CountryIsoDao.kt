package com.quavidex.api.data.dao

/**
 * The ISO 3166 country of the device's network or SIM.
 */
interface CountryIsoDao {
    fun getCountryIso(): String
}

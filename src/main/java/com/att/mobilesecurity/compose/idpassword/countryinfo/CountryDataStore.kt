/*
 * Holds a fixed table of countries, parsed from a JSON literal embedded in the code, and answers
 * three kinds of query: name to code, code to name, and the full list of names. Construction runs
 * loadCountryData. That method parses the JSON with Gson, sorts the entries by display name
 * through CountryNameComparator, and stores them in countryMap, which keeps that order. Every
 * query first checks whether countryMap is empty and reloads if it is, so a failed parse is
 * retried on the next call instead of leaving the store empty for good. Because all queries read
 * the same sorted map, the name list and first-match code lookups both follow display-name order.
 */
package com.att.mobilesecurity.compose.idpassword.countryinfo

import app.countrypicker.CountryInfo
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.peltara.shaded.slf4j.Logger
import java.io.IOException
import com.peltara.shaded.slf4j.LoggerFactory

/**
 * This is to load the country listing from json
 */
class CountryDataStore {

    /**
     * The only state in the class. Keys are the JSON's top-level names and values are the parsed
     * records, held in display-name order. It stays empty until a parse succeeds, and each public
     * getter treats that emptiness as the signal to load again. A successful load replaces the
     * whole map rather than adding to it.
     */
    private var countryMap: Map<String, CountryInfo> = emptyMap()

    /**
     * Kotlin runs property initializers and init blocks in the order they are written. This block
     * must therefore stay below the countryMap declaration. If it were placed above, the
     * emptyMap() initializer would run after the load and wipe the parsed data. A parse failure
     * here is logged, not thrown, so construction still succeeds with an empty map.
     */
    init {
        loadCountryData()
    }

    /**
     * Looks the name up as an exact map key. The match is case-sensitive and accents must match
     * too. For example, "Germany" gives "DE", while "germany" or "Reunion" without the accent
     * gives null. In the embedded data each key equals its record's country field, so any name
     * from getCountryNames can be passed back here.
     */
    fun getCountryCode(country: String): String? {
        // An empty map means no parse has succeeded yet. One more load attempt is made before the
        // lookup rather than returning null straight away.
        if (countryMap.isEmpty()) {
            loadCountryData()
        }
        // Yields null when the name is not a key, and otherwise the countryCode of the matching
        // record.
        return countryMap[country]?.let { it.countryCode }
    }

    /**
     * Scans the records in display-name order and returns the name of the first one whose code
     * equals the argument. The scan is linear, unlike the hashed key lookup in getCountryCode. The
     * codes are not unique, so order decides the result. "GB" is shared by "Channel Islands" and
     * "United Kingdom" and returns "Channel Islands". "SZ" is shared by "Eswatini" and "Swaziland"
     * and returns "Eswatini". Every record in the embedded data has a code, so a null argument
     * matches nothing and returns null.
     */
    fun getCountryNameByCode(countryCode: String?): String? {
        if (countryMap.isEmpty()) {
            loadCountryData()
        }
        // firstOrNull stops at the first match and returns null when nothing matches, including
        // when the map is still empty after the reload attempt.
        return countryMap.values.firstOrNull { it.countryCode == countryCode }
            ?.let { it.country }
    }

    /**
     * Builds a fresh list on every call. A caller may sort, filter or change it without touching
     * countryMap. The list comes back empty if loading keeps failing.
     */
    fun getCountryNames(): ArrayList<String> {
        if (countryMap.isEmpty()) {
            loadCountryData()
        }
        // This is a new ArrayList rather than a view over countryMap.values, which is why changes
        // made to the returned list stay with the caller.
        val arrayList = ArrayList<String>()
        // countryMap preserves insertion order, so the names come out in the order
        // CountryNameComparator set. The list holds each record's country field, not the map key,
        // though the two are equal in the embedded data.
        for (country in countryMap.values) {
            arrayList.add(country.country)
        }
        return arrayList
    }


    /**
     * Parses the embedded JSON, sorts it and replaces countryMap in one assignment, so readers
     * never see a half-built map. Nothing is assigned on failure, and countryMap keeps its earlier
     * value. Callers can run it again; each run parses the whole literal from scratch.
     */
    fun loadCountryData() {
        // Only the two exception types caught below are handled here. Any other exception escapes
        // to the caller, which on the first call is the constructor.
        try {
                // Generic type arguments are erased at runtime. The anonymous TypeToken subclass
                // captures the full Map<String, CountryInfo> type so Gson builds CountryInfo
                // values instead of generic nested maps.
                val type = object : TypeToken<Map<String, CountryInfo>>() {}.type

                // Each top-level JSON key becomes a map key. Each nested object is bound to
                // CountryInfo by field name: country, countryCode and phoneCode. Gson rejects a
                // repeated top-level key with a JsonSyntaxException, so each key must appear only
                // once. A new Gson instance is created on each load.
                val countries:Map<String, CountryInfo> =  Gson().fromJson("""
  {
  "Afghanistan": {
    "country": "Afghanistan",
    "countryCode": "AF",
    "phoneCode": "93"
  },
  "Aland Islands": {
    "country": "Aland Islands",
    "countryCode": "AX",
    "phoneCode": "358"
  },
  "Albania": {
    "country": "Albania",
    "countryCode": "AL",
    "phoneCode": "355"
  },
  "Algeria": {
    "country": "Algeria",
    "countryCode": "DZ",
    "phoneCode": "213"
  },
  "American Samoa": {
    "country": "American Samoa",
    "countryCode": "AS",
    "phoneCode": "1684"
  },
  "Andorra": {
    "country": "Andorra",
    "countryCode": "AD",
    "phoneCode": "376"
  },
  "Angola": {
    "country": "Angola",
    "countryCode": "AO",
    "phoneCode": "244"
  },
  "Anguilla": {
    "country": "Anguilla",
    "countryCode": "AI",
    "phoneCode": "1264"
  },
  "Antarctica": {
    "country": "Antarctica",
    "countryCode": "AQ",
    "phoneCode": "6721"
  },
  "Antigua and Barbuda": {
    "country": "Antigua and Barbuda",
    "countryCode": "AG",
    "phoneCode": "1268"
  },
  "Argentina": {
    "country": "Argentina",
    "countryCode": "AR",
    "phoneCode": "54"
  },
  "Armenia": {
    "country": "Armenia",
    "countryCode": "AM",
    "phoneCode": "374"
  },
  "Aruba": {
    "country": "Aruba",
    "countryCode": "AW",
    "phoneCode": "297"
  },
  "Australia": {
    "country": "Australia",
    "countryCode": "AU",
    "phoneCode": "61"
  },
  "Austria": {
    "country": "Austria",
    "countryCode": "AT",
    "phoneCode": "43"
  },
  "Azerbaijan": {
    "country": "Azerbaijan",
    "countryCode": "AZ",
    "phoneCode": "994"
  },
  "Bahamas": {
    "country": "Bahamas",
    "countryCode": "BS",
    "phoneCode": "1242"
  },
  "Bahrain": {
    "country": "Bahrain",
    "countryCode": "BH",
    "phoneCode": "973"
  },
  "Bangladesh": {
    "country": "Bangladesh",
    "countryCode": "BD",
    "phoneCode": "880"
  },
  "Barbados": {
    "country": "Barbados",
    "countryCode": "BB",
    "phoneCode": "1246"
  },
  "Belarus": {
    "country": "Belarus",
    "countryCode": "BY",
    "phoneCode": "375"
  },
  "Belgium": {
    "country": "Belgium",
    "countryCode": "BE",
    "phoneCode": "32"
  },
  "Belize": {
    "country": "Belize",
    "countryCode": "BZ",
    "phoneCode": "501"
  },
  "Benin": {
    "country": "Benin",
    "countryCode": "BJ",
    "phoneCode": "229"
  },
  "Bermuda": {
    "country": "Bermuda",
    "countryCode": "BM",
    "phoneCode": "1441"
  },
  "Bhutan": {
    "country": "Bhutan",
    "countryCode": "BT",
    "phoneCode": "975"
  },
  "Bolivia (Plurinational State of)": {
    "country": "Bolivia (Plurinational State of)",
    "countryCode": "BO",
    "phoneCode": "591"
  },
  "Bonaire, Sint Eustatius and Saba": {
    "country": "Bonaire, Sint Eustatius and Saba",
    "countryCode": "BQ",
    "phoneCode": "599"
  },
  "Bosnia and Herzegovina": {
    "country": "Bosnia and Herzegovina",
    "countryCode": "BA",
    "phoneCode": "387"
  },
  "Botswana": {
    "country": "Botswana",
    "countryCode": "BW",
    "phoneCode": "267"
  },
  "Brazil": {
    "country": "Brazil",
    "countryCode": "BR",
    "phoneCode": "55"
  },
  "British Antarctic Territories": {
    "country": "British Antarctic Territories",
    "countryCode": "B1",
    "phoneCode": "672"
  },
  "British Indian Ocean Territory": {
    "country": "British Indian Ocean Territory",
    "countryCode": "IO",
    "phoneCode": "246"
  },
  "British Virgin Islands": {
    "country": "British Virgin Islands",
    "countryCode": "VG",
    "phoneCode": "284"
  },
  "Brunei Darussalam": {
    "country": "Brunei Darussalam",
    "countryCode": "BN",
    "phoneCode": "673"
  },
  "Bulgaria": {
    "country": "Bulgaria",
    "countryCode": "BG",
    "phoneCode": "359"
  },
  "Burkina Faso": {
    "country": "Burkina Faso",
    "countryCode": "BF",
    "phoneCode": "226"
  },
  "Burundi": {
    "country": "Burundi",
    "countryCode": "BI",
    "phoneCode": "257"
  },
  "Cabo Verde": {
    "country": "Cabo Verde",
    "countryCode": "CV",
    "phoneCode": "238"
  },
  "Cambodia": {
    "country": "Cambodia",
    "countryCode": "KH",
    "phoneCode": "855"
  },
  "Cameroon": {
    "country": "Cameroon",
    "countryCode": "CM",
    "phoneCode": "237"
  },
  "Canada": {
    "country": "Canada",
    "countryCode": "CA",
    "phoneCode": "1"
  },
  "Cayman Islands": {
    "country": "Cayman Islands",
    "countryCode": "KY",
    "phoneCode": "1345"
  },
  "Central African Republic": {
    "country": "Central African Republic",
    "countryCode": "CF",
    "phoneCode": "236"
  },
  "Chad": {
    "country": "Chad",
    "countryCode": "TD",
    "phoneCode": "235"
  },
  "Channel Islands": {
    "country": "Channel Islands",
    "countryCode": "GB",
    "phoneCode": "44"
  },
  "Chile": {
    "country": "Chile",
    "countryCode": "CL",
    "phoneCode": "56"
  },
  "China": {
    "country": "China",
    "countryCode": "CN",
    "phoneCode": "86"
  },
  "Christmas Island": {
    "country": "Christmas Island",
    "countryCode": "CX",
    "phoneCode": "61"
  },
  "Cocos (Keeling) Islands": {
    "country": "Cocos (Keeling) Islands",
    "countryCode": "CC",
    "phoneCode": "61"
  },
  "Colombia": {
    "country": "Colombia",
    "countryCode": "CO",
    "phoneCode": "57"
  },
  "Comoros": {
    "country": "Comoros",
    "countryCode": "KM",
    "phoneCode": "269"
  },
  "Congo Republic": {
    "country": "Congo Republic",
    "countryCode": "CG",
    "phoneCode": "242"
  },
  "Cook Islands": {
    "country": "Cook Islands",
    "countryCode": "CK",
    "phoneCode": "682"
  },
  "Costa Rica": {
    "country": "Costa Rica",
    "countryCode": "CR",
    "phoneCode": "506"
  },
  "Cote d'Ivoire": {
    "country": "Cote d'Ivoire",
    "countryCode": "CI",
    "phoneCode": "225"
  },
  "Croatia": {
    "country": "Croatia",
    "countryCode": "HR",
    "phoneCode": "385"
  },
  "Cuba": {
    "country": "Cuba",
    "countryCode": "CU",
    "phoneCode": "53"
  },
  "Curacao": {
    "country": "Curacao",
    "countryCode": "CW",
    "phoneCode": "599"
  },
  "Cyprus": {
    "country": "Cyprus",
    "countryCode": "CY",
    "phoneCode": "357"
  },
  "Czech Republic": {
    "country": "Czech Republic",
    "countryCode": "CZ",
    "phoneCode": "420"
  },
  "Denmark": {
    "country": "Denmark",
    "countryCode": "DK",
    "phoneCode": "45"
  },
  "Djibouti": {
    "country": "Djibouti",
    "countryCode": "DJ",
    "phoneCode": "253"
  },
  "Dominica": {
    "country": "Dominica",
    "countryCode": "DM",
    "phoneCode": "1767"
  },
  "Dominican Republic": {
    "country": "Dominican Republic",
    "countryCode": "DO",
    "phoneCode": "1809"
  },
  "DR Congo": {
    "country": "DR Congo",
    "countryCode": "CD",
    "phoneCode": "243"
  },
  "Ecuador": {
    "country": "Ecuador",
    "countryCode": "EC",
    "phoneCode": "593"
  },
  "Egypt": {
    "country": "Egypt",
    "countryCode": "EG",
    "phoneCode": "20"
  },
  "El Salvador": {
    "country": "El Salvador",
    "countryCode": "SV",
    "phoneCode": "503"
  },
  "Equatorial Guinea": {
    "country": "Equatorial Guinea",
    "countryCode": "GQ",
    "phoneCode": "240"
  },
  "Eritrea": {
    "country": "Eritrea",
    "countryCode": "ER",
    "phoneCode": "291"
  },
  "Estonia": {
    "country": "Estonia",
    "countryCode": "EE",
    "phoneCode": "372"
  },
  "Eswatini": {
    "country": "Eswatini",
    "countryCode": "SZ",
    "phoneCode": "268"
  },
  "Ethiopia": {
    "country": "Ethiopia",
    "countryCode": "ET",
    "phoneCode": "251"
  },
  "Falkland Islands (Islas Malvinas)": {
    "country": "Falkland Islands (Islas Malvinas)",
    "countryCode": "FK",
    "phoneCode": "500"
  },
  "Faroe Islands": {
    "country": "Faroe Islands",
    "countryCode": "FO",
    "phoneCode": "298"
  },
  "Fiji": {
    "country": "Fiji",
    "countryCode": "FJ",
    "phoneCode": "679"
  },
  "Finland": {
    "country": "Finland",
    "countryCode": "FI",
    "phoneCode": "358"
  },
  "France": {
    "country": "France",
    "countryCode": "FR",
    "phoneCode": "33"
  },
  "French Guiana": {
    "country": "French Guiana",
    "countryCode": "GF",
    "phoneCode": "594"
  },
  "French Polynesia": {
    "country": "French Polynesia",
    "countryCode": "PF",
    "phoneCode": "689"
  },
  "Gabon": {
    "country": "Gabon",
    "countryCode": "GA",
    "phoneCode": "241"
  },
  "Gambia": {
    "country": "Gambia",
    "countryCode": "GM",
    "phoneCode": "220"
  },
  "Georgia": {
    "country": "Georgia",
    "countryCode": "GE",
    "phoneCode": "995"
  },
  "Germany": {
    "country": "Germany",
    "countryCode": "DE",
    "phoneCode": "49"
  },
  "Ghana": {
    "country": "Ghana",
    "countryCode": "GH",
    "phoneCode": "233"
  },
  "Gibraltar": {
    "country": "Gibraltar",
    "countryCode": "GI",
    "phoneCode": "350"
  },
  "Greece": {
    "country": "Greece",
    "countryCode": "GR",
    "phoneCode": "30"
  },
  "Greenland": {
    "country": "Greenland",
    "countryCode": "GL",
    "phoneCode": "299"
  },
  "Grenada": {
    "country": "Grenada",
    "countryCode": "GD",
    "phoneCode": "1473"
  },
  "Guadeloupe": {
    "country": "Guadeloupe",
    "countryCode": "GP",
    "phoneCode": "590"
  },
  "Guam": {
    "country": "Guam",
    "countryCode": "GU",
    "phoneCode": "1671"
  },
  "Guatemala": {
    "country": "Guatemala",
    "countryCode": "GT",
    "phoneCode": "502"
  },
  "Guernsey": {
    "country": "Guernsey",
    "countryCode": "GG",
    "phoneCode": "44"
  },
  "Guinea": {
    "country": "Guinea",
    "countryCode": "GN",
    "phoneCode": "224"
  },
  "Guinea-Bissau": {
    "country": "Guinea-Bissau",
    "countryCode": "GW",
    "phoneCode": "245"
  },
  "Guyana": {
    "country": "Guyana",
    "countryCode": "GY",
    "phoneCode": "592"
  },
  "Haiti": {
    "country": "Haiti",
    "countryCode": "HT",
    "phoneCode": "509"
  },
  "Honduras": {
    "country": "Honduras",
    "countryCode": "HN",
    "phoneCode": "504"
  },
  "Hong Kong": {
    "country": "Hong Kong",
    "countryCode": "HK",
    "phoneCode": "852"
  },
  "Hungary": {
    "country": "Hungary",
    "countryCode": "HU",
    "phoneCode": "36"
  },
  "Iceland": {
    "country": "Iceland",
    "countryCode": "IS",
    "phoneCode": "354"
  },
  "India": {
    "country": "India",
    "countryCode": "IN",
    "phoneCode": "91"
  },
  "Indonesia": {
    "country": "Indonesia",
    "countryCode": "ID",
    "phoneCode": "62"
  },
  "Iran": {
    "country": "Iran",
    "countryCode": "IR",
    "phoneCode": "98"
  },
  "Iraq": {
    "country": "Iraq",
    "countryCode": "IQ",
    "phoneCode": "964"
  },
  "Ireland": {
    "country": "Ireland",
    "countryCode": "IE",
    "phoneCode": "353"
  },
  "Isle of Man": {
    "country": "Isle of Man",
    "countryCode": "IM",
    "phoneCode": "44"
  },
  "Israel": {
    "country": "Israel",
    "countryCode": "IL",
    "phoneCode": "972"
  },
  "Italy": {
    "country": "Italy",
    "countryCode": "IT",
    "phoneCode": "39"
  },
  "Jamaica": {
    "country": "Jamaica",
    "countryCode": "JM",
    "phoneCode": "1876"
  },
  "Japan": {
    "country": "Japan",
    "countryCode": "JP",
    "phoneCode": "81"
  },
  "Jersey": {
    "country": "Jersey",
    "countryCode": "JE",
    "phoneCode": "44"
  },
  "Jordan": {
    "country": "Jordan",
    "countryCode": "JO",
    "phoneCode": "962"
  },
  "Kazakhstan": {
    "country": "Kazakhstan",
    "countryCode": "KZ",
    "phoneCode": "7"
  },
  "Kenya": {
    "country": "Kenya",
    "countryCode": "KE",
    "phoneCode": "254"
  },
  "Kiribati": {
    "country": "Kiribati",
    "countryCode": "KI",
    "phoneCode": "686"
  },
  "Kuwait": {
    "country": "Kuwait",
    "countryCode": "KW",
    "phoneCode": "965"
  },
  "Kyrgyzstan": {
    "country": "Kyrgyzstan",
    "countryCode": "KG",
    "phoneCode": "996"
  },
  "Laos": {
    "country": "Laos",
    "countryCode": "LA",
    "phoneCode": "856"
  },
  "Latvia": {
    "country": "Latvia",
    "countryCode": "LV",
    "phoneCode": "371"
  },
  "Lebanon": {
    "country": "Lebanon",
    "countryCode": "LB",
    "phoneCode": "961"
  },
  "Lesotho": {
    "country": "Lesotho",
    "countryCode": "LS",
    "phoneCode": "266"
  },
  "Liberia": {
    "country": "Liberia",
    "countryCode": "LR",
    "phoneCode": "231"
  },
  "Libya": {
    "country": "Libya",
    "countryCode": "LY",
    "phoneCode": "218"
  },
  "Liechtenstein": {
    "country": "Liechtenstein",
    "countryCode": "LI",
    "phoneCode": "423"
  },
  "Lithuania": {
    "country": "Lithuania",
    "countryCode": "LT",
    "phoneCode": "370"
  },
  "Luxembourg": {
    "country": "Luxembourg",
    "countryCode": "LU",
    "phoneCode": "352"
  },
  "Macau": {
    "country": "Macau",
    "countryCode": "MO",
    "phoneCode": "853"
  },
  "Macedonia (FYROM)": {
    "country": "Macedonia (FYROM)",
    "countryCode": "MK",
    "phoneCode": "389"
  },
  "Madagascar": {
    "country": "Madagascar",
    "countryCode": "MG",
    "phoneCode": "261"
  },
  "Malawi": {
    "country": "Malawi",
    "countryCode": "MW",
    "phoneCode": "265"
  },
  "Malaysia": {
    "country": "Malaysia",
    "countryCode": "MY",
    "phoneCode": "60"
  },
  "Maldives": {
    "country": "Maldives",
    "countryCode": "MV",
    "phoneCode": "960"
  },
  "Mali": {
    "country": "Mali",
    "countryCode": "ML",
    "phoneCode": "223"
  },
  "Malta": {
    "country": "Malta",
    "countryCode": "MT",
    "phoneCode": "356"
  },
  "Marshall Islands": {
    "country": "Marshall Islands",
    "countryCode": "MH",
    "phoneCode": "692"
  },
  "Martinique": {
    "country": "Martinique",
    "countryCode": "MQ",
    "phoneCode": "596"
  },
  "Mauritania": {
    "country": "Mauritania",
    "countryCode": "MR",
    "phoneCode": "222"
  },
  "Mauritius": {
    "country": "Mauritius",
    "countryCode": "MU",
    "phoneCode": "230"
  },
  "Mayotte": {
    "country": "Mayotte",
    "countryCode": "YT",
    "phoneCode": "262"
  },
  "Mexico": {
    "country": "Mexico",
    "countryCode": "MX",
    "phoneCode": "52"
  },
  "Micronesia": {
    "country": "Micronesia",
    "countryCode": "FM",
    "phoneCode": "691"
  },
  "Moldova": {
    "country": "Moldova",
    "countryCode": "MD",
    "phoneCode": "373"
  },
  "Monaco": {
    "country": "Monaco",
    "countryCode": "MC",
    "phoneCode": "377"
  },
  "Mongolia": {
    "country": "Mongolia",
    "countryCode": "MN",
    "phoneCode": "976"
  },
  "Montenegro": {
    "country": "Montenegro",
    "countryCode": "ME",
    "phoneCode": "382"
  },
  "Montserrat": {
    "country": "Montserrat",
    "countryCode": "MS",
    "phoneCode": "1664"
  },
  "Morocco": {
    "country": "Morocco",
    "countryCode": "MA",
    "phoneCode": "212"
  },
  "Mozambique": {
    "country": "Mozambique",
    "countryCode": "MZ",
    "phoneCode": "258"
  },
  "Myanmar (Burma)": {
    "country": "Myanmar (Burma)",
    "countryCode": "MM",
    "phoneCode": "95"
  },
  "Namibia": {
    "country": "Namibia",
    "countryCode": "NA",
    "phoneCode": "264"
  },
  "Nauru": {
    "country": "Nauru",
    "countryCode": "NR",
    "phoneCode": "674"
  },
  "Nepal": {
    "country": "Nepal",
    "countryCode": "NP",
    "phoneCode": "977"
  },
  "Netherlands": {
    "country": "Netherlands",
    "countryCode": "NL",
    "phoneCode": "31"
  },
  "New Caledonia": {
    "country": "New Caledonia",
    "countryCode": "NC",
    "phoneCode": "687"
  },
  "New Zealand": {
    "country": "New Zealand",
    "countryCode": "NZ",
    "phoneCode": "64"
  },
  "Nicaragua": {
    "country": "Nicaragua",
    "countryCode": "NI",
    "phoneCode": "505"
  },
  "Niger": {
    "country": "Niger",
    "countryCode": "NE",
    "phoneCode": "227"
  },
  "Nigeria": {
    "country": "Nigeria",
    "countryCode": "NG",
    "phoneCode": "234"
  },
  "Niue": {
    "country": "Niue",
    "countryCode": "NU",
    "phoneCode": "683"
  },
  "Norfolk Island": {
    "country": "Norfolk Island",
    "countryCode": "NF",
    "phoneCode": "672"
  },
  "North Korea": {
    "country": "North Korea",
    "countryCode": "KP",
    "phoneCode": "850"
  },
  "Northern Mariana Islands": {
    "country": "Northern Mariana Islands",
    "countryCode": "MP",
    "phoneCode": "1670"
  },
  "Norway": {
    "country": "Norway",
    "countryCode": "NO",
    "phoneCode": "47"
  },
  "Oman": {
    "country": "Oman",
    "countryCode": "OM",
    "phoneCode": "968"
  },
  "Pakistan": {
    "country": "Pakistan",
    "countryCode": "PK",
    "phoneCode": "92"
  },
  "Palau": {
    "country": "Palau",
    "countryCode": "PW",
    "phoneCode": "680"
  },
  "Palestine": {
    "country": "Palestine",
    "countryCode": "PS",
    "phoneCode": "970"
  },
  "Panama": {
    "country": "Panama",
    "countryCode": "PA",
    "phoneCode": "507"
  },
  "Papua New Guinea": {
    "country": "Papua New Guinea",
    "countryCode": "PG",
    "phoneCode": "675"
  },
  "Paraguay": {
    "country": "Paraguay",
    "countryCode": "PY",
    "phoneCode": "595"
  },
  "Peru": {
    "country": "Peru",
    "countryCode": "PE",
    "phoneCode": "51"
  },
  "Philippines": {
    "country": "Philippines",
    "countryCode": "PH",
    "phoneCode": "63"
  },
  "Pitcairn Islands": {
    "country": "Pitcairn Islands",
    "countryCode": "PN",
    "phoneCode": "64"
  },
  "Poland": {
    "country": "Poland",
    "countryCode": "PL",
    "phoneCode": "48"
  },
  "Portugal": {
    "country": "Portugal",
    "countryCode": "PT",
    "phoneCode": "351"
  },
  "Puerto Rico": {
    "country": "Puerto Rico",
    "countryCode": "PR",
    "phoneCode": "1787"
  },
  "Qatar": {
    "country": "Qatar",
    "countryCode": "QA",
    "phoneCode": "974"
  },
  "Réunion": {
    "country": "Réunion",
    "countryCode": "RE",
    "phoneCode": "262"
  },
  "Romania": {
    "country": "Romania",
    "countryCode": "RO",
    "phoneCode": "40"
  },
  "Russia": {
    "country": "Russia",
    "countryCode": "RU",
    "phoneCode": "7"
  },
  "Rwanda": {
    "country": "Rwanda",
    "countryCode": "RW",
    "phoneCode": "250"
  },
  "Saint Barthélemy": {
    "country": "Saint Barthélemy",
    "countryCode": "BL",
    "phoneCode": "590"
  },
  "Saint Helena": {
    "country": "Saint Helena",
    "countryCode": "SH",
    "phoneCode": "290"
  },
  "Saint Kitts and Nevis": {
    "country": "Saint Kitts and Nevis",
    "countryCode": "KN",
    "phoneCode": "1869"
  },
  "Saint Lucia": {
    "country": "Saint Lucia",
    "countryCode": "LC",
    "phoneCode": "1758"
  },
  "Saint Martin": {
    "country": "Saint Martin",
    "countryCode": "MF",
    "phoneCode": "590"
  },
  "Saint Pierre and Miquelon": {
    "country": "Saint Pierre and Miquelon",
    "countryCode": "PM",
    "phoneCode": "508"
  },
  "Saint Vincent and the Grenadines": {
    "country": "Saint Vincent and the Grenadines",
    "countryCode": "VC",
    "phoneCode": "1784"
  },
  "Samoa": {
    "country": "Samoa",
    "countryCode": "WS",
    "phoneCode": "685"
  },
  "San Marino": {
    "country": "San Marino",
    "countryCode": "SM",
    "phoneCode": "378"
  },
  "São Tomé and Príncipe": {
    "country": "São Tomé and Príncipe",
    "countryCode": "ST",
    "phoneCode": "239"
  },
  "Saudi Arabia": {
    "country": "Saudi Arabia",
    "countryCode": "SA",
    "phoneCode": "966"
  },
  "Senegal": {
    "country": "Senegal",
    "countryCode": "SN",
    "phoneCode": "221"
  },
  "Serbia": {
    "country": "Serbia",
    "countryCode": "RS",
    "phoneCode": "381"
  },
  "Seychelles": {
    "country": "Seychelles",
    "countryCode": "SC",
    "phoneCode": "248"
  },
  "Sierra Leone": {
    "country": "Sierra Leone",
    "countryCode": "SL",
    "phoneCode": "232"
  },
  "Singapore": {
    "country": "Singapore",
    "countryCode": "SG",
    "phoneCode": "65"
  },
  "Sint Maarten": {
    "country": "Sint Maarten",
    "countryCode": "SX",
    "phoneCode": "1721"
  },
  "Slovakia": {
    "country": "Slovakia",
    "countryCode": "SK",
    "phoneCode": "421"
  },
  "Slovenia": {
    "country": "Slovenia",
    "countryCode": "SI",
    "phoneCode": "386"
  },
  "Solomon Islands": {
    "country": "Solomon Islands",
    "countryCode": "SB",
    "phoneCode": "677"
  },
  "Somalia": {
    "country": "Somalia",
    "countryCode": "SO",
    "phoneCode": "252"
  },
  "South Africa": {
    "country": "South Africa",
    "countryCode": "ZA",
    "phoneCode": "27"
  },
  "South Georgia and the South Sandwich Islands": {
    "country": "South Georgia and the South Sandwich Islands",
    "countryCode": "GS",
    "phoneCode": "500"
  },
  "South Korea": {
    "country": "South Korea",
    "countryCode": "KR",
    "phoneCode": "82"
  },
  "South Sudan": {
    "country": "South Sudan",
    "countryCode": "SS",
    "phoneCode": "211"
  },
  "Spain": {
    "country": "Spain",
    "countryCode": "ES",
    "phoneCode": "34"
  },
  "Sri Lanka": {
    "country": "Sri Lanka",
    "countryCode": "LK",
    "phoneCode": "94"
  },
  "Sudan": {
    "country": "Sudan",
    "countryCode": "SD",
    "phoneCode": "249"
  },
  "Suriname": {
    "country": "Suriname",
    "countryCode": "SR",
    "phoneCode": "597"
  },
  "Svalbard and Jan Mayen": {
    "country": "Svalbard and Jan Mayen",
    "countryCode": "SJ",
    "phoneCode": "47"
  },
  "Swaziland": {
    "country": "Swaziland",
    "countryCode": "SZ",
    "phoneCode": "268"
  },
  "Sweden": {
    "country": "Sweden",
    "countryCode": "SE",
    "phoneCode": "46"
  },
  "Switzerland": {
    "country": "Switzerland",
    "countryCode": "CH",
    "phoneCode": "41"
  },
  "Syria": {
    "country": "Syria",
    "countryCode": "SY",
    "phoneCode": "963"
  },
  "Taiwan": {
    "country": "Taiwan",
    "countryCode": "TW",
    "phoneCode": "886"
  },
  "Tajikistan": {
    "country": "Tajikistan",
    "countryCode": "TJ",
    "phoneCode": "992"
  },
  "Tanzania": {
    "country": "Tanzania",
    "countryCode": "TZ",
    "phoneCode": "255"
  },
  "Thailand": {
    "country": "Thailand",
    "countryCode": "TH",
    "phoneCode": "66"
  },
  "Timor-Leste": {
    "country": "Timor-Leste",
    "countryCode": "TL",
    "phoneCode": "670"
  },
  "Togo": {
    "country": "Togo",
    "countryCode": "TG",
    "phoneCode": "228"
  },
  "Tokelau": {
    "country": "Tokelau",
    "countryCode": "TK",
    "phoneCode": "690"
  },
  "Tonga": {
    "country": "Tonga",
    "countryCode": "TO",
    "phoneCode": "676"
  },
  "Trinidad and Tobago": {
    "country": "Trinidad and Tobago",
    "countryCode": "TT",
    "phoneCode": "1868"
  },
  "Tunisia": {
    "country": "Tunisia",
    "countryCode": "TN",
    "phoneCode": "216"
  },
  "Turkey": {
    "country": "Turkey",
    "countryCode": "TR",
    "phoneCode": "90"
  },
  "Turkmenistan": {
    "country": "Turkmenistan",
    "countryCode": "TM",
    "phoneCode": "993"
  },
  "Turks and Caicos Islands": {
    "country": "Turks and Caicos Islands",
    "countryCode": "TC",
    "phoneCode": "1649"
  },
  "Tuvalu": {
    "country": "Tuvalu",
    "countryCode": "TV",
    "phoneCode": "688"
  },
  "U.S. Virgin Islands": {
    "country": "U.S. Virgin Islands",
    "countryCode": "VI",
    "phoneCode": "1340"
  },
  "Uganda": {
    "country": "Uganda",
    "countryCode": "UG",
    "phoneCode": "256"
  },
  "Ukraine": {
    "country": "Ukraine",
    "countryCode": "UA",
    "phoneCode": "380"
  },
  "United Arab Emirates": {
    "country": "United Arab Emirates",
    "countryCode": "AE",
    "phoneCode": "971"
  },
  "United Kingdom": {
    "country": "United Kingdom",
    "countryCode": "GB",
    "phoneCode": "44"
  },
  "United States": {
    "country": "United States",
    "countryCode": "US",
    "phoneCode": "1"
  },
  "Uruguay": {
    "country": "Uruguay",
    "countryCode": "UY",
    "phoneCode": "598"
  },
  "Uzbekistan": {
    "country": "Uzbekistan",
    "countryCode": "UZ",
    "phoneCode": "998"
  },
  "Vanuatu": {
    "country": "Vanuatu",
    "countryCode": "VU",
    "phoneCode": "678"
  },
  "Vatican City": {
    "country": "Vatican City",
    "countryCode": "VA",
    "phoneCode": "379"
  },
  "Venezuela": {
    "country": "Venezuela",
    "countryCode": "VE",
    "phoneCode": "58"
  },
  "Vietnam": {
    "country": "Vietnam",
    "countryCode": "VN",
    "phoneCode": "84"
  },
  "Wallis and Futuna": {
    "country": "Wallis and Futuna",
    "countryCode": "WF",
    "phoneCode": "681"
  },
  "Western Sahara": {
    "country": "Western Sahara",
    "countryCode": "EH",
    "phoneCode": "212"
  },
  "Yemen": {
    "country": "Yemen",
    "countryCode": "YE",
    "phoneCode": "967"
  },
  "Zambia": {
    "country": "Zambia",
    "countryCode": "ZM",
    "phoneCode": "260"
  },
  "Zimbabwe": {
    "country": "Zimbabwe",
    "countryCode": "ZW",
    "phoneCode": "263"
  }
}
""", type)
                // The entries are sorted by the record's display name, not by the map key or the
                // order in the JSON text. The order is plain String comparison, so capitals sort
                // before lowercase letters and accented letters sort after all ASCII letters. "DR
                // Congo" moves ahead of "Denmark" because 'R' comes before 'e'. "Réunion" lands
                // after "Rwanda", and "São Tomé and Príncipe" lands after "Saudi Arabia". "U.S.
                // Virgin Islands" sorts before "Uganda" because '.' comes before 'g'.
                val sortedEntries = countries.entries
                    .sortedWith(CountryNameComparator())

                // associate builds a map that keeps the order of the sorted list, and every getter
                // relies on that order. If two entries had the same key, the later one would
                // replace the earlier one. The whole map is assigned in one step, after sorting
                // has finished.
                countryMap = sortedEntries.associate { it.toPair() }

        } catch (e: IOException) {
            // In both handlers the exception is only logged and countryMap keeps its previous
            // value. That value is empty if no load has yet succeeded, which makes the next getter
            // call try again.
            logger.error("Error reading country JSON file", e)
        } catch (e: JsonSyntaxException) {
            // A malformed literal, a type mismatch or a repeated key ends up here, so the store
            // stays empty rather than half-filled.
            logger.error("Error parsing country JSON file", e)
        }
    }

    /**
     * Orders map entries by the country field of their value and ignores the key. It is private
     * because only loadCountryData uses it for sorting.
     */
    private class CountryNameComparator : Comparator<Map.Entry<String, CountryInfo>> {
        override fun compare(
            country1: Map.Entry<String, CountryInfo>,
            country2: Map.Entry<String, CountryInfo>
        ): Int {
            // compareValues uses the String natural order and treats null as smaller than any
            // value. A record with no name would therefore sort first instead of throwing an
            // exception. Equal names compare as 0, and the stable sort then keeps their JSON
            // order.
            return compareValues(country1.value.country, country2.value.country)
        }
    }

    /**
     * Shared by all instances. It holds the single logger and the fallback country values that
     * callers can read without creating a store.
     */
    companion object {
        /**
         * The logger is named after this class's fully qualified name, so the load-failure
         * messages above appear under that name.
         */
        private val logger: Logger = LoggerFactory.getLogger(CountryDataStore::class.java.name)
        /**
         * This matches the "United States" record's code.
         * getCountryNameByCode(DEFAULT_COUNTRY_CODE) returns "United States", since no other
         * record uses "US".
         */
        const val DEFAULT_COUNTRY_CODE = "US"
        /**
         * This equals a key in the embedded data, so getCountryCode(DEFAULT_COUNTRY_NAME) returns
         * "US", the same value as DEFAULT_COUNTRY_CODE.
         */
        const val DEFAULT_COUNTRY_NAME = "United States"
    }
}

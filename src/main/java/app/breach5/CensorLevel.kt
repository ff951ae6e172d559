/*
 * Maps the JSON strings "censored", "semi" and "full" to three constants, which
 * Breach.breachDataType reads.
 */
package app.breach5

import com.google.gson.annotations.SerializedName

enum class CensorLevel {
    @SerializedName("censored")
    CENSORED,
    
    @SerializedName("semi")
    SEMI,
    
    @SerializedName("full")
    FULL
}

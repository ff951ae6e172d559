/*
 * Gson model holding a single date_of_breach value as a raw string.
 */
package app.breach7

import com.google.gson.annotations.SerializedName

internal data class BreachDate(
  @SerializedName("date_of_breach") val dateOfBreach: String
)

/*
 * Wraps the list of UnseenBreach entries found under the key unseen_breaches.
 */
package app.breach7

import com.google.gson.annotations.SerializedName

internal data class UnseenBreachesResponse(
  @SerializedName("unseen_breaches") val unseenBreaches: List<UnseenBreach>
)

/*
 * Gson model wrapping a "targets" array of Breach objects.
 */
package breaches

import com.google.gson.annotations.SerializedName

data class BreachTargets(
    @SerializedName("targets")
    val targets: List<Breach>
) {}

/*
 * Gson model naming one subscribed topic by its "topic_id" value.
 */
package breaches

import com.google.gson.annotations.SerializedName

data class Subscription(
    @SerializedName("topic_id")
    val topicId: String
) {}

/*
 * Holds the fields of a navigation click and flattens them into the string map sent to analytics.
 * The four base keys and the basic-user flag are always present, and every other key appears only
 * when its field is non-null.
 */
package app.analytics.events

/**
 * Unset required text fields default to the literal text "null", so the base keys are never
 * missing from the map.
 */
data class NavigationClickEventData(
  val screenName:String="null",
  val appArea: String="null",
  val objectType: String="null",
  val elementText: String="null",
  val linkDestination: String?=null,
  val taskIncomplete: String?=null,
  val taskComplete: String?=null,
  val metaData: Map<String,String>?=null,
  val elementLocation: String?=null,
  val interaction: String? = null,
  val description: String?=null,
  val imageId: String?=null,
  val expirationDate: String?=null,
  val basicUserOnly: Boolean=false,
  val priority: String? = null,
  val id: String? = null,
  val subtitle: String? = null,
  val imageUrl: String? = null,
) {
  fun toEventMap(): HashMap<String, String> {
    val map =  hashMapOf(
      "screen_name" to screenName,
      "app_area" to appArea,
      "element.object_type" to objectType,
      "element.text" to elementText,
    )
    linkDestination?.let { map["link_destination"] = it }
    taskIncomplete?.let { map["tasks.incomplete.list"] = it }
    objectType?.let { map["element.object_type"] = it }
    taskComplete?.let { map["tasks.complete.list"] = it }
    // Pairs are joined as key=value with "&", so mapOf("a" to "1", "b" to "2") becomes "a=1&b=2"
    // in map iteration order; nothing is escaped, and an empty map still adds the key.
    metaData?.let { meta ->
      map["meta_data"] = meta.entries.joinToString("&") { "${it.key}=${it.value}" }
    }
    elementLocation?.let { map["element.location"] = it }
    interaction?.let { map["interaction"] = it }
    description?.let { map["element.description"] = it }
    imageId?.let { map["element.image_id"] = it }
    expirationDate?.let { map["element.expiration_date"] = it }
    // Written unconditionally, so a default false still appears as "false".
    map["element.basic_user_only"] = basicUserOnly.toString()
    priority?.let { map["element.priority"] = it }
    id?.let { map["element.id"] = it }
    subtitle?.let { map["element.subtitle"] = it }
    imageUrl?.let { map["element.image_url"] = it }
    return map
  }
}

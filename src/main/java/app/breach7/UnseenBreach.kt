/*
 * Gson model for one breach entry, with archived, email, scan_read and seen flags, a date string,
 * an item type, a ref and a source uuid.
 */
package app.breach7

import app.breach5.PiiType
import com.google.gson.annotations.SerializedName

/**
 * The property emailSent reads the JSON key email_Sent, which is spelled with a capital S.
 */
internal data class UnseenBreach(
  @SerializedName("archived") val archived: Boolean,
  @SerializedName("date_of_breach") val dateOfBreach: String,
  @SerializedName("email_Sent") val emailSent: Boolean,
  @SerializedName("item_type") val itemType: PiiType,
  @SerializedName("ref") val ref: String,
  @SerializedName("scan_read") val scanRead: Boolean,
  @SerializedName("seen") val seen: Boolean,
  @SerializedName("source_uuid") val sourceUuid: String
)

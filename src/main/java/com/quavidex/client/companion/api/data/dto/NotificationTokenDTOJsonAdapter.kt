/*
 * Reads and writes NotificationTokenDTO as a JSON object with required "token" and "deviceId" and
 * an optional "timestamp". Parsing records in a bit mask whether "timestamp" appeared. If the key
 * was absent, the Kotlin default applies through the class's synthetic defaults constructor, which
 * is found by reflection on first need and cached in constructorRef. If the key was present,
 * whether null or not, the primary constructor is used. Names outside the three are skipped with
 * their values.
 */
package com.quavidex.client.companion.api.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * Moshi JSON adapter for [NotificationTokenDTO].
 */
public class NotificationTokenDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NotificationTokenDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "deviceId", "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val optionalStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "timestamp")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("NotificationTokenDTO").append(')') }

  public override fun fromJson(reader: JsonReader): NotificationTokenDTO {
    var token: String? = null
    var deviceId: String? = null
    var timestamp: String? = null
    // Every bit starts set, meaning "use the default"; only bit 2, for the third parameter
    // timestamp, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
        }
        1 -> {
          deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "deviceId",
              reader)
        }
        2 -> {
          timestamp = optionalStringAdapter.fromJson(reader)
          // -1 and 0xfffffffb gives -5, which clears the bit of value 4 and records that timestamp
          // was supplied, even when it is JSON null.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffb.toInt()) {
      NotificationTokenDTO(
          token = token ?: throw Util.missingProperty("token", "token", reader),
          deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
          timestamp = timestamp
      )
    } else {
      // This branch is reached only when timestamp was absent: mask0 is still -1, so bit 4 is set
      // and the constructor substitutes the default for timestamp. The trailing null fills the
      // DefaultConstructorMarker parameter.
      val localConstructor: Constructor<NotificationTokenDTO> = this.constructorRef ?:
          NotificationTokenDTO::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          token ?: throw Util.missingProperty("token", "token", reader),
          deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
          timestamp,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, `value`: NotificationTokenDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("deviceId")
    stringAdapter.toJson(writer, value.deviceId)
    writer.name("timestamp")
    optionalStringAdapter.toJson(writer, value.timestamp)
    writer.endObject()
  }

  /**
   * Volatile so that a constructor cached by one thread is visible to others; a concurrent first
   * lookup simply resolves the same constructor again.
   */
  @Volatile
  private var constructorRef: Constructor<NotificationTokenDTO>? = null
}

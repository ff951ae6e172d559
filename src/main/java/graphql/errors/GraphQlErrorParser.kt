/*
 * Reads the errors array of a GraphQL response from a streaming JSON reader into GraphQlError
 * objects. readErrors walks the tokens in order and pairs each beginArray or beginObject with its
 * end call, so every value must be read or skipped before the next one. A JSON null where the
 * array should be gives an empty list. In each error, the known fields are parsed by hand, and any
 * other field is read whole through JsonValues.
 */
package graphql.errors

import graphql.adapter.GraphQlError
import i7.JsonReader
import i7.JsonValues
import java.io.IOException

object GraphQlErrorParser {

    @JvmStatic
    @Throws(IOException::class)
    fun readErrors(reader: JsonReader): List<GraphQlError> {
        if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull()
            return emptyList()
        }
        val errors = ArrayList<GraphQlError>()
        reader.beginArray()
        while (reader.hasNext()) {
            reader.beginObject()
            // These defaults stand when a field is absent, and if a key repeats, the later value
            // wins.
            var message = ""
            var locations: MutableList<GraphQlError.Location>? = null
            var path: MutableList<Any>? = null
            var extensions: Map<*, *>? = null
            var nonStandardFields: MutableMap<String, Any?>? = null
            while (reader.hasNext()) {
                when (val name = reader.nextName()) {
                    // a null message falls back to an empty one
                    "message" -> message = reader.nextString() ?: ""
                    "locations" -> {
                        if (reader.peek() == JsonReader.Token.NULL) {
                            reader.nextNull()
                            locations = null
                        } else {
                            val locationList = ArrayList<GraphQlError.Location>()
                            locations = locationList
                            reader.beginArray()
                            while (reader.hasNext()) {
                                reader.beginObject()
                                // A missing coordinate stays -1, so {"line": 3} becomes
                                // Location(3, -1). Unknown keys are skipped so the reader stays
                                // aligned.
                                var line = -1
                                var column = -1
                                while (reader.hasNext()) {
                                    when (reader.nextName()) {
                                        "line" -> line = reader.nextInt()
                                        "column" -> column = reader.nextInt()
                                        else -> reader.skipValue()
                                    }
                                }
                                reader.endObject()
                                locationList.add(GraphQlError.Location(line, column))
                            }
                            reader.endArray()
                        }
                    }
                    "path" -> {
                        if (reader.peek() == JsonReader.Token.NULL) {
                            reader.nextNull()
                            path = null
                        } else {
                            val pathList = ArrayList<Any>()
                            path = pathList
                            reader.beginArray()
                            while (reader.hasNext()) {
                                when (reader.peek()) {
                                    // Numeric path segments are list indexes and are read as Int,
                                    // while every other segment is read as a string, so ["hero",
                                    // 0, "name"] keeps its mixed types.
                                    JsonReader.Token.NUMBER, JsonReader.Token.LONG -> pathList.add(reader.nextInt())
                                    else -> pathList.add(reader.nextString()!!)
                                }
                            }
                            reader.endArray()
                        }
                    }
                    "extensions" -> extensions = JsonValues.read(reader) as? Map<*, *>
                    else -> {
                        // fields outside the standard error shape are kept as they are
                        val fields = nonStandardFields ?: LinkedHashMap<String, Any?>().also { nonStandardFields = it }
                        // The map is created only at the first unknown field, so an error with no
                        // extra fields passes null. LinkedHashMap keeps the fields in reading
                        // order.
                        fields[name] = JsonValues.read(reader)
                    }
                }
            }
            // endObject closes the error object before the error is built. An extensions value
            // that is not a JSON object has already been turned into null by the safe cast.
            reader.endObject()
            errors.add(
                GraphQlError(
                    message = message,
                    locations = locations,
                    path = path,
                    extensions = extensions,
                    nonStandardFields = nonStandardFields
                )
            )
        }
        reader.endArray()
        return errors
    }
}

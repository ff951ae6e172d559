/*
 * Copies each name and value into OkHttp Headers in list order, keeping duplicates.
 */
package app.headers

import app.http.body.HeaderField
import okhttp3.Headers

fun List<HeaderField>.toHeaders(): Headers {
    val builder = Headers.Builder()
    for (header in this) {
        builder.add(header.name, header.value)
    }
    return builder.build()
}

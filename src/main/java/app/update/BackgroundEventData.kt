/*
 * Holds the outcome fields of a background operation and flattens them into a string map for
 * analytics.
 */
package app.update

import app.account.EntryFormatter

data class BackgroundEventData(
        val responseCode: Int,
        val responseMessage: String = "null",
        val errorProcessStep: String? = null,
        val errorMessage: String? = null,
        val metaData: Map<String, String>? = null
) {
    /**
     * response_message and response_code are always present, with responseMessage defaulting to
     * the text "null"; the other keys appear only when their value is non-null. Example:
     * BackgroundEventData(200).toMap() gives response_message="null" and response_code="200".
     */
    fun toMap(): HashMap<String, String> {
        return hashMapOf("response_message" to responseMessage, "response_code" to responseCode.toString()).apply {
            errorProcessStep?.let { put("error_process_step", it) }
            errorMessage?.let { put("error_message", it) }
            // Entries are formatted by EntryFormatter and joined with "&"; an empty metaData map
            // still adds meta_data as an empty string.
            metaData?.entries?.joinToString("&", transform = EntryFormatter)?.let { put("meta_data", it) }
        }
    }
}

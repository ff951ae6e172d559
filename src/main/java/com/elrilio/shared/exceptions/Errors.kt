/*
 * Turns an error payload from the webview into a PasswordManagerException marked WEBVIEW, or
 * builds a fixed NATIVE-marked one when the payload is null.
 */
package com.elrilio.shared.exceptions

import org.json.JSONObject

const val PASSWORD_MANAGER_EXCEPTION_SOURCE_NATIVE = "NATIVE"
const val PASSWORD_MANAGER_EXCEPTION_SOURCE_WEBVIEW = "WEBVIEW"
const val PASSWORD_MANAGER_EXCEPTION_NAME_NATIVE_ERROR = "NativeException"

fun deserializeException(data: String?): PasswordManagerException {
    // A null payload never reaches JSON parsing and yields code received_null_exception.
    if (data == null) {
        return PasswordManagerException(
            name = PASSWORD_MANAGER_EXCEPTION_NAME_NATIVE_ERROR,
            message = """
                The native SDK received null, from webview as error, this error should
                never happen, if it does, there is a bug in the SDK.
            """.trimIndent(),
            source = PASSWORD_MANAGER_EXCEPTION_SOURCE_NATIVE,
            code = "received_null_exception",
        )
    }
    // Malformed JSON makes this constructor throw JSONException instead of returning an exception.
    val jsonObject = JSONObject(data)
    val name = jsonObject.optString("name")
    val message = jsonObject.optString("message")
    val code = jsonObject.optString("code")
    // Missing keys don't fail: optString gives an empty string and optInt gives 0, so {"name":"X"}
    // yields status 0 and an empty message.
    val status = jsonObject.optInt("status")
    val stack = jsonObject.optString("stack")
    val additionalData = jsonObject.optString("additionalData")
    return PasswordManagerException(
        name = name,
        message = message,
        source = PASSWORD_MANAGER_EXCEPTION_SOURCE_WEBVIEW,
        code = code,
        status = status,
        stack = stack,
        additionalData = additionalData
    )
}

/*
 * Builds a navigation route to the report screen and navigates there when invoked. The phone
 * number and the call details event are each serialized with Java object serialization and then
 * Base64-encoded. Each encoded value becomes one path segment after "calls/details/reports", with
 * the phone number first and the event second. If checkConnectivity returns false, invoking it
 * does nothing.
 */
package app.calldetails

import android.net.Uri
import android.util.Base64

import androidx.navigation.NavController

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber

import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

/**
 * Report navigator used to navigate to report screen.
 */
class ReportNavigator(
    private val state: CallDetailsViewModel,
    private val navController: NavController,
    private val phoneNumber: HiyaPhoneNumber
) : () -> Unit {

    /**
     * Because the class implements () -> Unit, an instance can be passed wherever a plain click
     * callback is expected.
     */
    override fun invoke() {
        if (state.checkConnectivity()) {
            val callDetailsEvent = state.buildDetailsEvent()
            val callDetailUri = Uri.Builder()
                .path("calls/details/reports")
                .appendPath(
                    ByteArrayOutputStream()
                        .use { outputStream ->
                            ObjectOutputStream(outputStream).use { oos ->
                                oos.writeObject(phoneNumber)
                            }
                            // The inner use block closes the ObjectOutputStream before toByteArray
                            // runs. Closing flushes any buffered bytes, so the array holds the
                            // whole object.
                            Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
                        }
                )
                .appendPath(
                    ByteArrayOutputStream()
                        .use { outputStream ->
                            ObjectOutputStream(outputStream).use { oos ->
                                oos.writeObject(callDetailsEvent)
                            }
                            Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
                        }
                )
                .build().toString()
            // appendPath percent-encodes characters such as "/" and line breaks from the Base64
            // text, so each value stays a single segment of this route.
            navController.navigate(callDetailUri)
        }
    }
}

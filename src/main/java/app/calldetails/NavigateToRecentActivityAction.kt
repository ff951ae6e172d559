/*
 * Opens the recent-activity details route, but only when connectivity is available. The phone
 * number and the details metadata each become one path segment, Java-serialized and then
 * Base64-encoded. Without connectivity, nothing happens.
 */
package app.calldetails

import android.net.Uri
import android.util.Base64
import androidx.navigation.NavController
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

private class NavigateToRecentActivityAction(
    private val viewModel: CallDetailsViewModel,
    private val navController: NavController,
    private val phoneNumber: HiyaPhoneNumber
) : () -> Unit {
    override fun invoke() {
        if (viewModel.checkConnectivity()) {
            val metaData = viewModel.buildDetailsEvent()
            navController.A(
                Uri.Builder().path("calls/details/recent-activity")
                    .appendPath(
                        ByteArrayOutputStream().use {
                            // Closing the ObjectOutputStream flushes its buffered bytes into the
                            // byte stream, so toByteArray must run after this use block ends.
                            // writeObject throws if the object is not Serializable.
                            ObjectOutputStream(it).use { s -> s.writeObject(phoneNumber) }
                            Base64.encodeToString(it.toByteArray(), Base64.DEFAULT)
                        }
                    )
                    .appendPath(
                        ByteArrayOutputStream().use {
                            ObjectOutputStream(it).use { s -> s.writeObject(metaData) }
                            Base64.encodeToString(it.toByteArray(), Base64.DEFAULT)
                        }
                    )
                    .build().toString()
            )
        }
    }
}

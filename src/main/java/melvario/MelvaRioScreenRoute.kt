/*
 * Composable navigation route for the threat detail screen. Content builds the feature component
 * and gets the view model through DaggerViewModelFactory. It reads optional serialized
 * ThreatDetails from the spamDetailsData argument and passes their fields, with defaults, plus
 * action objects to SpamTextThreatDetailScreen. Deserialization goes through
 * openThreatDetailsStream, which rejects any class not on a short list.
 */
package melvario

import android.util.Base64
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.alert.armor.FeatureComponent
import app.alert.armor.MelvaRioViewModel
import app.alert.armor.SpamTextThreatDetailScreen
import app.di.components.SettingsComponent
import app.modules.ScreenModule
import app.navigation.rememberViewModel
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectStreamClass

class MelvaRioScreenRoute(
    val navController: NavHostController
) {

    @Composable
    fun Content(navBackStackEntry: NavBackStackEntry) {
        val entry = navBackStackEntry

        // Build the feature component that provides the view model.
        val settingsComponent = rememberViewModel() as SettingsComponent
        // The component is rebuilt on each recomposition of Content, but the view model store
        // returns the view model created the first time, so the factory is only used then.
        val featureComponent = settingsComponent.getSettingsViewModel()
            .getBuilder(FeatureComponent.FeatureComponentBuilder::class.java)
            .attachScreen(ScreenModule())
            .get()

        // Obtain the view model from the current ViewModelStoreOwner through the factory, which
        // hands back whatever the component provides, whatever class is asked for.
        val activeViewModel: MelvaRioViewModel = viewModel(factory = DaggerViewModelFactory(featureComponent))

        // Extract the serialized ThreatDetails from the navigation arguments. If absent, details stay null.
        val arguments = entry.arguments
        // Null details fall through to the defaults false, empty sender and 0L below, and the
        // actions receive null.
        var threatDetails: ThreatDetails? = null
        if (arguments != null) {
            val spamDetailsData = arguments.getString("spamDetailsData")
            if (spamDetailsData != null) {
                // Decode the Base64-encoded serialized data into bytes.
                val decoded = Base64.decode(spamDetailsData, 0)
                val byteStream = ByteArrayInputStream(decoded)

                // Both streams are closed after deserialization.
                byteStream.use { rawStream ->
                    openThreatDetailsStream(rawStream).use { objectStream: ObjectInputStream ->
                        threatDetails = objectStream.readObject() as ThreatDetails
                    }
                }
            }
        }

        SpamTextThreatDetailScreen(
            threatDetails?.isNewThreat ?: false,
            threatDetails?.senderNumber ?: "",
            threatDetails?.timeStamp ?: 0L,
            NavigateToMelvaRio(navController),
            NavigateToDetailsAction(activeViewModel, threatDetails, navController),
            ViewDetailsAction(activeViewModel, threatDetails),
            DismissThreatAlertAction(activeViewModel), TrackButtonClickAction(activeViewModel)
        )
    }

    /**
     * ObjectInputStream that resolves only listed class names and throws InvalidClassException for
     * any other, so readObject stops before loading an unlisted class.
     */
    private fun openThreatDetailsStream(input: InputStream): ObjectInputStream =
        object : ObjectInputStream(input) {
            override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                // Number is listed because serialized Long and Integer descriptors include their
                // superclass; the set is rebuilt on every resolveClass call.
                val allowed = setOf(
                    ThreatDetails::class.java.name,
                    java.lang.String::class.java.name,
                    java.lang.Number::class.java.name,
                    java.lang.Long::class.java.name,
                    java.lang.Integer::class.java.name,
                    java.lang.Boolean::class.java.name
                )
                // The exception aborts readObject and propagates out of Content, while the use
                // blocks still close both streams.
                if (desc.name !in allowed) {
                    throw InvalidClassException(desc.name, "Unexpected class in threat details data")
                }
                return super.resolveClass(desc)
            }
        }
}

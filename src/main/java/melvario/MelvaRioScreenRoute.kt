package melvario

import android.util.Base64
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.di.components.SettingsComponent
import app.info.AppComponents
import modules.FeatureModule
import app.alert.armor.FeatureComponent
import app.alert.armor.SpamTextThreatDetailScreen
import threatdetails.MelvaRioViewModel
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectStreamClass
import kotlin.Unit

/**
 * Navigation destination for the threat detail screen. It builds the view model, reads threat
 * details from the route arguments and wires up the screen's actions.
 */
class MelvaRioScreenRoute(
    val navController: NavHostController
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(composableScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        val entry = navBackStackEntry

        // Build the Dagger feature component that provides the view model.
        val settingsComponent = AppComponents.current(composer) as SettingsComponent
        // A new feature component is built each time this body runs.
        val featureComponent = (settingsComponent.subcomponentBuilders().get(FeatureComponent.FeatureComponentBuilder::class.java)
            .module(FeatureModule(0))
            .build()) as FeatureComponent

        // Obtain the view model from the current ViewModelStoreOwner through the Dagger factory.
        composer.t(-1840186318)
        val localViewModelStoreOwner = s4.a_2.a(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val aClass = MelvaRioViewModel::class.java

        // The factory hands back whatever the component provides, whatever class is asked for.
        val viewModelFactory = DaggerViewModelFactory(featureComponent)
        val invoke = s4.b_2.a(aClass, localViewModelStoreOwner, viewModelFactory,
            null, composer, 16)

        composer.G()
        val activeViewModel = invoke as MelvaRioViewModel

        // Extract the serialized ThreatDetails from the navigation arguments. If absent, details stay null.
        val arguments = entry.b()
        var threatDetails: ThreatDetails? = null
        // A missing bundle or a missing spamDetailsData key leaves the details null. The screen
        // then gets false, an empty sender and timestamp 0L.
        if (arguments != null) {
            val spamDetailsData = arguments.getString("spamDetailsData")
            if (spamDetailsData != null) {
                // Decode the Base64-encoded serialized data into bytes.
                val decoded = Base64.decode(spamDetailsData, 0)
                // Flag 0 is Base64.DEFAULT. Malformed input makes decode throw
                // IllegalArgumentException.
                val byteStream = ByteArrayInputStream(decoded)

                // Both streams are closed after deserialization.
                byteStream.use { rawStream ->
                    openThreatDetailsStream(rawStream).use { objectStream: ObjectInputStream ->
                        threatDetails = objectStream.readObject() as ThreatDetails
                    }
                }
            }
        }

        // Each details field falls back to a default when the details are null.
        SpamTextThreatDetailScreen(
            threatDetails?.isNewThreat ?: false,
            threatDetails?.senderNumber ?: "",
            threatDetails?.timeStamp ?: 0L,
            NavigateToMelvaRio(navController),
            NavigateToDetailsAction(activeViewModel, threatDetails, navController),
            ViewDetailsAction(activeViewModel, threatDetails),
            DismissThreatAlertAction(activeViewModel), TrackButtonClickAction(activeViewModel),
            composer, 0
        )
    }

    /**
     * Only ThreatDetails and the listed types may appear in the stream. Any other class, nested
     * ones included, stops reading with InvalidClassException.
     */
    private fun openThreatDetailsStream(input: InputStream): ObjectInputStream =
        object : ObjectInputStream(input) {
            override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                // Number is listed because Long and Integer are serialized with it as their
                // superclass.
                val allowed = setOf(
                    ThreatDetails::class.java.name,
                    java.lang.String::class.java.name,
                    java.lang.Number::class.java.name,
                    java.lang.Long::class.java.name,
                    java.lang.Integer::class.java.name,
                    java.lang.Boolean::class.java.name
                )
                // Names must match exactly, so array types and any other class are rejected.
                if (desc.name !in allowed) {
                    throw InvalidClassException(desc.name, "Unexpected class in threat details data")
                }
                return super.resolveClass(desc)
            }
        }
}

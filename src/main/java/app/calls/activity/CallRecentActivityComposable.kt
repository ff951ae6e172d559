/*
 * Decodes two navigation arguments into a required phone number and optional analytics metadata.
 * Each argument is a Base64 string holding a Java-serialized object. It then builds a dependency
 * component for that number, gets the view model from it, and renders the recent-activity screen
 * with its lifecycle-aware state. Decoding goes through typedObjectInput, which gathers the
 * classes reachable from the expected type's serial fields and superclasses and rejects any other
 * class found in the stream.
 */
package app.calls.activity

import android.util.Base64
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.analytics.events3.CallDetailsEvents
import app.compose.currentComponentHolder
import app.compose.state.rememberStateWithLifecycle
import app.di.ComponentRegistryProvider
import app.module.ComponentModule
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectStreamClass
import java.io.Serializable

class CallRecentActivityComposable(@JvmField val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Navigation arguments arrive as Base64-encoded serialized objects.
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber")?.let { encoded ->
            ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT)).use { bytes ->
                typedObjectInput(bytes, HiyaPhoneNumber::class.java).use { it.readObject() as HiyaPhoneNumber }
            }
        }
        // phoneNumber is null when the arguments bundle or the key is absent, and this throws
        // IllegalStateException. Malformed Base64 or a rejected class has already thrown above.
        checkNotNull(phoneNumber) { "phoneNumber not provided" }

        // Optional: when the key is absent, metaData stays null and ContactDetailsClickHandler
        // skips tracking the screen view.
        val metaData = backStackEntry.arguments?.getString("analyticsMetaData")?.let { encoded ->
            ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT)).use { bytes ->
                typedObjectInput(bytes, CallDetailsEvents.CallDetailsMetaData::class.java).use {
                    it.readObject() as CallDetailsEvents.CallDetailsMetaData
                }
            }
        }

        // The cast throws ClassCastException if the current holder is not a
        // ComponentRegistryProvider.
        val builder = (currentComponentHolder() as ComponentRegistryProvider).componentRegistry()
            .builder(CallRecentActivityComponent.Builder::class.java)
            .phoneNumber(phoneNumber)
        builder.module = ComponentModule()
        val component = builder.build() as CallRecentActivityComponent

        // The factory ignores the requested class and hands back whatever view model the component
        // provides.
        val viewModel = viewModel<RecentActivityViewModel>(factory = DaggerViewModelFactory(component))
        val state = rememberStateWithLifecycle(viewModel.uiState).value

        CallRecentActivityScreen(
            state = state,
            onUpClick = NavigateUpReference(navController),
            sendScreenViewEvent = ContactDetailsClickHandler(viewModel, metaData)
        )
    }
}

/**
 * Wraps the stream so only classes from the expected type's graph resolve. Anything else throws
 * InvalidClassException in resolveClass, before an object of that class is read.
 */
private fun typedObjectInput(input: InputStream, root: Class<*>): ObjectInputStream {
    val declared = HashSet<Class<*>>()
    collectSerialTypes(root, declared)
    return object : ObjectInputStream(input) {
        override fun resolveClass(desc: ObjectStreamClass): Class<*> {
            val cls = super.resolveClass(desc)
            // Arrays are unwrapped to their element type, and primitives always pass. Any subtype
            // of a collected class also passes, e.g. a String field in the root type admits
            // String.
            var base: Class<*> = cls
            while (base.isArray) base = base.componentType!!
            if (base.isPrimitive || declared.any { it.isAssignableFrom(base) }) return cls
            throw InvalidClassException(desc.name, "Unexpected class in navigation argument")
        }
    }
}

/**
 * Recursively adds a type, its serial field types and its superclasses. Any and Serializable are
 * skipped because isAssignableFrom would then admit every class. A failed add means the type was
 * already seen, which stops cycles.
 */
private fun collectSerialTypes(type: Class<*>, into: MutableSet<Class<*>>) {
    var base: Class<*> = type
    while (base.isArray) base = base.componentType!!
    if (base.isPrimitive || base == Any::class.java || base == Serializable::class.java || !into.add(base)) return
    // lookup returns null for classes that are not serializable, so those contribute no field
    // types.
    ObjectStreamClass.lookup(base)?.fields?.forEach { field -> field.type?.let { collectSerialTypes(it, into) } }
    base.superclass?.let { collectSerialTypes(it, into) }
}

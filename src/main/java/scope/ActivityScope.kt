package scope

import android.view.View
import app.util.ValueProvider
import app.util.findActivity

/**
 * The component of the activity that shows this view: the value of the activity when it is a
 * ValueProvider, else null.
 */
fun View.getActivityScope(): Any? = (context?.findActivity() as? ValueProvider<*>)?.get()

fun getActivityScopeFromView(view: View): Any? = view.getActivityScope()

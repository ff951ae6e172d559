/*
 * Adapts a Kotlin function to c_2 by forwarding each e(task) call to it unchanged.
 */
package app.config3

import com.google.android.gms.tasks.Task
import jv.c_2

class TaskCallbackAdapter(private val callback: (Task<*>) -> Unit) : c_2 {
    override fun e(task: Task<*>) {
        callback(task)
    }
}

/*
 * Wraps a single Context so it can be passed around as one value.
 */
package app.rx.dispatch

import android.content.Context

class ViewContextHolder(val context: Context)

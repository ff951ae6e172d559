/*
 * Wraps the SharedPreferences that hold the deferred rate plan flag.
 */
package app.handlers

import android.content.SharedPreferences

class RatePlanStateStore(val sharedPreferences: SharedPreferences) {

}

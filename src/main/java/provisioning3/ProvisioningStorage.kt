/*
 * Holds the SharedPreferences that the provisioning announcer reads and writes.
 */
package provisioning3

import android.content.SharedPreferences

internal class ProvisioningStorage
	constructor(
		val sharedPreferences: SharedPreferences
	)

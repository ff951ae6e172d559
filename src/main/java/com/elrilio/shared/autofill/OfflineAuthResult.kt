/*
 * Holds an encryption key and password hash; @Keep retains the class.
 */
package com.elrilio.shared.autofill

import androidx.annotation.Keep

@Keep
class OfflineAuthResult(val encryptionKey: String, val passwordHash: String)

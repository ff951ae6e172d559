package support

import android.content.Context
import android.provider.Settings
import app.scan.AesCipher

/**
 * The SDK's shared storage as SdkInitUseCase uses it: the context whose preferences hold the
 * encrypted version marker, and the cipher for that marker, keyed like the other stores of the app
 * (the device's android id and the package name, as CacheDatabase keys its cipher).
 */
class SharedStore(val context: Context) {
    val cipher: AesCipher by lazy {
        AesCipher(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID), context.packageName)
    }
}

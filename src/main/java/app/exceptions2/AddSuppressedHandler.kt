/*
 * Records a suppressed exception either through the inherited base behavior or through
 * Throwable.addSuppressed, choosing by an SDK level that is read once by reflection.
 */
package app.exceptions2

import app.exceptions.SuppressedExceptions

open class AddSuppressedHandler : SuppressedExceptions() {
    final override fun addSuppressedSafely(
        cause: Throwable,
        exception: Throwable,
    ) {
        // Older Android versions fall back to the base implementation.
        val sdk = AndroidVersion.sdkInt
        if (sdk != null && sdk < 19) {
            super.addSuppressedSafely(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    object AndroidVersion {
        /**
         * Null when android.os.Build$VERSION cannot be loaded, when the lookup throws, or when the
         * value is not a positive Int; a null level selects addSuppressed.
         */
        val sdkInt: Int? =
            runCatching {
                Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")
                    .get(null) as? Int
            }.getOrNull()?.takeIf { it > 0 }
    }
}

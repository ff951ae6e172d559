package app.packagecheck

import android.content.Context
import java.net.URI

class PackagePathChecker(val context: Context) {
    /**
     * Whether both paths start with the app's package name and point to the same location below it.
     */
    fun isSamePackagePath(uri1: URI, uri2: URI): Boolean {
        return uri1.path.startsWith(context.packageName) &&
            uri2.path.startsWith(context.packageName) &&
            stripPackagePrefix(uri1.path) == stripPackagePrefix(uri2.path)
    }

    fun stripPackagePrefix(packageUri: String): String {
        // With package "com.x" and path "com.x/a/b" this gives "/a/b". Without a slash after the
        // name, the last slash is used; with none, the input is returned.
        val secondDash = packageUri.indexOf("/", packageUri.indexOf(context.packageName, 0) + 0)
        val lastDash = packageUri.lastIndexOf("/")

        return if (secondDash > -1) packageUri.substring(secondDash) else if (lastDash > -1) packageUri.substring(lastDash) else packageUri
    }
}

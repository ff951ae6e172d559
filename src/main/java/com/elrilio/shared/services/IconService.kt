/*
 * Resolves an icon bitmap for a domain by checking an in-memory LRU cache, then a one-day disk
 * cache, then a JSON document on the CDN. The constructor builds both caches and preloads every
 * image file from disk into memory under its file name. Saved files are named after the domain, so
 * the memory and disk keys match. Any failure reaches callers of getIconByDomain as a
 * PasswordManagerException.
 */
package com.elrilio.shared.services

import android.content.Context
import android.graphics.Bitmap
import com.elrilio.shared.exceptions.PasswordManagerException
import com.elrilio.shared.interfaces.IIconService
import com.elrilio.shared.models.EnvironmentUrls
import com.elrilio.shared.storage.ImageCache
import com.elrilio.shared.storage.ImageMemoryCache
import com.elrilio.shared.utils.base64StringToBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class IconService(context: Context, private val environmentUrls: EnvironmentUrls) : IIconService {
    private val imageCache: ImageCache
    private val memoryCache: ImageMemoryCache

    init {
        memoryCache = ImageMemoryCache()
        imageCache = ImageCache(context)
        memoryCache.putBitmapsInMemoryCache(imageCache.getAllImages())
    }

    /**
     * Public and mutable, so the client can be replaced before a fetch; getIconFromCDN reads it on
     * each call.
     */
    var client: OkHttpClient = OkHttpClient()


    private fun getIconFromCDN(domain: String): String? {
        // For domain "example.com" this requests cdnUrl followed by "/icons/example.com.json".
        val CDN = environmentUrls.cdnUrl + "/icons/$domain.json"
        val request: Request = Request.Builder().url(CDN).method("GET", null).build()
        // execute() blocks the calling thread, so fetchIcon runs this inside Dispatchers.IO.
        val response: Response = client.newCall(request).execute()
        if (response.code == 200) {
            return response.body?.string()
        }
        return null
    }


    private fun isValidIPv4Address(ip: String): Boolean {
        val ipRegex =
            "^(25[0-5]|2[0-4][0-9]|[0-1]?[0-9]{1,2})\\.(25[0-5]|2[0-4][0-9]|[0-1]?[0-9]{1,2})\\.(25[0-5]|2[0-4][0-9]|[0-1]?[0-9]{1,2})\\.(25[0-5]|2[0-4][0-9]|[0-1]?[0-9]{1,2})$".toRegex()
        return ip.matches(ipRegex)
    }

    override suspend fun getIconByDomain(domain: String) = try {

        if (isValidIPv4Address(domain)) {
            throw PasswordManagerException("NativeException", "Can't provide icons for IP addresses", "NATIVE", "icon_service_unable_to_get_icon")
        }
        val cachedIcon = memoryCache.getBitmapFromMemoryCache(domain)
        if (cachedIcon != null) {
            cachedIcon
        } else if (imageCache.isItemCached(domain)) {
            val icon = imageCache.getImage(domain)
            if (icon != null) {
                icon
            } else {
                fetchIcon(domain)
            }
        } else {
            fetchIcon(domain)
        }

    } catch (exception: Exception) {
        // The IP-address exception thrown above is caught here too and rewrapped with its message
        // kept.
        throw PasswordManagerException("NativeException", exception.message.toString(), "NATIVE", "icon_service_unable_to_get_icon")
    }


    private suspend fun fetchIcon(domain: String): Bitmap =
        withContext(Dispatchers.IO) {
            val response = getIconFromCDN(domain)

            if (response != null) {
                val jsonObject = JSONObject(response)
                val favicon = jsonObject.optString("defaultIcon")
                // The decoded bitmap is written to disk under the domain name, which restarts its
                // one-day expiry.
                val bitmap = base64StringToBitmap(favicon)
                imageCache.setImage(domain, bitmap)
                bitmap
            } else {
                throw PasswordManagerException("NativeException", "Unable to get icon from CDN.", "NATIVE", "icon_service_unable_to_get_icon")
            }
        }
}

package bradarix

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.net.URI
import pt0.u_2

data class AllowedWebsites(
    @SerializedName("allowedWebsiteData")
    private var allowedWebsiteData: List<AllowedWebsite>
) {
    fun getAllowedWebsiteData() = allowedWebsiteData

    /**
     * Returns true at the first entry whose url equals the derived value and false otherwise,
     * including for an empty list. URI.create throws IllegalArgumentException on input it cannot
     * parse.
     */
    fun isAllowed(url: String): Boolean {
        // URLs without a scheme are treated as https
        val pattern = if (UrlPatterns.schemePattern.a(url)) url else "https://$url"
        val uri = URI.create(pattern)
        val domain = u_2.I(uri.path, pattern)
        allowedWebsiteData.forEach {
            if (it.getUrl() == domain) {
                return true
            }
        }
        return false
    }

    override fun toString(): String = "getIdprot(getProgressForWorkSpecId=$allowedWebsiteData)"

    data class AllowedWebsite(
        @SerializedName("url")
        private val url: String,

        @SerializedName("domains")
        val domains: List<String>
    ) : Parcelable {
        fun getUrl() = url

        override fun toString(): String = "cancel(getIdprot=$url, getProgressForWorkSpecId=$domains)"

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes url first and then domains; createFromParcel reads them back in that same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
            parcel.writeStringList(domains)
        }

        companion object CREATOR : Parcelable.Creator<AllowedWebsite> {
            override fun createFromParcel(parcel: Parcel): AllowedWebsite {
                return AllowedWebsite(parcel.readString()!!, parcel.createStringArrayList()!!)
            }

            override fun newArray(size: Int): Array<AllowedWebsite?> {
                return arrayOfNulls(size)
            }
        }
    }
}

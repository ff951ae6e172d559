/*
 * Enumerates user info types and makes the enum itself parcelable by writing each constant as its
 * name string.
 */
package app.monitoring.items

import android.os.Parcel
import android.os.Parcelable

enum class UserInfoType : Parcelable {
    CALL_ROUTING,
    TEXT_BLOCKING,
    ADD_EMAIL,
    SELECT_SERVICES,
    MASTER_KEY,
    PERSONAL_DATA,
    FINANCIAL_DATA,
    SOCIAL_MEDIA_MONITORING,
    WIFI_PROTECTION,
    WIFI_SECURITY,
    SAFE_BROWSING,
    SAFE_WIFI,
    SSN_NUMBER,
    APP_SCAN,
    DOWNLOAD_FILE_SCAN,
    PASSPORT,
    HEALTH_INSURANCE_NUMBER,
    DRIVER_LICENSE,
    ADDRESS,
    EMAIL,
    PRIVACY_ADVISOR,
    PHONE_NUMBER,
    BANK_ACCOUNT,
    CREDIT_CARD,
    SPAM_PROTECTION,
    OTHER;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int): Unit {
        // Because the name is written instead of the ordinal, reordering or adding constants keeps
        // previously written parcels readable, but renaming a constant does not.
        out.writeString(name)
    }

    class UserInfoTypeCreator : Parcelable.Creator<UserInfoType> {
        override fun createFromParcel(parcel: Parcel): UserInfoType {
            // valueOf throws IllegalArgumentException for a name that matches no constant, and the
            // !! throws if a null string is read.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UserInfoType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserInfoType> = UserInfoTypeCreator()
    }
}

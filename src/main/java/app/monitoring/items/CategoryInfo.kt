/*
 * Pairs a data category with a user info type and writes both to a Parcel as constant-name
 * strings, category first and type second; the nested creator reads them back in that order.
 */
package app.monitoring.items

import android.os.Parcel
import android.os.Parcelable

data class CategoryInfo(
    val userInfoCategory: DataCategory,
    val userInfoType: UserInfoType
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int): Unit {
        out.writeString(userInfoCategory.name)
        userInfoType.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryInfo> = CategoryInfoCreator()
    }

    class CategoryInfoCreator : Parcelable.Creator<CategoryInfo> {
        override fun createFromParcel(parcel: Parcel): CategoryInfo {
            // Reads the category string first, then lets the type's CREATOR read the next string;
            // an unknown name makes valueOf throw, and a null string makes the !! throw.
            return CategoryInfo(
                DataCategory.valueOf(parcel.readString()!!),
                UserInfoType.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CategoryInfo?> {
            return arrayOfNulls(size)
        }
    }
}
